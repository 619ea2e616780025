/*
 * Shows the details of one entry, named by the "id" Intent extra, using two background fetches
 * chained through handler. loadSxXq fetches the main record and posts message 0. If a record came
 * back, the handler fills the text views and only then starts loadSxBl, whose list appears in a
 * hidden section through message 1. A missing record posts -1, which shows an empty-data toast, so
 * the second fetch never runs. Tapping either phone field opens a call dialog.
 */
package cn.brirador.mwsa.sxtj.sxfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsadapter.YgCqSxLcAdapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ScrollListView;

import java.util.List;

public class YgSxfcListItem extends ShowModelQgptActivity {
	private Context context = this;
	private TextView telphone, phone, title, fysx, bldw, hfnr, ly, qx, name,
			date;
	private SthEntry sxsl;
	private LinearLayout blLayout;
	private ScrollListView sl;
	private List<SthEntry> list;
	private YgCqSxLcAdapter adapter;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygcq_sxfc_info_layout);
		doSetTitleBar(true, "事项详情", false);
		initUI();
		addEvent();
	}

	private void initUI() {
		itemId = getIntent().getStringExtra("id");
		ly = (TextView) findViewById(R.id.ygcq_info_sl_ly);
		qx = (TextView) findViewById(R.id.ygcq_info_sl_qx);
		name = (TextView) findViewById(R.id.ygcq_info_sl_name);
		date = (TextView) findViewById(R.id.ygcq_info_sl_date);
		telphone = (TextView) findViewById(R.id.ygcq_info_sl_telphone);
		phone = (TextView) findViewById(R.id.ygcq_info_sl_phone);
		title = (TextView) findViewById(R.id.ygcq_info_sl_title);
		fysx = (TextView) findViewById(R.id.ygcq_info_sl_sx);
		bldw = (TextView) findViewById(R.id.ygcq_info_sl_dw);
		hfnr = (TextView) findViewById(R.id.ygcq_info_sl_hfnr);
		blLayout = (LinearLayout) findViewById(R.id.ygcq_info_bl_layout);
		// The list section stays hidden until message 1 brings at least one entry.
		blLayout.setVisibility(View.GONE);
		sl = (ScrollListView) findViewById(R.id.ygcq_info_bl_list);

		adapter = new YgCqSxLcAdapter(context);
		sl.setAdapter(adapter);

		setUI(0, "");
		loadSxXq();
	}

	private void addEvent() {
		telphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping does nothing while the field is empty, such as before the record arrives
				// or when it has no number.
				if (StringUtils.notEmpty(telphone.getText().toString()))
					ShowFlagHelper.doCallPhoneDialogShow(context, telphone
							.getText().toString());
			}
		});

		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.notEmpty(phone.getText().toString()))
					ShowFlagHelper.doCallPhoneDialogShow(context, phone
							.getText().toString());
			}
		});
	}

	private void loadSxXq() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sxsl = ShowQgptDataApplyHelpor.getInstall(shared).getYgcqDetail(itemId);
				// Message 0 is posted even for a null result, so setUI(1) still runs and the
				// handler can report the empty case.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	private void loadSxBl() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = ShowQgptDataApplyHelpor.getInstall(shared).getYgcqDetail2(itemId);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1, "");
				if (sxsl != null) {
					// Starting the second fetch here ties it to a found record; its result arrives
					// later as message 1 on this same handler.
					loadSxBl();
					ly.setText(sxsl.getGroupsourceName());
					qx.setText(sxsl.getDw());
					name.setText(sxsl.getName());
					date.setText(sxsl.getBegindate());
					telphone.setText(sxsl.getPhone());
					phone.setText(sxsl.getTodoPhone());
					title.setText(sxsl.getSx());
					// The content and remark fields are parsed as HTML, so their markup renders as
					// styled text instead of raw tags.
					fysx.setText(Html.fromHtml(sxsl.getSxContent()));
					bldw.setText(sxsl.getTodoName());
					hfnr.setText(Html.fromHtml(sxsl.getRemark()));
				} else
					handler.sendEmptyMessage(-1);
				break;
			case -1:
				ShowFlagHelper.shortToast(context, "查询数据为空!");
				break;
			case 1:
				// A null list counts as empty, so the section stays hidden.
				int len = list == null ? 0 : list.size();
				if (len > 0) {
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					blLayout.setVisibility(View.VISIBLE);
				} else
					blLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
