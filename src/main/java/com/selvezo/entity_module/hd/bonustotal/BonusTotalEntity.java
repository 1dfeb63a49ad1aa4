/*
 * Result bean for the bonus total: succeed is text, while num is an int that reads 0 when absent.
 */
package com.selvezo.entity_module.hd.bonustotal;

/**
 * 类描述：积分总数，num 为当前积分
 */
public class BonusTotalEntity {

    private String succeed;
    private int num;

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
