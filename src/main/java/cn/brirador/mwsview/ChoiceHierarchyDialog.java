/*
 * Walks a hierarchical dictionary one level at a time, starting from the top when show is called.
 * Each load fetches the children of the chosen entry on a worker thread and posts the outcome to
 * the main thread. A non-empty child list opens a new list dialog, and a click in it loads that
 * entry's children. An entry whose children come back empty is the final choice, and the TextView
 * and what kept from the latest show call are used to report it.
 */
package cn.brirador.mwsview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ygqz.QzygDataHelper;
import cn.brirador.mwsa.ygqz.Result;
import cn.brirador.mwsentry.TypeEntry;

import java.util.List;

/**
 * 分级字典选择框(如 省-市-区县)：从顶级(上级编码"0")开始逐级列出求职服务的字典项，
 * 选中有下级的项时列出其下级，选中没有下级的项时把名称写入TextView，
 * 并以show时的what把该项编码（String）发给handler
 */
public class ChoiceHierarchyDialog {
	private Context context;
	private Handler handler;
	private String dicname;
	private String title;
	private TextView textView;
	private int what;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public ChoiceHierarchyDialog(Context context, Handler handler, String dicname, String title) {
		this.context = context;
		this.handler = handler;
		this.dicname = dicname;
		this.title = title;
	}

	public void show(TextView textView, int what) {
		this.textView = textView;
		this.what = what;
		load(null);
	}

	/** 取parent的下级(parent为null时取顶级)，有下级则列出，没有则选中parent */
	private void load(final TypeEntry parent) {
		// Fetching and parsing run off the main thread, and anything that touches views runs in
		// the Runnable posted to uiHandler.
		new Thread() {
			@Override
			public void run() {
				List<TypeEntry> list = null;
				boolean ok = false;
				try {
					String xml = QzygDataHelper.getDic(dicname, parent == null ? "0" : parent.getId());
					Result result = QzygDataHelper.parseDicType(xml);
					// Only result code "1" counts as a successful load; any other code, or an
					// exception, leaves list null and ok false.
					if ("1".equals(result.getCode())) {
						list = (List<TypeEntry>) result.getObject();
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final List<TypeEntry> items = list;
				final boolean loaded = ok;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// A successful load with no children is a leaf, but a failed load must not
						// be taken for one, which is why loaded is checked as well.
						if (items != null && items.size() > 0) {
							showLevel(items);
						} else if (parent != null && loaded) {
							textView.setText(parent.getName());
							handler.sendMessage(handler.obtainMessage(what, parent.getId()));
						} else {
							Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private void showLevel(final List<TypeEntry> list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The current level closes before the next load, so only one level's
						// dialog is open at a time; the next dialog or the final selection arrives
						// later, from the posted Runnable.
						dialog.dismiss();
						load(list.get(which));
					}
				}).setNegativeButton("取消", null).show();
	}
}
