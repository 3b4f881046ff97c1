// Stand-in for the DataEye analytics SDK (see DCAgent): logs the call.
package com.dataeye;

public class DCVirtualCurrency {
    public static void paymentSuccess(String orderId, String itemId, double amount, String currencyType,
            String paymentType) {
        DCAgent.log("DCVirtualCurrency.paymentSuccess", orderId, itemId, amount, currencyType, paymentType);
    }
}
