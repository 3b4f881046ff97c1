// Stand-in for the Baidu single-player billing platform (not served by any registry; billing is not
// rebuilt). init answers 5001, bdgameInit and bdgameExit answer at once, statistics log, and the
// pay centre answers UNPAID (3015) unless a test's own call to setPayStatus chose another status.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static final DKPlatform instance = new DKPlatform();
    private static int payStatus = 3015;

    public static DKPlatform getInstance() {
        return instance;
    }

    /** For tests only: the status that the next payments answer with. */
    public static void setPayStatus(int status) {
        payStatus = status;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object gameInfo,
            Object listener, IDKSDKCallBack callback) {
        callback.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        callback.onResponse("{\"function_code\":0}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        callback.onResponse("{\"function_code\":0}");
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object a, Object b, Object c,
            Object d, IDKSDKCallBack callback) {
        Log.i(TAG, "pay centre: " + props + " answers " + payStatus);
        JSONObject json = new JSONObject();
        try {
            json.put("function_status_code", payStatus);
            if (payStatus == 3010) {
                json.put("bd_order_id", "BD" + System.currentTimeMillis());
                json.put("bd_order_status", "1");
                json.put("bd_order_product_id", props.propsId);
                json.put("bd_order_pay_channel", "test");
                json.put("bd_order_price", props.price);
                json.put("bd_order_price_original", props.price);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResponse(json.toString());
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        Log.i(TAG, "pauseBaiduMobileStatistic " + activity.getClass().getSimpleName());
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        Log.i(TAG, "resumeBaiduMobileStatistic " + activity.getClass().getSimpleName());
    }
}
