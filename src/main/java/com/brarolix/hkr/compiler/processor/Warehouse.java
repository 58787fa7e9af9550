package com.brarolix.hkr.compiler.processor;

import com.brarolix.hkr.compiler.modle.ResourceMeta;
import com.brarolix.hkr.compiler.templete.IResource;

import java.util.HashMap;
import java.util.Map;

public class Warehouse {

    /**
     * resourceCode:IResource
     */
    public static Map<String, Class<? extends IResource>> groupsIndex = new HashMap<>();

    /**
     * target:ResourceMeta.build(resourcecode)
     */
    public static Map<Class, ResourceMeta> resources = new HashMap<>();

    public static Map<String, Class> routes = new HashMap<>();

}
