/*
 * Lists the navigation entries chosen for the top bar in the nav editor and lets non-hot entries
 * be deleted. NavEditorActivity.isEdit is static state shared with the editor: a value of 1 hides
 * the delete controls, and a value of 2 disables picking an entry. Tapping a title posts a
 * TopChangeEvent with that position over EventBus and finishes the hosting activity. Deleting
 * removes entries with the same id from the JSON list saved under "TOP_NAV_SAVE" in
 * SelvezoSPUtils, tells the OnNavUpdataListener, then removes the entry from the in-memory list
 * and rebinds everything.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.activity.NavEditorActivity;
import com.selvezo.cardlistmodule.entity.TopChangeEvent;
import com.selvezo.cardlistmodule.listener.OnNavUpdataListener;
import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Has no default value. getItemCount and onBindViewHolder dereference it, so setList must be
     * called before the adapter is attached.
     */
    private List<Subnav> list;
    private OnNavUpdataListener onNavUpdataListener;

    public TopAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference only and does not notify. The delete handler later removes items from
     * this same list.
     */
    public void setList(List<Subnav> list) {
        this.list = list;
    }

    public List<Subnav> getList() {
        return list;
    }

    public void setOnNavUpdataListener(OnNavUpdataListener onNavUpdataListener) {
        this.onNavUpdataListener = onNavUpdataListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_editor_top, parent, false);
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
        // Hot entries (ifhot equal to 1) can never be deleted, whatever the edit mode.
        if (1 == data.getIfhot()) {
            // 不可编辑
            titleHolder.mDelImg.setVisibility(View.GONE);
            titleHolder.item_click.setVisibility(View.GONE);
        } else {
            if (NavEditorActivity.isEdit == 1) {
                // 不可编辑
                titleHolder.mDelImg.setVisibility(View.GONE);
                titleHolder.item_click.setVisibility(View.GONE);
            } else {
                // 可编辑
                titleHolder.mDelImg.setVisibility(View.VISIBLE);
                titleHolder.item_click.setVisibility(View.VISIBLE);
            }
        }

        // 点击
        titleHolder.mTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isEdit is 2, tapping a title does nothing.
                if (NavEditorActivity.isEdit == 2) {
                    return;
                }
                TopChangeEvent changeEvent = new TopChangeEvent();
                changeEvent.setPosition(position);
                EventBus.getDefault().post(changeEvent);
                // The activity is finished only when the context is a BaseActivity. In any other
                // context the event is still posted.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).finish();
                }
            }
        });

        titleHolder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved top-nav list is read back as JSON, defaulting to an empty string when
                // nothing is stored.
                String jsonTop = (String) SelvezoSPUtils.get("TOP_NAV_SAVE", "");
                List<Subnav> dbNavs = SelvezoJsonUtils.jsonToList(jsonTop, Subnav.class);
                if (dbNavs != null) {
                    for (int i = 0; i < dbNavs.size(); i++) {
                        // Matches by id rather than by object, because the stored list is a
                        // freshly parsed copy.
                        if (data.getId().equals(dbNavs.get(i).getId())) {
                            dbNavs.remove(i);
                        }
                    }
                }
                SelvezoSPUtils.put("TOP_NAV_SAVE", SelvezoJsonUtils.beanToJson(dbNavs));
                // The listener receives the removed entry before it leaves the list, so the
                // receiver can move it elsewhere.
                if (onNavUpdataListener != null) {
                    onNavUpdataListener.setUpNavDataDel(list.get(position));
                }
                // Removes by the position captured at bind time, and then a full
                // notifyDataSetChanged rebinds every holder with fresh positions.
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
        private SelvezoImageView mDelImg;
        private View item_click;

        public TitleHolder(View itemView) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.item_editor_view);
            mDelImg = itemView.findViewById(R.id.item_editor_del);
            item_click = itemView.findViewById(R.id.item_click);
        }
    }
}
