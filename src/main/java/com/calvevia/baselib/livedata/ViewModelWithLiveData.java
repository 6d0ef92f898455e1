/*
 * A ViewModel that owns one MutableLiveData of type T, which starts at null. getMutableLiveData
 * hands it out and setMutableLiveData writes to it.
 */
package com.calvevia.baselib.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ViewModelWithLiveData<T> extends ViewModel {

    private MutableLiveData<T> mutableLiveData;  // 定义LiveData
    private T initialValue = null;  // 赋一个初始值

    public ViewModelWithLiveData() {
        mutableLiveData = new MutableLiveData<>();  // 初始化LiveData
        // setValue must run on the main thread, so this ViewModel has to be built there.
        mutableLiveData.setValue(initialValue);  // 通过setValue()函数给LiveData赋值
    }

    public MutableLiveData<T> getMutableLiveData() {  // 通过get函数获取LiveData
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();  // 初始化LiveData
            mutableLiveData.setValue(initialValue);  // 通过setValue()函数给LiveData赋值
        }
        return mutableLiveData;
    }

    public void setMutableLiveData(T value) {  // 通过set函数给LiveData赋值
        // Uses setValue rather than postValue, so callers must be on the main thread.
        mutableLiveData.setValue(value);
    }
}
