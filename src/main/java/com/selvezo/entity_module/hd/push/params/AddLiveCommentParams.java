/*
 * Carries one new live comment, with the target stream, the type, the title, the comment text and
 * the author's display name and avatar, on top of the shared request fields.
 */
package com.selvezo.entity_module.hd.push.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：发表直播评论请求参数
 */
public class AddLiveCommentParams extends CommonRequestHdParams {

    /**
     * Stream id named vid, matching LiveCommentData rather than CommentEntity's liveid.
     */
    private String vid;
    /**
     * A free string that is passed through unchecked, so the caller supplies a value the server
     * accepts.
     */
    private String typeid;
    private String title;
    private String content;
    private String nickname;
    private String userlogo;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
