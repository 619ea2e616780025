/*
 * Shows a centred hint popup over parent that closes from its 'know' button. With preferences, the
 * 'no more' button first stores FLAG_TAG_IS_SET_NOTICE as true; without them that button is
 * hidden.
 */
package cn.brirador.mwsutils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brirador.mwsa.R;

/**
 * 进入领导统计时的操作提示。有SharedPreferences时多一个“不再提示”，
 * 点它记下FLAG_TAG_IS_SET_NOTICE，以后不再弹出
 */
public class ShowLeaderEnterPopuHelpor {
	private SharedPreferences shared;

	/**
	 * Leaves shared null, which hides the no-more button.
	 */
	public ShowLeaderEnterPopuHelpor() {
	}

	public ShowLeaderEnterPopuHelpor(SharedPreferences shared) {
		this.shared = shared;
	}

	public void doShowPopuWidows(Activity activity, View parent) {
		View view = activity.getLayoutInflater().inflate(R.layout.leader_enter_popu_layout, null);
		// The last argument makes the popup focusable, so it takes focus from the activity while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.leader_popu_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		View noMore = view.findViewById(R.id.leader_popu_nomore);
		if (shared == null) {
			noMore.setVisibility(View.GONE);
		} else {
			noMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// commit writes synchronously before the popup closes; this class never reads
					// the flag, so callers must check it before calling doShowPopuWidows.
					shared.edit().putBoolean(ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, true).commit();
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
