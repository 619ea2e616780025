/*
 * One activity class serves two screens, chosen in onCreate from the intent: a paged, searchable
 * list of one organisation's check records, or a detail form for one record or a new one. The list
 * loads pages on worker threads and sends each result to handler in a message tagged with a
 * sequence number, so only the newest load changes the list. Opening a row or pressing the
 * title-bar button starts this same class for a result with request code 1. When a detail screen
 * saves, it returns RESULT_OK and the list reloads page 1. The detail form also fetches and saves
 * on worker threads, and reports back to infoHandler by message code.
 */
package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QyaqjcAdapter;
import cn.brirador.securityli.adapter.QyaqjcItemAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.QyaqjcEntity;
import cn.brirador.securityli.entry.QyaqjcItemEntity;
import cn.brirador.securityli.entry.QyaqjcModelEntity;
import cn.brirador.securityli.entry.QyaqjcPojectEntity;
import cn.brirador.securityli.entry.QyaqjcTypeEntity;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业安全检查: 某企业(orgid)的自查记录列表。
 * 带"id"打开时查看(企业可修改)该条自查记录, 带"add"打开时由企业新增一条自查:
 * 选择检查类别后载入其检查项目, 填写后保存。
 */
public class SecurityQyaqjcActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	private MaterialRefreshLayout mater;
	private EditText keyet;
	private QyaqjcAdapter adapter;
	private List<QyaqjcEntity> list, sublist;
	/**
	 * The next page to request. loaddata sends the current value and then increments it, so after
	 * a page-1 load it reads 2.
	 */
	private int page = 1, pagesize = 20;
	/**
	 * Counts the loads started. Each reply carries the count from when its load began.
	 */
	private int loadSeq = 0;
	/**
	 * Tells the reply handler whether to replace the list and end pull-to-refresh, or to merge and
	 * end load-more.
	 */
	private boolean isRefresh = false;
	/**
	 * The search text last applied. It is empty at first, so the first load sends an empty key.
	 */
	private String orgid, key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orgid = getIntent().getStringExtra("orgid");
		id = getIntent().getStringExtra("id");
		// Either extra switches to the detail form. The return skips the list setup, so mater,
		// keyet and adapter stay null in that mode.
		if (id != null || getIntent().getBooleanExtra("add", false)) {
			initInfo();
			return;
		}
		setContentView(R.layout.security_qyaqjc_layout);
		helper = new TitleBarInitHelper(context);
		// 只有企业自己可以新增自查
		isCompany = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0) == 17;
		helper.setTitleBarStyle("企业安全检查", true, isCompany);
		helper.setTitleBarRight("新增", 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				// Passes orgid without an id, which initInfo treats as a new record.
				startActivityForResult(new Intent(context, SecurityQyaqjcActivity.class)
						.putExtra("orgid", orgid).putExtra("add", true), 1);
			}
		});
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		keyet = (EditText) findViewById(R.id.search_key);
		ListView lv = (ListView) findViewById(R.id.lv_item_list);
		adapter = new QyaqjcAdapter(context);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
				// The list view has no header here, so position indexes list directly.
				startActivityForResult(new Intent(context, SecurityQyaqjcActivity.class)
						.putExtra("orgid", orgid).putExtra("id", list.get(position).getID()), 1);
			}
		});
		findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.hideSoftInputView();
				// A new search starts again from page 1 with the trimmed key, as a replacing load.
				key = keyet.getText().toString().trim();
				isRefresh = false;
				page = 1;
				helper.setLoadUi(0, "");
				loaddata();
			}
		});
		mater.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				isRefresh = true;
				page = 1;
				loaddata();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// page is left where the last load put it, so this requests the next page.
				isRefresh = false;
				loaddata();
			}
		});
		helper.setLoadUi(0, "");
		loaddata();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新增或修改保存后重新载入第一页
		if (resultCode == RESULT_OK && requestCode == 1) {
			isRefresh = false;
			page = 1;
			helper.setLoadUi(0, "");
			loaddata();
		}
	}

	private void loaddata() {
		// The sequence, page, refresh flag and key are captured on the main thread, so later
		// changes to the fields do not alter this request.
		final int seq = ++loadSeq;
		final int p = page++;
		final int refresh = isRefresh ? 1 : 0;
		final String k = key;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<QyaqjcEntity> result = SecurityDataHelper.getInstance().getQyaqjcList(orgid, k, pagesize, p);
				// arg1 carries the sequence, arg2 the refresh flag and obj the page of records.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// For example, a search started while a load-more is in flight raises loadSeq, so the
			// load-more's late reply only ends its spinner.
			if (msg.arg1 != loadSeq) {
				// A newer load took over; only end this one's refresh or load-more state.
				if (msg.arg2 == 1) {
					mater.finishRefresh();
				} else {
					mater.finishRefreshLoadMore();
				}
				return;
			}
			sublist = (List<QyaqjcEntity>) msg.obj;
			helper.setLoadUi(1, "");
			// For the newest reply, isRefresh matches arg2, because every path sets isRefresh just
			// before calling loaddata; the first load uses the default false.
			if (isRefresh) {
				list = sublist;
				mater.finishRefresh();
			} else {
				// page reads 2 only when this reply was for page 1, because loaddata already
				// bumped it. For example, a search sends p=1 and leaves page=2, so the list is
				// replaced; the next load-more sends p=2, leaves page=3 and appends.
				if (page == 2) {
					list = sublist;
				} else {
					list.addAll(sublist);
				}
				mater.finishRefreshLoadMore();
			}
			adapter.setDatas(list);
			// More pages are offered only after a full page: 20 items gives true, 13 or 0 gives
			// false.
			mater.setLoadMore(sublist.size() > 0 && sublist.size() % pagesize == 0);
		}
	};

	/* ===== 自查记录: 查看/修改/新增 ===== */
	private String id;
	/**
	 * True when the stored login role equals 17. It gates editing in the detail form and is passed
	 * to the title-bar setup.
	 */
	private boolean isCompany;
	/**
	 * Category of the record being created or edited. It is set from the spinner in add mode, or
	 * from the loaded record under code 0, and saveInspect refuses to send while it is empty.
	 */
	private String tableId;
	/**
	 * Filled on a worker thread. It is read on the main thread only after message 1 arrives.
	 */
	private List<QyaqjcTypeEntity> types;
	private QyaqjcItemAdapter itemAdapter;
	private Spinner typesp;
	private TextView areatv, datetv;
	private EditText peopleet, planet, objectiveet, requireet, obligationet;
	private View savebt;
	/**
	 * Non-cancelable progress during a save, dismissed by code 2 or -2.
	 */
	private ProgressDialog dialog;

	private void initInfo() {
		setContentView(R.layout.security_qyaqjc_info_layout);
		helper = new TitleBarInitHelper(context);
		isCompany = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0) == 17;
		// 企业查看已有记录时可点"修改"
		helper.setTitleBarStyle("企业安全检查", true, isCompany && id != null);
		helper.setTitleBarRight("修改", 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				// Sets the static isEdit flag of QyaqjcItemAdapter, unlocks the fields and shows
				// the save button, then redraws the rows so they pick up the flag.
				QyaqjcItemAdapter.isEdit = true;
				setEditable(true);
				itemAdapter.notifyDataSetChanged();
			}
		});
		areatv = (TextView) findViewById(R.id.tv_area_name);
		typesp = (Spinner) findViewById(R.id.sp_type);
		datetv = (TextView) findViewById(R.id.tv_date);
		peopleet = (EditText) findViewById(R.id.et_people);
		planet = (EditText) findViewById(R.id.et_plan);
		objectiveet = (EditText) findViewById(R.id.et_objective);
		requireet = (EditText) findViewById(R.id.et_require);
		obligationet = (EditText) findViewById(R.id.et_ggjl);
		savebt = findViewById(R.id.btn_save);
		ListView lv = (ListView) findViewById(R.id.lv_item_list);
		// The column header becomes the list's first row. It is added before setAdapter.
		lv.addHeaderView(LayoutInflater.from(context).inflate(R.layout.security_qyaqjc_jcxm_head, lv, false));
		itemAdapter = new QyaqjcItemAdapter(context, isCompany, id != null);
		lv.setAdapter(itemAdapter);
		// A company's new record is editable at once. An existing record stays read-only until 修改
		// is pressed.
		setEditable(isCompany && id == null);
		datetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlagHelpor.doSetDateDialog(context, datetv);
			}
		});
		savebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInspect();
			}
		});
		helper.setLoadUi(0, "");
		if (id != null) {
			// 已有记录: 类别随记录而定
			((View) typesp.getParent()).setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The reply reaches infoHandler, which fills the form and sets tableId from
					// the record.
					SecurityDataHelper.getInstance().getQyaqjcInfo(infoHandler, id);
				}
			}).start();
		} else {
			areatv.setText(helper.getSharedPreferences().getString("Security_OrgName", ""));
			typesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long rowid) {
					// Each selection replaces tableId and reloads the items for that category
					// under orgid. Items already shown are replaced when code 3 arrives.
					tableId = types.get(position).getId();
					helper.setLoadUi(0, "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							SecurityDataHelper.getInstance().getQyaqjcInfo(infoHandler, orgid, tableId);
						}
					}).start();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Once message 1 sets the spinner's adapter, the spinner reports its first entry as
			// selected. That selection loads the first category's items without a tap.
			new Thread(new Runnable() {
				@Override
				public void run() {
					types = SecurityDataHelper.getInstance().getInspectTypeList();
					infoHandler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	/**
	 * Only the date and the five text fields are toggled; the area and type views are left as they
	 * are.
	 */
	private void setEditable(boolean b) {
		datetv.setEnabled(b);
		peopleet.setEnabled(b);
		planet.setEnabled(b);
		objectiveet.setEnabled(b);
		requireet.setEnabled(b);
		obligationet.setEnabled(b);
		savebt.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	private void saveInspect() {
		final String date = datetv.getText().toString().trim();
		final String people = peopleet.getText().toString().trim();
		final String plan = planet.getText().toString().trim();
		final String objective = objectiveet.getText().toString().trim();
		final String requirement = requireet.getText().toString().trim();
		final String obligation = obligationet.getText().toString().trim();
		// The checks run in order, and the first empty value shows its message and stops the save,
		// so nothing is sent.
		if (StringUtils.empty(tableId)) {
			ToastUtils.showMessage(context, "请选择检查类别!");
		} else if (StringUtils.empty(date)) {
			ToastUtils.showMessage(context, "请选择检查日期!");
		} else if (StringUtils.empty(people)) {
			ToastUtils.showMessage(context, "请输入检查人!");
		} else {
			// Items are serialised on the main thread before the worker starts, so the adapter is
			// not read from the worker.
			final String items = getItemListStr(itemAdapter.getDatas());
			dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("正在提交,请稍等...");
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A new record is sent with id "0". The reply comes back to infoHandler as
					// code 2 or -2.
					SecurityDataHelper.getInstance().saveInspect(infoHandler, id == null ? "0" : id, orgid, tableId,
							date, people, plan, objective, requirement, obligation, items);
				}
			}).start();
		}
	}

	/**
	 * 检查项目的结果: [{"ItemID","TypeID","Result","Describe","RectiDate"}]
	 */
	private String getItemListStr(List<QyaqjcItemEntity> items) {
		// A null or empty list gives "[]". An item whose put throws is skipped, and the rest are
		// still sent.
		JSONArray array = new JSONArray();
		int len = items == null ? 0 : items.size();
		for (int i = 0; i < len; i++) {
			QyaqjcItemEntity item = items.get(i);
			try {
				JSONObject object = new JSONObject();
				object.put("ItemID", item.getItemID());
				object.put("TypeID", item.getTypeID());
				object.put("Result", item.getResult());
				object.put("Describe", item.getDescribe());
				object.put("RectiDate", item.getRectiDate());
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/**
	 * 0 已有记录, 1 检查类别, 3 所选类别的检查项目, 2 保存成功, -2 保存失败(obj 为服务端消息)
	 */
	@SuppressLint("HandlerLeak")
	private Handler infoHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				helper.setLoadUi(1, "");
				QyaqjcPojectEntity entity = (QyaqjcPojectEntity) msg.obj;
				QyaqjcModelEntity model = entity.getModel();
				// Taking tableId from the loaded record lets a later save of this record pass the
				// category check.
				tableId = model.getTableID();
				areatv.setText(entity.getAreaName());
				datetv.setText(model.getInspectDate());
				peopleet.setText(model.getPeople());
				planet.setText(model.getPlan());
				objectiveet.setText(model.getObjective());
				requireet.setText(model.getRequirement());
				obligationet.setText(model.getObligation());
				itemAdapter.setDatas(entity.getItemEntity());
				break;
			case 1:
				helper.setLoadUi(1, "");
				List<String> names = new ArrayList<String>();
				// names keeps the order of types, so a spinner position indexes types directly.
				for (QyaqjcTypeEntity type : types) {
					names.add(type.getName());
				}
				ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, names);
				typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				typesp.setAdapter(typeAdapter);
				break;
			case 3:
				helper.setLoadUi(1, "");
				itemAdapter.setDatas((List<QyaqjcItemEntity>) msg.obj);
				break;
			case 2:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				// Returns the original intent with RESULT_OK, which makes the list screen's
				// onActivityResult reload page 1.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case -2:
				dialog.dismiss();
				// On failure the dialog closes but the screen stays open with what was entered, so
				// the user can retry.
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			}
		}
	};
}
