/*
 * Shows a resume's job-intention form: a background thread loads the record by the intent's "id",
 * and the handler fills the fields from it. When the loaded record already has a job-wanted id,
 * the form becomes read-only. Otherwise a submit button appears, the pickers open, and valid input
 * is posted on another thread. Worker threads reach the UI only through handler message codes: 0
 * and 21 for loading, 10 and 11 for dictionary lists, and 1 and -1 for submitting. Each picker
 * writes the display name into its EditText and the matching id into a typeNid field, and submit
 * sends those ids.
 */
package cn.brirador.mwsa.ygqz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsadapter.TypeAdapter;
import cn.brirador.mwsentry.JlQzyx;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ChoiceHierarchyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职意向
 */
public class QzygQzyxActivity extends ShowModelQzygActivity{
	private Context context=this;
	private EditText jjlxet,sstjet,gzddet;//经济类型,食宿条件,工作地点
	private EditText gwlx1et,gwlx2et,gwlx3et;//岗位类型1,岗位类型2,岗位类型3
	private EditText gwmc1et,gwmc2et,gwmc3et;//岗位名称1,岗位名称2,岗位名称3
	private EditText zdxzet;//最低薪资
	private CheckBox yrxs1,yrxs2,yrxs3,yrxs4;
	private String gwmc,gwmc2,gwmc3,yxfw;//岗位名称1,岗位名称2,岗位名称3,最低薪资
	/**
	 * id_2 is used both to load and to submit. type1id holds the economic type, type2id the
	 * accommodation, type3id the comma-joined checkbox codes, type4id the work area, and type5id
	 * to type7id the three job types.
	 */
	private String id_2,type1id,type2id,type3id,type4id,type5id,type6id,type7id;
	/**
	 * Written by the dictionary worker thread and read in handler case 10, so the message is what
	 * hands the list over.
	 */
	private List<TypeEntry> types;
	private TypeAdapter adapter2;
	private JlQzyx o;
	private ProgressDialog pdialog;
	/**
	 * Stays true until a loaded record with a non-empty job-wanted id turns it false, and every
	 * picker click checks it.
	 */
	private boolean isadd=true;//默认为添加
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_qzyx_layout);
		// The title bar starts without its submit button, and handler case 0 adds one only for a
		// new record.
		doSetTitleBar(true, "求职意向", false);
		initUI();
		addEvent();
	}
	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		// isOK also stores the trimmed texts and type3id in fields that the submit thread reads,
		// so it must run before addesumeJobWanted.
		if(isOK()){
			addesumeJobWanted();
		}
	}
	@Override
	protected void onProgressClick() {
		super.onProgressClick();
		// Retry path: the screen is put back into the same loading state used at start-up, then
		// the record is fetched again.
		setUI(0, "");
		loadData();
	}
	private void initUI(){
		id_2=getIntent().getStringExtra("id");
		jjlxet=(EditText)findViewById(R.id.qzyx_jjlx);
		sstjet=(EditText)findViewById(R.id.qzyx_sstj);
		yrxs1=(CheckBox)findViewById(R.id.qzyx_yrxs1);
		yrxs2=(CheckBox)findViewById(R.id.qzyx_yrxs2);
		yrxs3=(CheckBox)findViewById(R.id.qzyx_yrxs3);
		yrxs4=(CheckBox)findViewById(R.id.qzyx_yrxs4);
		gzddet=(EditText)findViewById(R.id.qzyx_gzdd);
		gwmc1et=(EditText)findViewById(R.id.qzyx_gwmc1);
		gwlx1et=(EditText)findViewById(R.id.qzyx_gwlx1);
		gwmc2et=(EditText)findViewById(R.id.qzyx_gwmc2);
		gwlx2et=(EditText)findViewById(R.id.qzyx_gwlx2);
		gwmc3et=(EditText)findViewById(R.id.qzyx_gwmc3);
		gwlx3et=(EditText)findViewById(R.id.qzyx_gwlx3);
		zdxzet=(EditText)findViewById(R.id.qzyx_zdxz);
		setUI(0, "");
		loadData();
	}
	private void addEvent(){
		sstjet.setOnClickListener(l);
		jjlxet.setOnClickListener(l);
		yrxs1.setOnClickListener(l);
		yrxs2.setOnClickListener(l);
		yrxs3.setOnClickListener(l);
		yrxs4.setOnClickListener(l);
		gzddet.setOnClickListener(l);
		gwlx1et.setOnClickListener(l);
		gwlx2et.setOnClickListener(l);
		gwlx3et.setOnClickListener(l);
	}
	private OnClickListener l=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each picker opens only while isadd is true. Checkbox clicks do nothing here, because
			// their state is only read in isOK.
			if(v.getId()==R.id.qzyx_jjlx){
				if(isadd){
					showProgressDialog(0);
				}
			}else if(v.getId()==R.id.qzyx_sstj){
				if(isadd){
					showProgressDialog(1);
				}
			}else if(v.getId()==R.id.qzyx_yrxs1||v.getId()==R.id.qzyx_yrxs2||v.getId()==R.id.qzyx_yrxs3||v.getId()==R.id.qzyx_yrxs4){
			}else if(v.getId()==R.id.qzyx_gzdd){
                 if(isadd){
				     // The dialog gets this activity's handler, and handler case 3 is the only
				     // place apart from the loaded record that sets type4id.
				     ChoiceHierarchyDialog hierarchyDialog=new ChoiceHierarchyDialog(context,handler,"DicAreaApp","请选择工作地点");
				     hierarchyDialog.show(gzddet, 3);
                 }
			}else if(v.getId()==R.id.qzyx_gwlx1){
				if(isadd){
			         showProgressDialog(4);
                }
			}else if(v.getId()==R.id.qzyx_gwlx2){
				if(isadd){
			         showProgressDialog(5);
				}
			}else if(v.getId()==R.id.qzyx_gwlx3){
				if(isadd){
			         showProgressDialog(6);
				}
			}
		}
	};
	//加载数据
	private void loadData(){
		new Thread(new Runnable() {
			public void run() {
				try {
					String xml=QzygDataHelper.getResumeJobWanted("",id_2);
					Result result=QzygDataHelper.parsetResumeJobWanted(xml);
					// Only code "1" counts as success, and any other code shows the server message
					// on the error screen.
					if("1".equals(result.getCode())){//数据加载成功
						// o is assigned on the worker thread before message 0 is sent, so the
						// handler sees the new record.
						o=(JlQzyx) result.getObject();
						handler.sendEmptyMessage(0);
					}else{//数据加载失败
						Message msg=new Message();
						msg.what=21;
						msg.obj=result.getMsg()+"\n正在维护中,请稍后再试!";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Network or parse failures show a plain retry prompt instead of the server
					// message.
					e.printStackTrace();
					Message msg=new Message();
					msg.what=21;
					msg.obj="请点击重试";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	//加载类型数据后显示类型对话框
	private void showProgressDialog(final int type){
		// pdialog is shared with the submit path, and the handler dismisses whichever one was
		// created last.
		pdialog=new ProgressDialog(context,R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage("正在加载数据,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the fetch throws, types stays an empty list, result stays null, and message
				// 11 is sent.
				types=new ArrayList<TypeEntry>();
				Result result=null;
				try {
					// Only types 0, 1, 4, 5 and 6 fetch a list, and the three job-type slots all
					// fetch the same dictionary. Any other type leaves result null, which leads to
					// message 11.
					if(type==0){
					   String xml=QzygDataHelper.getDic("DicCommercialType", "");
					   result=QzygDataHelper.parseDicType(xml);
					   types=(List<TypeEntry>) result.getObject();
					}else if(type==1){
						String xml=QzygDataHelper.getDic("DicAccommodation", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==4){
						String xml=QzygDataHelper.getDic("DicVocationalTitle", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==5){
						String xml=QzygDataHelper.getDic("DicVocationalTitle", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==6){
						String xml=QzygDataHelper.getDic("DicVocationalTitle", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(result!=null){
					if("1".equals(result.getCode())){
						Message message=new Message();
						message.what=10;
						// arg2 carries the type so that case 10 knows which field and id slot the
						// chosen entry belongs to.
						message.arg2=type;
						handler.sendMessage(message);
					}else{
						handler.sendEmptyMessage(11);
					}
				}else{
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}
	/**
	 * Created as a field of the activity, so handleMessage runs on the main thread and may touch
	 * views.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				// A failed submit keeps the form and its fields, so the user can retry.
				pdialog.dismiss();
				Toast.makeText(context, "提交失败,请核对数据后重试!", Toast.LENGTH_SHORT).show();
				break;
			case 0://加载求职意向成功
				// A success code with no object still falls through to the error screen.
				if(o!=null){
					setUI(1, "");
					// A record that already has a job-wanted id is shown read-only with no submit
					// button, while an empty id means the user is adding a new one.
					if(StringUtils.notEmpty(o.getJobwantedid())){
						doSetTitleBar(true, "求职意向", false);
						isadd=false;
					}else{
						doSetTitleBar(true, "求职意向", true);
						doSetTitleBarSettingImage(-1, "提交");
						isadd=true;
					}
					jjlxet.setText(o.getGsxzName());
					sstjet.setText(o.getAccommodationName());
					// A comma list such as "1, 3" splits into "1" and " 3", and trimming turns
					// those into ticks on yrxs1 and yrxs3. Codes outside 1 to 4 are ignored.
					String yrsxstr=o.getGzlx();
					if(StringUtils.notEmpty(yrsxstr)){
						String strs[]=yrsxstr.split(",");
						for(int i=0;i<strs.length;i++){
							if("1".equals(strs[i].trim())){
								yrxs1.setChecked(true);
							}else if("2".equals(strs[i].trim())){
								yrxs2.setChecked(true);
							}else if("3".equals(strs[i].trim())){
								yrxs3.setChecked(true);
							}else if("4".equals(strs[i].trim())){
								yrxs4.setChecked(true);
							}
						}	
					}
					// The loaded ids are copied so that a submit without new picks still sends the
					// stored values.
					type1id=o.getGsxz();
					type2id=o.getAccommodation();
					type4id=o.getGzdd();
					type5id=o.getGwlx();
					type6id=o.getGwlx2();
					type7id=o.getGwlx3();
					gzddet.setText(o.getGzddName());
					gwlx1et.setText(o.getGwlxName());
					gwlx2et.setText(o.getGwlx2Name());
					gwlx3et.setText(o.getGwlx3Name());
					gwmc1et.setText(o.getGwmc());
					gwmc2et.setText(o.getGwmc2());
					gwmc3et.setText(o.getGwmc3());
					zdxzet.setText(o.getYxfw());
					// Only the checkboxes and free-text fields are disabled here, because the
					// picker fields are already blocked by isadd in the click listener.
					if(!isadd){
						yrxs1.setEnabled(false);
						yrxs2.setEnabled(false);
						yrxs3.setEnabled(false);
						yrxs4.setEnabled(false);
						gwmc1et.setEnabled(false);
						gwmc2et.setEnabled(false);
						gwmc3et.setEnabled(false);
						zdxzet.setEnabled(false);;
					}
				}else{
					setUI(2, "请点击重试!");
				}
				break;
			case 1:
				pdialog.dismiss();
				Toast.makeText(context, "提交成功!", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 3:
				// Stores the String sent in msg.obj as the work-area id.
				type4id=(String) msg.obj;
				break;
			case 21:
				setUI(2, (String) msg.obj);
				break;
			case 11:
				pdialog.dismiss();
				Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
				break;
			case 10://显示类型对话框
				int type=msg.arg2;
				pdialog.dismiss();
				if(type==0){
					showtypeDialog("请选择经济类型",types,jjlxet,type);
				}else if(type==1){
					showtypeDialog("请选择食宿条件",types,sstjet,type);
				}else if(type==4){
					showtypeDialog("请选择岗位类型",types,gwlx1et,type);
				}else if(type==5){
					showtypeDialog("请选择岗位类型",types,gwlx2et,type);
				}else if(type==6){
					showtypeDialog("请选择岗位类型",types,gwlx3et,type);
				}
			break;
			default:
				break;
			}
		};
	};
	
	//显示类型选择对话框，通用
	private void showtypeDialog(String sname,final List<TypeEntry> list,final EditText et,final int type){
		// Builds a list dialog over the given entries. Picking one shows its name in et and stores
		// its id in the slot chosen by type.
		View v=LayoutInflater.from(context).inflate(R.layout.show_type_layout, null);
		ListView lv=(ListView) v.findViewById(R.id.type_lv);
		adapter2=new TypeAdapter(context, list);
		lv.setAdapter(adapter2);
		// The positive button is labelled cancel and only closes the dialog, so leaving it changes
		// nothing.
		final AlertDialog adialog=new AlertDialog.Builder(context).setTitle(sname).
				setView(v).setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		}).show();
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked row's position, and it indexes the same list the adapter
				// shows.
				et.setText(list.get(arg2).getName());
				String typeid=list.get(arg2).getId();
				// Type 0 maps to type1id, 1 to type2id, 4 to type5id, 5 to type6id and 6 to
				// type7id, the same mapping showProgressDialog uses.
				if(type==0){
					type1id=typeid;
				}else if(type==1){
					type2id=typeid;
				}else if(type==4){
					type5id=typeid;
				}else if(type==5){
					type6id=typeid;
				}else if(type==6){
					type7id=typeid;
				}
				adialog.dismiss();
			}
		});
	}
	private boolean isOK(){
		// The trimmed values are kept in fields because the submit thread reads them later.
		gwmc=gwmc1et.getText().toString().trim();
		gwmc2=gwmc2et.getText().toString().trim();
		gwmc3=gwmc3et.getText().toString().trim();
		yxfw=zdxzet.getText().toString().trim();
		boolean isOK=false;
		StringBuffer sb=new StringBuffer();
		// With boxes 2 and 4 ticked, sb becomes ",2,4", and replaceFirst strips the leading comma
		// to give "2,4". No ticks gives "".
		if(yrxs1.isChecked()){
			sb.append(",1");
		}
		if(yrxs2.isChecked()){
			sb.append(",2");
		}
		if(yrxs3.isChecked()){
			sb.append(",3");
		}
		if(yrxs4.isChecked()){
			sb.append(",4");
		}
		if(sb.length()>0){
			type3id=sb.toString().replaceFirst(",", "");
		}else{
			type3id="";
		}
		// Only job name 1, job type 1 and the minimum salary are required. The first missing one
		// shows its toast, and the rest are not checked.
		if(StringUtils.empty(gwmc)){
			Toast.makeText(context, "请输入岗位名称1", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(type5id)){
			Toast.makeText(context, "请选择岗位类型1", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(yxfw)){
			Toast.makeText(context, "请输入最低薪资", Toast.LENGTH_SHORT).show();
		}else{
			isOK=true;
		}
		return isOK;
	}
	/*
	 * 添加求职意向
	 */
	private void addesumeJobWanted(){
		pdialog=new ProgressDialog(context, R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage("正在加载数据,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The arguments are the resume id, then the area id, then job type and name
					// for slots 1 to 3, then economic type, salary, checkbox codes and
					// accommodation.
					String xml=QzygDataHelper.addResumeJobWanted(id_2,type4id,type5id,gwmc,type6id,gwmc2, type7id, gwmc3, type1id, yxfw, type3id, type2id);
					Result result=QzygDataHelper.getAddResult(xml);
					if("1".equals(result.getCode())){
						handler.sendEmptyMessage(1);
					}else{
						// A non-"1" code and an exception both send -1.
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

}
