/*
 * Lists five fixed strings in a vertical RecyclerView through MyMessageSystemMessageAdapter, with
 * no refresh, paging, network request or page-state view.
 */
package com.selvezo.mymodule.fragment.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.MyMessageSystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyMessageSystemMessageFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyMessageSystemMessageAdapter adapter;

    public static MyMessageSystemMessageFragment getInstance() {
        return new MyMessageSystemMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tip_off_info;
    }

    @Override
    protected void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_tip_off_info);
    }

    /**
     * No refresh or load-more listener is registered, so the list cannot be pulled or paged.
     */
    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        // Builds five items whose text ends in the index 0 to 4.
        List<String> dataBeanList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dataBeanList.add("这是测试数据" + i);
        }

        // The list always holds five items here, so this branch always runs; the layout manager
        // and adapter are created once and reused if initData runs again.
        if (dataBeanList.size() != 0) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            if (adapter == null) {
                adapter = new MyMessageSystemMessageAdapter(getContext(), dataBeanList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(dataBeanList);
            }
        }
    }
}
