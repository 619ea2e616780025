/*
 * Shows a two-part statistics table of counts by domain for one area, with a fixed left column and
 * a horizontally scrolling right part, and loads the rows on a background thread. setShared must
 * be called before setChoiceEntry. The view must be created before setChoiceEntry too, because
 * setChoiceEntry reads area, type and year from the preferences and calls downdata, which uses
 * viewSwitcher. The handler receives the loaded list and hands it to both adapters. Tapping a row
 * drills down and broadcasts a new units entry; long-pressing a row opens a dialog of per-domain
 * counts whose items start SXFCList.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sth.sjly.ShowSjlyLAdapter;
import cn.brirador.mwsa.sth.sjly.ShowSjlyRAdapter;
import cn.brirador.mwsa.sth.sjly.YBSjlyEntry;
import cn.brirador.mwsa.sth.sxfc.SXFCList;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.mwsview.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShowSxblTjSjlyFragment extends ShowLeaderTjFragment {

	/**
	 * Read by setChoiceEntry, downdata, the handler and the row click listener, so it must be set
	 * first.
	 */
	private SharedPreferences shared;
	private ScrollListView llistView,rlistView;
	private ObservableHorScrollView titHs,listHs;
	
	private ShowSjlyLAdapter ladapter;
	private ShowSjlyRAdapter radapter;
	
	private SthDataHelpor sHelpor;
	/**
	 * Null until the handler receives the first successful load; both click listeners index into
	 * it, and the row order matches both adapters because they share it.
	 */
	private List<YBSjlyEntry> list;
	
	private int choiceRole;
	private String qy_id,areaNameString;
	private Time time;
	private int type,year;
	
	private ViewSwitcher viewSwitcher;

	/*
	 * 设置共享信息
	 */
	@Override
	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}
	public static ShowSxblTjSjlyFragment getInstalls() {
		ShowSxblTjSjlyFragment fragment = new ShowSxblTjSjlyFragment();
		return fragment;
	}
	/*
	 * 设置机构选项实体类
	 */
	@Override
	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		time = new Time();
		time.setToNow();

		// Role defaults to 1 and year defaults to the current year when the preferences hold no
		// value.
		choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE ,1);
		
		qy_id = shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		areaNameString  = shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		type = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		
		downdata();
	
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.show_tjkh_sjly_new_layout,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initView(view);
		// addEvent must run after initView, since it attaches listeners to the views initView
		// looks up.
		addEvent();
		
	}
	
	private void initView(View v){
		
		viewSwitcher =  (ViewSwitcher) v.findViewById(R.id.viewSwitcher);
		
		llistView = (ScrollListView) v.findViewById(R.id.tjkh_qb_left_list);
		rlistView = (ScrollListView) v.findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) v.findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) v.findViewById(R.id.hor_list_layout);
		
		ladapter = new ShowSjlyLAdapter(getActivity());
		radapter = new ShowSjlyRAdapter(getActivity());
		
		
		
	}
	
	private void addEvent(){
		
		// The two listeners mirror each other's horizontal offset, so the header columns stay
		// aligned with the list columns whichever part the user scrolls.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int left, int oldLeft) {
				listHs.scrollTo(left, 0);
			}
		});

		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int left, int oldLeft) {
				titHs.scrollTo(left, 0);
			}
		});

		// Both lists share the same listeners, so a given position refers to the same entry in
		// list whichever side was touched.
		llistView.setOnItemClickListener(itemClickListener);
		llistView.setOnItemLongClickListener(longClickListener);
		rlistView.setOnItemClickListener(itemClickListener);
		rlistView.setOnItemLongClickListener(longClickListener);
		
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A position equal to list.size() is the footer row added by addBottomLayout, which
			// has no entry behind it.
			if(position!=list.size()){

				String pname = list.get(position).getYB_dw();
				// The total row and command-centre rows cannot be drilled into.
				if(!pname.equals("合计")&&!pname.contains("指挥中心")){
					qy_id = list.get(position).getAreaid();
					
					
					choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE ,-1);
					
					// Roles 3, 4 and 5 do not drill down. Role 2 maps to 4, and any other role
					// maps to role+1, e.g. role 1 becomes 2.
					if(choiceRole!=3&&choiceRole!=5&&choiceRole!=4){
						
						int currentRole ;
						
						if(choiceRole==2){
							currentRole = 4;
						}else{
							currentRole = choiceRole+1;
						}
						
						// qy_id was already set to the tapped area above, so the reload fetches
						// that area's rows.
						downdata();
						
						qy_id = list.get(position).getAreaid();
						
					
						Intent intent0 = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						areaNameString = pname;
						
						intent0.putExtra(
								ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(qy_id,areaNameString,currentRole));
						getActivity().sendBroadcast(intent0);

					}
				}
				
				
			}
		}
	};
	
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Returns true even for the footer, so a long press never falls through to the click
			// listener.
			if(position!=list.size()){
				
				// item holds the display labels and num holds the raw counts in the same order, so
				// index i of each list refers to the same domain.
				List<String> item = new ArrayList<String>();
				List<String> num = new ArrayList<String>();
				
				final YBSjlyEntry entry = list.get(position);
				
				item.add("人力社保( "+entry.getYB_rlsb()+" )");
				num.add(entry.getYB_rlsb());
				item.add("卫生医疗与人口计生( "+entry.getYB_wsylyrkjs()+" )");
				num.add(entry.getYB_wsylyrkjs());
				item.add("教育( "+entry.getYB_jy()+" )");
				num.add(entry.getYB_jy());
			    item.add("民政( "+entry.getYB_mz()+" )");
			    num.add(entry.getYB_mz());
			    item.add("公安与消防( "+entry.getYB_gayxf()+" )");
			    num.add(entry.getYB_gayxf());
			    item.add("住房( "+entry.getYB_zf()+" )");
			    num.add(entry.getYB_zf());
			    item.add("供水供电供气通讯( "+entry.getYB_gsgdgqtx()+" )");
			    num.add(entry.getYB_gsgdgqtx());
			    item.add("市政环卫( "+entry.getYB_szhw()+" )");
			    num.add(entry.getYB_szhw());
			    item.add("三农( "+entry.getYB_sn()+" )");
			    num.add(entry.getYB_sn());
			    item.add("交通( "+entry.getYB_jt()+" )");
			    num.add(entry.getYB_jt());
			    item.add("环保( "+entry.getYB_hb()+" )");
			    num.add(entry.getYB_hb());
			    item.add("工商税务财政( "+entry.getYB_gsswcz()+" )");
			    num.add(entry.getYB_gsswcz());
			    item.add("行政执法( "+entry.getYB_xzzf()+" )");
			    num.add(entry.getYB_xzzf());
			    item.add("水利( "+entry.getYB_sl()+" )");
			    num.add(entry.getYB_sl());
			    item.add("文化广电( "+entry.getYB_whgd()+" )");
			    num.add(entry.getYB_whgd());
			    item.add("食品药品( "+entry.getYB_spyp()+" )");
			    num.add(entry.getYB_spyp());
			    item.add("干部作风( "+entry.getYB_gbzf()+" )");
			    num.add(entry.getYB_gbzf());
			    item.add("基层组织建设( "+entry.getYB_jczzjs()+" )");
			    num.add(entry.getYB_jczzjs());
			    item.add("其它( "+entry.getYB_qt()+" )");
			    num.add(entry.getYB_qt());
				
				contentDialog(entry,position,item,num);
				
			}
			return true;
		}
	};
	

	
	/**
	 * Adds one styled footer to each list as the bottom edge of the table; passing false makes the
	 * footers unselectable.
	 */
	private void addBottomLayout(){
		
		LinearLayout llayout = new LinearLayout(getActivity());
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
		llistView.addFooterView(llayout,null,false);
		
		LinearLayout rlayout = new LinearLayout(getActivity());
		rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
		
		rlistView.addFooterView(rlayout,null,false);
		
	}
	
	private void downdata(){
				
		// Switches to the other child of the switcher; the handler switches back on both success
		// and failure.
		viewSwitcher.showNext();
		/*
		 * 后台线程加载数据
		 */		
		sHelpor = new SthDataHelpor(shared);
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				msg.what =0;
				// Only a JSONException is turned into the failure message -1; the request reads
				// qy_id, type and year when the thread runs.
				try {
					msg.obj = sHelpor.getYB_sjly(qy_id,
							String.valueOf(type), String.valueOf(year));
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();		
		
		
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * the fragment, where the views and adapters are updated.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what ==0){
				list =(ArrayList<YBSjlyEntry>)msg.obj;
				String choiceid  = shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
				
				// Adapters are attached only when the loaded area is the one stored in the
				// preferences. For drilled-down areas, the adapters that are already attached are
				// just given the new list.
				if(choiceid.equals(qy_id)){
					// The footer is added at most once, only for a non-empty list, and before
					// setAdapter.
					if(list!=null&&list.size()>0&&llistView.getFooterViewsCount()==0){
						addBottomLayout();
					}
					
					llistView.setAdapter(ladapter);
					rlistView.setAdapter(radapter);
				}
					
				// Both adapters get the same list, so left and right rows stay in step.
				ladapter.setList(list);
				ladapter.notifyDataSetChanged();
				radapter.setList(list);
				radapter.notifyDataSetChanged();
		
				viewSwitcher.showPrevious();
				
			}else if(msg.what ==-1){
				viewSwitcher.showPrevious();
				// The fragment may already be detached when the failure arrives, and then no
				// dialog is shown.
				if(getActivity()!=null){
					ShowFlagHelper.doColsedDialog(getActivity(), "提示","数据加载失败！确定网络后，稍后重试！");
				}
			}
		}
	};
	
	

	/*
	 * 显示长按详细内容，按类统计事项
	 */
	private void contentDialog(final YBSjlyEntry entry,final int choicePosition,List<String> item,final List<String> num) {
		/*
		 * 创建长按列表对话框
		 */

		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle(entry.getYB_dw()+"-"+"事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		/*
		 * 添加列表
		 */

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		builder.setContentView(view);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
			lv.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name,
					item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				
				// A count of "0" means there is nothing to look up, so only a toast is shown.
				if(!"0".equals(num.get(position))){
					
					// The dialog position is offset by 2 to form the type code, e.g. the first
					// item, 人力社保, sends typefl "2".
					doSendSXFCEvent(position+2,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
				}else{
					ShowFlagHelper.shortToast(getActivity(), "该项统计无数据!");
				}
				
			}
		});

		// The close icon only dismisses the dialog.
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});

		builder.create().show();

	}
	
	private void doSendSXFCEvent(int position,String typelx,int choicePosition
			,String areaid,String title){
		
		String tongji_type = "按年统";
		int fyear,fmonth,fyearm,fmonthm;
		String quanbu;
		fmonthm = 0;
		
		Intent intent = new Intent(getActivity(),SXFCList.class);
		
		intent.putExtra("AreaId",areaid);
		
		Time time = new Time();
		time.setToNow();

		// Time.month is zero-based, so March (2) becomes "3".
		fmonth = (time.month+1);
		/*month起始值为1月 0*/
		
		
		fyearm = year;

		
		// With type 1, yy is the current calendar year and quanbu is "全部". Otherwise yy is the
		// selected year and quanbu is "0". yy1 is always the selected year and mm1 is always 0.
		if(type==1){
			quanbu ="全部";
			fyear = time.year;
		}else{
			fyear = year;
			quanbu="0";
		}
		
		intent.putExtra("type", tongji_type);

		intent.putExtra("yy", String.valueOf(fyear));
		intent.putExtra("mm", String.valueOf(fmonth));
		
		intent.putExtra("yy1",String.valueOf(fyearm));
		intent.putExtra("mm1", String.valueOf(fmonthm ));
		
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position+"");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		
		intent.putExtra("isSjly", true);
		
		// isxj is "0" only when the role is not 1 and the pressed row is at position 1; every
		// other case sends "1".
		if(choiceRole ==1){
			intent.putExtra("isxj", "1");
		}else if(choicePosition==1){
			intent.putExtra("isxj", "0");
		}else{
			intent.putExtra("isxj", "1");
		}
		
		startActivity(intent);
		
	}
	
	
}
