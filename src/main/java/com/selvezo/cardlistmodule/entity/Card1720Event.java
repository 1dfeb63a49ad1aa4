/*
 * Plain carrier that pairs the id of a deleted comment with the vid it was posted under. Both
 * fields are null until set.
 */
package com.selvezo.cardlistmodule.entity;

/**
 * <p>描述：评论删除成功后发出的事件，详情页收到后刷新评论</p>
 */
public class Card1720Event {
    private String vid;
    private String comment_id;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
