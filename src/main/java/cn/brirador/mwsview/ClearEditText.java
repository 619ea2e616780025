/*
 * An EditText that passes the context and XML attributes through and adds no behaviour of its own.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
