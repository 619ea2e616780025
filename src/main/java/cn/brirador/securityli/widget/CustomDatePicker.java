/*
 * Builds a dialog of five number pickers (year, month, day, hour, minute) and checks their result
 * against the start and end times given to the constructor. The year picker is bounded by the
 * years of start and end. The month, day, hour and minute pickers use their full calendar ranges,
 * so finer limits are applied only when the result is read. Call show to preset the pickers and
 * open the dialog. Confirming formats the picked time, moved onto the nearest bound if it falls
 * outside, and passes it to the handler. Cancelling only dismisses the dialog.
 */
package cn.brirador.securityli.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.brirador.securityli.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 年月日(时分)滚动选择对话框, 可选范围为 start 到 end(yyyy-MM-dd HH:mm);
 * 确定后以 yyyy-MM-dd HH:mm 回调 ResultHandler
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Called once per confirm, on the main thread, with the clamped string.
	 */
	private ResultHandler handler;
	/**
	 * Parsed once in the constructor and never changed, so later calls cannot widen or narrow the
	 * range.
	 */
	private Calendar start, end;
	private Dialog dialog;
	private NumberPicker year, month, day, hour, minute;

	public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
		this.handler = handler;
		start = parse(startDate);
		end = parse(endDate);
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.custom_date_picker);
		// Only the year range comes from start and end. For example, start 2020-03-15 and end
		// 2022-06-01 allow years 2020 to 2022, but still every month and day.
		year = picker(R.id.year_pv, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
		month = picker(R.id.month_pv, 1, 12);
		day = picker(R.id.day_pv, 1, 31);
		hour = picker(R.id.hour_pv, 0, 23);
		minute = picker(R.id.minute_pv, 0, 59);
		// Programmatic setValue does not fire this listener, so show calls updateDays itself. Here
		// it only reacts to the user scrolling year or month.
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		year.setOnValueChangedListener(dayRange);
		month.setOnValueChangedListener(dayRange);
		dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is closed before the handler runs, so the handler can open other UI
				// freely.
				CustomDatePicker.this.handler.handle(getSelected());
			}
		});
	}

	private NumberPicker picker(int id, int min, int max) {
		NumberPicker p = (NumberPicker) dialog.findViewById(id);
		p.setMinValue(min);
		p.setMaxValue(max);
		return p;
	}

	/**
	 * Tries the full format first, then the date-only one, which yields midnight of that day. If
	 * both fail, c keeps the current time from getInstance.
	 */
	private Calendar parse(String time) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
		} catch (ParseException e) {
			try {
				c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
			} catch (ParseException e1) {
				// 无法解析时用当前时间
			}
		}
		return c;
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so picker month 2 becomes FEBRUARY. Day 1 is valid in
		// every month, so the date never rolls into the next month before the maximum is read.
		c.set(year.getValue(), month.getValue() - 1, 1);
		// For example, year 2024 with month 2 gives 29 and year 2023 gives 28; a day above the new
		// maximum is lowered by the picker.
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** 选中的时间, 超出范围时取范围边界 */
	private String getSelected() {
		Calendar c = Calendar.getInstance();
		// Seconds are zeroed so the result lines up with the minute precision of the format.
		c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
		Date date = c.getTime();
		// For example, with start 2020-01-01 08:00, a pick of 2020-01-01 07:30 returns the start
		// string instead.
		if (date.before(start.getTime())) {
			date = start.getTime();
		} else if (date.after(end.getTime())) {
			date = end.getTime();
		}
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
	}

	/** 是否循环滚动 */
	public void setIsLoop(boolean isLoop) {
		year.setWrapSelectorWheel(isLoop);
		month.setWrapSelectorWheel(isLoop);
		day.setWrapSelectorWheel(isLoop);
		hour.setWrapSelectorWheel(isLoop);
		minute.setWrapSelectorWheel(isLoop);
	}

	/** 是否显示时和分 */
	public void showSpecificTime(boolean show) {
		// GONE rather than INVISIBLE removes the pickers and their labels from the layout, so the
		// date pickers take up the freed space.
		int visibility = show ? View.VISIBLE : View.GONE;
		hour.setVisibility(visibility);
		minute.setVisibility(visibility);
		dialog.findViewById(R.id.hour_text).setVisibility(visibility);
		dialog.findViewById(R.id.minute_text).setVisibility(visibility);
	}

	/** 以 time 为初始值显示 */
	public void show(String time) {
		Calendar c = parse(time);
		year.setValue(c.get(Calendar.YEAR));
		month.setValue(c.get(Calendar.MONTH) + 1);
		// Must run after month and before day, so that the day limit matches the preset month
		// before the day value is set.
		updateDays();
		day.setValue(c.get(Calendar.DAY_OF_MONTH));
		hour.setValue(c.get(Calendar.HOUR_OF_DAY));
		minute.setValue(c.get(Calendar.MINUTE));
		((TextView) dialog.findViewById(R.id.tv_title)).setText("选择时间");
		dialog.show();
	}
}
