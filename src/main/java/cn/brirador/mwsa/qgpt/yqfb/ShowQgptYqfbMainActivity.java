/*
 * Hosts the received and sent notice lists in one container and switches between them with show
 * and hide, so each keeps its loaded state. Tapping the type view fetches the type list on a
 * worker thread; typeHandler then shows a picker, and the chosen id is passed to both fragments.
 * The title bar button (goSetting) opens the add screen for a result, and only RESULT_OK for that
 * request refreshes the sent list.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.List;

/**
 * 信息中心：收到的要情与我发布的要情两个页签，可按信息类型筛选；标题栏"发布"新增要情，发布后刷新我发布的
 */
public class ShowQgptYqfbMainActivity extends ShowModelQgptActivity {
	/**
	 * The request code is matched in onActivityResult to recognize a return from the add screen.
	 */
	private static final int ADD_REQUEST_CODE = 1;
	private ShowQgptYqfbReceviceListFragment receviceFragment;
	private ShowQgptYqfbSendListFragment sendFragment;
	private TextView receviceTab, sendTab, typeView;
	private List<TypeEntry> typeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_yqfb_main);
		doSetTitleBar(true, "信息中心", true);
		doSetTitleBarSettingImage(-1, getString(R.string.qgpt_home_yqfb_send));
		receviceTab = (TextView) findViewById(R.id.qgpt_yqfb_tab_recevice);
		sendTab = (TextView) findViewById(R.id.qgpt_yqfb_tab_send);
		typeView = (TextView) findViewById(R.id.qgpt_yqfb_type);
		receviceTab.setOnClickListener(listener);
		sendTab.setOnClickListener(listener);
		typeView.setOnClickListener(listener);
		receviceFragment = new ShowQgptYqfbReceviceListFragment();
		sendFragment = new ShowQgptYqfbSendListFragment();
		// Both fragments are added once and the sent list is hidden, so the screen opens on
		// received notices.
		getSupportFragmentManager().beginTransaction().add(R.id.mainLayout, receviceFragment)
				.add(R.id.mainLayout, sendFragment).hide(sendFragment).commit();
		receviceTab.setSelected(true);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// For a tab click, the selected state and the shown fragment follow the same isSend
			// flag; tapping the send tab selects sendTab, shows sendFragment and hides
			// receviceFragment.
			if (v.getId() == R.id.qgpt_yqfb_tab_recevice || v.getId() == R.id.qgpt_yqfb_tab_send) {
				boolean isSend = v.getId() == R.id.qgpt_yqfb_tab_send;
				receviceTab.setSelected(!isSend);
				sendTab.setSelected(isSend);
				getSupportFragmentManager().beginTransaction().show(isSend ? sendFragment : receviceFragment)
						.hide(isSend ? receviceFragment : sendFragment).commit();
			} else if (v.getId() == R.id.qgpt_yqfb_type) {
				// The type list is fetched again on each tap, not cached.
				new Thread() {
					@Override
					public void run() {
						typeList = ShowQgptDataApplyHelpor.getInstall(shared).getImportantTypeList();
						typeHandler.sendEmptyMessage(0);
					}
				}.start();
			}
		}
	};

	/** 类型列表到达后请用户选择，两个页签都按所选类型重新加载 */
	private Handler typeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// names keeps typeList's order, so the dialog's index which maps straight back to
			// typeList.get(which).
			String[] names = new String[typeList.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = typeList.get(i).getName();
			}
			new AlertDialog.Builder(ShowQgptYqfbMainActivity.this).setTitle("请选择信息类型")
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							typeView.setText("类型：" + typeList.get(which).getName());
							// Both fragments get the same type id, so the filter still holds after
							// switching tabs.
							receviceFragment.doReflushChoiceType(typeList.get(which).getId());
							sendFragment.doReflushChoiceType(typeList.get(which).getId());
						}
					}).show();
		}
	};

	@Override
	public void goSetting(View view) {
		// Overrides the base class title-bar action so that the button opens the publish screen.
		startActivityForResult(new Intent(this, ShowQgptYqfbAddActivity.class), ADD_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful publish triggers a refresh, and only of the sent list.
		if (requestCode == ADD_REQUEST_CODE && resultCode == RESULT_OK) {
			sendFragment.doReflushData();
		}
	}
}
