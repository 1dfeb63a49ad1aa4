/*
 * Lets the logged-in user enter a promo code once and shows whether one is already recorded. On
 * create, checkIsSub sends the uid and source to PromoCodeSearchService and shows either the input
 * layout with its tips or the success layout. The submit button trims the input, shows a toast
 * when it is empty, and otherwise posts the uid and code to PromoCodeService. A succeed value of
 * "1" switches the screen to the success layout, while any other answer shows the server's
 * message. Both requests read the uid directly from SelvezoUserInfo.getUserInfo(), so the screen
 * needs a logged-in user.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.promocode.PromoCodeEntity;
import com.selvezo.entity_module.cms.promocode.PromoCodeSearchEntity;
import com.selvezo.entity_module.cms.promocode.params.PromoCodeParams;
import com.selvezo.entity_module.cms.promocode.params.PromoCodeSearchParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.mymodule.R;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.promocode.service.PromoCodeSearchService;
import com.selvezo.service_cms_module.http.promocode.service.PromoCodeService;
import com.selvezo.tipsmodule.toast.ToastUtils;

/**
 * 推荐码上传
 */
public class PromoCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mPromo_code_back;
    private ImageView mPromo_code_bt;
    private TextView tv_promo_tips;
    private EditText mPromo_code_input;
    /**
     * Shown when a code is recorded; always toggled opposite to mPromo_code_layout_inp.
     */
    private LinearLayout mPromo_code_layout_succ;
    /**
     * Input area shown while no code is recorded, together with tv_promo_tips.
     */
    private LinearLayout mPromo_code_layout_inp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initData();

    }

    private void initView() {
        mPromo_code_back = findViewById(R.id.promo_code_back);
        mPromo_code_input = findViewById(R.id.promo_code_input);
        tv_promo_tips = findViewById(R.id.tv_promo_tips);
        mPromo_code_layout_succ = findViewById(R.id.promo_code_layout_succ);
        mPromo_code_layout_inp = findViewById(R.id.promo_code_layout_inp);
        mPromo_code_bt = findViewById(R.id.promo_code_bt);
        // Only the back and submit buttons report clicks to onClick; both are routed by view id.
        mPromo_code_back.setOnClickListener(this);
        mPromo_code_bt.setOnClickListener(this);
    }

    private void setListener() {

    }

    private void initData() {
        // The first screen state comes from the server through checkIsSub.
        checkIsSub();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.promo_code_back) {
            finish();
        } else if (id == R.id.promo_code_bt) {
            // Trimming makes input of only spaces count as empty, so it gets the prompt toast
            // instead of a request.
            String promoCode= mPromo_code_input.getText().toString().trim();
            if(TextUtils.isEmpty(promoCode))
                ToastUtils.showToast(PromoCodeActivity.this, SelvezoResUtils.getString(R.string.please_input_promo_code));
            else{
                PromoCodeParams params=new PromoCodeParams();
                params.setUid(SelvezoUserInfo.getUserInfo().getUid());
                params.setPromocode(promoCode);
                new PromoCodeService().execute(params, new SelvezoSimpleCallback<PromoCodeEntity>() {
                    @Override
                    public void onSuccess(PromoCodeEntity data) {
                        super.onSuccess(data);
                        // Succeed is compared as the string "1"; a null or any other value falls
                        // to the toast with the server's message.
                        if("1".equals(data.getSucceed())){
                            mPromo_code_layout_succ.setVisibility(View.VISIBLE);
                            mPromo_code_layout_inp.setVisibility(View.GONE);
                            // INVISIBLE hides the tips but keeps their space, unlike GONE on the
                            // input layout.
                            tv_promo_tips.setVisibility(View.INVISIBLE);
                        }else ToastUtils.showToast(PromoCodeActivity.this, data.getMessage());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Network or service errors show one fixed message, whatever the code and
                        // msg were.
                        ToastUtils.showToast(PromoCodeActivity.this, SelvezoResUtils.getString(R.string.promo_upload_failed));
                    }
                });
            }
        }
    }

    /**
     * Only a succeed value of "1" changes the layouts; any other answer or an error leaves them
     * with the visibility from the layout file.
     */
    private void checkIsSub() {
        PromoCodeSearchParams params=new PromoCodeSearchParams();
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        params.setSource(HDConstants.SOURCE);
        new PromoCodeSearchService().execute(params, new SelvezoSimpleCallback<PromoCodeSearchEntity>() {
            @Override
            public void onSuccess(PromoCodeSearchEntity data) {
                if("1".equals(data.getSucceed())){
                    // An empty or null stored code means no code was submitted yet, so the input
                    // layout and tips are shown.
                    if(TextUtils.isEmpty(data.getInfo().getPromocode())){
                        mPromo_code_layout_succ.setVisibility(View.GONE);
                        mPromo_code_layout_inp.setVisibility(View.VISIBLE);
                        tv_promo_tips.setVisibility(View.VISIBLE);
                    }
                    else {
                        // A stored code shows the same success state as a new successful
                        // submission.
                        mPromo_code_layout_succ.setVisibility(View.VISIBLE);
                        mPromo_code_layout_inp.setVisibility(View.GONE);
                        tv_promo_tips.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });

    }

}
