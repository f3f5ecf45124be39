/* Ad SDK stand-in: a rewarded video; it loads and shows as an interstitial and rewards when shown. */
package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.TPInterstitial;

public class TPReward extends TPInterstitial {
    public TPReward(Activity activity, String placementId, boolean autoload) {
        super(activity, placementId, autoload);
    }

    public void setAdListener(RewardAdListener listener) {
        super.setAdListener(listener);
    }

    @Override
    protected void onShown(TPAdInfo info) {
        ((RewardAdListener) listener).onAdReward(info);
    }
}
