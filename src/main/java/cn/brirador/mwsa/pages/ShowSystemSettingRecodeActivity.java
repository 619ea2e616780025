/*
 * Displays the app's version update records in a list. initView adds a header showing the local
 * version code and attaches an empty adapter. addEvent then advances the view switcher and loads
 * the update list on a background thread using the inherited `shared`. The thread posts message 0
 * to a handler tied to the main thread. The handler fills the adapter and moves the switcher back.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.help.ShowSettingRecordAdapter;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.update.MyPackageManager;
import cn.brirador.mwsa.update.Version;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.List;

public class ShowSystemSettingRecodeActivity extends ShowModelQgptActivity {

    private Context context = this;


    private ListView listView;
    private ShowSettingRecordAdapter adapter;
    private ViewSwitcher viewSwitcher;
    private List<Version> list;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_system_setting_recode);
        initView();
        addEvent();

    }


    private void initView() {
        doSetTitleBar(true, getString(R.string.setting_stjl), false);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

        listView = (ListView) findViewById(R.id.listView);
        View headView = LayoutInflater.from(context).inflate(R.layout.show_system_setting_recode_head, null);
        // The header is added before setAdapter, which older ListView versions require for headers
        // to appear.
        listView.addHeaderView(headView);

        TextView appversionDefaults = (TextView) headView.findViewById(R.id.app_version_default);
        appversionDefaults.setText("当前版本: " + MyPackageManager.getLocalVerCode(context));

        adapter = new ShowSettingRecordAdapter(context);
        listView.setAdapter(adapter);

    }

    private void addEvent() {
        // Moves the switcher to its next child for the duration of the load; the handler's
        // showPrevious returns it to the child shown before.
        viewSwitcher.showNext();
        new Thread() {
            public void run() {
                // Runs off the main thread; `list` is written here and read by the handler only
                // after message 0 below is sent.
                list = ShowQgptDataApplyHelpor.getInstall(shared).getUpdateList();
                handler.sendEmptyMessage(0);
            }

            ;
        }.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one sent, once per load.
            if (msg.what == 0) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                viewSwitcher.showPrevious();
            }
        }
    };


}
