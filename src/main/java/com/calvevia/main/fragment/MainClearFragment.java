package com.calvevia.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.ScreenUtils;
import com.calvevia.main.R;
import com.prirato.strategy.base.navigation.FragmentFactory;

/**
 * Hosts the step-clean page from FragmentFactory in R.id.step_layout and passes its own onMyResume
 * on to it.
 */
public class MainClearFragment extends BFragment {

    private Fragment stepFragment;

    @Override
    protected void initView(View view) {
        view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        addStepFragment();
    }

    private void addStepFragment(){

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (stepFragment == null) {
            // After a rotation or a process restore the child manager already holds the old page.
            stepFragment = getChildFragmentManager().findFragmentById(R.id.step_layout);
        }
        if (stepFragment == null) {
            // Created only once; a later call, or a restored page, is just shown instead of
            // adding a duplicate.
            stepFragment = FragmentFactory.createStepCleanFragment();
            ft.add(R.id.step_layout, stepFragment);
        } else {
            ft.show(stepFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.home_fragment_clean;
    }


    @Override
    public void onMyResume() {
        super.onMyResume();

        // The cast needs the factory's fragment to be a BFragment, or this throws
        // ClassCastException.
        if(stepFragment != null){
            ((BFragment)stepFragment).onMyResume();
        }
    }
}
