/*
 * A Dialog subclass that only passes its context to the base constructor.
 */
package cn.brirador.mwsa.cxxt;

import android.app.Dialog;
import android.content.Context;

public class CXXTTimeSelectDialog extends Dialog {

	public CXXTTimeSelectDialog(Context context) {
		super(context);
	}

}
