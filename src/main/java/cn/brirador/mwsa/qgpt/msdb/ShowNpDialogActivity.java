/*
 * Asks the user for a date from today onward and a time period. On confirm it returns them to the
 * caller as "FLAG_CHOICE_DATE" (year-month-day) and "FLAG_CHOICE_TYPE", then closes. Cancel closes
 * without setting a result.
 */
package cn.brirador.mwsa.qgpt.msdb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import cn.brirador.mwsa.R;

/**
 * 选择预约时间：日期与时段（"1"上午、"2"下午、"0"全天），以 FLAG_CHOICE_DATE、FLAG_CHOICE_TYPE 返回
 */
public class ShowNpDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_np_dialog);
		final DatePicker datePicker = (DatePicker) findViewById(R.id.np_dialog_date);
		// Earlier days cannot be picked. Taking one second off the current time keeps today
		// selectable.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		final RadioGroup typeGroup = (RadioGroup) findViewById(R.id.np_dialog_type);
		findViewById(R.id.np_dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int checked = typeGroup.getCheckedRadioButtonId();
				// Nothing checked, or any button other than the two named, gives "0".
				String type = checked == R.id.np_dialog_am ? "1" : checked == R.id.np_dialog_pm ? "2" : "0";
				Intent data = new Intent();
				// getMonth is zero-based, hence the +1. Parts are not zero-padded, so year Y with
				// month index 2 and day 5 gives "Y-3-5".
				data.putExtra("FLAG_CHOICE_DATE", datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth());
				data.putExtra("FLAG_CHOICE_TYPE", type);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.np_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult is called here, so the caller receives RESULT_CANCELED and no data.
				finish();
			}
		});
	}
}
