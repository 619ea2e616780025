package cn.brirador.mwsa.sxsl;

/**
 * 企业用户的事项受理，与ShowQySxslActivity相同
 */
public class ShowQySxslMainActivity extends ShowQySxslActivity {
}
