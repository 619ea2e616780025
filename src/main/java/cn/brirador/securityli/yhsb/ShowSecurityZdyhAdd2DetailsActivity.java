/*
 * Creates a new major-hazard record, or shows an existing one read-only until the title bar's
 * right button switches it to editing. In details mode, MyAsyncTast loads the record by id and
 * fills the fields, the month, the image-id strings and the address prefix. Saving checks the
 * month and the basic-situation text, collects the text fields and the image ids of both grids,
 * and calls the data helper on a worker thread. A picked or captured image is scaled, turned into
 * a string and uploaded on a thread, then added to the grid chosen by choiceindex. Background work
 * reports back only through the Handler's message codes.
 */
package cn.brirador.securityli.yhsb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class ShowSecurityZdyhAdd2DetailsActivity extends Activity {

	/**
	 * The activity itself, passed to every dialog, adapter and Intent built here.
	 */
	private Context context = this;
	//月份选择
	private TextView zdyh_add_choice_month = null;
	//添加附件
	private TextView zdyh_fj_choice_take1 = null;
	private TextView zdyh_fj_choice_take2 = null;
	//整改完成时间
	private TextView zdyh_add_finshdate = null;
	// 所属责任单位
	private TextView zdyh_add_orgname = null;
	//基本情况
	private EditText zdyh_add_jbqk = null;
	//责任人
	private EditText zdyh_add_zrr = null;
	//整改措施方案
	private EditText zdyh_add_zgplan = null;
	//整改完成情况
	private EditText zdyh_add_zzwcjz = null;
	//备注
	private EditText zdyh_add_remark = null;
	//整改责任领导
	private EditText zdyh_add_zrqld = null;
	private XGridView fjGridView1 = null;
	private XGridView fjGridView2 = null;
	//修改、保存
	private View sava_view = null;
	// 辖区信息
	private String orgId, orgName;
	/**
	 * Set from FLAG_IS_SHOW_DETAILS; it picks the title bar, the read-only start, the load task,
	 * the adapter setup in doCanOperator and the success wording.
	 */
	private boolean isShowDetailTag = false;
	/**
	 * Holds "0" for a new record; in details mode it comes from the intent and is then replaced by
	 * the loaded record's ID.
	 */
	private String id_2;// 隐患表id
	//处理保存结果、图片上传结果及月份选择
	private Handler handler = new Handler() {
		// Dispatches on msg.what: 10/-10 come from upLoadpic, 11 from the month dialog, and 100
		// from the discard confirmation; 1 and -1 are treated as save success and failure, and
		// -200 returns RESULT_OK and closes.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				pDialog.dismiss();
				// Only the wording of the success dialog differs between editing and adding; both
				// hand the handler on to the dialog helper.
				if (isShowDetailTag) {
					ToastUtils.doColsedDialog(context, "提示", "重大隐患修改成功！",
							handler);
				} else {
					ToastUtils.doColsedDialog(context, "提示", "重大隐患新增成功！",
							handler);
				}
			} else if (msg.what == -200) {
				setResult(RESULT_OK);
				finish();
			} else if (msg.what == -1) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(context, "提示", "数据提交失败！"+msg.obj.toString());
			} else if (msg.what == -100) {
				// 不做处理
			} else if (msg.what == 100) {
				finish();
			} else if (msg.what == 10) {
				pDialog.dismiss();
				TypeEntry fj = (TypeEntry) msg.obj;
				// choiceindex is set by the take-button listener before the picker opens, so 1
				// sends the upload to the first grid and any other value to the second.
				if (choiceindex == 1) {
					fjAdapter1.addFj(fj);
				} else {
					fjAdapter2.addFj(fj);
				}
			} else if (msg.what == -10) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(context, "提示", "" + msg.obj);
			} else if (msg.what == 11) {
				int yhindex = (Integer) msg.obj;
				// msg.obj is an index into dateList, whose ids have the form "<year>-<month>"; the
				// parts before and after the dash become year and month.
				String[] arrayStr=dateList.get(yhindex).getId().split("-");
				year=arrayStr[0];
				month=arrayStr[1];
			} 
		}
	};
	private ChoiceTypeDialog yhdialog = null;

	/**
	 * Stays -1 until a take button is clicked in edit mode.
	 */
	private int choiceindex = -1;
	private ImageCrop crop;
	/**
	 * Timestamp base name of the image file; onActivityResult rebuilds the request-2 path from it,
	 * so it must not change between opening the picker and the result.
	 */
	private String camername;
	/**
	 * Prefix joined to each image id to form its address; it comes from the loaded record or,
	 * after an upload, from the saved server URL.
	 */
	private String fileHeaderStr;//前缀附件URL
	private FjAdapter fjAdapter1;
	private FjAdapter fjAdapter2;
	private ArrayList<TypeEntry> dateList;
	private String year;//年
	private String month;//月
	private ProgressDialog pDialog=null;
	//整改措施
    private String Measures;
    //整改完成时间
    private String CompletionTime;
    //责任人
    private String PersonLiable;
    //整改完成情况简要描述
    private String Progress;
    //备注
    private String Describe;
    //未整改前图片
    private String noFinshImgStr;
    //整改后图片
    private String finshImgStr;
    //基本情况
    private String Situation;
    //整改责任领导
    private String Zrqld;
	
    
    private OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 检查照片点击添加
			if (id == R.id.zdyh_fj_choice_take1) {
				// The save view's visibility marks the mode: GONE means view mode, so a click
				// opens the stored images instead of the picker.
				if (sava_view.getVisibility()==View.GONE) {
					//查看附件
					doShowFjImageEvent("重大隐患整改前附件", noFinshImgStr);
				} else {
					choiceindex = 1;
					camername = System.currentTimeMillis()+ "";
					crop.showPickDialog("请选择图片来源", FileUtils.getInstance()
							.creatNewDir("cache"),camername+ ".jpg");
				}
			} else if (id == R.id.zdyh_fj_choice_take2) {
				if (sava_view.getVisibility()==View.GONE) {
					//查看附件
					doShowFjImageEvent("重大隐患整改后附件", finshImgStr);
				} else {
					choiceindex = 2;
					camername = System.currentTimeMillis()+ "";
					crop.showPickDialog("请选择图片来源", FileUtils.getInstance()
							.creatNewDir("cache"),camername+ ".jpg");
				}
			} 
		}
	};
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_show_zdyh_add2details);
		initView();
		addEvent();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		TitleBarInitHelper helper = new TitleBarInitHelper(context);
		isShowDetailTag = getIntent().getBooleanExtra("FLAG_IS_SHOW_DETAILS",
				false);

		if (isShowDetailTag) {
			// 出现在详情界面
			helper.setTitleBarStyle("重大隐患详情", true, true);
			helper.setTitleBarRight("编辑", 0);
			helper.setTitleBarClickListener(new OnTitleBarClickListener() {

				@Override
				public void onLeftClick(TitleBarInitHelper helper, View v) {
					finish();
				}

				@Override
				public void onRightClick(TitleBarInitHelper helper, View v) {
					// The right text is cleared so editing can only be entered once; the button is
					// disabled while the fields are switched.
					v.setEnabled(false);
					helper.setTitleBarRight("", 0);
					doCanOperator(true);
					v.setEnabled(true);
				}
			});

		} else {
			helper.setTitleBarStyle("新增重大隐患", true, true);
			helper.setTitleBarRight("", 0);
			helper.setTitleBarClickListener(new OnTitleBarClickListener() {
				@Override
				public void onLeftClick(TitleBarInitHelper helper, View v) {
					helper.hideSoftInputView();
					// Passes code 100, which the handler answers by finishing the activity.
					ToastUtils.doSureDialog(context, "还有未保存项！是否确定放弃本次新增？",
							"确定", "取消", handler, 100);
				}

				@Override
				public void onRightClick(TitleBarInitHelper helper, View v) {
				}
			});
		}
		
		// Read from shared preferences; in details mode orgId is later overwritten by the loaded
		// record's AreaID.
		orgId = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgName = helper.getSharedPreferences()
				.getString("Security_OrgName", "");
		sava_view=findViewById(R.id.sava_view);
		zdyh_add_orgname = (TextView) findViewById(R.id.zdyh_add_orgname);
		zdyh_add_orgname.setText(orgName);
		
		
		
		zdyh_add_finshdate = (TextView) findViewById(R.id.zdyh_add_finshdate);
		zdyh_add_jbqk = (EditText) findViewById(R.id.zdyh_add_jbqk);
		zdyh_add_zrr = (EditText) findViewById(R.id.zdyh_add_zrr);
		zdyh_add_zgplan = (EditText) findViewById(R.id.zdyh_add_zgplan);
		zdyh_add_zzwcjz = (EditText) findViewById(R.id.zdyh_add_zzwcjz);
		zdyh_add_remark = (EditText) findViewById(R.id.zdyh_add_remark);
		zdyh_add_zrqld = (EditText) findViewById(R.id.zdyh_add_zrqld);
		fjGridView1 = (XGridView) findViewById(R.id.fj_list_1);
		fjGridView2 = (XGridView) findViewById(R.id.fj_list_2);
		zdyh_fj_choice_take1 = (TextView) findViewById(R.id.zdyh_fj_choice_take1);
		zdyh_fj_choice_take2 = (TextView) findViewById(R.id.zdyh_fj_choice_take2);
		crop=new ImageCrop(this);
		
		zdyh_add_choice_month=(TextView) findViewById(R.id.zdyh_add_choice_month);
		// Choices for the month dialog; their ids are split at "-" by handler code 11.
		dateList=FlagHelpor.getChoiceYear2Month();
		
	}

	private void addEvent() {
		// Details mode starts read-only; a new record starts editable.
		doCanOperator(!isShowDetailTag);
		if (isShowDetailTag) {
			id_2 = getIntent().getStringExtra(
					"FLAG_SHOW_DETAILS_ENTRY_ID");
			// The progress dialog stays up until MyAsyncTast.onPostExecute dismisses it.
			pDialog = ProgressDialog.show(this, "", "数据加载中，请等待...");
			MyAsyncTast myTast = new MyAsyncTast();
			myTast.execute();
		}else{
			// In this branch both adapters exist at once; in details mode they are built only when
			// doCanOperator(true) runs after the edit tap.
			id_2="0";
			fjAdapter1 = new FjAdapter(context);
			fjGridView1.setAdapter(fjAdapter1);
			fjAdapter2 = new FjAdapter(context);
			fjGridView2.setAdapter(fjAdapter2);
		}
		//添加附件
		zdyh_fj_choice_take1.setOnClickListener(listener);
		zdyh_fj_choice_take2.setOnClickListener(listener);
		//日期
		zdyh_add_finshdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled while the date dialog is set up, so a quick second tap does nothing.
				v.setEnabled(false);
				FlagHelpor.doSetDateDialog(context, zdyh_add_finshdate);
				v.setEnabled(true);
			}
		});
		//保存
		sava_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSavaEvent(v);
			}
		});
		zdyh_add_choice_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				if (yhdialog == null) {
					yhdialog = new ChoiceTypeDialog(context, handler,11);
				}
				yhdialog.showDialog("请选择月份", zdyh_add_choice_month, dateList);
				v.setEnabled(true);
			}
		});
	}

	/**
	 * Checks run in order and each failure re-enables the button before returning: first the
	 * month, then the basic situation; other fields may be empty.
	 */
	private void doSavaEvent(View v) {
		v.setEnabled(false);
		// year is set only by handler code 11 or by the loaded record.
		if (StringUtils.empty(year)) {
			ToastUtils.doShowToast("请选择月份");
			v.setEnabled(true);
			return;
		}
		Situation = getEditTextStr(zdyh_add_jbqk);
		if (StringUtils.empty(Situation)) {
			ToastUtils.doShowToast("重大隐患基本情况不能为空");
			v.setEnabled(true);
			return;
		}
		Measures=getEditTextStr(zdyh_add_zgplan);
		CompletionTime=zdyh_add_finshdate.getText().toString();
		PersonLiable=getEditTextStr(zdyh_add_zrr);
		Progress=getEditTextStr(zdyh_add_zzwcjz);
		Describe=getEditTextStr(zdyh_add_remark);
		Zrqld=getEditTextStr(zdyh_add_zrqld);
		// If getIds throws, the assignment is skipped and the previous id string is kept.
		try {
			noFinshImgStr=fjAdapter1.getIds();
		} catch (Exception e) {
			
		}
		try {
			finshImgStr=fjAdapter2.getIds();
		} catch (Exception e) {
			
		}
		
		
		pDialog=ProgressDialog.show(context, "", "数据提交中，请稍后...");
		v.setEnabled(true);
		
		// The network save runs off the UI thread; its outcome comes back to the handler.
		new Thread(){
			public void run() {
				SecurityDataHelper.getInstance().doSaveMajorHiddenDanger(
						handler, id_2, orgId, year,month,Situation, Measures, 
						CompletionTime, PersonLiable, Progress, Describe, 1,
						noFinshImgStr, finshImgStr, Zrqld);
			};
		}.start();
	}
	
	/**
	 * Trimmed, so text made only of spaces counts as empty in the checks.
	 */
	private String getEditTextStr(EditText et){
		return et.getText().toString().trim() ;
	}

	/**
	 * true enables every input and shows the save view and both grids; false disables them, hides
	 * the grids and relabels the take buttons as viewers.
	 */
	private void doCanOperator(boolean isCanOperator) {
		if (isCanOperator) {
			sava_view.setVisibility(View.VISIBLE);
			zdyh_add_choice_month.setEnabled(true);
			zdyh_add_finshdate.setEnabled(true);
			// 编辑状态
			zdyh_add_jbqk.setEnabled(true);
			zdyh_add_zrr.setEnabled(true);
			zdyh_add_zgplan.setEnabled(true);
			zdyh_add_zzwcjz.setEnabled(true);
			zdyh_add_remark.setEnabled(true);
			zdyh_add_zrqld.setEnabled(true);
			
			// When an existing record is edited, each grid is rebuilt from its comma-separated id
			// string; for example "a.jpg,b.jpg" gives two entries whose addresses are
			// fileHeaderStr plus each id. The first grid is built with false and take1 is hidden,
			// so only the second grid can gain images.
			if (isShowDetailTag) {
				if (StringUtils.notEmpty(noFinshImgStr)) {
					String[]nofinshArray=noFinshImgStr.split(",");
					List<TypeEntry>nofinshList=new ArrayList<TypeEntry>();
					for (String imageUrlStr : nofinshArray) {
						TypeEntry entry=new TypeEntry();
						entry.setId(imageUrlStr);
						entry.setAddress(fileHeaderStr+imageUrlStr);
						nofinshList.add(entry);
					}
					fjAdapter1 = new FjAdapter(context, nofinshList,false);
				} else {
					fjAdapter1 = new FjAdapter(context);
					fjAdapter1.setShowDeleteTag(false);
				}
				fjGridView1.setAdapter(fjAdapter1);
				
				if (StringUtils.notEmpty(finshImgStr)) {
					String[]finshArray=finshImgStr.split(",");
					List<TypeEntry>finshList=new ArrayList<TypeEntry>();
					for (String imageUrlStr : finshArray) {
						TypeEntry entry=new TypeEntry();
						entry.setId(imageUrlStr);
						entry.setAddress(fileHeaderStr+imageUrlStr);
						finshList.add(entry);
					}
					fjAdapter2 = new FjAdapter(context, finshList,true);
				} else {
					fjAdapter2 = new FjAdapter(context);
					fjAdapter2.setShowDeleteTag(true);
				}
				fjGridView2.setAdapter(fjAdapter2);
				zdyh_fj_choice_take1.setVisibility(View.GONE);
			} else {
				// A new record keeps both take buttons, so images can be added to either grid.
				zdyh_fj_choice_take1.setVisibility(View.VISIBLE);
			}
			fjGridView1.setVisibility(View.VISIBLE);
			fjGridView2.setVisibility(View.VISIBLE);
			zdyh_fj_choice_take1.setText("选择上传图片");
			zdyh_fj_choice_take2.setText("选择上传图片");
		} else {
			// 查看状态
			sava_view.setVisibility(View.GONE);
			zdyh_add_choice_month.setEnabled(false);
			zdyh_add_finshdate.setEnabled(false);
			zdyh_add_jbqk.setEnabled(false);
			zdyh_add_zrr.setEnabled(false);
			zdyh_add_zgplan.setEnabled(false);
			zdyh_add_zzwcjz.setEnabled(false);
			zdyh_add_remark.setEnabled(false);
			zdyh_add_zrqld.setEnabled(false);
			fjGridView1.setVisibility(View.GONE);
			fjGridView2.setVisibility(View.GONE);
			zdyh_fj_choice_take1.setText("点击查看附件");
			zdyh_fj_choice_take2.setText("点击查看附件");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 reads the path from the returned intent; request 2 rebuilds the file path
		// given to showPickDialog from camername. Other results are ignored.
		if(resultCode==RESULT_OK){
			if (requestCode == 1) {
				String path=crop.handleImageOnKitkat(data);
				if(StringUtils.notEmpty(path)){
					upLoadpic(path);
				}else {
					ToastUtils.showMessage(context, "附件选择失败!");
				}
			} else if (requestCode == 2) {
				String path=FileUtils.getInstance().creatNewDir("cache").
						getAbsolutePath()+"/"+camername+".jpg";
				upLoadpic(path);
			}
		}
		
	}
	
	private void upLoadpic(final String path){
		// The dialog cannot be cancelled; handler code 10 or -10 dismisses it once the upload
		// ends.
		pDialog=new ProgressDialog(this, 3);
		pDialog.setMessage("正在处理图片,请稍等...");
		pDialog.setCancelable(false);
		pDialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The image is scaled with bounds 480 and 800 before being turned into a string;
				// an empty string is reported as a failed upload.
				Bitmap bm=FlagHelpor.ratioByName(path, 480.0F, 800.0F);
				String content=FlagHelpor.getStringByBitmap(bm);
				if (StringUtils.notEmpty(content)) {
					// Keeps only the text after the last slash, so ".../cache/123.jpg" becomes
					// "123.jpg".
					String fileName = path.substring(path.lastIndexOf("/")+1);
					String imageUrlStr=SecurityDataHelper.getInstance().FujianUp(content,fileName);
					// An empty id back from the upload is treated as a network failure and
					// reported with code -10.
					if(StringUtils.empty(imageUrlStr)){
						Message msg=new Message();
						msg.what=-10;
						msg.obj="图片上传失败!请检查网络是否通畅！";
						handler.sendMessage(msg);
					}else{
						TypeEntry typeEntry=new TypeEntry();
						typeEntry.setId(imageUrlStr);
						// A new record has no prefix, so it is taken from the saved server URL up
						// to its last slash: "x/y/z" gives "x/y". A set prefix is never
						// recomputed.
						if (StringUtils.empty(fileHeaderStr)) {
							String url=SharedUtils.getInstance().getSharedPreferences().
									getString("Security_server_url", Constants.url);
							fileHeaderStr = url.substring(0, url.lastIndexOf("/"));
						}
						// The entry goes to the UI thread through code 10, which adds it to the
						// grid chosen by choiceindex.
						typeEntry.setAddress(fileHeaderStr+imageUrlStr);
						Message msg=new Message();
						msg.what=10;
						msg.obj=typeEntry;
						handler.sendMessage(msg);
					}
				}else{
					//上传失败
					Message msg=new Message();
					msg.what=-10;
					msg.obj="图片上传失败!";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	// 显示附件
	private void doShowFjImageEvent(String title, String imageUrlArrayStr) {
		// Each id in the comma-separated string becomes an entry with the prefixed address and the
		// title; the list is passed to the viewer as "list".
		if(!StringUtils.empty(imageUrlArrayStr)){
			ArrayList<TypeEntry> fjlist=new ArrayList<TypeEntry>();
			String[]nofinshArray=imageUrlArrayStr.split(",");
			for (String imageUrlStr : nofinshArray) {
				TypeEntry entry=new TypeEntry();
				entry.setId(imageUrlStr);
				entry.setAddress(fileHeaderStr+imageUrlStr);
				entry.setDescribe(title);
				fjlist.add(entry);
			}
			startActivity(new Intent(context,SecurityPicsActivity.class).
					putExtra("list", fjlist).putExtra("name", title));
		} else {
			ToastUtils.showToast("未能找到附件！");
		}
	}
	
	/**
	 * Loads the record for id_2 in the background and fills the form on the UI thread.
	 */
	class MyAsyncTast extends AsyncTask<Void, Void, ShowSecurityZdyhEntry> {

		@Override
		protected ShowSecurityZdyhEntry doInBackground(Void... params) {
			return SecurityDataHelper.getInstance().
					getMajorHiddenDanger(id_2);
		}

		@Override
		protected void onPostExecute(final ShowSecurityZdyhEntry result) {
			super.onPostExecute(result);
			// Dismissed before the null check, so a failed load still closes the dialog and only
			// leaves the form empty.
			pDialog.dismiss();
			if(result!=null){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						id_2=result.getID();
						orgId=result.getAreaID();
						String completionStr = result.getCompletionTime();

						if (StringUtils.notEmpty(completionStr)) {
							// Keeps the part before the first space and turns slashes into dashes:
							// "Y/M/D hh:mm" becomes "Y-M-D".
							String finshDateStr = completionStr.split(" ")[0]
									.replace("/", "-");
							zdyh_add_finshdate.setText(finshDateStr);
						}
						zdyh_add_jbqk.setText(result.getSituation());
						zdyh_add_zrr.setText(result.getPersonLiable());
						zdyh_add_zgplan.setText(result.getMeasures());
						zdyh_add_zzwcjz.setText(result.getProgress());
						zdyh_add_remark.setText(result.getDescribe());
						zdyh_add_zrqld.setText(result.getZrqld());
						// These fields are kept for the read-only viewer, for doCanOperator when
						// editing starts, and for a later save.
						Zrqld=result.getZrqld();
						noFinshImgStr=result.getNotFinish();
						finshImgStr=result.getFinish();
						year=result.getYear();
						month=result.getMonth();
						fileHeaderStr=result.getFileHeader();
						zdyh_add_orgname.setText(result.getAreaName());
						// Shows the loaded month as year, "年", month, "月"; year and month also
						// meet the month check in doSavaEvent.
						zdyh_add_choice_month.setText(year+"年"+month+"月");
						
					}
				});
			}
			
		}
	};
    
}
