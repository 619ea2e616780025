package cn.brirador.mwsa.sxcx;

/**
 * 领导查看中的事项查询，与ShowBGB_SXCX_Main相同
 */
public class ShowCXB_SXCX_Main extends ShowBGB_SXCX_Main {
}
