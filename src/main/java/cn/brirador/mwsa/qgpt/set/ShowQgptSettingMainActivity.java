package cn.brirador.mwsa.qgpt.set;

import cn.brirador.mwsa.pages.ShowSystemSettingMainActivity;

/**
 * 公众首页菜单打开的系统设置：与各角色首页的系统设置为同一页面
 */
public class ShowQgptSettingMainActivity extends ShowSystemSettingMainActivity {
}
