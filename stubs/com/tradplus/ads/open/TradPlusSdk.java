/*
 * Ad SDK stand-in: TradPlus. Every ad load is answered on the main thread: loaded when the SDK was
 * started with an app id, else failed.
 */
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.function.Consumer;

public class TradPlusSdk {
    private static final int NO_APP_ID = 1;
    private static String sAppId;

    public static void initSdk(Context context, String appId) {
        sAppId = appId;
        Log.i("TradPlusSdk", "initSdk: " + appId);
    }

    public static void answerLoad(String placementId, Consumer<TPAdInfo> loaded, Consumer<TPAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(sAppId)) {
                failed.accept(new TPAdError(NO_APP_ID, "the SDK was not started with an app id"));
            } else {
                // Any set app id loads here; real loads can still fail.
                loaded.accept(new TPAdInfo(placementId));
            }
        });
    }
}
