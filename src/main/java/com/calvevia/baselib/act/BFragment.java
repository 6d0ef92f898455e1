/*
 * Sets up a page's views once per view creation and turns three separate visibility signals into
 * one onMyResume callback. A page counts as visible only when it is resumed, its user-visible hint
 * is true and it is not hidden. Each of the three overrides checks the other two conditions, so
 * the callback fires on whichever change completes the set. The ButterKnife binding lives as long
 * as the view.
 */
package com.calvevia.baselib.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates initLayout(), binds ButterKnife, runs initView(view) and
 * initData(). onMyResume() fires whenever the page becomes visible to the user: a resume while it
 * is the shown pager page, a pager switch to it, or an un-hide.
 */
public abstract class BFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int initLayout();

    protected abstract void initView(View root);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initData here, the reverse of BActivity's order.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onMyResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is read before super changes it, so only a false-to-true change fires; setting
        // true again on a page that is already visible does nothing.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && isResumed() && !isHidden()) {
            onMyResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onMyResume();
        }
    }

    /** The page became visible to the user. */
    public void onMyResume() {
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped together with the view, so a page recreated from the back stack
        // binds again in onCreateView.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
