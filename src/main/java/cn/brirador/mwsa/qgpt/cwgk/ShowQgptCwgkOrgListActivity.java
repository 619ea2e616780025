/*
 * Drills down through units. loadData fetches the children of a unit on a worker thread while the
 * ViewSwitcher shows its loading child, and handler shows them once they arrive. choiceList is the
 * breadcrumb trail: entering a new unit appends it, and loading a unit already in the trail cuts
 * the trail after that unit. An entry with type below 5 loads its children in place; any other
 * entry opens ShowQgptCwgkMainActivity with its id and name.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.List;

/**
 * 村居公开的单位逐级选择：从登录单位起加载下级单位，选到村（社区）时打开其公开列表；
 * 返回键回到上一级
 */
public class ShowQgptCwgkOrgListActivity extends ShowModelQgptActivity {
	/** 已进入的各级单位，末项为当前列出下级的单位 */
	private List<OrgEntry> choiceList = new ArrayList<OrgEntry>();
	/**
	 * list is what the ListView shows; subList holds the latest fetch until handler accepts it.
	 */
	private List<OrgEntry> list, subList;
	/**
	 * Remembers which unit subList belongs to, so handler can update the trail.
	 */
	private OrgEntry loading;
	private ViewSwitcher viewSwitcher;
	private ListView listView;
	private TextView pathView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_org_view);
		doSetTitleBar(true, getString(R.string.qgpt_show_cwgk), false);
		findViewById(R.id.choice_ok_bt).setVisibility(View.GONE);
		findViewById(R.id.choice_can_bt).setVisibility(View.GONE);
		pathView = (TextView) findViewById(R.id.showChoiceOrgName);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		listView = (ListView) findViewById(R.id.choice_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrgEntry entry = list.get(position);
				// The type string must parse as an integer; values below 5 load the next level
				// here instead of opening a page.
				if (Integer.parseInt(entry.getType()) < 5) {
					loadData(entry);
				} else {
					Intent intent = new Intent(ShowQgptCwgkOrgListActivity.this, ShowQgptCwgkMainActivity.class);
					intent.putExtra("id", entry.getId());
					intent.putExtra("name", entry.getName());
					startActivity(intent);
				}
			}
		});
		// Starts from the logged-in unit, using its stored role as the type; fixed defaults apply
		// when nothing is stored.
		loadData(new OrgEntry(shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018"),
				shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市"),
				"" + shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1)));
	}

	private void loadData(final OrgEntry entry) {
		loading = entry;
		viewSwitcher.setDisplayedChild(1);
		new Thread() {
			@Override
			public void run() {
				subList = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(entry.getId(), "SqGetAllOrgChageNew");
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewSwitcher.setDisplayedChild(0);
			// An empty result keeps the previous list and trail, so a failed load leaves the user
			// where they were.
			if (subList.size() == 0) {
				ShowToast("没有加载到下级单位，请稍后重试！");
				return;
			}
			// goReturn passes an object taken from choiceList, so indexOf finds it. Example: with
			// trail A>B>C, loading B gives index 1 and the trail becomes A>B.
			int index = choiceList.indexOf(loading);
			if (index >= 0) {
				// Copied because subList returns only a view of the old list.
				choiceList = new ArrayList<OrgEntry>(choiceList.subList(0, index + 1));
			} else {
				choiceList.add(loading);
			}
			list = subList;
			List<String> names = new ArrayList<String>();
			for (OrgEntry entry : list) {
				names.add(entry.getName());
			}
			listView.setAdapter(new ArrayAdapter<String>(ShowQgptCwgkOrgListActivity.this,
					android.R.layout.simple_list_item_1, names));
			StringBuilder path = new StringBuilder();
			for (OrgEntry entry : choiceList) {
				path.append(entry.getName()).append(">");
			}
			pathView.setText(path);
		}
	};

	@Override
	public void goReturn() {
		// With a single entry the top unit is already shown, so going back closes the page.
		if (choiceList.size() > 1) {
			// Example: with trail A>B>C, C's children are listed; going back loads B's children
			// and trims the trail to A>B.
			loadData(choiceList.get(choiceList.size() - 2));
		} else {
			finish();
		}
	}
}
