/*
 * Gathers the text, contact details and image files of one feedback submission, layered on the
 * shared request fields. Every setter stores its value exactly as given, with no trimming or
 * validation, so any checks on content or email have to be done by the caller.
 */
package com.selvezo.entity_module.hd.feedback.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

import java.io.File;
import java.util.List;

/**
 * 类描述：意见反馈请求参数，feedback_images 为上传的图片文件
 */
public class FeedbackParams extends CommonRequestHdParams {

    private String content;
    private String email;
    private String username;
    private String userlogo;
    /**
     * The setter keeps the caller's list reference, so later additions to that list show through
     * getFeedback_images. It stays null until set, which is different from an empty list.
     */
    private List<File> feedback_images;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public List<File> getFeedback_images() {
        return feedback_images;
    }

    public void setFeedback_images(List<File> feedback_images) {
        this.feedback_images = feedback_images;
    }
}
