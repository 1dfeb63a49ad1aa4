/*
 * Plain mutable bean: callers fill type and images through the setters before the request is
 * built, on top of whatever fields CommonRequestHdParams already carries.
 */
package com.selvezo.entity_module.hd.push.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

/**
 * 类描述：图文直播上传图片请求参数，images 为本地图片路径
 */
public class LiveImgUploadParams extends CommonRequestHdParams {

    private String type;
    private String images;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
