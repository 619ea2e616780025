/*
 * Robolectric tests of the administrator screens reached from the settings details. In the first
 * test, the unit's own administrators are listed, one is opened and edited, then a phone is bound,
 * and the list shows the new name after it resumes. In the second test, another unit is first
 * picked through ShowChoiceUnitsHelporActivity and its administrators are listed from that unit's
 * id. Its detail screen opens with the editing layouts hidden. Each step queues its reply before
 * the click that sends the request and reads the recorded parameters back from the server.
 */
package cn.brirador.mwsa.sets;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ManagerSettingsTest {

	/**
	 * Only the id and name vary. OpterPwd "pw" is what the save sends back as txtpwd.
	 */
	static String admin(String id, String name) {
		return obj("OpterID", id, "areaname", "城区", "KeyCode", "K1", "UserName", name, "LogonDate", "2016-01-01",
				"phone", "13800000000", "OpterPwd", "pw", "Description", "管理员", "BindPhone", "", "BindPhone2", "",
				"IsLinDao", "0", "isno", "0");
	}

	static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.manager_person_name)).getText().toString();
	}

	@Test
	public void editedAdministratorIsSavedAndShownInTheList() {
		SoapStandIn server = Matters.login(5);
		server.reply("GetSysOpterInfo", array(admin("7", "张三")));
		ShowSetDetailsMainActivity details = Robolectric.buildActivity(ShowSetDetailsMainActivity.class).setup().get();
		details.findViewById(R.id.set_details_manager).performClick();
		Intent open = shadowOf(details).getNextStartedActivity();
		// The controller is kept so the list screen can be paused and resumed at the end.
		ActivityController<ShowManagerPersonActivity> controller = Robolectric.buildActivity(ShowManagerPersonActivity.class, open).setup();
		ShowManagerPersonActivity persons = controller.get();
		final ListView list = (ListView) persons.findViewById(R.id.manager_person_list);
		// the list of administrators is kept in a static field, so another test's list may show first
		until(() -> list.getAdapter().getCount() == 1 && "张三".equals(name(list, 0)));
		// Own administrators are requested with the logged-in unit's AreaId, "100".
		assertEquals("100", server.last("GetSysOpterInfo").param("AreaId"));

		server.reply("GetSysOpterInfoet", array(admin("7", "张三")));
		list.performItemClick(null, 0, 0);
		ShowMannagerInfoActivity info = Matters.follow(persons, ShowMannagerInfoActivity.class);
		until(() -> "张三".equals(text(info, R.id.show_manag_name)));
		// The detail is fetched by the administrator's OpterID.
		assertEquals("7", server.last("GetSysOpterInfoet").param("ID"));
		type(info, R.id.show_manag_name, "张三丰");
		// Saving and binding both call UpdateSysOpterInfo, and binding also calls RanBinphone, so
		// all of these replies are queued before the first click.
		server.reply("RanBinphone", "1");
		server.reply("UpdateSysOpterInfo", "1");
		info.findViewById(R.id.manag_info_bc).performClick();
		SoapStandIn.Request saved = server.await("UpdateSysOpterInfo", 5000);
		until(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("7", saved.param("Id"));
		assertEquals("张三丰", saved.param("name"));
		// The save resends the stored password unchanged alongside the edited name.
		assertEquals("pw", saved.param("txtpwd"));

		type(info, R.id.show_manag_phone1, "13900000000");
		info.findViewById(R.id.manag_info_bc2).performClick();
		// Binding sends RanBinphone with the unit id, then saves the typed phone as Bdphone1; the
		// status then reads as bound.
		until(() -> "已绑定".equals(text(info, R.id.bingstate11)));
		assertEquals("100", server.last("RanBinphone").param("Orgid"));
		assertEquals("13900000000", server.last("UpdateSysOpterInfo").param("Bdphone1"));

		info.findViewById(R.id.manag_info_back).performClick();
		// Pausing and resuming the list is what brings the edited name into row 0.
		controller.pause().resume();
		assertEquals("张三丰", name(list, 0));
	}

	@Test
	public void otherUnitsAdministratorIsOnlyShown() {
		SoapStandIn server = Matters.login(5);
		ShowSetDetailsMainActivity details = Robolectric.buildActivity(ShowSetDetailsMainActivity.class).setup().get();
		details.findViewById(R.id.set_details_umanager).performClick();
		Intent picker = shadowOf(details).getNextStartedActivity();
		assertEquals(ShowChoiceUnitsHelporActivity.class.getName(), picker.getComponent().getClassName());
		server.reply("GetSysOpterInfo", array(admin("8", "李四")));
		// The picker's result gives the other unit's id, "301", and the details screen then opens
		// that unit's administrator list.
		shadowOf(details).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID, "301"));
		ShowManagerUPersonActivity persons = Matters.follow(details, ShowManagerUPersonActivity.class);
		final ListView list = (ListView) persons.findViewById(R.id.manager_person_list);
		until(() -> list.getAdapter().getCount() == 1 && "李四".equals(name(list, 0)));
		// This list is requested for the picked unit, not the logged-in one.
		assertEquals("301", server.last("GetSysOpterInfo").param("AreaId"));

		server.reply("GetSysOpterInfoet", array(admin("8", "李四")));
		list.performItemClick(null, 0, 0);
		ShowMannagerUInfoActivity info = Matters.follow(persons, ShowMannagerUInfoActivity.class);
		until(() -> "李四".equals(text(info, R.id.show_manag_name)));
		assertEquals("管理员信息", text(info, R.id.qgpt_show_title_name));
		// Both editing layouts are hidden, so another unit's administrator can only be viewed.
		assertEquals(View.GONE, info.findViewById(R.id.manag_info_layout1).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.manag_info_layout2).getVisibility());
	}
}
