/*
 * Robolectric test of the feedback list and form. It opens the one listed matter, picks a feedback
 * time and mode, types the person and notes, and submits. It then checks the AddGroupFeedback2
 * parameters.
 */
package cn.brirador.mwsa.sth.feedback;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackFormSendsWhatWasChosenAndTyped() {
		SoapStandIn server = Matters.login(3);
		server.reply("getareaname", "城区");
		// The item requests its detail and flow as it opens, so those replies are queued with the
		// list reply.
		server.reply("getListGroupRegisterFK", array(obj("id", "5", "Trorgid", "7", "Name", "张三", "Phone", "13800000000",
				"TcType", "1", "RegBegindate", "2016/05/01 09:30:00", "GroupStateName", "咨询", "Remark", "路灯坏了",
				"IsQiye", "1", "fankui", "0")));
		server.reply("getDetailGroupRegister", Matters.detail("5"));
		server.reply("getListGroupRecodByIdFC", array(Matters.flow("L8", "R5"), Matters.flow("L9", "R5")));
		FeedbackList list = Robolectric.buildActivity(FeedbackList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		lv.performItemClick(null, 1, 1);
		final FeedbackListItem item = Matters.follow(list, FeedbackListItem.class);
		// The name appears only once the detail reply has been handled.
		until(() -> "张三".equals(((TextView) item.findViewById(R.id.sth_xm)).getText().toString()));

		// The time field opens a dialog whose positive button accepts the shown time.
		item.findViewById(R.id.feedback_fksj).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the accepted time settle before the next dialog opens.
		shadowOf(Looper.getMainLooper()).idle();
		// The mode dialog's first entry is what is sent as Rstate "面对面".
		item.findViewById(R.id.feedback_sper).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_list)).performItemClick(null, 0, 0);
		((EditText) item.findViewById(R.id.feedback_fkry)).setText("王五");
		((EditText) item.findViewById(R.id.feedback_fkms)).setText("已当面说明");
		server.reply("AddGroupFeedback2", "1");
		item.findViewById(R.id.feedback_tjfk).performClick();
		SoapStandIn.Request sent = server.await("AddGroupFeedback2", 5000);
		// The feedback is sent for the matter's id, "5".
		assertEquals("5", sent.param("registerid"));
		assertEquals("面对面", sent.param("Rstate"));
		assertEquals("王五", sent.param("TpeopleName"));
		assertEquals("已当面说明", sent.param("Rmaek"));
	}
}
