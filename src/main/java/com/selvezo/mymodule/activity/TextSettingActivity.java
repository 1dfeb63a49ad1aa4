/*
 * Lets the user pick one of four text sizes stored through TextSizeUtils and marks the current
 * choice with a check icon. initData reads the stored size once, on creation, to place the mark,
 * and each row click writes the new size and moves the mark. showIcon hides all four icons before
 * showing one, so exactly one mark stays visible.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.mymodule.R;

public class TextSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_text_setting_outsize;
    private RelativeLayout rl_text_setting_big;
    private RelativeLayout rl_text_setting_normal;
    private RelativeLayout rl_text_setting_small;
    private ImageView iv_text_setting_outsize_icon;
    private ImageView iv_text_setting_big_icon;
    private ImageView iv_text_setting_normal_icon;
    private ImageView iv_text_setting_small_icon;
    private RelativeLayout headView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_setting);
        setStatusBarLightMode(true);
        // Views are found first because setListener and initData use them.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rl_text_setting_outsize = findViewById(R.id.rl_text_setting_outsize);
        rl_text_setting_big = findViewById(R.id.rl_text_setting_big);
        rl_text_setting_normal = findViewById(R.id.rl_text_setting_normal);
        rl_text_setting_small = findViewById(R.id.rl_text_setting_small);
        iv_text_setting_outsize_icon = findViewById(R.id.iv_text_setting_outsize_icon);
        iv_text_setting_big_icon = findViewById(R.id.iv_text_setting_big_icon);
        iv_text_setting_normal_icon = findViewById(R.id.iv_text_setting_normal_icon);
        iv_text_setting_small_icon = findViewById(R.id.iv_text_setting_small_icon);
        headView = findViewById(R.id.head_text_size);
        addHeadView();
    }

    private void setListener() {
        rl_text_setting_outsize.setOnClickListener(this);
        rl_text_setting_big.setOnClickListener(this);
        rl_text_setting_normal.setOnClickListener(this);
        rl_text_setting_small.setOnClickListener(this);
    }

    private void initData() {
        int textSize = TextSizeUtils.getTextSize();
        // The default label shares the NORMAL branch, so any stored value outside the four
        // constants marks normal.
        switch (textSize) {
            case TextSizeUtils.OUTSIZE:
                showIcon(iv_text_setting_outsize_icon);
                break;
            case TextSizeUtils.BIG:
                showIcon(iv_text_setting_big_icon);
                break;
            default:
            case TextSizeUtils.NORMAL:
                showIcon(iv_text_setting_normal_icon);
                break;
            case TextSizeUtils.SMALL:
                showIcon(iv_text_setting_small_icon);
                break;
        }
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_text_setting));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each row saves its size through TextSizeUtils before moving the mark, so the stored
        // value and the visible mark stay in step.
        if (id == R.id.rl_text_setting_outsize) {
            TextSizeUtils.setTextSize(TextSizeUtils.OUTSIZE);
            showIcon(iv_text_setting_outsize_icon);
        } else if (id == R.id.rl_text_setting_big) {
            TextSizeUtils.setTextSize(TextSizeUtils.BIG);
            showIcon(iv_text_setting_big_icon);
        } else if (id == R.id.rl_text_setting_normal) {
            TextSizeUtils.setTextSize(TextSizeUtils.NORMAL);
            showIcon(iv_text_setting_normal_icon);
        } else if (id == R.id.rl_text_setting_small) {
            TextSizeUtils.setTextSize(TextSizeUtils.SMALL);
            showIcon(iv_text_setting_small_icon);
        }
    }

    private void showIcon(ImageView icon) {
        // Clearing first keeps exactly one mark visible, whichever icon was shown before.
        cleanIcon();
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all four marks; only showIcon makes one visible again.
     */
    private void cleanIcon() {
        iv_text_setting_outsize_icon.setVisibility(View.GONE);
        iv_text_setting_normal_icon.setVisibility(View.GONE);
        iv_text_setting_big_icon.setVisibility(View.GONE);
        iv_text_setting_small_icon.setVisibility(View.GONE);
    }
}
