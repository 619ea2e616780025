/*
 * Sets up a statistics result screen on the shared result layout. onCreate registers the activity
 * with the ApplicationModel, then runs initUI and addEvent in that order. initUI looks up the
 * title, loading and result views, hides the content layout, and calls downdata last, so downdata
 * sees every view field already assigned.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;

public class ShowFYQD_TActivity extends Activity {
	private ApplicationModel model;
	private LinearLayout tjLayout; // 添加统计UI的布局
	private LinearLayout contentLy; // 总的布局，隐藏之
	private TextView ldTitleTv;
	private LinearLayout loadLy;
	private LinearLayout loadingLy;	
	private TextView resultTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_cx_tj_result_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		initUI();
		addEvent();
	}

	private void initUI() {
		tjLayout = (LinearLayout) findViewById(R.id.ld_sxtj_layout);
		contentLy = (LinearLayout) findViewById(R.id.content_layout);
		ldTitleTv = (TextView) findViewById(R.id.ld_tj_type_name);
		// The whole content layout starts hidden. ShowTJKH_TActivity sets the same starting state
		// on this layout before its data arrives.
		contentLy.setVisibility(View.GONE);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		downdata();
	}

	private void addEvent() {

	}
	private void downdata() {
	}
}
