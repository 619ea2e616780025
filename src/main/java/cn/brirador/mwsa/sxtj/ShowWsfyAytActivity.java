/*
 * Loads one month of Wsfy figures for an area in the background and shows them as a list, with
 * drill-down from each row. initUI reads the area, year, month and role from model.shared, shows
 * the loading layout and starts a worker thread. loadData fetches JSON through WebDataUtil, parses
 * it with JsonToDataUtil, and posts a message to mHandler, which fills the adapter or shows a
 * no-data text. Long-pressing a row opens a dialog of seven counters whose taps open SXFCList. A
 * short tap may broadcast a ShowUnitsEntry carrying the next role. qbqks is written by the worker
 * thread and read on the UI thread by the handler and click listeners.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.WsfyAdapter;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.Wsfy;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowWsfyAytActivity extends Activity implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Activity used as context for the adapter, views, intents and toasts.
     */
    private Context context = this;
    private String areaId;
    private int year;
    private int month;
    /**
     * Read once in initUI. onItemClick compares rows against this value, but it re-reads the
     * stored choice role on every tap.
     */
    private int role;
    private ApplicationModel model;
    private Time time;

    /**
     * Rows from the last fetch; list positions index it directly, so it must stay in step with the
     * adapter's data.
     */
    private List<Wsfy> qbqks;
    private WsfyAdapter adapter;
    private LinearLayout loadLy;
    private LinearLayout loadingLy;
    private TextView resultTv;
    private ListView bjLv;
    /**
     * Only the most recently started loader thread is held here.
     */
    private Thread thread;
    // 选择角色
    private int choiceRole;
    // 点的areaid
    private String cAreaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjkh_wsfy_layout);

        model = (ApplicationModel) getApplication();
        model.addActivity(this);

        time = new Time();
        time.setToNow();

        initUI();
        addEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaching the adapter rebinds the list views each time the screen comes back.
        bjLv.setAdapter(adapter);
        bjLv.requestFocusFromTouch();
    }

    private void initUI() {
        // Missing settings fall back to area "1860", the current year and the current month.
        areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
        year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
        // Time.month is zero-based, so January (0) is stored and sent as 1.
        month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
        role = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);

        adapter = new WsfyAdapter(context);
        loadLy = (LinearLayout) findViewById(R.id.load_layout);
        loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
        resultTv = (TextView) findViewById(R.id.loading_result);
        bjLv = (ListView) findViewById(R.id.tjkh_wsfy_list);
        // ListView底部样式
        LinearLayout lineL = new LinearLayout(this.context);
        lineL.setBackgroundResource(R.drawable.sxtj_table_bottom);
        // The footer is only a table-bottom border. Passing false for isSelectable means it never
        // reaches the click listeners, so every clickable position is an index into qbqks.
        bjLv.addFooterView(lineL, null, false);
        bjLv.setAdapter(adapter);

        // The loading state hides the list until mHandler reports a result.
        uiChange(0);
        downdata();
    }

    private void addEvent() {
        bjLv.setOnItemLongClickListener(this);
        bjLv.setOnItemClickListener(this);
    }

    /**
     * Runs the fetch off the UI thread; results come back only through mHandler.
     */
    private void downdata() {
        thread = new Thread(downRunnable);
        thread.start();
    }

    private Runnable downRunnable = new Runnable() {
        public void run() {
            loadData();
        }
    };

    /**
     * Runs on the worker thread and touches no views. It sends 1 when rows were parsed and 0
     * otherwise.
     */
    protected void loadData() {
        qbqks = new ArrayList<Wsfy>();

        WebDataUtil mWebData = WebDataUtil.getInstall(model.shared);
        String xjqkjson = mWebData.getgwsfyMonth(areaId, String.valueOf(year), String.valueOf(month));

        qbqks = JsonToDataUtil.getwsfy(xjqkjson);
        // A null parse result is counted as zero rows, so it leads to the no-data state.
        int count = qbqks == null ? 0 : qbqks.size();

        if (count > 0) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The Handler binds to the looper of the thread that creates the activity, so handleMessage
     * runs on the UI thread where view changes are allowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                uiChange(2);
                break;
            case 1:
                adapter.setData(qbqks);
                adapter.notifyDataSetChanged();
                uiChange(1);
                break;
            default:
                break;
            }
        }
    };

    /**
     * 0 shows the loading layout, 1 shows the list, and 2 replaces the spinner with the "查询无数据"
     * text.
     */
    private void uiChange(int result) {
        switch (result) {
        case 0:
            loadLy.setVisibility(View.VISIBLE);
            bjLv.setVisibility(View.GONE);
            break;
        case 1:
            loadLy.setVisibility(View.GONE);
            bjLv.setVisibility(View.VISIBLE);
            break;
        case 2:
            loadLy.setVisibility(View.VISIBLE);
            loadingLy.setVisibility(View.GONE);
            bjLv.setVisibility(View.GONE);
            resultTv.setVisibility(View.VISIBLE);
            resultTv.setText("查询无数据");
            break;
        default:
            break;
        }
    }

    /**
     * LONG事件响应
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Two parallel lists in the same order: xjlist holds the dialog labels and numlist the
        // bare counts. Dialog index i later becomes typefl i in doSendSXFCEvent.
        List<String> xjlist = new ArrayList<String>();
        List<String> numlist = new ArrayList<String>();
        xjlist.add("事项总数( " + changeHg(qbqks.get(arg2).getZs()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getZs()));
        xjlist.add("直接办结( " + changeHg(qbqks.get(arg2).getZzbj()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getZzbj()));
        xjlist.add("转办总数( " + changeHg(qbqks.get(arg2).getZszs()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getZszs()));
        xjlist.add("不予办理( " + changeHg(qbqks.get(arg2).getBybl()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getBybl()));
        xjlist.add("未处理总数( " + changeHg(qbqks.get(arg2).getWclzs()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getWclzs()));
        xjlist.add("黄灯( " + changeHg(qbqks.get(arg2).getHuangd()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getHuangd()));
        xjlist.add("红灯( " + changeHg(qbqks.get(arg2).getHongd()) + " )");
        numlist.add(changeHg(qbqks.get(arg2).getHongd()));
        contentDialog(qbqks.get(arg2), arg2, xjlist, numlist);
        return true;
    }

    /**
     * The server's "-" is treated as zero. A cell of "-" therefore shows "( 0 )" and a tap on it
     * only raises the no-data toast.
     */
    private String changeHg(String cumm) {
        if ("-".equals(cumm)) {
            return "0";
        } else {
            return cumm;
        }
    }

    private void contentDialog(final Wsfy qbqked, final int isctyorxj, final List<String> contentlist,
            final List<String> numlist) {
        // The dialog is built on getParent(), the activity that embeds this one.
        CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
        builder.setTitle(qbqked.getAreaname() + "-事项反查");
        builder.setTitleClose(R.drawable.ico_close);
        LayoutInflater inflater = LayoutInflater.from(context);
        View longV = inflater.inflate(R.layout.cxxt_long_dialog_listviewlayout, null);
        ListView lv = (ListView) longV.findViewById(R.id.cxxt_long_dialog);
        ArrayAdapter<String> baseadapter = new ArrayAdapter<String>(context, R.layout.cxxt_long_dialogitem_layout,
                R.id.longitem_name, contentlist);
        lv.setAdapter(baseadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A zero count never opens SXFCList. Any other value, including non-numeric text,
                // passes this check.
                if (!"0".equals(numlist.get(arg2))) {
                    // Each index selects the matching typefl and title. The type is always
                    // "xjdwgzqk", and the long-pressed row position is passed as isctyorxj.
                    if (arg2 == 0) {
                        doSendSXFCEvent(0, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "网上反映事项");
                    } else if (arg2 == 1) {
                        doSendSXFCEvent(1, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "直接办结事项");
                    } else if (arg2 == 2) {
                        doSendSXFCEvent(2, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "转办事项");
                    } else if (arg2 == 3) {
                        doSendSXFCEvent(3, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "不予办理事项");
                    } else if (arg2 == 4) {
                        doSendSXFCEvent(4, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "未处理事项");
                    } else if (arg2 == 5) {
                        doSendSXFCEvent(5, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "黄灯事项");
                    } else if (arg2 == 6) {
                        doSendSXFCEvent(6, "xjdwgzqk", isctyorxj, qbqked.getAreaid(), "红灯事项");
                    }
                } else {
                    Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setContentView(longV);
        builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * item单击监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice role is re-read on every tap. Roles 3 and 5 make short taps do nothing.
        choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
        cAreaid = qbqks.get(position).getAreaid();
        if (choiceRole == 3 || choiceRole == 5) {

        } else {
            // For role other than 1, the first two rows (positions 0 and 1) never drill down. For
            // role 1, only position 0 is skipped. In both branches, choice role 4 also does
            // nothing.
            if (position > 1 && role != 1) {
                choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
                if (choiceRole == 3 || choiceRole == 5 || choiceRole == 4) {

                } else {
                    int arole = 1;
                    // Next role: choice 2 maps to 4; otherwise choice + 1, so 1 becomes 2.
                    if (choiceRole == 2) {
                        arole = 4;
                    } else {
                        arole = choiceRole + 1;
                    }
                    // The broadcast carries the tapped area id, its name and the next role.
                    Intent i = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
                    i.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
                            new ShowUnitsEntry(cAreaid, qbqks.get(position).getAreaname(), arole));
                    this.sendBroadcast(i);
                }
            } else if (position > 0 && role == 1) {
                choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
                if (choiceRole == 3 || choiceRole == 5 || choiceRole == 4) {

                } else {
                    int arole = 1;
                    if (choiceRole == 2) {
                        arole = 4;
                    } else {
                        arole = choiceRole + 1;
                    }
                    Intent i = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
                    i.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
                            new ShowUnitsEntry(cAreaid, qbqks.get(position).getAreaname(), arole));
                    this.sendBroadcast(i);
                }
            }
        }
    }

    /**
     * Builds the SXFCList query from the stored year and month. For example, pos 3 with month 7
     * sends typefl "3" and mm "7", while yy1, mm1, quanbu and typelb are fixed "0".
     */
    private void doSendSXFCEvent(int pos, String type, int isctyorxj, String areaid, String title) {
        Intent mIntent = new Intent(this.context, SXFCList.class);
        mIntent.putExtra("AreaId", areaid);
        int numyear = year;
        int currentmonth = month;
        mIntent.putExtra("type", "按月统");
        mIntent.putExtra("yy", String.valueOf(numyear));
        mIntent.putExtra("mm", String.valueOf(currentmonth));
        mIntent.putExtra("yy1", "0");
        mIntent.putExtra("mm1", "0");
        mIntent.putExtra("quanbu", "0");
        mIntent.putExtra("typefl", pos + "");
        mIntent.putExtra("typelb", "0");
        mIntent.putExtra("typelx", type);
        // isxj is "1" only when role is not 1 and the long-pressed row was position 1. Every other
        // case sends "0".
        if (role == 1) {
            mIntent.putExtra("isxj", "0");
        } else {
            if (isctyorxj == 1) {
                mIntent.putExtra("isxj", "1");
            } else {
                mIntent.putExtra("isxj", "0");
            }
        }
        // 页面标题
        mIntent.putExtra("title", title);

        mIntent.putExtra("iswsfyayt", true);
        startActivity(mIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and is not passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
