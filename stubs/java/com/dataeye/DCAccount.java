// Stand-in for the DataEye analytics SDK (see DCAgent): logs the call.
package com.dataeye;

public class DCAccount {
    public static void setGender(int gender) {
        DCAgent.log("DCAccount.setGender", gender);
    }
}
