/*
 * Shows one bottom-anchored native banner ad over the game view and reports its events to
 * JavaScript through TradplusManager.emitJs with ptype "native". init creates a full-width frame
 * at the bottom of the activity's content and hides it. load fills that frame with a new
 * TPNativeBanner, and play and close only switch the frame between visible and invisible. All view
 * work goes through the UI thread, and load, play and close use the frame that init creates, so
 * init has to run first. The shared isReady flag carries the load result to play.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.nativead.TPNativeBanner;

import org.cocos2dx.javascript.AppActivity;

public class TradplusNative {
    private static final String TAG = "TradplusNative";
    /**
     * Placement for every native load; only init assigns it.
     */
    private static String mPlacementId;
    private static TPNativeBanner tpBanner;
    private static FrameLayout mExpressContainer;
    private static boolean isPlaying = false;
    /**
     * Becomes true in onAdLoaded and false only in onAdLoadFailed; play checks it to choose
     * between showing the banner and requesting a new one.
     */
    private static boolean isReady = false;

    public static void init() {
        mPlacementId = "YOUR_NATIVE_PLACEMENT_ID";
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full width, height fitted to content and BOTTOM gravity pin the native strip to
                // the lower edge, over the existing content.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                mExpressContainer = new FrameLayout(AppActivity.app);
                AppActivity.app.addContentView(mExpressContainer, layoutParams);
                /**
                 * 【必要】隐藏 banner
                 */
                mExpressContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Each call removes and destroys the previous native banner, then builds a new one in the
     * container.
     */
    public static void load(String data) {
        // The data argument is not used; every request, including those from play and onAdClosed,
        // goes out with mPlacementId.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load banner:" + mPlacementId);
                // Destroying the previous view before building a new one keeps only one native
                // banner in the container; on the first call there is none, and this step is
                // skipped.
                if (tpBanner != null) {
                    mExpressContainer.removeView(tpBanner);
                    tpBanner.onDestroy();
                }
                /**
                 * 初始化自渲染banner
                 */
                tpBanner = new TPNativeBanner(AppActivity.app);
                tpBanner.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                        TradplusManager.emitJs("ad_click","native","");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                        TradplusManager.emitJs("ad_show","native","");
                    }

                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                        // Success is only stored in isReady, with no event to JavaScript; the ad
                        // becomes visible only through a later play.
                        isReady = true;
                    }

                    @Override
                    public void onAdLoadFailed(TPAdError tpAdError) {

                        Log.i(TAG, "onAdLoadFailed: 加载失败，code :" + tpAdError.getErrorCode() + ", msg : " + tpAdError.getErrorMsg());
                        // The failure is reported as ad_error and clears isReady, so the next play
                        // loads again instead of showing.
                        TradplusManager.emitJs("ad_error","native","");
                        isReady = false;
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                        TradplusManager.emitJs("ad_close","native","");
                        Log.i(TAG, "重新加载");
                        // A close triggers an immediate reload, with no throttle, replacing this
                        // view.
                        load(mPlacementId);
                    }
                });
                /**
                 * banner广告拉取请求
                 */
                tpBanner.loadAd(mPlacementId);

                // The view is attached to the container right after the request. It stays unseen
                // until play makes the container visible, because the container starts out
                // INVISIBLE.
                mExpressContainer.addView(tpBanner);
            }
        });
    }

    public static void play(String data) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a hidden container is acted on; play while visible is a no-op. Example:
                // hidden with isReady true shows the ad immediately. Hidden with isReady false
                // starts a new load and stays hidden until another play after that load succeeds.
                if (mExpressContainer.getVisibility() == View.INVISIBLE) {
                    if(isReady) mExpressContainer.setVisibility(View.VISIBLE);
                    else {
                        Log.i(TAG, "重新加载");
                        load(mPlacementId);
                    }
                }
            }
        });
    }

    public static void close(String data) {

        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding keeps the view and its ad in place, so the next play can show it again
                // without a new load.
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns true regardless of whether a native banner has loaded.
     */
    public static boolean isLoaded(String data) {
        return true;
    }
}
