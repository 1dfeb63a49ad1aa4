package com.selvezo.c_utils.content;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 类描述：json Util
 *
 * <p>Reading returns null for null, empty or malformed text; the error is logged.</p>
 */
public class SelvezoJsonUtils {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
            return null;
        }
    }

    /**
     * The list returned is a modifiable ArrayList.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
            return null;
        }
    }
}
