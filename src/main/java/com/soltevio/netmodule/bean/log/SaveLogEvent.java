package com.soltevio.netmodule.bean.log;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A log line to keep: the request and response it is about, if any, and the error's type and
 * text.
 */
@Data
@Accessors(chain = true)
public class SaveLogEvent {
    private String url;
    private String headers;
    private String body;
    private String response;
    private String responseHeaders;
    private String headerOffset;
    private String errorType;
    private String errorMessage;
}
