/*
 * Carries the device information reply as plain strings: hardware ID, app status and version,
 * UDID, device state, the public key ID and the PIN public key ID. It also inherits status, type,
 * cmd and the code remarks from BaseResponse. The setters fill it one field at a time, and nothing
 * is checked.
 */
package com.torderel.torderel.bean;

/*
 * @ClassName DeviceInfo
 */
public class DeviceInfo extends BaseResponse  {
	//应用编号
	private String devhwID;
	//应用状态
	private String devPerStatus;
	//应用版本
	private String appEdition;
	//UDID
	private String devUDID;
	//设备状态
	private String devState;
	//公钥id
	private String pubKeyId;
	
	//pin公钥id
	private String pinPubKeyId;

    public String getPinPubKeyId() {
        return pinPubKeyId;
    }

    public void setPinPubKeyId(String pinPubKeyId) {
        this.pinPubKeyId = pinPubKeyId;
    }

	/**
	 * Returns devhwID. The class has no getDevhwID, so this is the getter that pairs with
	 * setDevhwID.
	 */
	public String getProID(){
		return devhwID;
	}

	public void setDevhwID(String devhwID){
		this.devhwID = devhwID;
	}

	public String getDevPerStatus(){
		return devPerStatus;
	}

	public void setDevPerStatus(String devPerStatus){
		this.devPerStatus = devPerStatus;
	}

	public String getAppEdition(){
		return appEdition;
	}

	public void setAppEdition(String appEdition){
		this.appEdition = appEdition;
	}

	public String getDevUDID(){
		return devUDID;
	}

	public void setDevUDID(String devUDID){
		this.devUDID = devUDID;
	}

	public String getDevState(){
		return devState;
	}

	public void setDevState(String devState){
		this.devState = devState;
	}

	public String getPubKeyId(){
		return pubKeyId;
	}
	
	public void setPubKeyId(String pubKeyId){
		this.pubKeyId = pubKeyId;
	}

	/**
	 * Prints six fields, one per line, each line starting with a newline. pinPubKeyId and the
	 * inherited status fields are not included.
	 */
	@Override
	public String toString() {
		
		return  "\ndevhwID: " + devhwID
				+ "\ndevPerStatus: " + devPerStatus
				+ "\nappEdition: " + appEdition 
				+ "\ndevUDID: " + devUDID 
				+ "\ndevState: " + devState 
                + "\npubKeyId: " + pubKeyId;
	}

}
