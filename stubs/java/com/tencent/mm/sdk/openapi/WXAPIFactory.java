// Stand-in for the messaging app's SDK (not served by any registry; the app is not here):
// sendReq logs, tag WeChat, what it would hand over and returns true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WeChat", "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WeChat", "sendReq scene=" + req.scene + " title=" + req.message.title
                        + " description=" + req.message.description + " url=" + req.message.mediaObject.webpageUrl
                        + " thumb=" + req.message.thumbWidth + "x" + req.message.thumbHeight);
                return true;
            }
        };
    }
}
