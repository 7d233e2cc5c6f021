/*
 * Holds garden details, lat, lng, file_urls and access_token as public String fields, with no
 * accessors, checks or Serializable marker.
 */
package com.obberex.frame.bean;

public class GardenBean {

    public String garden_name;
    public String garden_tel;
    public String garden_area;
    public String garden_charge;
    public String garden_profile;
    public String garden_address;
    public String lat;
    public String lng;
    public String file_urls;
    public String access_token;
}
