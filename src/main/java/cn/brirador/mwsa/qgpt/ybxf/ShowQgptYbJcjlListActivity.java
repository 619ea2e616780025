/*
 * Lists the inspection records of one unit, page by page, with an optional yyyy-MM-dd date filter,
 * and opens a record's details when it is tapped. Each load runs on a background thread and posts
 * its rows to the handler with a load token, and the handler drops replies whose token is out of
 * date. A first page or a pull refresh replaces the rows, and a load-more appends them.
 * currentPage, isReflushLoadingFlag and isLoadingShown are shared by the listener, the loader and
 * the handler, so currentPage must be set back to 1 before loadingMoreData when a new search
 * starts. Changing the date or coming back OK from the add screen reloads from page 1.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.ybxf.utils.YbXfaqCheckUnitsAdapter;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.DragListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/****
 * 异常登记 --防范工作 -- 检查记录
 * ****/

public class ShowQgptYbJcjlListActivity extends ShowModelQgptActivity{
	
	private Context context = this; 
	
	private DragListView dragListView; //拖动listview
	private YbXfaqCheckUnitsAdapter adapter; // 各检查单位 适配器
	private View qgpt_default_hmzc_empty; //显示空数据页面布局
	private TextView choiceDateTextView;
	private ViewSwitcher viewSwitcher; // 显示加载时的条
	/**
	 * Empty means no date filter. The label then shows 全部, and the first tap on pre or next jumps
	 * to today.
	 */
	private String choiceDateStr = ""; //设置选择的日期
	
	private List<OrgEntry> list;
	private List<OrgEntry> subList;
	private int currentPage=1; //当前在下拉刷新的页面
	private int pageSize=15; //每页数据显示的个数
	private boolean isReflushLoadingFlag=false; //下拉刷新的标识
	/**
	 * Every load increments this token. A reply whose arg1 differs is ignored, so rows fetched for
	 * an older date or page cannot overwrite a newer load.
	 */
	private int loadToken = 0; //当前有效的加载序号
	/**
	 * Records whether the ViewSwitcher is on its loading child, so showPrevious is called in
	 * matched pairs. With two children, each call toggles between them.
	 */
	private boolean isLoadingShown = false; //加载条是否显示

	private String orgId;  //单位ID
	private String orgName;   //单位名称
	
	
	private Handler handler = new Handler(){  
		@Override
		public void handleMessage(Message msg) {
			// Message -2 skips the token check. Every other what must carry the current loadToken
			// in arg1.
			if(msg.what != -2 && msg.arg1 != loadToken)
				return;
			if(msg.what==0){
				subList = (List<OrgEntry>) msg.obj;
				// A refresh result replaces the list and restores the load-more footer. The footer
				// is removed again when fewer than pageSize rows came back: 9 rows with pageSize
				// 15 means there is no further page.
				if(isReflushLoadingFlag){
					hideLoading();
					dragListView.setLoadMoreView(context); //设置添加加载更多
					dragListView.onRefreshComplete();
					dragListView.onLoadMoreComplete(false);// 被丢弃的加载更多不会再复位
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if(subList ==null || subList.size() < pageSize){
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag=false;
				}else{
					// A first-page or load-more result removes the footer first, and
					// adjustShowLoadingMore adds it back only if rows arrived. An empty reply
					// shows the empty view only when it was the first page.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();//移除加载更多
					if(subList !=null && subList.size()!=0)
						handler.sendMessage(handler.obtainMessage(1, msg.arg1, 0));
					else{
						if(currentPage == 2){
							handler.sendMessage(handler.obtainMessage(-1, msg.arg1, 0));
						}
					}
				}
			}else if(msg.what == 1){// 显示加载到的数据
				if(currentPage == 2){// 第一次加载显示据第一条数据
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					hideLoading();
				}else{
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			}else if(msg.what == -1){
				doShowEmpty(true);
				if(currentPage == 2 && !isReflushLoadingFlag)
					hideLoading();
			}else if(msg.what==-2){
				hideSoftInputView();
			}
		}
	}; 
	
	/****
	 * 拖动listview 监听 回调方法
	 * 
	 * */
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener(){

		@Override
		public void onRefresh() {// 下拉刷新
			// A pull-down goes back to page 1 and marks the load as a refresh. The handler then
			// replaces the rows instead of appending them, and loadingMoreData does not flip to
			// the loading view.
			doShowEmpty(false);
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {// 添加加载更多
			// currentPage is left as is, because it already points past the last page fetched.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_xfaq_jcjl_list);
		initView();
		addEvent();
	}
	
	private void initView() {
		// FLAG_CAN_ADD_TAG decides whether the title bar gets the ' 新 增 ' action.
		boolean isCandAdd = getIntent().getBooleanExtra("FLAG_CAN_ADD_TAG", false);
		if(isCandAdd){
			doSetTitleBar(true, "检查记录", true);
			doSetTitleBarSettingImage(-1, " 新 增 ");
		}else{
			doSetTitleBar(true, "检查记录", false);
		}
		// The caller supplies id and name. id filters every record query and is passed on to the
		// add screen.
		orgId = getIntent().getStringExtra("id");
		orgName = getIntent().getStringExtra("name");
		dragListView = (DragListView)findViewById(R.id.yb_xfaq_jcjl_org_list);
		viewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
		choiceDateTextView = (TextView)findViewById(R.id.yb_xfaq_jcjl_date); 
		choiceDateTextView.setText("全部");
		qgpt_default_hmzc_empty = findViewById(R.id.qgpt_default_hmzc_empty);
		adapter = new YbXfaqCheckUnitsAdapter(context);
		((TextView)findViewById(R.id.yb_xfaq_jcjl_orgName)).setText(orgName);
	}
	
	private void addEvent() {
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener); //下拉加载更多按钮数据刷新监听
		choiceDateTextView.setOnClickListener(listener);
		findViewById(R.id.yb_xfaq_jcjl_pre).setOnClickListener(listener); //添加监听时间
		findViewById(R.id.yb_xfaq_jcjl_next).setOnClickListener(listener); //添加监听时间
		
		// The first load runs with currentPage 1 and the refresh flag false, so it shows the
		// loading view.
		loadingMoreData();//加载第一次
		dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,ShowQgptYbJcjlDetailsActivity.class);
				// Rows are looked up at position-1, so adapter position 1 maps to list index 0.
				// list is set only once a page has arrived.
				intent.putExtra("FLAG_CHECK_ID", list.get(position-1).getId());
				intent.putExtra("FLAG_CHECK_UNITNAME", list.get(position-1).getName());
				startActivity(intent);
			}
		});
	}

	/****
	 * 加载数据
	 * @currentPage   当前页数
	 * @pageSize      每页显示几条记录 
	 * */
	private void loadingMoreData(){
		// Only a first-page load that is not a pull refresh flips to the loading view, and only if
		// that view is not already shown.
		if(currentPage == 1 && !isReflushLoadingFlag && !isLoadingShown){
			viewSwitcher.showPrevious();
			isLoadingShown = true;
		}
		doShowEmpty(false);
		// token and page are captured as finals, so the thread posts the values of this call even
		// if later calls change the fields.
		final int token = ++loadToken;
		final int page = currentPage++;
		new Thread(){
			@Override
			public void run() {
				// currentPage++ runs before the thread starts and its old value is passed, so once
				// the first page arrives currentPage is 2. The handler checks currentPage == 2 to
				// recognise that first page.
				List<OrgEntry> result = ShowYbXfaqDataApplyHelpor.getInstall(shared).getYbQgptInspectionRecordList(orgId,choiceDateStr, page, pageSize);
				// The reply goes to the handler as what 0, with the token in arg1 and the rows,
				// possibly null, in obj.
				handler.sendMessage(handler.obtainMessage(0, token, 0, result));
			}
		}.start();
	}
	
	private void hideLoading() {
		if(isLoadingShown){
			viewSwitcher.showPrevious();
			isLoadingShown = false;
		}
	}
	
	private void adjustShowLoadingMore() {
		// The footer is shown only when the row count is a whole multiple of pageSize. 30 rows
		// with pageSize 15 suggests a further page, and 23 rows does not.
		if(list.size()%pageSize ==0)
			dragListView.setLoadMoreView(context);
		else
			dragListView.setremoveLoadMoreView();
	}
	
	private void doShowEmpty(boolean isEmpty){
		if(isEmpty)
			qgpt_default_hmzc_empty.setVisibility(View.VISIBLE);
		else
			qgpt_default_hmzc_empty.setVisibility(View.GONE);
	}
	
	/****
	 * 新增操作
	 */
	@Override
	public void goSetting(View view){
		// onActivityResult checks request code 0 to reload after a record is added.
		Intent intent = new Intent(context,ShowQgptYbjcjlAddActivity.class);
		intent.putExtra("FLAG_CHOICE_ORG_ID", orgId);
		startActivityForResult(intent, 0);
	}
	
	/****
	 * 选择检查日期 进行加载数据
	 */
	private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yb_xfaq_jcjl_pre://上一天
				// With no date chosen, both buttons jump to today. Otherwise they move one day
				// back or forward and reload from page 1.
				choiceDateStr = getNowDataNext2PreDate(false);
				choiceDateTextView.setText(choiceDateStr);
				doSearchDate();
				break;
			case R.id.yb_xfaq_jcjl_next://下一天
				choiceDateStr = getNowDataNext2PreDate(true);
				choiceDateTextView.setText(choiceDateStr);
				doSearchDate();
				break;
			case R.id.yb_xfaq_jcjl_date://点击时间
				doSetDateDialog(context,choiceDateTextView);
				break;
			}
		}
	};
	
	/****
	 * 根据日期初始化数据
	 */
	private void doSearchDate() {
		// list is null until the first page arrives, hence this check.
		if(list!=null){
			list.clear();
			adapter.notifyDataSetChanged();
		}
		doShowEmpty(false);
		// Setting currentPage back to 1 makes the next reply count as a first page.
		// isReflushLoadingFlag is left unchanged.
		currentPage = 1;
		loadingMoreData();
	}
	
	
	/***
	 * 选择日期
	 * @param context
	 * @param textView
	 * **/
	@SuppressLint("NewApi")
	public void doSetDateDialog(Context context,final TextView textView){
        final DatePicker mDatePicker = new DatePicker(context);
        AlertDialog.Builder  timeDialog = new AlertDialog.Builder(context);
        timeDialog.setTitle("选择日期");
        timeDialog.setIcon(null);
        // The dialog has only a confirm button and cannot be cancelled, so it closes only through
        // 确 定.
        timeDialog.setCancelable(false);
        mDatePicker.setCalendarViewShown(false);
        timeDialog.setView(mDatePicker);
        timeDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener(){
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
                int year = mDatePicker.getYear();
                // DatePicker months are 0-based, so 1 is added before formatting.
                int monthOfYear = mDatePicker.getMonth()+1;
                int dayOfMonth = mDatePicker.getDayOfMonth();
                String nowCchoiceDateStr = getDateFormate(year,monthOfYear,dayOfMonth);
                textView.setText(nowCchoiceDateStr);
                // The label is always updated, but a reload happens only when the picked date
                // differs from the current filter.
                if(!nowCchoiceDateStr.equals(choiceDateStr)){
                	choiceDateStr = nowCchoiceDateStr;
                	doSearchDate();
                }
        	}
        }).create();
        timeDialog.show();
    }
	
	
	/***
	 * 获取当前选择日期 进行加一天和减一天
	 * 
	 * **/
	private String getNowDataNext2PreDate(boolean isNextTage){
		String dateTime = "";
		// With no current date, the result is today whichever direction was asked for.
		if(StringUtils.empty(choiceDateStr)){
			Calendar calendar=Calendar.getInstance();
			dateTime = getDateFormate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
		}else{
			dateTime = doChoiceNext2Pre(choiceDateStr,isNextTage);
		}
		return dateTime;
	}
	
	public String doChoiceNext2Pre(String dateStr,boolean isNextTage){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
		String dateTime = "";
		Calendar calendar=Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(dateStr));
			if(isNextTage)  //下一天
				dateTime = getDateAddStr(calendar);
			else{//上一天
				// Going back from a day above 1 just subtracts one. From day 1 the day becomes 0,
				// and setting DAY_OF_MONTH to 0 makes the lenient Calendar roll to the last day of
				// the previous month, changing the year if needed.
				int day = calendar.get(Calendar.DAY_OF_MONTH)-1;
				int month = calendar.get(Calendar.MONTH)+1;
				int year = calendar.get(Calendar.YEAR);
				if(day>0){
					dateTime = getDateFormate(year,month, day);
				}else{
					calendar.set(Calendar.DAY_OF_MONTH,0);
					dateTime= sdf.format(calendar.getTime());
				}
			}
		} catch (ParseException e) {
			// A string that does not parse as yyyy-MM-dd gives an empty result.
			e.printStackTrace();
		}
		return dateTime;
	}
	
	
	/**
	 * Month and day are zero-padded to two digits and the year is used as is. For example, month 7
	 * and day 5 give -07-05 after the year.
	 */
	private String getDateFormate(int year,int month,int day){
		String dateStr = "";
		if(month <=9){
			if(day<=9)
				dateStr = year+"-0"+month+"-0"+day;
			else
				dateStr = year+"-0"+month+"-"+day;
		}else{
			if(day<=9)
				dateStr = year+"-"+month+"-0"+day;
			else
				dateStr = year+"-"+month+"-"+day;
		}
		return dateStr;
	}
	
	private String getDateAddStr(Calendar calendar){
		// Going forward past the month's length sets day to 1 of the next month: day 31 in a
		// 31-day month gives 32-31=1. getMaximum(MONTH) is 11, so the limit is 12, and month 13
		// wraps to January of the next year.
		int day = calendar.get(Calendar.DAY_OF_MONTH)+1;
		int month = calendar.get(Calendar.MONTH)+1;
		int year = calendar.get(Calendar.YEAR);
		if(day>calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){  
			month = month+1;
			day =  day-calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if(month>(calendar.getMaximum(Calendar.MONTH)+1)){
				year = year+1;
				month = 1;
			}
		}
		return getDateFormate(year,month, day);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the add screen (request 0) reloads the list from page 1 for the
		// current date.
		if(resultCode == RESULT_OK){
			if(requestCode==0){
				doSearchDate();
			}
		}
	}
	
}
