/*
 * Carries the state of one card swipe: the box and user it belongs to, client type and system,
 * progress status, device error code and punch time, all kept in private fields behind getters and
 * setters with no checks.
 */
package com.torderel.torderel.model;

public class SwipeCardModel {
	// 虚拟box的id
	private String boxId;
	// 操作人
	private Long userId;
	// 客户端类型
	private int clientType;
	// 刷卡进度
	private int status;
	// 设备返回的错误码
	private String errorCode;
	// 打卡时间
	private String punchTime;
	// 客户端操作系统
	private String clientSystem;
	// 客户端操作信息描述
	private String clientSystemInfo;

	/**
	 * Prints every field with its name; unset object fields show as the text null.
	 */
	@Override
	public String toString() {
		return "SwipeCardModel [boxId=" + boxId + ", userId=" + userId
				+ ", clientType=" + clientType + ", status=" + status
				+ ", errorCode=" + errorCode + ", punchTime=" + punchTime
				+ ", clientSystem=" + clientSystem + ", clientSystemInfo="
				+ clientSystemInfo + "]";
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	/**
	 * userId is a boxed Long, so it reads null until set, while the int fields clientType and
	 * status read 0.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public int getClientType() {
		return this.clientType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setPunchTime(String punchTime) {
		this.punchTime = punchTime;
	}

	public String getPunchTime() {
		return this.punchTime;
	}

	public String getClientSystem() {
		return clientSystem;
	}

	public void setClientSystem(String clientSystem) {
		this.clientSystem = clientSystem;
	}

	public String getClientSystemInfo() {
		return clientSystemInfo;
	}

	public void setClientSystemInfo(String clientSystemInfo) {
		this.clientSystemInfo = clientSystemInfo;
	}
}
