/*
 * Drives a registration form: the user picks an agent, a matter, an urgency level and an optional
 * attachment, and enters the applicant's ID number, phone and an SMS code. Each lookup, the code
 * request and the final submission run on a background thread that stores its result in a field
 * and then posts a numbered message to handler, which updates the views on the UI thread. Choosing
 * a matter loads the materials it needs and the next office. Submitting runs isOK, asks for
 * confirmation if some materials are unticked, and then uploads through addSxfyDialog. The SMS
 * code must be fetched first: its value, phone and fetch time are kept and checked again at
 * submit.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsadapter.ShowQgptQcdlChoiceAdapter;
import cn.brirador.mwsadapter.ShowQgptQcdlSbsxAdapter;
import cn.brirador.mwsentry.DTypeEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ScrollListView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Relies on the parent activity for the shared preferences field shared, doSetTitleBar and
 * ShowToast.
 */
public class ShowQgptQcdlActivity extends ShowModelQgptActivity {

	/**
	 * The activity itself, passed to every dialog, adapter and helper built here.
	 */
	private Context context = this;
	private EditText dwet;
	private EditText dbyet;// 代办员
	private EditText bjdwet;// 办件单位
	private EditText blsxet;// 办理时限
	private EditText sbret;// 申办人
	private EditText sfzet;// 身份证
	private EditText phoneet;// 手机号码
	private EditText zjdwet;

	private EditText sbsxet;// 申办事项
	private EditText jtzzet;// 家庭住址
	private EditText jjcdet;// 紧急程度
	private EditText sxfyet;// 事项费用
	private EditText zbyjet;// 主办意见

	private EditText fjclet;// 附件材料
	private EditText yzmet;

	// 初始化数据===========================================

	private String id = "1859";// 当前所选中的单位
	/**
	 * Both starting values are replaced in initUI by the stored login values, which default to "",
	 * so id ends up as the login id used for every lookup.
	 */
	private String name = "测试单位";// 当前所选中的单位
	private String operid = "";
	// 用户在申报时若没有带全附属材料，则向用户反馈信息。
	private String haveMaterialID;// 已有材料编号（已带材料）
	/**
	 * Comma-joined ids of every listed material, set by isOK; null when there are none.
	 */
	private String materialID;// 材料编号（应带材料）

	private String dby_id;// 代办员编号
	private String sbr;// 申办人
	private String sfz;// 申办人身份证号
	private String sex;// 申办人性别
	private String phone;// 申办人电话
	private String sbsx_id;// 申办事项id
	private String sbsx_name;// 申办事项name
	/**
	 * Copied from the chosen matter's Zbid and Zbname in choiceDialog.
	 */
	private String bjdw_id;// 办件班件单位id
	private String bjdw_name;// 办件班件单位name
	private String address;// 地址
	private String jjcd;

	private String fy;
	/**
	 * Fee flag of the chosen matter; "1" shows the fee row and fills fy, as done in resultSbsx.
	 */
	private String iscosts;
	private String zbms;// 主办意见
	/**
	 * Attachment path set by onActivityResult or setFj_path; empty or null means the submission
	 * carries no attachment.
	 */
	private String fj_path;

	private String content;
	private String contentname;
	private Button okbt;
	private List<TypeEntry> sbsxs;
	private ProgressDialog dialog;
	private ShowQgptQcdlSbsxAdapter sbsxAdapter;
	private ScrollListView sxclSl;
	private TextView sxcltv;
	private IDCardUtils utils;
	private LinearLayout layout;
	/**
	 * At upload, true sends the file as a compressed bitmap and false sends the raw file.
	 */
	private boolean isImage;
	/**
	 * Recomputed by each isOK call; false when any listed material is left unticked.
	 */
	private boolean isall;
	private ShowWsfyHelpor helpor;
	private Button resetbt;
	private ShowQgptQcdlChoiceAdapter adapter;
	private android.app.AlertDialog alertDialog;
	/**
	 * Shared by the matter dialog and the agent dialog, so it holds whichever list loaded last;
	 * item clicks read from it by position.
	 */
	private List<DTypeEntry> list;
	/**
	 * Holds "name" and "jgDate" for the next office, shown in case 1.
	 */
	private Map<String, String> map;
	private LinearLayout dslayout;
	private TextView yzmbt;

	private ApplicationModel model;
	private ProgressDialog pdialog;

	// 取验证码相关数据
	private final int MAXFZ = 60;
	/**
	 * Ticks counted by the countdown task; it is reset to 0 each time a new countdown starts.
	 */
	private int curfz = 0;
	/**
	 * Time in ms when the last code arrived; isOK measures how old the code is from this value.
	 */
	private long curstime = 0;
	/**
	 * Code returned by the server; it is cleared before every request so an old code cannot pass
	 * while a new one is pending.
	 */
	private String yzm = "";
	/**
	 * isOK also requires the phone entered at submit to equal this value, so the code stays tied
	 * to the number it was sent to.
	 */
	private String yzmPhone = "";// 获取验证码时的手机号码
	private Timer timer;

	private Bitmap bitmaps;
	private RadioGroup dsgroup;
	private RadioButton no;
	private RadioButton yes;

	/**
	 * Set by the radio group in addEvent.
	 */
	private String isds = "0";// 0没有代申，1是代申

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI must run before addEvent, because the listeners are attached to views that initUI
		// looks up.
		setContentView(R.layout.qgpt_qcdl_layout);
		initUI();
		addEvent();
	}

	// 窗口销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown task from posting tick messages once the activity is gone.
		if (timer != null) {
			timer.cancel(); // 退出计时器
		}
	}

	// 上传文件选择
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the previous attachment in
		// place.
		if (resultCode == RESULT_OK) {
			if (requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE) {// 摄像头拍照
				// The helper remembers the path of the photo it asked the camera to write.
				fj_path = helpor.getFj_path();
				isImage = true;
				// Message 10 checks the path and shows it in the attachment field.
				handler.sendEmptyMessage(10);
			} else if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {// 选择相册
				Uri pickedUri = data.getData();
				String[] imgData = { MediaStore.Images.Media.DATA };
				// Resolves the picked content Uri to a file path through the media store DATA
				// column, reading the first row.
				Cursor imgCursor = managedQuery(pickedUri, imgData, null, null, null);
				int index = imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				imgCursor.moveToFirst();
				fj_path = imgCursor.getString(index);
				isImage = true;
				handler.sendEmptyMessage(10);
			} else if (requestCode == ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE) {// 其他文件
				isImage = false;
				// The file picker returns the chosen path as this extra.
				fj_path = data.getStringExtra("SHOW_CHOICE_FILE_PATH");
				handler.sendEmptyMessage(10);
			}
		}
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		utils = new IDCardUtils();
		// Login values from shared preferences; id is sent as the area or unit id in every lookup
		// and in the submission.
		id = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		name = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		operid = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");

		helpor = new ShowWsfyHelpor(context);
		model = (ApplicationModel) getApplication();
		// Registers with the application object, which keeps track of open activities.
		model.addActivity(this);

		doSetTitleBar(true, getString(R.string.home_item_qcdl) + "登记单", false);
		dwet = (EditText) findViewById(R.id.qcdl_sldw_et);
		dwet.setText(name);
		dbyet = (EditText) findViewById(R.id.qcdl_dby_et);
		sbret = (EditText) findViewById(R.id.qcdl_sbr_et);
		sfzet = (EditText) findViewById(R.id.qcdl_sfz_et);
		phoneet = (EditText) findViewById(R.id.qcdl_phone_et);
		sbsxet = (EditText) findViewById(R.id.qcdl_sbsx_et);
		bjdwet = (EditText) findViewById(R.id.qcdl_bjdw_et);// 办件单位
		jtzzet = (EditText) findViewById(R.id.qcdl_jtzz_et);
		jjcdet = (EditText) findViewById(R.id.qcdl_jjcd_et);
		sxfyet = (EditText) findViewById(R.id.qcdl_sxcl_et);
		zjdwet = (EditText) findViewById(R.id.qcdl_zbdw_et);
		blsxet = (EditText) findViewById(R.id.qcdl_blsx_et);
		zbyjet = (EditText) findViewById(R.id.qcdl_zbyj_et);
		fjclet = (EditText) findViewById(R.id.qcdl_fjcl_et);

		sxclSl = (ScrollListView) findViewById(R.id.qgpt_qcdl_cl_list);
		sxcltv = (TextView) findViewById(R.id.qgpt_qcdl_cl_no);
		dsgroup = (RadioGroup) findViewById(R.id.qgpt_qcdl_ds_group);
		no = (RadioButton) findViewById(R.id.qgpt_qcdl_ds_no);
		yes = (RadioButton) findViewById(R.id.qgpt_qcdl_ds_yes);
		layout = (LinearLayout) findViewById(R.id.qcdl_layout);
		dslayout = (LinearLayout) findViewById(R.id.dslayout);
		// Kept hidden until a matter is chosen and its materials have loaded (case 1).
		layout.setVisibility(View.GONE);
		okbt = (Button) findViewById(R.id.qgpt_qcdl_submit_bt);
		resetbt = (Button) findViewById(R.id.qgpt_qcdl_resit_bt);

		yzmbt = (TextView) findViewById(R.id.qcdl_yzm_bt);// 验证码
		yzmet = (EditText) findViewById(R.id.qcdl_yzm_et);

		// This adapter tracks the tick state of each material; isOK reads it through getIsSelect.
		sbsxAdapter = new ShowQgptQcdlSbsxAdapter(context);
		sxclSl.setAdapter(sbsxAdapter);
	}

	/**
	 * 事件监听
	 */
	private void addEvent() {
		// A single listener, l, handles every click and branches on the view id.
		sbsxet.setOnClickListener(l);
		dbyet.setOnClickListener(l);
		jjcdet.setOnClickListener(l);
		okbt.setOnClickListener(l);
		resetbt.setOnClickListener(l);
		fjclet.setOnClickListener(l);
		yzmbt.setOnClickListener(l);// 验证码监听器
		dsgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == no.getId()) {
					isds = "0";
					Log.e("debug", isds);
				}
				if (checkedId == yes.getId()) {
					isds = "1";
					Log.e("debug", isds);
				}
			}
		});

		sfzet.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Validates only once the text is exactly 18 or 15 characters long, so partial
				// input raises no toast; an empty error string means the number is valid.
				sfz = sfzet.getText().toString();
				if (StringUtils.notEmpty(sfz)) {
					if (sfz.length() == 18) {
						try {
							String erro = utils.IDCardValidate(sfz);
							if (!"".equals(erro)) {
								ShowToast(erro);
							}
						} catch (ParseException e) {
							ShowToast("验证失败");
						}
					} else if (sfz.length() == 15) {
						try {
							String erro = utils.IDCardValidate(sfz);
							if (!"".equals(erro)) {
								ShowToast(erro);
							}
						} catch (ParseException e) {
							ShowToast("验证失败");
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Shared click handler for the picker fields, the code button, submit and reset.
	 */
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qcdl_dby_et:// 代办员选择
				doLoadingdbyEvent();
				break;
			case R.id.qcdl_sbsx_et:// 申办事项选择
				// Loads the matter list on a background thread; the dialog appears once it arrives
				// (case -11).
				choiceDialog(context, "请选择申办事项", ShowQgptDataApplyHelpor.getInstall(model.shared), sbsxet);
				break;
			case R.id.qcdl_jjcd_et:// 紧急程度选择
				// Type 1 selects the urgency options in choicechoiceDialog.
				choicechoiceDialog(context, "请选择紧急程度", jjcdet, 1);
				break;
			case R.id.qcdl_fjcl_et:// 附件选择
				doSetFjDialog(context, "选择附件", "请选择附件图片的来源方式！", helpor);
				break;
			case R.id.qcdl_yzm_bt:// 获取验证码
				phone = phoneet.getText().toString().trim();
				// Accepts 11 digits starting with 1 and then 3–9. For example, "13800000000"
				// passes and "12800000000" fails.
				Pattern pattern = Pattern.compile("1[3-9][0-9]{9}");
				if (!StringUtils.empty(phone) && pattern.matcher(phone).matches()) {
					// The button stays disabled until the request fails (case 22) or the countdown
					// reaches zero (case 21).
					yzmbt.setEnabled(false);
					getYzmDialog();
				} else {
					ShowToast("请输入正确的手机号码！");
				}
				break;
			case R.id.qgpt_qcdl_submit_bt:// 提交
				if (isOK()) {
					// When materials are missing, the user must confirm before the upload starts;
					// otherwise it starts straight away.
					if (!isall) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("提示");
						builder.setMessage("所需材料没有全选是否提交?提交后进入待办事项！");
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								addSxfyDialog();
							}
						});
						builder.show();
					} else {
						addSxfyDialog();
					}
				}
				break;
			case R.id.qgpt_qcdl_resit_bt:// 重置
				// The fetched code, its phone and its time are kept, so a valid code still works
				// after a reset.
				dbyet.setText("");
				sbret.setText("");
				sfzet.setText("");
				phoneet.setText("");
				sbsxet.setText("");
				bjdwet.setText("");
				jtzzet.setText("");
				jjcdet.setText("");
				fjclet.setText("");
				yzmet.setText("");
				dby_id = "";
				sex = "";
				jjcd = "";
				sbsx_id = "";
				bjdw_id = "";
				bjdw_name = "";
				fj_path = "";
				// With sbsxs null, isOK counts no materials until another matter is chosen.
				sbsxs = null;
				layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created on the UI thread, so background threads use it to touch views. Codes: 0 matter
	 * chosen, 1 materials loaded, 2 agents loaded, 10 attachment picked, 11 submit result, -11
	 * matter list loaded, 20/21/22 code received, countdown tick and code failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 更新申办人事项数据
				layout.setVisibility(View.GONE);
				// Hides the old materials, then loads those of the newly chosen matter.
				doLoadingclEvent();
				break;
			case 1:// 更新申办人事项数据
				// Dismisses the progress dialog opened by doLoadingclEvent.
				dialog.dismiss();
				layout.setVisibility(View.VISIBLE);
				// A null list is treated as empty and shows "无需材料".
				int size = sbsxs == null ? 0 : sbsxs.size();
				if (size > 0) {
					sxcltv.setVisibility(View.GONE);
					sbsxAdapter.setData(sbsxs);
					sbsxAdapter.notifyDataSetChanged();
				} else {
					sxcltv.setVisibility(View.VISIBLE);
					sxcltv.setText("无需材料");
				}

				// map comes from getNextAreaByMatid in doLoadingclEvent.
				zjdwet.setText(map.get("name"));
				blsxet.setText(map.get("jgDate"));
				break;
			case 2:// 更新代办员数据
				dialog.dismiss();
				int size1 = list == null ? 0 : list.size();
				// The agent dialog opens only when at least one agent came back.
				if (size1 > 0) {
					choiceDbyDialog(context, "请选择代办员", dbyet);
				} else {
					ShowToast("没有找到代办员,请重试!");
				}
				break;
			case 10:
				if (StringUtils.empty(fj_path)) {
					ShowToast("上传附件选择为空！");
				} else {
					// Images are accepted without a size check because they are compressed at
					// upload. Other files must exist and be under 1024*1024 = 1048576 bytes, so a
					// 2 MB file is rejected.
					if (isImage) {
						fjclet.setText(fj_path);
					} else {
						File file = new File(fj_path);
						if (!file.exists()) {
							ShowToast("选择上传的文件未能找到！");
						} else {
							if (file.length() < 1024 * 1024) {
								fjclet.setText(fj_path);
							} else {
								ShowToast("选择上传的文件过大！");
							}
						}
					}
				}
				break;
			case 11:
				pdialog.dismiss();
				String result = (String) msg.obj;
				// The server reply "0" or "1" counts as success and closes the form; any other
				// reply, including null, counts as failure.
				if ("0".equals(result) || "1".equals(result)) {
					ShowToast("提交成功！");
					finish();
				} else {
					ShowToast("提交失败！");
				}
				break;
			case -11:
				// Fills the matter dialog built in choiceDialog and shows it once the list has
				// arrived.
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				alertDialog.show();
				break;
			case 20:
				pdialog.dismiss();
				// Records the arrival time, which starts the validity window checked in isOK, and
				// then starts the countdown.
				curstime = System.currentTimeMillis();
				checkYzm();
				break;
			case 21:
				int fz = msg.arg1;
				// fz runs from 59 down to 0; at 0 the timer stops and the button is enabled again.
				if (fz > 0) {
					yzmbt.setText("(" + fz + "秒)");
				} else {
					timer.cancel(); // 退出计时器
					yzmbt.setText("再次获取");
					yzmbt.setEnabled(true);
				}
				break;
			case 22:
				pdialog.dismiss();
				// Re-enables the code button so the user can retry.
				ShowToast("获取失败,请重试！");
				yzmbt.setEnabled(true);
				break;
			}
		};
	};

	// -------------------获取验证码-----------------------------------------------------------------------------------------
	private void getYzmDialog() {
		yzm = "";
		// The phone is copied here so that a later edit of the field is caught at submit.
		yzmPhone = phone;
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("获取短信验证码中,请稍等...");
		pdialog.setCancelable(false);// false表示不能用“返回键”停止
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		pdialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确
		pdialog.show();// 让ProgressDialog显示
		new Thread() {
			@Override
			public void run() {
				// The network call runs on this background thread; only handler messages reach the
				// UI.
				yzm = ShowQgptDataApplyHelpor.getInstall(shared).getRandomStr(id, yzmPhone);
				// An empty reply, or one equal to this fixed constant, is handled as a failure.
				if (StringUtils.empty(yzm) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(yzm)) {
					handler.sendEmptyMessage(22);
				} else {
					handler.sendEmptyMessage(20);
				}
				
			}
		}.start();
	}

	/**
	 * 启动计时器重新获取
	 */
	private void checkYzm() {
		// Countdown: the first tick comes after 1 s with arg1 = 60 − 1 = 59; the sixtieth tick
		// sends 0, and handler then cancels the timer.
		curfz = 0;
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				curfz++;
				Message mes = new Message();
				mes.what = 21;
				mes.arg1 = MAXFZ - curfz;
				handler.sendMessage(mes);
			}
		};
		timer.schedule(task, 1000, 1000); // 延时1000ms后执行，1000ms执行一次
	}

	// --------------------------------申办事项选择
	// --------------------------------------------------------------------------------------------------------
	private void choiceDialog(Context context, String title, final ShowQgptDataApplyHelpor helper,
			final EditText et) {
		// The dialog is created here but shown only from case -11, after the list has loaded.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		adapter = new ShowQgptQcdlChoiceAdapter(context);
		lv.setAdapter(adapter);
		alertDialog = builder.create();

		new Thread() {
			public void run() {
				// id here is the activity field; the onItemClick parameter with the same name is
				// not used.
				list = helper.getGroupBidByAreaId(id);
				handler.sendEmptyMessage(-11);
			};
		}.start();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Copies the matter's name and id and its office into fields and views, sets the
				// fee row, then posts message 0 to load the materials.
				sbsx_name = list.get(position).getName();
				et.setText(sbsx_name);
				sbsx_id = list.get(position).getId();
				bjdw_id = list.get(position).getZbid();
				bjdw_name = list.get(position).getZbname();
				bjdwet.setText(bjdw_name);

				DTypeEntry entry = list.get(position);
				resultSbsx(entry);
				alertDialog.dismiss();
				handler.sendEmptyMessage(0);
			}
		});
	}

	// 设置附件路径值
	public void setFj_path(String fj_path, boolean isImage) {
		this.fj_path = fj_path;
		fjclet.setText(fj_path);
		this.isImage = isImage;
	}

	/**
	 * Shows the fee as, for example, "50元" when iscosts is "1"; otherwise it shows "无" and hides
	 * the proxy-application row.
	 */
	private void resultSbsx(DTypeEntry entry) {
		iscosts = entry.getIscosts();
		if ("1".equals(iscosts)) {
			dslayout.setVisibility(View.VISIBLE);
			fy = entry.getCosts();
			sxfyet.setText(fy + "元");
		} else {
			dslayout.setVisibility(View.GONE);
			sxfyet.setText("无");
		}
	}

	// --------------------------------申办人事项列表数据-----------------------------------------------------------------------------

	private void doLoadingclEvent() {
		// Both lookups run one after the other on one thread; map is then replaced by the second
		// call's result before message 1 is sent.
		dialog = ProgressDialog.show(context, "", "数据请求加载中，请等待...");
		new Thread() {
			public void run() {
				map = new HashMap<String, String>();
				sbsxs = ShowQgptDataApplyHelpor.getInstall(model.shared).getGroupBidByMatid(sbsx_id);
				map = ShowQgptDataApplyHelpor.getInstall(model.shared).getNextAreaByMatid(id, sbsx_id);
				handler.sendEmptyMessage(1);
			};
		}.start();
	}

	/**
	 * Loads the agents for id; case 2 opens the picker or reports that none were found.
	 */
	private void doLoadingdbyEvent() {
		dialog = ProgressDialog.show(context, "", "数据请求加载中，请等待...");
		new Thread() {
			public void run() {
				list = ShowQgptDataApplyHelpor.getInstall(model.shared).getListUser_Agent(id);
				handler.sendEmptyMessage(2);
			};
		}.start();
	}

	// ---------------性别、紧急程度选择
	List<DTypeEntry> list1;

	/**
	 * Type 0 builds the sex options and any other type builds the urgency options; in each case
	 * the ids are "0" and "1" and the chosen id goes to sex or jjcd.
	 */
	private void choicechoiceDialog(Context context, String title, final EditText et, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);// 设置对话框标题
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		ShowQgptQcdlChoiceAdapter adapter = new ShowQgptQcdlChoiceAdapter(context);
		list1 = new ArrayList<DTypeEntry>();
		if (type == 0) {
			DTypeEntry entry = new DTypeEntry();
			entry.setId("0");
			entry.setName("女");
			list1.add(entry);
			DTypeEntry entry1 = new DTypeEntry();
			entry1.setId("1");
			entry1.setName("男");
			list1.add(entry1);
		} else {
			DTypeEntry entry = new DTypeEntry();
			entry.setId("0");
			entry.setName("一般");
			list1.add(entry);
			DTypeEntry entry1 = new DTypeEntry();
			entry1.setId("1");
			entry1.setName("紧急");
			list1.add(entry1);
		}

		adapter.setList(list1);
		lv.setAdapter(adapter);
		alertDialog = builder.create();// 生成对话框
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				et.setText(list1.get(position).getName());
				if (type == 0) {
					sex = list1.get(position).getId();
				} else {
					jjcd = list1.get(position).getId();
				}
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Called only from case 2 after list has loaded with at least one agent; the chosen agent's id
	 * goes to dby_id.
	 */
	private void choiceDbyDialog(Context context, String title, final EditText et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);// 设置对话框标题
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		adapter = new ShowQgptQcdlChoiceAdapter(context);
		adapter.setList(list);
		lv.setAdapter(adapter);

		alertDialog = builder.create();// 生成对话框
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				et.setText(list.get(position).getName());
				dby_id = list.get(position).getId();
				alertDialog.dismiss();
			}
		});
		alertDialog.show();// 显示对话框

	}

	/** 是否通过数据验证 需要上传的数据 */
	private boolean isOK() {
		// Joins all material ids into materialID and the ticked ones into haveMaterialID, then
		// checks agent, ID number, phone, matter and code in that order and stops at the first
		// failure. For example, with materials a, b and c and b unticked, materialID = "a,b,c",
		// haveMaterialID = "a,c" and isall = false.
		StringBuffer sb = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();
		Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		Map<Integer, Boolean> isselect = sbsxAdapter.getIsSelect();
		int size = sbsxs == null ? 0 : sbsxs.size();
		isall = true;
		materialID = null;
		haveMaterialID = null;
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				String id = sbsxs.get(i).getId();
				sb.append(id);
				if (isselect.get(i)) {
					sb1.append(id);
					isall &= true;
					sb1.append(",");
				} else {
					isall = false;
				}
				if (i < size - 1) {
					sb.append(",");
				}
			}
			materialID = sb.toString();
			// The trailing comma is cut off; when nothing is ticked, sb1 is empty and
			// haveMaterialID becomes "".
			if (sb1.length() > 1) {
				haveMaterialID = sb1.substring(0, sb1.length() - 1).toString();
			} else {
				haveMaterialID = "";
			}
		}
		sbr = sbret.getText().toString().trim();
		sfz = sfzet.getText().toString().trim();
		phone = phoneet.getText().toString().trim();
		address = jtzzet.getText().toString().trim();
		zbms = zbyjet.getText().toString().trim();
		String yzms = yzmet.getText().toString().trim();

		if (StringUtils.empty(dby_id)) {
			Toast.makeText(context, "请选择代办员！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.empty(sfz)) {
			Toast.makeText(context, "请输入身份证号！", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			try {
				String erro = utils.IDCardValidate(sfz);
				if (StringUtils.notEmpty(erro)) {
					Toast.makeText(context, erro, Toast.LENGTH_SHORT).show();
					return false;
				} else {
					// Sex is derived from the validated ID number and overwrites any earlier
					// choice.
					sex = utils.getSex(sfz);
				}
			} catch (ParseException e) {
				Toast.makeText(context, "身份证号验证失败!", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if (!StringUtils.empty(phone)) {
			Pattern pattern = Pattern.compile("1[3-9][0-9]{9}");
			if (!pattern.matcher(phone).matches()) {
				Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.empty(sbsx_id)) {
			Toast.makeText(context, "请选择申办事项！", Toast.LENGTH_SHORT).show();
			return false;
		} 
		if (StringUtils.empty(yzm)) {
			Toast.makeText(context, "请先获取验证码！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.empty(yzms)) {
			Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!yzms.equals(yzm) || !phone.equals(yzmPhone)) {
			Toast.makeText(context, "验证码错误！", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			long etime = System.currentTimeMillis();
			// Integer minutes since the code arrived. For example, 30 min 59 s gives 30 and
			// passes, while 31 minutes fails.
			long time = (etime - curstime) / 60000;
			if (time > 30) {
				Toast.makeText(context, "验证码失效，请重试获取！", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Offers three sources (gallery, file picker, camera), each mapped to a request code; the
	 * result comes back through onActivityResult.
	 */
	private void doSetFjDialog(Context context, String title, String message, final ShowWsfyHelpor helpor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.normal_show_wsfy_fj, null);
		builder.setView(view);
		TextView content = (TextView) view.findViewById(R.id.show_wsfy_dialog_content);
		content.setText(message);
		final android.app.AlertDialog dialog = builder.create();
		view.findViewById(R.id.show_wsfy_dialog_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		Button button = (Button) view.findViewById(R.id.show_wsfy_dialog_other);
		// The file-picker button is hidden only when no SD card is present and the external
		// storage parent directory cannot be found.
		if (!FileUtils.ExistSDCard()) {
			File file = Environment.getExternalStorageDirectory().getParentFile();
			if (file == null || !file.exists()) {
				button.setVisibility(View.GONE);
			}
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		view.findViewById(R.id.show_wsfy_dialog_resit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 进行数据 提交
	 */
	private void addSxfyDialog() {
		// Blocks the screen with an uncancellable spinner until handler receives message 11.
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("数据上传中,请稍等...");
		pdialog.setCancelable(false);// false表示不能用“返回键”停止
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		pdialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确
		pdialog.show();// 让ProgressDialog显示
		new Thread(new Runnable() {

			@Override
			public void run() {
				String fj_name = "";// 附件名称
				String fj_content = "";// 附件数据

				if (StringUtils.empty(fj_path)) {
					fj_name = "";
					fj_content = "";
				} else {
					// The attachment name is the file name of the path. An image is compressed
					// through CompressedImage before the helper encodes it; any other file is
					// encoded from its path.
					File file = new File(fj_path);
					fj_name = file.getName();// 取得附件的名称
					if (isImage) {
						CompressedImage cImage = new CompressedImage();
						bitmaps = cImage.getimage(fj_path);
						fj_content = helpor.doImageUpLoad(bitmaps);
					} else {
						fj_content = helpor.doFileUpLoad(fj_path);
					}
					helpor.getFileType(fj_path);// 取得附件的种类
				}
				Message message = new Message();
				message.what = 11;
				// Sends every collected field to the server; the reply string becomes msg.obj for
				// case 11.
				message.obj = ShowQgptDataApplyHelpor.getInstall(model.shared).addqcdl(operid, id, dby_id, sbr, sfz,
						sex, phone, sbsx_id, address, jjcd, materialID, haveMaterialID, sbsx_name, iscosts, fy, zbms,
						fj_name, fj_content);
				handler.sendMessage(message);
			}
		}).start();
		
	}
}
