/*
 * Shows the full record of one handled matter, picked by the "id" extra, in a scrolling layout
 * with a process-step list. Each data source is fetched on its own background thread, and the
 * result is posted to one main-thread Handler, keyed by msg.what. The detail load (3) runs first.
 * Its first entry supplies the id for the process steps (2), attachments (0) and feedback (1). The
 * process steps then start the pre-review note (5) and the working-day count (7). That count leads
 * to an organisation-name lookup (8), which builds the completion summary. Attachment rows ask for
 * confirmation, download in the background and report back as code 10.
 */
package cn.brirador.mwsa.wsfy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.SthListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/***
 * 事项办理（完） 显示关于事项的详细信息
 *
 */
public class ShowWsfyZbInfoActivity extends ShowModelQgptActivity {

    /**
     * Kept from onCreate so goReturn can send the same intent back as the result.
     */
    private Intent intent;
    private Context context = this;
    private ApplicationModel appModel;
    private SharedPreferences shared;
    private SthDataHelpor sHelpor;
    private TextView sth_dw;
    private TextView sth_sj;
    private TextView sth_slr;
    private TextView sth_xm;
    private TextView sth_xb;
    private TextView sth_sfzh;
    private TextView sth_lxdh;
    private TextView sth_lylx;
    private TextView sth_lb;
    private TextView sth_jtzz;
    private TextView sth_fyss;
    private TextView sth_myd;
    private TextView sth_jjcd;
    private TextView sth_sxlx;
    private TextView sth_scly;
    private LinearLayout sth_fj;

    private int Pagecont;
    private SthListView lv;
    private TextView sth_bz;
    private TextView sth_lddb;
    private String IDnum;
    private TextView lddb;
    private ViewSwitcher viewSwitcher;
    private ScrollView scrollView;
    private LinearLayout fk_gone;
    private LinearLayout bj_gone;
    /**
     * Read once in onCreate before initView; when true, the name field becomes a blue link with an
     * extra hint in its text.
     */
    private boolean isyb;
    private int id_2; //网办 事项ID
    private String RiString;
    private TextView sth_sx_jj;
    private String sx_jj = "";
    /**
     * Number of process steps whose light-situation value is non-empty and not "0"; counted in
     * case 7 and used in case 8's summary sentence.
     */
    private int lingtsum = 0;
    /**
     * Completing organisation name from case 8; it is only replaced by a usable lookup result, so
     * it can stay empty.
     */
    private String bj_org = "";
    /**
     * Process steps from case 2; the last entry supplies the register id and process id for the
     * later lookups.
     */
    private ArrayList<SthEntry> datelist;
    private List<SthEntry> fjList;
    private List<SthEntry> fkList;
    /**
     * Details from case 3; only the first entry is read, and its id keys the attachment, feedback
     * and process requests.
     */
    private ArrayList<SthEntry> tableList;
    private sth_table_Adapter adapter;
    private TextView feedback_fkfs;
    private TextView feedback_fkry;
    private TextView feedback_fksj;
    private TextView feedback_fkms;
    private TextView sth_fkdw;
    private Ysxx ysxx;
    /**
     * Set in case 7 when any step has IsMxvoer equal to "1"; lC_id then holds the process id of
     * the last such step, and the organisation lookup uses it.
     */
    private boolean XB_TAG = false;
    private String lC_id = "";
    private boolean khTAG = false;
    /**
     * Working-day count from case 7, inserted into the summary text in case 8.
     */
    private String daysum;
    /**
     * Created in fj_dk before its download thread starts, so case 10 can dismiss it.
     */
    private ProgressDialog xh_pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sth_item_all);
        intent = getIntent();
        // The extra must be a numeric string; Integer.valueOf throws on a missing or non-numeric
        // value before any view is set up.
        id_2 = Integer.valueOf(intent.getStringExtra("id")); //获取集合id

        appModel = (ApplicationModel) getApplication();
        appModel.addActivity(this);
        shared = appModel.shared;
        // Read before initView because initView checks isyb to decide whether the name becomes a
        // link.
        isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
        // Created before initView, whose sth_xq call starts a thread that uses sHelpor straight
        // away.
        sHelpor = new SthDataHelpor(shared);
        scrollView = (ScrollView) findViewById(R.id.item_sv);
        initView();
        // These three views are looked up after loading has already started; that works because
        // handler messages run on the main thread only after onCreate returns.
        sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
        fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
        bj_gone = (LinearLayout) findViewById(R.id.bj_gone);
    }

    private void initView() {
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        // Switches away from the first child while data loads; case 3 calls showPrevious to come
        // back whether or not loading succeeded.
        viewSwitcher.showNext();
        super.doSetTitleBar(true, "事项详情", false);
        sth_dw = (TextView) findViewById(R.id.sth_dw);
        sth_sj = (TextView) findViewById(R.id.sth_sj);
        sth_slr = (TextView) findViewById(R.id.sth_slr);
        sth_xm = (TextView) findViewById(R.id.sth_xm);
        if (isyb) {
            sth_xm.setTextColor(Color.BLUE);
            // IDnum stays null until case 3 stores it, so a tap before the details arrive sends a
            // null id number.
            sth_xm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
                    intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
                    intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
                    startActivity(intent);
                }
            });
        }
        sth_xb = (TextView) findViewById(R.id.sth_xb);
        sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
        sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
        sth_lxdh.setTextColor(Color.BLUE);
        sth_lxdh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dials from the displayed text, which after Html.fromHtml in case 3 holds just
                // the phone value without the underline tags.
                if (sth_lxdh != null) {
                    TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
                }
            }
        });
        sth_lylx = (TextView) findViewById(R.id.sth_lylx);
        sth_lb = (TextView) findViewById(R.id.sth_lb);
        sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
        sth_fyss = (TextView) findViewById(R.id.sth_fyss);
        sth_myd = (TextView) findViewById(R.id.sth_myd);
        sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
        lddb = (TextView) findViewById(R.id.lddb);
        sth_lddb = (TextView) findViewById(R.id.sth_lddb);
        sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
        sth_scly = (TextView) findViewById(R.id.sth_scly);
        sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);

        feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
        feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
        feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
        feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
        sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);


        sth_bz = (TextView) findViewById(R.id.sth_bz);

        //事项处理流程
        lv = (SthListView) findViewById(R.id.sth_lc_lv);

        lv.setremoveHeadView();

        // Starts the load chain; every other request is started from the handler once this one
        // returns a list.
        sth_xq();  //获取事项详细信息
    }

    //DOW 附件
    private void fj_dowlode() {
        // Each loader runs on its own thread and reports to the shared handler with its own what
        // code; this one uses 0.
        new Thread() {
            public void run() {
                Message msg = new Message();
                // Needs tableList, so it is only started from case 3 after the details are stored.
                msg.obj = sHelpor.dowlod_fj(tableList.get(0).getId());
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //反馈信息
    private void fkxx_xx() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // On JSONException msg.obj stays null, and case 1 then hides the feedback and
                    // completion sections.
                    msg.obj = sHelpor.FeedBackxx(tableList.get(0).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //流程活串
    private void gd_lc_hc() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // A failure leaves msg.obj null, so case 2 does nothing, and neither the
                    // pre-review note nor the summary is ever loaded.
                    msg.obj = sHelpor.getSXFCLC(tableList.get(0).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //获取详细信息
    private void sth_xq() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // A JSONException leaves msg.obj null, which case 3 treats as failure and
                    // answers with a toast.
                    msg.obj = sHelpor.getSXFC_Item(id_2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void ysblxx(final String registerid) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // The result goes through the ysxx field, not msg.obj. If this throws, ysxx
                    // is cleared, so case 5 hides the note.
                    ysxx = sHelpor.spSelectCon(registerid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ysxx = null;
                }
                msg.what = 5;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /***
     * 根据事项id 进行时间计算工作日
     */
    private void sth_bz() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                // Uses the register id of the last process step, the same one case 2 passes to the
                // pre-review lookup.
                msg.obj = sHelpor.getDayTimes(datelist.get(datelist.size() - 1).getRegisterId());
                msg.what = 7;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /***
     * 备注：  根据流程ID 获取  办结的组织机构名称
     */
    private void sth_bz_orgname1() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // Uses lC_id, taken in case 7 from the last step marked with IsMxvoer "1".
                    msg.obj = sHelpor.GetAreaNameById(lC_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.what = 8;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /***
     * 备注：  根据流程ID 获取  办结的组织机构名称
     */
    private void sth_bz_orgname2() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // Used when no step carries that mark; it falls back to the process id of the
                    // last step.
                    msg.obj = sHelpor.GetAreaNameById(datelist.get(datelist.size() - 1).getLcID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.what = 8;
                handler.sendMessage(msg);
            }
        }.start();
    }


    //================================= handler ===============================
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                fjList = (List<SthEntry>) msg.obj;
                if (fjList != null) {
                    for (int i = 0; i < fjList.size(); i++) {
                        TextView tv = new TextView(context);
                        // Copied into a final variable so each click listener opens the dialog for
                        // its own row.
                        final int k = i;
                        tv.setText(Html.fromHtml("<u>" + fjList.get(i).getTodoName() + "</u>"));
                        tv.setTag(fjList.get(i).getId());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv.setTextColor(Color.BLUE);
                        tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fj_dialog(fjList.get(k).getTodoName(), fjList.get(k).getTodoContext()).show();
                            }
                        });
                        sth_fj.addView(tv);
                    }
                }
            } else if (msg.what == 1) {  //办结反馈信息
                fkList = (List<SthEntry>) msg.obj;
                if (fkList != null) {
                    // Only the first feedback entry is shown, even if more are returned.
                    feedback_fkfs.setText(fkList.get(0).getTodoType());
                    feedback_fkry.setText(fkList.get(0).getTodoName());
                    feedback_fksj.setText(fkList.get(0).getTodoTime());
                    feedback_fkms.setText(fkList.get(0).getTodoContext());
                    sth_fkdw.setText(fkList.get(0).getGroupsourceName());
                } else { //隐藏反馈信息
                    fk_gone.setVisibility(View.GONE);
                    bj_gone.setVisibility(View.GONE);
                }
            } else if (msg.what == 2) {  //事项流程
                datelist = (ArrayList<SthEntry>) msg.obj;
                if (datelist != null) {
                    adapter = new sth_table_Adapter(context);
                    adapter.setData(datelist); //设置数据
                    lv.setAdapter(adapter);
                    //查询预审相关信息
                    String id = datelist.get(datelist.size() - 1).getRegisterId();
                    // Set before the thread starts; the thread then replaces it with the lookup
                    // result, or with null on JSONException.
                    ysxx = new Ysxx();
                    ysblxx(id);
                    //根据事项ID，查询延期工作日
                    sth_bz();
                }
            } else if (msg.what == 3) {
                tableList = (ArrayList<SthEntry>) msg.obj;
                if (tableList != null) {
                    sth_sxlx.setText(tableList.get(0).getGroupStateName());
                    sth_scly.setText(tableList.get(0).getName1());
                    sth_dw.setText(tableList.get(0).getOrgid());
                    sth_sj.setText(tableList.get(0).getBegindate());
                    sth_slr.setText(tableList.get(0).getSysInfoName());
                    if (isyb) {
                        sth_xm.setText(Html.fromHtml("<u>" + tableList.get(0).getName() + "(点击可查看民情) </u>"));
                    } else {
                        sth_xm.setText(tableList.get(0).getName());
                    }
                    sth_xb.setText(tableList.get(0).getSex());
                    sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0).getIDNumber()));

                    sth_lxdh.setText(Html.fromHtml("<u>" + tableList.get(0).getPhone() + "</u>"));

                    sth_lylx.setText(tableList.get(0).getGroupsourceName());
                    sth_lb.setText(tableList.get(0).getGroupType());
                    sth_jtzz.setText(tableList.get(0).getAddress());
                    sth_fyss.setText(tableList.get(0).getRemark());
                    sth_myd.setText(tableList.get(0).getQzRmak());
                    sth_jjcd.setText(tableList.get(0).getPorRed());
                    // The supervision row shows only when the lead flag is not "0" and a leader
                    // name is present; otherwise both label and value are hidden. Both getters
                    // must return non-null here.
                    if (!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length() > 0) { //领导督办
                        lddb.setVisibility(View.VISIBLE);
                        sth_lddb.setVisibility(View.VISIBLE);
                        sth_lddb.setText(tableList.get(0).getLeadName());
                    } else {
                        lddb.setVisibility(View.GONE);
                        sth_lddb.setVisibility(View.GONE);
                    }
                    // The unprocessed ID number is kept for the name link, while the displayed one
                    // above goes through ReaplesID.ReaplesSFZID.
                    IDnum = tableList.get(0).getIDNumber();
                    //流程活串
                    gd_lc_hc();
                    //附件dowlode
                    fj_dowlode();
                    //反馈信息
                    fkxx_xx();
                    // Returns the switcher to its first child and scrolls the details back to the
                    // top.
                    viewSwitcher.showPrevious();
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    viewSwitcher.showPrevious();
                    Toast.makeText(context, "事项详情获取失败！", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 5) { //预审备注信息
                if (ysxx != null) {
                    // Built as 备注:, then the date, a comma, the applying area, 申请办理时限延期, the day
                    // count and 天, then the approving area and the type. With a day count of 3,
                    // the middle reads 申请办理时限延期3天.
                    String text = "备注:" + ysxx.getDate() + "," + ysxx.getSqArea() + "申请办理时限延期" + ysxx.getTs() + "天," + ysxx.getSpArea() + ysxx.getType();
                    sth_bz.setText(text);
                    sth_bz.setVisibility(View.VISIBLE);
                } else {  //影藏备注
                    sth_bz.setVisibility(View.GONE);
                }
            } else if (msg.what == 7) {
                // khTAG, XB_TAG, lC_id and lingtsum are fields that are not reset here, so a
                // repeated case 7 would build on earlier values.
                for (int i = 0; i < datelist.size(); i++) {
                    if (datelist.get(i).getTodoType().contains("已办结")) {
                        khTAG = true;
                    }
                    if (datelist.get(i).getIsMxvoer() != null && datelist.get(i).getIsMxvoer().equals("1")) {
                        XB_TAG = true;
                        lC_id = datelist.get(i).getLcID();
                    }
                }
                if (khTAG) {  //客户已办结
                    for (int i = 0; i < datelist.size(); i++) {
                        String ldsituatuon = datelist.get(i).getLdSituation();
                        // For light-situation values "", "0", "2" and "1", this adds 2 to
                        // lingtsum.
                        if (StringUtils.notEmpty(ldsituatuon) && !"0".equals(ldsituatuon)) {
                            lingtsum += 1;
                        }
                    }
                    // Taken only for a completed matter; otherwise no organisation lookup runs,
                    // and the summary line stays unset.
                    daysum = (String) msg.obj;
                    if (XB_TAG) {
                        sth_bz_orgname1();
                    } else {
                        sth_bz_orgname2();
                    }
                }

            } else if (msg.what == 8) {
                String relust = (String) msg.obj;
                // null, "-1" and "0" are not used as names; bj_org then keeps its earlier value,
                // initially empty.
                if (relust != null && !relust.equals("-1") && !relust.equals("0")) {
                    bj_org = relust;
                }
                // The summary needs an end time. If getEnd_time is null, sx_jj keeps its earlier
                // value, which is empty at first, and the final setText shows that instead.
                String enddata = tableList.get(0).getEnd_time();
                if (enddata != null) {
                    // With lingtsum 0 the sentence ends 办理过程未亮灯; with lingtsum 2 it ends
                    // 办理过程共亮2次灯.
                    if (lingtsum == 0) {
                        sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum + "天（工作日），事项" +
                                tableList.get(0).getIsOnmember() + "，办理过程未亮灯";
                    } else {
                        sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum + "天（工作日），事项" +
                                tableList.get(0).getIsOnmember() + "，办理过程共亮" + lingtsum + "次灯";
                    }
                    sth_sx_jj.setText(sx_jj);
                }
                sth_sx_jj.setText(sx_jj);
            } else if (msg.what == 10) {   //附件
                int result = (Integer) msg.obj;
                // Dismissed before the result is checked, so the spinner closes on success and
                // failure alike.
                xh_pDialog.dismiss();
                // -1 from downLoadFile is the failure value; any other result opens the file that
                // the DownLoadHelper instance holds.
                if (result != -1) {
                    MyIntent.openFile(context, DownLoadHelper.getInstall().getFile());
                } else {
                    Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }
    };

    //下载附件
    private void fj_dk(final String name, final String url) {
        // Each download makes a new dialog and replaces the field, so case 10 dismisses the dialog
        // of the latest download.
        xh_pDialog = new ProgressDialog(context);
        xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        xh_pDialog.setMessage("附件正在下载中...");
        xh_pDialog.setIndeterminate(false);
        xh_pDialog.setCancelable(true);
        xh_pDialog.show();
        new Thread() {
            public void run() {
                Message msg = new Message();
                // The file is fetched under the folder name sthfile with the attachment's name;
                // the returned int travels to case 10.
                msg.obj = DownLoadHelper.getInstall().downLoadFile("sthfile", name, url);
                msg.what = 10;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //下载附件  相关
    private Dialog fj_dialog(final String name, final String url) {
        AlertDialog.Builder buildert = new AlertDialog.Builder(context, 3);
        buildert.setTitle("提示");
        buildert.setMessage("是否立即下载附件？" + "\n\n[" + name + "]");
        // Confirming closes the prompt and starts the download with its progress spinner.
        buildert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fj_dk(name, url);
            }
        });
        buildert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = buildert.create();
        return noticeDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goReturn() {
        intent.putExtra("Pagecont", Pagecont);
        // The same intent that started this screen is returned with Pagecont added.
        setResult(RESULT_OK, intent);
        finish();
    }
}
