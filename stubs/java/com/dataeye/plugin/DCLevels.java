// Stand-in for the DataEye analytics SDK's level plug-in (see com.dataeye.DCAgent): logs each call.
package com.dataeye.plugin;

import com.dataeye.DCAgent;

public class DCLevels {
    public static void begin(String levelId) {
        DCAgent.log("DCLevels.begin", levelId);
    }

    public static void complete(String levelId) {
        DCAgent.log("DCLevels.complete", levelId);
    }

    public static void fail(String levelId, String reason) {
        DCAgent.log("DCLevels.fail", levelId, reason);
    }
}
