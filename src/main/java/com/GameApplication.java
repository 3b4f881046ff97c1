/*
 * Extends the SDK application so that, after its own startup, the process registers with the Umeng
 * push service and reports the app start; the registration outcome is only printed to standard
 * output.
 */
package com;

import com.guu.sdk.MyApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class GameApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        this.initUpush();
    }

    private void initUpush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Registration runs asynchronously. Success and failure both print under the same
        // "deviceToken1=" label, so only the printed value tells them apart.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                System.out.println("deviceToken1=" + deviceToken);
            }

            @Override
            public void onFailure(String code, String reason) {
                System.out.println("deviceToken1=" + reason);
            }
        });
        PushAgent.getInstance(this).onAppStart();
    }
}
