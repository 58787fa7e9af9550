/*
 * Contract for generated tables: loadInto adds class-to-meta entries, and loadRoute adds
 * string-to-class routes.
 */
package com.rental.compiler.templete;

import com.rental.compiler.modle.ResourceMeta;

import java.util.Map;

public interface IResource {

    void loadInto(Map<Class, ResourceMeta> guideMap);

    void loadRoute(Map<String, Class> routeMap);

}
