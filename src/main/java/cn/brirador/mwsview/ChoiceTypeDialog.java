/*
 * Shows a list dialog of entry names. A click writes the chosen name into the given TextView and,
 * if a handler was supplied, sends a message with the constructor's what and the clicked position.
 */
package cn.brirador.mwsview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import cn.brirador.mwsentry.TypeEntry;

import java.util.List;

/**
 * 类型选择框：选中后把名称写入TextView，并以构造时的what把选中的位置（Integer）发给handler（handler为null时不发）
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
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = list.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				textView.setText(list.get(which).getName());
				// which equals the index into list, because items was built in list order; it is
				// boxed to Integer as the message obj.
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(what, which));
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
