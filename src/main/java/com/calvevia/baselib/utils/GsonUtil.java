package com.calvevia.baselib.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    /**
     * 把对象转化为json字符串
     */
    public static String toJson(Object object) {
        if (null == object) {
            return null;
        }
        String jsonString = null;
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 把json字符串中转回对象Object
     */
    public static <T> T fromJson(String json, Class<T> objectClass) {
        if (null == json) {
            return null;
        }
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(json, objectClass);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GsonUtil", "Parse object from json string failed->" + json);
        }
        return object;
    }

    public static <T> T fromJsonType(String json, Type type) {
        if (null == json) {
            return null;
        }
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GsonUtil", "Parse object from json string failed->" + json);
        }
        return object;
    }
}
