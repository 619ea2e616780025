/*
 * Exercises the unit hazard registration form, opened from the home screen's 隐患登记 tile through the
 * SecurityMainActivityTest helpers. setUp starts the server, builds the home screen with the same
 * argument 6, clicks the tile and builds the form from the Intent the tile fired. The tests check
 * four things: the required-name toast, the unit picker, the map address picker, and a full
 * submission. In the full submission the picture is uploaded with FujianUp before MatterAdd sends
 * the typed fields and the returned path.
 */
package cn.brirador.securityli.yhsb;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.SecurityMainActivity;
import cn.brirador.securityli.SecurityMainActivityTest;
import cn.brirador.securityli.Ui;
import cn.brirador.securityli.map.ShowChoiceLocalPlaceActivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityDwSbActivityTest {
	private SoapStandIn server;
	private SecurityDwSbActivity form;

	@Before
	public void setUp() {
		server = SafetyServer.start(6);
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 6);
		SecurityMainActivityTest.clickTile(home, "隐患登记");
		form = Ui.open(SecurityDwSbActivity.class, Ui.next(home, SecurityDwSbActivity.class));
	}

	/**
	 * Prepares the AreaGetZhuanBanJson reply with the single unit 31, 巴川街道, then picks entry 0, so
	 * callers need not set the reply themselves.
	 */
	private void pickUnit(int viewId) {
		okDes(server, "AreaGetZhuanBanJson", "[{\"Name\":\"镇街\",\"List\":[{\"ID\":\"31\",\"Name\":\"巴川街道\",\"IsChange\":\"1\"}]}]");
		Ui.pickUnit(form, viewId, 0);
	}

	@Test
	public void requiredNameIsAskedForFirst() {
		form.findViewById(R.id.sb_bt).performClick();
		assertEquals("请输入反映人姓名!", Ui.toast());
		// With the name empty, no MatterAdd request is sent.
		assertTrue(server.requests("MatterAdd").isEmpty());
	}

	@Test
	public void unitPickerReturnsTheChosenUnit() {
		pickUnit(R.id.sb_zb_dw);
		// The picker asks for units with orgid 23, and the chosen unit's name fills the field.
		assertEquals("23", server.last("AreaGetZhuanBanJson").param("orgid"));
		assertEquals("巴川街道", Ui.text(form, R.id.sb_zb_dw));
	}

	@Test
	public void mapPickerFillsTheAddress() {
		form.findViewById(R.id.choicePlace).performClick();
		// The map screen is built from the Intent the form fired. After it saves, the test hands
		// its result Intent back to the form with receiveResult.
		Intent request = Ui.next(form, ShowChoiceLocalPlaceActivity.class);
		ShowChoiceLocalPlaceActivity map = Ui.open(ShowChoiceLocalPlaceActivity.class, request);
		Ui.type(map, R.id.name, "巴川街道中兴路8号");
		map.findViewById(R.id.wa_frame_right_bt).performClick();
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals("巴川街道中兴路8号", Ui.text(form, R.id.sb_yh_address));
	}

	@Test
	public void registrationUploadsThePictureAndSendsWhatWasTyped() {
		Ui.type(form, R.id.sb_fyr, "李四");
		Ui.type(form, R.id.sb_sfz, "11010519491231002X");
		Ui.type(form, R.id.sb_fyr_phone, "13900000000");
		Ui.type(form, R.id.sb_yh_address, "中兴路8号");
		Ui.type(form, R.id.sb_yh_ms, "消防通道堵塞");
		okDes(server, "GetPeple", "[{\"id\":\"p1\",\"Name\":\"王五\"}]");
		form.findViewById(R.id.sb_slr).performClick();
		// Entry 0 is 王五, whose id p1 is later sent as ShouLiRen.
		Ui.choose(0);
		okDes(server, "GetDangerTypes", "[{\"ID\":\"t1\",\"Name\":\"消防\",\"Describe\":\"\"},{\"ID\":\"t2\",\"Name\":\"交通\",\"Describe\":\"\"}]");
		form.findViewById(R.id.sb_yh_type).performClick();
		// Entry 1 is the second type, so 交通 is shown and t2 is sent as hdtypes.
		Ui.choose(1);
		assertEquals("交通", Ui.text(form, R.id.sb_yh_type));
		pickUnit(R.id.sb_zb_dw);
		Ui.type(form, R.id.sb_zb_sx, "5");
		Ui.type(form, R.id.sb_zb_yj, "请尽快处理");

		Ui.attachPicture(form, R.id.sb_yh_fj, "p1.jpg");

		// Both replies are prepared before the one press that sends both calls. MatterAdd's
		// fujianContent holds the path the upload returned, so the upload is answered first.
		ok(server, "FujianUp", "/upload/${fujianName}");
		ok(server, "MatterAdd", "");
		form.findViewById(R.id.sb_bt).performClick();
		SoapStandIn.Request add = server.await("MatterAdd", 5000);
		assertEquals("p1.jpg", server.last("FujianUp").param("fujianName"));
		// The upload carries the picture's bytes in fujianContent. MatterAdd uses the same key for
		// the returned path, /upload/p1.jpg.
		assertTrue(server.last("FujianUp").param("fujianContent").length() > 0);
		assertEquals("李四", add.param("name"));
		assertEquals("11010519491231002X", add.param("idnumber"));
		assertEquals("13900000000", add.param("phone"));
		assertEquals("p1", add.param("ShouLiRen"));
		assertEquals("t2", add.param("hdtypes"));
		assertEquals("31", add.param("zbOrgid"));
		assertEquals("5", add.param("zbDays"));
		assertEquals("请尽快处理", add.param("zbSuggestion"));
		assertEquals("/upload/p1.jpg", add.param("fujianContent"));
		assertEquals("p1.jpg", add.param("fujianName"));
		until(form::isFinishing);
		// The success toast is checked once the form has closed.
		assertEquals("隐患上报成功!", Ui.toast());
	}
}
