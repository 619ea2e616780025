/*
 * Browses the unit tree downward from the login unit while showing grid and grid-staff totals for
 * the unit in view. choiceList is a breadcrumb stack whose last entry matches choiceOrgId and
 * choiceOrgFlag. Tapping a unit of type 5 or below pushes it and reloads, goReturn pops it and
 * reloads the parent, and units above type 5 open a separate list screen instead. doLoadingData
 * fetches the child units and counts on a worker thread and reports back through handler message
 * 0. goSetting copies the top of the stack into the searchOrg fields and opens a popup helper
 * built with the same handler, whose codes -20 to -23 launch the add or browse screens for that
 * unit.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.ShowYBQgptMqtzListActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowQgptMqtzOrgListAdapter;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowYBSetNetManagerPopWinHelpor;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格管理维护-主页面
 */
public class ShowYBSetNetManagerMainActivity extends ShowModelQgptActivity {
    private Context context = this;
    private ViewSwitcher viewSwitcher;
    private ScrollListView listView;
    private ShowQgptMqtzOrgListAdapter adapter;
    /**
     * Child units of the current unit. Written by the loader thread, then read by the handler and
     * by item clicks.
     */
    private List<OrgEntry> list;
    /**
     * Breadcrumb path from the login unit (index 0, built in initView) to the unit on screen. Its
     * size never drops below one, because goReturn only removes an entry when a parent remains.
     */
    private List<OrgEntry> choiceList;
    private String choiceOrgId;
    /**
     * Type of the unit on screen as an int. The value 2 selects the alternate org-list query, and
     * goReturn compares this field with roleFlag.
     */
    private int choiceOrgFlag;
    private String loginOrgId;
    private int roleFlag;
    private ShowYBSetNetManagerPopWinHelpor helpor;
    private TextView orgTitleTextView;
    private ScrollView scrollview;
    private TextView netCount;
    private TextView netManagerCount;
    /**
     * Raw count reply for the current unit, filled by the loader thread.
     */
    private String tjCountStr;

    /**
     * Snapshot of the unit on top of choiceList, taken in goSetting and consumed by handler codes
     * -20 to -23.
     */
    private String searchOrgType;
    private String searchOrgId;
    private String searchOrgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgpt_show_yb_net_manager_view);
        initView();
        addEvent();
    }

    private void initView() {
        model = (ApplicationModel) getApplication();
        model.addActivity(this);
        doSetTitleBar(true, getString(R.string.qgpt_show_qggl_wggl), true);
        doSetTitleBarSettingImage(R.drawable.yb_show_set_net_opter, "");
        orgTitleTextView = (TextView) findViewById(R.id.showOrgNameView);
        scrollview = (ScrollView) findViewById(R.id.scrollView);
        loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
        roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
        String loginName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
        orgTitleTextView.setText(loginName);
        netCount = (TextView) findViewById(R.id.yb_show_set_net_count);
        netManagerCount = (TextView) findViewById(R.id.yb_show_set_net_manager_count);
        // Browsing starts at the login unit, with the login role as its unit type.
        choiceOrgId = loginOrgId;
        choiceOrgFlag = roleFlag;
        viewSwitcher = (ViewSwitcher) findViewById(R.id.showViewSwitcher);
        listView = (ScrollListView) findViewById(R.id.activity_paychoose_listview);
        choiceList = new ArrayList<OrgEntry>();
        OrgEntry orgEntry = new OrgEntry();
        orgEntry.setId(loginOrgId);
        orgEntry.setName(loginName);
        // The type is stored as text so that later Integer.parseInt calls treat it like server
        // entries; with no stored role it is "-1".
        orgEntry.setType("" + roleFlag);
        choiceList.add(orgEntry);
        helpor = new ShowYBSetNetManagerPopWinHelpor(context, handler);
    }

    private void addEvent() {
        adapter = new ShowQgptMqtzOrgListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume using the current choiceOrgId, so after a child screen closes
        // the same level is refreshed rather than reset to the login unit.
        if (model.isNetworkAvailable()) {
            doLoadingData();
        } else {
            ShowFlagHelper.doColsedDialog(context, "提示",
                    "网络不通畅，请检测网络后稍后重试!");
        }

    }

    /**
     * Clears the previous results and flips the switcher to its other view until the handler flips
     * it back, then loads off the UI thread. The list query depends on the unit type: type 2 uses
     * one service method, and every other type uses the other. Both results are stored in fields
     * before empty message 0 is sent, so the handler sees them together.
     */
    private void doLoadingData() {
        list = null;
        tjCountStr = "";
        viewSwitcher.showNext();
        new Thread() {
            public void run() {
                if (choiceOrgFlag == 2) {
                    list = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(
                            choiceOrgId, "XzGetAllOrgChage");
                } else {
                    list = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(
                            choiceOrgId, "SqGetAllOrgChageNew");
                }
                tjCountStr = ShowDataApplyHelpor.getInstall(shared)
                        .getYBNetManagerCount(choiceOrgId);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Bound to the main looper at construction, so every branch runs on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Message 0 completes a load: counts first, then the list, then a scroll back to the
            // top, then the switcher returns to the view shown before showNext.
            if (msg.what == 0) {
                doShowLoadCount(tjCountStr);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                scrollview.smoothScrollTo(0, 0);
                viewSwitcher.showPrevious();
            } else if (msg.what == -200) {

                finish();

            } else if (msg.what == -20) {//添加网格


                Intent intent1 = new Intent(context, ShowYBSetAddNetInforActivity.class);
                // searchOrgType is parsed here, so goSetting must have run first; a null or
                // non-numeric type would throw NumberFormatException.
                intent1.putExtra("FLAG_FROM_ROLE", Integer.parseInt(searchOrgType));
                intent1.putExtra("FLAG_FROM_ORGID", searchOrgId);
                intent1.putExtra("FLAG_FROM_ORGNAME", searchOrgName);
                goActivity(intent1);
            } else if (msg.what == -21) {//网格浏览

                Intent intent1 = new Intent(context, ShowYBSetScanNetInforActivity.class);
                intent1.putExtra("FLAG_FROM_ROLE", Integer.parseInt(searchOrgType));
                intent1.putExtra("FLAG_FROM_ORGID", searchOrgId);
                intent1.putExtra("FLAG_FROM_ORGNAME", searchOrgName);
                goActivity(intent1);

            } else if (msg.what == -22) {//添加网格员

                Intent intent1 = new Intent(context, ShowYBSetAddNetPersonActivity.class);
                intent1.putExtra("FLAG_FROM_ROLE", Integer.parseInt(searchOrgType));
                intent1.putExtra("FLAG_FROM_ORGID", searchOrgId);
                intent1.putExtra("FLAG_FROM_ORGNAME", searchOrgName);
                goActivity(intent1);

            } else if (msg.what == -23) {//浏览网格员


                Intent intent1 = new Intent(context, ShowYBSetScanNetPersonActivity.class);
                intent1.putExtra("FLAG_FROM_ROLE", Integer.parseInt(searchOrgType));
                intent1.putExtra("FLAG_FROM_ORGID", searchOrgId);
                intent1.putExtra("FLAG_FROM_ORGNAME", searchOrgName);
                goActivity(intent1);

            }
        }

    };

    /**
     * Units above type 5 open the list screen for that unit with an empty search and leave the
     * stack unchanged. Units of type 5 or below become the new current unit. For example, tapping
     * an entry of type "3" pushes it, shows its name and reloads its children, while an entry of
     * type "6" navigates away.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            int type = Integer.parseInt(list.get(position).getType());
            if (type > 5) {
                Intent intent1 = new Intent(context, ShowYBQgptMqtzListActivity.class);
                intent1.putExtra("FLAG_FROM_ROLE", type);
                intent1.putExtra("FLAG_FROM_ORGID", list.get(position).getId());
                intent1.putExtra("FLAG_FROM_ORGNAME", list.get(position).getName());
                intent1.putExtra("FLAG_FROM_SEARCH", "");
                goActivity(intent1);
            } else {
                choiceList.add(list.get(position));
                orgTitleTextView.setText(list.get(position).getName());
                choiceOrgId = list.get(position).getId();
                choiceOrgFlag = type;
                doLoadingData();
            }
        }
    };

    /**
     * Same parsing as on the count screen: "8:15" fills both totals, while empty, "-1:"-prefixed
     * or colon-less replies end in a dialog.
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

    /**
     * Leaves when the unit on screen has the same type as the login role; otherwise steps up one
     * level. With choiceList [login, town], position is 0: the title, id and type revert to the
     * login entry, the town entry is removed, and the login unit's children are reloaded. The
     * check compares types rather than stack depth.
     */
    public void goReturn() {
        if (roleFlag == choiceOrgFlag) {
            this.finish();
        } else {
            int position = choiceList.size() - 2;
            if (position >= 0) {
                orgTitleTextView.setText(choiceList.get(position).getName());
                choiceOrgId = choiceList.get(position).getId();
                choiceOrgFlag = Integer.parseInt(choiceList.get(position).getType());
                choiceList.remove(choiceList.get(position + 1));
                doLoadingData();
            } else {
                finish();
            }
        }
    }

    public void goSetting(View view) {
        // Uses the last choiceList entry, which is the unit on screen, so popup actions apply to
        // it rather than to the login unit.
        int position = choiceList.size() - 1;
        searchOrgType = choiceList.get(position).getType();
        searchOrgId = choiceList.get(position).getId();
        searchOrgName = choiceList.get(position).getName();
        helpor.doShowOpterView(view);
    }
}
