/*
 * Models the JSON shape given in the sample below: a succeed/message status pair plus a Data block
 * that holds device details, two error lists and a list of events. It is a plain bean with no
 * logic, and each getter and setter only reads or writes its field. The snake_case field names
 * match the sample's keys, so a bean-based JSON mapper can bind them by name. Data, Event and
 * Common are static nested classes, so each can be created without an outer instance.
 */
package com.selvezo.entity_module.cms.dataacquisition;

import java.util.List;

public class DataAcquisitionEntity {
    /**
     * succeed : success
     * message : success
     * data : {"app_error":[],"sdk_error":[],"event":[{"event_id":"BUT_LOAD","content_id":"15566c2560c344f","source":"02110000000000000000000000000002","event_url":"test","content_name":"广元市利州区"}]}
     */

    private String succeed;
    /**
     * message is kept apart from succeed. In the sample both carry "success", and both are plain
     * strings rather than a boolean or a numeric code.
     */
    private String message;
    /**
     * Stays null until it is set, so a caller that reads getData().getEvent() has to check each
     * level for null.
     */
    private Data data;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the reported blocks. The sample has no common key, so after binding that field can
     * stay null even when the lists are present.
     */
    public static class Data {
        private Common common;
        /**
         * app_error and sdk_error are wildcard lists whose element type is unknown here, so
         * entries can only be read as Object. The sample shows both lists empty.
         */
        private List<?> app_error;
        private List<?> sdk_error;
        /**
         * Holds one entry per reported action. The sample contains a single BUT_LOAD event.
         */
        private List<Event> event;

        public Common getCommon() {
            return common;
        }

        public void setCommon(Common common) {
            this.common = common;
        }

        public List<?> getApp_error() {
            return app_error;
        }

        public void setApp_error(List<?> app_error) {
            this.app_error = app_error;
        }

        public List<?> getSdk_error() {
            return sdk_error;
        }

        public void setSdk_error(List<?> sdk_error) {
            this.sdk_error = sdk_error;
        }

        public List<Event> getEvent() {
            return event;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

        /**
         * Every field is a String, so values stay as the text they arrive as and no parsing or
         * range check happens here.
         */
        public static class Event {
            /**
             * event_id : BUT_LOAD
             * content_id : 15566c2560c344f
             * source : 02110000000000000000000000000002
             * event_url : test
             * content_name : 广元市利州区
             */

            private String event_id;
            /**
             * source is held as text, so leading zeros, as in the sample's code, survive
             * unchanged.
             */
            private String content_id;
            private String source;
            private String event_url;
            private String content_name;
            /**
             * occur_time, event_num and parentid are absent from the sample above, so they remain
             * null when a reply leaves them out.
             */
            private String occur_time;
            private String event_num;
            private String parentid;
            private String event_type;//标识当前页面属于哪种类型,比如:列表页、内容页、专题列表页、专题内容页
            private String first_navigation;//标识当前页面所属一级导航标签
            private String second_navigation;//标识当前页面所属一级导航标签下的二级导航标签
            private String bottom_navigation;//标识当前页面位于第几个底导tab。

            public String getSecond_navigation() {
                return second_navigation;
            }

            public void setSecond_navigation(String second_navigation) {
                this.second_navigation = second_navigation;
            }

            public String getEvent_type() {
                return event_type;
            }

            public void setEvent_type(String event_type) {
                this.event_type = event_type;
            }

            public String getParentid() {
                return parentid;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            public String getEvent_num() {
                return event_num;
            }

            public void setEvent_num(String event_num) {
                this.event_num = event_num;
            }

            public String getContent_id() {
                return content_id;
            }

            public void setContent_id(String content_id) {
                this.content_id = content_id;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getEvent_url() {
                return event_url;
            }

            public void setEvent_url(String event_url) {
                this.event_url = event_url;
            }

            public String getContent_name() {
                return content_name;
            }

            public void setContent_name(String content_name) {
                this.content_name = content_name;
            }

            public String getOccur_time() {
                return occur_time;
            }

            public void setOccur_time(String occur_time) {
                this.occur_time = occur_time;
            }

            public String getFirst_navigation() {
                return first_navigation;
            }

            public void setFirst_navigation(String first_navigation) {
                this.first_navigation = first_navigation;
            }

            public String getBottom_navigation() {
                return bottom_navigation;
            }

            public void setBottom_navigation(String bottom_navigation) {
                this.bottom_navigation = bottom_navigation;
            }

            public String getEvent_id() {
                return event_id;
            }

            public void setEvent_id(String event_id) {
                this.event_id = event_id;
            }
        }

        /**
         * Carries device and app details. As in Event, every field here is a String.
         */
        public static class Common {
            /**
             * app_key : string
             * send_time : 1561004214595
             * manufacturer : SAMSUNG
             * os_version : OPPO-6.0.1
             * product_model : OPPO R9s
             * device_id : string
             * resolution : 1080*720
             * channel : cctvnewsclient
             * app_version_code : 9
             * app_version_name : 9
             */

            private String app_key;
            /**
             * send_time appears unquoted in the sample yet is stored as a String, as are
             * app_version_code and app_version_name.
             */
            private String send_time;
            private String manufacturer;
            private String os_version;
            private String product_model;
            private String device_id;
            /**
             * resolution is kept as one free-form string such as 1080*720, and width and height
             * are not split out.
             */
            private String resolution;
            private String channel;
            private String app_version_code;
            private String app_version_name;

            public String getApp_version_name() {
                return app_version_name;
            }

            public void setApp_version_name(String app_version_name) {
                this.app_version_name = app_version_name;
            }

            public String getSend_time() {
                return send_time;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getApp_key() {
                return app_key;
            }

            public void setApp_key(String app_key) {
                this.app_key = app_key;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getApp_version_code() {
                return app_version_code;
            }

            public void setApp_version_code(String app_version_code) {
                this.app_version_code = app_version_code;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getOs_version() {
                return os_version;
            }

            public void setOs_version(String os_version) {
                this.os_version = os_version;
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
        }
    }
}
