/*
 * Keeps one shared DataBean in a MutableLiveData for the whole process. getInstance creates it
 * lazily, and the constructor seeds it with a fresh DataBean so that getValue can return a
 * non-null value to all callers.
 */
package com.calvevia.baselib.livedata;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.prirato.strategy.base.model.DataBean;

import java.util.Objects;

public class SingletonLiveData extends MutableLiveData<DataBean> {
    private static SingletonLiveData sInstance;

    private SingletonLiveData() {
        // setValue may only run on the main thread, so other threads use postValue. Until that
        // posted seed lands on the main thread, getValue throws through requireNonNull.
        if (Looper.getMainLooper() == Looper.myLooper()) { // 主线程
            setValue(new DataBean());
        } else {
            postValue(new DataBean());
        }
    }

    @NonNull
    @Override
    public DataBean getValue() {
        return Objects.requireNonNull(super.getValue());
    }

    @Override
    public void setValue(@NonNull DataBean value) {
        super.setValue(value);
    }

    @Override
    public void postValue(DataBean value) {
        super.postValue(value);
    }

    public static SingletonLiveData getInstance() {
        if (sInstance == null) {
            sInstance = new SingletonLiveData();
        }
        return sInstance;
    }
}
