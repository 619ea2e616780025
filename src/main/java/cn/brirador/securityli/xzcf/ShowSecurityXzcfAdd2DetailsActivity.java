/*
 * Lets the user add a new administrative penalty record, or view an existing one and then edit it;
 * the boolean extra FLAG_CHOICE_IS_SHOW_DETAIL picks the mode. onCreate runs initView, which reads
 * the org id and name from shared preferences and binds the widgets, and then addEvent, which
 * fills in today's date and, in details mode, copies the serialized entry into the fields.
 * doSavaEvent gathers and checks the fields, then hands them to SecurityDataHelper on a worker
 * thread, with mHandler for the replies. isCanOperator decides whether leaving the screen asks for
 * confirmation first.
 */
package cn.brirador.securityli.xzcf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowSecurityXzcfEntry;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.Calendar;

/**
 * Name: ShowSecurityXzcfAdd2DetailsActivity
 * Description: 行政处罚的详情界面以及添加界面
 */
public class ShowSecurityXzcfAdd2DetailsActivity extends Activity {

    ////////////////////////////////////传递参数!------START
    /** 唯一id */
    private String id_2;
    /** 所属机构id */
    private String areaId;
    /** 被处罚企业的“企业id” */
    private String penaltyAreaId;
    /** 行政处罚详细内容 */
    private String punishmentcontent;
    /** 企业名称 */
    private String entername;
    /** 社会信用代码 */
    private String creditcode;
    /** 组织机构代码 */
    private String institutionalcode;
    /** 工商注册号 */
    private String registrationnumber;
    /** 处罚文书编号 */
    private String documentnumber;
    /** 违法行为类型 */
    private String illegaltypes;
    /** 案由事由 */
    private String punishmentreason;
    /** 罚款金额 */
    private String penaltyamount;
    /** 处罚日期 */
    private String punishmentdate;
    /** 处罚机关 */
    private String punishmentorgan;
    /** 备注 */
    private String remarks;
    /** 政府的地区  */
    private String orgName;
    ////////////////////////////////////传递参数!------END


    ////////////////////////////////////显示界面的控件!------START
    private EditText cfjgEditText,
            cfjgMoneyEditText,
            remarkEditText,
            cfnrEditText,
            ajsyEditText,
            wfxwlxEditText,
            cfwsbhEditText,
            gszchEditText,
            zzjgdmEditText,
            shxydmEditText;
    /**
     * The date and company fields are TextViews rather than EditTexts because their values come
     * from a date dialog helper and from the company chooser screen, not from typing.
     */
    private TextView cfrqTextView,
            qymcTextView;
    /** 底部操作区域 */
    private View buttomlayout;
    ////////////////////////////////////显示界面的控件!------END


    /** 上下文本 */
    private Context context = this;

    /** 是否是显示详情?还是添加详情? */
    private boolean isShowDetails = false;

    /** 是否是能够操作? */
    private boolean isCanOperator = true;

    /**
     * 主线程处理更新UI的Handler
     */
    private Handler mHandler = new Handler() {

        // Message codes: 100 and -200 close the screen, -100 does nothing, 0 reports a successful
        // save and -1 a failed one, with its text in msg.obj. The handler is created while the
        // activity is constructed, so it runs on the main thread and may touch views even when
        // messages are sent from another thread.
        @Override
        public void handleMessage(Message msg) {
            // 100 is the code passed to doSureDialog from both the back key and the left title
            // button, so reaching it discards the unsaved edits.
            if (msg.what == 100) {// 放弃本次编辑操作
                finish();
            } else if (msg.what == -100) {//取消放弃
            } else if (msg.what == 0) {// 数据提交成功!
                // pDialog is assigned only in doSavaEvent, so the 0 and -1 codes rely on a save
                // having been started first.
                pDialog.dismiss();
                // The same save path serves both modes; only the wording differs, modified in
                // details mode and added otherwise. mHandler is also handed to this dialog.
                if (isShowDetails) {
                    ToastUtils.doColsedDialog(context,
                            "提示",
                            "数据修改成功！",
                            mHandler);
                } else {
                    ToastUtils.doColsedDialog(context,
                            "提示",
                            "数据添加成功！",
                            mHandler);
                }
            } else if (msg.what == -200) {
                finish();
            } else if (msg.what == -1) {// 数据提交失败
                pDialog.dismiss();
                // Unlike the success dialogs, no handler is passed here.
                ToastUtils.doColsedDialog(context,
                        "提示",
                        msg.obj.toString());
            }
        }
    };

    /**
     * 点击的监听器
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The date field opens a dialog helper that writes into cfrqTextView. The company
            // field opens the chooser with request code 10, which onActivityResult matches.
            if (id == R.id.cfrqTextView) {
                FlagHelpor.doSetDateDialog(context, cfrqTextView);
            } else if (id == R.id.qymcTextView) {// 选择被处罚企业
                startActivityForResult(new Intent(context,ShowSecurityUnitsChoiceActivity.class),10);
            } else if (id == R.id.resitBtn) {// 重置
                // Reset puts penaltyAreaId back to the "-1" no-company value and blanks every text
                // field, including the penalty organ that initView prefilled; the date in
                // cfrqTextView is kept.
                penaltyAreaId = "-1";
                qymcTextView.setText("");
                shxydmEditText.setText("");
                zzjgdmEditText.setText("");
                gszchEditText.setText("");
                cfwsbhEditText.setText("");
                wfxwlxEditText.setText("");
                ajsyEditText.setText("");
                cfnrEditText.setText("");
                cfjgMoneyEditText.setText("");
                cfjgEditText.setText("");
                remarkEditText.setText("");
            } else if (id == R.id.savaBtn) {// 保存
                doSavaEvent();
            }
        }
    };

    /** ProgressDialog对话框 */
    private ProgressDialog pDialog = null;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_security_xzcf_add2details_view);

        initView();
        addEvent();
    }

    /**
     * 初始化显示界面的代码
     */
    private void initView() {
        // The extra defaults to false, so an intent without it opens in add mode.
        isShowDetails = getIntent().getBooleanExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);

        TitleBarInitHelper instance = new TitleBarInitHelper(this);
        // Both preference values default to empty; in details mode areaId is later overwritten by
        // the entry's own area id.
        orgName = instance.getSharedPreferences().getString("Security_OrgName", "");
        areaId = instance.getSharedPreferences().getString("Security_OrgId", "");
        // "-1" marks that no company has been chosen; the chooser can also return it, and
        // onActivityResult handles that case.
        penaltyAreaId = "-1";

        instance.setTitleBarStyle("企业行政处罚", true, true);
        // In details mode the right button first reads as edit and unlocks the fields; in add mode
        // it saves at once.
        if (isShowDetails) {
            instance.setTitleBarRight("编辑", 0);
        } else {
            instance.setTitleBarRight("保存", 0);
        }
        instance.setTitleBarClickListener(new OnTitleBarClickListener() {

            @Override
            public void onLeftClick(TitleBarInitHelper instance, View leftBtnView) {
                // While the fields are editable the user must confirm before leaving, since edits
                // would be lost; a read-only details view closes directly.
                if(isCanOperator){
                    ToastUtils.doSureDialog(context,
                            "是否放弃本次编辑的数据？",
                            "放弃保存",
                            "取消",
                            mHandler,
                            100);
                } else {
                    finish();// 关闭界面!
                }
            }

            @Override
            public void onRightClick(TitleBarInitHelper instance, View rightBtnView) {
                super.onRightClick(instance, rightBtnView);
                // Details mode is a two-step flow: the first press unlocks the fields and relabels
                // the button as save, and the next press goes through doSavaEvent because
                // isCanOperator is now true.
                if (isShowDetails) {
                    if (isCanOperator) {// 可以操作的情况下
                        doSavaEvent();
                    } else {
                        doShowDetailsCanOpertor(true);
                        instance.setTitleBarRight("保存", 0);
                        ToastUtils.doColsedDialog(context, "提示", "所有数据项点击即可修改！");
                    }
                } else {
                    doSavaEvent();
                }
            }
        });

        buttomlayout = findViewById(R.id.buttomlayout);

        cfrqTextView = (TextView) findViewById(R.id.cfrqTextView);

        qymcTextView = (TextView) findViewById(R.id.qymcTextView);
        // Only the company field gets its click listener here; the date field gets its listener in
        // addEvent.
        qymcTextView.setOnClickListener(listener);
        shxydmEditText = (EditText) findViewById(R.id.shxydmEditText);
        zzjgdmEditText = (EditText) findViewById(R.id.zzjgdmEditText);
        gszchEditText = (EditText) findViewById(R.id.gszchEditText);
        cfwsbhEditText = (EditText) findViewById(R.id.cfwsbhEditText);
        wfxwlxEditText = (EditText) findViewById(R.id.wfxwlxEditText);
        ajsyEditText = (EditText) findViewById(R.id.ajsyEditText);
        cfnrEditText = (EditText) findViewById(R.id.cfnrEditText);
        cfjgMoneyEditText = (EditText) findViewById(R.id.cfjgMoneyEditText);
        cfjgEditText = (EditText) findViewById(R.id.cfjgEditText);
        remarkEditText = (EditText) findViewById(R.id.remarkEditText);
        // The penalty organ defaults to a place prefix plus the org name from preferences; in
        // details mode doShowDetailsContent replaces it with the stored organ.
        cfjgEditText.setText("铜梁区" + orgName);

        // Add mode starts editable and details mode starts read-only.
        doShowDetailsCanOpertor(!isShowDetails);
    }

    /**
     * 将所有的点击事件添加
     */
    private void addEvent() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence the +1. The parts are not zero-padded, so a
        // single-digit month or day stays one digit and the string has no fixed length.
        punishmentdate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        // In details mode this default date is replaced by the entry's stored date.
        cfrqTextView.setText(punishmentdate);
        cfrqTextView.setOnClickListener(listener);

        findViewById(R.id.resitBtn).setOnClickListener(listener);
        findViewById(R.id.savaBtn).setOnClickListener(listener);

        if (isShowDetails) {
            // The entry is read as a Serializable under FLAG_SHOW_DETAILS_ENTRY; if it is missing,
            // doShowDetailsContent does nothing and id_2 stays null rather than "0".
            final ShowSecurityXzcfEntry instance = (ShowSecurityXzcfEntry) getIntent().getSerializableExtra("FLAG_SHOW_DETAILS_ENTRY");
            doShowDetailsContent(instance);
        } else {
            // "0" is the id the save call receives for a new record, while details mode passes the
            // entry's own id.
            id_2 = "0";
        }
    }

    /**
     * 保存的事件!
     */
    private void doSavaEvent() {
        // Every field is re-read from the widgets here, so the values sent reflect the screen at
        // the moment of saving. EditText values are trimmed, but the date and company TextViews
        // are not.
        punishmentdate = cfrqTextView.getText().toString();
        entername = qymcTextView.getText().toString();
        creditcode = getEditTextStr(shxydmEditText);
        institutionalcode = getEditTextStr(zzjgdmEditText);
        registrationnumber = getEditTextStr(gszchEditText);
        documentnumber = getEditTextStr(cfwsbhEditText);
        illegaltypes = getEditTextStr(wfxwlxEditText);
        punishmentreason = getEditTextStr(ajsyEditText);
        punishmentcontent = getEditTextStr(cfnrEditText);
        penaltyamount = getEditTextStr(cfjgMoneyEditText);
        punishmentorgan = getEditTextStr(cfjgEditText);
        remarks = getEditTextStr(remarkEditText);

        // The checks run in order and stop at the first empty required field, showing a single
        // message. Credit code, organization code, reason, amount and remarks may be left empty.
        if (StringUtils.empty(entername)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "被处罚企业名称不能为空，请填写名称！");
        } else if (StringUtils.empty(registrationnumber)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "工商注册号不能为空，请填写工商注册号！");
        } else if (StringUtils.empty(documentnumber)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "处罚文书编号不能为空，请填写处罚文书编号！");
        } else if (StringUtils.empty(illegaltypes)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "违法行为类型不能为空，请填写违法行为类型！");
        } else if (StringUtils.empty(punishmentcontent)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "处罚内容不能为空，请填写处罚内容！");
        } else if (StringUtils.empty(punishmentdate)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "处罚日期不能为空，请选择处罚日期！");
        } else if (StringUtils.empty(punishmentorgan)) {
            ToastUtils.doColsedDialog(context,
                    "提示",
                    "处罚机关不能为空，请填写处罚机关！");
        } else {
            // ProgressDialog.show with only a title and message gives a dialog the user cannot
            // cancel, and it stays up while the request runs. It is dismissed in mHandler on code
            // 0 or -1.
            pDialog = ProgressDialog.show(context,
                    "",
                    "数据提交中，请等待...");
            // The save call runs off the main thread and receives mHandler, so its results can be
            // posted back to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    SecurityDataHelper.getInstance().doSavePunishment(mHandler,
                            id_2,
                            areaId,
                            penaltyAreaId,
                            entername,
                            creditcode,
                            institutionalcode,
                            registrationnumber,
                            documentnumber,
                            illegaltypes,
                            punishmentreason,
                            punishmentcontent,
                            penaltyamount,
                            punishmentdate,
                            punishmentorgan,
                            remarks);
                }
            }.start();
        }
    }

    /**
     * 提取出EditText的文本值!
     * @param instance
     * @return
     */
    private String getEditTextStr(EditText instance) {
        String paramStr = instance.getText().toString();
        // Leading and trailing spaces are dropped before the values are validated and sent.
        return paramStr.trim();
    }

    /////////@@@@@@@@@@@@@@@@ 处理详情数据的代码---START
    /**
     * 显示的内容是否能够操作?
     * @param flagIsCan
     */
    private void doShowDetailsCanOpertor(boolean flagIsCan){
        // isCanOperator is updated here because the back key, the left button and the right button
        // all read it to choose between confirm, close, unlock and save.
        isCanOperator = flagIsCan;
        if(flagIsCan){
            cfrqTextView.setEnabled(true);

            qymcTextView.setEnabled(true);
            shxydmEditText.setEnabled(true);
            zzjgdmEditText.setEnabled(true);
            gszchEditText.setEnabled(true);
            cfwsbhEditText.setEnabled(true);
            wfxwlxEditText.setEnabled(true);
            ajsyEditText.setEnabled(true);
            cfnrEditText.setEnabled(true);
            cfjgMoneyEditText.setEnabled(true);
            cfjgEditText.setEnabled(true);
            remarkEditText.setEnabled(true);

            buttomlayout.setVisibility(View.GONE);
        } else {
            cfrqTextView.setEnabled(false);

            qymcTextView.setEnabled(false);
            shxydmEditText.setEnabled(false);
            zzjgdmEditText.setEnabled(false);
            gszchEditText.setEnabled(false);
            cfwsbhEditText.setEnabled(false);
            wfxwlxEditText.setEnabled(false);
            ajsyEditText.setEnabled(false);
            cfnrEditText.setEnabled(false);
            cfjgMoneyEditText.setEnabled(false);
            cfjgEditText.setEnabled(false);
            remarkEditText.setEnabled(false);

            buttomlayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示详情页面的数据
     * @param instance
     */
    private void doShowDetailsContent(ShowSecurityXzcfEntry instance){
        // A null entry leaves every field at the default set by initView or addEvent.
        if(instance != null){
            id_2 = instance.getId();
            areaId = instance.getAreaid();
            // Keeping the entry's ids means a later save sends the record's original id, area and
            // company instead of the add-mode values.
            penaltyAreaId = instance.getPenaltyareaid();

            cfrqTextView.setText(instance.getPunishmentdate());

            qymcTextView.setText(instance.getEntername());
            shxydmEditText.setText(instance.getCreditcode());
            zzjgdmEditText.setText(instance.getInstitutionalcode());
            gszchEditText.setText(instance.getRegistrationnumber());
            cfwsbhEditText.setText(instance.getDocumentnumber());
            wfxwlxEditText.setText(instance.getIllegaltypes());
            ajsyEditText.setText(instance.getPunishmentreason());
            cfnrEditText.setText(instance.getPunishmentcontent());
            cfjgMoneyEditText.setText(instance.getPenaltyamount());
            cfjgEditText.setText(instance.getPunishmentorgan());
            remarkEditText.setText(instance.getRemarks());
        }
    }
    /////////@@@@@@@@@@@@@@@@ 处理详情数据的代码---END---


    //////************ 重写系统的方法START*********************
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These three key codes are handled alike and consumed by returning true, so the default
        // handling never runs for them. Confirming the dialog finishes the screen through code
        // 100.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                || ((keyCode == KeyEvent.KEYCODE_BACKSLASH))
                || ((keyCode == KeyEvent.KEYCODE_HOME))) {// 返回按键

            if(isCanOperator){
                ToastUtils.doSureDialog(context,
                        "是否放弃本次编辑的数据？",
                        "放弃保存",
                        "取消",
                        mHandler,
                        100);
            } else {
                finish();// 关闭界面!
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 10 is the request code used when the chooser is opened from the company field; any other
		// result is ignored.
		if(resultCode == RESULT_OK && requestCode == 10){
			penaltyAreaId = data.getStringExtra("qyid");
			entername = data.getStringExtra("qyname");
            // A "-1" id from the chooser stores "*" as the company name and shows it, so the name
            // check in doSavaEvent passes while penaltyAreaId stays "-1".
            if ("-1".equals(penaltyAreaId)) {
                entername = "*";
                qymcTextView.setText("*");
            } else {
                qymcTextView.setText(entername);
            }
		}
	}
    //////************ 重写系统的方法END---*********************

}
