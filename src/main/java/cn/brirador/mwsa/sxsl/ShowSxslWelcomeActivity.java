package cn.brirador.mwsa.sxsl;

/**
 * FLAG_IS_BB_EARE_TAG区域的事项受理，与ShowSXSLMainActivity相同
 */
public class ShowSxslWelcomeActivity extends ShowSXSLMainActivity {
}
