/*
 * Resolves the distribution channel name. A non-empty value already cached in ConfigCache is
 * returned as is; otherwise the installed APK is scanned for an entry whose name contains
 * META-INF/channel_, and the suffix is saved back to the cache.
 */
package com.taldatra.ssqjhssds.util;

import android.content.Context;
import android.text.TextUtils;

import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.model.Channel;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	public static String getChannel(Context ctx) {
		final Channel channel = ConfigCache.defaultConfig(Channel.class);

		if(!TextUtils.isEmpty(channel.channel)){
			return channel.channel;
		}

		String sourceDir = ctx.getApplicationInfo().sourceDir;
		String ret = null;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first matching entry wins; for example, META-INF/channel_abc yields the
				// channel "abc".
				if (entryName.contains("META-INF/channel_")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 未找到渠道文件时使用默认渠道，且不保存
		String channelStr = "jincai";
		// Only a found channel is saved, so while no entry exists, every call repeats the APK scan
		// and returns the fallback.
		if (ret != null) {
			channelStr = ret.replaceAll("META-INF/channel_", "");
			channel.channel = channelStr;
			ConfigCache.save(channel);
		}

		return channelStr;
	}
}
