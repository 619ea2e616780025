/*
 * Home screen with two buttons, both handled by one click listener that opens another activity.
 * The first opens ShowNormalWsfyHomeMainActivity with a flag and a fixed organisation id and name
 * in the extras. The second opens ShowBNCompanyWSFYaddActivity with no extras.
 */
package cn.brirador.mwsa.bn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyHomeMainActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

public class ShowBNCompanyWSFYHomeActivity extends ShowModelQgptActivity {
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_show_wsfy_home);
		initView();
		addEvent();
	}

	private void initView() {
		// Stores the application object in the inherited model field and registers this activity
		// with it.
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
	}
	
	private void addEvent(){
		findViewById(R.id.bn_wsfy_qzsxfy).setOnClickListener(listener);
		findViewById(R.id.bn_wsfy_qysxfy).setOnClickListener(listener);
	}
	
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bn_wsfy_qzsxfy:
				Intent intent=new Intent(context, ShowNormalWsfyHomeMainActivity.class);
				// The organisation id and name are hard-coded strings. The first key is a literal,
				// while the other two keys come from ShowFlagHelper.
				intent.putExtra("FLAG_IS_HAS_ORG_TAG", true);
				intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG, "1860");
				intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, "巴南区");
				goActivity(intent);	
				break;
			case R.id.bn_wsfy_qysxfy:
				goActivity(ShowBNCompanyWSFYaddActivity.class);
				break;
			}
		}
	};
}
