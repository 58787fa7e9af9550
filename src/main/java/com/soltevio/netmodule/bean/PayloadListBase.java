/*
 * Holds a payload's paging counters as plain ints behind accessors. Until a setter runs each one
 * is 0, and nothing ties them together, so currentPage, totalPages, totalCount and pageSize are
 * only as consistent as the values set.
 */
package com.soltevio.netmodule.bean;

/**
 * Paging counters of a payload that holds one page of a list.
 */
public class PayloadListBase {

    private int currentPage;
    private int totalPages;
    private int totalCount;
    private int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
