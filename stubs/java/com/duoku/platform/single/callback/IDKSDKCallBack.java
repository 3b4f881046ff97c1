// Stand-in for the Baidu single-player billing SDK's callback (not served by any registry).
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
