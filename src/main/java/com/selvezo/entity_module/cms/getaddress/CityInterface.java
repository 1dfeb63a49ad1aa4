/*
 * Declares one contract: implementers return a city name as a String.
 */
package com.selvezo.entity_module.cms.getaddress;

/***
 * detail:地址接口
 */
public interface CityInterface {

    String getCityName();

}
