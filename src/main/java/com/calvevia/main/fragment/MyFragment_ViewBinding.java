/*
 * Binds MyFragment's view fields to views from an inflated layout, connects nine clickable views
 * to its handlers, and undoes all of this in unbind. Views that are both fields and click sources
 * are fetched once, cast into the field and given a listener. Views that are only click sources
 * are kept in this object's own fields. unbind clears the fragment's fields first, then detaches
 * and drops every listener reference; the null target marks the unbinding as done.
 */
package com.calvevia.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class MyFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind. Once it is null, further unbind calls do nothing.
     */
    private MyFragment target;

    private View languageLayoutView;

    /**
     * Shares onClickMineId with copyUserIdView, so tapping either the id text or the copy icon
     * runs the same copy.
     */
    private View userIdView;

    private View copyUserIdView;

    private View rateGoogleView;

    private View versionView;

    private View sensitivityView;

    private View targetView;

    private View profileView;

    private View privacyView;

    /**
     * Each required lookup throws with its quoted description if the id is missing or of another
     * type, so every field is set once the constructor returns. The inner view parameter shadows
     * the root view and is ignored, since none of these handlers takes an argument.
     */
    public MyFragment_ViewBinding(MyFragment myFragment, View view) {
        this.target = myFragment;
        // One lookup serves both the languageLayout field and its click wiring.
        View languageLayout = Utils.findRequiredView(view, R.id.language_layout, "field 'languageLayout' and method 'onClickLanguage'");
        myFragment.languageLayout = Utils.castView(languageLayout, R.id.language_layout, "field 'languageLayout'", ConstraintLayout.class);
        this.languageLayoutView = languageLayout;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // released, so a quick double tap calls onClickLanguage once.
        this.languageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onClickLanguage();
            }
        });
        View userId = Utils.findRequiredView(view, R.id.user_id_tv, "field 'userId' and method 'onClickMineId'");
        myFragment.userId = Utils.castView(userId, R.id.user_id_tv, "field 'userId'", TextView.class);
        this.userIdView = userId;
        this.userIdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onClickMineId();
            }
        });
        myFragment.sensitivity = Utils.findRequiredViewAsType(view, R.id.sensitivity_tv, "field 'sensitivity'", TextView.class);
        myFragment.target = Utils.findRequiredViewAsType(view, R.id.target_tv, "field 'target'", TextView.class);
        myFragment.language = Utils.findRequiredViewAsType(view, R.id.language_tv, "field 'language'", TextView.class);
        myFragment.version = Utils.findRequiredViewAsType(view, R.id.version_tv, "field 'version'", TextView.class);
        myFragment.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        // native_ad_btn and ct_userid are bound as plain Views with no cast check; the fragment
        // toggles ct_userid's visibility.
        myFragment.native_ad_btn = Utils.findRequiredView(view, R.id.native_ad_btn, "field 'native_ad_btn'");
        myFragment.ct_userid = Utils.findRequiredView(view, R.id.ct_userid, "field 'ct_userid'");
        // The copy icon has no fragment field; its reference is stored so unbind can clear its
        // listener.
        this.copyUserIdView = Utils.findRequiredView(view, R.id.copy_user_id_iv, "method 'onClickMineId'");
        this.copyUserIdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onClickMineId();
            }
        });
        this.rateGoogleView = Utils.findRequiredView(view, R.id.rate_google, "method 'onClickRateGoogle'");
        this.rateGoogleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onClickRateGoogle();
            }
        });
        this.versionView = Utils.findRequiredView(view, R.id.ct_version, "method 'onclickVersion'");
        this.versionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onclickVersion();
            }
        });
        // Sensitivity, goal, profile and privacy rows are click-only views, each kept in its own
        // field for unbind.
        this.sensitivityView = Utils.findRequiredView(view, R.id.ll_sensor_sensitivity, "method 'onClickedSensitivity'");
        this.sensitivityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onClickedSensitivity();
            }
        });
        this.targetView = Utils.findRequiredView(view, R.id.ll_target, "method 'onTargetClicked'");
        this.targetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onTargetClicked();
            }
        });
        this.profileView = Utils.findRequiredView(view, R.id.ll_profile, "method 'onProfileClicked'");
        this.profileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onProfileClicked();
            }
        });
        this.privacyView = Utils.findRequiredView(view, R.id.ll_pricy, "method 'onPrivacyClicked'");
        this.privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myFragment.onPrivacyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the fragment's fields can still be cleared after target is set to
        // null.
        MyFragment myFragment = this.target;
        if (myFragment != null) {
            this.target = null;
            myFragment.languageLayout = null;
            myFragment.userId = null;
            myFragment.sensitivity = null;
            myFragment.target = null;
            myFragment.language = null;
            myFragment.version = null;
            myFragment.adContainer = null;
            myFragment.native_ad_btn = null;
            myFragment.ct_userid = null;
            // Each listener is cleared before its reference is dropped, so the views stop holding
            // the anonymous callbacks, which capture the fragment.
            this.languageLayoutView.setOnClickListener(null);
            this.languageLayoutView = null;
            this.userIdView.setOnClickListener(null);
            this.userIdView = null;
            this.copyUserIdView.setOnClickListener(null);
            this.copyUserIdView = null;
            this.rateGoogleView.setOnClickListener(null);
            this.rateGoogleView = null;
            this.versionView.setOnClickListener(null);
            this.versionView = null;
            this.sensitivityView.setOnClickListener(null);
            this.sensitivityView = null;
            this.targetView.setOnClickListener(null);
            this.targetView = null;
            this.profileView.setOnClickListener(null);
            this.profileView = null;
            this.privacyView.setOnClickListener(null);
            this.privacyView = null;
        }
    }
}
