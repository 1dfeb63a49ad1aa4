/*
 * Models the search channel list as a result list of ResultBean items, each holding only uuid and
 * ifConcrened as strings. Unlike the channel list version, it neither extends the result entity
 * nor implements Serializable.
 */
package com.selvezo.entity_module.cms.search;

import java.util.List;

/**
 * <p>描述：搜索频道列表</p>
 */
public class ChannelEntity {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * <p>描述：频道</p>
     */
    public static class ResultBean {
        private String uuid;
        private String ifConcrened;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIfConcrened() {
            return ifConcrened;
        }

        public void setIfConcrened(String ifConcrened) {
            this.ifConcrened = ifConcrened;
        }
    }
}
