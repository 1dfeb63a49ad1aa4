/*
 * A header bar sized to sit below the status bar. It shows a hot search word as a hint, and a tap
 * on the search area opens the search route. Either read icon opens an H5 page titled 农家书屋 through
 * toShuWu, which first adds a bonus for a logged-in user. Every constructor runs init, which
 * inflates the layout and binds the views, so the public setters only work once construction has
 * finished.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.hd.HDConstants;

public class TopSearchView extends RelativeLayout {

    private TextView searchTips;
    private RelativeLayout searchLayout;
    private ImageView search_read;
    private ImageView search_logo;
    private ImageView search_logo_fangdajing;
    private ImageView search_logo_fangdajing2;
    private ImageView search_read_red;
    private ImageView search_logo_red;
    private String hotWord;
    private ImageView bg;

    public TopSearchView(Context context) {
        super(context);
        init();
    }

    /**
     * Paints the bg image view with color1 and the hint text with color3; it relies on findViews
     * having already bound both views.
     */
    public void setNoBackground(int color1, int color2, int color3) {
        bg.setBackgroundColor(color1);
        searchTips.setTextColor(color3);
    }

    /**
     * The input is capped at 1 and then inverted, so the three icons fade out as alpha rises. For
     * example, 0.3 gives opacity 0.7, and any value of 1 or more hides them completely.
     */
    public void setViewAlpha(float alpha) {
        search_logo_fangdajing.setAlpha(1 - Math.min(alpha, 1));
        search_logo.setAlpha(1 - Math.min(alpha, 1));
        search_read.setAlpha(1 - Math.min(alpha, 1));
    }


    public TopSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Injection runs before findViews, and each of the three constructors calls this, so all bound
     * fields are set once any constructor returns.
     */
    private void init() {
        ARouter.getInstance().inject(this);
        findViews();
    }

    private void findViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.top_search_view, this);
        RelativeLayout root = findViewById(R.id.root);
        RelativeLayout parent = findViewById(R.id.parent);
        bg = findViewById(R.id.bg);
        View top_view = findViewById(R.id.top_view);

        // The top_view spacer takes exactly the status bar height, so the bar content starts below
        // it. parent is given the bar height plus the status bar height. For example, a 24 px
        // status bar with a scaled bar height of 132 px gives parent a height of 156 px.
        top_view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        // The bar height is 44 scaled by countScale against a 375 base, so it follows the screen
        // size rather than being fixed in pixels.
        int height = SelvezoScaleUtils.countScale(375, 44);
        root.getLayoutParams().height = height;
        parent.getLayoutParams().height = height + ScreenUtils.getStatusBarHeight(getContext());

        SelvezoLogUtils.i("DBG1的高度为1： " + top_view.getLayoutParams().height);
        SelvezoLogUtils.i("DBG1的高度为2： " + parent.getLayoutParams().height);
        SelvezoLogUtils.i("DBG1的高度为： " + root.getLayoutParams().height);

        search_logo = findViewById(R.id.search_logo);
        search_logo_red = findViewById(R.id.search_logo_red);
        search_logo_fangdajing = findViewById(R.id.search_logo_fangdajing);
        search_logo_fangdajing2 = findViewById(R.id.search_logo_fangdajing2);
        searchTips = findViewById(R.id.search_input_tips);
        searchLayout = findViewById(R.id.search_layout);
        search_read = findViewById(R.id.search_read);
        search_read_red = findViewById(R.id.search_read_red);
        searchLayout.setOnClickListener(v -> ARouter.getInstance().build("/search_module/search").navigation());
        search_read.setOnClickListener(v -> toShuWu());
        search_read_red.setOnClickListener(v -> toShuWu());
        search_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    /**
     * The bonus is added only for a logged-in user, but the navigation below always happens, so a
     * guest still reaches the page without a bonus.
     */
    private void toShuWu() {
        SelvezoLogUtils.e("跳转农家书屋--> ");
        if (SelvezoUserInfo.isLogin()) {
            AddBonusService addBonusService = new AddBonusService();
            addBonusService.addBonus(HDConstants.BonusParamsType.READ_SHUWU);
        }
        ARouter.getInstance().build("/web_module/h5").withString("WEB_VIEW_URL", "https://www.readinghall.example/share/tvCompetitionbookhome/index.html?#/?showTop=0")
                .withString("WEB_VIEW_TITLE", "农家书屋").navigation();
    }

    /**
     * A null or empty word is ignored, so the hint and the stored hotWord keep their previous
     * values instead of being cleared.
     */
    public void setData(String hotWord) {
        if (!TextUtils.isEmpty(hotWord)) {
            this.hotWord = hotWord;
            searchTips.setText(hotWord);
        }


    }
}
