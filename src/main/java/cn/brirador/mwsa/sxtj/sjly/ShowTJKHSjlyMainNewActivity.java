/*
 * Shows per-unit statistics for an area and period read from shared preferences, and lets the user
 * drill into units or open item lists. loadDatas fetches rows through sHelpor on a background
 * thread and posts them to handler as message 0, or -1 on a JSON error. handler fills the shared
 * adapter and flips viewSwitcher back from its loading view. The adapter is also given handler and
 * posts message -10 with a row position, which triggers the drill-down that reloads the list and
 * broadcasts the chosen unit. A long press opens a dialog of seven category counts, and tapping a
 * nonzero count starts SXFCList.
 */
package cn.brirador.mwsa.sxtj.sjly;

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
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class ShowTJKHSjlyMainNewActivity extends Activity {
    private String areaNameString;
    private List<YBSjlyEntry> list;
    private ListView listView;
    private ApplicationModel model;
    private ViewSwitcher viewSwitcher;
    /**
     * year/month are the start and yearm/monthm the end of the queried period; type is sent to the
     * query as text and also picks the year used in doSendSXFCEvent.
     */
    private int year ,type,month,yearm,monthm;
    private Context context = this;
    /**
     * Area id for the current query; it starts from preferences and is replaced by the clicked
     * row's area id on drill-down.
     */
    private String qy_id;
    private ShowSjlyAdapter adapter;
    private SthDataHelpor sHelpor;
    private int choiceRole;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_tjkh_sjly_new_layout);
        initView();
        addEvent();
    }
    private void initView() {
        // model must be assigned first, because getpreferences and the SthDataHelpor constructor
        // both read model.shared.
        model = (ApplicationModel) getApplication();
        model.addActivity(this);
        getpreferences();
        sHelpor = new SthDataHelpor(model.shared);
        viewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
        listView = (ListView) findViewById(R.id.tjkh_qb_list);
        // The adapter gets handler so that row clicks can come back as message -10.
        adapter = new ShowSjlyAdapter(context, handler);
    }

    private void addEvent() {
        // The load starts at once, but rows arrive later through handler, so list stays null until
        // the first message 0.
        loadDatas();
        listView.setOnItemLongClickListener(longClickListener);
        
    }
  //获取数据
    private void getpreferences() {
        choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
        qy_id = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
        areaNameString = model.shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
        type =  model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
        Calendar calendar = Calendar.getInstance();
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, calendar.get(Calendar.YEAR));
		// Defaults apply only when nothing is stored. For example, in March with no stored end
		// month, Calendar.MONTH gives 2, so monthm becomes 3; the start month falls back to 1.
		month =  model.shared.getInt(ShowFlagHelper.LDCK_MONTH,1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, calendar.get(Calendar.YEAR));
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, calendar.get(Calendar.MONTH) + 1);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is set again on every resume, and focus is moved into touch mode.
        listView.setAdapter(adapter);
        listView.requestFocusFromTouch();
    }
    
    
    //添加底部样式
    private void addBottomLayout() {
        LinearLayout llayout = new LinearLayout(context);
        llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
        // The footer is not selectable, but it adds one row after the data, so a position equal to
        // list.size() is the footer; the click handlers test for this.
        listView.addFooterView(llayout, null, false);
    }
    
    //加载数据
    private void loadDatas() {
        // Shows the loading view. Every handled result (0 or -1) calls showPrevious to return to
        // the list.
        viewSwitcher.showNext();
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                try {
                    // All numbers are passed as strings. The call runs off the UI thread, and its
                    // result goes back through handler as msg.obj.
                    msg.obj = sHelpor.getYB_sjly(qy_id, String.valueOf(type), year + "", month + "", yearm + "", monthm + "");
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                	// Only a JSONException becomes message -1, which hides the loading view and
                	// shows the failure dialog.
                	handler.sendEmptyMessage(-1);
				}
            };
        }.start();
    }
    
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Stored in the field, because the click and long-press handlers index this same
                // list.
                list = (ArrayList<YBSjlyEntry>) msg.obj;
                String choiceid = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
                // The footer and adapter reset happen only while qy_id still equals the stored
                // area id; after a drill-down they differ, and only the adapter data is replaced.
                if (choiceid.equals(qy_id)) {
                	if(list != null && list.size() > 0) {
                		addBottomLayout();
                	}
                	listView.setAdapter(adapter);
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                viewSwitcher.showPrevious();
            } else if(msg.what == -1) {
            	 viewSwitcher.showPrevious();
            	 ShowFlagHelper.doColsedDialog(context, "提示", "数据加载失败！确定网络后，稍后重试！");
            } else if (msg.what == -10) {
                // arg1 carries the clicked row position from the adapter.
                doUnitsItemClickEvent(msg.arg1);
            } 
        };
    };
    
    //点击单位项切换事件
    private void doUnitsItemClickEvent(int position) {
        if (!(position == list.size())) {
            String pname = list.get(position).getYB_dw();
            // Total rows ("合计") and rows whose unit name contains "指挥中心" cannot be drilled into.
            if (!pname.equals("合计") && !pname.contains("指挥中心")) {
                qy_id = list.get(position).getAreaid();
                choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
                // Roles 3, 4 and 5 stop here. Role 2 maps to 4 and the others step up by one, so
                // role 1 becomes 2.
                if (choiceRole != 3 && choiceRole != 5 && choiceRole != 4) {
                    int currentRole = 0;
                    if (choiceRole == 2) {
                        currentRole = 4;
                    } else {
                        currentRole = choiceRole + 1;
                    }
                    // qy_id was set just above, so the background query runs for the clicked unit.
                    loadDatas();
                    qy_id = list.get(position).getAreaid();
                    Intent intent0 = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
                    areaNameString = pname;
                    // The broadcast carries the unit's area id, its name and the derived next role
                    // to any registered receiver.
                    intent0.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(qy_id, areaNameString, currentRole));
                    sendBroadcast(intent0);
                }
            }
        }
    }
    
    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
            // Long presses on the footer row are ignored.
            if (!(position == list.size())) {
                List<String> item = new ArrayList<String>();
                List<String> num = new ArrayList<String>();
                YBSjlyEntry entry = list.get(position);
                // Each label shows its count. num keeps the raw counts in the same order, so the
                // dialog can test a tapped row for zero.
                item.add("扶贫与三农"+"( "+entry.getG1()+" )");
                num.add(entry.getG1());
                item.add("社会管理" + "( "+entry.getG2()+" )");
                num.add(entry.getG2());
                item.add("社保与救济" + "( "+entry.getG3()+" )");
                num.add(entry.getG3());
                item.add("住房保障" + "( "+entry.getG4()+" )");
                num.add(entry.getG4());
                item.add("卫生计生" + "( "+entry.getG5()+" )");
                num.add(entry.getG5());
                item.add("教育文化" + "( "+entry.getG6()+" )");
                num.add(entry.getG6());
                item.add("基层治理" + "( "+entry.getG7()+" )");
                num.add(entry.getG7());
                contentDialog(entry,position,item,num);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    };
    
    //弹出层
    private void contentDialog(final YBSjlyEntry entry,final int choicePosition,final List<String> item,final List<String> num) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
        builder.setTitle(entry.getYB_dw()+  "-事项反查");
        builder.setTitleClose(R.drawable.ico_close);
        View view = LayoutInflater.from(context).inflate(R.layout.cxxt_long_dialog_listviewlayout, null);
        builder.setContentView(view);
        ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Counts are compared as strings, so only an exact "0" is treated as empty.
            	if(!"0".equals(num.get(position))) {
	            	// Dialog rows 0 to 6 map to typefl codes 2, 4, 1, 9, 22, 6 and 10 in that
	            	// order, and every call uses the same typelx and title.
	            	if(position == 0) {
	            		doSendSXFCEvent(2,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 1) {
	            		doSendSXFCEvent(4,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 2) {
	            		doSendSXFCEvent(1,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 3) {
	            		doSendSXFCEvent(9,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 4) {
	            		doSendSXFCEvent(22,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 5) {
	            		doSendSXFCEvent(6,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else if(position == 6) {
	            		doSendSXFCEvent(10,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	} else {
	            		doSendSXFCEvent(8,"xjdwgzqk",choicePosition,entry.getAreaid(),"涉及领域");
	            	}
            	} else {
            		ShowFlagHelper.shortToast(context, "该项统计无数据!");
            	}
            }
        });
        // The title close icon only dismisses the dialog.
        builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * Builds the SXFCList request. The first parameter is the category code sent as typefl, not a
     * list position.
     */
    private void doSendSXFCEvent(int position, String typelx,int choicePosition,String areaid,String title) {
        String tongji_type = "按年统";
        int fyearm = year;
        int fmonth;
        int fyear;
        int fmonthm = 0;
        String quanbu;
        Intent intent = new Intent(context, SXFCList.class);
        intent.putExtra("AreaId", areaid);
        Time time = new Time();
        time.setToNow();
        // Time.month is zero-based, so June (5) becomes 6. This is always the current month, not
        // the stored one.
        fmonth = time.month + 1;
        // When type is 1, the current year and "全部" are used; otherwise the stored start year and
        // "0" are used.
        if (type == 1) {
            quanbu = "全部";
            fyear = time.year;
        } else {
            fyear = year;
            quanbu = "0";
        }
        intent.putExtra("type", tongji_type);
        intent.putExtra("yy", String.valueOf(fyear));
        intent.putExtra("mm", String.valueOf(fmonth));
        // yy1 always carries the stored start year, and mm1 carries the fixed 0.
        intent.putExtra("yy1", String.valueOf(fyearm));
        intent.putExtra("mm1", String.valueOf(fmonthm));
        intent.putExtra("quanbu", quanbu);
        intent.putExtra("typefl", position + "");
        intent.putExtra("typelb", "0");
        intent.putExtra("typelx", typelx);// 下级单位工作情况
        intent.putExtra("title",title);
        intent.putExtra("isSjly",true);
        // Role 1 always sends "1". For other roles, "0" is sent only when the long-pressed row is
        // at position 1.
        if(choiceRole == 1) {
        	intent.putExtra("isxj", "1");
        } else if(choicePosition == 1) {
        	intent.putExtra("isxj", "0");
        } else {
        	intent.putExtra("isxj", "1");
        }
        startActivity(intent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
