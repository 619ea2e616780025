/*
 * Drives a shared loading overlay made of wa_frame_progress_layout and wa_frame_result_tv, looking
 * the views up under the given parent view or else in the context when it is an Activity.
 * setLoadUi switches the overlay between loading, hidden and failed, and in the failed state a tap
 * calls the retry listener. It also hands out the shared preferences and hides the soft keyboard
 * for the focused view.
 */
package cn.brirador.frame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.brirador.frame.utils.SharedUtils;

/**
 * 加载提示: 在 wamodel_progress_layout 中显示加载中、隐藏或失败信息(点击重试)。
 * With a parent view the progress views are looked up under it, otherwise in the activity.
 */
public class ProgressHelper {
	private Context context;
	private View parent;
	private OnProgressClickListener listener;

	public interface OnProgressClickListener {
		void onAgainClick(View v);
	}

	public ProgressHelper(Context context) {
		this(context, null);
	}

	public ProgressHelper(Context context, View parent) {
		this.context = context;
		this.parent = parent;
	}

	public void setProgressClickListener(OnProgressClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null when there is no parent and the context is not an Activity, which makes
	 * setLoadUi do nothing.
	 */
	private View find(int id) {
		if (parent != null) {
			return parent.findViewById(id);
		}
		if (context instanceof Activity) {
			return ((Activity) context).findViewById(id);
		}
		return null;
	}

	/**
	 * @param code 0 加载中, 1 加载完成(隐藏), 其他 失败: 显示msg, 点击重试
	 */
	public void setLoadUi(int code, String msg) {
		View layout = find(R.id.wa_frame_progress_layout);
		TextView result = (TextView) find(R.id.wa_frame_result_tv);
		// Screens whose layout lacks the overlay are left untouched.
		if (layout == null || result == null) {
			return;
		}
		if (code == 1) {
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		if (code == 0) {
			result.setText(context.getString(R.string.frame_progress));
			// Clears a retry handler left from an earlier failure so taps during loading do
			// nothing.
			layout.setOnClickListener(null);
		} else {
			result.setText(msg);
			// The listener field is read at tap time, so a listener set after the failure still
			// receives the retry.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAgainClick(v);
					}
				}
			});
		}
	}

	public SharedPreferences getSharedPreferences() {
		return SharedUtils.getInstance().getSharedPreferences();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInputView() {
		// Focus comes from the parent's subtree or the Activity window; with neither, the keyboard
		// is left as it is.
		View focus = parent != null ? parent.findFocus()
				: context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		if (focus != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
