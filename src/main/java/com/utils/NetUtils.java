/*
 * Performs a blocking HTTP GET with URL-encoded query parameters and returns the response body
 * decoded as UTF-8.
 */
package com.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetUtils {

	/**
	 * GETs url with params as its query (null: none). Returns the body on 200, null otherwise; a
	 * failed connection throws.
	 */
	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			char separator = url.contains("?") ? '&' : '?';
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(separator)
						.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Reading the response code sends the request; any status other than 200, other 2xx
			// codes included, gives null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
		} finally {
			// Runs on every exit path: a returned body, null for a non-200 status, or an
			// exception.
			connection.disconnect();
		}
	}
}
