/*
 * Shows, adds or edits one grid record under a village or community unit, with the mode taken from
 * the launch intent. onCreate runs initView, which reads intent extras and stored login data, and
 * then addEvent, which wires the buttons and, in show mode, asks the handler to fill the fields
 * from the passed entry. The fields choiceOrgID, isFamerUnits and netName are shared state: the
 * unit picker result and goSetting write them, and doSubmitEvent reads them. Submission runs the
 * add or update call on a background thread, and the handler turns the returned message codes into
 * dialogs, form resets or navigation.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsentry.ShowYBSetManagerNetEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

/**
 * 功能：网格详情的展示、添加、编辑
 *
 */
public class ShowYBSetAddNetInforActivity extends ShowModelQgptActivity {
    /**
     * Kept as the activity itself so that the anonymous listener, thread and handler classes can
     * pass it to dialogs and intents.
     */
    private Context context = this;
    // 当前网格的信息
    private ShowYBSetManagerNetEntry entry = null;
    /**
     * choiceOrgID is the unit a submit will use; it starts as the launch unit orgId and is
     * replaced by the picker result.
     */
    private String netName, orgName, choiceOrgID, orgId, opterid, account, loginOrgId, loginOrgName;
    private int roleflag, loginRoleFlag;
    //界面的控件
    private TextView unitsTextView, managerpersonEditText;
    private EditText netNameEditText;
    private Button submitButton, resitButton;
    // 控制界面切换的控件
    private ViewSwitcher viewSwitcher;
    // 是否为展示网格详情，是则标题栏上面显示设置按钮
    private boolean isShowInfor;
    // 当前用户更改的所属单位是否为村社区，true是，false 不是
    private boolean isFamerUnits;
    // 进度条对话框
    private ProgressDialog dialog;

    /**
     * The layout must be set before initView looks up views, and initView must run before
     * addEvent, which reads isShowInfor and uses viewSwitcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_show_set_net_addnet);
        // 界面的初始化
        initView();
        // 界面内按钮的事件设置
        addEvent();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        model = ((ApplicationModel) getApplication());
        model.addActivity(this);
        // 设置展示数据的viewSwitcher
        viewSwitcher = (ViewSwitcher) findViewById(R.id.yb_show_set_net_viewswicher);
        // This showNext pairs with a later showPrevious: in add mode addEvent reverts it at once,
        // and in show mode doSetContentShow reverts it only after the entry is displayed, so a
        // null entry leaves the switched child showing.
        viewSwitcher.showNext();
        // 检查是否是展示网格的详细信息，如果是，则显示设置按钮，作为跳转到编辑界面的入口
        isShowInfor = getIntent().getBooleanExtra("FLAG_IS_SHOW_INFOR", false);
        if (isShowInfor) {
            doSetTitleBar(true, "网格详情", true);
            doSetTitleBarSettingImage(R.drawable.yb_show_set_net_opter, "");
        } else {
            doSetTitleBar(true, getString(R.string.yb_show_set_net_manager_addnet), false);
        }
        // 获取启动页面转入的单位类型，5为村社区
        roleflag = getIntent().getIntExtra("FLAG_FROM_ROLE", -1);
        orgId = getIntent().getStringExtra("FLAG_FROM_ORGID");
        orgName = getIntent().getStringExtra("FLAG_FROM_ORGNAME");
        // 登录用户所属单位的类型，5为村社区，不能再选择下级单位
        loginRoleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
        loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
        loginOrgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
        // 查找界面控件
        unitsTextView = (TextView) findViewById(R.id.yb_show_set_net_ssdw);
        unitsTextView.setEnabled(true);
        netNameEditText = (EditText) findViewById(R.id.yb_show_set_net_wgmc);
        managerpersonEditText = (TextView) findViewById(R.id.yb_show_set_net_persons);
        // 操作员ID和用户账号
        opterid = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
        // The stored account name is saved encrypted and is decrypted here before it is sent with
        // submits.
        account = DesLockHelper.decryptString(shared.getString(ShowFlagHelper.USER_ACCOUNT_NAME, ""));
        // A launch unit of type 5 is already a village or community, so the unit is fixed; any
        // other type enables the picker and keeps isFamerUnits false until a unit is picked, which
        // blocks submit.
        if (roleflag == 5) {
            //是村社区，不让修改网格所属单位中村社区级别
            isFamerUnits = true;
        } else {
            isFamerUnits = false;
            unitsTextView.setOnClickListener(listener);
        }
        choiceOrgID = orgId;
        // 设置所属单位信息
        if (StringUtils.notEmpty(orgName)) {
            unitsTextView.setText(orgName);
        }
    }

    // 事件设置
    private void addEvent() {
        // In show mode the form is read-only, with buttons hidden and linked managers shown; the
        // edit entry point is goSetting.
        if (isShowInfor) {
            // 获取传递过来的网格的具体信息
            entry = (ShowYBSetManagerNetEntry) getIntent()
                    .getSerializableExtra("FLAG_NET_UNITS_INFOR");
            findViewById(R.id.yb_show_set_net_btnlayout).setVisibility(View.GONE);
            findViewById(R.id.yb_show_set_net_personlayout).setVisibility(View.VISIBLE);
            // This drops the picker listener that initView may have set, and goSetting does not
            // reattach it, so the unit cannot be changed while editing.
            unitsTextView.setOnClickListener(null);
            // The thread only posts message 1, so doSetContentShow runs later on the main thread
            // through the handler, after onCreate has returned.
            new Thread() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }

                ;
            }.start();
        } else {
            viewSwitcher.showPrevious();
        }
        // 提交
        submitButton = (Button) findViewById(R.id.yb_show_set_net_submit);
        submitButton.setOnClickListener(listener);
        // 重置
        resitButton = (Button) findViewById(R.id.yb_show_set_net_resit);
        resitButton.setOnClickListener(listener);
    }

    // 展示网格信息，所属单位和网格名称
    @SuppressWarnings("deprecation")
    private void doSetContentShow() {
        // A missing serialized entry shows an error dialog instead of filling the form.
        if (entry == null) {
            ShowFlagHelper.doColsedDialog(context, "提示", "获取该网格信息出错，请稍后重试！", handler);
        } else {
            unitsTextView.setText(entry.getAreaname());
            netNameEditText.setText(entry.getGridName());
            // 设置网格关联的用户
            String opters = entry.getOpters();
            if (StringUtils.empty(opters)) {
                managerpersonEditText.setText("暂无网格管理员关联！");
            } else {
                // Comma-separated managers are shown one per line, for example "a,b" becomes "a"
                // and "b" on two lines.
                managerpersonEditText.setText(opters.replace(",", "\n"));
            }
            // Focus is disabled to make the name read-only until goSetting enables it again.
            netNameEditText.setFocusable(false);
            netNameEditText.setFocusableInTouchMode(false);
            // 表示展开网格的展示数据的布局
            viewSwitcher.showPrevious();
        }
    }

    // 重置按钮的中响动
    @SuppressWarnings("deprecation")
    private void doResitShow() {
        netNameEditText.setText("");
    }

    // 提交新增的信息
    private void doSubmitEvent() {
        // 1、获取提交的网格名称，并做空字符串和空格的判断
        netName = netNameEditText.getText().toString();
        // Checks run in order and stop at the first failure: unit chosen, unit is a village or
        // community, name not empty, name at most 10 characters (10 passes, 11 fails). Each
        // failure re-enables submit, because onClick disabled it before calling here.
        if (StringUtils.empty(choiceOrgID)) {
            ShowFlagHelper.doColsedDialog(context, "提示", "请选择所属的村社区！");
            submitButton.setEnabled(true);
        } else if (!isFamerUnits) {
            ShowFlagHelper.doColsedDialog(context, "提示", "选择的所属单位不正确！网格仅仅只能新增在村社区下面。");
            submitButton.setEnabled(true);
        } else if (StringUtils.empty(netName)) {
            ShowFlagHelper.doColsedDialog(context, "提示", "提交的网格的名称不能为空");
            submitButton.setEnabled(true);
        } else if (netName.length() > 10) {
            ShowFlagHelper.doColsedDialog(context, "提示", "网格的名称不能过长！请修改其网格名称。");
            submitButton.setEnabled(true);
        } else {
            // The progress dialog is dismissed by the handler on codes -1, 0 and 21.
            dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
            new Thread() {
                @Override
                public void run() {
                    // Show mode means editing, so the update call uses the entry's gid; otherwise
                    // a new grid is added. Both calls get the handler to report back.
                    if (isShowInfor) {
                        ShowDataApplyHelpor.getInstall(shared).updateYBNetManager(
                                entry.getGid(), choiceOrgID, netName, opterid, account,
                                handler);
                    } else {
                        ShowDataApplyHelpor.getInstall(shared).addYBNetManager(
                                choiceOrgID, netName, opterid, account, handler);
                    }
                }

                ;
            }.start();
        }
    }

    // 选择完区域返回的事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any RESULT_OK return is taken as a unit choice from the
        // picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            orgName = data.getStringExtra("name");
            choiceOrgID = data.getStringExtra("id");
            // 表示是能够编辑的单位
            isFamerUnits = true;
            // The name is set on the label through the handler with code -2.
            handler.sendEmptyMessage(-2);
        }
    }

    // 控件的点击事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        @SuppressWarnings("deprecation")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yb_show_set_net_ssdw:
                    // 选择网格所管理的单位区分
                    unitsTextView.setEnabled(false);
                    // A login unit of type 5 has no child units, so the picker is refused;
                    // otherwise it opens rooted at the login unit, with its id, type as a string
                    // and name.
                    if (loginRoleFlag == 5) {
                        ShowFlagHelper.doColsedDialog(context, "提示", "该级单位下面已经没有子单位了，无法选择下级单位查询！");
                    } else {
                        Intent intent = new Intent(context,
                                ShowNormalWsfyOrgChoiceActivity.class);
                        intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
                        intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, loginOrgId);
                        intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, loginRoleFlag + "");
                        intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, loginOrgName);
                        startActivityForResult(intent, 0);
                    }
                    unitsTextView.setEnabled(true);
                    break;
                case R.id.yb_show_set_net_submit:
                    // 提交
                    submitButton.setEnabled(false);
                    doSubmitEvent();
                    break;
                case R.id.yb_show_set_net_resit:
                    // 重置
                    resitButton.setEnabled(false);
                    doResitShow();
                    resitButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    // 标题栏上面的设置按钮的点击响应事件
    @Override
    public void goSetting(View view) {
        doSetTitleBarName("编辑网格详情");
        // 重新设定新的值
        choiceOrgID = orgId;
        isFamerUnits = true;
        findViewById(R.id.yb_show_set_net_btnlayout).setVisibility(View.VISIBLE);
        netNameEditText.setFocusable(true);
        netNameEditText.setFocusableInTouchMode(true);
        // Hides the title settings button so edit mode cannot be entered twice.
        doSetTitleBarSetting(false);
    }

    // 获取消息后要处理的事件逻辑
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            // Codes: 1 fills the form, -1 shows the error text in msg.obj, 0 is add success, 21 is
            // update success, -200 opens the grid list, and -2 shows the picked unit name.
            if (msg.what == 1) {
                doSetContentShow();
            } else if (msg.what == -1) {
                ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
                dialog.dismiss();
                submitButton.setEnabled(true);
            } else if (msg.what == 0) {
                // 添加网格成功，并且刷新页面
                ShowFlagHelper.doColsedDialog(context, "提示", "添加网格成功！", handler);
                // After a successful add the name is cleared so another grid can be entered under
                // the same unit.
                doResitShow();
                dialog.dismiss();
                submitButton.setEnabled(true);
            } else if (msg.what == 21) {
                // 修改网格成功，并且刷新页面，手工刷新页面
                ShowFlagHelper.doColsedDialog(context, "提示", "网格修改成功！", handler);
                dialog.dismiss();
                submitButton.setEnabled(true);
            } else if (msg.what == -200) {
                // 跳转到网格查询列表，并且查看列表的数据
                Intent llwgIntent = new Intent(context,
                        ShowYBSetScanNetInforActivity.class);
                // The list is launched with this activity's own launch extras, so it opens for the
                // same unit.
                llwgIntent.putExtra("FLAG_FROM_ROLE", roleflag);
                llwgIntent.putExtra("FLAG_FROM_ORGID", orgId);
                llwgIntent.putExtra("FLAG_FROM_ORGNAME", orgName);
                // 下面两条语句是保证下次进来的时候还是进行的activity的重新的启动，而不是打开缓存中的activity
                llwgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                llwgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goActivity(llwgIntent);
                // This activity is closed once the list is opened.
                finish();
            } else if (msg.what == -2) {
                // 选择过归属单位之后，直接显示即可
                unitsTextView.setText(orgName);
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        entry = null;
        // Clearing the handler after destroy means that later code reading the field gets null.
        handler = null;
    }
}
