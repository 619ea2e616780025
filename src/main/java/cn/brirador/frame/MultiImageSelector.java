/*
 * Builder that collects picker options (camera cell, maximum count, mode, preselected paths) and
 * starts MultiImageSelectorActivity for a result with them packed as Intent extras under the keys
 * declared here. Each setter returns this for chaining and start comes last; the activity reads
 * the same keys with matching defaults.
 */
package cn.brirador.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片多选入口: create(context).showCamera(..).count(..).multi().origin(..).start(activity, requestCode),
 * 选择结果以 ArrayList&lt;String&gt; 路径放在返回 Intent 的 select_result 中。
 */
public class MultiImageSelector {

	/**
	 * Public key under which the picker returns the chosen paths as an ArrayList of strings.
	 */
	public static final String EXTRA_RESULT = "select_result";
	static final String EXTRA_SHOW_CAMERA = "show_camera";
	static final String EXTRA_SELECT_COUNT = "max_select_count";
	static final String EXTRA_SELECT_MODE = "select_count_mode";
	static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	static final int MODE_SINGLE = 0;
	static final int MODE_MULTI = 1;

	private Context context;
	private boolean showCamera = true;
	/**
	 * These defaults match the activity's fallbacks: camera cell shown, up to 9 images, multi
	 * mode.
	 */
	private int maxCount = 9;
	private int mode = MODE_MULTI;
	private ArrayList<String> originData;

	private MultiImageSelector(Context context) {
		this.context = context;
	}

	public static MultiImageSelector create(Context context) {
		return new MultiImageSelector(context);
	}

	public MultiImageSelector showCamera(boolean show) {
		showCamera = show;
		return this;
	}

	public MultiImageSelector count(int count) {
		maxCount = count;
		return this;
	}

	public MultiImageSelector multi() {
		mode = MODE_MULTI;
		return this;
	}

	/**
	 * 已选中的图片路径
	 */
	public MultiImageSelector origin(List<String> images) {
		// Copied into an ArrayList, the type putStringArrayListExtra needs; passing null clears an
		// earlier origin list.
		originData = images == null ? null : new ArrayList<String>(images);
		return this;
	}

	public void start(Activity activity, int requestCode) {
		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
		intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
		intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
		intent.putExtra(EXTRA_SELECT_MODE, mode);
		// Only sent when set, so otherwise the picker opens with nothing selected.
		if (originData != null) {
			intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, originData);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
