/*
 * Shows the about screen: it sets the title bar, then writes the installed version code read
 * through MyPackageManager into the version text view.
 */
package cn.brirador.mwsa.pages;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.update.MyPackageManager;

public class ShowSystemSettingAboutActivity extends ShowModelQgptActivity {
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_system_setting_about);
		initView();
		addEvent();
	}

	private void initView() {
		doSetTitleBar(true, getString(R.string.setting_about), false);
	}

	private void addEvent() {
		TextView textView = (TextView) findViewById(R.id.qgpt_set_version_name);
		textView.setText("当前版本: " + MyPackageManager.getLocalVerCode(context));
	}
}
