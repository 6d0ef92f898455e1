/*
 * Turns a mission error code into a user-facing string from the app's resources, in the app's
 * current locale.
 */
package com.prirato.strategy.base.helper;

import com.calvevia.baselib.R;
import com.calvevia.baselib.app.BaseApplication;

/**
 * The text a mission error shows to the user.
 */
public class ErrorMessages {
    /** The mission's allowance for today is spent. */
    public static final int CODE_DAILY_LIMIT = 5405;
    /** A one-time mission that is already done. */
    public static final int CODE_ALREADY_DONE = 5407;

    public static String getErrorMessage(int code) {
        switch (code) {
            case CODE_DAILY_LIMIT:
                return BaseApplication.getAppContext().getString(R.string.error_daily_limit);
            case CODE_ALREADY_DONE:
                return BaseApplication.getAppContext().getString(R.string.error_already_done);
            default:
                // Other codes fill the placeholder of error_request_failed; for example, 5000
                // shows the generic text with 5000 in it.
                return BaseApplication.getAppContext().getString(R.string.error_request_failed, code);
        }
    }
}
