/*
 * Shows a paged, filterable list of enterprises for the area given by the intent extra "areaid".
 * Every load runs SecurityDataHelper.EnterpriseList on a new worker thread and posts the result to
 * the handler. Each load gets a new loadSeq number, so the handler applies only the newest result.
 * Pull-to-refresh and search start again at page 1 and load-more asks for the next page. When
 * SecurityQyListAct returns RESULT_OK, loadrefushdata fetches all rows shown so far in a single
 * request. Load-more stays enabled only while the last batch is a whole multiple of pagesize.
 */
package cn.brirador.securityli.zfws;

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
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.WALog;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.YhjcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.YhjcEntry;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.List;

public class SecurityJcListAct extends Activity {
    private Context context = this;
    private TitleBarInitHelper helper;
    private String areaid;
    private EditText qyet;
    private TextView sdtv;
    private TextView edtv;
    private RecyclerView rv;
    private YhjcAdapter adapter;
    private MaterialRefreshLayout mater;
    /**
     * The next page to request. loaddata post-increments it, so after the first load it is 2. The
     * handler relies on this to tell a first page from a later one.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Set only by the refresh listener, and it selects the handler branch. Search leaves it
     * unchanged, but both branches still replace the list for page 1.
     */
    private boolean isRefresh = false;
    /**
     * Raised by every load. The handler drops any message whose arg1 no longer equals it, so a
     * slow older load cannot overwrite newer data.
     */
    private int loadSeq = 0;
    private String name;
    private String begindate;
    private String enddate;
    private String state;
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_yhjc_list);
        helper = new TitleBarInitHelper(context);
        helper.setTitleBarStyle("安全检查", true, true);
        helper.setTitleBarRight("新增", 0);
        initUI();
        addEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onRightClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            helper.setLoadUi(0, "");
            loadrefushdata();
        }
    }

    private void initUI() {
        role = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0);
        areaid = getIntent().getStringExtra("areaid");
        WALog.e("debug", "id:" + areaid);
        mater = (MaterialRefreshLayout) findViewById(R.id.mater);
        qyet = (EditText) findViewById(R.id.qyname);
        sdtv = (TextView) findViewById(R.id.start_time);
        edtv = (TextView) findViewById(R.id.end_time);
        rv = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new YhjcAdapter();
        rv.setAdapter(adapter);
        helper.setLoadUi(0, "");
        loaddata();
    }

    private void addEvent() {
        findViewById(R.id.search_bt).setOnClickListener(buttonClickListener);
        sdtv.setOnClickListener(buttonClickListener);
        edtv.setOnClickListener(buttonClickListener);
        mater.setMaterialRefreshListener(refreshListener);
        adapter.setOnItemClickListener(listener);
        helper.setTitleBarClickListener(clickListener);

    }

    YhjcAdapter.OnItemClickListener listener = new YhjcAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // position indexes list, which holds the rows the adapter was last given in
            // handleMessage.
            startActivity(new Intent(context, SecurityJcjlListAct.class).putExtra("qyid", list.get(position).getAreaId()).putExtra("qyname", list.get(position).getAreaName()));
        }
    };
    OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {
        @Override
        public void onLeftClick(TitleBarInitHelper helper, View v) {
            finish();
        }

        @Override
        public void onRightClick(TitleBarInitHelper helper, View v) {
            startActivityForResult(new Intent(context, SecurityQyListAct.class), 1);
        }
    };
    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Resetting to 1 makes loaddata request page 1 and leave page at 2.
            page = 1;
            loaddata();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // page is left as is, so the request is for the page after the last one loaded.
            isRefresh = false;
            loaddata();
        }
    };
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setClickable(false);
            if (v.getId() == R.id.search_bt) {
                helper.hideSoftInputView();
                // The filters are saved in fields. Later refresh, load-more and reload requests
                // reuse them until the next search.
                name = qyet.getText().toString().trim();
                begindate = sdtv.getText().toString().trim();
                enddate = edtv.getText().toString().trim();
                helper.setLoadUi(0, "");
                // A new search starts at page 1, so its result replaces the list instead of being
                // appended to it.
                page = 1;
                loaddata();
            } else if (v.getId() == R.id.start_time) {
                FlagHelpor.doSetDateDialog(context, sdtv, true, edtv, false);
            } else if (v.getId() == R.id.end_time) {
                FlagHelpor.doSetDateDialog(context, edtv, true, sdtv, true);
            }
            v.setClickable(true);
        }
    };
    private List<YhjcEntry> sublist;
    private List<YhjcEntry> list;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 != loadSeq) {
                        // A newer load took over; only end this one's refresh or load-more state.
                        if (msg.arg2 == 1) {
                            mater.finishRefresh();
                        } else {
                            mater.finishRefreshLoadMore();
                        }
                        break;
                    }
                    sublist = (List<YhjcEntry>) msg.obj;
                    helper.setLoadUi(1, "");
                    if (isRefresh) {
                        list = sublist;
                        mater.finishRefresh();
                    } else {
                        // page was already incremented when the request was made, so page 2 means
                        // this batch is page 1 and replaces the list.
                        if (page == 2) {
                            list = sublist;
                        } else {
                            // Later pages are appended. list was set by an earlier page-1 result.
                            list.addAll(sublist);
                        }
                        mater.finishRefreshLoadMore();
                    }
                    adapter.setData(list, false);
                    setCanLoadMore();
                    break;
                case 1:
                    // Stale reload results are dropped silently. Unlike case 0, no spinner state
                    // is ended.
                    if (msg.arg1 != loadSeq) {
                        break;
                    }
                    sublist = (List<YhjcEntry>) msg.obj;
                    helper.setLoadUi(1, "");
                    // The reload replaces the whole list but leaves page unchanged, so the next
                    // load-more continues after the rows already shown.
                    list = sublist;
                    mater.finishRefresh();
                    adapter.setData(list, false);
                    setCanLoadMore();
                    break;
            }
        }
    };

    private void loaddata() {
        // The pre-increment gives this load a new number, and p takes the current page before it
        // moves on. The filters are copied into finals so the worker uses the values from the
        // moment of the request.
        final int seq = ++loadSeq;
        final int p = page++;
        final int refresh = isRefresh ? 1 : 0;
        final String n = name, bd = begindate, ed = enddate, st = state;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The result goes to handleMessage on the main thread,
                // which keeps it only for the latest load.
                List<YhjcEntry> result = SecurityDataHelper.getInstance().EnterpriseList(areaid, n, bd, ed, st, p, pagesize);
                // Carries what=0, arg1=sequence number, arg2=refresh flag and obj=result list.
                handler.obtainMessage(0, seq, refresh, result).sendToTarget();
            }
        }).start();
    }

    private void loadrefushdata() {
        final int seq = ++loadSeq;
        // page is the next page to load, so page-1 pages are already shown. With page 3, rows is
        // 40, and asking for page 1 with size 40 fetches both pages in one call.
        final int rows = (page - 1) * pagesize;
        final String n = name, bd = begindate, ed = enddate, st = state;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<YhjcEntry> result = SecurityDataHelper.getInstance().EnterpriseList(areaid, n, bd, ed, st, 1, rows);
                handler.obtainMessage(1, seq, 0, result).sendToTarget();
            }
        }).start();
    }

    private void setCanLoadMore() {
        int size = sublist == null ? 0 : sublist.size();
        // A short or empty batch means there are no more pages. A batch of 20 turns load-more on
        // and a batch of 13 turns it off. After a reload of 40 rows, 40 % 20 is 0, so load-more
        // stays on.
        if (size <= 0 || size % pagesize != 0) {
            mater.setLoadMore(false);
        } else {
            mater.setLoadMore(true);
        }
    }
}
