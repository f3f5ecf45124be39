/*
 * Play Store stand-in: the in-app review. A review can be asked for only when the Play Store app
 * is installed, as the real review needs; the flow then ends, as the real one does, without
 * telling whether a review was written.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private static final String PLAY_STORE = "com.android.vending";
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            return new Task<>(new ReviewInfo(), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, e);
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Shows nothing here, only logs; the library may show the review card.
        Log.i("ReviewManager", "review flow launched");
        return new Task<>(null, null);
    }
}
