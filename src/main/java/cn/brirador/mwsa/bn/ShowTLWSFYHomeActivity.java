/*
 * Offers four buttons for an organisation passed in by the grid screen, forwarding its id and name
 * where a target needs them. initView reads both extras once; a missing extra leaves the field
 * null. addEvent binds all four buttons to one shared listener that dispatches on the view id. Two
 * buttons open the same generic page and differ only in the FLAG_WSFY_IS_CHOICE_QY value, false or
 * true. The other two open their screens with no extras.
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
import cn.brirador.securityli.qzfy.SecurityQzcxActivity;
import cn.brirador.securityli.yhsb.SecurityQzSbActivity;

public class ShowTLWSFYHomeActivity extends ShowModelQgptActivity {

	private Context context = this;
	private String  choiceOrgId;   //选中的部门单位ID
	private String  choiceOrgName;  //选中的部门单位名字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.tl_show_wsfy_home);
		
		initView();
		addEvent();
	}
	
	private void initView(){
		model = (ApplicationModel) getApplication();
		model.addActivity(this); 
		
		choiceOrgId=getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
		choiceOrgName=getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
	}
	
	private void addEvent(){
		findViewById(R.id.tl_wsfy_qzsxfy).setOnClickListener(listener);  //全局事项反映
		findViewById(R.id.tl_wsfy_qysxfy).setOnClickListener(listener);  //全员事项反映
		findViewById(R.id.tl_wsfy_qysxfycx).setOnClickListener(listener);   //全员事项查询
		findViewById(R.id.tl_wsfy_dqfwsxfy).setOnClickListener(listener);   //当前服务事项反映
	}
	
	//监听事件
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped button is disabled while the switch runs and re-enabled at the end of
			// this same call.
			v.setEnabled(false);
			switch (v.getId()) {
				case R.id.tl_wsfy_qzsxfy:     //全局事项反映
					Intent wsfyIntent =new Intent(context,ShowNormalWsfyHomeMainActivity.class);
					wsfyIntent.putExtra("FLAG_IS_HAS_ORG_TAG", true);
					// false here and true for the dwIntent below is the only difference between
					// the two launches of the generic page.
					wsfyIntent.putExtra(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, false);
					wsfyIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG,choiceOrgId);
					wsfyIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, choiceOrgName);
					goActivity(wsfyIntent); 
					break;
				case R.id.tl_wsfy_qysxfy:  //全员事项反映
					// This launch and the query launch below pass no organisation extras.
					goActivity(SecurityQzSbActivity.class);
					break;
				case R.id.tl_wsfy_qysxfycx:  //全员事项查询
					goActivity(SecurityQzcxActivity.class);
					break;
				case R.id.tl_wsfy_dqfwsxfy: //当前服务事项反映
					Intent dwIntent =new Intent(context,ShowNormalWsfyHomeMainActivity.class);
					dwIntent.putExtra("FLAG_IS_HAS_ORG_TAG", true);
					dwIntent.putExtra(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, true);
					dwIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG,choiceOrgId);
					dwIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, choiceOrgName);
					goActivity(dwIntent);                
					break;
			}
			v.setEnabled(true);  
		}
	};

}
