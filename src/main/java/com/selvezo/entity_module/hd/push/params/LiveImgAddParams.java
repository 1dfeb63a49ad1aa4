/*
 * Carries the author details, stream details and image reference for adding a picture-live image,
 * on top of the shared request fields.
 */
package com.selvezo.entity_module.hd.push.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：图文直播添加图片请求参数
 */
public class LiveImgAddParams extends CommonRequestHdParams {

    private String nickname;
    private String mobile;
    private String liveid;
    private String livename;
    /**
     * A single string, stored as given. It is matched by the images value in LiveImagesListData,
     * and LiveImgUploadEntity.getUrl supplies an address of the kind that goes here.
     */
    private String images;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
