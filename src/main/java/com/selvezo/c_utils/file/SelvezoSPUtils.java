/*
 * Stores and reads values in one private preferences file. The typed put or get is chosen from the
 * runtime class of the value or the default. put writes one key per call and commits
 * synchronously. get must be given a default of the same type the value was stored with.
 */
package com.selvezo.c_utils.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：SharedPreferences Util
 *
 * <p>One preferences file of the context given to SelvezoUtils.init. Values are committed at
 * once, so a value put just before the process exits (the crash handler) is kept.</p>
 */
public class SelvezoSPUtils {

    /**
     * Changing this name leaves values saved under the old file unread.
     */
    private static final String FILE_NAME = "selvezo_sp";

    /**
     * 保存数据，按值的类型存为 String、Integer、Boolean、Float 或 Long，其他类型存其 toString()
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = getSP().edit();
        // Types other than the four wrappers, such as Double, fall through to the string branch.
        // For example, 1.5d is stored as "1.5".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Putting a null string removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit blocks until the write reaches disk. Its boolean result is ignored.
        editor.commit();
    }

    /**
     * 读取数据，按默认值的类型读取；没有保存过时返回默认值
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSP();
        // If the key holds a different type than the default, the typed getter throws
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or any type other than the four wrappers, reads the key as a String,
        // using the default's toString.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(String key) {
        // Removes the key and commits synchronously, like put.
        getSP().edit().remove(key).commit();
    }

    private static SharedPreferences getSP() {
        return SelvezoUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
