// Stand-in for the Baidu single-player billing SDK's item (not served by any registry).
package com.duoku.platform.single.item;

public class GamePropsInfo {
    public final String propsId;
    public final String price;
    public final String title;
    public final String userData;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }

    public String toString() {
        return propsId + " " + title + " " + price;
    }
}
