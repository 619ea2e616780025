/*
 * A fragment that fetches per-area item statistics for a stored date range and shows them as a
 * two-part table. setShared must run before setChoiceEntry, which reads every query parameter from
 * the preferences. setChoiceEntry also calls uiChange, so the view must already exist from
 * onViewCreated. A worker thread fills qbqks and posts message 0 or 1 to mHandler, which fills
 * both adapters on the handler's thread. A long press opens a dialog of six counts that leads to
 * SXFCList, and a short click may broadcast a drill-down entry for the chosen area.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.qcdl_tj_LeftOfQbAdapter;
import cn.brirador.mwsadapter.qcdl_tj_RightOfQbAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptQcdlTjAllFrament extends Fragment implements
		AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	private ScrollListView leftSl,rightSl;
	private LinearLayout loadLy,loadingLy;
	private ObservableHorScrollView titHs,listHs;
	private TextView resultTv;
	private Context context;
	private List<Qbqk> qbqks;
	private qcdl_tj_LeftOfQbAdapter lAdapter;
	private qcdl_tj_RightOfQbAdapter rAdapter;
	/**
	 * month/year start the query range and monthm/yearm end it; month values are 1-12, and type is
	 * passed straight to the web query.
	 */
	private int month,monthm,year,yearm,type;
	private SharedPreferences shared;
	
	private String areaId;
	/**
	 * Read once per setChoiceEntry call, while choiceRole is read again from the preferences on
	 * every click.
	 */
	private int role;
	private int choiceRole;
	private Time time;
	private Thread thread;
	/**查询子继续向下次分类*/
	private String cAreaid;
	/**
	 * Must be called before setChoiceEntry, because that method reads all its query values from
	 * this object.
	 */
	public void setShared(SharedPreferences shared) {
        this.shared = shared;
    }
	
	/**
	 * Resets the date, range and role from the preferences, switches to the loading state and
	 * starts a new background query each time it is called.
	 */
	public void setChoiceEntry(ShowUnitsEntry choiceEntry){
		time = new Time();
		time.setToNow(); 
		areaId = choiceEntry.getUnitsID();
		type = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so adding one gives 1-12; for example March is stored as 2 and
		// the default becomes 3.
		month = shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month+1);
		yearm = shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month+1);
		role = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		// uiChange touches the views found in onViewCreated, so this must come after the view is
		// created.
		uiChange(0);
		downdata();
	}
	/**
	 * No arguments are stored here; the caller must still call setShared and then setChoiceEntry.
	 */
	public static ShowQgptQcdlTjAllFrament getInstalls(){
		ShowQgptQcdlTjAllFrament install=new ShowQgptQcdlTjAllFrament();
		return install;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.qgpt_show_qcdl_tj_all_fragment, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		lAdapter = new qcdl_tj_LeftOfQbAdapter(context);
		rAdapter = new qcdl_tj_RightOfQbAdapter(context);
		loadLy = (LinearLayout) view.findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) view.findViewById(R.id.loading_layout);
		resultTv = (TextView) view.findViewById(R.id.loading_result);
		leftSl = (ScrollListView) view.findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) view.findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) view.findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) view.findViewById(R.id.hor_list_layout);
		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
		addEvent();
	}
	/**
	 * Each horizontal scroll view copies the other's x offset, so the header row and the list
	 * columns stay lined up.
	 */
	private void addEvent(){
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int oldl) {
				listHs.scrollTo(l, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int oldl) {
				titHs.scrollTo(l, 0);
			}
		});
		leftSl.setOnItemLongClickListener(this);
		leftSl.setOnItemClickListener(this);
		rightSl.setOnItemLongClickListener(this);
		rightSl.setOnItemClickListener(this);
	}
	private void downdata() {
		thread=new Thread(downRunnable);
		thread.start();
	}
	private Runnable downRunnable=new Runnable() {
		@Override
		public void run() {
			loadData();
		}
	};
	/**
	 * Runs on the worker thread; qbqks is replaced here and only read by mHandler after the
	 * message below is posted.
	 */
	protected void loadData(){
		qbqks = new ArrayList<Qbqk>();
		String json=WebDataUtil.getInstall(shared).getCQdlGetgzqks(
				areaId, String.valueOf(year), String.valueOf(month), 
				String.valueOf(yearm), String.valueOf(monthm), String.valueOf(type));
		qbqks = JsonToDataUtil.qcdl_getgzqk(json);
		// A null parse result counts as zero rows and leads to the empty-result state.
		int size=qbqks==null?0:qbqks.size();
		if(size>0){
        	mHandler.sendEmptyMessage(1);
        }else{
        	mHandler.sendEmptyMessage(0);
        }
	}
	/**
	 * 0 shows the loading spinner, 1 shows both lists, and 2 shows the "查询无数据" text; any other
	 * value changes nothing.
	 */
	private void uiChange(int x){
    	switch (x) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.VISIBLE);
			resultTv.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			rightSl.setVisibility(View.VISIBLE);
			leftSl.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;

		default:
			break;
		}
    }
	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so the UI
	 * updates below depend on that being the main thread.
	 */
	Handler mHandler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
                case 0:
                	uiChange(2);
                    break;  
                case 1:
                	// Both adapters get the same list, so row h on the left and row h on the right
                	// describe the same area.
                	lAdapter.setData(qbqks);
            		lAdapter.notifyDataSetChanged();
            		rAdapter.setData(qbqks);
            		rAdapter.notifyDataSetChanged();
                	uiChange(1);
                    break;
                default:  
                    break;  
            }  
        }  
    }; 
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, final int h,
    		long arg3) {
    	// item holds the dialog labels and num holds the matching counts, so dialog position i in
    	// one list matches position i in the other.
    	final List<String> item = new ArrayList<String>(); 
        final List<String> num = new ArrayList<String>(); 
        item.add("事项总数( "+changeHg(qbqks.get(h).getZs())+" )"); 
        num.add(changeHg(qbqks.get(h).getZs()));
        item.add("办理中( "+changeHg(qbqks.get(h).getBlz())+" )"); 
        num.add(changeHg(qbqks.get(h).getBlz()));
        item.add("黄灯( "+changeHg(qbqks.get(h).getHuangd())+" )"); 
        num.add(changeHg(qbqks.get(h).getHuangd()));
        item.add("红灯( "+changeHg(qbqks.get(h).getHongd())+" )"); 
        num.add(changeHg(qbqks.get(h).getHongd()));
        item.add("不满意( "+changeHg(qbqks.get(h).getBmy())+" )"); 
        num.add(changeHg(qbqks.get(h).getBmy()));
        item.add("未反馈( "+changeHg(qbqks.get(h).getWfk())+" )"); 
        num.add(changeHg(qbqks.get(h).getWfk()));
        // Returning true consumes the long press, so no short-click drill-down also fires on the
        // same row.
        contentDialog(qbqks.get(h),h,item,num);
        return true;
    }
    
    /**
     * A "-" count is shown as "0", which also makes the dialog show a toast instead of opening the
     * list for that row.
     */
    private String changeHg(String parm){
		return "-".equals(parm)?"0":parm;
	}
	private void contentDialog(final Qbqk qbqk,final int h,List<String> item,final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(qbqk.getAreaname()+"-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View mView = LayoutInflater.from(context).inflate(R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) mView.findViewById(R.id.cxxt_long_dialog);
		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> arg0, View view, int arg2,long arg3) {
				// A zero count stops here, before any category is sent to SXFCList.
				if("0".equals(num.get(arg2))){
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Dialog rows map to category codes 0→1, 1→2, 2→6, 3→7, 4→11 and 5→8, which are
				// sent as "typefl".
				if(arg2==0){
					doSendSXFCEvent(1,"xjdwgzqk",h,qbqk.getArreaid(),"所有事项");
				}else if(arg2==1){
					doSendSXFCEvent(2,"xjdwgzqk",h,qbqk.getArreaid(),"办理中事项");
				}else if(arg2==2){
					doSendSXFCEvent(6,"xjdwgzqk",h,qbqk.getArreaid(),"黄灯事项");
				}else if(arg2==3){
					doSendSXFCEvent(7,"xjdwgzqk",h,qbqk.getArreaid(),"红灯事项");
				}else if(arg2==4){
					doSendSXFCEvent(11,"xjdwgzqk",h,qbqk.getArreaid(),"不满意事项");
				}else if(arg2==5){
					doSendSXFCEvent(8,"xjdwgzqk",h,qbqk.getArreaid(),"未反馈事项");
				}
			}
		});
		builder.setContentView(mView);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int h, long arg3) {
		// A click only broadcasts when the stored choice role is 1 or 2, or above 5. With role 1
		// it fires from row 1 onward; with any other role it fires from row 2 onward. The
		// broadcast entry's role is 4 when choiceRole is 2, and choiceRole + 1 otherwise; for
		// example, 1 gives 2.
		choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
    	cAreaid = qbqks.get(h).getArreaid();
		// Choice roles 3 and 5 stop the click here; role 4 passes this check but is stopped inside
		// each branch.
		if(choiceRole==3||choiceRole==5){
		}else{
			if(h>1 && role!=1){
				choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				if(choiceRole==3||choiceRole==5||choiceRole==4){
				}else{
					int role_;
		    		if(choiceRole==2){
		    			role_ = 4;
		    		}else{
		    			role_ = choiceRole+1;
		    		}
					//发送广播请求跳转
		    		Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					intent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, 
							new ShowUnitsEntry(cAreaid, qbqks.get(h).getAreaname(), role_));
					context.sendBroadcast(intent);
				}
			}else if(h>0 && role==1){
				choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				if(choiceRole==3||choiceRole==5||choiceRole==4){
				}else{
					int role_;
		    		if(choiceRole==2){
		    			role_ = 4;
		    		}else{
		    			role_ = choiceRole+1;
		    		}
					//发送广播请求跳转
		    		Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					intent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, 
							new ShowUnitsEntry(cAreaid, qbqks.get(h).getAreaname(), role_));
					context.sendBroadcast(intent);
				}
			}
		}
	}
	/**
	 * Builds the SXFCList query from a mix of sources: the start month is always the current month
	 * and the end month is the stored monthm. "yy1" carries the start year field, year. A type of
	 * 1 marks the query as "全部" and uses the current year as the start year.
	 */
	private void doSendSXFCEvent(final int position,final String typelx,final int h,
			final String areaid,final String title) {
		String quanbu="0";
		
		int fmonth = 0;
		int fmonthm = 0;
		int fyear = 0;
		int fyearm = 0;
		
		String tongji_type="按年统";

		Intent intent=new Intent(context,SXFCList.class);
		intent.putExtra("AreaId", areaid);
		fmonth=time.month+1;
		fmonthm=monthm;
		fyearm=year;
		if(type==1){
			quanbu="全部";
			fyear=time.year;
		}else{
			fyear=year;
		}
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", String.valueOf(fyear));
		intent.putExtra("mm", String.valueOf(fmonth));
		intent.putExtra("yy1", String.valueOf(fyearm));
		intent.putExtra("mm1", String.valueOf(fmonthm));
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position+"");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		intent.putExtra("isqcdl", true);
		// "isxj" is "1" only for row 1 when the role read at setChoiceEntry is not 1; every other
		// case sends "0".
		if(role==1){
			intent.putExtra("isxj", "0");
		}else{
			if(h==1){
				intent.putExtra("isxj", "1");
			}else{
				intent.putExtra("isxj", "0");
			}
		}
		startActivity(intent);
	}
}
