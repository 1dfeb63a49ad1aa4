/*
 * A bottom popup for sending gifts during a live video. Each show call reloads the gift list and
 * the user's points through SelvezoGiftService, fills a horizontal RecyclerView and anchors the
 * window at the screen bottom. A dropdown picks a quantity from 1 to 5, with 1 as the default. The
 * send button either routes a guest to the login screen or posts the selected gift, the quantity,
 * the uid and the vid through SelvezoAddLiveGiftService. On success it dismisses the window and
 * shows a toast. list and giftAdapter stay null until the first load succeeds, and the send button
 * does nothing until then.
 */
package com.selvezo.videolivedetailsmodule.window;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.entity_module.hd.push.AddGiftEntity;
import com.selvezo.entity_module.hd.push.GiftEntity;
import com.selvezo.entity_module.hd.push.params.AddGiftParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_hd_module.http.push.service.SelvezoAddLiveGiftService;
import com.selvezo.service_hd_module.http.push.service.SelvezoGiftService;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.adapter.GiftAdapter;

import java.util.List;

/**
 * Description:礼物页面
 */
public class GiftWindow extends PopupWindow implements View.OnClickListener {
    public View contentView;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout send_number_layout;
    private TextView send_number_text;
    /**
     * Sent as vid with every add-gift request.
     */
    private String vid;
    private ImageView send_number_img;
    private TextView send_text;
    private ListView listView;
    private ArrayAdapter arrayAdapter;
    /**
     * Quantity choices, largest first; the chosen string is sent as it is.
     */
    private String[] data = new String[]{"5", "4", "3", "2", "1"};
    /**
     * Tracks whether the quantity list is open; the toggle and the item clicks keep it in step
     * with the arrow image.
     */
    private boolean isShowNumber = false;
    private TextView integral_number_view;
    private Context context;
    /**
     * Quantity used when the user never opens the dropdown.
     */
    private String sendNumber = "1";
    /**
     * Gift data from the last successful load; the adapter's selected position indexes it when
     * sending.
     */
    private List<GiftEntity.GiftData> list;
    private GiftAdapter giftAdapter;

    public GiftWindow(Context context, String vid) {
        //通过布局文件创建布局实例
        this.context = context;
        this.vid = vid;
        // Inflated with no parent; setWindow and findView below both use it, so it must exist
        // first.
        contentView = LayoutInflater.from(context).inflate(R.layout.window_gift, null);
        ARouter.getInstance().inject(this);
        setWindow();
        findView();
    }

    /**
     * 设置弹框的属性
     */
    private void setWindow() {
        int width = SelvezoScreenUtils.getWidth();// 屏幕宽度

        setContentView(contentView); // 加载 xml 布局
        setWidth(width);
        // Full screen width by a fixed 141dp converted to pixels.
        setHeight(SelvezoDensityUtils.dpToPx(141));
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true); // 获取焦点
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        setAnimationStyle(R.style.AnimBottom2);
        // The window resizes rather than being covered when the soft keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void findView() {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        listView = contentView.findViewById(R.id.list_view);
        integral_number_view = contentView.findViewById(R.id.integral_number_view);
        send_number_layout = contentView.findViewById(R.id.send_number_layout);
        send_number_text = contentView.findViewById(R.id.send_number_text);
        send_number_img = contentView.findViewById(R.id.send_number_img);
        send_number_layout.setOnClickListener(this);
        send_text = contentView.findViewById(R.id.send_text);
        send_text.setOnClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(context);
        // Gifts scroll horizontally in a single row.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Each quantity string is shown in the tv_info TextView of item_text_number.
        arrayAdapter = new ArrayAdapter(context, R.layout.item_text_number, R.id.tv_info, data);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a quantity closes the list and restores the collapsed arrow. It then
                // stores the value both on screen and in sendNumber.
                listView.setVisibility(View.GONE);
                send_number_img.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.send_number_img));
                isShowNumber = false;
                send_number_text.setText(data[position]);
                sendNumber = data[position];
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Toggles the quantity list, swapping the arrow image to match.
        if (view.getId() == R.id.send_number_layout) {
            if (!isShowNumber) {
                send_number_img.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.send_number_img2));
                listView.setVisibility(View.VISIBLE);
                isShowNumber = true;
            } else {
                listView.setVisibility(View.GONE);
                send_number_img.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.send_number_img));
                isShowNumber = false;
            }
        } else if (view.getId() == R.id.send_text) {
            // A guest is sent to the login route and nothing is sent.
            if (!SelvezoUserInfo.isLogin()) {
                // 手动登录
                ARouter.getInstance().build("/my_module/login_activity").navigation();
                return;
            }
            // Skips sending until initData has succeeded; the id of the gift at the adapter's
            // selected position is sent as a string.
            if (list != null && giftAdapter != null) {
                sendGift(list.get(giftAdapter.getSelectNumber()).getId() + "", sendNumber);
            }
        }
    }


    /**
     * 显示popupWindow
     */
    public void show() {
        // The request is asynchronous, so the window appears at once, and the adapter and points
        // are replaced when the data arrives.
        initData();
        this.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The current user's uid selects the gift list and the point total.
        String uid = SelvezoUserInfo.getUserInfo().getUid();
        SelvezoGiftService cmsVideoInfoService = new SelvezoGiftService();
        cmsVideoInfoService.execute(uid, new SelvezoSimpleCallback<GiftEntity>() {
            @Override
            public void onSuccess(GiftEntity giftEntity) {
                super.onSuccess(giftEntity);
                // A null or empty response leaves any earlier list and adapter in place.
                if (giftEntity == null || giftEntity.getData() == null || giftEntity.getData().size() == 0) {
                    return;
                }
                list = giftEntity.getData();
                giftAdapter = new GiftAdapter(context, giftEntity.getData());
                recyclerView.setAdapter(giftAdapter);
                // Shows the user's point total followed by the points label.
                integral_number_view.setText(giftEntity.getUserIntegral() + "积分");
            }

            @Override
            public void onError(int e, String errorMsg) {
                // Errors only reach the base callback; the window keeps whatever it showed before.
                super.onError(e, errorMsg);

            }
        });
    }

    private void sendGift(String live_gift_id, String gift_num) {
        AddGiftParams addGiftParams = new AddGiftParams();
        addGiftParams.setGift_num(gift_num);
        // The gift id and quantity arrive as strings, as the request params take them.
        addGiftParams.setLive_gift_id(live_gift_id);
        addGiftParams.setUid(SelvezoUserInfo.getUserInfo().getUid());
        addGiftParams.setVid(vid);
        SelvezoAddLiveGiftService cmsVideoInfoService = new SelvezoAddLiveGiftService();
        cmsVideoInfoService.execute(addGiftParams, new SelvezoSimpleCallback<AddGiftEntity>() {
            @Override
            public void onSuccess(AddGiftEntity addGiftEntity) {
                super.onSuccess(addGiftEntity);
                // A null response keeps the window open and shows no message.
                if (addGiftEntity == null) {
                    return;
                }
                // Success closes the window and shows the server's message as a toast.
                dismiss();
                SelvezoToast.makeNormal(addGiftEntity.getMessage()).show();
            }

            @Override
            public void onError(int e, String errorMsg) {
                super.onError(e, errorMsg);
            }
        });
    }
}
