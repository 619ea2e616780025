/*
 * Collects a new record in four collapsible sections (residence, householder, family members and
 * key attention objects) and submits each section separately through ShowQgptMqtzDataApplyHelpor.
 * Each submission runs on a new thread that stores the server reply in the shared field reslut and
 * then posts a message code to handler, which runs on the main thread, cancels the progress dialog
 * and reports success or the failing part of the reply. Saving the residence section reads an EID
 * from the reply into gid. The other three saves refuse to run while gid is empty, so residence
 * comes first unless the starting intent already carried a gid. The key attention type list is
 * loaded once in onCreate and arrives as message 0.
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzDataApplyHelpor;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 民情台账 新增界面
 *
 */
public class ShowYBMQTZLLAddAvtivity extends ShowModelQgptActivity {
    /**
     * Used for the adapters and dialogs created in the listeners and the handler, where a bare
     * this would refer to the anonymous class.
     */
    private Context context = this;
    private TextView wgtz_ll_wfxx, wgtz_ll_hzxx, wgtz_ll_jjcy, wgtz_ll_ywzdgzdx;//居住信息、户主信息、家庭成员信息、业务重点关注对象
    //住房信息
    private Button fwxx_add_szwg, fwxx_add_bc, fwxx_add_qx;
    private EditText add_et_fwdz, add_ed_mph, add_et_dyldxz;
    //户主信息
    private EditText add_hzxx_xm_et, add_hzxx_whcd_et, add_hzxx_hyzk_et, add_hzxx_sfzh_et, add_hzxx_csd_et, add_hzxx_hjd_et, add_hzxx_lxdh_et;
    private Button hzxx_add_bc, hzxx_add_qx;
    //家庭成员信息
    private LinearLayout mListView, jtcy_add_lay;
    /**
     * Stays null until the type list request answers with message 0, because it is only created in
     * that handler branch.
     */
    private ShowGZDXAdapter sAdapter;
    private Button jtcy_add_bt, jtcy_add_bc;
    //业务重点关注对象
    private Button jtgk_add_bc;

    /**
     * Sent to both the residence and the householder saves. It is set from the login id for role 7
     * or from the chooser result in onActivityResult.
     */
    private String choiceOrgID; // 选择的单位ID
    /**
     * Read in initView with a default of 1 when no role is stored. Role 7 fixes the grid to the
     * logged-in unit instead of letting the user choose one.
     */
    private int role;
    private String orgName;
    /**
     * Same preferences object as the inherited shared field. It is handed to every data helper
     * call made from the worker threads.
     */
    private SharedPreferences ybShared;
    /**
     * Starts as the "gid" intent extra and is replaced by the EID in the residence save reply.
     * Each later save checks that it is not empty.
     */
    private String gid;
    /**
     * Despite its name, this holds the family member rows read back from mListView. It is cleared
     * and refilled on each add or save press, and its JSON form is what the batch save sends.
     */
    private List<LLEntry> gzdxLst = new ArrayList<LLEntry>();
    /**
     * Key attention types delivered by message 0 and given to sAdapter for the grid.
     */
    private List<TypeEntry> sjlylist;
    private ApplicationModel appModel;
    private ProgressDialog progressDialog;
    /**
     * Written by whichever worker thread finishes and read by handler for the matching message
     * code. Two saves running at once share this single field.
     */
    private String reslut;

    /**
     * 表示状态值
     */
    private boolean open1 = true, open2 = false, open3 = false, open4 = false;

    //身份证判断类
    private IDCardUtils idCardUtils;
    /**
     * Compiled in HZXXaddEvent. The householder check and both family member checks use it with
     * matches(), so the whole phone string must fit the pattern.
     */
    private Pattern pattern;
    private MyGridView ywzdgzdx_gridview;
    private LinearLayout fwxx_lay, hzxx_lay, jtgk_lay, yb_mqtz_add_fwxx, yb_mqtz_add_hzxx, yb_mqtz_add_gzdx;
    /**
     * Scratch list that only ever holds one blank entry while a new member row is built, and is
     * cleared right after.
     */
    private List<LLEntry> jtcyList = new ArrayList<LLEntry>();
    /**
     * istwo is true only before the first add press, which adds a blank row without validation.
     * Later presses validate the existing rows first. The other two flags carry the result of the
     * per-row checks.
     */
    private boolean jtcyisok = false, istwo = true, jtcyistjok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_mqtz_ll_add);
        // Registers this screen with the application object, which keeps its own collection of
        // activities.
        appModel = (ApplicationModel) getApplication();
        appModel.addActivity(this);
        ybShared = shared;
        doSetTitleBar(true, "新增", false);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("数据提交中，请等待...");

        // May be empty or absent. In that case the householder, family and key attention saves
        // stay blocked until a residence save returns an EID.
        gid = getIntent().getStringExtra("gid");

        idCardUtils = new IDCardUtils();
        // Must run before FWXXaddEvent and HZXXaddEvent. Those look up their fields inside
        // yb_mqtz_add_fwxx and yb_mqtz_add_hzxx, and FWXXaddEvent also reads role, all of which
        // initView sets.
        initView();
        FWXXaddEvent();
        HZXXaddEvent();
        GZDXaddEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fwxx_add_szwg = (Button) findViewById(R.id.fwxx_add_szwg);//居住信息
        fwxx_lay = (LinearLayout) findViewById(R.id.fwxx_lay);
        // Read here so that FWXXaddEvent, which runs after initView, can reuse it to prefill the
        // address.
        role = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
        if (role == 7) {
            fwxx_add_szwg.setEnabled(false);
        }
        fwxx_add_szwg.setOnClickListener(onClickListener);
        yb_mqtz_add_fwxx = (LinearLayout) findViewById(R.id.yb_mqtz_add_fwxx);
        wgtz_ll_wfxx = (TextView) findViewById(R.id.wgtz_ll_wfxx);
        wgtz_ll_wfxx.setOnClickListener(onClickListener);

        hzxx_lay = (LinearLayout) findViewById(R.id.hzxx_lay);//户主信息
        yb_mqtz_add_hzxx = (LinearLayout) findViewById(R.id.yb_mqtz_add_hzxx);
        wgtz_ll_hzxx = (TextView) findViewById(R.id.wgtz_ll_hzxx);
        wgtz_ll_hzxx.setOnClickListener(onClickListener);
        hzxx_add_bc = (Button) findViewById(R.id.hzxx_add_bc);
        hzxx_add_bc.setOnClickListener(onClickListener);
        hzxx_add_qx = (Button) findViewById(R.id.hzxx_add_qx);
        hzxx_add_qx.setOnClickListener(onClickListener);

        jtcy_add_bc = (Button) findViewById(R.id.jtcy_add_bc);//家庭成员
        jtcy_add_bc.setOnClickListener(onClickListener);
        jtcy_add_lay = (LinearLayout) findViewById(R.id.jtcy_add_lay);
        jtcy_add_bt = (Button) findViewById(R.id.jtcy_add_bt);
        jtcy_add_bt.setOnClickListener(onClickListener);
        mListView = (LinearLayout) findViewById(R.id.jtcy_lv);
        wgtz_ll_jjcy = (TextView) findViewById(R.id.wgtz_ll_jjcy);
        wgtz_ll_jjcy.setOnClickListener(onClickListener);
        new ArrayList<>();

        jtgk_add_bc = (Button) findViewById(R.id.jtgk_add_bc);
        jtgk_lay = (LinearLayout) findViewById(R.id.jtgk_lay);
        jtgk_add_bc.setOnClickListener(onClickListener);

        yb_mqtz_add_gzdx = (LinearLayout) findViewById(R.id.yb_mqtz_add_gzdx);//业务重点关注对象
        wgtz_ll_ywzdgzdx = (TextView) findViewById(R.id.wgtz_ll_ywzdgzdx);
        wgtz_ll_ywzdgzdx.setOnClickListener(onClickListener);
        // Looked up inside the key attention section layout rather than the whole window. Its
        // adapter is set later when message 0 arrives.
        ywzdgzdx_gridview = (MyGridView) yb_mqtz_add_gzdx.findViewById(R.id.ywzdgzdx_gridview);

        fwxx_add_bc = (Button) findViewById(R.id.fwxx_add_bc);
        fwxx_add_bc.setOnClickListener(onClickListener);
        fwxx_add_qx = (Button) findViewById(R.id.fwxx_add_qx);
        fwxx_add_qx.setOnClickListener(onClickListener);
    }

    /**
     * 居住信息 控件初始化
     */
    private void FWXXaddEvent() {
        add_et_fwdz = (EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_et_fwdz);
        // For role 7 the address field shows the login name and the unit id is the login id, so
        // the residence save can proceed without opening the chooser, whose button is disabled for
        // this role.
        if (role == 7) {
            add_et_fwdz.setText(shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
            choiceOrgID = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
        }
        add_ed_mph = (EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_ed_mph);
        add_et_dyldxz = (EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_et_dyldxz);
    }

    /**
     * 户主信息 控件初始化
     */
    private void HZXXaddEvent() {
        add_hzxx_xm_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_xm_et);
        add_hzxx_whcd_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_whcd_et);
        add_hzxx_hyzk_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_hyzk_et);
        add_hzxx_sfzh_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_sfzh_et);
        add_hzxx_hjd_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_hjd_et);
        add_hzxx_lxdh_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_lxdh_et);
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For example
        // 13812345678 matches, while 12812345678 and 1381234567 do not.
        pattern = Pattern.compile("1[3-9][0-9]{9}");
        add_hzxx_csd_et = (EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_csd_et);
    }


    private void GZDXaddEvent() {
        getGZDX();
    }

    /**
     * 重点关注对象
     */
    private void getGZDX() {
        // The type list is fetched off the main thread, and the list object travels in msg.obj so
        // that handler can build the grid adapter on the main thread.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.obj = (Object) ShowQgptDataApplyHelpor.getInstall(shared).getQgptTypeInfoListDatas("1");
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 居住信息  新增
     */
    private void addWHXX2() {
        new Thread() {
            public void run() {
                // The first argument is always empty here. The unit id plus the two free-text
                // fields are sent, and the reply is parsed as JSON under message 3.
                reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).Grid_updateEmpinfo("", choiceOrgID, add_et_dyldxz.getText().toString(), add_ed_mph.getText().toString());
                handler.sendEmptyMessage(3);
            }
        }.start();
    }


    /**
     * 重点关注对象保存
     */
    private void mq_addEmpType() {
        new Thread() {
            public void run() {
                // getCKValues comes from the grid adapter, so this relies on message 0 having
                // arrived first and created sAdapter.
                reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addEmpType(gid, "1", sAdapter.getCKValues());
                handler.sendEmptyMessage(2);
            }
        }.start();
    }


    /**
     * 户主信息新增
     */
    private void mq_addCzRkinfo() {
        // Sends the unit id, gid and the householder fields, with the relation argument fixed to
        // 301. Family member rows are rejected if they use that same code.
        new Thread() {
            public void run() {
                //addCzRkinfo单位id  主信息id
                reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addCzRkinfo(choiceOrgID, gid, "", add_hzxx_xm_et.getText().toString(),
                        add_hzxx_lxdh_et.getText().toString(), add_hzxx_csd_et.getText().toString(),
                        add_hzxx_hjd_et.getText().toString(), add_hzxx_sfzh_et.getText().toString(),
                        "301", add_hzxx_whcd_et.getText().toString(), add_hzxx_hyzk_et.getText().toString());
                // Message 4 tells handler the householder reply is ready in reslut.
                handler.sendEmptyMessage(4);
            }
        }.start();
    }

    /**
     * 家庭成员 批量添加信息
     */
    private void mq_addjtcyinfo() {
        new Thread() {
            public void run() {
                // gzdxLst must already hold the validated rows collected by the jtcy_add_bc click
                // before this thread starts. They are sent as one JSON array.
                reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addCzRkListinfo(choiceOrgID, gid, JsonUtil.changeArrayDateToJson(gzdxLst));
                handler.sendEmptyMessage(5);
            }
        }.start();
    }


    /**
     * An anonymous Handler subclass built on the activity's construction thread, the main thread,
     * so every branch may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries its data in msg.obj. Codes 2 to 5 carry nothing and read reslut,
            // which the worker thread wrote before sending.
            if (msg.what == 0) {
                sAdapter = new ShowGZDXAdapter(context);
                sjlylist = (List<TypeEntry>) msg.obj;
                sAdapter.setList(sjlylist);
                ywzdgzdx_gridview.setAdapter(sAdapter);
            } else if (msg.what == 2) {//重点关注对象保存
                progressDialog.cancel();
                // Any reply containing "-1:" counts as a failure, and the text from the first
                // colon onward is appended. For example, a reply "-1:abc" shows "添加失败！:abc".
                if (reslut.contains("-1:")) {
                    doOKDialog(context, "添加失败！" + reslut.substring(reslut.indexOf(":"), reslut.length()), false);
                } else {
                    //提交成功
                    jtgk_lay.setVisibility(View.GONE);
                    doOKDialog(context, "添加成功！", true);
                }
            } else if (msg.what == 3) {//住房信息添加
                progressDialog.cancel();
                // The residence reply is checked for the failure marker before any JSON parsing is
                // attempted.
                if (reslut.contains("-1:")) {
                    doOKDialog(context, "添加失败！" + reslut.substring(reslut.indexOf(":"), reslut.length()), false);
                } else {
                    try {
                        // If the success reply is not a JSON object with an EID string, the
                        // exception is only printed. gid keeps its old value, the section stays
                        // visible and no dialog appears, although the progress dialog is already
                        // cancelled.
                        JSONObject jsonObject = new JSONObject(reslut);
                        // This EID becomes the gid that the householder, family and key attention
                        // saves send and check.
                        gid = jsonObject.getString("EID");
                        System.out.println("###########" + gid);
                        doOKDialog(context, "添加成功！", true);
                        // Hiding the residence section after success keeps the same residence from
                        // being submitted twice on this screen.
                        fwxx_lay.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 4) {
                progressDialog.cancel();
                if (reslut.contains("-1:")) {
                    doOKDialog(context, "添加失败！" + reslut.substring(reslut.indexOf(":"), reslut.length()), false);
                } else {
                    //提交成功
                    hzxx_lay.setVisibility(View.GONE);
                    doOKDialog(context, "添加成功！", true);
                }
            } else if (msg.what == 5) {//家庭成员添加
                progressDialog.cancel();
                if (reslut.contains("-1:")) {
                    doOKDialog(context, "添加失败！" + reslut.substring(reslut.indexOf(":"), reslut.length()), false);
                } else {
                    //提交成功
                    jtcy_add_lay.setVisibility(View.GONE);
                    doOKDialog(context, "添加成功！", true);
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wgtz_ll_wfxx://居住信息
                    // Each header toggles its section. It shows icon_xq3 when expanded and
                    // icon_xq2 when collapsed, and its open flag records the current state. Only
                    // the residence section starts expanded.
                    if (open1 != true) {
                        wgtz_ll_wfxx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq3), null);
                        yb_mqtz_add_fwxx.setVisibility(View.VISIBLE);
                        open1 = true;
                    } else {
                        wgtz_ll_wfxx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq2), null);
                        yb_mqtz_add_fwxx.setVisibility(View.GONE);
                        open1 = false;
                    }
                    break;
                case R.id.wgtz_ll_hzxx://户主信息
                    if (open2 != true) {
                        wgtz_ll_hzxx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq3), null);
                        yb_mqtz_add_hzxx.setVisibility(View.VISIBLE);
                        open2 = true;
                    } else {
                        wgtz_ll_hzxx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq2), null);
                        yb_mqtz_add_hzxx.setVisibility(View.GONE);
                        open2 = false;
                    }
                    break;
                // The family header toggles three views together: the add button, the member rows
                // and the save area.
                case R.id.wgtz_ll_jjcy://家庭成员
                    if (open3 != true) {
                        wgtz_ll_jjcy.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq3), null);
                        jtcy_add_bt.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        jtcy_add_lay.setVisibility(View.VISIBLE);
                        open3 = true;
                    } else {
                        wgtz_ll_jjcy.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq2), null);
                        jtcy_add_bt.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        jtcy_add_lay.setVisibility(View.GONE);
                        open3 = false;
                    }
                    break;
                case R.id.wgtz_ll_ywzdgzdx://业务重点关注对象
                    if (open4 != true) {
                        wgtz_ll_ywzdgzdx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq3), null);
                        yb_mqtz_add_gzdx.setVisibility(View.VISIBLE);
                        open4 = true;
                    } else {
                        wgtz_ll_ywzdgzdx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_xq2), null);
                        yb_mqtz_add_gzdx.setVisibility(View.GONE);
                        open4 = false;
                    }
                    break;
                // Adds a member form row. After the first press, a new row is added only when gid
                // is set and every existing row passes the checks below.
                case R.id.jtcy_add_bt://家庭成员添加家庭成员
                    // The first press skips validation because there are no rows to check yet.
                    if (istwo) {
                        LLEntry entry = new LLEntry();
                        entry.setHjd("");
                        entry.setCsd("");
                        jtcyList.add(entry);
                        ShowYBMQTZAddAdapter adapter = new ShowYBMQTZAddAdapter(context, mListView, jtcyList, ybShared, gid, handler);
                        adapter.doInitSXXQBllcView();
                        // Clearing the scratch list makes the next press hand the adapter one new
                        // entry again rather than a growing list.
                        jtcyList.clear();
                        istwo = false;
                    } else {
                        // With no rows present, later presses do nothing.
                        if (mListView.getChildCount() > 0) {
                            if (gzdxLst != null) {
                                gzdxLst.clear();
                            }
                            // Rebuilds gzdxLst from the views on screen, so edits made in any row
                            // are picked up on each press.
                            for (int i = 0; i < mListView.getChildCount(); i++) {
                                LLEntry entry = new LLEntry();
                                View mView = mListView.getChildAt(i);
                                View yfzgx = mView.findViewById(R.id.yfzgx_tv);
                                // The relation code is kept as the tag of yfzgx_tv rather than its
                                // text. An unset tag gives null, which the relation check below
                                // rejects.
                                String rlgx = (String) yfzgx.getTag();
                                entry.setHzgx(rlgx);
                                EditText xmEditText = (EditText) mView.findViewById(R.id.add_hzxx_xm_et);
                                entry.setName(xmEditText.getText().toString());
                                EditText sfzhEditText = (EditText) mView.findViewById(R.id.add_hzxx_sfzh_et);
                                entry.setSfzh(sfzhEditText.getText().toString());
                                EditText lxdhEditText = (EditText) mView.findViewById(R.id.add_hzxx_lxdh_et);
                                entry.setPhone(lxdhEditText.getText().toString());
                                EditText whcdEditText = (EditText) mView.findViewById(R.id.add_hzxx_whcd_et);
                                entry.setWhcd(whcdEditText.getText().toString());
                                EditText hyzkEditText = (EditText) mView.findViewById(R.id.add_hzxx_hyzk_et);
                                entry.setHyzk(hyzkEditText.getText().toString());
                                EditText csdEditText = (EditText) mView.findViewById(R.id.add_hzxx_csd_et);
                                entry.setCsd(csdEditText.getText().toString());
                                EditText hjdEditText = (EditText) mView.findViewById(R.id.add_hzxx_hjd_et);
                                entry.setHjd(hjdEditText.getText().toString());
                                //记录修改  的HTID
                                if (xmEditText.getTag() != null) {
                                    // Here the row id comes from the name field's tag when one is
                                    // set. The save path further down always uses an empty id.
                                    entry.setFid((String) xmEditText.getTag());
                                } else {
                                    entry.setFid("");
                                }
                                gzdxLst.add(entry);
                            }
                            // Only gid is checked here, so the toast asking for the householder
                            // appears when no residence save has produced or supplied a gid.
                            if (!StringUtils.empty(gid)) {
                                if (gzdxLst != null && gzdxLst.size() > 0) {
                                    jtcyistjok = true;
                                    // The loop stops at the first row that fails, so only one
                                    // toast is shown per press and the flag is true only if every
                                    // row passed.
                                    for (int i = 0; i < gzdxLst.size() && jtcyistjok; i++) {
                                        //判断关系
                                        if (StringUtils.empty(gzdxLst.get(i).getHzgx())) {
                                            ShowToast("请选择与户主关系！");
                                            jtcyistjok = false;
                                        } else if (gzdxLst.get(i).getHzgx().equals("301")) {
                                            ShowToast("与户主关系不能选择户主！");
                                            jtcyistjok = false;
                                        } else if (StringUtils.empty(gzdxLst.get(i).getName())) {//判断名字
                                            ShowToast("家庭成员姓名不能为空！");
                                            jtcyistjok = false;
                                        } else {
                                            try {
                                                // A non-empty string from IDCardValidate is treated
                                                // as a validation error. An empty result means the
                                                // number is accepted.
                                                if (!StringUtils.empty(idCardUtils.IDCardValidate(gzdxLst.get(i).getSfzh()))) {//判断身份证号码
                                                    ShowToast("请输入正确的身份证号码！");
                                                    jtcyistjok = false;
                                                } else if (!StringUtils.empty(gzdxLst.get(i).getPhone()) && pattern.matcher(gzdxLst.get(i).getPhone()).matches()) {//判断11位手机号码，判断手机号码是否为空
                                                    // The phone must be non-empty and match the 11-digit
                                                    // pattern. For example, an empty phone falls through
                                                    // to the error toast.
                                                    jtcyistjok = true;
                                                } else {
                                                    ShowToast("请输入正确的联系电话！");
                                                    jtcyistjok = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The new blank row is built the same way as on the first
                                    // press.
                                    if (jtcyistjok) {
                                        LLEntry entry2 = new LLEntry();
                                        entry2.setHjd("");
                                        entry2.setCsd("");
                                        jtcyList.add(entry2);
                                        ShowYBMQTZAddAdapter adapter = new ShowYBMQTZAddAdapter(context, mListView, jtcyList, ybShared, gid, handler);
                                        adapter.doInitSXXQBllcView();
                                        jtcyList.clear();
                                        istwo = false;
                                    }
                                }
                            } else {
                                ShowToast("请先填写户主信息");
                            }
                        }
                    }
                    break;
                case R.id.fwxx_add_bc:
                    // The address field is filled either by the chooser result or by the role 7
                    // prefill, so an empty field means no unit has been picked yet.
                    if (!StringUtils.empty(add_et_fwdz.getText().toString())) {
                        progressDialog.show();
                        addWHXX2();
                    } else {
                        ShowToast("请选择网格！");
                    }
                    break;

                // Clears only the visible residence fields. choiceOrgID keeps the last chosen
                // unit.
                case R.id.fwxx_add_qx:
                    add_et_fwdz.setText("");
                    add_et_dyldxz.setText("");
                    add_ed_mph.setText("");
                    break;
                case R.id.jtgk_add_bc:
                    // The key attention save needs the record id from the residence step.
                    if (!StringUtils.empty(gid)) {
                        progressDialog.show();
                        mq_addEmpType();
                    } else {
                        ShowToast("请先登记住房信息！");
                    }
                    break;
                case R.id.hzxx_add_bc:
                    // Checks run in this order: gid, then name, then ID card, then phone. The
                    // first failure shows its toast and nothing is sent.
                    if (!StringUtils.empty(gid)) {
                        if (StringUtils.empty(add_hzxx_xm_et.getText().toString())) {
                            ShowToast("户主姓名不能为空！");
                        } else {
                            try {
                                // Any exception from the ID card or phone checks is printed, and
                                // nothing is submitted for that press.
                                if (!StringUtils.empty(idCardUtils.IDCardValidate(add_hzxx_sfzh_et.getText().toString()))) {
                                    ShowToast("请输入正确的户主身份证号码！");
                                } else if (!StringUtils.empty(add_hzxx_lxdh_et.getText().toString()) && pattern.matcher(add_hzxx_lxdh_et.getText().toString()).matches()) {
                                    // The progress dialog is shown here and cancelled by handler
                                    // when message 4 arrives.
                                    progressDialog.show();
                                    mq_addCzRkinfo();
                                } else {
                                    ShowToast("请输入正确的户主联系电话！");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ShowToast("请先登记住房信息！");
                    }
                    break;
                case R.id.hzxx_add_qx:
                    add_hzxx_xm_et.setText("");
                    add_hzxx_sfzh_et.setText("");
                    add_hzxx_lxdh_et.setText("");
                    add_hzxx_whcd_et.setText("");
                    add_hzxx_hyzk_et.setText("");
                    add_hzxx_hjd_et.setText("");
                    add_hzxx_csd_et.setText("");
                    break;
                case R.id.jtcy_add_bc://家庭成员新增
                    // Nothing is sent when no member rows exist. The check stops at the first
                    // invalid row, so jtcyisok is true only when every row passes.
                    if (mListView.getChildCount() > 0) {
                        if (gzdxLst != null) {
                            gzdxLst.clear();
                        }
                        // Every row's id is set to empty in this path, whatever tag the name field
                        // carries.
                        for (int i = 0; i < mListView.getChildCount(); i++) {
                            LLEntry entry = new LLEntry();
                            View mView = mListView.getChildAt(i);
                            View yfzgx = mView.findViewById(R.id.yfzgx_tv);
                            String rlgx = (String) yfzgx.getTag();
                            entry.setHzgx(rlgx);
                            EditText xmEditText = (EditText) mView.findViewById(R.id.add_hzxx_xm_et);
                            entry.setName(xmEditText.getText().toString());
                            EditText sfzhEditText = (EditText) mView.findViewById(R.id.add_hzxx_sfzh_et);
                            entry.setSfzh(sfzhEditText.getText().toString());
                            EditText lxdhEditText = (EditText) mView.findViewById(R.id.add_hzxx_lxdh_et);
                            entry.setPhone(lxdhEditText.getText().toString());
                            EditText whcdEditText = (EditText) mView.findViewById(R.id.add_hzxx_whcd_et);
                            entry.setWhcd(whcdEditText.getText().toString());
                            EditText hyzkEditText = (EditText) mView.findViewById(R.id.add_hzxx_hyzk_et);
                            entry.setHyzk(hyzkEditText.getText().toString());
                            EditText csdEditText = (EditText) mView.findViewById(R.id.add_hzxx_csd_et);
                            entry.setCsd(csdEditText.getText().toString());
                            EditText hjdEditText = (EditText) mView.findViewById(R.id.add_hzxx_hjd_et);
                            entry.setHjd(hjdEditText.getText().toString());
                            entry.setFid("");
                            gzdxLst.add(entry);
                        }
                        // The gid check comes after the rows are gathered, so gzdxLst is refreshed
                        // even when the save is refused.
                        if (StringUtils.empty(gid)) {
                            ShowToast("请先登记住房信息！");
                        } else if (gzdxLst != null && gzdxLst.size() > 0) {
                            jtcyisok = true;
                            // Uses the same checks as the add-row path: relation set and not 301,
                            // name present, ID card accepted, and an 11-digit phone.
                            for (int i = 0; i < gzdxLst.size() && jtcyisok; i++) {
                                //判断关系
                                if (StringUtils.empty(gzdxLst.get(i).getHzgx())) {
                                    ShowToast("请选择与户主关系！");
                                    jtcyisok = false;
                                } else if (gzdxLst.get(i).getHzgx().equals("301")) {
                                    ShowToast("与户主关系不能选择户主！");
                                    jtcyisok = false;
                                } else if (StringUtils.empty(gzdxLst.get(i).getName())) {//判断名字
                                    ShowToast("家庭成员姓名不能为空！");
                                    jtcyisok = false;
                                } else {
                                    try {
                                        if (!StringUtils.empty(idCardUtils.IDCardValidate(gzdxLst.get(i).getSfzh()))) {//判断身份证号码
                                            ShowToast("请输入正确的身份证号码！");
                                            jtcyisok = false;
                                        } else if (!StringUtils.empty(gzdxLst.get(i).getPhone()) && pattern.matcher(gzdxLst.get(i).getPhone()).matches()) {//判断11位手机号码，判断手机号码是否为空
                                            jtcyisok = true;
                                        } else {
                                            ShowToast("请输入正确的联系电话！");
                                            jtcyisok = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The batch goes out only when the loop finished with every row
                            // passing.
                            if (jtcyisok) {
                                progressDialog.show();
                                mq_addjtcyinfo();
                            }
                        }
                    }
                    break;
                case R.id.fwxx_add_szwg://住房信息
                    // Opens the unit chooser, passing the logged-in user's id, role and name. The
                    // chosen name and id come back through onActivityResult.
                    Intent intent = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
                    intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER, true);
                    intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
                    intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
                    intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1) + "");
                    intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
                    // Request code 0. onActivityResult does not check the code, so any OK result
                    // is treated as a unit choice.
                    startActivityForResult(intent, 0);
                    break;
                case R.id.jtgk_add_qx://重点关注对象中的，取消
                    // Calls setQxCheck for every index of the adapter's list. It relies on
                    // sAdapter having been created by message 0.
                    if (sAdapter.getList() != null) {
                        for (int i = 0; i < sAdapter.getList().size(); i++) {
                            sAdapter.setQxCheck(i);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 消息提示对话框
     *
     * @param context 上下文
     * @param message 提示内容
     */
    public void doOKDialog(Context context, String message, boolean TAG) {
        // Builds a one-button dialog titled 提示. The button only closes it, and it can also be
        // dismissed by touching outside. The boolean argument is not read.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setOkButton(" 确    定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogs, int which) {
                dialogs.cancel();
            }
        });
        CustomDialog dialogs = builder.create();
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.show();
    }

    /**
     * 地址选择
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only an OK result is handled. A cancelled chooser leaves the address field and
        // choiceOrgID unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The name is written only when it is non-empty, and the cursor is moved to its end.
            orgName = data.getStringExtra("name");
            if (!StringUtils.empty(orgName)) {
                add_et_fwdz.setText(orgName);
                add_et_fwdz.setSelection(add_et_fwdz.length());
            }
            // The id is stored even when the returned name was empty, so the field text and
            // choiceOrgID can then refer to different units.
            choiceOrgID = data.getStringExtra("id");
            String choiceType = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE);
            "7".equals(choiceType);
            handler.sendEmptyMessage(-2);
        }
        // The superclass call runs for every result, OK or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
