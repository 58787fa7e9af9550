package com.rental.compiler.modle;

import com.brarolix.hkr.compiler.ResourceCode;

import javax.lang.model.element.Element;

/**
 * One entry of a resource table: the kind of class, its resource code and its two switches.
 * The processor makes it from a class's @ResourceCode; the generated tables make it with build.
 */
public class ResourceMeta {

    public enum Type {
        ACTIVITY,
        FRAGMENT
    }

    private Type type;
    private String code;
    private boolean enable;
    private boolean autoBrowse;
    private Element element;

    public ResourceMeta(Type type, ResourceCode resource, Element element) {
        this(type, resource.code(), resource.enable(), resource.autoBrowse());
        this.element = element;
    }

    private ResourceMeta(Type type, String code, boolean enable, boolean autoBrowse) {
        this.type = type;
        this.code = code;
        this.enable = enable;
        this.autoBrowse = autoBrowse;
    }

    public static ResourceMeta build(Type type, String code, boolean enable, boolean autoBrowse) {
        return new ResourceMeta(type, code, enable, autoBrowse);
    }

    public Type getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public boolean getEnable() {
        return enable;
    }

    public boolean getAutoBrowse() {
        return autoBrowse;
    }

    /**
     * The annotated class; only set on metas the processor made.
     */
    public Element getElement() {
        return element;
    }
}
