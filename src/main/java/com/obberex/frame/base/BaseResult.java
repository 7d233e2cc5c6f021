package com.obberex.frame.base;

/**
 * The server's envelope: {"success":1,"message":"…","data":<T>}. Most calls treat success == 1 as
 * OK; uploadQuestionPic and pushVideoMessage treat 0 as OK.
 */
public class BaseResult<T> {
    public int success;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "BaseResult{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
