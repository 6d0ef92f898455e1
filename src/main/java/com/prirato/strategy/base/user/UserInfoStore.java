package com.prirato.strategy.base.user;

import com.calvevia.baselib.utils.GsonUtil;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.RegionConfig;
import com.calvevia.baselib.utils.StringUtils;
import com.prirato.base.bean.user.ROXUserInfo;
import com.prirato.strategy.base.helper.CountryHelper;

public class UserInfoStore {

    /**
     * 缓存用户信息到本地
     */
    public static void saveUserInfo(CachedUserInfo userInfo) {
        // Overwrites the whole cached record; every setter here loads, edits and saves the full
        // object.
        String value = GsonUtil.toJson(userInfo);
        PrefsUtils.putString("user_info", value);
    }

    /**
     * On null input this returns an empty record: all strings null and coin 0, so the coin
     * argument is not applied.
     */
    public static CachedUserInfo fromRoxUserInfo(ROXUserInfo roxUserInfo, int coin) {
        CachedUserInfo userInfo = new CachedUserInfo();
        if(roxUserInfo == null) {
            return userInfo;
        }
        userInfo.userId = roxUserInfo.getId();
        userInfo.userName = roxUserInfo.getName();
        userInfo.avatar = roxUserInfo.getAvatar();
        userInfo.countryId = roxUserInfo.getCountryCode();
        // When the override is on, RegionConfig.countryCode replaces the server country code.
        if (CountryHelper.isCountryOverrideEnabled()) {
            userInfo.countryId = RegionConfig.countryCode;
            LogUtil.log(">>>>>>>>>>>> 使用测试 contrycode = " + RegionConfig.countryCode);
        }
        userInfo.coin = coin;
        return userInfo;
    }
    /**
     * 从缓存中获取用户信息
     */
    public static CachedUserInfo loadUserInfo() {
        // Returns null when nothing was ever saved; every getter below checks for that first.
        String json = PrefsUtils.getString("user_info", "");
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        CachedUserInfo result = GsonUtil.fromJson(json, CachedUserInfo.class);
        return result;
    }

    /**
     * Does nothing if no record is cached yet, so the coin is not stored before the first save.
     */
    public static void setCoin(int coin) {
        CachedUserInfo userInfo = loadUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.coin = coin;
        saveUserInfo(userInfo);
    }

    /**
     * Reports 0 when no record is cached.
     */
    public static int getCoin() {
        CachedUserInfo userInfo = loadUserInfo();
        if (userInfo == null) {
            return 0;
        }
        return userInfo.coin;
    }

    public static String getUserId() {
        CachedUserInfo cachedUserInfo = loadUserInfo();

        if (cachedUserInfo == null) {
            return null;
        }

        return cachedUserInfo.userId;
    }

    /**
     * Returns "" only when no record exists; a cached record with no country still yields null.
     */
    public static String getCountryCode() {
        CachedUserInfo info = loadUserInfo();
        if (info == null) {
            return "";
        }
        return info.countryId;
    }
}
