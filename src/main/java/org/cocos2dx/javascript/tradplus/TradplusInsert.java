/*
 * Loads and shows full-screen interstitial ads and forwards their events to JavaScript with ptype
 * "insert". load builds a TPInterstitial with its listener and starts a request. isLoaded, play
 * and reload then reuse that single instance, so load must come first. reload throttles requests
 * with the shared loadTime stamp, and a close event requests the next ad through reload. load and
 * play run on the UI thread, while isLoaded and reload call the SDK on the caller's thread.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import org.cocos2dx.javascript.AppActivity;

public class TradplusInsert {
    private static final String TAG = "TradplusInsert";
    private static String mPlacementId;
    private static TPInterstitial mInterstitialAd;
    private static boolean mIsPlaying = false;
    /**
     * Passed as the second argument of every emitJs call in this class.
     */
    private static String notifyType = "insert";
    /**
     * Milliseconds of the last request made through reload; 0 means none yet. load and isLoaded do
     * not update it.
     */
    private static long loadTime = 0;//最后一次加载时间
    private static int playReq = 0;

    public static void init() {
        mPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    }

    public static void load(String data) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load insert:" + mPlacementId);
                // Each call replaces mInterstitialAd with a new instance and listener; the
                // previous instance is just dropped from this field.
                mInterstitialAd = new TPInterstitial(AppActivity.app, mPlacementId, false);
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdLoaded: ");
                        // ad_ready is the script side's only sign that a load finished; the Java
                        // side reads readiness back from the SDK through isReady.
                        TradplusManager.emitJs("ad_ready",notifyType,"");
                    }

                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击");
                        TradplusManager.emitJs("ad_click",notifyType,"");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");
                        TradplusManager.emitJs("ad_show",notifyType,"");
                    }

                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        Log.i(TAG, "onAdFailed: ");
                        TradplusManager.emitJs("ad_error",notifyType,"");
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: 广告"  + tpAdInfo.adSourceName + "被关闭");
                        TradplusManager.emitJs("ad_close",notifyType,"");
                        // The next ad is requested through reload, so no request is made if
                        // another one went out less than one second earlier.
                        mIsPlaying = false;
                        reload();
                    }

                    // Video errors are ignored here, and no event reaches JavaScript.
                    @Override
                    public void onAdVideoError(TPAdInfo tpAdInfo) {

                    }
                });

                mInterstitialAd.loadAd();
            }
        });
    }

    /**
     * Returns false before load has created an instance. If an instance exists but is not ready,
     * it requests again at once without the reload throttle, emits ad_requset and returns false.
     * Only a ready instance returns true.
     */
    public static boolean isLoaded(String data) {
        if(mInterstitialAd != null) {
            if (!mInterstitialAd.isReady()) {

                mInterstitialAd.loadAd();

                TradplusManager.emitJs("ad_requset",notifyType,"");

                return false;
            }

            return true;
        }

        return false;
    }

    //插屏重加载
    public static void reload(){
        //间隔
        long gapNum = 0;
        //上次加载时间
        long reqTime = loadTime;
        //当前时间
        long nowTime = System.currentTimeMillis();
        //间隔
        if(reqTime>0){
            // Example: loadTime 5000 and now 5600 give a gap of 600, which is under 1000, so
            // nothing is requested and loadTime stays 5000. At 6200 the gap is 1200, so the stamp
            // moves to 6200 and a request goes out.
            gapNum = nowTime - reqTime;
            //1s
            if(gapNum< 1000){
                Log.e("TopOn", "短时间内重复加载插屏::" + reqTime + ":" + nowTime + ":" + gapNum);
                return;
            }
        }
        // The stamp is stored before the request, so any reload in the next second is blocked even
        // while this request is still in flight.
        loadTime = nowTime;
        mInterstitialAd.loadAd();

        TradplusManager.emitJs("ad_requset",notifyType,"");
    }

    /**
     * play shows an ad only when the SDK reports one ready. Otherwise it requests one through
     * reload and shows nothing, and the caller must call play again later.
     */
    public static void play(String data, final int cnt) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "play insert:" + mPlacementId + ":" + cnt);
                if (mInterstitialAd.isReady()) {
                    mIsPlaying = true;

                    // showAd is called cnt times in a row; a cnt of zero or less never calls it.
                    for(int i = 0; i < cnt; i++) {
                        mInterstitialAd.showAd(AppActivity.app,"");
                    }
                } else {
                    reload();
                }
            }
        });
    }
}
