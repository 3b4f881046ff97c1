// Stand-in for the Baidu single-player billing SDK (not served by any registry).
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
