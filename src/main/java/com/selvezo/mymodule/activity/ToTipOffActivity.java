/*
 * Drives the tip-off submission form. One of four category buttons is always highlighted, and its
 * label is kept in classify. Every edit to the title or content rechecks whether the upload button
 * is enabled. Photos arrive through the picker callback and are kept in photoList ahead of a
 * trailing empty entry. Upload builds the request from the fields, user info and non-empty photo
 * paths, and shows a loading dialog during the call. On a success code it clears the form and
 * closes the activity two seconds later through the handler.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.dialog.LoadingDialog;
import com.selvezo.basemodule.editfilter.TitleFilter;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addtipoff.AddTipOffEntity;
import com.selvezo.entity_module.hd.addtipoff.params.AddTipOffParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.MyPhotoAdapter;
import com.selvezo.mymodule.adapter.impl.PhotoClickListener;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addtipoff.service.SelvezoAddTipOffService;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.selvezo.ue_takephoto.SelvezoTakePhoto;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Form for submitting a tip-off: one category, a title, content and up to four photos, sent
 * through SelvezoAddTipOffService.
 */
public class ToTipOffActivity extends BaseActivity implements View.OnClickListener, SelvezoOnTakePhotoCallBack, PhotoClickListener {

    private RecyclerView rv_tip_off_photo;
    private MyPhotoAdapter adapter;
    private RelativeLayout headView;
    private Button btn_min_sheng;
    private Button btn_news;
    private Button btn_need_help;
    private Button btn_give;
    private Button btn_tip_off_upload;
    private TextView title_number;
    private TextView content_number;
    private EditText et_tip_off_title, et_tip_off_content;
    private GridLayoutManager layoutManager;
    private Dialog loadingDialog;

    /**
     * Resolved once when the activity is constructed; index 0 is the camera entry and index 1 the
     * gallery entry, matching the positions handled in showPhotoDialog.
     */
    private final String[] selectData = {
            SelvezoResUtils.getString(R.string.my_open_camera),
            SelvezoResUtils.getString(R.string.my_select_pic_phone)
    };
    /**
     * Holds picked image paths followed by one empty string; new paths are inserted before that
     * last entry, and uploadData drops it.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Label of the selected category button; set only by setButtonState on selection and sent
     * as-is in the request.
     */
    private String classify;

    /**
     * Created during construction, so it uses the looper of the thread building the activity;
     * message 1 closes the form and is posted 2000 ms after a successful upload.
     */
    private Handler handler = new android.os.Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    finish();
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_tip_off);
        setStatusBarLightMode(true);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_tip_off_photo = findViewById(R.id.rv_tip_off_photo);
        headView = findViewById(R.id.head_to_tip_off);
        btn_min_sheng = findViewById(R.id.btn_min_sheng);
        btn_news = findViewById(R.id.btn_news);
        btn_need_help = findViewById(R.id.btn_need_help);
        btn_give = findViewById(R.id.btn_give);
        btn_tip_off_upload = findViewById(R.id.btn_tip_off_upload);
        title_number = findViewById(R.id.tv_tip_off_title_number);
        content_number = findViewById(R.id.tv_tip_off_content_number);
        et_tip_off_title = findViewById(R.id.et_tip_off_title);
        et_tip_off_content = findViewById(R.id.et_tip_off_content);
        addHeadView();
        // Preselecting the first category means classify already holds a label before the user
        // taps anything.
        setButtonState(btn_min_sheng,true);
    }

    private void setListener() {
        btn_tip_off_upload.setOnClickListener(this);
        btn_min_sheng.setOnClickListener(this);
        btn_news.setOnClickListener(this);
        btn_need_help.setOnClickListener(this);
        btn_give.setOnClickListener(this);
        // Both watchers recheck the upload button after each edit, so the button tracks whether
        // both fields currently have text.
        et_tip_off_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setUploadButtonState();
            }
        });
        et_tip_off_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setUploadButtonState();
            }
        });
        TitleFilter.setEditTextInhibitInputSpaChat(et_tip_off_title);
    }

    private void initData() {
        // Seeds the empty trailing entry before the adapter first receives the list; the grid
        // shows four columns.
        photoList.add("");
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(this, 4);
            rv_tip_off_photo.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            adapter = new MyPhotoAdapter(this, photoList, 4);
            rv_tip_off_photo.setAdapter(adapter);
            adapter.setPhotoListener(this);
        }
    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(View.GONE);
        headView.setTitle(SelvezoResUtils.getString(R.string.my_to_tip_off));
        this.headView.addView(headView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Category taps go through setButtonState, which first resets all four buttons; the upload
        // id is checked separately below.
        if (id == R.id.btn_min_sheng) {
            setButtonState(btn_min_sheng, true);
        } else if (id == R.id.btn_news) {
            setButtonState(btn_news, true);
        } else if (id == R.id.btn_need_help) {
            setButtonState(btn_need_help, true);
        } else if (id == R.id.btn_give) {
            setButtonState(btn_give, true);
        }
        if (id == R.id.btn_tip_off_upload) {
            uploadData();
        }
    }

    private void uploadData() {
        // The loading dialog is created on the first upload and reused after that; it stays up
        // until onComplete dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        String uid = SelvezoUserInfo.getUserInfo().getUid();
        SelvezoLogUtils.i("uid = " + uid);
        AddTipOffParams params = new AddTipOffParams();
        // Text is trimmed here, while the enable check in setUploadButtonState looks at the
        // untrimmed length.
        params.setTipstertitle(et_tip_off_title.getText().toString().trim());
        params.setContent(et_tip_off_content.getText().toString().trim());
        params.setClassify(classify);
        params.setUid(uid);
        params.setUserlogo(SelvezoUserInfo.getUserInfo().getUserlogo());
        params.setUsername(SelvezoUserInfo.getUserInfo().getNickname());
        List<File> photos = new ArrayList<>();
        // Empty paths, the trailing entry included, are skipped, so ["a.jpg", ""] uploads only
        // a.jpg.
        for (int i = 0; i < photoList.size(); i++) {
            SelvezoLogUtils.i("path = " + photoList.get(i));
            if (!TextUtils.isEmpty(photoList.get(i))){
                photos.add(new File(photoList.get(i)));
            }
        }
        params.setTipsterImg(photos);
        SelvezoAddTipOffService service = new SelvezoAddTipOffService();
        service.execute(params, new SelvezoHDSimpleCallback<AddTipOffEntity>() {
            @Override
            public void onSuccess(AddTipOffEntity result) {
                super.onSuccess(result);
                // A null result returns without any toast; otherwise only a succeed value of
                // exactly "1" clears the form.
                if (result == null) return;
                if ("1".equals(result.getSucceed())) {
                    clearData();
                    // With both fields now empty the button stays disabled, and message 1 finishes
                    // the activity 2000 ms later.
                    btn_tip_off_upload.setEnabled(false);
                    handler.sendEmptyMessageDelayed(1,2000);
                }
                // The result's message is shown whether or not the succeed value was "1".
                ToastUtils.showToast(ToTipOffActivity.this,result.getMessage());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The error code and message are not shown; the user always sees the same fixed
                // string.
                ToastUtils.showToast(ToTipOffActivity.this,SelvezoResUtils.getString(R.string.my_send_sms_failed));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog is dismissed only if it is still showing. The upload button is then
                // recomputed from the current text, so when this runs after a successful clear it
                // stays disabled.
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                setUploadButtonState();
            }
        });
    }

    private void clearData() {
        // Resets the category to the first button, empties both fields and cuts photoList back to
        // the single empty entry, then refreshes the grid.
        setButtonState(btn_min_sheng, true);
        et_tip_off_content.setText("");
        et_tip_off_title.setText("");
        photoList.clear();
        photoList.add("");
        adapter.setData(photoList);
    }

    private void clearButtonState() {
        setButtonState(btn_min_sheng, false);
        setButtonState(btn_news, false);
        setButtonState(btn_need_help, false);
        setButtonState(btn_give, false);
    }

    /**
     * Selecting first deselects all four, so exactly one button is highlighted afterwards;
     * classify changes only on selection, never on deselection.
     */
    private void setButtonState(Button button, boolean isSel) {
        if (isSel) {
            clearButtonState();
            button.setTextColor(SelvezoResUtils.getColor(R.color.color_FFFFFF));
            button.setBackground(SelvezoResUtils.getDrawable(R.drawable.icon_tipoff_type_btn_sel));
            classify = button.getText().toString();
        } else {
            button.setTextColor(SelvezoResUtils.getColor(R.color.color_333333));
            button.setBackground(SelvezoResUtils.getDrawable(R.drawable.icon_tipoff_type_btn_nor));
        }
    }

    private void setUploadButtonState() {
        // Enabled only while both title and content hold at least one character.
        if (et_tip_off_content.getText().length() > 0 && et_tip_off_title.getText().length() > 0) {
            btn_tip_off_upload.setEnabled(true);
        } else {
            btn_tip_off_upload.setEnabled(false);
        }
    }

    private void showPhotoDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setDataList(Arrays.asList(selectData))
                .setOnClickListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BottomDialog dialog, int position, String dataBean) {
                        // The camera path takes a single photo. The gallery limit is 5 minus the
                        // list size, because the list also counts the empty trailing entry: with
                        // two photos the size is 3, so 2 more may be picked.
                        if (position == 0) {
                            //camera
                            SelvezoTakePhoto.getInstance()
                                    .setType(1)
                                    .setContentType(1)
                                    .setMaxSelectNum(1)
                                    .setMultipleOrSingle(true)
                                    .setIsEnableCrop(false)
                                    .setIsCamera(false)
                                    .setIsCompress(true)
                                    .init(ToTipOffActivity.this, ToTipOffActivity.this);
                        } else if (position == 1) {
                            //selectPhoto
                            SelvezoTakePhoto.getInstance()
                                    .setType(2)
                                    .setContentType(1)
                                    .setMaxSelectNum(5 - photoList.size())
                                    .setMultipleOrSingle(false)
                                    .setIsEnableCrop(false)
                                    .setIsCamera(false)
                                    .setIsCompress(true)
                                    .init(ToTipOffActivity.this, ToTipOffActivity.this);
                        }
                        // The chooser closes right after the picker starts, whichever position was
                        // tapped.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(BottomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void setPhotoList(List<String> list) {
        SelvezoLogUtils.i("图片地址：" + list);
        // A null list is ignored, and an empty list changes nothing. Other paths are inserted at
        // size minus one, before the trailing entry: ["a", ""] plus ["b", "c"] gives ["a", "b",
        // "c", ""], and the adapter is then refreshed.
        if (list == null) return;
        if (list.size() > 0) {
            photoList.addAll(photoList.size() - 1, list);
            adapter.setData(photoList);
        }
    }

    @Override
    public void onAddClick() {
        // The adapter's add action opens the camera-or-gallery chooser.
        showPhotoDialog();
    }

    @Override
    public void onDeleteClick(int position) {
        SelvezoLogUtils.i("onDeleteClick position = " + position);
    }
}
