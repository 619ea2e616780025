/*
 * Shows the detail of one record whose id comes from the launching Intent. A worker thread fetches
 * a map of parts, and the Handler fills the text fields, a process list, the attachment rows and
 * an optional assist-handling list. After the main detail arrives, two more requests run: one
 * fetches a deferral application for its own panel, and the other asks whether an urge can be
 * sent, which shows or hides the action buttons. Sending an urge swaps the buttons for a text box,
 * checks the text, then sends it on a worker thread under a progress dialog. Tapping an attachment
 * opens a download dialog, and the download result comes back through the same Handler.
 */
package cn.brirador.securityli.yhgz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.AppDialog;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.DownLoadHelper;
import cn.brirador.frame.utils.FileIntent;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.UpdateInterface;
import cn.brirador.frame.widget.XListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.CqLcAdapter;
import cn.brirador.securityli.adapter.ZsLcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SecYqEntry;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecurityGzDetailActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	/**
	 * The starting orgid and opterid are overwritten in initUI from shared preferences before any
	 * request goes out.
	 */
	private String orgid = "23",opterid = "300012",id_2,cbcontent;
	/**
	 * Written by the loading thread and read only in handler case 0, whose message is sent after
	 * the assignment.
	 */
	private Map<String,Object> map;
	private TextView sldw,slr,sbsj,fyr,sfz,phone,yhlx,jjcd,yhwz,yhms;
	private LinearLayout fjLay;
	private EditText cbet;
	private LinearLayout czLay,cbLay;
	private XListView lc,cqxl;
	private LinearLayout cqLay;
	private CqLcAdapter cqadt;
	private ZsLcAdapter adapter;
	private SecYqEntry yqEntry;
	private LinearLayout sqyqLay;
	private TextView sqdw,sqzday,sqstatus,sqly;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.security_gz_detail_layout);
		
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患详情", true, false);
		initUI();
		addEvent();
	}
	private void initUI() {
		
		// Must exist before addEvent registers its download callback, which is why initUI runs
		// first in onCreate.
		filedg = new AppDialog(context);
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		opterid = helper.getSharedPreferences().getString("Security_OpterId", "");
		id_2 = getIntent().getStringExtra("id");
		
		sldw = (TextView)findViewById(R.id.detail_sldw);
		slr = (TextView)findViewById(R.id.detail_slr);
		sbsj = (TextView)findViewById(R.id.detail_sbsj);
		fyr = (TextView)findViewById(R.id.detail_fyr);
		sfz = (TextView)findViewById(R.id.detail_sfz);
		phone = (TextView)findViewById(R.id.detail_fyr_phone);
		yhlx = (TextView)findViewById(R.id.detail_yhlx);
		jjcd = (TextView)findViewById(R.id.detail_jjcd);
		yhwz = (TextView)findViewById(R.id.detail_yhwz);
		yhms = (TextView)findViewById(R.id.detail_yhms);
		
		lc = (XListView)findViewById(R.id.detail_bl);
		fjLay = (LinearLayout)findViewById(R.id.detail_fj_layout);
		cqLay = (LinearLayout)findViewById(R.id.detail_cqbl_layout);
		cqxl = (XListView)findViewById(R.id.detail_cqbl);
		
		
		sqyqLay = (LinearLayout)findViewById(R.id.detail_sqyq_layout);
		sqdw = (TextView)findViewById(R.id.yqsq_sqdw);
		sqzday = (TextView)findViewById(R.id.yqsq_yqzsj);
		sqstatus = (TextView)findViewById(R.id.yqsq_status);
		sqly = (TextView)findViewById(R.id.yqsq_sqly);
		
		czLay = (LinearLayout)findViewById(R.id.cz_bt_layout);
		cbLay = (LinearLayout)findViewById(R.id.detail_cb_layout);
		cbet = (EditText)findViewById(R.id.detail_cb_con);
		
		
		
		// setLoadUi(0) here pairs with setLoadUi(1) in handler case 0 once the detail arrives.
		helper.setLoadUi(0, "");
		loaddata();
		
		
	}

	private void addEvent() {
		
		findViewById(R.id.cb_bt).setOnClickListener(buttonClickListener);
		findViewById(R.id.cb_ok_bt).setOnClickListener(buttonClickListener);
		findViewById(R.id.cb_no_bt).setOnClickListener(buttonClickListener);
		
		filedg.setUpdateInterface(updateInterface);
	}
	
	
	private AppDialog filedg;
	/**
	 * Receives the file chosen in the attachment dialog and passes the int result of downLoadFile
	 * to the handler as what 10. There, -1 counts as failure and any other value opens the
	 * downloaded file.
	 */
	UpdateInterface updateInterface = new UpdateInterface() {
		
		@Override
		public void downLoad(AppDialog dialog, String filename, String url) {
			
			int re = DownLoadHelper.getInstall().downLoadFile(filedg,
					"fileCache", filename, url);
			Message message = new Message();
			message.what = 10;
			message.obj = re;
			handler.sendMessage(message);
			
		}
	};
	

	private void loaddata() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The handler later reads the keys Matter, Process, Attachment and Handle; without
				// Matter the screen shows an error toast and closes.
				map = SecurityDataHelper.getInstance().getYhDetail(id_2);
				
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	private void matterYqDetail() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				yqEntry = SecurityDataHelper.getInstance().matterYqDetail(id_2, orgid, opterid);
				
				handler.sendEmptyMessage(3);
			}
		}).start();
	}
	
	/**
	 * The data helper receives the handler and posts the answer itself. Handler case 1 reads that
	 * answer as a string, and only "true" shows the action buttons.
	 */
	private void matterGZCanCB() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				SecurityDataHelper.getInstance().matterGZCanCB(handler, id_2, orgid, opterid);
			}
		}).start();
	}
	
	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			
			view.setClickable(false);

			// cb_bt swaps the action buttons for the urge input, cb_no_bt swaps them back, and
			// cb_ok_bt sends only when checkIsOk passes.
			if(view.getId()==R.id.cb_bt) {
				
				czLay.setVisibility(View.GONE);
				cbLay.setVisibility(View.VISIBLE);
			} else if(view.getId()==R.id.cb_no_bt) {
				
				czLay.setVisibility(View.VISIBLE);
				cbLay.setVisibility(View.GONE);
				
			} else if(view.getId()==R.id.cb_ok_bt) {
				
				if(checkIsOk()) {
					
					matterSjCb();
				}
			}
			
			view.setClickable(true);
		}
	};
	
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case 0:
				
				helper.setLoadUi(1,"");
				if(map.containsKey("Matter")) {
					SecuritySth entry = (SecuritySth)map.get("Matter");
					
					sldw.setText(entry.getSjly());
					slr.setText(entry.getSlr()); 
					sbsj.setText(entry.getBeginDate());
					fyr.setText(entry.getName());
					sfz.setText(entry.getIDNumber());
					phone.setText(entry.getPhone());
					yhlx.setText(entry.getHdtype());
					jjcd.setText(entry.getUrgency());
					yhwz.setText(entry.getAddress());
					yhms.setText(entry.getDescribe());
					
					adapter = new ZsLcAdapter(context,(ArrayList)map.get("Process"),filedg);
					lc.setAdapter(adapter);
					
					//加载附件
					ArrayList<TypeEntry> fjList = (ArrayList<TypeEntry>)map.get("Attachment");
					
					int size = 0;
					// Cleared first so that running case 0 again does not stack duplicate
					// attachment rows.
					fjLay.removeAllViews();
					
					if(fjList!=null) {
						size = fjList.size();
					}
					
					for (int i = 0; i < size; i++) {
						
						View view = LayoutInflater.from(context).inflate(R.layout.security_fj_item_layout, fjLay,false);
						TextView fjtv = (TextView)view.findViewById(R.id.fj_item_name);
						// Each attachment's name is used as the file name and its describe field
						// as the download url; both go into the dialog map with a title and a
						// prompt.
						final String name = fjList.get(i).getName();
						final String url = fjList.get(i).getDescribe();
						final HashMap<String, String> info = new HashMap<String, String>();
						info.put("title", "下载");
						info.put("info", "是否下载"+name+"文件？");
						info.put("name", name);
						info.put("url", url);
						fjtv.setText(Html.fromHtml("<u>" + fjList.get(i).getName()+"</u>"));
						fjtv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								v.setClickable(false);
								filedg.OpenFileDialog(info);
								v.setClickable(true);
							}
						});
						fjLay.addView(view);
					}
					
					//加载协办处理
					ArrayList<SeHandle> cqlist = (ArrayList<SeHandle>)map.get("Handle");
					
					int cqsize = 0;
					
					if(cqlist!=null)
						cqsize = cqlist.size();
					
					// The assist-handling panel is shown only when the Handle list has at least
					// one entry, and a missing list counts as empty.
					if(cqsize>0) {
						cqLay.setVisibility(View.VISIBLE);
						
						cqadt = new CqLcAdapter(context, cqlist);
						cqxl.setAdapter(cqadt);
					} else {
						
						cqLay.setVisibility(View.GONE);
					}
					
					// Sent as a new message rather than called directly, so the follow-up requests
					// start only after this case has built the views.
					handler.sendEmptyMessage(111);
					
				} else {
					
					handler.sendEmptyMessage(112);
				}
				break;
				
			case 111:
				
				matterYqDetail();
				matterGZCanCB();
				// Posted so the scroll to the top runs in a later message, after the rows added in
				// case 0.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						findViewById(R.id.scroller).scrollTo(0, 0);
					}
				});
				break;
				
			case 112:
				
				ToastUtils.showToast("数据异常,请重试!");
				finish();
				break;
				
			case 113:
				
				ToastUtils.showToast((String)msg.obj);
				break;
				
			case 1:
				
				String cancb = (String)msg.obj;
				
				if("true".equals(cancb)) {
					
					czLay.setVisibility(View.VISIBLE);
				} else {
					
					czLay.setVisibility(View.GONE);
				}
				break;
				
			case 2:
				
				// Cases 2 and -2 dismiss the dialog created in matterSjCb, so they rely on that
				// method having run. Case 2 also clears the text and restores the buttons, while
				// -2 keeps the text for another try.
				dialog.dismiss();
				ToastUtils.showToast("催办成功!");
				cbet.setText("");
				czLay.setVisibility(View.VISIBLE);
				cbLay.setVisibility(View.GONE);
				break;
				
			case -2:
				
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				
				
				break;
				
			case 3:
				
				if(yqEntry!=null) {
					
					sqyqLay.setVisibility(View.VISIBLE);
					sqdw.setText(yqEntry.getSqOrgId());
					// Shows the date followed by the number of days, with the days in red through
					// fromHtml.
					sqzday.setText(Html.fromHtml(yqEntry.getSqzate()+"  延期<font color=\"red\">"+yqEntry.getSqday()+"</font>天"));
					sqstatus.setText(yqEntry.getStatus());
					sqly.setText(yqEntry.getSqly());
				} else {
					
					sqyqLay.setVisibility(View.GONE);
				}
				break;
				
			case 10:
				
				int re = (Integer)msg.obj;
				
				filedg.dismissDownDialog();
				
				if(re==-1) {
					
					ToastUtils.showToast("下载失败!");
				} else {
					
					FileIntent.openFile(context, DownLoadHelper.getInstall().getFile());
				}
				break;
			}

			
		}
		 
	};
	
	private boolean checkIsOk() {
		
		// The trimmed text is stored in cbcontent, which the thread in matterSjCb reads, so this
		// check must run before that call.
		cbcontent = cbet.getText().toString().trim();
		
		if(StringUtils.empty(cbcontent)) {
			
			ToastUtils.showToast("请输入催办内容!");
			return false;
		}
		
		return true;
	}
	
	private void matterSjCb() {
		
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		// Not cancelable, so the dialog stays up until handler case 2 or -2 dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				SecurityDataHelper.getInstance().matterSjCb(handler, id_2, orgid, opterid, cbcontent);
			}
		}).start();
		
	}
}
