package com.marvin.entity;

/**
 * The server's answer envelope: code 1 means success, data carries the payload.
 */
public class ReqResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
