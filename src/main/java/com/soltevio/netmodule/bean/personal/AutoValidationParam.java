/*
 * Request parameter carrying one file name, with accessors generated by Lombok @Data.
 */
package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class AutoValidationParam {

    private String fileName;
}
