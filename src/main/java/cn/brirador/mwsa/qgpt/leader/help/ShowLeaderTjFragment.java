/*
 * Both hooks have empty bodies, so a host can pass the preferences and the chosen unit to any tab
 * without checking which subclass it is.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import cn.brirador.mwsentry.ShowUnitsEntry;

/**
 * 领导统计页签的基类：宿主先交给它设置文件，再交给它所选的单位；
 * 不需要其中一项的页签不必覆写
 */
public class ShowLeaderTjFragment extends Fragment {

	public void setShared(SharedPreferences shared) {
	}

	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
	}
}
