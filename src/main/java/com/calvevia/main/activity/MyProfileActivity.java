/*
 * Shows the user's gender, step length, height and weight, reads them from the IRunService found
 * through the Router, and keeps them current by listening for StepEvent posts on the EventBus.
 * initview binds the views, fills the four rows, registers the subscriber and loads a native ad
 * into the container, and onDestroy unregisters. Tapping a row only asks the service to start an
 * edit with a dialog or a page. The displayed text changes only when a matching StepEvent arrives.
 * Each update helper checks its view for null, so it writes nothing once the bindings are cleared.
 */
package com.calvevia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.main.R;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileActivity extends BActivity {


    @BindView(R.id.tv_gender)
    TextView tvGender;


    @BindView(R.id.tv_step_length)
    TextView tvStepLength;


    @BindView(R.id.tv_height)
    TextView tvHeight;


    @BindView(R.id.tv_weight)
    TextView tvWeight;


    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    /**
     * Looked up once in initview. When the Router returns null, the rows stay blank and every tap
     * does nothing.
     */
    private IRunService iRunService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void initview() {
        // Binding must come before the update helpers run, or every TextView field is still null
        // and they skip silently.
        ButterKnife.bind(this);

        // 使用 Router 获取服务实例
        iRunService = Router.getInstance().navigation(IRunService.class);
        if (iRunService != null) {
            updateGender(iRunService.isMale(this));
            updateStepLength(iRunService.getStepLength(this));
            updateHeight(iRunService.getHeight(this));
            updateWeight(iRunService.getWeight(this));
        }
        // Without this registration onMessageEvent is never called. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Which ad key is passed to AdManager depends only on FeatureFlags.isEnabled().
        String key = FeatureFlags.isEnabled() ? ApiKeys.getDefaultKeyOne() : ApiKeys.getGroupOneKeyPlain();
        AdManager.showNativeAd(this, adContainer, key, R.layout.ad_fl_layout_for_tab_banner, null);
    }

    /**
     * Entry point for other screens. No extras are passed because all the displayed data comes
     * from IRunService.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and calling into it after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_gender, R.id.ll_step_length, R.id.ll_height, R.id.ll_weight})
    public void onViewClicked(View view) {
        // Each branch only starts an edit through the service. The row's text is changed later by
        // onMessageEvent, not here.
        switch (view.getId()) {
            case R.id.ll_gender:
                if (iRunService != null) {
                    iRunService.showGenderDialog(this);
                }
                break;
            case R.id.ll_step_length:
                if (iRunService != null) {
                    iRunService.openStepLengthPage(this);
                }
                break;
            case R.id.ll_height:
                if (iRunService != null) {
                    iRunService.showHeightDialog(this);
                }
                break;
            case R.id.ll_weight:
                if (iRunService != null) {
                    iRunService.showWeightDialog(this);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent event) {
        LogUtil.log("event.type=" + event.type);
        // Type 4 carries a Boolean and also re-reads step length, height and weight from the
        // service, so all four rows refresh together. Types 5, 0 and 1 each carry a Float for a
        // single row. Any other type is only logged. A value of a different class would fail the
        // cast.
        if (event.type == 4) {
            updateGender((Boolean) event.value);
            updateStepLength(iRunService.getStepLength(this));
            updateHeight(iRunService.getHeight(this));
            updateWeight(iRunService.getWeight(this));
        } else if (event.type == 5) {
            updateStepLength((Float) event.value);
        } else if (event.type == 0) {
            updateHeight((Float) (event.value));
        } else if (event.type == 1) {
            updateWeight((Float) (event.value));
        }
    }


    private void updateWeight(float value) {
        if (tvWeight != null) {
            // String.format here uses the default locale, so the decimal separator follows the
            // device settings.
            tvWeight.setText(String.format(getString(R.string.kg_format), value));
        }
    }

    private void updateHeight(float value) {
        if (tvHeight != null) {
            // Height and step length share the cm_format pattern.
            tvHeight.setText(String.format(getString(R.string.cm_format), value));
        }
    }

    private void updateGender(boolean isMale) {
        if (tvGender != null) {
            // Any false value selects step_female, so there is no third state.
            tvGender.setText(getString(isMale ? R.string.male : R.string.step_female));
        }
    }

    private void updateStepLength(float length) {
        if (tvStepLength != null) {
            tvStepLength.setText(String.format(getString(R.string.cm_format), length));
        }
    }

    @OnClick(R.id.head)
    public void onBackClicked() {
        // The header acts as a back button and only closes this page.
        finish();
    }
}
