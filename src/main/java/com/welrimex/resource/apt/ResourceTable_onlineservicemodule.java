/*
 * Registers one activity under code "1008002000": loadInto adds its ACTIVITY metadata, and
 * loadRoute adds the matching code-to-class entry.
 */
package com.welrimex.resource.apt;

import com.m7.imkfsdk.chat.ChatActivity;
import com.rental.compiler.modle.ResourceMeta;
import com.rental.compiler.templete.IResource;

import java.util.Map;

public class ResourceTable_onlineservicemodule implements IResource {
    @Override
    public void loadInto(Map<Class, ResourceMeta> resourceMetas) {
        resourceMetas.put(ChatActivity.class, ResourceMeta.build(ResourceMeta.Type.ACTIVITY, "1008002000", true, true));
    }

    @Override
    public void loadRoute(Map<String, Class> routes) {
        routes.put("1008002000", ChatActivity.class);
    }
}
