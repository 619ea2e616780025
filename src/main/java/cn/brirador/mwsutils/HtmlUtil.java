/*
 * Builds a printable HTML record of a case as a string, then writes it to external storage. head()
 * opens the document with an embedded style sheet and an open body tag. The section builders each
 * return a fragment: receipt header, extension form, intake table, handling rows, handling trace,
 * feedback, reporter details, evaluation, note and delay request. The end constant closes the
 * page. Caller strings pass through escape before they go into markup, and toFile saves the
 * finished text as UTF-8.
 */
package cn.brirador.mwsutils;

import android.os.Environment;
import android.text.TextUtils;

import cn.brirador.mwsentry.SthEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * Stateless helper: every member is static, and each builder works only on its own local buffer.
 */
public class HtmlUtil {
	/**
	 * Closes three nested divs, then body and html. For example, top_first leaves the right and
	 * right2 divs open and shouli opens right22, which together make the three divs this closes.
	 */
	public static final String end = "</div></div></div></body></html>";

	// 加载头部内容
	public static String head() {
		// Returns the doctype, the html and head elements with all CSS inline, and an opening body
		// tag; the body is left open for the fragments and end.
		StringBuffer sb = new StringBuffer();
		sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head id=\"Head1\"><title></title>");
		// First definition of .biao and .biao td; several of these borders are overridden by the
		// later blocks of the same selectors further down.
		sb.append("<style type=\"text/css\">.biao {border-top-width: 1px;");
		sb.append("border-left-width: 1px;");
		sb.append("border-top-style: solid;");
		sb.append("border-left-style: solid;");
		sb.append("border-top-color: #CCCCCC;");
		sb.append("border-left-color: #CCCCCC;");
		sb.append("}");
		sb.append("\t.biao td {");
		sb.append("height: 28px;");
		sb.append("border-right-width: 1px;");
		sb.append("border-bottom-width: 1px;");
		sb.append("border-right-style: solid;");
		sb.append("border-bottom-style: solid;");
		sb.append("border-right-color: #CCCCCC;");
		sb.append("border-bottom-color: #CCCCCC;");
		sb.append("font-size: 12px;");
		sb.append("line-height: 24px;");
		sb.append("\t}");
		sb.append("\t.right2 {");
		sb.append("width: 100%;");
		sb.append("clip: rect(auto,20px,auto,auto);");
		sb.append("border: 1px solid #a8cde7;");
		sb.append("height:auto;");
		sb.append("overflow:hidden;");
		sb.append("\t}");
		sb.append("\t.right21 {");
		// Relative image URLs resolve against the folder the saved HTML file sits in.
		sb.append("background-image: url(../img/rig4.jpg);");
		sb.append("height: 28px;");
		sb.append("width: 98%;");
		sb.append("margin-top: 10px;");
		sb.append("margin-right: auto;");
		sb.append("margin-left: auto;");
		sb.append("margin-bottom: 10px;");
		sb.append("border: 1px solid #b1dff9;");
		sb.append("font-size: 12px;");
		sb.append("line-height: 28px;");
		sb.append("color: #0e4385;");
		sb.append("}");
		sb.append(".right23 {");
		sb.append("width: 40%;");
		sb.append("margin-right: auto;");
		sb.append("margin-bottom: 20px;");
		sb.append("margin-left: auto;");
		sb.append("text-align: center;");
		sb.append("height: 50px;");
		sb.append("}");
		sb.append("\t.right23 a {");
		sb.append("font-size: 14px;");
		sb.append("line-height: 32px;");
		sb.append("font-weight: bold;");
		sb.append("color: #FFFFFF;");
		sb.append("background-image: url(../img/left5.jpg);");
		sb.append("text-align: center;");
		sb.append("height: 33px;");
		sb.append("width: 161px;");
		sb.append("background-repeat: no-repeat;");
		sb.append("display: inline;");
		sb.append("margin-right: 10px;");
		sb.append("float: left;");
		sb.append("}");
		sb.append(".right1{");
		sb.append("border: none;");
		sb.append("background-color: #ffffff;");
		sb.append("}");
		// A second .right2 rule of equal specificity wins on border only, so the earlier width,
		// auto height and hidden overflow still apply.
		sb.append(".right2{");
		sb.append("border: none;");
		sb.append("}");
		
		// Used by top_first's header strip; it removes the background image, border and top margin
		// that .right21 would give.
		sb.append(".xright21{");
		sb.append("border: none;");
		sb.append("background-image: none;");
		sb.append("color: #000000;");
		sb.append("margin-top: 0px;");
		sb.append("}");
		// Later rules of equal specificity override earlier ones, so these dark borders replace
		// the grey .biao borders. The td height, font size and line height from the first .biao td
		// block still apply.
		sb.append(".biao{");
		sb.append("border-left: 2px solid #111111;");
		sb.append("border-top: 2px solid #111111;");
		sb.append("border-right: 1px solid #111111;");
		sb.append("border-bottom: 1px solid #111111;");
		sb.append("}");
		sb.append(".biao td{");
		sb.append("border-bottom: 1px solid #111111;");
		sb.append("border-right: 1px solid #111111;");
		sb.append("}");

		sb.append("</style>");
		sb.append("</head>");
		sb.append("<body>");
		return sb.toString();
	}

	// 第一次求助的头
	public static String top_first(String title, String dw, String time,
			String slPerson, String lsNum) {
		// time must be non-null because contains is called on it. slPerson may be null and then
		// prints as 无 via changeChar; other null values print as the text null through escape.
		StringBuffer sb = new StringBuffer();
		sb.append("<div class=\"right\">");
		sb.append("<div class=\"right1\" style=\"height: 60px;\">");
		sb.append("<div align=\"center\" style=\"font-size: 30px; line-height: 60px; height: 60px;\">");
		sb.append(escape(title));
		sb.append("<br /><br /></div></div>");
		sb.append("<div class=\"right2\">");
		sb.append("<div class=\"xright21\">");
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"font-size: 12px;\" >");
		sb.append("<tr><td></td><td ><div align=\"left\" style=\"padding-left: 5px;\">受理单位："+ escape(dw) + "</div></td><td></td><td align=\"center\">受理时间：");
		// replaceAll takes a regex, but a slash has no special meaning there, so a time shaped
		// a/b/c prints as a-b-c.
		if(time.contains("/")){
			sb.append(escape(time.replaceAll("/", "-")));
		}else{
			sb.append(escape(time));
		}
		sb.append("</td><td></td><td></td><td ><div align=\"center\">受理人："+escape(changeChar(slPerson, "无"))+"</div></td >");
		sb.append("<td></td><td ><div align=\"right\" style=\"padding-right: 5px;\">流水号："+escape(lsNum)+"</div></td></tr></table>");
		sb.append("</div>");
		// Leaves the right and right2 divs open; the caller's later fragments and end close them.
		return sb.toString();
	}

	// 第一个求助的扩展
	public static String top_secound(String title, String dw, int year,
			String day) {
		// year is an int and is inserted without escaping. The number after 第 is left as blank
		// spaces so it can be filled in by hand on paper.
		StringBuffer sb = new StringBuffer();
		sb.append("<div class=\"right\" id=\"aabb\" >");
		sb.append("<div class=\"right1\" style=\"border: none; background-color: #FFFFFF; height:60px;\">");
		sb.append("<div align=\"center\" style=\"font-size: 30px; line-height: 30px; height: 30px; margin-top:30px;\">");
		sb.append(escape(title));
		sb.append("<br style=\" color:White\" />");
		sb.append("  <br style=\" color:White\"/></div></div>");

		sb.append("<div class=\"right2\" style=\"border: none;\"><div class=\"right22\" style=\"margin-top: 10px;\">");
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\">");
		sb.append("<tr><td width=\"10%\"><div align=\"center\">接办单位</div></td>");
		sb.append("<td width=\"33%\"><div align=\"center\">"+escape(dw)+"</div></td>");
		sb.append("<td width=\"10%\"><div align=\"center\">办理编号</div></td>");
		sb.append("<td width=\"23%\" colspan=\"2\"><div align=\"center\">"+year+"年第");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号</div></td>");
		sb.append("<td width=\"10%\"><div align=\"center\">交办时限</div></td>");
		sb.append("<td width=\"13%\"><div align=\"center\">"+escape(day)+"天</div></td></tr>");
		// The instruction, opinion and suggestion cells are empty placeholders, with margins to
		// give them writing height.
		sb.append("<tr><td width=\"10%\"><div align=\"center\" style=\"margin: 20px auto;\">主要<br />领导<br />批示</div></td>");
		sb.append("<td colspan=\"6\">&nbsp;</td></tr><tr><td width=\"10%\"><div align=\"center\" style=\"margin: 20px auto;\">分管<br />领导<br />意见</div></td>");
		sb.append("<td colspan=\"2\" width=\"43%\">&nbsp;</td><td width=\"10%\"><div align=\"center\" style=\"margin: 20px auto;\">拟办<br />建议</div></td>");
		sb.append("<td colspan=\"3\" width=\"34%\">&nbsp;</td></tr></table><br />");
		// Leaves the right, right2 and right22 divs open.
		return sb.toString();
	}

	// 受理中的内容
	public static String shouli(String fysx, String lddb, String sxlx,
			String jjcd, String jtzz, String rklx, String fyqd, String phone,
			String sfzh, String sex, String name) {
		// The side label cell spans seven rows: the six fixed rows plus the optional supervision
		// row.
		StringBuffer sb = new StringBuffer();
		sb.append("<div class=\"right22\">");
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\" style=\"table-layout: fixed;");
		sb.append("word-wrap: break-word;\"><tr>");
		// table-layout fixed with word-wrap lets long values such as an address wrap inside their
		// cell instead of widening the table.
		sb.append("<td width=\"5%\" rowspan=\"7\" style=\"font-size: 14px; background-color: #f2f3f3;\">");
		sb.append("<div align=\"center\"><br /><br />受<br />理</div></td><td width=\"12%\" colspan=\"2\">");
		sb.append("<div align=\"center\">反映人姓名&nbsp;</div></td><td colspan=\"2\">&nbsp;"+escape(name)+"</td><td width=\"10%\" colspan=\"2\"><div align=\"center\">性&nbsp;&nbsp;&nbsp;&nbsp;别&nbsp;</div>");
		sb.append("</td><td colspan=\"2\">&nbsp;"+escape(sex)+"</td></tr><tr><td colspan=\"2\"><div align=\"center\">");
		sb.append("身&nbsp;份&nbsp;&nbsp;证&nbsp;号&nbsp;</div></td><td colspan=\"2\">&nbsp;"+escape(sfzh)+"</td><td colspan=\"2\"><div align=\"center\">联系电话&nbsp;</div></td>");
		sb.append("<td colspan=\"2\">&nbsp;"+	escape(phone)+"</td></tr><tr><td colspan=\"2\"><div align=\"center\">");
		sb.append("反&nbsp;映&nbsp;&nbsp;渠&nbsp;道&nbsp;</div></td><td colspan=\"2\">&nbsp;"+escape(fyqd)+"</td><td colspan=\"2\"><div align=\"center\">人口类型&nbsp;</div></td><td colspan=\"2\">&nbsp;"+escape(rklx)+"</td></tr>");
		sb.append("<tr><td colspan=\"2\"><div align=\"center\">");
		sb.append("家&nbsp;庭&nbsp;&nbsp;住&nbsp;址&nbsp;</div></td>");
		sb.append("<td colspan=\"2\" style=\"table-layout: fixed; word-wrap: break-word;\">&nbsp;"+escape(jtzz)+"</td><td colspan=\"2\"><div align=\"center\">紧急程度&nbsp;</div></td><td colspan=\"2\">&nbsp;"+escape(jjcd)+"</td></tr>");
		sb.append("<tr><td colspan=\"2\"><div align=\"center\">");
		sb.append("事&nbsp;项&nbsp;&nbsp;类&nbsp;型&nbsp;</div></td>");
		sb.append("<td colspan=\"6\" style=\"table-layout:fixed;word-wrap:break-word;\">"+escape(sxlx)+"</td></tr>");
		// 领导督办
		if (lddb != null) {
			sb.append("<tr id=\"Lindao\"><td colspan=\"2\"><div align=\"center\">");
			sb.append("领&nbsp;导&nbsp;&nbsp;督&nbsp;办&nbsp;</div></td>");
			sb.append("<td colspan=\"6\" style=\"padding-left: 2px;table-layout:fixed;word-wrap:break-word;\">"+escape(lddb)+"</td></tr>");
		}
		sb.append("<tr><td colspan=\"2\"><div align=\"center\">");
		sb.append("反&nbsp;映&nbsp;&nbsp;事&nbsp;项&nbsp;</div></td>");
		sb.append("<td colspan=\"6\" style=\"padding-left: 2px; table-layout: fixed; word-wrap: break-word;\">"+escape(fysx)+"</td></tr>");
		// The table is closed but the right22 div opened above stays open.
		sb.append("</table>");
		sb.append("<br />");
		return sb.toString();
	}

	// 办理中的内容
	public static String banli(List<SthEntry> list) {
		// A null list is treated as empty, giving a table with only the header row.
		int size = 0;
		if(list == null){
			size = 0;
		}else{
			size = list.size();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\">");
		sb.append("<tr>");
		sb.append("<td width=\"5%\" rowspan=\"2\" style=\"font-size: 14px; background-color: #f2f3f3;\">");
		sb.append("<div align=\"center\"><br /><br />办<br />理</div></td>");
		sb.append("<td width=\"95%\" style=\"border-bottom: none;\">");
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"table-layout: fixed;word-wrap: break-word;\">");
		sb.append("<tbody><tr><td style=\"width: 30px;\">");
		sb.append("<div align=\"center\">流程</div></td>");
		sb.append("<td style=\"width: 84px;\">");
		sb.append("<div align=\"center\">单位</div>");
		sb.append("</td>");
		sb.append("<td style=\"width: 52px;\"><div align=\"center\">办理状态</div></td>");
		sb.append("<td style=\"width: 71px;\">");
		sb.append("<div align=\"center\">工作人员</div>");
		sb.append("</td><td style=\"width: 52px;\">");
		sb.append("<div align=\"center\">办理时限</div>");
		sb.append("</td><td><div align=\"center\">办理意见或结果</div></td>");
		sb.append("<td  colspan=\"2\"  style=\"width: 95px; border-right-style: none;\">");
		sb.append("<div align=\"center\">受理时间及用时</div></td></tr>");
		// One row per entry, numbered from 1. Each getter is called through list.get(i) again for
		// every cell.
		for (int i = 0; i < size; i++) {
			sb.append("<tr><td><div align=\"center\">" + (i + 1) + "</div></td>");
			sb.append("<td><div align=\"center\">"+escape(list.get(i).getDw())+"</div></td>");
			sb.append("<td><div align=\"center\">"+escape(list.get(i).getState())+"</div></td>");
			sb.append("<td><div align=\"center\">"+escape(list.get(i).getWorkPerson())+"<br />"+escape(list.get(i).getPhone())+"</div></td>");
			sb.append("<td><div align=\"center\">"+escape(list.get(i).getSx())+"天</div></td>");
			// The opinion text is repeated in the title attribute for hover. escape encodes
			// quotes, so the text cannot end the attribute early.
			sb.append("<td style=\"table-layout: fixed; word-wrap: break-word;\" title=\""+escape(list.get(i).getYj())+"\"><div align=\"left\" style='padding-left: 4px;'>"+escape(list.get(i).getYj())+"</div></td>");
			sb.append("<td  colspan=\"2\"  style=\"border-right-style: none; width: 100px;\">");
			sb.append("<div align=\"center\">");
			
			// date must be non-null. When it has a space, the part before the first space is the
			// date and the next part is the time.
			String date = list.get(i).getDate();
			if(date.contains(" ")){
				String[] d = date.split(" ");
				// A slash or hyphen date must split into at least three parts, or indexing y[2]
				// throws. For example, yyyy-MM-dd prints as yyyy年MM月dd日.
				if(d[0].contains("/")){
					String[] y = d[0].split("/");
					sb.append(escape(y[0])+"年"+escape(y[1])+"月"+escape(y[2])+"日");
				}else if(d[0].contains("-")){
					String[] y = d[0].split("-");
					sb.append(escape(y[0])+"年"+escape(y[1])+"月"+escape(y[2])+"日");
				}else{
					sb.append(escape(d[0]));
				}
				sb.append("<br />");
				// Only the hour is kept. For example, HH:mm:ss prints as HH时 and the minutes are
				// dropped.
				String[] s = d[1].split(":");
				sb.append(escape(s[0])+"时");
				sb.append("，用时");
			}else{
				sb.append(escape(date));
				sb.append("，<br />用时");
			}
			// Both branches end with the elapsed days from getYs followed by 天.
			sb.append(escape(list.get(i).getYs())+"天");
			sb.append("</div></td></tr>");
		}
		sb.append("</tbody></table></td></tr></table><br />");
		return sb.toString();
	}

	// 办理追溯
	public static String blzs(List<SthEntry> list) {
		// Same outer layout as banli, but the header row is written before the list null check; a
		// null list still gives just the header.
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\" >");
		sb.append("<tr><td width=\"10%\" style=\"font-size: 14px;\"><div align=\"center\">");
		sb.append("办理追溯</div></td><td width=\"90%\" style=\"border-bottom: none;\">");
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tbody>");
		sb.append("<tr><td style=\"width: 110px;\"><div align=\"center\" style=\"padding-left: 4px;\">");
		sb.append("受理时间及用时</div></td><td style=\"width: 84px;\"><div align=\"center\">");
		sb.append("办理单位</div></td><td><div align=\"center\">办理意见或结果</div></td>");
		sb.append("<td style=\"width: 70px;\"><div align=\"center\">工作人员</div></td>");
		sb.append("<td style=\"width: 80px; border-right-style: none;\"><div align=\"center\">联系方式</div>");
		sb.append("</td><td></td></tr>");
		int size = 0;
		if(list == null){
			size = 0;
		}else{
			size = list.size();
		}
		for (int i = 0; i < size; i++) {
			sb.append("<tr><td style=\"width: 100px;\"><div align=\"center\" style=\"margin: 5px auto;\">");
			String date = list.get(i).getDate();
			// The date part is printed as given, with no reformatting. The time part must contain
			// a colon, since s[1] is read, and prints as hour:minute.
			if(date.contains(" ")){
				String[] d = date.split(" ");
				sb.append(escape(d[0])+"/,<br />");
				String[] s = d[1].split(":");
				sb.append(escape(s[0])+":"+escape(s[1]));
			}else{
				sb.append(escape(date));
			}
			// A full-width comma, then the elapsed days, closed by 天 on the next append.
			sb.append("，"+escape(list.get(i).getYs()));
			sb.append("天</div></td><td><div align=\"center\">");
			sb.append(escape(list.get(i).getDw()));
			sb.append("</div></td><td style=\" padding-top:2px; padding-left:2px; padding-bottom:2px;\" title=\"");
			sb.append(escape(list.get(i).getYj()));
			sb.append("\"><div align=\"left\">");
			sb.append(escape(list.get(i).getYj()));
			sb.append("</div></td><td><div align=\"center\">");
			sb.append(escape(list.get(i).getWorkPerson()));
			sb.append("</div></td><td style=\"border-right-style: none;\"><div align=\"center\">");
			sb.append(escape(list.get(i).getPhone()));
			// The trailing empty cell matches the empty last header cell, so the columns line up.
			sb.append("</div></td><td></td></tr>");
		}
		sb.append("</tbody></table></td></tr></table><br />");
		return sb.toString();
	}

	//反馈内容
	public static String fankui(String dw,String type,String fkr,String date,String fkms){
		// Two-row table; the side label spans both rows, and the description row spans the
		// remaining seven columns.
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\" style=\"table-layout: fixed;word-wrap: break-word;\">");
		sb.append("<tr><td width=\"5%\" rowspan=\"2\" style=\"font-size: 14px; background-color: #f2f3f3;\">");
		sb.append("<div align=\"center\">反<br />馈</div></td><td width=\"10%\"><div align=\"center\">");
		sb.append("反馈单位&nbsp;</div></td><td width=\"13%\" align=\"center\">&nbsp;<span id=\"Label3\">");
		sb.append(escape(dw));
		sb.append("</span></td><td width=\"10%\"><div align=\"center\">反馈方式&nbsp;</div>");
		sb.append("</td><td width=\"14%\" align=\"center\">&nbsp;<span id=\"Label4\">");
		sb.append(escape(type));
		sb.append("</span></td><td width=\"8%\"><div align=\"center\">反馈人&nbsp;</div></td>");
		sb.append("<td width=\"15%\" align=\"center\">&nbsp;<span id=\"Label5\">");
		sb.append(escape(fkr));
		sb.append("</span></td><td width=\"10%\"><div align=\"center\">反馈时间&nbsp;</div>");
		sb.append("</td><td width=\"15%\" align=\"center\">&nbsp;<span id=\"Label6\">");
		// date must be non-null and is split whole on slash or hyphen into three parts, with no
		// time handling. For example, yyyy/MM/dd prints as yyyy年MM月dd日.
		if(date.contains("/")){
			String[] y = date.split("/");
			sb.append(escape(y[0])+"年"+escape(y[1])+"月"+escape(y[2])+"日");
		}else if(date.contains("-")){
			String[] y = date.split("-");
			sb.append(escape(y[0])+"年"+escape(y[1])+"月"+escape(y[2])+"日");
		}else{
			sb.append(escape(date));
		}
		sb.append("</span></td></tr><tr><td width=\"10%\" style=\"table-layout: fixed; word-wrap: break-word;\">");
		sb.append("<div align=\"center\">反馈描述&nbsp;</div></td><td colspan=\"7\" style=\"padding-left:4px;\">");
		sb.append("<span id=\"Label7\">");
		sb.append(escape(fkms));
		sb.append("</span></td></tr></table><br />");
		return sb.toString();
	}
	
	//反映信息
	public static String fanying(String name,String sex,String sfz,String dw,String rklx,String phone,String fysx){
		// The first row runs the reporter's details together in one sentence with full-width
		// commas. The second row is a fixed 450px-high block for the reported matter.
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\" style=\"table-layout:fixed;word-wrap:break-word;\">");
		sb.append("<tr><td width=\"10%\"><div align=\"center\">反&nbsp;映&nbsp;人</div></td>");
		sb.append("<td width=\"90%\" style=\"vertical-align: top; overflow: hidden;\" colspan=\"6\">");
		sb.append("<div align=\"left\" style=\"padding-left: 4px; padding-top: 5px;\">");
		sb.append(escape(name)+"，");
		sb.append(escape(sex)+"，");
		sb.append(escape(sfz)+"，");
		// No separator is appended between dw and rklx, so the two values print side by side.
		sb.append(escape(dw));
		sb.append(escape(rklx)+"，");
		sb.append("联系电话"+escape(phone)+"。");
		sb.append("</div></td></tr><tr><td width=\"10%\" style=\"height: 450px;\"><div align=\"center\">");
		sb.append("反<br />映<br />事<br />项</div></td>");
		sb.append("<td colspan=\"6\" width=\"90%\" style=\"vertical-align: top; overflow: hidden;table-layout:fixed;word-wrap:break-word;\">");
		sb.append("<div align=\"left\" style=\"padding-left:4px;padding-top: 5px; line-height:16px;\">");
		sb.append(escape(fysx));
		sb.append("</div></td></tr></table>");
		return sb.toString();
	}
	
	//评价内容
	public static String pingjia(String myd){
		// Single-row table holding the satisfaction value and a fixed grey note under it.
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\">");
		sb.append("<tr><td width=\"5%\" style=\"font-size: 14px; background-color: #f2f3f3;\">");
		sb.append("<div align=\"center\">评<br />价</div></td><td width=\"10%\">");
		sb.append("<div align=\"center\">满意度&nbsp;</div></td>");
		sb.append("<td style=\"padding-left: 5px;\" colspan=\"7\">");
		sb.append(escape(myd));
		sb.append("<br /><span style=\"color: #696969;\">(办结反馈后反映人发送短信评价)</span>");
		sb.append("</td></tr></table>");
		return sb.toString();
	}
	//标注内容
	public static String biaozhu(String ys,String isjj){
		// Right-aligned one-line sentence giving total days used and the item's status text.
		StringBuffer sb = new StringBuffer();
		sb.append("<div style=\" font-size:12px; text-align:right; margin-right:10px;\" >");
		sb.append("共用时<span id=\"Label1\">"+escape(ys)+"</span>天,该事项<span id=\"Label2\">"+escape(isjj)+"</span></div>");
		return sb.toString();
	}
	
	//延时申请
	public static String yssq(String dw,String date,String day,String state,String ly){
		// Two-row table: applicant, new deadline, extra days and approval state on the first row,
		// and the reason across seven columns on the second.
		StringBuffer sb = new StringBuffer();
		sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"biao\" style=\"table-layout: fixed;word-wrap: break-word;\">");
		sb.append("<tr><td width=\"5%\" rowspan=\"2\" style=\"font-size: 14px; background-color: #f2f3f3;\"><div align=\"center\">");
		sb.append("延<br />时<br />申<br />请<br /></div></td><td width=\"10%\" ><div align=\"center\" >");
		sb.append("申请单位&nbsp;</div></td><td width=\"21%\" colspan=\"2\">&nbsp;&nbsp; <span id=\"LalSpName\">");
		sb.append(escape(dw));
		sb.append("</span></td><td width=\"11%\"><div align=\"center\">申请延期至&nbsp;</div></td>");
		sb.append("<td width=\"21%\" colspan=\"2\"><span id=\"Label2\">");
		sb.append(escape(date));
		sb.append("</span>&nbsp;&nbsp; &nbsp;&nbsp;延期 <span id=\"lalDay\" style=\"display:inline-block;width:20px;\">");
		sb.append(escape(day));
		sb.append("</span> 天</td><td width=\"11%\"><div align=\"center\">审批状态&nbsp;</div></td>");
		sb.append("<td width=\"21%\">&nbsp;&nbsp; <span id=\"Label1\">");
		sb.append(escape(state));
		sb.append("</span></td></tr><tr><td width=\"10%\"><div align=\"center\">申请理由&nbsp;");
		sb.append("</div></td><td colspan=\"7\"><span id=\"txtfkremark\">");
		sb.append(escape(ly));
		sb.append("</span></td></tr></table>");
		return sb.toString();
	}
	
	
	/**
	 * Throws before touching the file system unless external storage reports MEDIA_MOUNTED. The
	 * exception type is checked, so callers must handle it alongside IOException.
	 */
	public static void toFile(String filepath,String fileName,String content) throws IOException, NoSdcardException{
		boolean isSDCardExit= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(!isSDCardExit){
			throw new NoSdcardException("no sdcard!");
		}
		
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path;
		// filepath is taken relative to the external storage root, with missing parent folders
		// created by mkdirs. When StringUtils.notEmpty rejects it, the file goes straight into the
		// root.
		if(StringUtils.notEmpty(filepath)){
			File f= new File(sdPath+"/"+filepath);
			if(!f.exists()){
				f.mkdirs();
			}
			path=f.getAbsolutePath();
		}else{
			path =sdPath;
		}
		//写入文件
		File file= new File(path,fileName);
		if(!file.exists()){
			file.createNewFile();
		}
		writeFileData(file.getAbsolutePath(), content);
	}
	/**
	 * Writes content to the file at filepath as UTF-8, replacing whatever the file held before.
	 */
	private static void writeFileData(String filepath,String content) throws IOException{
		File f = new File(filepath);
		if(!f.exists()){
			f.createNewFile();
		}
		// FileOutputStream opened without the append flag truncates the file. UTF-8 is named
		// explicitly, so the Chinese text does not depend on the platform default charset.
		OutputStreamWriter write = new OutputStreamWriter(
			new FileOutputStream(f), "utf-8");
		BufferedWriter writer=new BufferedWriter(write);
		// Closing the BufferedWriter in finally flushes the buffered text and closes the
		// underlying stream, even when write throws.
		try {
			writer.write(content);
		} finally {
			writer.close();
		}

	}
	/**
	 * Returns nc only for null; an empty string is kept as it is.
	 */
	private static String changeChar(String oc,String nc){
		return oc!=null?oc:nc;
	}
	/**
	 * String.valueOf turns null into the text null. htmlEncode then turns angle brackets,
	 * ampersands and quotes into entities, so caller text cannot open tags or break out of
	 * attributes.
	 */
	private static String escape(Object value){
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
