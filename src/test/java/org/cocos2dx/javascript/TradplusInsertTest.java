/*
 * Loads an interstitial and checks its scripts: ad_ready after load, then ad_show, ad_close and
 * exactly one reload request after play. A reload right after adds no request.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.tradplus.TradplusInsert;
import org.cocos2dx.javascript.tradplus.TradplusManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradplusInsertTest {

    @Test
    public void playedInterstitialClosesAndReloadsOncePerSecond() {
        GameJs.startApp();
        TradplusManager.initJs("tp-app-id");
        TradplusInsert.load("");
        assertTrue(GameJs.received().contains("__Tradplus.adCall(\"ad_ready\",\"insert\",\"\")"));

        TradplusInsert.play("", 1);
        List<String> js = GameJs.received();
        assertTrue(js.contains("__Tradplus.adCall(\"ad_show\",\"insert\",\"\")"));
        assertTrue(js.contains("__Tradplus.adCall(\"ad_close\",\"insert\",\"\")"));
        // Event spelled ad_requset as the code sends it.
        String reload = "__Tradplus.adCall(\"ad_requset\",\"insert\",\"\")";
        assertEquals(1, Collections.frequency(js, reload));

        TradplusInsert.reload();
        // Still one: the immediate second reload sends no further request.
        assertEquals(1, Collections.frequency(GameJs.received(), reload));
    }
}
