/*
 * Models one message pushed over the live socket, whether a comment, a danmaku or a state change.
 * Which values are meaningful depends on type, and everything is a String.
 */
package com.selvezo.entity_module.hd.push;

/**
 * 类描述：直播 socket 推送的评论/弹幕/状态消息
 */
public class CommentEntity {

    /**
     * Keyed by liveid here, whereas LiveCommentData uses vid for the same role. Code that merges
     * pushed and fetched comments has to map between the two names.
     */
    private String liveid;
    private String comment_id;
    private String uid;
    private String nickname;
    private String userlogo;
    private String comment_content;
    /**
     * A raw string discriminator. Callers branch on its exact text, and it is null for messages
     * that did not carry it.
     */
    private String type;
    /**
     * num is kept as text. Numeric use needs parsing, which throws on null or non-digit values.
     */
    private String num;
    /**
     * state here corresponds to status in LiveCommentData, so both names have to be handled when
     * comparing the two shapes.
     */
    private String state;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
