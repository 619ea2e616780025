/*
 * An Android screen either adds a new grid manager or shows an existing one read-only and later
 * lets it be edited. The intent extra FLAG_IS_SHOW_INFOR picks the mode: add mode opens an empty
 * form, while detail mode fills the form from a serialized ShowYBSetManagerNetManEntry. goSetting
 * later unlocks that form for editing. Submitting validates the fields, then calls
 * ShowDataApplyHelpor on a background thread and passes it the handler. UI updates arrive as
 * handler message codes. The unit comes from the opener or from an organisation picker, and
 * submission only proceeds when the unit is of type 7.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsentry.ShowYBSetManagerNetManEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShowYBSetAddNetPersonActivity extends ShowModelQgptActivity {
	private Context context = ShowYBSetAddNetPersonActivity.this;
	private ViewSwitcher viewSwitcher;
	private boolean isShowInfor;
	private EditText userNameEditText, phoneEditText, pwdEditText,
			descriptEditText;
	private TextView yhztTextView, unitsTextView;
	private Button submitButton, resitButton;
	private int roleflag;
	private String orgId, orgName;
	private String loginOrgId, loginOrgName;
	private String opterid, account;
	private String choiceOrgID;
	private int loginRoleFlag;
	private ProgressDialog dialog;
	private String name;
	private String Phone;
	private String password;
	private String descripte;
	private String idDelete;
	private boolean isFamerUnits;
	private ShowYBSetManagerNetManEntry entry = null;
	/**
	 * Runs on the main thread and dispatches on msg.what: 1 fills the form, -1 shows msg.obj as an
	 * error, 0 reports a successful add and clears the fields, 21 reports a successful edit, -200
	 * opens the list screen, and -2 refreshes the unit label.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				doSetContentShow();
			} else if (msg.what == -1) {
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
				dialog.dismiss();
				// Submit was disabled when it was tapped, so every terminal outcome must enable it
				// again or the form stays locked.
				submitButton.setEnabled(true);
			} else if (msg.what == 0) {
				ShowFlagHelper.doColsedDialog(context, "提示",
						"添加网格管理员成功！", handler);
				doResitShow();
				dialog.dismiss();
				submitButton.setEnabled(true);
			}else if(msg.what == 21){
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示",
						"网格管理员的信息修改成功！", handler);
			} else if (msg.what == -200) {
				// Passes back the same role and organisation extras this screen received, and
				// CLEAR_TOP drops the activities stacked above the list.
				Intent llwgyIntent = new Intent(context, ShowYBSetScanNetPersonActivity.class);
				llwgyIntent.putExtra("FLAG_FROM_ROLE", roleflag);
				llwgyIntent.putExtra("FLAG_FROM_ORGID", orgId);
				llwgyIntent.putExtra("FLAG_FROM_ORGNAME", orgName);
				llwgyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				goActivity(llwgyIntent);
				ShowYBSetAddNetPersonActivity.this.finish();
			} else if (msg.what == -2) {
				unitsTextView.setText(orgName);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_show_set_net_addnetperson);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.yb_show_set_net_vs);
		// Switches away from the first child until the form is ready; add mode flips back in
		// addEvent, and detail mode flips back in doSetContentShow.
		viewSwitcher.showNext();

		isShowInfor = getIntent().getBooleanExtra(
				"FLAG_IS_SHOW_INFOR", false);
		if (isShowInfor) {
			doSetTitleBar(true, "网格管理员详情", true);
			doSetTitleBarSettingImage(R.drawable.icofont_03, "");
		} else {
			doSetTitleBar(true,
					getString(R.string.yb_show_set_net_manager_addnetperson),
					false);
		}
		roleflag = getIntent().getIntExtra("FLAG_FROM_ROLE", -1);
		orgId = getIntent().getStringExtra("FLAG_FROM_ORGID");
		orgName = getIntent().getStringExtra("FLAG_FROM_ORGNAME");

		loginRoleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		loginOrgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");

		unitsTextView = (TextView) findViewById(R.id.yb_show_set_net_ssdw);
		unitsTextView.setEnabled(true);
		unitsTextView.setOnClickListener(listener);

		yhztTextView = (TextView) findViewById(R.id.yb_show_set_net_yhzt);
		yhztTextView.setOnClickListener(listener);
		userNameEditText = (EditText) findViewById(R.id.yb_show_set_net_xm);
		phoneEditText = (EditText) findViewById(R.id.yb_show_set_net_sjhm);
		pwdEditText = (EditText) findViewById(R.id.yb_show_set_net_mm);
		descriptEditText = (EditText) findViewById(R.id.yb_show_set_net_descript);

		opterid = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		account = DesLockHelper.decryptString(shared.getString(
				ShowFlagHelper.USER_ACCOUNT_NAME, ""));

		// Role 7 from the opener means the preset unit can take a grid manager directly; otherwise
		// the user must pick a type-7 unit before submitting.
		if (roleflag == 7) {
			isFamerUnits = true;
		} else {
			isFamerUnits = false;
		}
		// Starts as the opener's organisation and is later replaced by a picker result or, when
		// editing, by the entry's operator id.
		choiceOrgID = orgId;
		if (StringUtils.notEmpty(orgName)) {
			unitsTextView.setText(orgName);
		}
	}

	private void addEvent() {
		if (isShowInfor) {
			entry = (ShowYBSetManagerNetManEntry) getIntent()
					.getSerializableExtra("FLAG_NET_PERSON_INFOR");
			findViewById(R.id.yb_show_set_net_btnlayout).setVisibility(View.GONE);
			findViewById(R.id.yb_show_set_net_yhzt_layout).setVisibility(
					View.VISIBLE);
			unitsTextView.setOnClickListener(null);
			yhztTextView.setOnClickListener(null);
			// Sending message 1 from a thread makes the form fill run on a later main-loop pass,
			// after onCreate has finished.
			new Thread() {
				public void run() {
					handler.sendEmptyMessage(1);
				};
			}.start();
		} else {
			findViewById(R.id.yb_show_set_net_yhzt_layout).setVisibility(
					View.GONE);
			// Add mode always sends status "0", because the status row is hidden and cannot be
			// changed.
			yhztTextView.setTag("0");
			viewSwitcher.showPrevious();
		}

		submitButton = (Button) findViewById(R.id.yb_show_set_net_submit);
		submitButton.setOnClickListener(listener);
		resitButton = (Button) findViewById(R.id.yb_show_set_net_resit);
		resitButton.setOnClickListener(listener);
	}

	private void doSetContentShow() {
		if (entry == null) {
			ShowFlagHelper.doColsedDialog(context, "提示",
					"获取该网格信息出错，请稍后重试！", handler);
		} else {
			unitsTextView.setText(entry.getAreaName());
			// Only the exact string "False" maps to status 0; any other value, including null,
			// shows status 1.
			if ("False".equals(entry.getIsDelete())) {
				yhztTextView.setText("启用");
				yhztTextView.setTag("0");
			} else {
				yhztTextView.setText("删除");
				yhztTextView.setTag("1");
			}
			userNameEditText.setText(entry.getUserName());
			phoneEditText.setText(entry.getPhone());
			pwdEditText.setText(entry.getPassword());
			descriptEditText.setText(entry.getDescript());

			userNameEditText.setFocusable(false);
			phoneEditText.setFocusable(false);
			pwdEditText.setFocusable(false);

			userNameEditText.setFocusableInTouchMode(false);
			phoneEditText.setFocusableInTouchMode(false);
			pwdEditText.setFocusableInTouchMode(false);

			descriptEditText.setFocusable(false);
			descriptEditText.setFocusableInTouchMode(false);
			viewSwitcher.showPrevious();
		}
	}

	private void doResitShow() {
		userNameEditText.setText("");
		phoneEditText.setText("");
		pwdEditText.setText("");
		descriptEditText.setText("");
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, which shows a dialog and
	 * re-enables submit. The order is unit chosen, unit type, name, name length, phone, password,
	 * then description.
	 */
	private void doSubmitEvent() {
		name = userNameEditText.getText().toString();
		Phone = phoneEditText.getText().toString();
		password = pwdEditText.getText().toString();

		if (StringUtils.empty(choiceOrgID)) {
			ShowFlagHelper.doColsedDialog(context, "提示",
					"请选择所属的村社区下面的网格！");
			submitButton.setEnabled(true);
		} else if (!isFamerUnits) {
			ShowFlagHelper.doColsedDialog(context, "提示",
					"选择的所属网格不正确！网格管理员仅仅只能新增在村社区下面网格中。");
			submitButton.setEnabled(true);
		} else if (StringUtils.empty(name)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "提交的网格的名称不能为空！");
			submitButton.setEnabled(true);
		} else if (name.length() > 7) {
			ShowFlagHelper.doColsedDialog(context, "提示", "网格的名称不能过长！请修改其网格名称。");
			submitButton.setEnabled(true);
		} else {
			// matches() needs the whole string to fit: "13812345678" passes, while "12812345678"
			// fails because the second digit must be 3, 5, 7 or 8. A twelfth digit also fails.
			Pattern pattern = Pattern.compile("1[3578][0-9]{9}");
			if (StringUtils.empty(Phone)
					|| !pattern.matcher(Phone).matches()) {
				ShowFlagHelper
						.doColsedDialog(context, "提示", "请输入正确的手机号码！");
				submitButton.setEnabled(true);
			} else if (StringUtils.empty(password)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入其用户的密码！");
				submitButton.setEnabled(true);
			} else {
				descripte = descriptEditText.getText().toString();
				if (StringUtils.empty(descripte)) {
					ShowFlagHelper.doColsedDialog(context, "提示",
							"请输入用户的描述内容");
					submitButton.setEnabled(true);
				} else {
					// The tag is "0" or "1", either from the default, from the loaded entry, or
					// from the index picked in choiceDialog.
					idDelete = yhztTextView.getTag().toString();
					dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
					// The network call runs off the main thread. The helper gets the handler so it
					// can report success or failure back as a message.
					new Thread() {
						public void run() {
							if (isShowInfor) {
								ShowDataApplyHelpor
										.getInstall(shared)
										.updateYBNetManagerMan(choiceOrgID,
												name, Phone, password,
												descripte, idDelete, opterid,
												account, handler);
							} else {
								ShowDataApplyHelpor.getInstall(shared)
										.addYBNetManagerMan(choiceOrgID, name,
												Phone, password, descripte,
												opterid, account, handler);
							}
						};
					}.start();
				}
			}
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yb_show_set_net_ssdw:
				unitsTextView.setEnabled(false);
				if (loginRoleFlag == 7) {
					ShowFlagHelper
							.doColsedDialog(context, "提示",
									"该级单位已经为网格，下面已经没有子单位了。无法选择下级单位查询！");
				} else {
					// Cleared before the picker opens, so cancelling the picker leaves submission
					// blocked until a type-7 unit is chosen; onActivityResult only updates on
					// RESULT_OK.
					isFamerUnits = false;
					Intent intent = new Intent(context,
							ShowNormalWsfyOrgChoiceActivity.class);
					intent.putExtra(
							ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER,
							true);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS,
							true);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID,
							loginOrgId);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE,
							loginRoleFlag + "");
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME,
							loginOrgName);
					startActivityForResult(intent, 0);
				}
				unitsTextView.setEnabled(true);
				break;
			case R.id.yb_show_set_net_submit:
				submitButton.setEnabled(false);
				doSubmitEvent();
				break;
			case R.id.yb_show_set_net_resit:
				resitButton.setEnabled(false);
				doResitShow();
				resitButton.setEnabled(true);
				break;
			case R.id.yb_show_set_net_yhzt:
				choiceDialog("请选择用户状态:", R.array.yb_set_net_yhzt, yhztTextView);
				break;
			}
		}
	};

	// Lets the user pick an entry of the given string array; the chosen name and index go into the text view
	public void choiceDialog(String title, int id, final TextView editText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.chx_base_listview, null);
		builder.setView(view);

		ListView lv = (ListView) view.findViewById(R.id.lv);
		final List<TypeEntry> list = getTypeEntry(context, id);
		ChoiceAdapter adapter = new ChoiceAdapter(context, list);
		lv.setAdapter(adapter);

		final AlertDialog dialog = builder.create();
		dialog.show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// The tag receives the entry's id, which getTypeEntry set to the position as a
				// string, so picking the second item stores "1".
				editText.setText(list.get(position).getName());
				editText.setTag(list.get(position).getId());
				dialog.dismiss();
			}
		});
	}

	private List<TypeEntry> getTypeEntry(Context context, int id) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();

		String[] str_type = context.getResources().getStringArray(id);
		for (int i = 0; i < str_type.length; i++) {
			// Each id is the array index as text, for example "0" for the first string; the
			// submitted status depends on this.
			list.add(new TypeEntry("" + i, str_type[i]));
		}
		return list;
	}

	// Receives the unit chosen in the organisation picker
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			orgName = data.getStringExtra("name");
			choiceOrgID = data
					.getStringExtra("id");

			// The returned unit type is compared as a string, and only "7" allows submission.
			if ("7".equals(data
					.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE))) {
				isFamerUnits = true;
			} else {
				isFamerUnits = false;
			}
			// The unit label is updated through the handler, which reads the new orgName.
			handler.sendEmptyMessage(-2);
		}
	}

	@Override
	public void goSetting(View view) {
		doSetTitleBarName("编辑网格管理员");
		findViewById(R.id.yb_show_set_net_btnlayout).setVisibility(View.VISIBLE);
		// Editing reuses the entry's operator id as the unit id and marks the unit as valid, so
		// submit validation passes without reopening the picker.
		choiceOrgID = entry.getOpterId();
		isFamerUnits = true;
		
		// The listeners removed in detail mode are restored, so the unit and status fields become
		// choosable again.
		unitsTextView.setOnClickListener(listener);
		yhztTextView.setOnClickListener(listener);

		userNameEditText.setFocusable(true);
		phoneEditText.setFocusable(true);
		pwdEditText.setFocusable(true);

		userNameEditText.setFocusableInTouchMode(true);
		phoneEditText.setFocusableInTouchMode(true);
		pwdEditText.setFocusableInTouchMode(true);

		descriptEditText.setFocusable(true);
		descriptEditText.setFocusableInTouchMode(true);
		doSetTitleBarSetting(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		entry = null;
		handler = null;
	}
}
