/*
 * Blocking HTTP helpers built on HttpURLConnection. Every call gets its connection from open,
 * which sets 30-second connect and read timeouts, may write a request body, and then either reads
 * the whole response as UTF-8 text in readString or decodes it as a bitmap. Both readers close the
 * stream and disconnect when done. Android requires these calls to run off the main thread.
 */
package com.zendanix.common.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Http请求（HttpURLConnection，遵从JVM的代理设置）
 */
public class HttpUtil {

	/**
	 * In milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30 * 1000;
	/**
	 * Separates the multipart parts, so it must not appear inside any part's content.
	 */
	private static final String BOUNDARY = "----HttpUtilBoundary7MA4YWxkTrZu0gW";

	public static String get(String url) throws IOException {
		// No method is set because GET is the HttpURLConnection default.
		HttpURLConnection connection = open(url);
		return readString(connection);
	}

	/**
	 * 提交表单 k=v&k=v
	 */
	public static String post(String url, String body) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		// The body is sent as given; any URL encoding of the values is up to the caller.
		out.write(body.getBytes("UTF-8"));
		out.close();
		return readString(connection);
	}

	/**
	 * multipart上传，每个map条目一段（同名键可出现多次，如IdentityHashMap），图片以文件上传
	 */
	public static String upload(String url, Map<String, Object> params,
			Map<String, Bitmap> files) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + BOUNDARY);
		// The whole multipart body is built in memory before the output stream is opened, so
		// memory use grows with the total size of all the JPEGs.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Each text part is a boundary line, a disposition header naming the field, a
				// blank line and then the value, which goes in through string concatenation, so a
				// null value becomes "null".
				body.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n")
						.getBytes("UTF-8"));
			}
		}
		if (files != null) {
			int index = 0;
			for (Map.Entry<String, Bitmap> entry : files.entrySet()) {
				// Files are named image0.jpg, image1.jpg and so on, in the map's iteration order.
				body.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"; filename=\"image" + index++
						+ ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
						.getBytes("UTF-8"));
				// JPEG at quality 90, written straight into the body buffer after its part header.
				entry.getValue().compress(Bitmap.CompressFormat.JPEG, 90, body);
				body.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing boundary, with its trailing "--", ends the multipart body.
		body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		OutputStream out = connection.getOutputStream();
		body.writeTo(out);
		out.close();
		return readString(connection);
	}

	/**
	 * 下载图片，无法解码时返回null
	 */
	public static Bitmap downloadBitmap(String url) throws IOException {
		HttpURLConnection connection = open(url);
		InputStream in = connection.getInputStream();
		try {
			// decodeStream returns null when the bytes are not an image; the stream and the
			// connection are closed in either case.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			connection.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static String readString(HttpURLConnection connection)
			throws IOException {
		// For an HTTP error status, getInputStream throws an IOException, which reaches the
		// caller.
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4 KB chunks until the end of the stream.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
