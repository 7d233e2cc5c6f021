package com.obberex.frame.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One subsidy record: {"map":{"item2":"张三","item3":"3205…",…}}. The map keeps the server's order,
 * which is the display order.
 */
public class SubsidyQueryDetailVo {

    private LinkedHashMap<String, String> map;

    public Map<String, String> getMap() {
        return map == null ? new LinkedHashMap<String, String>() : map;
    }
}
