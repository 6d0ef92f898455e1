/*
 * Wraps Firebase Remote Config behind static methods. init sets a one-hour minimum fetch interval
 * and installs defaults read from an encrypted XML asset. fetchAndActivate then pulls fresh values
 * from a background thread and reports success through FetchCallback. getValue reads the active
 * value for a key.
 */
package com.prirato.strategy.base.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.calvevia.baselib.utils.LogUtils;
import com.prirato.strategy.base.util.BackgroundWorker;
import com.prirato.strategy.base.util.CipherUtils;
import com.prirato.strategy.base.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RemoteConfigManager {
    private static final String TAG = RemoteConfigManager.class.getSimpleName();

    public static class RemoteConfigHelper {
        public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

        /**
         * Shared by all static methods and null until init runs, so calling fetchAndActivate or
         * getValue first throws NullPointerException.
         */
        private static FirebaseRemoteConfig remoteConfig;
        private static long fetchIntervalSeconds;

        public static void init(Context context) {
            // get the Remote Config instance
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60L * 60L)
                    .build();

            remoteConfig.setConfigSettingsAsync(configSettings);
            // Both settings calls are asynchronous and are not awaited. An empty map from
            // loadDefaults simply leaves no in-app defaults.
            remoteConfig.setDefaultsAsync(loadDefaults(context, "remote_config_defaults.xml"));
            // 默认从云端获取的间隔时间为1小时
            fetchIntervalSeconds = 60L * 60L;

            LogUtils.logInfo("Obtain the Remote Config instance: " + remoteConfig);
        }

        /**
         * Fetch and activation run asynchronously. A successful task result is true only when
         * newly fetched values were activated; the outcome is logged and handed to the callback.
         */
        public static void fetchAndActivate(RemoteConfigManager.FetchCallback callback) {
            // The pool thread only starts the fetch. The Task's complete listener runs later on
            // the main thread, so callback.onFetched is invoked there.
            BackgroundWorker.execute(new Runnable() {
                @Override
                public void run() {
                    //从云端获取最新配置
                    remoteConfig.fetchAndActivate()
                            .addOnCompleteListener(task -> handleFetchResult(task));
                }

                private void handleFetchResult(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        LogUtils.logDebug("Config params updated: " + task.getResult());
                    } else {
                        LogUtils.logError("task error message: ", task.getException());
                    }
                    // Only task success is passed on, so a fetch that succeeds but activates
                    // nothing new still reports true.
                    callback.onFetched(task.isSuccessful());
                }
            });
        }

        /**
         * 只为初始化过程中提供一个默认值的过渡方案，后续会从远端抓取最新值覆盖
         */
        private static Map<String, Object> loadDefaults(Context context, String defaultFile) {
            Map<String, Object> defaultValuesMap = new HashMap<>();
            try {
                // The asset text is read as UTF-8, decrypted with CipherUtils, then parsed into a
                // DOM. Each entry element needs key and value children, e.g.
                // <entry><key>k</key><value>v</value></entry>.
                String xml = StreamUtils.readStream(context.getAssets().open(defaultFile));
                xml = CipherUtils.decrypt("walktoern", xml);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = document.getDocumentElement();
                NodeList items = root.getElementsByTagName("entry");
                for (int j = 0; j < items.getLength(); j++) {
                    Element entryElement = (Element) items.item(j);

                    // An entry missing key or value makes item(0) null and throws, which ends
                    // parsing; entries collected before it are kept.
                    String key = entryElement.getElementsByTagName("key").item(0).getTextContent();
                    String value = entryElement.getElementsByTagName("value").item(0).getTextContent();

                    // Entries with an empty key or value are dropped, so those keys get no in-app
                    // default.
                    if (key != null && !"".equals(key) && value != null && !"".equals(value)) {
                        defaultValuesMap.put(key, value);
                    }
                }

            } catch (Exception e) {
            }
            // Any failure, such as a missing asset, a decryption error or a parse error, is
            // swallowed, and the returned map may be partial or empty.
            return defaultValuesMap;
        }

        public static FirebaseRemoteConfigValue getValue(String key) throws Exception {
            // Reads the currently active values, defaults included; fetched values count only
            // after activation.
            return remoteConfig.getValue(key);
        }
    }

    public interface FetchCallback {
        void onFetched(boolean success);
    }
}
