/*
 * Collects what a client reports for data acquisition and turns it into a JSON request body
 * through toJson. Common holds device and app details, Event holds user actions and AppError holds
 * error records. Callers fill the object through setters, usually with one Common plus lists of
 * events and errors, and then call toJson; no value is validated along the way. fastjson derives
 * the output keys from the getters, so renaming a getter changes the keys that are sent.
 */
package com.selvezo.entity_module.cms.dataacquisition.params;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DataAcquisitionParams {


    /**
     * common : {}
     * event : [{"event_id":"string","content_id":"string","source":"02110000000000000000000000000002","event_url":"string","content_name":"string","occur_time":1561004214595,"first_navigation":"string","bottom_navigation":"1"}]
     * app_error : [{"network_type":"W","occur_time":1561004214595,"error_type":"JAVA","error_reason":"string","stacktrace":"string"}]
     * sdk_error : []
     */

    private Common common;
    private List<Event> event;
    private List<AppError> app_error;
    /**
     * Has a getter and a setter, but toJson does not write this list.
     */
    private List<Object> sdk_error;

    /**
     * Only common, event and app_error are put, so a set sdk_error never reaches the output.
     * Nested objects are serialized through their getters when toJSONString runs, so the string
     * reflects their state at that moment. Under fastjson's defaults, a null common or null list
     * is left out rather than written as null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("common", getCommon());
        jsonObject.put("event", getEvent());
        jsonObject.put("app_error", getApp_error());
        return jsonObject.toJSONString();
    }

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }

    public List<AppError> getApp_error() {
        return app_error;
    }

    public void setApp_error(List<AppError> app_error) {
        this.app_error = app_error;
    }

    public List<Object> getSdk_error() {
        return sdk_error;
    }

    public void setSdk_error(List<Object> sdk_error) {
        this.sdk_error = sdk_error;
    }

    /**
     * Describes the device and the app once for the whole report.
     */
    public static class Common {
        /**
         * app_key : YOUR_APP_KEY
         * userId :
         * device_id : 000000000000000
         * manufacturer : HUAWEI
         * product_model : NOA-AL10
         * resolution : 1920x1080
         * app_version_name : 4.1.2
         * app_version_code : 421
         * os_version : Android 9
         * channel : HW_ZYTY
         * send_time : 1565609483267
         * app_os : 1
         * ua : Mozilla/5.0 (Linux; Android 9; NOA-AL10 Build/HUAWEINOA-AL10; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/68.0.3440.91 Mobile Safari/537.36 HuaweiBrowser/4.0.4.303
         * oaid :
         * idfa :
         * device_model : PAR
         * carrier : CMCC
         * access : WIFI
         */

        private String app_key;
        private String userId;
        private String device_id;
        private String manufacturer;
        private String product_model;
        private String resolution;
        private String app_version_name;
        /**
         * app_version_code and app_os are int, so an unset value is written as 0 rather than
         * omitted. The String fields, by contrast, are dropped while null. For example, a Common
         * with only app_key set still carries app_version_code 0 and app_os 0.
         */
        private int app_version_code;
        private String os_version;
        private String channel;
        /**
         * send_time is a String here although the sample shows a bare number, so it is written as
         * a quoted value.
         */
        private String send_time;
        private int app_os;
        /**
         * ua holds the full user-agent text as given. oaid and idfa are empty in the sample.
         */
        private String ua;
        private String oaid;
        private String idfa;
        private String device_model;
        private String carrier;
        private String access;

        public String getApp_key() {
            return app_key;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getProduct_model() {
            return product_model;
        }

        public void setProduct_model(String product_model) {
            this.product_model = product_model;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getApp_version_name() {
            return app_version_name;
        }

        public void setApp_version_name(String app_version_name) {
            this.app_version_name = app_version_name;
        }

        public int getApp_version_code() {
            return app_version_code;
        }

        public void setApp_version_code(int app_version_code) {
            this.app_version_code = app_version_code;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public int getApp_os() {
            return app_os;
        }

        public void setApp_os(int app_os) {
            this.app_os = app_os;
        }

        public String getUa() {
            return ua;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getIdfa() {
            return idfa;
        }

        public void setIdfa(String idfa) {
            this.idfa = idfa;
        }

        public String getDevice_model() {
            return device_model;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public String getCarrier() {
            return carrier;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public String getAccess() {
            return access;
        }

        public void setAccess(String access) {
            this.access = access;
        }
    }

    /**
     * Describes one user action. It has more fields than the sample lists, for example parentid,
     * event_type, second_navigation, usage_time and tag.
     */
    public static class Event {
        /**
         * event_id : string
         * content_id : string
         * source : 02110000000000000000000000000002
         * event_url : string
         * content_name : string
         * occur_time : 1561004214595
         * first_navigation : string
         * bottom_navigation : 1
         */

        private String event_id;
        private String content_id;
        private String parentid;
        /**
         * Unlike the other fields this one is capitalised. It is reached only through getSource
         * and setSource, which name the bean property source.
         */
        private String Source;
        private String event_type;
        private String event_url;
        private String event_num;
        /**
         * Held as a String while the sample shows a number, so it is serialized in quotes.
         */
        private String occur_time;
        private String content_name;
        private String first_navigation;
        private String second_navigation;
        private String bottom_navigation;
        /**
         * A primitive long, so an event that never sets it is written with usage_time 0.
         */
        private long usage_time;
        private String tag;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public String getEvent_url() {
            return event_url;
        }

        public void setEvent_url(String event_url) {
            this.event_url = event_url;
        }

        public String getEvent_num() {
            return event_num;
        }

        public void setEvent_num(String event_num) {
            this.event_num = event_num;
        }



        public String getOccur_time() {
            return occur_time;
        }

        public void setOccur_time(String occur_time) {
            this.occur_time = occur_time;
        }

        public String getContent_name() {
            return content_name;
        }

        public void setContent_name(String content_name) {
            this.content_name = content_name;
        }

        public String getFirst_navigation() {
            return first_navigation;
        }

        public void setFirst_navigation(String first_navigation) {
            this.first_navigation = first_navigation;
        }

        public String getSecond_navigation() {
            return second_navigation;
        }

        public void setSecond_navigation(String second_navigation) {
            this.second_navigation = second_navigation;
        }

        public String getBottom_navigation() {
            return bottom_navigation;
        }

        public void setBottom_navigation(String bottom_navigation) {
            this.bottom_navigation = bottom_navigation;
        }

        public long getUsage_time() {
            return usage_time;
        }

        public void setUsage_time(long usage_time) {
            this.usage_time = usage_time;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Records one client-side error. All five fields are Strings, occur_time included, so each one
     * is written quoted when set and left out while null.
     */
    public static class AppError {
        /**
         * network_type : W
         * occur_time : 1561004214595
         * error_type : JAVA
         * error_reason : string
         * stacktrace : string
         */

        private String network_type;
        private String occur_time;
        private String error_type;
        private String error_reason;
        /**
         * Carries the whole trace text as one string, and no length limit is applied here.
         */
        private String stacktrace;

        public String getStacktrace() {
            return stacktrace;
        }

        public void setStacktrace(String stacktrace) {
            this.stacktrace = stacktrace;
        }

        public String getNetwork_type() {
            return network_type;
        }

        public void setNetwork_type(String network_type) {
            this.network_type = network_type;
        }

        public String getOccur_time() {
            return occur_time;
        }

        public void setOccur_time(String occur_time) {
            this.occur_time = occur_time;
        }

        public String getError_type() {
            return error_type;
        }

        public void setError_type(String error_type) {
            this.error_type = error_type;
        }

        public String getError_reason() {
            return error_reason;
        }

        public void setError_reason(String error_reason) {
            this.error_reason = error_reason;
        }

    }
}
