/*
 * Shows a full-screen popup for editing one remark and sends the edited text to the owner's
 * Handler as message -21. The popup is inflated once; each show then replaces the field's text
 * with the given remark, so earlier unsaved edits are discarded. Close dismisses it without
 * sending anything.
 */
package cn.brirador.securityli.dfzw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.brirador.securityli.R;

import java.io.Serializable;

/**
 * 备注编辑弹出窗口辅助类
 * 
 */
public class ShowSecurityDfzwPopRemarkHelpor implements Serializable{

	private static final long serialVersionUID = 1L;
	private Context context;
	private Handler handler;
	//弹出窗口
	private PopupWindow popupWindow = null;  
	/**
	 * Remark field, found once when the popup is inflated and reused on every show.
	 */
	private EditText remarkEditText;
	
	public ShowSecurityDfzwPopRemarkHelpor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 显示备注编辑弹出框
	 * @param basicView
	 * @param remark
	 */
	@SuppressLint("InflateParams")
	public void doShowBasicPopuWidows(View basicView, String remark) {
		if(popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.show_security_dfzw_pop_remark, null);
			popupWindow = new PopupWindow(contentView);
			// 设置PopupWindow的窗体的大小
			popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			// 设置整个popupwindow的样式
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(null);
			remarkEditText = (EditText) contentView.findViewById(R.id.remarkTextView);
			contentView.findViewById(R.id.resitBtn).setOnClickListener(listener);
			contentView.findViewById(R.id.savaBtn).setOnClickListener(listener);
		}
		//恢复一下数据,每次都必须恢复一下数据
		remarkEditText.setText(remark);
		popupWindow.showAsDropDown(basicView);
	}
	
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.resitBtn) {//关闭
				doClosedPopupWindow();
			}else if (id == R.id.savaBtn) {//保存
				// The text is sent as typed, spaces included, and an empty remark is also sent.
				String remark = remarkEditText.getText().toString();
				Message msg = new Message();
				msg.what = -21;
				msg.obj = remark;
				handler.sendMessage(msg);
				// Dismisses after sending, so the receiver gets the message even if the popup is
				// already closing.
				doClosedPopupWindow();
			}
		}
	};
	
	/**
	 * 关闭PopWindow
	 */
	public void doClosedPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {  
			popupWindow.dismiss();
        }
	}
}
