// Stand-in for the WeChat SDK: WXWebpageObject, the link of a shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
  public String webpageUrl;
}
