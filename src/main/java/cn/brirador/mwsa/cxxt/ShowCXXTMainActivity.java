/*
 * Shows a per-area query list built from criteria in shared preferences and lets the user drill
 * into it. onCreate switches the ViewSwitcher to its second view, loads the list through
 * SXSLGetJsonData and posts message -11, whose handler fills the adapter and switches back. A tap
 * either broadcasts a ShowUnitsEntry for the next role level or opens SXFCList. A long press
 * builds nine counts for the row and shows them in a dialog whose items open SXFCList with that
 * category.
 */
package cn.brirador.mwsa.cxxt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class ShowCXXTMainActivity extends Activity {

	private ViewSwitcher cxxt_switcher;
	private PullListView information_list;
	private Context context = this;
	private ApplicationModel applicationModel;
	private SharedPreferences preferences;
	private String qy_id;
	private String areaNameString;
	private int choiceRole;
	private CXXTListAdapter listAdapter;
	private List<CXXTQueryInfo> cxxt_list;// 数据源LIST
	private List<String> sorList;
	private String isxj;
	private String qyid_danji;// 点击项的区域ID

	/**
	 * yorm selects the period mode used by doSendSXFCEvent: 0 by year, 1 by month, 2 by time span.
	 * year and month hold the start of the period, and yearm and monthm hold the end.
	 */
	private int yorm = 0;
	private int year = 0;
	private int month = 0;
	private int yearm = 0;
	private int monthm = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 关闭标题
		setContentView(R.layout.cxxt_main_layout);
		applicationModel = (ApplicationModel) this.getApplication();
		applicationModel.addActivity(this);
		preferences = applicationModel.shared;

		sorList = new ArrayList<String>();
		cxxt_switcher = (ViewSwitcher) findViewById(R.id.cxxt_switcher);
		initView();
		// Shows the second view while loading. The handler's showPrevious returns to the first
		// view once the data is bound.
		cxxt_switcher.showNext();
		getpreferences();
		// sorList starts with the initial area id. Taps and long presses append the area ids of
		// the chosen rows.
		sorList.add(qy_id);
		Query_System();
		AddAllData(qy_id);
	}

	private void getpreferences() {
		choiceRole = preferences.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
				1);
		qy_id = applicationModel.shared.getString(ShowFlagHelper.LDCK_AREAID,
				"");
		areaNameString = preferences.getString(
				ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		yorm = preferences.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = preferences.getInt(ShowFlagHelper.LDCK_YEAR, 2013);
		month = preferences.getInt(ShowFlagHelper.LDCK_MONTH, 11);
		yearm = preferences.getInt(ShowFlagHelper.LOCK_END_YEAR, 2013);
		monthm = preferences.getInt(ShowFlagHelper.LOCK_END_MONTH, 1);
	}
	
	private void AddAllData(String quyu_id) {

		// Runs inside onCreate, so the fetch finishes before message -11 is queued, and the
		// handler processes that message only after onCreate returns.
		cxxt_list = SXSLGetJsonData.getInstall(preferences).CXXT_DataAll_List(
				quyu_id, String.valueOf(yorm), String.valueOf(year),
				String.valueOf(month), String.valueOf(yearm),
				String.valueOf(monthm));
		handler.sendEmptyMessage(-11);
	}

	private void Query_System() {
		information_list
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						choiceRole = preferences.getInt(
								ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
						// List positions run one ahead of cxxt_list indexes, so position 1 maps to
						// cxxt_list[0].
						qy_id = cxxt_list.get(position - 1).getAreaid();
						qyid_danji = qy_id;
						// Roles 3 and 5 always open SXFCList for the tapped area. Other roles
						// ignore positions 1 and 2. For the remaining rows, role 4 opens SXFCList
						// and any other role broadcasts the row with the next role: 2 jumps to 4,
						// and 1 becomes 2.
						if (!(choiceRole == 3 || choiceRole == 5)) {
							if (position != 1 && position != 2) {
								sorList.add(cxxt_list.get(position - 1)
										.getAreaid());
								areaNameString = cxxt_list.get(position - 1)
										.getCounty();
								if (!(choiceRole == 3 || choiceRole == 5 || choiceRole == 4)) {
									int currentRole = 0;

									if (choiceRole == 2) {
										currentRole = 4;
									} else {
										currentRole = choiceRole + 1;
									}
									Intent intent = new Intent(
											ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
									intent.putExtra(
											ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
											new ShowUnitsEntry(qy_id,
													areaNameString, currentRole));
									sendBroadcast(intent);
								} else {
									// qyid_danji was set above, so SXFCList opens for the tapped
									// area with category 0 and isxj "0".
									doSendSXFCEvent(0, "xjdwgzqk", "0");
								}
							}
						} else {
							doSendSXFCEvent(0, "xjdwgzqk", "0");
						}

					}
				});

		information_list
				.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						sorList.add(cxxt_list.get(position - 1).getAreaid());
						qy_id = cxxt_list.get(position - 1).getAreaid();
						qyid_danji = qy_id;
						areaNameString = cxxt_list.get(position - 1)
								.getCounty();
						// LongDialog must fill covariance_item before contentDialog reads it. isxj
						// is "1" only for position 2, the second data row.
						LongDialog(position - 1);
						if (position == 2) {
							isxj = "1";
						} else {
							isxj = "0";
						}
						contentDialog(covariance_item);
						return true;
					}
				});
	}

	private List<String> covariance_item;

	private void contentDialog(List<String> item) {
		// getParent() supplies the builder's context, and it is null unless this activity is
		// embedded in another.
		CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
		builder.setTitle(areaNameString + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View view = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's index becomes the "typefl" category and follows the order in
				// which LongDialog adds the counts: 0 for the total through 8 for no evaluation.
				doSendSXFCEvent(position, "xjdwgzqk", isxj);
			}
		});

		builder.setContentView(view);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
	}

	/**
	 * Sends the area, period and category to SXFCList. Period fields the mode does not use are
	 * zeroed in the member fields themselves, so they stay zero for later events. For example,
	 * yorm 0 with year 2015 sends yy "2015" and sends "0" for mm, yy1 and mm1. yorm 2 sends all
	 * four unchanged, and any other yorm leaves the type empty.
	 */
	private void doSendSXFCEvent(int position, String typelx, String isxj) {
		String tongji_type = "";
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", qyid_danji);
		if (yorm == 0) {
			tongji_type = "按年统";
			month = 0;
			yearm = 0;
			monthm = 0;
		} else if (yorm == 1) {
			tongji_type = "按月统";
			yearm = 0;
			monthm = 0;
		} else if (yorm == 2) {
			tongji_type = "按时间段统";
		}
		String kyear = year + "";
		String kmonth = month + "";
		String jyear = yearm + "";
		String jmonth = monthm + "";
		intent.putExtra("type", tongji_type);
		intent.putExtra("typefl", position + "");
		intent.putExtra("yy", kyear);
		intent.putExtra("mm", kmonth);
		intent.putExtra("yy1", jyear);
		intent.putExtra("mm1", jmonth);
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("isxj", isxj);
		startActivity(intent);
	}

	/**
	 * Maps a lone "-" to "0" and passes any other text through unchanged. Since callers trim
	 * first, " - " also becomes "0".
	 */
	private String replace(String pream) {
		if ("-".equals(pream)) {
			return "0";
		}
		return pream;
	}

	/**
	 * Builds nine label entries for one record, each count trimmed and with "-" shown as 0. Their
	 * order defines the category index sent on tap. Every getter must return non-null because trim
	 * is called on its result.
	 */
	private void LongDialog(int postion) {
		covariance_item = new ArrayList<String>();
		covariance_item.add("事项总数(" + " "
				+ replace(cxxt_list.get(postion).getTotal_number().trim()) + " "
				+ ")");
		covariance_item.add("办理中(" + " "
				+ replace(cxxt_list.get(postion).getBlz_number().trim()) + " "
				+ ")");
		covariance_item.add("已办结(" + " "
				+ replace(cxxt_list.get(postion).getYbj_number().trim()) + " "
				+ ")");
		covariance_item.add("黄灯(" + " "
				+ replace(cxxt_list.get(postion).getYellow_light_number().trim())
				+ " " + ")");
		covariance_item.add("红灯(" + " "
				+ replace(cxxt_list.get(postion).getRed_light_number().trim())
				+ " " + ")");
		covariance_item.add("满意(" + " "
				+ replace(cxxt_list.get(postion).getSatisfied().trim()) + " "
				+ ")");
		covariance_item.add("基本满意(" + " "
				+ replace(cxxt_list.get(postion).getBasic_satisfied().trim()) + " "
				+ ")");
		covariance_item.add("不满 意(" + " "
				+ replace(cxxt_list.get(postion).getNot_satisfied().trim()) + " "
				+ ")");
		covariance_item.add("未评价(" + " "
				+ replace(cxxt_list.get(postion).getNo_evaluation().trim()) + " "
				+ ")");
	}

	private void initView() {
		information_list = (PullListView) findViewById(R.id.information_list);
		information_list.setPullRefreshEnable(false);
		listAdapter = new CXXTListAdapter(context);
		information_list.setAdapter(listAdapter);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// The footer is only a background strip and is added as not selectable.
		information_list.addFooterView(layout, null, false);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -11:
				// A non-empty result is bound to the adapter. An empty one clears the adapter,
				// sets it on the list again and shows a prompt dialog. Either way the switcher
				// then returns to the first view.
				if (!(cxxt_list.equals(null) || cxxt_list.equals("") || cxxt_list
						.size() == 0)) {
					listAdapter.setData(cxxt_list);
					listAdapter.notifyDataSetChanged();
					information_list.onRefreshComplete();
				} else {
					listAdapter.setData(null);
					information_list.setAdapter(listAdapter);
					ShowFlagHelper.doColsedDialog(context, "提示!", "查询数据为空！");
				}
				cxxt_switcher.showPrevious();
				break;

			default:
				break;
			}
		}

	};

}
