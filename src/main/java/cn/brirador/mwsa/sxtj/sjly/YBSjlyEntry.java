/*
 * Plain data holder with an area id, YB_dw and fifteen string fields g1 to g15. Each field has a
 * getter and a setter, and there is no other logic.
 */
package cn.brirador.mwsa.sxtj.sjly;

public class YBSjlyEntry {
	/**
	 * Every field is a String that starts as null. Nothing here parses, trims or checks values, so
	 * callers reading numbers must convert them and handle null themselves.
	 */
	private String areaid;
	private String YB_dw;
	private String g1;
	private String g2;
	private String g3;
	private String g4;
	private String g5;
	private String g6;
	private String g7;
	private String g8;
	private String g9;
	private String g10;
	private String g11;
	private String g12;
	private String g13;
	private String g14;
	private String g15;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getYB_dw() {
		return YB_dw;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed for the assignment to reach
	 * the field.
	 */
	public void setYB_dw(String YB_dw) {
		this.YB_dw = YB_dw;
	}

	public String getG1() {
		return g1;
	}

	public void setG1(String g1) {
		this.g1 = g1;
	}

	public String getG2() {
		return g2;
	}

	public void setG2(String g2) {
		this.g2 = g2;
	}

	public String getG3() {
		return g3;
	}

	public void setG3(String g3) {
		this.g3 = g3;
	}

	public String getG4() {
		return g4;
	}

	public void setG4(String g4) {
		this.g4 = g4;
	}

	public String getG5() {
		return g5;
	}

	public void setG5(String g5) {
		this.g5 = g5;
	}

	public String getG6() {
		return g6;
	}

	public void setG6(String g6) {
		this.g6 = g6;
	}

	public String getG7() {
		return g7;
	}

	public void setG7(String g7) {
		this.g7 = g7;
	}

	public String getG8() {
		return g8;
	}

	public void setG8(String g8) {
		this.g8 = g8;
	}

	public String getG9() {
		return g9;
	}

	public void setG9(String g9) {
		this.g9 = g9;
	}

	public String getG10() {
		return g10;
	}

	public void setG10(String g10) {
		this.g10 = g10;
	}

	public String getG11() {
		return g11;
	}

	public void setG11(String g11) {
		this.g11 = g11;
	}

	public String getG12() {
		return g12;
	}

	public void setG12(String g12) {
		this.g12 = g12;
	}

	public String getG13() {
		return g13;
	}

	public void setG13(String g13) {
		this.g13 = g13;
	}

	public String getG14() {
		return g14;
	}

	public void setG14(String g14) {
		this.g14 = g14;
	}

	public String getG15() {
		return g15;
	}

	public void setG15(String g15) {
		this.g15 = g15;
	}
}
