package cn.brirador.mwsa;

import cn.brirador.mwsa.pages.ShowSystemSettingSysmActivity;

/**
 * 公众首页的使用说明：与设置中的使用说明为同一页面
 */
public class ShowQgptSysmMainActivity extends ShowSystemSettingSysmActivity {
}
