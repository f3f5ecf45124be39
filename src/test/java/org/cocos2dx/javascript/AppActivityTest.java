/*
 * Checks that starting AppActivity through its lifecycle publishes the same instance as
 * AppActivity.app and as the Cocos2dxActivity context.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsTheRunningActivity() {
        AppActivity activity = GameJs.startApp();

        assertSame(activity, AppActivity.app);
        assertSame(activity, Cocos2dxActivity.getContext());
    }
}
