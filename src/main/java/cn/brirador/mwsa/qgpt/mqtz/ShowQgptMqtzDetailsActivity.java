/*
 * Looks up a household by ID number in two stages on worker threads. getOnePersonHKid is given
 * handler and replies with what 0 and the household id, or with what -1. On 0, a second thread
 * fetches the household record, its members, its situation entries and the full situation type
 * list, then sends what 1. The view helper then builds, fills and shows the page in that order.
 */
package cn.brirador.mwsa.qgpt.mqtz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzDatailsHelpor;
import cn.brirador.mwsentry.ShowQgptMqtzEntry;
import cn.brirador.mwsentry.ShowQgptMqtzPersonEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;

/**
 * 户籍详情：按身份证号（FLAG_MQTZ_DETAILS_IDNUMBER）找到其户，显示户籍、户主、家庭成员与家庭概况。
 * 由 ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS 打开（民事代办详情中点申办人姓名）。
 */
public class ShowQgptMqtzDetailsActivity extends ShowModelQgptActivity {
	private ShowQgptMqtzDatailsHelpor helpor;
	private ShowQgptMqtzEntry mqtzEntry;
	private ArrayList<ShowQgptMqtzPersonEntry> personList;
	private ArrayList<TypeEntry> jtgkList;
	private ArrayList<TypeEntry> allJtgkList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_mqtz_details);
		doSetTitleBar(true, "户籍详情", false);
		// setUI(0) is set before the lookup, and setUI(1) once either final answer arrives.
		setUI(0, null);
		// The helper gets this handler and the activity's root layout view, which is the first
		// child of the content frame.
		helpor = new ShowQgptMqtzDatailsHelpor(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
				handler, shared);
		final String idNumber = getIntent().getStringExtra("FLAG_MQTZ_DETAILS_IDNUMBER");
		new Thread() {
			@Override
			public void run() {
				ShowQgptDataApplyHelpor.getInstall(shared).getOnePersonHKid(idNumber, handler);
			}
		}.start();
	}

	/**
	 * 0 找到户号（obj），1 户的资料已取回，-1 未找到
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				final String aid = msg.obj.toString();
				new Thread() {
					@Override
					public void run() {
						ShowQgptDataApplyHelpor data = ShowQgptDataApplyHelpor.getInstall(shared);
						mqtzEntry = data.getQgptMqtzHZXXDatas(aid);
						personList = data.getQgptMqtzFamilyDatas(aid);
						jtgkList = data.getQgptEmpFocusListDatas(aid, false);
						// All entries of type list 1 are fetched alongside the household's own
						// entries, and both go to the helper.
						allJtgkList = data.getQgptTypeInfoListDatas("1");
						// All four fields are filled before this message, so case 1 can read them
						// on the main thread.
						handler.sendEmptyMessage(1);
					}
				}.start();
			} else if (msg.what == 1) {
				setUI(1, null);
				helpor.initView();
				helpor.doSetContentData(mqtzEntry, personList, jtgkList, allJtgkList);
				helpor.doShowContent();
			} else if (msg.what == -1) {
				setUI(1, null);
				ShowFlagHelper.doColsedDialog(ShowQgptMqtzDetailsActivity.this, "提示", "未能找到该身份证号码所在的户！");
			}
		}
	};
}
