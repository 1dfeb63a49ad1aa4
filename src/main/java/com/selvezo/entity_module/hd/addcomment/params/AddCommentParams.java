/*
 * Request bean for posting a comment: it adds nine String fields to the common HD params, each
 * with a plain getter and setter and no validation.
 */
package com.selvezo.entity_module.hd.addcomment.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：发表评论请求参数
 */
public class AddCommentParams extends CommonRequestHdParams {

    /**
     * vid, title, pageid and style share their names with fields on CommentListEntity entries, and
     * CommentReplyParams carries the same four.
     */
    private String vid;
    private String title;
    private String tag;
    private String content;
    private String nickname;
    private String userlogo;
    /**
     * json is passed through as an opaque string; nothing here builds or parses it.
     */
    private String json;
    private String pageid;
    /**
     * style is a String here, although SearchRowEntity holds its style as an int, so a value taken
     * from there needs String.valueOf.
     */
    private String style;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
