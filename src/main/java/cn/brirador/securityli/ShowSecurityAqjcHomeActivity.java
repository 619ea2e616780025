/*
 * Home screen for safety checks that opens the matching sub-screen for each tapped entry. initView
 * reads the login role, org id and org name from shared preferences once, in onCreate.
 * doClickEvent then uses the role to choose which check list opens and what it receives.
 * doClickEvent is public and takes a single View, the signature Android requires for a handler
 * named in a layout's android:onClick attribute; nothing in this class calls or registers it.
 */
package cn.brirador.securityli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.dfzw.ShowSecurityDfzwMainActivity;
import cn.brirador.securityli.xzcf.ShowSecurityXzcfMainActivity;
import cn.brirador.securityli.zfws.SecurityJcListAct;
import cn.brirador.securityli.zfws.SecurityJcjlListAct;
import cn.brirador.securityli.zfws.SecurityZjListAct;

/**
 * 安全检查首页
 *
 */
public class ShowSecurityAqjcHomeActivity extends Activity {

	private Context context = this;

	/**
	 * Starts at 6, and the preference lookup also falls back to 6, so a missing stored role
	 * behaves as role 6.
	 */
	private int loginRoleFlag = 6;
	/** 登录信息 */
	private String loginOrgId;
	private String loginOrgName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_show_aqjc_homemain_view);
		initView();

	}

	private void initView() {
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("安全检查", true, false);

		this.loginRoleFlag = helper.getSharedPreferences().getInt(
				"SECURITY_LOGIN_ROLE", 6);
		// The org id and name fall back to empty strings when nothing is stored.
		this.loginOrgId = helper.getSharedPreferences().getString("Security_OrgId", "");
		this.loginOrgName = helper.getSharedPreferences().getString("Security_OrgName", "");
	}

	public void doClickEvent(View v) {

		int id1 = v.getId();

		if (id1 == R.id.yhjc_view) {

			// Role 17 opens SecurityJcjlListAct with the login org as "qyid"/"qyname"; role 6
			// opens SecurityZjListAct with no extras; any other role opens SecurityJcListAct with
			// the org id as "areaid".
			if (loginRoleFlag == 17) {
				Intent qycheckRecordIntent = new Intent(context, SecurityJcjlListAct.class);
				qycheckRecordIntent.putExtra("qyid", loginOrgId);
				qycheckRecordIntent.putExtra("qyname", loginOrgName);
				startActivity(qycheckRecordIntent);
			} else if (loginRoleFlag == 6) {
				startActivity(new Intent(context, SecurityZjListAct.class));
			} else {
				startActivity(new Intent(context, SecurityJcListAct.class).putExtra("areaid", loginOrgId));
			}

		} else if (id1 == R.id.xzcf_view) {
			startActivity(new Intent(context, ShowSecurityXzcfMainActivity.class));
			
		} else if (id1 == R.id.dfzw_view) {
			startActivity(new Intent(context, ShowSecurityDfzwMainActivity.class));
		}

	}

}
