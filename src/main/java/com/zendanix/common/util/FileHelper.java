/*
 * Appends UTF-8 text to a file, creating the file if it is absent; IO errors are printed and
 * swallowed.
 */
package com.zendanix.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileHelper {

	/**
	 * 在文件末尾追加文本
	 */
	public static void appendText(String path, String text) {
		try {
			// true opens the file in append mode.
			Writer writer = new OutputStreamWriter(new FileOutputStream(path,
					true), "UTF-8");
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
