package cn.brirador.frame.utils;

import cn.brirador.frame.widget.MapView;

/**
 * Map 图片点击事件
 * 
 * 
 */
public abstract class OnMapClickListener {
	/**
	 * 点击事件
	 * 
	 * @param view
	 * @param id
	 *            位置信息
	 */
	public abstract void onClick(MapView view, int id);

}
