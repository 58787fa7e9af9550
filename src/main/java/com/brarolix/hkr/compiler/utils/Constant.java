/*
 * String constants shared with ResourceProcessor: the required option key, the annotation and
 * supertype names it resolves, and the package, class prefix and method names of the generated
 * table.
 */
package com.brarolix.hkr.compiler.utils;

public class Constant {

    /**
     * 需传递给ResourceProcessor的参数
     */
    public static final String ARGUMENTS_NAME = "moduleName";

    /**
     * ResourceProcessor所处理的注解全限定名
     */
    public static final String ANNOTATION_TYPE_RESOURCE = "com.brarolix.hkr.compiler.ResourceCode";


    /**
     * ResourceCode注解的class只支持Activity and Fragment
     */
    public static final String ACTIVITY = "android.app.Activity";
    public static final String FRAGMENT = "android.support.v4.app.Fragment";
    public static final String IRESOURCE = "com.brarolix.hkr.compiler.templete.IResource";

    /**
     * 生成文件的包名
     */
    public static final String PACKAGE_OF_GENERATE_FILE = "com.welrimex.resource.apt";

    /**
     * 生成代码中用于生成 ResourceMap 的类所要实现的方法名
     */
    public static final String METHOD_LOAD_INTO = "loadInto";
    public static final String METHOD_LOAD_ROUTE = "loadRoute";

    /**
     * Joined with "_" and the module name, e.g. ResourceTable_invoice.
     */
    public static final String NAME_OF_TABLE = "ResourceTable";

}
