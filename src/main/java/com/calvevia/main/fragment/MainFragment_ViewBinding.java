/*
 * Binds MainFragment's view fields to the views of an inflated layout, routes their clicks back to
 * the fragment, and releases all of it on request. The constructor looks up each required id in
 * the given root view, casts it to the field's type and assigns it straight into the fragment's
 * package-visible fields. Five views also get click listeners that call onViewClick or
 * onFuncsClicked. Views that are only click targets are kept in this object's own fields so unbind
 * can later detach their listeners. unbind clears the fragment's fields and this object's
 * references together.
 */
package com.calvevia.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calvevia.main.R;
import com.calvevia.step.view.RunDayProcessView;

public class MainFragment_ViewBinding implements Unbinder {

    /**
     * Fragment the bindings were written into. unbind sets it to null, and that null is how a
     * second unbind call is recognised and turned into a no-op.
     */
    private MainFragment target;

    /**
     * Kept so unbind can remove the listener installed here. The same view also fills the
     * fragment's btnOnOff field.
     */
    private View btnOnOffView;

    private View stepGoalValueView;

    private View stepAwardView;

    private View coinView;

    private View funcsView;

    /**
     * Each lookup uses ButterKnife's required variant, which throws with the quoted description if
     * the id is absent or of another type. So the fragment fields set here are non-null once the
     * constructor returns. Inside each listener the view parameter shadows the root view, so the
     * callback receives the clicked view itself.
     */
    public MainFragment_ViewBinding(MainFragment mainFragment, View view) {
        this.target = mainFragment;
        mainFragment.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        mainFragment.ivLaz = Utils.findRequiredViewAsType(view, R.id.iv_laz, "field 'ivLaz'", ImageView.class);
        mainFragment.tvStep = Utils.findRequiredViewAsType(view, R.id.tv_step_value, "field 'tvStep'", TextView.class);
        // The view is fetched once and used twice: it is cast into the field and wired as a click
        // source, so both refer to one object.
        View btnOnOff = Utils.findRequiredView(view, R.id.btn_on_off_count, "field 'btnOnOff' and method 'onViewClick'");
        mainFragment.btnOnOff = Utils.castView(btnOnOff, R.id.btn_on_off_count, "field 'btnOnOff'", ImageView.class);
        this.btnOnOffView = btnOnOff;
        // The debouncing listener suppresses a repeat click that arrives before the previous one
        // has been released on the main thread, so one quick double tap does not enter onViewClick
        // twice.
        this.btnOnOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The on/off button, goal text, award button and coin area share this handler, and
                // each passes the view that was clicked.
                mainFragment.onViewClick(view);
            }
        });
        View stepGoalValue = Utils.findRequiredView(view, R.id.tv_step_goal_value, "field 'tvStepGoalValue' and method 'onViewClick'");
        mainFragment.tvStepGoalValue = Utils.castView(stepGoalValue, R.id.tv_step_goal_value, "field 'tvStepGoalValue'", TextView.class);
        this.stepGoalValueView = stepGoalValue;
        this.stepGoalValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainFragment.onViewClick(view);
            }
        });
        mainFragment.tvDistanceValue = Utils.findRequiredViewAsType(view, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
        mainFragment.tvKcalValue = Utils.findRequiredViewAsType(view, R.id.tv_kcal_value, "field 'tvKcalValue'", TextView.class);
        mainFragment.tvTimeValue = Utils.findRequiredViewAsType(view, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
        mainFragment.stepProcess = Utils.findRequiredViewAsType(view, R.id.process_bar, "field 'stepProcess'", ProgressBar.class);
        // stepThumb is bound as a plain View, so no cast check is made for it.
        mainFragment.stepThumb = Utils.findRequiredView(view, R.id.step_thumb, "field 'stepThumb'");
        mainFragment.tvStepExRate = Utils.findRequiredViewAsType(view, R.id.tv_step_ex_rate, "field 'tvStepExRate'", TextView.class);
        mainFragment.tvAverage = Utils.findRequiredViewAsType(view, R.id.tv_average, "field 'tvAverage'", TextView.class);
        mainFragment.coin_bg = Utils.findRequiredViewAsType(view, R.id.coin_bg, "field 'coin_bg'", TextView.class);
        mainFragment.lottie_sx = Utils.findRequiredViewAsType(view, R.id.lottie_sx, "field 'lottie_sx'", LottieAnimationView.class);
        // This view has no matching fragment field; only its listener is bound, and the reference
        // is stored here just for unbind.
        this.stepAwardView = Utils.findRequiredView(view, R.id.btn_step_award, "method 'onViewClick'");
        this.stepAwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainFragment.onViewClick(view);
            }
        });
        this.coinView = Utils.findRequiredView(view, R.id.ct_coin, "method 'onViewClick'");
        this.coinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainFragment.onViewClick(view);
            }
        });
        // onFuncsClicked takes no argument, so the clicked view is dropped here.
        this.funcsView = Utils.findRequiredView(view, R.id.btn_funcs, "method 'onFuncsClicked'");
        this.funcsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainFragment.onFuncsClicked();
            }
        });
        // Array order follows the argument order, not the id numbers: index 0 holds process_7 and
        // indexes 1 to 6 hold process_1 to process_6. Every lookup is required, so none is null
        // and each of the three week arrays holds seven entries in the same order. As a result,
        // weekProcesses[i], weekLLProcesses[i] and tvWeekProcesses[i] belong to the same slot.
        mainFragment.weekProcesses = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(view, R.id.process_7, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_1, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_2, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_3, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_4, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_5, "field 'weekProcesses'", RunDayProcessView.class), Utils.findRequiredViewAsType(view, R.id.process_6, "field 'weekProcesses'", RunDayProcessView.class));
        mainFragment.weekLLProcesses = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(view, R.id.ll_process_7, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_1, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_2, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_3, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_4, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_5, "field 'weekLLProcesses'", LinearLayout.class), Utils.findRequiredViewAsType(view, R.id.ll_process_6, "field 'weekLLProcesses'", LinearLayout.class));
        mainFragment.tvWeekProcesses = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(view, R.id.tv_process_7, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_1, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_2, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_3, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_4, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_5, "field 'tvWeekProcesses'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_process_6, "field 'tvWeekProcesses'", TextView.class));
    }

    @Override
    public void unbind() {
        // Read into a local before target is cleared, so the fragment's fields can still be
        // reached through it.
        MainFragment mainFragment = this.target;
        if (mainFragment != null) {
            this.target = null;
            mainFragment.adContainer = null;
            mainFragment.ivLaz = null;
            mainFragment.tvStep = null;
            mainFragment.btnOnOff = null;
            mainFragment.tvStepGoalValue = null;
            mainFragment.tvDistanceValue = null;
            mainFragment.tvKcalValue = null;
            mainFragment.tvTimeValue = null;
            mainFragment.stepProcess = null;
            mainFragment.stepThumb = null;
            mainFragment.tvStepExRate = null;
            mainFragment.tvAverage = null;
            mainFragment.coin_bg = null;
            mainFragment.lottie_sx = null;
            // Only the array references are dropped; the views inside them are not touched.
            mainFragment.weekProcesses = null;
            mainFragment.weekLLProcesses = null;
            mainFragment.tvWeekProcesses = null;
            // Each listener is cleared before its reference is dropped, so the views stop holding
            // the anonymous callbacks, which capture the fragment.
            this.btnOnOffView.setOnClickListener(null);
            this.btnOnOffView = null;
            this.stepGoalValueView.setOnClickListener(null);
            this.stepGoalValueView = null;
            this.stepAwardView.setOnClickListener(null);
            this.stepAwardView = null;
            this.coinView.setOnClickListener(null);
            this.coinView = null;
            this.funcsView.setOnClickListener(null);
            this.funcsView = null;
        }
    }
}
