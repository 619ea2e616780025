/*
 * Robolectric tests of the archive list and its item screen. openList queues every reply that the
 * list and the item will request, then waits for the one row. openItem clicks that row and follows
 * to the item it starts. Both the rating and the archive buttons send SetGroupRecodGD1, told apart
 * by the isgd parameter.
 */
package cn.brirador.mwsa.sth.archivesth;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsview.CustomDialog;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	/** The archive list with one finished matter, archiving and rating allowed. */
	private static ListView openList(SoapStandIn server) {
		server.reply("getareaname", "城区");
		server.reply("getListGroupRegisterGD", array(obj("id", "5", "Trorgid", "7", "Name", "张三", "Phone", "13800000000",
				"TcType", "1", "RegBegindate", "2016/05/01 09:30:00", "GroupStateName", "已办结", "Remark", "路灯坏了",
				"RegSate", "0", "IsQiye", "1")));
		// The detail and flow replies are queued here, before the list is built, because the item
		// requests them as soon as it opens.
		server.reply("getDetailGroupRegister", Matters.detail("5"));
		server.reply("getListGroupRecodByIdFC", array(Matters.flow("L8", "R5"), Matters.flow("L9", "R5")));
		server.reply("SetGrouptopm", DesLockHelper.encryptString("0:1"));
		ArchiveList list = Robolectric.buildActivity(ArchiveList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		// rows() counts the loaded matters.
		until(() -> rows(lv) == 1);
		return lv;
	}

	private static ArchiveListItem openItem(ListView lv) {
		lv.performItemClick(null, 1, 1);
		// The list's context is the ArchiveList activity that starts the item.
		return Matters.follow((ArchiveList) lv.getContext(), ArchiveListItem.class);
	}

	@Test
	public void changedSatisfactionIsReportedAsASatisfactionChange() {
		SoapStandIn server = Matters.login(3);
		final ArchiveListItem item = openItem(openList(server));
		// The rating button is shown only after the item's replies have been handled.
		until(() -> item.findViewById(R.id.sth_tjpj).getVisibility() == View.VISIBLE);
		((RadioButton) item.findViewById(R.id.my)).setChecked(true);
		server.reply("SetGroupRecodGD1", "1");
		item.findViewById(R.id.sth_tjpj).performClick();
		// A rating change is sent with isgd "1".
		assertEquals("1", server.await("SetGroupRecodGD1", 5000).param("isgd"));
		until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertEquals("满意度修改成功！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString());
	}

	@Test
	public void archiveListOpensTheItemWhoseArchiveButtonSendsTheArchive() {
		SoapStandIn server = Matters.login(3);
		ListView lv = openList(server);
		// RegSate "0" is shown as not archived, and the item is given the same text as its RegSate
		// extra.
		assertEquals("未归档", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.archive_sth)).getText().toString());
		final ArchiveListItem item = openItem(lv);
		assertEquals("未归档", item.getIntent().getStringExtra("RegSate"));
		until(() -> item.findViewById(R.id.sth_gd).getVisibility() == View.VISIBLE);

		server.reply("SetGroupRecodGD1", "1");
		item.findViewById(R.id.sth_gd).performClick();
		SoapStandIn.Request sent = server.await("SetGroupRecodGD1", 5000);
		// Archiving sends the matter's id, the logged-in AreaId and isgd "0".
		assertEquals("5", sent.param("registerid"));
		assertEquals("100", sent.param("AreaId"));
		assertEquals("0", sent.param("isgd"));
	}
}
