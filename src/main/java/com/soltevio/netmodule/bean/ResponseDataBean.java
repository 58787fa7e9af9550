package com.soltevio.netmodule.bean;

/**
 * Envelope of every server response: code 0 means success, description says why not, and the
 * payload holds the data of type T.
 */
public class ResponseDataBean<T> {

    protected int code;
    protected String description;
    protected String lastUpdateTime;
    protected T payload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
