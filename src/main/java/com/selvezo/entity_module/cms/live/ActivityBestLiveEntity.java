/*
 * Holds a list under data whose elements, BestLiveEntity objects, are flat bags of values with
 * only getters and setters. Every element value is unparsed text except live_style, an int, so no
 * field is checked, converted or derived from another here. Callers set or read the whole list
 * through the outer object, then each value through its own accessor pair; nothing depends on call
 * order.
 */
package com.selvezo.entity_module.cms.live;

import java.io.Serializable;
import java.util.List;

/**
 * Both this class and BestLiveEntity implement Serializable, so Java serialization of an instance
 * also works for its elements, provided the List set into data is itself serializable.
 */
public class ActivityBestLiveEntity implements Serializable {
    /**
     * Null until setData runs; the list is held by reference, so a caller that keeps and edits it
     * after setting changes what getData returns.
     */
    private List<BestLiveEntity> data;

    /**
     * Returns the stored list itself, not a copy, and may return null, so check before iterating.
     */
    public List<BestLiveEntity> getData() {
        return data;
    }

    /**
     * Replaces the whole list; passing null is allowed and makes getData return null again.
     */
    public void setData(List<BestLiveEntity> data) {
        this.data = data;
    }

    /**
     * Static, so elements are built without an outer instance; with no constructor declared, the
     * implicit public no-argument one is what reflective mappers and deserializers can call.
     */
    public static class BestLiveEntity implements Serializable {
        /**
         * Held as raw text; neither this nor end_time is parsed, and nothing checks that one comes
         * before the other.
         */
        private String begin_time;
        private String channelLogo;
        private String delete_flg;
        /**
         * Stored as given, not computed from begin_time and end_time, so it can disagree with
         * them.
         */
        private String duration;
        private String end_time;
        /**
         * Camel case here while most neighbours use underscores; its accessors are getIfConcrened
         * and setIfConcrened, and LiveData carries a field of the same name.
         */
        private String ifConcrened;
        private String if_comment;
        private String if_gift;
        private String if_modify;
        private String if_record;
        /**
         * img_back, img_back_patch, img_cover and img_font_patch are four independent strings;
         * setting one never fills or clears another.
         */
        private String img_back;
        private String img_back_patch;
        private String img_cover;
        private String img_font_patch;
        private String lastModify_id;
        private String lastModify_time;
        private String live_apply_type;
        private String live_appointment;
        private String live_brief;
        /**
         * live_comment_count and live_comment_count_number are separate fields with no link
         * between them, as are the share and view pairs below.
         */
        private String live_comment_count;
        private String live_comment_count_number;
        /**
         * Another raw-text time; like begin_time it is not parsed, so its format is whatever the
         * setter received.
         */
        private String live_create_time;
        private String live_id;
        private String live_immediate_flg;
        private String live_name;
        private String live_notice;
        /**
         * live_recommen_flg and recommen_flg are distinct fields; neither setter copies its value
         * into the other.
         */
        private String live_recommen_flg;
        private String live_recommend_top;
        private String live_share_count;
        private String live_share_count_number;
        private String live_state;
        private String live_stream;
        /**
         * The only primitive field: it reads 0 when never set, so an unset value and a real 0 look
         * the same, while every String field reads null.
         */
        private int live_style;
        private String live_url_flg;
        private String live_view_count;
        private String live_view_count_number;
        private String order_flag;
        private String recommen_flg;
        private String record_state;
        private String station_logo;
        private String status;
        /**
         * The stream-named fields from here to streamUrl are independent; nothing substitutes one
         * for another when a value is null.
         */
        private String streamBakUrl;
        private String streamBakcdUrl;
        private String streamBakhdUrl;
        private String streamBrief;
        private String streamCdUrl;
        private String streamHdUrl;
        private String streamId;
        private String streamName;
        private String streamPushBakUrl;
        private String streamPushUrl;
        private String streamUrl;
        /**
         * A String here, while LiveData.systemTime in the same package is a long, so values cannot
         * be moved between the two types without parsing.
         */
        private String systemTime;
        /**
         * tenancyId, tenancy_name and tenant_id are three separate strings; no accessor keeps them
         * consistent with one another.
         */
        private String tenancyId;
        private String tenancy_name;
        private String tenant_id;
        private String write_list;

        /**
         * Bean introspection turns getLive_style into the property live_style, the same as the
         * field, because the underscore names are kept in the accessors.
         */
        public int getLive_style() {
            return live_style;
        }

        /**
         * Takes any int; no range or allowed set of values is enforced.
         */
        public void setLive_style(int live_style) {
            this.live_style = live_style;
        }

        public String getIfConcrened() {
            return ifConcrened;
        }

        public void setIfConcrened(String ifConcrened) {
            this.ifConcrened = ifConcrened;
        }

        /**
         * Accessors follow their own order rather than field order; each pair reads or writes
         * exactly one field and touches nothing else.
         */
        public String getTenancy_name() {
            return tenancy_name;
        }

        public void setTenancy_name(String tenancy_name) {
            this.tenancy_name = tenancy_name;
        }

        public String getLive_brief() {
            return live_brief;
        }

        public void setLive_brief(String live_brief) {
            this.live_brief = live_brief;
        }

        public String getImg_back_patch() {
            return img_back_patch;
        }

        public void setImg_back_patch(String img_back_patch) {
            this.img_back_patch = img_back_patch;
        }

        public String getStreamId() {
            return streamId;
        }

        /**
         * Stores the reference as given, including null or an empty string, with no trimming.
         */
        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public String getStreamHdUrl() {
            return streamHdUrl;
        }

        public void setStreamHdUrl(String streamHdUrl) {
            this.streamHdUrl = streamHdUrl;
        }

        public String getLastModify_id() {
            return lastModify_id;
        }

        public void setLastModify_id(String lastModify_id) {
            this.lastModify_id = lastModify_id;
        }

        public String getIf_modify() {
            return if_modify;
        }

        public void setIf_modify(String if_modify) {
            this.if_modify = if_modify;
        }

        public String getLive_recommen_flg() {
            return live_recommen_flg;
        }

        public void setLive_recommen_flg(String live_recommen_flg) {
            this.live_recommen_flg = live_recommen_flg;
        }

        public String getLive_share_count() {
            return live_share_count;
        }

        public void setLive_share_count(String live_share_count) {
            this.live_share_count = live_share_count;
        }

        public String getLive_comment_count() {
            return live_comment_count;
        }

        public void setLive_comment_count(String live_comment_count) {
            this.live_comment_count = live_comment_count;
        }

        public String getIf_comment() {
            return if_comment;
        }

        public void setIf_comment(String if_comment) {
            this.if_comment = if_comment;
        }

        public String getLive_create_time() {
            return live_create_time;
        }

        public void setLive_create_time(String live_create_time) {
            this.live_create_time = live_create_time;
        }

        public String getLive_apply_type() {
            return live_apply_type;
        }

        public void setLive_apply_type(String live_apply_type) {
            this.live_apply_type = live_apply_type;
        }

        /**
         * Returns the text as stored; this class maps it to no fixed set of states, so compare it
         * with equals, not ==.
         */
        public String getLive_state() {
            return live_state;
        }

        public void setLive_state(String live_state) {
            this.live_state = live_state;
        }

        public String getLive_share_count_number() {
            return live_share_count_number;
        }

        public void setLive_share_count_number(String live_share_count_number) {
            this.live_share_count_number = live_share_count_number;
        }

        public String getLive_comment_count_number() {
            return live_comment_count_number;
        }

        public void setLive_comment_count_number(String live_comment_count_number) {
            this.live_comment_count_number = live_comment_count_number;
        }

        public String getRecommen_flg() {
            return recommen_flg;
        }

        public void setRecommen_flg(String recommen_flg) {
            this.recommen_flg = recommen_flg;
        }

        /**
         * No field acts as a key inside this class: two elements with the same live_id are still
         * separate objects, and nothing removes duplicates from data.
         */
        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getOrder_flag() {
            return order_flag;
        }

        public void setOrder_flag(String order_flag) {
            this.order_flag = order_flag;
        }

        /**
         * The accessor spelling matches the field streamBakcdUrl exactly, which keeps the derived
         * bean property name equal to the field name.
         */
        public String getStreamBakcdUrl() {
            return streamBakcdUrl;
        }

        public void setStreamBakcdUrl(String streamBakcdUrl) {
            this.streamBakcdUrl = streamBakcdUrl;
        }

        public String getTenancyId() {
            return tenancyId;
        }

        public void setTenancyId(String tenancyId) {
            this.tenancyId = tenancyId;
        }

        public String getStreamPushBakUrl() {
            return streamPushBakUrl;
        }

        public void setStreamPushBakUrl(String streamPushBakUrl) {
            this.streamPushBakUrl = streamPushBakUrl;
        }

        public String getLive_url_flg() {
            return live_url_flg;
        }

        public void setLive_url_flg(String live_url_flg) {
            this.live_url_flg = live_url_flg;
        }

        public String getLive_appointment() {
            return live_appointment;
        }

        public void setLive_appointment(String live_appointment) {
            this.live_appointment = live_appointment;
        }

        public String getStreamBrief() {
            return streamBrief;
        }

        public void setStreamBrief(String streamBrief) {
            this.streamBrief = streamBrief;
        }

        /**
         * status and live_state are two unrelated fields here; setting one leaves the other
         * untouched.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStation_logo() {
            return station_logo;
        }

        public void setStation_logo(String station_logo) {
            this.station_logo = station_logo;
        }

        public String getTenant_id() {
            return tenant_id;
        }

        public void setTenant_id(String tenant_id) {
            this.tenant_id = tenant_id;
        }

        public String getStreamCdUrl() {
            return streamCdUrl;
        }

        public void setStreamCdUrl(String streamCdUrl) {
            this.streamCdUrl = streamCdUrl;
        }

        public String getImg_font_patch() {
            return img_font_patch;
        }

        public void setImg_font_patch(String img_font_patch) {
            this.img_font_patch = img_font_patch;
        }

        public String getLive_view_count() {
            return live_view_count;
        }

        public void setLive_view_count(String live_view_count) {
            this.live_view_count = live_view_count;
        }

        public String getStreamBakUrl() {
            return streamBakUrl;
        }

        public void setStreamBakUrl(String streamBakUrl) {
            this.streamBakUrl = streamBakUrl;
        }

        public String getIf_record() {
            return if_record;
        }

        public void setIf_record(String if_record) {
            this.if_record = if_record;
        }

        public String getStreamPushUrl() {
            return streamPushUrl;
        }

        public void setStreamPushUrl(String streamPushUrl) {
            this.streamPushUrl = streamPushUrl;
        }

        /**
         * May return null, whereas LiveData.getSystemTime returns a primitive and falls back to 0.
         */
        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

        public String getLive_immediate_flg() {
            return live_immediate_flg;
        }

        public void setLive_immediate_flg(String live_immediate_flg) {
            this.live_immediate_flg = live_immediate_flg;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }

        public String getRecord_state() {
            return record_state;
        }

        public void setRecord_state(String record_state) {
            this.record_state = record_state;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLastModify_time() {
            return lastModify_time;
        }

        public void setLastModify_time(String lastModify_time) {
            this.lastModify_time = lastModify_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getLive_view_count_number() {
            return live_view_count_number;
        }

        public void setLive_view_count_number(String live_view_count_number) {
            this.live_view_count_number = live_view_count_number;
        }

        public String getImg_cover() {
            return img_cover;
        }

        public void setImg_cover(String img_cover) {
            this.img_cover = img_cover;
        }

        public String getWrite_list() {
            return write_list;
        }

        public void setWrite_list(String write_list) {
            this.write_list = write_list;
        }

        public String getImg_back() {
            return img_back;
        }

        public void setImg_back(String img_back) {
            this.img_back = img_back;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        public String getStreamBakhdUrl() {
            return streamBakhdUrl;
        }

        public void setStreamBakhdUrl(String streamBakhdUrl) {
            this.streamBakhdUrl = streamBakhdUrl;
        }

        /**
         * live_stream is separate from streamUrl and the other stream-named fields; none is
         * derived from it.
         */
        public String getLive_stream() {
            return live_stream;
        }

        public void setLive_stream(String live_stream) {
            this.live_stream = live_stream;
        }

        /**
         * Like the other if_ fields, returned exactly as set; this class gives no boolean view of
         * it.
         */
        public String getIf_gift() {
            return if_gift;
        }

        public void setIf_gift(String if_gift) {
            this.if_gift = if_gift;
        }

        public String getLive_recommend_top() {
            return live_recommend_top;
        }

        public void setLive_recommend_top(String live_recommend_top) {
            this.live_recommend_top = live_recommend_top;
        }

        public String getLive_notice() {
            return live_notice;
        }

        public void setLive_notice(String live_notice) {
            this.live_notice = live_notice;
        }

        /**
         * The value is only stored and returned; nothing here drops an element from data because
         * of it.
         */
        public String getDelete_flg() {
            return delete_flg;
        }

        public void setDelete_flg(String delete_flg) {
            this.delete_flg = delete_flg;
        }

        /**
         * No equals, hashCode or toString is declared, so elements compare by identity and print
         * as the Object default.
         */
        public String getChannelLogo() {
            return channelLogo;
        }

        public void setChannelLogo(String channelLogo) {
            this.channelLogo = channelLogo;
        }
    }
}
