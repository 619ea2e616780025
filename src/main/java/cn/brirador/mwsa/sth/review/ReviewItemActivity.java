/*
 * Shows one item's details so a reviewer can approve or reject it with a written opinion. Each
 * load runs on its own worker thread, which stores its result in a field and posts a numbered
 * message to the shared handler; the handler fills in the views on the UI thread and starts the
 * next loads. Loading the detail (0) triggers the process list (1) and attachments (7); the
 * process list triggers the co-handling list (2) and, once an entry is finished, the extension
 * note (3) and the day count (4), which leads to the finishing unit name (5). Submitting a review
 * posts result 6, and each attachment download posts result 8.
 */
package cn.brirador.mwsa.sth.review;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowQyInfoActivity;
import cn.brirador.mwsadapter.SthCqblAdapter;
import cn.brirador.mwsadapter.SthLcAdapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.ScrollListView;

import java.util.List;

public class ReviewItemActivity extends ShowModelQgptActivity
{
	private Context context=this;
	private ProgressDialog dialog;
	
	private TextView xmtitle,dwtitle;
	private LinearLayout fyrk,sfz,jtzz,slr,xb;
	private TextView dwtv,sjtv,slrtv,fyrtv,sextv,sfztv,phonetv,fyqdtv,rklxtv,
	sxlxtv,sjlytv,jjcdtv,lddbtv,jtzztv,fysxtv;

	private LinearLayout lddb,fjLayout;
	
	private LinearLayout khLayout;
	private TextView khqktv,bztv;
	
	private EditText shyjEt;
	private Button tgBt,btgBt;
	
	private List<SthEntry> lcList;
	
	private ScrollListView lcsv;
	
	private SthLcAdapter adapter;
	
	private LinearLayout cqblLayout;
	private List<SthEntry> cqblList;
	private ScrollListView cqblsv;
	private SthCqblAdapter cqblAdapter;
	
	private List<SthEntry> fjList;
	
	/**
	 * Item id from the launching intent; every detail, list and submit request is keyed by it.
	 */
	private String id_2;
    
	private Intent intent;
	/**
	 * Page position handed back unchanged in the result intent, so the caller can return to the
	 * same page.
	 */
	private int pagecont;
	
	private SthEntry xqEntry;
	
	/**
	 * Process entry id of the last finished step, set in addLcdata and used to look up the
	 * finishing unit name.
	 */
	private String lcId;
	/**
	 * True when the process list ends in a finished state; it controls the assessment section and
	 * the loads that fill it.
	 */
	private boolean isHaveKH=false;
	
	private String bjdw;

	/**
	 * Count of process entries whose ld situation is non-empty and not "0"; it picks the wording
	 * of the assessment sentence in case 5.
	 */
	private int lingtnum=0;
	
	private ProgressDialog xh_pDialog;
	
	private Ysxx ysxx;
	
	private String blys;
	
	/**
	 * Review result code ("5" pass, "6" not pass) and the trimmed opinion text, both read by the
	 * submit thread.
	 */
	private String state = "",remark = "";
	/**
	 * Guards against double submission; set when a review button is pressed and cleared when
	 * validation fails or the submit result arrives.
	 */
	private boolean isTj = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_item_review);
		doSetTitleBar(true, "事项详情", false);
		intent=getIntent();
		id_2=intent.getStringExtra("id");
		// Defaults to 0 when the caller sent no page position.
		pagecont=intent.getIntExtra("Pagecont", 0);
		initUI();
		addEvent();
	}
	
	/**
	 * Returns RESULT_OK with the page position so the caller can restore its list.
	 */
	@Override
	public void goReturn() {
		intent.putExtra("Pagecont", pagecont);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * On the back key the result is set before the default handling finishes the activity, so the
	 * caller receives the page position on this path too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent.putExtra("Pagecont", pagecont);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initUI(){
		initXqView();
		initLcView();
		initCqblView();
		initKhView();
		initShView();
		// All views must be bound before loadxq, because the handler callbacks write into them.
		setUI(0, "");
		loadxq();
	}
	
	private void addEvent(){
		tgBt.setOnClickListener(reviewButtonListener);
		btgBt.setOnClickListener(reviewButtonListener);
	}
	
	/**
	 * Fetches the item detail off the UI thread; message 0 starts everything else, so this is the
	 * only load begun directly.
	 */
	private void loadxq(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				xqEntry=ShowQgptDataApplyHelpor.getInstall(shared).getSthXq(id_2);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	private void loadLc(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				lcList=ShowQgptDataApplyHelpor.getInstall(shared).getSthBllc(id_2);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void getSthFj(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				fjList=ShowQgptDataApplyHelpor.getInstall(shared).getSthFj(id_2);
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	private void getCqbl(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				cqblList=ShowQgptDataApplyHelpor.getInstall(shared).getHandleByRegisterid(id_2);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	
	private void getYsxx(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ysxx=ShowQgptDataApplyHelpor.getInstall(shared).spSelectCon(id_2);
				handler.sendEmptyMessage(3);
			}
		}).start();
	}
	
	private void getBlys(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				blys=ShowQgptDataApplyHelpor.getInstall(shared).getDayTimes(id_2);
				handler.sendEmptyMessage(4);
			}
		}).start();
	}
	
	private void getBjDwName(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				bjdw=ShowQgptDataApplyHelpor.getInstall(shared).getAreaNameById(lcId);
				handler.sendEmptyMessage(5);
			}
		}).start();
	}
	
	/**
	 * The helper is given the handler and message code 6 and posts the result string itself; the
	 * modal dialog stays up until case 6 dismisses it.
	 */
	private void submitReview(){
		dialog = new ProgressDialog(context, 3);
		dialog.setMessage("正在提交审核,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShowQgptDataApplyHelpor.getInstall(shared).submitFCSH(handler, 6, id_2, remark, state);
			}
		}).start();

	}
	
	/**
	 * Stores the trimmed opinion in remark; an empty opinion shows a prompt and clears isTj so the
	 * reviewer can press a button again.
	 */
	private boolean isOk(){
		
		boolean is = false;
		remark=shyjEt.getText().toString().trim();
		if(StringUtils.empty(remark)){
			ShowToast("请输入审核意见!");
			isTj = false;
		}else{
			is = true;
		}
		return is;
	}
	
	/**
	 * Downloads the attachment on a plain thread and posts message 8 whose obj is the download
	 * helper's integer result.
	 */
	private void fj_dk(final String name,final String url){
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = DownLoadHelper.getInstall().downLoadFile("sthfile", name, url);
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Asks for confirmation before downloading; only the positive button starts fj_dk.
	 */
	private Dialog fj_dialog(final String name,final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,3);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n" + "[" + name + "]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name,url);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		return dialog;
	}
	
	private void initXqView(){
		dwtitle=(TextView) findViewById(R.id.dw);
		xmtitle=(TextView) findViewById(R.id.xm);
		fyrk=(LinearLayout) findViewById(R.id.fyrk_layout);
		sfz=(LinearLayout) findViewById(R.id.sfz_layout);
		jtzz=(LinearLayout) findViewById(R.id.jtzz_layout);
		slr=(LinearLayout) findViewById(R.id.slr_layout);
		xb=(LinearLayout) findViewById(R.id.xb_layout);
		lddb=(LinearLayout) findViewById(R.id.sth_lddb_view);
		
		dwtv=(TextView) findViewById(R.id.sth_dw);
		sjtv=(TextView) findViewById(R.id.sth_sj);
		slrtv=(TextView) findViewById(R.id.sth_slr);
		fyrtv=(TextView) findViewById(R.id.sth_xm);
		sextv=(TextView) findViewById(R.id.sth_xb);
		sfztv=(TextView) findViewById(R.id.sth_sfzh);
		phonetv=(TextView) findViewById(R.id.sth_lxdh);
		fyqdtv=(TextView) findViewById(R.id.sth_lylx);
		rklxtv=(TextView) findViewById(R.id.sth_lb);
		sxlxtv=(TextView) findViewById(R.id.sth_sxlx);
		sjlytv=(TextView) findViewById(R.id.sth_scly);
		jjcdtv=(TextView) findViewById(R.id.sth_jjcd);
		lddbtv=(TextView) findViewById(R.id.sth_lddb);
		jtzztv=(TextView) findViewById(R.id.sth_jtzz);
		fysxtv=(TextView) findViewById(R.id.sth_fyss);
		fjLayout=(LinearLayout) findViewById(R.id.sth_fj);
	}
	
	private void initLcView(){
		adapter=new SthLcAdapter(context);
		lcsv=(ScrollListView)findViewById(R.id.bl_lc_list);
	}
	
	private void initCqblView(){
		cqblLayout=(LinearLayout) findViewById(R.id.sth_item_cqbl);
		cqblsv=(ScrollListView) findViewById(R.id.cqbl_list);
	}

	private void initKhView(){
		khLayout=(LinearLayout) findViewById(R.id.sth_kh_lay);
		khqktv=(TextView) findViewById(R.id.sth_kh_qk);
		bztv=(TextView) findViewById(R.id.sth_kh_bz);
	}
	
	private void initShView(){
		shyjEt=(EditText) findViewById(R.id.sth_item_shyj_et);
		tgBt=(Button) findViewById(R.id.sth_item_shtg_bt);
		btgBt=(Button) findViewById(R.id.sth_item_shbtg_bt);
	}
	
	/**
	 * Binds the process list, then scans it for the final state. For example, states [已办结, 重审] end
	 * with isHaveKH false, while [重审, 已办结] end true with k = 1.
	 */
	private void addLcdata(){
		// The co-handling list is requested on every pass, whether or not the item is finished.
		getCqbl();
		adapter.setData(lcList);
		lcsv.setAdapter(adapter);

		// A null list counts as empty, so the section is hidden and no follow-up loads run.
		int len=lcList==null? 0 : lcList.size();
		int k=0;
		for(int i=0;i<len;i++){
			
			String state=lcList.get(i).getState();
			if(state.contains("已办结")){
				isHaveKH=true;
				// k keeps the index of the last finished entry, whose process id is used for the
				// unit lookup.
				k=i;
			}else if(state.equals("重审")){
				isHaveKH=false;
			}else if(state.equals("审核不通过")){
				isHaveKH=false;
			}
		}
		if(isHaveKH){
			khLayout.setVisibility(View.VISIBLE);
			lcId=lcList.get(k).getLcID();
			
			// Both loads run in parallel; their handler cases (4 and 3) may arrive in either
			// order.
			getBlys();
			getYsxx();
			// Counted synchronously here, so lingtnum is set before case 5 can build its sentence.
			for(int i=0;i<len;i++){
				String ldsituatuon=lcList.get(i).getLdSituation();
				if(StringUtils.notEmpty(ldsituatuon)&&!"0".equals(ldsituatuon)){
					lingtnum++;
				}
			}
		}else{
			khLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the detail views from xqEntry; type "0" relabels the unit and name rows and hides the
	 * personal rows.
	 */
	private void addXqData(){
		String type=xqEntry.getIsQiye();
		final String qyid=xqEntry.getDw();
		String isqy=xqEntry.getIsAretQy();
		if("0".equals(type)){
			dwtitle.setText("反 映  单 位：");
			xmtitle.setText("联系人姓名：");
			fyrk.setVisibility(View.GONE);
			sfz.setVisibility(View.GONE);
			jtzz.setVisibility(View.GONE);
			slr.setVisibility(View.GONE);
			xb.setVisibility(View.GONE);
		}
		// When the unit is marked "1", the unit text is underlined blue and opens the unit info
		// screen for the dw id.
		if(StringUtils.notEmpty(isqy)&&"1".equals(isqy)){
			dwtv.setText(Html.fromHtml("<u>"+xqEntry.getOrgid()+"</u>"));
			dwtv.setTextColor(Color.BLUE);
			dwtv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, ShowQyInfoActivity.class).putExtra("id", qyid));
				}
			});
		}else{
			dwtv.setText(xqEntry.getOrgid());
		}
		sjtv.setText(xqEntry.getBegindate());
		slrtv.setText(xqEntry.getSysInfoName());
		fyrtv.setText(xqEntry.getName());
		sextv.setText(xqEntry.getSex());
		sfztv.setText(ReaplesID.ReaplesSFZID(xqEntry.getIDNumber()));
		phonetv.setText(xqEntry.getPhone());
		phonetv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtils.notEmpty(xqEntry.getPhone())){
					TelDialog.tel_dialog(xqEntry.getPhone(), context);
				}
			}
		});
		fyqdtv.setText(xqEntry.getGroupsourceName());
		rklxtv.setText(xqEntry.getGroupType());
		sxlxtv.setText(xqEntry.getGroupStateName());
		sjlytv.setText(xqEntry.getName1());
		jtzztv.setText(xqEntry.getAddress());
		fysxtv.setText(xqEntry.getRemark());
		jjcdtv.setText(xqEntry.getPorRed());
		// The leader row is shown only when islead is not "0" and a leader name is present.
		if(xqEntry.getIslead().equals("0")||StringUtils.empty(xqEntry.getLeadName())){
			lddb.setVisibility(View.GONE);
			lddbtv.setVisibility(View.GONE);
		}else{
			lddb.setVisibility(View.VISIBLE);
			lddbtv.setVisibility(View.VISIBLE);
			lddbtv.setText(xqEntry.getLeadName());
		}
	}
	
	/**
	 * Both buttons share this listener and differ only in the state code they set; isTj is raised
	 * before validation so a second tap is ignored while a submit is pending.
	 */
	private OnClickListener reviewButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.sth_item_shtg_bt) {
				if(!isTj){
					state="5";
					isTj = true;
					if(isOk()){
						submitReview();
					}
				}
			} else if (v.getId() == R.id.sth_item_shbtg_bt) {
				if(!isTj){
					state="6";
					isTj = true;
					if(isOk()){
						submitReview();
					}
				}
			}
		}
	};
	
	/**
	 * Dispatches every background result on the thread that owns the handler; each case reads the
	 * field its worker thread just wrote.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// A null detail ends the screen with a prompt, so none of the dependent loads start.
			case 0:
				setUI(1, "");
				if(xqEntry!=null){
					loadLc();
					getSthFj();
					addXqData();
					
				}else{
					ShowToast("查询无数据,请重试!");
					finish();
				}
				break;
				
			case 1:
				addLcdata();
				break;

			// The co-handling section appears only when the list has at least one entry.
			case 2:
				int len2=cqblList==null? 0 : cqblList.size();
				if(len2>0){
					cqblAdapter=new SthCqblAdapter(context);
					cqblAdapter.setData(cqblList);
					cqblsv.setAdapter(cqblAdapter);
					cqblLayout.setVisibility(View.VISIBLE);
				}else{
					cqblLayout.setVisibility(View.GONE);
				}
				break;
				
			// Builds the note from the extension record's date, requesting area, day count,
			// approving area and type; with no record the note is hidden.
			case 3:
				
				if(ysxx!=null){
					String text="备注:"+ysxx.getDate()+","+
				            ysxx.getSqArea()+"申请办理时限延期"+
							ysxx.getTs()+"天,"+
				            ysxx.getSpArea()+
				            ysxx.getType();
					bztv.setText(text);
					bztv.setVisibility(View.VISIBLE);
				}else{
					bztv.setVisibility(View.GONE);
				}
				break;
				
			// The unit name is fetched only when a day count came back, so case 5 runs only in
			// that situation.
			case 4:
				if(StringUtils.notEmpty(blys)){
					getBjDwName();
				}
				break;
				
			// Without an end time the assessment text is hidden and set to an empty string.
			// Otherwise, for example, lingtnum 0 gives the sentence ending in no lights, and 2
			// gives the sentence ending in lit 2 times.
			case 5:
				String sx_jj = "";
				String enddata=xqEntry.getEnd_time();
				if(enddata==null){
					khqktv.setVisibility(View.GONE);
				}else{
					khqktv.setVisibility(View.VISIBLE);
				}
				if (enddata != null) {
					if(lingtnum==0){
						sx_jj = "该事项由" + bjdw + "于" + ShowFlagHelper.getToDoTimeDate(enddata)
						+ "办结，用时" + blys + "天（工作日），事项"+xqEntry.getIsOnmember()+"，办理过程无亮灯情况";
					}else{
						sx_jj = "该事项由" + bjdw + "于" + ShowFlagHelper.getToDoTimeDate(enddata)
						+ "办结，用时" + blys + "天（工作日），事项"+xqEntry.getIsOnmember()+"，办理过程共亮"+lingtnum+"次灯";
					}
					khqktv.setText(sx_jj);
				}
				khqktv.setText(sx_jj);
				break;
				
			// Result "1" and "2" both count as success and close the screen with the page
			// position; "2" also reports that the SMS failed, and "0" or any other value leaves
			// the screen open for another try.
			case 6:
				dialog.dismiss();
				isTj = false;
				String result = (String) msg.obj;
				if ("0".equals(result)) {
					ShowToast("审核失败,请重试!");
				} else if ("1".equals(result)) {
					ShowToast("审核成功!");
					intent.putExtra("Pagecont", pagecont);
					setResult(RESULT_OK, intent);
					finish();
				}else if ("2".equals(result)){
					ShowToast("审核成功，短信发送失败!");
					intent.putExtra("Pagecont", pagecont);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					ShowToast("审核失败!");
				}
				break;
				
			case 7:
				int len7=fjList==null? 0 : fjList.size();
				for(int i=0;i<len7;i++){
					// The loop index is copied into a final local so each click listener opens its
					// own attachment.
					final int k=i;
					TextView fj=new TextView(context);
					fj.setText(Html.fromHtml("<u>"+fjList.get(i).getTodoName()+"</u>"));
					fj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					fj.setTextColor(Color.BLUE);
					fj.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							fj_dialog(fjList.get(k).getTodoName(), fjList.get(k).getTodoContext()).show();
						}
					});
					fjLayout.addView(fj);
				}
				break;
				
			// An obj of -1 means the download failed; any other value opens the file the download
			// helper last saved.
			case 8:
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {
					MyIntent.openFile(context, DownLoadHelper.getInstall().getFile());
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};
}
