/*
 * Loads the poverty counts for the chosen unit and its subunits into a list headed by a
 * column-title row. The host must call setShared and setHandler, and setChoiceEntry starts a load.
 * Because loading needs the view, a call made before the view exists is picked up again by
 * onViewCreated. A worker thread fills list and posts to loadHandler, which hands the list to the
 * adapter and shows the retry hint when it is empty.
 */
package cn.brirador.mwsa.qgpt.fpgj.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsadapter.ShowQgptFpgjOrgAdapter;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;

import java.util.List;

/**
 * 扶贫统计·基本信息：所选单位及其下级单位的贫困村、贫困户数。
 * 点选村级以上的下级单位时以what 11（obj为该单位）交给宿主；加载失败时点击提示以what 10请宿主重新加载
 */
public class ShowQgptFpgjTjbaiscFragment extends Fragment {
	private SharedPreferences shared;
	private Handler handler;
	private ShowUnitsEntry choiceEntry;
	private List<ShowQgptFpgjMemeberEntry> list;
	private ShowQgptFpgjOrgAdapter adapter;
	private ViewSwitcher viewSwitcher;
	private TextView resultView;

	public static ShowQgptFpgjTjbaiscFragment getInstalls() {
		return new ShowQgptFpgjTjbaiscFragment();
	}

	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		this.choiceEntry = choiceEntry;
		doReflushContentData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_fpgj_tj_fragment, container, false);
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
		resultView = (TextView) view.findViewById(R.id.qgpt_fpgj_tj_result);
		resultView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(10);
			}
		});
		ListView listView = (ListView) view.findViewById(R.id.qgpt_fpgj_tj_list);
		// 表头与行同一布局，显示其中的列名
		listView.addHeaderView(inflater.inflate(R.layout.show_qgpt_fpgj_org_item, null), null, false);
		adapter = new ShowQgptFpgjOrgAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第1行为所选单位本身，村级（5）及以下没有下级单位
				ShowQgptFpgjMemeberEntry entry = list.get(position - 1);
				// post holds the unit's level as an integer string, and a non-numeric value throws
				// here.
				int role = Integer.parseInt(entry.getPost());
				// Example: position 3 with post 4 sends what 11 with list entry 2. Position 1 (the
				// chosen unit itself) sends nothing, and neither does a post of 5 or more.
				if (position > 1 && role < 5) {
					Message msg = new Message();
					msg.what = 11;
					msg.obj = new ShowUnitsEntry(entry.getId(), entry.getOrgName(), role);
					handler.sendMessage(msg);
				}
			}
		});
		return view;
	}

	/**
	 * 重新加载所选单位的统计；视图未建好时留待onViewCreated
	 */
	public void doReflushContentData() {
		// Returns early before the view exists or before any unit has been chosen.
		if (getView() == null || choiceEntry == null) {
			return;
		}
		resultView.setVisibility(View.GONE);
		viewSwitcher.setDisplayedChild(1);
		final String unitsId = choiceEntry.getUnitsID();
		new Thread() {
			@Override
			public void run() {
				list = ShowDataApplyHelpor.getInstall(shared).getFpgjOrgTjList(unitsId);
				loadHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		doReflushContentData();
	}

	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The view may be gone by the time the fetch finishes; in that case the result is not
			// shown.
			if (getView() == null) {
				return;
			}
			viewSwitcher.setDisplayedChild(0);
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			resultView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	};
}
