/*
 * Collects the last four card characters and a phone number, queries for matters on a background
 * thread and, when results exist, opens ShowNormalSxcxListActivity with them as its first page.
 * The phone field is prefilled from a saved preference or, failing that, from the device's line
 * number. On a valid submit the ViewSwitcher shows its loading view, the thread fills list and
 * posts 33 or -33, and the handler switches back. It then either shows an empty-result dialog or
 * saves the phone and starts the list screen with the query values it needs for later pages.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ShowNormalSxcxMainActivity extends ShowModelQgptActivity{

	private Context context = this;
	private EditText cardEditText;
	private EditText phoneEditText;
	private String card;
	private String phone;
	private ViewSwitcher viewSwitcher;
	/**
	 * When true, only the Peo_QcdlgroupGz2 source is queried; otherwise SelectRegister and
	 * Peo_QcdlgroupGz2 results are combined.
	 */
	private boolean isFromMsdbFlag = false;
	/**
	 * Read only when isFromMsdbFlag is false, where it picks the title.
	 */
	private boolean isFromYbEareFlag = false;
	private ArrayList<FYXXdataInfo> list;
	private ArrayList<FYXXdataInfo> qcdlList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_sxcx_main);
		initView();
		addEvent();
	}
	
	private void initView(){
		isFromMsdbFlag = getIntent().getBooleanExtra("FLAG_IS_FROM_MSDB", false);
		if (isFromMsdbFlag) {
			doSetTitleBar(true, getString(R.string.qgpt_default_qcdl_ybzcx), false);
		}else {
			isFromYbEareFlag = getIntent().getBooleanExtra(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
			if (isFromYbEareFlag) {
				doSetTitleBar(true, getString(R.string.home_item_wycx), false);
			}else {
				doSetTitleBar(true, getString(R.string.home_item_sxcx), false);
			}
		}
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		cardEditText = (EditText) findViewById(R.id.show_sxcx_card);
		phoneEditText = (EditText) findViewById(R.id.show_sxcx_phone);
		// A local that shadows the phone field; it is used only to prefill the input.
		String phone = shared.getString("SHOW_FLAG_PHONE_NUMBER", "");
		if (StringUtils.empty(phone)) {
			TelephonyManager TelePhoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
	        String device_id = TelePhoneManager.getLine1Number();
	        if (StringUtils.notEmpty(device_id)) {
				// Strips the country prefix, so "+8613912345678" becomes "13912345678".
				phone = device_id.replace("+86", "");
			}
		}
		phoneEditText.setText(phone);	
		if (StringUtils.notEmpty(phone)) {
		}
	}
	
	private void addEvent(){
		findViewById(R.id.show_sxcx_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingMoreData();
			}
		});
	}
	
	private void loadingMoreData(){
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(context, "提示", "当前网络不可用,请检查您的网络!");
		}else {
			card = cardEditText.getText().toString();
			// Only the length is checked, so any four characters pass.
			if (StringUtils.empty(card) || card.length() != 4) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证后四位");
			}else {
				phone = phoneEditText.getText().toString();
				// Accepts 11 digits that start with 1 followed by 3, 5, 7 or 8. For example,
				// 13912345678 matches, while 16912345678 and any 10-digit number fail.
				Pattern pattern = Pattern.compile("1[3578][0-9]{9}");
				if (StringUtils.empty(phone) || !pattern.matcher(phone).matches()) {
					ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
				}else {
					viewSwitcher.showNext();
					new Thread(){
						@Override
						public void run() {
							if (isFromMsdbFlag) {
								// Fetches page 1 with 50 rows, matching the list screen's page
								// size and its page numbering, which resumes at page 2.
								list = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("Peo_QcdlgroupGz2", 1, 50, card, phone);
							}else {
								list = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("SelectRegister", 1, 50, card, phone);
								qcdlList = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("Peo_QcdlgroupGz2", 1, 50, card, phone);
								// Results from both sources are merged into one list, which is
								// passed on as the first page.
								list.addAll(qcdlList);
							}
							if (list.size() > 0) {
								handler.sendEmptyMessage(33);
							}else {
								handler.sendEmptyMessage(-33);
							}
						}
					}.start();
				}
			}
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -33) {
				viewSwitcher.showPrevious();
				if (isFromMsdbFlag)
					ShowFlagHelper.doColsedDialog(context, "提示", "未能查询到该用户反映的民事代办事项！请确定其用户是否反映了民事代办事项？");
				else
					ShowFlagHelper.doColsedDialog(context, "提示", "查询数据为空！请确定下您查询的信息！");
			}else if (msg.what == +33) {
				viewSwitcher.showPrevious();
				cardEditText.setText("");
				// Saves the phone so the field is prefilled on the next visit.
				shared.edit().putString("SHOW_FLAG_PHONE_NUMBER", phone).commit();
				Intent intent = new Intent(context, ShowNormalSxcxListActivity.class);
				intent.putExtra("FLAG_IS_FROM_MSDB", isFromMsdbFlag);
				intent.putExtra("FLAG_SXCX_CARD_INFOR", card);
				intent.putExtra("FLAG_SXCX_PHONE", phone);
				// The combined results are passed as a Serializable extra and read back by the
				// list screen as its first batch.
				intent.putExtra("FLAG_SXCX_LIST_ENTRY", list);
				startActivity(intent);
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the result lists when the screen is destroyed.
		list = null;
		qcdlList = null;
	}
}
