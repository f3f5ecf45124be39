package com.tradplus.ads.mopub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tradplus.ads.base.adapter.TPInitMediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MopubInitManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static class Answers implements TPInitMediation.InitCallback {
        int successes = 0;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailed(String code, String msg) {
            throw new AssertionError(msg);
        }
    }

    private void initSDK(Answers answers) {
        MopubInitManager.getInstance().initSDK(context, null, Collections.singletonMap("placementId", "mopub-unit"), answers);
    }

    @Test
    public void moPubStartsOnceAndEveryCallerIsAnswered() {
        Answers first = new Answers();
        Answers whileStarting = new Answers();
        Answers later = new Answers();

        initSDK(first);
        initSDK(whileStarting);
        assertEquals(0, first.successes + whileStarting.successes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.successes);
        assertEquals(1, whileStarting.successes);

        initSDK(later);
        assertEquals(1, later.successes);
        assertEquals(1, ShadowLog.getLogsForTag("MoPub").size());
    }

    @Test
    public void gdprConsentZeroGrantsAndOneRevokes() {
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("isue", true);
        localParams.put("gdpr_consent", 0);
        MopubInitManager.getInstance().suportGDPR(context, localParams);
        localParams.put("gdpr_consent", 1);
        MopubInitManager.getInstance().suportGDPR(context, localParams);

        assertEquals("consent granted: true", ShadowLog.getLogsForTag("PersonalInfoManager").get(0).msg);
        assertEquals("consent granted: false", ShadowLog.getLogsForTag("PersonalInfoManager").get(1).msg);
    }
}
