package com.ab.ads.entity.express;

/**
 * The template part of an express ad, as the ad server sends it.
 */
public class ExpressAdBean {
    private String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
