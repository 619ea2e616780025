/*
 * Runs a drill-down picker in which each list click stores the clicked id and name at the next
 * depth, refreshes the breadcrumb in type_tv, and then either loads the next level or returns the
 * result. Levels load on a worker thread that fills the shared list field and posts message 0, and
 * handler then hands list to the adapter on the UI thread. Only the a and b types lead deeper, so
 * any other type ends the picker with RESULT_OK. goReturn undoes one level and reloads the level
 * below it.
 */
package cn.brirador.mwsa.wsfy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsadapter.TypeAdapter;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;

/**
 * Three-level picker (types "a", "b", then leaf) that returns the chosen a/b/c ids and names to
 * the caller with RESULT_OK.
 */
public class ChoiceAbcActivity extends ShowModelQgptActivity {
	// 变量声明
	private Context context = this;
	private TextView type_tv;
	private ListView lv;
	private TypeAdapter adapter;

	// 数据声明
	private int index = 0;
	/**
	 * ids and names are indexed by depth. Slot 0 is never written by a click, and the fixed size
	 * of 10 caps how deep index can go.
	 */
	private String[] ids;
	private String[] names;

	private String aid;
	private String aname;
	private String bid;
	private String bname;
	private String cid;
	private String cname;
	private ArrayList<TypeEntry> list;

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_abc_layout);
		doSetTitleBar(true, "请选择设计领域", false);
		initUI();
		addEvent();
	}

	// 通过Handler跟新界面
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1, "");
				adapter.setData(list);
				break;
			default:
				break;
			}
		};
	};

	/*
	 * 
	 * 初始化组件
	 */
	private void initUI() {
		ids=new String[10];
		names=new String[10];
		adapter = new TypeAdapter(context);
		type_tv = (TextView) findViewById(R.id.type_tv);
		lv = (ListView) findViewById(R.id.list);
		lv.setAdapter(adapter);
		loadData();
	}

	/*
	 * 
	 * 添加监听
	 */
	private void addEvent() {
		lv.setOnItemClickListener(listener);
	}

	/*
	 * 
	 * 列表点击监听
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Incrementing before storing leaves slot 0 untouched, so clicks fill slots 1, 2 and
			// so on, and loadData then queries by the id just stored.
			index++;// 决定显示几级目录
			String id = list.get(arg2).getId();
			String name = list.get(arg2).getName();
			String type = list.get(arg2).getType();
			ids[index] = id;
			names[index] = name;
			showChoice();
			// Example: clicking a type "a" row at index 0 sets index to 1 and stores its id in
			// ids[1], so loadData asks GetTypeB for that id. A "b" row at index 1 then moves to
			// index 2 and GetTypeC.
			if ("a".equals(type)) {
				aid = id;
				aname = name;
				loadData();
			} else if ("b".equals(type)) {
				bid = id;
				bname = name;
				loadData();
			} else {
				cid = id;
				cname = name;
				// The launching Intent is reused as the result carrier, so the caller receives all
				// six extras on it.
				Intent intent = getIntent();
				intent.putExtra("aid", aid);
				intent.putExtra("aname", aname);
				intent.putExtra("bid", bid);
				intent.putExtra("bname", bname);
				intent.putExtra("cid", cid);
				intent.putExtra("cname", cname);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	@Override
	public void goReturn() {
		super.goReturn();
		// Example: at index 2, going back sets index to 1 and blanks slot 2, and the reload
		// queries GetTypeB with ids[1] again.
		if (index > 0) {
			index--;// 决定显示几级目录
			ids[index + 1] = "";
			names[index + 1] = "";
			showChoice();
			loadData();
		} else {
			finish();
		}
	}

	/**
	 * 加载当前级别的类型列表
	 */
	private void loadData() {
		setUI(0, "");
		new Thread(new Runnable() {
			public void run() {
				// index is read when the thread runs, not when loadData is called.
				String id = ids[index];
				if (StringUtils.empty(id)) {
					list = ShowDataApplyHelpor.getInstall(shared).doGetTypeA();
				} else {
					// Depth 1 fetches the b level, and every deeper depth fetches the c level.
					if (index == 1) {
						list = ShowDataApplyHelpor.getInstall(shared).doGetTypeB2C("GetTypeB", id);
					} else {
						list = ShowDataApplyHelpor.getInstall(shared).doGetTypeB2C("GetTypeC", id);
					}
				}
				handler.sendEmptyMessage(0);
			};
		}).start();
	}

	/**
	 * 显示已经选择目录
	 */
	private void showChoice() {
		StringBuffer sb = new StringBuffer();
		// Joins names from slot 0 through index with ">", then replaceFirst drops only the first
		// ">".
		for (int i = 0; i <= index; i++) {
			sb.append(">" + StringUtils.null2Empty(names[i]));
		}
		type_tv.setText(StringUtils.null2Empty(sb.toString()).replaceFirst(">", ""));
	}
}
