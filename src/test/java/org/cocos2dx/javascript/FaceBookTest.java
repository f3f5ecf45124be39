/*
 * Drives Facebook login through a started AppActivity. login starts a sign-in activity for result,
 * and the test answers it. The answer travels through onActivityResult to the callback manager,
 * and the outcome reaches the game as a script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceBookTest {

    private void loginAnswered(int resultCode) {
        AppActivity app = GameJs.startApp();
        FaceBook.login();
        // The sign-in intent that login started. receiveResult hands the answer back with the
        // matching request code.
        Intent signIn = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(signIn, resultCode, new Intent());
    }

    @Test
    public void loginSignsInAndLogoutSignsOut() {
        loginAnswered(Activity.RESULT_OK);

        assertEquals("FaceBook._onSucc()", GameJs.received().get(0));
        assertTrue(FaceBook.isLogin());
        FaceBook.logout();
        assertFalse(FaceBook.isLogin());
    }

    @Test
    public void cancelledLoginTellsTheGame() {
        loginAnswered(Activity.RESULT_CANCELED);

        assertEquals("FaceBook._onCancel()", GameJs.received().get(0));
        assertFalse(FaceBook.isLogin());
    }
}
