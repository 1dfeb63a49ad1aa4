/*
 * Editor for two grids of navigation entries, four columns each. The top grid starts from the
 * first nav's subnav list plus entries saved as JSON under "TOP_NAV_SAVE". The lower grid holds
 * the subscribable entries whose id is not already among the saved ones. Adapter callbacks through
 * OnNavUpdataListener move items in by appending to a list and refreshing its grid. The editor
 * button first switches the static mode flag into edit mode, then posts the top list on EventBus
 * and closes.
 */
package com.selvezo.cardlistmodule.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.TopAdapter;
import com.selvezo.cardlistmodule.adapter.TopAdapter2;
import com.selvezo.cardlistmodule.entity.TopNavEvent;
import com.selvezo.cardlistmodule.listener.OnNavUpdataListener;
import com.selvezo.entity_module.cms.nav.NavData;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavEditorActivity extends BaseActivity implements OnNavUpdataListener, View.OnClickListener {
    /**
     * Backs the top grid. It is replaced by the entity's subnav list when the entity is present,
     * and setData then appends the saved entries to it.
     */
    private List<Subnav> mSubNavList = new ArrayList<>();
    private List<Subnav> SubscribeNavList = new ArrayList<>();
    /**
     * Working copy behind the lower grid: SubscribeNavList minus any entry whose id matches a
     * saved top entry.
     */
    private List<Subnav> SubscribeNavListNew = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private SelvezoHeadView mHeadView;
    private TopAdapter topAdapter;
    private TopAdapter2 topAdapter2;
    private SelvezoTextView editorBtn;
    /**
     * Mode flag shared through a static field: 1 means not yet editing, 2 means editing. It lives
     * beyond one activity instance, so onDestroy sets it back to 1.
     */
    public static int isEdit = 1;
    NavigationEntity navigationEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_nav_editor);
        initView();
        // Without an entity both lists stay empty ArrayLists. With one, nav must hold at least one
        // element, because index 0 is read.
        if (navigationEntity != null) {
            mSubNavList = ((NavData) navigationEntity.getNav().get(0)).getSubnav();
            SubscribeNavList = ((NavData) navigationEntity.getNav().get(0)).getSubscribeNav();
        }
        // Both grids are filled only after the lists have been taken from the entity.
        setData();
        setData2();
        ThemeUtils.setMournColorStyle(this, null);
    }

    private void initView() {

        mHeadView = findViewById(R.id.head_view);
        mHeadView.initBack();
        mHeadView.setTitle(SelvezoResUtils.getString(R.string.nav_editor));

        editorBtn = findViewById(R.id.editor_btn);
        editorBtn.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.card_recycler_view);
        mRecyclerView2 = findViewById(R.id.recycler_view2);

        GridLayoutManager layoutManager = new GridLayoutManager(NavEditorActivity.this, 4);
        mRecyclerView.setLayoutManager(layoutManager);

        GridLayoutManager layoutManager2 = new GridLayoutManager(NavEditorActivity.this, 4);
        mRecyclerView2.setLayoutManager(layoutManager2);
    }

    private void setData() {

        // Reads the saved JSON string, with an empty string as the default. The result is cast to
        // String, so the stored value must be a string.
        Object objAll = SelvezoSPUtils.get("TOP_NAV_SAVE", "");
        List<Subnav> TopSubnav = SelvezoJsonUtils.jsonToList((String) objAll, Subnav.class);
        // When the saved data yields no list, the top grid shows only the entity's entries.
        // Otherwise the saved entries follow them.
        if (TopSubnav != null) {
            mSubNavList.addAll(TopSubnav);
        }

        topAdapter = new TopAdapter(this);
        topAdapter.setList(mSubNavList);
        topAdapter.setOnNavUpdataListener(this);
        mRecyclerView.setAdapter(topAdapter);
    }

    private void setData2() {
        // Start from a full copy of the subscribable entries, then remove the ones already saved
        // to the top.
        SubscribeNavListNew.addAll(SubscribeNavList);
        Object objAll = SelvezoSPUtils.get("TOP_NAV_SAVE", "");
        List<Subnav> TopSubnav = SelvezoJsonUtils.jsonToList((String) objAll, Subnav.class);
        if (TopSubnav != null) {
            for (int i = 0; i < SubscribeNavList.size(); i++) {
                for (int j = 0; j < TopSubnav.size(); j++) {
                    // Matching is done by id. For example, subscribe ids A, B, C against saved ids
                    // B and D leave A and C in the lower grid. Each subscribe entry needs a
                    // non-null id.
                    if (SubscribeNavList.get(i).getId().equals(TopSubnav.get(j).getId())) {
                        SubscribeNavListNew.remove(SubscribeNavList.get(i));
                    }
                }
            }
        }
        topAdapter2 = new TopAdapter2(this);
        topAdapter2.setList(SubscribeNavListNew);
        topAdapter2.setOnNavUpdataListener(this);
        mRecyclerView2.setAdapter(topAdapter2);
    }


    @Override
    public void setUpNavDataDel(Subnav sn) {

        // The received item is appended to the lower grid's list and the grid is redrawn in full.
        // Nothing here removes it from the top list.
        if (SubscribeNavListNew != null) {
            SubscribeNavListNew.add(sn);
        }

        if (topAdapter2 != null) {
            topAdapter2.setList(SubscribeNavListNew);
            topAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void setUpNavDataAdd(Subnav sn) {

        // The received item is appended to the top grid's list and the grid is redrawn in full.
        // Nothing here removes it from the lower list.
        if (mSubNavList != null) {
            mSubNavList.add(sn);
        }

        if (topAdapter != null) {
            topAdapter.setList(mSubNavList);
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        int mId = view.getId();
        if (mId == R.id.editor_btn) {
            // The first click restyles the button and enters edit mode. Any later click, with
            // isEdit at 2, posts the top list and closes the screen.
            if (isEdit == 1) {
                editorBtn.setText(R.string.editor_title_btn);
                editorBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_FFFFFF));
                editorBtn.setBackground(SelvezoResUtils.getDrawable(R.drawable.editor_btn_bg));
                isEdit = 2;
            } else {
                sendNavList();
                finish();
            }
            // Both grids are refreshed after every click, so they redraw once the mode has
            // changed.
            topAdapter.notifyDataSetChanged();
            topAdapter2.notifyDataSetChanged();
        }
    }

    private void sendNavList() {
        TopNavEvent navEvent = new TopNavEvent();
        // The event carries whatever list the top adapter holds at this moment, after all the
        // appends made during editing.
        navEvent.setList(topAdapter.getList());
        EventBus.getDefault().post(navEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so the next editor opens in mode 1.
        isEdit = 1;
    }
}
