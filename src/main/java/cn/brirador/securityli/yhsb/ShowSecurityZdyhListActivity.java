/*
 * Shows a paged, searchable list of entries for the logged-in user's area and lets the user open,
 * add or delete them. Each load runs getMajorHiddenDangerList on a new thread and posts the page
 * to the main-thread handler. The page is tagged with a sequence number, so only the newest load
 * changes the list. page holds the next page to request, loadSeq the newest load, and
 * choicePosition the tapped row that the open and delete steps read. Detail and add screens start
 * with request code 10, and an OK result reloads from page 1.
 */
package cn.brirador.securityli.yhsb;

import android.app.Activity;
import android.app.ProgressDialog;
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
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowSecurityZdyhListAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;

import java.util.List;

/**
 * 功用说明：重大隐患列表
 */
public class ShowSecurityZdyhListActivity extends Activity {

    private TitleBarInitHelper helper;
    /**
     * 搜索条件
     */
    private EditText search_key;
    /**
     * 刷新控件
     */
    private MaterialRefreshLayout mater;
    /**
     * 显示列表控件
     */
    private RecyclerView rv;

    private ShowSecurityZdyhListAdapter adapter;

    /**
     * 搜索关键词
     */
    private String searchStr = "";

    /**
     * Every loaded row in screen order; the tapped position indexes into it, so it must match what
     * the adapter shows.
     */
    private List<ShowSecurityZdyhEntry> list;
    /**
     * The last page received; setCanLoadMore decides from its size whether another page may exist.
     */
    private List<ShowSecurityZdyhEntry> sublist;

    /**
     * 初始化当前查询所在的页
     */
    private int page = 1;
    /**
     * 每页加载的数量
     */
    private int pagesize = 20;
    /**
     * 标识是否刷新；
     */
    private boolean isRefresh = false;
    /**
     * Raised by each loaddata call; a result whose tag differs from it belongs to a superseded
     * load and is not shown.
     */
    private int loadSeq = 0;
    /**
     * 当前登录用户所属的区域Id
     */
    private String orgid = "23";


    /**
     * Row last tapped, -1 until a tap; the detail, delete and removal steps all index list with
     * it.
     */
    private int choicePosition = -1;

    /**
     * Runs on the main thread. The loader threads only post 0 with their result, so sublist, list
     * and adapter are changed only here, and only for the latest load. Codes: 0 page loaded, 100
     * open details, -100 ask before deleting, 110 delete confirmed, 5 and -5 delete result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // arg1 is the sequence number taken when the load began, and arg2 is 1 if that
                // load was a pull-to-refresh, so the matching spinner can be stopped.
                if (msg.arg1 != loadSeq) {
                    // A newer load took over; only end this one's refresh or load-more state.
                    if (msg.arg2 == 1) {
                        mater.finishRefresh();
                    } else {
                        mater.finishRefreshLoadMore();
                    }
                    return;
                }
                sublist = (List<ShowSecurityZdyhEntry>) msg.obj;
                helper.setLoadUi(1, "");
                if (isRefresh) {
                    list = sublist;
                    mater.finishRefresh();
                    isRefresh = false;
                } else {
                    // page was advanced when the request started, so 2 here means page 1 just
                    // arrived: a search sets page to 1, loaddata asks for 1 and leaves 2, and the
                    // result replaces the old rows instead of being appended.
                    if (page == 2) {
                        list = sublist;
                    } else {
                        // Later pages, e.g. page 3 when page is 4, are appended to the rows
                        // already shown.
                        list.addAll(sublist);
                    }
                    mater.finishRefreshLoadMore();
                }
                adapter.setData(list);
                setCanLoadMore();
            } else if (msg.what == 100) {
                Intent detailsIntent = new Intent(ShowSecurityZdyhListActivity.this, ShowSecurityZdyhAdd2DetailsActivity.class);
                detailsIntent.putExtra("FLAG_IS_SHOW_DETAILS", true);
                // The selected row's ID tells the detail screen which record to show;
                // FLAG_IS_SHOW_DETAILS true sets this path apart from the add path, which passes
                // false.
                detailsIntent.putExtra("FLAG_SHOW_DETAILS_ENTRY_ID", list.get(choicePosition).getID());

                // Request code 10 is the value onActivityResult checks before reloading.
                startActivityForResult(detailsIntent, 10);

            } else if (msg.what == -100) {
                // Passes this handler and 110 to the dialog; the 110 branch below performs the
                // delete.
                ToastUtils.doSureDialog(ShowSecurityZdyhListActivity.this, "是否确定删除该条数据？",
                        "立即删除", "取消",
                        handler, 110);
            } else if (msg.what == 110) {

                doDeleteEvent();

            } else if (msg.what == -110) {
                //取消当前的删除事件

            } else if (msg.what == 5) {
                pDialog.dismiss();
                ToastUtils.doShowToast("删除数据成功！");
                //删除当前条目
                list.remove(choicePosition);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else if (msg.what == -5) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(ShowSecurityZdyhListActivity.this, "提示", "数据删除失败！" + msg.obj.toString());
                return;
            }
        }

    };


    private ShowSecurityZdyhListAdapter.OnItemClickListener listener = new ShowSecurityZdyhListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            helper.hideSoftInputView();
            // Stored before posting 100 so the handler can look up the row's ID.
            choicePosition = position;
            handler.sendEmptyMessage(100);
        }
    };

    /**
     * 刷新监听器
     */
    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // 刷新数据
            isRefresh = true;
            // Restarts paging so loaddata fetches page 1 and the result replaces the list.
            page = 1;
            loaddata();
        }

        @Override
        public void onRefreshLoadMore(
                MaterialRefreshLayout materialRefreshLayout) {
            // 加载更多
            isRefresh = false;
            // page already points past the last fetched page, so this requests the next one.
            loaddata();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_show_zdyh_list_view);
        this.initView();
        this.addEvent();
    }

    private void initView() {
        helper = new TitleBarInitHelper(this);
        helper.setTitleBarStyle("重大隐患", true, true);
        helper.setTitleBarRight("", android.R.drawable.ic_menu_add);
        // Replaces the initial orgid with the stored area id, or an empty string if none is saved.
        orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
        helper.setTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onLeftClick(TitleBarInitHelper helper, View v) {
                helper.hideSoftInputView();
                ShowSecurityZdyhListActivity.this.finish();
            }

            @Override
            public void onRightClick(TitleBarInitHelper helper, View v) {
                helper.hideSoftInputView();
                // startActivityForResult returns at once, so the button is enabled again right
                // after the launch.
                v.setEnabled(false);
                Intent addNewZdyhInfoIntent = new Intent(ShowSecurityZdyhListActivity.this, ShowSecurityZdyhAdd2DetailsActivity.class);
                addNewZdyhInfoIntent.putExtra("FLAG_IS_SHOW_DETAILS", false);
                startActivityForResult(addNewZdyhInfoIntent, 10);
                v.setEnabled(true);
            }
        });

        search_key = (EditText) findViewById(R.id.search_key);
        mater = (MaterialRefreshLayout) findViewById(R.id.mater);
        rv = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new ShowSecurityZdyhListAdapter();
        rv.setAdapter(adapter);
    }

    private void addEvent() {
        //给刷新控件添加监听事件
        mater.setMaterialRefreshListener(refreshListener);
        adapter.setOnItemClickListener(listener);

        //给搜索按钮添加事件
        findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.hideSoftInputView();
                view.setEnabled(false);
                helper.hideSoftInputView();
                // Removes every space, not only those at the ends: "a b" becomes "ab".
                searchStr = search_key.getText().toString().replace(" ", "");
                helper.setLoadUi(0, "");
                // Resets paging so the search result replaces the current rows.
                page = 1;
                loaddata();
                view.setEnabled(true);
            }
        });

        //默认加载数据
        page = 1;
        // The first load runs once the listeners are set, starting from page 1.
        helper.setLoadUi(0, "");
        loaddata();
    }

    private void loaddata() {
        // Captures the page for this request and advances page, so the next call asks for the
        // following page; searchStr and orgid are read only when the thread runs.
        final int loadPage = page++;
        // Tags the request; any load started later makes this one stale.
        final int seq = ++loadSeq;
        // Recorded so a stale result can still stop the matching spinner.
        final int refresh = isRefresh ? 1 : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ShowSecurityZdyhEntry> result = SecurityDataHelper.getInstance().
                        getMajorHiddenDangerList(orgid, searchStr, pagesize, loadPage);
                // The thread touches no views; it hands the result to the handler with what 0,
                // arg1 the tag and arg2 the refresh flag.
                handler.obtainMessage(0, seq, refresh, result).sendToTarget();
            }
        }).start();
    }

    /**
     * 通过判断是否能分页的方式，设置是否可以刷新加载
     */
    private void setCanLoadMore() {
        int size_temp = 0;
        if (sublist == null) {
            size_temp = 0;
        } else {
            size_temp = sublist.size();
        }

        // A full page suggests more may follow: with pagesize 20, a page of 20 rows enables
        // load-more, while 13 or 0 rows disable it.
        if (size_temp > 0 && size_temp % pagesize == 0) {
            mater.setLoadMore(true);
        } else {
            mater.setLoadMore(false);
        }
    }


    /**
     * Created by doDeleteEvent and dismissed by the handler's 5 or -5 branch.
     */
    private ProgressDialog pDialog = null;

    /***
     * 执行删除事件
     */
    private void doDeleteEvent() {
        pDialog = ProgressDialog.show(ShowSecurityZdyhListActivity.this, "", "数据删除中，请等待...");
        // delMajorHiddenDanger is given the handler and the code 5; the handler's 5 and -5
        // branches deal with its outcome.
        new Thread() {
            @Override
            public void run() {
                //执行删除事件
                SecurityDataHelper.getInstance().delMajorHiddenDanger(handler, list.get(choicePosition).getID(), 5);
            }
        }.start();
    }

    /****
     * 执行重新加载数据的方法,目前仅供该Activity内的详情调用
     */
    public void doReflushFragment() {
        // Skipped while a pull-to-refresh is running, since that load already fetches page 1.
        if (!isRefresh) {
            page = 1;
            helper.setLoadUi(0, "");

            loaddata();
        }
    }

    /***
     * 当在该Activity页面重写startActivityForResult
     * 之后回传的事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started here with request code 10 that return RESULT_OK cause a reload.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            doReflushFragment();
        }

    }
}
