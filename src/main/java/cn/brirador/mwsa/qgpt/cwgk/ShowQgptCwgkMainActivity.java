/*
 * Hosts ShowQgptCwgkMainFragment for one unit, taking id and name from the intent, or from the
 * logged-in unit when id is empty. The title-bar search button toggles the fragment's search bar,
 * and isShowSearch tracks whether it is shown.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

/**
 * 村居公开：承载公开列表；单位取"id"/"name"，未给时为登录（或注册）的村社区；标题栏按钮开关查询栏
 */
public class ShowQgptCwgkMainActivity extends ShowModelQgptActivity {
	private ShowQgptCwgkMainFragment fragment;
	private boolean isShowSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_fragment_main);
		String orgId = getIntent().getStringExtra("id");
		String orgName = getIntent().getStringExtra("name");
		// The name is replaced together with the id, so a name passed without an id is ignored.
		if (StringUtils.empty(orgId)) {
			orgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
			orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		}
		doSetTitleBar(true, getString(R.string.qgpt_show_cwgk) + " ● " + orgName, true);
		doSetTitleBarSettingImage(R.drawable.qgpt_title_bar_search_selector, "");
		fragment = ShowQgptCwgkMainFragment.getInstalls(orgId);
		getSupportFragmentManager().beginTransaction().add(R.id.mainLayout, fragment).commit();
	}

	@Override
	public void goSetting(View view) {
		isShowSearch = !isShowSearch;
		// isShowSearch starts false, so the first tap shows the search bar and the next hides it.
		fragment.doShowSearchView(isShowSearch);
	}
}
