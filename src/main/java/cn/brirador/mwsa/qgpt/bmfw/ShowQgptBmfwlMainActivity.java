/*
 * Builds the service home screen: onCreate sets the layout, registers the activity with the
 * application-wide model, sets the title bar and wires one entry view to a shared click listener.
 * That listener opens ShowQgptCwgkOrgListActivity for the qgpt_bmfw_cwgk view and ignores any
 * other id.
 */
package cn.brirador.mwsa.qgpt.bmfw;

import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;

/**
 * @description 服务首页面
 * 
 */
public class ShowQgptBmfwlMainActivity extends ShowModelQgptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgpt_show_bmfw_main);
        initView();
        addEvent();
    }

    private void initView() {
        // Assigns the inherited model field from the application object before this screen
        // registers itself with it.
        model = (ApplicationModel) getApplication();
        model.addActivity(this);

        doSetTitleBar(true, getString(R.string.qgpt_home_bmfw), false);
    }

    private void addEvent() {
        findViewById(R.id.qgpt_bmfw_cwgk).setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.qgpt_bmfw_cwgk: 
                goActivity(ShowQgptCwgkOrgListActivity.class);
                break;
            default:
                break;
            }
        }
    };
}
