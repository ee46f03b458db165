package com.alvara.mewtwo.bean;

/**
 * The server's answer envelope: code 200 is success, 401 an unknown token, anything else an error
 * whose msg is shown to the user. Every response bean with a data part extends it.
 */
public class BaseResponseBean {

    private int code;
    private String status;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
