package com.soltevio.netmodule.constant;

import com.soltevio.netmodule.enu.LogOssType;

/**
 * The OSS target that logs go to; null until a model sets the environment.
 */
public class LogOssContext {
    public static LogOssType curLogOss;
}
