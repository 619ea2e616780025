/*
 * Lets the user walk down a tree of units, starting from the organisation stored in shared
 * preferences, and then either return the chosen unit to the caller or open a video-monitoring
 * screen for it. choiceList works as a stack holding the path from that starting unit to the unit
 * whose children are shown. A row click pushes a unit and loads its children, and back pops a unit
 * and reloads the parent. loaddata fetches children on a worker thread into subList and signals
 * the handler with message 0. The handler then swaps in the new list and rebuilds the path title,
 * or, when exactly one child comes back, goes straight to that child through doGoTurn.
 */
package cn.brirador.securityli.yhsb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowSpjkUnitsAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：显示视频监控单位列表
 */
public class ShowSecuritySpjkUnitsActivity extends Activity {

    private Context context = this;
    private TitleBarInitHelper helper;
    private TextView choice_tit;
    private ListView listView;
    private ShowSpjkUnitsAdapter adapter;
    //用来先标记按逆序原则记录选中的上级单位
    private List<TypeEntry> choiceList;
    //列表数据来源,保存原始数据
    private List<TypeEntry> list, subList;
    /**
     * isNeedResult comes from the starting intent and chooses between handing the unit back with
     * setResult and launching the monitoring screen; isNeedNext decides whether a row click goes
     * down another level or acts on the row directly.
     */
    private boolean isNeedResult = false, isNeedNext = true;
    /**
     * specialStr is the key string from resources used to encrypt each value passed to the
     * monitoring screen.
     */
    private String orgId, orgName, specialStr;

    /**
     * Created on the main thread, so its branches can touch views; message 0 follows each load, -2
     * refreshes the title and 2 acts on the single child.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && subList != null) {
                helper.setLoadUi(1, "");
                // With more than one child, the children become the shown list and the title is
                // rebuilt from choiceList, which already ends with the clicked unit.
                if (subList.size() > 1) {
                    isNeedNext = true;
                    list = subList;
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(-2);
                } else if (subList.size() == 1) {
                    // The list still shows the previous level, so a later row click there still
                    // loads that unit's children.
                    //如果只有一个单位就直接跳转到该单位
                    int counts = choiceList.size();
                    // Drops the unit pushed by the row click so the path matches the level still
                    // on screen; e.g. path [Org, A], where A has one child C, becomes [Org] before
                    // C is opened.
                    choiceList.remove(counts - 1);
                    // doGoTurn runs 100 ms later through message 2, reading subList.get(0) at that
                    // time.
                    handler.sendEmptyMessageDelayed(2, 100);
                } else {
                    ToastUtils.doShowToast("数据请求失败，请稍后再试！");
                }
            } else if (msg.what == -2) {
                doReflushTitle();
            } else if (msg.what == 2) {
                doGoTurn(subList.get(0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_spjk_units_choice_view);
        initView();
        addEvent();
    }

    private void initView() {
        helper = new TitleBarInitHelper(context);
        isNeedResult = getIntent().getBooleanExtra("FLAG_CHOICE_NEED_RESULT", false);
        if (isNeedResult) {
            helper.setTitleBarStyle("选择单位列表", true, false);
        } else {
            String titleNameStr = getIntent().getStringExtra("FLAG_CHOICE_UNITS_TITLENAME");
            helper.setTitleBarStyle(titleNameStr, true, false);
        }
        orgId = helper.getSharedPreferences().getString("Security_OrgId", "");
        orgName = helper.getSharedPreferences().getString("Security_OrgName", "");
        choiceList = new ArrayList<TypeEntry>();
        // Bottom of the path stack; doGoBackEvent pops only while more than one entry remains, so
        // back navigation never removes this entry.
        choiceList.add(new TypeEntry(orgId, orgName, -1));
        specialStr = getString(R.string.des_lock_key);
    }

    private void addEvent() {
        choice_tit = (TextView) findViewById(R.id.choice_tit);
        listView = (ListView) findViewById(R.id.units_list);
        // The flag passed to the adapter is the opposite of isNeedResult.
        adapter = new ShowSpjkUnitsAdapter(context, !isNeedResult);
        listView.setAdapter(adapter);
        // setLoadUi(0, ...) before each load and setLoadUi(1, ...) in the handler bracket the
        // loading state.
        helper.setLoadUi(0, "");
        loaddata(orgId);
        helper.setTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onLeftClick(TitleBarInitHelper helper, View v) {
                doGoBackEvent();
            }

            @Override
            public void onRightClick(TitleBarInitHelper helper, View v) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 never reacts to clicks.
                if (position != 0) {
                    if (isNeedNext) {
                        // Pushes the clicked unit before loading its children so the title and
                        // back navigation include it.
                        choiceList.add(list.get(position));
                        helper.setLoadUi(0, "");
                        loaddata(list.get(position).getId());
                    } else {
                        doGoTurn(list.get(position));
                    }
                }
            }
        });

    }

    //查询单位数据
    private void loaddata(final String choiceOrgId) {
        // Cleared before the worker starts so an earlier result is not reused by the handler.
        subList = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the handler reads subList only after message 0
                // arrives.
                subList = SecurityDataHelper.getInstance().getQiyeAppPost(choiceOrgId);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    //返回上一级单位,没有上级时关闭页面
    private void doGoBackEvent() {
        // Example: path [Org, A, B] pops B, loads A's children and leaves [Org, A]; with only
        // [Org] left the screen closes instead.
        if (choiceList.size() > 1) {
            int counts = choiceList.size();
            String orgIdStr = choiceList.get(counts - 2).getId();
            choiceList.remove(counts - 1);
            helper.setLoadUi(0, "");
            loaddata(orgIdStr);
        } else {
            finish();
        }
    }

    private void doReflushTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                choice_tit.setText(getTitleStr());
            }
        });

    }

    //获取标题
    private String getTitleStr() {
        // Example: path [Org, A] gives "当前单位:Org > A > ", with every name followed by the
        // separator.
        StringBuilder builder = new StringBuilder("当前单位:");
        for (TypeEntry entry : choiceList) {
            builder.append(entry.getName());
            builder.append(" > ");
        }
        return builder.toString();
    }

    private void doGoTurn(TypeEntry entry) {
        System.out.println("---------点击单位详情信息------>>" + entry);
        // When a result was requested, the same starting intent is sent back with the entry under
        // "FLAG_CHOICE_UNIT_ENTRY".
        if (isNeedResult) {
            Intent resultIntent = getIntent();
            resultIntent.putExtra("FLAG_CHOICE_UNIT_ENTRY", entry);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            // Units with empty contacts get a dialog instead of launching the monitoring screen.
            if (StringUtils.notEmpty(entry.getContacts())) {
                Intent spjkIntent = new Intent();
                spjkIntent.setClassName("cn.brirador.tlspjklibs.action",
                        "cn.brirador.tlspjklibs.action.ShowTLSpjkWelcomeActivity");
                spjkIntent.setAction(Intent.ACTION_VIEW);
                // Address, contacts, preid and prename are each encrypted with specialStr and
                // passed in the four value extras of an explicit intent aimed at an activity in
                // another package.
                spjkIntent.putExtra("FLAG_TAG_VAULE1", DesLockHelper.encryptString(entry.getAddress(), specialStr));
                spjkIntent.putExtra("FLAG_TAG_VAULE2", DesLockHelper.encryptString(entry.getContacts(), specialStr));
                spjkIntent.putExtra("FLAG_TAG_VAULE3", DesLockHelper.encryptString(entry.getPreid(), specialStr));
                spjkIntent.putExtra("FLAG_TAG_VAULE4", DesLockHelper.encryptString(entry.getPrename(), specialStr));
                spjkIntent.putExtra("FLAG_IS_LEGAL_IN_1", true);
                spjkIntent.putExtra("FLAG_LEGAL_IN_1_TAG", getString(R.string.hello_world_1));
                startActivity(spjkIntent);
            } else {
                ToastUtils.doColsedDialog(context, "提示", "该单位还未开通监控");
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOver;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            // Key code 73 is handled like back: both step up one level, or close the screen at the
            // top.
            case 73:
                doGoBackEvent();
                isOver = true;
                break;
            default:
                isOver = super.onKeyDown(keyCode, event);
                break;
        }
        return isOver;
    }


}
