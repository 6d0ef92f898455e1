/*
 * Keeps one shared SettingsBean in a MutableLiveData for the whole process. getInstance creates it
 * lazily, and the constructor seeds it with a fresh SettingsBean so that getValue can return a
 * non-null value to every observer and writer.
 */
package com.calvevia.baselib.livedata;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.prirato.strategy.base.model.SettingsBean;

import java.util.Objects;

public class LazadaLiveData extends MutableLiveData<SettingsBean> {

    private static LazadaLiveData sInstance;

    private LazadaLiveData() {
        // setValue may only run on the main thread, so other threads use postValue. The seed then
        // arrives later on the main thread, and until it does getValue throws through
        // requireNonNull.
        if (Looper.getMainLooper() == Looper.myLooper()) { // 主线程
            setValue(new SettingsBean());
        } else {
            postValue(new SettingsBean());
        }
    }

    @NonNull
    @Override
    public SettingsBean getValue() {
        return Objects.requireNonNull(super.getValue());
    }

    @Override
    public void setValue(@NonNull SettingsBean value) {
        super.setValue(value);
    }

    @Override
    public void postValue(SettingsBean value) {
        super.postValue(value);
    }

    public static LazadaLiveData getInstance() {
        if (sInstance == null) {
            sInstance = new LazadaLiveData();
        }
        return sInstance;
    }
}
