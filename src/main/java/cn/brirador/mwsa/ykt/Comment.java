/*
 * One comment as shown by CommentAdapter: the author's nickname, the time it was added and the
 * text, all stored as strings and displayed unchanged.
 */
package cn.brirador.mwsa.ykt;

public class Comment {
	private String addTime;
	private String content;
	private String nickname;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
