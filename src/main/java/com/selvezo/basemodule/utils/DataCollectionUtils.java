/*
 * Reports analytics events for the app. Each public post method supplies an event id, a type and
 * optional title, link, id, tag or duration to postData. postData builds a DataAcquisitionParams
 * request with one common block of user, device and app details plus a single event, and sends it
 * with SelvezoDataAcquisitionService. It then mirrors a subset of exposure and interaction events
 * to Umeng through MobclickAgent. The OAID lives in a static field that callers set separately,
 * and every request built afterwards copies it.
 */
package com.selvezo.basemodule.utils;

import android.os.Build;
import android.text.TextUtils;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDeviceUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.entity_module.cms.dataacquisition.DataAcquisitionEntity;
import com.selvezo.entity_module.cms.dataacquisition.params.DataAcquisitionParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.dataacquisition.service.SelvezoDataAcquisitionService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCollectionUtils {

    /**
     * Sent both as the app key and as the release channel in the common block.
     */
    public static final String APP_KEY = "XJB_APP";

    public static final String EXPOSURE_PAGE = "exposure_page";

    //app启动部分，event_type来判断启动与退出,1 启动,0 退出
    public static final String APP_START = "app_start";

    //1 点赞 2 评论 3；收藏 4 分享 5 关注(取关) 6 使用时长
    public static final String INTERACT_OPERATION = "interact_operation";

    //1 多媒体 2 直播 3 点播 4 专栏
    public static final String EXPOSURE_TYPE_ARTICLE = "1"; //图文资讯（新闻、图片、H5）
    public static final String EXPOSURE_TYPE_VIDEO_LIVE = "2"; //视频直播
    public static final String EXPOSURE_TYPE_VOD_VIDEO = "3"; //点播视频
    public static final String EXPOSURE_TYPE_COLUMN = "4"; //专栏
    public static final String EXPOSURE_TYPE_TV_LIVE = "5"; //电视直播
    public static final String EXPOSURE_TYPE_AUDIO_LIVE = "6"; //音频直播
    public static final String EXPOSURE_TYPE_PHOTO = "7"; //图片新闻
    public static final String EXPOSURE_TYPE_AUDIO = "8"; //音频新闻

    //1 点赞 2 评论 3 收藏 4 分享 5 关注(取关) 6 使用时长
    public static final String INTERACT_TYPE_PRAISE = "1"; //点赞
    public static final String INTERACT_TYPE_COMMENT = "2"; //评论
    public static final String INTERACT_TYPE_COLLECT = "3"; //收藏
    public static final String INTERACT_TYPE_SHARE = "4"; //分享
    public static final String INTERACT_TYPE_ATTENTION = "5"; //关注(取关)
    public static final String INTERACT_TYPE_DURATION = "6"; //使用时长

    /**
     * 友盟统计项
     */
    public static final String UM_MULTIMEDIA ="UM_Multimedia"; //多媒体
    public static final String UM_ACTIVITY_LIVE ="UM_Activity_Live"; //活动/直播
    public static final String UM_VOD_VIDEO ="UM_Vod_Video"; //点播视频
    public static final String UM_COLUMN ="UM_Column"; //专栏

    public static final String UM_SHARE ="UM_Share"; //分享
    public static final String UM_COLLECT ="UM_Collect"; //收藏
    public static final String UM_LIKE ="UM_Like"; //点赞
    public static final String UM_COMMENT ="UM_Comment"; //评论

    /**
     * Null until setOAID is called, so requests built earlier carry a null OAID.
     */
    public static String OAID;

    /**
     * 设置OAID
     *
     * @param id oaid id
     */
    public static void setOAID(final String id) {
        OAID = id;
    }

    /**
     *参数：
     * type 0表示退出
     */
    public static void postStartEvent(String eventType) {
        //1 为启动;
        if ("1".equals(eventType)) {
            SelvezoLogUtils.i("DataCollectionUtils app_start_event APP_START");
        } else {
            SelvezoLogUtils.i("DataCollectionUtils app_start_event APP_EXIT");
        }

        // Start and exit events carry no content fields and a zero duration.
        postData(APP_START, eventType, "", "", "", "", 0);
    }

    /**
     * type:1,2,3,4 见EXPOSURE_TYPE
     * title:逗号隔开
     * link:逗号隔开
     */
    public static void postExposureEvent(String eventType, String title, String link, String id, String tag) {
        // The type is not checked here, so any string reaches the request, and only types 1 to 4
        // also reach Umeng.
        postData(EXPOSURE_PAGE, eventType, title, link, id, tag, 0);
    }

    /**
     * 参数：
     * type:1-6，见INTERACT_TYPE
     * 如果type=6，表示使用时长，需要调用postUsageTimeEvent，传入Duration
     * 其他type，调用当前方法
     */
    public static void postInteractEvent(String eventType, String title, String link, String id) {
        // Duration is fixed at 0, and because the event id is interact_operation, that 0 is still
        // written as the usage time.
        postData(INTERACT_OPERATION, eventType, title, link, id, "", 0);
    }

    /**
     * 参数type固定为6,Duration表示使用时长
     */
    public static void postUsageTimeEvent(String eventType, long duration) {
        // The duration is kept only because the event id is INTERACT_OPERATION. eventType is
        // passed through as given, and a value from 1 to 4 would also send a Umeng event.
        postData(INTERACT_OPERATION, eventType, "", "", "", "", duration);
    }


    private static void postData(String eventId, String eventType, String title, String link, String id, String tag,long duration) {
        // The request object is built twice, once for this log line and once for sending. Device
        // lookups therefore run twice, and the logged send and occur times can differ from the
        // sent ones if a second boundary passes in between.
        SelvezoLogUtils.i("aaa:onSuccess: getDataCollectionParam = " + getDataCollectionParam(eventId, eventType, title, link, id, tag,duration).toJson());
        // Only a success is logged, and the callback does nothing else with the result. The Umeng
        // call that follows runs once execute returns, independent of this callback.
        new SelvezoDataAcquisitionService().execute(getDataCollectionParam(eventId, eventType, title, link, id, tag, duration),new SelvezoSimpleCallback<DataAcquisitionEntity>() {
            @Override
            public void onSuccess(DataAcquisitionEntity result) {
                super.onSuccess(result);
                SelvezoLogUtils.i("aaa:onSuccess: result = " + result.getSucceed());
            }
        });
//        umeng统计事件
        UmengCollect(eventId, eventType, title, link);
    }

    /**
     * 大数据采集上传参数
     * eventId: 事件ID
     * eventType：事件类型
     * title:逗号隔开
     * link:逗号隔开
     * id:逗号隔开
     * tag:标签
     * duration：使用时长
     */
    public static DataAcquisitionParams getDataCollectionParam(String eventId, String eventType, String title, String link, String id, String tag,long duration) {
        // Builds a request with one common block and a one-element event list. Both timestamps are
        // formatted from the current clock with the yyyy-MM-dd HH:mm:ss pattern.
        DataAcquisitionParams dataAcquisitionParams = new DataAcquisitionParams();

        DataAcquisitionParams.Common common = new DataAcquisitionParams.Common();

//      应用标识
        common.setApp_key(APP_KEY);
//      用户id
        if (SelvezoUserInfo.getUserInfo() != null) {
            // With no stored user, the user id is left unset. Otherwise getUserInfo reads and
            // parses the stored record a second time here.
            common.setUserId(SelvezoUserInfo.getUserInfo().getUid());
        }
//      设备id
        common.setDevice_id(MyDeviceUtils.getDeviceID());
//      设备商
        common.setManufacturer(SelvezoDeviceUtils.getDeviceBrand());
//      设备型号
        common.setProduct_model(SelvezoDeviceUtils.getDeviceModel());
//      分辨率
        common.setResolution(SelvezoDeviceUtils.getResolution());
//      版本名称
        common.setApp_version_name(SelvezoAppUtils.getVersionName());
//      版本号
        common.setApp_version_code(SelvezoAppUtils.getVersionCode());
//      手机系统版本
        common.setOs_version(Build.VERSION.RELEASE);
//      发布渠道
        common.setChannel(APP_KEY);
//      发送时间
        common.setSend_time(DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
//      app平台
        common.setApp_os(2);
//        UA
        common.setUa(System.getProperty("http.agent"));
//        OAID
        common.setOaid(OAID);
//        设备型号
        common.setDevice_model(SelvezoDeviceUtils.getDeviceModel());
//        运营商
        common.setCarrier(CarrierInfoUtils.getNetworkOperatorName(SelvezoUtils.getContext()));
//        联网方式
        common.setAccess(SelvezoNetUtils.getNetworkType());

        dataAcquisitionParams.setCommon(common);

        // Each request carries exactly one event, matching the constant event_num of "1".
        List<DataAcquisitionParams.Event> event = new ArrayList<>();
        DataAcquisitionParams.Event event1 = new DataAcquisitionParams.Event();
//       事件id
        event1.setEvent_id(eventId);
//       事件类型
        event1.setEvent_type(eventType);
//        事件路径
        event1.setEvent_url(link);
//       event_num
        event1.setEvent_num("1");
//       发生时间
        event1.setOccur_time(DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
//      内容名称
        event1.setContent_name(title);
//      内容id
        event1.setContent_id(id);
//      父级id
        event1.setParentid("");
//      来源
        event1.setSource("");
//        一级导航
        event1.setFirst_navigation("");
//        二级导航
        event1.setSecond_navigation("");
//        底部导航
        event1.setBottom_navigation("");
//        标签
        event1.setTag(tag);
//       使用时长
        if(INTERACT_OPERATION.equals(eventId)){
            // Usage time is set only for interact_operation events, so start and exposure events
            // leave it unset.
            event1.setUsage_time(duration);
        }

        event.add(event1);

        dataAcquisitionParams.setEvent(event);


        return dataAcquisitionParams;
    }

    private static void UmengCollect(String eventId, String type, String title, String link) {
        // Exposure types 1 to 4 and interaction types 1 to 4 (like, comment, collect, share) map
        // to a Umeng event id. Other exposure types, follow, usage time and app start events leave
        // it null.
        String UM_EventId = null;

        if (EXPOSURE_PAGE.equals(eventId)) {
            if (EXPOSURE_TYPE_ARTICLE.equals(type)) {
                UM_EventId = UM_MULTIMEDIA;
            } else if (EXPOSURE_TYPE_VIDEO_LIVE.equals(type)) {
                UM_EventId = UM_ACTIVITY_LIVE;
            } else if (EXPOSURE_TYPE_VOD_VIDEO.equals(type)) {
                UM_EventId = UM_VOD_VIDEO;
            } else if (EXPOSURE_TYPE_COLUMN.equals(type)) {
                UM_EventId = UM_COLUMN;
            }

        } else if (INTERACT_OPERATION.equals(eventId)) {
            if (INTERACT_TYPE_SHARE.equals(type)) {
                UM_EventId = UM_SHARE;
            } else if (INTERACT_TYPE_COLLECT.equals(type)) {
                UM_EventId = UM_COLLECT;
            } else if (INTERACT_TYPE_PRAISE.equals(type)) {
                UM_EventId = UM_LIKE;
            } else if (INTERACT_TYPE_COMMENT.equals(type)) {
                UM_EventId = UM_COMMENT;
            }
        }
        // TextUtils.isEmpty is true for null, so unmapped events send nothing to Umeng.
        if (!TextUtils.isEmpty(UM_EventId)) {
            // Only type, title and link go to Umeng. The content id and tag are left out.
            Map<String, Object> UM_Map = new HashMap<>();
            UM_Map.put("type", type);
            UM_Map.put("title", title);
            UM_Map.put("link", link);
            MobclickAgent.onEventObject(SelvezoUtils.getContext(), UM_EventId, UM_Map);

            SelvezoLogUtils.i("umeng UM_EventId = " + UM_EventId + ";UM_Map type = " + UM_Map.get("type") + "; title = " + UM_Map.get("title") + "; link = " + UM_Map.get("link"));
        }
    }
}
