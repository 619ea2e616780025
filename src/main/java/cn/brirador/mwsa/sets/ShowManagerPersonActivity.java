/*
 * Lists the administrators of an area, taken from the intent extra "areaId" or, if that is absent,
 * from the login id. The static admins list and state flag are shared with the info screen. A row
 * tap passes OpterID, the row index and areaId to it. onResume redraws from admins without
 * refetching when state is 1, so edits reach the list only if they are written into admins.
 * Subclasses can override getTitleName and getInfoClass to reuse this list, and onPressClick
 * repeats the load.
 */
package cn.brirador.mwsa.sets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Admin;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员列表：列出单位("areaId"，默认登录单位)的管理员，点击进入管理员信息维护；
 * 信息页修改后把改动写回admins并置state为1，返回时据此刷新列表
 */
public class ShowManagerPersonActivity extends ShowModelQgptActivity {
	/** 1:信息页改过admins中的数据，列表需要刷新 */
	public static int state = 0;
	/** 当前列出的管理员 */
	public static List<Admin> admins = new ArrayList<Admin>();

	private Context context = this;
	private String areaId;
	private ListView listView;
	private PersonAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_manager_person_layout);
		doSetTitleBar(true, getTitleName(), false);
		// The extra is optional; a missing one falls back to the login id.
		areaId = getIntent().getStringExtra("areaId");
		if (areaId == null) {
			areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		}
		listView = (ListView) findViewById(R.id.manager_person_list);
		adapter = new PersonAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, getInfoClass());
				intent.putExtra("OpterID", admins.get(position).getId());
				// The index lets the info page find the same entry in admins; it matches because
				// the adapter reads admins directly in order.
				intent.putExtra("index", position);
				intent.putExtra("areaId", areaId);
				startActivity(intent);
			}
		});
		// UI state 0 is set before loading; the handler later sets 1 for data or 2 for an empty
		// result with retry text.
		setUI(0, "");
		loadData();
	}

	/** 标题 */
	protected String getTitleName() {
		// Subclasses override this to reuse the list under another title.
		return "管理员维护";
	}

	/** 点击管理员时打开的信息页 */
	protected Class<?> getInfoClass() {
		// Subclasses override this to open a different info screen.
		return ShowMannagerInfoActivity.class;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before redrawing so a later resume without a new change does not redraw again.
		if (state == 1) {
			state = 0;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPressClick() {
		// Repeats the first load, for example after the empty-result message asks the user to tap
		// to retry.
		setUI(0, "");
		loadData();
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WebDataUtil.getInstall(shared).getSysOpterInfo(areaId);
				// Parsing also runs on the worker; the handler receives the finished list in obj.
				handler.sendMessage(handler.obtainMessage(0, JsonToDataUtil.getSysOpterInfo(json)));
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replaces the shared static list, so both the adapter and the info page see the new
			// data.
			admins = (List<Admin>) msg.obj;
			adapter.notifyDataSetChanged();
			if (admins.size() == 0) {
				setUI(2, "查询数据为空，请点击重试！");
			} else {
				setUI(1, "");
			}
		}
	};

	private class PersonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter holds no copy and reads the static list each time, so replacing admins
			// takes effect on the next notify.
			return admins.size();
		}

		@Override
		public Object getItem(int position) {
			return admins.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				// Inflates only when no recycled row is given; a recycled row has its three text
				// fields overwritten.
				v = LayoutInflater.from(context).inflate(R.layout.show_manager_person_item, null);
			}
			Admin admin = admins.get(position);
			((TextView) v.findViewById(R.id.manager_person_name)).setText(admin.getName());
			((TextView) v.findViewById(R.id.manager_person_phone)).setText(admin.getPhone());
			((TextView) v.findViewById(R.id.manager_person_area)).setText(admin.getAreaName());
			return v;
		}
	}
}
