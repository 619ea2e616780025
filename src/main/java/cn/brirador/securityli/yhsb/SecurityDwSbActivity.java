/*
 * Shows a form for reporting a hazard (隐患登记) and submits it on a background thread. The user
 * enters the reporter's details, the location and a description, picks a hazard type and a
 * handling person from lists loaded off the UI thread, picks one main unit and optional assisting
 * units in SecurityUnitsActivity, and attaches up to 9 images. Click listener l dispatches by view
 * id, and onActivityResult turns child-activity results (request codes 1, 2, 11, 12, 21) into
 * fields and views. Worker threads post codes 10–13, 0 and -1 to handler. Submitting runs
 * checkIsOk, which fills the string fields, then matterAdd, which reads them.
 */
package cn.brirador.securityli.yhsb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.MultiImageSelector;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.IDCardUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.PhoneUtile;
import cn.brirador.frame.utils.StringUtils;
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
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityDwSbActivity extends Activity{
	private Context context=this;
	private TitleBarInitHelper helper;
	
	private String orgid,orgname;
	
	private TextView sldwtv,slrtv,typetv,filetv,zbdwtv,xbch;
	private EditText nameet,sfzet,phoneet,addresset,mset,ldet, zbsxet,zbyjet;
	private CheckBox isldcb,isxbcb;
	private RadioGroup jjcdrg;
	private LinearLayout leadLay,zbxbLay,xbLay;
	private XGridView xg;
	
	private List<TypeEntry> types,persons;
	private ArrayList<TypeEntry> xbList;
	private TypeEntry zbdw;
	
	/**
	 * The flag strings hold "0" or "1". The ids start empty, and checkIsOk treats an empty id as a
	 * missing selection.
	 */
	private String isxb="0",urgency="0",islead="0",zbyj,hdtypes="",zbOrgid="",zbName="",leadName;
	/**
	 * checkIsOk fills these from the inputs, and the matterAdd worker thread reads them
	 * afterwards.
	 */
	private String zbDays,xbOrgids,xbDays,name,phone,address,sfz,describe,slrid;
	
	/**
	 * Holds one time-limit input per assisting unit, in the same order as xbList. Each request-12
	 * result rebuilds it.
	 */
	private EditText[]xbsxs;
	
	/**
	 * Maps a local image path to its uploaded URL, with "" meaning not uploaded yet. Because of
	 * this, a retry after a partial upload failure sends only the images still missing a URL.
	 */
	private Map<String,String> uploads;
	/**
	 * photos is set when the pick dialog opens. The request-2 result rebuilds the file path from
	 * it, so it must not change between the two.
	 */
	private String photos,fname,fcontent;//用于拍照传相片名称
	private ImageCrop crop;//用于拍照及选择图片
	private ProgressDialog dialog;
	private SbFjAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_dwsb_layout);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患登记", true, false);
		initUI();
		addEvent();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				// Request 1 returns the multi-selector's paths. A path gets an uploads entry only
				// if it has none, so a URL already stored is kept.
				List<String> paths=data.getStringArrayListExtra("select_result");
				for(String path:paths){
					SbFjEntry entry=new SbFjEntry();
					entry.setUrl(path);
					adapter.addFj(entry);
					if(!uploads.containsKey(path)){
						uploads.put(path, "");
					}
				}
			}else if(requestCode==2){
				// Request 2 rebuilds the cache-dir path plus the file name that were handed to the
				// pick dialog.
				String path=FileUtils.getInstance().creatNewDir("cache").getAbsolutePath()+"/"+photos;
				SbFjEntry entry=new SbFjEntry();
				entry.setUrl(path);
				adapter.addFj(entry);
				if(!uploads.containsKey(path)){
					uploads.put(path, "");
				}
			}else if (requestCode==11){
				// Request 11 returns the single main unit; its id is what checkIsOk requires and
				// what the assisting-unit picker receives.
				zbdw=(TypeEntry) data.getSerializableExtra("data");
				zbOrgid=zbdw.getId();
				zbdwtv.setText(zbdw.getName());
				String ichange=zbdw.getIsChange();
				// When isChange is "0", the time limit is locked at 7. For org "23" the
				// assisting-unit section is hidden when locked and shown otherwise; for other orgs
				// it is always hidden.
				if(orgid.equals("23")){//机构23的特殊设置
					if(ichange.equals("0")){
						zbsxet.setEnabled(false);
						zbsxet.setText("7");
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
			}else if(requestCode==12){
				// Request 12 replaces all assisting-unit rows. Each row defaults to 7 days and is
				// editable only if that unit's isChange is not "0". Two units give rows titled
				// 协办单位1： and 协办单位2：.
				xbLay.removeAllViews();
				xbList=new ArrayList<TypeEntry>();
				xbList=(ArrayList<TypeEntry>) data.getSerializableExtra("data");
				int len=xbList==null?0:xbList.size();
				xbsxs=new EditText[len];
				for(int i=0;i<len;i++){
					View view = LayoutInflater.from(context).inflate(R.layout.security_xb_item_layout, xbLay,false);
					xbsxs[i]=(EditText) view.findViewById(R.id.xb_item_sx);
					xbsxs[i].setText("7");
					if(xbList.get(i).getIsChange().equals("0")){
						xbsxs[i].setEnabled(false);
					}else{
						xbsxs[i].setEnabled(true);
					}
					TextView dw=(TextView) view.findViewById(R.id.xb_item_dw);
					dw.setText(xbList.get(i).getName());
					TextView title=(TextView) view.findViewById(R.id.xb_item_title);
					title.setText("协办单位"+(i+1)+"：");
					xbLay.addView(view);
				}
			}else if(requestCode==21){
				try {
					// Request 21 overwrites whatever address was typed with the chosen place.
					addresset.setText(data.getStringExtra("FLAG_CHOICE_ADDRESS"));
				} catch (Exception e) {}
				
			}
		}
	}
	
	private void initUI(){
		uploads=new HashMap<String, String>();
		crop=new ImageCrop(this);
		adapter=new SbFjAdapter(context, 5);
		// orgid falls back to "" when the preference is missing. It feeds the person query, both
		// unit pickers and the org-"23" rule.
		orgid=helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname=helper.getSharedPreferences().getString("Security_OrgName", "");
		
		sldwtv=(TextView) findViewById(R.id.sb_sldw);
		slrtv=(TextView) findViewById(R.id.sb_slr);
		sldwtv.setText(orgname);
		
		nameet=(EditText) findViewById(R.id.sb_fyr);
		phoneet=(EditText) findViewById(R.id.sb_fyr_phone);
		sfzet=(EditText) findViewById(R.id.sb_sfz);
		addresset=(EditText) findViewById(R.id.sb_yh_address);
		mset=(EditText) findViewById(R.id.sb_yh_ms);
		typetv=(TextView) findViewById(R.id.sb_yh_type);
		
		isldcb=(CheckBox) findViewById(R.id.sb_islead);
		jjcdrg=(RadioGroup) findViewById(R.id.sb_yh_jjcd);
		leadLay=(LinearLayout) findViewById(R.id.lead_layout);
		ldet=(EditText) findViewById(R.id.sb_lead);
		
		filetv=(TextView) findViewById(R.id.sb_yh_fj);
		zbdwtv=(TextView) findViewById(R.id.sb_zb_dw);
		zbdwtv.setText(zbName);
		zbsxet=(EditText) findViewById(R.id.sb_zb_sx);
		zbyjet=(EditText) findViewById(R.id.sb_zb_yj);
		zbxbLay=(LinearLayout) findViewById(R.id.sb_xb_lay);
		xbLay=(LinearLayout) findViewById(R.id.sb_zb_xb_layout);
		isxbcb=(CheckBox) findViewById(R.id.sb_zb_isxb);
		xbch=(TextView) findViewById(R.id.sb_zb_xbdw);
		xbch.setVisibility(View.GONE);
		xg=(XGridView) findViewById(R.id.fj_xg);
		xg.setAdapter(adapter);
	}
	
	private void addEvent(){
		// The default button is checked before the listener is attached, so the listener does not
		// fire and urgency keeps its matching default "0".
		jjcdrg.check(R.id.yh_ybcd);
		isldcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				islead=isChecked?"1":"0";
				leadLay.setVisibility(isChecked?View.VISIBLE:View.GONE);
			}
		});//设置领导督办标志
		jjcdrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any button other than yh_ybcd counts as urgent, "1".
				urgency=checkedId==R.id.yh_ybcd?"0":"1";
				WALog.e("debug", "紧急程度:"+urgency);
			}
		});//设置紧急程度
		isxbcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isxb=isChecked?"1":"0";
				xbch.setVisibility(isChecked?View.VISIBLE:View.GONE);
			}
		});//设置是否需要协办事宜标志
		
		typetv.setOnClickListener(l);
		filetv.setOnClickListener(l);
		findViewById(R.id.sb_yh_fj_icon).setOnClickListener(l);
		zbdwtv.setOnClickListener(l);//选择转办单位
		findViewById(R.id.sb_zb_xbdw).setOnClickListener(l);//选择协办单位
		slrtv.setOnClickListener(l);
		findViewById(R.id.sb_bt).setOnClickListener(l);
		findViewById(R.id.choicePlace).setOnClickListener(l);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				dialog.dismiss();
				// Code 10 arrives after the type fetch. An empty result shows a toast and no
				// dialog.
				int len=types==null?0:types.size();
				if(len==0){
					cn.brirador.frame.utils.ToastUtils.showToast("数据查询为空,请重试!");
					return;
				}
				// The dialog reports the choice back with code 11, and case 11 reads msg.obj as an
				// index into types.
				ChoiceTypeDialog yhdialog=new ChoiceTypeDialog(context,handler,11);
				yhdialog.showDialog("请选择隐患类型",typetv,types);
				break;
			case 11:
				int yhindex=(Integer) msg.obj;
				hdtypes=types.get(yhindex).getId();
				break;
			case 12:
				dialog.dismiss();
				int slen=persons==null?0:persons.size();
				if(slen==0){
					cn.brirador.frame.utils.ToastUtils.showToast("受理人查询为空,请检查是否创建后重试!");
					return;
				}
				// Same pattern for handling persons: code 12 opens the dialog and code 13 stores
				// the chosen person's id as slrid.
				ChoiceTypeDialog sldialog=new ChoiceTypeDialog(context,handler,13);
				sldialog.showDialog("请选择受理人",slrtv,persons);
				break;
			case 13:
				int sindex=(Integer) msg.obj;
				slrid=persons.get(sindex).getId();
				break;
			// Code 0 reports success and closes the form. Code -1 shows msg.obj as text and keeps
			// the form; matterAdd's upload-failure branch sends it.
			case 0:
				dialog.dismiss();
				cn.brirador.frame.utils.ToastUtils.showToast("隐患上报成功!");
				finish();
				break;
			case -1:
				dialog.dismiss();
				cn.brirador.frame.utils.ToastUtils.showToast((String) msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
	private View.OnClickListener l=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setClickable(false);
			if(v.getId()==R.id.sb_yh_type){
				getYhTypeList();
			}else if(v.getId()==R.id.sb_slr){
				getDwSlrList();
			}else if(v.getId()==R.id.sb_bt){
				if(checkIsOk()){
					matterAdd();
				}
			}else if(v.getId()==R.id.sb_zb_dw){//选择转办单位--单选
				startActivityForResult(new Intent(context,SecurityUnitsActivity.class)
				.putExtra("more", false).putExtra("orgid", orgid),11);
			}else if(v.getId()==R.id.sb_zb_xbdw){//选择协办单位--多选
				// Assisting units can only be picked after a main unit, because its id is passed
				// as mainid.
				if(StringUtils.empty(zbOrgid)){
					cn.brirador.frame.utils.ToastUtils.showToast("请先选择主办单位");
				}else{
					startActivityForResult(new Intent(context,SecurityUnitsActivity.class)
					.putExtra("more", true).putExtra("orgid", orgid).putExtra("mainid", zbOrgid),12);
				}
			}else if(v.getId()==R.id.sb_yh_fj||v.getId()==R.id.sb_yh_fj_icon){//选择图片
				// Under 9 images, the pick dialog opens with a fresh timestamp file name. At
				// exactly 9, the multi-selector opens with the current URLs as its starting
				// selection, so images can only be swapped. Any other count shows the 9-image
				// limit.
				if(adapter.getCount()<9){
					photos = System.currentTimeMillis() + ".jpg";
					crop.showWXPickDialog("请选择图片来源",FileUtils.getInstance().creatNewDir("cache"),photos,adapter.getUrls());
				}else if(adapter.getCount()==9){
					MultiImageSelector.create(context)
					                 .showCamera(false)
					                 .count(9)
					                 .multi()
					                 .origin(adapter.getUrls())
					                 .start(SecurityDwSbActivity.this, 1);
				}else{
					cn.brirador.frame.utils.ToastUtils.showMessage(context,"最多上传9张图片!");
				}
			}else if(v.getId()==R.id.choicePlace){//选择位置
				startActivityForResult(new Intent(context,ShowChoiceLocalPlaceActivity.class), 21);
			}
			v.setClickable(true);
		}
	};
	
	private boolean checkIsOk(){
		// Inputs are trimmed into fields first and then validated in order. The first failure
		// shows its toast and returns false.
		name=nameet.getText().toString().trim();
		sfz=sfzet.getText().toString().trim();
		phone=phoneet.getText().toString().trim();
		address=addresset.getText().toString().trim();
		describe=mset.getText().toString().trim();
		leadName=ldet.getText().toString().trim();
		zbDays=zbsxet.getText().toString().trim();
		zbyj=zbyjet.getText().toString().trim();
		
		if(StringUtils.empty(name)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入反映人姓名!");
			return false;
		}
		if(StringUtils.empty(sfz)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入反映人身份证号码!");
			return false;
		}
		// IDCardValidate returns a non-empty message for an invalid ID number, and that message is
		// shown as is.
		String serro=IDCardUtils.getInstance().IDCardValidate(sfz);
		if(StringUtils.notEmpty(serro)){
			cn.brirador.frame.utils.ToastUtils.showToast(serro);
			return false;
		}
		if(StringUtils.empty(phone)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入反映人手机号码!");
			return false;
		}
		if(!PhoneUtile.getInstance().phoneIsOk(phone)){
			cn.brirador.frame.utils.ToastUtils.showToast("反映人手机号码无效!");
			return false;
		}
		if(StringUtils.empty(slrid)){
			cn.brirador.frame.utils.ToastUtils.showToast("请选择受理人!");
			return false;
		}
		if(StringUtils.empty(hdtypes)){
			cn.brirador.frame.utils.ToastUtils.showToast("请选择隐患类型!");
			return false;
		}
		if(StringUtils.empty(address)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入隐患地理位置!");
			return false;
		}
		if(StringUtils.empty(describe)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入隐患描述!");
			return false;
		}
		if(islead.equals("1")&&StringUtils.empty(leadName)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入督办领导姓名!");
			return false;
		}
		if(StringUtils.empty(zbOrgid)){
			cn.brirador.frame.utils.ToastUtils.showToast("请选择转办单位!");
			return false;
		}
		if(StringUtils.empty(zbDays)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入办理时限!");
			return false;
		}
		// For assisting units, ids and time limits are joined with commas and every blank limit is
		// collected. With two units where the second limit is blank, erro is ",2" and the toast
		// names unit 2.
		if("1".equals(isxb)){
			int len=xbList==null?0:xbList.size();
			if(len==0){
				cn.brirador.frame.utils.ToastUtils.showToast("请选择协办单位!");
				return false;
			}
			StringBuffer sb1=new StringBuffer();
			StringBuffer sb2=new StringBuffer();
			StringBuffer erro=new StringBuffer();
			for(int i=0;i<len;i++){
				String day=xbsxs[i].getText().toString().trim();
				if(StringUtils.empty(day)){
					erro.append(","+(i+1));
				}
				String id=xbList.get(i).getId();
				sb1.append(id);
				sb1.append(",");
				sb2.append(day);
				sb2.append(",");
			}
			if(erro.length()>0){
				cn.brirador.frame.utils.ToastUtils.showToast("请填写协办单位"+erro.toString().replaceFirst(",", "")+"的办理时限!");
				return false;
			}
			//去掉末尾的逗号
			xbOrgids=sb1.substring(0, sb1.length()-1);
			xbDays=sb2.substring(0, sb2.length()-1);
		}else{
			// Without assisting units, both values are sent as empty strings.
			xbOrgids="";
			xbDays="";
		}
		if(StringUtils.empty(zbyj)){
			cn.brirador.frame.utils.ToastUtils.showToast("请输入转办意见!");
			return false;
		}
		return true;
	}
	
	/**
	 * 获取隐患类别列表
	 */
	private void getYhTypeList(){
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取隐患类型,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Types are kept between clicks and fetched only when null or empty. Code 10 is
				// posted either way, which dismisses the progress dialog.
				int len=types==null?0:types.size();
				if(len==0){
					types=SecurityDataHelper.getInstance().getDangerTypes();
				}
				handler.sendEmptyMessage(10);
			}
		}).start();
	}
	
	/**
	 * 获取单位的受理人列表
	 */
	private void getDwSlrList(){
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取受理人,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Persons for orgid are cached the same way, and code 12 is posted either way.
				int len=persons==null?0:persons.size();
				if(len==0){
					persons=SecurityDataHelper.getInstance().getPeple(orgid);
				}
				handler.sendEmptyMessage(12);
			}
		}).start();
	}
	
	private void matterAdd(){
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each image without a stored URL is scaled through ratioByName(path, 480, 800),
				// turned into a string and uploaded under the name taken from its path. When a URL
				// comes back empty, the loop marks failure and continues, so the other images
				// still upload and are recorded.
				List<String> paths=adapter.getUrls();
				boolean isNosec=true;
				for(String path:paths){
					if(StringUtils.empty(uploads.get(path))){//上传
						String mcontent=FlagHelpor.getStringByBitmap(FlagHelpor.ratioByName(path, 480, 800));
						String url=SecurityDataHelper.getInstance().FujianUp(mcontent, SbFjEntry.getNameByUrl(path));
						if(StringUtils.empty(url)){
							isNosec=false;
							continue;
						}
						uploads.put(path, url);
					}
				}
				if(isNosec){
					StringBuffer sb=new StringBuffer();
					for(String path:paths){
						// URLs are joined with "||" and the leading separator is removed: u1 and
						// u2 give "||u1||u2" and then "u1||u2". With no images the buffer stays
						// empty, and fname and fcontent are sent as "".
						sb.append("||"+uploads.get(path));
					}
					if(sb.length()>0){
						fname=adapter.getNames();
						fcontent=sb.toString().replaceFirst("\\|\\|", "");
					}else{
						fname="";
						fcontent="";
					}
					// The handler is passed in so the helper can post the submit result back.
					SecurityDataHelper.getInstance().matterAdd(handler, orgid, slrid, name, sfz, phone, 
							hdtypes, urgency, describe, address, islead, leadName, zbOrgid, zbDays, 
							xbOrgids, xbDays, zbyj, fcontent, fname, "jpg");
				}else{//上传失败
					// If any upload fails, the form is not submitted. URLs that did upload stay in
					// uploads, so a retry re-sends only the failed images.
					Message msg=new Message();
					msg.what=-1;
					msg.obj="附件上传失败,请重试!";
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
}
