/*
 * Turns a UTF-8 asset of key=value lines into a new map.
 */
package com.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FileUtils {

	/**
	 * Reads an asset of "key=value" lines (UTF-8). A missing asset gives an empty map.
	 */
	public static Map<String, String> getAssetFile(Context context, String fileName) {
		Map<String, String> map = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int index = line.indexOf('=');
				// Lines without '=' or starting with it are skipped; only the first '=' splits, so
				// "a = b=c" gives key "a" and value "b=c", and a repeated key keeps its last
				// value.
				if (index > 0) {
					map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
				}
			}
		} catch (IOException e) {
			// A read that fails midway still returns the pairs read before it.
			e.printStackTrace();
		}
		return map;
	}
}
