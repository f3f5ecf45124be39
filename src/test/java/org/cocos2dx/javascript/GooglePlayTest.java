/*
 * Covers three paths of storeReview. With a Play Store package installed it runs the in-app review
 * flow. Without one, it opens a market page if something resolves it, and otherwise only shows a
 * toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
    private AppActivity app;

    @Before
    public void startApp() {
        app = GameJs.startApp();
    }

    @Test
    public void withoutThePlayStoreTheMarketPageOpens() {
        // The market URI carries the app's own package name as its id.
        Uri page = Uri.parse("market://details?id=org.cocos2dx.javascript");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "org.example.market";
        market.activityInfo.name = "org.example.market.Details";
        // Registers a market activity for exactly this view intent. Without it nothing resolves
        // the market page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), market);

        GooglePlay.storeReview();
        // received() runs work storeReview posted to the main looper. The returned scripts are
        // unused.
        GameJs.received();

        assertEquals(page, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void withNeitherAMarketNorABrowserItToasts() {
        GooglePlay.storeReview();
        GameJs.received();

        // Nothing was started, so the toast is the only outcome.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("You don't have an app market installed, not even a browser!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withThePlayStoreTheReviewFlowRuns() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // A package with the Play Store's name is what switches storeReview to the review flow.
        shadowOf(app.getPackageManager()).installPackage(playStore);

        GooglePlay.storeReview();
        GameJs.received();

        assertNull(shadowOf(app).getNextStartedActivity());
        // Completion is seen only through the nagalog tag.
        assertTrue(ShadowLog.getLogsForTag("nagalog").stream().anyMatch(log -> log.msg.equals("store review finished")));
    }
}
