/*
 * Shows a paged, searchable list of general hazards for the organisation stored in shared
 * preferences. loaddata requests one page on a worker thread and posts the result to the handler
 * with a sequence number, so only the newest request changes the list. Pull refresh, search and a
 * successful return from the detail screen restart from page 1, while load-more appends the next
 * page. Item clicks open the detail screen. A confirmed delete runs on a worker thread, and the
 * handler removes the row when the delete call reports success. setCanLoadMore turns paging back
 * on only when the last page came back full.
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
 * description ：一般隐患列表显示
 */
public class ShowSecurityYbyhdjListActivity extends Activity {

    private TitleBarInitHelper helper;
    private EditText search_key;
    private MaterialRefreshLayout mater;
    private RecyclerView rv;
    private ShowSecurityZdyhListAdapter adapter;
    /**
     * list holds every row shown; sublist is the last page received.
     */
    private List<ShowSecurityZdyhEntry> list, sublist;
    private String searchStr = "";
    /**
     * page is the number of the next page to request; loaddata increments it, so after the first
     * page is requested it is 2.
     */
    private int page = 1, pagesize = 20;
    /**
     * Marks a pull refresh in progress: its result replaces the list, and while it is set
     * doReflushFragment does nothing.
     */
    private boolean isRefresh = false;
    /**
     * Incremented by every loaddata call; a response carrying an older value is dropped.
     */
    private int loadSeq = 0;
    /**
     * Replaced in initView by the stored org id.
     */
    private String orgid = "23";

    /**
     * Index in list of the row last clicked; the detail, delete and removal steps all read it.
     */
    private int choicePosition = -1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Example: a search starts while a load-more is running; the load-more reply
                // carries seq 2 against loadSeq 3, so it only stops its load-more indicator.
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
                    // page was already advanced by loaddata, so 2 means page 1 was just fetched
                    // (first load, search or reload) and replaces the list instead of being
                    // appended.
                    if (page == 2)
                        list = sublist;
                    else
                        list.addAll(sublist);
                    mater.finishRefreshLoadMore();

                }
                adapter.setData(list);
                setCanLoadMore();
            } else if (msg.what == 100) {
                Intent detailsIntent = new Intent(ShowSecurityYbyhdjListActivity.this, ShowSecurityYbyhdjAdd2DetailsActivity.class);
                detailsIntent.putExtra("FLAG_IS_SHOW_DETAILS", true);
                // The detail screen receives only the id of the entry at choicePosition.
                detailsIntent.putExtra("FLAG_SHOW_DETAILS_ENTRY_ID", list.get(choicePosition).getID());
                startActivityForResult(detailsIntent, 10);
            } else if (msg.what == -100) {
                // Asks for confirmation; the dialog helper is given this handler and 110, and this
                // handler turns 110 into doDeleteEvent.
                ToastUtils.doSureDialog(ShowSecurityYbyhdjListActivity.this, "是否确定删除该条数据？",
                        "立即删除", "取消", handler, 110);
            } else if (msg.what == 110) {
                doDeleteEvent();
            } else if (msg.what == 5) {
                // 5 and -5 are the codes the delete call posts here; -5 carries the failure text
                // in obj.
                pDialog.dismiss();
                ToastUtils.doShowToast("删除数据成功！");
                // choicePosition is an int, so this removes by index the row that was deleted on
                // the server.
                list.remove(choicePosition);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else if (msg.what == -5) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(ShowSecurityYbyhdjListActivity.this, "提示",
                        "数据删除失败！" + msg.obj.toString());
            }
        }
    };

    private ShowSecurityZdyhListAdapter.OnItemClickListener listener = new ShowSecurityZdyhListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            helper.hideSoftInputView();
            choicePosition = position;
            handler.sendEmptyMessage(100);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_show_ybyhdj_list_view);
        initView();
        addEvent();
    }

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Pull refresh restarts at page 1; loaddata then moves page to 2.
            page = 1;
            loaddata();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load-more keeps the current page value, which already points at the next page.
            isRefresh = false;
            loaddata();
        }
    };

    private void initView() {
        helper = new TitleBarInitHelper(this);
        helper.setTitleBarStyle("一般隐患列表", true, true);
        helper.setTitleBarRight("", android.R.drawable.ic_menu_add);
        orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
        helper.setTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onLeftClick(TitleBarInitHelper helper, View v) {
                helper.hideSoftInputView();
                finish();
            }

            @Override
            public void onRightClick(TitleBarInitHelper helper, View v) {
                helper.hideSoftInputView();
                // The button is disabled only while the intent is built and started.
                v.setEnabled(false);
                Intent addIntent = new Intent(ShowSecurityYbyhdjListActivity.this, ShowSecurityYbyhdjAdd2DetailsActivity.class);
                addIntent.putExtra("FLAG_IS_SHOW_DETAILS", false);
                startActivityForResult(addIntent, 10);
                v.setEnabled(true);
            }
        });

        search_key = (EditText) findViewById(R.id.search_key);
        mater = (MaterialRefreshLayout) findViewById(R.id.mater);
        rv = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new ShowSecurityZdyhListAdapter(false);
        rv.setAdapter(adapter);
    }


    private void addEvent() {
        mater.setMaterialRefreshListener(refreshListener);
        adapter.setOnItemClickListener(listener);
        findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.hideSoftInputView();
                view.setEnabled(false);
                helper.hideSoftInputView();
                // Spaces are removed from the search text before it is sent; e.g. "a b" becomes
                // "ab".
                searchStr = search_key.getText().toString().replace(" ", "");
                helper.setLoadUi(0, "");
                page = 1;
                loaddata();
                view.setEnabled(true);
            }
        });
        page = 1;
        helper.setLoadUi(0, "");
        loaddata();
    }

    private void loaddata() {
        // Values are captured before the thread starts, so later changes to page or isRefresh do
        // not affect this request; page is post-incremented, so requesting page 1 leaves page at
        // 2.
        final int requestPage = page++;
        final int seq = ++loadSeq;
        // Sent as arg2 so the handler knows which indicator to stop when the response is stale.
        final int refresh = isRefresh ? 1 : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ShowSecurityZdyhEntry> result = SecurityDataHelper.getInstance().getCommonlyHiddenDangerList(orgid, searchStr, pagesize, requestPage);
                handler.obtainMessage(0, seq, refresh, result).sendToTarget();
            }
        }).start();
    }

    private void setCanLoadMore() {
        int currentLength = 0;
        if (sublist != null)
            currentLength = sublist.size();
        // Example with pagesize 20: a page of 20 enables load-more, while 13 or 0 rows disable it.
        if (currentLength > 0 && currentLength % pagesize == 0) {
            mater.setLoadMore(true);
        } else {
            mater.setLoadMore(false);
        }
    }

    private ProgressDialog pDialog = null;

    private void doDeleteEvent() {
        // The handler dismisses this dialog on message 5 or -5.
        pDialog = ProgressDialog.show(this, "", "数据删除中，请等待...");
        new Thread() {
            @Override
            public void run() {
                // The handler and code 5 are passed to the delete call, which reports its outcome
                // back through them.
                SecurityDataHelper.getInstance().delCommonlyHiddenDanger(handler, list.get(choicePosition).getID(),
                        5);
            }
        }.start();
    }


    public void doReflushFragment() {
        // Reloads only when no pull-refresh is in progress. page goes back to 1 so the first
        // page replaces the list.
        if (!isRefresh) {
            page = 1;
            helper.setLoadUi(0, "");
            loaddata();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is used for both the add screen and the detail screen; only RESULT_OK
        // triggers a reload.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                doReflushFragment();
            }
        }
    }

}
