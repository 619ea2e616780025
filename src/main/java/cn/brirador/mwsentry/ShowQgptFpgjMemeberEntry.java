/*
 * Holds an id, name, orgName, post and content as Strings, read and written through plain
 * accessors with no validation. orgName is stored as text alone, with no organisation id alongside
 * it.
 */
package cn.brirador.mwsentry;

public class ShowQgptFpgjMemeberEntry {
	private String id;
	private String name;
	private String orgName;
	private String post;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
