/*
 * Lets the user drill down a hierarchy of organisations, one level per screen, and from a leaf
 * level open the poverty-relief main page for the chosen unit. Each level is fetched on a
 * background thread by loadData, which stores the result in subList and posts message 0 to
 * mHandler, and the handler swaps it into the adapter on the UI thread. The fields orgid, orgType
 * and orgName name the level being loaded, and choiceList is the breadcrumb stack: a successful
 * load pushes an entry when isAdd is true and pops one when it is false. The ViewSwitcher is moved
 * off its first child before each load and back when message 0 arrives, and goReturn uses that to
 * refuse going up mid-load.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsadapter.ShowQgptFpgjOrgAdapter;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptFpgjOrgListActivity extends ShowModelQgptActivity {
	private Context context = this;
	/**
	 * list holds the rows currently shown; subList is written by the loader thread and read by
	 * mHandler once message 0 arrives.
	 */
	private List<ShowQgptFpgjMemeberEntry> list, subList;
	private ListView listView;
	private ShowQgptFpgjOrgAdapter adapter;
	private ViewSwitcher viewSwitcher;
	private String orgid, orgType, orgName;
	private TextView showChoiceOrgName;
	private List<OrgEntry> choiceList;
	/**
	 * Chooses what a successful load does to choiceList: true pushes the level just loaded, false
	 * pops the top entry after going up.
	 */
	private boolean isAdd = true;
	private String choiceUpName = "";// 选中返回的上级名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_qgpt_fpgj_org_view);
		initUI();
		addEvent();
	}

	private void initUI() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true, getString(R.string.qgpt_home_fpgj), false);
		// The starting level comes from the stored login values, with these defaults used when
		// nothing is stored.
		orgid = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		orgType = "" + shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches to the other child for the first load; mHandler's message 0 switches back.
		viewSwitcher.showNext();

		View headView = LayoutInflater.from(context).inflate(
				R.layout.show_qgpt_fpgj_org_item, null);
		headView.setBackgroundColor(getResources().getColor(R.color.qgpt_sth_button_color_yew));

		listView = (ListView) findViewById(R.id.choice_list);
		// The header row sits at adapter position 0, so data row i is at position i + 1 and
		// list.get(position - 1) maps back.
		listView.addHeaderView(headView);
		adapter = new ShowQgptFpgjOrgAdapter(context);
		list = new ArrayList<ShowQgptFpgjMemeberEntry>();
		choiceList = new ArrayList<OrgEntry>();
		listView.setAdapter(adapter);
		
		showChoiceOrgName = (TextView) findViewById(R.id.showChoiceOrgName);
		doSetOrgShow();
	}

	private void addEvent() {
		loadData();
		listView.setOnItemClickListener(onitemclick);
		listView.setOnItemLongClickListener(longClickListener);
		ShowFlagHelper.doColsedDialog(context, "提示", "长按可以查看该单位的基本信息，除村(社区)外(村、社区在其基本信息中显示)。");
	}
	// 点击选择下级操作
	private OnItemClickListener onitemclick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long id) {
			// Positions 0 (the header) and 1 (the first list entry) do not navigate; only
			// positions from 2 on lead to another level or page.
			if (position <= 1) {
				ShowFlagHelper.shortToast(context, "已经显示到本级及下级单位，若要返回上一级则点击标题栏目的返回按钮！");
			} else {
				orgid = list.get(position - 1).getId();
				choiceUpName = list.get(position - 1).getOrgName();
				orgType = list.get(position - 1).getPost();
				// Example: a row whose post is "3" becomes the level to load and sends message -1;
				// a row whose post is "5" opens ShowQgptFpgjMainActivity, with the prefix from
				// getOrgNameStr joined to the row's name.
				if (Integer.parseInt(orgType) < 5) {// 如果在村级以上，继续加载
					orgName = choiceUpName;
					isAdd = true;
					// The switcher flip marks a load in progress until message 0 flips it back.
					viewSwitcher.showNext();
					mHandler.sendEmptyMessage(-1);
				}else{// 如果在村级以下，传值，打开页面
					Intent intent = new Intent(context, ShowQgptFpgjMainActivity.class);
					intent.putExtra("name", getOrgNameStr() + choiceUpName);
					intent.putExtra("shortName", choiceUpName);
					intent.putExtra("id", orgid);
					goActivity(intent);
				}
			}
		}
	};
	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 表头不对应任何单位
			if (position < 1) {
				return false;
			}
			ShowQgptFpgjMemeberEntry entry = list.get(position - 1);
			boolean isStopChangeView = false;
			String choiceOrgType = entry.getPost();
			// Only rows with a type below 5 get the dialog; returning true then consumes the long
			// press so the item click does not also fire, while false leaves other rows to normal
			// click handling.
			if (Integer.parseInt(choiceOrgType) < 5) {
				isStopChangeView = true;
				String orgNames = entry.getOrgName();
				// The row's name and content fields are passed as the village and household counts
				// shown in the dialog.
				doShowSxfcAlertDialog(entry.getId(), orgNames, entry.getName(),
						entry.getContent());
			}
			return isStopChangeView;
		}
	};

	/**
	 * Message codes: 0 means a load has finished, -1 starts a load, -200 closes the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				viewSwitcher.showPrevious();
				// A null or empty result leaves list, choiceList and the adapter unchanged, so the
				// previous level stays on screen.
				if (subList != null && subList.size() > 0) {
					if (isAdd) {
						choiceList.add(new OrgEntry(orgid, orgName, orgType));
					} else {
						int len = choiceList.size();
						// Going up: choiceList [A, B, C] becomes [A, B] once B's children have
						// loaded.
						choiceList.remove(len - 1);
					}
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				} else {
					// 加载村下级数据失败：
					if (isAdd && Integer.parseInt(orgType) < 5) {
						// mHandler is handed to the dialog helper along with the failure text.
						ShowFlagHelper.doColsedDialog(context, "提示", "数据加载失败，请检测网络是否通畅！稍后重试！", mHandler);
					} else {
						ShowToast("返回上级列表加载失败，请稍后重试！");
					}
				}
				// The breadcrumb is refreshed whether the load succeeded or not.
				doSetOrgShow();
			} else if (msg.what == -1) {
				loadData();
			}else if(msg.what == -200){
				finish();
			}
		};
	};
	
	/**
	 * Rebuilds the breadcrumb text from choiceList; for example entries A and B give "A>B>", and
	 * an empty stack gives empty text.
	 */
	private void doSetOrgShow() {
		showChoiceOrgName.setText("");
		for (int i = 0; i < choiceList.size(); i++) {
			showChoiceOrgName.append(choiceList.get(i).getName()
					+ ">");
		}
	}
	
	/**
	 * Builds the name prefix passed to the main page. Example: names [A, B, C] give "ABC", but
	 * when orgName equals "重庆市" the first entry is left out, giving "BC". When orgName differs,
	 * choiceList needs at least one entry.
	 */
	private String getOrgNameStr(){
		StringBuilder bulider = new StringBuilder();
		if (!"重庆市".equals(orgName)) {
			bulider.append(choiceList.get(0).getName());
		}
		for (int i = 1; i < choiceList.size(); i++) {
			bulider.append(choiceList.get(i).getName());
		}
		return bulider.toString();
	}

	@Override
	public void goReturn() {
		int len = choiceList.size();
		// With one entry or fewer there is no level above, so the activity finishes instead.
		if (len > 1) {
			// A load is still running while the switcher is away from its first child.
			if (viewSwitcher.getDisplayedChild() != 0) {
				return;
			}
			viewSwitcher.showNext();
			// The level to reload is the second-to-last breadcrumb entry; the last entry is popped
			// only after that load succeeds.
			orgid = choiceList.get(len - 2).getId();
			orgType = choiceList.get(len - 2).getType();
			orgName = choiceList.get(len - 2).getName();
			isAdd = false;
			doSetOrgShow();
			loadData();
		} else {
			finish();
		}
	}

	/**
	 * Runs the fetch off the UI thread; the result is handed over through the shared subList
	 * field, so the assignment must come before message 0 is sent.
	 */
	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				subList = ShowDataApplyHelpor.getInstall(shared).getFpgjOrgTjList(orgid);
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Offers three choices for a unit: its basic information, its poor villages and its poor
	 * households, with the counts shown in the labels.
	 */
	private void doShowSxfcAlertDialog(final String orgId, final String orgName, 
			final String pkcCount, final String pkhCount) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("扶贫攻坚 — 事项查询");
		View view = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		list.add(new TypeEntry("0", "单位基本信息"));
		list.add(new TypeEntry("1", "贫困村（"+pkcCount+"）"));
		list.add(new TypeEntry("2", "贫困户（"+pkhCount+"）"));
		ChoiceAdapter adapter = new ChoiceAdapter(context, list);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				dialog.dismiss();
				// Position 0 opens the info page with both counts; positions 1 and 2 open the same
				// list page, told apart by FLAG_IS_PHC_TAG (true for villages, false for
				// households), and show a toast instead when the count string is exactly "0".
				if (position == 0) {
					Intent intent = new Intent(context, ShowQgptFpgjInforActivity.class);
					intent.putExtra("name", orgName);
					intent.putExtra("id", orgId);
					intent.putExtra("FLAG_CHOICE_ORG_PKC_COUNT", pkcCount);
					intent.putExtra("FLAG_CHOICE_ORG_PKH_COUNT", pkhCount);
					goActivity(intent);
				} else if (position == 1) {// 根据选中的项目跳转页面
					if ("0".equals(pkcCount)) {
						ShowFlagHelper.shortToast(context, "贫困村数为0，该单位下没有贫困村！");
					} else {
						Intent intent = new Intent(context, ShowQgptFpgjFcListActivity.class);
						intent.putExtra("name", orgName);
						intent.putExtra("id", orgId);
						intent.putExtra("FLAG_IS_PHC_TAG", true);
						goActivity(intent);
					}
				} else if (position == 2) {
					if ("0".equals(pkhCount)) {
						ShowFlagHelper.shortToast(context, "贫困户数为0，该单位下没有贫困户！");
					} else {
						Intent intent = new Intent(context, ShowQgptFpgjFcListActivity.class);
						intent.putExtra("name", orgName);
						intent.putExtra("id", orgId);
						intent.putExtra("FLAG_IS_PHC_TAG", false);
						goActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Shows a dialog with a spinner while a background thread fetches the plan, then shows the
	 * first entry's id as the deadline with its name below, or an error text on a null or empty
	 * result.
	 */
	private void doColsedDialog(String title, final String orgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.show_qgpt_fpgj_org_dialog, null);
		builder.setView(view);
		final View progress = view.findViewById(R.id.progressBar1);
		final TextView textView = (TextView) view
				.findViewById(R.id.show_qgpt_fpgj_org_dialog_text);
		progress.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		// Created on the UI thread, so the loader thread's results update the dialog views there.
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					textView.setText(msg.obj.toString());
					progress.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				} else if (msg.what == -1) {
					textView.setText("未能够成功加载数据，请检测其网络是否通畅！");
					progress.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				}
			};
		};
		new Thread() {
			public void run() {
				ArrayList<TypeEntry> list = ShowDataApplyHelpor.getInstall(shared).getFpgjOrgPlan(orgid);
				if (list != null && list.size() != 0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "完成时限：" + list.get(0).getId()
							+ "\n" + list.get(0).getName();
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-1);
				}
			};
		}.start();
		builder.setPositiveButton(R.string.qgpt_btn_closed,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		final AlertDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		dialogs.show();
	}

}
