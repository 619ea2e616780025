/*
 * Shows a searchable, paged list of entries: SecurityDataHelper fetches them on a worker thread
 * and the handler receives each batch on the main thread. loaddata captures the page, search key,
 * org id and refresh flag, and the worker posts the batch as message 0. The handler replaces or
 * extends list, refreshes the adapter and decides whether load-more stays enabled. Page 1 is
 * requested on resume, on search and on pull-to-refresh, while load-more asks for the next page.
 * loaddata and the handler share loadGeneration and isLoading, so batches from an earlier
 * generation are dropped and load-more is refused while a load is pending.
 */
package cn.brirador.securityli.xzcf;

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

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowXzcfRecyclerAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowSecurityXzcfEntry;

import java.io.Serializable;
import java.util.List;

/**
 * 行政处罚列表
 *
 */
public class ShowSecurityXzcfMainActivity extends Activity {

    private Context context = this;
    private TitleBarInitHelper helper;// 上方标题部分辅助类

    private EditText searchEditText;// 查询数据key
    /**
     * Empty until the first search, so the first loads send "" as the key.
     */
    private String searchStr = "";

    private MaterialRefreshLayout mater;// 下拉刷新控件
    private RecyclerView recyclerView;
    /**
     * list is what the adapter shows, and sublist is only the last batch received, which
     * setCanLoadMore inspects.
     */
    private List<ShowSecurityXzcfEntry> list;
    private List<ShowSecurityXzcfEntry> sublist;
    private ShowXzcfRecyclerAdapter adapter;

    private int currentPage = 1;
    /**
     * Used both as the request size and as the divisor in setCanLoadMore.
     */
    private int pageSize = 20;
    /**
     * Set true by pull-to-refresh and false by load-more or onPause; onResume reloads only while
     * it is false.
     */
    private boolean isRefresh = false;
    private int loadGeneration = 0;// 每次从第一页加载时递增，较早的结果随之作废
    /**
     * Set by loaddata and cleared only when a current-generation batch arrives.
     */
    private boolean isLoading = false;

    private String loginOrgIdStr;// 登录信息用户所属办公室id

    /**
     * Written by message -10 and read by message 100.
     */
    private int choicePosition = 0;// 选择了列表的某一个进入详情查看

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_security_xzcf_main_view);

        initView();
        addEvent();
    }

    private void initView() {
        helper = new TitleBarInitHelper(context);
        helper.setTitleBarStyle("行政处罚", true, true);
        helper.setTitleBarRight("新增", 0);
        helper.setTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onLeftClick(TitleBarInitHelper helper, View v) {
                finish();
            }

            @Override
            public void onRightClick(TitleBarInitHelper helper, View v) {
                Intent addIntent = new Intent(context, ShowSecurityXzcfAdd2DetailsActivity.class);
                // false opens the add screen in new-entry mode, while item taps pass true with an
                // entry.
                addIntent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);
                startActivity(addIntent);
            }
        });

        // Falls back to "" when the preference is missing; it is sent with every request.
        loginOrgIdStr = helper.getSharedPreferences().getString("Security_OrgId", "");

        searchEditText = (EditText) findViewById(R.id.searchEditText);
    }

    private void addEvent() {
        mater = (MaterialRefreshLayout) findViewById(R.id.mater);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager cLinearLayoutManager = new LinearLayoutManager(this);
        cLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(cLinearLayoutManager);
        adapter = new ShowXzcfRecyclerAdapter(handler);
        recyclerView.setAdapter(adapter);

        mater.setMaterialRefreshListener(refreshListener);

        findViewById(R.id.searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                helper.hideSoftInputView();
                // Every space is removed, not only the ends, so "a b" is searched as "ab".
                searchStr = searchEditText.getText().toString().replace(" ", "");
                helper.setLoadUi(0, "");
                // Resetting to page 1 makes loaddata start a new generation, so any batch still in
                // flight is discarded.
                currentPage = 1;
                loaddata();
                v.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause always clears isRefresh, so every return to this screen reloads page 1.
        if (!isRefresh) {
            currentPage = 1;
            helper.setLoadUi(0, "");
            loaddata();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRefresh = false;
    }

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // loaddata captures this flag and sends it back in the message data, so the handler
            // knows which indicator to close.
            isRefresh = true;
            currentPage = 1;
            loaddata();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // currentPage is left alone because the last post-increment already points at the next
            // page.
            isRefresh = false;
            loaddata();
        }
    };

    private void loaddata() {
        // A load-more is refused while any load is pending, so the same page is never requested
        // twice; its indicator is closed so it does not keep spinning. Page-1 loads always go
        // through.
        if (currentPage != 1 && isLoading) {
            mater.finishRefreshLoadMore();
            return;
        }
        if (currentPage == 1) {
            loadGeneration++;
        }
        isLoading = true;
        final int generation = loadGeneration;
        // Post-increment: the request uses the current page, then currentPage moves on. So
        // after page 1 is requested, currentPage is 2.
        final int page = currentPage++;
        // Copied into finals so the worker and the reply carry the values from when the request
        // began, even if the fields change meanwhile.
        final boolean refresh = isRefresh;
        final String orgId = loginOrgIdStr;
        final String key = searchStr;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ShowSecurityXzcfEntry> result = SecurityDataHelper.getInstance().getGetPunishmentList(orgId, key, pageSize, page);
                // what 0, arg1 the generation, arg2 the page, obj the batch.
                Message msg = handler.obtainMessage(0, generation, page, result);
                Bundle data = new Bundle();
                data.putBoolean("refresh", refresh);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Runs on the main thread. The worker thread's batch arrives in msg.obj.
                boolean refresh = msg.getData().getBoolean("refresh");
                // A stale batch only closes its own indicator. isLoading is left for the newer
                // load to clear.
                if (msg.arg1 != loadGeneration) {
                    if (refresh) {
                        mater.finishRefresh();
                    } else {
                        mater.finishRefreshLoadMore();
                    }
                    return;
                }
                isLoading = false;
                sublist = (List<ShowSecurityXzcfEntry>) msg.obj;
                helper.setLoadUi(1, "");
                if (refresh) {
                    // A pull-to-refresh replaces the list whatever page was fetched.
                    list = sublist;
                    mater.finishRefresh();
                } else {
                    // arg2 is 1 only when page 1 was just fetched (first load, search or
                    // resume), so the list is replaced. Later pages are appended.
                    if (msg.arg2 == 1) {
                        list = sublist;
                    } else {
                        list.addAll(sublist);
                    }
                    mater.finishRefreshLoadMore();
                }
                // The adapter gets the same list object that later pages are appended to.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                setCanLoadMore();
            } else if (msg.what == -10) {//adapter通过

                // arg1 is the tapped position; message 100 reads it back from choicePosition.
                choicePosition = msg.arg1;
                handler.sendEmptyMessage(100);

            } else if (msg.what == 100) {//跳转详情

                Intent detailsIntent = new Intent(context, ShowSecurityXzcfAdd2DetailsActivity.class);
                detailsIntent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", true);
                // Reads the entry from the currently loaded list at choicePosition.
                detailsIntent.putExtra("FLAG_SHOW_DETAILS_ENTRY", (Serializable) list.get(choicePosition));
                // When that screen closes, onResume reloads page 1.
                startActivityForResult(detailsIntent, 10);
            }
        }
    };

    private void setCanLoadMore() {
        int size;
        if (sublist == null) {
            size = 0;
        } else {
            size = sublist.size();
        }
        // With pageSize 20: a batch of 20 keeps load-more on, while 13 or 0 turns it off.
        if (size > 0 && size % pageSize == 0) {
            mater.setLoadMore(true);
        } else {
            mater.setLoadMore(false);
        }

    }


}
