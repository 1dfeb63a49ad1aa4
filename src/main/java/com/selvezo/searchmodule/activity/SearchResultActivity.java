/*
 * Shows search results for one keyword in a ViewPager of five fragment pages, each given that
 * keyword when it is built. The keyword comes in through the route extra, which ARouter injects
 * before any view uses it. A tab header in SearchResultView and the pager follow each other:
 * choosing a tab moves the pager, and paging restyles the tabs. A new search from the box saves
 * the text to history, replaces keyWord and rebuilds all five pages.
 */
package com.selvezo.searchmodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.c_utils.device.SelvezoSoftKeyBoardUtils;
import com.selvezo.searchmodule.SelvezoSearchConstants;
import com.selvezo.searchmodule.R;
import com.selvezo.searchmodule.adapter.SearchPageAdapter;
import com.selvezo.searchmodule.fragment.SearchResultFragment;
import com.selvezo.searchmodule.fragment.SearchShotVideoFragment;
import com.selvezo.searchmodule.fragment.SearchZhiBoFragment;
import com.selvezo.searchmodule.fragment.SearchZhuanTiFragment;
import com.selvezo.searchmodule.utils.SearchHistoryUtils;
import com.selvezo.searchmodule.view.SearchResultView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 　* 搜索结果
 */
@Route(path = "/search_module/search_result")
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchBtn;
    private ImageView clearInput;
    private TextView cancelTv;
    private SearchResultView topView;
    private ViewPager viewPager;
    private SearchPageAdapter searchPageAdapter;
    /**
     * Left package-visible so the injector in the same package can assign it directly.
     */
    @Autowired(name = SelvezoSearchConstants.SEARCH_KEYWORD)
    String keyWord;

    /**
     * Shared by initFragment, which rebuilds it, and onPageSelected, which uses its size as the
     * tab count.
     */
    ArrayList<Fragment> navEntities = new ArrayList<>();//viewpager数据源

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initFragment, because both read keyWord.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_search_result);
        setStatusBarLightMode(true);
        initView();
        initFragment();
        initListener();
    }

    private void initView() {
        searchEdit = findViewById(R.id.search_edit);
        // A null keyWord, when the extra was missing, leaves the box empty.
        searchEdit.setText(keyWord);
        searchBtn = findViewById(R.id.tv_search);
        clearInput = findViewById(R.id.clear_input);
        cancelTv = findViewById(R.id.tv_cancel);
        topView = findViewById(R.id.tab_view);
        viewPager = findViewById(R.id.viewpager);
        searchPageAdapter = new SearchPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(searchPageAdapter);
    }

    private void initFragment(){
        // Clearing first keeps repeated searches at five pages instead of adding more.
        navEntities.clear();//清空

        // Page order is fixed, and a tab index maps to the page at the same index.
        navEntities.add(SearchResultFragment.newInstance("zonghe", keyWord));
        navEntities.add(SearchResultFragment.newInstance("video", keyWord));
        navEntities.add(SearchZhuanTiFragment.newInstance("zhuanti", keyWord));
        navEntities.add(SearchShotVideoFragment.newInstance("shot_video", keyWord, SelvezoConstants.StationaryPageID.SHORT_VIDEO));
        navEntities.add(SearchZhiBoFragment.newInstance("zhiboo", keyWord, SelvezoConstants.StationaryPageID.ACTIVITY_LIVE));

        searchPageAdapter.setData(navEntities);
        // With a limit of 5, the pager keeps up to five pages on each side alive, so all pages
        // load at once and stay loaded while swiping.
        viewPager.setOffscreenPageLimit(navEntities.size());  //一次性加载全部的数量
    }

    private void initListener() {
        clearInput.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        //编辑框文字监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() == 0){
                    clearInput.setVisibility(View.GONE);
                }else{
                    clearInput.setVisibility(View.VISIBLE);
                }
            }
        });

        //搜索或检索事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    setSearchResultData();
                    return true;
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the chosen tab as selected and every other tab as unselected. Example:
                // position 2 selects tab 2 and unselects tabs 0, 1, 3 and 4.
                for (int i = 0; i < navEntities.size(); i++) {
                    if (i == position) {
                        topView.tabSelect(topView.getTablayout().getTabAt(position), true);
                    } else {
                        topView.tabSelect(topView.getTablayout().getTabAt(i), false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topView.setOnTabSelectCallback(new SearchResultView.OnTabSelectCallback() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected above when the page changes, which updates
                // the tab styling.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The trimmed text is saved and used as is. Unlike the entry screen, no hint fallback applies
     * here. All five pages are rebuilt with the new keyword.
     */
    public void setSearchResultData(){
        SelvezoSoftKeyBoardUtils.hideSoftInput(searchEdit);//隐藏软键盘
        String key = searchEdit.getText().toString().trim();
        SearchHistoryUtils.saveHistory(key); //添加历史记录
        keyWord = key;
        initFragment();//重新刷新各搜索列表
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clear_input){
            searchEdit.setText("");
        } else if(v.getId() == R.id.tv_cancel){//取消
            // Opens the main screen route before finishing, so cancelling lands there rather than
            // on whatever screen is below.
            ARouter.getInstance().build("/main_module/main_activity").navigation();
            finish();
        }else if(v.getId() == R.id.tv_search) {//搜索
            setSearchResultData();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same rule as the entry screen: a touch-down hides the keyboard while an EditText has
        // focus, and the event still goes on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() instanceof EditText) {
                SelvezoSoftKeyBoardUtils.hideSoftInput(searchEdit);//隐藏软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
