/*
 * Shows a paged, searchable list of tracking items for the organisation id kept in shared
 * preferences. Each load snapshots the page, search key and refresh flag on the main thread,
 * fetches one page through SecurityDataHelper on a new thread, and posts it to the handler tagged
 * with a sequence number. The handler ignores results a later load has overtaken, then replaces or
 * extends the list and uses the batch size to decide whether load-more stays enabled.
 * Pull-to-refresh and search reset page to 1 first; load-more just requests the next page.
 */
package cn.brirador.securityli.yhgz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brirador.frame.TitleBarInitHelper;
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
public class SecurityGzListActivity extends Activity {
    private Context context;
    private TitleBarInitHelper helper;
    private MaterialRefreshLayout mater;
    private EditText keyet;
    private RecyclerView rv;
    private GzSthAdapter adapter;

    private List<SecuritySth> list;
    /**
     * Last batch accepted by the handler; setCanLoadMore sizes it.
     */
    private List<SecuritySth> sublist;

    /**
     * Next page to request; after a load of page n is issued it holds n + 1.
     */
    private int page = 1;
    private int pagesize = 20;
    private boolean isRefresh = false;
    /**
     * Bumped by every loaddata; only the result carrying the current value is applied.
     */
    private int loadSeq = 0;
    private String orgid = "23";
    private String key;

    public SecurityGzListActivity() {
        context = SecurityGzListActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_db_list);

        helper = new TitleBarInitHelper(context);
        helper.setTitleBarStyle("隐患跟踪", true, false);

        initUI();
        addEvent();
    }

    private void initUI() {
        // Overrides the initial org id; an empty string is used when none is stored.
        orgid = helper.getSharedPreferences().getString("Security_OrgId", "");

        mater = (MaterialRefreshLayout) findViewById(R.id.mater);
        keyet = (EditText) findViewById(R.id.search_key);
        rv = (RecyclerView) findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        adapter = new GzSthAdapter();
        rv.setAdapter(adapter);

        helper.setLoadUi(0, "");

        loaddata();
    }

    private void addEvent() {
        findViewById(R.id.search_bt).setOnClickListener(searchClickListener);

        mater.setMaterialRefreshListener(refreshListener);

        adapter.setOnItemClickListener(itemClickListener);
    }

    private void loaddata() {
        final int requestPage = page++;
        // Values are captured here so the worker never reads fields the main thread may change
        // before it runs.
        final int seq = ++loadSeq;
        final int refresh = isRefresh ? 1 : 0;
        final String k = key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. page++ on the main thread takes the current page and then
                // advances it, so the first call asks for page 1 and leaves page at 2.
                List<SecuritySth> result = SecurityDataHelper.getInstance().getMatterGZList(orgid, k, pagesize, requestPage);

                // arg1 carries the sequence number, arg2 the refresh flag and obj the fetched
                // list.
                handler.obtainMessage(0, seq, refresh, result).sendToTarget();
            }
        }).start();
    }

    GzSthAdapter.OnItemClickListener itemClickListener = new GzSthAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            startActivity(new Intent(context, SecurityGzDetailActivity.class)
                    .putExtra("id", list.get(position).getMatterID()));
        }
    };

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Starting from page 1 makes the handler replace the list instead of appending.
            page = 1;

            loaddata();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = false;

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
                    // isRefresh is left as it was, but the result still replaces the list, either
                    // in the refresh branch or through the page == 2 check.
                    page = 1;

                    loaddata();

                    break;

            }
            v.setClickable(true);
        }
    };

    /**
     * Created with the constructing thread's looper, so handleMessage runs on the same thread as
     * loaddata and the listeners that change page, loadSeq and list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 填充数据
                    // Example: load-more goes out with seq 2, then a search with seq 3; when seq 2
                    // returns loadSeq is 3, so its rows are dropped.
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
                        //刷新
                        list = sublist;

                        mater.finishRefresh();
                    } else {
                        //加载更多
                        if (page == 2) {
                            // Since stale results never get here, page is still the requested page
                            // plus one, so page 2 means this batch is page 1 and starts a new
                            // list.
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

        // A full batch of 20 (or 40) keeps load-more on; 15 rows, 0 rows or a null result turn it
        // off.
        if ((size > 0) && (size % pagesize == 0)) {
            mater.setLoadMore(true);
        } else {
            mater.setLoadMore(false);
        }

    }

}
