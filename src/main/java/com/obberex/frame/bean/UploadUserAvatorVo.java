/*
 * Holds a single header_url string with a getter and a setter.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class UploadUserAvatorVo implements Serializable {

    private String header_url;

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }
}
