/*
 * Home screen of the course section: a grid of top-level columns and a rotating banner, each
 * loaded on its own worker thread. loadData fills list and posts message 0, getTopBannerLink fills
 * tList and posts message 1, and one handler updates the grid or the banner on the main thread.
 * The two loads can finish in either order. A grid tap or a banner tap chooses the next screen
 * from string codes in the tapped entry. The title-bar setting button opens the user's video page
 * when the login flag in preferences is set, and the login screen otherwise.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.widget.ImageCycleView;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YktMainActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ImageView icon;
	private ImageCycleView ic;
	private GridView gv;
	private List<Cloumn> list;
	private List<TopEntry> tList;
	private YktMainAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_main_layout);
		doSetTitleBar(true, "云课堂", true);
		doSetTitleBarSettingImage(R.drawable.ykt_gr, "");
		initUI();
		addEvent();
	}

	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		// A missing flag reads as false, so a user who has never signed in is sent to the login
		// screen.
		if (shared.getBoolean(YktFlagHelper.YKT_IS_LOGIN, false)) {
			startActivity(new Intent(context, YktMyVideoActivity.class));
		} else {
			startActivity(new Intent(context, YktLoginActivity.class));
		}
	}

	private void initUI() {
		icon = (ImageView) findViewById(R.id.ykt_main_icon);
		ic = (ImageCycleView) findViewById(R.id.ykt_main_ic);
		gv = (GridView) findViewById(R.id.ykt_main_gv);
		adapter = new YktMainAdapter(context);
		gv.setAdapter(adapter);
		setUI(0, "");
		loadData();
		getTopBannerLink();
	}

	private void addEvent() {
		gv.setOnItemClickListener(listener);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid has no header row, so position indexes the list directly. For example, num
			// "0" with isdrama "0" opens the item list with type "0"; num "0" with any other
			// isdrama opens a column list; any num other than "0" opens the child-column list.
			String type = list.get(position).getIsdrama();
			String num  =list.get(position).getNum();
			if("0".equals(num)){
				if("0".equals(type)){
					startActivity(new Intent(context,YktTypeItemList.class).putExtra("id", list.get(position).getCode()).putExtra("title", list.get(position).getName()).putExtra("type", "0"));				}else{
					startActivity(new Intent(context, YktColumListActivity.class).putExtra("id", list.get(position).getCode()).putExtra("title", list.get(position).getName()));
				}
			}else{
				startActivity(new Intent(context,YktItemColumListActivity.class).putExtra("id", list.get(position).getCode()).putExtra("title", list.get(position).getName()));
			}
		}
	};

	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				list = YktDataHelper.getInitail().getCloumnList();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Ends the loading state that initUI set with setUI(0, "").
				setUI(1, "");
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				break;
			case 1:
				// A null or empty banner list hides the cycle view and shows the static icon in
				// its place.
				int size = tList == null ? 0 : tList.size();
				if (size == 0) {
					icon.setVisibility(View.VISIBLE);
					ic.setVisibility(View.GONE);
				} else {
					icon.setVisibility(View.GONE);
					ic.setVisibility(View.VISIBLE);
					ic.setImageResources(tList, mAdCycleViewListener, false);
				}
				break;
			}
		}
	};

	private void getTopBannerLink() {
		new Thread(new Runnable() {
			public void run() {
				tList = YktDataHelper.getInitail().getTopBannerLink();
				handler.sendEmptyMessage(1);
			}

		}).start();
	}

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			// Banner type codes: "0" opens the URL in a web page, "1" opens a column list, "2"
			// opens the item list with a fixed title and type "1", "3" builds a VideoEntry from
			// the id and title and opens the video item, and "4" opens the child-column list. Any
			// other type does nothing. For types 1, 3 and 4, the escaped line-break marker is
			// removed from the title.
			String type = tList.get(position).getType();
			String id = tList.get(position).getId();
			String title = tList.get(position).getTitle();
			String url = tList.get(position).getUrl();
			if ("0".equals(type)) {
				startActivity(new Intent(context, YktWebActivity.class).putExtra("url", url));
			} else if ("1".equals(type)) {
				startActivity(new Intent(context, YktColumListActivity.class).putExtra("id", id).putExtra("title", StringUtils.replaceStr(title, "\\\\n", "")));
			} else if ("2".equals(type)) {
				startActivity(new Intent(context, YktTypeItemList.class).putExtra("id", id).putExtra("title", "推荐剧集").putExtra("type", "1"));
			} else if ("3".equals(type)) {
				VideoEntry mentry = new VideoEntry();
				mentry.setVid(id);
				mentry.setTitle(StringUtils.replaceStr(title, "\\\\n", ""));
				startActivity(new Intent(context, YktItemActivity.class).putExtra("entry", mentry));
			}else if ("4".equals(type)) {
				startActivity(new Intent(context, YktItemColumListActivity.class).putExtra("id", id).putExtra("title", StringUtils.replaceStr(title, "\\\\n", "")));
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			imageView.setTag(imageURL);
			ImageLoader.getInstance().displayImage(imageURL, imageView, ImageLoadOptions.getBannerOptions());
		}

		@Override
		public void displayImage(int position, ImageView imageView) {
		}
	};
}
