/*
 * Shows the detail of one enterprise matter, keyed by the "id" intent extra, and loads every part
 * through BNHomeWebServiceHelpor on separate worker threads. Each worker stores its result in a
 * field and posts a numbered message. The single handler fills the views and starts the next
 * requests. Detail (0) leads to process records (1) and attachments (7). Non-empty records lead to
 * extension records (3), the delay note (4) and, when the matter counts as finished, feedback (2)
 * and the working-day total (5), which chains to the closing organisation name (6). Tapping an
 * attachment asks for confirmation and downloads it to external storage (8), and the refresh
 * action restarts the chain from the detail request.
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.HttpDownloader;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 企业事项详情
 *
 */
public class ShowQySxInfo extends ShowModelQgptActivity {

    private Context context = this;

    private TextView sldw, slsj, slr, fyxm, xb, qymc, qygm, lxr, lxdh, qyhy, ssyq, qylx, qyxz, sfz, sjh, fyqd, fysx, lddb;

    private ScrollListView sl, cqSl;

    private LinearLayout ldLayout, fkLayout, cqLayout, pjLayout, khLayout, fjLayout;

    private BnLcAdapter adapter;

    private BnCqblAdapter cqAdapter;

    private SthOb sth;

    /**
     * list holds the process records for message 1, cqList the extension records for message 3 and
     * fj the attachments for message 7; each is replaced whole by its worker thread.
     */
    private List<SthEntry> list, cqList, fj;

    private SthEntry fk;

    /**
     * Overwritten in onCreate by the "id" extra, which getStringExtra returns as null when absent;
     * it is the key sent with every request.
     */
    private String id = "41";

    private TextView fkdw, fkfs, fkr, fksj, fkms, myd, jj, bz, yqbz, jjcd, sxlx, sjly;

    /**
     * Working-day total from BN_Company_GetYS; message 5 only goes on to the organisation lookup
     * when it is non-empty.
     */
    private String daysum;

    /**
     * Record id chosen in message 1 and passed by sth_bz_orgname to GetAreaNameById.
     */
    private String lC_id;

    private boolean khTAG = false;

    /**
     * Count of records whose Number_days exceeds Bldata, built in message 1 and reported in the
     * message 6 summary, where zero selects the wording for no lights.
     */
    private int lingtsum = 0;

    private Ysxx ysxx;

    /**
     * Sent with the process-record request; message 0 replaces the initial "0" with the detail's
     * state before loadLc runs.
     */
    private String making = "0";
    /**
     * Shared between fj_dialog and the download thread. It holds the URL of the attachment last
     * confirmed for download.
     */
    private String RiString;
    /**
     * Created on each confirmed download and dismissed by message 8 whatever the result.
     */
    private ProgressDialog xh_pDialog;
    /**
     * Set only by message 6 when the lookup gives something other than null, "-1" or "0";
     * otherwise the earlier value is kept.
     */
    private String bj_org;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_show_sxxq_layout);
        doSetTitleBar(true, "事项详情", false);
        id = this.getIntent().getStringExtra("id");
        initUI();
        // addEvent uses lxdh and sjh, so it must run after initUI has bound them.
        addEvent();
    }

    private void initUI() {
        sldw = (TextView) findViewById(R.id.bn_sx_xq_sldw);
        slsj = (TextView) findViewById(R.id.bn_sx_xq_slsj);
        slr = (TextView) findViewById(R.id.bn_sx_xq_slr);
        fyxm = (TextView) findViewById(R.id.bn_sx_xq_fyrxm);
        xb = (TextView) findViewById(R.id.bn_sx_xq_xb);
        qymc = (TextView) findViewById(R.id.bn_sx_xq_qymc);
        qygm = (TextView) findViewById(R.id.bn_sx_xq_qygm);
        lxr = (TextView) findViewById(R.id.bn_sx_xq_lxr);
        lxdh = (TextView) findViewById(R.id.bn_sx_xq_lxdh);
        qyhy = (TextView) findViewById(R.id.bn_sx_xq_qyhy);
        ssyq = (TextView) findViewById(R.id.bn_sx_xq_ssyq);
        qylx = (TextView) findViewById(R.id.bn_sx_xq_qylx);
        qyxz = (TextView) findViewById(R.id.bn_sx_xq_qyxz);
        sfz = (TextView) findViewById(R.id.bn_sx_xq_sfzh);
        sjh = (TextView) findViewById(R.id.bn_sx_xq_sjhm);
        fyqd = (TextView) findViewById(R.id.bn_sx_xq_fyqd);
        fysx = (TextView) findViewById(R.id.bn_sx_xq_fysx);
        ldLayout = (LinearLayout) findViewById(R.id.bn_sx_xq_lddb_layout);
        lddb = (TextView) findViewById(R.id.bn_sx_xq_lddb);
        sxlx = (TextView) findViewById(R.id.bn_sx_xq_sxlx);
        sjly = (TextView) findViewById(R.id.bn_sx_xq_sjly);
        jjcd = (TextView) findViewById(R.id.bn_sx_xq_jjcd);

        sl = (ScrollListView) findViewById(R.id.bn_sx_lc_list);
        cqLayout = (LinearLayout) findViewById(R.id.bn_sx_cqbl_layout);
        cqSl = (ScrollListView) findViewById(R.id.bn_sx_cqbl_list);
        fkLayout = (LinearLayout) findViewById(R.id.bn_sx_fk_layout);
        fkdw = (TextView) findViewById(R.id.bn_sx_fk_dw);
        fkfs = (TextView) findViewById(R.id.bn_sx_fk_fs);
        fkr = (TextView) findViewById(R.id.bn_sx_fk_name);
        fksj = (TextView) findViewById(R.id.bn_sx_fk_sj);
        fkms = (TextView) findViewById(R.id.bn_sx_fk_ms);
        pjLayout = (LinearLayout) findViewById(R.id.bn_sx_pj_layout);
        myd = (TextView) findViewById(R.id.bn_sx_pj_myd);
        khLayout = (LinearLayout) findViewById(R.id.bn_sx_kh_layout);
        jj = (TextView) findViewById(R.id.bn_sx_kh_jj);
        bz = (TextView) findViewById(R.id.bn_sx_kh_bz);
        yqbz = (TextView) findViewById(R.id.bn_sx_kh_yqbz);
        fjLayout = (LinearLayout) findViewById(R.id.bn_sx_xq_fj);

        adapter = new BnLcAdapter(context);
        cqAdapter = new BnCqblAdapter(context);
        sl.setAdapter(adapter);
        cqSl.setAdapter(cqAdapter);
        // setUI is called with 0 before each load, 1 once the detail arrives in message 0, and 2
        // with the error text for messages -1 and -2.
        setUI(0, "");
        loadXq();
    }

    private void addEvent() {
        // Tapping either phone field opens TelDialog with the trimmed number shown; an empty field
        // does nothing.
        lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = lxdh.getText().toString().trim();
                if (StringUtils.notEmpty(phone)) {
                    TelDialog.tel_dialog(phone, context);
                }
            }
        });
        sjh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = sjh.getText().toString().trim();
                if (StringUtils.notEmpty(phone)) {
                    TelDialog.tel_dialog(phone, context);
                }
            }
        });
    }

    @Override
    protected void onPressClick() {
        super.onPressClick();
        // Refresh repeats the full chain, starting from the loading state and the detail request.
        setUI(0, "");
        loadXq();
    }

    private void loadXq() {
        new Thread(new Runnable() {
            public void run() {
                // This is the only request handed the handler. Message 0 is posted only for a
                // non-null result, and messages -1 and -2 carry a String error text.
                sth = BNHomeWebServiceHelpor.getInstall().BN_Company_getDetailGroupRegisterFC(handler, id);
                if (sth != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    private void loadLc() {
        new Thread(new Runnable() {
            public void run() {
                // The empty list is replaced at once by the request result, which message 1 still
                // checks for null.
                list = new ArrayList<SthEntry>();
                list = BNHomeWebServiceHelpor.getInstall().BN_Company_getListGroupRecodByIdFC(id, making);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void loadFk() {
        new Thread(new Runnable() {
            public void run() {
                // A null result makes message 2 hide both the feedback and the evaluation blocks.
                fk = BNHomeWebServiceHelpor.getInstall().BN_Company_GetGroupFeedback(id);
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    private void GetHandleByRegisterid() {
        new Thread(new Runnable() {
            public void run() {
                cqList = new ArrayList<SthEntry>();
                cqList = BNHomeWebServiceHelpor.getInstall().BN_Company_GetHandleByRegisterid(id);
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    private void ysblxx() {
        new Thread(new Runnable() {
            public void run() {
                // A null result makes message 4 hide bz.
                ysxx = BNHomeWebServiceHelpor.getInstall().BN_Company_SpSelectCon(id);
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Every message is handled on the thread that owns this handler. Several cases read fields
        // written by earlier cases, so the chained order of requests matters.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setUI(1, "");
                    sldw.setText(sth.getSldw());
                    slsj.setText(sth.getSldate());
                    slr.setText(sth.getSlr());
                    fyxm.setText(sth.getFyName());
                    xb.setText(sth.getSex());
                    qymc.setText(sth.getQymc());
                    qygm.setText(sth.getQygm());
                    lxr.setText(sth.getLxr());
                    lxdh.setText(sth.getLxdh());
                    qyhy.setText(sth.getQyhy());
                    ssyq.setText(sth.getSsyq());
                    qylx.setText(sth.getQylx());
                    qyxz.setText(sth.getQyxz());
                    sfz.setText(StringUtils.replaceFootStr(sth.getSfzId(), 6, "*"));
                    sjh.setText(sth.getPhone());
                    fyqd.setText(sth.getFyqd());
                    fysx.setText(sth.getFysx());
                    myd.setText(sth.getMyd());
                    sxlx.setText(sth.getSxlx());
                    sjly.setText(sth.getSjly());
                    jjcd.setText(sth.getJjcd());
                    // The leader row is only ever made visible here, and only when the trimmed
                    // name is non-empty.
                    String ld = sth.getLeadname();
                    if (StringUtils.notEmpty(ld.trim())) {
                        ldLayout.setVisibility(View.VISIBLE);
                        lddb.setText(ld);
                    }
                    // The state must be stored before loadLc, which sends it with the record
                    // request.
                    making = sth.getState();
                    // Both requests run in parallel, so messages 1 and 7 can arrive in either
                    // order.
                    loadLc();
                    loadFj();
                    break;
                case 1:
                    int len = 0;
                    if (list != null) {
                        len = list.size();
                    }
                    // An empty or null record list ends the chain, so no extension, delay,
                    // feedback or summary requests are made.
                    if (len > 0) {
                        GetHandleByRegisterid();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        boolean marked = false;
                        // Records are read in order, and the last one whose type mentions 已办结 or
                        // 重审 decides khTAG. For example, types 已办结 then 重审 give false, while 重审
                        // then 已办结 give true.
                        for (int i = 0; i < len; i++) {
                            if (list.get(i).getTodoType().contains("已办结")) {
                                khTAG = true;
                            } else {
                                if (list.get(i).getTodoType().contains("重审")) {
                                    khTAG = false;
                                }
                            }
                            //上次处理人
                            if (list.get(i).getIsMxvoer() != null && list.get(i).getIsMxvoer().equals("1")) {
                                lC_id = list.get(i).getLcID();
                                marked = true;
                            } else if (!marked) {
                                lC_id = list.get(len - 1).getLcID();
                            }
                        }
                        // A fresh Ysxx is set first, and the request then replaces it with its own
                        // result.
                        ysxx = new Ysxx();
                        // khTAG is already settled when this starts, so message 4 writes to the
                        // right view.
                        ysblxx();
                        if (khTAG) {
                            //加载反馈
                            loadFk();
                            khLayout.setVisibility(View.VISIBLE);
                            yqbz.setVisibility(View.GONE);
                            for (int i = 0; i < len; i++) {
                                // Integer.valueOf needs both values to be decimal integer strings.
                                // For example, Number_days "5" against Bldata "3" adds one light.
                                if (Integer.valueOf(list.get(i).getNumber_days()) > Integer.valueOf(list.get(i).getBldata())) {
                                    lingtsum++;
                                }
                            }
                            // The working-day total leads through message 5 to the summary built
                            // in message 6.
                            sth_bz();
                        } else {
                            khLayout.setVisibility(View.GONE);
                            yqbz.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    if (fk != null) {
                        fkdw.setText(fk.getGroupsourceName());
                        fkfs.setText(fk.getTodoType());
                        fkr.setText(fk.getTodoName());
                        fksj.setText(fk.getTodoTime());
                        fkms.setText(fk.getTodoContext());
                        fkLayout.setVisibility(View.VISIBLE);
                        pjLayout.setVisibility(View.VISIBLE);
                    } else {
                        fkLayout.setVisibility(View.GONE);
                        pjLayout.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    int size = 0;
                    if (cqList != null) {
                        size = cqList.size();
                    }
                    // The extension block is shown only when at least one extension record came
                    // back.
                    if (size > 0) {
                        cqLayout.setVisibility(View.VISIBLE);
                        cqAdapter.setData(cqList);
                        cqAdapter.notifyDataSetChanged();
                    } else {
                        cqLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (ysxx != null) {
                        // Joins the date, applying area, extension days, approving area and type.
                        // The text goes to bz when the matter is finished, otherwise to yqbz.
                        String text = "备注:" + ysxx.getDate() + "," + ysxx.getSqArea() + "申请办理时限延期" + ysxx.getTs() + "天," + ysxx.getSpArea() + ysxx.getType();
                        if (khTAG) {
                            bz.setText(text);
                            bz.setVisibility(View.VISIBLE);
                        } else {
                            yqbz.setText(text);
                            yqbz.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Only bz is hidden here; yqbz keeps the visibility set in message 1.
                        bz.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (StringUtils.notEmpty(daysum)) {
                        sth_bz_orgname();
                    }
                    break;
                case 6:
                    // msg.obj is null when GetAreaNameById threw JSONException, because
                    // sth_bz_orgname still sends the message.
                    String relust = (String) msg.obj;
                    if (relust != null && !relust.equals("-1") && !relust.equals("0")) {
                        bj_org = relust;
                    }
                    // Without a finish date in the detail, the assessment block is hidden even
                    // though message 1 showed it.
                    String enddata = sth.getBjdate();
                    if (StringUtils.empty(enddata)) {
                        khLayout.setVisibility(View.GONE);
                    } else {
                        khLayout.setVisibility(View.VISIBLE);
                        String sx_jj;
                        // The summary uses bj_org, the formatted finish date, daysum, the detail's
                        // IsOnmember text and lingtsum; a count of zero gives the no-lights
                        // sentence.
                        if (lingtsum == 0) {
                            sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum
                                    + "天（工作日），事项" + sth.getIsOnmember() + "，办理过程未亮灯";
                        } else {
                            sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum
                                    + "天（工作日），事项" + sth.getIsOnmember() + "，办理过程共亮" + lingtsum + "次灯";
                        }
                        jj.setText(sx_jj);
                    }
                    break;
                case 7:
                    int fjsize = 0;
                    if (fj != null) {
                        fjsize = fj.size();
                    }
                    if (fjsize > 0) {
                        for (int i = 0; i < fjsize; i++) {
                            // One underlined blue TextView is added per attachment, tagged with
                            // that attachment's id.
                            TextView tv = new TextView(context);
                            tv.setText(Html.fromHtml("<u>" + fj.get(i).getTodoName() + "</u>"));
                            tv.setTag(fj.get(i).getId());
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv.setTextColor(Color.BLUE);
                            tv.setPadding(0, 0, 0, 5);

                            final int y = fjsize;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int j = 0; j < y; j++) {
                                        if (v.getTag().equals(fj.get(j).getId())) {
                                            fj_dialog(fj.get(j).getTodoContext(), fj.get(j).getTodoName()).show();
                                        }
                                    }
                                }
                            });
                            fjLayout.addView(tv);
                        }
                    }
                    break;
                case 8:
                    // The Integer comes from HttpDownloader.downFile: 0 opens the saved file, 1
                    // reports that it already exists, and any other value reports an error.
                    int result = (Integer) msg.obj;
                    if (result == 0) {
                        //下载成功
                        MyIntent.openFile(context, new File(Environment.getExternalStorageDirectory() + "/QunGongSystem/" + RiString.substring(RiString.lastIndexOf("/"), RiString.length())));
                        xh_pDialog.dismiss();
                    } else if (result == 1) {
                        //存在
                        Toast.makeText(context, "文件已经存在QunGongSystem文件夹中！", Toast.LENGTH_SHORT).show();
                        xh_pDialog.dismiss();
                    } else {
                        //错误
                        Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
                        xh_pDialog.dismiss();
                    }
                    break;
                // Messages -1 and -2 are handled identically: error state plus a long toast of the
                // text.
                case -1:
                    setUI(2, (String) msg.obj);
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    setUI(2, (String) msg.obj);
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    private void sth_bz() {
        new Thread(new Runnable() {
            public void run() {
                // The result may be null or empty; message 5 checks it before going on.
                daysum = BNHomeWebServiceHelpor.getInstall().BN_Company_GetYS(id);
                handler.sendEmptyMessage(5);
            }
        }).start();
    }

    /**
     * 获取最后一次操作的机构名称
     */
    private void sth_bz_orgname() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // If this throws, msg.obj stays null, and message 6 then keeps the earlier
                    // bj_org.
                    msg.obj = BNHomeWebServiceHelpor.getInstall().GetAreaNameById(lC_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // what is set after the try, so message 6 is sent even when the lookup fails.
                msg.what = 6;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 获取附件数据
     */
    private void loadFj() {
        new Thread(new Runnable() {
            public void run() {
                fj = new ArrayList<SthEntry>();
                // The list is replaced by the request result; message 7 adds views only for a
                // non-empty list.
                fj = BNHomeWebServiceHelpor.getInstall().BN_Company_GetAccessoryList(id);
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    /**
     * 附件下载
     */
    private Dialog fj_dialog(final String riString, final String riName) {
        // Stored in a field when the download is confirmed, because fj_dk reads the URL later from
        // another thread.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否立即下载附件？" + "\n\n[" + riName + "]");
        builder.setGravity(Gravity.CENTER);
        builder.setOkButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // A new progress dialog is built on each confirmation, but it is shown only when
                // storage is available.
                xh_pDialog = new ProgressDialog(context);// 创建进度条对话框
                xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置为圆形进度条
                xh_pDialog.setMessage("附件正在下载中...");// 设置显示信息
                xh_pDialog.setIndeterminate(false);// 设置是否模糊
                xh_pDialog.setCancelable(true);// 设置是否可以被取消
                // Whenever the QunGongSystem folder exists, it is passed to
                // FileUtils.RecursionDeleteFile before the storage check.
                File file = new File(Environment.getExternalStorageDirectory() + "/QunGongSystem");
                if (file.exists()) {
                    FileUtils.RecursionDeleteFile(file);
                }
                // With no SD card, a toast is shown and the confirmation dialog stays open,
                // because only the success branch cancels it.
                if (!FileUtils.ExistSDCard()) {
                    Toast.makeText(context, "手机SD卡不可用，无法下载！", Toast.LENGTH_SHORT).show();
                    xh_pDialog.dismiss();
                } else {
                    xh_pDialog.show();
                    RiString = riString;
                    fj_dk();
                    dialog.cancel();
                }
            }
        });
        // Cancel only closes the dialog; RiString and the progress dialog are left untouched.
        builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        CustomDialog dialog = builder.create();
        return dialog;
    }

    private void fj_dk() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                HttpDownloader downloader = new HttpDownloader();
                // The file name is cut from RiString exactly as message 8 rebuilds the path to
                // open, so the two expressions must stay in step.
                msg.obj = downloader.downFile(RiString, "QunGongSystem/", RiString.substring(RiString.lastIndexOf("/"), RiString.length()));
                msg.what = 8;
                handler.sendMessage(msg);
            }
        }.start();
    }

}
