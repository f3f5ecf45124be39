/*
 * Ad SDK stand-in: TradPlus's base of a mediation adapter's init. It keeps, per key, whether the
 * network's SDK was started and who waits for it, so that each network starts once.
 */
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TPInitMediation {

    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String msg);
    }

    private final Set<String> inited = new HashSet<>();
    private final Map<String, List<InitCallback>> waiting = new HashMap<>();

    public abstract void initSDK(Context context, Map<String, Object> localParams, Map<String, String> serverParams,
                                 InitCallback initCallback);

    public void suportGDPR(Context context, Map<String, Object> localParams) {
    }

    public synchronized boolean isInited(String key) {
        return inited.contains(key);
    }

    /** Keeps the callback for key; true when an init for key is already under way. */
    public synchronized boolean hasInit(String key, InitCallback callback) {
        List<InitCallback> callbacks = waiting.get(key);
        boolean underWay = callbacks != null;
        if (!underWay) {
            callbacks = new ArrayList<>();
            waiting.put(key, callbacks);
        }
        callbacks.add(callback);
        return underWay;
    }

    /** Records the result for key and answers each callback kept for it once. */
    public void sendResult(String key, boolean success) {
        List<InitCallback> callbacks;
        synchronized (this) {
            if (success) {
                inited.add(key);
            }
            callbacks = waiting.remove(key);
        }
        if (callbacks == null) {
            return;
        }
        for (InitCallback callback : callbacks) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailed("", "init failed: " + key);
            }
        }
    }
}
