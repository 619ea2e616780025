/*
 * Builds the home-page function blocks for department, company and Yubei grid users, and makes two
 * web-service queries. A single shared instance holds a WebServiceHelpor and the shared
 * ShowDataApplyHelpor, both made from the SharedPreferences given on the first getInstall. Each
 * block list reads its pending count from getLightTagNumbers before building the list.
 */
package cn.brirador.mwsa.utils;

import android.content.SharedPreferences;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.util.ArrayList;
import java.util.List;

/**
 * 各角色首页(部门、企业、事项办理、网格)的功能块与亮灯数
 * 单例；第一次getInstall时的SharedPreferences决定服务地址
 */
public class ShowQgptMainDataApplyHelpor {

	/**
	 * Created on the first getInstall call and kept for the life of the process.
	 */
	private static ShowQgptMainDataApplyHelpor helpor = null;
	private WebServiceHelpor webServiceHelpor;
	private ShowDataApplyHelpor dataApplyHelpor;

	private ShowQgptMainDataApplyHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
		dataApplyHelpor = ShowDataApplyHelpor.getInstall(shared);
	}

	/**
	 * Only the first call uses its argument; later calls return the existing instance and ignore
	 * the SharedPreferences passed in.
	 */
	public static ShowQgptMainDataApplyHelpor getInstall(SharedPreferences shared) {
		if (helpor == null)
			helpor = new ShowQgptMainDataApplyHelpor(shared);
		return helpor;
	}

	/**
	 * This method and the next two only pass their arguments to the shared ShowDataApplyHelpor.
	 */
	public List<ShowImageFunEntry> getTageDefaultSList(int roleFlag) {
		return dataApplyHelpor.getTageDefaultSList(roleFlag);
	}

	public List<ShowImageFunEntry> getTageSList(String areaId, int roleFlag, boolean isYbQ) {
		return dataApplyHelpor.getTageSList(areaId, roleFlag, isYbQ);
	}

	public String[] getLightTagNumbers(String areaId) {
		return dataApplyHelpor.getLightTagNumbers(areaId);
	}

	/**
	 * 部门首页功能块(按图片跳转)，待办事项块带上待办数
	 */
	public List<ShowImageFunEntry> getDepartMentTageSList(String areaId) {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		// Index 1 of the light-number array is used as the pending count, so that array must hold
		// at least two entries. This makes one service call each time a list is built.
		String todo = getLightTagNumbers(areaId)[1];
		// Every block except the pending-items block carries "0" as its count. The list order is
		// the order the blocks are shown in.
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxtj, "办理统计", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl, "事项受理", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxcx, "事项查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "事项跟踪", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_dbsx, "待办事项", todo));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_blfkl, "办理反馈", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_gdcx, "归档查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx, "信息资讯", "0"));
		return list;
	}

	/**
	 * 企业首页功能块(按图片跳转)
	 */
	public List<ShowImageFunEntry> getCompayTageSList(String areaId) {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		String todo = getLightTagNumbers(areaId)[1];
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl, "事项受理", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxcx, "事项查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "事项跟踪", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_wsfy, "文书办理", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_dbsx, "待办事项", todo));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_blfkl, "办理反馈", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_gdcx, "归档查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx, "信息发布", "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc, "惠民政策", "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_tjcx, "统计查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.tl_tab_main_gxpt, "共享平台", "0"));
		return list;
	}

	/**
	 * 渝北网格首页功能块(按图片跳转)；消防检查块由首页自己加在最后
	 */
	public List<ShowImageFunEntry> getYBTageSList(String areaId) {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		String todo = getLightTagNumbers(areaId)[1];
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl, "事项受理", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_dbsx, "待办事项", todo));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "事项跟踪", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxcx, "事项查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_blfkl, "办理反馈", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_gdcx, "归档查询", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_wsfy, "网上反映", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_wggl, "网格管理", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx, "信息资讯", "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_pjxx, "评价信息", "0"));
		return list;
	}

	/**
	 * 判断机构是否为TL机构(同 IsYuTion、ISJxwTion："1"为是)
	 */
	public boolean isTLTionOrg(String orgId) {
		// Parameters are sent as flat name/value pairs: "orgid" is followed by its value, then the
		// password key name is followed by its value.
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// The reply is compared through toString, so any text other than exactly "1" gives false.
		return "1".equals(webServiceHelpor.getwebservice("IsTLTion", arrays).toString());
	}

	/**
	 * 查询该手机号在移动应用的账号，回复(加密)为“账号:密码”；有则存入 FLAG_LOGIN_OTHER_ACCOUNT/PWD
	 */
	public boolean isGetTylogin(String phone, SharedPreferences shared) {
		// The phone number is encrypted before it is sent.
		String[] arrays = { "Phone", DesLockHelper.encryptString(phone), "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// The reply is decrypted with DES_LOCK_KEY and split at ':'. With "a:b:c", only "a" and
		// "b" are used.
		String[] account = DesLockHelper.decryptString(webServiceHelpor.getwebservice("GetTylogin", arrays).toString(),
				ShowFlagHelper.DES_LOCK_KEY).split(":");
		// With fewer than two parts, such as a reply with no ':', nothing is stored.
		if (account.length < 2) {
			return false;
		}
		// commit writes the two values at once, before this method returns true.
		shared.edit().putString("FLAG_LOGIN_OTHER_ACCOUNT", account[0]).putString("FLAG_LOGIN_OTHER_PWD", account[1]).commit();
		return true;
	}
}
