// Stand-in for the messaging app's SDK (not served by any registry).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
