/* Ad SDK stand-in: about the ad that a callback is for. */
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName;
    public String currencyName;
    public int amount;

    public TPAdInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }
}
