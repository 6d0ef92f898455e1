/*
 * Stand-in for the PriraTo reward server (ROX) behind PriraToSdkManager. There is no server here,
 * so this keeps the account on the device: the visitor (an id made once), its coin balance, and
 * the missions done per task id per day. It credits a mission's coins and refuses a mission whose
 * allowance is spent: 5405 when today's allowance of a task id is spent, 5407 when a one-time
 * task is already done.
 */
package com.prirato.base.rox;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevia.baselib.utils.TimeUtil;
import com.prirato.base.bean.user.ROXUserInfo;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.Locale;
import java.util.UUID;

public final class RoxServer {

    /** Times a strategy mission pays per day. */
    static final int DAILY_ALLOWANCE = 50;
    /** Check-in pays once a day. */
    static final String CHECK_IN = "CheckIn";

    public static class MissionRefused extends Exception {
        public final int code;

        MissionRefused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("rox_server", Context.MODE_PRIVATE);
    }

    /** The device's visitor; made on the first call and kept. */
    public static synchronized ROXUserInfo visitor(Context context) {
        SharedPreferences sp = store(context);
        String id = sp.getString("visitor_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("visitor_id", id)
                    .putString("visitor_country", Locale.getDefault().getCountry())
                    .putInt("coin", 0)
                    .commit();
        }
        ROXUserInfo user = new ROXUserInfo();
        user.id = id;
        user.name = "Visitor " + id.substring(0, 6);
        user.avatar = "";
        user.countryCode = sp.getString("visitor_country", "");
        return user;
    }

    public static synchronized int coin(Context context) {
        return store(context).getInt("coin", 0);
    }

    /**
     * Credits the coins of one finished mission, or refuses it. A strategy mission pays up to its
     * daily allowance; its daily-strategy bonus pays once for each time the strategy mission paid
     * today; any other task id pays once.
     */
    public static synchronized NormalMissionResult mission(Context context, String taskId, int coins) throws MissionRefused {
        visitor(context);
        SharedPreferences sp = store(context);
        String today = TimeUtil.getTodayKey();
        if (!today.equals(sp.getString("day", ""))) {
            SharedPreferences.Editor editor = sp.edit();
            for (String key : sp.getAll().keySet()) {
                if (key.startsWith("done_")) {
                    editor.remove(key);
                }
            }
            editor.putString("day", today).commit();
        }
        int doneToday = sp.getInt("done_" + taskId, 0);
        if (taskId.endsWith(StrategyKeyHelper.DAILY_STRATEGY_SUFFIX)) {
            String earned = taskId.substring(0, taskId.length() - StrategyKeyHelper.DAILY_STRATEGY_SUFFIX.length())
                    + StrategyKeyHelper.STRATEGY_SUFFIX;
            if (doneToday >= sp.getInt("done_" + earned, 0)) {
                throw new MissionRefused(ErrorMessages.CODE_DAILY_LIMIT, "no earned reward left to raise today");
            }
        } else if (taskId.endsWith(StrategyKeyHelper.STRATEGY_SUFFIX)) {
            int allowance = (CHECK_IN + StrategyKeyHelper.STRATEGY_SUFFIX).equals(taskId) ? 1 : DAILY_ALLOWANCE;
            if (doneToday >= allowance) {
                throw new MissionRefused(ErrorMessages.CODE_DAILY_LIMIT, "daily allowance spent");
            }
        } else if (sp.getBoolean("once_" + taskId, false)) {
            throw new MissionRefused(ErrorMessages.CODE_ALREADY_DONE, "already done");
        }
        int coin = sp.getInt("coin", 0) + coins;
        sp.edit().putInt("coin", coin)
                .putInt("done_" + taskId, doneToday + 1)
                .putBoolean("once_" + taskId, true)
                .commit();
        return new NormalMissionResult(coin);
    }
}
