package com.seltatra.remoteconfig;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's remote settings. Values come from the defaults file remote_config_defaults.properties
 * shipped with the app; setValue overrides one of them.
 */
public class RemoteConfigManager {

    private static RemoteConfigManager instance;

    private final Config config = new Config();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    private RemoteConfigManager() {
        try (InputStream in = RemoteConfigManager.class.getClassLoader().getResourceAsStream("remote_config_defaults.properties")) {
            if (in != null) {
                config.values.load(in);
            }
        } catch (Exception ignored) {
        }
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final Properties values = new Properties();

        /** Returns null for a key that has no value. */
        public String getString(String key) {
            return values.getProperty(key);
        }

        public String getString(String key, String defaultValue) {
            return values.getProperty(key, defaultValue);
        }

        /** Sets a value, or removes it when value is null. */
        public void setValue(String key, String value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, value);
            }
        }
    }
}
