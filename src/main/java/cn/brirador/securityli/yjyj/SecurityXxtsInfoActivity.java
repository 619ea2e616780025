/*
 * Shows one pushed message, fetched by the id passed in the "id" extra, with its title, date,
 * type, unit and HTML content. loaddata fetches the detail on a background thread into entry and
 * posts message 0. The handler then fills the views, or shows an error state whose retry calls
 * loaddata again. When the content holds image sources, each image is drawn through a placeholder
 * drawable that is filled in once ImageLoader delivers the bitmap, scaled down to the content
 * view's width.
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
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.XxtsDetailEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;

public class SecurityXxtsInfoActivity extends Activity {
	private String infoId;
	private TitleBarInitHelper helper;
	private Context context=this;
	private TextView tit,date,type,dw,con;
	private String orgid;
	private String userid;
	/**
	 * Written by the loading thread and read by the handler only after message 0 arrives; null
	 * means the fetch failed.
	 */
	private XxtsDetailEntity entry;
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(null != entry){
					helper.setLoadUi(1, "");
					tit.setText(entry.getMessageTitle());
					date.setText("时间："+entry.getMessageDate());
					type.setText("类型："+entry.gettName());
					dw.setText("单位："+entry.getAreaName());
					if(entry.getMessageContent().contains("src=\"")){
						// The view's current width becomes the cap used when scaling images that
						// finish loading later.
						width=con.getWidth();
						URLImageParser imageParser=new URLImageParser(con);
						HandlerTag handlerTag=new HandlerTag(context);
						con.setMovementMethod(LinkMovementMethod.getInstance());
						con.setText(Html.fromHtml(entry.getMessageContent(), imageParser, handlerTag));
					}else{
						con.setText(Html.fromHtml(entry.getMessageContent()));
					}
					
				}else{
					helper.setLoadUi(-1, "数据加载失败,请重试!");
				}
				break;

			default:
				break;
			}
		}
	};
	OnTitleBarClickListener clickListener=new OnTitleBarClickListener() {
		public void onLeftClick(TitleBarInitHelper helper,View view) {
			finish();
		};
		public void onAgainClick(TitleBarInitHelper helper,View view) {
			// Retry shows the loading state again and refetches with the same id.
			helper.setLoadUi(0, "");
			loaddata();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_xxts_info);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("信息推送详情", true, false);
		initUI();
		addEvent();
	}
	private void initUI(){
		orgid=helper.getSharedPreferences().getString("Security_OrgId", "");
		userid=helper.getSharedPreferences().getString( "SECURITY_USER_PHONE_STRING", "");
		helper.setLoadUi(0, "");
		infoId=getIntent().getStringExtra("id");
		tit=(TextView) findViewById(R.id.xxts_detail_title);
		date=(TextView) findViewById(R.id.xxts_detail_date);
		type=(TextView) findViewById(R.id.xxts_detail_type);
		dw=(TextView) findViewById(R.id.xxts_detail_dw);
		con=(TextView) findViewById(R.id.xxts_detail_con);
		
		loaddata();
	}
	private void addEvent(){
		helper.setTitleBarClickListener(clickListener);
	}
	
	/**
	 * Maximum image width in pixels, taken from the content view just before its HTML is parsed.
	 */
	private int width;
	/**
	 * Placeholder handed to Html.fromHtml; it draws nothing until a loaded bitmap is stored in it.
	 */
	public class URLDrawable extends BitmapDrawable {  
		protected Bitmap bitmap;  
		@Override  
		public void draw(Canvas canvas) {  
			if (bitmap != null){
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}  
	}
	public class URLImageParser implements Html.ImageGetter {
		TextView mTextView;  
		public  URLImageParser(TextView textView) {  
			this.mTextView = textView;  
		}
		/**
		 * Returns the empty placeholder at once, because Html.fromHtml needs a drawable
		 * synchronously, and fills it in when the load completes.
		 */
		public Drawable getDrawable(String source) {
			final URLDrawable urlDrawable = new URLDrawable();
			ImageLoader.getInstance().loadImage(source,new SimpleImageLoadingListener(){
				@SuppressLint("NewApi")
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// shrink images wider than the text view to fit its width
					if(width<loadedImage.getWidth()){
						BigDecimal b1=new BigDecimal(width);
						BigDecimal b2=new BigDecimal(loadedImage.getWidth());
						// The ratio is kept to six decimals; for width 720 and an image 1080 wide
						// it is 0.666667, giving a bitmap about 720 wide whose height is scaled by
						// the same factor.
						BigDecimal b=b1.divide(b2, 6, BigDecimal.ROUND_HALF_UP);
						Bitmap mbitmap=bitMapScale(loadedImage, b.floatValue());
						urlDrawable.bitmap=mbitmap;  
						// The bounds set the space the image takes in the text, since the
						// placeholder starts with none.
						urlDrawable.setBounds(0, 0,mbitmap.getWidth(),mbitmap.getHeight());
					}else{
						urlDrawable.bitmap=loadedImage;  
						urlDrawable.setBounds(0, 0,loadedImage.getWidth(),loadedImage.getHeight());
					}
		    		mTextView.invalidate();  
		    		// Setting the same text again makes the TextView lay out anew with the image's
		    		// new bounds; invalidate alone only redraws.
		    		mTextView.setText(mTextView.getText());
				}
				
			});
			return urlDrawable;
		}
	}
	/**
	 * Scales both axes by the same factor with filtering, so the aspect ratio is kept.
	 */
	public Bitmap bitMapScale(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}
	
	private void loaddata(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				entry=SecurityDataHelper.getInstance().GetXxtsDetail(infoId, orgid, userid);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
