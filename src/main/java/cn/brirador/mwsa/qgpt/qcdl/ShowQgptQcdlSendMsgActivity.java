/*
 * Lets the user pick an organization and one of its items to handle, shows the item's cost and
 * required materials, and sends those material names to a phone number. Background threads fetch
 * data through ShowQgptDataApplyHelpor and report back by message codes to the shared handler,
 * which updates views on the UI thread. Picking an organization sets choiceOrgId and clears
 * sbsx_id. Picking an item sets sbsx_id and triggers the materials load. Sending needs a non-empty
 * sbsx_id and a valid phone number.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsadapter.ShowQgptQcdlChoiceAdapter;
import cn.brirador.mwsentry.DTypeEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代办事项所需材料短信发送页面
 */
public class ShowQgptQcdlSendMsgActivity extends ShowModelQgptActivity {

	private Context context = this;

	/**
	 * orgId is the logged-in id from preferences. choiceOrgId starts equal to it and is replaced
	 * when the user picks an organization. sbsx_id is the picked item's id, and an empty value
	 * blocks sending.
	 */
	private String orgId, phone, sbsx_id,choiceOrgId;

	/**
	 * Items for choiceOrgId, written by the choiceDialog thread and read after message -11 and in
	 * the item click listener.
	 */
	private List<DTypeEntry> list;

	private TextView orgTextView, sbsxTextView,sxclTextView,moneyTextView;

	private EditText phoneEditText;

	private ShowQgptQcdlChoiceAdapter adapter = null;

	private AlertDialog alertDialog = null;

	private String xyclListStr;

	/**
	 * Materials for the picked item, filled by the doLoadingEvent thread before it posts message
	 * 1.
	 */
	private List<TypeEntry> xyclLists = null;

	private ProgressDialog dialog;

	private Button sendButton;

	/**
	 * Receives the worker-thread result codes: -11 shows the item list, 0 starts the materials
	 * load, 1 renders materials, and -1 and 2 end a send. Only -1 and 2 re-enable sendButton after
	 * a send starts.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -11) {
				// An empty item list shows a notice instead of an empty picker dialog.
				if (adapter != null && list.size() > 0) {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					alertDialog.show();
				} else {
					ShowFlagHelper.doColsedDialog(context, "提示", "该单位下，暂时未发布代办事项的内容！");
				}
			} else if (msg.what == 0) {
				doLoadingEvent();
			} else if (msg.what ==-1) {
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
				sendButton.setEnabled(true);
				dialog.dismiss();
			} else if(msg.what ==1){
				// Joins names with "$", then shows each name on its own line. For example, names A
				// and B give "A$B$", displayed as "A\nB\n".
				xyclListStr = "";
				if(xyclLists!=null){
					for (int i = 0; i < xyclLists.size(); i++) {
						xyclListStr += xyclLists.get(i).getName() + "$";
					}
					sxclTextView.setText(xyclListStr.replace("$", "\n"));
				}
				dialog.dismiss();
				
			}else if(msg.what == -200){
				finish();
			}else if(msg.what == 2){
				// The handler is passed along, so the notice dialog can post back to this same
				// handler.
				ShowFlagHelper.doColsedDialog(context, "提示", "已经将需要代办事项的所需材料名称发送到该手机，请查看！",handler);
				sendButton.setEnabled(true);
				dialog.dismiss();
			}
		}

	};

	private View.OnClickListener listener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			if (v.getId() == R.id.qgpt_show_qcdl_sldw) {
				// Disabling and re-enabling around the call only brackets the dialog setup,
				// because the dialog loads its data asynchronously.
				orgTextView.setEnabled(false);
				choiceOrgDialog(context, "请选择单位名称",
						ShowQgptDataApplyHelpor.getInstall(shared),orgTextView);
				orgTextView.setEnabled(true);
			} else if (v.getId() == R.id.qgpt_show_qcdl_sbsx) {
				sbsxTextView.setEnabled(false);
				// Checks orgId, the login id, rather than choiceOrgId. The item list itself is
				// fetched for choiceOrgId.
				if(StringUtils.notEmpty(orgId)){
					choiceDialog(context, "请选择申办事项",
							ShowQgptDataApplyHelpor.getInstall(shared),sbsxTextView);
				}else{
					ShowFlagHelper.doColsedDialog(context, "提示", "申办事项所在区县不能为空,请选择申办事项所在的区县！");
				}
				sbsxTextView.setEnabled(true);
			} else if (v.getId() == R.id.qgpt_qcdl_send_msg_submit) {
				// The button stays disabled until validation fails or the handler receives -1 or
				// 2.
				sendButton.setEnabled(false);
				doSendMessageEvent();
			} else if(v.getId()==R.id.qgpt_qcdl_send_msg_resit){
				finish();
			}
		}

	};

	private ArrayList<TypeEntry> orgList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qcdl_send_msg);
		initView();
		addEvent();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);

		doSetTitleBar(true, getString(R.string.qgpt_home_qcdl), false);
		// Defaults to the logged-in unit, so items can be chosen without first opening the
		// organization picker.
		orgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		choiceOrgId = orgId;
		phoneEditText = (EditText) findViewById(R.id.qgpt_show_qcdl_phone);
		orgTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_sldw);
		sbsxTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_sbsx);
		moneyTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_money);
		sxclTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_sxcllb);
		sendButton = (Button)findViewById(R.id.qgpt_qcdl_send_msg_submit);
		
		String  orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		orgTextView.setText(orgName);
	}

	/**
	 * 添加组件事件
	 */
	private void addEvent() {
		orgTextView.setOnClickListener(listener);
		sbsxTextView.setOnClickListener(listener);
		sendButton.setOnClickListener(listener);
		findViewById(R.id.qgpt_qcdl_send_msg_resit).setOnClickListener(listener);
		// The cost and materials sections stay hidden until an item is picked.
		doShowSXCLLayout(false);
	}

	/**
	 * 加载数据请求
	 */
	private void doLoadingEvent() {
		dialog = ProgressDialog.show(context, "", "数据请求加载中，请等待...");
		new Thread() {
			public void run() {
				// Runs off the UI thread and returns its result only through message 1, because
				// views must be updated on the UI thread.
				xyclLists =ShowQgptDataApplyHelpor.getInstall(model.shared).getGroupBidByMatid(sbsx_id);
				handler.sendEmptyMessage(1);
			}
		}.start();
	}
	
	/**
	 * 发送信息
	 */
	private void doSendMessageEvent() {
		// Spaces are stripped before validation, so "138 0000 0000" becomes an 11-character string
		// that passes the length test.
		phone = phoneEditText.getText().toString().replace(" ", "");
		if(StringUtils.empty(phone)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入联系电话，以便处理完成后发送消息！");
			sendButton.setEnabled(true);
			return;
		}else if(phone.length()== 11&&ShowFlagHelper.doAdjustPhoneIsLagel(phone)){
			if(StringUtils.empty(sbsx_id)){
				ShowFlagHelper.doColsedDialog(context, "提示", "请选择申办事项！");
				sendButton.setEnabled(true);
			}else{
				dialog = ProgressDialog.show(context, "", "数据请求中，请等待...");
				new Thread() {
					public void run() {
						// Passing handler lets the helper report the outcome back to this activity
						// as a message.
						ShowQgptDataApplyHelpor.getInstall(model.shared).doQcdlSendMessage(handler, choiceOrgId, sbsx_id, phone);
					}
				}.start();
			}	
		}else{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码！");
			sendButton.setEnabled(true);
			return;
		}
	}
	

	/**
	 * 选择的事项
	 */

	private void choiceDialog(Context context, String title,
			final ShowQgptDataApplyHelpor helper, final TextView et) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		// A new adapter and dialog are built on every open, and the fields hold the latest ones
		// for the -11 branch.
		adapter = new ShowQgptQcdlChoiceAdapter(context);
		lv.setAdapter(adapter);
		alertDialog = builder.create();
		new Thread() {
			public void run() {
				// The dialog is only created here. It is shown later by the handler once the list
				// arrives, so it never opens empty.
				list = helper.getGroupBidByAreaId(choiceOrgId);
				handler.sendEmptyMessage(-11);
			}
		}.start();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				doShowSXCLLayout(true);
				
				et.setText(list.get(position).getName());
				sbsx_id=list.get(position).getId();
				// Only an iscosts value of "1" shows the amount, such as "50 元". Any other value
				// shows " 无".
				if("1".equals(list.get(position).getIscosts())){
					moneyTextView.setText(list.get(position).getCosts()+" 元");
				}else{
					moneyTextView.setText(" 无");
				}
				
				// Goes through the handler instead of calling doLoadingEvent directly, so the
				// progress dialog is created from the handler.
				handler.sendEmptyMessage(0);
				alertDialog.dismiss();
			}
		});
	}

	private void doShowSXCLLayout(boolean isShowing) {
		if(isShowing){
			findViewById(R.id.qgpt_show_qcdl_money_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.qgpt_show_qcdl_sxcllb_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.qgpt_show_qcdl_money_layout).setVisibility(View.GONE);
			findViewById(R.id.qgpt_show_qcdl_sxcllb_layout).setVisibility(View.GONE);
		}
	}
	

	/**
	 * Unlike choiceDialog, this dialog is shown immediately and fills in once the unit list loads.
	 */
	private void choiceOrgDialog(Context context, String title,
			final ShowQgptDataApplyHelpor helper, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();

		dialog.show();

		// This local handler shadows the field. It is created on the UI thread, so its messages
		// update the adapter there.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					//移除选项
					orgList.remove(0);
					adapter.setList(orgList);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				orgList = helper.getQgptHmzcSxgsUnits("12018");
				handler.sendEmptyMessage(0);
			}
		}).start();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				textView.setText(orgList.get(position).getName());
				// Changing the organization invalidates the earlier item, so sbsx_id is cleared
				// and the cost and materials sections are hidden.
				choiceOrgId = orgList.get(position).getId();
				dialog.dismiss();
				//设置隐藏不显示材料清单
				doShowSXCLLayout(false);
				sbsxTextView.setText("");
				sbsx_id="";
			}
		});
	}

}
