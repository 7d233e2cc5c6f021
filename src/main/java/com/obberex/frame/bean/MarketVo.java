package com.obberex.frame.bean;

import java.io.Serializable;

/**
 * A market: {"market":"苏州市南环桥农副产品批发市场"}. Also posted on EventBus when one is chosen.
 */
public class MarketVo implements Serializable {

    private String market;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
