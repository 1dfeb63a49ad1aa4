/*
 * Wraps one nested DataBean whose only value is a province string. data stays null until set, so
 * getData().getProvince() throws NullPointerException whenever the response carried no data.
 */
package com.selvezo.entity_module.hd.getip;

/**
 * 类描述：IP 归属地
 */
public class GetipEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 归属地信息
     */
    public static class DataBean {

        private String province;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
