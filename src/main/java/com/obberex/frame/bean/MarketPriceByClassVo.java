/*
 * Holds one page of MarketPriceItemVo results together with count, page and pagecount. The numbers
 * default to 0 and datas to null when never set, and nothing here checks that page stays within
 * pagecount.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;

public class MarketPriceByClassVo implements Serializable {

    private int count;
    private int page;
    private int pagecount;
    private List<MarketPriceItemVo> datas;

    public int getCount() {
        return count;
    }

    public List<MarketPriceItemVo> getDatas() {
        return datas;
    }

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(List<MarketPriceItemVo> datas) {
        this.datas = datas;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
}
