/*
 * Id and name pair with an optional type string, used as a list entry; equality and hashing depend
 * only on the id.
 */
package cn.brirador.mwsentry;

public class TypeEntry {
	private String id;
	private String name;
	private String type;

	public TypeEntry() {
	}

	public TypeEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 同一id即同一类型（列表的 contains、indexOf 依此比较）
	 */
	@Override
	public boolean equals(Object o) {
		// An entry whose id is null equals no entry, not even itself, and name and type never take
		// part.
		return o instanceof TypeEntry && id != null && id.equals(((TypeEntry) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
