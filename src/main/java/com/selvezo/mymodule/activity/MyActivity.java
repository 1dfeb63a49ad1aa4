/*
 * Shows the user's personal page. On each resume it fills the header by login state: the IP
 * province, avatar and nickname when logged in, or a default logo and login prompt otherwise. Taps
 * are routed to pages by ARouter path. Some targets are opened straight away, while others go
 * through toActivity, which starts one-key login first when nobody is logged in and navigates only
 * after that login succeeds. The activity is subscribed to EventBus from onCreate to onDestroy, so
 * a WeChat login event redraws the header without waiting for the next resume.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.basemodule.utils.UiUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.getip.GetipEntity;
import com.selvezo.entity_module.hd.getip.params.GetipParams;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.getip.service.SelvezoGetipService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：我的页面
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Spacer whose height is set at runtime to the system status bar height.
     */
    private View statueBar;
    private RelativeLayout rl_personal_data;
    private RelativeLayout rl_setting_data;
    private RelativeLayout rl_code_data;
    private RelativeLayout rl_privacy;
    private RelativeLayout rl_my_about;
    private ImageView iv_my_attention;
    private ImageView iv_my_history;
    private ImageView iv_my_new_activity;
    private ImageView iv_my_pass;
    private ImageView iv_my_message;
    private ImageView iv_my_collect;
    private ImageView iv_my_feedback;
    private ImageView iv_my_logo;
    private TextView tv_my_ip_city;
    private TextView tv_my_nickname;
    private ImageView iv_my_back;
    private ImageView iv_my_wenzheng;
    private TextView tv_my_attention;
    private TextView tv_my_history;
    private TextView tv_my_new_activity;
    private TextView tv_my_pass;
    private TextView tv_my_message;
    private TextView tv_my_collect;
    private TextView tv_my_feedback;
    private TextView tv_my_wenzheng;
    /**
     * Group holding the login prompt; it is visible only in the logged-out state.
     */
    private Group group_click_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        setStatusBarLightMode(false);
        //Arouter注入
        ARouter.getInstance().inject(this);
        ThemeUtils.setMournColorStyle(this, null);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        setListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        statueBar = findViewById(R.id.view_my_status_bar);
        // Writing the height into the view's existing layout params makes the spacer exactly as
        // tall as the status bar.
        statueBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        rl_personal_data = findViewById(R.id.rl_personal_data);
        rl_setting_data = findViewById(R.id.rl_setting_data);
        rl_code_data = findViewById(R.id.rl_code_data);
        rl_privacy = findViewById(R.id.rl_privacy);
        rl_my_about = findViewById(R.id.rl_my_about);
        iv_my_attention = findViewById(R.id.iv_my_attention);
        iv_my_history = findViewById(R.id.iv_my_history);
        iv_my_new_activity = findViewById(R.id.iv_my_new_activity);
        iv_my_pass = findViewById(R.id.iv_my_pass);
        iv_my_message = findViewById(R.id.iv_my_message);
        iv_my_collect = findViewById(R.id.iv_my_collect);
        iv_my_feedback = findViewById(R.id.iv_my_feedback);
        iv_my_logo = findViewById(R.id.iv_my_logo);
        tv_my_nickname = findViewById(R.id.tv_my_nickname);
        tv_my_ip_city = findViewById(R.id.tv_my_ip_city);
        iv_my_back = findViewById(R.id.iv_my_back);
        iv_my_wenzheng = findViewById(R.id.iv_my_wenzheng);
        tv_my_attention = findViewById(R.id.tv_my_attention);
        tv_my_history = findViewById(R.id.tv_my_history);
        tv_my_new_activity = findViewById(R.id.tv_my_new_activity);
        tv_my_pass = findViewById(R.id.tv_my_pass);
        tv_my_message = findViewById(R.id.tv_my_message);
        tv_my_collect = findViewById(R.id.tv_my_collect);
        tv_my_feedback = findViewById(R.id.tv_my_feedback);
        tv_my_wenzheng = findViewById(R.id.tv_my_wenzheng);
        group_click_text = findViewById(R.id.group_click_text);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Registers a touch delegate on the back icon, using the dp_50 dimension cast to int
        // pixels.
        UiUtils.setTouchDelegate(iv_my_back, (int) SelvezoResUtils.getDimension(R.dimen.dp_50));
        // The icon and the label of each entry share this listener, and onClick treats both ids of
        // a pair the same way.
        rl_personal_data.setOnClickListener(this);
        rl_setting_data.setOnClickListener(this);
        rl_code_data.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
        rl_my_about.setOnClickListener(this);
        iv_my_attention.setOnClickListener(this);
        iv_my_history.setOnClickListener(this);
        iv_my_new_activity.setOnClickListener(this);
        iv_my_pass.setOnClickListener(this);
        iv_my_feedback.setOnClickListener(this);
        iv_my_collect.setOnClickListener(this);
        iv_my_message.setOnClickListener(this);
        iv_my_logo.setOnClickListener(this);
        iv_my_back.setOnClickListener(this);
        iv_my_wenzheng.setOnClickListener(this);
        tv_my_attention.setOnClickListener(this);
        tv_my_history.setOnClickListener(this);
        tv_my_new_activity.setOnClickListener(this);
        tv_my_pass.setOnClickListener(this);
        tv_my_message.setOnClickListener(this);
        tv_my_collect.setOnClickListener(this);
        tv_my_feedback.setOnClickListener(this);
        tv_my_wenzheng.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs from onResume and from the WeChat login event, so each branch must set every header
        // view it touches, whatever state came before.
        if (SelvezoUserInfo.isLogin()) {
            //显示IP
            tv_my_ip_city.setVisibility(View.VISIBLE);
            //获取Ip地址
            SelvezoGetipService getipService = new SelvezoGetipService();
            // The IP lookup is asynchronous: the label is made visible first and gets its text
            // only when a non-null reply arrives. A null reply or an error leaves any earlier text
            // in place.
            getipService.execute(new GetipParams(), new SelvezoHDSimpleCallback<GetipEntity>() {
                @Override
                public void onSuccess(GetipEntity result) {
                    super.onSuccess(result);
                    if (result == null) return;
                    String province = result.getData().getProvince();
                    // The label reads "IP地址：" followed by the province; for example, a province of
                    // 广东 gives IP地址：广东.
                    tv_my_ip_city.setText(String.format("%s%s", "IP地址：", province));
                }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                }
            });
            // The same default round image covers loading, failure and a null logo URL.
            SelvezoImageLoader.builderCircle(this)
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(SelvezoUserInfo.getUserInfo().getUserlogo()).into(iv_my_logo);
            //隐藏登录的提示
            group_click_text.setVisibility(View.GONE);
            tv_my_nickname.setVisibility(View.VISIBLE);
            // A nickname that passes isPhoneNumber is shown masked through hidePhone; any other
            // nickname is shown as is.
            tv_my_nickname.setText(PhoneNumUtils.isPhoneNumber(SelvezoUserInfo.getUserInfo().getNickname()) ?
                    PhoneNumUtils.hidePhone(SelvezoUserInfo.getUserInfo().getNickname())
                    : SelvezoUserInfo.getUserInfo().getNickname());
        } else {
            //显示默认的logo头像
            iv_my_logo.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.icon_logo_bg));
            group_click_text.setVisibility(View.VISIBLE);
            tv_my_nickname.setVisibility(View.GONE);
            // Hiding the IP label here also hides text left over from an earlier logged-in state.
            tv_my_ip_city.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) return;
        int id = v.getId();
        // Routes fall into two groups. Those passed to toActivity need a login first. Settings,
        // history, pass, latest activity, privacy, about and ask pages are opened directly with
        // ARouter.
        if (id == R.id.iv_my_back) {
            finish();
        } else if (id == R.id.rl_personal_data) {
            toActivity("/my_module/my_bonus_activity");
        } else if (id == R.id.rl_setting_data) {
            //进入设置
            ARouter.getInstance().build("/my_module/setting_activity").navigation();
        } else if (id == R.id.rl_code_data) {
            //推广码
            toActivity("/my_module/promo_code_activity");
        } else if (id == R.id.iv_my_message || id == R.id.tv_my_message) {
            //消息
            toActivity("/my_module/my_message_activity");
        } else if (id == R.id.iv_my_collect || id == R.id.tv_my_collect) {
            //收藏
            toActivity("/my_module/my_collect_activity");
        } else if (id == R.id.iv_my_history || id == R.id.tv_my_history) {
            //浏览历史
            ARouter.getInstance().build("/my_module/my_history_activity")
                    .navigation();
        } else if (id == R.id.iv_my_attention || id == R.id.tv_my_attention) {
            //我的关注
            toActivity("/my_module/my_attention_activity");
        } else if (id == R.id.iv_my_pass || id == R.id.tv_my_pass) {
            //通行证
            String passUrl = "https://www.newsportal.example/share/tvCompetitionePass/index.html#/login?showTop=0";
            // The pass link already carries a query string after its fragment, so the uid is added
            // with '&'. Logged-out users get the link without a uid.
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
                passUrl = passUrl + "&uid=" + SelvezoUserInfo.getUserInfo().getUid();
            }
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", passUrl)
                    .withString("WEB_VIEW_TITLE", "通行证")
                    .navigation();
        } else if (id == R.id.iv_my_new_activity || id == R.id.tv_my_new_activity) {
            //最新活动
            ARouter.getInstance().build("/my_module/latest_activity_activity").navigation();
        } else if (id == R.id.iv_my_feedback || id == R.id.tv_my_feedback) {
            //反馈
            toActivity("/my_module/feedback_activity");
        } else if (id == R.id.iv_my_logo) {
            //进入个人资料
            toActivity("/my_module/personal_data_activity");
        } else if (id == R.id.rl_privacy) {
            //打开隐私政策
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.PRIVACY)
                    .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_policy))
                    .navigation();
        } else if (id == R.id.rl_my_about) {
            //关于我们
            ARouter.getInstance().build("/my_module/about")
                    .navigation();
        } else if (id == R.id.iv_my_wenzheng || id == R.id.tv_my_wenzheng) {
            //问政
            String wenzhengUrl = "https://www.newsportal.example/share/askPolitics/index.html#/askIndex";
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
                // This link has no query yet, so the uid starts one with '?'; for example, a uid
                // of 42 adds ?uid=42.
                wenzhengUrl = wenzhengUrl + "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
            }
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", wenzhengUrl)
                    .withString("WEB_VIEW_TITLE", "问政")
                    .navigation();
        }
    }

    /**
     * Single-argument form, used by every call in this file; it passes an empty H5 URL, so the URL
     * extra is never added.
     */
    private void toActivity(String routerName) {
        toActivity(routerName, "");
    }

    /**
     * When logged in, it navigates at once. Otherwise it hands the target route to the one-key
     * login flow, adding the H5 URL only when the route is the H5 page and the URL is non-empty,
     * and navigates only if that login succeeds.
     */
    private void toActivity(String routerName, String h5Url) {
        if (!SelvezoUserInfo.isLogin()) {
            //去登录
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("MAP_DATA_ROUTER_NAME", routerName);
            if ("/web_module/h5".equals(routerName) && !TextUtils.isEmpty(h5Url)) {
                mapData.put("MAP_DATA_H5_URL", h5Url);
            }
            LoginLinkUtils.toOneLogin(this, mapData, new OneKeyLoginListener() {
                @Override
                public void success() {
                    //个人资料页登录的话不需要再跳转
                    if (!"/my_module/personal_data_activity".equals(routerName)) {
                        jump(routerName, h5Url);
                    }
                }

                @Override
                public void failed() {
                }
            });
        } else {
            jump(routerName, h5Url);
        }
    }

    private void jump(String routerName, String h5Url) {
        // Only the H5 route receives the WEB_VIEW_URL extra; every other route is navigated with
        // no extras.
        Postcard postcard = ARouter.getInstance().build(routerName);
        if ("/web_module/h5".equals(routerName)) {
            postcard.withString("WEB_VIEW_URL", h5Url);
        }
        postcard.navigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes the header follow logins and logouts done on other
        // screens, such as the logout flow that routes back here.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // After unregistering, no further events are delivered to this destroyed activity.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听微信登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {
        // The subscription's ThreadMode.MAIN delivers this on the main thread, so the view updates
        // in initData can run here.
        initData();
        SelvezoLogUtils.i("WeiXinLoginSuccessEvent");
    }
}
