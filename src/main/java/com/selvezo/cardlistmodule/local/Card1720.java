/*
 * Shows one comment row in a card list and drives its delete, reply, like and load-more-replies
 * actions. setData parses the card's content JSON into a comment bean, fills the row and wires
 * every click listener to that bean. The bean's cached reply list and show-more flag are read when
 * binding and written by getReplyData. setReplyData creates the reply list's layout manager and
 * adapter once per holder and then reuses them. Server responses update the views and the bean
 * from network callbacks.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.entity.Card1720Event;
import com.selvezo.commentmodule.adapter.CommentReplyAdapter;
import com.selvezo.commentmodule.dialog.CommentInputDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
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
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Card1720 extends SelvezoBaseViewHolder<Card> {
    private ImageView icon, like;
    private TextView name, content, time, delete;
    private ConstraintLayout parent;
    /**
     * Next reply page to request. It is worked out from the comment's cached replies before each
     * request, and moves forward when a response says more pages remain.
     */
    private int page = 1;
    private View divider;
    private CommentReplyAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Last bound card; its id is sent as the vid for replies, likes and reply paging.
     */
    private Card card;
    private Group more_group;
    private View more_click;
    private Context mContext;

    public Card1720(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_comment_dialog);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        icon = view.findViewById(R.id.iv_item_dialog_comment_icon);
        name = view.findViewById(R.id.tv_item_dialog_comment_name);
        content = view.findViewById(R.id.tv_item_dialog_comment_connect);
        time = view.findViewById(R.id.tv_item_dialog_comment_time);
        delete = view.findViewById(R.id.tv_item_dialog_comment_delete);
        like = view.findViewById(R.id.iv_item_dialog_comment_like);
        parent = view.findViewById(R.id.cl_item_dialog_comment);
        divider = view.findViewById(R.id.view_item_dialog_comment_divider);
        recyclerView = view.findViewById(R.id.rl_reply_list);
        more_group = view.findViewById(R.id.group_comment_dialog_more);
        more_click = view.findViewById(R.id.view_item_dialog_comment_more_click);
    }

    @Override
    public void setData(Card mData) {
        if (mData == null) {
            return;
        }
        card = mData;
        String content = card.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommentListEntity.ListBean data= new Gson().fromJson(content, CommentListEntity.ListBean.class);
        SelvezoImageLoader.builderCircle(mContext).placeholder(com.selvezo.commentmodule.R.drawable.default_round_img).error(com.selvezo.commentmodule.R.drawable.default_round_img).fallback(com.selvezo.commentmodule.R.drawable.default_round_img)
                .load(data.getUser_head()).into(icon);
        // An is_top of "1" selects the highlighted like icon; any other value, including null,
        // selects the plain one.
        if ("1".equals(data.getIs_top())) {//点赞情况
            like.setImageResource(com.selvezo.commentmodule.R.drawable.icon_comment_like_hl);
        } else {
            like.setImageResource(com.selvezo.commentmodule.R.drawable.icon_comment_like);
        }
        name.setText(data.getUser_name());
        this.content.setText(data.getComment_content());
        // Appending three zeros to the comment time turns seconds into a millisecond string for
        // DateUtils. An empty city falls back to a fixed placeholder text, and the two parts are
        // joined with a dot.
        String timeStr = DateUtils.timeBeforeLongTime(data.getCommenttime() + "000") + "·" + (TextUtils.isEmpty(data.getIp_city()) ? "未知归属地" : data.getIp_city());
        String reply_space = SelvezoResUtils.getString(com.selvezo.commentmodule.R.string.space_reply);
        time.setText(String.format("%s%s", timeStr, reply_space));
        // The delete control shows only when the logged-in user's uid, as a string, equals the
        // comment's uid. With no user info it stays hidden, so deleteComment can expect user info
        // when it runs.
        if (SelvezoUserInfo.getUserInfo() != null) {
            String myUid = SelvezoUserInfo.getUserInfo().getUid() + "";
            String uid = data.getUid();
            delete.setVisibility(myUid.equals(uid) ? View.VISIBLE : View.GONE);//是否显示删除
        } else {
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request uses the bean's own vid, not the card id used by the other
                // actions.
                deleteComment(0,data.getVid(),data.getComment_id(),data.getTypeid());
            }
        });
        // Tapping the row opens the reply input for this comment, filled from the bean plus the
        // card id.
        parent.setOnClickListener(view -> {//点击回复
            CommentReplyParams replyParams = new CommentReplyParams();
            replyParams.setTitle(data.getTitle());
            replyParams.setVid(card.getId());
            replyParams.setReply_comment_id(data.getComment_id());
            replyParams.setStyle(data.getStyle());
            replyParams.setPageid(data.getPageid());
            new CommentInputDialog(mContext,replyParams,data.getUser_name()).show();
        });
        like.setOnClickListener(view -> {//点击喜欢
            // A guest first goes through one-key login, and the like is sent only if login
            // succeeds; a failed login does nothing.
            if (SelvezoUserInfo.isLogin()) {
                clickLike(data, like);
            }else {
                new LoginOneKeyService().oneKeyLogin(mContext, new OneKeyLoginListener() {
                    @Override
                    public void success() {
                        clickLike(data, like);
                    }
                    @Override
                    public void failed() {
                    }
                });
            }
        });
        // The reply count decides the first state. Example: a reply count of "3" shows the list
        // and the more control and hides the divider, while "0" or empty hides the list and shows
        // the divider.
        if (!TextUtils.isEmpty(data.getReplynum()) && Integer.parseInt(data.getReplynum()) > 0) {//处理是否显示内容
            recyclerView.setVisibility(View.VISIBLE);
            setMoreShowStatus(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            setMoreShowStatus(false);
        }
        // Cached replies then override that state: the list shows with the cache, and the more
        // control follows the stored flag. With no cache the list hides again, but the more
        // control keeps the state chosen from the reply count.
        if (data.getCacheReplyData() != null && data.getCacheReplyData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            setReplyData(data.getCacheReplyData());
            setMoreShowStatus(data.isShowMoreReply());
        }else {
            recyclerView.setVisibility(View.GONE);
        }
        more_click.setOnClickListener(view -> {//点击查看更多
            getReplyData(data);
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(int position, String vid, String comment_id,String typeId) {
        DeleteCommentParams params = new DeleteCommentParams();
        params.setVid(vid);
        params.setComment_id(comment_id);
        params.setTypeid(typeId);
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoDeleteCommentService().execute(params, new SelvezoSimpleCallback<DeleteCommentEntity>() {
            @Override
            public void onSuccess(DeleteCommentEntity entity) {
                super.onSuccess(entity);
                if ("1".equals(entity.getSucceed())) {
                    Card1720Event card1720Event = new Card1720Event();
                    card1720Event.setVid(vid);
                    card1720Event.setComment_id(comment_id);
                    EventBus.getDefault().post(card1720Event);
                }
                Toast.makeText(mContext, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }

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
     * 点击点赞
     */
    private void clickLike(CommentListEntity.ListBean listBean, ImageView like) {
        CommentLikeParams params = new CommentLikeParams();
        params.setComment_id(listBean.getComment_id());
        params.setVid(card.getId());
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoCommentLikeService().execute(params, new SelvezoHDSimpleCallback<CommentLikeEntity>() {
            @Override
            public void onSuccess(CommentLikeEntity entity) {
                super.onSuccess(entity);
                if ("1".equals(entity.getSucceed())) {
                    if ("点赞成功".equals(entity.getMessage())) {
                        like.setImageResource(com.selvezo.commentmodule.R.drawable.icon_comment_like_hl);
                        listBean.setIs_top("1");
                    } else {
                        like.setImageResource(com.selvezo.commentmodule.R.drawable.icon_comment_like);
                        listBean.setIs_top("0");
                    }
                }
                // The server message is toasted for every successful response, including those
                // whose succeed flag is not "1".
                SelvezoToast.makeNormal(entity.getMessage()).show();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Network or server errors show a fixed like-failed string instead of the server
                // message.
                SelvezoToast.makeNormal(SelvezoResUtils.getString(com.selvezo.commentmodule.R.string.like_failed)).show();
            }
        });
    }

    /**
     * 设置查看更多是否显示
     */
    private void setMoreShowStatus(boolean isShow) {
        if (isShow) {
            more_group.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            more_group.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论回复
     */
    private void getReplyData(CommentListEntity.ListBean data) {
        CommentReplyListParams params = new CommentReplyListParams();
        page = (data.getCacheReplyData() == null ? 0 : data.getCacheReplyData().size()) / 50 + 1;
        params.setPage(page);
        params.setPage_size(50);
        params.setComment_id(data.getComment_id());
        params.setVid(card.getId());
        new SelvezoCommentReplyListService().execute(params, new SelvezoHDSimpleCallback<CommentReplyListEntity>() {
            @Override
            public void onSuccess(CommentReplyListEntity entity) {
                super.onSuccess(entity);
                if ("1".equals(entity.getSucceed())) {
                    // When the returned page number equals the total page count, the more control
                    // hides. The false flag is also stored on the bean, so a rebind keeps the
                    // control hidden.
                    if (entity.getPagenum().equals(entity.getTotalpage())) {
                        setMoreShowStatus(false);
                        data.setShowMoreReply(false);
                    } else {
                        page++;
                        setMoreShowStatus(true);
                        data.setShowMoreReply(true);
                    }
                    List<CommentReplyListEntity.ListBean> listBeans = entity.getList();
                    if (listBeans != null) {
                        // New replies are added to the bean's own list, so the cache grows by one
                        // page per successful request and sets the next page number.
                        data.getCacheReplyData().addAll(listBeans);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    setReplyData(data.getCacheReplyData());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    /**
     * 设置回复数据
     */
    private void setReplyData(List<CommentReplyListEntity.ListBean> data) {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            adapter = new CommentReplyAdapter(mContext, data,card.getId());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
        // A new listener is set on every call; its click handler does nothing.
        adapter.setItemClickListener(new CommentReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {//item 点击事件

            }
        });
    }
}
