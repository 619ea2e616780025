/*
 * Plays one course video or audio item passed in the "entry" intent extra and lets the user switch
 * between the items of that course. onCreate binds the views, then loadData fetches the detail on
 * a background thread and posts message 0. For message 0 the handler builds the list adapter and
 * posts message 1 for the chosen item, which sets the stream URI on the VideoView and records a
 * browse on another thread. The fields list, index and id_2 are shared by the handler, the row
 * click listener, the share tab and the collect request, so id_2 names the item last played.
 * Player callbacks drive the buffering overlay, the voice animation and the switch between
 * portrait and landscape full screen.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

/*
 * 视频播放
 */
public class YktItemActivity extends ShowModelQgptActivity implements MediaPlayer.OnInfoListener,MediaPlayer.OnBufferingUpdateListener{
	/**
	 * Base URL prefix; each item's getVideom3u8 value is appended to it, both for playback and for
	 * the shared link.
	 */
	private String path = "http://203.0.113.20/vod/"; 
	private Context context = this;  
	private VideoView mVideoView;
	private RelativeLayout title;
	private ProgressBar pb;
	private TextView downloadRateView, loadRateView,intr;
	private LinearLayout[] tabs;
	private ListView lv;
	private List<VideoEntry> list;
	private YktVideoAdapter adapter;
	private int index = 0;
	private String id_2;
	private VideoEntry entry;
	private YktEntry ventry;
	private LinearLayout layout_2;
	private TextView numtv;
	private FrameLayout fl;
	/**
	 * True while a collect request is outstanding; the collect tab sets it and message 10 clears
	 * it, so repeated taps in between only show a toast.
	 */
	private boolean isloadsc = false;
	private String name;
	private ImageView voice;
	/**
	 * Animation behind the voice image; the player state, buffering and completion callbacks start
	 * and stop it.
	 */
	private AnimationDrawable drawable;
	MediaPlayer.OnCompletionListener completListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// On completion the animation stops, and if full screen was on it is left: scale is
			// cleared, the controller is told, and the content panel and portrait orientation
			// return.
			if(drawable.isRunning()){
				drawable.stop();
			}
			/* 如果播放结束 */
			if (scale) {
				scale = false;
				mtr.updateScale(scale);
				layout_2.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	};

	VideoView.OnVideoViewStateListener stateListener = new VideoView.OnVideoViewStateListener() {

		@Override
		public void videostate(boolean isPlaying) {
			// Keeps the animation in step with the player, calling start or stop only when its
			// running state differs.
			if(isPlaying){
				if(!drawable.isRunning()){
					drawable.start();
				}
			}else{
				if(drawable.isRunning()){
					drawable.stop();
				}
			}
		}
	};
	
	/**
	 * True while the controller's full-screen mode is on; the scale listener and the completion
	 * listener share it.
	 */
	private boolean scale = false;
	private MediaController mtr;

	MediaController.OnScaleListener mOnScaleListener = new MediaController.OnScaleListener() {
		@Override
		public void onScale(boolean mscale) {
			// Full screen hides the content panel and forces landscape, and leaving it restores
			// both; the resulting configuration change then reaches onConfigurationChanged.
			scale = mscale;
			if (scale) {
				layout_2.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				layout_2.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	};

	/**
	 * 监听收藏和分享
	 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(v.getId()==R.id.ykt_play_sc_tab){
				// Collecting needs the stored login flag; without it the login screen opens
				// instead of sending a request.
				if(shared.getBoolean(YktFlagHelper.YKT_IS_LOGIN, false)){//登录状态下才能收藏
					if(!isloadsc){
						isloadsc = true;
						loadsc();
					}else{
						Toast.makeText(context, "正在收藏!", Toast.LENGTH_SHORT).show();
					}
				}else{
					startActivity(new Intent(context,YktLoginActivity.class));
				}
			}else if(v.getId()==R.id.ykt_play_share_tab){
				// Shares the entry at index, and only once the list has loaded and holds at least
				// one item and an entry is chosen.
				int num = list!=null?list.size():0;
				if(num>0&&index>=0){
					doShareHyAndroid(context, list.get(index).getTitle(), list.get(index).getImgurl(), path+list.get(index).getVideom3u8());
				}
			}

		}
	};

	/**
	 * listview监听
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			// Selecting a row records its index, highlights it in the adapter and plays it through
			// message 1, the same path used for the first item after loading.
			index = position;
			adapter.setChoice(position);
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = position;
			msg.obj = list.get(position).getVideom3u8();
			handler.sendMessage(msg);
		}

	};
	
	
	/**
	 * 监听更新数据
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 after the detail load, 1 to play the item at arg1, 6 to show a
			// count string, 10 to end a collect request with the text in obj.
			switch (msg.what) {
				case 10:
					isloadsc = false;
					String s = (String) msg.obj;
					Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
					break;
				case 0: // 详情加载
					// Leaves the screen state set by setUI(0, "") in initUI.
					setUI(1, "");
					if (ventry != null) {
						list = ventry.getList();
						adapter = new YktVideoAdapter(context, list,id_2);
						// The adapter gets id_2 and reports the chosen row; only an index inside
						// the list shows and plays that item at once, so for -1 or an out-of-range
						// value nothing starts until a row is tapped.
						index = adapter.getChoice();
						lv.setAdapter(adapter);
						if (index >= 0 && index < list.size()) {
							intr.setText(list.get(index).getIntro());
							Message mm = new Message();
							mm.what = 1;
							mm.arg1 = index;
							mm.obj = list.get(index).getVideom3u8();
							handler.sendMessage(mm);
						}
					}
					break;
				case 1:
					final int p = msg.arg1;
					intr.setText(list.get(p).getIntro());
					// id_2 becomes the played item's vid, so the collect and browse requests refer
					// to the current item rather than the one passed in.
					id_2 = list.get(p).getVid();
					final String mpath = list.get(p).getVideom3u8();
					Log.e("debug", path + mpath);
					Uri uri = Uri.parse(path + mpath);
					mVideoView.setVideoURI(uri);
					mVideoView.requestFocus();
					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mediaPlayer) {
							// The buffer is set to 512 * 1024 = 524288 bytes and the speed to
							// normal; audio files show the voice image and hide the scale button,
							// and video does the reverse.
							mediaPlayer.setBufferSize(512 * 1024);
							mediaPlayer.setPlaybackSpeed(1.0f);
							if(YktFlagHelper.isAudioFile(mpath)){
								voice.setVisibility(View.VISIBLE);
								mtr.setScaleButtonVisibility(View.GONE);
							}else{
								voice.setVisibility(View.GONE);
								mtr.setScaleButtonVisibility(View.VISIBLE);
							}
						}

					});
					
					// A browse record is sent after each play request, from a background thread.
					loadls();
					break;
				case 6:
					String num = (String) msg.obj;
					// A count longer than two characters, such as "100", shows as "99+", while
					// "57" shows unchanged.
					if(StringUtils.null2Empty(num).length()>2){
						numtv.setText("99+");
					}else{
						numtv.setText(num);
					}
					break;
					
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.ykt_play_layout);
		// The "entry" extra must hold a VideoEntry; its title and vid seed the screen before the
		// detail loads.
		entry = (VideoEntry) getIntent().getSerializableExtra("entry");
		name = entry.getTitle();
		doSetTitleBar(true, "视频播放", false);
		initUI();
		addEvent();
	}

	/**
	 * 添加收藏
	 */
	private void loadsc(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread and passes the handler, so the result can come back to
				// the UI thread as a message; an empty user id is sent when none is stored.
				YktDataHelper.getInitail().addCollect(handler,shared.getString(YktFlagHelper.YKT_USER_ID, ""), id_2);
			}
		}).start();
	}
	
	/**
	 * 添加浏览记录
	 */
	private void loadls(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike the collect call, a missing user id defaults to "0", so browse records
				// are sent without a login too.
				YktDataHelper.getInitail().addScanRecode(handler,shared.getString(YktFlagHelper.YKT_USER_ID, "0"), id_2);
			}
		}).start();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the title bar and content panel again; otherwise both are hidden so the
		// video fills the screen, and the video layout is rescaled in both cases.
		if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE,0);
			title.setVisibility(View.VISIBLE);
			layout_2.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
			layout_2.setVisibility(View.GONE);
			mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE,0);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initUI() {
		// id_2 starts as the passed entry's vid, which loadData uses to request the detail.
		id_2 = entry.getVid();
		// Tabs 0 and 1 switch between the list and the intro; tabs 2 and 3 are the collect and
		// share actions handled by l.
		tabs = new LinearLayout[4];
		tabs[0] = (LinearLayout) findViewById(R.id.ykt_play_list_tab);
		tabs[1] = (LinearLayout) findViewById(R.id.ykt_play_intr_tab);
		tabs[2] = (LinearLayout) findViewById(R.id.ykt_play_sc_tab);
		tabs[3] = (LinearLayout) findViewById(R.id.ykt_play_share_tab);
		mVideoView = (VideoView) findViewById(R.id.buffer);
		pb = (ProgressBar) findViewById(R.id.probar);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		intr = (TextView) findViewById(R.id.video_intr_tv);
		lv = (ListView) findViewById(R.id.ykt_video_list);
		title = (RelativeLayout) findViewById(R.id.title_bar_layout);
		layout_2 = (LinearLayout) findViewById(R.id.ykt_play_content_layout);
		numtv = (TextView) findViewById(R.id.ykt_play_intr_num_tv);
		fl = (FrameLayout) findViewById(R.id.vf);
		voice = (ImageView) findViewById(R.id.voice_draw);
		voice.setBackgroundResource(R.anim.voice_anim);
		drawable= (AnimationDrawable) voice.getBackground();
		lv.setOnItemClickListener(listener);
		setTab(0);
		setUI(0, "");
		// The views and the row listener are bound before loading, because the reply to the load
		// lands in the handler and uses lv and intr.
		loadData();
	}

	/**
	 * 添加事件
	 */
	private void addEvent() {
		// mtr is first assigned here; the prepared callback, the completion listener and the scale
		// listener all use it.
		mtr = new MediaController(this, true, true, fl);
		mtr.setVisibility(View.GONE);
		mVideoView.setMediaController(mtr);
		mVideoView.requestFocus();
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnVideoViewStateListener(stateListener);
		mVideoView.setOnCompletionListener(completListener);
		mVideoView.setOnBufferingUpdateListener(this);
		// Only the first two tabs switch panes; each click handler captures its index in the final
		// copy k.
		for (int i = 0; i < 2; i++) {
			final int k = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTab(k);
				}
			});
		}
		tabs[2].setOnClickListener(l);
		tabs[3].setOnClickListener(l);
		mtr.setOnScaleListener(mOnScaleListener);
	}

	private void setTab(int index) {
		// Index 0 shows the list and any other value shows the intro; the selection highlight
		// covers only tabs 0 and 1.
		if (index == 0) {
			lv.setVisibility(View.VISIBLE);
			intr.setVisibility(View.GONE);
		} else {
			intr.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		for (int i = 0; i < 2; i++) {
			if (i == index) {
				tabs[i].setSelected(true);
			} else {
				tabs[i].setSelected(false);
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// ventry is written on this thread and read when message 0 is handled; that
				// message is sent even when the fetch returns null.
				ventry = YktDataHelper.getInitail().getVideoDetail(id_2);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}


	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Buffering start pauses only a playing video and shows the progress bar with cleared rate
		// texts; buffering end resumes playback and hides them.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
				if(drawable.isRunning()){
					drawable.stop();
				}
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start();
			drawable.start();
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra carries the rate, shown for 128 as "128kb/s  ".
			downloadRateView.setText("" + extra + "kb/s" + "  ");
			break;
		}
		// Every info code is reported as handled.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percent fills the load text; 45 shows as "45%".
		loadRateView.setText(percent + "%");
		
	}
	
	/**
	 * 一键分享当前视频
	 * 
	 * @param context
	 * @param content 分享文本
	 * @param urlstr 图片地址
	 * @param url 视频地址
	 */
	private void doShareHyAndroid(Context context, String content,
			String urlstr, String url) {
		// The SDK is set up on each share before the one-key share dialog is built, and the media
		// URL serves as the title link, the share link and the site link.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("云课堂");
		// 标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(content);
		// 网络图片的url
		oks.setImageUrl(urlstr);
		// 分享的链接
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment("");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(this);
	}
}
