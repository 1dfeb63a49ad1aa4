/*
 * Renders the replies under a comment and lets the user delete their own reply, like a reply, or
 * answer one. Each bound row shows the author, the text, a time line with the IP city, and a
 * delete button only the author sees. Delete and like send requests through HTTP services and
 * update the UI in their success callbacks. A removed row is dropped from the list and reported to
 * the listener with the server message and position. The vid given at construction is used for
 * every delete and like request, and a like from a logged-out user first runs one-key login.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.dialog.CommentInputDialog;
import com.selvezo.entity_module.hd.comentreplylist.CommentReplyListEntity;
import com.selvezo.entity_module.hd.commentlike.CommentLikeEntity;
import com.selvezo.entity_module.hd.commentlike.params.CommentLikeParams;
import com.selvezo.entity_module.hd.commentreply.params.CommentReplyParams;
import com.selvezo.entity_module.hd.deletecomment.DeleteCommentEntity;
import com.selvezo.entity_module.hd.deletecomment.params.DeleteCommentParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlike.service.SelvezoCommentLikeService;
import com.selvezo.service_hd_module.http.deletecomment.service.SelvezoDeleteCommentReplyService;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommentReplyListEntity.ListBean> data;
    private String vid;

    private OnItemClickListener itemClickListener;

    public CommentReplyAdapter(Context mContext, List<CommentReplyListEntity.ListBean> data, String vid) {
        this.mContext = mContext;
        this.data = data;
        this.vid = vid;
    }

    public void setData(List<CommentReplyListEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CommentReplyListEntity.ListBean listBean = data.get(position);
        holder.name.setText(listBean.getUser_name());
        holder.content.setText(listBean.getReply_comment());
        // The time value is taken as seconds; appending "000" turns it into a millisecond string
        // (e.g. 12 becomes "12000") for DateUtils.timeBeforeLongTime. Then "·" and the IP city
        // follow, or "未知归属地" when the city is empty, and the space_reply string closes the line.
        holder.time.setText(String.format("%s%s",
                DateUtils.timeBeforeLongTime(listBean.getCommenttime() + "000") + "·" +
                        (!TextUtils.isEmpty(listBean.getIp_city()) ? listBean.getIp_city() : "未知归属地"),
                SelvezoResUtils.getString(R.string.space_reply)));

        // The delete button appears only when the logged-in uid, turned into a String with + ""
        // (42 becomes "42"), equals the reply's uid. With no user info it stays hidden.
        if (SelvezoUserInfo.getUserInfo() != null) {
            String currentUid = SelvezoUserInfo.getUserInfo().getUid() + "";
            String replyUid = listBean.getUid();
            holder.delete.setVisibility(currentUid.equals(replyUid) ? View.VISIBLE : View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // Passes the position bound now, the adapter's vid, the reply's comment id, and its pageid
        // as the parent id.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteComment(position, vid, listBean.getComment_id(), listBean.getPageid());
            }
        });

        // A logged-in user likes at once. Otherwise one-key login runs and the like is sent only
        // from success(); failed() does nothing.
        holder.like.setOnClickListener(view -> {
            if (SelvezoUserInfo.isLogin()) {
                clickLike(listBean, holder.like);
            } else { //调联合登录
                LoginOneKeyService oneKeyLogin = new LoginOneKeyService();
                oneKeyLogin.oneKeyLogin(mContext, new OneKeyLoginListener() {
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



        //跳转回复
        holder.parent.setOnClickListener(view -> {
            // Both vid and reply_comment_id are set to this reply's comment id, and the author's
            // name is handed to the input dialog.
            CommentReplyParams params = new CommentReplyParams();
            params.setTitle(listBean.getTitle());
            params.setVid(listBean.getComment_id());
            params.setReply_comment_id(listBean.getComment_id());
            params.setPageid(listBean.getPageid());
            params.setStyle(listBean.getStyle());
            CommentInputDialog commentInputDialog = new CommentInputDialog(mContext, params, listBean.getUser_name());
            commentInputDialog.show();
        });
    }

    /**
     * Builds the delete request with the pageid as parent_id and the current uid. It depends on a
     * logged-in user, which holds because the button is only visible to the reply's author.
     */
    private void deleteComment(final int position, String vid, String comment_id, String parent_id){
        DeleteCommentParams params = new DeleteCommentParams();
        params.setVid(vid);
        params.setComment_id(comment_id);
        params.setParent_id(parent_id);
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoDeleteCommentReplyService().execute(params, new SelvezoSimpleCallback<DeleteCommentEntity>(){
            @Override
            public void onSuccess(DeleteCommentEntity response) {
                super.onSuccess(response);
                // Success is the string "1". Any other value leaves the list untouched, but the
                // server message is still toasted below.
                if("1".equals(response.getSucceed())){
                    // The list passed in must support remove(). The listener is called right after
                    // without a null check, so it must be set.
                    data.remove(position);
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(response.getMessage(), position);
                }
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Error and completion only defer to the base callback, with no extra UI feedback
            // here.
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * The adapter's vid is sent, not a value from the reply. The uid is read directly, which
     * relies on the login check in the click handler.
     */
    private void clickLike(CommentReplyListEntity.ListBean data, ImageView iv_like) {
        // 点赞 评论
        CommentLikeParams params = new CommentLikeParams();
        params.setComment_id(data.getComment_id());
        params.setVid(vid);

        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoCommentLikeService().execute(params, new SelvezoHDSimpleCallback<CommentLikeEntity>() {
            @Override
            public void onSuccess(CommentLikeEntity response) {
                super.onSuccess(response);
                if ("1".equals(response.getSucceed())){
                    // The icon follows the exact server message: "点赞成功" gives the highlighted
                    // icon. Any other message that still carries succeed "1" restores the plain
                    // icon.
                    if ("点赞成功".equals(response.getMessage())){
                        iv_like.setImageResource(R.drawable.icon_comment_like_hl);
                    } else {
                        iv_like.setImageResource(R.drawable.icon_comment_like);
                    }
                }
                // The server message is toasted whether or not succeed is "1".
                SelvezoToast.makeNormal(response.getMessage()).show();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // On a request error only the like_failed string is toasted, and the icon is left
                // as it was.
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.like_failed)).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, content, delete;
        private ImageView like;
        private ConstraintLayout parent;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.tv_item_comment_reply_name);
            content = view.findViewById(R.id.tv_item_comment_reply_connect);
            time = view.findViewById(R.id.tv_item_comment_reply_time);
            delete = view.findViewById(R.id.tv_item_comment_reply_delete);
            like = view.findViewById(R.id.iv_item_comment_reply_like);
            parent = view.findViewById(R.id.cl_item_comment_reply);
        }
    }

    /**
     * Receives the delete response message and the position that was removed.
     */
    public interface OnItemClickListener {
        void onItemClick(String message, int position);
    }
}
