/*
 * Builds and shows a full-screen dialog with two horizontal rows: share targets and operations
 * (collect, report, text size). The Builder fills each row with default items, skipping any type
 * passed to setInvisible. It then hands both lists to the dialog constructor, which inflates the
 * layout, binds one ShareHorizontalAdapter per non-empty row and forwards item and cancel clicks
 * to the caller's OnClickListener. COLLECT and TEXT_SIZE clicks also act inside the dialog: a
 * collect request built from the first operation item's AddCollectParams, or a switch to
 * TextSizeDialog. dismiss() calls the listener's beforeDismiss, if a listener is set, before the
 * normal dismissal that fires onDismiss.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.tipsmodule.dialog.adapter.ShareHorizontalAdapter;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.dialog.http.HttpCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters and layout managers are kept in fields so init can tell whether a row was already
 * bound; httpCollect stays null unless initData finds collect parameters.
 */
public class ShareHorizontalDialog extends Dialog {

    /**
     * 分享横向Adapter
     */
    private ShareHorizontalAdapter shareAdapter;
    /**
     * 分享布局管理器横向
     */
    private LinearLayoutManager shareLayoutManager;

    /**
     * 操作横向Adapter
     */
    private ShareHorizontalAdapter operationAdapter;
    /**
     * 操作布局管理器横向
     */
    private LinearLayoutManager operationLayoutManager;

    /**
     * The same object is registered as the platform dismiss listener and is also called directly
     * from the dismiss() override.
     */
    private OnDialogDismissListener mOnDialogDismissListener;

    /**
     * 收藏请求
     */
    private HttpCollect httpCollect;


    /**
     * Precondition: onClickListener must be non-null, because every click handler calls it without
     * a check. Either list may be null or empty, which hides its row.
     */
    public ShareHorizontalDialog(Context context, boolean canceledOnTouchOutside,
                                 List<ShareInfo> infoList, List<ShareInfo> operationList, OnClickListener onClickListener,
                                 OnDialogDismissListener mOnDialogDismissListener) {
        // This R is the base module's, so the style comes from there. Layouts and ids come from
        // the fully qualified com.selvezo.tipsmodule.R.
        super(context, R.style.BottomDialog);
        this.mOnDialogDismissListener = mOnDialogDismissListener;
        // Registered with the platform, so onDismiss arrives after the dialog is gone;
        // beforeDismiss is called separately, from the dismiss() override.
        setOnDismissListener(mOnDialogDismissListener);
        // init builds the whole view and sets it as content before the theme colours are applied
        // to the dialog.
        init(context, canceledOnTouchOutside, infoList, operationList, onClickListener);
        // 设置主题颜色
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context, boolean canceledOnTouchOutside, List<ShareInfo> infoList, List<ShareInfo> operationList,
                      OnClickListener onClickListener) {
        // Inflated without a parent; the window attributes set further down decide the size
        // instead.
        View v = LayoutInflater.from(context).inflate(com.selvezo.tipsmodule.R.layout.share_horizontal_dialog_layout, null);

        RecyclerView rvShareHor = v.findViewById(com.selvezo.tipsmodule.R.id.rv_share_dialog_share_hor);

        RecyclerView rvActionHor = v.findViewById(com.selvezo.tipsmodule.R.id.rv_share_dialog_operation_hor);

        ConstraintLayout clShareDialogHor = v.findViewById(com.selvezo.tipsmodule.R.id.cl_share_dialog_hor);

        // Clicks on this container only notify onCancelClick; the dialog does not dismiss itself
        // here, so closing is up to the caller.
        clShareDialogHor.setOnClickListener(view -> {
            onClickListener.onCancelClick(ShareHorizontalDialog.this, view);
        });
        // A null or empty share list hides the share row entirely, and no adapter is created for
        // it.
        if (infoList != null && infoList.size() > 0) {
            rvShareHor.setVisibility(View.VISIBLE);
            // On this first call from the constructor both fields are still null, so a new
            // horizontal manager and adapter are created and attached.
            if (shareLayoutManager == null) {
                shareLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                rvShareHor.setLayoutManager(shareLayoutManager);
            }
            if (shareAdapter == null) {
                shareAdapter = new ShareHorizontalAdapter(context, infoList);
                rvShareHor.setAdapter(shareAdapter);
                // Share positions are passed through unchanged, counted from 0 within the share
                // row.
                shareAdapter.setItemClickListener((position, shareType) -> {
                    SelvezoLogUtils.i("shareAdapter position = " + position + ";shareType = " + shareType);
                    onClickListener.onItemClick(ShareHorizontalDialog.this, position, shareType);
                });
            } else {
                shareAdapter.setData(infoList);
            }
        } else {
            rvShareHor.setVisibility(View.GONE);
        }
        if (operationList != null && operationList.size() > 0) {
            rvActionHor.setVisibility(View.VISIBLE);
            if (operationLayoutManager == null) {
                operationLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                rvActionHor.setLayoutManager(operationLayoutManager);
            }
            if (operationAdapter == null) {
                operationAdapter = new ShareHorizontalAdapter(context, operationList);
                rvActionHor.setAdapter(operationAdapter);
                operationAdapter.setItemClickListener((position, shareType) -> {
                    // Operation positions are shifted past the share row so the caller sees one
                    // continuous index. With six share items, tapping the second operation
                    // (position 1) reports 1 + 6 = 7; with a null share list it reports 1.
                    int newPosition = infoList != null ? position + infoList.size() : position;
                    // The caller is notified before the dialog's own handling of COLLECT or
                    // TEXT_SIZE below, so it sees the click while the dialog is still showing.
                    onClickListener.onItemClick(ShareHorizontalDialog.this, newPosition, shareType);
                    SelvezoLogUtils.i("operationAdapter position = " + position + ";newPosition = " + newPosition + ";shareType = " + shareType);
                    switch (shareType) {
                        case "COLLECT":
                            // httpCollect exists only if initData found AddCollectParams on the
                            // first operation item; without it, a COLLECT click just dismisses the
                            // dialog.
                            if (httpCollect != null) {
                                //收藏、取消收藏操作
                                httpCollect.addOrDelCollect();
                            }
                            dismiss();
                            break;
                        // The share dialog is dismissed first, which runs beforeDismiss and
                        // onDismiss, and then a new TextSizeDialog is shown with the same context.
                        case "TEXT_SIZE":
                            //文字大小 关闭当前dialog 打开文字大小调整的dialog
                            dismiss();
                            new TextSizeDialog(context).show();
                            break;
                        default:
                            break;
                    }
                });
            } else {
                operationAdapter.setData(operationList);
            }
        } else {
            rvActionHor.setVisibility(View.GONE);
        }
        // getWindow() is checked for null; if there is no window, the padding, gravity and size
        // below are skipped and only the content is set.
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置Dialog的对其方式
            window.setGravity(Gravity.END);
            // Both dimensions are set to MATCH_PARENT, so the dialog window spans the screen and
            // the inflated layout decides where the rows appear.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置Dialog的宽高为全屏
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            //为Dialogs设置属性
            window.setAttributes(layoutParams);
        }
        // Content is set only after both rows are configured and the window attributes applied.
        setContentView(v);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Must run after the operation adapter exists, because HttpCollect receives
        // operationAdapter. If the operation row is empty, the adapter stays null, but initData
        // returns early in that case.
        initData(context, operationList);
    }

    /**
     * Creates the collect request only from the first operation item, and only when that item
     * carries AddCollectParams.
     */
    private void initData(Context context, List<ShareInfo> operationList) {
        if (operationList != null && operationList.size() > 0) {
            ShareInfo shareInfo = operationList.get(0);
            // The Builder puts COLLECT at index 0 unless it is hidden. With COLLECT hidden, index
            // 0 holds INFORM, which has parameters only if the caller supplied them on that item.
            if (shareInfo.getAddCollectParams() != null) {
                httpCollect = new HttpCollect(context, shareInfo.getAddCollectParams(), operationList, operationAdapter);
                // The status check starts once per dialog, right after construction, with the same
                // list and adapter the operation row shows.
                httpCollect.checkStatus();
            }
        }
    }

    /**
     * Both methods receive the dialog itself, so an implementation can dismiss it or inspect it.
     */
    public interface OnClickListener {
        /**
         * 点击item监听（包括分享、操作）
         *
         * @param dialog
         * @param position
         * @param shareType
         */
        void onItemClick(ShareHorizontalDialog dialog, int position, String shareType);

        /**
         * 点击取消的监听事件
         *
         * @param dialog
         * @param view
         */
        void onCancelClick(ShareHorizontalDialog dialog, View view);
    }

    /**
     * Every dismissal through this method, including the COLLECT and TEXT_SIZE paths, calls
     * beforeDismiss while the dialog is still showing, then the normal dismissal.
     */
    @Override
    public void dismiss() {
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.beforeDismiss(ShareHorizontalDialog.this);
        }
        super.dismiss();
    }

    /**
     * beforeDismiss runs while the dialog is still showing; onDismiss follows once it is gone.
     */
    public interface OnDialogDismissListener extends DialogInterface.OnDismissListener {
        /**
         * Receives this dialog before super.dismiss() runs.
         */
        void beforeDismiss(DialogInterface dialog);
    }

    /**
     * Builder模式
     * 1、更灵活，参数可变不固定、且可以避免构造器里面不必要的系列参数
     * 2、代码可读性更强
     */
    public static class Builder {

        /**
         * 分享类型集合
         */
        private List<ShareInfo> infoList;
        /**
         * 操作类型集合
         */
        private List<ShareInfo> operationList;
        /**
         * 对话框点击事件回调
         */
        private OnClickListener onClickListener;
        /**
         * 点击外部取消对话框
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * 上下文参数
         */
        private Context mContext;

        /**
         * dialog对象
         */
        private ShareHorizontalDialog mDialog;

        /**
         * 不想展示的按钮类型
         */
        private List<String> invisibleList;
        /**
         * dialog消失时候回调的监听
         */
        private OnDialogDismissListener mOnDialogDismissListener;
        /**
         * 收藏需要的相关参数
         */
        private AddCollectParams addCollectParams;
        /**
         * 已填充默认分享数据的集合
         */
        private List<ShareInfo> defaultsFilledList;

        /**
         * 构造函数
         *
         * @param mContext 上下文
         */
        public Builder(Context mContext) {
            // Only the context is required; every other setting has a default: null lists become
            // default items, and outside-touch cancel is true.
            this.mContext = mContext;
        }


        /**
         * 构建Dialog
         *
         * @return ShareHorizontalDialog
         */
        public ShareHorizontalDialog build() {
            //设置默认值 分享数据
            setDefaultShareData();
            //设置默认值 操作数据
            setDefaultOperationData();
            // Both lists are passed by reference after the defaults are filled in, so the dialog
            // shows the same list objects the Builder and the caller hold.
            mDialog = new ShareHorizontalDialog(mContext, canceledOnTouchOutside, infoList, operationList, onClickListener, mOnDialogDismissListener);
            return mDialog;
        }

        /**
         * 设置默认的操作数据
         */
        private void setDefaultOperationData() {
            // A null operation list becomes a new empty list that then gets all non-hidden
            // defaults.
            if (operationList == null) {
                operationList = new ArrayList<>();
            }
            // Slots are handled in the fixed order collect, report, text size, so visible defaults
            // keep that order.
            for (int i = 0; i < 3; i++) {
                boolean needInit = true;
                ShareInfo info;
                boolean mustAdd = true;
                // A slot is skipped only when its own type is hidden: setInvisible("INFORM") skips
                // the report slot and leaves collect and text size.
                if (invisibleList != null && invisibleList.size() > 0) {
                    if ((invisibleList.contains("COLLECT") && i == 0)
                            || (invisibleList.contains("INFORM") && i == 1)
                            || (invisibleList.contains("TEXT_SIZE") && i == 2)) {
                        needInit = false;
                    }
                }
                if (needInit) {
                    switch (i) {
                        case 0:
                            //收藏
                            if (operationList.size() > 0) {
                                info = operationList.get(0);
                                addCollectParams = info.getAddCollectParams();
                                mustAdd = false;
                            } else {
                                // A freshly created item carries no collect parameters, so
                                // initData will not create a collect request for it.
                                info = new ShareInfo();
                            }
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_share_collect);
                            info.setType("COLLECT");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_collect));
                            if (mustAdd) {
                                operationList.add(info);
                            }
                            break;
                        case 1:
                            //举报
                            if (operationList.size() > 1) {
                                info = operationList.get(1);
                                mustAdd = false;
                            } else {
                                info = new ShareInfo();
                            }
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_inform);
                            info.setType("INFORM");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_inform));
                            if (mustAdd) {
                                operationList.add(info);
                            }
                            break;
                        case 2:
                            //文字大小
                            if (operationList.size() > 2) {
                                // Reused items keep their position, so a second build() on a full
                                // list overwrites the same three items instead of appending new
                                // ones.
                                info = operationList.get(2);
                                mustAdd = false;
                            } else {
                                info = new ShareInfo();
                            }
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_share_text_size);
                            info.setType("TEXT_SIZE");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_text_size));
                            if (mustAdd) {
                                operationList.add(info);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * 设置默认的分享数据
         */
        private void setDefaultShareData() {
            // Identity check: if this exact list was already filled by an earlier build(), the
            // defaults are not appended a second time. A new list set through setShareInfoList is
            // filled again.
            if (infoList != null && infoList == defaultsFilledList) {
                return;
            }
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            // Records the list before appending, so the next build() on it returns early from the
            // check above.
            defaultsFilledList = infoList;
            for (int i = 0; i < 6; i++) {
                // Each of the six slots is added unless its own type is hidden. Example: with
                // setInvisible("QQ_SPACE") five defaults are appended, and COPY becomes the fifth.
                if (invisibleList == null || invisibleList.size() <= 0 ||
                        (invisibleList != null && !(invisibleList.contains("WX_FRIEND") && i == 0)
                                && !(invisibleList.contains("WX_FRIEND_CIRCLE") && i == 1)
                                && !(invisibleList.contains("QQ_FRIEND") && i == 2)
                                && !(invisibleList.contains("QQ_SPACE") && i == 3)
                                && !(invisibleList.contains("WEI_BO") && i == 4)
                                && !(invisibleList.contains("COPY") && i == 5))) {
                    ShareInfo info = new ShareInfo();
                    switch (i) {
                        case 0:
                            //微信好友
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_wxf);
                            info.setType("WX_FRIEND");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_wxf));
                            break;
                        case 1:
                            //朋友圈
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_wx_pyq);
                            info.setType("WX_FRIEND_CIRCLE");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_wx_pyq));
                            break;
                        case 2:
                            //qq好友
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_qq);
                            info.setType("QQ_FRIEND");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_qq));
                            break;
                        case 3:
                            //qq空间
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_qq_space);
                            info.setType("QQ_SPACE");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_qq_space));
                            break;
                        case 4:
                            //微博
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_xlvb);
                            info.setType("WEI_BO");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_xlvb));
                            break;
                        case 5:
                            //复制
                            info.setIconResource(com.selvezo.tipsmodule.R.drawable.icon_share_copy);
                            info.setType("COPY");
                            info.setDialogTitle(SelvezoResUtils.getString(com.selvezo.tipsmodule.R.string.dialog_share_copy));
                            break;
                        default:
                            break;
                    }
                    // Defaults are appended after any caller items, so those come first. A second
                    // build() on the same list does not append them again.
                    infoList.add(info);
                }
            }
        }


        /**
         * 展示dialog
         */
        public void show() {
            // Reuses a dialog from an earlier build() if there is one. After showing, mDialog is
            // cleared, so the next show() builds a fresh dialog from the same, already filled
            // lists.
            if (mDialog == null) {
                mDialog = build();
            }
            //显示
            mDialog.show();
            //GC回收
            mDialog = null;
        }

        /**
         * 设置分享类型
         *
         * @param infoList
         * @return
         */
        public Builder setShareInfoList(List<ShareInfo> infoList) {
            // Stored by reference: build() appends the default share items to this same list.
            this.infoList = infoList;
            return this;
        }

        /**
         * 设置操作类型
         *
         * @param operationList
         * @return
         */
        public Builder setOperationList(List<ShareInfo> operationList) {
            // Stored by reference: build() overwrites the type, icon and title of its first three
            // items, or appends defaults to it.
            this.operationList = operationList;
            return this;
        }

        /**
         * 设置OnClick监听事件
         *
         * @param onClickListener
         * @return
         */
        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * 设置点击外部是否可以关闭dialog
         *
         * @return
         */
        public Builder setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Passed to setCanceledOnTouchOutside on the dialog; the default is true.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置不展示的按钮类型
         *
         * @param type
         * @return
         */
        public Builder setInvisible(String type) {
            // The list is created on first use. Adding the same type twice has no further effect,
            // because only contains() is checked.
            if (invisibleList == null) {
                invisibleList = new ArrayList<>();
            }
            invisibleList.add(type);
            return this;
        }

        /**
         * 设置OnDismiss监听
         *
         * @param mOnDialogDismissListener
         * @return
         */
        public Builder setOnDialogDismissListener(OnDialogDismissListener mOnDialogDismissListener) {
            // The listener gets both callbacks: beforeDismiss from the dismiss() override and
            // onDismiss from the platform.
            this.mOnDialogDismissListener = mOnDialogDismissListener;
            return this;
        }
    }
}
