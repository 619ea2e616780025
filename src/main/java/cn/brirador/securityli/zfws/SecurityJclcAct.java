/*
 * Shows one enterprise's site-inspection record and enables four workflow buttons according to
 * which stages of that record already exist. The record passed in the launching Intent fills the
 * header. loaddata then fetches the full detail on a background thread and posts message 0 to the
 * handler, which calls showBtEvent on the main thread to enable or gray each button. Each button
 * opens an entry screen for a missing stage or a detail screen for an existing one. Screens opened
 * for a result use request code 1, and an OK result reloads the detail so the buttons match the
 * new state.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.YhjcjlEntry;

import java.util.ArrayList;

public class SecurityJclcAct extends Activity {

	private Context context = this;
	private TitleBarInitHelper helper;

	private TextView qyname;
	private TextView jcdw;
	private TextView jcdate;
	private Button xcfa;
	private Button jcjl;
	private Button xqzg;
	private Button fcyj;
	private String orgid;
	private String qid;
	private String qname;
	private YhjcjlEntry entry;

	/**
	 * Full detail from SelectAEDetail, written on the background thread. showBtEvent only runs
	 * after a non-null fetch, so the click handlers can read it without a null check.
	 */
	private YhjcjlEntry mentry;

	private String qyNameStr;
	private String jcdwNameStr;
	/**
	 * Taken from the plan (Tab2) when present, otherwise from the record (Tab3), and forwarded to
	 * the entry screens.
	 */
	private String yearStr;
	private String bumfStr;
	private String address;
	private String contacts;
	private String contactNum;
	/**
	 * Login role from shared preferences, default 0. With role 17, xcfa is always gray, and every
	 * other button is enabled only when its own stage already exists.
	 */
	private int role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.security_yhjc_lc_detail);

		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场检查记录", true, false);

		initUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every startActivityForResult here uses code 1, so an OK result from any of those screens
		// refetches and redraws the buttons.
		if (resultCode == RESULT_OK && requestCode == 1) {
			loaddata();
		}
	}

	private void initUI() {
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		qid = getIntent().getStringExtra("qyid");
		qname = getIntent().getStringExtra("qyname");
		entry = (YhjcjlEntry) getIntent().getSerializableExtra("entry");

		qyname = (TextView) findViewById(R.id.qyname);
		jcdw = (TextView) findViewById(R.id.check_dw);
		jcdate = (TextView) findViewById(R.id.start_time);
		xcfa = (Button) findViewById(R.id.jcfa_bt);
		jcjl = (Button) findViewById(R.id.jcjl_bt);
		xqzg = (Button) findViewById(R.id.xqzg_bt);
		fcyj = (Button) findViewById(R.id.fcyj_bt);

		qyNameStr = entry.getEnterprise();
		qyname.setText(qyNameStr);
		jcdwNameStr = entry.getAreaName();
		jcdw.setText(jcdwNameStr);
		jcdate.setText(entry.getCheckTime());

		role = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0);

		loaddata();
	}

	private void loaddata() {
		// Sets the load UI to state 0 before fetching; message 0 in the handler sets it to 1 once
		// the data has arrived.
		helper.setLoadUi(0, "");

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The handler is passed in so the data helper can post to it. Message -1 expects a
				// String in obj and closes this screen.
				mentry = SecurityDataHelper.getInstance()
						.SelectAEDetail(handler, entry.getId());

				// Kept so they can be passed to the entry screens as Intent extras.
				if (null != mentry) {
					address = mentry.getAddress();
					contacts = mentry.getContacts();
					contactNum = mentry.getContactNum();
				}

				if (null != mentry) { // 访问成功
					if (null != mentry.getTab2Entry()) { // 包含检查方案
						yearStr = mentry.getTab2Entry().getYY();
						String bumfstr = StringUtils.null2Empty(
								mentry.getTab2Entry().getBumf());
						// Keeps only the last four characters, so "ABC12345" becomes "2345", while
						// "123" stays as is. A null bumf becomes an empty string.
						bumfStr = bumfstr.length() > 4 ? bumfstr
								.substring(bumfstr.length() - 4) : bumfstr;
					} else if (null != mentry.getTab3Entry()) { // 不包含检查方案
						yearStr = mentry.getTab3Entry().getYY();
						String bumfstr = StringUtils.null2Empty(
								mentry.getTab3Entry().getBumf());
						bumfStr = bumfstr.length() > 4 ? bumfstr
								.substring(bumfstr.length() - 4) : bumfstr;
					}
				}

				// When the fetch yields null, nothing is posted from here, so this method leaves
				// the buttons and load state as they were.
				if (null != mentry)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	private void showBtEvent() {
		// A null area id is compared as an empty string.
		boolean isTheUnit = orgid.equals(StringUtils.null2Empty(mentry
				.getAreaID()));

		// The buttons form a chain. Each one is enabled if its own stage exists, or if the
		// previous stage exists and the user is a non-17 role in the record's unit. Example: Tab2
		// present, Tab3 absent, role 5, same unit gives xcfa and jcjl enabled, and xqzg and fcyj
		// gray.
		if (null != mentry.getTab2Entry() && role != 17) {
			xcfa.setOnClickListener(buttonClickListener);
			xcfa.setBackgroundResource(R.drawable.frame_btn_selector);
		} else {
			xcfa.setOnClickListener(null);
			xcfa.setBackgroundResource(R.drawable.security_gray_bg);
		}

		if (null != mentry.getTab3Entry()
				|| (null != mentry.getTab2Entry() && role != 17 && isTheUnit)) {
			jcjl.setOnClickListener(buttonClickListener);
			jcjl.setBackgroundResource(R.drawable.frame_btn_selector);
		} else {
			jcjl.setOnClickListener(null);
			jcjl.setBackgroundResource(R.drawable.security_gray_bg);
		}

		if (null != mentry.getTab5Entry()
				|| (null != mentry.getTab3Entry() && role != 17 && isTheUnit)) {
			xqzg.setOnClickListener(buttonClickListener);
			xqzg.setBackgroundResource(R.drawable.frame_btn_selector);
		} else {
			xqzg.setOnClickListener(null);
			xqzg.setBackgroundResource(R.drawable.security_gray_bg);
		}

		if (null != mentry.getTab6Entry()
				|| (null != mentry.getTab5Entry() && role != 17 && isTheUnit)) {
			fcyj.setOnClickListener(buttonClickListener);
			fcyj.setBackgroundResource(R.drawable.frame_btn_selector);
		} else {
			fcyj.setOnClickListener(null);
			fcyj.setBackgroundResource(R.drawable.security_gray_bg);
		}
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each branch opens an entry screen when its stage is missing and a detail screen
			// otherwise.
			if (view.getId() == R.id.jcfa_bt) {
				if (null == mentry.getTab2Entry()) {
					startActivityForResult(
							new Intent(context, SecurityXcfaAct.class)
									.putExtra("qyid", qid)
									.putExtra("qyname", qname)
									.putExtra("year", yearStr)
									.putExtra("bumf", bumfStr)
									.putExtra("address", address)
									.putExtra("contacts", contacts)
									.putExtra("contactNum", contactNum), 1);
				} else {
					startActivity(new Intent(context,
							SecurityXcfaDetAct.class).putExtra("tab2",
							mentry.getTab2Entry()));
				}
			} else if (view.getId() == R.id.jcjl_bt) {
				if (null == mentry.getTab3Entry()) {
					startActivityForResult(new Intent(context,
							SecurityXcjlAct.class)
							.putExtra("qyid", qid)
							.putExtra("qyname", qname)
							.putExtra("aeid",
									StringUtils.null2Empty(mentry.getId()))
							.putExtra("year", yearStr).putExtra("bumf", bumfStr)
							.putExtra("address", address)
							.putExtra("contacts", contacts)
							.putExtra("contactNum", contactNum), 1);
				} else {
					startActivity(new Intent(context,
							SecurityXcjlDetailAct.class).putExtra("tab3",
							mentry.getTab3Entry()));
				}
			} else if (view.getId() == R.id.xqzg_bt) {
				Intent intent = new Intent(context, ShowAqCheckXqFragmentActivity.class);
				// Both branches open the same screen at position 4. The DETAILS flag is false with
				// the year, number and contact data for a new entry, or true with the existing
				// Tab5Entry.
				if (mentry.getTab5Entry() == null) {
					intent.putExtra("FLAG_AQ_CHEKC_XQ_TABLE_POSITION", 4);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", false);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_ID", mentry.getId());
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					intent.putExtra("FLAG_AQ_CHECK_YEARSTR", yearStr);
					intent.putExtra("FLAG_AQ_CHECK_BUMFSTR", bumfStr)
							.putExtra("address", address).putExtra("contacts", contacts).putExtra("contactNum", contactNum);
				} else {
					intent.putExtra("FLAG_AQ_CHEKC_XQ_TABLE_POSITION", 4);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", true);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_ID", mentry.getId());
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY", mentry.getTab5Entry());
				}
				startActivityForResult(intent, 1);
			} else if (view.getId() == R.id.fcyj_bt) {
				Intent intent = new Intent(context, ShowAqCheckXqFragmentActivity.class);
				if (mentry.getTab6Entry() == null) {
					intent.putExtra("FLAG_AQ_CHEKC_XQ_TABLE_POSITION", 5);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", false);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_ID", mentry.getId());
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					// When this button was enabled by showBtEvent and Tab6 is absent, Tab5 must
					// exist, which getTypeList relies on.
					intent.putExtra("FLAG_AQ_CHECK_JCTYPE", getTypeList());
					intent.putExtra("FLAG_AQ_CHECK_YEARSTR", yearStr);
					intent.putExtra("FLAG_AQ_CHECK_BUMFSTR", bumfStr)
							.putExtra("address", address).putExtra("contacts", contacts).putExtra("contactNum", contactNum);
				} else {
					intent.putExtra("FLAG_AQ_CHEKC_XQ_TABLE_POSITION", 5);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", true);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_ID", mentry.getId());
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					intent.putExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY", mentry.getTab6Entry());
				}
				startActivityForResult(intent, 1);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Ends the loading state and applies the button rules to the freshly loaded mentry.
			case 0:
				helper.setLoadUi(1, "");
				showBtEvent();
				break;
			case -1:
				ToastUtils.showToast((String) msg.obj);
				finish();
				break;
			}
		}
	};

	private ArrayList<TypeEntry> getTypeList() {
		ArrayList<TypeEntry> list = new ArrayList<>();
		Tab5Entry tab5Entry = mentry.getTab5Entry();
		// Builds a single entry. The title joins FINMA, "责改", bumf and "号". The line uses the
		// amount and the cure time up to its first space, so a cure time "A B" contributes "A".
		list.add(new TypeEntry(tab5Entry.getFINMA() + "责改" + tab5Entry.getBumf() + "号", "第" + tab5Entry.getAmount() + "项问题于   " + tab5Entry.getCureTime().split(" ")[0] + "前整改完毕", tab5Entry.getCreateTime()));
		return list;
	}
}
