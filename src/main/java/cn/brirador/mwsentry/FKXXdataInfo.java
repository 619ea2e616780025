/*
 * Holds five String values sharing the fk_ prefix as a mutable JavaBean; each setter stores its
 * argument unchanged and each getter returns it.
 */
package cn.brirador.mwsentry;

public class FKXXdataInfo {
	private String fk_danwei;
	private String fk_fangshi;
	private String fk_ren;
	/**
	 * fk_date is a String, so no date format is parsed or enforced here; any text or null is kept
	 * exactly as given.
	 */
	private String fk_date;
	private String fk_miaosu;

	public String getFk_danwei() {
		return fk_danwei;
	}

	public void setFk_danwei(String fk_danwei) {
		this.fk_danwei = fk_danwei;
	}

	public String getFk_fangshi() {
		return fk_fangshi;
	}

	public void setFk_fangshi(String fk_fangshi) {
		this.fk_fangshi = fk_fangshi;
	}

	public String getFk_ren() {
		return fk_ren;
	}

	public void setFk_ren(String fk_ren) {
		this.fk_ren = fk_ren;
	}

	public String getFk_date() {
		return fk_date;
	}

	public void setFk_date(String fk_date) {
		this.fk_date = fk_date;
	}

	public String getFk_miaosu() {
		return fk_miaosu;
	}

	public void setFk_miaosu(String fk_miaosu) {
		this.fk_miaosu = fk_miaosu;
	}
}
