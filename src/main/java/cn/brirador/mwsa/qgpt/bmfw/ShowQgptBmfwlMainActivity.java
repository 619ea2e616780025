package cn.brirador.mwsa.qgpt.bmfw;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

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
        model = (ApplicationModel) getApplication();
        model.addActivity(this);

        doSetTitleBar(true, getString(R.string.qgpt_home_bmfw), false);
    }

    private void addEvent() {
        // Writes a fixed role flag, login id and login name into the shared preferences. commit()
        // stores them synchronously, so they are in place before the click listener below can open
        // the next screen.
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt(ShowFlagHelper.FLAG_ROLE_USER, 1); 
        edit.putString(ShowFlagHelper.USER_LOGIN_ID, "12018");
        edit.putString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");
        edit.commit(); 
        findViewById(R.id.qgpt_bmfw_cwgk).setOnClickListener(listener);
    }

    /**
     * Only the cwgk entry has a listener; any other id reaches the empty default.
     */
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
