package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class GooglePlay {

    /**
     * Tries the in-app review dialog first and opens the store page only when the review request
     * itself fails.
     */
    public static void storeReview(){
        ReviewManager manager = ReviewManagerFactory.create(AppActivity.app);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(AppActivity.app, reviewInfo);
                Log.e("nagalog","store review ready");
                // The result is only logged, because the review API does not report whether a
                // review was written.
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    Log.e("nagalog","store review finished");
                });
            } else {
                Log.e("nagalog","store review error");
                // Fall back to opening the store page
                storeReviewOld();
            }
        });

    }

    /**
     * Opens the store listing for this package, trying the market: scheme first, then the web URL,
     * then a toast.
     */
    public static void storeReviewOld(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start even when the context is not in an activity task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = "market://details?id="+Utils.getPackageName();
        i.setData(Uri.parse(url));
        Log.e("nagalog","store:"+url);
        // resolveActivity is checked so startActivity is never called without a handler, which
        // would throw.
        if (i.resolveActivity(AppActivity.app.getPackageManager()) != null) {
            AppActivity.app.startActivity(i);
        } else {
            url = "https://play.google.com/store/apps/details?id="+Utils.getPackageName();
            Log.e("nagalog","store:"+url);
            i.setData(Uri.parse(url));
            if (i.resolveActivity(AppActivity.app.getPackageManager()) != null) {
                AppActivity.app.startActivity(i);
            } else {
                Toast.makeText(AppActivity.app, "You don't have an app market installed, not even a browser!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
