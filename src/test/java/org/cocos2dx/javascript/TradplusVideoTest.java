/*
 * Loads a rewarded video, checks it reports loaded, then plays it and requires the scripts in the
 * order show, reward, close.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.cocos2dx.javascript.tradplus.TradplusVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradplusVideoTest {

    @Test
    public void playedVideoShowsRewardsThenCloses() {
        GameJs.startApp();
        TradplusManager.initJs("tp-app-id");
        TradplusVideo.load("");
        GameJs.received();
        assertTrue(TradplusVideo.isLoaded(""));

        TradplusVideo.play("");
        List<String> js = GameJs.received();
        int shown = js.indexOf("__Tradplus.adCall(\"ad_show\",\"video\",\"\")");
        int rewarded = js.indexOf("__Tradplus.adCall(\"ad_award_succ\",\"video\",\"\")");
        int closed = js.indexOf("__Tradplus.adCall(\"ad_close\",\"video\",\"\")");
        // indexOf gives -1 for a missing script. shown >= 0 plus the strict ordering therefore
        // needs all three present and in order.
        assertTrue(shown >= 0 && shown < rewarded && rewarded < closed);
    }
}
