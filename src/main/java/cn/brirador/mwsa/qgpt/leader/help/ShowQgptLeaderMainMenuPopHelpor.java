/*
 * Shows a drop-down popup menu under an anchor view and passes its two item clicks to the Handler
 * given in the constructor. The popup is inflated on the first doShowMenuPopView call and reused
 * after that. Each click sends an empty message to that Handler (-2 or -3) and then closes the
 * popup through doDimissView.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.brirador.mwsa.R;

import java.io.Serializable;

public class ShowQgptLeaderMainMenuPopHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	private PopupWindow popupWindow = null;
	private Handler handler;
	
	public ShowQgptLeaderMainMenuPopHelpor(Handler handler){
		this.handler = handler;
	}
	
	@SuppressLint("InflateParams") 
	public void doShowMenuPopView(Context context,View basicView){
		// The window is built only once, so the click listeners are attached once, and later calls
		// reshow the same window under the new anchor.
		if(popupWindow == null){
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_leader_menu_pop, null, false);
			popupWindow = new PopupWindow(contentView);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// On Android, a non-null background drawable, together with the outside-touchable and
			// focusable settings, lets a tap outside the popup or the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			contentView.findViewById(R.id.qgpt_leader_main_menu_sxtj).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_leader_main_menu_msdb).setOnClickListener(listeners);
		}
		popupWindow.showAsDropDown(basicView, 0, 0);
	}
	
	/**
	 * Does nothing if the popup has never been created, so callers may call it at any time.
	 */
	public void doDimissView(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * One listener serves both menu items; a click on a view whose id matches neither case is
	 * ignored.
	 */
	private OnClickListener listeners = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.qgpt_leader_main_menu_sxtj:{
					handler.sendEmptyMessage(-2);
					doDimissView();
				}break;
				case R.id.qgpt_leader_main_menu_msdb:{
					handler.sendEmptyMessage(-3);
					doDimissView();
				}break;
			}
		}
	};
}
