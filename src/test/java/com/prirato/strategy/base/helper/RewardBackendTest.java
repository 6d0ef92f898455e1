package com.prirato.strategy.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvevia.baselib.livedata.SingletonLiveData;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.R;
import com.prirato.strategy.base.callback.ResultCallback;
import com.prirato.strategy.base.cd.CachedUserInfo;
import com.prirato.strategy.base.cd.UserInfoStore;
import com.prirato.strategy.base.config2.ConfigCallback;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward account: the visitor, missions that pay coins, and the allowances that refuse them.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardBackendTest {

    /** What one mission request answered. */
    private static class Answer {
        NormalMissionResult result;
        Integer code;
        String message;
    }

    private static CachedUserInfo register() {
        CachedUserInfo[] user = new CachedUserInfo[1];
        PriraToSdkManager.registerVisitor(null, new ResultCallback<CachedUserInfo>() {
            @Override
            public void onSuccess(CachedUserInfo data) {
                user[0] = data;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return user[0];
    }

    private static Answer mission(String taskId, int coins) {
        Answer answer = new Answer();
        PriraToSdkManager.requestMission(null, taskId, coins, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult data) {
                answer.result = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.code = errorCode;
                answer.message = ErrorMessages.getErrorMessage(errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void visitorGetsOneIdThatTheScreensShow() {
        CachedUserInfo first = register();
        assertNotNull(first.userId);
        assertEquals(first.userId, register().userId);
        assertEquals(first.userId, UserInfoStore.getUserId());
        assertEquals(first.userId, SingletonLiveData.getInstance().getValue().getLabel());
        assertEquals(0, SingletonLiveData.getInstance().getValue().getCount());
    }

    @Test
    public void missionRaisesTheBalanceOnce() {
        register();
        Answer answer = mission(StrategyKeyHelper.appendStrategySuffix("StepReward"), 120);
        assertEquals(120, answer.result.coinDelta);
        assertEquals(120, UserInfoStore.getCoin());
        assertEquals(120, SingletonLiveData.getInstance().getValue().getCount());
        assertEquals(120, register().coin);
    }

    @Test
    public void spentAllowancesAreRefusedWithTheirMessage() {
        register();
        String checkIn = StrategyKeyHelper.appendStrategySuffix("CheckIn");
        String bonus = StrategyKeyHelper.appendDailyStrategySuffix("CheckIn");
        assertEquals(5405, (int) mission(bonus, 50).code);

        assertNull(mission(checkIn, 100).code);
        Answer again = mission(checkIn, 100);
        assertEquals(5405, (int) again.code);
        assertEquals(BaseApplication.getAppContext().getString(R.string.error_daily_limit), again.message);

        assertNull(mission(bonus, 50).code);
        assertEquals(5405, (int) mission(bonus, 50).code);

        assertNull(mission("NewUserGift", 500).code);
        Answer gift = mission("NewUserGift", 500);
        assertEquals(5407, (int) gift.code);
        assertEquals(BaseApplication.getAppContext().getString(R.string.error_already_done), gift.message);

        assertEquals(650, UserInfoStore.getCoin());
    }
}
