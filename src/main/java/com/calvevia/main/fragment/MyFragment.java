/*
 * Drives a settings-style screen. It fills text views with the user id, app version, language,
 * sensor sensitivity label and step goal, and turns taps into dialogs, a new screen, a clipboard
 * copy or a web page. initView reads the stored sensitivity level, looks up the run service
 * through the router and registers on the default EventBus; onDestroyView unregisters it. Goal
 * changes reach updateTarget through a StepEvent of type 3. Each resume shows a native ad in
 * adContainer, with the ad key chosen by the feature flag.
 */
package com.calvevia.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.act.CommonWebToolActivity;
import com.calvevia.baselib.dialog.DaFenDialog;
import com.calvevia.baselib.livedata.SingletonLiveData;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LanguageUtils;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ScreenUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.baselib.utils.AppUtils;
import com.calvevia.main.R;
import com.calvevia.main.R2;
import com.calvevia.main.activity.MyProfileActivity;
import com.calvevia.main.dialog.AccuracyReChooseDialog;
import com.calvevia.main.dialog.LanguageReChooseDialog;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.router.Router;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BFragment {

    @BindView(R2.id.sensitivity_tv)
    TextView sensitivity;
    @BindView(R2.id.target_tv)
    TextView target;
    @BindView(R2.id.user_id_tv)
    TextView userId;
    @BindView(R2.id.language_tv)
    TextView language;
    @BindView(R2.id.version_tv)
    TextView version;
    @BindView(R2.id.ad_container)
    ViewGroup adContainer;
    @BindView(R2.id.native_ad_btn)
    View native_ad_btn;
    @BindView(R2.id.language_layout)
    ConstraintLayout languageLayout;
    /**
     * Last step goal passed to updateTarget. It is stored even when the target view is gone.
     */
    private int curTarget;
    @BindView(R2.id.ct_userid)
    View ct_userid;

    /**
     * Labels for the sensitivity levels, indexed by level number. Loaded in initView and read by
     * the sensitivity dialog's callback.
     */
    private String[] sensitivesArray;

    /**
     * Looked up once in initView and may stay null. In that case the goal text is not filled and
     * the goal dialog is not shown.
     */
    private IRunService iRunService;

    @OnClick({R2.id.user_id_tv, R2.id.copy_user_id_iv})
    public void onClickMineId() {
        // Prefers the stored user id; when that is null or empty, the text currently shown in the
        // id view is copied instead. The local shadows the field, hence this.userId below.
        String userId = UserInfoStore.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = this.userId.getText().toString();
        }
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", userId);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);
        try {
            // The clipboard is already set at this point, so an exception from formatting or
            // showing the toast only loses the message.
            ToastUtils.showShortToast(String.format(Locale.getDefault(), getString(R.string.user_id_copy), userId));
        } catch (Exception e) {

        }
    }

    @OnClick(R2.id.language_layout)
    public void onClickLanguage() {
        new LanguageReChooseDialog(getActivity()).showIfActive(getActivity());
    }

    @OnClick(R2.id.rate_google)
    public void onClickRateGoogle() {
        // Skipped when there is no activity, since the dialog needs the activity's fragment
        // manager. The tag names the dialog in that manager.
        if (getActivity() != null){
           FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            DaFenDialog dialog = DaFenDialog.newInstance();
            dialog.show(fragmentManager, "show_rate_us");
        }

    }


    @OnClick(R2.id.ll_sensor_sensitivity)
    public void onClickedSensitivity() {
        AccuracyReChooseDialog dialog = new AccuracyReChooseDialog(getActivity());
        dialog.setLevelListener(newLevel -> {
            // The callback can arrive after the view is unbound, hence the null check. newLevel
            // must be a valid index into sensitivesArray.
            if (null != sensitivity) {
                sensitivity.setText(sensitivesArray[newLevel]);
            }
        });
        dialog.show();
    }

    @OnClick(R2.id.ll_target)
    public void onTargetClicked() {
        if(iRunService!=null){
            iRunService.showGoalDialog(getActivity());
        }
    }

    private void updateTarget(int stepGoal) {
        curTarget = stepGoal;
        if (null != target) {
            // Concatenating with an empty string turns the number into text, so 8000 is shown as
            // 8000.
            target.setText("" + stepGoal);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView(View view) {
        // Top padding equals the status bar height, so the content starts below it.
        view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        handleUserId();
        version.setText(AppUtils.getAppVersion(getActivity()));

        handleLanguage();
        // With no stored level the default 3 is used, so the sensitives array needs at least four
        // entries. The stored level is used directly as the index.
        int level = PrefsUtils.getInt("sp_sensitive_level", 3);
        sensitivesArray = getResources().getStringArray(R.array.sensitives);
        sensitivity.setText(sensitivesArray[level]);

        iRunService = Router.getInstance().getService(IRunService.class);
        if(null != iRunService){
            // curTarget is assigned here, then assigned the same value again inside updateTarget.
            curTarget =  iRunService.getStepGoal(getActivity());
            updateTarget(curTarget);
        }

        // This registration is paired with the unregister in onDestroyView, so event delivery
        // follows the view's lifetime.
        EventBus.getDefault().register(this);


        // The user id row is hidden when the flag is on and shown otherwise.
        ct_userid.setVisibility(FeatureFlags.isEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    private void handleLanguage() {
        language.setText(LanguageUtils.getCurrentLanguageName());
    }

    private void handleUserId() {
        // Observed with the fragment as the lifecycle owner. A null bean leaves the current text;
        // otherwise the bean's label replaces it.
        SingletonLiveData.getInstance().observe(this, dataBean -> {
            if (dataBean == null) {
                return;
            }
            userId.setText(dataBean.getLabel());
        });
    }

    @OnClick(R2.id.ct_version)
    public void onclickVersion(){
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent event) {
        LogUtil.log("event.type=" + event.type);
        // type 3 carries the new step goal
        if (event.type == 3) {
            updateTarget((int) event.value);
        }
    }

    @OnClick(R2.id.ll_profile)
    public void onProfileClicked() {
        MyProfileActivity.launch(getActivity());
    }

    @OnClick(R2.id.ll_pricy)
    public void onPrivacyClicked() {
        CommonWebToolActivity.gotoCommonWebActivity(getActivity(), null,
                "https://app-docs.example/Privacy%20Policy.html",
                1);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // adContainer is null once the view is unbound, and then no ad is requested.
        if (null != adContainer) {
            String unitKey ;
            // With the flag on, the default key one is used; with it off, the group one key is
            // used.
            if (FeatureFlags.isEnabled()) {
                unitKey = ApiKeys.getDefaultKeyOne();
            } else {
                unitKey = ApiKeys.getGroupOneKeyPlain();
            }

            // A native ad is requested on every resume and rendered with the tab banner layout
            // into adContainer.
            AdManager.showNativeAd(getActivity(), adContainer, unitKey, R.layout.ad_fl_layout_for_tab_banner,
                    null);
        }
    }
}
