package cn.brirador.mwsa.qzwy;

/**
 * 渝北首页的预约挂号：与市首页同一流程，区域为渝北首页写入的上级单位
 */
public class ShowQgptQzwyHomeMainActivity extends ShowqzwyMainActivity {
}
