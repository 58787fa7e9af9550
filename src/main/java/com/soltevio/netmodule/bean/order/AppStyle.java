/*
 * A styled text line with colour, title and content strings.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class AppStyle {
    private String color;
    private String title;
    private String content;
}
