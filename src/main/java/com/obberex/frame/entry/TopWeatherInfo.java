/*
 * Response holding success, message and one Data record with content, id and title.
 */
package com.obberex.frame.entry;

public class TopWeatherInfo {

    public int success;
    public String message;
    public Data data;

    public class Data {

        public String content;
        public String id;
        public String title;
    }
}
