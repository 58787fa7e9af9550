package com.brarolix.hkr.message;

/**
 * The JSON body of a custom push message.
 */
public class UmengMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
