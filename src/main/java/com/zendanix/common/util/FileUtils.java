/*
 * File helpers: a directory path on external storage, a file read as UTF-8 lines, and a file cut
 * to zero length. Errors never reach the caller: a failed read returns what was collected, and a
 * failed truncate prints its trace.
 */
package com.zendanix.common.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 外部存储下的目录（不存在则创建），以"/"结尾
	 */
	public static String getExternalPath(String relativeDir) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				relativeDir);
		// The result of mkdirs is ignored; a directory that already exists is fine.
		dir.mkdirs();
		// The trailing slash lets callers append a file name directly.
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * 按行读取文件，文件不存在时返回空列表
	 */
	public static List<String> readLines(String path) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips the line terminators.
				lines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			// 文件不存在时返回空列表
		}
		// If reading fails partway, the lines read so far are returned.
		return lines;
	}

	/**
	 * 清空文件内容
	 */
	public static void clearFile(String path) {
		try {
			// Opening without append cuts the file to zero length, and creates it if it is
			// missing.
			new FileOutputStream(path).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
