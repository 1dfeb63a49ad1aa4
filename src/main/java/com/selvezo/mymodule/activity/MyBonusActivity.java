/*
 * Shows the user's bonus total, a greeting line, and three pager tabs of bonus and points records.
 * onCreate builds the header and tabs first, then initData requests the total and writes a
 * greeting built from the nickname. initTab fills mDataList and fragments in matching order, so
 * tab title i labels fragment i. The indicator adapter shares those titles and the ViewPager, and
 * ViewPagerHelper keeps the indicator in step with paging. getUserPhone can replace the greeting
 * with one that uses the masked phone number.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.bonustotal.BonusTotalEntity;
import com.selvezo.entity_module.hd.bonustotal.params.BonusTotalParams;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabBonusIndicatorAdapter;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.mymodule.fragment.bonus.BonusFragment;
import com.selvezo.mymodule.fragment.bonus.JifenFragment;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bonustotal.service.SelvezoBonusTotalService;
import com.selvezo.service_hd_module.http.userinfo.service.SelvezoUserInfoService;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyBonusActivity extends BaseActivity implements View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout headView;
    /**
     * Index-aligned with mDataList: the fragment at position i is the page for title i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter tabViewPagerAdapter;
    private TabBonusIndicatorAdapter indicatorAdapter;
    private TextView tv_bonus_number;
    private TextView tv_bonus_phone;

    private List<String> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus);
        setStatusBarLightMode(true);
        // initView must run before initData, because the request callback and the greeting write
        // to the TextViews found there.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        magicIndicator = findViewById(R.id.mi_my_bonus);
        viewPager = findViewById(R.id.vp_my_bonus);
        headView = findViewById(R.id.head_bonus);
        tv_bonus_number = findViewById(R.id.tv_bonus_number);
        tv_bonus_phone = findViewById(R.id.tv_bonus_phone);
        addHeadView();
        initTab();
    }

    private void initData() {
        BonusTotalParams params = new BonusTotalParams();
        // Sends an empty uid when no user info is present.
        params.setUid(SelvezoUserInfo.getUserInfo() == null ? "" : SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoBonusTotalService().execute(params, new SelvezoHDSimpleCallback<BonusTotalEntity>() {
            @Override
            public void onSuccess(BonusTotalEntity data) {
                super.onSuccess(data);
                // On a null response, or a succeed value other than the string "1", the total
                // keeps whatever the layout shows.
                if (data == null){
                    return;
                }
                if ("1".equals(data.getSucceed())) {
                    // String.valueOf makes setText take text; a bare int would select the overload
                    // that reads a string resource id.
                    tv_bonus_number.setText(String.valueOf(data.getNum()));
                }
            }
        });
        // Written right away, without waiting for any request: my_dear, then the nickname (empty
        // when no user), then my_hello, joined with no separators.
        tv_bonus_phone.setText(String.format("%s%s%s",SelvezoResUtils.getString(R.string.my_dear),SelvezoUserInfo.getUserInfo()!=null?SelvezoUserInfo.getUserInfo().getNickname():"",SelvezoResUtils.getString(R.string.my_hello)));
    }


    private void setListener() {
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(8);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_my_bonus));
        headView.addView(selvezoHeadView);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the view_top_back id is handled here; the header's own back button finishes through
        // its lambda.
        if (id == R.id.view_top_back) {
            finish();
        }
    }

    private void initTab() {
        mDataList.add(getResources().getString(R.string.my_award_detail));
        mDataList.add(getResources().getString(R.string.my_expend_detail));
        mDataList.add(getResources().getString(R.string.my_jifen_detail));
        // Arguments 1 and 2 pick the two bonus record kinds for the first two titles, and the
        // third tab uses JifenFragment.
        fragments.add(BonusFragment.getInstance(1));
        fragments.add(BonusFragment.getInstance(2));
        fragments.add(JifenFragment.getInstance());
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabViewPagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // initTab runs once per onCreate, so the adapter is built once around mDataList and the
        // ViewPager.
        if (indicatorAdapter == null) {
            indicatorAdapter = new TabBonusIndicatorAdapter(this, viewPager, mDataList);
        }
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection changes to the indicator so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void getUserPhone() {
        UserInfoParams params = new UserInfoParams();
            // Uses the uid only when logged in and sends an empty uid otherwise.
            params.setUid((SelvezoUserInfo.isLogin()) ? SelvezoUserInfo.getUserInfo().getUid() : "");
            new SelvezoUserInfoService().execute(params, new SelvezoHDSimpleCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity data) {
                    super.onSuccess(data);
                    if (data == null){
                        return;
                    }
                    if ("1".equals(data.getSucceed())) {
                        UserInfoEntity.InfoDTO list = data.getInfo();
                        // A null info block leaves the nickname greeting in place. Otherwise the
                        // phone is passed through PhoneNumUtils.hidePhone and framed with the same
                        // greeting strings.
                        if (list != null){
                            tv_bonus_phone.setText(String.format("%s%s%s", SelvezoResUtils.getString(R.string.my_dear),PhoneNumUtils.hidePhone(list.getPhone()), SelvezoResUtils.getString(R.string.my_hello)));
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors change nothing on screen, so the earlier greeting remains.
                    super.onError(code, msg);
                }
            });
    }
}
