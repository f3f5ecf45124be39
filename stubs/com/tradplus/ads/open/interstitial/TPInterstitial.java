/*
 * Ad SDK stand-in: an interstitial ad. A loaded ad is ready until shown; showing it gives the
 * impression, then the close, on the main thread. Showing one that isn't ready does nothing.
 */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public class TPInterstitial {
    private final String placementId;
    protected InterstitialAdListener listener;
    private boolean ready = false;

    public TPInterstitial(Activity activity, String placementId, boolean autoload) {
        // autoload is ignored here, so nothing loads before loadAd; TradPlus, given true, loads by
        // itself.
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TradPlusSdk.answerLoad(placementId, info -> {
            ready = true;
            listener.onAdLoaded(info);
        }, error -> listener.onAdFailed(error));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            return;
        }
        ready = false;
        TPAdInfo info = new TPAdInfo(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdImpression(info);
            onShown(info);
            listener.onAdClosed(info);
        });
    }

    /** Between the impression and the close: a rewarded ad gives its reward here. */
    protected void onShown(TPAdInfo info) {
    }
}
