/*
 * Entry page with two choices. One opens the registration screen ShowQgptQcdlActivity, and the
 * other opens the appointment screen ShowQgptQcdlYbWyyyActivity; both go through the base class
 * goActivity.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.msdb.ShowQgptQcdlYbWyyyActivity;

/**
 * 民事代办的"一次申办"入口：代办登记或预约办理
 */
public class ShowQgptQcdlOneReferMainActivity extends ShowModelQgptActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qcdl_one_refer);
		// The title comes from a string resource, not a literal.
		doSetTitleBar(true, getString(R.string.home_item_qcdl), false);
		findViewById(R.id.qgpt_show_qcdl_one_refer_dj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivity(ShowQgptQcdlActivity.class);
			}
		});
		findViewById(R.id.qgpt_show_qcdl_one_refer_yy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivity(ShowQgptQcdlYbWyyyActivity.class);
			}
		});
	}
}
