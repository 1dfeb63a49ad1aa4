package com.selvezo.entity_module.hd.relievewechat;

/**
 * 类描述：解绑微信返回结果，调用方不读取其内容
 */
public class RelieveWechatEntity {

}
