/*
 * Fetches one entry by the "id" extra on a worker thread. It then shows the entry's title, time,
 * type, unit, optional thumbnail and HTML content, or an error state with a retry from the title
 * bar. When the content holds image sources, URLImageParser returns empty drawables at once and
 * fills each one when ImageLoader finishes. Any image wider than the content view is shrunk first,
 * and the text is then reset so the layout picks up the new size. The parser uses bitMapScale for
 * the shrinking; zoomImg is a second helper that stretches to exact dimensions.
 */
package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ScyjEntry;
import cn.brirador.securityli.widget.ScaleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.math.MathContext;

public class SecurityScyjDetailAct extends Activity {

	private String id_2;
	private Context context = this;
	private TitleBarInitHelper helper;
	private TextView tit, date, type, dw, con;
	private ScaleImageView img;
	private ScyjEntry entry;
	/**
	 * Width of the content view, read just before HTML with images is parsed; images wider than
	 * this are scaled down to it.
	 */
	int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_scyj_detail_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("生产预警信息", true, false);
		initUI();
		addEvent();
	}

	private void initUI() {
		helper.setLoadUi(0, "");
		id_2 = getIntent().getStringExtra("id");
		tit = (TextView) findViewById(R.id.scyj_detail_title);
		date = (TextView) findViewById(R.id.scyj_detail_date);
		type = (TextView) findViewById(R.id.scyj_detail_type);
		dw = (TextView) findViewById(R.id.scyj_detail_dw);
		con = (TextView) findViewById(R.id.scyj_detail_con);
		img = (ScaleImageView) findViewById(R.id.scyj_detail_img);
		loaddata();
	}

	private void addEvent() {
		helper.setTitleBarClickListener(clickListener);
	}

	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {

		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			finish();
		}

		@Override
		public void onAgainClick(TitleBarInitHelper helper, View v) {
			helper.setLoadUi(0, "");
			// A retry after a failed load repeats the same request with the same id.
			loaddata();
		}
	};

	private void loaddata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				entry = SecurityDataHelper.getInstance().GetInfoDetail(id_2);
				// The entry is handed over through the field; the handler shows the error state
				// when it finds it null.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (entry != null) {
					helper.setLoadUi(1, "");
					tit.setText(entry.getTitle());
					date.setText("时间：" + entry.getAddtime());
					type.setText("类型：" + entry.getTname());
					dw.setText("单位：" + entry.getAname());
					String url = entry.getThumbnail();
					// With no thumbnail URL the image view is removed from the layout instead of
					// being left blank.
					if (StringUtils.empty(url)) {
						img.setVisibility(View.GONE);
					} else {
						img.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								url,
								img,
								ImageLoadOptions.getInstance().getPhotoOptions(
										0, 0, 0));
					}
					// Only content with a src=" attribute goes through the custom image getter and
					// tag handler, with link clicks turned on; other content is parsed plainly.
					if (entry.getContent().contains("src=\"")) {
						width = con.getWidth();
						URLImageParser p = new URLImageParser(con);
						Html.TagHandler ta = new HandlerTag(context);
						con.setMovementMethod(LinkMovementMethod.getInstance());
						Spanned htmlSpan = Html.fromHtml(entry.getContent(), p,
								ta);
						con.setText(htmlSpan);
					} else {
						con.setText(Html.fromHtml(entry.getContent()));
					}
				} else {
					helper.setLoadUi(-1, "数据加载失败,请重试!");
				}
				break;
			}
		};
	};

	public Bitmap bitMapScale(Bitmap bitmap, float scale) {

		// 创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();

		// 执行缩放
		matrix.postScale(scale, scale);

		// 得到新的图片
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		// Scales both axes by the same factor with filtering, so the aspect ratio is kept:
		// 1080x540 at 0.5 gives 540x270.
		return resizeBmp;
	}

	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// The two factors are independent, so the result is exactly newWidth by newHeight and the
		// aspect ratio can change: 200x100 to 100x100 uses 0.5 and 1.0. The local width here hides
		// the activity field.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	} 

	/**
	 * Draws nothing until the loader fills bitmap, then draws it at the top-left corner of its
	 * bounds with no further scaling.
	 */
	public class URLDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	public class URLImageParser implements Html.ImageGetter {

		TextView mTextView;

		public URLImageParser(TextView t) {
			this.mTextView = t;
		}

		@Override
		public Drawable getDrawable(String source) {
			// A new drawable is returned at once for each source and filled later by the loader
			// callback, so the text is first laid out without the image.
			final URLDrawable urlDrawable = new URLDrawable();
			DisplayImageOptions option_1 = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			ImageLoader.getInstance().loadImage(source, option_1,
					new SimpleImageLoadingListener() {
						@SuppressLint("NewApi")
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							//加载的图片
							if (width < loadedImage.getWidth()) {
								// Divides the view width by the image width. For a 720-pixel view
								// and a 1080x540 image this gives about 0.667, which yields
								// roughly 720x360.
								BigDecimal yuan1 = new BigDecimal(width);
								BigDecimal yuan2 = new BigDecimal(loadedImage
										.getWidth());
								BigDecimal yuan3 = yuan1.divide(yuan2,
										MathContext.DECIMAL64);
								Bitmap b = bitMapScale(loadedImage,
										yuan3.floatValue());
								urlDrawable.bitmap = b;
								urlDrawable.setBounds(0, 0, b.getWidth(),
										b.getHeight());
							} else {
								// An image no wider than the view keeps its own size.
								urlDrawable.bitmap = loadedImage;
								urlDrawable.setBounds(0, 0,
										loadedImage.getWidth(),
										loadedImage.getHeight());
							}
							//刷新tv
							mTextView.invalidate();
							// Setting the same text again makes the TextView lay out anew with the
							// drawable's new bounds; invalidate alone only redraws.
							mTextView.setText(mTextView.getText());
						}
					});
			return urlDrawable;
		}
	}

}
