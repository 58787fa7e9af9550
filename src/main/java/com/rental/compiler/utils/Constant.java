/*
 * Fully qualified type names and fixed strings ResourceProcessor uses to find types, name the
 * generated methods and class, and read its module option.
 */
package com.rental.compiler.utils;

public class Constant {
    public static final String ACTIVITY = "android.app.Activity";
    public static final String FRAGMENT = "android.support.v4.app.Fragment";
    public static final String IRESOURCE = "com.rental.compiler.templete.IResource";

    public static final String METHOD_LOAD_INTO = "loadInto";
    public static final String METHOD_LOAD_ROUTE = "loadRoute";
    public static final String PACKAGE_OF_GENERATE_FILE = "com.welrimex.resource.apt";
    public static final String NAME_OF_TABLE = "ResourceTable";


    public static final String ANNOTATION_TYPE_RESOURCE = "com.brarolix.hkr.compiler.ResourceCode";
    /**
     * Key of the processor option whose value becomes the generated class suffix.
     */
    public static final String ARGUMENTS_NAME = "moduleName";
}
