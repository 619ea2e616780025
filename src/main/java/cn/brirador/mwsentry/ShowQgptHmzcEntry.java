package cn.brirador.mwsentry;

public class ShowQgptHmzcEntry {
	private String codeTypeName;
	private String content;
	private String cosections;
	private String date;
	private String from;
	private String id;
	private String phonelx;
	private String scope;
	private String title;
	private String type;

	public String getCodeTypeName() {
		return codeTypeName;
	}

	public void setCodeTypeName(String codeTypeName) {
		this.codeTypeName = codeTypeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCosections() {
		return cosections;
	}

	public void setCosections(String cosections) {
		this.cosections = cosections;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhonelx() {
		return phonelx;
	}

	public void setPhonelx(String phonelx) {
		this.phonelx = phonelx;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
