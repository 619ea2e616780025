/*
 * Base for update callbacks. Every hook does nothing by default, so subclasses override only the
 * ones they need.
 */
package cn.brirador.frame.utils;

import cn.brirador.frame.AppDialog;

/**
 * 更新接口
 * 
 * 
 */
public abstract class UpdateInterface {

	public void judgeUpdateMethod(AppDialog dialog) {
	}

	public void downLoad(AppDialog dialog) {

	}

	public void downLoad(AppDialog dialog, String name, String url) {

	}

	public void appMethod(AppDialog dialog) {

	}

}
