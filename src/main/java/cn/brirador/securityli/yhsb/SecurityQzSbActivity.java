/*
 * Runs a citizen hazard-report form: it collects the reporter's name, an optional ID number,
 * phone, address, description, urgency, receiving unit and up to nine images. The unit (request
 * 11), location (21) and images (1 for gallery, 2 for camera) come back through onActivityResult.
 * An SMS code is fetched on a worker thread into myzm, and handler message 12 then starts a
 * 60-second countdown. On submit, checkIsOk validates the form, then qzsbyh uploads pending images
 * on a worker thread and passes everything to WSFYAdd. The handler dismisses the dialog and
 * finishes on 0, or shows the message on -1.
 */
package cn.brirador.securityli.yhsb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.MultiImageSelector;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.IDCardUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.PhoneUtile;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.TimeMeter;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.SecurityUnitsActivity;
import cn.brirador.securityli.adapter.SbFjAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SbFjEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.map.ShowChoiceLocalPlaceActivity;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐患群众上报界面
 */
public class SecurityQzSbActivity extends Activity {

	private Context context = this;

	// 表单元素
	private EditText nameet,// 反映人
			sfzet,// 身份证
			phoneet,// 电话
			addresset,// 地址
			mset,// 描述
			yzmet;// 验证码
	// 按钮元素
	private TextView filetv,// 附件
			yzmbt,
			sldwtv;
	// 显示节点
	private XGridView xg;
	// radio单选框元素
	private RadioGroup jjcdrg;

	private ImageCrop crop;
	private List<TypeEntry> types;
	/**
	 * urgency starts at "0" to match the radio button checked in addEvent; nothing here reassigns
	 * hdtypes, so it is always sent as "0".
	 */
	private String urgency = "0", hdtypes = "0", yzm;

	private TitleBarInitHelper helper;
	/** 反映人信息 **/
	private String name, yphone, sfz, phone, address, describe;

	/** 界面对象 **/
	private ProgressDialog dialog;
	/** 图片路径 **/
	private String photos;

	private TimeMeter meter;

	// 辅助对象
	/** 附件适配器 **/
	private SbFjAdapter adapter;
	/**
	 * Maps each local image path to its server URL; an empty string means not yet uploaded, so a
	 * retried submit only re-uploads images that failed before.
	 */
	private Map<String, String> uploads;
	private String fname, fcontent;
	private String orgid = "";
	/**
	 * myzm holds the code the server returned, and checkIsOk compares the typed code against it.
	 */
	private String orgname = "",myzm;
	/**
	 * Set while a code request is in flight so repeated taps send no second request; handler case
	 * 12 clears it.
	 */
	private boolean isYzm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_qzsb_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患上报", true, false);
		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled picker leaves the form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// 获取选择图片返回路径...
				List<String> paths = data
						.getStringArrayListExtra("select_result");
				// 处理data
				for (String path : paths) {
					SbFjEntry entry = new SbFjEntry();
					entry.setUrl(path);
					adapter.addFj(entry);
					// Paths already in the map keep their uploaded URL, so re-selecting an image
					// never uploads it twice.
					if (!uploads.containsKey(path)) {
						uploads.put(path, "");
					}
				}
			} else if (requestCode == 2) {
				// The camera wrote its photo into the cache directory under the name stored in
				// photos before the picker opened, so the path is rebuilt from that name.
				String path = FileUtils.getInstance()
						.creatNewDir("cache")
						.getAbsolutePath()
						+ "/" + photos;
				SbFjEntry entry = new SbFjEntry();
				entry.setUrl(path);
				adapter.addFj(entry);
				if (!uploads.containsKey(path)) {
					uploads.put(path, "");
				}
			} else if (requestCode == 21) {
				// Any exception here is swallowed and the address text stays as it was.
				try {
					addresset.setText(data
							.getStringExtra("FLAG_CHOICE_ADDRESS"));
				} catch (Exception e) {
				}
			} else if (requestCode == 11) {
				// 选择单位
				TypeEntry dw = (TypeEntry) data.getSerializableExtra("data");
				// orgid must be non-empty for checkIsOk to pass, and it is also sent with the code
				// request.
				orgid = dw.getId();
				sldwtv.setText(dw.getName());
			}
		}
	}

	private void initUI() {
		uploads = new HashMap<String, String>();
		crop = new ImageCrop(this);
		adapter = new SbFjAdapter(context, 5);
		sldwtv = (TextView) findViewById(R.id.sb_sldw);
		nameet = (EditText) findViewById(R.id.sb_fyr);
		sfzet = (EditText) findViewById(R.id.sb_sfz);
		phoneet = (EditText) findViewById(R.id.sb_fyr_phone);
		addresset = (EditText) findViewById(R.id.sb_yh_address);
		mset = (EditText) findViewById(R.id.sb_yh_ms);
		meter = TimeMeter.getInstance();
		// Sixty seconds, matching the "(60s)" text shown in onStart.
		meter.setMaxTime(60);
		filetv = (TextView) findViewById(R.id.sb_yh_fj);
		jjcdrg = (RadioGroup) findViewById(R.id.sb_yh_jjcd);
		yzmet = (EditText) findViewById(R.id.sb_fyr_yzm);
		yzmbt = (TextView) findViewById(R.id.sb_yzm_bt);

		// 设置adapter
		xg = (XGridView) findViewById(R.id.fj_xg);
		xg.setAdapter(adapter);
	}

	private void addEvent() {
		// Checked before the listener is attached, so no callback fires and urgency keeps its
		// initial "0".
		jjcdrg.check(R.id.yh_ybcd);
		jjcdrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any button other than yh_ybcd maps to "1".
				urgency = checkedId == R.id.yh_ybcd ? "0" : "1";
				WALog.e("debug", "紧急程度:" + urgency);
			}
		});
		sldwtv.setOnClickListener(l);
		filetv.setOnClickListener(l);
		yzmbt.setOnClickListener(l);
		findViewById(R.id.sb_yh_fj_icon).setOnClickListener(l);
		findViewById(R.id.sb_bt).setOnClickListener(l);
		findViewById(R.id.choicePlace).setOnClickListener(l);

		meter.setTimerLisener(lisener);
	}

	private TimeMeter.OnTimerLisener lisener = new TimeMeter.OnTimerLisener() {

		@Override
		public void onStart() {
			yzmbt.setBackgroundResource(R.drawable.security_grayd2l_selector);
			yzmbt.setText(Html.fromHtml("<font color=\"red\">(60s)</font>后重新获取"));
		}

		@Override
		public void onInTime(long inTime) {
			// inTime is shown as the seconds left, e.g. "(42s)后重新获取".
			yzmbt.setText(Html.fromHtml("<font color=\"red\">(" + inTime
					+ "s)</font>后重新获取"));
		}

		@Override
		public void onEnd() {
			yzmbt.setBackgroundResource(R.drawable.frame_btn_selector);
			yzmbt.setText("重新获取验证码");
		}
	};

	// 点击事件监听
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Disabled while the click is handled; since the slow work runs on threads, the view
			// is clickable again as soon as this method returns.
			v.setClickable(false);
			if (v.getId() == R.id.sb_bt) {
				if (checkIsOk()) {
					qzsbyh();
				}
			} else if (v.getId() == R.id.sb_yh_fj
					|| v.getId() == R.id.sb_yh_fj_icon) {
				// With fewer than 9 images a fresh timestamp file name is made and the source
				// dialog opens; at exactly 9 the multi-selector opens with the current images
				// preselected so the user can swap them; above 9 only a toast shows.
				if (adapter.getCount() < 9) {
					photos = System.currentTimeMillis() + ".jpg";
					// 选择附件
					crop.showWXPickDialog("请选择图片来源",
							FileUtils.getInstance().creatNewDir("cache"),
							photos, adapter.getUrls());
				} else if (adapter.getCount() == 9) {
					MultiImageSelector
							.create(context)
							.showCamera(false)
							.count(9)
							.multi()
							.origin(adapter.getUrls())
							.start(SecurityQzSbActivity.this,
									1);
				} else {
					ToastUtils.showMessage(context, "最多上传9张图片!");
				}
			} else if (v.getId() == R.id.choicePlace) {
				// 选择位置
				startActivityForResult(new Intent(context,
						ShowChoiceLocalPlaceActivity.class), 21);
			} else if (v.getId() == R.id.sb_yzm_bt) {
				// 获取验证码
				if (checkYzmPhone() && !meter.isWorking() && !isYzm) {
					getYzm();
				}
			} else if (v.getId() == R.id.sb_sldw) {
				startActivityForResult(new Intent(context,
						SecurityUnitsActivity.class).putExtra("more", false)
						.putExtra("orgid", "23").putExtra("isAll", true), 11);
			}
			v.setClickable(true);
		}
	};

	// 检查手机号码
	private boolean checkYzmPhone() {
		boolean isTrue = false;
		yphone = phoneet.getText().toString().trim();
		if (StringUtils.empty(yphone)) {
			ToastUtils.showToast("请输入反映人手机号码!");
		} else if (!PhoneUtile.getInstance().phoneIsOk(yphone)) {
			ToastUtils.showToast("反映人手机号码无效!");
		} else {
			isTrue = true;
		}
		return isTrue;
	}

	// 获取隐患分类
	private void getYhTypeList() {
		// 获取隐患类型
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取隐患类型,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Types are fetched only when the list is null or empty; message 10 is posted in
				// both cases.
				final int count = types == null ? 0 : types.size();
				if (count == 0) {
					types = SecurityDataHelper.getInstance().getDangerTypes();
				}
				handler.sendEmptyMessage(10);
			}
		}).start();
	}

	// 检查提交信息
	private boolean checkIsOk() {
		boolean isTrue = false;
		name = nameet.getText().toString().trim();
		sfz = sfzet.getText().toString().trim();
		phone = phoneet.getText().toString().trim();
		yzm = yzmet.getText().toString().trim();
		address = addresset.getText().toString().trim();
		describe = mset.getText().toString().trim();
		if (StringUtils.empty(orgid)) {
			ToastUtils.showToast("请选择受理单位!");
		} else if (StringUtils.empty(name)) {
			ToastUtils.showToast("请输入反映人姓名!");
		} else {
			// The ID number is optional; when given, a non-empty string from IDCardValidate is the
			// error text and stops validation.
			if (StringUtils.notEmpty(sfz)) {
				String serro = IDCardUtils.getInstance().IDCardValidate(sfz);
				if (StringUtils.notEmpty(serro)) {
					ToastUtils.showToast(serro);
					return isTrue;
				}
			}
			if (StringUtils.empty(phone)) {
				ToastUtils.showToast("请输入反映人手机号码!");
			} else if (!PhoneUtile.getInstance().phoneIsOk(phone)) {
				ToastUtils.showToast("反映人手机号码无效!");
			} else if (StringUtils.empty(myzm)) {
				ToastUtils.showToast("请先获取验证!");
			} else if (StringUtils.empty(yzm)) {
				ToastUtils.showToast("请先输入验证码!");
			} else if (!yphone.equals(phone)) {
				ToastUtils.showToast("手机号码不一致,请重新获取验证码!");
			} else if (!yzm.equals(myzm)) {
				ToastUtils.showToast("验证码错误!");
			} else if (StringUtils.empty(address)) {
				ToastUtils.showToast("请输入隐患地理位置!");
			} else if (StringUtils.empty(describe)) {
				ToastUtils.showToast("请输入隐患描述!");
			} else {
				isTrue = true;
			}
		}
		return isTrue;
	}

	// 群众隐患上报
	private void qzsbyh() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 上传附件到服务器
				List<String> paths = adapter.getUrls();
				// Becomes false if any upload returns an empty URL; the loop continues so the
				// other images are still uploaded and cached for a retry.
				boolean isNosec = true;
				for (String path : paths) {
					if (StringUtils.empty(uploads.get(path))) {
						// Each image is scaled by ratioByName with 480 and 800, then encoded to a
						// string for upload.
						String mcontent = FlagHelpor.getStringByBitmap(FlagHelpor
								.ratioByName(path, 480, 800));
						String url = SecurityDataHelper.getInstance().FujianUp(
								mcontent, SbFjEntry.getNameByUrl(path));
						if (StringUtils.empty(url)) {
							isNosec = false;
							continue;
						} else {
							uploads.put(path, url);
						}
					}
				}
				if (isNosec) {
					// 附件全部上传成功
					StringBuffer sb = new StringBuffer();
					for (String path : paths) {
						// Two URLs a and b give "||a||b", and replaceFirst below turns that into
						// "a||b".
						sb.append("||" + uploads.get(path));
					}
					// The buffer is empty only when there are no images, and then both attachment
					// fields are sent blank.
					if (sb.length() > 0) {
						fname = adapter.getNames();
						// 去掉开头的分隔符
						fcontent = sb.toString().replaceFirst("\\|\\|", "");
					} else {
						fname = "";
						fcontent = "";
					}
					SecurityDataHelper.getInstance().WSFYAdd(handler, orgid,
							name, sfz, phone, hdtypes, urgency, describe,
							address, fname, fcontent);
				} else {
					// The report is not sent; the dialog closes via case -1 and the user can
					// submit again, reusing URLs already cached.
					Message msg = new Message();
					msg.what = -1;
					msg.obj = "附件上传失败,请重试!";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// 获取验证码
	private void getYzm() {
		isYzm = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// myzm is written on this worker thread and read in the handler only after message
				// 12 is posted.
				myzm = SecurityDataHelper.getInstance()
						.getSecurityYzm(handler, yphone,orgid);
				handler.sendEmptyMessage(12);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// dialog is the one created by qzsbyh, which is also the only place here that
				// posts -1.
				dialog.dismiss();
				ToastUtils.showToast("隐患上报成功!");
				finish();
				break;
			case -1:
				dialog.dismiss();
				String obj = (String) msg.obj;
				ToastUtils.showToast(obj);
				break;
			case 12:
				// The flag is cleared whether or not a code arrived; an empty myzm means failure,
				// so no countdown starts and the button can be tapped again at once.
				isYzm = false;
				if (StringUtils.empty(myzm)) {
					ToastUtils.showToast("验证码获取失败,请重试!");
				} else {
					meter.start();
				}
				break;
			}
		}
	};
}
