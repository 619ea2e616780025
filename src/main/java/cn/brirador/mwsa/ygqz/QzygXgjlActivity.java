/*
 * Edits one experience entry of a resume given by the "id" extra. loadData fetches the resume's
 * experiences on a worker thread. Handler message 0 stores the returned map and shows the record
 * for the checked category. Message 21 shows a retry text that onProgressClick answers. Changing
 * the radio selection calls showRecord to swap the fields. goSetting validates the fields and
 * posts one entry on a worker thread: message 1 closes the screen and -1 keeps it open.
 */
package cn.brirador.mwsa.ygqz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsentry.JlXgjl;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 相关经历：按类别(1工作经历 2学习经历)显示简历已有的经历，并可提交一条经历；
 * 简历id由"id"传入
 */
public class QzygXgjlActivity extends ShowModelQzygActivity {
	private Context context = this;
	private RadioGroup lbgroup;
	private EditText addresset, startet, endet, contentet;
	/**
	 * Resume id passed to both the load and the submit calls.
	 */
	private String id_2;
	/** 已有经历，按类别 */
	private Map<String, JlXgjl> map = new HashMap<String, JlXgjl>();
	private ProgressDialog pdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_xgjl_layout);
		doSetTitleBar(true, "相关经历", true);
		doSetTitleBarSettingImage(-1, "提交");
		initUI();
	}

	private void initUI() {
		id_2 = getIntent().getStringExtra("id");
		lbgroup = (RadioGroup) findViewById(R.id.xgjl_lb_group);
		addresset = (EditText) findViewById(R.id.xgjl_address);
		startet = (EditText) findViewById(R.id.xgjl_start);
		endet = (EditText) findViewById(R.id.xgjl_end);
		contentet = (EditText) findViewById(R.id.xgjl_content);
		startet.setOnClickListener(l);
		endet.setOnClickListener(l);
		lbgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showRecord();
			}
		});
		setUI(0, "");
		loadData();
	}

	/**
	 * Shared by both date fields, so a date is picked in a dialog rather than typed.
	 */
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowFlagHelper.doSetDateDialog(context, (EditText) v);
		}
	};

	/**
	 * Any selection other than xgjl_lb_xx, including no selection, counts as category "1".
	 */
	private String getLb() {
		return lbgroup.getCheckedRadioButtonId() == R.id.xgjl_lb_xx ? "2" : "1";
	}

	/** 显示所选类别已有的经历，没有则清空 */
	private void showRecord() {
		// Keys are the category codes from getLb, so a category without an entry clears every
		// field.
		JlXgjl o = map.get(getLb());
		addresset.setText(o == null ? "" : o.getAddress());
		startet.setText(o == null ? "" : o.getStrattime());
		endet.setText(o == null ? "" : o.getEndtime());
		contentet.setText(o == null ? "" : o.getContent());
	}

	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String xml = QzygDataHelper.getResumeExp(id_2);
					Result result = QzygDataHelper.parsetResumeExp(xml);
					if ("1".equals(result.getCode())) {
						handler.sendMessage(handler.obtainMessage(0, result.getObject()));
					} else {
						// Message 21 covers both a non-"1" reply and an exception, and each shows
						// the retry state.
						handler.sendMessage(handler.obtainMessage(21, result.getMsg() + "\n正在维护中,请稍后再试!"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(21, "请点击重试"));
				}
			}
		}).start();
	}

	@Override
	protected void onProgressClick() {
		super.onProgressClick();
		setUI(0, "");
		loadData();
	}

	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		final String address = addresset.getText().toString().trim();
		final String start = startet.getText().toString().trim();
		final String end = endet.getText().toString().trim();
		final String content = contentet.getText().toString().trim();
		final String lb = getLb();
		if (StringUtils.empty(address)) {
			Toast.makeText(context, "请输入单位或学校", Toast.LENGTH_SHORT).show();
		} else if (start.length() < 7) {
			Toast.makeText(context, "请选择开始时间", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(content)) {
			Toast.makeText(context, "请输入经历内容", Toast.LENGTH_SHORT).show();
		} else {
			pdialog = new ProgressDialog(context, R.style.dialog);
			pdialog.setCancelable(false);
			pdialog.setMessage("正在提交,请稍等...");
			pdialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 时间为yyyy-MM(-dd)，按年、月分开提交；结束时间可不填
						String xml = QzygDataHelper.addResumeExp(id_2, address, content, lb,
								start.substring(0, 4), start.substring(5, 7),
								end.length() < 7 ? "" : end.substring(0, 4), end.length() < 7 ? "" : end.substring(5, 7));
						Result result = QzygDataHelper.getAddResult(xml);
						// Only reply code "1" counts as success, and everything else becomes -1.
						handler.sendEmptyMessage("1".equals(result.getCode()) ? 1 : -1);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
				}
			}).start();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1, "");
				// A null payload keeps the current map, empty on first load, so the fields just
				// clear.
				if (msg.obj != null) {
					// The parser's map replaces the current one wholesale.
					map = (Map<String, JlXgjl>) msg.obj;
				}
				showRecord();
				break;
			case 21:
				setUI(2, (String) msg.obj);
				break;
			case 1:
				// Messages 1 and -1 come only from goSetting's worker, which always creates
				// pdialog first.
				pdialog.dismiss();
				Toast.makeText(context, "提交成功!", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -1:
				pdialog.dismiss();
				Toast.makeText(context, "提交失败,请核对数据后重试!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
