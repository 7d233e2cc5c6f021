/*
 * Row data for the weather article list, used for both category title rows and article rows, which
 * type tells apart.
 */
package com.obberex.frame.convenientpeople.meteorological;

import com.obberex.frame.bean.TopCategoryVo;

public class WeatherNewsItemVo extends TopCategoryVo {
    public String img_url;
    public String type_name;
    public String content;
    public String created;
    public String title;
    public int type; //2 tab 4list
}
