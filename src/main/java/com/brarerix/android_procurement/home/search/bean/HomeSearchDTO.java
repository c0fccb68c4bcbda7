/*
 * Immutable search request: a keyword plus page number and page size, all set once in the
 * constructor.
 */
package com.brarerix.android_procurement.home.search.bean;

/**
 * 商品搜索
 */
public class HomeSearchDTO {

    private String keyword;
    private int current;
    private int size;

    public HomeSearchDTO(String keyword, int current, int size) {
        this.keyword = keyword;
        this.current = current;
        this.size = size;
    }
}
