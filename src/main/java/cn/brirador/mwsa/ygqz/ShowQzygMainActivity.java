/*
 * Shows a paged list of job postings for job seekers, fetched on a worker thread and applied on
 * the main thread through one Handler that switches on message codes. loadData sends the active
 * filters and page number to QzygDataHelper and fills subList. It then posts 0 when the request
 * finishes or 2 on an exception, and the handler replaces or appends to list and toggles the
 * load-more footer. A search dialog gathers filters, and its dictionary pickers fetch entries
 * through showProgressDialog, which posts 10 or 11 back to the same handler.
 */
package cn.brirador.mwsa.ygqz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsadapter.JobAdapter;
import cn.brirador.mwsadapter.TypeAdapter;
import cn.brirador.mwsentry.Job;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.ChoiceDialog;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职员工主界面
 * 
 */
public class ShowQzygMainActivity extends ShowModelQzygActivity {
	private Context context = this;// 上下文对象
	private JobAdapter adapter;// 岗位适配器
	private TypeAdapter adapter2;// 字典适配器
	private DragListView dl;// 岗位列表
	private RelativeLayout titb;// 标题
	/**
	 * Holds the number of the next page to request, not the last one loaded: loadData sends it and
	 * then increments it, so after page 1 arrives it is 2, which the handler uses to recognise a
	 * first load.
	 */
	protected int currentPage = 1;// 当前页
	protected int pageSize = 10;// 页面大小
	/**
	 * True only during a pull-to-refresh; the handler uses it to replace rather than append the
	 * list, and clears it once that refresh completes or fails.
	 */
	private boolean isReflushLoadingFlag = false;// 数据加载标志

	private EditText gzet;// 岗位性质
	private EditText xlet;// 学历
	private EditText hyet;// 行业
	private EditText zset;// 住宿
	private EditText startdateet;// 开始时间
	private EditText enddateet;// 结束时间
	private String gzid = "";// 岗位id
	private String xlid = "";// 学历id
	private String hyid = "";// 行业id
	private String zsid = "";// 住宿id

	/**
	 * The f-prefixed fields hold picker selections not yet applied; the search button copies the
	 * education, industry and accommodation ones into the active fields, so a pick only changes
	 * the query once search is pressed.
	 */
	private String fgzid = "";// 临时岗位id
	private String fxlid = "";// 临时学历id
	private String fhyid = "";// 临时行业id
	private String fzsid = "";// 临时住宿id

	private String xlname = "";// 学历名称
	private String hyname = "";// 行业名称
	private String zslb = "";// 住宿类别

	private String fxlname = "";// 临时学历名称
	private String fhyname = "";// 临时行业名称
	private String fzslb = "";// 临时住宿类别

	private EditText lowyxet;// 最低月薪
	private EditText upyxet;// 最高月薪
	private EditText jobnameet;// 岗位名称
	private String yxid = "";// 月薪id
	private String fbid = "";// 发布id

	private String jobname = "";// 岗位名称
	private String wageupper = "";// 月薪上限
	private String wagelower = "";// 月薪下限
	private String startdate = "";// 开始日期
	private String enddate = "";// 结束日期
	private String fyxid = "";// 临时月薪id
	private String ffbid = "";// 临时发布id

	/**
	 * Everything shown so far, while subList is reassigned by the worker thread on each request
	 * and read by the handler only after that thread's message arrives.
	 */
	private List<Job> list;// 岗位列表
	private List<Job> subList;// 当前页岗位列表
	private List<TypeEntry> types;// 类型列表
	private ProgressDialog pdialog;// 进度条对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_main);
		doSetTitleBar(true, getString(R.string.qgpt_home_ygqz), true);
		doSetTitleBarSettingImage(R.drawable.qgpt_title_bar_menu_selector, "");
		initUI();
		addEvent();
	}

	private void initUI() {
		list = new ArrayList<Job>();
		titb = (RelativeLayout) findViewById(R.id.title_bar_layout);
		dl = (DragListView) findViewById(R.id.qgpt_qzyg_list);
		adapter = new JobAdapter(context);
		dl.setAdapter(adapter);
		setUI(0, "");// 显示正在加载数据
		loadData();// 加载数据
	}

	private void addEvent() {
		dl.setOnRefreshListener(onRLListener);
		dl.setOnItemClickListener(listener);
		// Starts ShowUpLoadService with FLAG_CHOICE_POSITION set to 5 each time the activity is
		// created.
		Intent serviceIntent = new Intent(context, ShowUpLoadService.class);
		serviceIntent.putExtra("FLAG_CHOICE_POSITION", 5);
		startService(serviceIntent);
	}

	/**
	 * Pull-to-refresh restarts at page 1 and sets the refresh flag so the handler replaces the
	 * list; load-more keeps currentPage, which already points at the next page.
	 */
	private DragListView.OnRefreshLoadingMoreListener onRLListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadData();
		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadData();
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(context, ShowQzygInfoActivity.class);
			// The clicked position is shifted down by one before indexing list, so position 1
			// opens list element 0.
			intent.putExtra("JOB_ID", list.get(arg2 - 1).getId());
			intent.putExtra("UNIT_ID", list.get(arg2 - 1).getCompanyid());
			startActivity(intent);
		}
	};

	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				subList = new ArrayList<Job>();
				try {
					// currentPage++ sends the current value and advances the counter at once, e.g.
					// a request for page 1 leaves currentPage at 2 before any reply comes back.
					String xml = QzygDataHelper.getPostJob(jobname, xlid,
							wageupper, wagelower, zsid, hyid, startdate,
							enddate, String.valueOf(pageSize),
							String.valueOf(currentPage++));
					Result result = QzygDataHelper.parsePostJob(xml);
					// Any code other than "1" leaves subList as an empty list, which the handler
					// treats as no data. An exception is reported separately.
					if ("1".equals(result.getCode())) {
						subList = (List<Job>) result.getObject();
					}
				} catch (Exception e) {
					e.printStackTrace();
					currentPage--;// 请求失败，退回当前页
					handler.sendEmptyMessage(2);
					return;
				}
				// Posted after every completed request, so the refresh or load-more state is ended
				// on the main thread.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Codes: -1 the first page came back empty, 0 a request finished, 1 new rows to show, 2 a
		// request failed, 10 a dictionary loaded with its type in arg2, 11 a dictionary load
		// failed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				setUI(2, "查询数据为空，请点击重试！");
				break;
			case 0:
				// A refresh replaces the whole list with the new first page and drops the
				// load-more footer when fewer than pageSize rows came back, e.g. 7 rows with
				// pageSize 10.
				if (isReflushLoadingFlag) {
					dl.setLoadMoreView(context);
					dl.onRefreshComplete();
					list = subList;// 重新装载数据
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					if (subList != null && subList.size() < pageSize) {
						dl.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// Initial and load-more requests end here; an empty page is reported as no
					// data only when it was the first page, otherwise the footer just stays
					// removed.
					dl.onLoadMoreComplete(false);
					dl.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {// 查无数据
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);// 刷新界面
					}
				}
				break;
			case 1:// 刷新界面
				// currentPage of 2 means page 1 was just fetched, so the list is replaced and the
				// content state is shown; later pages are appended.
				if (currentPage == 2) {// 第一次加载
					list = subList;// 重新装载数据
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					setUI(1, "");
				} else {
					list.addAll(subList);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();// 调整出现加载更多的状态
				break;
			case 2:// 加载失败
				// After a failed refresh the counter is rebuilt from the rows still shown, e.g. 20
				// rows with pageSize 10 gives page 3, so load-more continues after them.
				if (isReflushLoadingFlag) {
					dl.onRefreshComplete();
					currentPage = list.size() / pageSize + 1;
					isReflushLoadingFlag = false;
					Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
				} else if (currentPage == 1) {
					setUI(2, "数据加载失败，请点击重试！");
				} else {
					dl.onLoadMoreComplete(false);
					Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 10:
				// showProgressDialog can also fetch types 0, 1 and 5, but here they only dismiss
				// the progress dialog; just 2, 3 and 4 open a picker.
				int type = msg.arg2;
				pdialog.dismiss();
				if (type == 2) {
					showtypeDialog("请选择学历要求", types, xlet, type);
				} else if (type == 3) {
					showtypeDialog("请选择行业类型", types, hyet, type);
				} else if (type == 4) {
					showtypeDialog("请选择住宿条件", types, zset, type);
				}
				break;
			case 11:
				pdialog.dismiss();
				Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * The footer is offered only when the list length is an exact multiple of pageSize, e.g. 20
	 * rows shows it, while 23 rows means a short last page and hides it.
	 */
	private void adjustShowLoadingMore() {
		if (list.size() % pageSize == 0) {
			dl.setLoadMoreView(context);
		} else {
			dl.setremoveLoadMoreView();
		}
	}

	@Override
	protected void onProgressClick() {
		setUI(0, "");
		currentPage = 1;// 初始化当前页
		isReflushLoadingFlag = false;// 关闭更新
		loadData();// 查询岗位
	}

	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		// Opens a menu anchored at the top right just below the title bar; the second entry's
		// label and its click each read the IS_LOGIN_YGQZ flag, opening the personal page when it
		// is set and the login page otherwise.
		final ChoiceDialog dialog = new ChoiceDialog(context,
				R.layout.qgpt_qzyg_memu_layout, R.style.dialog);
		dialog.show();
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.y = titb.getHeight();
		win.setAttributes(params);
		TextView seartv = (TextView) dialog.findViewById(R.id.qzyg_menu_search);
		TextView perstv = (TextView) dialog.findViewById(R.id.qzyg_menu_person);
		if (shared.getBoolean("IS_LOGIN_YGQZ", false)) {
			perstv.setText("个人信息");
		} else {
			perstv.setText("求职登录");
		}
		seartv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				searchChoice();
			}
		});
		perstv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				if (shared.getBoolean("IS_LOGIN_YGQZ", false)) {
					startActivity(new Intent(context, QzygpersonActivity.class));
				} else {
					startActivity(new Intent(context, QzygLoginActivity.class));
				}
			}
		});
	}

	private void searchChoice() {
		// Fills a full-screen dialog with the active filter values, wires date and dictionary
		// pickers to its fields, and on search commits the inputs and restarts the query from page
		// 1.
		final ChoiceDialog dialog = new ChoiceDialog(context,
				R.layout.qgpt_qzyg_gw_search_layout, R.style.dialog);
		dialog.show();
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.y = titb.getHeight();
		win.setAttributes(params);
		Button searbt = (Button) dialog.findViewById(R.id.qzyg_search_bt);
		lowyxet = (EditText) dialog.findViewById(R.id.qzyg_search_moneylow);
		upyxet = (EditText) dialog.findViewById(R.id.qzyg_search_moneyup);
		lowyxet.setText(wagelower);
		upyxet.setText(wageupper);
		jobnameet = (EditText) dialog.findViewById(R.id.qzyg_search_gwname);
		jobnameet.setText(jobname);
		startdateet = (EditText) dialog
				.findViewById(R.id.qzyg_search_startdate);
		enddateet = (EditText) dialog.findViewById(R.id.qzyg_search_enddate);

		startdateet.setText(startdate);
		enddateet.setText(enddate);
		// These EditTexts are kept in fields because message 10 in the handler passes them to
		// showtypeDialog, which writes the picked name into them.
		xlet = (EditText) dialog.findViewById(R.id.qzyg_search_edu);
		xlet.setText(xlname);
		hyet = (EditText) dialog.findViewById(R.id.qzyg_search_hytype);
		hyet.setText(hyname);

		zset = (EditText) dialog.findViewById(R.id.qzyg_search_zx);
		zset.setText(zslb);

		startdateet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowFlagHelper.doSetDateDialog(context, startdateet);
			}
		});

		enddateet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowFlagHelper.doSetDateDialog(context, enddateet);
			}
		});
		xlet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showProgressDialog(2);
			}
		});
		hyet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showProgressDialog(3);
			}
		});
		zset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showProgressDialog(4);
			}
		});
		searbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				// Text inputs are read straight from the dialog, while the picker values come from
				// the f-prefixed fields set in showtypeDialog.
				wagelower = lowyxet.getText().toString().trim();
				wageupper = upyxet.getText().toString().trim();
				jobname = jobnameet.getText().toString().trim();
				startdate = startdateet.getText().toString().trim();
				enddate = enddateet.getText().toString().trim();
				xlid = fxlid;
				zsid = fzsid;
				hyid = fhyid;
				xlname = fxlname;
				hyname = fhyname;
				zslb = fzslb;
				setUI(0, "");
				currentPage = 1;// 初始化当前页
				isReflushLoadingFlag = false;// 关闭更新
				loadData();// 查询岗位
			}
		});
	}

	/**
	 * Shows a non-cancelable progress dialog and loads the dictionary for the type code on a
	 * worker thread; the code returns in arg2 of message 10 so the handler opens the matching
	 * picker.
	 */
	private void showProgressDialog(final int type) {
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage("正在加载数据,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			public void run() {
				types = new ArrayList<TypeEntry>();
				Result result = null;
				try {
					if (type == 0) {
						String xml = QzygDataHelper.getDic("DicWageApp", "");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					} else if (type == 1) {
						String xml = QzygDataHelper.getDic("DicPubdate", "");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					} else if (type == 2) {
						String xml = QzygDataHelper.getDic("DicEducation", "");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					} else if (type == 3) {
						String xml = QzygDataHelper
								.getDic("DicBusiness", "0");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					} else if (type == 4) {
						String xml = QzygDataHelper.getDic("DicAccommodation",
								"");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					} else if (type == 5) {
						String xml = QzygDataHelper.getDic(
								"DicVocationalTitle", "0");
						result = QzygDataHelper.parseDicType(xml);
						types = (List<TypeEntry>) result.getObject();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null result, from an exception or a type code outside 0 to 5, and a code other
				// than "1" both post 11, which dismisses the progress dialog and shows a failure
				// toast.
				if (result != null) {
					if ("1".equals(result.getCode())) {
						Message message = new Message();
						message.what = 10;
						message.arg2 = type;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(11);
					}
				} else {
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}

	/**
	 * Lists the entries in a dialog whose only button dismisses it; picking one writes its name
	 * into et and its id into the pending field for that type.
	 */
	private void showtypeDialog(String sname, final List<TypeEntry> list,
			final EditText et, final int type) {
		View v = LayoutInflater.from(context).inflate(R.layout.show_type_layout,
				null);
		ListView lv = (ListView) v.findViewById(R.id.type_lv);
		TypeEntry t = new TypeEntry();
		t.setId("");
		t.setName("无要求");
		// Industry and accommodation get an extra "no requirement" entry with an empty id, so
		// choosing it clears that filter; it is appended to the passed list itself.
		if (type == 3) {
			list.add(t);
		} else if (type == 4) {
			list.add(t);
		}
		adapter2 = new TypeAdapter(context, list);
		lv.setAdapter(adapter2);
		final AlertDialog adialog = new AlertDialog.Builder(context).setTitle(sname)
				.setView(v)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes list directly here, with no shift as in the job list click.
				et.setText(list.get(arg2).getName());
				String typeid = list.get(arg2).getId();
				if (type == 0) {
					fyxid = typeid;
				} else if (type == 1) {
					ffbid = typeid;
				} else if (type == 2) {
					fxlid = typeid;
					fxlname = list.get(arg2).getName();
				} else if (type == 3) {
					fhyid = typeid;
					fhyname = list.get(arg2).getName();
				} else if (type == 4) {
					fzsid = typeid;
					fzslb = list.get(arg2).getName();
				} else if (type == 5) {
					fgzid=typeid;
				}
				adialog.dismiss();
			}
		});
	}
}
