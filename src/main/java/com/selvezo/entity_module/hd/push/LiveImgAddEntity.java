package com.selvezo.entity_module.hd.push;

/**
 * 类描述：图文直播添加图片返回结果，调用方不读取其内容
 */
public class LiveImgAddEntity {

}
