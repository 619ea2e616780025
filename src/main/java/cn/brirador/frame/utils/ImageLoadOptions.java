/*
 * Supplies Universal Image Loader DisplayImageOptions. getPhotoOptions is reached through a
 * singleton that is created on first use, and it sets placeholder images for empty URIs, failed
 * loads and loading. The three static getters only turn on memory and disk caching, with no
 * placeholders. Every call builds a new options object.
 */
package cn.brirador.frame.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置参数对象
 * 
 * 
 */
public class ImageLoadOptions {

	private ImageLoadOptions() {
	}

	private static ImageLoadOptions helper = null;

	public static ImageLoadOptions getInstance() {
		if (helper == null)
			helper = new ImageLoadOptions();

		return helper;
	}

	/**
	 * 获取图片加载配置参数 自己根据需要自己扩展
	 * 
	 * @param empResId
	 *            加载图片路径为空
	 * @param erroResId
	 *            加载图 片失败
	 * @param loadResId
	 *            加载图片默认显示路径
	 * @return
	 */
	public DisplayImageOptions getPhotoOptions(int empResId, int erroResId,
			int loadResId) {

		// Argument order is empty-URI image, failure image, loading image. The loader shows each
		// resource id in its own case.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(empResId).showImageOnFail(erroResId)
				.cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(loadResId).build();
		return options;
	}

	/** 云课堂横幅图片: 缓存到内存和磁盘 */
	public static DisplayImageOptions getBannerOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/** 云课堂视频列表图片 */
	public static DisplayImageOptions getOptionsss() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/** 云课堂栏目图片 */
	public static DisplayImageOptions getvedioOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

}
