/*
 * Holds a topic-search page with the same layout as SearchPageInnerlEntity: succeed, error_code
 * and error_desc, plus a DataEntity with total, currentPage, more and a list of SearchRowEntity
 * rows. Here every numeric field, including more, is a double. Nothing is computed or checked;
 * values stay at 0.0 or null until set.
 */
package com.selvezo.entity_module.cms.search;

import java.util.List;

public class SearchTopicEntity {

    private DataEntity data;
    private String error_desc;
    /**
     * Because succeed and error_code are doubles, an incoming 0 is held as 0.0. Equality tests
     * against integer literals still work, but printing shows the decimal.
     */
    private double succeed;
    private double error_code;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public double getSucceed() {
        return succeed;
    }

    public void setSucceed(double succeed) {
        this.succeed = succeed;
    }

    public double getError_code() {
        return error_code;
    }

    public void setError_code(double error_code) {
        this.error_code = error_code;
    }

    public static class DataEntity {

        private double total;
        private double currentPage;
        /**
         * The list is stored and returned by reference, not copied. Callers that modify the
         * returned list also change what this entity holds.
         */
        private List<SearchRowEntity> row;
        /**
         * more is a double here but an int in SearchPageInnerlEntity. Code shared between the two
         * must convert, for example casting 1.0 to get 1.
         */
        private double more;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getMore() {
            return more;
        }

        public void setMore(double more) {
            this.more = more;
        }

        public double getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(double currentPage) {
            this.currentPage = currentPage;
        }

        public List<SearchRowEntity> getRow() {
            return row;
        }

        public void setRow(List<SearchRowEntity> row) {
            this.row = row;
        }


    }
}
