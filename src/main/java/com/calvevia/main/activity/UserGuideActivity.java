/*
 * Runs the first-launch personal-data guide, where the user picks a gender and sets height and
 * weight through IRunService, then moves on to the main page. onCreate reads the is_fromout extra
 * and the is_first_show_guide preference. When the guide was already shown, it forwards at once
 * and initview returns early. Otherwise initview binds the views, fills them from the service and
 * subscribes to StepEvent so the screen follows later changes. Skip and complete both call
 * jumpToMain, which clears the first-show flag, opens the main page and any requested follow-up
 * pages, then finishes.
 */
package com.calvevia.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.view.ClickAbleImageView;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.main.R;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGuideActivity extends BActivity {

    @BindView(R.id.tv_height)
    ClickAbleTextView tvHeight;


    @BindView(R.id.tv_weight)
    ClickAbleTextView tvWeight;


    @BindView(R.id.male)
    ClickAbleImageView male;


    @BindView(R.id.male_choosed)
    ImageView maleChoosed;


    @BindView(R.id.female)
    ClickAbleImageView female;


    @BindView(R.id.female_choosed)
    ImageView femaleChoosed;
    private IRunService iRunService;
    /**
     * True only when the starting intent set is_fromout. It is read first in onCreate and used
     * again in jumpToMain.
     */
    private boolean isFromOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFromOut = getIntent().getBooleanExtra("is_fromout", false);
        // Defaults to true, so a fresh install shows the guide. jumpToMain writes false.
        boolean isShow = PrefsUtils.getBoolean("is_first_show_guide", true);
        if (!isShow) {
            // jumpToMain calls finish(); super.onCreate must still run, and initview then stops.
            jumpToMain(this);
        }
        setSoftKeyboardListener(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initview() {
        // A guide already shown has forwarded to the main page in onCreate.
        if (isFinishing()) {
            return;
        }
        // This event is recorded only when the guide is actually displayed, because the early
        // return above skips it.
        AnalyticsManager.getInstance().trackEvent("personal_data_show");
        ButterKnife.bind(this);

        // 使用 Router 获取服务实例
        iRunService = Router.getInstance().navigation(IRunService.class);
        if (iRunService != null) {
            updateMaleUI(iRunService.isMale(this));
            updateHeightUI(iRunService.getHeight(this));
            updateWeightUI(iRunService.getWeight(this));
        }
        // Registered only after the views are bound, because onMessage writes to them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateWeightUI(float value) {
        if (tvWeight != null) {
            tvWeight.setText(String.format(getString(R.string.kg_format), value));
        }
    }

    private void updateHeightUI(float value) {
        if (tvHeight != null) {
            tvHeight.setText(String.format(getString(R.string.cm_format), value));
        }
    }

    /**
     * Requires bound views, since the four gender views are used without null checks. Setting both
     * the tick image and the selected state on each side leaves exactly one gender shown as
     * chosen. It also re-reads height and weight from the service, so those rows refresh whenever
     * a gender update arrives.
     */
    private void updateMaleUI(boolean isMale) {
        maleChoosed.setVisibility(isMale ? View.VISIBLE : View.INVISIBLE);
        femaleChoosed.setVisibility(isMale ? View.INVISIBLE : View.VISIBLE);
        male.setSelected(isMale);
        female.setSelected(!isMale);
        if (iRunService != null) {
            updateHeightUI(iRunService.getHeight(this));
            updateWeightUI(iRunService.getWeight(this));
        }
    }

    @OnClick({R.id.tv_height, R.id.tv_weight, R.id.male, R.id.female, R.id.tv_skip, R.id.tv_complete})
    public void onViewClicked(View view) {
        // Gender taps only store the choice through setMale. The tick marks move only in
        // updateMaleUI, which runs from initview or from a type 4 StepEvent.
        switch (view.getId()) {

            case R.id.tv_height:
                if (iRunService != null) {
                    iRunService.showHeightDialog(this);
                }
                break;
            case R.id.tv_weight:
                if (iRunService != null) {
                    iRunService.showWeightDialog(this);
                }
                break;
            case R.id.male:
                if (iRunService != null) {
                    iRunService.setMale(this, true);
                }
                break;
            case R.id.female:
                if (iRunService != null) {
                    iRunService.setMale(this, false);
                }
                break;
            // Skip and complete differ only in the analytics event they record, and both leave the
            // guide through jumpToMain.
            case R.id.tv_skip:
                AnalyticsManager.getInstance().trackEvent("personal_data_skip");
                jumpToMain(this);
                break;
            case R.id.tv_complete:
                AnalyticsManager.getInstance().trackEvent("personal_data_complete_click");
                jumpToMain(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StepEvent event) {
        // Type 4 must carry a Boolean, and types 1 and 0 a Float. Other types are ignored. No
        // step-length type is handled, because this screen has no such row.
        if (event.type == 4) {
            updateMaleUI((Boolean) event.value);
        } else if (event.type == 1) {
            updateWeightUI((Float) (event.value));
        } else if (event.type == 0) {
            updateHeightUI((Float) (event.value));
        }
    }

    private void jumpToMain(UserGuideActivity context) {
        // Written first, so the next launch forwards straight from onCreate.
        PrefsUtils.putBoolean("is_first_show_guide", false);
        // Which main page opens depends on FeatureFlags.isEnabled().
        startActivity(new Intent(context, FeatureFlags.isEnabled() ? MainPageCActivity.class : MainPageActivity.class));
        if (getIntent() != null) {
            String jumpTo = getIntent().getStringExtra("jump_to_act");
            // Only a non-empty path starting with "/" is handed to the Router, with is_fromout
            // forwarded. For example, "/a/B" is routed, while "a/B" or a missing extra is ignored.
            if (!TextUtils.isEmpty(jumpTo) && jumpTo.startsWith("/")) {
                Router.getInstance().build(jumpTo).withBoolean("is_fromout", isFromOut).navigation();
            }
        }
        LogUtil.log("isFromOut = " + isFromOut);
        // When started from outside, the award page is opened as well, after the main page and any
        // jump_to_act target.
        if (isFromOut) {
            Router.getInstance().build("/earnmoney/OutRedPacketAwardAct").navigation();
        }
        // Finishing removes the guide, so pressing back from the main page does not return here.
        // When called from onCreate, it also makes initview's isFinishing check true.
        finish();
    }
}
