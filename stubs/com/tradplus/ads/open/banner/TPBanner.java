/* Ad SDK stand-in: a banner ad view, which loads when asked and, once destroyed, answers no more. */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.open.TradPlusSdk;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String placementId) {
        TradPlusSdk.answerLoad(placementId, info -> {
            if (listener != null) listener.onAdLoaded(info);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(error);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
