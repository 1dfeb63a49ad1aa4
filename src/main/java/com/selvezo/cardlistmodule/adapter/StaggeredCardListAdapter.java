/*
 * Binds a staggered (waterfall) grid of cards, each showing the first card of its group: a channel
 * logo, a thumbnail sized to half the screen width, a title with the search keyword highlighted, a
 * source line and a like button with its count. Thumbnail heights are worked out from each loaded
 * bitmap's aspect ratio and cached per adapter position, so later binds of that position start at
 * the right height. Likes are handled by a SelvezoLikeUtils made for each bind, and its success
 * callbacks go to the OnStaggeredLikeListener. Taps on the root, image or title go to toDetail,
 * which opens the short-video screen for video cards of styles 340 and 603 and uses
 * SelvezoCardGroups navigation for everything else.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.listener.OnStaggeredLikeListener;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.ListVideoView;
import com.selvezo.player_module.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaggeredCardListAdapter extends RecyclerView.Adapter<StaggeredCardListAdapter.StaggeredCardViewHolder> {

    private Context mContext;
    private List<CardGroup> cardList;
    private OnStaggeredLikeListener onLikeListener;
    private String pageID;
    private int bindingAdapterPosition;
    /**
     * Assigned only inside toDetail, where it is read from CCTVListVideoManager to check whether
     * the list player is playing the tapped card.
     */
    private ListVideoView mVideoView;
    //运行时缓存瀑布流子项的Item图片的高度
    private Map<Integer, Integer> heightMap = new HashMap<>();

    /**
     * Keeps the caller's list reference, so addData and clean change that same list.
     */
    public StaggeredCardListAdapter(Context context, List<CardGroup> cardList, String pageID) {
        this.mContext = context;
        this.cardList = cardList;
        this.pageID = pageID;
    }

    public void setStaggeredListener(OnStaggeredLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /**
     * Only appends to the list and does not call any notify method itself.
     */
    public void addData(List<CardGroup> mCardList) {
        cardList.addAll(mCardList);
    }

    public void clean() {
        cardList.clear();
    }

    @Override
    public StaggeredCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_staggered, parent, false);
        return new StaggeredCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaggeredCardViewHolder holder, int position) {
        CardGroup cardGroup = cardList.get(position);
        Log.i("StaggeredCard", "onBindViewHolder: getStyle = " + cardGroup.getStyle());
        List<Card> cards = cardGroup.getCards();
        // Only the first card of a group is shown. A null or empty card list binds nothing and
        // leaves the holder as it was.
        if (cards != null && cards.size() > 0) {
            Card card = cards.get(0);
            SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(card.getChannelLogo())
                    .into(holder.source_img);
            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            // Two columns with three 8dp gaps (left, middle, right). For example, on a 1080px-wide
            // screen at density 3, 8dp is 24px, so the width is (1080 - 72) / 2 = 504px. The
            // height starts out square until a real ratio is known.
            int width = (ScreenUtils.getWidth(mContext) - DensityUtils.dpToPx(mContext, 8.0F) * 3) / 2;
            layoutParams.width = width;
            layoutParams.height = width;
            //根据具体一张图片的宽高比来缩放图片
            Integer height = heightMap.get(position);
            if (height != null) {
                layoutParams.height = height;
            }
            Glide.with(mContext).asBitmap().placeholder(R.drawable.default_staggered_img)
                    .error(R.drawable.default_staggered_img)
                    .fallback(R.drawable.default_staggered_img)
                    .load(card.getPhoto().getThumb())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            int h = resource.getHeight();
                            int w = resource.getWidth();
                            // Scales the bitmap height to the column width. For example, a 400x600
                            // bitmap in a 504px column gives a scale of 1.26 and a height of
                            // 756px.
                            float scale = (width + 0f) / w;
                            layoutParams.height = (int) (h * scale);
                            //缓存当前条目的高度
                            heightMap.put(position, layoutParams.height);
                            // Returning false lets Glide put the bitmap into the view as usual.
                            // This callback only adjusts and caches the height.
                            return false;
                        }
                    })
                    .into(holder.icon);
            holder.source.setText(card.getSource());
            if (TextUtils.isEmpty(cardGroup.getKeyWord())) { // 如果查询条件为空，则取消高亮
                holder.title.setText(card.getTitle());
            } else {
                // String.replace swaps every exact, case-sensitive match of the keyword for a red
                // font tag, and Html.fromHtml turns that into coloured spans. For example, "rain
                // today" with the keyword "rain" becomes a red "rain" followed by " today".
                String searchKey = "<font color = \"#E42417\">" + cardGroup.getKeyWord() + "</font>";
                Spanned source = Html.fromHtml(card.getTitle().replace(cardGroup.getKeyWord(), searchKey));
                SpannableString spannable = new SpannableString(source);
                holder.title.setText(spannable);
            }
            // A new SelvezoLikeUtils is made on every bind and tied to this card and this holder's
            // like icon. The click listener below captures it, so a tap acts on the card bound
            // most recently.
            SelvezoLikeUtils likeUtils = new SelvezoLikeUtils(mContext, card, holder.collect_img);
            likeUtils.checkStatus(null, null, R.drawable.like_staggered_list, R.drawable.like_hl_staggered_list);
            likeUtils.setListener(new SelvezoLikeUtils.LikeListener() {
                @Override
                public void onLikeSuccess() {
                    onLikeListener.onLike();
                }

                @Override
                public void onLoginSuccess() {
                    onLikeListener.onLoginSuccess();
                }

                @Override
                public void getCommentNumberSuccess(int commentNumber) {

                }

                @Override
                public void getLikeNumberSuccess(int likeNumber) {

                }
            });
            // The card's ifZan value counts as liked only when it is exactly "1". Any other value,
            // including null, shows the plain icon.
            setCollectImg(holder.collect_img, "1".equals(card.getIfZan()));
            // Hides the count when the like number is null or empty, rather than showing a blank
            // text.
            if (TextUtils.isEmpty(card.getZanNum())) {
                holder.collect_number.setVisibility(View.GONE);
            } else {
                holder.collect_number.setVisibility(View.VISIBLE);
                holder.collect_number.setText(card.getZanNum());
            }
            // 点赞
            holder.collect_img.setOnClickListener(v -> {
                if (likeUtils != null) {
                    likeUtils.clickLike();
                }
            });
            // The root, the image and the title all lead to the same detail navigation with this
            // position and the group's keyword.
            holder.root.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                toDetail(card, position, cardGroup.getKeyWord());
            });
            holder.icon.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                toDetail(card, position, cardGroup.getKeyWord());
            });
            holder.title.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                toDetail(card, position, cardGroup.getKeyWord());
            });
        }
    }

    private void toDetail(Card card, int position, String keyWord) {
        // Only styles 340 and 603 take the short-video path. Every other style goes straight to
        // generic link navigation.
        if (340 != card.getStyle() && 603 != card.getStyle()) {
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            return;
        }

        if (card == null) {
            return;
        }

        SelvezoLogUtils.i("card style --> " + card.getStyle());
        // isResume is true only when the adapter is hosted in the main activity, the shared list
        // video view exists, its play entity's link equals this card's link, and it is playing at
        // that moment. Assigning mVideoView happens inside the condition, so it is only updated
        // once isListPlay() has passed.
        boolean isListPlay = isListPlay() && (mVideoView = CCTVListVideoManager.getInstance().getVideoView()) != null && card.getLink() != null && mVideoView.getPlayEntity() != null && card.getLink().equals(mVideoView.getPlayEntity().getLink())
                && mVideoView.isPlaying();
        if (card.getLink() != null && card.getLink().startsWith("app://VIDE")) { // 短视频
            ARouter.getInstance().build("/short_video_module/short_video_activity")
                    .withString("link", card.getLink())
                    .withString("pageID", pageID)
                    .withBoolean("isResume", isListPlay)
                    .withInt("videoPosition", position)
                    .withString("keyWord", keyWord)
                    .navigation();
        } else {
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }
    }

    /**
     * Picks the highlighted or plain like drawable. These are the same two drawables passed to
     * checkStatus above.
     */
    private static void setCollectImg(ImageView collect_img, boolean zan_flag) {
        if (zan_flag) {
            collect_img.setImageResource(R.drawable.like_hl_staggered_list);
        } else {
            collect_img.setImageResource(R.drawable.like_staggered_list);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items rather than throwing.
        if (cardList == null) {
            return 0;
        } else {
            return cardList.size();
        }
    }

    /**
     * Holds the views of item_card_staggered, looked up once per inflated item.
     */
    class StaggeredCardViewHolder extends RecyclerView.ViewHolder {
        private CardView root;
        private ImageView icon;
        private ImageView source_img;
        private TextView title;
        private TextView source;
        private ImageView collect_img;
        private TextView collect_number;

        public StaggeredCardViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_item_card_staggered);
            icon = itemView.findViewById(R.id.riv_item_card_staggered);
            source_img = itemView.findViewById(R.id.tv_item_card_staggered_source_img);
            title = itemView.findViewById(R.id.tv_item_card_staggered_title);
            source = itemView.findViewById(R.id.tv_item_card_staggered_source);
            collect_img = itemView.findViewById(R.id.iv_item_card_staggered_collect_img);
            collect_number = itemView.findViewById(R.id.tv_item_card_staggered_collect_number);
        }
    }

    public void setData(List<CardGroup> footData) {
    }

    /**
     * True only when the context is a BaseActivity whose activity type is
     * "/main_module/main_activity".
     */
    public boolean isListPlay() {
        return this.mContext instanceof BaseActivity && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType());
    }

}
