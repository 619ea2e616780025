/*
 * Shows the grid and grid-staff totals for the login unit, and opens four screens that add or
 * browse grids and grid staff. onCreate binds the views and the shared click listener. Each
 * onResume starts a worker thread that fetches a colon-separated count string for orgid and posts
 * it as message 2. The handler then parses that string on the UI thread. orgid is read once in
 * initView and is the unit used by both the count fetch and the four child screens.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

/**
 * 网格管理维护：网格及网格员的添加与浏览
 */
public class ShowYBSetNetManagerActivity extends ShowModelQgptActivity {
    /**
     * Kept as a field so the anonymous listener and the handler can build intents and dialogs
     * against this activity.
     */
    private Context context = this;
    private TextView netCount;
    private TextView netManagerCount;
    private Button addnetButton;
    private Button addpersonButton;
    private Button scannetButton;
    private Button scanpersonButton;

    private boolean isFromNet;

    /**
     * Login unit id from the shared store. It is sent with every child intent and is the key for
     * the count request.
     */
    private String orgid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_show_set_net_manager);
        initView();
        addEvent();
    }

    private void initView() {
        model = (ApplicationModel) getApplication();
        model.addActivity(this);
        doSetTitleBar(true, "网格管理维护",
                false);
        netCount = (TextView) findViewById(R.id.yb_show_set_net_count);
        netManagerCount = (TextView) findViewById(R.id.yb_show_set_net_manager_count);
        String orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "渝北区");
        ((TextView) findViewById(R.id.showOrgNameView)).setText("当前:  " + orgName);
        // Defaults to true when the extra is absent. The child screens get the login unit and role
        // instead.
        isFromNet = getIntent().getBooleanExtra("FLAG_IS_FROM_NETWORK", true);
        // When no login id is stored, the fixed fallback id is used, so the count query still has
        // a unit to send.
        orgid = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "1859");

    }

    private void addEvent() {
        addnetButton = (Button) findViewById(R.id.yb_show_set_net_manager_addnet);
        addnetButton.setOnClickListener(listener);
        scannetButton = (Button) findViewById(R.id.yb_show_set_net_manager_scannet);
        scannetButton.setOnClickListener(listener);
        addpersonButton = (Button) findViewById(R.id.yb_show_set_net_manager_addnetperson);
        addpersonButton.setOnClickListener(listener);
        scanpersonButton = (Button) findViewById(R.id.yb_show_set_net_manager_scannetperson);
        scanpersonButton.setOnClickListener(listener);
    }

    /**
     * One listener serves all four buttons and dispatches on the view id. Each case builds an
     * intent that carries the stored role (-1 if none), orgid and the login name (empty if none).
     * The button is disabled only for the span of the goActivity call and is re-enabled on the
     * same pass.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yb_show_set_net_manager_addnet:
                    addnetButton.setEnabled(false);
                    Intent tjwgIntent = new Intent(context, ShowYBSetAddNetInforActivity.class);
                    tjwgIntent.putExtra("FLAG_FROM_ROLE", shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
                    tjwgIntent.putExtra("FLAG_FROM_ORGID", orgid);
                    tjwgIntent.putExtra("FLAG_FROM_ORGNAME", shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
                    goActivity(tjwgIntent);
                    addnetButton.setEnabled(true);
                    break;
                case R.id.yb_show_set_net_manager_scannet:
                    scannetButton.setEnabled(false);
                    Intent llwgIntent = new Intent(context, ShowYBSetScanNetInforActivity.class);
                    llwgIntent.putExtra("FLAG_FROM_ROLE", shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
                    llwgIntent.putExtra("FLAG_FROM_ORGID", orgid);
                    llwgIntent.putExtra("FLAG_FROM_ORGNAME", shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
                    goActivity(llwgIntent);
                    scannetButton.setEnabled(true);
                    break;
                case R.id.yb_show_set_net_manager_addnetperson:
                    addpersonButton.setEnabled(false);
                    Intent tjwgyIntent = new Intent(context, ShowYBSetAddNetPersonActivity.class);
                    tjwgyIntent.putExtra("FLAG_FROM_ROLE", shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
                    tjwgyIntent.putExtra("FLAG_FROM_ORGID", orgid);
                    tjwgyIntent.putExtra("FLAG_FROM_ORGNAME", shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
                    goActivity(tjwgyIntent);
                    addpersonButton.setEnabled(true);
                    break;
                case R.id.yb_show_set_net_manager_scannetperson:
                    scanpersonButton.setEnabled(false);
                    Intent llwgyIntent = new Intent(context, ShowYBSetScanNetPersonActivity.class);
                    llwgyIntent.putExtra("FLAG_FROM_ROLE", shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
                    llwgyIntent.putExtra("FLAG_FROM_ORGID", orgid);
                    llwgyIntent.putExtra("FLAG_FROM_ORGNAME", shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
                    goActivity(llwgyIntent);
                    scanpersonButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Counts are requested again on every resume, not only on create, so they are refetched
        // whenever the user comes back from a child screen.
        super.onResume();

        new Thread() {
            @Override
            public void run() {
                // The network call runs off the UI thread. Its result travels in msg.obj, and
                // views are only touched later, in the handler.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = ShowDataApplyHelpor.getInstall(shared)
                        .getYBNetManagerCount(orgid);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * handleMessage may update views. Only messages with what == 2 are acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 2) {
                doShowLoadCount(msg.obj.toString());
            }
        }

    };

    /**
     * Parses the count reply. An empty reply and a reply starting with "-1:" both end in a dialog;
     * for the latter the dialog shows the text between the first and second colon. Otherwise the
     * first two colon-separated parts are the grid and staff totals, e.g. "12:30" gives 12 grids
     * and 30 staff. A reply with no colon, such as "12", falls to the error dialog.
     */
    private void doShowLoadCount(String param) {
        if (StringUtils.empty(param)) {
            ShowFlagHelper.doColsedDialog(context, "提示", "网络连接不稳定，数据未能请求得到！");
        } else if (param.startsWith("-1:")) {
            ShowFlagHelper.doColsedDialog(context, "提示", param.split(":")[1]);
        } else {
            String[] arrays = param.split(":");
            if (arrays != null && arrays.length > 1) {
                netCount.setText("本区域内网格总数: " + arrays[0] + " 个");
                netManagerCount.setText("网格管理人员总数: " + arrays[1] + " 人");
            } else {
                ShowFlagHelper.doColsedDialog(context, "提示", "网络连接不稳定，数据未能请求得到！");
            }
        }
    }
}
