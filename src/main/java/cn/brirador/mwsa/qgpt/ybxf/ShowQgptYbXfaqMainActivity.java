/*
 * Shows the fire-safety menu screen. initView registers the activity with the application model
 * and sets the title. addEvent attaches one shared listener to four menu views, and that listener
 * starts a different activity for each view id. Because the listener extends
 * NoDoubleClickListener, clicks arrive through onNoDoubleClick. Only the hazard-report entry
 * passes extras: a flag, a display title, and a fixed organization id and name under
 * ShowFlagHelper keys. The other three entries open their list activities with no extras.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyMainActivity;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;

public class ShowQgptYbXfaqMainActivity extends ShowModelQgptActivity {

    private Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_show_xfaq_main_view);
        initView();
        addEvent();
    }

    private void initView(){
        model = (ApplicationModel) getApplication();
        // Registers the screen with the ApplicationModel, the same way the details screen does in
        // its own initView.
        model.addActivity(this);
        //设置标题信息
        doSetTitleBar(true, "消防安全", false);
    }

    private void addEvent(){
        findViewById(R.id.yb_xfaq_fy).setOnClickListener(listener);
        findViewById(R.id.yb_xfaq_zs).setOnClickListener(listener);
        findViewById(R.id.yb_xfaq_yj).setOnClickListener(listener);
        findViewById(R.id.yb_xfaq_jl).setOnClickListener(listener);
    }

    /**
     * All four ids share this listener. A view with any other id matches no case, so intent stays
     * null and nothing starts.
     */
    private View.OnClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent = null;
            switch (v.getId()){
                case R.id.yb_xfaq_fy:
                    intent = new Intent(context, ShowNormalWsfyMainActivity.class);
                    // The organization id and name below are constants, so
                    // ShowNormalWsfyMainActivity receives the same organization on every click.
                    intent.putExtra("FLAG_IS_HAS_ORG_TAG", true);
                    intent.putExtra("FLAG_WSFY_SHOW_TITLENAME", "隐患反映");
                    intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG, "1597");
                    intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, "渝北区");
                    startActivity(intent);
                    break;
                case R.id.yb_xfaq_zs:
                    // No extras are passed, so the list screen gets no entry context from this
                    // menu.
                    intent = new Intent(context, ShowQgptYbXfzsListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.yb_xfaq_yj:
                    intent = new Intent(context, ShowQgptYbXfyjListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.yb_xfaq_jl:
                    intent = new Intent(context, ShowQgptYbOrgListActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
