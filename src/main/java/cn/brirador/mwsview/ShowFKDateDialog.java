/*
 * Shows a date picker dialog, seeded from a given date or today, that writes the confirmed date as
 * yyyy-MM-dd into a TextView. The extension variant also takes a second TextView and a list of
 * steps. On confirm it writes the day count from the last step's begin date to the chosen date,
 * minus that step's time limit. Both public methods go through showDialog, and parse accepts slash
 * or dash dates with an optional time part.
 */
package cn.brirador.mwsview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 反馈、办理、延期时间的日期选择框，选中的日期以yyyy-MM-dd写入TextView
 */
public class ShowFKDateDialog {
	private static ShowFKDateDialog dateDialog = null;
	/**
	 * One formatter shared by showDialog and parse.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

	private ShowFKDateDialog() {
	}

	public static ShowFKDateDialog getInstall() {
		if (dateDialog == null) {
			dateDialog = new ShowFKDateDialog();
		}
		return dateDialog;
	}

	/**
	 * @param oldDate 初始日期（yyyy-MM-dd），为空时取今天
	 */
	public void getInstallDateDialogShow(Context context, final TextView textView, String oldDate) {
		showDialog(context, textView, oldDate, null, null);
	}

	/**
	 * 申请延期：选中日期写入textView，textView2写入延期天数，即事项受理日至选中日期的天数减去办理时限（取流程最后一条）
	 */
	public void todo_getInstallDateDialogShow(Context context, final TextView textView, String oldDate,
			final TextView textView2, final List<SthEntry> datelist) {
		showDialog(context, textView, oldDate, textView2, datelist);
	}

	private void showDialog(Context context, final TextView textView, String oldDate, final TextView daysView,
			final List<SthEntry> datelist) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择日期");
		View view = LayoutInflater.from(context).inflate(R.layout.show_date_dialog, null);
		builder.setView(view);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		Calendar calendar = Calendar.getInstance();
		// An empty or unparsable oldDate leaves the calendar at the current date.
		Date old = parse(oldDate);
		if (old != null) {
			calendar.setTime(old);
		}
		// Calendar.MONTH is zero-based, which is what DatePicker expects, so no adjustment is
		// needed.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		builder.setNegativeButton("取   消", null);
		builder.setPositiveButton("确   定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar choice = Calendar.getInstance();
				// clear zeroes the time fields, so the chosen day starts at midnight like the
				// dates parse returns; otherwise the current time of day would skew the day count.
				choice.clear();
				choice.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				textView.setText(FORMAT.format(choice.getTime()));
				// Only the extension variant passes daysView and datelist, and only the last entry
				// of the list is used.
				if (daysView != null && datelist != null && datelist.size() > 0) {
					SthEntry last = datelist.get(datelist.size() - 1);
					Date begin = parse(last.getBegindate());
					if (begin != null) {
						// Whole days by integer division: a begin of 2016-05-01 and a choice of
						// 2016-05-11 give 10.
						long days = (choice.getTimeInMillis() - begin.getTime()) / (24L * 60 * 60 * 1000);
						int limit = 0;
						try {
							// A missing or non-numeric limit counts as 0; for example, 10 days
							// with a limit of 7 shows 3.
							limit = Integer.parseInt(StringUtils.null2Empty(last.getTodo_JgDate()).trim());
						} catch (NumberFormatException e) {
							limit = 0;
						}
						daysView.setText(String.valueOf(days - limit));
					}
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** 取日期部分，"2016/05/01 09:30:00" 与 "2016-05-01" 均可 */
	private static Date parse(String date) {
		if (StringUtils.empty(date)) {
			return null;
		}
		// Only the text before the first space is kept and slashes become dashes, so any time of
		// day is dropped.
		String day = date.trim().split(" ")[0].replace('/', '-');
		try {
			return FORMAT.parse(day);
		} catch (ParseException e) {
			return null;
		}
	}
}
