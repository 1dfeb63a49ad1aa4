/*
 * Shows a bottom sheet with two horizontal rows of entries, share targets and further operations,
 * which the Builder fills with default entries unless they are marked invisible. Clicks on either
 * row go to one OnClickListener, and operation clicks report a position offset past the share row.
 * The COLLECT and TEXT_SIZE operations also act here, calling HttpCollect.addOrDelCollect or
 * opening a TextSizeDialog. After the views are set, initData creates the HttpCollect from the
 * first operation entry's collect parameters and asks it to check the current status. The custom
 * dismiss listener gets beforeDismiss ahead of the regular dismiss callback.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.adapter.ShareAdapter;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.dialog.http.HttpCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分享弹窗
 */
public class ShareDialog extends Dialog {

    /**
     * Created lazily in init; each row has its own horizontal layout manager and ShareAdapter.
     */
    private LinearLayoutManager shareLayoutManager;
    private LinearLayoutManager operationLayoutManager;
    private ShareAdapter shareAdapter;
    private ShareAdapter operationAdapter;
    /**
     * Set by initData only when the first operation entry carries AddCollectParams; otherwise
     * COLLECT clicks just dismiss the sheet.
     */
    private HttpCollect httpCollect;
    /**
     * Registered as the platform dismiss listener and kept here so dismiss() can call
     * beforeDismiss first.
     */
    private OnDialogDismissListener mOnDialogDismissListener;

    /**
     * The dismiss listener is registered before init runs, and the theme is applied after init has
     * set the content view.
     */
    public ShareDialog(Context context, boolean isCanceledOnTouchOutside, List<ShareInfo> infoList, List<ShareInfo> operationList, OnClickListener onClickListener, OnDialogDismissListener dismissListener) {
        super(context, R.style.BottomDialog);
        mOnDialogDismissListener = dismissListener;
        setOnDismissListener(dismissListener);
        init(context, isCanceledOnTouchOutside, infoList, operationList, onClickListener);
        ThemeUtils.setMournColorStyleDialog(this, null);

    }

    private void init(Context context, boolean isCanceledOnTouchOutside, List<ShareInfo> infoList, List<ShareInfo> operationList, OnClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout, null);
        RecyclerView recyclerViewShare = v.findViewById(R.id.rv_share_dialog_share);
        RecyclerView recyclerViewOperation = v.findViewById(R.id.rv_share_dialog_operation);
        View cancelBg = v.findViewById(R.id.view_share_cancel_bg);
        // listener is called without a null check here and on item clicks, so a Builder without
        // setOnClickListener fails on the first tap.
        cancelBg.setOnClickListener(view -> listener.onCancelClick(ShareDialog.this, view));

        // A null or empty list hides its row instead of showing an empty strip.
        if (infoList != null && infoList.size() > 0) {
            recyclerViewShare.setVisibility(View.VISIBLE);

            if (shareLayoutManager == null) {
                shareLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewShare.setLayoutManager(shareLayoutManager);
            }

            if (shareAdapter == null) {
                shareAdapter = new ShareAdapter(context, infoList);
                recyclerViewShare.setAdapter(shareAdapter);
                // Share-row positions are reported as the adapter gives them, starting at 0, and
                // no built-in action follows.
                shareAdapter.setItemClickListener((position, shareType) -> {
                    SelvezoLogUtils.i("shareAdapter position = " + position + ";shareType = " + shareType);

                    listener.onItemClick(ShareDialog.this, position, shareType);
                });
            } else {
                shareAdapter.setData(infoList);
            }
        } else {
            recyclerViewShare.setVisibility(View.GONE);
        }

        if (operationList != null && operationList.size() > 0) {
            recyclerViewOperation.setVisibility(View.VISIBLE);
            if (operationLayoutManager == null) {
                operationLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewOperation.setLayoutManager(operationLayoutManager);
            }

            if (operationAdapter == null) {
                operationAdapter = new ShareAdapter(context, operationList);
                recyclerViewOperation.setAdapter(operationAdapter);
                operationAdapter.setItemClickListener((position, shareType) -> {
                    // Operation positions continue after the share row: with six share entries,
                    // the second operation (position 1) is reported as 7.
                    int newPosition = position;
                    if (infoList != null) {
                        newPosition = infoList.size() + position;
                    }
                    // The outer listener hears every operation click before the built-in handling
                    // below, including clicks whose type has no case.
                    listener.onItemClick(ShareDialog.this, newPosition, shareType);
                    SelvezoLogUtils.i("operationAdapter position = " + position + ";newPosition = " + newPosition +
                            ";shareType = " + shareType);

                    switch (shareType) {
                        case "COLLECT":
                            // Without collect parameters there is no HttpCollect, so COLLECT only
                            // closes the sheet.
                            if (httpCollect != null) {
                                httpCollect.addOrDelCollect();
                            }
                            dismiss();
                            break;
                        case "TEXT_SIZE":
                            // The sheet is dismissed before the text size dialog is shown.
                            dismiss();
                            TextSizeDialog dialog = new TextSizeDialog(context);
                            dialog.show();
                            break;
                    }
                });
            } else {
                operationAdapter.setData(operationList);
            }
        } else {
            recyclerViewOperation.setVisibility(View.GONE);
        }

        // Bottom gravity, zero decor padding and MATCH_PARENT width make the sheet span the screen
        // at its bottom edge.
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
        }

        this.setContentView(v);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // Runs after both adapters exist, because HttpCollect receives operationAdapter and would
        // get null if this ran earlier.
        initData(context, operationList);
    }

    /**
     * Only the first operation entry is checked for collect parameters. HttpCollect receives the
     * list and the adapter, and checkStatus starts right away.
     */
    private void initData(Context context, List<ShareInfo> operationList) {
        if (operationList != null && operationList.size() > 0) {
            ShareInfo shareInfo = operationList.get(0);
            AddCollectParams params = shareInfo.getAddCollectParams();
            if (params != null) {
                httpCollect = new HttpCollect(context, params, operationList, operationAdapter);
                httpCollect.checkStatus();
            }
        }
    }

    @Override
    public void dismiss() {
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.beforeDismiss(this);
        }
        super.dismiss();
    }

    /**
     * Registered as the platform dismiss listener and also called by dismiss() before the dialog
     * closes.
     */
    public interface OnDialogDismissListener extends OnDismissListener {
        void beforeDismiss(DialogInterface dialog);
    }

    /**
     * onCancelClick comes only from the cancel background view; taps outside the sheet are not
     * reported through this interface.
     */
    public interface OnClickListener {
        /**
         * 点击
         */
        void onItemClick(ShareDialog dialog, int position, String shareType);

        void onCancelClick(ShareDialog dialog, View v);
    }

    /**
     * Gathers lists, invisible types and listeners. build() fills in default entries and creates
     * the dialog, and show() shows a pending built dialog once before clearing it.
     */
    public static class Builder {
        private List<ShareInfo> infoList;
        private List<ShareInfo> operationList;
        private OnClickListener onClickListener;
        private boolean canceledOnTouchOutside = true;
        private Context mContext;
        private ShareDialog mDialog;
        private OnDialogDismissListener mOnDialogDismissListener;
        /**
         * Type strings to hide, checked with contains, so repeats have no extra effect; it must be
         * filled before build() to matter.
         */
        private List<String> invisibleList;
        /**
         * Taken from the caller's first operation entry when slot 0 is visible and that entry
         * exists.
         */
        private AddCollectParams addCollectParams;
        /**
         * The list most recently filled with share defaults, compared by reference so the same
         * list object is not filled twice.
         */
        private List<ShareInfo> defaultsFilledList;

        public Builder(Context context) {
            mContext = context;
        }


        /**
         * Both default methods add to the stored lists, including lists passed in by the caller.
         * setDefaultShareData appends only once to the same list, so a second build() does not
         * repeat the share entries.
         */
        public ShareDialog build() {
            setDefaultShareData();
            setDefaultOperationData();
            mDialog = new ShareDialog(mContext, canceledOnTouchOutside, infoList, operationList, onClickListener, mOnDialogDismissListener);
            return mDialog;
        }

        /**
         * 初始化Operation数据
         */
        private void setDefaultOperationData() {
            // Slots 0 to 3 stand for COLLECT, INFORM, TEXT_SIZE and WINDOW_PLAY. A visible slot
            // reuses the entry at that index when the list is long enough, overwriting its icon,
            // type and title; otherwise it appends a new entry.
            if (operationList == null) {
                operationList = new ArrayList<>();
            }
            // For example, a caller list with one entry holding collect parameters keeps that
            // entry as COLLECT and gains INFORM, TEXT_SIZE and WINDOW_PLAY, four entries in all.
            // An empty list with COLLECT hidden ends as INFORM, TEXT_SIZE, WINDOW_PLAY.
            for (int i = 0; i < 4; i++) {
                // The empty body means the slot is hidden, so nothing is added or changed.
                if (invisibleList != null && invisibleList.size() > 0 &&
                        ((invisibleList.contains("COLLECT") && i == 0) ||
                                (invisibleList.contains("INFORM") && i == 1) ||
                                (invisibleList.contains("TEXT_SIZE") && i == 2) ||
                                (invisibleList.contains("WINDOW_PLAY") && i == 3))) {

                } else {
                    boolean isNew = false;
                    ShareInfo shareInfo;
                    switch (i) {
                        case 0:
                            // Only slot 0 reads collect parameters, and only from an entry the
                            // caller supplied.
                            if (operationList.size() > 0) {
                                shareInfo = operationList.get(0);
                                addCollectParams = shareInfo.getAddCollectParams();
                            } else {
                                shareInfo = new ShareInfo();
                                isNew = true;
                            }
                            shareInfo.setIconResource(R.drawable.icon_share_collect);
                            shareInfo.setType("COLLECT");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_collect));
                            if (isNew) {
                                operationList.add(shareInfo);
                            }
                            break;
                        case 1:
                            if (operationList.size() > 1) {
                                shareInfo = operationList.get(1);
                            } else {
                                shareInfo = new ShareInfo();
                                isNew = true;
                            }
                            shareInfo.setIconResource(R.drawable.icon_inform);
                            shareInfo.setType("INFORM");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_inform));
                            if (isNew) {
                                operationList.add(shareInfo);
                            }
                            break;
                        case 2:
                            if (operationList.size() > 2) {
                                shareInfo = operationList.get(2);
                            } else {
                                shareInfo = new ShareInfo();
                                isNew = true;
                            }
                            shareInfo.setIconResource(R.drawable.icon_share_text_size);
                            shareInfo.setType("TEXT_SIZE");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_text_size));
                            if (isNew) {
                                operationList.add(shareInfo);
                            }
                            break;
                        case 3:
                            if (operationList.size() > 3) {
                                shareInfo = operationList.get(3);
                            } else {
                                shareInfo = new ShareInfo();
                                isNew = true;
                            }
                            shareInfo.setIconResource(R.drawable.icon_float_window);
                            shareInfo.setType("WINDOW_PLAY");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_window_play));
                            if (isNew) {
                                operationList.add(shareInfo);
                            }
                            break;
                    }
                }
            }
        }

        /**
         * 初始化分享数据
         */
        private void setDefaultShareData() {
            // A different list set through setShareInfoList after a build is filled again, because
            // only the reference is compared.
            if (infoList != null && infoList == defaultsFilledList) {
                return;
            }
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            defaultsFilledList = infoList;
            // Defaults go after any caller entries: a caller list of two items with COPY hidden
            // ends with 2 + 5 = 7 entries.
            for (int i = 0; i < 6; i++) {
                if (invisibleList != null && invisibleList.size() > 0 &&
                        ((invisibleList.contains("WX_FRIEND") && i == 0) ||
                                (invisibleList.contains("WX_FRIEND_CIRCLE") && i == 1) ||
                                (invisibleList.contains("QQ_FRIEND") && i == 2) ||
                                (invisibleList.contains("QQ_SPACE") && i == 3) ||
                                (invisibleList.contains("WEI_BO") && i == 4) ||
                                (invisibleList.contains("COPY") && i == 5))) {

                } else {
                    // Each visible slot gets a fresh entry, so unlike the operation slots, caller
                    // entries here are not overwritten.
                    ShareInfo shareInfo = new ShareInfo();
                    switch (i) {
                        case 0:
                            shareInfo.setIconResource(R.drawable.icon_wxf);
                            shareInfo.setType("WX_FRIEND");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_wxf));
                            break;
                        case 1:
                            shareInfo.setIconResource(R.drawable.icon_wx_pyq);
                            shareInfo.setType("WX_FRIEND_CIRCLE");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_wx_pyq));
                            break;
                        case 2:
                            shareInfo.setIconResource(R.drawable.icon_qq);
                            shareInfo.setType("QQ_FRIEND");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_qq));
                            break;
                        case 3:
                            shareInfo.setIconResource(R.drawable.icon_qq_space);
                            shareInfo.setType("QQ_SPACE");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_qq_space));
                            break;
                        case 4:
                            shareInfo.setIconResource(R.drawable.icon_xlvb);
                            shareInfo.setType("WEI_BO");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_xlvb));
                            break;
                        case 5:
                            shareInfo.setIconResource(R.drawable.icon_share_copy);
                            shareInfo.setType("COPY");
                            shareInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_copy));
                            break;
                    }
                    infoList.add(shareInfo);
                }
            }
        }

        /**
         * 创建并显示ShareDialog
         */
        public void show() {
            // A dialog from an earlier build() is shown once; clearing mDialog makes the next
            // show() build anew from the current settings.
            if (mDialog == null) {
                build();
            }
            mDialog.show();
            mDialog = null;
        }

        /**
         * 设置分享信息数据源
         */
        public Builder setShareInfoList(List<ShareInfo> shareInfoList) {
            // Stored by reference, so passing a different list object resets the fill-once check
            // in setDefaultShareData.
            infoList = shareInfoList;
            return this;
        }

        /**
         * 设置操作功能数据源
         */
        public Builder setOperationList(List<ShareInfo> list) {
            // Entries at indexes 0 to 3 are later overwritten by the default operation types, so
            // their order matters.
            operationList = list;
            return this;
        }

        /**
         * 设置点击事件
         */
        public Builder setOnClickListener(OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        /**
         * 设置触摸外部可取消
         */
        public Builder setDialogCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            canceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * 设置不可见项
         */
        public Builder setInvisible(String shareType) {
            if (invisibleList == null) {
                invisibleList = new ArrayList<>();
            }
            invisibleList.add(shareType);
            return this;
        }

        /**
         * 对话框消失监听
         */
        public Builder setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
            mOnDialogDismissListener = dismissListener;
            return this;
        }

    }

}
