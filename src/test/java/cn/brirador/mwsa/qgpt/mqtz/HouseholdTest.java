/*
 * Covers two household screens. The grid household list, opened with extras for role 7 and grid
 * G1, shows each holder and address and opens an editor. The editor loads the family from
 * GetGridCzFamilyByList, puts the holder in its own block and the others in a member list, and can
 * delete a member, after which the household list reloads. The details screen is reached by an
 * implicit action carrying an ID number, which is resolved to an account id and then to the
 * family. Replies are canned on a SoapStandIn server, with ${isFz} filled from the request so
 * holder and members differ.
 */
package cn.brirador.mwsa.qgpt.mqtz;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.mqtz.yb.ShowYBMQTZLLEditerAvtivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

	/**
	 * Reads the name field of a holder or member block in the editor.
	 */
	static String name(View row) {
		return ((TextView) row.findViewById(R.id.add_hzxx_xm_et)).getText().toString();
	}

	@Test
	public void gridHouseholdsListTheirHolderAndTheHouseholdShowsItsPeople() {
		SoapStandIn server = Matters.login(7);
		server.reply("GetGridEmpathyList", array(obj("Eid", "E1", "Name", "刘大", "Phone", "13300000000", "Addressee", "3单元",
				"doorNumber", "502", "Uptime", "2016-05-01")));
		// These extras choose the grid: its id G1 becomes the AreaId of the list request, and
		// FLAG_FROM_SEARCH is left empty.
		Intent intent = new Intent().putExtra("FLAG_FROM_ROLE", 7).putExtra("FLAG_FROM_ORGID", "G1")
				.putExtra("FLAG_FROM_ORGNAME", "一网格").putExtra("FLAG_FROM_SEARCH", "");
		ShowYBQgptMqtzListActivity households = Robolectric.buildActivity(ShowYBQgptMqtzListActivity.class, intent).setup().get();
		final ListView list = (ListView) households.findViewById(R.id.listView);
		until(() -> rows(list) == 1);
		assertEquals("G1", server.last("GetGridEmpathyList").param("AreaId"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("户主：刘大", ((TextView) row.findViewById(R.id.qgpt_yb_mqtz_hzxm)).getText().toString());
		// The address line joins Addressee and doorNumber with a space.
		assertEquals("3单元 502", ((TextView) row.findViewById(R.id.qgpt_yb_mqtz_dz)).getText().toString());

		// the holder (isFz 1) and the other members (isFz 2) come from the same service
		server.reply("GetGridCzFamilyByList", array(obj("Fid", "F${isFz}", "Name", "刘${isFz}", "Phone", "1330000000${isFz}",
				"IDNumber", "50010119900101123X", "Relationship", "30${isFz}", "Education", "高中", "Marriage", "已婚",
				"PlaceOfBirth", "重庆", "HujieAddress", "重庆")));
		// All four replies the editor needs are queued before the click that opens it. With isFz 1
		// the holder reads 刘1; with isFz 2 the member reads 刘2, and its Relationship, 302, is
		// shown as 配偶.
		server.reply("GeGridEmpathyInfo", obj("Eid", "E1", "AraeaFullName", "一网格", "doorNumber", "502", "Addressee", "3单元",
				"AreaId", "G1"));
		server.reply("GeTypeInfoList", array(obj("Code", "1", "TName", "低保户")));
		server.reply("GetEmpFocusList", array(obj("Code", "1")));
		list.performItemClick(null, 1, 1);
		final ShowYBMQTZLLEditerAvtivity household = Matters.follow(households, ShowYBMQTZLLEditerAvtivity.class);
		final LinearLayout members = (LinearLayout) household.findViewById(R.id.jtcy_lv);
		final View holder = household.findViewById(R.id.yb_mqtz_add_hzxx);
		// The isFz 1 record fills the holder block, so only the isFz 2 record lands in the member
		// list, which then has one child.
		until(() -> "刘1".equals(name(holder)) && members.getChildCount() == 1);
		assertEquals("E1", server.last("GetGridCzFamilyByList").param("Eid"));
		assertEquals("刘2", name(members.getChildAt(0)));
		assertEquals("配偶", ((TextView) members.getChildAt(0).findViewById(R.id.yfzgx_tv)).getText().toString());
		assertEquals("502", ((TextView) household.findViewById(R.id.add_ed_mph)).getText().toString());

		// removing a member tells the list to reload
		server.reply("mq_dropjtry", "0");
		// The empty reply is for the reload, so the list can be seen to empty.
		server.reply("GetGridEmpathyList", "[]");
		members.getChildAt(0).findViewById(R.id.jtcy_item_delete).performClick();
		assertEquals("F2", server.await("mq_dropjtry", 5000).param("Fid"));
		// Deleting sends F2 and causes a second list request; its empty reply clears the list
		// while the member block is removed from the editor.
		until(() -> server.requests("GetGridEmpathyList").size() == 2 && members.getChildCount() == 0 && rows(list) == 0);
	}

	/**
	 * Builds a full family record for the details screen; Relationship is 30 followed by the fid,
	 * and rsName is the label shown in brackets after a member's name.
	 */
	static String person(String fid, String name, String rsName) {
		return obj("Aid", "A1", "Fid", fid, "Name", name, "Relationship", "30" + fid, "rsName", rsName, "OtherName", "", "SexName",
				"男", "PlaceOfBirth", "重庆", "mzName", "汉族", "NativePlace", "重庆", "birthday", "1990-01-01 00:00:00",
				"OtherAddress", "某路3号", "Religion", "无", "IDNumber", "50010119900101123X", "Height", "1.7", "TypeOfBlood", "A",
				"Education", "高中", "Marriage", "已婚", "Company", "", "Occupation", "农民", "Phone", "13300000000", "Addtime",
				"2016-05-01 00:00:00", "UPtime", "2016-05-02 00:00:00", "Pwd", "", "Politics", "群众");
	}

	@Test
	public void applicantsHouseholdOpensByIdNumberFromTheProxyItem() {
		SoapStandIn server = Matters.login(7);
		Intent intent = new Intent(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS)
				.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", "50010119900101123X").putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
		// Resolving the action through the package manager shows that this action alone, with no
		// class name, reaches the details screen.
		ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(ShowQgptMqtzDetailsActivity.class.getName(), handler.activityInfo.name);

		// The ID number resolves to account A1, which is then used for the account record and for
		// the family request.
		server.reply("SelectAidByIDNumber", "A1");
		server.reply("GeAccountInfo", obj("Aid", "A1", "Address", "某路3号", "HouseholdType", "农业", "ResidenceNumber", "H001",
				"AreaId", "G1", "AraeaName", "一网格"));
		server.reply("GetFamilyByList", array(person("1", "刘大", "户主"), person("2", "刘二", "配偶")));
		server.reply("GetEmpFocusList", "[]");
		server.reply("GeTypeInfoList", array(obj("Code", "1", "TName", "低保户")));
		intent.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
		final ShowQgptMqtzDetailsActivity household = Robolectric.buildActivity(ShowQgptMqtzDetailsActivity.class, intent)
				.setup().get();
		final LinearLayout members = (LinearLayout) household.findViewById(R.id.qgpt_default_jtcy_layout);
		// The 户主 record fills the main fields, so only 刘二 appears in the member layout, labelled
		// with its rsName.
		until(() -> members.getChildCount() == 1);
		assertEquals("A1", server.last("GetFamilyByList").param("Aid"));
		assertEquals("刘大", ((TextView) household.findViewById(R.id.qgpt_mqtz_xm)).getText().toString());
		assertEquals("刘二 （配偶 ）", ((TextView) members.getChildAt(0).findViewById(R.id.qgpt_mqtz_xm)).getText().toString());
		// The residence number shown comes from the GeAccountInfo reply.
		assertEquals("H001", ((TextView) household.findViewById(R.id.qgpt_mqtz_hk_hh)).getText().toString());
	}
}
