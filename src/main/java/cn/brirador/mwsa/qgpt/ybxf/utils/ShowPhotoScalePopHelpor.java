/*
 * Shows a full-screen popup holding one picture, taken either from a bitmap the caller passes in
 * or from a URL loaded through Universal Image Loader. Both show methods build the popup and its
 * image view on the first call and then reuse the same pair, so whichever show method runs first
 * decides the context and layout used from then on. A tap anywhere on the popup's layout dismisses
 * it through doClosePopWindow, which also recycles the image view's background bitmap.
 */
package cn.brirador.mwsa.qgpt.ybxf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.brirador.mwsa.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

public class ShowPhotoScalePopHelpor implements Serializable
{
	private static final long serialVersionUID = 1L;
	private PopupWindow popupWindow = null;
	private ImageView imageView;

	public void doShowPopWindows(Context context, View baiscView,
			Bitmap bitmap)
	{
		if (popupWindow == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.show_photo_scale_pop,
					null);

			popupWindow = new PopupWindow(layout);

			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A non-null background is what lets PopupWindow dismiss on outside touches and the
			// back key on older Android releases.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			imageView = (ImageView) layout
					.findViewById(R.id.cne_photo_scale_imageview);

			layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					doClosePopWindow();
				}
			});
		}

		// Stops any URL load still pending from doShowPopWindow, so a late download cannot replace
		// the bitmap set next.
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		imageView.setImageBitmap(bitmap);

		popupWindow.showAsDropDown(baiscView);
	}

	private void doClosePopWindow()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			// 回收内容
			BitmapDrawable bd = (BitmapDrawable) imageView.getBackground();
			if (bd != null)
			{
				Bitmap bitmap = bd.getBitmap();
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
				}
			}
		}
	}
	
	// 该方法包含下载显示大图
	public void doShowPopWindow(Context context, View baiscView,
			String urlStr)
	{
		if (popupWindow == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.show_photo_scale_pop,
					null);

			popupWindow = new PopupWindow(layout);

			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			imageView = (ImageView) layout
					.findViewById(R.id.cne_photo_scale_imageview);

			layout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					doClosePopWindow();
				}
			});
		}
		
		try
		{
			// 添加tag
			imageView.setTag(urlStr);
			
			// The load runs asynchronously; until it finishes, or when the URL is empty or the
			// load fails, the options show the default picture.
			ImageLoader.getInstance().displayImage(urlStr, imageView,
					getDefaultOptions());
		}
		catch (Exception e)
		{
			// Covers exceptions thrown while starting the load itself, such as an unconfigured
			// loader.
			imageView.setImageResource(R.drawable.yb_default_l_photos);
		}
		
		popupWindow.showAsDropDown(baiscView);
	}
	/**
	 * 返回基础 显示图片 选项
	 * 
	 * @return DisplayImageOptions
	 */
	public DisplayImageOptions getDefaultOptions()
	{
		// A new options object is built on every call; images are cached in memory and on disk, so
		// reopening the same URL can skip a download.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.yb_default_l_photos)
				.showImageOnFail(R.drawable.yb_default_l_photos)
				.cacheInMemory(true)
				.cacheOnDisc(true).showImageOnLoading(R.drawable.yb_default_l_photos)
				.build();
		return options;
	}


}
