/*
 * Paging request bean for one live post's image list: liveid selects the post, and page and size
 * select the slice of images to return.
 */
package com.selvezo.entity_module.hd.push.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：图文直播图片列表请求参数
 */
public class liveImagesListParams extends CommonRequestHdParams {

    private String liveid;
    /**
     * Page and size are Strings, not ints, so an unset value stays null rather than 0, and callers
     * must turn their numbers into text before setting them.
     */
    private String page;
    private String size;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
