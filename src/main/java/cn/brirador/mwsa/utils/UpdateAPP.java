/*
 * Checks a web service for a newer app build and, if the user agrees, downloads the APK on a
 * background thread while a progress dialog is shown, then starts the package installer.
 * isUpdateApp must run first, because it fills the version and description that updateOldApp
 * reads; downLoadApkUrl skips the check and downloads from a given address. The worker thread and
 * the main-thread Handler share progress, saveFileName and interceptFlag. The thread writes them
 * and posts DOWN_UPDATE, DOWN_OVER or FLAG_DEFAULT, and the Handler then moves the bar, installs
 * the file, or shows an exit dialog on error.
 */
package cn.brirador.mwsa.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.brirador.frame.utils.DownLoadHelper;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.update.MyPackageManager;
import cn.brirador.mwsa.update.Version;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更新安卓系统帮助类
 * 
 * 
 */
public class UpdateAPP implements Serializable {

	private static final long serialVersionUID = 1L;
	private ApplicationModel model = null;
	private SharedPreferences shared;
	private Context mContext;
	/**
	 * Set by updateOldApp or downLoadApkUrl and read only by the download thread.
	 */
	private String apkUrl = "";
	private String upApkDesicrib = null;// 更新安卓应用描述
	private AlertDialog downloadDialog = null;// 下载进度条
	private ProgressBar mProgress;
	/**
	 * Default folder under the external storage root. The no-card branch overwrites it with the
	 * private directory path, and that value stays for the rest of this object's life.
	 */
	private String savePath = Environment.getExternalStorageDirectory()
			+ "/QunGongSystem/";
	/**
	 * Set by the worker thread on each download, so cancelling before it is set makes deleteFiles
	 * hit new File(null), whose exception that method swallows.
	 */
	private String saveFileName;
	/**
	 * Percent of the download, written by the worker thread and read by the Handler.
	 */
	private int progress;
	// 用户设置取消下载安卓标识符
	private boolean interceptFlag = false;
	// 安卓版本信息
	private Version version;
	private Thread downLoadThread;
	/**
	 * Message codes the worker thread posts to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int FLAG_DEFAULT = 3;

	/**
	 * 构造方法
	 * 
	 * @param c
	 */
	public UpdateAPP(Context c) {
		this.mContext = c;
		shared = c.getSharedPreferences(ShowFlagHelper.SHARED_FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 是否需要更新
	 * 
	 * @return
	 * @throws NetException
	 */
	public boolean isUpdateApp() throws NetException {
		new WebServiceHelpor(shared).getAppOtherLibUrl(shared);
		String data = new WebServiceHelpor(shared).getUpdateAppStation();
		// A specific fixed reply string is treated as a network failure and raised as
		// NetException.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(data)) {
			throw new NetException("net connect erro!");
		}
		// 安卓未存在更新包
		if ("-1".equals(data)) {
			return false;
		} else {
			version = new Version();
			version = new WebServiceHelpor(shared).getVision(data);

			upApkDesicrib = new WebServiceHelpor(shared).getUpDateAppDescribe();
			// Returns whatever MyPackageManager.isNewVersion answers for the server's version
			// code.
			return MyPackageManager.isNewVersion(mContext,version.getVersionCode());
		}
	}

	/**
	 * 进行更新
	 */
	public void updateOldApp(ApplicationModel model) {
		// Kept so that the cancel buttons and the error path can call model.exit().
		this.model = model;
		// Needs version from an earlier isUpdateApp that got past the "-1" reply; otherwise
		// version is null and this throws NullPointerException.
		apkUrl = version.getUrl();
		showNoticeDialog();
	}

	/**
	 * 提示更新信息
	 */
	private void showNoticeDialog() {
		Builder builder = new Builder(mContext);
		builder.setTitle("升级提醒");
		if (StringUtils.empty(upApkDesicrib))
			builder.setMessage("应用版本做出相关的修改，请升级应用。");
		else {
			// Each "$" in the server text becomes a line break, e.g. "Fix A$Fix B" shows as two
			// lines.
			builder.setMessage(upApkDesicrib.replace("$", "\n"));
		}

		builder.setPositiveButton("立即升级", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});

		// Declining calls model.exit() before closing the dialog.
		builder.setNegativeButton("以后再说", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				model.exit();
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示下载进度条
	 */
	private void showDownloadDialog() {
		Builder builders = new Builder(mContext);
		builders.setTitle("版本更新下载");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builders.setView(v);
		// Cancel sets interceptFlag, so the read loop stops after its current chunk, deletes the
		// partial file and calls model.exit().
		builders.setNegativeButton("取消更新", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
				deleteFiles();
				model.exit();
			}
		});
		downloadDialog = builders.create();
		// Not cancelable by back or an outside touch, so only the button or the Handler closes it.
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// Started after the dialog is built, so mProgress exists before the first DOWN_UPDATE
		// arrives.
		downloadApk();
	}

	/**
	 * 下载APP
	 */
	private void downloadApk() {
		// A new Thread is created on each call, but all of them run the same Runnable and share
		// its fields.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装程序
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		// Does nothing if the file is missing, e.g. after a cancel deleted it.
		if (apkfile.exists()) {
			Intent intentApk = new Intent();
			intentApk.setAction("android.intent.action.VIEW");
			intentApk.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(intentApk);
		}
	}

	/**
	 * deleteFiles 删除下载文件
	 */
	private void deleteFiles() {
		try {
			File apkfile = new File(saveFileName);
			if (apkfile.exists()) {
				apkfile.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * UpdateAPP must be created on the main thread for dialog updates to work.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				installApk();
				break;
			// Error path: closes the dialog, removes the partial file, and shows the exit dialog
			// only if a model was set, which downLoadApkUrl alone does not do.
			case FLAG_DEFAULT:
				downloadDialog.cancel();
				deleteFiles();
				if (null!=model)
				ShowFlagHelper.doExitDialog(mContext,model, "提示", "下载出错，请卸载旧版本，重新下载新版本");
				break;
			}
		};
	};
	@SuppressLint("SimpleDateFormat")
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// With external storage mounted the file goes to savePath; otherwise it goes to
				// the app's "aaa" directory.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					/**
					 * 有SD卡
					 */
					URL url = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					try {
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(savePath);
					if (!file.exists()) {
						// 检查文件现存是否,不存在
						file.mkdir();// 创建文件夹
					}
					Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					// The yyyyMMddHHmmss stamp gives each download a new 14-digit file name,
					// unique to the second.
					saveFileName = savePath + dateFormat.format(date) + ".apk";
					String apkFile = saveFileName;
					File ApkFile = new File(apkFile);
					fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					// Reads chunks of up to 1024 bytes. For example, with length 2048 the first
					// full read gives count 1024 and progress 50. A read of zero or less ends the
					// loop with DOWN_OVER.
					do {
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);// 点击取消就停止下载.
					fos.close();
					is.close();
					} finally {
						DownLoadHelper.closeQuietly(fos);
						DownLoadHelper.closeQuietly(is);
						conn.disconnect();
					}
				} else {
					/**
					 * 无SD卡
					 */
					File filepath = mContext.getDir("aaa",
							Context.MODE_WORLD_READABLE);
					URL url = new URL(apkUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					try {
					conn.connect();
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();
					savePath = filepath.getPath()+"/";
					Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					saveFileName = savePath + dateFormat.format(date) + ".apk";
					String apkFile = saveFileName;
					File ApkFile = new File(apkFile);
					fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						if (numread <= 0) {
							// 下载完成
							String perms = "644";  
							String[] command = {"chmod", perms, saveFileName};  
							ProcessBuilder pb = new ProcessBuilder(command);  
							try {  
								pb.start();  
							} catch (IOException e) {  
								e.printStackTrace();  
							}  

							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);// 点击取消就停止下载.
					fos.close();
					is.close();
					} finally {
						DownLoadHelper.closeQuietly(fos);
						DownLoadHelper.closeQuietly(is);
						conn.disconnect();
					}
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FLAG_DEFAULT);
			}
		}
	};

	/**
	 * downLoadApkUrl 下载APK
	 * 
	 * @param url
	 *            下载载地址
	 */
	public void downLoadApkUrl(String url) {
		apkUrl = url;
		// Reset so that a cancel from an earlier download does not stop this one at once.
		interceptFlag = false;
		Builder builders = new Builder(mContext);
		builders.setTitle("应用下载");

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builders.setView(v);
		// Unlike the update dialog, this cancel does not call model.exit().
		builders.setNegativeButton("取   消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
				deleteFiles();
			}
		});
		downloadDialog = builders.create();
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		downloadApk();
	}
}
