package cn.brirador.mwsa.ygqz;

import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static cn.brirador.mwsa.ygqz.JobSearchTest.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.TestServer;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ResumeFormsTest {

	/**
	 * A reply with code 1, which the save tests treat as success; the failure case uses a code 0
	 * reply instead.
	 */
	static final String SAVED = "<root><code>1</code><message>ok</message></root>";

	/**
	 * A dictionary reply with one row, so the picker dialog offers exactly one item, at index 0.
	 */
	static String dic(String id, String name) {
		return "<root><code>1</code><resultset><row><dicid>" + id + "</dicid><dicname>" + name + "</dicname></row></resultset></root>";
	}

	static SoapStandIn seeker() {
		SoapStandIn server = TestServer.start();
		// These values come back in the requests as personid p1 and realname 张三; the birthday the
		// form shows, 1990-01-01, matches characters 7 to 14 of this ID number.
		ApplicationModel.getInstalls().shared.edit().putBoolean("IS_LOGIN_YGQZ", true).putString("USER_ID_YGQZ", "p1")
				.putString("USER_NAME_YGQZ", "张三").putString("USER_SFZ_YGQZ", "500101199001011234").commit();
		return server;
	}

	@Test
	public void newResumeIsSavedWithTheChosenPlaceAndNation() {
		SoapStandIn server = seeker();
		server.reply("getResumeBase", "<root><code>1</code><resultset><resumeid></resumeid><address>5013</address>"
				+ "<addressvalue>巴南区</addressvalue><bornplace>50</bornplace><jsjsp>1</jsjsp><hyzk>2</hyzk><education>3</education>"
				+ "<rylb>4</rylb><zyjszc>5</zyjszc><vocationalskill>6</vocationalskill><vocationalskilln>7</vocationalskilln></resultset></root>");
		// An empty id extra opens the form for a new resume, and the empty resumeid in the reply
		// agrees with that.
		QzygJbxxActivity form = Robolectric.buildActivity(QzygJbxxActivity.class, new Intent().putExtra("id", "")).setup().get();
		until(() -> "巴南区".equals(text(form, R.id.jbxx_xjzd)));
		assertEquals("p1", in(server.last("getResumeBase"), "personid"));
		assertEquals("1990-01-01", text(form, R.id.jbxx_birthday));
		// The title bar's setting button doubles as the form's submit button.
		assertEquals("提交", text(form, R.id.qgpt_show_setting));

		// 户籍所在地: a province, then its city, which has no lower level
		server.reply("getDic", dic("51", "四川省"));
		// The first dictionary request asks for the top level with itemid 0.
		form.findViewById(R.id.jbxx_hjszd).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("0", in(server.last("getDic"), "itemid"));
		// Each level's reply is queued before the tap that requests it; choosing 四川省 asks for the
		// children of 51.
		server.reply("getDic", dic("5101", "成都市"));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> "51".equals(in(server.last("getDic"), "itemid")) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// An empty result set makes 成都市 the last level, so picking it writes the name into the
		// field, and its id 5101 is later sent as bornplace.
		server.reply("getDic", "<root><code>1</code><resultset></resultset></root>");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> "成都市".equals(text(form, R.id.jbxx_hjszd)));

		server.reply("getDic", dic("01", "汉族"));
		form.findViewById(R.id.jbxx_mz).performClick();
		// The nation picker is a dialog holding a type_lv list, so the test waits for that list
		// and then selects through pick.
		until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.type_lv) != null);
		assertEquals("DicNation", in(server.last("getDic"), "dicname"));
		pick(R.id.type_lv, 0);
		type(form, R.id.jbxx_phone, "13800000000");
		server.reply("addResumeBase", SAVED);
		// Of the submitted fields, address 5013 comes unchanged from the loaded record, while
		// nation and bornplace come from the picks.
		form.findViewById(R.id.qgpt_show_setting).performClick();

		SoapStandIn.Request sent = server.await("addResumeBase", 5000);
		until(() -> form.isFinishing());
		assertEquals("p1", in(sent, "personid"));
		assertEquals("张三", in(sent, "realname"));
		assertEquals("01", in(sent, "nation"));
		assertEquals("5101", in(sent, "bornplace"));
		assertEquals("5013", in(sent, "address"));
		assertEquals("1", in(sent, "sex"));
		assertEquals("13800000000", in(sent, "lxdh"));
	}

	@Test
	public void loadedResumeIsSentWithItsEducationTitleAndComputerLevelInTheirOwnFields() {
		SoapStandIn server = seeker();
		server.reply("getResumeBase", "<root><code>1</code><resultset><resumeid></resumeid><address>5013</address>"
				+ "<addressvalue>巴南区</addressvalue><bornplace>50</bornplace><jsjsp>1</jsjsp><hyzk>2</hyzk><education>3</education>"
				+ "<rylb>4</rylb><zyjszc>5</zyjszc><vocationalskill>6</vocationalskill><vocationalskilln>7</vocationalskilln>"
				+ "<zyjszcvalue>工程师</zyjszcvalue><vocationalskillnvalue>高级工</vocationalskillnvalue>"
				+ "<lxdh>13800000000</lxdh></resultset></root>");
		QzygJbxxActivity form = Robolectric.buildActivity(QzygJbxxActivity.class, new Intent().putExtra("id", "")).setup().get();
		until(() -> "巴南区".equals(text(form, R.id.jbxx_xjzd)));
		assertEquals("工程师", text(form, R.id.jbxx_zyzc));
		assertEquals("高级工", text(form, R.id.jbxx_gzdj));
		server.reply("addResumeBase", SAVED);
		form.findViewById(R.id.qgpt_show_setting).performClick();

		// The loaded codes are sent in their own fields: education 3, zyjszc 5 and jsjsp 1 equal
		// the same tags in the loaded reply, while 工程师 and 高级工 are only shown on the form.
		SoapStandIn.Request sent = server.await("addResumeBase", 5000);
		assertEquals("3", in(sent, "education"));
		assertEquals("5", in(sent, "zyjszc"));
		assertEquals("1", in(sent, "jsjsp"));
	}

	@Test
	public void workHistoryShowsTheStoredRecordAndSavesANewOne() {
		SoapStandIn server = seeker();
		// Dates are stored as yyyymm, so 201003 is shown as 2010-03.
		server.reply("getResumeExp", "<root><code>1</code><resultset><row><resumeid>r1</resumeid><jlid>9</jlid>"
				+ "<strattime>201003</strattime><endtime>201206</endtime><address>某某公司</address><content>焊工</content>"
				+ "<lb>1</lb></row></resultset></root>");
		QzygXgjlActivity form = Robolectric.buildActivity(QzygXgjlActivity.class, new Intent().putExtra("id", "r1")).setup().get();
		until(() -> "某某公司".equals(text(form, R.id.xgjl_address)));
		assertEquals("r1", in(server.last("getResumeExp"), "resumeid"));
		assertEquals("2010-03", text(form, R.id.xgjl_start));

		// Switching the record type to study clears the address field, and the saved record then
		// has lb 2.
		form.findViewById(R.id.xgjl_lb_xx).performClick();
		assertEquals("", text(form, R.id.xgjl_address));
		type(form, R.id.xgjl_address, "某某技校");
		// Typed dates are split into year and month, and the day is dropped: 2006-09-01 is sent as
		// stratyear 2006 and stratmonth 09.
		type(form, R.id.xgjl_start, "2006-09-01");
		type(form, R.id.xgjl_end, "2009-07-01");
		type(form, R.id.xgjl_content, "焊接专业");
		server.reply("addResumeExp", SAVED);
		form.findViewById(R.id.qgpt_show_setting).performClick();

		SoapStandIn.Request sent = server.await("addResumeExp", 5000);
		until(() -> form.isFinishing());
		assertEquals("2", in(sent, "lb"));
		assertEquals("某某技校", in(sent, "address"));
		assertEquals("2006", in(sent, "stratyear"));
		assertEquals("09", in(sent, "stratmonth"));
		assertEquals("2009", in(sent, "endyear"));
		assertEquals("07", in(sent, "endmonth"));
	}

	@Test
	public void jobIntentionNeedsItsFieldsAndIsSaved() {
		SoapStandIn server = seeker();
		server.reply("getResumeJobWanted", "<root><code>1</code><resultset><jobwantedid></jobwantedid></resultset></root>");
		QzygQzyxActivity form = Robolectric.buildActivity(QzygQzyxActivity.class, new Intent().putExtra("id", "r1")).setup().get();
		until(() -> "提交".equals(text(form, R.id.qgpt_show_setting)));
		type(form, R.id.qzyx_gwmc1, "焊工");
		form.findViewById(R.id.qgpt_show_setting).performClick();
		// With only the job name filled, submitting sends nothing; idling the main looper runs any
		// posted work first, so the null check below is meaningful.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, server.last("addResumeJobWanted"));

		server.reply("getDic", dic("7", "技工"));
		form.findViewById(R.id.qzyx_gwlx1).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.type_lv) != null);
		pick(R.id.type_lv, 0);
		type(form, R.id.qzyx_zdxz, "3000");
		((android.widget.CheckBox) form.findViewById(R.id.qzyx_yrxs1)).setChecked(true);
		// Code 0 makes the save fail: the form shows the failure toast, stays open and keeps the
		// typed values.
		server.reply("addResumeJobWanted", "<root><code>0</code><message>fail</message></root>");
		form.findViewById(R.id.qgpt_show_setting).performClick();
		server.await("addResumeJobWanted", 5000);
		until(() -> "提交失败,请核对数据后重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertEquals("焊工", text(form, R.id.qzyx_gwmc1));

		// Clearing the recorded requests leaves the second submission as the only
		// addResumeJobWanted request on record.
		server.requests().clear();
		server.reply("addResumeJobWanted", SAVED);
		form.findViewById(R.id.qgpt_show_setting).performClick();

		SoapStandIn.Request sent = server.await("addResumeJobWanted", 5000);
		until(() -> form.isFinishing());
		assertEquals("r1", in(sent, "resumeid"));
		assertEquals("焊工", in(sent, "gwmc"));
		// gwlx 7 comes from the dictionary pick, yxfw 3000 from the typed wage, and gzlx 1 from
		// the ticked checkbox.
		assertEquals("7", in(sent, "gwlx"));
		assertEquals("3000", in(sent, "yxfw"));
		assertEquals("1", in(sent, "gzlx"));
	}
}
