/*
 * Shows the details of one inspection record. The record id and the unit name come from intent
 * extras. A worker thread fetches the record, then the handler fills the labelled text views on
 * the main thread and turns coded option values into readable text. The ViewSwitcher moves to the
 * loading view before the fetch and back afterwards. When the fetch returns null, a dialog that is
 * given the handler appears, and a message with what -200 closes the page.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.ybxf.utils.ShowPhotoScalePopHelpor;
import cn.brirador.mwsa.qgpt.ybxf.utils.ShowQgptYbCheckEntry;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

/**
 * 巡检记录详情页面
 */
public class ShowQgptYbJcjlDetailsActivity extends ShowModelQgptActivity {

	/**
	 * Switches between content and loading; addEvent calls showNext and doSetContentShow calls
	 * showPrevious on both result paths, so the calls stay paired.
	 */
	private ViewSwitcher viewSwitcher ;
	private TextView yb_jcjl_fjzl ;
	
	private View topView ;
	private Context context = ShowQgptYbJcjlDetailsActivity.this;
	private String id , unitsName ;
	/**
	 * Written by the worker thread and read on the main thread after message 0; it stays null when
	 * the fetch fails.
	 */
	private ShowQgptYbCheckEntry checkEntry = null;
	/**
	 * Created on the first tap of the attachment text and reused for later taps.
	 */
	private ShowPhotoScalePopHelpor scalePopHelpor = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_xfaq_jcjl_details);
		
		initView();
	}

	private void initView(){
		id = this.getIntent().getStringExtra("FLAG_CHECK_ID");
		unitsName = this.getIntent().getStringExtra("FLAG_CHECK_UNITNAME");
		
		// The unit name passed in the intent becomes the page title.
		doSetTitleBar(true, unitsName, false);
		
		viewSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcher);
		yb_jcjl_fjzl = (TextView) this.findViewById(R.id.yb_jcjl_fjzl);
		topView = this.findViewById(R.id.topview);
		
		addEvent();
	}
	
	/**
	 * Application_desc: 加载巡检记录详情
	 */
	private void addEvent(){
		viewSwitcher.showNext();
		
		new Thread(){
			public void run() {
				// Runs off the main thread; the handler reads checkEntry only after the message
				// below is sent.
				checkEntry = ShowYbXfaqDataApplyHelpor.getInstall(shared).getYbQgptInspectionRecordDetail(id);
				
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// what 0 means the fetch finished; what -200 closes the page.
			if(msg.what == 0)
				doSetContentShow();
			else if(msg.what == -200)
				finish();
		};
	};
	
	/**
	 * Application_desc: 巡检具体内容显示
	 */
	private void doSetContentShow(){
		if(checkEntry == null){
			// The switch back happens before the dialog so the loading view does not stay behind
			// it.
			viewSwitcher.showPrevious();
			
			ShowFlagHelper.doColsedDialog(context, "提示", "未能请求到相关数据！请检测网络是否通畅，稍后再试！" , handler);
		}else{
			
			// The text is built before the empty check, so the 暂无 fallback in doSetTextViewShow
			// never applies here; year "A" and number 5 give 编号:【A】第 5 号.
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_bh, "编号:【"+checkEntry.getOjcyear()+"】第 "+checkEntry.getOnumber()+" 号");
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_dw, checkEntry.getOjcdw());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_date, checkEntry.getOjcrq());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_person, checkEntry.getOjcry());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_dw_1, checkEntry.getObjcdw());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_person_1, checkEntry.getOzyfzr());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_address_1, checkEntry.getOaddress());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_phone_1, checkEntry.getOphone());
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_person_2, checkEntry.getOstjcry());
			
			doSetTextViewShow(R.id.yb_xfaq_others_1, checkEntry.getOitem15());
			// Each item code goes through the mapper that matches its question, and that mapper
			// picks the set of answer words.
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfgl1, getNormalTageStr(checkEntry.getOitem1()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfgl2, getNormalTageStr(checkEntry.getOitem2()));
			
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_jzfh1, getNormalTageStr3(checkEntry.getOitem3()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_jzfh2, getNormalTageStr5(checkEntry.getOitem4()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_jzfh3, getNormalTageStr5(checkEntry.getOitem5()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_jzfh4, getNormalTageStr(checkEntry.getOitem6()));
			
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfss1, getNormalTageStr(checkEntry.getOitem7()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfss2, getNormalTageStr8(checkEntry.getOitem8()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfss3, getNormalTageStr9(checkEntry.getOitem9()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfss4, getNormalTageStr10(checkEntry.getOitem10()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_xfss5, getNormalTageStr10(checkEntry.getOitem11()));
			
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_wxpgl1, getNormalTageStr(checkEntry.getOitem12()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_wxpgl2, getNormalTageStr(checkEntry.getOitem13()));
			doSetTextViewShow(R.id.yb_xfaq_jcjl_add_wxpgl3, getNormalTageStr(checkEntry.getOitem14()));
			
			// Blank fields print as "__" so the form still reads as a sentence; for example
			// oitem16 "1,2" is inserted as " 1,2 ".
			doSetTextViewShow(R.id.yb_xfaq_others_sign, "对以上第"+getNormalTageStrOther(checkEntry.getOitem16())+"条火灾隐患（违法行为），你（单位）应立即采取措施进行整改消除；对第" + 
					getNormalTageStrOther(checkEntry.getOitem17()) + "条火灾隐患（违法行为），应在"+getNormalTageStrOther(checkEntry.getOyy())+
					"年"+getNormalTageStrOther(checkEntry.getOmm())+"月"+getNormalTageStrOther(checkEntry.getOdd()) + 
					"日前整改完毕。在火灾隐患（违法行为）消除前，应当采取确保消防安全、防止火灾发生的措施。");
			
			
			// The attachment is shown only when a file URL exists, and in that case the file name
			// becomes the tappable text.
			if(StringUtils.notEmpty(checkEntry.getOfileurl())){
				yb_jcjl_fjzl.setText(checkEntry.getOfilename());
				yb_jcjl_fjzl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(scalePopHelpor == null)
							scalePopHelpor = new ShowPhotoScalePopHelpor();
						// topView anchors the popup that shows the file at the URL.
						scalePopHelpor.doShowPopWindow(context, topView,checkEntry.getOfileurl());
					}
				});
			}else{
				yb_jcjl_fjzl.setText("暂无");
			}
			
			viewSwitcher.showPrevious();
		}
	}
	
	private void doSetTextViewShow(int id , String param){
		TextView textView = (TextView) this.findViewById(id);
		// An empty value shows 暂无 instead of a blank field.
		if(StringUtils.empty(param))
			textView.setText("暂无");
		else
			textView.setText(param);
	}
	
	/**
	 * Application_desc: 巡检记录选项值转为显示文字
	 */
	private String getNormalTageStr(String param){
		// "0" gives 是 and "1" gives 否; any other value gives 不涉及, including null, because equals
		// is called on the literal.
		return "0".equals(param)?"是":
			   "1".equals(param)?"否":"不涉及";
	}
	private String getNormalTageStr3(String param){
		return "0".equals(param)?"畅通":
			   "1".equals(param)?"被堵塞、占用":"不涉及";
	}
	/**
	 * Codes 0 to 3 give 畅通, 堵塞, 锁闭 and 减少; any other code gives 不涉及.
	 */
	private String getNormalTageStr5(String param){
		return "0".equals(param)?"畅通":"1".equals(param)?"堵塞":
			   "2".equals(param)?"锁闭":
			   "3".equals(param)?"减少":"不涉及";
	}
	/**
	 * Codes 0 to 3 describe the state of the equipment; any other value gives 不涉及.
	 */
	private String getNormalTageStr8(String param){
		return "0".equals(param)?"完好有效":
			   "1".equals(param)?"损坏或配件不齐":
			   "2".equals(param)?"无水":
			   "3".equals(param)?"被遮挡、圈占":"不涉及";
	}
	private String getNormalTageStr9(String param){
		return "0".equals(param)?"完好有效":
			   "1".equals(param)?"损坏":
			   "2".equals(param)?"缺少":"不涉及";
	}
	/**
	 * Uses the same mapping as getNormalTageStr9.
	 */
	private String getNormalTageStr10(String param){
		return "0".equals(param)?"完好有效":
			   "1".equals(param)?"损坏":
			   "2".equals(param)?"缺少":"不涉及";
	}
	private String getNormalTageStrOther(String param){
		// The spaces keep the value apart from the Chinese text around it.
		return StringUtils.empty(param)?"__":" "+param+" ";
	}
}
