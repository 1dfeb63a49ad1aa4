package com.selvezo.entity_module.hd.addbonus;

/**
 * 类描述：添加积分返回结果，调用方不读取其内容
 */
public class AddBonusEntity {

}
