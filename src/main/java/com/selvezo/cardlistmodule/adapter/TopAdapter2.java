/*
 * Lists the navigation entries not yet on the top bar in the nav editor and lets non-hot entries
 * be added to it. NavEditorActivity.isEdit, static state shared with the editor, hides the add
 * controls when it equals 1. Tapping add appends the entry to the JSON list saved under
 * "TOP_NAV_SAVE" in SelvezoSPUtils, tells the OnNavUpdataListener, removes the entry from this
 * adapter's list and rebinds everything. It mirrors TopAdapter, which deletes from the same stored
 * list.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.activity.NavEditorActivity;
import com.selvezo.cardlistmodule.listener.OnNavUpdataListener;
import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.ArrayList;
import java.util.List;

public class TopAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Must be set through setList before the adapter is attached, because getItemCount reads its
     * size directly.
     */
    private List<Subnav> list;
    private OnNavUpdataListener onNavUpdataListener;

    public TopAdapter2(Context context) {
        mContext = context;
    }

    public void setList(List<Subnav> list) {
        this.list = list;
    }

    public void setOnNavUpdataListener(OnNavUpdataListener onNavUpdataListener) {
        this.onNavUpdataListener = onNavUpdataListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_editor_top2, parent, false);
        TitleHolder holder = new TitleHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleHolder titleHolder = (TitleHolder) holder;
        //获取每一个条目普通数据
        Subnav data = list.get(position);
        //设置普通条目文本内容
        titleHolder.mTitleText.setText(data.getTitle());
        // Hot entries (ifhot equal to 1) never show the add control, whatever the edit mode.
        if (1 == data.getIfhot()) {
            // 不可编辑
            titleHolder.mAddImg.setVisibility(View.GONE);
            titleHolder.item_click2.setVisibility(View.GONE);
        } else {
            // Edit mode 1 hides the add control for the other entries as well.
            if (NavEditorActivity.isEdit == 1) {
                // 不可编辑
                titleHolder.mAddImg.setVisibility(View.GONE);
                titleHolder.item_click2.setVisibility(View.GONE);
            } else {
                // 可编辑
                titleHolder.mAddImg.setVisibility(View.VISIBLE);
                titleHolder.item_click2.setVisibility(View.VISIBLE);
            }
        }

        titleHolder.item_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is saved yet, the empty default skips parsing and a new empty list
                // is used, so the first added entry becomes the whole list.
                String jsonTop = (String) SelvezoSPUtils.get("TOP_NAV_SAVE", "");
                List<Subnav> dbNavs = new ArrayList<>();
                if (!TextUtils.isEmpty(jsonTop)) {
                    dbNavs = SelvezoJsonUtils.jsonToList(jsonTop, Subnav.class);
                }
                Subnav goToData = list.get(position);
                // The entry is appended at the end of the stored list, and no id check is made
                // here.
                dbNavs.add(goToData);
                SelvezoSPUtils.put("TOP_NAV_SAVE", SelvezoJsonUtils.beanToJson(dbNavs));
                if (onNavUpdataListener != null) {
                    // The listener gets the added entry before it is removed from this list.
                    onNavUpdataListener.setUpNavDataAdd(list.get(position));
                }
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every holder, so the remaining rows get current positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    //根据普通数据集合长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private SelvezoTextView mTitleText;
        private SelvezoImageView mAddImg;
        private View item_click2;

        public TitleHolder(View itemView) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.item_editor_view);
            mAddImg = itemView.findViewById(R.id.item_editor_add);
            item_click2 = itemView.findViewById(R.id.item_click2);
        }
    }
}
