/*
 * Holds one page of news items: success and message give the outcome, and Data holds count, page,
 * pagecount and the NewsInfo list of items.
 */
package com.obberex.frame.entry;

import java.util.List;

public class NewsInfoListResult {

    public int success;
    public String message;
    public Data data;

    public class Data {

        public int count;
        public int page;
        public int pagecount;
        public List<NewsItem> NewsInfo;
    }

    public class NewsItem {

        public String type_name;
        public String title;
        public String img_url;
        public String content;
        public String created;
        public String id;
    }
}
