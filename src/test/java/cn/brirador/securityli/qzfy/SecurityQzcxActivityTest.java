/*
 * Checks the phone-number query for public reports. An empty number stops at a toast and no
 * request is made. A filled number sends WSFYListByPhone and lists the reply's rows. The reply is
 * built by hand with replyXml: a respCode, a respMessage and a respData encrypted with
 * DesLockHelper.encryptString.
 */
package cn.brirador.securityli.qzfy;

import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityQzcxActivityTest {

	@Test
	public void phoneQueryListsTheReportsAndHowTheyWereHandled() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityQzcxActivity query = Ui.open(SecurityQzcxActivity.class, new Intent());
		query.findViewById(R.id.cx_tv).performClick();
		assertEquals("请输入反映人手机号码!", Ui.toast());
		// An empty requests() shows that the phone check ran before any call was made.
		assertTrue(server.requests().isEmpty());

		server.replyXml("WSFYListByPhone", "<respCode>200</respCode><respMessage>1</respMessage><respData>"
				+ cn.brirador.mwsutils.DesLockHelper.encryptString("[{\"ID\":\"w1\",\"WSFYID\":\"f1\",\"Name\":\"赵六\",\"AreaName\":\"城区安监站\","
						+ "\"BeginDate\":\"2017/05/02 10:00:00\",\"Describe\":\"路灯损坏\",\"Making\":\"已办结\"}]") + "</respData>");
		Ui.type(query, R.id.phone_et, "13700000000");
		query.findViewById(R.id.cx_tv).performClick();
		RecyclerView rv = (RecyclerView) query.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		assertEquals("13700000000", server.last("WSFYListByPhone").param("phone"));
		// The summary line counts the rows returned, 1 here.
		assertEquals("您反映了1条隐患事件!", Ui.text(query, R.id.search_result_tv));

		// Tapping the row shows an alert dialog, not a new screen, holding Making and Describe of
		// that entry.
		Ui.clickRow(rv, 0);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已办结", ((TextView) detail.findViewById(R.id.detail_tv)).getText().toString());
		assertEquals("路灯损坏", ((TextView) detail.findViewById(R.id.detail_yhms)).getText().toString());
	}
}
