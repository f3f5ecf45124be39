/*
 * Shows one bottom-anchored banner ad over the game view and reports its events to JavaScript
 * through TradplusManager.emitJs with ptype "banner". init creates a full-width frame at the
 * bottom of the activity's content and hides it. load fills that frame with a new TPBanner, and
 * play and close only toggle the frame's visibility. All view work is posted to the UI thread, and
 * load, play and close use the frame that init creates, so init has to run first. The load result
 * is kept in the shared isReady flag, which play reads.
 */
package org.cocos2dx.javascript.tradplus;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import org.cocos2dx.javascript.AppActivity;

public class TradplusBanner {
    private static final String TAG = "TradplusBanner";
    /**
     * Placement used by every load request; only init assigns it.
     */
    private static String mPlacementId;
    private static TPBanner tpBanner;
    private static FrameLayout mExpressContainer;
    private static boolean isPlaying = false;
    /**
     * Set to true by onAdLoaded and back to false only by onAdLoadFailed; play reads it to decide
     * between showing the banner and reloading.
     */
    private static boolean isReady = false;

    public static void init() {
        mPlacementId = "YOUR_BANNER_PLACEMENT_ID";
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full width, own height and BOTTOM gravity place the banner strip along the lower
                // edge, on top of the content that is already there.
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
     * Each call removes and destroys the previous banner, then builds a new one in the container.
     */
    public static void load(String data) {
        // The data argument is ignored; the request always uses mPlacementId, which the close and
        // play paths also pass.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "load banner:" + mPlacementId);
                // Removing and destroying the old view first keeps a single banner in the
                // container. On the first call tpBanner is null, so this step is skipped.
                if (tpBanner != null) {
                    mExpressContainer.removeView(tpBanner);
                    tpBanner.onDestroy();
                }
                /**
                 * 初始化banner
                 */
                tpBanner = new TPBanner(AppActivity.app);
                tpBanner.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                        TradplusManager.emitJs("ad_click","banner","");
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                        TradplusManager.emitJs("ad_show","banner","");
                    }

                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                        // A successful load is only recorded, not sent to JavaScript; the banner
                        // becomes visible only when a later play finds isReady set.
                        isReady = true;
                    }

                    @Override
                    public void onAdLoadFailed(TPAdError tpAdError) {

                        Log.i(TAG, "onAdLoadFailed: 加载失败，code :" + tpAdError.getErrorCode() + ", msg : " + tpAdError.getErrorMsg());
                        // A failure is reported to JavaScript and clears isReady, so the next play
                        // starts a new load instead of showing the banner.
                        TradplusManager.emitJs("ad_error","banner","");
                        isReady = false;
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        Log.i(TAG, "onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                        TradplusManager.emitJs("ad_close","banner","");
                        Log.i(TAG, "重新加载");
                        // Closing triggers a fresh load with no delay or throttle, which replaces
                        // this banner view.
                        load(mPlacementId);
                    }
                });
                /**
                 * banner广告拉取请求
                 */
                tpBanner.loadAd(mPlacementId);

                // The view joins the container right after the request is made. It can only be
                // seen while the container is visible, and the container starts out INVISIBLE.
                mExpressContainer.addView(tpBanner);
            }
        });
    }

    public static void play(String data) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Play acts only while the container is hidden; a call while it is visible does
                // nothing. Example: hidden with isReady true shows the banner at once. Hidden with
                // isReady false starts a new load and stays hidden, so play must be called again
                // after that load succeeds.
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
                // Hiding keeps the banner view and its loaded ad in the container, so a later play
                // can show it again without a reload.
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns true whatever the load state is, so a caller cannot use it to learn whether a banner
     * is ready.
     */
    public static boolean isLoaded(String data) {
        return true;
    }
}
