/*
 * Shows one administrator's record fetched by OpterID and, when the logged-in user id equals the
 * passed areaId, lets that user edit the profile and the two bound phone numbers. A worker thread
 * loads the record and posts a message code to mHandler, which fills the fields and draws the bind
 * status on the UI thread. updateSys submits changes on another worker thread and reports back
 * through the same codes, and the field state records which of four submit kinds last got a server
 * answer. On back, the edited name, phone and password are written into
 * ShowManagerUPersonActivity.admins at the passed index.
 */
package cn.brirador.mwsa.sets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.Admin;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

public class ShowMannagerUInfoActivity extends ShowModelQgptActivity implements
		View.OnClickListener {

	/*
	 * 界面布局
	 */
	private EditText keyEt, dwEt, phoneEt, nameEt, pswEt, cfmmEt, msEt, bind1Et,
			bind2Et;
	private LinearLayout loadLy, loadingLy, layout1, layout2;
	private TextView resultTv, p1fTv, p1sTv, p2fTv, p2sTv;
	private Button infotjBt, infobackBt, phonetjBt, phonebackBt;
	private Context context = this;
	private ProgressDialog dialog;

	/*
	 * 逻辑参数
	 */
	private int state = 0;
	/**
	 * Position in ShowManagerUPersonActivity.admins; -1 when the intent carries none, which turns
	 * off the write-back on exit.
	 */
	private int index;// 位置
	private String opterID, cid, areaId;
	/**
	 * Filled by checkupdate(1) and kept so that uiChange(4) can copy them into admin after a
	 * successful save.
	 */
	private String phone, name, psw, cfmm, ms;
	/**
	 * Filled by checkupdate(2) and stored into admin only when message 2 arrives with state 2.
	 */
	private String phone1, phone2;

	// 数据实体对象
	private ApplicationModel model;
	/**
	 * Replaced on the loader thread by the parsed record; the empty instance created in initUI is
	 * used until then.
	 */
	private Admin admin;

	// 线程
	private Thread thread;
	private Runnable downRunnable = new Runnable() {
		public void run() {
			loadData();
		}
	};
	/** 消息发送机制 **/
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// The null check is needed because a failed initial load arrives here before any
				// progress dialog exists.
				if (dialog != null)
					dialog.dismiss();
				ShowFlagHelper.shortToast(context, "网络异常,请重试!");
				break;
			case 1:
				keyEt.setText(admin.getKey());
				dwEt.setText(admin.getAreaName());

				phoneEt.setText(admin.getPhone());
				nameEt.setText(admin.getName());
				pswEt.setText(admin.getPsw());
				// The confirm field is preset to the stored password, so saving without touching
				// it passes the equality check in checkupdate.
				cfmmEt.setText(admin.getPsw());
				msEt.setText(admin.getMs());
				bind1Et.setText(admin.getBindp());
				bind2Et.setText(admin.getBindp2());

				uiChange(1);

				break;
			case 2:
				// 提交成功
				if (state == 1) {
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "修改成功!");
					uiChange(4);
				} else if (state == 2) {
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "修改成功!");
					// The new bound numbers go into admin only after the server accepts them, so
					// later unbind submits resend the right values.
					admin.setBindp(phone1);
					admin.setBindp2(phone2);
					uiChange(1);
				} else if (state == 3) {
					// 解除绑定成功
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "已取消绑定!");
					uiChange(3);
				} else if (state == 4) {
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "已取消绑定!");
					uiChange(3);
				}

				break;
			case 3:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "修改失败，请重试！");
				break;
			case 4:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "该单位已不能再绑定手机号码！");
				break;
			case 5:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "该单位已只能再绑定一个 手机号码！");
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_uinfo_layout);
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		opterID = getIntent().getStringExtra("OpterID");
		index = getIntent().getIntExtra("index", -1);
		areaId = getIntent().getStringExtra("areaId");
		// Falls back to a fixed id when no login id is stored; initUI compares this value with
		// areaId to decide edit rights.
		cid = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "1860");
		initUI();
		addEvent();
	}

	private void initUI() {
		admin = new Admin();
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);

		keyEt = (EditText) findViewById(R.id.show_manag_key);
		dwEt = (EditText) findViewById(R.id.show_manag_dw);
		phoneEt = (EditText) findViewById(R.id.show_manag_phone);
		nameEt = (EditText) findViewById(R.id.show_manag_name);
		pswEt = (EditText) findViewById(R.id.show_manag_mima);
		cfmmEt = (EditText) findViewById(R.id.show_manag_zfmm);
		msEt = (EditText) findViewById(R.id.show_manag_ms);

		bind1Et = (EditText) findViewById(R.id.show_manag_phone1);
		bind2Et = (EditText) findViewById(R.id.show_manag_phone2);

		p1fTv = (TextView) findViewById(R.id.bingstate11);
		p1sTv = (TextView) findViewById(R.id.bingstate12);
		p2fTv = (TextView) findViewById(R.id.bingstate21);
		p2sTv = (TextView) findViewById(R.id.bingstate22);

		infotjBt = (Button) findViewById(R.id.manag_info_bc);
		infobackBt = (Button) findViewById(R.id.manag_info_back);

		phonetjBt = (Button) findViewById(R.id.manag_info_bc2);
		phonebackBt = (Button) findViewById(R.id.manag_info_back2);

		layout1 = (LinearLayout) findViewById(R.id.manag_info_layout1);
		layout2 = (LinearLayout) findViewById(R.id.manag_info_layout2);

		// Only a user whose id matches the area id sees the two save panels. Anyone else gets
		// read-only fields, masked passwords and a phone field that opens a call dialog when
		// tapped.
		if (cid.equals(areaId)) {
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			doSetTitleBar(true, "管理员信息维护", false);
		} else {
			doSetTitleBar(true, "管理员信息", false);
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			phoneEt.setFocusable(false);
			phoneEt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (phoneEt != null) {
						TelDialog.tel_dialog(phoneEt.getText().toString(),
								context);
					}

				}
			});
			nameEt.setFocusable(false);
			pswEt.setFocusable(false);
			pswEt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			cfmmEt.setFocusable(false);
			cfmmEt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			msEt.setFocusable(false);
		}

		// Shows the loading layer before the fetch starts; message 1 hides it again through
		// uiChange(1).
		uiChange(0);
		downdata();
	}

	private void addEvent() {
		infotjBt.setOnClickListener(this);
		infobackBt.setOnClickListener(this);
		phonetjBt.setOnClickListener(this);
		phonebackBt.setOnClickListener(this);
	}

	private void downdata() {
		thread = new Thread(downRunnable);// 创建一个线程对象
		thread.start();// 开启一个线程
	}

	/**
	 * Runs on the thread started by downdata, so it reaches the UI only through mHandler; a reply
	 * equal to the fixed marker string is reported as a network failure.
	 */
	protected void loadData() {
		String json = WebDataUtil.getInstall(model.shared).getSysOpterInfoet(
				opterID);
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)) {
			mHandler.sendEmptyMessage(-1);
			return;
		}
		admin = JsonToDataUtil.getSysOpterInfoet(json);
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Mode 0 shows the loading layer, 1 redraws both bind rows from admin, 3 clears the row just
	 * unbound (state 3 the first, state 4 the second), and 4 copies the saved profile values into
	 * admin. Any other value does nothing.
	 */
	private void uiChange(int result) {
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			// Each non-empty bound number gets a red cancel link; its listener passes true for the
			// first slot and false for the second.
			if (StringUtils.empty(admin.getBindp())) {
				p1fTv.setText("未绑定");
				p1sTv.setVisibility(View.GONE);
			} else {
				p1fTv.setText("已绑定");
				p1sTv.setText("取消绑定");
				p1sTv.setTextColor(Color.RED);
				p1sTv.setVisibility(View.VISIBLE);
				p1sTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doUnRegisterBindPhone(true);
					}
				});
			}

			if (StringUtils.empty(admin.getBindp2())) {
				p2fTv.setText("未绑定");
				p2sTv.setVisibility(View.GONE);
			} else {
				p2fTv.setText("已绑定");
				p2sTv.setText("取消绑定");
				p2sTv.setTextColor(Color.RED);
				p2sTv.setVisibility(View.VISIBLE);
				p2sTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doUnRegisterBindPhone(false);
					}
				});
			}

			break;
		case 3:
			if (state == 3) {
				p1fTv.setText("未绑定");
				p1sTv.setVisibility(View.GONE);
				bind1Et.setText("");
				admin.setBindp("");
			} else if (state == 4) {
				p2fTv.setText("未绑定");
				p2sTv.setVisibility(View.GONE);
				bind2Et.setText("");
				admin.setBindp2("");
			}

			break;
		case 4:
			admin.setPhone(phone);
			admin.setName(name);
			admin.setPsw(psw);
			admin.setMs(ms);
			break;
		}
	}

	/**
	 * After confirmation, resubmits the whole current record with the chosen slot blanked and the
	 * other slot kept, as kind 3 or 4.
	 */
	private void doUnRegisterBindPhone(final boolean isFrist) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("你确定要取消绑定吗?");
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				if (isFrist)
					updateSys(3, opterID, admin.getName(), admin.getPsw(),
							admin.getPhone(), admin.getMs(), "",
							admin.getBindp2());
				else
					updateSys(4, opterID, admin.getName(), admin.getPsw(),
							admin.getPhone(), admin.getMs(), admin.getBindp(),
							"");

			}
		});
		builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.manag_info_back
				|| v.getId() == R.id.manag_info_back2) {
			// Write-back needs some submit to have had a server reply and a valid index. It copies
			// only name, phone and password, and it sets the list screen's static state flag.
			if (state > 0 && index > -1) {
				// 吧修改的数据放入到该对象中
				ShowManagerUPersonActivity.state = 1;
				Admin ac = ShowManagerUPersonActivity.admins.get(index);
				ac.setName(admin.getName());
				ac.setPhone(admin.getPhone());
				ac.setPsw(admin.getPsw());
				// Removing and re-adding at the same index replaces the entry in place, so the
				// list size is unchanged.
				ShowManagerUPersonActivity.admins.remove(index);
				ShowManagerUPersonActivity.admins.add(index, ac);
			}
			finish();
		} else if (v.getId() == R.id.manag_info_bc) {
			if (checkupdate(1))
				updateSys(1, opterID, name, psw, phone, ms, admin.getBindp(),
						admin.getBindp2());
		} else if (v.getId() == R.id.manag_info_bc2) {
			if (checkupdate(2))
				updateSys(2, opterID, admin.getName(), admin.getPsw(),
						admin.getPhone(), admin.getMs(), phone1, phone2);
		}
	}

	/**
	 * Kind 1 checks in order: phone present, phone format, name, password, and confirmation match,
	 * stopping at the first failure with a toast. Any other kind needs at least one bind number
	 * and checks the format of each non-empty one. The values read stay in fields for onClick to
	 * submit.
	 */
	private boolean checkupdate(int state) {

		if (state == 1) {
			phone = phoneEt.getText().toString().trim();
			name = nameEt.getText().toString().trim();
			psw = pswEt.getText().toString().trim();
			cfmm = cfmmEt.getText().toString().trim();
			ms = msEt.getText().toString().trim();
			if (StringUtils.empty(phone)) {
				ShowFlagHelper.shortToast(context, "请输入手机号码!");
				return false;
			} else if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone)) {
				ShowFlagHelper.shortToast(context, "请输入正确的手机号码！");
				return false;
			} else if (StringUtils.empty(name)) {
				ShowFlagHelper.shortToast(context, "请输入用户姓名!");
				return false;
			} else if (StringUtils.empty(psw)) {
				ShowFlagHelper.shortToast(context, "请输入用户密码!");
				return false;
			} else if (!cfmm.equals(psw)) {
				ShowFlagHelper.shortToast(context, "密码输入不一致!");
				return false;
			}
		} else {
			phone1 = bind1Et.getText().toString().trim();
			phone2 = bind2Et.getText().toString().trim();
			if (StringUtils.empty(phone1) && StringUtils.empty(phone2)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入您需要绑定的手机号码!");
				// Clearing both fields is refused and the previous numbers are put back; a single
				// slot is removed through the cancel links instead.
				bind1Et.setText(admin.getBindp());
				bind2Et.setText(admin.getBindp2());
				return false;
			} else if (StringUtils.notEmpty(phone1)
					&& !ShowFlagHelper.doAdjustPhoneIsLagel(phone1)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的第一个绑定手机号码！");
				return false;
			} else if (StringUtils.notEmpty(phone2)
					&& !ShowFlagHelper.doAdjustPhoneIsLagel(phone2)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的第二个绑定手机号码！");
				return false;
			}
		}

		return true;
	}

	private void updateSys(final int stat, final String id, final String name,
			final String txtpwd, final String phone,
			final String description, final String bdphone1,
			final String bdphone2) {

		// The dialog cannot be cancelled; mHandler dismisses it when code -1, 2, 3, 4 or 5
		// arrives.
		dialog = new ProgressDialog(context);
		dialog.setMessage("数据提交中,请稍等...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// 判断改用户是否是临道，如果是，就不往下走了,是否是内部用户
				if (stat == 1 || "1".equals(admin.getIsLinDao())
						|| "1".equals(admin.getIsno())) {
					String json = WebDataUtil.getInstall(model.shared)
							.updateSysOpterInfo(id, name, txtpwd, phone,
									description, bdphone1, bdphone2);
					if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)) {
						mHandler.sendEmptyMessage(-1);
					} else {
						state = stat;
						if ("1".equals(json)) {
							mHandler.sendEmptyMessage(2);
						} else {
							mHandler.sendEmptyMessage(3);
						}
					}
				} else {
					// 查询该单位已绑定的号码数量
					String num = WebDataUtil.getInstall(model.shared)
							.ranBinphone(areaId);
					if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(num)) {
						mHandler.sendEmptyMessage(-1);
					} else {
						// The reply is parsed as the unit's count of bound numbers, and c is how
						// many of four slots remain; for example n = 3 gives c = 1.
						int n = Integer.parseInt(num);
						int c = 4 - n;
						// At the limit, a submit goes through only if it adds no new number,
						// meaning each non-empty slot equals the stored one; any new number gives
						// message 4.
						if (n >= 4) {// 注册满了
							if ((StringUtils.notEmpty(bdphone1) && !admin
									.getBindp().equals(bdphone1))
									|| (StringUtils.notEmpty(bdphone2) && !admin
											.getBindp2().equals(bdphone2))) {
								mHandler.sendEmptyMessage(4);
							} else
								bingwork(stat, id, name, txtpwd, phone,
										description, bdphone1, bdphone2);
						} else if (c >= 2) {
							bingwork(stat, id, name, txtpwd, phone,
									description, bdphone1, bdphone2);
						} else if (c == 1) {// 只剩一个可绑定名额
							if ((StringUtils.notEmpty(bdphone1) && !admin
									.getBindp().equals(bdphone1))
									&& (StringUtils.notEmpty(bdphone2) && !admin
											.getBindp2().equals(bdphone2))) {
								mHandler.sendEmptyMessage(5);
							} else
								bingwork(stat, id, name, txtpwd, phone,
										description, bdphone1, bdphone2);
						}
					}

				}

			}

		}).start();

	}

	/**
	 * Handles the reply like the direct branch of updateSys, on the caller's worker thread: "1"
	 * means accepted (message 2), and any other reply but the marker means rejected (message 3).
	 */
	private void bingwork(int stat, String id, String name, String txtpwd,
			String phone, String description, String bdphone1, String bdphone2) {
		String json = WebDataUtil.getInstall(model.shared).updateSysOpterInfo(
				id, name, txtpwd, phone, description, bdphone1, bdphone2);
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)) {
			mHandler.sendEmptyMessage(-1);
		} else {
			// State is set before the message is sent so the handler reads the kind of this
			// submit.
			state = stat;
			if ("1".equals(json)) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same write-back as the back buttons in onClick; repeated key
		// events are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (state > 0 && index > -1) {
				// 吧修改的数据放入到该对象中
				ShowManagerUPersonActivity.state = 1;
				Admin ac = ShowManagerUPersonActivity.admins.get(index);
				ac.setName(admin.getName());
				ac.setPhone(admin.getPhone());
				ac.setPsw(admin.getPsw());
				ShowManagerUPersonActivity.admins.remove(index);
				ShowManagerUPersonActivity.admins.add(index, ac);
			}
			finish();
		}
		// Returns false even after finishing, so the key is reported as not consumed.
		return false;
	}
}
