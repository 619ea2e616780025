package cn.brirador.mwsa.qgpt.set;

import cn.brirador.mwsa.pages.ShowSystemSettingRecodeActivity;

/**
 * 旧设置页打开的升级记录：与系统设置中的升级记录为同一页面
 */
public class ShowQgptSettingRecodeActivity extends ShowSystemSettingRecodeActivity {
}
