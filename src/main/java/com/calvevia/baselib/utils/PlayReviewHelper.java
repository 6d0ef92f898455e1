/*
 * Starts the Play in-app review flow. It records an analytics event when the request is made, asks
 * the review manager for review info asynchronously, and launches the review only if that request
 * succeeds, recording a second event at that point.
 */
package com.calvevia.baselib.utils;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.prirato.strategy.base.analytics.AnalyticsManager;

public class PlayReviewHelper {
    public static void requestReview(Activity activity){
        LogUtil.log("Lazada openGooglePlay ");
        AnalyticsManager.getInstance().trackEvent("review_open_googleplay");
        ReviewManager manager = ReviewManagerFactory.create(activity.getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener runs later, so the activity captured here is used after requestReview has
        // returned.
        request.addOnCompleteListener(task -> launchReviewIfSuccessful(manager, activity, task));
    }

    private static void launchReviewIfSuccessful(ReviewManager manager, Activity activity, Task task) {
        // A failed request is dropped without launching and without an analytics event, so only
        // successful requests are counted.
        if (task.isSuccessful()) {
            LogUtil.log("Lazada openGooglePlay isSuccessful");
            AnalyticsManager.getInstance().trackEvent("review_success_googleplay");
            manager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
