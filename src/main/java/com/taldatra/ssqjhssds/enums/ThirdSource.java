/*
 * Enum of two third-party sources, each exposing a lowercase string value through getValue.
 */
package com.taldatra.ssqjhssds.enums;

public enum ThirdSource {
  WX("wx"),
  QQ("qq");

  String value;

  ThirdSource(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
