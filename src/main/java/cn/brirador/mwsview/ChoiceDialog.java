/*
 * A Dialog built with the given theme style, whose content comes from the given layout resource.
 */
package cn.brirador.mwsview;

import android.app.Dialog;
import android.content.Context;

/**
 * 以指定布局和样式显示的选择框
 */
public class ChoiceDialog extends Dialog {

	public ChoiceDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
