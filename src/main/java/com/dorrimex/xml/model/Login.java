package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <login><memberid>?</memberid>
 *      <memberencode>?</memberencode>
 *      <mobile>?</mobile>
 *      <nickname>?</nickname>
 *      <email>?</email>
 *      <isError>true</isError>
 *      <error>手机号错误</error>
 *      <errorcode>ACCOUNT_NOT_MOBILE</errorcode>
 *      <addparam>yes</addparam>
 *    </login>
 * }  
 */
public class Login
{
	public String memberEncode = "";
	public String memberID = "";
	public String mobile = "";
	public String nickName = "";
	public String email = "";
	/**
	 * Defaults to false; errorMsg holds the error text when it is true.
	 */
	public boolean isError = false;
	public String errorMsg = "";
	/**
	 * token签名字段
	 */
	public String token = "";
	/**
	 * boxUserId is not in the sample response above.
	 */
	public String boxUserId = "";
}
