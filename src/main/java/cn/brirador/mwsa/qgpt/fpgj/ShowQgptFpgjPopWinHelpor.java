/*
 * Builds a drop-down menu of nine poverty-relief entries and shows it under a given view. The
 * chosen entry is reported to the caller's Handler as a message code from 0 to 8, and the menu is
 * dismissed after each choice. The window is built on the first show and reused afterwards, so the
 * isNowPoor flag only takes effect on that first call.
 */
package cn.brirador.mwsa.qgpt.fpgj;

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

/**
 * 扶贫攻坚帮助选择
 *
 */
public class ShowQgptFpgjPopWinHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until the first show; doDimissView does nothing before then.
	 */
	private PopupWindow popupWindow = null;
	private Context context;
	/**
	 * Receives an empty message whose what field identifies the tapped item.
	 */
	private Handler handler;

	/**
	 * 构造函数
	 * @param context 传值
	 * @param handler 接收选中菜单项的消息
	 */
	public ShowQgptFpgjPopWinHelpor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 显示视图
	 * @param basicView 弹出窗口依附的视图
	 * @param isNowPoor 为false时隐藏部分菜单项
	 */
	public void doShowPopWindowView(View basicView, boolean isNowPoor) {
		// Later calls skip this block, reusing the existing window and the item visibility chosen
		// the first time.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_fpgj_pop, null, false);
			popupWindow = new PopupWindow(contentView);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A background drawable is set so that, together with setOutsideTouchable, a tap
			// outside closes the window.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			contentView.findViewById(R.id.qgpt_fpgj_jbxx).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_lwbz).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_zcgzd).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_pkh).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_jdbf).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_dysj).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_dxscg).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_bcgbrc).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_fpgj_hjzd).setOnClickListener(listeners);
			// When false, four of the nine items are hidden, so codes 2, 5, 6 and 7 cannot be
			// sent.
			if (!isNowPoor) {
				contentView.findViewById(R.id.qgpt_fpgj_zcgzd).setVisibility(View.GONE);
				contentView.findViewById(R.id.qgpt_fpgj_dysj).setVisibility(View.GONE);
				contentView.findViewById(R.id.qgpt_fpgj_dxscg).setVisibility(View.GONE);
				contentView.findViewById(R.id.qgpt_fpgj_bcgbrc).setVisibility(View.GONE);
			} else {
				contentView.findViewById(R.id.qgpt_fpgj_zcgzd).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.qgpt_fpgj_dysj).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.qgpt_fpgj_dxscg).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.qgpt_fpgj_bcgbrc).setVisibility(View.VISIBLE);
			}
		}
		// The window opens just below basicView's lower-left corner.
		popupWindow.showAsDropDown(basicView);
	}

	public void doDimissView() {
		if (popupWindow != null) {popupWindow.dismiss();}
	}

	/**
	 * Shared by all nine items; each id maps to a fixed code in menu order, for example
	 * qgpt_fpgj_pkh sends 3, and the window closes after sending.
	 */
	private OnClickListener listeners = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.qgpt_fpgj_jbxx) {
				handler.sendEmptyMessage(0);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_lwbz) {
				handler.sendEmptyMessage(1);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_zcgzd) {
				handler.sendEmptyMessage(2);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_pkh) {
				handler.sendEmptyMessage(3);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_jdbf) {
				handler.sendEmptyMessage(4);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_dysj) {
				handler.sendEmptyMessage(5);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_dxscg) {
				handler.sendEmptyMessage(6);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_bcgbrc) {
				handler.sendEmptyMessage(7);
				doDimissView();
			} else if (view.getId() == R.id.qgpt_fpgj_hjzd) {
				handler.sendEmptyMessage(8);
				doDimissView();
			}
		}
	};
}
