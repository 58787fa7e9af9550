/*
 * Serializable holder for one picture URL; Lombok supplies its accessors.
 */
package com.soltevio.netmodule.bean.branch;

import java.io.Serializable;

import lombok.Data;

@Data
public class PictureList implements Serializable {
    private String url;
}
