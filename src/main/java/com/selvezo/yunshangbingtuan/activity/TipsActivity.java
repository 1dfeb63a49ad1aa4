/*
 * Demo screen that shows each widget of the tips module on a button press: a toast, a one-button
 * and a two-button MyDialog, a dialog with an input field, a share sheet and a text-size dialog.
 * The handlers are public methods taking one View, the form a layout onClick attribute invokes.
 * Each MyDialog button callback here shows a toast naming the button and then dismisses the dialog
 * it receives, so closing is done in the callback.
 */
package com.selvezo.yunshangbingtuan.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.dialog.ShareDialog;
import com.selvezo.tipsmodule.dialog.TextSizeDialog;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.yunshangbingtuan.R;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
    }

    public void showToast(View view) {
        ToastUtils.showToast(this, "测试toast!");
    }

    public void showDialogOne(View view) {
        // Built with a title, a message and a positive button only.
        MyDialog dialog = new MyDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请求失败，请重新登录")
                .setPositiveButton((dialog1, view1, text) -> {
                    ToastUtils.showToast(TipsActivity.this, "确认");
                    dialog1.dismiss();
                }).build();
        dialog.show();
    }

    public void showDialogTwo(View view) {
        MyDialog dialog = new MyDialog.Builder(this)
                .setTitle("注意")
                .setMessage("当前非Wi-Fi网路，继续播放将产生流量费用,长长长长长长长长长长长长长长长长长长长长长长长长长")
                .setNegativeButton((dialog1, view1, text) -> {
                    ToastUtils.showToast(TipsActivity.this, "取消");
                    dialog1.dismiss();
                }).setPositiveButton((dialog2, view2, text) -> {
                    ToastUtils.showToast(TipsActivity.this, "确认");
                    dialog2.dismiss();
                }).build();
        dialog.show();
    }

    public void showShareDialog(View view) {
        List<ShareInfo> shareInfoList = new ArrayList<>();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setLink("");
        shareInfo.setTitle("");
        shareInfo.setContent("");
        shareInfo.setIntroduction("");
        shareInfo.setImage("");
        shareInfo.setChannel("");
        shareInfo.setSource("");
        shareInfoList.add(shareInfo);
        // The names passed to setInvisible are the same type strings handled in onItemClick below.
        new ShareDialog.Builder(this)
                .setInvisible("COLLECT")			// 设置隐藏按钮
                .setInvisible("TEXT_SIZE")			// 设置隐藏按钮
                .setOnClickListener(new ShareDialog.OnClickListener() {
                    @Override
                    public void onItemClick(ShareDialog dialog, int position, String type) {
                        // Maps the clicked item's type string to a Chinese label for the toast; a
                        // type not listed falls to the default label. For example, type QQ_FRIEND
                        // at position 2 gives the toast text QQ好友;position = 2;type = QQ_FRIEND.
                        String itemName = "";
                        switch (type) {
                            case "WX_FRIEND_CIRCLE":
                                itemName = "朋友圈";
                                break;
                            case "WX_FRIEND":
                                itemName = "微信好友";
                                break;
                            case "QQ_FRIEND":
                                itemName = "QQ好友";
                                break;
                            case "WEI_BO":
                                itemName = "新浪微博";
                                break;
                            case "QQ_SPACE":
                                itemName = "QQ空间";
                                break;
                            case "INFORM":
                                itemName = "举报";
                                break;
                            case "COLLECT":
                                itemName = "收藏";
                                break;
                            case "COPY":
                                itemName = "复制链接";
                                break;
                            case "TEXT_SIZE":
                                // The share dialog is dismissed before the text-size dialog is
                                // created and shown, so the two are not on screen together.
                                dialog.dismiss();
                                TextSizeDialog textSizeDialog = new TextSizeDialog(TipsActivity.this);
                                textSizeDialog.show();
                                itemName = "字体大小";
                                break;
                            default:
                                itemName = "都不是";
                                break;
                        }

                        ToastUtils.showToast(TipsActivity.this, itemName + ";position = " + position + ";type = " + type);
                    }

                    @Override
                    public void onCancelClick(ShareDialog dialog, View view) {
                        // Cancel shows a toast and closes the share dialog passed to the callback.
                        ToastUtils.showToast(TipsActivity.this, "取消");
                        dialog.dismiss();
                    }
                }).build().show();
    }

    public void textSizeDialog(View view) {
        // Same dialog that the TEXT_SIZE share item opens, shown directly here.
        TextSizeDialog textSizeDialog = new TextSizeDialog(this);
        textSizeDialog.show();
    }

    public void showInpDialog(View view) {
        // showInput(true) asks the builder for an input field; both button callbacks receive a
        // text argument but show only a fixed toast.
        MyDialog dialog = new MyDialog.Builder(this)
                .setTitle("提示")
                .setMessage("这里一般为描述内容，可以根据具体 操作功能反馈内容信息")
                .showInput(true)
                .setPositiveButton((dialog1, view1, text) -> {
                    ToastUtils.showToast(TipsActivity.this, "确认");
                    dialog1.dismiss();
                }).setNegativeButton((dialog2, view2, text) -> {
                    ToastUtils.showToast(TipsActivity.this, "取消");
                    dialog2.dismiss();
                }).build();
        dialog.show();
    }


}
