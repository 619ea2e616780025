/*
 * Shows the signed-in user's saved videos or viewing history as a paged grid with pull-to-refresh
 * and load-more. The field type selects the list and defaults to saved videos; only the top-right
 * menu switches it. Each loadData call reads the current page, type and a sequence number, fetches
 * on a worker thread and posts the rows to handler, which drops any reply that is not from the
 * latest request. On screen the rows then replace or extend list. In saved-video mode a long press
 * can remove an entry after a confirmation and a blocking progress dialog.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.widget.XScrollLayout;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;
import cn.brirador.mwsview.ChoiceDialog;
import cn.brirador.mwsview.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 说   明：  源课堂  我的收藏 / 历史记录
 */
public class YktMyVideoActivity extends ShowModelQgptActivity{
	private MyGridView gv;
	private XScrollLayout xs;
	/**
	 * Rows the adapter shows. They are replaced on a first page or a refresh and appended to on
	 * later pages. The click, long-click and delete code index into it by grid position.
	 */
	private List<VideoEntry> list;
	/**
	 * Only the page the handler received last; checkCanLoadMore judges by this page alone, not by
	 * the whole list.
	 */
	private List<VideoEntry> subList;
	private VideoAdapter adapter;
	private String code;
	/**名字*/
	private String name="";
	private Context context=this;
	private ProgressDialog dialog;
	/**当前页码*/
	private int pageIndex=1;
	/**每一页数据*/
	private int pageSize=20;
	/**当前加载序号*/
	private int loadSeq=0;
	/**是否是刷新,true:刷新  false:加载更多*/
	private boolean isPullRefresh=false;
	/**页面类型: 0：我的收藏  1:历史记录*/
	private String type="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_type_layout);
		// type always starts as "0" here, so the screen opens on saved videos and only the menu
		// can show history.
		if("0".equals(type)){
			doSetTitleBar(true, "我的收藏", true);
		}else{
			doSetTitleBar(true, "历史记录", true);
		}
		doSetTitleBarSettingImage(R.drawable.ykt_menu, "");
		initUI();
		addEvent();
		
	}
	@Override
	public void goSetting(View v) {
		super.goSetting(v);
		showMenuDialog(v);
	}
	
	private void showMenuDialog(View v){
		// This local dialog hides the dialog field, which holds the removal progress dialog.
		final ChoiceDialog dialog=new ChoiceDialog(context, R.layout.ykt_memu_layout, R.style.dialog);
		dialog.show();
	    Window win=dialog.getWindow();
	    WindowManager.LayoutParams params=new WindowManager.LayoutParams();
	    params.gravity=Gravity.TOP|Gravity.RIGHT;
	    params.width=WindowManager.LayoutParams.WRAP_CONTENT;
	    params.height=WindowManager.LayoutParams.WRAP_CONTENT;
	    // Pins the menu to the top-right of the window with y set to the anchor view's bottom,
	    // which is measured from the anchor's parent.
	    params.y=v.getBottom();
	    win.setAttributes(params);
	    TextView sctv=(TextView)dialog.findViewById(R.id.ykt_menu_sc);
	    TextView lstv=(TextView)dialog.findViewById(R.id.ykt_menu_ls);
	    sctv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				type="0";
				doSetTitleBarName("我的收藏");
				isPullRefresh=false;
				// With pageIndex back at 1 and isPullRefresh false, the handler sees pageIndex ==
				// 2 after this load and replaces the rows of the other list instead of adding to
				// them.
				pageIndex=1;
				setUI(0, "");
				loadData();
			}
		});
	    lstv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				type="1";
				doSetTitleBarName("历史记录");
				isPullRefresh=false;
				pageIndex=1;
				setUI(0, "");
				loadData();
			}
		});
	}
	
	
	/**
	 * 说           明：初始化UI    
	 *               
	 */
	private void initUI(){
		this.code=shared.getString(YktFlagHelper.YKT_USER_ID, "");
		View view = View.inflate(context, R.layout.ykt_type_content_layout,null);
		gv=(MyGridView)view.findViewById(R.id.ykt_type_conent_gv);
		adapter=new VideoAdapter(context);
		gv.setAdapter(adapter);
		xs=(XScrollLayout)findViewById(R.id.ykt_type_xs);
		xs.setView(view);
		xs.setRefreshTime("yyyy-MM-dd hh:mm:ss");
		xs.setPullRefreshEnable(true);
		loadData();
	}
	private void addEvent(){
		xs.setIXScrollViewListener(l);
		gv.setOnItemClickListener(listener);
		gv.setOnItemLongClickListener(longlistener);
	}
	//点击监听
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg0, int position,
				long arg3) {
			// position indexes list directly, the same list last given to the adapter.
			startActivity(new Intent(context, YktItemActivity.class).putExtra("entry", (Serializable)list.get(position)));
		}
	};
	//长按监听
	AdapterView.OnItemLongClickListener longlistener=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View arg0,
				int position, long arg3) {
			// Removal is offered only for saved videos; returning false in history mode leaves the
			// long press unconsumed.
			if("0".equals(type)){
				delCollectDialog(position);
				return true;
			}
			return false;
		}
		
		
	};
	
	/**当前操作位置*/
	private int point=0;
	
    /**刷新监听*/
    XScrollLayout.IXScrollViewListener l=new XScrollLayout.IXScrollViewListener() {
		
		@Override
		public void onRefresh() {
			xs.setRefreshTime("yyyy-MM-dd hh:mm:ss");
			isPullRefresh=true;
			pageIndex=1;
			loadData();
		}
		
		@Override
		public void onLoadMore() {
			// pageIndex is not reset, so loadData asks for the page after the last one requested.
			isPullRefresh=false;
			loadData();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Drops stale replies. Example: the user switches lists while page 3 loads;
				// loadSeq has moved on, so the old message's arg1 no longer matches and its rows
				// are ignored.
				if(msg.arg1!=loadSeq){
					break;
				}
				subList=(List<VideoEntry>)msg.obj;
				setUI(1, "");
				int size=subList==null?0:subList.size();
				if(isPullRefresh){
					if(size==0){
						handler.sendEmptyMessage(-1);
					}
					list=subList;
					xs.stopRefresh();
				}else{
					xs.stopLoadMore();
					// loadData already post-incremented pageIndex, so 2 here means the page just
					// received was page 1 and replaces the list.
					if(pageIndex==2){
						list=subList;
						if(size==0){
							handler.sendEmptyMessage(-1);
						}
					}else if(subList!=null){
						list.addAll(subList);
					}
				}
				//判断是否可以加载更多
				checkCanLoadMore();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				break;
			case -1:
				Toast.makeText(context, "查询数据为空!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				dialog.dismiss();
				Toast.makeText(context, "移除成功!", Toast.LENGTH_SHORT).show();
				// point was set by delCollect before its thread started, so this removes the row
				// the user confirmed.
				adapter.remove(point);
				break;
			case 4:
				// Same dismissal and message as case 3 but leaves the row in place, then falls
				// through to the default break.
				dialog.dismiss();
				Toast.makeText(context, "移除成功!", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};
	
	/**
	 * 说           明：加载数据 ,可以根据type进行数据的加载    
	 *               
	 */
    private void loadData(){
    	// Reads page, type and sequence on the UI thread before the worker starts, so later menu
    	// taps or refreshes cannot change what this request fetches.
    	final int page=pageIndex++;
    	final String t=type;
    	final int seq=++loadSeq;
    	new Thread(new Runnable() {
			public void run() {
				List<VideoEntry> result;
				if("0".equals(t)){
					result=YktDataHelper.getInitail().getCollectList(code, name, page, pageSize);
				}else{
					result=YktDataHelper.getInitail().getScanRecodeList(code, name, page, pageSize);
				}
				// The sequence goes back in arg1 so the handler can match the reply to the newest
				// request.
				handler.obtainMessage(0, seq, 0, result).sendToTarget();
				
			}
		}).start();
    }
    
    
    /**
     * 说           明：移除收藏    
     *               
     */
    private void delCollect(int position){
    	this.point=position;
    	// The video id is read on the UI thread before the worker starts, while position still
    	// refers to the same row.
    	final String vid=list.get(position).getVid();
    	final String uid=shared.getString(YktFlagHelper.YKT_USER_ID, "");
    	dialog=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
    	dialog.setMessage("正在移除,请稍等...");
    	// Cannot be cancelled by the user; only handler cases 3 and 4 dismiss it.
    	dialog.setCancelable(false);
    	dialog.show();
    	new Thread(new Runnable() {
			public void run() {
				YktDataHelper.getInitail().delCollect(handler, uid, vid);
			}
		}).start();
    }
    
    /**
     * 说           明： 长按移除监听事件     
     *               
     */
    @SuppressLint("NewApi")
    private void delCollectDialog(final int postion){
		final AlertDialog.Builder builder=new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("是否移除该收藏？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delCollect(postion);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
    
    /**
     * 说           明：  判断是否可以加载更多
     *               
     */
    private void checkCanLoadMore(){
	    int len=subList==null?0:subList.size();
    	// Load-more stays on only after a full page: with pageSize 20, 20 or 40 rows enable it,
    	// while 13 or 0 disable it.
    	if(!(len%pageSize==0&&len>0)){
    		xs.setPullLoadEnable(false);
    	}else{
    		xs.setPullLoadEnable(true);
    	}
    }
}
