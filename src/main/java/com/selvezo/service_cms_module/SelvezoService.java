/*
 * Base class for request services, where P is the parameter type and C the callback type. It
 * stores the lifecycle given to bindLifecycle, which subclasses can hand to their requests, and
 * one free-form object. Each execute overload does nothing or returns null unless a subclass
 * overrides it.
 */
package com.selvezo.service_cms_module;

import androidx.lifecycle.Lifecycle;

import com.selvezo.c_network.request.PostRequest;

/**
 * <p>描述：相关服务基类</p>
 */
@SuppressWarnings("ALL")
public class SelvezoService<P, C> {

    protected Lifecycle lifecycle;

    private Object object;

    protected PostRequest postRequest;

    /**
     * 绑定生命周期
     *
     * @param lifecycle
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public PostRequest setPostRequest(Object object) {
        return postRequest;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object execute() {
        return null;
    }

    public Object execute(P params) {
        return null;
    }

    public void execute(P params, C callback) {

    }
}
