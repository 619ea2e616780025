/*
 * Shows a page with no interactive behaviour of its own. onCreate sets the layout, registers the
 * activity with the application object and sets the title bar; addEvent attaches nothing.
 */
package cn.brirador.mwsa.pages;

import android.os.Bundle;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

public class ShowSystemSettingSysmActivity extends ShowModelQgptActivity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_system_setting_sysm);
        initView();
        addEvent();
    }

    private void initView() {
        // The cast throws ClassCastException unless the app's application class is
        // ApplicationModel.
        model = (ApplicationModel) getApplication();
        model.addActivity(this);
        doSetTitleBar(true, getString(R.string.qgpt_home_sysm), false);

    }

    private void addEvent() {


    }

}
