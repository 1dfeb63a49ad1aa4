package com.selvezo.entity_module.hd.bindwechat;

/**
 * 类描述：绑定微信返回结果，调用方不读取其内容
 */
public class BindWechatEntity {

}
