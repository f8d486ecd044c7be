/*
 * Bitmap helpers: decoding a file with power-of-two subsampling, decoding a resource, saving as
 * PNG, drawing a view off screen, and halving a bitmap until its JPEG encoding fits a byte limit.
 * compressBitmap measures each pass with jpegSize, which encodes in memory at quality 85.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

	/**
	 * 微信缩略图大小上限
	 */
	private static final int DEFAULT_MAX_BYTES = 32 * 1024;

	/**
	 * 按显示宽高采样解码图片文件，文件不存在或无法解码时返回null
	 * 
	 * @param width
	 *            显示宽度，不大于0时不采样
	 * @param height
	 *            显示高度，不大于0时不采样
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		if (!new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			// Doubles the sample size while the next step still leaves both sides at least the
			// target. For example, 4000x3000 with a 1000x700 target goes to 2 and then 4
			// (1000x750), stops at 8 (500x375), and decodes at 4.
			while (options.outWidth / (sampleSize * 2) >= width
					&& options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// The second pass decodes the pixels; it returns null if the file cannot be decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 解码图片资源
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 保存图片到文件
	 * 
	 * @return 是否成功
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// PNG is lossless, so quality 100 has no effect; result is false if encoding fails.
			boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置占位图
	 */
	public static void setPlaceholder(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}

	/**
	 * 将View绘制成图片（未显示的View先测量、布局）
	 */
	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED specs let the view take its desired size, which must not be 0 in either
		// direction, because createBitmap rejects a zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Lays the view out at the origin so its children are positioned before it is drawn.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 缩小图片，直到JPEG大小不超过maxBytes
	 * 
	 * @param maxBytes
	 *            大小上限，小于等于0时为32KB
	 */
	public static Bitmap compressBitmap(int maxBytes, Bitmap bitmap) {
		if (maxBytes <= 0) {
			maxBytes = DEFAULT_MAX_BYTES;
		}
		Bitmap result = bitmap;
		// Stops once the JPEG fits, or when either side reaches 1 pixel. Halving uses integer
		// division, so 801x601 becomes 400x300, and 5x3 becomes 2x1 and then stops.
		while (jpegSize(result) > maxBytes && result.getWidth() > 1
				&& result.getHeight() > 1) {
			// Each pass scales the previous result. The input bitmap itself is returned if it
			// already fits.
			result = Bitmap.createScaledBitmap(result, result.getWidth() / 2,
					result.getHeight() / 2, true);
		}
		return result;
	}

	private static int jpegSize(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.size();
	}
}
