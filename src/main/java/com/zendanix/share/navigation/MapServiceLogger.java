/*
 * Appends a timestamped, newline-terminated line to map_service.txt in the app's log directory and
 * also writes it to the verbose log.
 */
package com.zendanix.share.navigation;

import android.content.Context;

import com.zendanix.common.util.DateUtils;
import com.zendanix.common.util.FileHelper;
import com.zendanix.common.util.Logger;

public class MapServiceLogger {
	public static void logMapService(Context context, String text) {
		text = DateUtils.getCurrentDateTime() + " " + text + "\n";
		Logger.verbose(text);
		String path = StoragePaths.getLogDir(context) + "/map_service.txt";
		FileHelper.appendText(path, text);
	}
}
