/*
 * Static helpers for an Android UI. They show date pickers that write zero-padded or
 * Chinese-formatted dates into a TextView, convert between dash and Chinese date strings, load,
 * downsample and encode bitmaps, format ratios, build month lists and split a month into
 * Monday-to-Sunday weeks. The date-picker methods and the format converters use the same
 * "yyyy-MM-dd" layout, so dialog output can be passed to getDateToChinese. The only shared state
 * is the public static key fields, which are computed once when the class loads.
 */
package cn.brirador.securityli.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.entry.TypeEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlagHelpor {

	public static String DES_LOCK_KEY = "changeme";
	/**
	 * Computed once at class initialization from DES_LOCK_KEY, so assigning a new value to
	 * DES_LOCK_KEY later does not change this field.
	 */
	public static String DES_PASSWORD_KEYS = DesLockHelper
			.encryptString(DES_LOCK_KEY);
	/**
	 * Final and derived the same way, so it holds the same encrypted value as DES_PASSWORD_KEYS
	 * had at load time.
	 */
	public static final String DecrtyPasswrod = DesLockHelper
			.encryptString(DES_LOCK_KEY);

	/**
	 * Keeps the part before the first space, so a "date time" string becomes just the date. Null
	 * or empty input gives "".
	 */
	public static String changeDate(String time) {
		String retime = "";
		if (StringUtils.notEmpty(time)) {
			retime = time.split(" ")[0];
		}
		return retime;
	}

	/**
	 * 图文混排方法
	 * 
	 * @param context
	 * @param tv
	 * @param image
	 * @param content
	 */
	public static void pic2text(Context context, TextView tv, int image,
			String content) {
		// The span is built from the drawable resource id in image. Html.fromHtml parses content
		// as HTML, so markup in it is rendered or stripped rather than shown literally.
		CenteredImageSpan imgSpan = new CenteredImageSpan(context, image);
		SpannableString spanString = new SpannableString(Html.fromHtml("X "
				+ content));
		// The leading "X" placeholder at index 0 is replaced visually by the image span. The space
		// that follows it separates the icon from the text.
		spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spanString);
	}

	/**
	 * 带有当前时间的dailog
	 * 
	 * @param context
	 * @param textView
	 */
	public static void doSetDateDialog(final Context context,
			final TextView textView) {
		final DatePicker mDatePicker = new DatePicker(context);
		String time = textView.getText().toString().trim();

		// Pre-selects the picker from existing "y-M-d" text. Text that does not split and parse
		// into three numbers is silently ignored, so the picker keeps its default date.
		if (StringUtils.notEmpty(time)) {
			String time_temp[] = time.split("-");
			try {
				mDatePicker.updateDate(Integer.parseInt(time_temp[0]),
						Integer.parseInt(time_temp[1]) - 1,
						Integer.parseInt(time_temp[2]));
			} catch (Exception e) {

			}
		}
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		mDatePicker.setCalendarViewShown(false);
		timeDialog.setView(mDatePicker);
		timeDialog
				.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();

						// DatePicker months are zero-based, so monthOfYear < 9 means a displayed
						// month of 1 to 9, which needs a leading zero. For example, monthOfYear 2
						// and day 5 produce "-03-05".
						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						} else {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}
				}).create();
		timeDialog.show();
	}

	/**
	 * 带有当前时间的dailog
	 * 
	 * @param context
	 * @param textView
	 */
	public static void doSetSDateDialog(final Context context,
			final TextView textView) {
		// Unlike the other overloads, this one does not read the TextView first, so the picker
		// always opens on its default date.
		final DatePicker mDatePicker = new DatePicker(context);
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		mDatePicker.setCalendarViewShown(false);
		timeDialog.setView(mDatePicker);
		timeDialog
				.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();

						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "年0" + (monthOfYear + 1)
									+ "月0" + dayOfMonth + "日");
						} else if (dayOfMonth < 10) {
							textView.setText(year + "年" + (monthOfYear + 1)
									+ "月0" + dayOfMonth + "日");
						} else if (monthOfYear < 9) {
							textView.setText(year + "年0" + (monthOfYear + 1)
									+ "月" + dayOfMonth + "日");
						} else {
							textView.setText(year + "年" + (monthOfYear + 1)
									+ "月" + dayOfMonth + "日");
						}
					}
				}).create();
		timeDialog.show();
	}

	public static void doSetDateDialogWithText(final Context context,
			final TextView textView, final String text) {
		final DatePicker mDatePicker = new DatePicker(context);
		// Pre-selects from the hint rather than the text, because this method stores the
		// machine-readable date in the hint and a display string in the text.
		String time = textView.getHint().toString().trim();
		if (StringUtils.notEmpty(time)) {
			String time_temp[] = time.split("-");
			try {
				mDatePicker.updateDate(Integer.parseInt(time_temp[0]),
						Integer.parseInt(time_temp[1]) - 1,
						Integer.parseInt(time_temp[2]));
			} catch (Exception e) {

			}
		}
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		mDatePicker.setCalendarViewShown(false);
		timeDialog.setView(mDatePicker);
		timeDialog
				.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();
						// The unpadded form is the default and is kept when both the month (10 to
						// 12) and the day (10 or more) already have two digits.
						String dataString = year + "-" + (monthOfYear + 1)
								+ "-" + dayOfMonth;
						if (monthOfYear < 9 && dayOfMonth < 10) {
							dataString = year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth;
						} else if (dayOfMonth < 10) {
							dataString = year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth;
						} else if (monthOfYear < 9) {
							dataString = year + "-0" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
						// The hint gets the padded "yyyy-MM-dd" value for later parsing. The
						// visible text gets an unpadded Chinese date followed by the caller's
						// suffix.
						textView.setHint(dataString);
						textView.setText(year + "年" + (monthOfYear + 1) + "月"
								+ dayOfMonth + "日" + text);
					}
				}).create();
		timeDialog.show();
	}

	/**
	 * 带有当前时间的dailog
	 * 
	 * @param context
	 * @param textView
	 */
	public static void doSetDateDialog(final Handler handler, final int what,
			final Context context, final TextView textView) {
		final DatePicker mDatePicker = new DatePicker(context);
		String time = textView.getText().toString().trim();

		if (StringUtils.notEmpty(time)) {
			String time_temp[] = time.split("-");
			// There is no try/catch here, so text that is not three dash-separated integers throws
			// out of this call before the dialog is shown.
			mDatePicker.updateDate(Integer.parseInt(time_temp[0]),
					Integer.parseInt(time_temp[1]) - 1,
					Integer.parseInt(time_temp[2]));
		}
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		mDatePicker.setCalendarViewShown(false);
		timeDialog.setView(mDatePicker);
		timeDialog
				.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();

						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						} else {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
						// After the TextView is updated, the chosen date string is posted to the
						// caller's handler with the given what code, so the caller can react to
						// the pick.
						Message msg = new Message();
						msg.what = what;
						msg.obj = textView.getText().toString().trim();
						handler.sendMessage(msg);
					}
				}).create();
		timeDialog.show();
	}

	/**
	 * 根据路径返回Bitmap
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap getBitmapByName(String path) {

		Bitmap qbitmap = null;

		if (!StringUtils.empty(path)) {

			FileInputStream fis = null;

			BitmapFactory.Options newOpts = new BitmapFactory.Options();

			// 当为true的时候不会返回一个bitmap对象，不会进行分配内存的空间；但是我们可以获取
			// 到图片的尺寸和类型的了
			newOpts.inJustDecodeBounds = true;
			// The first decode runs with inJustDecodeBounds set, so it only fills outWidth and
			// outHeight. A missing file returns null at once.
			try {
				fis = new FileInputStream(path);
				qbitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
						newOpts);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return qbitmap;
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// 获取图片的尺寸
			float width = newOpts.outWidth;
			float height = newOpts.outHeight;

			int be = 1;

			// 超过800x480时计算采样率
			if (height > 800 || width > 480) {
				// The sample size is computed only when the image exceeds 480 wide or 800 tall.
				// For a 1600×1200 image, width > height, so be = round(1200/800) = round(1.5) = 2.
				if (width > height) {
					be = Math.round(height / 800f);
				} else {
					be = Math.round(width / 480f);
				}
			}

			// Turning bounds-only mode off makes the next decode return real pixels, subsampled by
			// be.
			newOpts.inSampleSize = be;
			newOpts.inJustDecodeBounds = false;

			try {
				// The second decode reads through the same open stream's file descriptor. The
				// finally block then closes the stream whether or not decoding succeeded.
				qbitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
						newOpts);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
			// Logs the decoded width, or 0 when no bitmap was produced.
			WALog.e("debug", "width:" + (qbitmap != null ? qbitmap.getWidth() : 0));
		}

		return qbitmap;

	}

	public static Bitmap ratioByName(String path, float pixW, float pixH) {
		Bitmap image = null;
		image = getBitmapByName(path);
		if (image == null) {
			return null;
		}
		// Loads the file with getBitmapByName's sampling, then re-encodes it as JPEG so the bytes
		// can be decoded again with a new sample size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The length is divided by 1024 twice, so recompression at quality 80 happens only when
		// the quality-100 JPEG is larger than 1 MiB.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M
			// ,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos
			image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 这里压缩80%

		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据存放到isBm中

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;

		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// This bounds-only pass reads just the dimensions of the re-encoded image into newOpts.
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 根据具体情况设置采样率

		float hh = pixH;
		float ww = pixW;

		int be = 1;// be=1表示不缩放
		// The sample size follows the longer side. For w = 2000, h = 1000 and pixW = 480, be =
		// (int)(2000/480) = 4. Square images match neither branch and keep be = 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Truncation can give 0 when the image is smaller than the limit, so be is clamped to at
		// least 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		// A fresh stream is needed because the bounds pass already consumed the previous one.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}

	/**
	 * 返回编码后的String
	 * 
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getStringByBitmap(Bitmap bitmap) {
		String retString = "";
		if (bitmap == null) {
			return retString;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap is encoded as quality-100 JPEG, and those bytes are converted to a string by
		// DesLockHelper.getByte2String.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		retString = DesLockHelper.getByte2String(baos.toByteArray());
		return retString;
	}

	/**
	 * 按采样率缩小图片，并把白色像素变为透明
	 * 
	 * @param image 图片
	 * @param ratio 采样率，小于等于0时按1处理
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Bitmap ratio(Bitmap image, int ratio) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据存放到isBm中

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		// The caller's ratio is used directly as inSampleSize. There is no size check, unlike
		// ratioByName.
		int be = ratio;
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// The result goes through getTransp, so exact white pixels come back transparent. A null
		// decode stays null.
		return getTransp(bitmap);
	}

	public static Bitmap getTransp(Bitmap bm) {
	    if(bm==null){
	    	return null;
	    }
		// Copies into a new ARGB_8888 bitmap, because a decoded bitmap may be immutable and may
		// lack alpha.
		Bitmap mBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888); // create an bitmap object
		int width = bm.getWidth();
		int height = bm.getHeight();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int color = bm.getPixel(i, j);
				// Only pixels exactly equal to opaque white become 0 (fully transparent).
				// Near-white pixels are copied unchanged.
				if (color == Color.WHITE) {
					mBitmap.setPixel(i, j, 0);
				} else {
					mBitmap.setPixel(i, j, color);
				}
			}
		}
		return mBitmap;

	}

	/**
	 * 时间转换格式
	 * 
	 * @param date
	 * @param istime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateToChinese(String date, boolean istime) {
		// Parses with the dash pattern and formats with the Chinese pattern. When istime is set,
		// both patterns gain hours and minutes. Unparseable input logs the exception and returns
		// "".
		if (StringUtils.empty(date)) {
			return "";
		}
		String format1 = "yyyy-MM-dd";
		String format2 = "yyyy年MM月dd日";
		if (istime) {
			format1 = "yyyy-MM-dd HH:mm";
			format2 = "yyyy年MM月dd日HH时mm分";
		}
		SimpleDateFormat format = new SimpleDateFormat(format1);
		SimpleDateFormat sdf = new SimpleDateFormat(format2);
		Date data = null;
		String dateString = "";
		try {
			// SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so a
			// date-only pattern also accepts a string that has a time after the date.
			data = format.parse(date);
			dateString = sdf.format(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * 时间转换格式
	 * 
	 * @param date
	 * @param istime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getChineseToDate(String date, boolean istime) {
		// This is the inverse of getDateToChinese. It turns Chinese-formatted input back into
		// "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", and returns "" on empty or unparseable input.
		if (StringUtils.empty(date)) {
			return "";
		}
		String format1 = "yyyy年MM月dd日";
		String format2 = "yyyy-MM-dd";
		if (istime) {
			format1 = "yyyy年MM月dd日HH时mm分";
			format2 = "yyyy-MM-dd HH:mm";
		}
		SimpleDateFormat format = new SimpleDateFormat(format1);
		SimpleDateFormat sdf = new SimpleDateFormat(format2);
		Date data = null;
		String dateString = "";
		try {
			data = format.parse(date);
			dateString = sdf.format(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	public static void doSetDateDialog(final Context context,
			final TextView textView, boolean cancle, final boolean isBig) {
		final DatePicker mDatePicker = new DatePicker(context);
		AlertDialog.Builder dateDialog = new AlertDialog.Builder(context);
		dateDialog.setTitle("选择日期");
		dateDialog.setIcon(null);
		// Back and outside taps do not dismiss the dialog. It closes only through its buttons: the
		// optional "清空" button, which clears the field, or the confirm button.
		dateDialog.setCancelable(false);
		mDatePicker.setCalendarViewShown(false);
		dateDialog.setView(mDatePicker);
		if (cancle)
			dateDialog.setNegativeButton("清空",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							textView.setText("");
						}

					});
		dateDialog.setPositiveButton("确 定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();

						// Time.month is zero-based like DatePicker.getMonth(), so the picked date
						// can be compared with today field by field without adjusting.
						Time time = new Time();
						time.setToNow();
						int my = time.year;
						int mm = time.month;
						int md = time.monthDay;
						// With isBig, dates before today are rejected. Otherwise dates after today
						// are rejected. Today is allowed in both cases.
						if (isBig) {
							if (year < my || (year == my && monthOfYear < mm)
									|| (year == my && monthOfYear == mm && dayOfMonth < md)) {
								ToastUtils.showToast("必须大于或等于当前时间");
								// Returning after the toast leaves the TextView unchanged.
								// Builder-created button clicks still dismiss the dialog, so the
								// user has to reopen it.
								return;
							}
						} else {
							if (year > my || (year == my && monthOfYear > mm)
									|| (year == my && monthOfYear == mm && dayOfMonth > md)) {
								ToastUtils.showToast("必须小于或等于当前时间");
								return;
							}
						}
						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						} else {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}
				}).create();
		dateDialog.show();
	}

	/**
	 * 允许清空
	 * 
	 * @param context
	 * @param textView
	 * @param cancle
	 */
	public static void doSetDateDialog(final Context context,
			final TextView textView, boolean cancle, final TextView mtextView,
			final boolean isBig) {
		// The reference date is read once, when the dialog is built, so edits to mtextView while
		// the dialog is open are not seen.
		final String mdate = mtextView.getText().toString().trim();
		final DatePicker mDatePicker = new DatePicker(context);
		AlertDialog.Builder dateDialog = new AlertDialog.Builder(context);
		dateDialog.setTitle("选择日期");
		dateDialog.setIcon(null);
		dateDialog.setCancelable(false);
		mDatePicker.setCalendarViewShown(false);
		dateDialog.setView(mDatePicker);
		if (cancle)
			dateDialog.setNegativeButton("清空",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							textView.setText("");
						}

					});
		dateDialog.setPositiveButton("确 定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();
						// An empty reference date skips validation, and any picked date is
						// accepted.
						if (!StringUtils.empty(mdate)) {
							String[] date = mdate.split("-");
							// The stored month is one-based, so the comparisons below subtract 1
							// to match the picker's zero-based month. The reference must be three
							// dash-separated integers, or parsing throws inside the click handler.
							int my = Integer.parseInt(date[0]);
							int mm = Integer.parseInt(date[1]);
							int md = Integer.parseInt(date[2]);
							if (isBig) {
								if (year < my
										|| (year == my && monthOfYear < mm - 1)
										|| (year == my && monthOfYear == mm - 1 && dayOfMonth < md)) {
									// The toast names the limit using mtextView's hint text.
									ToastUtils.showToast("必须大于或等于"
											+ mtextView.getHint());
									return;
								}
							} else {
								if (year > my
										|| (year == my && monthOfYear > mm - 1)
										|| (year == my && monthOfYear == mm - 1 && dayOfMonth > md)) {
									ToastUtils.showToast("必须小于或等于"
											+ mtextView.getHint());
									return;
								}
							}
						}

						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						} else {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}

					}
				}).create();
		dateDialog.show();
	}

	/**
	 * Same result as changeDate: the text before the first space, or "" for null or empty input.
	 */
	public static String get2Date(String date) {
		if (StringUtils.empty(date)) {
			date = "";
		} else {
			if (date.contains(" ")) {
				String[] tt = date.split(" ");
				date = tt[0];
			}
		}
		return date;
	}
	/**
	 * Empty input gives 0. Non-numeric text makes Float.parseFloat throw NumberFormatException.
	 */
	public static float getString2Float(String percent){
		return StringUtils.empty(percent)?0:Float.parseFloat(percent);
	}
	/**
	 * Returns numSecond / numFrist * 100 with two decimals, and "0.0" when either value is empty or
	 * 0. Example: "50", "200" gives "400.00".
	 */
	public static String getPrecent(String numFrist, String numSecond) {
		String ret = "0.0";
		float numf = getString2Float(numFrist);
		float nums = getString2Float(numSecond);
		if (numf == 0 || nums == 0) {
			ret = "0.0";
		} else {
			float rate = nums / numf * 100;
			// With "#.00", values below 1 have no leading zero, so a rate of 0.5 formats as ".50".
			DecimalFormat df = new DecimalFormat("#.00");
			ret = df.format(rate);
		}
		return ret;
	}
	/**
	 * Lists one entry per month, newest first, from the current month back to January 2017. Keys
	 * look like "yyyy-M" without zero-padding. The current year yields only the months so far, and
	 * each earlier year yields 12.
	 */
	public static ArrayList<TypeEntry> getChoiceYear2Month() {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		for (int i = year; i > 2016; i--) {
			int j = i == year ? month : 12;
			for (; j > 0; j--) {
				list.add(new TypeEntry(i + "-" + j, i + "年" + j + "月", ""));
			}
		}
		return list;

	}

	/**
	 * Keeps the first non-empty dot-separated segment plus the last segment. For example,
	 * "a.b.c.txt" becomes "a.txt". Names without a dot go to getShowString instead.
	 */
	public static String getShortFileName(String name) {
		if (StringUtils.notEmpty(name) && name.contains(".")) {
			String[] names = name.split("\\.");

			int len = names.length;
			String na = "";
			// na is set only while it is still empty, so it ends up holding the first non-empty
			// segment, not the last.
			for (String s : names) {
				if (StringUtils.empty(na))
					na = s;
			}
			if (StringUtils.notEmpty(na))
				name = na + "." + names[len - 1];
		} else {
			name = getShowString(name);
		}
		return name;
	}

	/**
	 * Names longer than 50 characters are cut to their first 20. Shorter names are returned as
	 * they are, with null passed to StringUtils.null2Empty.
	 */
	private static String getShowString(String name) {
		return (StringUtils.notEmpty(name) && name.length() > 50 ? name
				.substring(0, 20) : StringUtils.null2Empty(name));
	}

	/**
	 * @param year
	 * @param month
	 *            月
	 * @return
	 */
	public static List<String[]> getWeeksOfMonth(int year, int month,
			String format) {
		// month is one-based. Each week is seven strings built as year + format + MM + format +
		// dd, running Monday to Sunday.
		List<String[]> weeks = new ArrayList<String[]>();
		String[] weekDays;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		
		cal.set(Calendar.MONTH, month - 1);
		
		// cal is set to the 1st of the requested month, and it later moves forward to the first
		// Monday.
		cal.set(Calendar.DATE, 1);
		Calendar cas = Calendar.getInstance();
		cas.set(Calendar.YEAR, year);
		
		cas.set(Calendar.MONTH, month);
		
		cas.set(Calendar.DATE, 1);
		// The 1st of the following month minus one day gives the last day of the requested month.
		cas.add(Calendar.DATE, -1);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts Sunday = 1 and Monday = 2. If the 1st is a Wednesday (4), cal
		// advances 7 − 4 + 2 = 5 days to the 6th. A Sunday 1st moves to the 2nd. Days before the
		// first Monday are left out.
		if (week > 2) {
			cal.add(Calendar.DATE, 7 - week + 2);
		} else if (week == 1) {
			cal.add(Calendar.DATE, 1);
		}
		int startday = cal.get(Calendar.DATE);
		int endday = cas.get(Calendar.DATE);
		int eweek = cas.get(Calendar.DAY_OF_WEEK);
		int nweek = 0;
		// nweek is the number of days from the day after month end through Sunday. A last day on
		// Wednesday (4) gives 7 − 4 + 1 = 4. Sunday gives 0, and the last row then ends exactly on
		// the month's last day.
		if (eweek != 1) {
			nweek = 7 - eweek + 1;
		}
		// Rows are always filled with seven consecutive day numbers, so the final row can run past
		// endday. Those overflow slots are overwritten below.
		while (startday <= endday) {
			weekDays = new String[7];
			for (int i = 0; i < 7; i++) {
				weekDays[i] = year + format + getdouble(month) + format
						+ getdouble(startday);
				startday++;
			}
			weeks.add(weekDays);

		}
		// December rolls over to January of the next year. Setting month to 0 makes month + 1
		// equal 1.
		if (nweek > 0) {
			if (month == 12) {
				month = 0;
				year++;
			}

			
			int sum = nweek;
			// Fills the last row from the right with next-month days nweek down to 1. With nweek =
			// 4, slots 6, 5, 4 and 3 become 04, 03, 02 and 01.
			for (int i = 6; i >= 7 - sum; i--) {
				weeks.get(weeks.size() - 1)[i] = year + format
						+ getdouble(month + 1) + format + getdouble(nweek);
				nweek--;
			}
		}
		return weeks;
	}

	/**
	 * Pads single-digit values with a leading zero. For example, 7 becomes "07" and 12 stays "12".
	 */
	public static String getdouble(int number) {
		return (number < 10 ? "0" + number : String.valueOf(number));

	}
}
