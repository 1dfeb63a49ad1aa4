/*
 * Request bean for a tip-off: text fields plus a list of image files, added to the common HD
 * params.
 */
package com.selvezo.entity_module.hd.addtipoff.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

import java.io.File;
import java.util.List;

/**
 * 类描述：提交爆料请求参数，tipsterImg 为上传的图片文件
 */
public class AddTipOffParams extends CommonRequestHdParams {

    private String tipstertitle;
    private String content;
    private String classify;
    private String username;
    private String userlogo;
    /**
     * tipsterImg is the only non-text field, and it holds File references rather than file
     * contents.
     */
    private List<File> tipsterImg;

    public String getTipstertitle() {
        return tipstertitle;
    }

    public void setTipstertitle(String tipstertitle) {
        this.tipstertitle = tipstertitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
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

    public List<File> getTipsterImg() {
        return tipsterImg;
    }

    /**
     * The caller's list is stored as is, not copied, so later changes to that list show through
     * here; null is accepted as well.
     */
    public void setTipsterImg(List<File> tipsterImg) {
        this.tipsterImg = tipsterImg;
    }
}
