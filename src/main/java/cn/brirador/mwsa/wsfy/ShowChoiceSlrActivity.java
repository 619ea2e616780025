/*
 * Shows the selectable handlers for the logged-in organisation and returns the chosen one's code
 * and name to the caller. onCreate reads the preferences from the application, and initUI then
 * starts a worker thread that fills cities. mHandler displays the list on the UI thread,
 * preselecting the row whose id equals the slrCode passed in. Click returns the selection with
 * RESULT_OK. A JSON error or a null list shows a toast and closes without setting a result.
 */
package cn.brirador.mwsa.wsfy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsadapter.ChoiceSlrAdapter;
import cn.brirador.mwsentry.SlPerson;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

import org.json.JSONException;

public class ShowChoiceSlrActivity extends Activity {

	private Context context = this;
	private SharedPreferences shared;
	private Intent intent;
	private ListView cityLV;
	private ChoiceSlrAdapter adapter;
	private SthDataHelpor sHelpor;
	// 接收并保存数据
	private List<SlPerson> cities;
	private String orgid, slrName, slrCode;
	private Thread thread;
	private ApplicationModel appModel;

	/**
	 * 创建并加载受理人列表
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_choice_slr_layout);
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		initUI();
		setEvent();
	}

	/*
	 * 
	 * 获取组件
	 */
	private void initUI() {
		// When USER_LOGIN_ID is absent from preferences, the org id falls back to "1860".
		orgid = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "1860");
		Log.e("debug", orgid);
		// Kept as a field because the click handler writes the chosen code and name back onto this
		// same Intent.
		intent = getIntent();
		slrCode = intent.getStringExtra("slrCode");
		slrName = intent.getStringExtra("slrName");
		adapter = new ChoiceSlrAdapter(context);
		cityLV = (ListView) findViewById(R.id.choice_slr_list);
		cityLV.setAdapter(adapter);
		downdata();
	}

	/*
	 * 
	 * 设置监听事件
	 */
	private void setEvent() {
		cityLV.setOnItemClickListener(listener);
	}

	/*
	 * 
	 * 列表点击监听，返回选中的受理人
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			adapter.setChoiceItem(position);
			// cities is the list passed to the adapter, so position indexes it directly.
			intent.putExtra("slrCode", cities.get(position).getId());
			intent.putExtra("slrName", cities.get(position).getName());
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};
	/*
	 * 
	 * 获取数据
	 */

	private void loadData() {
		try {
			// Runs on the worker thread. Message 0 is posted only after cities is assigned, and a
			// JSONException posts -1 instead.
			cities = sHelpor.getPeple(orgid);
			mHandler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(-1);
		}
	}

	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	/**
	 * 获取已经选择的项
	 * 
	 * @param slrCode
	 * 
	 * @return
	 */
	private int getPosition(String slrCode) {
		// Linear search by id. It returns -1 when slrCode is empty or has no match, and is only
		// reached after cities was checked non-null.
		if (StringUtils.notEmpty(slrCode)) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getId().equals(slrCode))
					return i;
			}
		}
		return -1;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (cities != null) {
					adapter.setData(cities, getPosition(slrCode));
					adapter.notifyDataSetChanged();
				} else {
					// A null list is routed to the same failure branch as a JSON error.
					mHandler.sendEmptyMessage(-1);
				}
				break;
			case -1:
				Toast.makeText(context, "请先添加受理人！", Toast.LENGTH_SHORT).show();
				// No setResult is called on this path, so the caller receives the default
				// RESULT_CANCELED.
				finish();
				break;
			default:
				break;
			}
		}
	};
}
