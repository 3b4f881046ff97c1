// Stand-in for the DataEye analytics SDK (see DCAgent): logs each call.
package com.dataeye;

public class DCCoin {
    public static void gain(String src, String coinType, long gain, long total) {
        DCAgent.log("DCCoin.gain", src, coinType, gain, total);
    }

    public static void gainInLevel(String src, String coinType, long gain, long total, String levelId) {
        DCAgent.log("DCCoin.gainInLevel", src, coinType, gain, total, levelId);
    }

    public static void lost(String purpose, String coinType, long lost, long total) {
        DCAgent.log("DCCoin.lost", purpose, coinType, lost, total);
    }
}
