/*
 * Base for HD services, generic over params P and callback C. It holds a Lifecycle set through
 * bindLifecycle, a PostRequest field, and an arbitrary data object. Every execute overload here
 * does nothing, and the overloads that return a value give null.
 */
package com.selvezo.service_hd_module;

import androidx.lifecycle.Lifecycle;

import com.selvezo.c_network.request.PostRequest;

/**
 * HD 接口
 */

public class SelvezoHDService<P, C> {
    protected PostRequest postRequest;
    /**
     * Set only by bindLifecycle; no code in this class reads it.
     */
    protected Lifecycle lifecycle;

    /**
     * 绑定页面生命周期
     * @param lifecycle
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public PostRequest setPostRequest(Object object) {
        return postRequest;
    }

    /**
     * object 数据对象
     */
    private Object object;
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * 执行
     * @return
     */
    public Object execute() {
        // Returns null on this class; both value-returning overloads behave this way unless
        // overridden.
        return null;
    }

    public Object execute(P params) {
        return null;
    }

    public void execute(P params, C callback) {
    }

}
