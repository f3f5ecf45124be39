/*
 * Starts the TradPlus SDK once, prepares the four ad format classes and carries every ad event
 * back to the game's JavaScript side. initJs is the entry point for scripts: it runs init with the
 * activity as the context and then runs preload. Both steps are guarded by static flags, so calls
 * after the first do nothing.
 */
package org.cocos2dx.javascript.tradplus;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.open.TradPlusSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 广告管理类
 */
public class TradplusManager {

    private static boolean sInit = false;
    private static boolean sPreload = false;

    /**
     * 广告管理类初始化方法
     *
     * @param context 全局上下文
     * @param id      初始化广告 id
     */
    public static void init(Context context, String id) {
        // sInit is set only after initSdk returns, so a call that throws leaves it false and a
        // later call tries again.
        if (sInit) return;
        Log.e("TradPlusSdk", "init:" + id + ":" + id);
        TradPlusSdk.initSdk(context, id);
        sInit = true;
    }

    /**
     * 广告管理类初始化方法
     *
     * @param id      初始化广告 id
     */
    public static void initJs(String id){
        init(AppActivity.app, id);
        preload();
    }

    //预加载
    public static void preload() {
        if (sPreload) return;

        // The banner and native init calls post their container setup to the UI thread; the insert
        // and video init calls only set their placement ids.
        TradplusNative.init();
        TradplusBanner.init();
        //插屏
        TradplusInsert.init();
        TradplusVideo.init();
        sPreload = true;
    }

    //通知js
    public static void emitJs(final String msgType, final String ptype, final String msg) {

        // Evaluation is posted to the GL thread, so emitJs can be called from the UI thread or
        // from a timer thread, as the ad classes do.
        AppActivity.app.runOnGLThread(new Runnable() {

            public void run()

            {

                // Each value is wrapped in double quotes exactly as it is. Example:
                // emitJs("ad_show","banner","") evaluates
                // __Tradplus.adCall("ad_show","banner","").
                String type = "\"" + msgType + "\"";
                String text = "\"" + msg + "\"";
                String platformType = "\"" + ptype + "\"";
                Log.e("ad","__Tradplus.adCall(" + type+ "," + platformType + "," + text + ")");
                Cocos2dxJavascriptJavaBridge.evalString("__Tradplus.adCall(" + type+ "," + platformType + "," + text + ")");

            }

        });

    }
}
