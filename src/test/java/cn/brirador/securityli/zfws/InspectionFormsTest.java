package cn.brirador.securityli.zfws;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import cn.brirador.securityli.map.ShowChoiceLocalPlaceActivity;
import stubs.server.SoapStandIn;

/** The inspection documents: plan, on-site record, decision, and the add-enterprise form. */
@RunWith(RobolectricTestRunner.class)
public class InspectionFormsTest {

	/**
	 * URL the UploadSign stub returns; a sent parameter equal to it shows a signature was uploaded
	 * and its returned URL was passed on.
	 */
	static final String SIGN = "http://files/sign.png";

	/**
	 * A GridView under Robolectric has no child views until it is measured and laid out, so this
	 * lays it out 1080 wide with height capped at 1920 first; position counts laid-out children,
	 * and an index past them gives null from getChildAt.
	 */
	private static View cell(GridView grid, int position) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		grid.layout(0, 0, 1080, grid.getMeasuredHeight());
		return grid.getChildAt(position);
	}

	/**
	 * The right-hand title-bar button acts as the form's save action.
	 */
	private static void save(Activity form) {
		form.findViewById(R.id.wa_frame_right_bt).performClick();
	}

	@Test
	public void planFormPicksTheEnterpriseChecksItsFieldsAndSendsWhatWasTypedAndSigned() {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "EnterpriseList", "[]");
		// The enterprise list must have made its EnterpriseList call before the GetEnterprise
		// reply is queued for the picker it opens.
		SecurityJcListAct enterprises = Ui.open(SecurityJcListAct.class, new Intent().putExtra("areaid", "31"));
		until(() -> server.requests("EnterpriseList").size() == 1);
		okDes(server, "GetEnterprise", "[{\"PAreaId\":\"31\",\"PAreaName\":\"巴川街道\",\"AreaId\":\"q1\",\"AreaName\":\"兴旺五金厂\","
				+ "\"Address\":\"中兴路8号\",\"Contacts\":\"李四\",\"ContactNum\":\"13900000000\"}]");
		// The picker asks for enterprises as it opens, so its reply is queued just above; the
		// check below expects areaid 23 on that call, not the 31 extra given to the list.
		SecurityQyListAct picker = Ui.follow(enterprises, R.id.wa_frame_right_bt, SecurityQyListAct.class);
		ListView groups = (ListView) picker.findViewById(R.id.list);
		// One group is expected, because the single enterprise carries PAreaId 31.
		until(() -> groups.getAdapter().getCount() == 1);
		assertEquals("23", server.last("GetEnterprise").param("areaid"));
		// Asking for the plan before any enterprise is picked only shows this message.
		picker.findViewById(R.id.xcfa_tv).performClick();
		assertEquals("请选择被检查企业!", Ui.message());

		// populateItems makes the list build its row views; clicking the title expands the group,
		// so the rows are populated again before reaching the nested level_xl list whose first row
		// picks enterprise q1.
		shadowOf(groups).populateItems();
		groups.getChildAt(0).findViewById(R.id.title_tv).performClick();
		shadowOf(groups).populateItems();
		ListView inner = (ListView) groups.getChildAt(0).findViewById(R.id.level_xl);
		shadowOf(inner).populateItems();
		inner.getChildAt(0).performClick();
		// The plan form fetches its document number as it opens, so GetBumf is queued first; the
		// wait on member shows the bumf value has arrived.
		okDes(server, "GetBumf", "[{\"yy\":\"2017\",\"bumf\":\"0021\"}]");
		SecurityXcfaAct form = Ui.follow(picker, R.id.xcfa_tv, SecurityXcfaAct.class);
		until(() -> Ui.text(form, R.id.member).equals("0021"));
		assertEquals("兴旺五金厂", Ui.text(form, R.id.bjcdw));
		assertEquals("中兴路8号", Ui.text(form, R.id.address));

		// With nothing typed, industry is the first field reported.
		save(form);
		assertEquals("请输入所属行业!", Ui.message());
		Ui.type(form, R.id.sshy, "五金");
		Ui.type(form, R.id.zfry, "张三、王五");
		Ui.type(form, R.id.jcnr, "消防设施");
		Ui.type(form, R.id.jcfs, "现场检查");
		Ui.type(form, R.id.bz, "无");
		// Once every text field is filled, the missing reviewer signature is what blocks the save.
		save(form);
		assertEquals("请审核人签名!", Ui.message());
		Ui.sign((ImageView) form.findViewById(R.id.shqm));
		Ui.sign((ImageView) form.findViewById(R.id.spqm));
		// A single queued UploadSign reply answers both signature uploads, as both reviewer and
		// approval come back as SIGN below.
		ok(server, "UploadSign", SIGN);
		ok(server, "AddTb2", "");
		save(form);
		// await blocks up to 5000 ms for the AddTb2 call.
		SoapStandIn.Request sent = server.await("AddTb2", 5000);
		until(form::isFinishing);
		assertEquals(2, server.requests("UploadSign").size());
		assertEquals("23", sent.param("areaid"));
		assertEquals("q1", sent.param("areaid2"));
		// yy comes from the GetBumf reply, not from anything typed.
		assertEquals("2017", sent.param("yy"));
		assertEquals("五金", sent.param("industry"));
		assertEquals("消防设施", sent.param("checkcontent"));
		assertEquals(SIGN, sent.param("reviewer"));
		assertEquals(SIGN, sent.param("approval"));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void recordFormSendsTheFindingsAndTheSignatures() throws JSONException {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "EnterpriseList2", "[]");
		okDes(server, "GetEnterpriseInfo", "{\"Address\":\"中兴路8号\",\"Contacts\":\"李四\",\"ContactNum\":\"13900000000\"}");
		SecurityJcjlListAct records = Ui.open(SecurityJcjlListAct.class,
				new Intent().putExtra("qyid", "q1").putExtra("qyname", "兴旺五金厂"));
		// The record list makes both load calls before the add menu is usable.
		until(() -> server.requests("EnterpriseList2").size() == 1 && server.requests("GetEnterpriseInfo").size() == 1);
		records.findViewById(R.id.wa_frame_right_bt).performClick();
		okDes(server, "GetBumf", "[{\"yy\":\"2017\",\"bumf\":\"0022\"}]");
		// The title-bar button opens a popup whose add button starts the on-site record form, so
		// GetBumf is queued before it.
		Ui.popup(R.id.add_jcjl_bt).performClick();
		// The address read by GetEnterpriseInfo travels to the form as an intent extra.
		Intent open = Ui.next(records, SecurityXcjlAct.class);
		assertEquals("中兴路8号", open.getStringExtra("address"));
		SecurityXcjlAct form = Ui.open(SecurityXcjlAct.class, open);
		until(() -> Ui.text(form, R.id.member).equals("0022"));

		Ui.type(form, R.id.post, "厂长");
		Ui.type(form, R.id.jccs, "一号车间");
		LinearLayout findings = (LinearLayout) form.findViewById(R.id.jcqk);
		Ui.type(form, R.id.jcper_first, "张三");
		Ui.type(form, R.id.jcper_first_id, "Z001");
		((android.widget.TextView) findings.getChildAt(1).findViewById(R.id.jcqk_con)).setText("消防通道堵塞");
		save(form);
		// Text fields are filled, so the missing signature of the unit's on-site head is reported.
		assertEquals("被检查单位现场负责人签名!", Ui.message());
		Ui.sign((ImageView) form.findViewById(R.id.fzr_qm));
		// The first enforcer's signature sits in cell 0 of the qm_lay grid, which cell lays out
		// first.
		Ui.sign((ImageView) cell((GridView) form.findViewById(R.id.qm_lay), 0).findViewById(R.id.qm_tv));
		ok(server, "UploadSign", SIGN);
		ok(server, "AddTb3", "");
		save(form);
		SoapStandIn.Request sent = server.await("AddTb3", 5000);
		until(form::isFinishing);
		assertEquals("q1", sent.param("areaid2"));
		assertEquals("兴旺五金厂", sent.param("enterprisename"));
		// legal is the Contacts value from GetEnterpriseInfo, handed over through the intent.
		assertEquals("李四", sent.param("legal"));
		assertEquals("一号车间", sent.param("checkplace"));
		assertEquals(SIGN, sent.param("autograph"));
		JSONArray found = new JSONArray(sent.param("records"));
		assertEquals(1, found.length());
		assertEquals("消防通道堵塞", found.getJSONObject(0).getString("Content"));
		// enforcer is a JSON array pairing each enforcer's ID number with the URL of their
		// uploaded signature.
		JSONArray enforcers = new JSONArray(sent.param("enforcer"));
		assertEquals("Z001", enforcers.getJSONObject(0).getString("IDNumber"));
		assertEquals(SIGN, enforcers.getJSONObject(0).getString("Autograph"));
	}

	@Test
	public void decisionFormChecksItsFieldsAndSendsTheMattersAndDecisions() throws JSONException {
		SoapStandIn server = SafetyServer.start(6);
		// The decision form fetches its number as it opens, so GetBumf is queued before opening.
		okDes(server, "GetBumf", "[{\"yy\":\"2017\",\"bumf\":\"0023\"}]");
		SecurityCsjdAct form = Ui.open(SecurityCsjdAct.class,
				new Intent().putExtra("qyid", "q1").putExtra("qyname", "兴旺五金厂").putExtra("aeid", "ae1"));
		until(() -> Ui.text(form, R.id.member).equals("0023"));
		save(form);
		// An empty save reports the missing violations and hazards first.
		assertEquals("请填写违法违规行为以及事故隐患!", Ui.message());

		((android.widget.TextView) ((LinearLayout) form.findViewById(R.id.sgyh)).getChildAt(0).findViewById(R.id.jcqk_con)).setText("无证经营");
		((android.widget.TextView) ((LinearLayout) form.findViewById(R.id.sgyh)).getChildAt(1).findViewById(R.id.jcqk_con)).setText("堆放\"易燃\"物品");
		((android.widget.TextView) ((LinearLayout) form.findViewById(R.id.cljd)).getChildAt(0).findViewById(R.id.jcqk_con)).setText("责令停业");
		Ui.type(form, R.id.yjgd, "安全生产法");
		Ui.type(form, R.id.rmzf, "铜梁区");
		Ui.type(form, R.id.other_xz, "区安监局");
		Ui.type(form, R.id.rmfy, "铜梁区");
		Ui.type(form, R.id.first_id, "Z001");
		Ui.sign((ImageView) form.findViewById(R.id.first_qm));
		Ui.sign((ImageView) form.findViewById(R.id.fzr_qm));
		ok(server, "UploadSign", SIGN);
		ok(server, "AddTb4", "");
		save(form);
		SoapStandIn.Request sent = server.await("AddTb4", 5000);
		until(form::isFinishing);
		assertEquals("ae1", sent.param("aeid"));
		assertEquals("安全生产法", sent.param("policy"));
		assertEquals(SIGN, sent.param("checkedname"));
		assertTrue(sent.param("matters").contains("无证经营"));
		// The quotes inside the second matter survive a JSON parse, so the form escapes them when
		// building matters.
		assertEquals("堆放\"易燃\"物品", new JSONArray(sent.param("matters")).getJSONObject(1).getString("Condition"));
		assertTrue(sent.param("decides").contains("责令停业"));
	}

	@Test
	public void addEnterpriseFormAsksForTheMissingFieldsInOrder() {
		SoapStandIn server = SafetyServer.start(6);
		// The picker loads on open; its empty reply just lets it finish before the add form is
		// followed.
		okDes(server, "GetEnterprise", "[]");
		SecurityQyListAct picker = Ui.open(SecurityQyListAct.class, new Intent());
		until(() -> server.requests("GetEnterprise").size() == 1);
		SecurityAddQyAct form = Ui.follow(picker, R.id.wa_frame_right_bt, SecurityAddQyAct.class);
		save(form);
		assertEquals("请输入企业名称!", Ui.message());
		Ui.type(form, R.id.qy_name, "兴旺五金厂");
		// The township list is fetched when qy_sszj is clicked, so its reply is queued first;
		// Ui.choose(0) picks its first entry.
		okDes(server, "GetXZJList", "[{\"AreaId\":\"31\",\"AreaName\":\"巴川街道\"}]");
		form.findViewById(R.id.qy_sszj).performClick();
		Ui.choose(0);
		assertEquals("巴川街道", Ui.text(form, R.id.qy_sszj));
		save(form);
		// With name and township set, the missing industry is reported next.
		assertEquals("请选择所属行业!", Ui.message());
	}

	@Test
	public void addEnterpriseFormSendsEveryIndustryPicked() {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "GetEnterprise", "[]");
		SecurityQyListAct picker = Ui.open(SecurityQyListAct.class, new Intent());
		until(() -> server.requests("GetEnterprise").size() == 1);
		SecurityAddQyAct form = Ui.follow(picker, R.id.wa_frame_right_bt, SecurityAddQyAct.class);
		Ui.type(form, R.id.qy_name, "兴旺五金厂");
		okDes(server, "GetXZJList", "[{\"AreaId\":\"31\",\"AreaName\":\"巴川街道\"}]");
		form.findViewById(R.id.qy_sszj).performClick();
		Ui.choose(0);
		okDes(server, "GetIndustryList", "[{\"ID\":\"3\",\"Name\":\"五金\"},{\"ID\":\"5\",\"Name\":\"化工\"},{\"ID\":\"7\",\"Name\":\"建材\"}]");
		form.findViewById(R.id.qy_sshy).performClick();
		// The industry dialog appears only after the GetIndustryList reply, so the test waits for
		// it and its list.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog industries = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(industries).clickOnItem(0);
		shadowOf(industries).clickOnItem(2);
		industries.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Items 0 and 2 picked give the names joined by a comma: 五金,建材.
		until(() -> Ui.text(form, R.id.qy_sshy).equals("五金,建材"));

		form.findViewById(R.id.choicePlace).performClick();
		// receiveResult answers the map picker started by choicePlace with a position and address,
		// as if a place had been chosen.
		shadowOf(form).receiveResult(Ui.next(form, ShowChoiceLocalPlaceActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("FLAG_CHOICE_POSTION", "106.05,29.84").putExtra("FLAG_CHOICE_ADDRESS", "中兴路8号"));
		form.findViewById(R.id.qy_xz).performClick();
		Ui.choose(0);
		form.findViewById(R.id.qy_date).performClick();
		// Accepting the date dialog keeps its preset date.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		okDes(server, "GetBuMenList", "[{\"AreaId\":\"41\",\"AreaName\":\"区安监局\"}]");
		form.findViewById(R.id.qy_aqzgbm).performClick();
		Ui.choose(0);
		// The remaining text fields get a value each so validation lets the save through.
		for (int id : new int[] { R.id.qy_jks, R.id.qy_lxr, R.id.qy_lxdh, R.id.qy_aqlxr, R.id.qy_aqlxdh, R.id.qy_zzjgdm, R.id.qy_ms }) {
			Ui.type(form, id, "1");
		}
		ok(server, "SaveAreaEnter", "");
		save(form);
		// The IDs of the picked industries, 3 and 7, are sent each with a leading comma: ",3,7".
		assertEquals(",3,7", server.await("SaveAreaEnter", 5000).param("IndustryId"));
	}
}
