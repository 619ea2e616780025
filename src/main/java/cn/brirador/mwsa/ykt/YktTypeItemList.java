/*
 * Shows a paged grid of video entries for the id and type passed in the intent, with
 * pull-to-refresh and pull-to-load-more. loadData hands each page request to a single-thread
 * executor, and the result reaches the handler with the page number in arg1 and a pull flag in
 * arg2. The handler then replaces or extends list, updates the adapter and decides whether more
 * pages can load. Tapping an item opens YktItemActivity with that entry.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.widget.XScrollLayout;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsview.MyGridView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YktTypeItemList extends ShowModelQgptActivity {
	
	private String name="";
	private Context context=this;
	private MyGridView gv;
	private XScrollLayout xs;
	private VideoAdapter adapter;
	private int pageIndex=1,pageSize=20;
	/**是否是下拉刷新，true下拉为true，上拉为false*/
	private boolean isPullRefresh=false;
	private List<VideoEntry> list,subList;
	private String code,type="0";
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes list, which is the same list last given to the adapter.
			startActivity(new Intent(context,YktItemActivity.class).putExtra("entry", (Serializable)list.get(position)));
		}
	};
	
	XScrollLayout.IXScrollViewListener scrollViewListener = new XScrollLayout.IXScrollViewListener() {
		public void onRefresh() {//下拉刷新
			xs.setRefreshTime("yyyy-MM-dd hh:mm:ss");
			isPullRefresh=true;
			pageIndex=1;//页索引下拉的话从第一页开始
			loadData();
		}
		public void onLoadMore() {//上拉加载更多
			isPullRefresh=false;
			loadData();
		}
	};
	
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1,"");
				subList = (List<VideoEntry>) msg.obj;
				int size = subList == null ? 0 : subList.size();
				// A refresh always replaces list, and an empty refresh also shows the empty-data
				// toast through message -1.
				if (msg.arg2 == 1) {//下拉刷新
					if (size == 0) {
						handler.sendEmptyMessage(-1);
					}
					list = subList;
					xs.stopRefresh();
				} else {//上拉
					xs.stopLoadMore();
					// Page 1 from a load-more, as in the first load from initUI, replaces the
					// list; later pages are appended.
					if (msg.arg1 == 1) {
						list = subList;
						if (size == 0){
							handler.sendEmptyMessage(-1);
						}
					} else if (subList != null) {
						list.addAll(subList);
					}
				}
				checkCanLoadMore();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				break;
			case -1:
				Toast.makeText(context, "查询数据为空!", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_type_layout);
		code=getIntent().getStringExtra("id");
		name=getIntent().getStringExtra("title");
		// A missing type makes "0".equals(type) false in loadData, so the drama list is requested.
		type=getIntent().getStringExtra("type");
		if(StringUtils.empty(name))
			doSetTitleBar(true, "剧集列表", false);
		else
			doSetTitleBar(true, StringUtils.replaceStr(name,"\\\\n",""), false);
		initUI();
		addEvent();
	}
	/**初始化控件*/
	private void initUI(){
		View view = View.inflate(context, R.layout.ykt_type_content_layout, null);
		gv=(MyGridView) view.findViewById(R.id.ykt_type_conent_gv);
		adapter=new VideoAdapter(context);
		gv.setAdapter(adapter);
		
		xs=(XScrollLayout) findViewById(R.id.ykt_type_xs);
		xs.setView(view);
		xs.setRefreshTime("yyyy-MM-dd hh:mm:ss");
		xs.setPullRefreshEnable(true);
		// First load: isPullRefresh is false and pageIndex is 1, so the handler replaces the list.
		loadData();
	}
	/**添加事件*/
	private void addEvent(){
		xs.setIXScrollViewListener(scrollViewListener);
		gv.setOnItemClickListener(listener);
	}
	@Override
	protected void onDestroy() {
		// shutdown stops new loads from being queued, but a load that is already running still
		// completes.
		executor.shutdown();
		super.onDestroy();
	}
	/**加载数据*/
	private void loadData(){
		// The page and mode are copied before queuing so the task uses this call's values;
		// pageIndex then points at the next page, e.g. 1 becomes 2.
		final int page = pageIndex++;
		final boolean pull = isPullRefresh;
		// The single thread runs page requests one at a time, in the order they were queued.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				List<VideoEntry> result;
				if("0".equals(type))
					result=YktDataHelper.getInitail().getVideoList(code, "", page, pageSize);
				else
					result=YktDataHelper.getInitail().getDramaVideoList(code, "", page, pageSize);
				handler.obtainMessage(0, page, pull ? 1 : 0, result).sendToTarget();
			}
		});
	}
	/**判断是否可以上拉加载更多*/
	private void checkCanLoadMore(){
		int len=subList==null?0:subList.size();
		// More pages are allowed only when the last page was full: 20 or 40 entries enable
		// loading, while 13 or 0 disable it.
		if (len % pageSize == 0 && len>0) {
			xs.setPullLoadEnable(true);
		} else {
			xs.setPullLoadEnable(false);
		}
	}
}
