/*
 * Shows a dialog of subordinate units in single or multiple choice mode. The dialog opens empty,
 * then a worker thread fetches the units for orgId and a handler adds their names to the adapter.
 * On confirm, the checked positions become a JSON array of name, id and flag, sent to the caller's
 * handler with the what passed to show. The units field is shared by the loader thread, the fill
 * handler and getChoiceJson, and a list position equals the index into units.
 */
package cn.brirador.mwsview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择本单位的下级单位：确定后以show(what)的what把[{name,id,flag}]（JSON文字）发给handler，
 * flag为"1"表示同时发往该单位的下级单位
 */
public class ChoiceUnitsDialog {
	private Context context;
	private SharedPreferences shared;
	private boolean isSingle;
	private String title;
	private String orgId;
	private Handler handler;
	private List<ShowUnitsEntry> units;

	public ChoiceUnitsDialog(Context context, SharedPreferences shared, boolean isSingle, String title, String orgId,
			Handler handler) {
		this.context = context;
		this.shared = shared;
		this.isSingle = isSingle;
		this.title = title;
		this.orgId = orgId;
		this.handler = handler;
	}

	public void show(final int what) {
		View view = LayoutInflater.from(context).inflate(R.layout.qgpt_choice_units_dialog, null);
		final ListView listView = (ListView) view.findViewById(R.id.qgpt_choice_units_list);
		final CheckBox xjCheck = (CheckBox) view.findViewById(R.id.qgpt_choice_units_xj);
		// The choice mode and the row layout must agree, so both are picked from isSingle.
		listView.setChoiceMode(isSingle ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				isSingle ? android.R.layout.simple_list_item_single_choice
						: android.R.layout.simple_list_item_multiple_choice);
		listView.setAdapter(adapter);
		new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A confirm pressed before loading finishes sends an empty array, because
						// getChoiceJson skips a null units list.
						Message msg = new Message();
						msg.what = what;
						msg.obj = getChoiceJson(listView.getCheckedItemPositions(), xjCheck.isChecked());
						handler.sendMessage(msg);
					}
				}).setNegativeButton("取消", null).show();
		// Bound to the looper of the thread that calls show, so the adapter is filled there rather
		// than on the loader thread.
		final Handler loadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// units is read only after the loader thread has assigned it and sent the empty
				// message.
				for (ShowUnitsEntry entry : units) {
					adapter.add(entry.getUnitsName());
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				units = ShowDataApplyHelpor.getInstall(shared).getUnitsListDatas(orgId, "SqGetAllOrgChageNew");
				loadHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Keeps each index whose checked flag is set: with three units and positions 0 and 2 checked,
	 * the array holds two objects. Every object gets the same flag, taken from the single
	 * checkbox.
	 */
	private String getChoiceJson(SparseBooleanArray checked, boolean withLower) {
		JSONArray array = new JSONArray();
		try {
			// Positions past units.size() are never read, and a null units list yields an empty
			// array.
			for (int i = 0; units != null && i < units.size(); i++) {
				if (checked != null && checked.get(i)) {
					JSONObject item = new JSONObject();
					item.put("name", units.get(i).getUnitsName());
					item.put("id", units.get(i).getUnitsID());
					item.put("flag", withLower ? "1" : "0");
					array.put(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
