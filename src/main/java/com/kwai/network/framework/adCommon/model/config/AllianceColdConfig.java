/*
 * Holds a serializable config model with an optional CDN domains block, a list of NeoDslConfig
 * entries and a latest SDK version string. CdnConfigItem groups raw domain, path and header lists,
 * but no field here uses it.
 */
package com.kwai.network.framework.adCommon.model.config;

import androidx.annotation.Keep;

import com.kwai.network.core.BaseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class AllianceColdConfig extends BaseModel implements Serializable {

    public static final long serialVersionUID = -1505311950966650689L;

    public CdnDomainsConfig cdn_domains_config;
    public List<NeoDslConfig> neo_dsl_configs;

    public String latest_sdk_version;

    /**
     * Two fixed key strings: one for the whole config and one for its CDN domains part.
     */
    public static final String KEY_SP_CONFIG = "key_alliance_sp_config";
    public static final String KEY_SP_CONFIG_CDN_DOMAINS = "key_alliance_sp_cdn_domains_config";

    @Keep
    public AllianceColdConfig() {}

    public static class CdnConfigItem extends BaseModel implements Serializable {
        public List domains;
        public List paths;
        public List headers;

        @Keep
        public CdnConfigItem() {}
    }

    public static class CdnDomainsConfig extends BaseModel implements Serializable {
        public int ttl;
        public List domains;

        @Keep
        public CdnDomainsConfig() {}
    }
}
