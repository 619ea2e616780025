/*
 * Holds seven String values for one record as a mutable JavaBean, with one getter and setter per
 * field, no checks, and null for anything unset.
 */
package cn.brirador.mwsentry;

public class JkUser {
	/**
	 * The five gljg-prefixed fields are independent of one another; nothing here ties them
	 * together or checks that they agree.
	 */
	private String gljgid;
	private String gljgloginname;
	private String gljgname;
	private String gljguserid;
	private String gljgusername;
	private String jkuser;
	private String jkuserunit;

	public String getGljgid() {
		return gljgid;
	}

	public void setGljgid(String gljgid) {
		this.gljgid = gljgid;
	}

	public String getGljgloginname() {
		return gljgloginname;
	}

	public void setGljgloginname(String gljgloginname) {
		this.gljgloginname = gljgloginname;
	}

	public String getGljgname() {
		return gljgname;
	}

	public void setGljgname(String gljgname) {
		this.gljgname = gljgname;
	}

	public String getGljguserid() {
		return gljguserid;
	}

	public void setGljguserid(String gljguserid) {
		this.gljguserid = gljguserid;
	}

	public String getGljgusername() {
		return gljgusername;
	}

	public void setGljgusername(String gljgusername) {
		this.gljgusername = gljgusername;
	}

	public String getJkuser() {
		return jkuser;
	}

	public void setJkuser(String jkuser) {
		this.jkuser = jkuser;
	}

	public String getJkuserunit() {
		return jkuserunit;
	}

	public void setJkuserunit(String jkuserunit) {
		this.jkuserunit = jkuserunit;
	}
}
