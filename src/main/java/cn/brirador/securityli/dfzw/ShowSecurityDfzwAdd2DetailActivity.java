/*
 * Shows a form for a monthly report of one of three rule types, either as a new entry or as a
 * stored entry loaded by ID that the user can then edit. Table rows and remarks are entered in
 * popup helpers, which send their results back as messages to mHandler, and mHandler updates
 * basicList, the adapter and the remark label. Saving checks the name, turns basicList into a JSON
 * array whose keys depend on ruleType, and submits it on a worker thread. Submit success (0) and
 * failure (-1) come back through the same handler, which closes the progress dialog.
 */
package cn.brirador.securityli.dfzw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.ScrollListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowDgzwAddRecyclerAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowDfzwDetailsEntry;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打非治违 新增详情
 */
@SuppressLint("HandlerLeak")
public class ShowSecurityDfzwAdd2DetailActivity extends Activity {

	// 上下文
	private Context context = this;
	// 标准标题
	private TitleBarInitHelper helper;
	// 单选按钮
	private RadioGroup radioGroup;
	// 打非添加的规则类型 1 基础情况(默认)，2烟花爆竹，3危险化学品
	private int ruleType = 1;
	// 适配器
	private ShowDgzwAddRecyclerAdapter adapter;

	private TextView unitNameTextView, add_remark, add_data_one_line,
			signDateTextView, remarkTextView;
	private EditText titleNameEditText, signUserNameEditText,
			contactPhoneEditText;
	// 列表
	private ScrollListView listView;

	// 基础情况View
	private View basicView;

	// 基础情况title
	private View basicTitleView;
	// 烟花爆竹title
	private View yhbzTitleView;
	// 危险化学品title
	private View wxhxpTitleView;

	// 基础数据
	private String dfzwSxIdStr = "0", areaId, areaName, fillDate, applicant;
	// 传递过来的参数
	private boolean isShowDetails = false;
	// 标题栏右边按钮操作
	private boolean isCanOperator = true;
	// 当前月份
	private int currentMonth = 1;
	// 选中的position
	private int choicePosition = 0;

	// 备注信息,联系方式，规则名称
	private String remarks, contactNumber, ruleName;

	// 列表数据
	private ArrayList<ShowDfzwBasicEntry> basicList = new ArrayList<ShowDfzwBasicEntry>();

	private String jsonArrayStr;

	private ShowSecurityDfzwPopBasicHelpor helpor = null;
	private ShowSecurityDfzwPopRemarkHelpor remarkHelpor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_dfzw_add2details_view);
		initView();
		addEvent();
	}

	private void initView() {
		helper = new TitleBarInitHelper(this);
		// The org ID and name saved in shared preferences become the area sent on save and the
		// unit name shown at the top.
		areaId = helper.getSharedPreferences().getString("Security_OrgId", "");
		areaName = helper.getSharedPreferences().getString("Security_OrgName",
				"");
		applicant = helper.getSharedPreferences().getString(
				"Security_OpterName", "张三");
		ruleType = getIntent().getIntExtra("FLAG_CHOICE_RULETYPE", 1);
		isShowDetails = getIntent().getBooleanExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);
		
		// Any ruleType other than 2 or 3 keeps the basic-situation title.
		String ruleNameStr = "打非治违 ● 基础情况";
		if(ruleType == 2){
			ruleNameStr = "打非治违 ● 烟花爆竹";
		}else if(ruleType == 3){
			ruleNameStr = "打非治违 ● 危险化学品";
		}
		
		// 设置标题
		helper.setTitleBarStyle(ruleNameStr, true, true);

		// In details mode the right button first reads as edit and becomes save only after editing
		// is turned on in onRightClick.
		if (isShowDetails) {
			helper.setTitleBarRight("编辑", 0);
		} else {
			helper.setTitleBarRight("保存", 0);
		}

		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				helper.hideSoftInputView();
				if (isCanOperator) {
					// On confirm the dialog sends what=100 to mHandler, which finishes the
					// activity.
					ToastUtils.doSureDialog(context, "是否放弃本次编辑的数据？",
							"放弃保存", "取消", mHandler, 100);
				} else {
					// 关闭
					finish();
				}
			}

			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				super.onRightClick(helper, v);
				helper.hideSoftInputView();
				// In details mode the first press turns on editing and relabels the button; only a
				// press made while editing saves.
				if (isShowDetails) {
					if (isCanOperator) {
						// 保存
						doSavaEvent();
					} else {
						// 编辑
						doShowDetailsCanOpertor(true);
						helper.setTitleBarRight("保存", 0);
						ToastUtils.doColsedDialog(context, "提示", "所有数据项点击即可修改！");
					}
				} else {
					doSavaEvent();
				}

			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

		basicTitleView = findViewById(R.id.basic_title_view);
		yhbzTitleView = findViewById(R.id.yhbz_title_view);
		wxhxpTitleView = findViewById(R.id.wxhxp_title_view);

		basicView = findViewById(R.id.basicView);

		// Uses ruleType from the intent, so the right header shows before any radio button is
		// touched.
		doChangShowContentTitle();

	}

	private void addEvent() {
		unitNameTextView = (TextView) findViewById(R.id.unitNameTextView);

		signDateTextView = (TextView) findViewById(R.id.signDateTextView);
		add_remark = (TextView) findViewById(R.id.add_remark);
		add_data_one_line = (TextView) findViewById(R.id.add_data_one_line);
		remarkTextView = (TextView) findViewById(R.id.remarkTextView);
		remarkTextView.setVisibility(View.GONE);

		unitNameTextView.setText(areaName);

		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例

		// Calendar.MONTH counts from zero, hence the +1; parts are not zero-padded, so month index
		// 2 and day 5 give year-3-5.
		fillDate = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1)
				+ "-" + ca.get(Calendar.DAY_OF_MONTH);
		signDateTextView.setText(fillDate);
		remarks = "";

		titleNameEditText = (EditText) findViewById(R.id.titleNameEditText);

		signUserNameEditText = (EditText) findViewById(R.id.signUserNameEditText);
		contactPhoneEditText = (EditText) findViewById(R.id.contactPhoneEditText);
		signUserNameEditText.setText(applicant);

		listView = (ScrollListView) findViewById(R.id.scrollListView);

		adapter = new ShowDgzwAddRecyclerAdapter(context, ruleType, mHandler,
				basicList);
		listView.setAdapter(adapter);

		signDateTextView.setOnClickListener(listener);
		add_remark.setOnClickListener(listener);
		add_data_one_line.setOnClickListener(listener);

		// 编辑状态
		doShowDetailsCanOpertor(!isShowDetails);
		
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Changing the type only swaps the visible header and the type used for
						// save and serializing; rows already in basicList are kept.
						if (checkedId == R.id.radio0) {
							ruleType = 1;
							// 基础情况
							doChangShowContentTitle();
						} else if (checkedId == R.id.radio1) {
							// 烟花爆竹
							ruleType = 2;
							doChangShowContentTitle();
						} else {
							// 危险化学品
							ruleType = 3;
							doChangShowContentTitle();
						}
					}
				});

		// 判断是不是详情
		if (isShowDetails) {
			// 是 显示详情
			dfzwSxIdStr = getIntent().getStringExtra("FLAG_SHOW_DETAILS_ENTRY_ID");
			// Runs after the views and adapter exist, because onPostExecute fills them in.
			new MyAsyncTask().execute();
		}
	}

	/**
	 * 处理保存事件
	 */
	private void doSavaEvent() {
		
		// Reads the current values from the views, since the date picker and edit texts may have
		// changed them since setup.
		fillDate = signDateTextView.getText().toString();
		applicant = signUserNameEditText.getText().toString();
		contactNumber = contactPhoneEditText.getText().toString();
		ruleName = titleNameEditText.getText().toString().trim();
		
		// 首先判断名称不能为空
		if (StringUtils.empty(ruleName)) {
			ToastUtils.doColsedDialog(context, "提示", "名称不能为空，请填写名称！");
		}else{
			
			// 获取列表数据
			jsonArrayStr = getJsonArrayStr();
			
			// getJsonArrayStr returns null for an empty list, so saving with no rows ends in the
			// "fill in one row" dialog.
			if (!StringUtils.empty(jsonArrayStr)) {
				// 判断
				pDialog = ProgressDialog.show(context, "", "数据提交中，请等待...");
				// The network save runs off the main thread and reports back through mHandler with
				// what=0 on success or what=-1 with a message in obj.
				new Thread() {
					public void run() {
						SecurityDataHelper.getInstance()
							.doSaveRuleViolation(mHandler, 
									// 传递的ID
									dfzwSxIdStr, 
									// 区域ID
									areaId, 
									// 表单类型
									ruleType, 
									// 时间
									fillDate, 
									// 申请人
									applicant, 
									// 联系方式
									contactNumber, 
									// 备注信息
									remarks, 
									// 名称
									ruleName, 
									// 列表数据
									jsonArrayStr);
					};
				}.start();
			} else {
				ToastUtils.doColsedDialog(context, "提示", "数据不能为空，请填写一行数据");
			}	
		}
	}

	/**
	 * 是否可操作
	 */
	private void doShowDetailsCanOpertor(boolean b) {
		// Also gates the edit message (-10) in mHandler, so rows can be reopened only while
		// editing.
		isCanOperator = b;
		if (b) {
			unitNameTextView.setEnabled(true);
			signDateTextView.setEnabled(true);
			add_remark.setEnabled(true);
			add_data_one_line.setEnabled(true);
			titleNameEditText.setEnabled(true);
			signUserNameEditText.setEnabled(true);
			contactPhoneEditText.setEnabled(true);
			listView.setEnabled(true);
		} else {
			unitNameTextView.setEnabled(false);
			signDateTextView.setEnabled(false);
			add_remark.setEnabled(false);
			add_data_one_line.setEnabled(false);
			titleNameEditText.setEnabled(false);
			signUserNameEditText.setEnabled(false);
			contactPhoneEditText.setEnabled(false);
			listView.setEnabled(false);
		}
	}

	/**
	 * 改变中间内容的样式
	 */
	private void doChangShowContentTitle() {
		if (ruleType == 1) {
			basicTitleView.setVisibility(View.VISIBLE);
			yhbzTitleView.setVisibility(View.GONE);
			wxhxpTitleView.setVisibility(View.GONE);
		} else if (ruleType == 2) {
			basicTitleView.setVisibility(View.GONE);
			yhbzTitleView.setVisibility(View.VISIBLE);
			wxhxpTitleView.setVisibility(View.GONE);
		} else {
			basicTitleView.setVisibility(View.GONE);
			yhbzTitleView.setVisibility(View.GONE);
			wxhxpTitleView.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Each popup helper is built lazily and reused, and it is given mHandler so that its result
	 * comes back as a message.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.signDateTextView:
				helper.hideSoftInputView();
				// 选择时间
				FlagHelpor.doSetDateDialog(context, signDateTextView);
				break;
			case R.id.add_remark:
				// 添加备注
				helper.hideSoftInputView();
				if (remarkHelpor == null) {
					remarkHelpor = new ShowSecurityDfzwPopRemarkHelpor(context, mHandler);
				}
				// The current remarks are passed in so the popup can show them; the new text
				// returns as what=-21.
				remarkHelpor.doShowBasicPopuWidows(basicView, remarks);
				break;
			case R.id.add_data_one_line:
				helper.hideSoftInputView();
				if (helpor == null) {
					helpor = new ShowSecurityDfzwPopBasicHelpor(context, mHandler);
				}
				// The popup uses ruleType and currentMonth to prepare a new row, which returns as
				// what=-20 with arg2 0.
				helpor.doShowBasicPopuWidows(basicView, ruleType, currentMonth);
				
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Runs on the main thread, so basicList, the adapter and the views are changed here only,
	 * never from the worker thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// 左边标题栏的关闭事件
			if (msg.what == 100) {
				finish();
			} else if (msg.what == -100) {
			// 关闭事件
			} else if (msg.what == -10) {
				// 修改
				if (isCanOperator) {
					choicePosition = msg.arg1;
					if (helpor == null) {
						helpor = new ShowSecurityDfzwPopBasicHelpor(context, mHandler);
					}
					// Opens the row popup for an existing row; the edited row comes back as
					// what=-20 with a nonzero arg2.
					helpor.doShowBasicPopuWidows(basicView, ruleType,currentMonth, basicList.get(choicePosition));
				}
			} else if (msg.what == -20) {
				// 基础情况添加事件 添加数据
				if (msg.arg2 == 0) {
					basicList.add((ShowDfzwBasicEntry) msg.obj);
				} else {
					basicList.remove(choicePosition);
					basicList.add(choicePosition, (ShowDfzwBasicEntry) msg.obj);
				}
				adapter.setList(basicList);
				adapter.notifyDataSetChanged();
				currentMonth++;
			} else if(msg.what == -21){
				// 添加备注
				remarks = msg.obj.toString();
				if (StringUtils.empty(remarks)) {
					remarkTextView.setVisibility(View.GONE);
				} else {
					remarkTextView.setVisibility(View.VISIBLE);
					remarkTextView.setText(Html
							.fromHtml("备注信息:  <font color='red'>" + remarks
									+ "</font>"));

				}
			} else if(msg.what == 0){
				pDialog.dismiss();
				if(isShowDetails){
					// The closing dialog is given mHandler and may send a code back, such as -200,
					// which finishes the activity.
					ToastUtils.doColsedDialog(context, "提示", "数据修改成功！", mHandler);
				}else{
					ToastUtils.doColsedDialog(context, "提示", "数据添加成功！", mHandler);
				}
			}else if(msg.what == -200){
				finish();
			}else if (msg.what == -1) {
				// 提交失败，显示错误信息
				pDialog.dismiss();
				ToastUtils.doColsedDialog(context, "提示", msg.obj.toString());
			}

		};
	};

	/**
	 * 处理数据事件
	 */
	private String getJsonArrayStr() {
		// Each entry becomes one JSON object whose keys depend on ruleType: type 1 has Month plus
		// 14 item keys, types 2 and 3 have Month plus 17, and any other value uses the
		// hazardous-chemicals keys.
		JSONArray jsonArray = new JSONArray();
		// 解析数据
		if (basicList != null && basicList.size() != 0) {
			JSONObject object;
			for (ShowDfzwBasicEntry bean : basicList) {
				object = new JSONObject();
				// A JSONException is only printed, and the object is still appended, so a failed
				// put can leave a row with fewer keys.
				try {
					// 判断不同的内容
					if (ruleType == 1) {
						// 基础情况
						object.put("Month", bean.getMonth());
						object.put("Personnel", bean.getItem1());
						object.put("Zdqy", bean.getItem2());
						object.put("Pcfxxs", bean.getItem3());
						object.put("Sks", bean.getItem4());
						object.put("Gjcclcs", bean.getItem5());
						object.put("Jcfxxs", bean.getItem6());

						object.put("Kzxcxc", bean.getItem7());
						object.put("Wlxc", bean.getItem8());
						object.put("Bkzzxc", bean.getItem9());
						object.put("Dsmtxc", bean.getItem10());
						object.put("Ffxczl", bean.getItem11());

						object.put("Jdjb", bean.getItem12());
						object.put("Csjb", bean.getItem13());
						object.put("Ffjbjj", bean.getItem14());
					} else if (ruleType == 2) {
						// 烟花爆竹
						object.put("Month", bean.getMonth());
						object.put("Sc", bean.getItem1());
						object.put("Xs", bean.getItem2());
						object.put("Cc", bean.getItem3());
						object.put("Ys", bean.getItem4());
						object.put("Hy", bean.getItem5());
						object.put("Lh", bean.getItem6());
						object.put("Yf", bean.getItem7());
						object.put("Lf", bean.getItem8());
						object.put("Lsj", bean.getItem9());
						object.put("Yx", bean.getItem10());
						object.put("Scgj", bean.getItem11());
						object.put("Gzyhbz", bean.getItem12());
						object.put("Fk", bean.getItem13());
						object.put("Jl", bean.getItem14());
						object.put("Xj", bean.getItem15());
						object.put("Jgjy", bean.getItem16());
						object.put("Px", bean.getItem17());
					} else {
						// 危险化学品
						object.put("Month", bean.getMonth());
						object.put("Sc", bean.getItem1());
						object.put("Xs", bean.getItem2());
						object.put("Cc", bean.getItem3());
						object.put("Ys", bean.getItem4());
						object.put("Jc", bean.getItem5());
						object.put("Qy", bean.getItem6());
						object.put("Cy", bean.getItem7());
						object.put("Ejm", bean.getItem8());
						object.put("Qp", bean.getItem9());
						object.put("Yq", bean.getItem10());
						object.put("My", bean.getItem11());
						object.put("Qt", bean.getItem12());
						object.put("Fk", bean.getItem13());
						object.put("Jl", bean.getItem14());
						object.put("Xj", bean.getItem15());
						object.put("Jgjy", bean.getItem16());
						object.put("Px", bean.getItem17());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(object);
			}
			// Example: two type-2 rows give a two-element array of 18-key objects, which is sent
			// as jsonArrayStr.
			return jsonArray.toString();
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, key code 73 and Home share the left button's behaviour and are consumed by
		// returning true; other keys go to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case 73:
		case KeyEvent.KEYCODE_HOME:
			if (isCanOperator) {
				ToastUtils.doSureDialog(context, "是否放弃本次编辑的数据？", "放弃保存",
						"取消", mHandler, 100);
			} else {
				// 关闭
				finish();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	};

	
	// 进度条
	private ProgressDialog pDialog = null;

	// 网络获取服务器数据
	private class MyAsyncTask extends
			AsyncTask<Void, Void, ShowDfzwDetailsEntry> {
		@Override
		protected ShowDfzwDetailsEntry doInBackground(Void... params) {
			// Fetched with ruleType as it is when the task runs, which is the intent value because
			// the radio group cannot be used until the form is shown.
			return SecurityDataHelper.getInstance().getGetRuleViolationInfo(dfzwSxIdStr, ruleType);
		}

		protected void onPostExecute(ShowDfzwDetailsEntry result) {
			super.onPostExecute(result);
			
			// Remarks are restored the same way as in the -21 message, so saving without opening
			// the remark popup sends the loaded text.
			remarks = result.getRemarks();
			// 处理一下备注信息
			if (StringUtils.empty(remarks)) {
				remarkTextView.setVisibility(View.GONE);
			} else {
				remarkTextView.setVisibility(View.VISIBLE);
				remarkTextView.setText(Html
						.fromHtml("备注信息:  <font color='red'>" + remarks
								+ "</font>"));

			}

			unitNameTextView.setText(result.getAreaName());
			
			signDateTextView.setText(result.getFillDate());

			titleNameEditText.setText(result.getRuleName());
			signUserNameEditText.setText(result.getApplicant());
			contactPhoneEditText.setText(result.getContactNumber());

			// Replaces the list reference with the loaded month list, so later add and replace
			// messages change that list and it is what gets serialized on save.
			basicList = result.getMonthList();
			
			// 刷新页面
			adapter.setList(basicList);
			adapter.notifyDataSetChanged();
		}

	}
	
	
}
