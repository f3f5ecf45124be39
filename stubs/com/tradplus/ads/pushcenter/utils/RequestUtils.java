/* Ad SDK stand-in: TradPlus's request helper; gives the key that a network's init is kept under. */
package com.tradplus.ads.pushcenter.utils;

public class RequestUtils {
    private static final RequestUtils INSTANCE = new RequestUtils();

    public static RequestUtils getInstance() {
        return INSTANCE;
    }

    public String getCustomAs(String networkId) {
        return "network_" + networkId;
    }
}
