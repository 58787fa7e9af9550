/*
 * Holds the app identifiers, an app name and a domain for each ad source as plain strings, filled
 * either through its setters or through the nested Builder. build copies all seven Builder fields
 * into a new ABAdInfo; fields never set stay null, and nothing here checks or trims any value.
 */
package com.ab.ads.abadinterface.entity;

public class ABAdInfo {
    private String abAppId;
    private String abDomain;
    private String ttAppId;
    private String ttAppName;
    private String gdtAppId;
    private String bdAppId;
    private String inmobiAppId;//InMobi

    public String getAbAppId() {
        return abAppId;
    }

    public void setAbAppId(String abAppId) {
        this.abAppId = abAppId;
    }

    public String getAbDomain() {
        return abDomain;
    }

    public void setAbDomain(String abDomain) {
        this.abDomain = abDomain;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    /**
     * Builder setters use upper-case prefixes (setABAppId, setTTAppId, setGDTAppId, setBDAppId)
     * while the outer class uses camel case, but both write the same-named fields. Each setter
     * returns this so calls can be chained, and one Builder can be reused for several builds.
     */
    public static class Builder {
        private String abAppId;
        private String abDomain;
        private String ttAppId;
        private String ttAppName;
        private String gdtAppId;
        private String bdAppId;
        private String inmobiAppId;

        public Builder setABAppId(String abAppId) {
            this.abAppId = abAppId;
            return this;
        }

        public Builder setABDomain(String abDomain) {
            this.abDomain = abDomain;
            return this;
        }

        public Builder setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public Builder setTTAppName(String ttAppName) {
            this.ttAppName = ttAppName;
            return this;
        }

        public Builder setGDTAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setBDAppId(String bdAppId) {
            this.bdAppId = bdAppId;
            return this;
        }

        public Builder setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        /**
         * Creates a new object on every call, so later Builder changes don't reach instances
         * already built; the order of the setter calls carries no meaning because each writes a
         * separate field.
         */
        public ABAdInfo build() {
            ABAdInfo abAdInfo = new ABAdInfo();
            abAdInfo.setAbAppId(abAppId);
            abAdInfo.setAbDomain(abDomain);
            abAdInfo.setGdtAppId(gdtAppId);
            abAdInfo.setTtAppId(ttAppId);
            abAdInfo.setTtAppName(ttAppName);
            abAdInfo.setBdAppId(bdAppId);
            abAdInfo.setInmobiAppId(inmobiAppId);
            return abAdInfo;
        }
    }
}
