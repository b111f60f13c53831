/*
 * Gson wrapper of the config endpoint's answer, with the Config under a "config" key.
 */
package com.dratalor.bangladesh.api.model.response;

import com.dratalor.bangladesh.api.model.entity.Config;

public class ConfigResponse {
    private Config config;

    public Config getConfig() {
        return config;
    }
}
