/*
 * Checks that the MopubInitManager singleton starts MoPub once. A caller arriving during the start
 * is queued and answered when it finishes, and a later caller is answered at once. The GDPR
 * consent is set from the local params at start, and suportGDPR updates it again afterwards.
 */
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

    /**
     * Counts successes. A failure throws at once and fails the test.
     */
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

    private void initSDK(Map<String, Object> localParams, Answers answers) {
        // Server params always carry the same placement id. Local params may be null for callers
        // after the first.
        MopubInitManager.getInstance().initSDK(context, localParams, Collections.singletonMap("placementId", "mopub-unit"), answers);
    }

    @Test
    public void moPubStartsOnceWithConsentAndEveryCallerIsAnswered() {
        Answers first = new Answers();
        Answers whileStarting = new Answers();
        Answers later = new Answers();
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("isue", true);
        // gdpr_consent 0 is expected to log consent granted true, and 1 to log false.
        localParams.put("gdpr_consent", 0);

        initSDK(localParams, first);
        initSDK(null, whileStarting);
        // Neither caller is answered before the main looper runs, so the start is asynchronous.
        assertEquals(0, first.successes + whileStarting.successes);
        // Running posted main-thread work finishes the start and answers both the first and the
        // queued caller, once each.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.successes);
        assertEquals(1, whileStarting.successes);
        assertEquals("consent granted: true", ShadowLog.getLogsForTag("PersonalInfoManager").get(0).msg);

        initSDK(null, later);
        // Answered synchronously without idling. The single MoPub log shows no second start
        // happened.
        assertEquals(1, later.successes);
        assertEquals(1, ShadowLog.getLogsForTag("MoPub").size());

        localParams.put("gdpr_consent", 1);
        // Only the consent changes, logged as the second PersonalInfoManager entry.
        MopubInitManager.getInstance().suportGDPR(context, localParams);
        assertEquals("consent granted: false", ShadowLog.getLogsForTag("PersonalInfoManager").get(1).msg);
    }
}
