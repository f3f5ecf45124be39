/*
 * Like the banner test, but for a native banner view. It starts Tradplus with an app id, finds the
 * ad's container, and checks that a repeated load keeps one view, play shows it and close hides
 * it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.open.nativead.TPNativeBanner;

import org.cocos2dx.javascript.tradplus.TradplusNative;
import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradplusNativeTest {

    @Test
    public void loadedNativeBannerShowsOnPlayAndHidesOnClose() {
        AppActivity app = GameJs.startApp();
        TradplusManager.initJs("tp-app-id");
        TradplusNative.load("");
        // Lets the load finish before the container is searched for.
        GameJs.received();
        ViewGroup container = GameJs.adContainer(app, TPNativeBanner.class);
        TradplusNative.load("");
        GameJs.received();
        assertEquals(1, container.getChildCount());

        TradplusNative.play("");
        GameJs.received();
        assertEquals(View.VISIBLE, container.getVisibility());

        TradplusNative.close("");
        GameJs.received();
        // Close hides with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }
}
