package com.obberex.frame.bean;

/**
 * A product name matching a search: {"product":"白菜"}.
 */
public class ProductCategoryVo {

    private String product;

    public String getProduct() {
        return product;
    }
}
