/*
 * Mutable holder for paging values: the current page number, the page size and a total record
 * count. The total can be set but has no accessor here.
 */
package com.torderel.torderel.model;

/*******************************************************************************
 * @ClassName: PageInfo
 * @Description: 分页请求所需参数
 * 
 ******************************************************************************/
public class PageInfo {

    // 当前页数
    private int page;

    // 每页的个数
    private int pageSize;

    // 总记录数
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
