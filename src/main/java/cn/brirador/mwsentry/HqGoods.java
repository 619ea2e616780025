/*
 * Holds four String values for one entry as a mutable JavaBean with plain accessors and no logic.
 */
package cn.brirador.mwsentry;

public class HqGoods {
	private String varietyId;
	private String marketId;
	/**
	 * price and gatherTime stay Strings. Nothing here parses a number or a time, so malformed text
	 * is accepted.
	 */
	private String price;
	private String gatherTime;

	public String getVarietyId() {
		return varietyId;
	}

	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGatherTime() {
		return gatherTime;
	}

	public void setGatherTime(String gatherTime) {
		this.gatherTime = gatherTime;
	}
}
