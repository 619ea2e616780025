/*
 * Shows the details of one public matter. The id arrives as the SXCX_ID_FLAG extra from the list
 * screen, and a background thread fetches the entry while the loading view is shown. The
 * main-thread Handler then fills the text fields, or shows an error dialog, and switches the
 * loading view back.
 */
package cn.brirador.mwsa.qgpt.dxsx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

/**
 * @description 事项公开详情
 * 
 */
public class ShowNormalSxgkPagesActivity extends ShowModelQgptActivity {

    private Context context = this;

    private ViewSwitcher viewSwitcher;
    private Intent intent;
    private String sxsl_id;
    private FYXXdataInfo entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_show_sxgk_pages);
        initView();
        addEvent();
    }

    private void initView() {
        intent = this.getIntent();
        // A missing extra leaves sxsl_id null, and it is passed to the fetch unchanged.
        sxsl_id = intent.getStringExtra("SXCX_ID_FLAG");

        doSetTitleBar(true, "事项公开详情", false);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher); 
    }

    private void addEvent() {
        viewSwitcher.showNext(); 
        new Thread() {
            @Override
            public void run() { 
                // The entry is kept in a field and read by doSetContent on the main thread after
                // message 0; a null result leads to the error dialog there.
                entry = ShowDataApplyHelpor.getInstall(shared).getSXGKEntryById(sxsl_id);
                handler.sendEmptyMessage(0);
            };
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                doSetContent();
                // The loading view is hidden even when nothing was found, so the dialog appears
                // over the unfilled fields.
                viewSwitcher.showPrevious();
            }
        };
    };

    private void doSetContent() {
        if (null != entry) {
            setTextViewStr(R.id.show_sxgk_sldw, entry.getAccept_units());// 受理单位
            // Only the first character of the name is shown, followed by "XX", so "张三" becomes
            // "张XX"; an empty or missing name is shown as "XX".
            setTextViewStr(R.id.show_sxgk_fyrxm, (entry.getName() == null || entry.getName().length() == 0 ? "" : entry.getName().subSequence(0, 1)) + "XX");// 反映人姓名
            setTextViewStr(R.id.show_sxgk_fysj, entry.getTodoTime());// 反映时间
            setTextViewStr(R.id.show_sxgk_fysx, entry.getContent());// 反映事项
            setTextViewStr(R.id.show_sxgk_bldw, entry.getOrgid());// 办理单位
            setTextViewStr(R.id.show_sxgk_bljg, entry.getBjremark());// 办理结果
        } else {
            ShowFlagHelper.doColsedDialog(context, "提示", "未能查询到数据，请稍后重试");
        }
    }

    /**
     * Each id must name a TextView in the current layout; the view is looked up again on every
     * call.
     */
    private void setTextViewStr(int id, String str) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(str);
    }
}
