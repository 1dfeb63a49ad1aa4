/*
 * Adapts fastjson to ARouter's SerializationService so the router can convert objects to and from
 * JSON strings. Each method passes its input straight to a static fastjson call, and init needs no
 * setup.
 */
package com.selvezo.c_router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class SelvezoJsonSerializationService implements SerializationService {

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    /**
     * Takes a reflective Type instead of a Class, so generic targets such as a parameterized list
     * can be parsed.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
