package cn.brirador.mwsa.qgpt.mqtz;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.mqtz.yb.ShowYBMQTZLLEditerAvtivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

	static String name(View row) {
		return ((TextView) row.findViewById(R.id.add_hzxx_xm_et)).getText().toString();
	}

	@Test
	public void gridHouseholdsListTheirHolderAndTheHouseholdShowsItsPeople() {
		SoapStandIn server = Matters.login(7);
		server.reply("GetGridEmpathyList", array(obj("Eid", "E1", "Name", "刘大", "Phone", "13300000000", "Addressee", "3单元",
				"doorNumber", "502", "Uptime", "2016-05-01")));
		Intent intent = new Intent().putExtra("FLAG_FROM_ROLE", 7).putExtra("FLAG_FROM_ORGID", "G1")
				.putExtra("FLAG_FROM_ORGNAME", "一网格").putExtra("FLAG_FROM_SEARCH", "");
		ShowYBQgptMqtzListActivity households = Robolectric.buildActivity(ShowYBQgptMqtzListActivity.class, intent).setup().get();
		final ListView list = (ListView) households.findViewById(R.id.listView);
		until(() -> rows(list) == 1);
		assertEquals("G1", server.last("GetGridEmpathyList").param("AreaId"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("户主：刘大", ((TextView) row.findViewById(R.id.qgpt_yb_mqtz_hzxm)).getText().toString());
		assertEquals("3单元 502", ((TextView) row.findViewById(R.id.qgpt_yb_mqtz_dz)).getText().toString());

		// the holder (isFz 1) and the other members (isFz 2) come from the same service
		server.reply("GetGridCzFamilyByList", array(obj("Fid", "F${isFz}", "Name", "刘${isFz}", "Phone", "1330000000${isFz}",
				"IDNumber", "50010119900101123X", "Relationship", "30${isFz}", "Education", "高中", "Marriage", "已婚",
				"PlaceOfBirth", "重庆", "HujieAddress", "重庆")));
		server.reply("GeGridEmpathyInfo", obj("Eid", "E1", "AraeaFullName", "一网格", "doorNumber", "502", "Addressee", "3单元",
				"AreaId", "G1"));
		server.reply("GeTypeInfoList", array(obj("Code", "1", "TName", "低保户")));
		server.reply("GetEmpFocusList", array(obj("Code", "1")));
		list.performItemClick(null, 1, 1);
		final ShowYBMQTZLLEditerAvtivity household = Matters.follow(households, ShowYBMQTZLLEditerAvtivity.class);
		final LinearLayout members = (LinearLayout) household.findViewById(R.id.jtcy_lv);
		final View holder = household.findViewById(R.id.yb_mqtz_add_hzxx);
		until(() -> "刘1".equals(name(holder)) && members.getChildCount() == 1);
		assertEquals("E1", server.last("GetGridCzFamilyByList").param("Eid"));
		assertEquals("刘2", name(members.getChildAt(0)));
		assertEquals("配偶", ((TextView) members.getChildAt(0).findViewById(R.id.yfzgx_tv)).getText().toString());
		assertEquals("502", ((TextView) household.findViewById(R.id.add_ed_mph)).getText().toString());

		// removing a member tells the list to reload
		server.reply("mq_dropjtry", "0");
		server.reply("GetGridEmpathyList", "[]");
		members.getChildAt(0).findViewById(R.id.jtcy_item_delete).performClick();
		assertEquals("F2", server.await("mq_dropjtry", 5000).param("Fid"));
		until(() -> server.requests("GetGridEmpathyList").size() == 2 && members.getChildCount() == 0 && rows(list) == 0);
	}
}
