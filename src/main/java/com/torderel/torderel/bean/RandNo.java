/*
 * Wraps the random number string read from the device. toString returns just that string, which is
 * null until it is set.
 */
package com.torderel.torderel.bean;

/*
 * @ClassName RandNo
 */
public class RandNo extends BaseResponse {
	//随机数
	private String randNo;

	public String getRandNo() {
		return randNo;
	}

	public void setRandNo(String randNo) {
		this.randNo = randNo;
	}
	
	@Override
	public String toString() {
		return this.randNo;
	}
}
