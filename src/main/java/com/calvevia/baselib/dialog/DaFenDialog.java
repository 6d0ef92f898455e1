/*
 * Shows a rating dialog whose stars animate on their own and which, once the user picks a rating,
 * sends the user to the app's store listing. onCreate sets the dialog style, and onCreateView
 * wires the close button and the rating listener and starts the star animation. The animator
 * drives both the rating bar and the face image through setRateIndication. Choosing a rating
 * stores true under PREFS_KEY_NOT_SHOW_AGAIN through PrefsUtils, while the close button only
 * dismisses.
 */
package com.calvevia.baselib.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.R;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.view.MyRatingBar;
import com.safedk.android.utils.Logger;

public class DaFenDialog extends DialogFragment {

    public static final String TAG = "RateUs";

    private static final int COUNT_WHEN_DIALOG_SHOW = 4;
    /**
     * Preference key set to true once a rating is chosen; nothing in this class reads it back.
     */
    public static final String PREFS_KEY_NOT_SHOW_AGAIN = "not_show_again";
    public static final String PREFS_KEY_NOT_SHOW_WHEN_EXIT = "not_show_when_exit";
    public static final String PREFS_KEY_OPEN_APP_TIMES = "open_app_times";
    public static final String PREFS_KEY_NOTIFICATION_CLEAN_TIMES = "notification_clean_times";

    public static final String PREFS_NAME = "rate_us";

    private MyRatingBar ratingBar;
    private ImageView rateIndicator;
    private ImageView ivCancel;

    public static DaFenDialog newInstance() {
        DaFenDialog ratingDialog = new DaFenDialog();
        Bundle args = new Bundle();
        ratingDialog.setArguments(args);
        return ratingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it sits in onCreate rather than in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.RatingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_rating, container, false);
        ratingBar = view.findViewById(R.id.ratingBar);
        rateIndicator = view.findViewById(R.id.rate_indicator);
        ivCancel = view.findViewById(R.id.rateClose);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with Tracker, then dismisses without touching the preference
                // flag.
                Tracker.onClick(v);
                getDialog().dismiss();
            }
        });
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int rating) {
                Log.d("sw_test","rating");
                openStorePage();
                getDialog().dismiss();
                PrefsUtils.putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
            }
        });
        // The animation starts each time the view is created, so a recreated dialog plays it
        // again.
        startAnim();
        return view;
    }

    private void startAnim() {
        // Ending at 5.5 rather than 5 keeps the truncated value at 5 for about 73 ms of each 800
        // ms pass (0.5 / 5.5 × 800). With an end of 5.0, a full five would show only on the final
        // frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 5.5f);
        valueAnimator.setDuration(800);
        // One repeat makes the sweep run twice, 1600 ms in all, before onAnimationEnd fires.
        valueAnimator.setRepeatCount(1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float number = (float) animation.getAnimatedValue();
                Log.d("sw_test","number:"+number);
                // Casting truncates, so 2.9 shows two stars and the face for 2.
                ratingBar.setRating((int)number);
                setRateIndication((int)number);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 clears the stars, but because 0 shares its case with 5, the
                // excellent face stays showing.
                ratingBar.setRating(0);
                setRateIndication(0);
            }
        });
        valueAnimator.start();
    }

    private void setRateIndication(int rating) {
        switch (rating) {
            case 0:
            case 5:
                rateIndicator.setImageResource(R.drawable.excellent);
                break;
            case 4:
                rateIndicator.setImageResource(R.drawable.happy);
                break;
            case 3:
                rateIndicator.setImageResource(R.drawable.normal);
                break;
            case 2:
                rateIndicator.setImageResource(R.drawable.sad);
                break;
            case 1:
                rateIndicator.setImageResource(R.drawable.cry);
                break;
            default:
                //nothing to do
        }
    }

    public void setNotShowAgain() {
        PrefsUtils.putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
    }

    /**
     * Opens the app's store page, falling back to the web page when no store app handles it.
     */
    private void openStorePage() {
        // The flag is set before any activity is started, so it stays set even if neither the
        // store nor the web page opens.
        setNotShowAgain();
        Context context = getContext();
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK open it in a separate task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivitySafely(context, intent);
        } catch (ActivityNotFoundException e) {
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens an e-mail chooser addressed to the feedback address.
     */
    private void openFeedbackEmail(int rating) {
        setNotShowAgain();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@example.com", null));
        startActivitySafely(getContext(), Intent.createChooser(intent, getContext().getResources().getString(R.string.email_us_title)));
    }

    /**
     * Logs the call and starts the activity; a null intent is ignored.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
