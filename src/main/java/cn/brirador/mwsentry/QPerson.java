/*
 * Stores seven String fields for one person record, read and written through plain accessors with
 * no validation or formatting.
 */
package cn.brirador.mwsentry;

public class QPerson {
	private String email;
	private String id;
	private String loginname;
	private String name;
	private String no;
	private String phone;
	/**
	 * pw is kept as given and returned unchanged by getPw; nothing in this class masks or
	 * transforms it, so any caller holding the object can read it.
	 */
	private String pw;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}
}
