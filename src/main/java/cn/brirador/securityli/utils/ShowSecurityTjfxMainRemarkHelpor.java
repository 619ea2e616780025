/*
 * Builds a two-paragraph Chinese remark that summarises inspection statistics for one month and
 * for the year up to that month. The constructor keeps the entry's sub-list and the month part of
 * a hyphenated year-month string. getTotalRemarkStr then reads list element 0 as the month's row
 * and element 1 as the cumulative row. It inserts counts straight from their item fields and
 * derives outstanding counts and percentage rates through the private helpers, which treat
 * unparseable numbers as zero.
 */
package cn.brirador.securityli.utils;

import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShowSecurityTjfxMainRemarkHelpor {
    private ArrayList<ShowDfzwBasicEntry> list;
    private String monthStr;

    public ShowSecurityTjfxMainRemarkHelpor(ShowSecurityTjfxEntry entry, String yearmonthStr) {
        this.list = entry.getSubList();
        // Takes the text after the first hyphen, so "X-05" yields "05"; a string without a hyphen
        // throws ArrayIndexOutOfBoundsException.
        this.monthStr = yearmonthStr.split("-")[1];
    }

    /**
     * The list must hold at least two elements, or get(1) throws.
     */
    public String getTotalRemarkStr() {
        return new StringBuilder()
                .append("备注：").append(monthStr).append("月，全区共检查企").append(list.get(0).getItem3()).append("家次，发现隐患和问题").append(list.get(0).getItem4()).append("个，整改").append(list.get(0).getItem5())
                .append("条，正在整改").append(getWzgCount(list.get(0).getItem4(), list.get(0).getItem5())).append("条，整改率").append(zglCount(list.get(0).getItem4(), list.get(0).getItem5())).append("%。当月发现重大隐患").append(list.get(0).getItem7())
                .append("条，整改重大隐患").append(list.get(0).getItem8())
                .append("条，下达整改指令").append(list.get(0).getItem6())
                .append("份，罚款").append(list.get(0).getItem9())
                .append("万元，责令停产停业").append(list.get(0).getItem10())
                .append("家，暂扣或吊销许可证").append(list.get(0).getItem11())
                .append("个，行政拘留").append(list.get(0).getItem13())
                .append("人，刑事处罚").append(list.get(0).getItem14())
                .append("人。").append("\n")
                .append("1-").append(monthStr).append("月，全区累计排查隐患").append(list.get(1).getItem4()).append("条，整改")
                .append(list.get(1).getItem5()).append("条，正在整改").append(getWzgCount(list.get(0).getItem4(), list.get(0).getItem5()))
                .append("条，整改率").append(allZglCount(list.get(1).getItem4(), getWzgCount(list.get(0).getItem4(), list.get(0).getItem5())))
                .append("%；累计").append(list.get(1).getItem7()).append("条重大隐患，已整改").append(list.get(1).getItem8()).append("条，另")
                .append(getWzgCount(list.get(1).getItem7(), list.get(1).getItem8())).append("条正在整改中。累计罚款").append(list.get(1).getItem9())
                .append("万元，责令停产停业").append(list.get(1).getItem10()).append("家，暂扣或吊销许可证").append(list.get(1).getItem11())
                .append("个，关闭").append(list.get(1).getItem12()).append("家，行政拘留").append(list.get(1).getItem13()).append("人，刑事处罚")
                .append(list.get(1).getItem14()).append("人。")
                .toString();
    }

    /**
     * Returns the outstanding count, total minus rectified, clamped at zero: "12" and "5" give 7,
     * "3" and "5" give 0, and an unparseable value counts as 0.
     */
    private int getWzgCount(String param0, String param1) {
        int total = 0, zgts = 0;
        try {
            total = Integer.parseInt(param0);
        } catch (Exception ex) {

        }
        try {
            zgts = Integer.parseInt(param1);
        } catch (Exception ex) {

        }
        return ((total - zgts) < 0) ? 0 : (total - zgts);
    }

    private String zglCount(String param0, String param1) {
        int total = 0, zgts = 0;
        try {
            total = Integer.parseInt(param0);
        } catch (Exception ex) {

        }
        try {
            zgts = Integer.parseInt(param1);
        } catch (Exception ex) {

        }
        String checkCount = "";
        // When nothing is outstanding, including a total of 0, the rate is "100", which also keeps
        // the division below from dividing by zero; otherwise 6 rectified out of 8 gives 75.0.
        if ((total - zgts) <= 0) {
            checkCount = "100";
        } else {
            float dates = zgts * 100.0F / total;
            checkCount = getDest(dates);
        }
        return checkCount;
    }

    private String allZglCount(String param0, int param1) {
        int total = 0, zgts = 0;
        try {
            total = Integer.parseInt(param0);
        } catch (Exception ex) {

        }
        zgts = param1;
        String checkCount = "";
        // Here param1 is already the outstanding count, so the rate is the rectified share: a
        // total of 20 with 5 outstanding gives 75.0.
        if ((total - zgts) <= 0) {
            checkCount = "100";
        } else {
            float dates = (total - zgts) * 100.0F / total;
            checkCount = getDest(dates);
        }
        return checkCount;
    }

    private String getDest(float dates) {
        BigDecimal b = new BigDecimal(dates);
        // Rounds half-up to two decimals, but the conversion through double drops trailing zeros,
        // so 75.0 stays "75.0" and 66.666664 becomes "66.67".
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String strFloat = "" + f1;
        return strFloat;
    }
}
