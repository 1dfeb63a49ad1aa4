/*
 * Shows an about screen whose version label is built once at creation by appending the app version
 * name to the label's layout text, and closes when the back image is tapped. The layout is set
 * before the views are looked up, and initData runs last so the label already holds its layout
 * text.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.mymodule.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_about_back;
    private TextView tv_about_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setStatusBarLightMode(false);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        iv_about_back = findViewById(R.id.iv_about_back);
        tv_about_version = findViewById(R.id.tv_about_version);
    }

    private void setListener() {
        iv_about_back.setOnClickListener(this);
    }

    private void initData() {
        // Appends rather than replaces: layout text "Version" and version name "1.2" give "Version
        // 1.2". Running this again would append the version a second time.
        tv_about_version.setText(String.format("%s%s%s", tv_about_version.getText(), " ", SelvezoAppUtils.getVersionName()));
    }

    @Override
    public void onClick(View view) {
        // Taps are handled only when AppUtils.isFastClick() returns true; any other tap is
        // dropped.
        if (!AppUtils.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.iv_about_back) {
            finish();
        }
    }
}
