/*
 * Carries an id, a target string and a message, all given at construction; setters can change them
 * later.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class EventFinishActivityVo implements Serializable {
    private long id;
    private String msg;
    private String target;

    /**
     * The parameters come in the order id, target, msg, not in field order, so swapping the two
     * String arguments still compiles but stores them crosswise.
     */
    public EventFinishActivityVo(long id, String target, String msg) {
        this.id = id;
        this.target = target;
        this.msg = msg;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getTarget() {
        return target;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
