/*
 * Promotional dialog that logs a show event with the reward amount and clears the stored can-show
 * flag as soon as it is constructed. It then renders a title with one highlighted substring. The
 * go button logs a click event, hands off to WithdrawManager's scene and closes; the close button
 * only dismisses. Back press and outside taps keep the default Dialog behavior.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R2;
import com.calvevia.reward.R;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.withdraw.WithdrawManager;

import java.util.HashMap;

public class LazadaDialog extends Dialog {

    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.title)
    TextView tvTitle;
    /**
     * Cast to Activity when the go button is tapped, so callers must pass an Activity.
     */
    private Context context;

    /**
     * The event and the preference write both happen here, even if showIfAlive later declines to
     * show the dialog.
     */
    public LazadaDialog(Context context, String rewardAmount) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        HashMap<String, String> eventParam = new HashMap<>();
        eventParam.put("reward", rewardAmount);
        AnalyticsManager.getInstance().trackEventWithParams("lazada_dialog_show", eventParam);
        PrefsUtils.putBoolean("lazada_can_show", false);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        prepareContent();
        setupTitle();
    }

    private int getLayoutId() {
        return R.layout.dialog_lazada;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void prepareContent() {
    }


    /**
     * Formats the full title with the colored text inserted, finds where that text lands, and
     * spans exactly that range with inclusive start and exclusive end. Example: a 4-character
     * colored part found at index 10 colors characters 10 to 13. The colored text must appear in
     * the formatted title for the found position to be valid.
     */
    private void setupTitle() {
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.iv_go).setOnClickListener(this::onGoClick);
        String coloredPart = getContext().getString(R.string.lazada_dialog_title_colored);
        String title = getContext().getString(R.string.lazada_dialog_title, coloredPart);
        int startPos = title.indexOf(coloredPart);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF7D04")),
                startPos,
                startPos + coloredPart.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }

    /**
     * Logs the click first, then opens the withdraw scene on the stored context, then closes the
     * dialog.
     */
    private void onGoClick(View view) {
        HashMap<String, String> eventParam = new HashMap<>();
        eventParam.put("type", "Dialog");
        AnalyticsManager.getInstance().trackEventWithParams("lazada_task_click", eventParam);
        WithdrawManager.getInstance().showLazadaScene((Activity)context);
        dismiss();
    }

    /**
     * show() is wrapped so an exception while attaching the window is printed instead of reaching
     * the caller.
     */
    public void showIfAlive(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
