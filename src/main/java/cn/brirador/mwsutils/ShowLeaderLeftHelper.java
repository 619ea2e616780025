/*
 * Fills the leader statistics side list from a string array and forwards taps to a Handler.
 * positions maps each visible row to its index in the array, so rows stay correct when item 0 is
 * skipped. initViews must run before doChoicePositionShow, which uses the same mapping in reverse.
 */
package cn.brirador.mwsutils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brirador.mwsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导统计左侧菜单：菜单项为R.array.leader_menu_items的0到15项（统计页位置），
 * 点击一项以what -77、arg1为该位置发给handler
 */
public class ShowLeaderLeftHelper {
	private Handler handler;
	private ListView listView;
	/** 菜单中各行对应的统计页位置 */
	private List<Integer> positions = new ArrayList<Integer>();

	public ShowLeaderLeftHelper(Handler handler, View leftView) {
		this.handler = handler;
		this.listView = (ListView) leftView.findViewById(R.id.leader_left_list);
	}

	/**
	 * 按角色组装菜单：3、5两类角色没有下级单位，不列第0项（全部），默认从第1项开始
	 */
	public void initViews(int role, boolean isYb, boolean isLeader) {
		String[] names = listView.getResources().getStringArray(R.array.leader_menu_items);
		List<String> items = new ArrayList<String>();
		// Cleared so a second initViews call for another role does not keep old rows.
		positions.clear();
		for (int i = 0; i < names.length; i++) {
			// E.g. role 3: row 0 shows array item 1 and positions starts [1, 2, ...].
			if (i == 0 && (role == 3 || role == 5)) {
				continue;
			}
			positions.add(i);
			items.add(names[i]);
		}
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), R.layout.leader_left_item, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = new Message();
				msg.what = -77;
				// Sends the array index, not the row, so the receiver does not depend on which
				// rows were skipped.
				msg.arg1 = positions.get(position);
				handler.sendMessage(msg);
			}
		});
	}

	/** 标出当前显示的统计页 */
	public void doChoicePositionShow(int position) {
		// A position that isn't listed, such as 0 for role 5, leaves the selection unchanged.
		int index = positions.indexOf(position);
		if (index >= 0) {
			listView.setItemChecked(index, true);
		}
	}
}
