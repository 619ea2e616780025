/*
 * Menu screen where doClickEvent maps each of three view ids to a list or query activity and
 * starts it with no extras; any other id is ignored. doClickEvent has the public single-View
 * signature that layout android:onClick handlers require, and nothing here calls it.
 */
package cn.brirador.securityli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.qzfy.SecurityQzfyListActivity;
import cn.brirador.securityli.qzfy.SecuritySxcxActivity;
import cn.brirador.securityli.yhdb.SecurityDbListActivity;

/**
 * 事项办理
 */
public class ShowSecuritySxblHomeActivity extends Activity {

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_show_sxbl_homemain_view);
		initView();

	}

	/**
	 * Only sets up the title bar; unlike the other home screens, no login data is read here.
	 */
	private void initView() {
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("事项办理", true, false);

	}

	public void doClickEvent(View v) {

		int id1 = v.getId();

		if (id1 == R.id.wsfy_view) {
			startActivity(new Intent(context, SecurityQzfyListActivity.class));
		} else if (id1 == R.id.dbsx_view) {
			startActivity(new Intent(context, SecurityDbListActivity.class));
		} else if (id1 == R.id.sxgz_view) {
			startActivity(new Intent(context, SecuritySxcxActivity.class));
		}

	}

}
