/*
 * Holds a Gson-mapped reply with a list of ListLRDetails entries, a message, a reply code and a
 * distributor code and name, each exposed through a plain getter and setter.
 */
package com.galsatix.PojoClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LRDetail{

	@SerializedName("listLRDetails")
	private List<ListLRDetails> listLRDetails;

	@SerializedName("msg")
	private String msg;

	@SerializedName("resp")
	private String resp;

	@SerializedName("disributorCode")
	private String disributorCode;

	@SerializedName("distributorName")
	private String distributorName;

	public List<ListLRDetails> getListLRDetails(){
		return listLRDetails;
	}
	public void setListLRDetails(List<ListLRDetails> listLRDetails) {
		this.listLRDetails = listLRDetails;
	}

	public String getDistributorName(){
		return distributorName;
	}
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	public String getDisributorCode(){
		return disributorCode;
	}
	public void setDisributorCode(String disributorCode) {
		this.disributorCode = disributorCode;
	}

	public String getResp(){
		return resp;
	}
	public void setResp(String resp) {
		this.resp = resp;
	}

	public String getMsg(){
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
