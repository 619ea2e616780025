/*
 * Holds twelve numbered String slots, one through twelve, plus count, unitsId and unitsName, each
 * with plain accessors. No slot is parsed, summed or checked here, so count is whatever was set
 * and is not derived from the twelve slots.
 */
package cn.brirador.mwsentry;

public class ShowQgptCwgkTjMoneyEntry {
	private String one;
	private String two;
	private String three;
	private String four;
	private String five;
	/**
	 * The sixth slot is spelled sixe, with accessors getSixe and setSixe; code that reaches the
	 * slots by name, for example by building "one" to "twelve" in a loop, would need "sixe" at
	 * that position.
	 */
	private String sixe;
	private String seven;
	private String eight;
	private String nine;
	private String ten;
	private String eleven;
	private String twelve;
	/**
	 * Because count is independent, setting one to "3" and two to "4" leaves count unchanged; a
	 * caller wanting a total must add the slots itself.
	 */
	private String count;
	private String unitsId;
	private String unitsName;

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public String getFour() {
		return four;
	}

	public void setFour(String four) {
		this.four = four;
	}

	public String getFive() {
		return five;
	}

	public void setFive(String five) {
		this.five = five;
	}

	public String getSixe() {
		return sixe;
	}

	public void setSixe(String sixe) {
		this.sixe = sixe;
	}

	public String getSeven() {
		return seven;
	}

	public void setSeven(String seven) {
		this.seven = seven;
	}

	public String getEight() {
		return eight;
	}

	public void setEight(String eight) {
		this.eight = eight;
	}

	public String getNine() {
		return nine;
	}

	public void setNine(String nine) {
		this.nine = nine;
	}

	public String getTen() {
		return ten;
	}

	public void setTen(String ten) {
		this.ten = ten;
	}

	public String getEleven() {
		return eleven;
	}

	public void setEleven(String eleven) {
		this.eleven = eleven;
	}

	public String getTwelve() {
		return twelve;
	}

	public void setTwelve(String twelve) {
		this.twelve = twelve;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnitsId() {
		return unitsId;
	}

	public void setUnitsId(String unitsId) {
		this.unitsId = unitsId;
	}

	public String getUnitsName() {
		return unitsName;
	}

	public void setUnitsName(String unitsName) {
		this.unitsName = unitsName;
	}
}
