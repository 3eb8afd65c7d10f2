package com.taldatra.ssqjhssds.http;

import java.io.Serializable;

/**
 * Plain claim holders with public fields and no logic; iat is a numeric timestamp, not a string.
 */
public class JWT {
  /**
   * 请求签名 Claims
   */
  public static class SignatureClaims implements Serializable {
    /**
     * issuer
     */
    public String iss; // 签发者

    /**
     * JWT ID
     */
    public String jti; // JWT ID

    public String rbd;

    /**
     * timestamp
     */
    public long iat; // 请求时间戳

    public String ttu;

    public String uri;
  }

  /**
   * ticket Claims
   */
  public static class TicketClaims implements Serializable {
    /**
     * JWT ID
     */
    public String jti; // JWT ID

    /**
     * timestamp
     */
    public long iat; // 请求时间戳

    public String ttu;

    public String uid;

    public String aud;
  }
}
