/*
 * Bundles PriceTrendItemVo entries with a date and an average price. ave_price is a String while
 * each entry's price is a double, so comparing the two needs parsing. The entries can be sorted by
 * price because they implement Comparable.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;

public class PriceTrendMapListVo implements Serializable {

    private String ave_price;
    private String date;
    private List<PriceTrendItemVo> datas;

    public String getAve_price() {
        return ave_price;
    }

    public List<PriceTrendItemVo> getDatas() {
        return datas;
    }

    public String getDate() {
        return date;
    }

    public void setAve_price(String ave_price) {
        this.ave_price = ave_price;
    }

    public void setDatas(List<PriceTrendItemVo> datas) {
        this.datas = datas;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
