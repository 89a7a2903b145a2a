/*
 * Holds one order's account name and password, check status, time and the receiver's name, mobile,
 * province, city and address as a serializable bean. toString replaces the password with **** when
 * one is set and prints null otherwise, so the password text itself is not shown.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

public class OrderDetail implements Serializable{



	/**
	 * Fixed so that serialized orders stay compatible as the class changes.
	 */
	private static final long serialVersionUID = 5496119211686113536L;

	private int orderId;
	
	private String userName;
	
	private String password;
	
	/**
	 * An int status with no range enforced here; it defaults to 0 until setChecked is called.
	 */
	private int checked;
	
	private String time;
	
	private String receiverName;
	
	private String receiverAddress;
	
	private String receiverProvince;
	
	private String receiverCity;
	
	private String receiverMobile;
	

	public String getUserName() {
		return userName;
	}

	/**
	 * orderId has no getter here; toString is where its value shows.
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getChecked() {
		return checked;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverProvince(String receiverProvince) {
		this.receiverProvince = receiverProvince;
	}

	public String getReceiverProvince() {
		return receiverProvince;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public String getReceiverCity() {
		return receiverCity;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	/**
	 * The account part uses "ID: "-style labels while the receiver part uses "receiverName="-style
	 * pairs, so anything reading this text must handle both forms.
	 */
	public String toString(){
		return "[ID: " + orderId + " USER: "+ userName + " passowrd: " + (password == null ? null : "****") + " checked: " + checked
				+ " time: " + time +", receiverName=" + receiverName
				+ ", receiverMobile=" + receiverMobile + ", receiverProvince="
				+ receiverProvince + ", receiverCity=" + receiverCity
				+ ", receiverAddress=" + receiverAddress + "]";
		
		}
}
