package com.galsatix.PojoClass;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One LR row: read from the reply by Gson and kept in the ListLRDetails table of DealerDatabase.
 * The columns, their order and the accessors must match Room/DealerDatabase_Impl and
 * ListLRDetailAccess_Impl, which were generated from this class.
 */
@Entity
public class ListLRDetails {

	/**
	 * Local key only, never in the reply. 0 lets SQLite assign the next id on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	private int detailId;

	private String Remark, noOfBox, lrDate, vehicleNo, lrNo, invoiceDate, invoiceAmount, invoiceNo, transName;

	public int getDetailId(){
		return detailId;
	}
	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public String getRemark(){
		return Remark;
	}
	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getNoOfBox(){
		return noOfBox;
	}
	public void setNoOfBox(String noOfBox) {
		this.noOfBox = noOfBox;
	}

	public String getLrDate(){
		return lrDate;
	}
	public void setLrDate(String lrDate) {
		this.lrDate = lrDate;
	}

	public String getVehicleNo(){
		return vehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public String getLrNo(){
		return lrNo;
	}
	public void setLrNo(String lrNo) {
		this.lrNo = lrNo;
	}

	public String getInvoiceDate(){
		return invoiceDate;
	}
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getInvoiceAmount(){
		return invoiceAmount;
	}
	public void setInvoiceAmount(String invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getInvoiceNo(){
		return invoiceNo;
	}
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getTransName(){
		return transName;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
}
