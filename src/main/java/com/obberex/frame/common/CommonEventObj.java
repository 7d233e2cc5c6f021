/*
 * Serializable event payload carrying a target code, an id and a message; the two target constants
 * are distinct single-bit values, 1<<14 and 1<<15, so receivers can tell the kinds apart.
 */
package com.obberex.frame.common;

import java.io.Serializable;

public class CommonEventObj implements Serializable{
    public int target;
    public long id;
    public String msg;
    //target 常量
    public static final int TARGET_QUESTSIONLISTACTIVITY_REFRESH_LIST=1<<14;
    public static final int TARGET_MODITYNICKNAMEACTIVITY_UPDATA=1<<15;

    public CommonEventObj() {
    }

    public CommonEventObj(int target) {
        this.target = target;
    }

    public CommonEventObj(long id, int target, String msg) {
        this.id = id;
        this.target = target;
        this.msg = msg;
    }

}
