/*
 * Runs a drill-down picker over one business-type service: each level is fetched by
 * getBusiReflectType using the id stored at the current depth. A clicked row of type "1" is
 * treated as having children and opens the next level. Any other type is a leaf, and its id and
 * name go back to the caller. The worker thread, handler and back-navigation follow the same
 * depth-indexed ids/names scheme as the a/b/c picker.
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
 * @描述 事项分项
 */
public class ChoiceSxfxActivity extends ShowModelQgptActivity {
	// 变量声明
	private Context context = this;
	private TextView type_tv;
	private ListView lv;
	private TypeAdapter adapter;

	// 数据声明
	private int index = 0;
	private String[] ids;
	private String[] names;
	private ArrayList<TypeEntry> list;

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_abc_layout);
		doSetTitleBar(true, "请选择事项方向", false);
		initUI();
		addEvent();
	}

	/**
	 * The worker posts 0 only after assigning list, so setData runs on the UI thread with the
	 * freshly loaded level.
	 */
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
		ids = new String[10];
		names = new String[10];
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
			// Slot 0 is never written here, so the first level is always loaded with whatever
			// ids[0] holds at start.
			index++;// 决定显示几级目录
			String id = list.get(arg2).getId();
			String name = list.get(arg2).getName();
			String type = list.get(arg2).getType();
			ids[index] = id;
			names[index] = name;
			showChoice();
			// Only type "1" descends. Every other value finishes, including a null type.
			if ("1".equals(type)) {
				loadData();
			} else {
				// Only the leaf's own id and name are returned as fxid and fxname. The path above
				// it is not returned.
				Intent intent = getIntent();
				intent.putExtra("fxid", id);
				intent.putExtra("fxname", name);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	@Override
	public void goReturn() {
		super.goReturn();
		// Going back blanks the slot that was left and reloads with the id one level up. At depth
		// 0 the picker simply closes.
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

	private void loadData() {
		setUI(0, "");
		new Thread(new Runnable() {
			public void run() {
				// The id used is the one stored at the current depth, for example ids[1] after the
				// first click.
				String id = ids[index];
				list = ShowDataApplyHelpor.getInstall(shared).getBusiReflectType(id);
				handler.sendEmptyMessage(0);
			};
		}).start();
	}

	/**
	 * 显示已经选择目录
	 */
	private void showChoice() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <= index; i++) {
			sb.append(">" + StringUtils.null2Empty(names[i]));
		}
		type_tv.setText(StringUtils.null2Empty(sb.toString()).replaceFirst(">", ""));
	}
}
