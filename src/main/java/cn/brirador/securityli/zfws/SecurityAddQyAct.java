/*
 * Collects the details of a new inspected enterprise, checks the required ones and submits them
 * all on a background thread. Town, industry and department lists are fetched on worker threads
 * the first time they are needed and kept in fields. Each worker then posts a message to the
 * shared handler, which dismisses the progress dialog and opens a chooser. Choosers report back to
 * the same handler with the picked index, or a selection map for industries, and the handler
 * stores the matching id. The save call also gets that handler, whose cases 1 and -1 close the
 * progress dialog.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.map.ShowChoiceLocalPlaceActivity;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：新增检查企业
 */
public class SecurityAddQyAct extends Activity {

	private Context context = this;
	private TitleBarInitHelper helper;
	/**
	 * Read from shared preferences in initUI; values 12 and 13 preset the town from the logged-in
	 * organisation and make the town picker do nothing.
	 */
	private int role;// 登陆的角色 各委对应12，13
	
	private String areaName;// 企业名称
	/**
	 * Set from buMenAreaId for roles 12 and 13, otherwise by handler case 13; checkIsOk rejects
	 * the form while it is empty.
	 */
	private String parAreaId;// 所属镇街id
	/**
	 * Built in handler case 11 with a leading comma before every id, so picking entries with ids 5
	 * and 9 gives ",5,9".
	 */
	private String industryId;// 所属行业id

	/**
	 * Filled from the location result, then overwritten in checkIsOk with whatever postv shows.
	 */
	private String postion;// 定位
	private String camNum;// 监控数

	private String describe;// 企业描述
	private String nature;// 企业性质id
	private String settledTime;// 获取入住时间

	private String contacts;// 各委联系人
	private String contactNum;// 各委联系人电话

	private String institutionalCode;// 组织机构代码
	/**
	 * Organisation id from shared preferences, defaulting to ""; it is always passed to the save
	 * call and doubles as the town id for roles 12 and 13.
	 */
	private String buMenAreaId;// 各委id
	private String depaAreaId;// 所属部门id
	private String aqContacts;// 企业安全联系人
	private String aqContactNum;// 企业安全联系人电话

	private String ldzrs;// 企业建筑面积
	private String qygm;// 企业规模
	private String address;// 地址
	/**
	 * "0" while the yes button is checked, which initUI does by default, and "1" for the other
	 * button.
	 */
	private String sfgs = "0";// 是否覆盖公司
	/**
	 * Department list, fetched once by GetBuMenList and reused while it is non-empty.
	 */
	private List<TypeEntry> bmlist;
	private EditText areaet, jkset, mset, addresset;// 企业名称 监控数 描述 企业地址
	private EditText ldzrset, qygmet;// 企业建筑面积 企业规模
	private RadioGroup isgsrg;// 是否覆盖公司

	private TextView partv, xztv, datetv, zgbmtv, indutv, postv;// 所属街道 企业性质 入住时间 安全主管部门 行业选择
	// 定位
	private EditText alxret, alxdhet, codeet;// 企业安全联系人 企业安全联系人电话 组织机构代码
	private EditText lxret, lxdhet;// 联系人 联系人电话

	private ProgressDialog dialog;
	/**
	 * Town list, filled by GetXZJList on a worker thread and read by handler cases 12 and 13.
	 */
	private List<TypeEntry> zjlist;
	/**
	 * Industry list; case 11 reads it by position, so it must not change between showing the
	 * chooser and getting the result.
	 */
	private List<TypeEntry> hylist;

	private List<TypeEntry> xzlist;
	
	private TextView aqbzdjtv, jgfltv, fhdjtv;// 安全生产标准化等级 监管分类 防火等级
	private List<TypeEntry> aqlist, jglist, fhlist;
	
	private String cp;// 产品
	private String tzsb;// 投资设备
	private String zywhrs;// 重要危化人数
	private String zywhys;// 重要危化元素
	
	private String qywydfj;// 年受企业危险源
	private String zyfx;// 重大危险源附近 主要风险
	private String jyjcpl;// 近一年检查频率
	private String bz;// 备注
	private EditText cpet, tzsbet, zywhrset, zywhyset, qywydfjet;// 产品 投资设备
																	// 重要危化人数
																	// 重要危化元素
																	// 年受企业危险源隐患
	private EditText zyfxet, jyjcplet, bzet;// 重大危险源附近 主要风险 近一年检查频率 备注

	private RadioGroup zywhjcrg;// 是否重要危化
	/**
	 * Starts at "0" to match the yes button that initUI checks.
	 */
	private String sfzywhjc = "0";// 是否重大重要危化 0 是 1 否
	/**
	 * The three defaults of "1" match the labels set in initUI and the first entry of each list
	 * built in initnature.
	 */
	private String aqbzdj="1";// 安全生产标准化等级
	private String jgfl="1";// 重点监管分类
	private String fhdj="1";// 防火等级
	
	
	/**
	 * Shared by both radio groups and told apart by group id; every button other than yes counts
	 * as "1".
	 */
	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (group.getId() == R.id.qy_isgs) {
				if (checkedId == R.id.isgs_yes) {
					sfgs = "0";
				} else {
					sfgs = "1";
				}
			} else if (group.getId() == R.id.qy_zywhjc) {
				if (checkedId == R.id.zywhjc_yes) {
					sfzywhjc = "0";
				} else {
					sfzywhjc = "1";
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_add_qy_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("新增检查企业", true, true);
		helper.setTitleBarRight("保存", 0);
		initUI();
		addEvent();
	}

	/**
	 * Request code 21 is the one used when starting the location picker; null2Empty guards the
	 * display in case an extra is missing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 定位返回
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 21) {
			postion = data.getStringExtra("FLAG_CHOICE_POSTION");
			address = data.getStringExtra("FLAG_CHOICE_ADDRESS");
			postv.setText(StringUtils.null2Empty(postion));
			addresset.setText(StringUtils.null2Empty(address));
		}
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {

		// Role and organisation are read before the views are bound, because the role check
		// further down uses them.
		role = helper.getSharedPreferences().getInt(
				"SECURITY_LOGIN_ROLE", 0);
		buMenAreaId = helper.getSharedPreferences().getString(
				"Security_OrgId", "");
		String orgname = helper.getSharedPreferences().getString(
				"Security_OrgName", "");

		areaet = (EditText) findViewById(R.id.qy_name);
		addresset = (EditText) findViewById(R.id.qy_dz);
		jkset = (EditText) findViewById(R.id.qy_jks);
		mset = (EditText) findViewById(R.id.qy_ms);
		lxret = (EditText) findViewById(R.id.qy_lxr);
		lxdhet = (EditText) findViewById(R.id.qy_lxdh);
		alxret = (EditText) findViewById(R.id.qy_aqlxr);
		alxdhet = (EditText) findViewById(R.id.qy_aqlxdh);
		codeet = (EditText) findViewById(R.id.qy_zzjgdm);
		partv = (TextView) findViewById(R.id.qy_sszj);
		xztv = (TextView) findViewById(R.id.qy_xz);
		datetv = (TextView) findViewById(R.id.qy_date);
		zgbmtv = (TextView) findViewById(R.id.qy_aqzgbm);

		// Roles 12 and 13 get the town preset here, so checkIsOk passes without the town chooser.
		if (role == 12 || role == 13) {
			parAreaId = buMenAreaId;
			partv.setText(orgname);
		}

		indutv = (TextView) findViewById(R.id.qy_sshy);
		postv = (TextView) findViewById(R.id.qy_zb);
		isgsrg = (RadioGroup) findViewById(R.id.qy_isgs);
		// Checked before addEvent attaches the listener, so this does not fire it; the field
		// defaults already hold the matching "0".
		isgsrg.check(R.id.isgs_yes);

		zywhjcrg = (RadioGroup) findViewById(R.id.qy_zywhjc);
		zywhjcrg.check(R.id.zywhjc_yes);

		ldzrset = (EditText) findViewById(R.id.qy_ndrs);
		qygmet = (EditText) findViewById(R.id.qy_qygm);

		cpet = (EditText) findViewById(R.id.qy_cp);
		tzsbet = (EditText) findViewById(R.id.qy_tzsb);
		zywhrset = (EditText) findViewById(R.id.qy_zywhrs);
		zywhyset = (EditText) findViewById(R.id.qy_zywhys);
		qywydfjet = (EditText) findViewById(R.id.qy_wxdfj);
		zyfxet = (EditText) findViewById(R.id.qy_zyfx);
		jyjcplet = (EditText) findViewById(R.id.qy_jyjcpl);
		aqbzdjtv = (TextView) findViewById(R.id.qy_aqbzhdj);
		jgfltv = (TextView) findViewById(R.id.qy_jgfl);
		fhdjtv = (TextView) findViewById(R.id.qy_fhdj);
		bzet = (EditText) findViewById(R.id.qy_bz);
		// These labels mirror the "1" defaults held in aqbzdj, jgfl and fhdj.
		aqbzdjtv.setText("一级");
		jgfltv.setText("一类");
		fhdjtv.setText("一级");
		initnature();
		

	}

	private void addEvent() {
		helper.setTitleBarClickListener(clickListener);
		aqbzdjtv.setOnClickListener(viewClickListener);
		jgfltv.setOnClickListener(viewClickListener);
		fhdjtv.setOnClickListener(viewClickListener);
		partv.setOnClickListener(viewClickListener);
		indutv.setOnClickListener(viewClickListener);
		xztv.setOnClickListener(viewClickListener);
		datetv.setOnClickListener(viewClickListener);
		zgbmtv.setOnClickListener(viewClickListener);
		findViewById(R.id.choicePlace).setOnClickListener(viewClickListener);
		isgsrg.setOnCheckedChangeListener(listener);
		zywhjcrg.setOnCheckedChangeListener(listener);
	}

	/**
	 * Builds the fixed choice lists; an index returned by ChoiceTypeDialog maps into these lists,
	 * and the entry's id becomes the stored value.
	 */
	private void initnature() {// 初始化企业性质
		xzlist = new ArrayList<TypeEntry>();
		xzlist.add(new TypeEntry("1", "民营", "民营"));
		xzlist.add(new TypeEntry("2", "国有", "国有"));
		xzlist.add(new TypeEntry("3", "三资", "三资"));
		
		aqlist = new ArrayList<TypeEntry>();
		aqlist.add(new TypeEntry("1", "一级", "一级"));
		aqlist.add(new TypeEntry("2", "二级", "二级"));
		aqlist.add(new TypeEntry("3", "三级", "三级"));
		
		jglist = new ArrayList<TypeEntry>();
		jglist.add(new TypeEntry("1", "一类", "一类"));
		jglist.add(new TypeEntry("2", "二类", "二类"));
		jglist.add(new TypeEntry("3", "三类", "三类"));
		jglist.add(new TypeEntry("4", "四类", "四类"));
		
		fhlist = new ArrayList<TypeEntry>();
		fhlist.add(new TypeEntry("1", "一级", "一级"));
		fhlist.add(new TypeEntry("2", "二级", "二级"));
		fhlist.add(new TypeEntry("3", "三级", "三级"));
		
		
	}
	
	/**
	 * The back button asks for confirmation; confirming sends message 100, which finishes without
	 * saving.
	 */
	private OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {

		@Override
		public void onLeftClick(TitleBarInitHelper helper, View view) {
			ToastUtils.doSureDialog(context, "是否放弃保存该次企业新增？", "确定", "取消",
					handler, 100);
		}

		// checkIsOk returns "" when every required value is present; otherwise it returns the
		// first prompt, which is shown instead of saving.
		@Override
		public void onRightClick(TitleBarInitHelper helper, View view) {
			String erro = checkIsOk();
			if (StringUtils.empty(erro)) {
				SaveAreaEnter();
			} else {
				ToastUtils.showMessage(context, erro);
			}
		}
	};

	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks are turned off only while this method runs; the threads and dialogs it starts
			// carry on after it returns.
			v.setClickable(false);
			if (v.getId() == R.id.qy_sszj) {
				// For roles 12 and 13 the town is fixed to the logged-in organisation, so nothing
				// is fetched.
				if (role == 12 || role == 13) {
					// 各委进入界面
				} else {
					GetXZJList();
				}
			} else if (v.getId() == R.id.qy_sshy) {// 所属行业
				GetIndustryList();
			} else if (v.getId() == R.id.choicePlace) {
				// 定位
				areaName = areaet.getText().toString().trim();
				// The current name is passed to the map picker; the result comes back through
				// onActivityResult with code 21.
				startActivityForResult(new Intent(context,
						ShowChoiceLocalPlaceActivity.class).putExtra("name",
						StringUtils.null2Empty(areaName)), 21);
			} else if (v.getId() == R.id.qy_xz) {
				// 企业性质
				ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
						handler, 16);
				yhdialog.showDialog("请选择企业性质", xztv, xzlist);
			} else if (v.getId() == R.id.qy_date) {
				// 时间选择
				FlagHelpor.doSetDateDialog(context, datetv);
			} else if (v.getId() == R.id.qy_aqzgbm) {
				// 安全主管部门
				GetBuMenList();
			}else if (v.getId() == R.id.qy_aqbzhdj) {
				// 安全生产标准化等级
				ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
						handler, 17);
				yhdialog.showDialog("请选择安全标准化等级", aqbzdjtv, aqlist);
			}else if (v.getId() == R.id.qy_jgfl) {
				// 重点监管分类
				ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
						handler, 18);
				yhdialog.showDialog("请选择监管分类", jgfltv, jglist);
			}else if (v.getId() == R.id.qy_fhdj) {
				// 防火等级 
				ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
						handler, 19);
				yhdialog.showDialog("请选择防火等级", fhdjtv, fhlist);
			}

			v.setClickable(true);
		}
	};

	/**
	 * Created on the main thread, so every case runs there and may touch views; both worker
	 * threads and choice dialogs report here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Save succeeded: the launching intent is returned with RESULT_OK and the screen
			// closes.
			case 1:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case -1:// 返回错误
				dialog.dismiss();
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			case 10:// 选择行业
				dialog.dismiss();
				// A list that is null or empty after fetching shows a retry message; otherwise a
				// multi-choice dialog opens that replies with 11.
				int hylen = hylist == null ? 0 : hylist.size();
				if (hylen == 0) {
					ToastUtils.showMessage(context, "行业数据为空,请重试!");
				} else {
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
							handler, 11);
					yhdialog.showChoiceDialog("请选择所属行业", hylist);
				}
				break;
			case 11:// 获取所选行业
				@SuppressWarnings("unchecked")
				HashMap<Integer, Boolean> select = (HashMap<Integer, Boolean>) msg.obj;
				int slen = hylist == null ? 0 : hylist.size();
				StringBuffer ids = new StringBuffer();
				StringBuffer names = new StringBuffer();
				int k = 0;
				for (int i = 0; i < slen; i++) {
					if (select.get(i)) {
						// k counts the entries picked so far, so names get commas only between
						// entries; picking "A" and "B" shows "A,B".
						if (k != 0) {
							names.append(",");
						}
						ids.append(",");
						ids.append(hylist.get(i).getId());
						names.append(hylist.get(i).getName());
						k++;
					}
				}
				// Replaces any earlier industry choice rather than adding to it.
				industryId = ids.toString();
				indutv.setText(names.toString());
				break;
			case 12:// 街镇数据
				dialog.dismiss();
				int zjlen = zjlist == null ? 0 : zjlist.size();
				if (zjlen == 0) {
					ToastUtils.showMessage(context, "镇街数据为空,请重试!");
				} else {
					// 显示列表
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
							handler, 13);
					yhdialog.showDialog("请选择所属镇街", partv, zjlist);
				}
				break;
			case 13:// 获得选择的街镇定位
				// The index points into zjlist as it was shown in the chooser opened by case 12.
				int zjindex = (Integer) msg.obj;
				parAreaId = zjlist.get(zjindex).getId();
				break;
			case 14:// 安全主管部门数据
				dialog.dismiss();
				int bmlen = bmlist == null ? 0 : bmlist.size();
				if (bmlen == 0) {
					ToastUtils.showMessage(context, "安全主管部门数据为空,请重试!");
				} else {
					// 显示列表
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context,
							handler, 15);
					yhdialog.showDialog("请选择安全主管部门", zgbmtv, bmlist);
				}
				break;
			case 15:// 获得选择的安全主管部门定位
				// Same pattern as case 13, for the department list opened by case 14.
				int bmindex = (Integer) msg.obj;
				depaAreaId = bmlist.get(bmindex).getId();
				break;
			case 16:// 选择企业性质
				// Cases 16 to 19 turn the chosen index into the id of an entry in the fixed lists
				// built in initnature.
				int xzindex = (Integer) msg.obj;
				nature = xzlist.get(xzindex).getId();
				break;
			case 17:// 选择安全标准化等级
				int aqindex = (Integer) msg.obj;
				aqbzdj = aqlist.get(aqindex).getId();
				break;
			case 18:// 选择监管分类
				int jgindex = (Integer) msg.obj;
				jgfl = jglist.get(jgindex).getId();
				break;
			case 19:// 选择防火等级
				int fhindex = (Integer) msg.obj;
				fhdj = fhlist.get(fhindex).getId();
				break;
			
			// Sent by the leave confirmation from onLeftClick.
			case 100:
				finish();
				break;
			}
		}
	};

	/**
	 * 获取街镇
	 */
	private void GetXZJList() {
		// The dialog field is replaced on each fetch and on save; the handler case that answers
		// the request dismisses it.
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Fetches only while the cache is empty, so later taps reuse the list; the list is
				// assigned on this worker thread and read by the handler.
				int zjlen = zjlist == null ? 0 : zjlist.size();
				if (zjlen == 0) {// 说明没有值了
					zjlist = SecurityDataHelper.getInstance().GetXZJList();
				}
				// Posted whether or not the fetch returned data; case 12 handles the empty result.
				handler.sendEmptyMessage(12);
			}
		}).start();

	}

	/**
	 * 获取安全主管部门
	 */
	private void GetBuMenList() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 异步刷新
				int bmlen = bmlist == null ? 0 : bmlist.size();
				// Same caching rule as the town list; case 14 shows either the chooser or the
				// empty message.
				if (bmlen == 0) {// 说明没有值了
					bmlist = SecurityDataHelper.getInstance().GetBuMenList();
				}
				handler.sendEmptyMessage(14);
			}
		}).start();

	}

	/**
	 * 获取行业
	 */
	private void GetIndustryList() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same caching rule; case 10 opens the multi-choice industry dialog.
				int hylen = hylist == null ? 0 : hylist.size();
				if (hylen == 0) {// 说明没有值了
					hylist = SecurityDataHelper.getInstance()
							.GetIndustryList();
				}
				handler.sendEmptyMessage(10);
			}
		}).start();

	}

	/**
	 * 检查填写数
	 */
	private String checkIsOk() {

		// Copies every input into fields, which SaveAreaEnter's thread reads later, so this must
		// run before a save.
		areaName = areaet.getText().toString().trim();
		postion = postv.getText().toString().trim();
		camNum = jkset.getText().toString().trim();
		describe = mset.getText().toString().trim();
		institutionalCode = codeet.getText().toString().trim();
		
		settledTime = datetv.getText().toString().trim();
		contacts = lxret.getText().toString().trim();
		contactNum = lxdhet.getText().toString().trim();
		aqContacts = alxret.getText().toString().trim();
		aqContactNum = alxdhet.getText().toString().trim();
		
		ldzrs = ldzrset.getText().toString().trim();
		qygm = qygmet.getText().toString().trim();
		address = addresset.getText().toString().trim();


		cp = cpet.getText().toString().trim();
		tzsb = tzsbet.getText().toString().trim();
		zywhrs = zywhrset.getText().toString().trim();
		zywhys = zywhyset.getText().toString().trim();
		qywydfj = qywydfjet.getText().toString().trim();
		zyfx = zyfxet.getText().toString().trim();
		jyjcpl = jyjcplet.getText().toString().trim();
		bz = bzet.getText().toString().trim();
		// Checks run in this order and the first missing value wins; with only the name filled and
		// no role preset, the town prompt is returned. Area, scale, address, products, the hazard
		// fields and remarks are not checked.
		return StringUtils.empty(areaName) ? "请输入企业名称!"
				: StringUtils.empty(parAreaId) ? "请选择所属镇街!"
						: StringUtils.empty(industryId) ? "请选择所属行业!"
								: StringUtils.empty(postion) ? "请定位!"
										: StringUtils.empty(camNum) ? "请输入监控数!"
												: StringUtils.empty(nature) ? "请选择企业性质!"
														: StringUtils
																.empty(settledTime) ? "请选择入住时间!"
																: StringUtils
																		.empty(contacts) ? "请输入联系人!"
																		: StringUtils
																				.empty(contactNum) ? "请输入联系电话!"
																				: StringUtils
																						.empty(aqContacts) ? "请输入企业安全联系人!"
																						: StringUtils
																								.empty(aqContactNum) ? "请输入企业安全联系人电话!"
																								: StringUtils
																										.empty(institutionalCode) ? "请输入组织机构代码!"
																										: StringUtils
																												.empty(depaAreaId) ? "请选择安全主管部门!"
																												: StringUtils
																														.empty(describe) ? "请输入企业描述!"
																														: "";
	}

	/**
	 * 保存安检企业
	 */
	private void SaveAreaEnter() {
		// Not cancelable, so the form cannot be used until the handler closes the dialog through
		// case 1 or -1.
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends all the field values gathered by checkIsOk, plus the radio and grade
				// values, with "0" as the first argument.
				SecurityDataHelper.getInstance().SaveAreaEnter(handler, "0",
						areaName, parAreaId, buMenAreaId, industryId, postion,
						camNum, describe, nature, settledTime, contacts,
						contactNum, institutionalCode, depaAreaId, aqContacts,
						aqContactNum, ldzrs, qygm, address, sfgs, cp, tzsb,
						zywhrs, aqbzdj, sfzywhjc, zywhys, jgfl, qywydfj, fhdj, zyfx,
						jyjcpl, bz);
			}
		}).start();
	}

}
