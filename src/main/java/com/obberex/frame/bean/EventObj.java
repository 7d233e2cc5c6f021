/*
 * Pairs a message with a long id in public fields, which the empty constructor leaves null and 0.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class EventObj implements Serializable {
    public String msg;
    public long id;

    public EventObj() {
    }


    public EventObj(String msg, long id) {
        this.msg = msg;
        this.id = id;
    }
}
