/*
 * Shows one tip-off record read-only. onCreate injects the routed dataBean, looks up the views,
 * then has initData fill the text fields, a vertical image list and a circular avatar from that
 * record. The injection must run before initData, because initData reads dataBean and stops early
 * when it is null. The header bar is built in code and placed inside a layout container, and its
 * back button finishes the activity.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TipOffBrowseAdapter;

public class TipOffBrowseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private rather than private, so the injector class in the same package can assign it
     * from the intent extra.
     */
    TipOffEntity.DataBean dataBean;
    private RelativeLayout headView;
    private RecyclerView rv_tf_browse;
    private LinearLayoutManager layoutManager;
    private TipOffBrowseAdapter adapter;
    private TextView tv_tf_browse_content;
    private TextView tv_tf_browse_time;
    private TextView tv_tf_browse_source;
    private ImageView iv_tf_browse_source;
    private TextView tv_tf_browse_ip;
    private TextView tv_tf_browse_title;
    private TextView tv_tf_browse_classify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off_browse);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initData();
    }

    private void setListener() {

    }

    private void initView() {
        headView = findViewById(R.id.head_tf_browse);
        rv_tf_browse = findViewById(R.id.rv_tf_browse);
        tv_tf_browse_content = findViewById(R.id.tv_tf_browse_content);
        tv_tf_browse_time = findViewById(R.id.tv_tf_browse_time);
        tv_tf_browse_source = findViewById(R.id.tv_tf_browse_source);
        tv_tf_browse_title = findViewById(R.id.tv_tf_browse_title);
        tv_tf_browse_classify = findViewById(R.id.tv_tf_browse_classify);
        iv_tf_browse_source = findViewById(R.id.iv_tf_browse_source);
        tv_tf_browse_ip = findViewById(R.id.tv_tf_browse_ip);
        addHeadView();
    }

    private void initData() {
        // With no record, the views keep their layout defaults and nothing is bound.
        if (dataBean == null) {
            SelvezoLogUtils.i("无数据");
            return;
        }
        // The layout manager and adapter are created only on the first call; a later call reuses
        // the adapter and swaps in the image list through setData.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rv_tf_browse.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            adapter = new TipOffBrowseAdapter(this, dataBean.getTipsterImg());
            rv_tf_browse.setAdapter(adapter);
        } else {
            adapter.setData(dataBean.getTipsterImg());
        }
        tv_tf_browse_content.setText(dataBean.getContent());
        // The creation time is treated as seconds. Multiplying by 1000L gives milliseconds as a
        // long, so 1 becomes 1000, which is then formatted in GMT+08.
        tv_tf_browse_time.setText(SelvezoTimeUtils.format(dataBean.getCreatetime() * 1000L, "yyyy/MM/dd HH:mm:ss", "GMT+08"));
        // Usernames recognised as phone numbers are shown masked by hidePhone; any other name is
        // shown unchanged.
        tv_tf_browse_source.setText(PhoneNumUtils.isPhoneNumber(dataBean.getUsername()) ? PhoneNumUtils.hidePhone(dataBean.getUsername()) : dataBean.getUsername());
        // An empty or null city falls back to the fixed unknown-location label instead of the
        // prefixed city name.
        tv_tf_browse_ip.setText(TextUtils.isEmpty(dataBean.getIp_city()) ? "未知归属地" : "来自" + dataBean.getIp_city());
        tv_tf_browse_classify.setText(dataBean.getClassify());
        tv_tf_browse_title.setText(dataBean.getTipstertitle());
        // The same default image serves as placeholder, error and fallback image, so a loading,
        // failing or missing avatar URL still shows it.
        SelvezoImageLoader.builderCircle(this)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(dataBean.getUserlogo())
                .into(iv_tf_browse_source);
    }

    private void addHeadView() {
        // This local header shadows the field; this.headView below is the container taken from the
        // layout.
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(View.GONE);
        headView.setTitle("");
        this.headView.addView(headView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
