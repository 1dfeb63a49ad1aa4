/*
 * Collects feedback text, an optional email and up to eight images, then uploads them through the
 * feedback service. photoList holds image paths and always ends with an empty-string placeholder,
 * which the grid adapter shows as the add tile. Picked photos are inserted before that
 * placeholder, and commit skips empty entries when building the file list. The submit button
 * follows whether the content field is non-empty. After a successful upload the form is cleared,
 * the button is disabled, and the handler closes the screen two seconds later.
 */
package com.selvezo.mymodule.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.dialog.LoadingDialog;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.feedback.FeedbackEntity;
import com.selvezo.entity_module.hd.feedback.params.FeedbackParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.MyPhotoAdapter;
import com.selvezo.mymodule.adapter.impl.PhotoClickListener;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.feedback.service.SelvezoFeedbackService;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.ue_takephoto.SelvezoTakePhoto;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 意见反馈 界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, PhotoClickListener, SelvezoOnTakePhotoCallBack, TextWatcher {

    //region 字段声明
    private RelativeLayout headView;
    private TextView tv_feedback_quick_input, tv_feedback_img_count;
    private RecyclerView rv_feedback_photo;
    private EditText et_feedback_email, et_feedback_content;
    private Button btn_feedback_upload;
    private NestedScrollView nsv_feedback;

    /**
     * These are resolved through SelvezoResUtils when the activity object is constructed, before
     * onCreate runs.
     */
    private final String[] quickData = {SelvezoResUtils.getString(R.string.my_feedback_quick_one), SelvezoResUtils.getString(R.string.my_feedback_quick_two), SelvezoResUtils.getString(R.string.my_feedback_quick_three), SelvezoResUtils.getString(R.string.my_feedback_quick_four), SelvezoResUtils.getString(R.string.my_feedback_quick_five)};
    /**
     * Order matters: showPhotoDialog treats position 0 as camera and 1 as gallery.
     */
    private final String[] selectData = {SelvezoResUtils.getString(R.string.my_open_camera), SelvezoResUtils.getString(R.string.my_select_pic_phone)};

    private MyPhotoAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Kept with "" as its last entry by initData, setPhotoList and clearData; real paths sit
     * before it.
     */
    private List<String> photoList = new ArrayList<>();

    /**
     * Created on the first commit and reused; it stays visible until the request's onComplete.
     */
    private Dialog loadingDialog;
    /**
     * Bound to the looper of the thread constructing the activity; message 1, sent 2000 ms after a
     * successful upload, finishes the activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                FeedbackActivity.this.finish();
            }
        }
    };
    //endregion

    //region Override方法

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setStatusBarLightMode(true);

        initView();
        setListener();
        initData();
    }
    //endregion

    //region 自定义方法

    //初始化View
    private void initView() {
        headView = findViewById(R.id.head_feedback);
        tv_feedback_quick_input = findViewById(R.id.tv_feedback_quick_input);
        tv_feedback_img_count = findViewById(R.id.tv_feedback_img_count);

        rv_feedback_photo = findViewById(R.id.rv_feedback_photo);
        et_feedback_email = findViewById(R.id.et_feedback_email);
        et_feedback_content = findViewById(R.id.et_feedback_content);
        btn_feedback_upload = findViewById(R.id.btn_feedback_upload);
        nsv_feedback = findViewById(R.id.nsv_feedback);

        //添加HeadView
        addHeadView();
    }

    //初始化值监听
    private void setListener() {

        btn_feedback_upload.setOnClickListener(this);
        tv_feedback_quick_input.setOnClickListener(this);

        et_feedback_content.addTextChangedListener(this);

        //邮箱获得焦点时滚动到底部
        et_feedback_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scrolls down by the scroll view's own height so the focused email field,
                    // near the bottom, is not hidden.
                    nsv_feedback.scrollTo(0, nsv_feedback.getHeight());
                }
            }
        });
    }

    //初始化数据
    private void initData() {

        // The placeholder is added before the adapter is created, so the grid starts with only the
        // add tile.
        photoList.add("");

        // The null checks keep initData from creating a second layout manager or adapter if it
        // runs again.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(this, 4);
            rv_feedback_photo.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            // The same 8 appears as the denominator in setImageCount.
            adapter = new MyPhotoAdapter(this, photoList, 8);
            rv_feedback_photo.setAdapter(adapter);
            adapter.setPhotoListener(this);
        }
    }

    //添加HeadView
    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_feedback));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one of the two branches runs per click.
        int id = v.getId();
        if (id == R.id.btn_feedback_upload) {
            //提交
            commit();
        }
        if (id == R.id.tv_feedback_quick_input) {
            //快捷输入
            showQuickDialog();
        }
    }

    //提交数据
    private void commit() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        FeedbackParams params = new FeedbackParams();
        // Logged-out users submit with empty uid, username and logo.
        params.setUid(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUid() : "");
        params.setContent(et_feedback_content.getText().toString());
        params.setUsername(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getNickname() : "");
        params.setUserlogo(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUserlogo() : "");
        params.setEmail(et_feedback_email.getText().toString());
        List<File> imageList = new ArrayList<>();
        // Empty entries, including the trailing placeholder, are skipped; for ["a", "b", ""] two
        // files are sent.
        for (int i = 0; i < photoList.size(); i++) {
            SelvezoLogUtils.i("path = " + photoList.get(i));
            if (!TextUtils.isEmpty(photoList.get(i))) {
                File file = new File(photoList.get(i));
                imageList.add(file);
            }
        }
        params.setFeedback_images(imageList);

        new SelvezoFeedbackService().execute(params, new SelvezoHDSimpleCallback<FeedbackEntity>() {
            @Override
            public void onSuccess(FeedbackEntity entity) {
                super.onSuccess(entity);

                if (entity == null) {
                    return;
                }

                // Only "1" counts as success; the server message is toasted either way.
                if ("1".equals(entity.getSucceed())) {
                    //清空内容
                    clearData();
                    //意见反馈提交不能重复提交，在返回界面前，“提交”按钮置灰
                    btn_feedback_upload.setEnabled(false);
                    // If onComplete runs after this, setUploadButtonState sees the cleared content
                    // and leaves the button disabled until the handler closes the screen.
                    handler.sendEmptyMessageDelayed(1, 2000L);
                }
                ToastUtils.showToast(FeedbackActivity.this, entity.getMessage());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Request-level failures show a fixed failure string; the entered data is kept for
                // a retry.
                ToastUtils.showToast(FeedbackActivity.this, SelvezoResUtils.getString(R.string.my_feedback_failed));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog is dismissed only if it was created and is still showing, then the
                // button state is recomputed from the content field.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                setUploadButtonState();
            }
        });
    }

    //快捷输入弹框
    private void showQuickDialog() {
        new BottomDialog.Builder(this).setDataList(Arrays.asList(quickData)).setOnClickListener(new BottomDialog.OnClickListener() {
            @Override
            public void onItemClick(BottomDialog dialog, int position, String data) {
                // The phrase replaces the whole content text, which fires afterTextChanged and
                // enables submit.
                et_feedback_content.setText(data);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(BottomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).build().show();
    }

    //选择照片弹框
    private void showPhotoDialog() {
        new BottomDialog.Builder(this).setDataList(Arrays.asList(selectData)).setOnClickListener(new BottomDialog.OnClickListener() {
            @Override
            public void onItemClick(BottomDialog dialog, int position, String data) {
                // Camera allows one photo; the gallery allows 9 - photoList.size(), where the size
                // includes the placeholder, so with 3 photos (size 4) up to 5 more can be picked,
                // a total of 8.
                if (position == 0) {
                    //打开相机
                    SelvezoTakePhoto.getInstance().setType(1).setContentType(1).setMaxSelectNum(1).setMultipleOrSingle(true).setIsEnableCrop(false).setIsCamera(false).setIsCompress(true).init(FeedbackActivity.this, FeedbackActivity.this);
                } else if (position == 1) {
                    //相册
                    SelvezoTakePhoto.getInstance().setType(2).setContentType(1).setMaxSelectNum(9 - photoList.size()).setMultipleOrSingle(false).setIsEnableCrop(false).setIsCamera(false).setIsCompress(true).init(FeedbackActivity.this, FeedbackActivity.this);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(BottomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).build().show();
    }

    //设置图片数量
    private void setImageCount() {
        // One is subtracted for the placeholder, so ["a", ""] shows "1/8".
        tv_feedback_img_count.setText(String.format("%d/8", photoList.size() - 1));
    }

    //设置提交按钮的状态
    private void setUploadButtonState() {
        // Only the content field gates submission; the email and images are optional.
        if (et_feedback_content.getText().length() > 0) {
            btn_feedback_upload.setEnabled(true);
        } else {
            btn_feedback_upload.setEnabled(false);
        }
    }

    //清空内容
    private void clearData() {
        // Clearing the content fires the text watcher, and the placeholder is re-added so the list
        // again ends with the add tile.
        et_feedback_content.setText("");
        et_feedback_email.setText("");
        photoList.clear();
        photoList.add("");
        adapter.setData(photoList);
    }
    //endregion

    //region 接口实现方法

    //region PhotoListener Impl
    @Override
    public void onAddClick() {
        //弹框选择获取
        showPhotoDialog();
    }

    @Override
    public void onDeleteClick(int position) {
        // Only refreshes the counter; photoList is not changed here.
        setImageCount();
    }
    //endregion

    //region SelvezoOnTakePhotoCallBack Impl
    @Override
    public void setPhotoList(List<String> photos) {
        SelvezoLogUtils.i("图片地址：" + photos);
        // A null or empty result leaves the list and the counter unchanged.
        if (photos == null) return;
        if (photos.size() > 0) {
            //插入到末尾的添加占位项之前
            photoList.addAll(photoList.size() - 1, photos);
            adapter.setData(photoList);
            setImageCount();
        }
    }
    //endregion

    //region TextWatcher impl
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Called after every edit of the content field, including edits made by setText in
        // clearData and the quick-input dialog.
        setUploadButtonState();
    }
    //endregion

    //endregion
}
