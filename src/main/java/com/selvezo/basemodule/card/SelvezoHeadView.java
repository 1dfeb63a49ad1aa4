/*
 * Builds a reusable title bar by inflating a header layout into this relative layout and then
 * letting callers switch on its parts: a plain or scrolling title, back and close buttons,
 * right-hand text or image, a divider line and background colors. Child views are looked up from
 * the inflated header when each setter runs, so some setters rely on an earlier call.
 * setRightTextSize needs setRightText first, and the black theme and setBlackImage only change the
 * back icon after initBack. Whichever of setTitle or setMarqueeTitle runs first decides which
 * title view is visible. A later call to the other one only changes text.
 */
package com.selvezo.basemodule.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;

/**
 * 类介绍:公共标题组件
 * use:
 * <com.selvezo.basemodule.card.SelvezoHeadView
 * android:id="@+id/head"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content" />
 */

public class SelvezoHeadView extends SelvezoRelativeLayout {

    /**
     * Used to inflate the header and, in the back and close handlers, cast to Activity.
     */
    private Context context;
    /**
     * Inflated header layout; every child lookup in this class goes through it.
     */
    private View view;
    /**
     * Null until initBack runs; setBlackThemeColor and setBlackImage skip the back icon while it
     * is null.
     */
    private ImageView back;
    private SelvezoImageView close;
    private View mTopView;
    /**
     * Assigned together with marqueeTitle by initTitle, so after the first title call both are
     * non-null and initTitle is not run again by either setter.
     */
    private TextView title;
    private TextView marqueeTitle;
    /**
     * Null until setRightText runs; setRightTextSize reads it without a check.
     */
    private TextView rightText;
    private ImageView rightImage;
    /**
     * Found once in initView and used for background colors.
     */
    private View rootView;
    private View Line;

    /**
     * Chains to the three-argument constructor, which builds the header.
     */
    public SelvezoHeadView(Context context) {
        this(context, null);
    }

    public SelvezoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initView runs after super so the header exists as soon as
     * the view is created.
     */
    public SelvezoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflated without a parent and attached by addView below.
        view = View.inflate(context, R.layout.us_basemodule_head_view, null);
        rootView = view.findViewById(R.id.rootView);
        mTopView = view.findViewById(R.id.top_view);
        // The spacer at the top takes the height ScreenUtils.getStatusBarHeight returns, so the
        // title row sits below that band.
        mTopView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        addView(view);
    }

    /**
     * 初始化标题
     * @param showMarquee 是否跑马灯
     */
    private void initTitle(boolean showMarquee) {
        // Both title views are looked up on the first call, whichever mode is asked for.
        title = view.findViewById(R.id.title);
        marqueeTitle = view.findViewById(R.id.title_marquee);
        if (showMarquee) {
            title.setVisibility(GONE);
            marqueeTitle.setVisibility(VISIBLE);
            // One params object is built now but filled only after layout.
            RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Posted so it runs after layout; before layout getLeft would still be 0.
            marqueeTitle.post(new Runnable() {
                @Override
                public void run() {
                    // Both side margins use the left offset, so the scrolling title keeps equal
                    // space on each side; for example a left of 48 px gives 48 px margins left and
                    // right.
                    params.leftMargin = marqueeTitle.getLeft();
                    params.rightMargin = marqueeTitle.getLeft();
                    params.topMargin = SelvezoDensityUtils.dpToPx(15.5f);
                    params.bottomMargin =  SelvezoDensityUtils.dpToPx(15.5f);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    marqueeTitle.setLayoutParams(params);
                }
            });
        } else {
            title.setVisibility(VISIBLE);
            marqueeTitle.setVisibility(GONE);
        }
    }

    /**
     * 设置中间标题
     * @param text 标题文字
     * @return TextView
     */
    public TextView setTitle(String text) {
        // Null or empty text changes nothing and returns null.
        if (!TextUtils.isEmpty(text)) {
            // Only the first title call sets the mode; here it shows the plain title and hides the
            // scrolling one.
            if (title == null) {
                initTitle(false);
            }
            title.setText(text);
            return title;
        }
        return null;
    }
    /**
     * 设置中间标题，文字跑马灯滚动
     * @param marqueeText 标题文字
     * @return TextView
     */
    public TextView setMarqueeTitle(String marqueeText) {
        if (!TextUtils.isEmpty(marqueeText)) {
            // If setTitle ran first, marqueeTitle is already set and stays hidden, so only its
            // text changes.
            if (marqueeTitle == null) {
                initTitle(true);
            }
            marqueeTitle.setText(marqueeText);
            return marqueeTitle;
        }
        return null;
    }

    /**
     * 设置返回按钮和监听
     * @return ImageView
     */
    public ImageView initBack() {
        // Each call looks the button up again and replaces its listener.
        back = view.findViewById(R.id.back);
        back.setVisibility(VISIBLE);
        // The default action casts context to Activity, so the view must be created with an
        // Activity context or a click throws ClassCastException.
        back.setOnClickListener(view -> ((Activity) context).finish());
        return back;
    }
    /**
     * 设置返回按钮和监听
     * @param listener 监听
     * @return ImageView
     */
    public ImageView initBack(OnClickListener listener) {
        back = view.findViewById(R.id.back);
        back.setVisibility(VISIBLE);
        back.setOnClickListener(listener);
        return back;
    }

    /**
     * 设置关闭按钮和监听
     * @return ImageView
     */
    public ImageView initClose() {
        close = view.findViewById(R.id.close);
        close.setVisibility(VISIBLE);
        // Same default as initBack: finishing the host Activity, which needs an Activity context.
        close.setOnClickListener(view -> ((Activity) context).finish());
        return close;
    }

    /**
     * 设置右侧文字和监听
     * @param rightString 文字
     * @param listener 监听
     * @return TextView
     */
    public TextView setRightText(String rightString, OnClickListener listener) {
        // Shows the right-hand text and returns it so callers can style it further.
        rightText = view.findViewById(R.id.right_text);
        rightText.setVisibility(VISIBLE);
        rightText.setText(rightString);
        rightText.setOnClickListener(listener);
        return rightText;
    }

    /**
     * 设置右侧文字大小
     * @param right_text_size textsize
     * @return TextView
     */
    public TextView setRightTextSize(int right_text_size) {
        // The argument is converted with pxToDp and passed to setTextSize, which reads a bare
        // number as sp, so callers pass a pixel size; setRightText must already have run.
        rightText.setTextSize(SelvezoDensityUtils.pxToDp(right_text_size));
        return rightText;
    }

    /**
     * 设置右侧图片和监听
     * @param res 图片ResId
     * @param listener 监听
     * @return ImageView
     */
    public ImageView setRightImage(int res, OnClickListener listener) {
        rightImage = view.findViewById(R.id.right_image);
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(res);
        rightImage.setOnClickListener(listener);
        return rightImage;
    }

    /**
     * 设置分割线显示的形式
     * @param visibility view.GONE/VISIBLE
     */
    public void setLine(int visibility) {
        // Color 0 tells the two-argument version to keep the line's current color.
        setLine(visibility,0);
    }

    /**
     * 设置分割线显示的形式
     * @param visibility view.GONE/VISIBLE
     * @param color 颜色
     */
    public View setLine(int visibility,int color) {
        Line=view.findViewById(R.id.Line);
        Line.setVisibility(visibility);
        // Because 0 means keep, a color value of 0 cannot be set through this method.
        if(color!=0){
            Line.setBackgroundColor(color);
        }
        return Line;
    }
    /**
     * 显示黑色主题
     */
    public void setBlackThemeColor() {
        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(R.color.color_000000));
        }
        if (back != null) {
            // The back icon changes only if initBack ran before this call.
            back.setImageResource(R.drawable.icon_back);
        }
        // Sets up the title view if needed and changes only its color, keeping any title text
        // already shown.
        if (title == null) {
            initTitle(false);
        }
        title.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        // The divider is looked up directly, so it is recolored even if setLine was never called.
        view.findViewById(R.id.Line).setBackgroundColor(getResources().getColor(R.color.color_000000));

    }

    /**
     * 设置背景颜色
     */
    public void setBackGround(int color){
        if (rootView != null) {
            // The argument goes through SelvezoResUtils.getColor, unlike setLine, which applies
            // its color value directly.
            rootView.setBackgroundColor(SelvezoResUtils.getColor(color));
        }

    }

    /**
     * 黑色返回按钮
     * @param resId 返回按钮的资源图片
     */
    public void setBlackImage(int resId){
        // Does nothing unless initBack ran first.
        if (back != null) {
            back.setImageResource(resId);
        }
    }
}
