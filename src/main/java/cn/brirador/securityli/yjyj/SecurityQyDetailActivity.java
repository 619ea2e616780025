/*
 * Shows the details of one enterprise, identified by the "orgid" and "name" extras. onCreate binds
 * the text views and starts a thread that calls GetEnterAreaInfo, stores the result in entry and
 * posts 0. The handler then fills the views on the main thread, or shows a dialog when entry is
 * null.
 */
package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.QyEntry;

/**
 * <b>企业详情Activity:</b><br>
 * 功用说明：安全管理-企业的详情显示Activity类
 */
public class SecurityQyDetailActivity extends Activity {
	private TitleBarInitHelper helper;
	private Context context = this;
	private TextView nametv, hytv, dztv, jktv, xztv, ndtv, gmtv, rztv, lxrtv,
			lxdhtv;
	private TextView qtlxrtv, qylxdhtv, jgdmtv, cptv, mstv, bztv;
	/**
	 * Both come from the intent; name is shown as given and is also passed to the lookup.
	 */
	private String areaId, name;
	/**
	 * Written by the loader thread before it posts 0, and read only by the handler's 0 branch.
	 */
	private QyEntry entry;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Closes the screen; the empty-result dialog below is given this handler.
			case -200:
				finish();
				break;
			case 0:// 加载成功;
				helper.setLoadUi(1,
						"");
				if(null != entry){
					// The title comes from the intent, not from entry.
					nametv.setText(name);
					hytv.setText(entry.getIndustryId());
					dztv.setText(entry.getAddress());
					jktv.setText(entry.getCamNum());
					String x = entry.getNature();
					// Only the codes "1", "2" and "3" get a label; any other value, including
					// null, leaves the view as laid out.
					if("1".equals(x)){
						xztv.setText("私营");
					} else if("2".equals(x)){
						xztv.setText("国有");
					} else if("3".equals(x)){
						xztv.setText("三资");
					}
					ndtv.setText(entry.getLdzrs());
					gmtv.setText(entry.getQygm());
					rztv.setText(entry.getSettledTime());
					lxrtv.setText(entry.getContacts());
					lxdhtv.setText(entry.getContactNum());
					qtlxrtv.setText(entry.getAqContacts());
					qylxdhtv.setText(entry.getAqContactNum());
					jgdmtv.setText(entry.getInstitutionalCode());
					cptv.setText(entry.getCp());
					mstv.setText(entry.getDescribe());
					bztv.setText(entry.getBz());
				} else {
					// A null entry, e.g. no match for this id and name, shows a dialog instead of
					// blank fields.
					ToastUtils.doColsedDialog(context, "提示",
						"数据查询为空!", handler);
				}
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_ajqy_detail_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("企业详情", true, false);
		initUI();
		addEvent();
	}

	private void initUI() {
		helper.setLoadUi(0, "");
		areaId = getIntent().getStringExtra("orgid");
		name = getIntent().getStringExtra("name");
		nametv = (TextView) findViewById(R.id.qy_name);
		hytv = (TextView) findViewById(R.id.qy_sshy);
		dztv = (TextView) findViewById(R.id.qy_dz);
		jktv = (TextView) findViewById(R.id.qy_jks);
		xztv = (TextView) findViewById(R.id.qy_xz);
		ndtv = (TextView) findViewById(R.id.qy_ndrs);
		gmtv = (TextView) findViewById(R.id.qy_qygm);
		rztv = (TextView) findViewById(R.id.qy_date);
		lxrtv = (TextView) findViewById(R.id.qy_lxr);
		lxdhtv = (TextView) findViewById(R.id.qy_lxdh);
		qtlxrtv = (TextView) findViewById(R.id.qy_aqlxr);
		qylxdhtv = (TextView) findViewById(R.id.qy_aqlxdh);
		jgdmtv = (TextView) findViewById(R.id.qy_zzjgdm);
		cptv = (TextView) findViewById(R.id.qy_cp);
		mstv = (TextView) findViewById(R.id.qy_ms);
		bztv = (TextView) findViewById(R.id.qy_bz);
		// Runs after every view is bound, since the handler writes to all of them.
		loaddata();
	}

	private void addEvent() {
	}

	private void loaddata() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				entry = SecurityDataHelper.getInstance().GetEnterAreaInfo(areaId,
						name);
				// Posted only after entry is set, so the handler reads this load's result.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

}
