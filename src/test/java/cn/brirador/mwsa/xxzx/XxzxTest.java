package cn.brirador.mwsa.xxzx;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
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
public class XxzxTest {

	@Test
	public void noticeListOpensANoticeAndMarksItRead() {
		SoapStandIn server = Matters.login(3);
		// Every reply goes through DesLockHelper.encryptString, so it arrives in the encrypted
		// form the screen reads.
		server.reply("GetImportantMsgJSList", DesLockHelper.encryptString(array(obj("MessageId", "M1", "MessageTitle",
				"防汛通知", "MessageDate", "2016/06/01 08:00:00", "MessageEndDate", "2016/06/30 08:00:00", "isScan", "0",
				"OrgShortName", "市应急办", "xxID", "X1"))));
		server.reply("GetImportantMsgJSXx", DesLockHelper.encryptString(obj("MessageTitle", "防汛通知", "MessageContent",
				"请做好防汛准备", "MessageDate", "2016/06/01", "MessageEndDate", "2016/06/30", "isScan", "0", "OrgShortName",
				"市应急办", "fjUrl", "")));
		server.reply("updateYqHasRead", DesLockHelper.encryptString("1"));
		ShowXXZXMainActivity main = Robolectric.buildActivity(ShowXXZXMainActivity.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		// Index 1 is the first notice, because the list has one leading row at 0.
		assertEquals("市应急办", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.newsOpter)).getText().toString());

		// The dialog is awaited by type, since it appears only after the detail reply has been
		// read.
		lv.performItemClick(null, 1, 1);
		until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertEquals("请做好防汛准备",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString());
		// The read mark uses xxID X1 while the detail fetch uses MessageId M1, so swapping the two
		// ids would fail one of these asserts.
		assertEquals("X1", server.await("updateYqHasRead", 5000).param("xxID"));
		assertEquals("M1", server.last("GetImportantMsgJSXx").param("msgid"));
	}
}
