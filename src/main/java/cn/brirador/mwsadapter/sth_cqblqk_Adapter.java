/*
 * Reuses SthCqblAdapter unchanged, only passing the context to its constructor.
 */
package cn.brirador.mwsadapter;

import android.content.Context;

/**
 * 长期办理进度列表：与SthCqblAdapter相同
 */
public class sth_cqblqk_Adapter extends SthCqblAdapter {

	public sth_cqblqk_Adapter(Context context) {
		super(context);
	}
}
