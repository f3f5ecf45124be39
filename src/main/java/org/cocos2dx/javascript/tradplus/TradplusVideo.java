/*
 * Loads and shows rewarded video ads, caching one TPReward per placement in adInstanceMap and
 * reporting events to JavaScript with ptype "video". load creates the cached instance and its
 * listener on first use, then requests again whenever the SDK reports it not ready. isLoaded and
 * play read the same cached instance. A per-placement stamp in loadTime drops load calls that
 * arrive within two seconds of the last accepted one. After a failure, a shared Timer retries load
 * every three seconds until a load succeeds, and close events also request the next ad through
 * load.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class TradplusVideo {
    private static final String TAG = "TradplusVideo";
    /**
     * Keyed by placement id. Entries are added only by load and never removed, so each placement's
     * listener is attached once.
     */
    private static HashMap<String, TPReward> adInstanceMap = new HashMap<String, TPReward>();
    /**
     * Milliseconds of the last accepted load for each placement; a missing key means no load has
     * been accepted yet.
     */
    private static HashMap<String, Long> loadTime = new HashMap<String, Long>();//最后一次加载时间
    private static String showAdUnitId = null;
    private static boolean isClicked = false;
    private static JSONObject adInfo = null;
    private static String mPlacementId = null;
    /**
     * Non-null only while failure retries are running; onAdFailed creates it, and onAdLoaded
     * cancels it and sets it back to null.
     */
    private static Timer timer = null;

    public static void init() {
        mPlacementId = "YOUR_REWARD_PLACEMENT_ID";
    }

    public static void load(String data) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //上次加载时间
                Long reqTime = loadTime.get(mPlacementId);
                //当前时间
                long nowTime = System.currentTimeMillis();
                //间隔
                if(reqTime != null && (nowTime - reqTime)< 2000){
                    // Example: a stamp of 10000 and a current time of 11500 give a gap of 1500,
                    // which is under 2000, so the call returns without requesting. At 12100 the
                    // gap is 2100, and the load goes ahead.
                    Log.e(TAG, "短时间内重复加载视频:" + mPlacementId + ":" + reqTime + ":" + nowTime + ":" + (nowTime - reqTime));
                    return;
                }

                // The stamp is stored before any request, so it also throttles the timer retries
                // and the load that follows a close.
                loadTime.put(mPlacementId,nowTime);

                Log.e(TAG, "load video:" + mPlacementId);
                TPReward rewardedVideo = adInstanceMap.get(mPlacementId);

                // Only the first load for a placement builds the instance and its listener; later
                // loads reuse the cached one.
                if (rewardedVideo == null) {
                    //缓存中找不到有效的视频广告，重新拉取
                    Log.e(TAG, "视频开始加载");
                    rewardedVideo = new TPReward(AppActivity.app, mPlacementId, false);
                    rewardedVideo.setAdListener(new RewardAdListener() {
                        @Override
                        public void onAdLoaded(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdLoaded: ");
                            TradplusManager.emitJs("ad_ready","video","");

                            // A success ends the failure retries. The field must also be set to
                            // null so that a later failure can start a new timer.
                            if (timer != null) {
                                Log.d(TAG, "取消定时器");
                                timer.cancel();
                                timer = null;
                            }
                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击");
                            TradplusManager.emitJs("ad_click","video","");
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");
                            TradplusManager.emitJs("ad_show","video","");
                            isClicked = false;
                        }

                        @Override
                        public void onAdFailed(TPAdError tpAdError) {
                            Log.i(TAG, "onAdFailed: ");
                            TradplusManager.emitJs("ad_error","video","");

                            //加载失败后每3秒重试，直到加载成功
                            if (timer == null) {
                                // Only one timer runs at a time, so further failures while it
                                // exists add no new ones. Its first run is immediate and later
                                // runs come every 3000 ms. Each run calls load, which the 2000 ms
                                // throttle may turn away.
                                Log.d(TAG, "开始定时器");
                                timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Runs on the timer's own thread; load then posts its work
                                        // to the UI thread.
                                        load(mPlacementId);
                                    }
                                };
                                timer.schedule(task, 0, 3000);
                            }
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭");
                            TradplusManager.emitJs("ad_close","video","");

                            // The next ad is requested right after a close, subject to the load
                            // throttle.
                            load(mPlacementId);
                        }

                        @Override
                        public void onAdReward(TPAdInfo tpAdInfo) {
                            Log.i(TAG, "onAdReward: 奖励项目：" + tpAdInfo.currencyName +
                                    " ， "+ "奖励数量：" + tpAdInfo.amount);

                            // JavaScript receives only ad_award_succ; the currency name and amount
                            // are only logged.
                            TradplusManager.emitJs("ad_award_succ","video","");
                        }

                        @Override
                        public void onAdVideoError(TPAdInfo tpAdInfo) {
                            TradplusManager.emitJs("ad_error","video","");
                        }
                    });

                    rewardedVideo.loadAd();

                    // The instance is cached right after its first request, so it stays in the map
                    // for isLoaded and play even if that load fails.
                    adInstanceMap.put(mPlacementId, rewardedVideo);
                }

                // A new or cached instance that is not ready gets another loadAd and an ad_requset
                // event; a ready one is left alone.
                if (!rewardedVideo.isReady()) {
                    rewardedVideo.loadAd();

                    TradplusManager.emitJs("ad_requset","video","");
                } else {
                    Log.e(TAG, "video is ready!");
                }
            }
        });
    }

    /**
     * Returns false if load has never run for the placement. A cached instance that is not ready
     * is asked to load again, bypassing the loadTime throttle, and false is returned. It returns
     * true only when the SDK reports the ad ready, and it runs on the caller's thread.
     */
    public static boolean isLoaded(String data) {

        Log.e(TAG, "video isLoaded:" + mPlacementId);

        TPReward rewardedVideo = adInstanceMap.get(mPlacementId);

        if (rewardedVideo == null) {
            return false;
        }
        if (!rewardedVideo.isReady()) {
            Log.e("TopOn", "判断加载时，触发重新加载");
            rewardedVideo.loadAd();

            TradplusManager.emitJs("ad_requset","video","");

            return false;
        }
        else
            return true;
    }

    public static void play(String data) {
        Log.e("TopOn:", "video play:" + mPlacementId);
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show is attempted only for a cached, ready instance. In every other case play
                // does nothing and requests no ad.
                TPReward rewardedVideo = adInstanceMap.get(mPlacementId);
                if (null != rewardedVideo) {
                    if (rewardedVideo.isReady()) {
                        showAdUnitId = mPlacementId;
                        rewardedVideo.showAd(AppActivity.app,"");
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string whatever the argument is.
     */
    public static String getVideoInfo(String data) {
        return "";
    }
}
