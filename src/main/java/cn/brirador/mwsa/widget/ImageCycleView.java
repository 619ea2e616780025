/*
 * Shows a banner carousel: a ViewPager with one ImageView per TopEntry, with a row of dots laid
 * over its bottom edge. A main-thread Runnable moves to the next page every CYCLE_DELAY and
 * reschedules itself. setImageResources must be called to fill the pager and start the timer;
 * onDetachedFromWindow stops the timer. Loading images and handling clicks are left to the
 * ImageCycleViewListener.
 */
package cn.brirador.mwsa.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ykt.TopEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅轮播：每条横幅一页图片，底部圆点标出当前页，每隔几秒自动翻到下一页；
 * 图片由调用方的监听加载，点击某页时回调其位置
 */
public class ImageCycleView extends FrameLayout {
	/** 自动翻页间隔(毫秒) */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager pager;
	private LinearLayout dots;
	private List<TopEntry> list = new ArrayList<TopEntry>();
	private ImageCycleViewListener listener;
	private boolean isLocal;
	/**
	 * Bound to the main looper, so cycle and its calls to the pager run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Wraps around with a modulo: with 3 banners, page 2 goes to (2+1)%3 = 0.
	 */
	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// With zero or one banner the page stays put, but the timer keeps rescheduling itself.
			if (list.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
			}
			handler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public interface ImageCycleViewListener {
		/** 点击第position页 */
		void onImageClick(int position, View imageView);

		/** 加载网络图片 */
		void displayImage(String imageURL, ImageView imageView);

		/** 加载本地图片 */
		void displayImage(int position, ImageView imageView);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		// The dots are added after the pager, so in this FrameLayout they are drawn over it along
		// the bottom.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		addView(dots, dotsParams);
		// Keeps the selected dot in step with the page, for both swipes and automatic turns.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * @param list 横幅
	 * @param listener 加载图片和点击的回调
	 * @param isLocal true时按位置加载本地图片，false时按横幅的图片地址加载
	 */
	public void setImageResources(List<TopEntry> list, ImageCycleViewListener listener, boolean isLocal) {
		// The caller's list is kept by reference and used by the adapter and by cycle.
		this.list = list;
		this.listener = listener;
		this.isLocal = isLocal;
		dots.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View dot = new View(getContext());
			// Each dot is 8dp across, with margins of half its size. At density 2.0 that is 16px
			// with 8px margins.
			int size = (int) (8 * getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			dot.setBackgroundResource(R.drawable.ykt_cycle_dot);
			dots.addView(dot, params);
		}
		// A new adapter is set on each call, so the pages are rebuilt for the new list.
		pager.setAdapter(new CycleAdapter());
		showDot(0);
		// Removing the pending callback first keeps repeated calls from starting a second timer.
		handler.removeCallbacks(cycle);
		handler.postDelayed(cycle, CYCLE_DELAY);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(cycle);
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per banner, with no extra pages for wrapping.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			if (isLocal) {
				listener.displayImage(position, imageView);
			} else {
				// In remote mode the address comes from the banner's getImg.
				listener.displayImage(list.get(position).getImg(), imageView);
			}
			// The view is added to the container and returned as the page key, which
			// isViewFromObject matches by identity.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
