/*
 * Holds seven String values for one record as a mutable JavaBean with plain accessors and no
 * logic; unset fields are null.
 */
package cn.brirador.mwsentry;

public class JlXgjl {
	private String address;
	private String content;
	/**
	 * endtime and strattime are unparsed Strings, so no order between them is checked. The start
	 * field and its accessors are spelled strattime, and that is also its JavaBeans property name.
	 */
	private String endtime;
	private String jlid;
	private String lb;
	private String resumeid;
	private String strattime;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getJlid() {
		return jlid;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
	}

	public String getLb() {
		return lb;
	}

	public void setLb(String lb) {
		this.lb = lb;
	}

	public String getResumeid() {
		return resumeid;
	}

	public void setResumeid(String resumeid) {
		this.resumeid = resumeid;
	}

	public String getStrattime() {
		return strattime;
	}

	public void setStrattime(String strattime) {
		this.strattime = strattime;
	}
}
