/*
 * With an empty app id, loading a video ad gives the game an ad_error event for video.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.cocos2dx.javascript.tradplus.TradplusVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradplusNoAppIdTest {

    @Test
    public void adsStartedWithoutAnAppIdFailToTheGame() {
        GameJs.startApp();
        TradplusManager.initJs("");
        TradplusVideo.load("");

        assertTrue(GameJs.received().contains("__Tradplus.adCall(\"ad_error\",\"video\",\"\")"));
    }
}
