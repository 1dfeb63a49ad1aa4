/*
 * Holds one page of search results: succeed, error_code and error_desc at the top, and a
 * DataEntity carrying total, currentPage, a more value and the page's SearchRowEntity rows. The
 * numeric status and paging values are doubles, except more, which is an int. The classes only
 * store what is set, and nothing here computes paging.
 */
package com.selvezo.entity_module.cms.search;

import java.util.List;

public class SearchPageInnerlEntity {

    private DataEntity data;
    private String error_desc;
    /**
     * succeed and error_code are doubles, so a code of 1 reads back as 1.0. An == check against 1
     * still holds, but string formatting shows "1.0".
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
        /**
         * currentPage and total are doubles. Casting to int truncates, so 2.0 becomes 2 and a
         * value such as 2.7 would become 2.
         */
        private double currentPage;
        /**
         * The setter keeps the caller's list itself rather than a copy, so later changes to that
         * list show up through getRow. It is null until set.
         */
        private List<SearchRowEntity> row;
        /**
         * more is an int here, whereas SearchTopicEntity's DataEntity uses a double, so the two
         * classes are not interchangeable for this field.
         */
        private int more;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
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

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

    }
}
