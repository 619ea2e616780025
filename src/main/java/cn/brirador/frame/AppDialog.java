/*
 * Shows a confirmation alert built from a map's title and info entries; on confirm it resets and
 * shows this non-cancelable dialog as a progress view and runs the download on a new thread
 * through the UpdateInterface given to setUpdateInterface. The download code reports back through
 * setDownProgress, which posts to the main looper so it can be called from the worker thread, and
 * closes the view with dismissDownDialog.
 */
package cn.brirador.frame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import cn.brirador.frame.utils.UpdateInterface;

/**
 * 应用对话框(更新、下载等提示)
 * 先以询问框确认下载, 确认后本对话框显示下载进度, 下载在子线程中交给 UpdateInterface 执行,
 * 完成后由调用方 dismissDownDialog()。
 */
public class AppDialog extends Dialog {

	private UpdateInterface updateInterface;
	private ProgressBar bar;
	private TextView progressTv;
	/**
	 * Bound to the main looper so progress updates posted from the download thread touch the views
	 * on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AppDialog(Context context) {
		super(context);
		// Not cancelable, so the progress view stays up until dismissDownDialog is called.
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		progressTv = new TextView(context);
		progressTv.setText("正在下载 0%");
		bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Progress is a percentage from 0 to 100, the range DownLoadHelper computes from bytes
		// read against content length.
		bar.setMax(100);
		layout.addView(progressTv);
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	public void setUpdateInterface(UpdateInterface updateInterface) {
		this.updateInterface = updateInterface;
	}

	/**
	 * 插件(应用)下载: map 中 title 标题, info 说明; 确认后调用 downLoad(dialog)
	 */
	public void showOpenFileDialog(HashMap<String, String> map) {
		ask(map, new Runnable() {
			@Override
			public void run() {
				// updateInterface is read when the thread runs; ask only starts the thread if it
				// was non-null when the user confirmed.
				updateInterface.downLoad(AppDialog.this);
			}
		});
	}

	/**
	 * 附件下载: info 中 title 标题, info 说明, name 文件名, url 地址; 确认后调用 downLoad(dialog,name,url)
	 */
	public void OpenFileDialog(final HashMap<String, String> info) {
		ask(info, new Runnable() {
			@Override
			public void run() {
				updateInterface.downLoad(AppDialog.this, info.get("name"), info.get("url"));
			}
		});
	}

	private void ask(HashMap<String, String> map, final Runnable downLoad) {
		new AlertDialog.Builder(getContext()).setTitle(map.get("title")).setMessage(map.get("info"))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Resets the bar before showing so a reused dialog does not start at the
						// previous percentage; the reset is posted, so it runs after this click
						// handler returns.
						setDownProgress(0);
						show();
						if (updateInterface != null) {
							new Thread(downLoad).start();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 更新下载进度(可在子线程调用)
	 */
	public void setDownProgress(final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bar.setProgress(percent);
				progressTv.setText("正在下载 " + percent + "%");
			}
		});
	}

	/**
	 * 关闭下载进度框
	 */
	public void dismissDownDialog() {
		// Guarded so a call when the dialog was never shown or is already closed does nothing.
		if (isShowing()) {
			dismiss();
		}
	}
}
