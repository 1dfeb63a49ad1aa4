/*
 * Models the reading card list response. The class nests itself through data, so one type can hold
 * both the outer code and the inner block with total, size, current and the page list of
 * ReadDataPage items.
 */
package com.selvezo.entity_module.cms.cardread;

import java.util.List;

/**
 * <p>描述：阅读卡片列表</p>
 */
public class ReadDataEntity {
    private String code;
    private ReadDataEntity data;
    /**
     * total is a primitive int and reads 0 when never set, while size and current stay as strings.
     */
    private int total;
    private String size;
    private String current;
    private List<ReadDataPage> page;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReadDataEntity getData() {
        return data;
    }

    public void setData(ReadDataEntity data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public List<ReadDataPage> getPage() {
        return page;
    }

    public void setPage(List<ReadDataPage> page) {
        this.page = page;
    }
}
