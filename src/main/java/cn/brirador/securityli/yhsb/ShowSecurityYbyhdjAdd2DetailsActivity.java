/*
 * Shows an existing general hazard record or creates a new one, then submits it to the server.
 * onCreate runs initView, which picks the mode from the intent, and then addEvent, which either
 * loads the record on a background task or sets up empty attachment grids. Worker threads, dialogs
 * and the load task share fields such as year, month, orgId, the two comma-separated image-id
 * strings and fileHeaderStr; doSavaEvent reads them all. Results come back to the main thread as
 * handler message codes: 1 and -1 for submit, 10 and -10 for photo upload, 11 for month choice,
 * and 100 and -200 to close.
 */
package cn.brirador.securityli.yhsb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FjAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.Constants;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.zfws.SecurityPicsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示详情或新增详情界面
 * 
 * @ClassName: ShowSecurityYbyhdjAdd2DetailsActivity
 */
public class ShowSecurityYbyhdjAdd2DetailsActivity extends Activity {
	private Context context = this;
	
	private TextView zdyh_add_finshdate,zdyh_fj_choice_take1,zdyh_fj_choice_take2,zdyh_add_choice_month,zdyh_add_orgname;
	private EditText zdyh_add_jbqk,zdyh_add_zrr,zdyh_add_zgplan;
	private XGridView fjGridView1,fjGridView2;
	private FjAdapter fjAdapter1,fjAdapter2;
	private ImageCrop crop;
	private View sava_view;

	private String year,month,finshImgStr,noFinshImgStr,fileHeaderStr;
	/**
	 * When true, this flag sets the title bar, the read-only start state, the load path, the
	 * success text and the way the attachment grids are rebuilt.
	 */
	private boolean isShowDetailTag=false;//标记判断是显示还是新增
	/**
	 * Picks the grid that gets the next uploaded photo: 1 means the first grid, and any other
	 * value the second. It stays -1 until a pick button is clicked in edit mode.
	 */
	private int choiceindex=-1;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds it, here the main
	 * thread, so the UI updates below are safe even when the messages come from worker threads.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 提交数据成功
				pDialog.dismiss();
				if(isShowDetailTag){
					// Passing the handler lets the dialog post back. Nothing else in this class
					// sends -200, the code that ends the screen with RESULT_OK.
					ToastUtils.doColsedDialog(context, "提示", "一般隐患修改成功！", handler);
				}else{
					ToastUtils.doColsedDialog(context, "提示", "一般隐患新增成功！", handler);
				}
			}else if(msg.what==-200){
				// RESULT_OK reaches a caller that used startActivityForResult, so it learns that a
				// save succeeded.
				setResult(RESULT_OK);
				finish();
			}else if(msg.what==-1){//提交数据失败
				pDialog.dismiss();
				ToastUtils.doColsedDialog(context, "提示", "数据提交失败！"+msg.obj.toString());
			}else if(msg.what==100){
				// 100 is the code given to doSureDialog when leaving the new-record screen, so
				// confirming the discard closes without a result.
				finish();
			}else if(msg.what==10){//获取照片成功
				pDialog.dismiss();
				TypeEntry entry=(TypeEntry) msg.obj;
				// The entry was built by upLoadpic, and choiceindex sends it to the grid whose
				// button started the pick.
				if(choiceindex==1){
					fjAdapter1.addFj(entry);
				}else{
					fjAdapter2.addFj(entry);
				}
				// Both grids are made visible again because read-only mode in doCanOperator hides
				// them.
				fjGridView1.setVisibility(View.VISIBLE);
				fjGridView2.setVisibility(View.VISIBLE);
			}else if(msg.what==-10){//获取照片失败
				pDialog.dismiss();
				ToastUtils.doColsedDialog(context, "提示", msg.obj+"");
			}else if(msg.what==11){//选择月份
				int yhindex=(Integer) msg.obj;
				// msg.obj is the index that ChoiceTypeDialog (created with code 11) returns into
				// dateList. The id is split on "-": the first part becomes year and the second
				// month, and an id without "-" would throw on arrayStr[1].
				String[] arrayStr = dateList.get(yhindex).getId().split("-");
				year = arrayStr[0];
				month = arrayStr[1];
			}
		};
	};
	
	private ArrayList<TypeEntry> dateList;
	/**
	 * Created lazily on the first month click and then reused.
	 */
	private ChoiceTypeDialog yhdialog=null;
	/**
	 * Shared by loading, submitting and uploading. Each path replaces it before showing it, and
	 * the handler or the load task dismisses it.
	 */
	private ProgressDialog pDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_show_ybyhdj_add2details);
		// initView must run first, because addEvent reads isShowDetailTag and uses the views found
		// there.
		initView();
		addEvent();
	}

	/**
	 * Record id: "0" for a new record, otherwise the id from the intent. It is sent with every
	 * save.
	 */
	private String id_2;
	private String tbdwid;
	private String orgId,Situation,Measures,CompletionTime,PersonLiable;
	private void initView() {
		TitleBarInitHelper helper=new TitleBarInitHelper(context);
		SharedPreferences sp2 =helper.getSharedPreferences();
		// Falls back to "" when the key is missing; this value is sent as tbdwid on save.
		tbdwid = sp2.getString("Security_OrgId", "");
		
		isShowDetailTag=getIntent().getBooleanExtra("FLAG_IS_SHOW_DETAILS", false);
		if(isShowDetailTag){
			helper.setTitleBarStyle("一般隐患详情", true, true);
			helper.setTitleBarRight("编辑",0);
			helper.setTitleBarClickListener(new OnTitleBarClickListener() {
				@Override
				public void onLeftClick(TitleBarInitHelper helper, View v) {
					finish();
				}
				
				@Override
				public void onRightClick(TitleBarInitHelper helper, View v) {
					// Edit clears its own label and unlocks the form; doCanOperator(true) also
					// rebuilds the attachment grids from the loaded strings.
					v.setEnabled(false);
					helper.setTitleBarRight("", 0);
					doCanOperator(true);
					v.setEnabled(true);
				}
			});
		}else{
			helper.setTitleBarStyle("新增一般隐患", true, true);
			helper.setTitleBarRight("", 0);
			helper.setTitleBarClickListener(new OnTitleBarClickListener() {
				@Override
				public void onLeftClick(TitleBarInitHelper helper, View v) {
					helper.hideSoftInputView();
					// The confirm button sends code 100 to the handler, which calls finish.
					ToastUtils.doSureDialog(context,"还有未保存项！是否确定放弃本次新增？" , "确定", "取消", handler, 100);
				}
				
				@Override
				public void onRightClick(TitleBarInitHelper helper, View v) {
				}
			});
		}
		
		sava_view=findViewById(R.id.sava_view);
		zdyh_add_orgname = (TextView)findViewById(R.id.zdyh_add_orgname);
		zdyh_add_finshdate = (TextView)findViewById(R.id.zdyh_add_finshdate);
		zdyh_add_jbqk= (EditText)findViewById(R.id.zdyh_add_jbqk);
		zdyh_add_zrr= (EditText)findViewById(R.id.zdyh_add_zrr);
		zdyh_add_zgplan= (EditText)findViewById(R.id.zdyh_add_zgplan);
		fjGridView1=(XGridView)findViewById(R.id.fj_list_1);
		fjGridView2=(XGridView)findViewById(R.id.fj_list_2);
		zdyh_fj_choice_take1=(TextView)findViewById(R.id.zdyh_fj_choice_take1);
		zdyh_fj_choice_take2=(TextView)findViewById(R.id.zdyh_fj_choice_take2);
		crop=new ImageCrop(this);
		zdyh_add_choice_month=(TextView)findViewById(R.id.zdyh_add_choice_month);
		dateList = FlagHelpor.getChoiceYear2Month();
	}

	private void addEvent() {
		// A new record starts editable; a detail record stays read-only until Edit is pressed.
		doCanOperator(!isShowDetailTag);
		if(isShowDetailTag){
			id_2=getIntent().getStringExtra("FLAG_SHOW_DETAILS_ENTRY_ID");
			// Dismissed in MyAsyncTast.onPostExecute whether or not the load returns a record.
			pDialog = ProgressDialog.show(this, "", "数据加载中，请等待...");
			new MyAsyncTast().execute();
		}else{
			id_2="0";
			// In detail mode these adapters are only created later, in doCanOperator(true).
			fjAdapter1=new FjAdapter(context);
			fjGridView1.setAdapter(fjAdapter1);
			fjAdapter2=new FjAdapter(context);
			fjGridView2.setAdapter(fjAdapter2);
		}
		
		zdyh_fj_choice_take1.setOnClickListener(listener);
		zdyh_fj_choice_take2.setOnClickListener(listener);
		//选择整改完成日期
		zdyh_add_finshdate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The view is disabled while the date dialog is set up, so a fast double tap
				// cannot open two.
				v.setEnabled(false);
				FlagHelpor.doSetDateDialog(context, zdyh_add_finshdate);
				v.setEnabled(true);
			}
		});
		//  提交按钮
		sava_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doSavaEvent(v);
			}
		});
		//选择月份
		zdyh_add_choice_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				if(yhdialog==null){
					yhdialog=new ChoiceTypeDialog(context, handler, 11);
				}
				yhdialog.showDialog("请选择月份", zdyh_add_choice_month, dateList);
				v.setEnabled(true);
			}
		});
		//选择隐患单位
		zdyh_add_orgname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ShowSecuritySpjkUnitsActivity.class);
				intent.putExtra("FLAG_CHOICE_NEED_RESULT", true);
				// Request code 10 matches the unit branch in onActivityResult, which sets orgId
				// and the label.
				startActivityForResult(intent, 10);
			}
		});
	}

	
	/**
	 * Both attachment buttons share this listener. When sava_view is GONE the form is read-only,
	 * so a click opens the stored pictures; otherwise it starts an image pick for that grid.
	 */
	private OnClickListener listener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zdyh_fj_choice_take1://选择图片或点击查看图片1
				if(sava_view.getVisibility()==View.GONE){
					doShowFjImageEvent("一般隐患整改前附件",noFinshImgStr);
				}else{
					choiceindex=1;
					// A timestamp file name is kept in camername so the camera result (request
					// code 2) can rebuild the same path.
					camername = new StringBuilder(System.currentTimeMillis() + "").toString();
					crop.showPickDialog("请选择图片来源",
							FileUtils.getInstance().creatNewDir("cache"),
							camername + ".jpg");
				}
				break;
			case R.id.zdyh_fj_choice_take2://选择图片或点击查看图片2
				if(sava_view.getVisibility()==View.GONE){
					doShowFjImageEvent("一般隐患整改后附件" ,finshImgStr);
				}else{
					choiceindex=2;
					camername = new StringBuilder(System.currentTimeMillis() + "").toString();
					crop.showPickDialog("请选择图片来源",
							FileUtils.getInstance().creatNewDir("cache"),
							camername + ".jpg");
				}
				break;
				
			default:
				break;
			}
		}
	};
	
	private String getEditTextStr(EditText editText){
		return editText.getText().toString().trim();
	}
	
	/**
	 * Checks run in this order: month, unit, then situation. Each failure shows a toast and
	 * re-enables the button; the measures, date and responsible person may be empty.
	 */
	private void doSavaEvent(final View view){
		view.setEnabled(false);
		if(StringUtils.empty(year)){
			ToastUtils.doShowToast("请选择月份");
			view.setEnabled(true);
			return;
		}
		if(StringUtils.empty(orgId)){
			ToastUtils.doShowToast("请选择隐患单位");
			view.setEnabled(true);
			return;
		}
		Situation=getEditTextStr(zdyh_add_jbqk);
		if(StringUtils.empty(Situation)){
			ToastUtils.doShowToast("一般隐患基本情况不能为空");
			view.setEnabled(true);
			return;
		}
		
		Measures=getEditTextStr(zdyh_add_zgplan);
		CompletionTime= zdyh_add_finshdate.getText().toString();
		PersonLiable=getEditTextStr(zdyh_add_zrr);
		// If getIds throws, the field keeps its earlier value: the loaded string, or null for a
		// new record.
		try {
			noFinshImgStr=fjAdapter1.getIds();
		} catch (Exception e) {
		}
		try {
			finshImgStr=fjAdapter2.getIds();
		} catch (Exception e) {
		}
		
		pDialog = ProgressDialog.show(context, "", "数据提交中，请稍后...");
		view.setEnabled(true);
		new Thread(){
			public void run() {
				// Runs off the main thread; the result comes back through the handler as code 1 or
				// -1 with an error in msg.obj.
				SecurityDataHelper.getInstance().doSaveCommonlyHiddenDangerDanger(handler, id_2, tbdwid, orgId, year,month, Situation, Measures, CompletionTime, PersonLiable, 1, noFinshImgStr, finshImgStr);
			};
		}.start();
	}
	/**
	 * Switches the form between editable and read-only. In detail mode, going editable turns each
	 * comma string into entries, so "a.jpg,b.jpg" gives ids a.jpg and b.jpg with addresses
	 * fileHeaderStr+"a.jpg" and fileHeaderStr+"b.jpg".
	 */
	private void doCanOperator(boolean isCanOperator){
		if(isCanOperator){
			sava_view.setVisibility(View.VISIBLE);
			zdyh_add_choice_month.setEnabled(true);
			zdyh_add_orgname.setEnabled(true);
			zdyh_add_finshdate.setEnabled(true);
			zdyh_add_jbqk.setEnabled(true);
			zdyh_add_zrr.setEnabled(true);
			zdyh_add_zgplan.setEnabled(true);
			if(isShowDetailTag){
				if(StringUtils.notEmpty(noFinshImgStr)){
					String[] nofinshArray = noFinshImgStr.split(",");
					List<TypeEntry> nofinshList=new ArrayList<TypeEntry>();
					for (String imageUrlStr : nofinshArray) {
						TypeEntry entry=new TypeEntry();
						entry.setId(imageUrlStr);
						entry.setAddress(fileHeaderStr+imageUrlStr);
						nofinshList.add(entry);
					}
					// The first grid gets false and the second gets true, the same values passed
					// to setShowDeleteTag in the empty cases.
					fjAdapter1=new FjAdapter(context, nofinshList,false);
				}else{
					fjAdapter1=new FjAdapter(context);
					fjAdapter1.setShowDeleteTag(false);
				}
				fjGridView1.setAdapter(fjAdapter1);
				if(StringUtils.notEmpty(finshImgStr)){
					String[] finshArray = finshImgStr.split(",");
					List<TypeEntry> finshList=new ArrayList<TypeEntry>();
					for (String imageUrlStr : finshArray) {
						TypeEntry entry=new TypeEntry();
						entry.setId(imageUrlStr);
						entry.setAddress(fileHeaderStr+imageUrlStr);
						finshList.add(entry);
					}
					fjAdapter2=new FjAdapter(context, finshList,true);
				}else{
					fjAdapter2=new FjAdapter(context);
					fjAdapter2.setShowDeleteTag(true);
				}
				fjGridView2.setAdapter(fjAdapter2);
				// In edit-detail mode only the second grid gets a pick button, so new photos can
				// only go into the second grid.
				zdyh_fj_choice_take1.setVisibility(View.GONE);
			}else{
				zdyh_fj_choice_take1.setVisibility(View.VISIBLE);
			}
			
			fjGridView1.setVisibility(View.VISIBLE);
			fjGridView2.setVisibility(View.VISIBLE);
			zdyh_fj_choice_take1.setText("选择上传图片");
			zdyh_fj_choice_take2.setText("选择上传图片");
		}else{
			sava_view.setVisibility(View.GONE);
			zdyh_add_choice_month.setEnabled(false);
			zdyh_add_orgname.setEnabled(false);
			zdyh_add_finshdate.setEnabled(false);
			zdyh_add_jbqk.setEnabled(false);
			zdyh_add_zrr.setEnabled(false);
			zdyh_add_zgplan.setEnabled(false);
			// Read-only mode hides both grids and relabels the buttons so that clicks open the
			// picture viewer instead.
			fjGridView1.setVisibility(View.GONE);
			fjGridView2.setVisibility(View.GONE);
			zdyh_fj_choice_take1.setText("点击查看附件");
			zdyh_fj_choice_take2.setText("点击查看附件");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Request code 1 is the gallery, 2 is the camera and 10 is
		// the unit picker.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 图库选图
				String imageFilePath =crop.handleImageOnKitkat(data);
				if (StringUtils.notEmpty(imageFilePath)) {
					upLoadpic(imageFilePath);
				} else {
					ToastUtils.showMessage(context, "附件选择失败!");
				}
			} else if (requestCode == 2) {// 拍照
				// Must match the directory and name given to showPickDialog, or the upload would
				// read a different file.
				String imageFilePath = FileUtils.getInstance().creatNewDir("cache")
						.getAbsolutePath() + "/" + camername + ".jpg";
				upLoadpic(imageFilePath);
			}else if(requestCode == 10){//  选择隐患单位
				TypeEntry entry=(TypeEntry) data.getSerializableExtra("FLAG_CHOICE_UNIT_ENTRY");
				orgId=entry.getId();
				zdyh_add_orgname.setText(entry.getName());
			}
		}
	}
	
	
	private String camername;
	/**
	 * 上传附件
	 */
	private void upLoadpic(final String path) {
		// The dialog is not cancelable, so it stays up until the handler gets code 10 or -10.
		pDialog = new ProgressDialog(ShowSecurityYbyhdjAdd2DetailsActivity.this,3);
		pDialog.setMessage("正在处理图片,请稍等...");
		pDialog.setCancelable(false);
		pDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The image is scaled with 480 by 800 bounds and turned into a string; an empty
				// result sends -10 without uploading.
				String content = FlagHelpor.getStringByBitmap(FlagHelpor.ratioByName(path, 480.0F, 800.0F));
				if (StringUtils.notEmpty(content)) {
					// The file name is the text after the last "/".
					String fileName = path.substring(path.lastIndexOf("/") + 1);
					String imageUrlStr = SecurityDataHelper.getInstance().FujianUp(content, fileName);
					if(StringUtils.empty(imageUrlStr)){
						Message msg = new Message();
						msg.what = -10;
						msg.obj = "图片上传失败!请检查网络是否通畅！";
						handler.sendMessage(msg);
					}else{
						TypeEntry entry=new TypeEntry();
						entry.setId(imageUrlStr);
						// fileHeaderStr is filled lazily from the stored server url by dropping
						// its last segment, so "a/b/c" gives "a/b". A url without "/" makes
						// lastIndexOf return -1 and substring throw.
						if(StringUtils.empty(fileHeaderStr)){
							SharedPreferences sp =SharedUtils.getInstance().getSharedPreferences();
							String url=sp.getString("Security_server_url", Constants.url);
							fileHeaderStr =url.substring(0, url.lastIndexOf("/"));
						}
						entry.setAddress(fileHeaderStr+imageUrlStr);
						Message msg = new Message();
						msg.what = 10;
						msg.obj = entry;
						handler.sendMessage(msg);
					}
				}else{
					Message msg = new Message();
					msg.what = -10;
					msg.obj = "图片上传失败!";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 查看附件
	 * 
	 * @param title
	 */
	private void doShowFjImageEvent(String title,String imageUrlArrayStr) {
		// Splits the comma string into entries that carry the title and a prefixed address, and
		// hands them to SecurityPicsActivity. An empty string only shows a toast.
		if (!StringUtils.empty(imageUrlArrayStr)) {
			ArrayList<TypeEntry> fjlist = new ArrayList<TypeEntry>();
			String[] nofinshArray = imageUrlArrayStr.split(",");
			for (String imageUrlStr : nofinshArray) {
				TypeEntry entry=new TypeEntry();
				entry.setId(imageUrlStr);
				entry.setAddress(fileHeaderStr+imageUrlStr);
				entry.setDescribe(title);
				fjlist.add(entry);
			}
			startActivity(new Intent(context, SecurityPicsActivity.class)
					.putExtra("list", fjlist).putExtra("name", title));
		} else {
			ToastUtils.showToast("未能找到附件！");
		}
	}
	
	/**
	 * Loads the record for id_2 off the main thread and copies it into the form and the shared
	 * fields.
	 */
	class MyAsyncTast extends AsyncTask<Void, Void, ShowSecurityZdyhEntry>{
		@Override
		protected ShowSecurityZdyhEntry doInBackground(Void... params) {
			return SecurityDataHelper.getInstance().getCommonlyHiddenDanger(id_2);
		}
		@Override
		protected void onPostExecute(final ShowSecurityZdyhEntry result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			if (result != null) {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this block
				// straight away.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						orgId=result.getHiddenAreaId();
						zdyh_add_orgname.setText(result.getHiddenAreaName());
						String completionStr=result.getCompletionTime();
						if(StringUtils.notEmpty(completionStr)){
							// Keeps the text before the first space and turns "/" into "-", so
							// "A/B/C 12:00" becomes "A-B-C".
							String finshDateStr=completionStr.split(" ")[0].replace("/", "-");
							zdyh_add_finshdate.setText(finshDateStr);
						}
						zdyh_add_jbqk.setText(result.getSituation());
						zdyh_add_zrr.setText(result.getPersonLiable());
						zdyh_add_zgplan.setText(result.getMeasures());
						// These strings are stored for doCanOperator and the attachment viewer,
						// and stay unchanged until a save reads the adapters.
						noFinshImgStr=result.getNotFinish();
						finshImgStr=result.getFinish();
						year=result.getYear();
						month=result.getMonth();
						fileHeaderStr=result.getFileHeader();
						
						zdyh_add_orgname.setText(result.getHiddenAreaName());
						// Year and month are set here, so doSavaEvent's month check passes without
						// reopening the dialog.
						zdyh_add_choice_month.setText(year+"年"+month+"月");
					}
				});
			}
		}
	}
	
}
