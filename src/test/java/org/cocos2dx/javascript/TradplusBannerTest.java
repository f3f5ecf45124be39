/*
 * Starts Tradplus with an app id and loads a banner. It then finds the container the banner was
 * added to in the activity content, and checks that play shows it and close hides it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.open.banner.TPBanner;

import org.cocos2dx.javascript.tradplus.TradplusBanner;
import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradplusBannerTest {

    @Test
    public void loadedBannerShowsOnPlayAndHidesOnClose() {
        AppActivity app = GameJs.startApp();
        TradplusManager.initJs("tp-app-id");
        TradplusBanner.load("");
        // Lets the load finish so the container exists before it is searched for.
        GameJs.received();
        ViewGroup container = GameJs.adContainer(app, TPBanner.class);
        TradplusBanner.load("");
        GameJs.received();
        // After a second load the container still holds a single view.
        assertEquals(1, container.getChildCount());

        TradplusBanner.play("");
        GameJs.received();
        assertEquals(View.VISIBLE, container.getVisibility());

        TradplusBanner.close("");
        GameJs.received();
        // Close hides with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }
}
