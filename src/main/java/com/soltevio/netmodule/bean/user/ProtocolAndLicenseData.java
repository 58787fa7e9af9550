/*
 * Serializable entry of name, url and an int type. Chained Lombok setters return this, so
 * setName(a).setUrl(b) can be strung together.
 */
package com.soltevio.netmodule.bean.user;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ProtocolAndLicenseData implements Serializable {
    private String name;
    private String url;
    private int type;
}
