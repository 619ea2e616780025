/*
 * Lists comments for one video id with paging through a DragListView, and posts new comments from
 * a text box. loadData fetches the next page on a worker thread into subList and posts what 0.
 * handler then ends the refresh or load-more gesture and replaces or appends the rows, using what
 * 1 for the append step. isReflushLoadingFlag and currentPage are shared between these steps:
 * because currentPage is post-incremented before the message arrives, a value of 2 in the handler
 * means the first page. Submitting a comment shows a progress dialog; handler codes 2, 3 and -2
 * dismiss it and show the String in msg.obj.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

/**
 * 说 明：评论的Fragment
 */
public class YktPlFragment extends Fragment {

	LinearLayout playout;
	TextView resulttv;
	private DragListView dl;
	private EditText plet;
	private TextView bt;

	private CommentAdapter adapter;

	private List<Comment> list;
	private List<Comment> subList;

	private boolean isReflushLoadingFlag = false;
	private int currentPage = 1;
	private int pageSize = 20;
	/**评论对象ID*/
	private String vid;
	/**评论用户ID*/
	private String uid;
	private ProgressDialog dialog;
	private SharedPreferences shared;

	/**
	 * Static, so the handler from the latest getInstance call is shared by every instance and
	 * passed to getComment.
	 */
	private static Handler pHandler;

	/**
	 * 说 明：获取Fragment对象
	 */
	public static YktPlFragment getInstance(String vid, Handler handler) {
		pHandler = handler;
		YktPlFragment fragment = new YktPlFragment();
		Bundle args = new Bundle();
		args.putString("vid", vid);
		fragment.setArguments(args);
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ykt_pl_laoyut, container, false);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onViewCreated(android.view.View,
	 * android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		shared = getActivity().getSharedPreferences(
				ShowFlagHelper.SHARED_FILE_NAME, Context.MODE_PRIVATE);
		adapter = new CommentAdapter(getActivity());
		vid = getArguments().getString("vid");
		dl = (DragListView) view.findViewById(R.id.pl_list);
		plet = (EditText) view.findViewById(R.id.pl_et);
		bt = (TextView) view.findViewById(R.id.pl_bt);
		resulttv = (TextView) view.findViewById(R.id.result_tv);
		playout = (LinearLayout) view.findViewById(R.id.progress_layout);
		dl.setAdapter(adapter);
		dl.setOnRefreshListener(refreshLoadingMoreListener);
		bt.setOnClickListener(l);
		setUI(0, "");
		// The first load runs with isReflushLoadingFlag false, so its result goes through the
		// load-more branch, and currentPage is then 2, which marks it as page 1.
		loadData();
	}

	public void setNewVideo(String vid) {
		this.vid = vid;
		// Refresh mode makes the handler replace the previous video's comments instead of
		// appending to them.
		isReflushLoadingFlag = true;
		currentPage = 1;
		setUI(0, "");
		loadData();
	}

	/**
	 * 说 明：加载数据
	 */
	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				// currentPage is incremented and subList written on the worker thread; the UI
				// thread reads subList only after message 0 arrives.
				subList = YktDataHelper.getInitail().getComment(pHandler, vid,
						currentPage++, pageSize);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 说 明：刷新监听 刷新思路：
	 * 1.isReflushLoadingFlag分辨是刷新还是加载
	 * 
	 * 
	 * 2.要有私有的变量来控制分页的时候传入的页面的值 isReflushLoadingFlag为true的时候是刷新
	 * isReflushLoadingFlag为false的时候就是加载更多
	 */
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadData();
		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadData();
		}
	};

	/** 按钮监听 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (arg0.getId() == R.id.pl_bt) {
				hideSoftInputView();
				// Clicking is disabled and re-enabled within this same call; addComment runs on
				// its own thread, so the button is clickable again before the server replies.
				arg0.setClickable(false);
				String con = plet.getText().toString().trim();
				if (StringUtils.notEmpty(con)) {
					showdialog("正在提交评论...");
					addComment(con);
				} else {
					Toast.makeText(getActivity(), "请写下你的评论!",
							Toast.LENGTH_SHORT).show();
				}
				arg0.setClickable(true);
			}

		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setUI(1, "");
				if (isReflushLoadingFlag) {
					dl.setLoadMoreView(getActivity());
					dl.onRefreshComplete();
					list = subList;
					adapter.setData(list);
					// 当查到的subList的数组长度小于pagesize就移除底部加载更多
					if (subList != null && subList.size() < pageSize) {
						dl.setremoveLoadMoreView();
					}
					// Cleared so later results fall through to the load-more branch unless a
					// refresh sets it again.
					isReflushLoadingFlag = false;
				} else {
					dl.onLoadMoreComplete(false);
					// The footer is always removed here; message 1 restores it through
					// adjustShowLoadingMore when a full page arrived.
					dl.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						// An empty page shows "暂无评论" only when it was the first page; an empty
						// later page just leaves the footer removed.
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// currentPage 2 means page 1 was just loaded, so its rows replace the list.
				if (currentPage == 2) {
					list = subList;
					adapter.setData(list);
				} else {
					list.addAll(subList);
					adapter.setData(list);
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				setUI(2, "暂无评论");
			} else if (msg.what == 2) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Codes 2 and 3 clear the input box; code -2 only dismisses the dialog and shows
				// the message, keeping the typed text.
				plet.setText("");
				Toast.makeText(getActivity(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 3) {
				if (dialog != null) {
					dialog.dismiss();
				}
				plet.setText("");
				Toast.makeText(getActivity(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -2) {
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(getActivity(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * 说 明： 显示评论提交框
	 */
	@SuppressLint("InlinedApi")
	private void showdialog(String mess) {
		dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(mess);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 说 明：添加评论 注意:UID 如果是0 就是没有登陆就是游客评论
	 */
	private void addComment(final String content) {
		new Thread(new Runnable() {
			public void run() {
				// The user id is picked on the worker thread at each submission, so a login made
				// after the fragment opened is used.
				if (shared.getBoolean(YktFlagHelper.YKT_IS_LOGIN, false)) {
					uid = shared.getString(YktFlagHelper.YKT_USER_ID, "0");
				} else {
					uid = "0";
				}
				YktDataHelper.getInitail().addComment(handler, uid, vid,
						content);
			}
		}).start();
	}

	/**
	 * 说 明：调整是否加载更多,作用：当从服务器来的数据少于一页的时候要把加载更多去掉
	 */
	private void adjustShowLoadingMore() {
		// Example with pageSize 20: 40 rows keep the footer, 33 rows remove it.
		if (list.size() % pageSize == 0) {
			dl.setLoadMoreView(getActivity());
		} else {
			dl.setremoveLoadMoreView();
		}
	}

	@SuppressLint("NewApi")
	private void showloginDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否登录？");
		builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(getActivity(),
						YktLoginActivity.class));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface mdialog, int which) {
				mdialog.dismiss();
				String con = plet.getText().toString().trim();
				if (StringUtils.notEmpty(con)) {
					showdialog("正在提交评论...");
					addComment(con);
				} else {
					Toast.makeText(getActivity(), "请写下你的评论!",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		builder.show();
	}

	/**
	 * 说 明：0:开始加载 1:加载成功 2：加载失败
	 */
	public void setUI(int resultCode, String content) {
		switch (resultCode) {
		case 0:
			playout.setVisibility(View.VISIBLE);
			resulttv.setVisibility(View.GONE);
			break;
		case 1:
			playout.setVisibility(View.GONE);
			break;
		case 2:
			// Keeps the progress layout visible while also showing the message text.
			resulttv.setVisibility(View.VISIBLE);
			playout.setVisibility(View.VISIBLE);
			resulttv.setText(content);
			break;
		}
	}

	/**
	 * 说 明：隐藏输入法框
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Hides the keyboard only when the window's soft-input mode is not already "hidden" and
		// some view has focus to take the window token from.
		if (getActivity().getWindow()
				.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
