/*
 * A callback for title bar clicks. Only the left click has to be implemented; the others do
 * nothing by default.
 */
package cn.brirador.frame;

import android.view.View;

public abstract class OnTitleBarClickListener{
	public abstract void onLeftClick(TitleBarInitHelper helper,View v);
	public void onRightClick(TitleBarInitHelper helper,View v){};
	public void onAgainClick(TitleBarInitHelper helper,View v){}
}
