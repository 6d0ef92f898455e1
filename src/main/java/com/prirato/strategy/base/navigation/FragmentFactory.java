/*
 * Builds fragments by route path through Router and casts the navigation result to Fragment, so
 * each path must resolve to a Fragment or the cast throws. The report fragment chooses between two
 * routes by FeatureFlags.isEnabled, taking the "Clear" route when it returns true. The other three
 * methods each map to one fixed path.
 */
package com.prirato.strategy.base.navigation;

import androidx.fragment.app.Fragment;

import com.calvevia.baselib.utils.FeatureFlags;
import com.prirato.strategy.base.router.Router;

public class FragmentFactory {

    public static Fragment createStepCleanFragment() {
        return (Fragment) Router.getInstance().build("/step/StepFragmentClean").navigation();
    }

    public static Fragment createEarnMoneyFragment() {
        return (Fragment) Router.getInstance().build("/earnmoney/EarnMoneyFragment").navigation();
    }

    public static Fragment createReportFragment() {
        Fragment fragment;
        if (FeatureFlags.isEnabled()) {
            fragment = (Fragment) Router.getInstance().build("/step/ReportFragmentClear").navigation();
        } else {
            fragment = (Fragment) Router.getInstance().build("/step/ReportFragment").navigation();
        }
        return fragment;
    }

    public static Fragment createHomeEarnFragment() {
        return (Fragment) Router.getInstance().build("/earnmoney/HomeEarnFragment").navigation();
    }
}
