/*
 * Menu screen for hazard registration. initView loads the login role, org id and org name from
 * shared preferences. addEvent then attaches one shared listener to four views, and the listener
 * dispatches on the tapped view's id to start the matching activity. Only the check entry depends
 * on the stored role.
 */
package cn.brirador.securityli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.yhsb.SecurityDwSbActivity;
import cn.brirador.securityli.yhsb.ShowSecurityYbyhdjListActivity;
import cn.brirador.securityli.yhsb.ShowSecurityZdyhListActivity;
import cn.brirador.securityli.zfws.SecurityJcListAct;
import cn.brirador.securityli.zfws.SecurityJcjlListAct;

/**
 * 隐患登记
 * 
 */

public class ShowYhdjMainActivity extends Activity {

	private Context context = this;

	/**
	 * Defaults to 6, matching the fallback passed to getInt.
	 */
	private int loginRoleFlag = 6;
	/** 登录信息 */
	private String loginOrgId;
	private String loginOrgName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_show_yhdj_main_view);
		initView();
		// Runs after setContentView, because addEvent needs the inflated layout for findViewById.
		addEvent();

	}

	private void initView() {
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("隐患登记", true, false);

		this.loginRoleFlag = helper.getSharedPreferences().getInt(
				"SECURITY_LOGIN_ROLE", 6);
		this.loginOrgId = helper.getSharedPreferences().getString(
				"Security_OrgId", "");
		this.loginOrgName = helper.getSharedPreferences().getString(
				"Security_OrgName", "");
	}

	private void addEvent() {

		this.findViewById(R.id.yhsb_view).setOnClickListener(listener);
		this.findViewById(R.id.yhjc_view).setOnClickListener(listener);
		this.findViewById(R.id.zdyh_view).setOnClickListener(listener);
		this.findViewById(R.id.ybyhdj_view).setOnClickListener(listener);
	}

	/**
	 * A single listener serves all four views registered in addEvent; an id that matches no branch
	 * does nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id1 = v.getId();

			if (id1 == R.id.yhsb_view) {// 隐患上报
				startActivity(new Intent(context, SecurityDwSbActivity.class));

			} else if (id1 == R.id.yhjc_view) {
				// Role 17 opens the record list with the login org as "qyid"/"qyname"; every other
				// role, including the default 6, opens SecurityJcListAct without the "areaid"
				// extra that the check home screen passes.
				if (loginRoleFlag == 17) {
					Intent qycheckRecordIntent = new Intent(context, SecurityJcjlListAct.class);
					qycheckRecordIntent.putExtra("qyid", loginOrgId);
					qycheckRecordIntent.putExtra("qyname", loginOrgName);
					startActivity(qycheckRecordIntent);
				} else {
					startActivity(new Intent(context, SecurityJcListAct.class));
				}
			} else if (id1 == R.id.zdyh_view) {// 重大隐患
				startActivity(new Intent(context, ShowSecurityZdyhListActivity.class));
				
			} else if (id1 == R.id.ybyhdj_view) {// 一般隐患登记
				startActivity(new Intent(context, ShowSecurityYbyhdjListActivity.class));
			}
		}
	};

}
