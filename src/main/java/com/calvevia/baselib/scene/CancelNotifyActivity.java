/*
 * An activity with no view, started from a notification action. It reads the intent extras,
 * cancels the notification by its id, logs a close or enter analytics event tagged with the
 * notification type, and finishes in the same onCreate.
 */
package com.calvevia.baselib.scene;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.prirato.strategy.base.analytics.AnalyticsManager;

public class CancelNotifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            int notificationId = getIntent().getIntExtra("notification_id", 0);
            // An id of 0 is the default for a missing extra, so nothing is cancelled then.
            // Cancelling here also happens only on API 29 and up.
            if (notificationId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationManagerCompat.from(this).cancel(notificationId);
            }

            boolean isCancelClick = getIntent().getBooleanExtra("is_cancel_click", false);
            String type = getIntent().getStringExtra("notification_type");
            if (isCancelClick && !TextUtils.isEmpty(type)) {
                AnalyticsManager.getInstance().trackEntryPoint("scene_close_notify", null, type);
            }

            boolean isEnterClick = getIntent().getBooleanExtra("is_enter_click", false);
            if (isEnterClick && !TextUtils.isEmpty(type)) {
                AnalyticsManager.getInstance().trackEntryPoint("scene_click_notify", null, type);
            }
        }

        // Calling finish inside onCreate, with no content view set, means the activity is never
        // drawn.
        finish();

    }
}
