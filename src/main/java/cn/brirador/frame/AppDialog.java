package cn.brirador.frame;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用对话框(更新、下载等提示)
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context) {
		super(context);
	}
}
