/*
 * Request bean for replying to a comment: it carries the same vid, title, content, nickname,
 * userlogo, pageid and style fields as AddCommentParams, but has reply_comment_id in place of tag
 * and json. All fields are Strings with plain getters and setters and no validation.
 */
package com.selvezo.entity_module.hd.commentreply.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：回复评论请求参数
 */
public class CommentReplyParams extends CommonRequestHdParams {

    private String vid;
    private String title;
    /**
     * reply_comment_id is the only field this class has that AddCommentParams lacks, and nothing
     * here checks that it is set.
     */
    private String reply_comment_id;
    private String content;
    private String nickname;
    private String userlogo;
    private String pageid;
    /**
     * style is a String, so an int style from SearchRowEntity must be converted, for example
     * String.valueOf(3) gives "3".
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

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(String reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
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
