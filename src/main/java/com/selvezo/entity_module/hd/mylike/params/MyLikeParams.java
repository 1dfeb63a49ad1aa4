/*
 * Names the article for a like or like-status request, on top of the shared request fields.
 */
package com.selvezo.entity_module.hd.mylike.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：点赞/点赞状态请求参数
 */
public class MyLikeParams extends CommonRequestHdParams {

    private String article_id;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
