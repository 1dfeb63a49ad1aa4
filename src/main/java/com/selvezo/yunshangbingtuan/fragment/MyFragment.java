/*
 * Builds the "my" home tab. It inflates one root view, binds its rows, icons and labels, and sends
 * every tap through onClick to a screen named by an ARouter path. Each onResume, and each
 * WeiXinLoginSuccessEvent delivered on the main thread, calls initData. initData shows either the
 * logged-in header (avatar, nickname, IP province fetched over the network) or the guest header
 * with the tap-to-login group. Targets that need login go through toActivity, which runs one-key
 * login for guests before calling jump. The fragment is registered on the default EventBus from
 * onCreateView until onDestroy.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.RequestBuilder;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.utils.UiUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.getip.GetipEntity;
import com.selvezo.entity_module.hd.getip.params.GetipParams;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.getip.service.SelvezoGetipService;
import com.selvezo.yunshangbingtuan.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-首页
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and wired only once; later
     * calls return this same view tree.
     */
    private View mRootView;
    private View statueBar;
    //基础数据
    //个人数据设置 任务与代码 隐私政策 关于
    private RelativeLayout rl_personal_data;
    private RelativeLayout rl_setting_data;
    private RelativeLayout rl_code_data;
    private RelativeLayout rl_privacy;
    private RelativeLayout rl_my_about;
    //我的关注 我的历史 最新活动 报名通过 建言献策 收藏 消息
    private ImageView iv_my_attention;
    private ImageView iv_my_history;
    private ImageView iv_my_new_activity;
    private ImageView iv_my_pass;
    private ImageView iv_my_feedback;
    private ImageView iv_my_collect;
    private ImageView iv_my_message;
    private ImageView iv_my_logo;
    private ImageView iv_my_back;
    private ImageView iv_my_wenzheng;

    private TextView tv_my_nickname;
    private TextView tv_my_ip_city;
    private TextView tv_my_attention;
    private TextView tv_my_history;
    private TextView tv_my_new_activity;
    private TextView tv_my_pass;
    private TextView tv_my_message;
    private TextView tv_my_collect;
    private TextView tv_my_feedback;
    private TextView tv_my_wenzheng;
    /**
     * Group of the tap-to-login views; initData makes it visible only for guests, and in that case
     * it hides the nickname and IP labels.
     */
    private Group group_click_text;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because onCreateView can run again for the same instance, and EventBus
        // throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView and setListener run only on the first inflation, so every view field stays
        // bound to this single view tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_my, container, false);
            //做状态栏
            initView();
            setListener();
        }
        return mRootView;
    }

    /**
     * 关联UI
     */
    private void initView() {
        statueBar = mRootView.findViewById(R.id.view_my_status_bar);
        // Sizes the spacer view to the system status bar height, so the content below it starts
        // under the bar.
        statueBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        rl_personal_data = mRootView.findViewById(R.id.rl_personal_data);
        rl_setting_data = mRootView.findViewById(R.id.rl_setting_data);
        rl_code_data = mRootView.findViewById(R.id.rl_code_data);
        rl_privacy = mRootView.findViewById(R.id.rl_privacy);
        rl_my_about = mRootView.findViewById(R.id.rl_my_about);
        iv_my_attention = mRootView.findViewById(R.id.iv_my_attention);
        iv_my_history = mRootView.findViewById(R.id.iv_my_history);
        iv_my_new_activity = mRootView.findViewById(R.id.iv_my_new_activity);
        iv_my_pass = mRootView.findViewById(R.id.iv_my_pass);
        iv_my_message = mRootView.findViewById(R.id.iv_my_message);
        iv_my_collect = mRootView.findViewById(R.id.iv_my_collect);
        iv_my_feedback = mRootView.findViewById(R.id.iv_my_feedback);
        iv_my_logo = mRootView.findViewById(R.id.iv_my_logo);
        tv_my_nickname = mRootView.findViewById(R.id.tv_my_nickname);
        tv_my_ip_city = mRootView.findViewById(R.id.tv_my_ip_city);
        iv_my_back = mRootView.findViewById(R.id.iv_my_back);
        iv_my_wenzheng = mRootView.findViewById(R.id.iv_my_wenzheng);

        tv_my_attention = mRootView.findViewById(R.id.tv_my_attention);
        tv_my_history = mRootView.findViewById(R.id.tv_my_history);
        tv_my_new_activity = mRootView.findViewById(R.id.tv_my_new_activity);
        tv_my_pass = mRootView.findViewById(R.id.tv_my_pass);
        tv_my_message = mRootView.findViewById(R.id.tv_my_message);
        tv_my_collect = mRootView.findViewById(R.id.tv_my_collect);
        tv_my_feedback = mRootView.findViewById(R.id.tv_my_feedback);
        tv_my_wenzheng = mRootView.findViewById(R.id.tv_my_wenzheng);


        group_click_text = mRootView.findViewById(R.id.group_click_text);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Widens the back icon's touch area by the dp_50 dimension, truncated to whole pixels by
        // the int cast.
        UiUtils.setTouchDelegate(iv_my_back, (int) SelvezoResUtils.getDimension(R.dimen.dp_50));
        // Every clickable view shares this fragment as its listener. onClick tells them apart by
        // view id, and each icon and its label map to the same target.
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
     * 刷新数据
     */
    private void initData() {
        // Both branches set the logo, the login group, the nickname label and the IP label, so
        // whichever state ran last fully replaces the earlier one.
        if (SelvezoUserInfo.isLogin()) {
            // The label becomes visible before the IP request returns and keeps its old text until
            // onSuccess fills it; a new request is sent on every refresh.
            tv_my_ip_city.setVisibility(View.VISIBLE);
            //网络请求获取ip地址
            new SelvezoGetipService().execute(new GetipParams(), new SelvezoHDSimpleCallback<GetipEntity>() {
                @Override
                public void onSuccess(GetipEntity entity) {
                    super.onSuccess(entity);
                    // A null entity leaves the IP label as it was.
                    if (entity == null) {
                        return;
                    }
                    String province = entity.getData().getProvince();
                    // Fallback text, used when the response holds a null or empty province.
                    String s = SelvezoResUtils.getString(R.string.my_unknown_origin);
                    //填充IP数据
                    tv_my_ip_city.setText(String.format("%s%s", "IP地址：", TextUtils.isEmpty(province) ? s : province));
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }
            });
            //手动加载图像
            RequestBuilder<Bitmap> load = SelvezoImageLoader.builderCircle(getContext())
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(SelvezoUserInfo.getUserInfo().getUserlogo());
            // The request built above shows the default round image while loading, when loading
            // fails and when the logo URL is null, and then loads into the logo view.
            load.into(iv_my_logo);
            //关闭点击登录
            group_click_text.setVisibility(View.GONE);
            // If the nickname is a phone number, it is shown masked by PhoneNumUtils.hidePhone;
            // any other nickname is shown as is.
            tv_my_nickname.setVisibility(View.VISIBLE);
            //适配手机号是否替换,并填充基础信息
            tv_my_nickname.setText(PhoneNumUtils.isPhoneNumber(SelvezoUserInfo.getUserInfo().getNickname()) ? PhoneNumUtils.hidePhone(SelvezoUserInfo.getUserInfo().getNickname()) : SelvezoUserInfo.getUserInfo().getNickname());
        } else {
            //加载游客logo
            iv_my_logo.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.icon_logo_bg));
            //显示点击登录
            group_click_text.setVisibility(View.VISIBLE);
            tv_my_nickname.setVisibility(View.GONE);
            tv_my_ip_city.setVisibility(View.GONE);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Taps for which AppUtils.isFastClick returns false are dropped before any routing.
        if (!AppUtils.isFastClick()) return;
        if (view.getId() == R.id.iv_my_back) {

        } else if (view.getId() == R.id.rl_personal_data) {
            // Targets opened through toActivity ask a guest to log in first. Targets built
            // directly with ARouter, such as settings, history, latest activity and about, open
            // for guests too.
            toActivity("/my_module/my_bonus_activity");
        } else if (view.getId() == R.id.rl_setting_data) {
            ARouter.getInstance().build("/my_module/setting_activity").navigation();
        } else if (view.getId() == R.id.rl_code_data) {
            toActivity("/my_module/promo_code_activity");
        } else if (view.getId() == R.id.iv_my_message || view.getId() == R.id.tv_my_message) {
            toActivity("/my_module/my_message_activity");
        } else if (view.getId() == R.id.iv_my_collect || view.getId() == R.id.tv_my_collect) {
            toActivity("/my_module/my_collect_activity");
        } else if (view.getId() == R.id.iv_my_history || view.getId() == R.id.tv_my_history) {
            ARouter.getInstance().build("/my_module/my_history_activity").navigation();
        } else if (view.getId() == R.id.iv_my_attention || view.getId() == R.id.tv_my_attention) {
            toActivity("/my_module/my_attention_activity");
        } else if (view.getId() == R.id.iv_my_pass || view.getId() == R.id.tv_my_pass) {
            String url = "https://www.portal.example/share/tvCompetitionePass/index.html#/login?showTop=0";
            // For a logged-in user the uid is added. This URL already has a '?' after its '#'
            // part, so hasQueryParameter returns true and '&uid=' is used, giving for example
            // '...showTop=0&uid=42'.
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
                //后面拼接参数
                url += (hasQueryParameter(url) ? "&uid=" : "?uid=") + SelvezoUserInfo.getUserInfo().getUid();
            }
            //通行证
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", url)
                    .withString("WEB_VIEW_TITLE", "通行证")
                    .navigation();
        } else if (view.getId() == R.id.iv_my_new_activity || view.getId() == R.id.tv_my_new_activity) {
            ARouter.getInstance().build("/my_module/latest_activity_activity").navigation();
        } else if (view.getId() == R.id.iv_my_feedback || view.getId() == R.id.tv_my_feedback) {
            toActivity("/my_module/feedback_activity");
        } else if (view.getId() == R.id.iv_my_logo) {
            // The avatar also goes through toActivity, but when a guest logs in from here, no page
            // opens afterwards because the success callback skips this route.
            toActivity("/my_module/personal_data_activity");
        } else if (view.getId() == R.id.rl_privacy) {
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.PRIVACY)
                    .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_policy))
                    .navigation();
        } else if (view.getId() == R.id.rl_my_about) {
            ARouter.getInstance().build("/my_module/about").navigation();
        } else if (view.getId() == R.id.iv_my_wenzheng || view.getId() == R.id.tv_my_wenzheng) {
            String url = "https://www.portal.example/share/askPolitics/index.html#/askIndex";
            // '?uid=' is used here with no check, so the uid follows the '#/askIndex' part, for
            // example '#/askIndex?uid=42'.
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
                //后面拼接参数
                url += "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
            }
            //问政
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", url)
                    .withString("WEB_VIEW_TITLE", "问政")
                    .navigation();
        }
    }

    /**
     * 是否携带参数
     */
    public boolean hasQueryParameter(String url) {
        // Returns false for null. Otherwise it returns true when a '?' appears anywhere in the
        // string, including after a '#'.
        if (url == null) {
            return false;
        }
        return url.contains("?");
    }


    /**
     * 跳转
     *
     * @param routerPath 路由地址
     */
    private void toActivity(String routerPath) {
        // Native routes pass an empty H5 URL; jump reads it only for the H5 route.
        toActivity(routerPath, "");
    }

    /**
     * 跳转
     *
     * @param routerPath 路由地址
     */
    private void toActivity(String routerPath, String h5Url) {
        //登录跳转
        //是否需要登录
        if (!SelvezoUserInfo.isLogin()) {
            //一键登录
            //需要携带的数据
            final Map<String, Object> map = new HashMap<>();
            // The login flow receives the target route in this map. The H5 URL is added only for
            // the H5 route, and only when it is not empty.
            map.put("MAP_DATA_ROUTER_NAME", routerPath);
            if ("/web_module/h5".equals(routerPath) && !TextUtils.isEmpty(h5Url)) {
                map.put("MAP_DATA_H5_URL", h5Url);
            }
            // On success, the original route and H5 URL captured here are opened, except for the
            // personal data page. On failure nothing happens and the user stays on this tab.
            LoginLinkUtils.toOneLogin(getContext(), map, new OneKeyLoginListener() {
                @Override
                public void success() {
                    //个人信息页不再跳转
                    if (!"/my_module/personal_data_activity".equals(routerPath)) {
                        jump(routerPath, h5Url);
                    }
                }

                @Override
                public void failed() {
                    //登录失败
                }
            });
        } else {
            // A logged-in user goes straight to the route, with no login step.
            jump(routerPath, h5Url);
        }
    }

    /**
     * 路由跳转
     *
     * @param routerPath 路由地址
     */
    private void jump(String routerPath, String h5Url) {
        Postcard build = ARouter.getInstance().build(routerPath);
        // Only the H5 route gets the web URL extra; other routes are built with no extras.
        if ("/web_module/h5".equals(routerPath)) {
            build.withString("WEB_VIEW_URL", h5Url);
        }
        build.navigation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the tab returns to the foreground, so the header matches the current
        // login state.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, matching the check in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 微信登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {
        //刷新数据
        initData();
        SelvezoLogUtils.i("WeiXinLoginSuccessEvent");
    }
}
