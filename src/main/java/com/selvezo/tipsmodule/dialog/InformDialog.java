/*
 * Lets the user report an article card from a bottom sheet that lists seven fixed reasons. Each
 * check or uncheck rebuilds a comma-joined reason string, which is shown in the edit box. Submit
 * sends the trimmed edit-box text, first starting one-key login if needed and continuing only if
 * login succeeds. The request carries the uid and the card's link, title and id to
 * SelvezoInformService. Success shows the server's message and closes the dialog; an error shows a
 * fixed failure message and leaves the dialog open.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.inform.InformEntity;
import com.selvezo.entity_module.hd.inform.params.InformParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.inform.service.SelvezoInformService;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.adapter.InformDialogAdapter;
import com.selvezo.tipsmodule.dialog.bean.InformBean;
import com.selvezo.tipsmodule.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件举报弹窗
 */
public class InformDialog extends Dialog {

    private InformDialogAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Reasons checked so far, in selection order, joined by the full-width comma; null until the
     * first check.
     */
    private String informContent;
    /**
     * Field initializers run after super() but before the constructor body, so this array is
     * filled before init calls getData.
     */
    private final String[] informData = new String[]{SelvezoResUtils.getString(R.string.dialog_inform_list_1),
            SelvezoResUtils.getString(R.string.dialog_inform_list_2),
            SelvezoResUtils.getString(R.string.dialog_inform_list_3),
            SelvezoResUtils.getString(R.string.dialog_inform_list_4),
            SelvezoResUtils.getString(R.string.dialog_inform_list_5),
            SelvezoResUtils.getString(R.string.dialog_inform_list_6),
            SelvezoResUtils.getString(R.string.dialog_inform_list_7)};
    private String comma = "，";

    public InformDialog(@NonNull Context context, Card curCard) {
        super(context, com.selvezo.basemodule.R.style.BottomDialog);
        init(context, curCard);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context, Card curCard) {
        //加载View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inform, null);

        //获取控件
        View revocation = view.findViewById(R.id.tv_inform_revocation);
        //点击撤销
        revocation.setOnClickListener(v -> {
            // Closes the dialog without sending anything.
            dismiss();
        });

        EditText et = view.findViewById(R.id.et_inform);

        RecyclerView rv = view.findViewById(R.id.rv_inform_dialog);

        View inform = view.findViewById(R.id.btn_bottom_dialog_cancel);
        //点击举报
        inform.setOnClickListener(v -> {
            // Reads the edit box at tap time, so whatever text is there is sent, including the
            // user's own edits; an empty string is sent as well.
            uploadInform(context, curCard, et.getText().toString().trim());
        });

        //初始化数据
        List<InformBean> data = getData();

        // Both fields are null on the first call from the constructor, so this creates them; the
        // else branch runs only if init is called again.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            adapter = new InformDialogAdapter(context, data);
            adapter.setItemClickListener((title, isChecked) -> {
                if (isChecked) {
                    // Example: checking A and then B gives "A，B".
                    if (TextUtils.isEmpty(informContent)) {
                        informContent = title;
                    } else {
                        informContent = informContent + comma + title;
                    }
                } else {
                    // Removal depends on position. From "A，B", unchecking A matches the start and
                    // removes "A，", leaving "B"; unchecking B removes "，B", leaving "A"; a lone
                    // "A" equals the title and becomes empty. informContent is non-null here as
                    // long as an uncheck follows a check.
                    if (informContent.startsWith(title)) {
                        if (informContent.equals(title)) {
                            informContent = informContent.replace(title, "");
                        } else {
                            informContent = informContent.replace(title + comma, "");
                        }
                    } else {
                        informContent = informContent.replace(comma + title, "");
                    }
                }
                // Replaces the whole edit box with the reason string, discarding anything typed
                // since the last tap.
                et.setText(informContent);
            });
            rv.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }

        //系统设置
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距

            //重新设置Window属性
            dialogWindow.setGravity(Gravity.BOTTOM);   //设置对话框显示在屏幕底部，宽度铺满
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(view);
    }

    /**
     * 获取举报选项集合
     */
    private List<InformBean> getData() {
        // Builds fresh unchecked beans on each call, one per entry of informData, in array order.
        List<InformBean> data = new ArrayList<>();
        InformBean informBean;
        for (int i = 0; i < informData.length; i++) {
            informBean = new InformBean();
            informBean.setTitle(informData[i]);
            informBean.setCheck(false);
            data.add(informBean);
        }
        return data;
    }

    /**
     * 资讯举报
     *
     * @param context  上下文
     * @param curCard  稿件
     * @param contents 举报内容
     */
    private void uploadInform(Context context, Card curCard, String contents) {
        // When the user is not logged in, the report is sent only from the login success callback.
        // failed() is empty, so a failed login sends nothing and shows no message.
        if (!SelvezoUserInfo.isLogin()) {
            LoginOneKeyService oneKeyService = new LoginOneKeyService();
            oneKeyService.oneKeyLogin(context, new OneKeyLoginListener() {
                @Override
                public void success() {
                    toService(context, curCard, contents);
                }

                @Override
                public void failed() {
                }
            });
        } else {
            toService(context, curCard, contents);
        }
    }

    private void toService(Context context, Card curCard, String contents) {
        InformParams informParams = new InformParams();
        // The uid is read after the login check, so after a one-key login it belongs to the newly
        // logged-in user.
        informParams.setUid(SelvezoUserInfo.getUserInfo().getUid());
        informParams.setLink(curCard.getLink());
        informParams.setTitle(curCard.getTitle());
        informParams.setContent(contents);
        informParams.setArticle_id(curCard.getId());
        SelvezoInformService informService = new SelvezoInformService();
        informService.execute(informParams, new SelvezoHDSimpleCallback<InformEntity>() {
            @Override
            public void onSuccess(InformEntity data) {
                super.onSuccess(data);
                // The toast shows the server's message. InformDialog.this is needed because,
                // inside the callback, this is the callback object.
                ToastUtils.showToast(context, data.getMessage());
                InformDialog.this.dismiss();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The dialog stays open with its checks and text intact, so the user can submit
                // again; the server's code and message are not shown.
                ToastUtils.showToast(context, SelvezoResUtils.getString(R.string.dialog_inform_failed));
            }
        });
    }
}
