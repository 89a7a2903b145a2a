/*
 * A serializable request holder for the sort field, sort order, page index and page size, filled
 * through setters. Both strings start empty and both page numbers start at -1. A caller that reads
 * them before setting them gets -1 rather than a usable page.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

/**
 * 用于请求服务端带分页，排序的数据
 */
public class PagedQuery implements Serializable {

    /**
     * Fixed stream identity for Java serialization; keep it stable so that serialized queries
     * still deserialize.
     */
    private static final long serialVersionUID = -1940206355265752935L;
    /** 按字段排序 */
    private String keyword = "";
    /** 排序 */
    private String sortOrder = "";
    private int pageIndex = -1;
    private int pageSize = -1;

    public String getKeyword() {
        return keyword;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

}
