/*
 * Shows one hazard record, fetched by the id in the launching intent, and lets the current unit
 * act on it: finish it with feedback, finish an assisting task, transfer it to another unit with
 * co-handlers and photo attachments, request an extension, or log long-term progress. Every server
 * call runs on a new worker thread through SecurityDataHelper and reports back to the single
 * Handler by message code, and the handler switches panels, toasts results or reloads. Loading
 * runs in order: initUI starts loaddata, message 0 fills the views, and message 111 fetches the
 * extension request and the permission array, whose message 1 decides which action buttons show.
 * Fields written by worker threads (map, roles, yqEntry, fslist) are read on the main thread only
 * after the matching message arrives. Each check method copies form text into fields that the
 * matching submit method then sends.
 */
package cn.brirador.securityli.yhdb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.AppDialog;
import cn.brirador.frame.MultiImageSelector;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.DownLoadHelper;
import cn.brirador.frame.utils.FileIntent;
import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.UpdateInterface;
import cn.brirador.frame.utils.WALog;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.frame.widget.XListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.SecurityUnitsActivity;
import cn.brirador.securityli.adapter.CqLcAdapter;
import cn.brirador.securityli.adapter.SbFjAdapter;
import cn.brirador.securityli.adapter.ZsLcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SbFjEntry;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SecYqEntry;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityDbDetailActivity extends Activity {

	private Context context = this;
	private TitleBarInitHelper helper;

	/**
	 * Record id from the intent extra "id", passed to every server call.
	 */
	private String id_2;
	/**
	 * File name generated when the attachment picker opens; request 4 rebuilds the camera photo
	 * path from the cache directory plus this name.
	 */
	private String photos;
	/**
	 * Progress dialog replaced by each submit or lookup method; the handler case that ends that
	 * request dismisses it.
	 */
	private ProgressDialog dialog;
	/**
	 * Detail result keyed by "Matter", "Process", "Attachment" and "Handle"; assigned on the
	 * worker thread and read only in handler case 0.
	 */
	private Map<String, Object> map;

	private TextView sldw;
	private TextView slr;
	private TextView sbsj;
	private TextView fyr;
	private TextView sfz;//身份证
	private TextView phone;
	private TextView yhlx;
	private TextView jjcd;
	private TextView yhwz;
	private TextView yhms;

	private XListView lc;
	private ZsLcAdapter adapter;
	private LinearLayout fjLay;

	private ImageCrop crop;
	private AppDialog filedg;

	/**
	 * These three defaults are overwritten in initUI from shared preferences, which yield "" when
	 * a key is missing.
	 */
	private String orgid = "23";
	private String orgname = "示例单位";
	private String opterid = "300012";

	private LinearLayout cqLay; //长期整改
	private XListView cqxl;
	private CqLcAdapter cqadt;

	private LinearLayout sqyqLay;
	private TextView sqdw;
	private TextView sqzday;
	private TextView sqstatus;
	private TextView sqly;

	private  TextView bjbt,zbbt,yqbt,cqbt;
	private LinearLayout czLay; //操作

	private LinearLayout bjLay; //办结
	private TextView fkdw;
	private EditText fkr;
	private EditText fkms;
	private TextView fkfs;
	private TextView fksj;
	/**
	 * Feedback methods, fetched once by loadfs and then reused; fkType holds the id of the entry
	 * picked in case 101.
	 */
	private List<TypeEntry> fslist;
	private String fkType;
	/**
	 * "1" when the "solved" radio is checked, "0" for any other choice, null until the user picks;
	 * checkBjIsOk requires it.
	 */
	private String isonmember;

	private RadioGroup jjrg;
	private EditText bjjg;

	private String bjjgs;
	private String bjfkr;
	private String bjfksj;
	private String bjfkms;

	/**
	 * Always sent as "0" with the finish feedback.
	 */
	private String isld = "0";

	private LinearLayout xbjLay; //协办办结
	private TextView xbjdw;
	private EditText xbyj;
	private String xbyjs;
	private LinearLayout zbLay; //主办
	private TextView zbdwtv;//转办单位
	private EditText zbsxet;//办理时限
	private EditText zbyjet;//转办意见
	private String zbjg;
	private String zbyj;

	private CheckBox isxbcb; //是否协办
	private TextView xbch;
	/**
	 * Mirrors the co-handler checkbox as "1" or "0"; checkZbIsOk builds the co-handler lists only
	 * when it is "1".
	 */
	private String isxb = "0";
	private LinearLayout zbxbLay;
	private XGridView xg;
	private SbFjAdapter fjadapter;
	/**
	 * Maps each local attachment path to its uploaded URL; "" means not uploaded yet, so a retried
	 * transfer uploads only the paths that still lack a URL.
	 */
	private Map<String ,String> uploads;

	private LinearLayout yqLay;//延期
	private TextView yqdw;
	private TextView yqsj;
	private TextView yqday;
	private EditText yqly;


	private LinearLayout cqblLay; //长期整改办理
	private TextView cqdw;
	private TextView cqsj;
	private EditText cqjd;
	private String cqsjs;
	private String cqjds;


	private LinearLayout xbLay; //协办
	private ArrayList<TypeEntry> xbList;
	/**
	 * One day-limit editor per co-handler unit, at the same index as xbList.
	 */
	private EditText[] xbsxs;
	private String ysdates;
	private String ysdays;
	private String yslys;
	private SecYqEntry yqEntry;
	private String zbdwid;

	private TypeEntry zbdw;

	private String xbdwids;

	private String xbdays;
	/**
	 * Permission flags as "true"/"false" strings: index 0 picks full finish over assisting finish,
	 * 1 shows extension, 2 shows the handle button, 3 transfer, 4 long-term progress; null hides
	 * the whole action bar.
	 */
	private String[] roles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_db_detail_layout);

		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患详情", true, false);

		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 single main-unit pick, 2 multi co-unit pick, 3 album selection, 4
		// camera capture.
		if(resultCode == RESULT_OK){
			if(requestCode == 1){

				zbdw = (TypeEntry) data.getSerializableExtra("data");

				zbdwid = zbdw.getId();
				zbdwtv.setText(zbdw.getName());
				String ichange = zbdw.getIsChange(); // 是否可修改时限             0固定为7天 
				// For org "23" the co-handler section shows only when the chosen unit's time limit
				// can be changed; for every other org it stays hidden. Example: a unit with
				// isChange "0" fixes the limit at 7 days and disables the field.
				if(orgid.equals("23")){
					if(ichange.equals("0")){
						zbsxet.setText("7");
						zbsxet.setEnabled(false);
						zbxbLay.setVisibility(View.GONE);
					}else{
						zbsxet.setEnabled(true);
						zbxbLay.setVisibility(View.VISIBLE);
					}
				}else{
					zbxbLay.setVisibility(View.GONE);
					if(ichange.equals("0")){
						zbsxet.setText("7");
						zbsxet.setEnabled(false);
					}else{
						zbsxet.setEnabled(true);
					}
				}

			}else if(requestCode == 2){

				// Each pick rebuilds the rows from scratch, so an earlier co-unit selection is
				// discarded along with its day limits.
				xbLay.removeAllViews();
				xbList = new ArrayList<TypeEntry>();
				xbList = (ArrayList<TypeEntry>) data.getSerializableExtra("data");

				// A null result gives zero rows and an empty editor array, which checkZbIsOk
				// reports as no co-unit chosen.
				int len = xbList == null ? 0 : xbList.size();
				xbsxs = new EditText[len];
				for (int i = 0; i < len; i++) {
					View view = LayoutInflater.from(context).inflate(R.layout.security_xb_item_layout, xbLay,false);
					xbsxs[i] = (EditText) view.findViewById(R.id.xb_item_sx);
					// Every row starts at 7 days and stays locked when the unit's isChange is "0".
					xbsxs[i].setText("7");

					if(xbList.get(i).getIsChange().equals("0")){
						xbsxs[i].setEnabled(false);
					}else{
						xbsxs[i].setEnabled(true);
					}

					TextView dw = (TextView) view.findViewById(R.id.xb_item_dw);
					dw.setText(xbList.get(i).getName());
					TextView title = (TextView) view.findViewById(R.id.xb_item_title);
					title.setText("协办单位"+(i+1)+"：");
					xbLay.addView(view);
				}

			}else if(requestCode == 3){
				List<String> paths = data.getStringArrayListExtra("select_result");
				for (String path : paths) {
					SbFjEntry entry = new SbFjEntry();
					entry.setUrl(path);
					fjadapter.addFj(entry);
					// A path already present keeps its stored URL, so reselecting an uploaded
					// image does not upload it again.
					if(!uploads.containsKey(path)){
						uploads.put(path, "");
					}
				}
			}else if(requestCode == 4){
				// The camera wrote its photo to cache/<photos>, the name set just before the
				// picker opened.
				String path = FileUtils.getInstance().creatNewDir("cache").getAbsolutePath()+"/"+photos;
				SbFjEntry entry = new SbFjEntry();
				entry.setUrl(path);
				fjadapter.addFj(entry);
				if(!uploads.containsKey(path)){
					uploads.put(path, "");
				}
			}
		}
	}

	private void initUI() {
		uploads  = new HashMap<String, String>();
		crop = new ImageCrop(this);
		filedg = new AppDialog(context);
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname = helper.getSharedPreferences().getString("Security_OrgName", "");
		opterid = helper.getSharedPreferences().getString("Security_OpterId", "");
		id_2 = getIntent().getStringExtra("id");

		WALog.e("debug", "id:"+id_2+ "  orgid:"+orgid);

		sldw = (TextView) findViewById(R.id.detail_sldw);
		slr = (TextView) findViewById(R.id.detail_slr);
		sbsj = (TextView) findViewById(R.id.detail_sbsj);
		fyr = (TextView) findViewById(R.id.detail_fyr);
		sfz = (TextView) findViewById(R.id.detail_sfz);
		phone = (TextView) findViewById(R.id.detail_fyr_phone);
		yhlx = (TextView) findViewById(R.id.detail_yhlx);
		jjcd = (TextView) findViewById(R.id.detail_jjcd);
		yhwz = (TextView) findViewById(R.id.detail_yhwz);
		yhms = (TextView) findViewById(R.id.detail_yhms);

		lc = (XListView) findViewById(R.id.detail_bl);
		fjLay = (LinearLayout) findViewById(R.id.detail_fj_layout);

		cqLay = (LinearLayout) findViewById(R.id.detail_cqbl_layout);
		cqxl = (XListView) findViewById(R.id.detail_cqbl);

		sqyqLay = (LinearLayout) findViewById(R.id.detail_sqyq_layout);
		sqdw = (TextView) findViewById(R.id.yqsq_sqdw);
		sqzday = (TextView) findViewById(R.id.yqsq_yqzsj);
		sqstatus = (TextView) findViewById(R.id.yqsq_status);
		sqly = (TextView) findViewById(R.id.yqsq_sqly);

		czLay = (LinearLayout) findViewById(R.id.cz_bt_layout);
		bjbt = (TextView) findViewById(R.id.cz_bl_bt);
		zbbt = (TextView) findViewById(R.id.cz_zb_bt);
		yqbt = (TextView) findViewById(R.id.cz_yq_bt);
		cqbt = (TextView) findViewById(R.id.cz_cq_bt);

		zbyjet = (EditText) findViewById(R.id.zb_yj);
		zbxbLay = (LinearLayout) findViewById(R.id.xb_lay);
		isxbcb = (CheckBox) findViewById(R.id.zb_isxb);
		xbch = (TextView) findViewById(R.id.zb_xbdw);
		xbch.setVisibility(View.GONE);
		zbdwtv = (TextView) findViewById(R.id.zb_zbdw);
		zbsxet = (EditText) findViewById(R.id.zb_sx);

		bjLay = (LinearLayout) findViewById(R.id.detail_bj_layout);
		jjrg = (RadioGroup) findViewById(R.id.bj_sfjj);
		bjjg = (EditText) findViewById(R.id.bj_jg);
		fkr = (EditText) findViewById(R.id.bj_fk_fkr);
		fkms = (EditText) findViewById(R.id.bj_fk_ms);
		fkdw = (TextView) findViewById(R.id.bj_fk_dw);
		fkdw.setText(orgname);
		fkfs = (TextView) findViewById(R.id.bj_fk_fs);
		fksj = (TextView) findViewById(R.id.bj_fk_sj);

		xbjLay = (LinearLayout) findViewById(R.id.detail_xbbj_layout);
		xbjdw = (TextView) findViewById(R.id.xbbj_dw);
		xbjdw.setText(orgname);
		xbyj = (EditText) findViewById(R.id.xbbj_jg);

		zbLay = (LinearLayout) findViewById(R.id.detail_zb_layout);
		xbLay = (LinearLayout) findViewById(R.id.zb_xb_layout);
		xg = (XGridView) findViewById(R.id.fj_xg);
		// One adapter backs the attachment grid; matterZb later reads its paths and names by
		// index.
		fjadapter = new SbFjAdapter(context, 5);
		xg.setAdapter(fjadapter);

		yqLay = (LinearLayout) findViewById(R.id.detail_yq_sq_layout);
		yqdw = (TextView) findViewById(R.id.yq_sq_dw);
		yqdw.setText(orgname);
		yqsj = (TextView) findViewById(R.id.yq_sq_sj);
		yqday = (TextView) findViewById(R.id.yq_sq_days);
		yqly = (EditText) findViewById(R.id.yq_sq_ly);

		cqblLay = (LinearLayout) findViewById(R.id.detail_cqjd_layout);
		cqdw = (TextView) findViewById(R.id.cqbl_dw);
		cqdw.setText(orgname);
		cqsj = (TextView) findViewById(R.id.cqbl_sj);
		cqjd = (EditText) findViewById(R.id.cqbl_jd);

		// Puts the page into loading state 0 until case 0 switches it to 1 after the detail
		// arrives.
		helper.setLoadUi(0, "");
		loaddata();
	}

	private void addEvent() {
		// One listener serves every button and dispatches on the view id.
		TitleOnClickListener l = new TitleOnClickListener();
		bjbt.setOnClickListener(l);
		zbbt.setOnClickListener(l);
		yqbt.setOnClickListener(l);
		cqbt.setOnClickListener(l);

		findViewById(R.id.bj_no_bt).setOnClickListener(l);
		findViewById(R.id.bj_ok_bt).setOnClickListener(l);
		fkfs.setOnClickListener(l);
		fksj.setOnClickListener(l);
		findViewById(R.id.xbbj_no_bt).setOnClickListener(l);
		findViewById(R.id.xbbj_ok_bt).setOnClickListener(l);
		findViewById(R.id.zb_no_bt).setOnClickListener(l);
		findViewById(R.id.zb_ok_bt).setOnClickListener(l);
		findViewById(R.id.zb_fj).setOnClickListener(l);
		findViewById(R.id.zb_fj_icon).setOnClickListener(l);
		zbdwtv.setOnClickListener(l);
		findViewById(R.id.zb_xbdw).setOnClickListener(l);

		isxbcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isxb = isChecked ? "1" : "0";
				xbch.setVisibility(isChecked ? View.VISIBLE : View.GONE );
			}
		});

		jjrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.bj_jj_yes){
					isonmember = "1";
				}else{
					isonmember = "0";
				}
			}
		});

		yqsj.setOnClickListener(l);
		findViewById(R.id.yq_sq_no_bt).setOnClickListener(l);
		findViewById(R.id.yq_sq_ok_bt).setOnClickListener(l);

		cqsj.setOnClickListener(l);
		findViewById(R.id.cqbl_no_bt).setOnClickListener(l);
		findViewById(R.id.cqbl_ok_bt).setOnClickListener(l);

		// The attachment download dialog calls back into updateInterface.downLoad.
		filedg.setUpdateInterface(updateInterface);
	}

	private void loaddata() {
		// The network call runs off the main thread; map is assigned before message 0 is sent, so
		// the handler reads the finished result.
		new Thread(new Runnable() {

			@Override
			public void run() {
				map = SecurityDataHelper.getInstance().getYhDetail(id_2);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Message codes: 0 detail loaded, 1 permissions, 3 extension detail, 111/112 detail present or
	 * missing, 10 download result, 100/101 feedback methods, 14/15 extension day calculation,
	 * 11/12/16 success and close, 13/17 success and reload, negative codes are errors carrying a
	 * message string.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				helper.setLoadUi(1, "");

				// Without "Matter" the page only toasts (112) and never fetches permissions, so
				// the action bar keeps its layout default.
				if(map.containsKey("Matter")){

					SecuritySth entry = (SecuritySth)map.get("Matter");
					sldw.setText(entry.getSjly()); //上报单位
					slr.setText(entry.getSlr());//受理人
					sbsj.setText(entry.getBeginDate());
					fyr.setText(entry.getName());
					sfz.setText(entry.getIDNumber());
					phone.setText(entry.getPhone());
					yhlx.setText(entry.getHdtype());
					jjcd.setText(entry.getUrgency());
					yhwz.setText(entry.getAddress());
					yhms.setText(entry.getDescribe());

					adapter = new ZsLcAdapter(context, (ArrayList) map.get("Process"),filedg);
					lc.setAdapter(adapter);

					ArrayList<TypeEntry> fjList = (ArrayList<TypeEntry>) map.get("Attachment");
					fjLay.removeAllViews();
					// Each attachment row shows its name underlined; the download URL is taken
					// from the entry's describe field.
					for (int i = 0,len = fjList == null ? 0 : fjList.size(); i < len; i++){
						View v = LayoutInflater.from(context).inflate(R.layout.security_fj_item_layout, fjLay,false);
						TextView fjtv = (TextView) v.findViewById(R.id.fj_item_name);
						final String name = fjList.get(i).getName();
						final String url = fjList.get(i).getDescribe();
						final HashMap<String, String> info = new HashMap<String, String>();
						info.put("title", "下载");
						info.put("info", "是否下载"+name+"文件？");
						info.put("name", name);
						info.put("url", url);
						fjtv.setText(Html.fromHtml("<u>"+fjList.get(i).getName()+"</u>"));
						fjtv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Clickability is turned off while the download dialog is opened
								// and restored right after.
								v.setClickable(false);
								filedg.OpenFileDialog(info);
								v.setClickable(true);
							}
						});

						fjLay.addView(v);
					}

					ArrayList<SeHandle> cqlist = (ArrayList<SeHandle>) map.get("Handle");
					// The long-term progress history shows only when the "Handle" list has
					// entries.
					if((cqlist == null ? 0 : cqlist.size()) > 0){
						cqLay.setVisibility(View.VISIBLE);
						cqadt = new CqLcAdapter(context, cqlist);
						cqxl.setAdapter(cqadt);
					}else{
						cqLay.setVisibility(View.GONE);
					}

					// Queued rather than called directly, so the permission and extension fetches
					// start after this detail pass ends.
					handler.sendEmptyMessage(111);
				}else{
					handler.sendEmptyMessage(112);
				}

				break;
			case 1:
				// Every form panel is hidden first so the page returns to the action bar state,
				// for example after a reload.
				cqblLay.setVisibility(View.GONE);
				yqLay.setVisibility(View.GONE);
				bjLay.setVisibility(View.GONE);
				zbLay.setVisibility(View.GONE);
				xbjLay.setVisibility(View.GONE);

				if(roles != null){

					czLay.setVisibility(View.VISIBLE);
					if("true".equals(roles[1])){
						yqbt.setVisibility(View.VISIBLE);
					}else{
						yqbt.setVisibility(View.GONE);
					}

					if("true".equals(roles[2])){
						// With roles[2] true the button reads "办结" when roles[0] is also true,
						// otherwise "办理"; the click handler uses roles[0] to pick the matching
						// form.
						if("true".equals(roles[0])){
							bjbt.setText("办结");
						}else{
							bjbt.setText("办理");
						}
						bjbt.setVisibility(View.VISIBLE);
					}else{
						bjbt.setVisibility(View.GONE);
					}

					if("true".equals(roles[3])){
						zbbt.setVisibility(View.VISIBLE);
					}else{
						zbbt.setVisibility(View.GONE);
					}

					if("true".equals(roles[4])){
						cqbt.setVisibility(View.VISIBLE);
					}else{
						cqbt.setVisibility(View.GONE);
					}

				}else{
					czLay.setVisibility(View.GONE);
				}
				break;

			case 3:
				// Without a pending extension request the request summary is hidden.
				if(yqEntry != null){
					sqyqLay.setVisibility(View.VISIBLE);
					sqdw.setText(yqEntry.getSqOrgId());
					sqzday.setText(Html.fromHtml(yqEntry.getSqzate()+"  延期<font color=\"red\">"+yqEntry.getSqday()+"</font>天"));
					sqstatus.setText(yqEntry.getStatus());
					sqly.setText(yqEntry.getSqly());
				}else{
					sqyqLay.setVisibility(View.GONE);
				}
				break;

			// Error codes dismiss the dialog and toast the server text; -14 also clears the date
			// and day fields, so checkYsIsOk blocks submission until a new date yields a day
			// count.
			case -17:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				break;
			case -16:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				break;
			case -14:
				dialog.dismiss();
				yqsj.setText("");
				yqday.setText("");
				ToastUtils.showToast((String)msg.obj);
				break;
			case -13:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				break;
			case -12:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				break;
			case -11:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				break;

			// Day count computed by the server for the chosen extension date; checkYsIsOk reads it
			// from this field.
			case 14:
				dialog.dismiss();
				yqday.setText((String)msg.obj);
				break;
			// Sent by the extension date picker with the chosen date; the server then computes the
			// day count and answers with 14 or -14.
			case 15:

				ysdates = (String) msg.obj;
				matterZBGetDays();

				break;

			// Cases 16, 11 and 12 close the page with RESULT_OK and the original intent, while 17
			// and 13 reload the detail in place.
			case 16:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case 17:
				dialog.dismiss();
				helper.setLoadUi(0, "");
				loaddata();
				break;
			case 101:
				// Position picked in ChoiceTypeDialog, turned into the feedback method id sent by
				// matterBJFK.
				int location = (Integer) msg.obj;
				fkType = fslist.get(location).getId();
				break;

			case 100:
				dialog.dismiss();

				// An empty or failed fetch leaves fslist empty, and loadfs retries the fetch on
				// the next click.
				int flen = fslist == null ? 0 : fslist.size();
				if(flen == 0){
					ToastUtils.showToast("数据查询为空,请重试!");
				}else{
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context, handler, 101);
					yhdialog.showDialog("请选择反馈方式", fkfs, fslist);
				}
				break;
			case 111:
				matterYqDetail();
				matterDBPart();

				//滚动回顶部
				post(new Runnable(){
					@Override
					public void run() {
						findViewById(R.id.scroller).scrollTo(0, 0);
					}
				});
				break;
			case 112:
				ToastUtils.showToast("数据异常,请重试!");
				break;
			case 10:
				int result = (Integer) msg.obj;
				filedg.dismissDownDialog();
				// -1 means the download failed; any other result opens the file DownLoadHelper
				// last downloaded.
				if(result == -1){
					ToastUtils.showToast("下载失败!");
				}
				else{
					FileIntent.openFile(context, DownLoadHelper.getInstall().getFile());
				}
				break;

			case 11:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case 12:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case 13:
				dialog.dismiss();
				ToastUtils.showToast((String)msg.obj);
				helper.setLoadUi(0, "");
				loaddata();
				break;

			default:
				break;
			}
		}
	};


	/**
	 *	获取操作权限
	 */
	private void matterDBPart() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both values are assigned before the message is sent, so the handler sees the
				// fresh roles.
				roles = SecurityDataHelper.getInstance().matterDBPart(id_2,orgid,opterid);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}


	private void matterYqDetail() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				yqEntry = SecurityDataHelper.getInstance().matterYqDetail(id_2,orgid,opterid);
				handler.sendEmptyMessage(3);
			}
		}).start();
	}

	/**
	 *	转办
	 */
	private void matterZb() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Uploads only paths whose stored URL is empty. Each image is scaled with 480x800
				// bounds and sent as a string, and a failed upload clears isNosec but the loop
				// goes on, so the successful ones stay cached for a retry.
				List<String> paths = fjadapter.getUrls();
				boolean isNosec = true;
				for (String path : paths) {
					if(StringUtils.empty(uploads.get(path))){
						String mcontent = FlagHelpor.getStringByBitmap(FlagHelpor.ratioByName(path, 480.0F, 800.0F));
						String url = SecurityDataHelper.getInstance().FujianUp(mcontent, SbFjEntry.getNameByUrl(path));
						if(StringUtils.empty(url)){
							isNosec = false;
							continue;
						}
						uploads.put(path, url);
					}
				}

				// Builds "name|url" pairs joined by commas, then drops the leading comma. Example:
				// two images a and b give ",a|u1,b|u2", which becomes "a|u1,b|u2".
				if(isNosec){
					String attachment = "";
					StringBuffer sb = new StringBuffer();
					int i = 0;
					for (String path : paths) {
						sb.append(",");
						sb.append(fjadapter.getNameByIndex(i)+"|"+uploads.get(path));
						i++;
					}
					if(sb.length() > 0){
						attachment = sb.toString().replaceFirst(",", "");
					}
					// The helper posts its own result message through the handler, which dismisses
					// the dialog.
					SecurityDataHelper.getInstance().matterZb(handler, id_2,orgid,opterid,zbdwid,zbjg,zbyj,xbdwids,xbdays,attachment);
				}else{
					Message msg = new Message();
					msg.what = -11;
					msg.obj = "附件上传失败,请重试!";
					handler.sendMessage(msg);
				}

			}
		}).start();
	}

	/**
	 *	办结反馈
	 */
	private void matterBJFK() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				SecurityDataHelper.getInstance().matterBJFK(handler, id_2,orgid,opterid,bjjgs,isld,isonmember,bjfksj,bjfkms,bjfkr,fkType);
			}
		}).start();
	}


	/**
	 *	协办办结
	 */
	private void matterBJXB() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				SecurityDataHelper.getInstance().matterBJXB(handler, id_2,orgid,opterid,xbyjs);
			}
		}).start();
	}

	private class TitleOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Clickability is disabled while the click is handled and restored at the end.
			v.setClickable(false);
			if(v.getId() == R.id.cz_bl_bt){
				czLay.setVisibility(View.GONE);
				// roles[0] decides between the full finish form and the assisting finish form.
				if("true".equals(roles[0])){
					bjLay.setVisibility(View.VISIBLE);
				}else{
					xbjLay.setVisibility(View.VISIBLE);
				}
			}else if(v.getId() == R.id.cz_zb_bt){
				czLay.setVisibility(View.GONE);
				zbLay.setVisibility(View.VISIBLE);
			}else if(v.getId() == R.id.cz_yq_bt){
				czLay.setVisibility(View.GONE);
				yqLay.setVisibility(View.VISIBLE);
			}else if(v.getId() == R.id.cz_cq_bt){
				czLay.setVisibility(View.GONE);
				cqblLay.setVisibility(View.VISIBLE);
			}else if(v.getId() == R.id.zb_no_bt){
				czLay.setVisibility(View.VISIBLE);
				zbLay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.zb_ok_bt){
				if(checkZbIsOk()){
					matterZb();
				}
			}else if(v.getId() == R.id.zb_zbdw){
				// Request 1 opens the unit list in single-select mode for the current org.
				startActivityForResult(new Intent(context, SecurityUnitsActivity.class).putExtra("more", false).
						putExtra("orgid", orgid),1);
			}else if(v.getId() == R.id.zb_xbdw){ //xbdw
				// Co-units need a main unit first because its id is passed as "mainid" to the
				// picker.
				if(StringUtils.empty(zbdwid)){
					ToastUtils.showToast("请先选择主办单位");
				}else{
					startActivityForResult(new Intent(context, SecurityUnitsActivity.class).putExtra("more", true).
							putExtra("orgid", orgid).putExtra("mainid", zbdwid),2);
				}
			}else if(v.getId() == R.id.bj_no_bt){
				czLay.setVisibility(View.VISIBLE);
				bjLay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.bj_ok_bt){
				if(checkBjIsOk()){
					matterBJFK();
				}
			}else if(v.getId() == R.id.xbbj_no_bt){
				czLay.setVisibility(View.VISIBLE);
				xbjLay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.xbbj_ok_bt){
				if(checkXbIsOk()){
					matterBJXB();
				}
			}else if(v.getId() == R.id.bj_fk_fs){
				loadfs();
			}else if(v.getId() == R.id.bj_fk_sj){
				FlagHelpor.doSetDateDialog(context, fksj);
			}else if(v.getId() == R.id.yq_sq_no_bt){
				czLay.setVisibility(View.VISIBLE);
				yqLay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.yq_sq_ok_bt){
				if(checkYsIsOk()){
					matterYqsq();
				}
			}else if(v.getId() == R.id.yq_sq_sj){
				// This picker reports the date through handler message 15, which triggers the
				// day-count lookup; the feedback and long-term pickers only fill their text
				// fields.
				FlagHelpor.doSetDateDialog(handler, 15,context, yqsj);
			}else if(v.getId() == R.id.cqbl_sj){
				FlagHelpor.doSetDateDialog(context, cqsj);
			}else if(v.getId() == R.id.cqbl_no_bt){
				czLay.setVisibility(View.VISIBLE);
				cqblLay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.cqbl_ok_bt){
				if(checkCqIsOk()){
					matterCqAddPross();
				}
			}else if(v.getId() == R.id.zb_fj || v.getId() == R.id.zb_fj_icon){
				// Under 9 attachments the source dialog opens (album result 3, camera result 4);
				// at exactly 9 the selector opens without the camera and preloaded with the
				// current 9, so the user can only change the selection.
				if(fjadapter.getCount() < 9){
					photos = System.currentTimeMillis()+".jpg";
					crop.showWXPickDialog("请选择图片来源", FileUtils.getInstance().creatNewDir("cache"), photos, fjadapter.getUrls(), 3, 4);
				}else if(fjadapter.getCount() == 9){
					MultiImageSelector.create(context).
					showCamera(false).
					count(9).
					multi().
					origin(fjadapter.getUrls()).
					start(SecurityDbDetailActivity.this, 3);
				}else{
					ToastUtils.showMessage(context, "最多上传9张图片!");
				}
			}

			v.setClickable(true);
		}
	}

	/**
	 * 	根据延期日期获取延期天数
	 */
	private void matterZBGetDays() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityDataHelper.getInstance().matterZBGetDays(handler, id_2,ysdates);
			}
		}).start();
	}

	/**
	 *	延期申请
	 */
	private void matterYqsq() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityDataHelper.getInstance().matterYqsq(handler, id_2,orgid,opterid,ysdays,ysdates,yslys);
			}
		}).start();
	}


	/**
	 *	长期跟踪进度
	 */
	private void matterCqAddPross() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityDataHelper.getInstance().matterCqAddPross(handler, id_2,orgid,opterid,cqjds,cqsjs);
			}
		}).start();
	}
	/**
	 * Reads the day limit and opinion into fields, then checks main unit, limit, co-units and
	 * opinion in that order; only the first failing check shows a toast.
	 */
	private boolean checkZbIsOk() {

		boolean flag = true;

		zbjg = zbsxet.getText().toString().trim();
		zbyj = zbyjet.getText().toString().trim();

		if(StringUtils.empty(zbdwid)){
			ToastUtils.showToast("请选择转办单位!");
			flag = false;
		}else if(StringUtils.empty(zbjg)){
			ToastUtils.showToast("请输入转办办理时限!");
			flag = false;
		}else{

			if(isxb.equals("1")){
				int len = xbList == null ? 0 :xbList.size();

				if(len == 0){
					ToastUtils.showToast("请选择协办单位!");
					return false;
				}

				StringBuffer sb1 = new StringBuffer();
				StringBuffer sb2 = new StringBuffer();

				StringBuffer erro = new StringBuffer();
				// Collects 1-based positions of empty limits and builds parallel id and day lists.
				// Example: units 5 and 8 with limits 7 and 10 give xbdwids "5,8" and xbdays
				// "7,10"; empty rows 1 and 3 give the toast text "1,3".
				for (int i = 0; i < len; i++) {
					String day = xbsxs[i].getText().toString().trim();
					if(StringUtils.empty(day)){
						erro.append(","+(i+1));
					}

					String id = xbList.get(i).getId();
					sb1.append(",");
					sb1.append(id);

					sb2.append(",");
					sb2.append(day);
				}
				if(erro.length() > 0){
					ToastUtils.showToast("请填写协办单位"+erro.toString().replaceFirst(",", "")+"的办理时限!");
					return false;
				}

				xbdwids = sb1.toString().replaceFirst(",", "");
				xbdays = sb2.toString().replaceFirst(",", "");

			}else{
				// Clearing here keeps an earlier co-unit selection from being sent once the
				// checkbox is off.
				xbdwids = "";
				xbdays = "";
			}

			if(StringUtils.empty(zbyj)){
				ToastUtils.showToast("请输入转办意见!");
				flag = false;
			}
		}

		return flag;
	}

	/**
	 *	检测信息是否输入
	 */
	private boolean checkBjIsOk() {

		// Copies all inputs into the fields matterBJFK sends, then reports only the first missing
		// one.
		boolean flag = false;
		bjjgs = bjjg.getText().toString().trim();
		bjfkr = fkr.getText().toString().trim();
		bjfksj = fksj.getText().toString().trim();
		bjfkms = fkms.getText().toString().trim();

		if(StringUtils.empty(isonmember)){
			ToastUtils.showToast("请选择是否解决!");
		}else if(StringUtils.empty(bjjgs)){
			ToastUtils.showToast("请输入办理结果!");
		}else if(StringUtils.empty(fkType)){
			ToastUtils.showToast("请选择反馈方式!");
		}else if(StringUtils.empty(bjfkr)){
			ToastUtils.showToast("请输入反馈人!");
		}else if(StringUtils.empty(bjfksj)){
			ToastUtils.showToast("请选择反馈时间!");
		}else if(StringUtils.empty(bjfkms)){
			ToastUtils.showToast("请输入反馈时间!");
		}
		else{
			flag = true;
		}

		return flag;
	}

	/**
	 *	检测信息是否输入
	 */
	private boolean checkYsIsOk() {

		boolean flag = false;

		// The day count is filled only by handler case 14, so it is empty until the server has
		// answered for the chosen date.
		ysdays = yqday.getText().toString().trim();
		ysdates = yqsj.getText().toString().trim();
		yslys = yqly.getText().toString().trim();

		if(StringUtils.empty(ysdates)){
			ToastUtils.showToast("请选择申请延期至日期!");
		}else if(StringUtils.empty(ysdays)){
			ToastUtils.showToast("请选择申请延期至日期!");
		}else if(StringUtils.empty(yslys)){
			ToastUtils.showToast("请输入申请理由!");
		}else{
			flag = true;
		}

		return flag;
	}

	/**
	 *	检测信息是否输入
	 */
	private boolean checkXbIsOk() {

		boolean flag = false;
		// The assisting result is the only required input for matterBJXB.
		xbyjs = xbyj.getText().toString().trim();

		if(StringUtils.empty(xbyjs)){
			ToastUtils.showToast("请协办办理结果!");
		}else{
			flag = true;
		}

		return flag;
	}

	/**
	 *	检测信息是否输入
	 */
	private boolean checkCqIsOk() {

		boolean flag = false;
		// Both the chosen date and the progress text are required before matterCqAddPross sends
		// them.
		cqsjs = cqsj.getText().toString().trim();
		cqjds = cqjd.getText().toString().trim();

		if(StringUtils.empty(cqsjs)){
			ToastUtils.showToast("请选择长期办理时间!");
		}else if(StringUtils.empty(cqjds)){
			ToastUtils.showToast("请输入长期办理进度!");
		}else{
			flag = true;
		}

		return flag;
	}

	/**
	 *	获取反馈方式
	 */
	private void loadfs() {
		dialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取反馈方式...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The list is fetched only while it is null or empty; later clicks reuse the
				// cached one and still go through case 100.
				int flen = fslist == null ? 0 : fslist.size();

				if(flen == 0){
					fslist = SecurityDataHelper.getInstance().getFanKuiFangShi();
				}

				handler.sendEmptyMessage(100);
			}
		}).start();

	}

	/**
	 * Runs the download when called by the attachment dialog and passes the result code to the
	 * handler as message 10, where the dialog is dismissed and the file opened.
	 */
	UpdateInterface updateInterface = new UpdateInterface() {

		@Override
		public void downLoad(AppDialog dialog, String fileName, String fileUrl) {

			int result = DownLoadHelper.getInstall().downLoadFile(filedg, "fileCache", fileName, fileUrl);

			Message msg = new Message();
			msg.what = 10;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	};
}
