/*
 * Result bean for the collect add, remove and status calls, filled and read through its setters
 * and getters.
 */
package com.selvezo.entity_module.hd.addcollect;

/**
 * 类描述：添加/删除收藏及收藏状态返回结果；status 为 1 表示已收藏，id 为收藏记录 id
 */
public class AddCollectEntity {

    /**
     * succeed is text while status is an int, so they are compared differently: succeed with
     * equals and status with ==.
     */
    private String succeed;
    private String message;
    private int status;
    private String id;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
