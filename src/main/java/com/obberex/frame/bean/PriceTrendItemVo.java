/*
 * Holds one price point with its date, country and increase text, and orders instances by price
 * alone.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class PriceTrendItemVo implements Serializable,Comparable<PriceTrendItemVo> {

    private String date;
    private String country;
    private double price;
    private String increase;

    public String getCountry() {
        return country;
    }

    public String getDate() {
        return date;
    }

    public String getIncrease() {
        return increase;
    }

    public double getPrice() {
        return price;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int compareTo(PriceTrendItemVo o) {
        return price > o.getPrice() ? 1 : (price == o.getPrice() ? 0 : -1);
    }
}
