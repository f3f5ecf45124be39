package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The game's side of the tests: starts the app and reads the scripts that reach the JS engine. */
public final class GameJs {

    public static AppActivity startApp() {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what was posted to the main looper, then gives each script that reached evalString. */
    public static List<String> received() {
        // Idling first lets posted callbacks send their scripts. The list holds every script since
        // the test began, not only new ones.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("evalString").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The container that the ads code added to the activity's content for ad views of the given class. */
    public static ViewGroup adContainer(Activity activity, Class<? extends View> adView) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Only the first child's exact class is compared, so a subclass of adView does not
            // match; the first matching container wins.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && ((ViewGroup) child).getChildAt(0).getClass() == adView) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no container of " + adView.getSimpleName());
    }
}
