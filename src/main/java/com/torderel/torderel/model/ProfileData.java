/*
 * Serializable bean of ten string fields describing one profile-related transaction entry (code,
 * name, status, detail, type, time, remark, category, extra and memo). There is no parsing or
 * validation; every field starts as null and is changed only through its own setter.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

/*******************************************************************************
 * @ClassName: ProfileData
 * @Description: 我的相关信息数据模型实体类
 * 
 ******************************************************************************/
public class ProfileData implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 公共交易码 */
	private String code; 

	/** 显示交易名称 */
	private String name; 

	/** 交易状态 */
	private String status;

	/** 交易详情 */
	private String detail; 

	/** 交易类型 */
	private String type; 
	
	/** 交易时间 */
	private String time; 
	
	/** 备注 */
	private String remark; 
	
	/** 商品种类 */
	private String category; 
	
	/**
	 * Carries no documented meaning here; it is stored and returned unchanged like the other
	 * fields.
	 */
	private String extra;
	
	/** 说明 */
	private String memo; 
	
	
	/**
	 * Accessors below only read and write fields, with no checks, so empty or null strings pass
	 * through as given.
	 */
	public String getCode() {
		return code;
	}

	
	public void setCode(String code) {
		this.code = code;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getDetail() {
		return detail;
	}


	public void setDetail(String detail) {
		this.detail = detail;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getCategory() {
		return category;
	}


	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getExtra() {
		return extra;
	}


	public void setExtra(String extra) {
		this.extra = extra;
	}	
	
	public String getMemo() {
		return memo;
	}

	
	public void setMemo(String memo) {
		this.memo = memo;
	}

}
