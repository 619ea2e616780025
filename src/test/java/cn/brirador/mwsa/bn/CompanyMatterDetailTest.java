package cn.brirador.mwsa.bn;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.pages.ShowNormalSxcxListActivity;
import cn.brirador.mwsa.pages.ShowNormalSxcxMainActivity;
import cn.brirador.mwsutils.DesLockHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class CompanyMatterDetailTest {

	@Test
	public void queriedCompanyComplaintShowsItsDetailAndIsFinished() {
		SoapStandIn server = Matters.login(5);
		server.reply("SelectRegister", "[]");
		server.reply("Peo_QcdlgroupGz2", "[]");
		server.reply("BN_Company_SelectRegister", DesLockHelper.encryptString(array(obj("id", "41", "Remark", "用工手续",
				"Making", "0", "Name", "李四", "areaname", "城区", "Phone", "13800000000", "states", "0",
				"Begindate", "2016/05/01 09:30:00", "rg", "1"))));
		ShowNormalSxcxMainActivity main = Robolectric.buildActivity(ShowNormalSxcxMainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.show_sxcx_card)).setText("1234");
		((EditText) main.findViewById(R.id.show_sxcx_phone)).setText("13800000000");
		main.findViewById(R.id.show_sxcx_button).performClick();
		assertEquals("13800000000", server.await("BN_Company_SelectRegister", 5000).param("phone"));
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ShowNormalSxcxListActivity list = Matters.follow(main, ShowNormalSxcxListActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.listView);
		until(() -> rows(lv) == 1);

		server.reply("BN_Company_getDetailGroupRegisterT", array(obj("id", "41", "areaname", "城区", "Orgid", "100",
				"Name", "李四", "Begindate", "2016/05/01 09:30:00", "Making", "0", "Remark", "用工手续", "Sex", "1",
				"CompanyName", "某某公司", "Acreage", "1", "Contacts", "王五", "CompanyPhone", "023-1234567",
				"Variety_Name", "制造业", "OrientationOrientation_Name", "工业园区", "QYLX", "0", "QYXZ", "0",
				"Phone", "13800000000", "IDNumber", "500101199001011234", "Serialnumber", "S41", "QzRmak", "0",
				"ispj", "0", "IsInvalid", "0", "BjRemark", "")));
		lv.performItemClick(null, 1, 1);
		ShowQyWsfyInfo info = Matters.follow(list, ShowQyWsfyInfo.class);
		until(() -> "某某公司".equals(text(info, R.id.bn_sx_xq_qymc)));
		assertEquals("41", server.last("BN_Company_getDetailGroupRegisterT").param("Id"));
		assertEquals("中", text(info, R.id.bn_sx_xq_qygm));
		assertEquals("城区", text(info, R.id.bn_sx_wsfy_bj_fk_dw));

		info.findViewById(R.id.bn_sx_wsfy_cz_bj).performClick();
		type(info, R.id.bn_sx_wsfy_bj_jg, "已协调办理");
		info.findViewById(R.id.bn_sx_wsfy_bj_fk_fs).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		type(info, R.id.bn_sx_wsfy_bj_fk_name, "王五");
		type(info, R.id.bn_sx_wsfy_bj_fk_sj, "2016-05-02");
		type(info, R.id.bn_sx_wsfy_bj_fk_ms, "电话告知");
		server.reply("BN_Company_UpdateRegstaewsfyTs", "0");
		info.findViewById(R.id.bn_sx_wsfy_bj_tj).performClick();

		SoapStandIn.Request sent = server.await("BN_Company_UpdateRegstaewsfyTs", 5000);
		until(() -> info.isFinishing());
		assertEquals("41", sent.param("Id"));
		assertEquals("已协调办理", sent.param("remark"));
		assertEquals("电话", sent.param("fkuifs"));
		assertEquals("王五", sent.param("fkuiren"));
		assertEquals("100", sent.param("AreaId"));
		assertEquals("0", sent.param("IsInvalid"));
	}
}
