/*
 * Carries one product price row from the price list calls. It is Serializable so it can travel in
 * an Intent or Bundle, and cate is the only field with a setter.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

/**
 * One product's price at a market: {"cate":"白菜","pic":"url","price":"3.5","market":"…"}.
 */
public class MarketPriceItemVo implements Serializable {

    private String cate;
    private String pic;
    private String price;
    private String market;

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket() {
        return market;
    }
}
