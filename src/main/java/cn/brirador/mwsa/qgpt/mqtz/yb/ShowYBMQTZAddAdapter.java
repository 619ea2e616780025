/*
 * Turns each LLEntry in the list into an editable row appended to the given layout. Each row has a
 * relation picker, seven text fields and a delete button. The relation code lives in the relation
 * view's tag and the saved-member fid in the name field's tag, so the current code and identity of
 * each row can be read back from the views. Deleting a row with a fid calls the server on a
 * background thread, then reports through the handler.
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * 把家庭成员逐个加成可编辑的行：与户主关系的编码在 yfzgx_tv 的 tag，成员 Fid 在姓名框的 tag。
 * 删除已保存的成员回报 what -100（成功）或 -101（失败）。
 */
public class ShowYBMQTZAddAdapter {
	/** 与户主关系（户主为301，不供成员选择） */
	private static final String[] RELATION_NAMES = { "配偶", "子女", "父母", "兄弟姐妹", "孙子女", "其他" };
	/**
	 * Parallel to RELATION_NAMES by index: the name at i is shown for the code at i.
	 */
	private static final String[] RELATION_CODES = { "302", "303", "304", "305", "306", "399" };

	private Context context;
	private LinearLayout layout;
	private List<LLEntry> list;
	private SharedPreferences shared;
	private String eid;
	private Handler handler;

	public ShowYBMQTZAddAdapter(Context context, LinearLayout layout, List<LLEntry> list, SharedPreferences shared,
			String eid, Handler handler) {
		this.context = context;
		this.layout = layout;
		this.list = list;
		this.shared = shared;
		this.eid = eid;
		this.handler = handler;
	}

	/**
	 * Appends without clearing the layout first, so each call adds another full set of rows.
	 */
	public void doInitSXXQBllcView() {
		for (LLEntry entry : list) {
			final View row = LayoutInflater.from(context).inflate(R.layout.yb_mqtz_jtcy_item, null);
			final TextView relation = (TextView) row.findViewById(R.id.yfzgx_tv);
			// The raw code goes into the tag before the lookup, so an unmatched code is still kept
			// even though no label is set for it.
			relation.setTag(entry.getHzgx());
			// A linear match by index: hzgx "304" is found at index 2 and shows the third name. A
			// code absent from the table, such as "301", leaves the layout's default text.
			for (int i = 0; i < RELATION_CODES.length; i++) {
				if (RELATION_CODES[i].equals(entry.getHzgx())) {
					relation.setText(RELATION_NAMES[i]);
				}
			}
			relation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(context).setTitle("与户主关系")
							.setItems(RELATION_NAMES, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									relation.setText(RELATION_NAMES[which]);
									// Text and tag are taken from the same index, so the label and
									// the stored code stay in step after each pick.
									relation.setTag(RELATION_CODES[which]);
								}
							}).show();
				}
			});
			final EditText name = setText(row, R.id.add_hzxx_xm_et, entry.getName());
			// A null tag marks a member that was never saved, and the delete handler tests exactly
			// this.
			name.setTag(StringUtils.empty(entry.getFid()) ? null : entry.getFid());
			setText(row, R.id.add_hzxx_sfzh_et, entry.getSfzh());
			setText(row, R.id.add_hzxx_lxdh_et, entry.getPhone());
			setText(row, R.id.add_hzxx_whcd_et, entry.getWhcd());
			setText(row, R.id.add_hzxx_hyzk_et, entry.getHyzk());
			setText(row, R.id.add_hzxx_csd_et, entry.getCsd());
			setText(row, R.id.add_hzxx_hjd_et, entry.getHjd());
			row.findViewById(R.id.jtcy_item_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row leaves the layout at once, whatever the server later answers. The
					// LLEntry itself stays in list.
					layout.removeView(row);
					final String fid = (String) name.getTag();
					if (fid != null) {
						// The server call runs on a background thread. Its outcome reaches the UI
						// only through the handler: "0" maps to -100, and any other result, null
						// included, maps to -101.
						new Thread() {
							@Override
							public void run() {
								String result = ShowQgptMqtzDataApplyHelpor.getInstall(shared).mq_dropjtry(eid, fid);
								handler.sendEmptyMessage("0".equals(result) ? -100 : -101);
							}
						}.start();
					}
				}
			});
			layout.addView(row);
		}
	}

	/**
	 * Fills one field in the row and returns it, so the caller can also set a tag on the name
	 * field.
	 */
	private EditText setText(View row, int id, String text) {
		EditText editText = (EditText) row.findViewById(id);
		editText.setText(text);
		return editText;
	}
}
