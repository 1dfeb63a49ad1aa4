/*
 * Carries the identifiers for deleting a comment or reply on top of the shared request fields.
 * Callers fill it through the setters and can ask isCheck whether the required values are present
 * before sending.
 */
package com.selvezo.entity_module.hd.deletecomment.params;

import android.text.TextUtils;
import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：删除评论/回复请求参数
 */
public class DeleteCommentParams extends CommonRequestHdParams {

    private String vid;
    private String comment_id;
    private String typeid;
    private String parent_id;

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

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * 校验必填参数：vid、comment_id 和 uid 都不能为空
     */
    public boolean isCheck() {
        // Stops at the first empty value, where TextUtils.isEmpty treats null and "" alike. For
        // example vid "12" with comment_id "" returns false without reading the inherited
        // getUid(). typeid and parent_id are never checked.
        return !TextUtils.isEmpty(vid) && !TextUtils.isEmpty(comment_id) && !TextUtils.isEmpty(getUid());
    }
}
