/*
 * Bottom input dialog that sends text as a content comment, a reply to a comment, or a live
 * comment; the constructor used decides which params object is set and which flag is raised. init
 * shows cached quick phrases, wires the send button and the edit box, then sizes the window. A
 * phrase tap and the send button both go through addComment, which requires login (offering
 * one-key login when logged out) and non-empty text. It then routes to addLiveComment or to
 * uploadData, which chooses reply or comment. Each sender copies the current user's fields into
 * its params, posts them, shows a toast and dismisses the dialog when the request completes.
 */
package com.selvezo.commentmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.adapter.CommentQuickPhrasesAdapter;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.addcomment.AddCommentEntity;
import com.selvezo.entity_module.hd.addcomment.params.AddCommentParams;
import com.selvezo.entity_module.hd.commentreply.CommentReplyEntity;
import com.selvezo.entity_module.hd.commentreply.params.CommentReplyParams;
import com.selvezo.entity_module.hd.getquickphrases.QuickPhrasesEntity;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.push.AddLiveCommentEntity;
import com.selvezo.entity_module.hd.push.params.AddLiveCommentParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addcomment.service.SelvezoAddCommentService;
import com.selvezo.service_hd_module.http.commentreply.service.SelvezoCommentReplyService;
import com.selvezo.service_hd_module.http.push.service.SelvezoAddLiveCommentService;
import com.google.gson.Gson;

import java.util.List;

public class CommentInputDialog extends Dialog {
    /**
     * Each constructor sets exactly one of these three params objects; the other two stay null.
     */
    private AddCommentParams addCommentParams;
    private CommentReplyParams commentReplyParams;
    private AddLiveCommentParams liveCommentParams;
    /**
     * Set only by the reply constructor; uploadData reads it to choose the reply endpoint.
     */
    private boolean isReply = false;
    /**
     * Checked before isReply in addComment, so a true value always sends a live comment.
     */
    private boolean isLive = false;
    /**
     * Used only to build the edit box hint.
     */
    private String replayUser;
    private EditText editText;
    private RecyclerView recyclerView;
    /**
     * Built only when the cached phrase list has at least one entry.
     */
    CommentQuickPhrasesAdapter adapter;

    public CommentInputDialog(Context context, AddCommentParams addCommentParams) {
        super(context, R.style.inputDialog);
        this.addCommentParams = addCommentParams;
        init(context);
    }

    /**
     * The caller's isLive value decides routing; the live params are read only by addLiveComment.
     */
    public CommentInputDialog(Context context, AddLiveCommentParams liveCommentParams, boolean isLive) {
        super(context, R.style.inputDialog);
        this.liveCommentParams = liveCommentParams;
        this.isLive = isLive;
        init(context);
    }

    /**
     * Reply mode: the hint shows the replied user's name and sends go to the reply service.
     */
    public CommentInputDialog(Context context, CommentReplyParams commentReplyParams, String name) {
        super(context, R.style.inputDialog);
        this.isReply = true;
        this.commentReplyParams = commentReplyParams;
        this.replayUser = name;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_input, null);

        recyclerView = view.findViewById(R.id.rv_dialog_comment_input_top);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Quick phrases come from shared preferences as JSON; the empty default means no phrase
        // row is set up.
        String result = (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.QUICK_PHRASES, "");
        if (!TextUtils.isEmpty(result)) {
            // Parsed with Gson into the same entity type the phrases were cached as.
            QuickPhrasesEntity quickPhrasesEntity = new Gson().fromJson(result, QuickPhrasesEntity.class);
            List<QuickPhrasesEntity.DataEntity> dataEntities = quickPhrasesEntity.getData();
            // 如果不为空，就走数据适配器了
            if (dataEntities.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new CommentQuickPhrasesAdapter(context, dataEntities);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new CommentQuickPhrasesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // Sends the tapped phrase as the content directly, without touching the
                        // edit box.
                        addComment(context, content);
                    }
                });
            }
        }

        Button button = view.findViewById(R.id.btn_dialog_comment_input);
        // The lambda reads editText at click time, after it is assigned below, and trims the text
        // so whitespace-only input reaches the empty-content toast.
        button.setOnClickListener(v -> addComment(context, editText.getText().toString().trim()));

        editText = view.findViewById(R.id.et_dialog_comment_input);
        if (isReply && !TextUtils.isEmpty(replayUser)) {
            // The hint is the reply prefix string followed by the user's name, only in reply mode
            // with a non-empty name.
            editText.setHint(SelvezoResUtils.getString(R.string.reply_space) + replayUser);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables the button on the untrimmed length, so input like "  " enables it while
                // the trimmed send text is empty.
                if (editText.getText().length() > 0) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });

        Window win = this.getWindow();

        if (null != win) {
            //这里，在弹出的时候,把默认的padding设置为 0，这样背景就填充满了全屏。
            win.getDecorView().setPadding(0, 0, 0, 0);

            win.setGravity(Gravity.BOTTOM);//底部
            WindowManager.LayoutParams lp = win.getAttributes();

            // Only the width is forced to fill the screen; the height stays as the window
            // attributes already give it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 宽

            win.setAttributes(lp);
        }

        setContentView(view);
        // Focuses the edit box once the content view is set.
        editText.requestFocus();
    }

    // 评论
    private void addComment(Context context, String content) {
        // When logged out, a successful one-key login applies the same empty check and live branch
        // before sending.
        if (SelvezoUserInfo.isLogin()) {
            // An empty trimmed text shows a toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                SelvezoToast.makeNormal(R.string.add_live_comment).show();
            } else {
                if (isLive) {
                    addLiveComment(content);
                } else {
                    uploadData(content);
                }
            }
        } else {
            //登录
            new LoginOneKeyService().oneKeyLogin(context, new OneKeyLoginListener() {
                @Override
                public void success() {
                    if (TextUtils.isEmpty(content)) {
                        SelvezoToast.makeNormal(R.string.add_live_comment).show();
                    } else if (isLive) {
                        addLiveComment(content);
                    } else {
                        uploadData(content);
                    }
                }

                @Override
                public void failed() {
                }
            });
        }
    }

    /**
     * Reached only for non-live sends; isReply picks the reply service, otherwise a new comment is
     * posted.
     */
    private void uploadData(String content) {
        if (isReply) {
            uploadCommentReply(content);
        } else {
            uploadComment(content);
        }
    }

    private void uploadComment(String content) {
        UserInfoGetEntity.DataDTO userInfo = SelvezoUserInfo.getUserInfo();
        // Without user info or comment params no request is made, and the dialog is not dismissed.
        if (userInfo != null && addCommentParams != null) {
            addCommentParams.setUid(userInfo.getUid());
            addCommentParams.setNickname(userInfo.getNickname());
            addCommentParams.setUserlogo(userInfo.getUserlogo());
            addCommentParams.setContent(content);

            new SelvezoAddCommentService().execute(addCommentParams, new SelvezoHDSimpleCallback<AddCommentEntity>() {
                @Override
                public void onSuccess(AddCommentEntity entity) {
                    super.onSuccess(entity);
                    // Success is either code or succeed equal to "1"; only then are the comment
                    // bonus and the interact event posted.
                    if ("1".equals(entity.getCode()) || "1".equals(entity.getSucceed())) {
                        new AddBonusService().addBonus(HDConstants.BonusParamsType.COMMENT);

                        // 数据收集
                        DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_COMMENT, addCommentParams.getTitle(), addCommentParams.getVid(), addCommentParams.getVid());
                    }
                    // The server's message is shown whether or not the comment succeeded.
                    SelvezoToast.makeNormal(entity.getMessage()).show();
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    // Network or service errors show a fixed failure string instead of a server
                    // message.
                    SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.comment_failed)).show();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Dismisses after success or error, so the user types again only by reopening
                    // the dialog.
                    dismiss();
                }
            });
        }
    }

    private void uploadCommentReply(String content) {
        UserInfoGetEntity.DataDTO userInfo = SelvezoUserInfo.getUserInfo();
        // Same guard as uploadComment, but on the reply params.
        if (userInfo != null && commentReplyParams != null) {
            commentReplyParams.setUid(userInfo.getUid());
            commentReplyParams.setNickname(userInfo.getNickname());
            commentReplyParams.setUserlogo(userInfo.getUserlogo());
            commentReplyParams.setContent(content);

            new SelvezoCommentReplyService().execute(commentReplyParams, new SelvezoHDSimpleCallback<CommentReplyEntity>() {
                @Override
                public void onSuccess(CommentReplyEntity entity) {
                    super.onSuccess(entity);
                    // Replies count as success only on succeed "1" and post the interact event
                    // with no bonus call.
                    if ("1".equals(entity.getSucceed())) {
                        // 数据收集
                        DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_COMMENT, commentReplyParams.getTitle(), commentReplyParams.getVid(), commentReplyParams.getVid());
                    }
                    // As for comments, the server's message is shown on every successful response.
                    SelvezoToast.makeNormal(entity.getMessage()).show();
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.comment_failed)).show();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Closes the dialog once the reply request ends, whatever its outcome.
                    dismiss();
                }
            });
        }
    }

    /**
     * User fields are read from SelvezoUserInfo on each call; this is reached from the logged-in
     * branch of addComment or after a successful one-key login.
     */
    private void addLiveComment(String content) {
        // Nothing is sent when the live params are null, and the dialog then stays open.
        if (liveCommentParams != null) {
            liveCommentParams.setNickname(SelvezoUserInfo.getUserInfo().getNickname());

            // typeid is always set to the fixed value "5" before sending.
            liveCommentParams.setTypeid("5");
            liveCommentParams.setUserlogo(SelvezoUserInfo.getUserInfo().getUserlogo());
            liveCommentParams.setUid(SelvezoUserInfo.getUserInfo().getUid());

            liveCommentParams.setContent(content);

            // Live comments use the SelvezoSimpleCallback type from the cms service module rather
            // than the HD callback used above.
            new SelvezoAddLiveCommentService().execute(liveCommentParams, new SelvezoSimpleCallback<AddLiveCommentEntity>() {
                @Override
                public void onSuccess(AddLiveCommentEntity value) {
                    super.onSuccess(value);
                    // Success here is code "1" only; the bonus and the interact event are posted
                    // just in that case.
                    if ("1".equals(value.getCode())) {
                        new AddBonusService().addBonus(HDConstants.BonusParamsType.COMMENT);
                        // 数据收集
                        DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_COMMENT, liveCommentParams.getTitle(), liveCommentParams.getVid(), liveCommentParams.getVid());
                    }
                    SelvezoToast.makeNormal(value.getMessage()).show();
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Errors show no toast here; the dialog is still dismissed in onComplete.
                    super.onError(errorCode, message);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dismiss();
                }
            });
        }
    }
}
