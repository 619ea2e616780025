/*
 * Shows a list of TypeEntry names, either as a single-choice list or a multi-choice list, and
 * reports the outcome to the stored handler with the stored what code.
 */
package cn.brirador.securityli.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.brirador.securityli.entry.TypeEntry;

import java.util.HashMap;
import java.util.List;

/**
 * 类型单选对话框: 选中后(可选地)把名称写入 TextView, 并向 handler 发送 what, obj 为选中的下标;
 * showChoiceDialog 为多选, 确定后 obj 为每一行下标到是否选中的 HashMap<Integer, Boolean>
 */
public class ChoiceTypeDialog {
	private Context context;
	private Handler handler;
	private int what;

	public ChoiceTypeDialog(Context context, Handler handler, int what) {
		this.context = context;
		this.handler = handler;
		this.what = what;
	}

	public void showDialog(String title, final TextView textView, final List<TypeEntry> list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both outputs are optional: a null TextView or a null handler is skipped.
						if (textView != null) {
							textView.setText(list.get(which).getName());
						}
						if (handler != null) {
							Message msg = new Message();
							msg.what = what;
							// which is the tapped row, and also the index into list, because names
							// were built in list order.
							msg.obj = which;
							handler.sendMessage(msg);
						}
					}
				}).show();
	}

	public void showChoiceDialog(String title, List<TypeEntry> list) {
		String[] names = new String[list.size()];
		final HashMap<Integer, Boolean> select = new HashMap<Integer, Boolean>();
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
			// Every index starts as false, so the receiver finds one entry per row even for rows
			// never touched.
			select.put(i, false);
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						select.put(which, isChecked);
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (handler != null) {
							Message msg = new Message();
							msg.what = what;
							// The same map the clicks updated is sent, not a copy; dismissing
							// without OK sends no message.
							msg.obj = select;
							handler.sendMessage(msg);
						}
					}
				}).show();
	}
}
