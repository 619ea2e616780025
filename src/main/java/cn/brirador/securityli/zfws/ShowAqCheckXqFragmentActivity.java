/*
 * Shows one of four document fragments in R.id.showContentView, chosen from intent extras:
 * position 4 picks the deadline rectification order and 5 the rectification review opinion, while
 * the details flag picks the read-only variant over the editable one. initView must run before
 * addEvent, because it fills the fields that getFragmentByPosition copies into fragment arguments.
 * getFragmentByPosition creates each fragment once and caches it in a field. That way the save
 * button and onActivityResult reach the same instance that addEvent added. In editable mode the
 * left title button asks for confirmation, and message 100 on mHandler then finishes the activity.
 */
package cn.brirador.securityli.zfws;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.Tab6Entry;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;

public class ShowAqCheckXqFragmentActivity extends FragmentActivity {
	private Context context = this;
	private ShowAqCheckXqzgZlsAFragment xqzgFragment = null;
	private ShowAqCheckXqzgZlsADFragment xqzgDFragment = null;
	private ShowAqCheckZgfcYjsAFragment zgfcFragment = null;
	private ShowAqCheckZgfcYjsADFragment zgfcDFragment = null;
	private FragmentManager manager = null;

	/**
	 * Defaults to 4, matching the extra's default; getFragmentByPosition builds a fragment only
	 * for 4 and 5 and returns null for any other value.
	 */
	private int showPositionTag = 4;
	private boolean isShowDetails = false;
	private Tab5Entry tab5Entry = null;
	private Tab6Entry tab6Entry = null;
	private ArrayList<TypeEntry> typeList = null;
	private String yearStr;
	private String bumfStr;
	private String xqsxIdStr;
	private String qyNameStr;
	private String jcdwNameStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_aqcheck_xq_main_view);
		initView();
		addEvent();
	}

	private void initView() {
		showPositionTag = getIntent().getIntExtra("FLAG_AQ_CHEKC_XQ_TABLE_POSITION", 4);
		isShowDetails = getIntent().getBooleanExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", false);
		xqsxIdStr = getIntent().getStringExtra("FLAG_AQ_CHECK_XQ_TABLE_ID");
		qyNameStr = getIntent().getStringExtra("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME");
		String titleNameStr = "责令限期整改指令书";
		if (showPositionTag == 5) {
			titleNameStr = "整改复查意见书";
		}
		TitleBarInitHelper helper = new TitleBarInitHelper(context);
		// Details mode gets no right button and only needs the serialized entry; editable mode
		// adds a save button and reads the year and bumf strings, plus the type list for position
		// 5.
		if (isShowDetails) {
			helper.setTitleBarStyle(titleNameStr, true, false);
			if (showPositionTag == 5) {
				tab6Entry = (Tab6Entry) getIntent().getSerializableExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");
			} else {
				tab5Entry = (Tab5Entry) getIntent().getSerializableExtra("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");
			}
		} else {
			yearStr = getIntent().getStringExtra("FLAG_AQ_CHECK_YEARSTR");
			bumfStr = getIntent().getStringExtra("FLAG_AQ_CHECK_BUMFSTR");
			helper.setTitleBarStyle(titleNameStr, true, true);
			helper.setTitleBarRight("保存", 0);
			helper.setTitleBarClickListener(new OnTitleBarClickListener() {
				@Override
				public void onLeftClick(TitleBarInitHelper helper, View v) {
					ToastUtils.doSureDialog(ShowAqCheckXqFragmentActivity.this,
							"是否放弃保存该次的填入项？", "确定", "取消", mHandler, 100);
				}

				@Override
				public void onRightClick(TitleBarInitHelper helper, View v) {
					// The button is disabled only for the duration of the doUpLoadDataEvent call
					// and is re-enabled as soon as it returns.
					v.setEnabled(false);
					// Returns the cached fragment that addEvent added, so the upload runs on the
					// form the user filled in.
					getFragmentByPosition(showPositionTag).doUpLoadDataEvent();
					v.setEnabled(true);
				}
			});
			if (showPositionTag == 5) {
				typeList = (ArrayList<TypeEntry>) getIntent().getSerializableExtra("FLAG_AQ_CHECK_JCTYPE");
			}
		}

		// The organisation name falls back to an empty string when the preference is missing; only
		// the editable fragments receive it.
		jcdwNameStr = helper.getSharedPreferences().getString("Security_OrgName", "");
		manager = getSupportFragmentManager();
	}

	private void addEvent() {
		// After recreation the FragmentManager has already restored the fragment, so it is stored
		// in the matching cached field. Otherwise later getFragmentByPosition calls would build a
		// new, never-added instance, and adding again would stack a second fragment in the
		// container.
		Fragment restored = manager.findFragmentById(R.id.showContentView);
		if (restored != null) {
			if (showPositionTag == 5) {
				if (isShowDetails) {
					zgfcDFragment = (ShowAqCheckZgfcYjsADFragment) restored;
				} else {
					zgfcFragment = (ShowAqCheckZgfcYjsAFragment) restored;
				}
			} else if (isShowDetails) {
				xqzgDFragment = (ShowAqCheckXqzgZlsADFragment) restored;
			} else {
				xqzgFragment = (ShowAqCheckXqzgZlsAFragment) restored;
			}
			return;
		}
		FragmentTransaction ft = manager.beginTransaction();
		// Runs once per onCreate, after initView has read the extras that the fragment arguments
		// are built from. A fragment restored from saved state is reused instead.
		ft.add(R.id.showContentView, getFragmentByPosition(showPositionTag));
		ft.commit();
	}

	private ShowAqCheckSuperFragment getFragmentByPosition(int position) {
		// This local shadows the field of the same name, which is why the position 4 details
		// branch writes the field through this.
		ShowAqCheckSuperFragment xqzgDFragment = null;
		switch (position) {
		case 4:
			// xqzgFragment
			if (isShowDetails) {
				if (this.xqzgDFragment == null) {
					this.xqzgDFragment = new ShowAqCheckXqzgZlsADFragment();
					// Read-only fragments get only the entry; the editable ones get the id, names,
					// year and bumf strings instead.
					Bundle xqzgBundle = new Bundle();
					xqzgBundle.putSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY", tab5Entry);
					this.xqzgDFragment.setArguments(xqzgBundle);
				}
				xqzgDFragment = this.xqzgDFragment;
			} else {
				if (xqzgFragment == null) {
					xqzgFragment = new ShowAqCheckXqzgZlsAFragment();
					Bundle xqzgBundle = new Bundle();
					xqzgBundle.putBoolean("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", isShowDetails);
					xqzgBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_ID", xqsxIdStr);
					xqzgBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					xqzgBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_JCDW_NAME", jcdwNameStr);
					xqzgBundle.putString("FLAG_AQ_CHECK_YEARSTR", yearStr);
					xqzgBundle.putString("FLAG_AQ_CHECK_BUMFSTR", bumfStr);
					xqzgFragment.setArguments(xqzgBundle);
				}
				xqzgDFragment = xqzgFragment;
			}
			break;
		case 5:
			// zgfcFragment
			if (isShowDetails) {
				if (zgfcDFragment == null) {
					zgfcDFragment = new ShowAqCheckZgfcYjsADFragment();
					Bundle zgfcBundle = new Bundle();
					zgfcBundle.putSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY", tab6Entry);
					zgfcDFragment.setArguments(zgfcBundle);
				}
				xqzgDFragment = zgfcDFragment;
			} else {
				if (zgfcFragment == null) {
					zgfcFragment = new ShowAqCheckZgfcYjsAFragment();
					Bundle zgfcBundle = new Bundle();
					zgfcBundle.putBoolean("FLAG_AQ_CHECK_XQ_TABLE_DETAILS", isShowDetails);
					zgfcBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_ID", xqsxIdStr);
					zgfcBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME", qyNameStr);
					zgfcBundle.putString("FLAG_AQ_CHECK_XQ_TABLE_JCDW_NAME", jcdwNameStr);
					zgfcBundle.putSerializable("FLAG_AQ_CHECK_JCTYPE", typeList);
					zgfcBundle.putString("FLAG_AQ_CHECK_YEARSTR", yearStr);
					zgfcBundle.putString("FLAG_AQ_CHECK_BUMFSTR", bumfStr);
					zgfcFragment.setArguments(zgfcBundle);
				}
				xqzgDFragment = zgfcFragment;
			}
			break;

		default:
			break;
		}
		return xqzgDFragment;
	}

	/**
	 * Target of the confirmation dialog: 100 is the code passed from onLeftClick and closes the
	 * screen; 0 and other codes do nothing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				break;
			case 100:
				finish();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tab5Entry = null;
		tab6Entry = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the displayed fragment, which is found through the same cache as
		// the save button.
		getFragmentByPosition(showPositionTag).doOnActivityResult(requestCode, resultCode, data);
	}
}
