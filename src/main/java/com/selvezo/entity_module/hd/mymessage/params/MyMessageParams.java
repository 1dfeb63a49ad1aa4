/*
 * Selects the message type and page for the my-messages request, on top of the shared request
 * fields.
 */
package com.selvezo.entity_module.hd.mymessage.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：我的消息请求参数
 */
public class MyMessageParams extends CommonRequestHdParams {

    private String type;
    /**
     * page and page_size are primitive ints, so leaving them unset sends 0. type is a String that
     * is null until set.
     */
    private int page;
    private int page_size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
