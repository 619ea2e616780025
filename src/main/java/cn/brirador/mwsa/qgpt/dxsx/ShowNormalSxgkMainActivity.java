/*
 * Shows a paged, filterable list of public matters. A background thread fetches the first page and
 * the domain list, and each result goes to one Handler on the main thread, which fills the adapter
 * and toggles the loading view. Pull-to-refresh, load-more and the domain picker all go through
 * loadingMoreData, which tags each request with a rising generation number so the Handler can drop
 * results that a newer query has overtaken. After each request currentPage is one past the page
 * just requested, and the Handler treats the value 2 as the sign of a first page.
 */
package cn.brirador.mwsa.qgpt.dxsx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsadapter.ShowSXGKAdapter;
import cn.brirador.mwsentry.SXGKEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

/**
 * @description 事项公开列表
 * 
 */
public class ShowNormalSxgkMainActivity extends ShowModelQgptActivity {

    private Context context = this;

    private ViewSwitcher viewSwitcher;
    private DragListView dragListView;

    private ShowSXGKAdapter adapter;
    private List<SXGKEntry> list;// 当前显示的数据
    private List<SXGKEntry> subList;// 最近一次查询到的数据

    /**
     * Sent as the page size and also used to judge whether another page may exist: a full page of
     * 20 keeps the load-more footer.
     */
    private int pageSize = 20;
    private int currentPage = 1;// 记录当前页数
    private int loadGeneration = 0;// 最近一次发起的查询编号

    private boolean isReflushLoadingFlag = false;// 记录当前刷新还是加载更多
    private EditText sjlySpinner;// 涉及领域的弹出框
    private List<TypeEntry> sjlyTypeList;// 涉及领域

    private String keyStr = "";
    private String GroupHoodId = "";// 领域编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_show_sxgk_main);
        initView();
        addEvent();
    }

    private void initView() {
        doSetTitleBar(true, "事项公开", false);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        dragListView = (DragListView) findViewById(R.id.dragListView);
        adapter = new ShowSXGKAdapter(context);
        sjlySpinner = (EditText) findViewById(R.id.sjlySpinner);// 涉及领域
    }

    private void addEvent() {
        dragListView.setAdapter(adapter);
        dragListView.setOnRefreshListener(refreshLoadingMoreListener);// 添加下拉刷新事件监听
        dragListView.setOnItemClickListener(itemClickListener);

        // Without network only a dialog is shown and no fetch starts; the domain picker also stays
        // inactive, because its click listener is attached only in the -44 branch.
        if (!model.isNetworkAvailable()) {
            ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！");
        } else {
            // Switches to the loading child; the Handler switches back with showPrevious once a
            // first page or an empty result arrives.
            viewSwitcher.showNext();
            new Thread() {
                @Override
                public void run() {
                    // currentPage++ requests page 1 and leaves currentPage at 2, which the Handler
                    // later reads as a first page; the result is stored straight into subList
                    // instead of being sent in the message.
                    subList = ShowDataApplyHelpor.getInstall(shared)
                            .getSXGKByThingsList(currentPage++, pageSize, keyStr, GroupHoodId);
                    sjlyTypeList = SXSLGetJsonData.getInstall(shared).getLYTypeList();
                    handler.sendEmptyMessage(-44);
                };
            }.start();
        }
    }

    // 下拉刷新列表的方法
    private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 1, so the Handler replaces the list instead of appending
            // to it.
            isReflushLoadingFlag = true;
            currentPage = 1;
            loadingMoreData();
        }

        @Override
        public void onLoadMore() {
            // currentPage already points at the next page not yet requested: after pages 1 and 2
            // it is 3.
            isReflushLoadingFlag = false;
            loadingMoreData();
        }
    };

    private void loadingMoreData() {
        // The values are captured before the thread starts, so the message reports this request's
        // page generation and mode even if the user starts another query first.
        final int page = currentPage++;
        final int generation = ++loadGeneration;
        final int refresh = isReflushLoadingFlag ? 1 : 0;
        new Thread() {
            @Override
            public void run() {
                List<SXGKEntry> result = ShowDataApplyHelpor.getInstall(shared)
                        .getSXGKByThingsList(page, pageSize, keyStr, GroupHoodId);
                // arg1 carries the generation, arg2 is 1 for a refresh and 0 otherwise, and obj
                // holds the fetched list, which the Handler allows to be null or empty.
                handler.sendMessage(handler.obtainMessage(0, generation, refresh, result));
            };
        }.start();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!model.isNetworkAvailable()) {
                ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！");
            } else {
                Intent intent = new Intent(context, ShowNormalSxgkPagesActivity.class);
                // Positions are one higher than list indexes, so tapping position 1 opens
                // list.get(0); the id travels as the SXCX_ID_FLAG extra that the details screen
                // reads.
                intent.putExtra("SXCX_ID_FLAG", list.get(position - 1).getSxID());
                startActivity(intent);
            }
        }
    };

    // 调整是否显示加载更多
    private void adjustShowLoadingMore() {
        // A multiple of pageSize suggests more may follow: 40 entries keep the load-more footer
        // and 35 remove it.
        if (list.size() % pageSize == 0) {
            dragListView.setLoadMoreView(context);
        } else {
            dragListView.setremoveLoadMoreView();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is a finished fetch, 1 shows fetched rows, -1 shows the empty state, -44 follows
            // the initial load and -45 follows a domain change; 0, 1 and -1 are ignored when their
            // generation is stale.
            if (msg.what == 0) {
                // loadingMoreData numbers its requests from 1, while the initial load sends 0,
                // which matches only until another query starts.
                if (msg.arg1 != loadGeneration) {
                    // A newer query took over; only end this one's refresh or load-more state.
                    if (msg.arg2 == 1) {
                        dragListView.onRefreshComplete();
                    } else {
                        dragListView.onLoadMoreComplete(false);
                    }
                    return;
                }
                // arg1 0 marks the initial load, whose thread already filled subList, so obj is
                // read only for loadingMoreData results.
                if (msg.arg1 != 0) {
                    subList = (List<SXGKEntry>) msg.obj;
                }
                if (isReflushLoadingFlag) {
                    // The footer is restored first and then removed if the page is short; for
                    // example, 12 of 20 rows means there is no next page.
                    dragListView.setLoadMoreView(context);
                    dragListView.onRefreshComplete();
                    if (null != subList && subList.size() < pageSize) {
                        dragListView.setremoveLoadMoreView();
                    }
                    list = subList;
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Results that are not refreshes are forwarded as message 1, or as -1 when a
                    // first page is empty; an empty later page only ends the load-more state.
                    dragListView.onLoadMoreComplete(false);
                    dragListView.setremoveLoadMoreView();
                    if (null == subList || 0 == subList.size()) {
                        if (currentPage == 2) {
                            handler.sendMessage(handler.obtainMessage(-1, msg.arg1, 0));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(1, msg.arg1, 0));
                    }
                }
            } else if (msg.what == 1) {
                if (msg.arg1 != loadGeneration) {
                    return;
                }
                // currentPage is 2 only right after page 1 was requested, so the list is replaced
                // and the loading view hidden; later pages are appended.
                if (currentPage == 2) {
                    list = subList;
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    viewSwitcher.showPrevious();
                } else {
                    if (null == list) {
                        list = subList;
                    } else {
                        list.addAll(subList);
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                adjustShowLoadingMore();
            } else if (msg.what == -1) {
                if (msg.arg1 != loadGeneration) {
                    return;
                }
                // Reached only for an empty first page: hides the loading view and clears the
                // adapter.
                viewSwitcher.showPrevious();
                adapter.setList(null);
                adapter.notifyDataSetChanged();
                ShowFlagHelper.shortToast(context, "查询数据为空");
            } else if (-44 == msg.what) {
                // The prepended entry has an empty id, so picking it resets GroupHoodId to empty;
                // the picker responds only from here on, once the domain list exists.
                sjlyTypeList.add(0, new TypeEntry("", "全部领域"));
                sjlySpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choiceSJLYDialog();
                    }
                });
                // Sending 0 with arg1 0 routes the initial subList through the same path as
                // loadingMoreData results.
                handler.sendEmptyMessage(0);
            } else if (msg.what == -45) {
                // Shows the loading view unless it is already up, then reloads page 1 with the new
                // filter as a first-page load, not a refresh.
                if (viewSwitcher.getDisplayedChild() == 0) {
                    viewSwitcher.showNext();
                }
                isReflushLoadingFlag = false;
                currentPage = 1;
                loadingMoreData();
            }
        }
    };

    // 显示涉及领域筛选
    private void choiceSJLYDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择涉及领域");
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choice_dialog_layout, null);
        builder.setView(view);

        ListView listView = (ListView) view.findViewById(R.id.choice_dialog_list);

        // This local adapter serves only the dialog and hides the list's adapter field inside this
        // method.
        ChoiceAdapter adapter = new ChoiceAdapter(context);
        adapter.setList(sjlyTypeList);
        listView.setAdapter(adapter);

        final AlertDialog dialog = builder.create();
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index sjlyTypeList directly, so position 0 is the prepended entry.
                sjlySpinner.setText(sjlyTypeList.get(position).getName());
                GroupHoodId = sjlyTypeList.get(position).getId();
                handler.sendEmptyMessage(-45);
                dialog.dismiss();
            }
        });
    }
}
