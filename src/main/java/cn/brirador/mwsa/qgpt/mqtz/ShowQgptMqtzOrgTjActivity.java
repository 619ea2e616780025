/*
 * Shows the resident statistics of one unit and its list of subunits, with drill-down and back
 * navigation over a stack of chosen units. doLoadingData takes the top of choiceList and fetches
 * the count text and the subunit list on a worker thread. It posts both with a sequence number,
 * and handler shows them only if no later load has started. goReturn pops one level, or closes the
 * screen when at the top.
 */
package cn.brirador.mwsa.qgpt.mqtz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowQgptMqtzOrgListAdapter;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 民情统计：当前单位的民情台账统计，点下级单位逐级查看，返回时回到上一级
 */
public class ShowQgptMqtzOrgTjActivity extends ShowModelQgptActivity {
	private ViewSwitcher viewSwitcher;
	private TextView countTextView;
	private TextView orgTextView;
	private ShowQgptMqtzOrgListAdapter adapter;
	private List<OrgEntry> list;
	private String countStr;
	/** 逐级进入的单位，最后一个为当前单位 */
	private List<OrgEntry> choiceList = new ArrayList<OrgEntry>();
	/** 当前加载的序号，只处理最近一次加载的结果 */
	private int loadSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_mqtz_org_tj);
		doSetTitleBar(true, "民情统计", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		countTextView = (TextView) findViewById(R.id.qgpt_mqtz_tj_count);
		orgTextView = (TextView) findViewById(R.id.showOrgNameView);
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ShowQgptMqtzOrgListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap pushes the subunit and loads it; the list has no header, so position
				// indexes list directly.
				choiceList.add(list.get(position));
				doLoadingData();
			}
		});
		OrgEntry login = new OrgEntry();
		login.setId(shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
		login.setName(shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
		// The login role number becomes the unit type, which is compared with the string 2 when
		// choosing the org-list request.
		login.setType("" + shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
		choiceList.add(login);
		doLoadingData();
	}

	private void doLoadingData() {
		final OrgEntry current = choiceList.get(choiceList.size() - 1);
		orgTextView.setText(current.getName());
		viewSwitcher.setDisplayedChild(1);
		final int seq = ++loadSeq;
		new Thread() {
			@Override
			public void run() {
				ShowQgptDataApplyHelpor helpor = ShowQgptDataApplyHelpor.getInstall(shared);
				String count = helpor.getQgptMqtzStringData(current.getId(), "");
				List<OrgEntry> orgs = helpor.getOrgList(current.getId(),
						"2".equals(current.getType()) ? "XzGetAllOrgChage" : "SqGetAllOrgChageNew");
				// arg1 carries the sequence; obj carries the count string and the org list.
				handler.obtainMessage(0, seq, 0, new Object[] { count, orgs }).sendToTarget();
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// For example, a tap followed by a quick back press starts loads 2 and 3, and the late
			// reply for 2 is dropped.
			if (msg.arg1 != loadSeq) {
				return;
			}
			Object[] data = (Object[]) msg.obj;
			countStr = (String) data[0];
			list = (List<OrgEntry>) data[1];
			viewSwitcher.setDisplayedChild(0);
			countTextView.setText(StringUtils.empty(countStr) ? "暂无统计数据" : countStr);
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void goReturn() {
		// Example: with the stack login, town, village, back shows town, back again shows login,
		// and back once more finishes.
		if (choiceList.size() > 1) {
			choiceList.remove(choiceList.size() - 1);
			doLoadingData();
		} else {
			finish();
		}
	}
}
