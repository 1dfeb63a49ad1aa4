package com.selvezo.yunshangbingtuan;

import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host has no WeChat app, so the served SDK's IWXAPI refuses every request. The tests put a
 * recording IWXAPI where SelvezoWeiXin keeps the SDK's one and read the requests that the app
 * hands to it (installed: true; sendReq answers as the SDK's own argument check does).
 */
public final class WeChat {

    private WeChat() {
    }

    /** From now on the requests that the app hands to the WeChat SDK, in order. */
    public static List<BaseReq> record() {
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "sendReq":
                    sent.add((BaseReq) args[0]);
                    return ((BaseReq) args[0]).checkArgs();
                case "isWXAppInstalled":
                case "registerApp":
                    return true;
                default:
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : null;
            }
        });
        try {
            Field field = SelvezoWeiXin.class.getDeclaredField("api");
            field.setAccessible(true);
            field.set(SelvezoWeiXin.getInstance(), api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sent;
    }
}
