/*
 * Shows only the received-notices list fragment inside mainLayout, with no send tab and no publish
 * button in the title bar.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import android.os.Bundle;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

/**
 * 通知公告：本单位收到的要情（企业、渝北首页使用，不能发布）
 */
public class ShowQgptYqfbHomeMainActivity extends ShowModelQgptActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_fragment_main);
		doSetTitleBar(true, "通知公告", false);
		// The fragment is created here, so it has no type filter until something calls
		// doReflushChoiceType on it.
		getSupportFragmentManager().beginTransaction().add(R.id.mainLayout, new ShowQgptYqfbReceviceListFragment())
				.commit();
	}
}
