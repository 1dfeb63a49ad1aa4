/*
 * Keeps the inflated root in a field across view re-creations, so the three init hooks run once
 * per fragment instance rather than once per view.
 */
package com.selvezo.basemodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * <p>描述：Fragment 基类。第一次 onCreateView 时加载 getLayoutId() 的布局到 mRootView，
 * 然后依次调用 initView、setListener、initData；之后重建视图时复用 mRootView，不再重复初始化</p>
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field outlives onDestroyView. On a later call the cached root is first removed from
        // any old parent, because a view cannot have two parents and adding it to the new
        // container would throw.
        if (mRootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            setListener();
            initData();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 布局
     */
    protected abstract int getLayoutId();

    /**
     * 从 mRootView 中查找控件
     */
    protected abstract void initView();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 请求、填充数据
     */
    public abstract void initData();
}
