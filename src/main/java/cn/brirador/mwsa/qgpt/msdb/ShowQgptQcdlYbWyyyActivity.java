/*
 * Collects an appointment request for a matter handled by proxy. The user picks a unit in a
 * chooser activity, a matter from a list dialog and a time slot from a picker activity, then
 * enters phone, name and ID number, asks for an SMS code and submits. Each network call runs on a
 * plain background thread and reports back by posting an integer code to the one handler, which
 * updates the views on the main thread. State is shared across these steps: the phone number saved
 * when a code is requested must still match the field at submit, and the entered code must be one
 * of the codes collected in yzmList.
 */
package cn.brirador.mwsa.qgpt.msdb;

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

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsadapter.ShowQgptQcdlChoiceAdapter;
import cn.brirador.mwsentry.DTypeEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 *  全程代理代办事项预约
 *
 */

public class ShowQgptQcdlYbWyyyActivity extends ShowModelQgptActivity{
	
	/**
	 * Holds the activity itself and is used for every dialog, progress box and intent the screen
	 * opens.
	 */
	private Context context = ShowQgptQcdlYbWyyyActivity.this;
	private EditText phoneEditText;
	private EditText nameEditText;
	private EditText idNumberEditText;
	private EditText yzmEditText;
	private TextView orgTextView;
	private TextView sbsxTextView;
	private TextView moneyTextView;
	private TextView sxclTextView;
	private TextView yysjTextView;
	private Button sendButton;
	private TextView yzmButton;
	
	private ProgressDialog dialog;
	private ShowQgptQcdlChoiceAdapter adapter = null;
	private AlertDialog alertDialog = null;
	
	/**
	 * choiceOrgId and choiceOrgName come from the result of request code 0. yyTimes and type come
	 * from request code 1. sbsx_id is set when a matter row is tapped.
	 */
	private String choiceOrgId;
	private String choiceOrgName;
	private String yyTimes;// 预约日期
	private String type; // 1、上午；2、下午
	private String sbsx_id;
	private String xyclListStr;
	
	/**
	 * phone is fixed when a code is requested, not when submitting, so a later edit to the field
	 * is detected in doSubmitEvent.
	 */
	private String name,phone,idCardNumber;
	private IDCardUtils idCardUtils;
	
	/**
	 * list is filled by choiceDialog's thread and xyclLists by doLoadingEvent's thread. Both are
	 * read later in handler cases.
	 */
	private List<DTypeEntry> list;
	private List<TypeEntry> xyclLists = null;
	/**
	 * Accumulates every code returned since the last clear, so an older code for the same phone is
	 * still accepted. yzmStr is reused for the returned code and for the typed code.
	 */
	private List<String> yzmList = new ArrayList<String>();
	private String yzmStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qcdl_yb_wyyy);
		// initView must run first, because addEvent attaches listeners to the views it looks up.
		initView();
		addEvent();
	}
	
	private void initView() {
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		doSetTitleBar(true, getString(R.string.qgpt_default_qcdl_wyyy), true);
		//设置右侧图标和文字
		doSetTitleBarSettingImage(R.drawable.title_search, "");
		phoneEditText = (EditText) findViewById(R.id.qgpt_show_qcdl_mobi);	
		nameEditText = (EditText) findViewById(R.id.qgpt_show_qcdl_xm);	
		idNumberEditText = (EditText) findViewById(R.id.qgpt_show_qcdl_sfzh);	
		yzmEditText = (EditText) findViewById(R.id.qgpt_show_qcdl_dxyzm);	
		orgTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_jd);
		sbsxTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_wyyy_sbsx);
		moneyTextView = (TextView) findViewById(R.id.qgdp_show_qcdl_wyyy_jlf);
		sxclTextView = (TextView) findViewById(R.id.qgdp_show_qcdl_wyyy_sxcl);
		yysjTextView = (TextView) findViewById(R.id.qgpt_show_qcdl_yysj);
		sendButton = (Button) findViewById(R.id.qgpt_show_qcdl_wyyy_submit);
		yzmButton = (TextView) findViewById(R.id.qgpt_show_qcdl_hqyzm);
	}
	
	private void addEvent() {
		orgTextView.setOnClickListener(listener);
		sbsxTextView.setOnClickListener(listener);
		sendButton.setOnClickListener(listener);
		yysjTextView.setOnClickListener(listener);
		yzmButton.setOnClickListener(listener);
		findViewById(R.id.nav_head_left).setOnClickListener(listener);
		// The materials section stays hidden until a matter is picked; the item click in
		// choiceDialog shows it.
		doShowSXCLLayout(false);
		idCardUtils = new IDCardUtils();		
		//添加焦点监听事件  
        idNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
            // Checks the ID only when the field loses focus and is non-empty after spaces are
            // removed. Only lengths 18 and 15 reach IDCardValidate, which signals success by
            // returning "". Any other message is shown, and an exception shows a generic message.
            // Any other length gets its own toast.
            @Override  
            public void onFocusChange(View view, boolean isFocus) {  
                if (!isFocus){   //失去焦点时校验身份证号码  
                	idCardNumber = getEditTextStr(idNumberEditText);
                	if(StringUtils.notEmpty(idCardNumber)){
                		if(idCardNumber.length() == 18){ 				  
                            try {  
                                 //验证身份证是否符合标准  
                                 String erro = idCardUtils.IDCardValidate(idCardNumber);  
                                 if(!"".equals(erro)){  
                                	 ShowToast(erro);  
                                 }  
                            } catch (Exception e) {
                            	String erro = "验证失败！请输入正确的身份证号码！";
                                ShowToast(erro);
                            }                 		
                		}else if (idCardNumber.length() == 15) { 
                			try {  
                                 //验证身份证是否符合标准
                                 String erro = idCardUtils.IDCardValidate(idCardNumber);  
                                 if(!"".equals(erro)){  
                                	 ShowToast(erro);  
                                 }  
                            } catch (Exception e) {  
                            	String erro = "验证失败！请输入正确的身份证号码！";
                                ShowToast(erro);
                                e.printStackTrace();  
                            }  
						}else{
							 ShowToast("您输入的身份证号码不正确！");
						}
                	}        
                }             
            }  
        });  
	}
	
	/**
	 * Removes only plain spaces, e.g. "138 0013 8000" becomes "13800138000". Tabs and other
	 * whitespace are kept.
	 */
	private String getEditTextStr(EditText editText) {
		String str = editText.getText().toString();
		return str.replace(" ", "");
	}
	
	/**
	 * Needs sbsx_id to be set already. It fetches the materials for that matter off the main
	 * thread, then posts 1 so the list is drawn and the progress dialog is closed.
	 */
	private void doLoadingEvent() {
		dialog = ProgressDialog.show(context, "", "数据请求加载中，请等待...");
		new Thread(){
			@Override
			public void run() {
				xyclLists = ShowQgptDataApplyHelpor.getInstall(model.shared).getGroupBidByMatid(sbsx_id);
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Case -11 is posted after choiceDialog's thread loads the matter list. The dialog
			// opens only when the adapter exists and the list has rows; otherwise a notice says
			// there is nothing published.
			if (msg.what == -11) {
				if (adapter != null&&list.size()>0) {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					alertDialog.show();
				}else{
					ShowFlagHelper.doColsedDialog(context, "提示", "该单位下，暂时未发布代办事项的内容！");
				}
			}else if(msg.what == 0){
				// Case 0 comes from a matter row click and chains straight into loading that
				// matter's materials.
				doLoadingEvent();
			}else if(msg.what == -1){
				// Case -1 carries its text in obj. It re-enables the submit button disabled in the
				// click listener and closes the submit progress dialog.
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
				sendButton.setEnabled(true);
				dialog.dismiss();
			}else if(msg.what == 1){
				// Names are joined with "$" and then each "$" becomes a newline, e.g. ["A","B"]
				// gives "A$B$" and then "A\nB\n". A "$" inside a name also turns into a line
				// break.
				xyclListStr = "";
				if(xyclLists!=null){
					for (int i = 0; i < xyclLists.size(); i++) {
						xyclListStr +=xyclLists.get(i).getName()+"$";
					}
					sxclTextView.setText(xyclListStr.replace("$","\n"));
				}
				dialog.dismiss();
			}else if(msg.what == -22){
				dialog.cancel();
				ShowFlagHelper.doColsedDialog(context, "提示", "随机验证码稍后会以短信形式发送到您的手机上，请注意查收！");
				// After a successful request, the code button stays disabled and case -21
				// re-enables it 10000 ms later.
				handler.sendEmptyMessageDelayed(-21, 10000);
			}else if(msg.what == -20){
				dialog.cancel();
				// 空消息不带说明文字
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj != null ? msg.obj.toString() : "获取验证码失败！");
				yzmButton.setEnabled(true);
			}else if(msg.what == -21){
				yzmButton.setEnabled(true);
			}else if(msg.what == -200){
				// Case -200 closes the screen. Case 2 hands this handler to its notice dialog.
				finish();
			}else if(msg.what == 2){	
				// Saves the phone under the query tag. commit() writes synchronously before the
				// notice appears.
				shared.edit().putString(ShowFlagHelper.FLAG_QCDL_WYYY_PHONE_TAG, phone).commit();
				ShowFlagHelper.doColsedDialog(context, "提示", "已经将您需要代办事项的已经预约成功！请按时准备好相关的代办材料！",handler);
				sendButton.setEnabled(true);
				dialog.dismiss();
			}
		};
	};
		
	private View.OnClickListener listener = new NoDoubleClickListener(){

		@Override
		public void onNoDoubleClick(View v) {
			// The keyboard is hidden before any action, so it does not cover the dialogs opened
			// below.
			hideSoftInputView();
			switch (v.getId()) {
			case R.id.nav_head_left:
				finish();
				break;
			case R.id.qgpt_show_qcdl_hqyzm:
				doGetYzmEvent();
				break;
			
			case R.id.qgpt_show_qcdl_yysj:
				// Request code 1 is handled in onActivityResult and sets yyTimes and type.
				Intent yysjIntent=new Intent(context, ShowNpDialogActivity.class);
				startActivityForResult(yysjIntent, 1);
				break;
			case R.id.qgpt_show_qcdl_jd:
				// Request code 0 opens the unit chooser with a fixed unit id, type and name. The
				// returned id and name are read in onActivityResult.
				Intent sldwIntent = new Intent(ShowQgptQcdlYbWyyyActivity.this,
						ShowNormalWsfyOrgChoiceActivity.class);
				sldwIntent.putExtra(
						ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				sldwIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID,
						"1597");
				sldwIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE,
						"2");
				sldwIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME,
						"渝北区");
				sldwIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW,
						false);
				startActivityForResult(sldwIntent, 0);
				
				break;
			case R.id.qgpt_show_qcdl_wyyy_sbsx:
				// choiceDialog returns as soon as its thread starts, so the row is re-enabled
				// almost at once, not after the list loads.
				sbsxTextView.setEnabled(false);
				choiceDialog(context, "请选择申办事项", ShowQgptDataApplyHelpor.getInstall(shared), sbsxTextView);
				sbsxTextView.setEnabled(true);
				break;
			
			case R.id.qgpt_show_qcdl_wyyy_submit:
				// Each failing check in doSubmitEvent re-enables the button itself. Once the
				// request is sent, handler case 2 or -1 re-enables it.
				sendButton.setEnabled(false);
				doSubmitEvent();
				break;

			default:
				break;
			}
		}	
	};
	
	private void doGetYzmEvent() {
		phone = getEditTextStr(phoneEditText);
		// matches() needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to
		// 9. "13800138000" passes and "12800138000" fails.
		Pattern pattern1 = Pattern.compile("1[3-9][0-9]{9}");
		if(StringUtils.empty(phone)||!pattern1.matcher(phone).matches()){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			return;
		}else{
			dialog = ProgressDialog.show(context, "", "数据请求加载中，请等待...");
			new Thread() {
				@Override
				public void run() {
					yzmStr = ShowQgptDataApplyHelpor.getInstall(shared).getRandomStr("1597", phone);
					// An empty reply or one equal to this fixed string counts as failure and posts
					// -20. Anything else is kept as a valid code.
					if (StringUtils.empty(yzmStr) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(yzmStr)) {
						handler.sendEmptyMessage(-20);
					} else {
						yzmList.add(yzmStr);
						handler.sendEmptyMessage(-22);
					}
				}
			}.start();

			// Runs on the main thread right after the thread starts, so a second request cannot
			// begin while one is pending.
			yzmButton.setEnabled(false);
		}
	}

	private void doSubmitEvent(){
		// Checks run in order: unit, matter, phone present, phone format, phone unchanged since
		// the code request, code, name, ID, time. The first failure shows a notice and stops.
		if(StringUtils.empty(choiceOrgId)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择您所在的村(社区)！");
			sendButton.setEnabled(true);
		}else if(StringUtils.empty(sbsx_id)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择申办事项！");
			sendButton.setEnabled(true);
		}else{
			String NowPhone = getEditTextStr(phoneEditText);
			Pattern pattern = Pattern.compile("1[3-9][0-9]{9}");
			if(StringUtils.empty(NowPhone)){
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入联系电话，以便处理完成后发送消息！");
				sendButton.setEnabled(true);
			}else if(NowPhone.length() != 11 || !pattern.matcher(NowPhone).matches()){
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码！");
				sendButton.setEnabled(true);
			}else if(!NowPhone.equals(phone)){
				// The phone was edited after the code was requested. The collected codes are
				// dropped, so a new code is needed.
				ShowFlagHelper.doColsedDialog(context, "提示", "请重新获取验证码！你的验证码已经过期！");
				sendButton.setEnabled(true);
				yzmList.clear();
			}else{
				name = getEditTextStr(nameEditText);
				idCardNumber = getEditTextStr(idNumberEditText);
				yzmStr = getEditTextStr(yzmEditText);
				
				if(StringUtils.notEmpty(yzmStr) && yzmList.contains(yzmStr)){
					if(StringUtils.empty(name)){
						ShowFlagHelper.doColsedDialog(context, "提示", "请输入您的姓名！");
						sendButton.setEnabled(true);
					}else if(StringUtils.empty(idCardNumber)){
						ShowFlagHelper.doColsedDialog(context, "提示", "请输入您的身份证号码！");
						sendButton.setEnabled(true);
					}else if(StringUtils.empty(yyTimes)){
						ShowFlagHelper.doColsedDialog(context, "提示", "请选择预约时间！");
						sendButton.setEnabled(true);
					}else{
						dialog = ProgressDialog.show(context, "", "数据请求中，请等待...");
						new Thread(){
							@Override
							public void run() {
								// The helper receives the handler, so its outcome comes back as a
								// handler message rather than a return value.
								ShowQgptDataApplyHelpor.getInstall(model.shared).doQcdlSubmitYBThings(handler, choiceOrgId, sbsx_id, name, phone, idCardNumber, type, yyTimes);
							}
						}.start();
					}
				}else{
					ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
					sendButton.setEnabled(true);
				}	
			}
		}
	}
	
	/**
	 * Each call builds a new dialog and adapter and loads the matters for a fixed area id on a
	 * background thread. Case -11 shows the dialog once the list arrives. A row tap records the
	 * matter, shows its fee and posts 0 to load its materials.
	 */
	private void choiceDialog(Context context,String titleStr,final ShowQgptDataApplyHelpor helpor,final TextView showTextView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleStr);
		View view = LayoutInflater.from(context).inflate(R.layout.qgpt_show_category_list, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.category_list_lv);
		adapter = new ShowQgptQcdlChoiceAdapter(context);
		lv.setAdapter(adapter);
		alertDialog = builder.create();
		//查询id=1158的事项
		new Thread(){
			@Override
			public void run() {
				list = helpor.getGroupBidByAreaId("1158");
				handler.sendEmptyMessage(-11);
			}
		}.start();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				doShowSXCLLayout(true);
				showTextView.setText(list.get(position).getName());
				sbsx_id = list.get(position).getId();
				// An iscosts value of "1" shows the fee with a unit, e.g. costs "20" gives "20 元".
				// Any other value shows " 无".
				if("1".equals(list.get(position).getIscosts())){
					String moneyStr = list.get(position).getCosts()+" 元";
					moneyTextView.setText(moneyStr);
				}else{
					moneyTextView.setText(" 无");
				}
				handler.sendEmptyMessage(0);
				alertDialog.dismiss();
			}
		});
	}
	
	private void doShowSXCLLayout(boolean isShowing) {
		if(isShowing){
			findViewById(R.id.qgdp_show_qcdl_wyyy_sxcl_title).setVisibility(View.VISIBLE);
			findViewById(R.id.qgdp_show_qcdl_wyyy_sxcl_content).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.qgdp_show_qcdl_wyyy_sxcl_title).setVisibility(View.GONE);
			findViewById(R.id.qgdp_show_qcdl_wyyy_sxcl_content).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the earlier choice stays. On success data is
		// read without a null check.
		if(resultCode==RESULT_OK){
			if(requestCode==0){
				choiceOrgId = data.getStringExtra("id");
	            choiceOrgName = data.getStringExtra("name");
	            orgTextView.setText("渝北区"+choiceOrgName);
			}else if(requestCode==1){
				yyTimes = data.getStringExtra("FLAG_CHOICE_DATE");
				type = data.getStringExtra("FLAG_CHOICE_TYPE");
				// Type "1" is labelled morning and "2" afternoon. Any other value, including null,
				// is labelled as the whole day.
				if("1".equals(type)){
					yysjTextView.setText(yyTimes+" 上午");
				}else if("2".equals(type)){
					yysjTextView.setText(yyTimes+" 下午");
				}else{
					yysjTextView.setText(yyTimes+" 全天");
				}
			}
		}
	}
	
	@Override
	public void goSetting(View view) {
		goActivity(ShowQgptQcdlYbWyyySearchActivity.class);
	}
	
}
