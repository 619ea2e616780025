package cn.brirador.mwsview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;

/**
 * 自定义提示框：标题、图标、提示内容或自定义视图，以及确定/取消两个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private int iconId;
		private String message;
		private View contentView;
		private String okText, cancelText;
		private DialogInterface.OnClickListener okListener, cancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setIcon(int iconId) {
			this.iconId = iconId;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setOkButton(String text, DialogInterface.OnClickListener listener) {
			this.okText = text;
			this.okListener = listener;
			return this;
		}

		public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
			this.cancelText = text;
			this.cancelListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
			((TextView) layout.findViewById(R.id.custom_dialog_title)).setText(title);
			ImageView icon = (ImageView) layout.findViewById(R.id.custom_dialog_icon);
			if (iconId != 0) {
				icon.setImageResource(iconId);
			} else {
				icon.setVisibility(View.GONE);
			}
			TextView messageView = (TextView) layout.findViewById(R.id.custom_dialog_message);
			if (message != null) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.custom_dialog_content)).addView(contentView);
			}
			// 没有设置的按钮不显示；没有监听的按钮点击后关闭对话框
			setButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_ok), okText, okListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_cancel), cancelText, cancelListener,
					DialogInterface.BUTTON_NEGATIVE);
			if (gravity != 0) {
				messageView.setGravity(gravity);
			}
			if (closeId != 0) {
				ImageView close = (ImageView) layout.findViewById(R.id.custom_dialog_close);
				close.setVisibility(View.VISIBLE);
				close.setImageResource(closeId);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (closeListener != null) {
							closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
						} else {
							dialog.dismiss();
						}
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}

		private int gravity;
		private int closeId;
		private DialogInterface.OnClickListener closeListener;

		/** 提示内容的对齐方式 */
		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		/** 标题栏右侧的关闭图标 */
		public Builder setTitleClose(int closeId) {
			this.closeId = closeId;
			return this;
		}

		/** 点击关闭图标时的监听，没有时关闭对话框 */
		public Builder setTitleCloseImage(DialogInterface.OnClickListener listener) {
			this.closeListener = listener;
			return this;
		}
	}
}
