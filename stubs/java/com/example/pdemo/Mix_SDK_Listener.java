// Stand-in for the carrier billing SDK's pay listener (not served by any registry).
package com.example.pdemo;

public interface Mix_SDK_Listener {
    void onPaySuccess(String code);

    void onPayCancel(String code);

    void onPayFail(String code, String reason);
}
