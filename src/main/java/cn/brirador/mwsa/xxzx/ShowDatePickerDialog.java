/*
 * Shows a year-and-month picker in an AlertDialog and writes the result into a given TextView as
 * the year, a hyphen, then the month. The one shared instance keeps the current and starting year
 * and month in fields, and each show resets them. The picker's change listener updates the current
 * pair. The confirm button writes the current pair, and the cancel button writes the starting pair
 * back.
 */
package cn.brirador.mwsa.xxzx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.brirador.mwsa.R;

import java.util.Calendar;

public class ShowDatePickerDialog {

	/**
	 * Created on the first getInstall call and reused for every dialog after that.
	 */
	private static ShowDatePickerDialog datePickerDialog = null;

	private ShowDatePickerDialog() {
	}

	public static ShowDatePickerDialog getInstall() {
		if (datePickerDialog == null) {
			datePickerDialog = new ShowDatePickerDialog();
		}
		return datePickerDialog;
	}

	public void getInstallDateDialogShow(Context context, final TextView textView, String oldDate) {
		doDateDialogShow(context, textView, oldDate);
	}

	/**
	 * Current picker values, with the month counted from 1. The date listener updates them and the
	 * confirm button writes them.
	 */
	private int choiceYear;
	private int choiceMonth;
	/**
	 * Values as they were when the dialog opened; the cancel button restores these into the
	 * TextView.
	 */
	private int oldYear;
	private int oldMonth;

	private void doDateDialogShow(Context context, final TextView textView, String oldDate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择日期");
		View view = LayoutInflater.from(context).inflate(R.layout.show_date_dialog, null);
		builder.setView(view);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		/* 得到datepicker的全部孩子 */
		if (Integer.valueOf(Build.VERSION.SDK) < 11) {
			// Below API 11 the spinners are direct children of the DatePicker's first child.
			ViewGroup mSpinners = (ViewGroup) datePicker.getChildAt(0);
			/* 得到孩子的列表 隐藏日选择框 */
			findDaySpinner(mSpinners).setVisibility(View.GONE);
		} else {
			// From API 11 on, the spinners sit one level deeper inside the DatePicker. Hiding the
			// day spinner leaves two, and only year and month are read back.
			ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
			/* 得到孩子的列表 隐藏日选择框 */
			findDaySpinner(mSpinners).setVisibility(View.GONE);
		}
		// oldDate must be a year and a month joined by a hyphen. A value with no hyphen, or with a
		// part that is not a number, throws while parsing. A null or empty value falls back to the
		// current year and month.
		if (oldDate != null && !"".equals(oldDate)) {
			String[] arrays = oldDate.split("-");
			choiceYear = Integer.parseInt(arrays[0]);
			choiceMonth = Integer.parseInt(arrays[1]);
		} else {
			Calendar calendar = Calendar.getInstance();
			choiceYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 keeps choiceMonth in the 1 to 12 range
			// used for display.
			choiceMonth = calendar.get(Calendar.MONTH) + 1;
		}
		oldYear = choiceYear;
		oldMonth = choiceMonth;
		Calendar calendar = Calendar.getInstance();
		// The picker takes a month counted from 0, so a choiceMonth of 5 is passed as 4, and the
		// listener adds the 1 back. The day is today's; it is hidden and never read.
		datePicker.init(choiceYear, choiceMonth - 1, calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				choiceYear = year;
				choiceMonth = monthOfYear + 1;
			}
		});
		builder.setNegativeButton("取   消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The values are written as plain integers, so month 3 appears as 3 and not 03.
				textView.setText(oldYear + "-" + oldMonth);
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确   定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				textView.setText(choiceYear + "-" + choiceMonth);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private static View findDaySpinner(ViewGroup spinners) {
		// Uses the platform's own day spinner id when it resolves to a view under this group. If
		// the id is 0 or nothing is found, it falls back to the third child.
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View day = dayId != 0 ? spinners.findViewById(dayId) : null;
		return day != null ? day : spinners.getChildAt(2);
	}

}
