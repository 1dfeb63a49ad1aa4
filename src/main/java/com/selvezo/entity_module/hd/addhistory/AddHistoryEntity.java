package com.selvezo.entity_module.hd.addhistory;

/**
 * 类描述：添加历史记录返回结果，调用方不读取其内容
 */
public class AddHistoryEntity {

}
