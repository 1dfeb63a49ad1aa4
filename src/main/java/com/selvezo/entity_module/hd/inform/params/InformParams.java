/*
 * Describes one report about an article on top of the shared request fields. All four values are
 * free strings stored as given, with no check.
 */
package com.selvezo.entity_module.hd.inform.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：举报请求参数
 */
public class InformParams extends CommonRequestHdParams {

    /**
     * The article identifier is kept as a String, so identifiers are passed through unchanged and
     * never parsed as numbers.
     */
    private String article_id;
    private String title;
    private String link;
    private String content;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
