/*
 * Helpers for a yyyy-MM-dd date field held in a TextView. A non-cancelable dialog with a
 * DatePicker, seeded from the field's previous value, writes the chosen date back as zero-padded
 * text. Other methods strip spaces from the field and compare two such strings. Each parse builds
 * its own SimpleDateFormat, so no formatter state is shared between calls.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.brirador.mwsutils.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShowQgptLeaderSetDateHelpor implements Serializable {

	@SuppressWarnings("all")
	private static final long serialVersionUID = 1L;

	public ShowQgptLeaderSetDateHelpor() {
		super();
	}

	/**
	 * Removes only space characters, not other whitespace, so the text can then be compared or
	 * parsed as a date.
	 */
	public String getTextViewStr(TextView textView) {
		String str = textView.getText().toString().replace(" ", "");
		return str;
	}

	public void doSetDateDialog(Context context, final TextView textView, String oldDateStr) {
		final DatePicker mDatePicker = new DatePicker(context);
		if (StringUtils.notEmpty(oldDateStr)) {
			// Calendar.MONTH is zero-based like DatePicker's month, so it passes through
			// unchanged; an unparseable string yields 0 for all three fields.
			mDatePicker.init(getDataTags(oldDateStr, Calendar.YEAR), getDataTags(oldDateStr, Calendar.MONTH), getDataTags(oldDateStr, Calendar.DATE), null);
		}

		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		timeDialog.setCancelable(false);
		timeDialog.setView(mDatePicker);
		timeDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				int year = mDatePicker.getYear();
				int monthOfYear = mDatePicker.getMonth();
				int dayOfMonth = mDatePicker.getDayOfMonth();
				// DatePicker months are zero-based, so an index below 9 means a one-digit month
				// after adding 1; e.g. month 2 and day 5 give year-03-05.
				if (monthOfYear < 9 && dayOfMonth < 10) {
					textView.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
				} else if (dayOfMonth < 10) {
					textView.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
				} else if (monthOfYear < 9) {
					textView.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
				} else {
					textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				}
			}
		}).create();
		timeDialog.show();
	}

	/**
	 * Returns true only when DATE1 is strictly later than DATE2; equal dates give false, and any
	 * parse failure is printed and gives true.
	 */
	public boolean compare_date(String DATE1, String DATE2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long start = df.parse(DATE1).getTime();
			long end = df.parse(DATE2).getTime();
			if (start > end) {
				return true;
			} else if (start < end) {
				return false;
			} else if (start == end) {
				return false;
			} else {
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return true;
	}

	/**
	 * Reads one Calendar field from a yyyy-MM-dd string in the default time zone, returning 0 if
	 * parsing fails.
	 */
	private int getDataTags(String date, int calendarType) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int i = 0;
		Date dt = null;
		try {
			dt = sdf.parse(date);
			calendar.setTime(dt);
			i = calendar.get(calendarType);
		} catch (ParseException e) {
		}
		return i;
	}
}
