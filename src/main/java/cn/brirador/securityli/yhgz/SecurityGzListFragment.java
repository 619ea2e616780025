/*
 * Fragment version of the paged, searchable tracking-item list, loading pages for the stored
 * organisation id. onCreateView inflates the layout and builds the ProgressHelper, which
 * onViewCreated then needs: initUI reads the org id through it, wires the list and starts the
 * first load, and addEvent attaches the search, refresh and item listeners. Every load copies
 * page, key and refresh flag, fetches on a new thread and returns through the handler with a
 * sequence number, so only the newest request changes the list. Refresh and search restart at page
 * 1; load-more continues from the advanced page.
 */
package cn.brirador.securityli.yhgz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brirador.frame.ProgressHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.GzSthAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;

import java.util.List;

/**
 * 隐患跟踪列表<br/>
 */
public class SecurityGzListFragment extends Fragment {
    private Context context;
    private ProgressHelper helper;
    private MaterialRefreshLayout mater;
    private EditText keyet;
    private RecyclerView rv;
    private GzSthAdapter adapter;

    /**
     * Rows shown by the adapter; an item click looks up its position here.
     */
    private List<SecuritySth> list;
    /**
     * Most recent applied batch, whose size controls load-more.
     */
    private List<SecuritySth> sublist;

    /**
     * Page the next loaddata requests; it already points past the last requested page.
     */
    private int page = 1;
    private int pagesize = 20;
    private boolean isRefresh = false;
    /**
     * Latest request number; results with any other number are discarded.
     */
    private int loadSeq = 0;
    private String orgid = "23";
    private String key;

    /**
     * Plain factory; it passes no arguments, so every instance starts with the same defaults.
     */
    public static SecurityGzListFragment getInstance() {
        SecurityGzListFragment fragment = new SecurityGzListFragment();
        return fragment;
    }

    public SecurityGzListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity serves as context for the helper, layout manager and detail intent.
        context = getActivity();

        View view = inflater.inflate(R.layout.security_sxgz_list, container, false);
        helper = new ProgressHelper(context, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);
        addEvent(view);
    }

    private void initUI(final View view) {
        // Needs helper, so it must run after onCreateView; missing preferences give an empty id.
        orgid = helper.getSharedPreferences().getString("Security_OrgId", "");

        mater = (MaterialRefreshLayout) view.findViewById(R.id.mater);
        keyet = (EditText) view.findViewById(R.id.search_key);
        rv = (RecyclerView) view.findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        adapter = new GzSthAdapter();
        rv.setAdapter(adapter);

        helper.setLoadUi(0, "");

        loaddata();
    }

    private void addEvent(View view) {
        view.findViewById(R.id.search_bt).setOnClickListener(searchClickListener);

        mater.setMaterialRefreshListener(refreshListener);

        adapter.setOnItemClickListener(itemClickListener);
    }

    private void loaddata() {
        // page++ requests the current page and then advances it, so the first call asks for page 1
        // and leaves page at 2.
        final int requested = page++;
        // seq, the refresh flag and key are fixed now, so a later search or refresh cannot alter
        // what this request reports.
        final int seq = ++loadSeq;
        final int refresh = isRefresh ? 1 : 0;
        final String k = key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread.
                List<SecuritySth> result = SecurityDataHelper.getInstance().getMatterGZList(orgid, k, pagesize, requested);

                // Tags the message with seq in arg1 and the refresh flag in arg2 so the handler
                // can match and finish it.
                handler.obtainMessage(0, seq, refresh, result).sendToTarget();
            }
        }).start();
    }

    GzSthAdapter.OnItemClickListener itemClickListener = new GzSthAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The detail screen receives the matter id of the clicked row.
            startActivity(new Intent(context, SecurityGzDetailActivity.class)
                    .putExtra("id", list.get(position).getMatterID()));
        }
    };

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Resetting here makes the fetch ask for page 1 and leaves page at 2 afterwards.
            page = 1;

            loaddata();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = false;

            // No reset: page already holds the following page from the previous request.
            loaddata();
        }

    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setClickable(false);// 防止重复点击

            switch (v.getId()) {
                case R.id.search_bt:// 搜索
                    helper.hideSoftInputView();

                    key = keyet.getText().toString().trim();// 搜索框

                    helper.setLoadUi(0, "");
                    // Loading restarts at page 1 with the new key.
                    page = 1;

                    loaddata();

                    break;

            }
            v.setClickable(true);
        }
    };

    /**
     * Bound to the looper of the thread creating the fragment, so its handling stays on the thread
     * that runs loaddata and the listeners.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 填充数据
                    // A stale reply still has to stop its own spinner, chosen by the refresh flag
                    // it was sent with.
                    if (msg.arg1 != loadSeq) {
                        // A newer load took over; only end this one's refresh or load-more state.
                        if (msg.arg2 == 1) {
                            mater.finishRefresh();
                        } else {
                            mater.finishRefreshLoadMore();
                        }
                        break;
                    }
                    sublist = (List<SecuritySth>) msg.obj;
                    helper.setLoadUi(1, "");

                    if (isRefresh) {
                        // 刷新
                        list = sublist;

                        mater.finishRefresh();
                    } else {
                        // 加载更多
                        if (page == 2) {
                            // With stale replies filtered, page == 2 means this batch was page 1,
                            // so it replaces the list; pages 2 and later are appended.
                            list = sublist;
                        } else {
                            list.addAll(sublist);
                        }

                        mater.finishRefreshLoadMore();
                    }

                    adapter.setData(list);

                    setCanLoadMore();

                    break;
            }
        }
    };

    // 设置是否包含加载更多
    private void setCanLoadMore() {
        int size;
        if (sublist == null) {
            size = 0;
        } else {
            size = sublist.size();
        }

        // Example with pagesize 20: 20 or 40 rows leave load-more on, while 7 rows, none or a null
        // result switch it off.
        if ((size > 0) && (size % pagesize == 0)) {
            mater.setLoadMore(true);
        } else {
            mater.setLoadMore(false);
        }

    }

}
