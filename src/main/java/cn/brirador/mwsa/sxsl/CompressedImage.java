/*
 * Prepares photos for upload. getimage decodes a downsampled bitmap, then re-encodes it as JPEG at
 * falling quality until it fits 100 KB. readPictureDegree and rotateBitmap turn the photo upright
 * from its EXIF orientation, which the decode does not apply.
 */
package cn.brirador.mwsa.sxsl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 上传图片的压缩与旋转
 */
public class CompressedImage {
	/** 压缩后的最大尺寸（px）与最大字节数 */
	private static final float MAX_HEIGHT = 800f, MAX_WIDTH = 480f;
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * 按比例缩小后再按质量压缩到100KB以内
	 */
	public Bitmap getimage(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int w = options.outWidth, h = options.outHeight;
		int scale = 1;
		// The longer side sets the scale: a 1920×1080 photo gives 1920/480 = 4, and a 1080×1920
		// one gives 1920/800 = 2.4, truncated to 2. BitmapFactory rounds a non-power-of-two sample
		// size such as 3 down to 2.
		if (w >= h && w > MAX_WIDTH) {
			scale = (int) (w / MAX_WIDTH);
		} else if (w < h && h > MAX_HEIGHT) {
			scale = (int) (h / MAX_HEIGHT);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale <= 0 ? 1 : scale;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		return bitmap == null ? null : compressImage(bitmap);
	}

	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Stops at quality 10 even if the bytes are still over 100 KB.
		while (baos.toByteArray().length > MAX_BYTES && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 照片文件记录的旋转角度
	 */
	public int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Other orientations, mirrored ones included, and unreadable files all yield 0.
		return 0;
	}

	public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
