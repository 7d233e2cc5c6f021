package com.obberex.frame.common;

/**
 * Shared constants: a page size of 15 for list paging, key names for stored credentials and
 * location, and a tel: URI.
 */
public interface Constant {

    int PAGE_LIMIT = 15;

    String APP_KEY = "appkey";
    String ACCESS_TOKEN = "access_token";
    String USER_ID = "userid";
    String USER_NAME = "username";

    String LONGITUDE = "LONGITUDE";
    String LATITUDE = "LATITUDE";

    String CUSTOMERSERVICETEL="tel:400-000-0000";
}
