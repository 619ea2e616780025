/*
 * Wires up a filter panel of spinners, checkboxes and a keyword field found inside a given content
 * view, and keeps the latest selection of each spinner in a string field for callers to read
 * through getters. initViews must run first. Position 2 also reveals and binds an extra section
 * whose source-type list is fetched on a background thread and handed back through the Handler
 * before its spinner is filled. The other spinners are filled from string-array resources, each
 * entry tagged with its index.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsview.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowQgptLeaderSetSxlxHelpor implements Serializable {

	@SuppressWarnings("all")
	private static final long serialVersionUID = 1L;
	private Spinner ldqkSpinner, blztSpinner, mydSpinner, lylxSpinner, jjqkSpinner;
	private CheckBox qgpt_leader_set_ffzb, qgpt_leader_set_dxan;
	private ClearEditText qgpt_leader_set_gjz;
	private ChoiceAdapter adapter;
	private List<TypeEntry> lylxList;
	private String ldqkStr, blztStr, mydStr, lylxStr, jjqkStr;
	private Context context;
	private View contentView;
	private int choicePosition = 0;
	private SharedPreferences shared;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * this object; message 0 arrives after loadLylxData has set lylxList, and puts an extra entry
	 * with id "0" in front of the fetched items before showing them.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lylxList.add(0, new TypeEntry("0", "所有来源"));
				adapter = new ChoiceAdapter(context, lylxList, false);
				lylxSpinner.setAdapter(adapter);
				doLyLxShow();
				break;
			default:
				break;
			}
		}
	};

	public ShowQgptLeaderSetSxlxHelpor(Context context, View contentView, int position, SharedPreferences shared) {
		super();
		this.context = context;
		this.contentView = contentView;
		// Only the value 2 enables the extra section in initViews.
		this.choicePosition = position;
		this.shared = shared;
	}

	public void initViews() {
		// Basic controls are bound for every position, but the checkboxes and the source-type and
		// jjqk spinners only when position is 2.
		if (choicePosition == 2) {
			contentView.findViewById(R.id.qgpt_show_dbsx_more_1).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.qgpt_show_dbsx_more_2).setVisibility(View.VISIBLE);
			doDbsxListMoreEvent();
		} else {
			contentView.findViewById(R.id.qgpt_show_dbsx_more_1).setVisibility(View.GONE);
			contentView.findViewById(R.id.qgpt_show_dbsx_more_2).setVisibility(View.INVISIBLE);
		}
		doBasicListEvent();
	}

	/**
	 * Both checkbox getters need initViews with position 2 first, since the checkboxes are only
	 * looked up there.
	 */
	public boolean isFfzbDbsx() {
		return qgpt_leader_set_ffzb.isChecked();
	}

	public boolean isDxanDbsx() {
		return qgpt_leader_set_dxan.isChecked();
	}

	/**
	 * Needs initViews first; spaces are removed from the keyword.
	 */
	public String getGjzStr() {
		return qgpt_leader_set_gjz.getText().toString().replace(" ", "");
	}

	/**
	 * Each selection getter returns null until its spinner has reported a selection.
	 */
	public String getLdqkStr() {
		return ldqkStr;
	}

	public String getBlztStr() {
		return blztStr;
	}

	public String getMydStr() {
		return mydStr;
	}

	public String getLylxStr() {
		return lylxStr;
	}

	public String getJjqkStr() {
		return jjqkStr;
	}

	private void doDbsxListMoreEvent() {
		qgpt_leader_set_ffzb = (CheckBox) contentView.findViewById(R.id.qgpt_leader_set_ffzb);
		qgpt_leader_set_dxan = (CheckBox) contentView.findViewById(R.id.qgpt_leader_set_dxan);
		lylxSpinner = getSpinner(contentView, R.id.lylxSpinner);
		jjqkSpinner = getSpinner(contentView, R.id.jjqkSpinner);
		// Returns at once; the spinner gets its adapter and listener later, when the handler
		// receives message 0.
		loadLylxData();// 来源类型
		jjqkSpinner.setAdapter(new ChoiceAdapter(context, getTypeList(R.array.qgpt_leader_jjqk)));
		jjqkSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				jjqkStr = ((ChoiceAdapter) parent.getAdapter()).getItem(pos).getName();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// When nothing is selected, the first entry is chosen again; the same rule holds
				// for every spinner here.
				jjqkSpinner.setSelection(0);
			}
		});
	}

	private void loadLylxData() {
		new Thread() {
			public void run() {
				// Runs off the UI thread, so the fetched list reaches the views only after the
				// handler message.
				lylxList = SXSLGetJsonData.getInstall(shared).getsxlyfyqdList();
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	private void doLyLxShow() {
		lylxSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Positions match lylxList directly because the adapter was built on that same
				// list, with the prepended entry at index 0.
				lylxStr = lylxList.get(pos).getName();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				lylxSpinner.setSelection(0);
			}
		});
	}

	private void doBasicListEvent() {
		qgpt_leader_set_gjz = (ClearEditText) contentView.findViewById(R.id.qgpt_leader_set_gjz);
		ldqkSpinner = getSpinner(contentView, R.id.ldqkSpinner);
		blztSpinner = getSpinner(contentView, R.id.blztSpinner);
		mydSpinner = getSpinner(contentView, R.id.mydSpinner);

		ldqkSpinner.setAdapter(new ChoiceAdapter(context, getTypeList(R.array.qgpt_leader_ldqk)));
		ldqkSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				ldqkStr = ((ChoiceAdapter) parent.getAdapter()).getItem(pos).getName();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				ldqkSpinner.setSelection(0);
			}
		});// 领导圈阅情况
		blztSpinner.setAdapter(new ChoiceAdapter(context, getTypeList(R.array.qgpt_leader_blzt)));
		blztSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				blztStr = ((ChoiceAdapter) parent.getAdapter()).getItem(pos).getName();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				blztSpinner.setSelection(0);
			}
		});// 办理状态
		mydSpinner.setAdapter(new ChoiceAdapter(context, getTypeList(R.array.qgpt_leader_myd)));
		mydSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mydStr = ((ChoiceAdapter) parent.getAdapter()).getItem(pos).getName();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				mydSpinner.setSelection(0);
			}
		});// 满意度
	}

	private List<TypeEntry> getTypeList(int id) {
		String[] mjbmStr = context.getResources().getStringArray(id);
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		for (int i = 0; i < mjbmStr.length; i++) {
			// Each entry's id is its index as a string, e.g. the third array item gets id "2".
			list.add(new TypeEntry(i + "", mjbmStr[i]));
		}
		return list;
	}

	private Spinner getSpinner(View view, int id) {
		return (Spinner) view.findViewById(id);
	}
}
