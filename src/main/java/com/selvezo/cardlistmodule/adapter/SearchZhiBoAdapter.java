/*
 * Shows search results as rows with a 16:9 thumbnail, a title with the search keyword in red, and
 * a play icon on video links. addData and clean change the list passed to the constructor in place
 * and send no notify call, so the rows change only after the caller notifies the adapter. A tap on
 * a row goes to SelvezoCardGroups.navigation with the entity's link and title.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.search.SearchRowEntity;

import java.util.List;

public class SearchZhiBoAdapter extends RecyclerView.Adapter<SearchZhiBoAdapter.SearchShotVideoViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, read and changed in place; addData and clean need it to be non-null
     * and mutable.
     */
    private List<SearchRowEntity> cardList;
    private String keyWord;


    public SearchZhiBoAdapter(Context mContext, List<SearchRowEntity> cards, String words) {
        this.mContext = mContext;
        this.cardList = cards;
        this.keyWord = words;
    }

    /**
     * Appends to the shared list without notifying the RecyclerView.
     */
    public void addData(List<SearchRowEntity> cards) {
        cardList.addAll(cards);
    }

    /**
     * Empties the shared list without notifying the RecyclerView.
     */
    public void clean() {
        cardList.clear();
    }

    public void setData(List<CardGroup> cardList) {

    }

    @NonNull
    @Override
    public SearchShotVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_zhi_bo, parent, false);
        return new SearchShotVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchShotVideoViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SearchRowEntity entity = cardList.get(position);
        SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle16_9).
                error(R.drawable.default_recrangle16_9).fallback(R.drawable.default_recrangle16_9).
                load(entity.getThumb()).into(holder.icon);

        // The plain title set here is replaced by the highlighted version two lines below.
        holder.title.setText(entity.getTitle());
        /* 加载关键词加高亮样式 */
        String endStr1 = "<font color = \"#E42417\">" + keyWord + "</font>";
        // String.replace is literal and case-sensitive, and it wraps every match. For example,
        // keyword "news" in "Evening news" becomes "Evening <font color = "#E42417">news</font>",
        // and Html.fromHtml then shows "news" in red.
        holder.title.setText(new SpannableString(Html.fromHtml(entity.getTitle().replace(keyWord, endStr1))));

        holder.root.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> " + entity.getStyle());
                SelvezoCardGroups.navigation(entity.getLink(), entity.getTitle());
        });

        if (entity.getLink() == null || (!entity.getLink().startsWith("app://VIDE") && !entity.getLink().startsWith("videolive://"))) {
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (cardList == null) return 0;
        return cardList.size();
    }

    /**
     * Looks up the row container, thumbnail, title and play icon by the item_search_zhi_bo ids.
     */
    class SearchShotVideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;
        private ImageView playIcon;

        public SearchShotVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_item_search_zhi_bo);
            icon = itemView.findViewById(R.id.riv_item_search_zhi_bo);
            title = itemView.findViewById(R.id.tv_item_search_zhi_bo_title);
            playIcon = itemView.findViewById(R.id.iv_item_search_zhi_bo_play);
        }
    }
}
