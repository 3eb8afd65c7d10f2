/*
 * Shared Gson instances plus a helper that puts a value into a JSONObject and prints any
 * JSONException instead of throwing it.
 */
package com.taldatra.ssqjhssds.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static final Gson gson = new GsonBuilder().create();

	/**
	 * The added strategy skips no field and no class, so it excludes nothing beyond Gson's own
	 * modifier rules.
	 */
	public static final Gson gsonNoSkip = new GsonBuilder()
			.addDeserializationExclusionStrategy(new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					return false;
				}

				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			}).create();

	public static void putJson(JSONObject obj, String key, Object value){
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
