// Stand-in for the DataEye analytics SDK (see DCAgent): logs each call.
package com.dataeye;

public class DCItem {
    public static void buy(String itemId, String itemType, int count, long price, String coinType, String purpose) {
        DCAgent.log("DCItem.buy", itemId, itemType, count, price, coinType, purpose);
    }

    public static void buyInLevel(String itemId, String itemType, int count, long price, String coinType,
            String purpose, String levelId) {
        DCAgent.log("DCItem.buyInLevel", itemId, itemType, count, price, coinType, purpose, levelId);
    }

    public static void get(String itemId, String itemType, int count, String reason) {
        DCAgent.log("DCItem.get", itemId, itemType, count, reason);
    }

    public static void consume(String itemId, String itemType, int count, String reason) {
        DCAgent.log("DCItem.consume", itemId, itemType, count, reason);
    }
}
