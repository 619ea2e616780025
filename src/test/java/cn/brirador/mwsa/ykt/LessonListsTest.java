package cn.brirador.mwsa.ykt;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.TestServer;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.YktFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class LessonListsTest {

	/** A structured reply with code 200 and this data. */
	static String ok(String data) {
		// Every reply in this file goes through ok, so the screens always see code 200 with the
		// payload inside respData.
		return "<respCode>200</respCode><respMessage>2</respMessage><respData>" + data + "</respData>";
	}

	static String video(String vid, String title) {
		// Sets vId and vid to the same value; seconds 125 is shown in the grid as 02:05, that is 2
		// minutes and 5 seconds.
		return obj("vId", vid, "vid", vid, "title", title, "imgurl", "", "seconds", "125", "videom3u8", vid + ".m3u8",
				"intro", title + "简介");
	}

	static int count(View grid) {
		// Accepts a plain View so that findViewById results can be passed without a cast at each
		// call.
		return ((GridView) grid).getAdapter().getCount();
	}

	@Test
	public void homeShowsColumnsAndBannerAndTheListsShowVideosAndDramas() {
		SoapStandIn server = TestServer.start();
		server.replyXml("GetCloumn", ok(array(obj("ccode", "c1", "classname", "党建", "imglink", "", "isdrama", "0", "child", "0"),
				obj("ccode", "c2", "classname", "讲座", "imglink", "", "isdrama", "1", "child", "0"))));
		server.replyXml("GetTopBannerLink", ok(array(obj("LinkValue", "", "title", "通知", "linkImg", "", "LinkClass", "0",
				"linkurl", "http://www.service.example/notice.html"))));
		YktMainActivity main = Robolectric.buildActivity(YktMainActivity.class).setup().get();
		final GridView grid = (GridView) main.findViewById(R.id.ykt_main_gv);
		// The column count and the banner container's visibility are both awaited, because they
		// come from separate requests.
		until(() -> grid.getAdapter().getCount() == 2 && main.findViewById(R.id.ykt_main_ic).getVisibility() == View.VISIBLE);
		assertEquals("讲座", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.ykt_main_item_name)).getText());

		// The banner's ViewPager is the container's first child; measuring it makes ViewPager
		// populate its pages, so getChildAt(0) exists for the click.
		ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.ykt_main_ic)).getChildAt(0);
		banner.measure(0, 0);
		banner.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(YktWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.service.example/notice.html", web.getStringExtra("url"));

		server.replyXml("GetVideoList", ok(array(video("v1", "党课一"), video("v2", "党课二"))));
		// Column c1 has isdrama 0 and opens the video list, while c2 has isdrama 1 and opens the
		// drama list.
		grid.performItemClick(null, 0, 0);
		YktTypeItemList videos = Matters.follow(main, YktTypeItemList.class);
		final View videoGrid = videos.findViewById(R.id.ykt_type_conent_gv);
		until(() -> count(videoGrid) == 2);
		// The video list request carries the column's ccode as code.
		assertEquals("c1", server.last("GetVideoList").param("code"));
		assertEquals("02:05", ((TextView) ((GridView) videoGrid).getAdapter().getView(1, null, (GridView) videoGrid)
				.findViewById(R.id.ykt_main_item_num)).getText());

		server.replyXml("GetDramaList", ok(array(obj("dramaid", "d1", "dramaname", "系列讲座", "phoneico", "", "videocount", "12"))));
		grid.performItemClick(null, 1, 1);
		YktColumListActivity dramas = Matters.follow(main, YktColumListActivity.class);
		final ListView list = (ListView) dramas.findViewById(R.id.colum_list);
		until(() -> rows(list) == 1);
		// videocount 12 is shown as 共12期, and position 1 is the first drama after the leading row.
		assertEquals("共12期", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ykt_colum_item_num)).getText());
		list.performItemClick(null, 1, 1);
		Intent drama = shadowOf(dramas).getNextStartedActivity();
		assertEquals("d1", drama.getStringExtra("id"));
		assertEquals("1", drama.getStringExtra("type"));
	}

	@Test
	public void playerPlaysTheChosenVideoRecordsItAndCollectsWhenLoggedIn() {
		SoapStandIn server = TestServer.start();
		// The login flag and user id are stored before the player is built, so its view record and
		// favourite requests carry uid u9.
		ApplicationModel.getInstalls().shared.edit().putBoolean(YktFlagHelper.YKT_IS_LOGIN, true)
				.putString(YktFlagHelper.YKT_USER_ID, "u9").commit();
		// The detail reply is one object holding the drama and its video list; the player shows
		// the intro of the video whose vid matches the entry, v2.
		server.replyXml("GetVideoDetail", ok(array("{\"DramaDetail\":[" + obj("dramaid", "d1", "dramaname", "系列讲座")
				+ "],\"VideoList\":" + array(video("v1", "第一讲"), video("v2", "第二讲")) + "}")));
		server.replyXml("AddScanRecode", ok(""));
		VideoEntry entry = new VideoEntry();
		entry.setVid("v2");
		entry.setTitle("第二讲");
		YktItemActivity player = Robolectric.buildActivity(YktItemActivity.class, new Intent().putExtra("entry", entry))
				.setup().get();
		until(() -> "第二讲简介".equals(text(player, R.id.video_intr_tv)));
		assertEquals("v2", server.await("AddScanRecode", 5000).param("vid"));
		assertEquals("u9", server.last("AddScanRecode").param("uid"));

		server.replyXml("AddCollect", ok(""));
		// Tapping the favourite tab sends AddCollect for the video being played.
		player.findViewById(R.id.ykt_play_sc_tab).performClick();
		assertEquals("v2", server.await("AddCollect", 5000).param("vid"));
		TestServer.settle();
		assertEquals("u9", server.last("AddCollect").param("uid"));
	}

	@Test
	public void playerOpenedOnAVideoMissingFromTheListStillListsTheVideos() {
		SoapStandIn server = TestServer.start();
		server.replyXml("GetVideoDetail", ok(array("{\"DramaDetail\":[" + obj("dramaid", "d1", "dramaname", "系列讲座")
				+ "],\"VideoList\":" + array(video("v1", "第一讲"), video("v2", "第二讲")) + "}")));
		VideoEntry entry = new VideoEntry();
		// The entry's vid, v9, is not in the reply's list, yet the list must still show both
		// videos.
		entry.setVid("v9");
		entry.setTitle("第九讲");
		YktItemActivity player = Robolectric.buildActivity(YktItemActivity.class, new Intent().putExtra("entry", entry))
				.setup().get();
		final ListView videos = (ListView) player.findViewById(R.id.ykt_video_list);
		until(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 2);
	}

	@Test
	public void favouritesAndHistoryListTheUsersVideos() {
		SoapStandIn server = TestServer.start();
		ApplicationModel.getInstalls().shared.edit().putBoolean(YktFlagHelper.YKT_IS_LOGIN, true)
				.putString(YktFlagHelper.YKT_USER_ID, "u9").commit();
		server.replyXml("GetCollectList", ok(array(video("v1", "第一讲"))));
		YktMyVideoActivity mine = Robolectric.buildActivity(YktMyVideoActivity.class).setup().get();
		final View grid = mine.findViewById(R.id.ykt_type_conent_gv);
		until(() -> count(grid) == 1);
		assertEquals("u9", server.last("GetCollectList").param("uid"));

		server.replyXml("GetScanRecodeList", ok(array(video("v1", "第一讲"), video("v2", "第二讲"))));
		// The menu's history entry refills the same grid from GetScanRecodeList and retitles the
		// screen 历史记录.
		mine.findViewById(R.id.qgpt_show_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ykt_menu_ls).performClick();
		until(() -> count(grid) == 2);
		assertEquals("历史记录", text(mine, R.id.qgpt_show_title_name));
		assertEquals("u9", server.last("GetScanRecodeList").param("uid"));
	}
}
