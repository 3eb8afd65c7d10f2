/*
 * Reads and writes whole config objects through Gson. config() is the read, change and write path
 * that callers use for one-field edits, and each call finds a class's file again from its
 * annotations.
 */
package com.taldatra.ssqjhssds.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldatra.ssqjhssds.CaipiaoApplication;
import com.taldatra.ssqjhssds.util.JsonUtil;

/**
 * Typed configs kept as JSON in SharedPreferences, one entry per class, under its @CacheKey key or
 * else its class name. Classes marked @UserCache(clearWhenLogout = true) live in their own file,
 * which clearUserCaches empties on logout.
 */
public class ConfigCache {

    public interface ConfigAction<T> {
        void doConfig(T config);
    }

    /**
     * The stored copy, or a new instance when nothing is stored; never null.
     */
    public static <T> T defaultConfig(Class<T> clazz) {
        String json = prefs(clazz).getString(keyOf(clazz), null);
        // Gson yields null for the stored text null, which falls through to a fresh instance just
        // like a missing entry.
        T config = json == null ? null : JsonUtil.gsonNoSkip.fromJson(json, clazz);
        if (config == null) {
            try {
                config = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a public no-arg constructor", e);
            }
        }
        return config;
    }

    public static void save(Object config) {
        // Keyed by the runtime class, so a subclass instance is stored under the subclass's key
        // and not under its declared type's key.
        Class<?> clazz = config.getClass();
        // apply() writes to disk in the background but updates the in-memory prefs at once, so a
        // following defaultConfig already sees the change.
        prefs(clazz).edit().putString(keyOf(clazz), JsonUtil.gsonNoSkip.toJson(config)).apply();
    }

    public static <T> void config(Class<T> clazz, ConfigAction<T> action) {
        T config = defaultConfig(clazz);
        action.doConfig(config);
        // Saved even when the action changed nothing; only the changes the action makes to the
        // fields of the passed object are kept.
        save(config);
    }

    public static void clearUserCaches() {
        CaipiaoApplication.context.getSharedPreferences("user_cache", Context.MODE_PRIVATE).edit().clear().apply();
    }

    private static String keyOf(Class<?> clazz) {
        CacheKey cacheKey = clazz.getAnnotation(CacheKey.class);
        return cacheKey != null ? cacheKey.key() : clazz.getName();
    }

    private static SharedPreferences prefs(Class<?> clazz) {
        UserCache userCache = clazz.getAnnotation(UserCache.class);
        // Without @UserCache, or with clearWhenLogout false, the class goes to config_cache and
        // survives logout.
        String name = userCache != null && userCache.clearWhenLogout() ? "user_cache" : "config_cache";
        return CaipiaoApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
