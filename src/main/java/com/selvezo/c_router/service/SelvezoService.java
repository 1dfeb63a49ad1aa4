/*
 * Base ARouter provider that subclasses extend with a call taking an input of type P and, in the
 * two-argument form, a second value of type C. It holds a caller-bound Lifecycle, a PostRequest
 * and a free object slot. Every execute overload here does nothing, and those with a return value
 * return null.
 */
package com.selvezo.c_router.service;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvezo.c_network.request.PostRequest;

public class SelvezoService<P, C> implements IProvider {

    /**
     * Stays null until bindLifecycle is called, so subclasses reading it must allow for that.
     */
    protected Lifecycle lifecycle;
    protected PostRequest postRequest;
    private Object object;

    public SelvezoService() {

    }

    @Override
    public void init(Context context) {

    }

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

    public Object execute(P p) {
        return null;
    }

    public void execute(P p, C c) {
    }
}
