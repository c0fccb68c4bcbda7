/*
 * Read-only holder for one page of results and its counts. It declares only getters, so its fields
 * keep their defaults (a null list and zeros) unless set by reflection.
 */
package com.brarerix.api_base.model.result;

import java.util.List;

/**
 * 分页结果：records 当前页数据，total 总条数，pages 总页数，current 当前页，size 每页条数
 */
public class PageVO<T> {

    private List<T> records;
    private int total;
    private int pages;
    private int current;
    private int size;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }
}
