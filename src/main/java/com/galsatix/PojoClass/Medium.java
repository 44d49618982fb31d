/*
 * Gson-mapped reply with a reply code, a message and a list of medium entries; the nested
 * ListMediumDetails adds a selected flag to each id and description.
 */
package com.galsatix.PojoClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Medium {

	@SerializedName("listMediumDetails")
	private List<ListMediumDetails> listMediumDetails;

	@SerializedName("resp")
	private String resp;

	@SerializedName("msg")
	private String msg;

	/**
	 * An empty list when the reply has none.
	 */
	public List<ListMediumDetails> getListMediumDetails(){
		// When no list is set, the fallback is a fresh list on each call and is not stored, so
		// items added to it are lost; set a list first to keep changes.
		return listMediumDetails != null ? listMediumDetails : new ArrayList<ListMediumDetails>();
	}
	public void setListMediumDetails(List<ListMediumDetails> listMediumDetails) {
		this.listMediumDetails = listMediumDetails;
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

	public static class ListMediumDetails {

		@SerializedName("mediumid")
		private String mediumid;

		@SerializedName("mediumdesc")
		private String mediumdesc;

		boolean selected;

		public String getMediumdesc(){
			return mediumdesc;
		}

		public void setMediumdesc(String mediumdesc) {
			this.mediumdesc = mediumdesc;
		}

		public String getMediumid(){
			return mediumid;
		}

		public void setMediumid(String mediumid) {
			this.mediumid = mediumid;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
