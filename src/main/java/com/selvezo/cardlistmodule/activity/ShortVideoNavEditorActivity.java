/*
 * Lets the user edit the short-video channel navigation in two four-column grids: the chosen
 * channels on top and the remaining subscribable channels below. onCreate injects the routed
 * NavigationEntity, takes both lists from its first NavData, and then fills the grids. setData
 * runs before setData2, and both merge in the list cached under "TOP_NAV_SAVE". The adapters
 * report moves through the OnNavUpdataListener callbacks, which append the item to the other
 * grid's list. The static isEdit flag drives a two-step button: the first press enters edit mode,
 * and the second posts the top list in a TopNavEvent and closes the page.
 */
package com.selvezo.cardlistmodule.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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

/**
 * @Description: 短视频导航编辑栏目页面
 */
public class ShortVideoNavEditorActivity extends BaseActivity implements OnNavUpdataListener, View.OnClickListener {

    /**
     * Filled by ARouter.inject in onCreate from the "navigationEntity" route extra. It stays null
     * when the extra is absent, and then both lists keep their empty defaults.
     */
    @Autowired(name = "navigationEntity")
    NavigationEntity navigationEntity;

    private RecyclerView mRecyclerView;//频道
    private RecyclerView mRecyclerView2;//常用频道
    private List<Subnav> mSubNavList = new ArrayList<>();
    private List<Subnav> SubscribeNavList = new ArrayList<>();
    /**
     * The subscribable channels shown in the lower grid: SubscribeNavList minus every channel
     * whose id is already cached as chosen.
     */
    private List<Subnav> SubscribeNavListNew = new ArrayList<>();
    private SelvezoHeadView mHeadView;
    private TopAdapter topAdapter;
    private TopAdapter2 topAdapter2;
    private SelvezoTextView editorBtn;
    /**
     * 1 means viewing and 2 means editing. It is static, so it outlives this instance, and
     * onDestroy sets it back to 1 so the next opening starts in viewing mode.
     */
    public static int isEdit = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_nav_editor);
        initView();
        if (navigationEntity != null) {
            // Only the first entry of getNav() is read and cast to NavData, so the entity must
            // carry at least one nav entry. The list is assigned as returned, not copied.
            mSubNavList = ((NavData) navigationEntity.getNav().get(0)).getSubnav();
            SubscribeNavList = ((NavData) navigationEntity.getNav().get(0)).getSubscribeNav();
        }
        setData();
        setData2();
        // 黑白哀悼全局模式
        ThemeUtils.setMournColorStyle(this,null);
    }

    private void initView() {
        mHeadView = findViewById(R.id.head_view);
        mHeadView.initBack();
        mHeadView.setTitle(SelvezoResUtils.getString(R.string.nav_editor));
        editorBtn = findViewById(R.id.editor_btn);
        editorBtn.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.card_recycler_view);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        GridLayoutManager manager1 = new GridLayoutManager(this, 4);
        mRecyclerView2.setLayoutManager(manager1);
    }


    /**
     * Builds the upper grid. Channels saved under "TOP_NAV_SAVE" are appended after the ones from
     * the entity. For example, entity channels [A] and cached [B, C] give [A, B, C].
     */
    private void setData() {
        String navListCache = (String) SelvezoSPUtils.get("TOP_NAV_SAVE", "");
        List<Subnav> navList = SelvezoJsonUtils.jsonToList(navListCache, Subnav.class);
        if (navList != null) {
            mSubNavList.addAll(navList);
        }
        topAdapter = new TopAdapter(this);
        topAdapter.setList(mSubNavList);
        topAdapter.setOnNavUpdataListener(this);
        mRecyclerView.setAdapter(topAdapter);
    }

    private void setData2() {
        // Starts from a full copy so that removing items does not disturb the outer loop over
        // SubscribeNavList.
        SubscribeNavListNew.addAll(SubscribeNavList);
        String navListCache = (String) SelvezoSPUtils.get("TOP_NAV_SAVE", "");
        List<Subnav> navList = SelvezoJsonUtils.jsonToList(navListCache, Subnav.class);
        if (navList != null) {
            for (int i = 0; i < SubscribeNavList.size(); i++) {
                for (int j = 0; j < navList.size(); j++) {
                    // Matches channels by id, not by object identity. remove(Object) then drops
                    // the first element equal to that subscribed entry. Example: subscribed A, B,
                    // C with B cached leaves A, C.
                    if (SubscribeNavList.get(i).getId().equals(navList.get(j).getId())) {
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
    public void setUpNavDataAdd(Subnav subNavData) {
        if (mSubNavList != null){
            mSubNavList.add(subNavData);
        }
        if (topAdapter != null) {
            topAdapter.setList(mSubNavList);
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUpNavDataDel(Subnav subNavData) {
        if (SubscribeNavListNew != null){
            SubscribeNavListNew.add(subNavData);
        }
        if (topAdapter2 != null) {
            topAdapter2.setList(SubscribeNavListNew);
            topAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editor_btn) {
            // The first press only switches to edit mode by changing the button's text, colour and
            // background. The next press saves and leaves.
            if (isEdit == 1) {
                editorBtn.setText(R.string.editor_title_btn);
                editorBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_FFFFFF));
                editorBtn.setBackground(SelvezoResUtils.getDrawable(R.drawable.editor_btn_bg));
                isEdit = 2;
            }else{
                sendNavList();
                finish();
            }
            // Both grids are redrawn so their items pick up the new isEdit state.
            topAdapter.notifyDataSetChanged();
            topAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * DES:发送频道列表
     */
    private void sendNavList(){
        // Posts the upper grid's current list, including any adds made in this session, to
        // EventBus subscribers.
        TopNavEvent event = new TopNavEvent();
        event.setList(topAdapter.getList());
        EventBus.getDefault().post(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEdit = 1;
    }

}
