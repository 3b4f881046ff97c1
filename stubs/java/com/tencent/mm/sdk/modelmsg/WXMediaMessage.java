// Stand-in for the messaging app's SDK (not served by any registry).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public final WXWebpageObject mediaObject;
    public int thumbWidth;
    public int thumbHeight;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        thumbWidth = thumb.getWidth();
        thumbHeight = thumb.getHeight();
    }
}
