/*
 * Generic wrapper of every API reply. code, msg and data have only getters, so callers can read
 * them but never change them; toString prints all three.
 */
package com.lorvezo.khp.beans.resp;

/**
 * Envelope of every API reply: a status code (200 = success), a message and the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
