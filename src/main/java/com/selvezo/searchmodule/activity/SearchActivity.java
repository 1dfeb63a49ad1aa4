/*
 * Runs the search entry screen: a vertical hot-word list loaded from the network and a wrapping
 * grid of saved history keywords. A search can start from a hot word, a history item, the keyboard
 * search action or the search button. Every path navigates to the "/search_module/search_result"
 * route, which SearchResultActivity declares, and passes the keyword under
 * SelvezoSearchConstants.SEARCH_KEYWORD. Tapping a hot word or a history item saves its keyword to
 * history before navigating, and a typed search does the same when it has a keyword. onResume
 * reloads the history list so entries added on the result screen show up on return.
 */
package com.selvezo.searchmodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.c_utils.device.SelvezoSoftKeyBoardUtils;
import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.entity_module.cms.search.params.HotWordParams;
import com.selvezo.searchmodule.SelvezoSearchConstants;
import com.selvezo.searchmodule.R;
import com.selvezo.searchmodule.adapter.SearchHistoryAdapter;
import com.selvezo.searchmodule.adapter.SearchHotAdapter;
import com.selvezo.searchmodule.utils.SearchHistoryUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.search.service.SelvezoHotWordService;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

/**
 * 1、热搜词
 * 2、历史搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchBtn;
    private ImageView clearInput;
    private TextView tvCancel;
    private ImageView clearImg;
    private TextView clearTv;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchHotAdapter searchHotAdapter;
    private RecyclerView historyRecycler;
    private LinearLayout linHistory;

    /**
     * Order matters here: initView must create the views and both adapters before initListener
     * attaches to them. The hot-word request goes out last, so its callback finds the adapter and
     * the edit box ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_search);
        setStatusBarLightMode(true);
        initView();
        initListener();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History may have changed while another screen was on top, so the adapter gets a freshly
        // read list and the section visibility is rechecked.
        if(searchHistoryAdapter != null) {
            searchHistoryAdapter.setData(SearchHistoryUtils.getHistoryList());
        }
        setHistoryView();
    }

    private void initView() {
        searchEdit = findViewById(R.id.search_edit);
        searchBtn = findViewById(R.id.tv_search);
        clearInput = findViewById(R.id.clear_input);
        tvCancel = findViewById(R.id.tv_cancel);
        clearImg = findViewById(R.id.clear_img);
        clearTv = findViewById(R.id.clear_tv);
        linHistory = findViewById(R.id.search_history_lin);

        //热搜词
        RecyclerView hotRecycler = findViewById(R.id.recycler_hot);
        // Hot words are stacked one per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        hotRecycler.setLayoutManager(linearLayoutManager);
        searchHotAdapter = new SearchHotAdapter(this);
        hotRecycler.setAdapter(searchHotAdapter);

        //历史搜索
        historyRecycler = findViewById(R.id.recycler_history);
        // History keywords flow left to right as chips and wrap onto new lines when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//主轴为水平方向，起点在左端
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//按正常方向换行
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);//侧轴居中对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//主轴顶端对齐
        historyRecycler.setLayoutManager(flexboxLayoutManager);
        searchHistoryAdapter = new SearchHistoryAdapter(this, SearchHistoryUtils.getHistoryList());
        historyRecycler.setAdapter(searchHistoryAdapter);
        // Hides the history header and list at startup when no history is stored.
        setHistoryView();

    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        clearInput.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        //热搜词跳转
        searchHotAdapter.setOnClickHotItemListener(new SearchHotAdapter.OnClickHotItemListener() {
            @Override
            public void clickHotItem(int position) {
                // The position indexes the list last given to the hot adapter in onSuccess.
                String keyWord = searchHotAdapter.getSearchHotList().get(position).getHotword();
                SearchHistoryUtils.saveHistory(keyWord); //添加历史记录
                ARouter.getInstance().build("/search_module/search_result")
                        .withString(SelvezoSearchConstants.SEARCH_KEYWORD, keyWord)
                        .navigation();
            }
        });

        //历史搜索记录跳转
        searchHistoryAdapter.setOnClickHistoryItemListener(new SearchHistoryAdapter.OnClickHistoryItemListener() {
            @Override
            public void clickHistoryItem(int position) {
                // The position indexes the adapter's current history data, which onResume keeps in
                // step with storage.
                String keyWord = searchHistoryAdapter.getData().get(position);
                SearchHistoryUtils.saveHistory(keyWord); //添加历史记录
                ARouter.getInstance().build("/search_module/search_result")

                        .withString(SelvezoSearchConstants.SEARCH_KEYWORD, keyWord)
                        .navigation();
            }
        });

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
                // The clear-input icon shows only while the box holds text.
                if(s.length() == 0){
                    clearInput.setVisibility(View.GONE);
                }else{
                    clearInput.setVisibility(View.VISIBLE);
                }
            }
        });

        //搜索事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    toSearchResult();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Resolves the keyword, records it and opens the result screen. Example: typed text "  " trims
     * to "", so the hint (set in onSuccess from a hot word) is used instead. If both are empty,
     * navigation still happens with an empty keyword, but nothing is saved to history.
     */
    public void toSearchResult(){
        SelvezoSoftKeyBoardUtils.hideSoftInput(searchEdit);//隐藏软键盘
        String keyWord = searchEdit.getText().toString().trim();
        //如果搜索框没有内容，则取预设的提示文字
        if(TextUtils.isEmpty(keyWord)){
            keyWord = searchEdit.getHint().toString().trim();
        }
        //如果搜索框有内容， 保存或更新搜索关键词
        if(!TextUtils.isEmpty(keyWord)) {
            SearchHistoryUtils.saveHistory(keyWord);
        }
        ARouter.getInstance().build("/search_module/search_result")
                .withString(SelvezoSearchConstants.SEARCH_KEYWORD, keyWord)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_cancel){//取消
            finish();
        }else if(v.getId() == R.id.clear_img || v.getId() == R.id.clear_tv){//清除搜索历史
            // Only the stored history is cleared; setHistoryView then finds it empty and hides the
            // whole history section.
            SearchHistoryUtils.clearAllHistory();
            setHistoryView();
        }else if(v.getId() == R.id.clear_input){//清除输入框
            searchEdit.setText("");
            SelvezoSoftKeyBoardUtils.hideSoftInput(searchEdit);//隐藏软键盘
        }else if(v.getId() == R.id.tv_search){//搜索
            toSearchResult();
        }
    }

    /**
     * Sends a hot-word request with default parameters. The result arrives asynchronously in
     * hotWordSimpleCallback.
     */
    private void initDate() {
        HotWordParams params = new HotWordParams();
        SelvezoHotWordService service = new SelvezoHotWordService();
        service.execute(params, hotWordSimpleCallback);
    }

    /**
     * Initialised with the field declarations, so it already exists when onCreate calls initDate.
     */
    private SelvezoSimpleCallback<HotWordEntity> hotWordSimpleCallback = new SelvezoSimpleCallback<HotWordEntity>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(HotWordEntity t) {
            super.onSuccess(t);
            // A null or empty list leaves the hot list empty and the edit box hint unchanged.
            if (t.getHotword() == null || t.getHotword().isEmpty()) {
                return;
            }
            List<HotWordEntity.Hotword> data = t.getHotword();
            searchHotAdapter.setSearchHotList(data);
            //需要给搜索框设置默认搜索值
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getStatus().equals("1")){
                    searchEdit.setHint(data.get(i).getHotword());
                    return;
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMag) {
            super.onError(errorCode, errorMag);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down while an EditText has focus hides the keyboard. The event is still passed
        // to super, so the touched view reacts as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() instanceof EditText) {
                SelvezoSoftKeyBoardUtils.hideSoftInput(searchEdit);//隐藏软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from initView and from onResume. The null checks guard against calls made before
     * initView has found the views. The header row and the list are shown or hidden together.
     */
    private void setHistoryView(){
        if(linHistory == null){
            return;
        }
        if(historyRecycler == null){
            return;
        }
        if (SearchHistoryUtils.getHistoryList().size() == 0) {
            linHistory.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
        } else {
            linHistory.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
        }
    }

}
