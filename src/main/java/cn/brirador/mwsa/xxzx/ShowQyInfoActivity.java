/*
 * Shows one enterprise's details and lets the user download its attached files. onCreate binds the
 * views, switches to the loading state with setUI(0, "") and starts loadData, whose background
 * thread fetches the record by the "id" extra and hands results to the shared handler. The handler
 * does all UI work on the main thread: what 0 fills the fields and builds one clickable row per
 * attachment, what -1 shows the error text carried in obj, and what 10 ends a download. A row
 * click opens a confirm dialog, and confirming starts fj_dk, whose thread reports back through
 * what 10.
 */
package cn.brirador.mwsa.xxzx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.QyEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示企业信息
 */
public class ShowQyInfoActivity extends ShowModelQgptActivity {

	private Context context = this;
	private String areaId;

	private QyEntry qy;
	private TextView name;
	private TextView zzbm;
	private TextView qyhy;
	private TextView qyxz;
	private TextView rzsj;
	private TextView lxdh;
	private LinearLayout zjtp;
	private ProgressDialog xh_pDialog;// 下载进度条
	/**
	 * Every background thread here reports through this handler, so only this method touches
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only sent after qy was set non-null by loadData, so the getters below read a
				// loaded record.
				setUI(1, "");
				name.setText(qy.getEfullname());
				zzbm.setText(qy.getEorgCode());
				qyhy.setText(qy.getEvariety());
				qyxz.setText(qy.getEnature());
				rzsj.setText(qy.getEspacetime());
				lxdh.setText(Html.fromHtml("<u>" + qy.getEtelephone() + "</u>"));
				lxdh.setTextColor(Color.BLUE);
				lxdh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty or missing numbers are ignored rather than opening the dial
						// dialog.
						String phone = qy.getEtelephone();
						if (StringUtils.notEmpty(phone))
							TelDialog.tel_dialog(phone, context);

					}
				});
				// getPicList returns null for an empty image string, so the size guard below
				// yields zero rows.
				final List<TypeEntry> entries = getPicList(qy.getEimages());
				for (int i = 0, size = (entries == null ? 0 : entries.size()); i < size; i++) {
					TextView tv = new TextView(context);
					tv.setText(Html.fromHtml("<u>" + entries.get(i).getId()
							+ "</u>"));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv.setTextColor(Color.BLUE);
					final int position = i;
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The entry's id is both the row label and the dialog's name argument,
							// and its name is passed on as the download url.
							fj_dialog(entries.get(position).getId(),
									entries.get(position).getName()).show();
						}
					});
					zjtp.addView(tv);
				}
				break;
			// The obj is cast to String, so whoever sends what -1 must put the message text there.
			case -1:
				String str = (String) msg.obj;
				setUI(2, str);
				break;
			case 10:
				// fj_dk boxes the download result into obj; -1 is treated as failure, any other
				// value as success.
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {
					// Opens the file that the download helper singleton last wrote.
					MyIntent.openFile(context, DownLoadHelper.getInstall()
							.getFile());
				} else
					Toast.makeText(context, "证件出错,请重试！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qy_info_layout);
		doSetTitleBar(true, "企业详情", false);
		initUI();
		addEvent();
	}

	private void initUI() {
		areaId = getIntent().getStringExtra("id");
		name = (TextView) findViewById(R.id.qy_info_name);
		zzbm = (TextView) findViewById(R.id.qy_info_zzbm);
		qyhy = (TextView) findViewById(R.id.qy_info_qyhy);
		qyxz = (TextView) findViewById(R.id.qy_info_qyxz);
		rzsj = (TextView) findViewById(R.id.qy_info_rzsj);
		lxdh = (TextView) findViewById(R.id.qy_info_lxdh);
		zjtp = (LinearLayout) findViewById(R.id.qy_info_zjtp);
		setUI(0, "");
		loadData();
	}

	private void addEvent() {

	}

	/**
	 * The helper also receives the handler, so it can post messages itself; this thread only posts
	 * what 0, and only when a record came back.
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				qy = ShowQgptDataApplyHelpor.getInstall(shared).getQyinfo(
						handler, areaId);
				if (qy != null)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 重现加载
	 */
	@Override
	protected void onPressClick() {
		// Puts the screen back into the loading state and fetches again, the same sequence initUI
		// runs.
		super.onPressClick();
		setUI(0, "");
		loadData();
	}

	// 生成图片列表
	private List<TypeEntry> getPicList(String pics) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		if (StringUtils.empty(pics)) {
			list = null;
		} else {
			if (pics.contains("|")) {
				String[] images = pics.split("\\|");
				for (int i = 0; i < images.length; i++) {
					String[] url = images[i].split(">");
					TypeEntry entry = new TypeEntry(url[0], url[1]);
					list.add(entry);

				}
			} else {
				String[] url = pics.split(">");
				TypeEntry entry = new TypeEntry(url[0], url[1]);
				list.add(entry);
			}
		}
		return list;
	}

	// 附件下载
	private void fj_dk(final String name, final String url) {
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				// Runs off the main thread; the returned flag goes straight into msg.obj for the
				// handler.
				int flag = DownLoadHelper.getInstall().downLoadFile("sthfile",
						name, url);
				msg.obj = flag;
				msg.what = 10;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Only builds the dialog; the caller must call show(). Cancel just closes it, and confirm
	 * closes it before starting the download.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + name + "]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name, url);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		Dialog dialog = builder.create();
		return dialog;

	}
}
