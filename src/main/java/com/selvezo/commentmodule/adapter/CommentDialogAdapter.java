/*
 * Adapter for the comment dialog list: each row shows a comment's avatar, like state, author,
 * text, relative time with IP city, and a delete action for the user's own comments. Row clicks
 * open CommentInputDialog to reply, and the like icon calls the like service, after a one-key
 * login if needed. Delete calls the delete service, then drops the row and tells the listener.
 * Replies load a page at a time into the comment's own cache list. On every bind, that cache and
 * its showMoreReply flag decide how the nested reply list and the expand control look, so the
 * state survives view recycling.
 */
package com.selvezo.commentmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.dialog.CommentInputDialog;
import com.selvezo.entity_module.hd.comentreplylist.CommentReplyListEntity;
import com.selvezo.entity_module.hd.comentreplylist.params.CommentReplyListParams;
import com.selvezo.entity_module.hd.commentlike.CommentLikeEntity;
import com.selvezo.entity_module.hd.commentlike.params.CommentLikeParams;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentreply.params.CommentReplyParams;
import com.selvezo.entity_module.hd.deletecomment.DeleteCommentEntity;
import com.selvezo.entity_module.hd.deletecomment.params.DeleteCommentParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlike.service.SelvezoCommentLikeService;
import com.selvezo.service_hd_module.http.commentreplylist.service.SelvezoCommentReplyListService;
import com.selvezo.service_hd_module.http.deletecomment.service.SelvezoDeleteCommentService;

import java.util.List;

/**
 * 评论弹窗适配器
 */
public class CommentDialogAdapter extends RecyclerView.Adapter<CommentDialogAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Rows being shown; null counts as no rows, and a successful delete removes the row from this
     * same list object.
     */
    private List<CommentListEntity.ListBean> data;
    /**
     * Video id sent with replies, reply list loads and likes; deletes send each comment's own vid
     * instead.
     */
    private String vid;

    public CommentDialogAdapter(Context mContext, List<CommentListEntity.ListBean> data, String vid) {
        this.mContext = mContext;
        this.data = data;
        this.vid = vid;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<CommentListEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 接口监听
     */
    public interface OnItemClickListener {
        /**
         * Called after a successful delete with the server message and the removed row's position.
         */
        void onItemClick(String msg, int position);
    }

    /**
     * Needs to be set before a delete succeeds, because the delete success path calls it directly.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate item_comment_dialog without attaching it to the parent, as RecyclerView
        // requires.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CommentListEntity.ListBean listBean = data.get(position);
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(listBean.getUser_head())
                .into(holder.icon);

        // Is_top "1" shows the highlighted like icon; clickLike writes the same field, so a rebind
        // keeps the icon in line with the last like result.
        if ("1".equals(listBean.getIs_top())) {
            holder.like.setImageResource(R.drawable.icon_comment_like_hl);
        } else {
            holder.like.setImageResource(R.drawable.icon_comment_like);
        }

        holder.name.setText(listBean.getUser_name());
        holder.content.setText(listBean.getComment_content());
        // The commenttime text gets "000" appended before DateUtils, e.g. "1650000000" becomes
        // "1650000000000". Then "·", the IP city (or 未知归属地 when it is empty) and the space_reply
        // string are added.
        holder.time.setText(String.format("%s%s",DateUtils.timeBeforeLongTime(listBean.getCommenttime()+ "000")+"·"+
                (TextUtils.isEmpty(listBean.getIp_city())?"未知归属地":listBean.getIp_city()),SelvezoResUtils.getString(R.string.space_reply)));

        // The delete text shows only when the logged-in user's uid, turned into a string, equals
        // the comment's uid; without user info it stays hidden.
        if (SelvezoUserInfo.getUserInfo() != null) {
            String userId = SelvezoUserInfo.getUserInfo().getUid() + "";
            String commentUid = listBean.getUid();
            holder.delete.setVisibility(userId.equals(commentUid) ? View.VISIBLE : View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        //删除评论
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position and ids are captured at bind time and used when the click happens.
                deleteComment(position, listBean.getVid(), listBean.getComment_id(), listBean.getTypeid());
            }
        });

        //回复评论
        holder.parent.setOnClickListener(view -> {
            // The reply targets this comment through reply_comment_id and uses the adapter's vid;
            // the dialog receives the author's name.
            CommentReplyParams params = new CommentReplyParams();
            params.setTitle(listBean.getTitle());
            params.setVid(vid);
            params.setReply_comment_id(listBean.getComment_id());
            params.setStyle(listBean.getStyle());
            params.setPageid(listBean.getPageid());
            new CommentInputDialog(mContext, params, listBean.getUser_name()).show();
        });

        //点赞
        holder.like.setOnClickListener(view -> {
            // Without a login, one-key login runs first, and the like goes ahead only from its
            // success callback; a failed login does nothing.
            if (SelvezoUserInfo.isLogin()) {
                clickLike(listBean, holder.like);
            } else {
                new LoginOneKeyService().oneKeyLogin(mContext, new OneKeyLoginListener() {
                    @Override
                    public void success() {
                        clickLike(listBean, holder.like);
                    }

                    @Override
                    public void failed() {

                    }
                });
            }
        });

        //评论回复
        if (!TextUtils.isEmpty(listBean.getReplynum()) && Integer.parseInt(listBean.getReplynum()) > 0){
            // replynum must be empty or an integer; when it is above 0, the expand control shows
            // before any reply is loaded.
            holder.recyclerView.setVisibility(View.VISIBLE);
            //回复数大于0，则先显示“展开更多”，点击后再加载数据并显示数据
            setMoreShowStatus(true,holder);

        } else {  //无评论回复时，直接不显示评论下面的列表数据内容相关展示
            holder.recyclerView.setVisibility(View.GONE);
            setMoreShowStatus(false,holder);
        }
        // This check runs last and wins. With no cached replies, the nested list is hidden again
        // even when replynum is above 0, leaving only the expand control. With cached replies,
        // they are shown and the expand control follows showMoreReply.
        if (listBean.getCacheReplyData() != null && listBean.getCacheReplyData().size()>0){ //有缓存得评论回复，则显示评论回复内容和展开更多
            holder.recyclerView.setVisibility(View.VISIBLE);
            setReplyData(holder,listBean.getCacheReplyData());
            setMoreShowStatus(listBean.isShowMoreReply(),holder);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        //展开更多
        holder.more_click.setOnClickListener(view -> {
            // Each tap requests the next page and appends it.
            getReplyData(listBean,holder);
        });
    }


    /**
     * 删除评论
     */
    private void deleteComment(int position, String vid, String commentId, String typeId) {
        DeleteCommentParams params = new DeleteCommentParams();
        params.setVid(vid);
        params.setComment_id(commentId);
        params.setTypeid(typeId);
        // Needs user info to exist, which is the only case in which the delete text is shown.
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoDeleteCommentService().execute(params, new SelvezoSimpleCallback<DeleteCommentEntity>() {
            @Override
            public void onSuccess(DeleteCommentEntity t) {
                super.onSuccess(t);
                if ("1".equals(t.getSucceed())) {
                    // The row index comes from bind time; after the removal the whole list is
                    // redrawn.
                    data.remove(position);
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(t.getMessage(), position);
                }
                // The server message is toasted whether or not the delete succeeded.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }


    /**
     * 设置“展开更多”的显示状态
     *
     * @param moreStatus true显示，false不显示
     */
    private void setMoreShowStatus(boolean moreStatus, MyViewHolder holder){
        // The expand control and the divider are never shown together.
        if(moreStatus){//true显示，false不显示
            holder.more_group.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.more_group.setVisibility(View.GONE);
        }
    }


    /**
     * 加载评论回复数据
     */
    private void getReplyData(CommentListEntity.ListBean listBean,MyViewHolder holder) {
        CommentReplyListParams params = new CommentReplyListParams();
        // The next page follows the comment's cached replies, 50 a page, as in Card1720.
        params.setPage((listBean.getCacheReplyData() == null ? 0 : listBean.getCacheReplyData().size()) / 50 + 1);
        // With no cached replies this requests page 1, and with 50 cached it requests page 2; the
        // page size here must stay the same as the divisor used for the page.
        params.setPage_size(50);
        params.setComment_id(listBean.getComment_id());
        params.setVid(vid);
        new SelvezoCommentReplyListService().execute(params, new SelvezoHDSimpleCallback<CommentReplyListEntity>() {
            @Override
            public void onSuccess(CommentReplyListEntity t) {
                super.onSuccess(t);
                if ("1".equals(t.getSucceed())) {
                    // pagenum and totalpage are compared as strings. Equal values mean the last
                    // page, so expanding is switched off both on screen and in the ListBean for
                    // later binds.
                    if (t.getPagenum().equals(t.getTotalpage())) { //页码数相等，则是最后一页，不显示“展开更多”
                        setMoreShowStatus(false, holder);
                        listBean.setShowMoreReply(false);
                    } else {
                        //还有下一页则“展开更多”需要显示，状态改为true
                        setMoreShowStatus(true, holder);
                        listBean.setShowMoreReply(true);
                    }
                    //获取“展开更多”某一条下面的数据，存入缓存
                    List<CommentReplyListEntity.ListBean> list = t.getList();
                    if (list != null) {
                        // Pages build up in the ListBean's cache, which onBindViewHolder reads to
                        // show the replies again after recycling.
                        listBean.getCacheReplyData().addAll(list);
                        holder.recyclerView.setVisibility(View.VISIBLE);
                    }
                    //展示数据
                    setReplyData(holder,listBean.getCacheReplyData());

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);

            }
        });
    }

    /**
     * 设置回复数据并展示
     */
    private void setReplyData(@NonNull MyViewHolder holder,List<CommentReplyListEntity.ListBean> listBeans) {
        // The layout manager and reply adapter are made once per holder and reused. Because
        // holders are recycled across comments, later calls just hand the adapter the new
        // comment's list.
        if(holder.layoutManager == null){
            holder.layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
            holder.recyclerView.setLayoutManager(holder.layoutManager);
        }
        if (holder.adapter == null) {
            holder.adapter = new CommentReplyAdapter(mContext, listBeans, vid);
            holder.recyclerView.setAdapter(holder.adapter);
        } else {
            holder.adapter.setData(listBeans);
        }

    }

    /**
     * 点赞
     */
    private void clickLike(CommentListEntity.ListBean listBean, ImageView like) {
        // Sends the comment id, the adapter's vid and the current user's uid; the response message
        // decides whether the result counts as a like or an unlike.
        CommentLikeParams params = new CommentLikeParams();
        params.setComment_id(listBean.getComment_id());
        params.setVid(vid);
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoCommentLikeService().execute(params, new SelvezoHDSimpleCallback<CommentLikeEntity>() {
            @Override
            public void onSuccess(CommentLikeEntity t) {
                super.onSuccess(t);
                if ("1".equals(t.getSucceed())) {
                    // Only the exact message 点赞成功 marks the comment liked; any other message with
                    // succeed "1" is taken as an unlike.
                    if ("点赞成功".equals(t.getMessage())) {
                        like.setImageResource(R.drawable.icon_comment_like_hl);
                        listBean.setIs_top("1");
                    } else {
                        like.setImageResource(R.drawable.icon_comment_like);
                        listBean.setIs_top("0");
                    }
                }
                // The server message is toasted for every response, successful or not.
                SelvezoToast.makeNormal(t.getMessage()).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A network or service error shows the like_failed text and leaves the icon
                // unchanged.
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.like_failed)).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Besides its views, each holder carries its own reply adapter and layout manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon, like;
        private TextView name, content, time, delete;
        private View divider;
        private ConstraintLayout parent;
        private RecyclerView recyclerView;
        /**
         * Both stay null until setReplyData first runs for this holder.
         */
        private CommentReplyAdapter adapter;
        private LinearLayoutManager layoutManager;
        private Group more_group;
        private View more_click;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_dialog_comment_icon);
            name = itemView.findViewById(R.id.tv_item_dialog_comment_name);
            content = itemView.findViewById(R.id.tv_item_dialog_comment_connect);
            time = itemView.findViewById(R.id.tv_item_dialog_comment_time);
            delete = itemView.findViewById(R.id.tv_item_dialog_comment_delete);
            like = itemView.findViewById(R.id.iv_item_dialog_comment_like);
            parent = itemView.findViewById(R.id.cl_item_dialog_comment);
            divider = itemView.findViewById(R.id.view_item_dialog_comment_divider);
            recyclerView = itemView.findViewById(R.id.rl_reply_list);
            more_group = itemView.findViewById(R.id.group_comment_dialog_more);
            more_click = itemView.findViewById(R.id.view_item_dialog_comment_more_click);

        }
    }
}
