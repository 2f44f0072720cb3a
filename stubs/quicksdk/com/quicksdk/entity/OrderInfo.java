/* Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves: not rebuilt, only what the game calls and what lets a caller play the channel. */
package com.quicksdk.entity;

public class OrderInfo {
	private String cpOrderID, goodsName, quantifier, goodsDesc, goodsID, callbackUrl, extrasParams;
	private int count;
	private double amount;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setQuantifier(String quantifier) {
		this.quantifier = quantifier;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	@Override
	public String toString() {
		return cpOrderID + ": " + count + goodsName + " (" + goodsID + ", " + goodsDesc + ", " + quantifier + ") "
				+ amount + " yuan, callback " + callbackUrl + ", extras " + extrasParams;
	}
}
