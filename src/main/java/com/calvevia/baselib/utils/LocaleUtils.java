/*
 * Applies and stores the app locale. The "locale_language" and "locale_country" preferences
 * override the configuration locale, but only when both are non-empty. applyLocale returns a new
 * configuration context on API 24 and above, and changes the existing Resources in place below
 * that. setLocale and saveLocale write the preference pair, and isLocaleSynced compares that pair
 * with the configuration. restartWithLocale stores a choice, starts the main activity in a fresh
 * task and kills the process, so the next start reads the saved pair.
 */
package com.calvevia.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calvevia.baselib.app.BaseApplication;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class LocaleUtils {

    /**
     * On API 24 and above, callers must use the returned context, because the resources of the
     * passed context are not changed on that path.
     */
    public static Context applyLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context);
        } else {
            updateResourcesLocale(context);
            return context;
        }
    }

    public static void updateResourcesLocale(Context context) {
        Locale locale = getCurrentLocale(context);

        String sp_language = PrefsUtils.getString("locale_language", "");
        String sp_country = PrefsUtils.getString("locale_country", "");
        // Both values must be non-empty. A saved language with an empty country is ignored, and
        // the configuration locale stays as it is.
        if (!TextUtils.isEmpty(sp_language) && !TextUtils.isEmpty(sp_country)) {
            // Only language and country are compared. For example, a configuration of en_US with a
            // saved zh/TW pair is replaced by new Locale("zh", "TW").
            if (!isSameLocale(locale, sp_language, sp_country)) {
                locale = new Locale(sp_language, sp_country);
            }
        }

        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        Resources resources = context.getResources();
        // updateConfiguration changes this Resources object in place, which is how the older-API
        // path takes effect without returning a new context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Context createLocalizedContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = getCurrentLocale(context);

        String sp_language = PrefsUtils.getString("locale_language", "");
        String sp_country = PrefsUtils.getString("locale_country", "");

        if (!TextUtils.isEmpty(sp_language) && !TextUtils.isEmpty(sp_country)) {
            if (!isSameLocale(locale, sp_language, sp_country)) {
                locale = new Locale(sp_language, sp_country);
            }
        }
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * The effect on the passed context's resources comes from the updateConfiguration call below,
     * on every API level. When updateConfig is true, the locale is also persisted through
     * saveLocale.
     */
    public static void setLocale(Context context, Locale locale, boolean updateConfig) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(locale);
            conf.setLocales(new LocaleList(locale));
            Context newContext = context.createConfigurationContext(conf);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        resources.updateConfiguration(conf, dm);

        if (updateConfig) {
            saveLocale(locale);
        }
    }

    /**
     * Stores the locale's own language and country getters, so isSameLocale and isLocaleSynced
     * later compare values produced the same way.
     */
    public static void saveLocale(Locale locale) {
        PrefsUtils.putString("locale_language", locale.getLanguage());
        PrefsUtils.putString("locale_country", locale.getCountry());
    }

    /**
     * LanguageUtils reads this for its "zh" check. It is empty when no locale has been saved or
     * when the saved pair was cleared.
     */
    public static String getSavedCountry() {
        return PrefsUtils.getString("locale_country", "");
    }

    public static Locale getCurrentLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above only the first entry of the locale list counts as the current
            // locale.
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    /**
     * 检查当前配置的语言和国家是否与保存的一致。
     */
    public static boolean isLocaleSynced(Context context) {
        Locale locale = getCurrentLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();

        String sp_language = PrefsUtils.getString("locale_language", "");
        String sp_country = PrefsUtils.getString("locale_country", "");

        LogUtil.log("language = " + language + ", country = " + country + ", sp_language=" + sp_language + ", sp_country=" + sp_country);
        // This returns false when nothing is saved, unless the configuration locale also has an
        // empty language and an empty country.
        return language.equals(sp_language) && country.equals(sp_country);
    }

    /**
     * Compares case-sensitive strings exactly. The targets come from preferences written through
     * Locale getters, so both sides use the same normalized codes.
     */
    public static boolean isSameLocale(Locale locale, String target_language, String target_country) {
        // 获取新的语言环境的语言和国家代码
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // 检查当前的语言和国家是否与目标语言和国家相同
        return language.equals(target_language) && country.equals(target_country);
    }

    // 根据Locale设置应用程序的语言环境
    public static void restartWithLocale(Context context, String language, String country, Class<?> mainActivity) {
        // When both are empty, the saved pair is cleared, so the configuration locale applies
        // after the restart. If only one of them is empty, a Locale is still built and saved, but
        // updateResourcesLocale and createLocalizedContext then ignore that pair.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            PrefsUtils.putString("locale_language", "");
            PrefsUtils.putString("locale_country", "");
        } else {
            Locale locale = new Locale(language, country);
            // The locale is applied to both the passed context and the application context, so
            // both resource sets change before the restart.
            LocaleUtils.setLocale(context, locale, true);
            LocaleUtils.setLocale(BaseApplication.getAppContext(), locale, true);
        }

        Intent intent = new Intent(BaseApplication.getAppContext(), mainActivity);
        // The application context is not an Activity, so NEW_TASK is needed. CLEAR_TASK removes
        // the existing task, so no old activity survives with the previous locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithLog(BaseApplication.getAppContext(), intent);

        // 结束当前进程
        Process.killProcess(Process.myPid());
    }

    // 记录日志后启动Activity，intent为空时不启动
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written even when the intent is null and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
