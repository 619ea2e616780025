/*
 * Builds the home screen's grid of module tiles and starts a background load behind a blocking
 * progress dialog. The load fetches the two plugin version records and the user's permission data,
 * then reveals the unit name and may add one extra tile. Each tile tap is routed by its string id
 * to a screen. The conference and monitoring tiles go through doTurnOnSphd2SpjkEvent instead,
 * which checks whether the external plugin package is installed and current, and otherwise offers
 * a download, an overwrite install or an uninstall. Download results and confirm-dialog choices
 * come back as Handler messages.
 */
package cn.brirador.securityli;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirador.frame.AppDialog;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.DownLoadHelper;
import cn.brirador.frame.utils.FileIntent;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.UpdateInterface;
import cn.brirador.securityli.adapter.MainAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.dfzw.ShowSecurityDfzwMainActivity;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.qzfy.SecurityQzcxActivity;
import cn.brirador.securityli.qzfy.SecurityQzfyListActivity;
import cn.brirador.securityli.qzfy.SecuritySxcxActivity;
import cn.brirador.securityli.tjfx.ShowSecurityTjfxListActivity;
import cn.brirador.securityli.tjfx.ShowSecurityTjfxMainTabActivity;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.xzcf.ShowSecurityXzcfMainActivity;
import cn.brirador.securityli.yhdb.SecurityDbListActivity;
import cn.brirador.securityli.yhgd.SecurityGdListActivity;
import cn.brirador.securityli.yhgz.SecurityGzListActivity;
import cn.brirador.securityli.yhsb.SecurityDwSbActivity;
import cn.brirador.securityli.yhsb.SecurityQzSbActivity;
import cn.brirador.securityli.yhsb.ShowSecuritySpjkUnitsActivity;
import cn.brirador.securityli.yhsb.ShowSecurityYbyhdjListActivity;
import cn.brirador.securityli.yhsb.ShowSecurityZdyhListActivity;
import cn.brirador.securityli.yjyj.SecurityQJQyListActivity;
import cn.brirador.securityli.yjyj.SecurityQyaqjcActivity;
import cn.brirador.securityli.yjyj.SecurityYjsjkAct;
import cn.brirador.securityli.yjyj.ShowSecurityMsgHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安监助手-一级页面，包含相关的八大管理功能模块的入口操作
 */
public class SecurityMainActivity extends Activity {
    /**
     * The activity itself serves as the Context for dialogs, intents and toasts.
     */
    private Context context = SecurityMainActivity.this;
    /**
     * Besides styling the title bar, this helper supplies the SharedPreferences read throughout:
     * login role, org id and name, and the plugin login credentials.
     */
    private TitleBarInitHelper helper;
    private TextView showOrgNameView;
    private RecyclerView rv;
    private MainAdapter adapter;
    /**
     * Tiles given to MainAdapter in loaddata; MyAsyncTask may later append a "301" tile through
     * adapter.setAdd.
     */
    private List<TypeEntry> list;
    /**
     * Progress dialog shown while MyAsyncTask runs; it is dismissed in onPostExecute, or in
     * onDestroy if it is still showing.
     */
    private ProgressDialog dialog2;
    /**
     * Written by MySpjkAsyncTask from the stored org id before it queries that unit's monitoring
     * data.
     */
    private String nowOrgId;
    private String nowOrgName;
    /*******************应急指挥对应的插件新版本信息*********************/
    private HashMap<String, String> sphdVersionMap;
    /**
     * Version record for the monitoring plugin, filled by MyAsyncTask. Only the "url" key
     * (download) and the "Version" key (comparison) are read. When it is null the request is
     * treated as failed: a missing plugin gets a network prompt instead of a download, and an
     * installed one skips the version check.
     */
    private HashMap<String, String> spjkVersionMap;
    /**
     * Key taken from a string resource just before MySpjkAsyncTask runs; it encrypts the four
     * extras handed to the monitoring plugin.
     */
    private String specialStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_main);
        // The helper must exist before initUI, because loaddata starts MyAsyncTask, which reads
        // the helper's preferences.
        helper = new TitleBarInitHelper(context);
        helper.setTitleBarStyle("铜梁安监", true, false);
        // initUI creates the adapter and addEvent attaches the listener to it, so this order must
        // hold or setOnItemClickListener would hit a null adapter.
        initUI();
        addEvent();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        showOrgNameView = (TextView) findViewById(R.id.showOrgNameView);
        // Stays hidden until MyAsyncTask succeeds and fills in the current unit name.
        showOrgNameView.setVisibility(View.GONE);
        rv = (RecyclerView) findViewById(R.id.list);
        // Three columns per row, so the eight base tiles fill rows of 3, 3 and 2.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new MainAdapter();
        rv.setAdapter(adapter);
        loaddata();
    }

    /**
     * 初始化事件
     */
    private void addEvent() {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 创建适配器数据集合
     */
    private void loaddata() {
        // Each TypeEntry id is the key the click listener matches on, so an id added here needs a
        // matching branch there to do anything.
        list = new ArrayList<TypeEntry>();
        list.add(new TypeEntry("1", "隐患登记", R.drawable.tl_home_yhdj));
        list.add(new TypeEntry("102", "安全检查", R.drawable.tl_home_aqjc));
        list.add(new TypeEntry("302", "事项办理", R.drawable.tl_home_sxbl));
        list.add(new TypeEntry("204", "统计查询", R.drawable.tl_home_tjfx));
        list.add(new TypeEntry("11", "应急指挥", R.drawable.tl_home_yjzh));
        list.add(new TypeEntry("8", "视频监控", R.drawable.tl_home_spjk));
        list.add(new TypeEntry("303", "安全预警信息", R.drawable.tl_home_scyj));
        list.add(new TypeEntry("304", "企业安全检查", R.drawable.tl_home_qyaj));
        adapter.setData(list);

        //初始化权限
        dialog2 = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        dialog2.setMessage("正在获取信息,请稍后...");
        // Not cancelable, so the user cannot reach the grid before the permission request has been
        // issued.
        dialog2.setCancelable(false);
        dialog2.show();
        // Kept in a field so onDestroy can cancel it if the activity closes first.
        myAsyncTask = new MyAsyncTask();
        myAsyncTask.execute();
    }

    /**
     * Dispatches on the tile's id string rather than its position, so reordering or appending
     * tiles does not change where a tap leads.
     */
    private MainAdapter.OnItemClickListener listener = new MainAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, String id) {
            // Stays false until MyAsyncTask's background work starts, and goes back to false in
            // onDestroy.
            if (!isHasCanOperator) {
                ToastUtils.doShowToast("数据正在加载中，请等待一秒后再试！");
                return;
            }
            if ("1".equals(id)) {
                //隐患登记
                startActivity(new Intent(context, SecurityDwSbActivity.class));
            } else if ("102".equals(id)) {
                //安全检查
                startActivity(new Intent(context, ShowSecurityAqjcHomeActivity.class));
            } else if ("201".equals(id)) {
                startActivity(new Intent(context, ShowSecurityDfzwMainActivity.class));
            } else if ("7".equals(id)) {
                startActivity(new Intent(context, SecurityQzfyListActivity.class));
            } else if ("2".equals(id)) {
                //隐患督办
                startActivity(new Intent(context, SecurityDbListActivity.class));
            } else if ("202".equals(id)) {
                //行政处罚
                startActivity(new Intent(context, ShowSecurityXzcfMainActivity.class));
            } else if ("203".equals(id)) {
                //事项查询
                startActivity(new Intent(context, SecuritySxcxActivity.class));
            } else if ("204".equals(id)) {
                //统计分析
                int loginRoleFlag = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 6);
                // Role defaults to 6 when none is stored. Role 6 opens the tabbed statistics view,
                // role 17 is refused with a toast, and any other value (for example 10) opens the
                // list view.
                if (loginRoleFlag == 6) {
                    startActivity(new Intent(context, ShowSecurityTjfxMainTabActivity.class));
                } else if (loginRoleFlag == 17) {
                    ToastUtils.doShowToast("企业无查看统计分析模块权限");
                } else {
                    startActivity(new Intent(context, ShowSecurityTjfxListActivity.class));
                }
            } else if ("11".equals(id)) {
                //应急指挥
                doTurnOnSphd2SpjkEvent("1");
            } else if ("8".equals(id)) {
                //视频监控
                doTurnOnSphd2SpjkEvent("2");
            } else if ("103".equals(id)) {
                //重大隐患
                startActivity(new Intent(context, ShowSecurityZdyhListActivity.class));
            } else if ("104".equals(id)) {
                //应办隐患登记
                startActivity(new Intent(context, ShowSecurityYbyhdjListActivity.class));
            } else if ("3".equals(id)) {
                //隐患归总
                startActivity(new Intent(context, SecurityGzListActivity.class));
            } else if ("4".equals(id)) {
                //隐患归档
                startActivity(new Intent(context, SecurityGdListActivity.class));
            } else if ("5".equals(id)) {
                startActivity(new Intent(context, SecurityQzSbActivity.class));
            } else if ("6".equals(id)) {
                startActivity(new Intent(context, SecurityQzcxActivity.class));
            } else if ("301".equals(id)) {
                //安全数据库
                startActivity(new Intent(context, SecurityYjsjkAct.class));
            } else if ("302".equals(id)) {
                //事项办理
                startActivity(new Intent(context, ShowSecuritySxblHomeActivity.class));
            } else if ("303".equals(id)) {
                //安全预警信息
                startActivity(new Intent(context, ShowSecurityMsgHomeActivity.class));
            } else if ("304".equals(id)) {
                //根据不同角色获取企业列表，企业可以直接进入企业排查界面
                int loginRoleFlag = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 6);
                // The stored org id, or "" if none, is passed unchanged as the "orgid" extra to
                // whichever screen the role selects.
                String orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
                // Role 6 picks a unit from the unit list, role 17 goes straight to its own
                // inspection screen, and every other role gets the company list.
                if (loginRoleFlag == 6) {
                    startActivity(new Intent(context, SecurityQJUnitsActivity.class).putExtra("orgid", orgid));
                } else if (loginRoleFlag == 17) {
                    startActivity(new Intent(context, SecurityQyaqjcActivity.class).putExtra("orgid", orgid));
                } else {
                    startActivity(new Intent(context, SecurityQJQyListActivity.class).putExtra("orgid", orgid));
                }
            }
        }
    };

    /**
     * 插件下载对话框
     */
    private AppDialog dialog = null;
    /**
     * 下载的路径
     */
    private String downLoadUrlStr = "";
    /**
     * Message codes: 2 carries a download result; -200 finishes the activity; 20 and 21 are the
     * codes given to the outdated-plugin confirm dialogs for monitoring and conference, and
     * re-open the download. -20 and -21 uninstall the matching plugin package.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                dialog.dismissDownDialog();
                // obj is the Integer returned by downLoadAppFile. 0 means success, and the file
                // DownLoadHelper just wrote is handed to the installer; any other value shows a
                // failure toast.
                int result = (Integer) msg.obj;
                if (result == 0) {
                    FileIntent.installApk(context, DownLoadHelper
                            .getInstall().getFile());
                } else {
                    ToastUtils.showToast("下载失败,请稍后再试!");
                }
            } else if (msg.what == -200) {
                finish();
            } else if (msg.what == 20) {
                // Re-runs the download flow with the monitoring record so the newer package can be
                // installed over the old one.
                doDownloadEvent(spjkVersionMap);
            } else if (msg.what == (-20)) {
                unInstall(SecurityMainActivity.this, "package:cn.brirador.tlspjklibs.action");
            } else if (msg.what == 21) {
                doDownloadEvent(sphdVersionMap);
            } else if (msg.what == (-21)) {
                unInstall(SecurityMainActivity.this, "package:com.v2tech.v2commbar");
            }
        }
    };

    /**
     * One AppDialog is created lazily and reused for both plugins. Each call replaces its callback
     * and the stored URL with the ones for the given record.
     */
    private void doDownloadEvent(HashMap<String, String> map) {
        if (dialog == null) {
            dialog = new AppDialog(context);
        }
        // Stored in a field because the download callback reads it later, so the last record shown
        // decides which file is fetched.
        downLoadUrlStr = map.get("url");        //获得下载路径
        dialog.setUpdateInterface(new UpdateInterface() {
            @Override
            public void downLoad(AppDialog dialog) {
                Message msg = new Message();
                msg.what = 2;
                // Runs the download inside the dialog's callback and posts the outcome as a what=2
                // message. The install step therefore happens in the Handler, bound to the thread
                // that created this activity.
                msg.obj = DownLoadHelper.getInstall().downLoadAppFile(dialog, "appfile", downLoadUrlStr);
                handler.sendMessage(msg);
            }
        });
        // The whole record is handed to the dialog, which presents its contents to the user.
        dialog.showOpenFileDialog(map);     //弹出对话框
    }

    private boolean isHasCanOperator = false;
    private MyAsyncTask myAsyncTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and cancelling the task keep a late result from touching this screen
        // after it is gone; a cancelled AsyncTask does not call onPostExecute.
        isHasCanOperator = false;
        if (myAsyncTask != null) {
            myAsyncTask.cancel(true);
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    /**
     * true:已经安装该APK   false:未安装该APK
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean checkApkExist(Context context, String packageName) {
        boolean flag = false;
        // An empty or null package name returns false without querying the package manager.
        if (!StringUtils.empty(packageName)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                if (info != null) {
                    flag = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is reported as not installed instead of throwing.
                return false;
            }
        }
        return flag;
    }

    /**
     * 检测该插件的版本是否是低版本的
     *
     * @param context
     * @param packageName   应用包名
     * @param nowVersionName 最新的版本号
     * @return
     */
    private boolean checkApkExistVersionIsOld(Context context, String packageName, String nowVersionName) {
        boolean flag = false;
        PackageManager pm = getPackageManager();
        try {
            // A package that is not installed throws here, prints its trace and leaves flag false,
            // so a missing plugin never counts as outdated.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            String versionName = packageInfo.versionName;
            // True only when both version names exist and the installed one sorts strictly lower
            // than the latest, for example "1.2" against "1.10".
            if (versionName != null && nowVersionName != null && compareVersionName(versionName, nowVersionName) < 0) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Compares dot-separated segments numerically, left to right, and returns -1, 0 or 1. A
     * missing segment counts as 0, so "2" equals "2.0", and "1.10" is greater than "1.9" because
     * 10 > 9 rather than by text order.
     */
    private int compareVersionName(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            long n1 = i < p1.length ? versionPart(p1[i]) : 0;
            long n2 = i < p2.length ? versionPart(p2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    private long versionPart(String s) {
        // Trims, then cuts everything from the first non-digit onward, so "3-beta" gives 3. A
        // segment starting with a letter becomes empty and counts as 0.
        String d = s.trim().replaceAll("\\D.*$", "");
        return d.length() == 0 ? 0 : Long.parseLong(d);
    }

    /**
     * 卸载程序方法
     *
     * @param context
     * @param urlString 形如 package:应用包名
     */
    private void unInstall(Context context, String urlString) {
        // Expects a "package:<name>" URI; ACTION_DELETE asks the system to show its uninstall
        // prompt for that package.
        Uri packageURI = Uri.parse(urlString);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 处理启动视频会议或视频监控的行为点击事件
     */
    private void doTurnOnSphd2SpjkEvent(String flag) {
        // Both plugin paths are blocked below API level 14.
        if (Build.VERSION.SDK_INT < 14) {
            ToastUtils.doShowToast("系统版本太低，不支持视频互动！");
            return;
        }
        // Flag "1" is the conference plugin and any other value is the monitoring plugin; each
        // path checks installed → current → launch, and otherwise offers a download.
        if ("1".equals(flag)) {
            if (checkApkExist(context, "com.v2tech.v2commbar")) {   //检测该手机上是否安装过视频会议插件
                // An outdated install triggers a confirm dialog that posts 21 back to the handler.
                // If the version record is missing, the check is skipped and the installed plugin
                // is launched.
                if (sphdVersionMap != null && checkApkExistVersionIsOld(this, "com.v2tech.v2commbar", sphdVersionMap.get("Version"))) {
                    ToastUtils.doSureDialog(this, "该手机上安装的插件已经过时，请安装最新版本！", "覆盖安装", "卸载后安装", handler, 21);
                } else {
                    // Both credentials come from preferences, or "" if absent, and are passed to
                    // the plugin's login screen together with a true login flag.
                    String userAccountStr = helper.getSharedPreferences().getString("FLAG_SPHD_USER_ACCOUNT", "");
                    String userPasswordStr = helper.getSharedPreferences().getString("FLAG_SPHD_USER_PASSWORD", "");
                    Intent sphdIntent = new Intent();
                    // Targets a specific component inside the plugin package and also sets an
                    // action string, so the launch depends on the plugin keeping both.
                    sphdIntent.setClassName("com.v2tech.v2commbar",
                            "com.bizcom.vc.activity.LoginActivity");
                    sphdIntent.setAction("tlsphd.com.v2tech.login_activity");
                    sphdIntent.putExtra("FLAG_SPHD_USER_ACCOUNT", userAccountStr);
                    sphdIntent.putExtra("FLAG_SPHD_USER_PASSWORD", userPasswordStr);
                    sphdIntent.putExtra("FLAG_SPHD_USER_LOGIN_PARAM", true);
                    startActivity(sphdIntent);
                }
            } else {
                // A null record means MyAsyncTask's version request produced nothing, so there is
                // no URL to download from.
                if (sphdVersionMap == null) {
                    //显示一个提示对话框
                    ToastUtils.doColsedDialog(context, "提示", "数据请求失败，请确定网络是否通畅！");
                } else {
                    doDownloadEvent(sphdVersionMap);
                }
            }
        } else {
            if (checkApkExist(context, "cn.brirador.tlspjklibs.action")) {   //检测该手机上是否安装过视频监控插件
                if (spjkVersionMap != null && checkApkExistVersionIsOld(this, "cn.brirador.tlspjklibs.action", spjkVersionMap.get("Version"))) {
                    // Same outdated check as the conference path, but the confirm dialog posts 20
                    // back to the handler.
                    ToastUtils.doSureDialog(this, "该手机上安装的插件已经过时，请安装最新版本！", "覆盖安装", "卸载后安装", handler, 20);
                } else {
                    int loginRoleFlag = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 6);
                    // Role 17 users resolve their own unit's monitoring data in the background;
                    // other roles first choose a unit on ShowSecuritySpjkUnitsActivity.
                    if (loginRoleFlag == 17) {
                        // Must be set before MySpjkAsyncTask runs, because its onPostExecute
                        // encrypts with this value.
                        specialStr = getString(R.string.des_lock_key);
                        new MySpjkAsyncTask().execute();
                    } else {
                        Intent intent = new Intent(context, ShowSecuritySpjkUnitsActivity.class);
                        intent.putExtra("FLAG_CHOICE_NEED_RESULT", false);
                        intent.putExtra("FLAG_CHOICE_UNITS_TITLENAME", "视频监控");
                        startActivity(intent);
                    }
                }
            } else {
                if (spjkVersionMap == null) {
                    //显示一个提示对话框
                    ToastUtils.doColsedDialog(context, "提示", "数据请求失败，请确定网络是否通畅！");
                } else {
                    doDownloadEvent(spjkVersionMap);
                }
            }
        }
    }

    /**
     * Runs the startup requests off the main thread: both plugin version records and the user's
     * conference/permission data.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            SharedPreferences shared = helper.getSharedPreferences();
            String phone = shared.getString("SECURITY_USER_PHONE_STRING", "");
            // Set as soon as background work starts, before the requests return. A tile tapped
            // that early may see null version maps and fall into the network-prompt branch.
            isHasCanOperator = true;
            sphdVersionMap = SecurityDataHelper.getInstance().getAPKLibInfor("1", "应急指挥—插件下载");
            spjkVersionMap = SecurityDataHelper.getInstance().getAPKLibInfor("2", "视频监控—插件下载");
            // The result decides whether the user may use the module. The shared preferences are
            // passed in, and onPostExecute then reads the org name and role from them.
            return SecurityDataHelper.getInstance().getUserSphdInfor(shared, phone);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissed before either outcome is shown, so the follow-up dialog is not hidden
            // behind it.
            dialog2.dismiss();
            if (!result) {
                // The handler is passed to this dialog; the handler's -200 case finishes the
                // activity.
                ToastUtils.doColsedDialog(context, "提示", "未能获取该账号的安全隐患处理权限，您暂时无权查看安全管理功能块！", handler);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown with a fixed prefix; an unset name leaves just the prefix visible.
                        String orgName = helper.getSharedPreferences().getString("Security_OrgName", "");
                        showOrgNameView.setText("当前单位:>>" + orgName);
                        showOrgNameView.setVisibility(View.VISIBLE);
                        int loginRoleFlag = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 6);
                        //只有监管系统中的单位登录时才显示安全数据库
                        if (loginRoleFlag == 6) {
                            // Only role 6 gets the extra "301" tile, appended after the eight base
                            // tiles.
                            adapter.setAdd(new TypeEntry("301", "安全数据库", R.drawable.tl_home_yjsjk));
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the monitoring entries for the logged-in unit and launches the monitoring plugin
     * with the first one.
     */
    class MySpjkAsyncTask extends AsyncTask<Void, Void, List<TypeEntry>> {
        @Override
        protected List<TypeEntry> doInBackground(Void... params) {
            // Reads the unit id at run time, so it reflects the current login; "" if unset.
            nowOrgId = helper.getSharedPreferences().getString("Security_OrgId", "");
            return SecurityDataHelper.getInstance().getQiyeAppPost(nowOrgId);
        }

        @Override
        protected void onPostExecute(final List<TypeEntry> result) {
            super.onPostExecute(result);
            // An empty list means the unit has no monitoring access. Only the first entry is used
            // when several come back.
            if (result.size() < 1) {
                ToastUtils.doColsedDialog(context, "提示", "未能获取该账号的视频监控查看权限！");
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TypeEntry entry = result.get(0);
                        // A non-empty contacts value is required before the plugin is opened;
                        // otherwise the unit is reported as not yet connected.
                        if (StringUtils.notEmpty(entry.getContacts())) {
                            Intent spjkIntent = new Intent();
                            spjkIntent.setClassName("cn.brirador.tlspjklibs.action",
                                    "cn.brirador.tlspjklibs.action.ShowTLSpjkWelcomeActivity");
                            spjkIntent.setAction("android.intent.action.VIEW");
                            // Address, contacts, preid and prename are each encrypted with
                            // specialStr before being passed, in this order, as extras 1 to 4.
                            spjkIntent.putExtra("FLAG_TAG_VAULE1", DesLockHelper.encryptString(entry.getAddress(), specialStr));
                            spjkIntent.putExtra("FLAG_TAG_VAULE2", DesLockHelper.encryptString(entry.getContacts(), specialStr));
                            spjkIntent.putExtra("FLAG_TAG_VAULE3", DesLockHelper.encryptString(entry.getPreid(), specialStr));
                            spjkIntent.putExtra("FLAG_TAG_VAULE4", DesLockHelper.encryptString(entry.getPrename(), specialStr));
                            spjkIntent.putExtra("FLAG_IS_LEGAL_IN_1", true);
                            // A true flag and a string resource value go along with the encrypted
                            // extras to the plugin's welcome screen.
                            spjkIntent.putExtra("FLAG_LEGAL_IN_1_TAG", getString(R.string.hello_world_1));
                            startActivity(spjkIntent);
                        } else {
                            ToastUtils.doColsedDialog(context, "提示", "该单位还未开通监控");
                        }

                    }
                });
            }
        }
    }

}
