/*
 * Static maps shared across the app: groupsIndex, resources keyed by target class and routes keyed
 * by string. The last two match the map types of IResource.loadInto and loadRoute.
 */
package com.rental.compiler.processor;

import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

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
