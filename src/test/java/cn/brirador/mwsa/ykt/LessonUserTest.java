/*
 * Drives the lesson module's screens under Robolectric against a SOAP test server. The scenarios
 * are phone login, registration that logs in straight after, listing and posting video comments,
 * and a registration refused because its code belonged to an earlier number. Each test starts the
 * server and resets the shared preferences to a logged-out user through guest(). It queues the
 * server's reply before the click that sends the call, then waits with await or until for the
 * request and the screen change. Only then does it check request parameters and stored
 * preferences. withText finds views that have no id, such as the register button, by their label.
 */
package cn.brirador.mwsa.ykt;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.confirm;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static cn.brirador.mwsa.ykt.LessonListsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.TestServer;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.YktFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class LessonUserTest {

	/**
	 * Puts the shared preferences in the logged-out state: login flag false, user id and account
	 * empty. commit writes synchronously, so an activity built right after reads these values; the
	 * same object is returned so callers can check it or change it further.
	 */
	static SharedPreferences guest() {
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		shared.edit().putBoolean(YktFlagHelper.YKT_IS_LOGIN, false).putString(YktFlagHelper.YKT_USER_ID, "")
				.putString(YktFlagHelper.YKT_LOGIN_ACCOUNT, "").commit();
		return shared;
	}

	/** The view under root whose text is the given one (views the code does not look up have no id). */
	static View withText(View root, String text) {
		// Depth-first search: a TextView matches only when its whole text equals the given one,
		// and children are tried in index order, so the first hit wins when a label appears twice.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing under root matches; callers click the result at once, so a missing
		// label fails the test with a NullPointerException.
		return null;
	}

	/**
	 * The alternate-login button brings up a dialog that is already closed and leaves the user
	 * logged out; a phone and password login then stores the user id the server returns.
	 */
	@Test
	public void loginStoresTheUserAndWechatSignInIsCancelled() {
		SoapStandIn server = TestServer.start();
		SharedPreferences shared = guest();
		YktLoginActivity login = Robolectric.buildActivity(YktLoginActivity.class).setup().get();
		login.findViewById(R.id.ykt_other_login).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(shared.getBoolean(YktFlagHelper.YKT_IS_LOGIN, false));

		type(login, R.id.ykt_login_user, "13800000000");
		type(login, R.id.ykt_login_pw, "secret");
		// The reply is queued before the click because the activity sends Login as soon as the
		// button is pressed; its single row carries the UID that gets stored.
		server.replyXml("Login", ok(array(obj("UID", "u9"))));
		login.findViewById(R.id.ykt_login_bt).performClick();
		// await blocks up to 5000 ms for the request, which is sent off the main thread, and
		// returns it so its parameters can be read.
		assertEquals("13800000000", server.await("Login", 5000).param("phone"));
		// The activity finishes only after the reply is handled, so the preference checks below
		// must come after this wait.
		until(() -> login.isFinishing());
		assertEquals("secret", server.last("Login").param("pwd"));
		assertTrue(shared.getBoolean(YktFlagHelper.YKT_IS_LOGIN, false));
		assertEquals("u9", shared.getString(YktFlagHelper.YKT_USER_ID, ""));
	}

	@Test
	public void registeredUserIsLoggedInAtOnce() {
		SoapStandIn server = TestServer.start();
		SharedPreferences shared = guest();
		YktLoginActivity login = Robolectric.buildActivity(YktLoginActivity.class).setup().get();
		login.findViewById(R.id.ykt_login_regist).performClick();
		// The register link starts the registration screen, and follow yields that started
		// YktRegistActivity so it can be filled in.
		YktRegistActivity regist = Matters.follow(login, YktRegistActivity.class);
		type(regist, R.id.ykt_regist_phone, "13900000000");
		server.reply("UserRegister_Random", "8899");
		regist.findViewById(R.id.ykt_regist_getyzm).performClick();
		assertEquals("13900000000", server.await("UserRegister_Random", 5000).param("phone"));
		// The code button's text becomes the 60-second countdown once the code request succeeds,
		// which shows the reply was handled before the code is typed.
		until(() -> "( 60秒 )".equals(((TextView) regist.findViewById(R.id.ykt_regist_getyzm)).getText().toString()));
		type(regist, R.id.ykt_regist_yzm, "8899");
		type(regist, R.id.ykt_regist_pw, "pw1");
		type(regist, R.id.ykt_regist_repw, "pw1");
		server.replyXml("Register", ok(""));
		// The register button has no id in this layout, so it is found by its label.
		withText(regist.getWindow().getDecorView(), "注册").performClick();
		assertEquals("pw1", server.await("Register", 5000).param("pwd"));
		// A ProgressDialog shows while Register runs; the wait skips it and stops at the dialog
		// that follows, which confirm() accepts.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		confirm();
		// Accepting that dialog ends registration with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());

		server.replyXml("Login", ok(array(obj("UID", "u10"))));
		// Handing the result back to the login screen makes it log in with the registered phone,
		// so the Login reply has to be queued first.
		shadowOf(login).receiveResult(regist.getIntent(), Activity.RESULT_OK, null);
		assertEquals("13900000000", server.await("Login", 5000).param("phone"));
		until(() -> login.isFinishing());
		assertEquals("u10", shared.getString(YktFlagHelper.YKT_USER_ID, ""));
	}

	@Test
	public void commentsAreListedAndANewOneIsSent() {
		SoapStandIn server = TestServer.start();
		guest().edit().putBoolean(YktFlagHelper.YKT_IS_LOGIN, true).putString(YktFlagHelper.YKT_USER_ID, "u9").commit();
		server.replyXml("GetComment", ok(array(obj("addTime", "2016-05-01", "Content", "讲得好", "nickname", "张三"))));
		TestServer.Recorder player = new TestServer.Recorder();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its list and input views can be looked
		// up right after.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, YktPlFragment.getInstance("v2", player))
				.commitNow();
		final ListView list = (ListView) host.findViewById(R.id.pl_list);
		// The one queued comment becomes one list row once the GetComment reply is parsed.
		until(() -> rows(list) == 1);
		assertEquals("v2", server.last("GetComment").param("vid"));
		// The handler passed to getInstance receives a message whose obj is "2" after loading.
		assertEquals("2", player.messages.get(0).obj);

		((EditText) host.findViewById(R.id.pl_et)).setText("很有用");
		server.replyXml("AddComment", ok(""));
		host.findViewById(R.id.pl_bt).performClick();
		SoapStandIn.Request sent = server.await("AddComment", 5000);
		// The success toast is the sign that the AddComment reply was handled; the input box is
		// cleared after that.
		until(() -> "评论成功，审核通过后将显示！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("u9", sent.param("uid"));
		assertEquals("v2", sent.param("vid"));
		assertEquals("很有用", sent.param("content"));
		assertEquals("", ((EditText) host.findViewById(R.id.pl_et)).getText().toString());
	}

	@Test
	public void aCodeSentToAnEarlierNumberDoesNotRegisterTheNewNumber() {
		SoapStandIn server = TestServer.start();
		guest();
		YktRegistActivity regist = Robolectric.buildActivity(YktRegistActivity.class).setup().get();
		final TextView getCode = (TextView) regist.findViewById(R.id.ykt_regist_getyzm);
		type(regist, R.id.ykt_regist_phone, "13900000000");
		server.reply("UserRegister_Random", "8899");
		getCode.performClick();
		until(() -> "( 60秒 )".equals(getCode.getText().toString()));
		// Advancing the main looper 61 seconds runs the countdown past its 60 seconds, which
		// restores the button's request label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("再次获取", getCode.getText().toString());

		// the user corrects the number and asks for a code for the new one
		type(regist, R.id.ykt_regist_phone, "13700000000");
		server.reply("UserRegister_Random", "5566");
		getCode.performClick();
		// Both checks are needed: the countdown text was already seen once, so only the count of
		// two requests shows the second code has come back.
		until(() -> server.requests("UserRegister_Random").size() == 2 && "( 60秒 )".equals(getCode.getText().toString()));
		assertEquals("13700000000", server.last("UserRegister_Random").param("phone"));
		// The code typed is the one sent to the first number, not the 5566 sent for the current
		// number.
		type(regist, R.id.ykt_regist_yzm, "8899");
		type(regist, R.id.ykt_regist_pw, "pw1");
		type(regist, R.id.ykt_regist_repw, "pw1");
		withText(regist.getWindow().getDecorView(), "注册").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The code check fails locally with an error dialog, and Register is never called, so the
		// server holds no Register request.
		assertEquals("请输入获取的正确验证码！", dialogMessage());
		assertNull(server.last("Register"));
	}
}
