/*
 * Collects the app's shared constants in one class: integer result and message codes, string keys
 * for request parameters, stored preferences and passed extras, short text codes for statuses and
 * types, server locations, and key material. serverPublicKey is the only member that does work: it
 * picks the payment server's public key at call time, either from a system property or from the
 * built-in hex constant. Every other member is a fixed value with no shared state and no required
 * call order. Java inlines the string and primitive fields into each class that reads them, so a
 * changed value reaches those classes only once they are recompiled too.
 */
package com.torderel.torderel;

/**
 * Every field is public static final and the single method is static, so members are reached
 * through the class name. Every field holds a String, int or boolean, so none can change after
 * class initialisation and any thread can read them without locking.
 */
public class Consts {

	//是否是测试模式
	public static final boolean TESTING = false;

	//是否打开调试模式
	public static final boolean DEBUG = false;
	
	//MAC密钥
	public static final String MACKEY = "12345678";
	
	//成功和其他错误时对应的code
	public static final int ISSUCCESS = 1001;
	/**
	 * These failure codes share the int space of ISSUCCESS (1001) and must be compared with == one
	 * by one. They carry no ordering meaning: 886 sorts below the success code, while 1011 and
	 * 1012 sort above it.
	 */
	public static final int ISNETERROR = 1011;
	public static final int ISOTHERERROR = 1012;
	/**
	 * The same number also exists as the text RESULT_LOGINTIMEOUT "886". An int result is compared
	 * with == here, a string result with equals there, and Integer.parseInt("886") ==
	 * ISLOGINTIMEOUT links the two forms.
	 */
	public static final int ISLOGINTIMEOUT = 886;	//登录超时
	public static final int ISSOCKETTIMEOUT = 1111;	//请求超时
	
	/***********************
	 * 
	 * 					主程序
	 * 
	 * *********************/
	//获取所请求的结果码
	public static final int ISSUCCESS_GETVERIFY = 1006;
	/**
	 * The success and failure codes for getting the verify code are not adjacent: 1006 against
	 * 1021. Nothing in the values pairs them, so each handler has to name both constants.
	 */
	public static final int ISFAILURE_GETVERIFY = 1021;
	public static final int ISSUCCESS_LOGOUT = 1007;
	public static final int ISSUCCESS_VERIFIED = 1008;
	public static final int ISSUCCESS_GETTRANSLIST = 1013;
	public static final int ISGETNULL_GETTRANSLIST = 1016;
	/**
	 * This value is 7, far below the 10xx codes around it. CARD_RECORD_NULL further down is also
	 * 7, so receiving 7 on its own does not say which of the two was meant.
	 */
	public static final int ISGETFAIL_GETTRANSLIST = 7; // 服务器相应错误时
	/**
	 * This equals ISSUCCESS (1001), and 1002 to 1005 follow it. Because the values match, a switch
	 * cannot list ISSUCCESS and ISSUCCESS_GETQQINFO as separate case labels; Java rejects
	 * duplicate case constants.
	 */
	public static final int ISSUCCESS_GETQQINFO = 1001;
	public static final int ISSUCCESS_MERNAMEPAYMONEY = 1002;
	public static final int ISSUCCESS_GETPROVINCE = 1003;
	public static final int ISSUCCESS_GETCITY = 1004;
	public static final int ISSUCCESS_GETCOMPANY = 1005;
	public static final int ISGETNULL_GETCITY = 1014;
	public static final int ISGETNULL_GETCOMPANY = 1015;
	public static final int ISSUCCESS_DELETETRANSLIST = 1017;
	public static final int ISSUCCESS_GETTRANSINFO = 1018;
	public static final int ISSUCCESS_GETORDER = 1020;
	public static final int ISSUCCESS_GETWEGPAY = 1022;
	public static final int ISSUCCESS_GETUMSRANDOM = 1023;
	public static final int ISSUCCESS_ISLOGIN = 1047;
	/**
	 * The numbering is not contiguous. The gap after 1023 is filled by constants declared later:
	 * 1024 to 1035 for card, box and bind-status results, 1036 to 1045 for QR orders, and 1048 to
	 * 1050 for random numbers and scrolling.
	 */
	public static final int ISSUCCESS_EDITCREDITNUM = 1056;

	/**
	 * 乱码
	 */
	public static final String NULL = "NULL";
	/**
	 * NULL, TRUE and FALSE are upper-case text. "true".equals(TRUE) is therefore false, so
	 * Boolean.toString output only matches these with equalsIgnoreCase.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";
	
	/**
	 * Together with ISSUCCESS_GETTRANSINFO (1018) this forms a success/empty pair, following the
	 * same pattern as 1013/1016 for the transaction list.
	 */
	public static final int ISGETNULL_GETTRANSINFO = 1019;
	/**
	 * 2222 lies outside every result range in this class, so it cannot be confused with a request
	 * result code.
	 */
	public static final int DISSMITDIALOG = 2222;
	
	//进行银行卡签名时参数MD5WK_TMK的密钥
	public static final String WKMD5 = "wkMD5";
	
	//银联安全键盘需要的参数
	public static final String WORKKEY = "workkey";
	public static final String SERVERMODE_UNIONPAY = "00";
	
	/**
	 * 交易标识：0成功,1待支付,2失败,3已删除
	 */
	public static final String RESULT_TRANSLISTSTATUS_SUCCESS = "0";
	/**
	 * Status codes are one-character strings compared as text. "4" has no name in this set, so a
	 * record carrying status "4" matches none of these five constants.
	 */
	public static final String RESULT_TRANSLISTSTATUS_PENDING = "1";
	/**
	 * TRANSLIST_FAILFALG "2" and TRANSLIST_SUCFALG "0" further down hold the same text as FAILURE
	 * and SUCCESS here, so either name matches the same record status.
	 */
	public static final String RESULT_TRANSLISTSTATUS_FAILURE = "2";
	/**
	 * ORDER_DELETED in the goods block is also "3", so a deleted transaction and a deleted goods
	 * order carry the same text.
	 */
	public static final String RESULT_TRANSLISTSTATUS_DELETEFALG = "3";
	public static final String RESULT_TRANSLISTSTATUS_FUND_RETURN = "5";
	
	/**
	 * 请求返回1成功0失败
	 */
	public static final String RESULT_SUCCESS = "1";

	/**
	 * 交易记录：删除查看详细
	 */
	public static final String TRANSLIST_DELEFALG = "DELETE";
	/**
	 * The flag travels as the text "DELETE" while the result code is the int 1. Keep the two
	 * apart: one is a marker string, the other an int result, and they are never equal.
	 */
	public static final int TRANSLIST_DELETE_RESULTCODE = 1;
	
	/**
	 * 交易记录：请求出错时显示UI
	 */
	public static final String TRANSLIST_ALL = "TRANSLIST_ALL";
	/**
	 * Each of the three list tags holds its own name as its value, so a logged tag shows exactly
	 * which list view failed.
	 */
	public static final String TRANSLIST_SUC = "TRANSLIST_SUC";
	public static final String TRANSLIST_FAILURE = "TRANSLIST_FAILURE";

	/**
	 * App功能相关需要的数据代码
	 */
	public static final int APP_PHONE_RECHARGE = 1001002;			//手机充值
	/**
	 * App codes are seven-digit ints starting at 1001001 but are declared out of order (1001006
	 * comes before 1001005 and 1001004). The number, not the position, identifies each function.
	 */
	public static final int APP_CREDIT_REPAYMENT = 1001003;		//信用卡还款
	public static final int APP_WUBAIWAN = 1001006;
	public static final int APP_GEWARA = 1001005;
	public static final int APP_TRANSFER = 1001004;					//转账汇款
	public static final int APP_TRANSFER_MAINBANK = 1001023;
	/**
	 * All APP_ codes in this class are distinct, including the utility block below and QR_PAYMENT
	 * (1001052). This holds only while any new code avoids the values already taken.
	 */
	public static final int APP_BALANCE = 1001001;						//余额查询
	public static final int APP_QRPOS= 1001008; 							//二维码POS
	public static final int APP_QRPOS_REVERSE = 1001009;			//二维码反扫
	public static final int APP_JIUXIAN = 1001007;							//酒仙网
	public static final int APP_BOXPURCHASE = 1001020;					//盒子商城
	/**
	 * 1001010 sits just below the 1001011–1001019 utility block declared next, so adding a code at
	 * 1001011 here would collide with APP_WATER.
	 */
	public static final int APP_QQ = 1001010;								//QQ钱包
	public static final int APP_ZHIFUBAO = 1001021;
	public static final int APP_YIFUND = 1001028;
	
	//统一服务需要的数据代码
	public static final int APP_WATER = 1001011;
	/**
	 * Water, electricity and gas each take three consecutive values: a base code followed by two
	 * regional codes. For example, water uses 1001011, 1001012 and 1001013.
	 */
	public static final int APP_WATER_SHANGHAI = 1001012;
	public static final int APP_WATER_BEIJING = 1001013;
	public static final int APP_ELECTRICITY = 1001014;
	public static final int APP_ELECTRICITY_SHANGHAI = 1001015;
	public static final int APP_ELECTRICITY_BEIJING = 1001016;
	public static final int APP_GAS = 1001017;
	public static final int APP_GAS_SHANGHAI = 1001018;
	public static final int APP_GAS_BEIJING = 1001019;
	/**
	 * Broadband has only this one regional code. Its value 1001029 follows APP_YIFUND (1001028)
	 * rather than the utility block.
	 */
	public static final int APP_BROADBAND_SHANGHAI = 1001029;
	public static final int APP_GAME = 1001036;
	public static final int APP_QRVISITING_CARD = 1001051 ;	//二维码名片
	
	/**
	 * Unlike the ASCII keys around it, this value is Chinese text. The source file must be
	 * compiled with its real encoding, or the constant will hold different characters.
	 */
	public static final String HOT_CH = "热门";
	
	//返回的appList
	public static final String APPLIST = "appList";

	/**
	 * 用户相关的常量
	 */
	//用户注册需要的参数
	public static final String VERIFY = "verify";
	/**
	 * String keys are case-sensitive, so "password" and "Password" address different entries in
	 * any map, intent or preference store.
	 */
	public static final String PIN = "pin";
	public static final String AUTHKEY = "authKey";		//登录、修改密码需要的参数
	public static final String PASSWORD = "password";  
	
	//登录成功后需要的参数
	public static final String QRCODEURL = "qrcodeUrl";			//存储 二维码的地址
	/**
	 * These hold the same text as USER_QRCODEURL and USER_QREMAILIMAGEURL further down, so both
	 * pairs of names address the same stored or passed entry.
	 */
	public static final String QREMAILIMAGEURL = "qrEmailImageUrl";
	
	//用户信息需要的参数
	public static final String STATUS = "status";
	/**
	 * NAME ("name") differs from USER_NAME and USERNAME ("userName"), so despite the similar names
	 * they are separate keys.
	 */
	public static final String NAME = "name";
	
	//用户券方式需要的参数
	public static final String MAC = "mac";
	
	//用于存储保存到sharedPreference中的参数
	public static final String USER_ID = "userId";
	/**
	 * Several preference keys share text with request keys: USER_CARDNUM with CARDNUM ("cardNum"),
	 * USER_BANKID with BANKID, USER_BANKNAME with BANKNAME, USER_NAME with USERNAME and USER_MOB
	 * with USERMOB. Within one store, writing through either name overwrites the other.
	 */
	public static final String USER_ACCOUNT = "userAccount";
	public static final String USER_NAME = "userName";
	public static final String USER_NICK = "userNick";
	public static final String USER_CARDNUM = "cardNum";
	public static final String USER_BANKID = "bankId";
	public static final String USER_BANKNAME = "bankName";
	public static final String USER_MOB = "userMob";
	public static final String USER_IDCARD = "idCard";
	public static final String USER_EMAIL = "userEmail";
	public static final String USER_CITY = "userCity";
	public static final String USER_IDFULLCARD = "idFullCard";
	public static final String USER_AUTHDATE = "authDate";
	public static final String USER_IMG = "userImg";
	public static final String USER_AUTHFLG = "authFlg";
	public static final String USER_LOGINTIME = "loginTime";
	//用于存储更换手机号
	public static final String PARAM = "param";
	/**
	 * MESSAGETAG is the key; the four MESSAGETAG_ strings are its distinct values, so equals tells
	 * the register, unbind, change-mobile and password flows apart.
	 */
	public static final String MESSAGETAG = "messageTag";
	public static final String MESSAGETAG_REGISTER = "register";
	public static final String MESSAGETAG_UNBINDBOX = "unbindBox";
	public static final String MESSAGETAG_CHANGEMOB = "changeMob";
	public static final String MESSAGETAG_FINDBACKPWD = "findbackpwd";
	
	/**
	 * 一些返回值的代号
	 */
	public static final String RESULT = "result";
	public static final String RESULT_LOGINTIMEOUT = "886";			//登录超时
	
	
	/**
	 * 商户相关需要的常量
	 */
	
	public static final String MERID = "merId";
	/**
	 * "merId" and "merName" are also the values of WEG_MERID/WEG_MERNAME and
	 * MOBILE_MERID/MOBILE_MERNAME, so all three name pairs refer to the same keys.
	 */
	public static final String MERNAME = "merName";
	public static final String CODE = "code";
	public static final String CONTENT = "content";
	public static final String MOBILE = "mobile";
	public static final String PAYTYPE = "payType";
	public static final String PAYEEID = "payeeId";
	/**
	 * AMOUNT and AMOUNTS differ only by a trailing s, as do STARTNUMS and CARDNUMS from STARTNUM
	 * and CARDNUM. Each pair is two different keys.
	 */
	public static final String AMOUNT = "amount";
	public static final String AMOUNTS = "amounts";
	public static final String RANDOMS = "randoms";
	public static final String STARTNUMS = "startNums";
	public static final String CARDNUMS = "cardNums";
	public static final String GOODSINFOIMG = "goodsInfoImg";
	/**
	 * 用户银行信息
	 */
	
	public static final String BANKCODE = "bankCode";
	public static final String BANKNAME = "bankName";
	public static final String CARDNO = "cardNo";
	/**
	 * The card type values declared later are CREDITCARD "2" and DEBITCARD/SAVINGCARD "1". Because
	 * the last two share "1", this value alone cannot tell debit from savings.
	 */
	public static final String CARDTYPE = "cardType";
	
	/**
	 * 信用卡还款相关参数
	 */
	public static final String CREDIT_BANK = "credit_bank";
	public static final String CREDIT_CONFIRM_CARDNUM = "credit_confirm_cardnum";	//信用卡的卡号
	public static final String CREDIT_CONFIRM_PAYMONEY = "credit_confirm_paymoney";
	
	/**
	 * Credit and debit favourites use separate keys that differ only in their prefix
	 * (DEBIT_FAVORITE_CARDNUM_KEY further down), so their stored numbers do not overwrite each
	 * other.
	 */
	public static final String CREDIT_FAVORITE_CARDNUM_KEY = "credit_favorite_cardnum";
	//信用卡添加成功后的返回
	public static final String ISEXISTED = "isExisted";
	
	
	public static final String FROMHOME = "fromhome";
	

	//普通转账相关参数
	
	//企业数据
	public static final String ORDERMONEY = "orderMoney";
	public static final String RECEIVERNAME = "receiverName";
	public static final String BANKNAMEABBR = "bankNameAbbr";
	public static final String CARDNUM = "cardNum";
	public static final String CARDHOLDER = "cardholder";
	
	//个人数据
	public static final String MONEY = "money";
	public static final String ISSAVE = "isSave";
	public static final String REFERENCENO = "referenceNo";
	public static final String RECEIVERID = "receiverId";
	public static final String BANKID = "bankId";
	
	public static final String DEBIT_FAVORITE_CARDNUM_KEY = "debit_favorite_cardnum";
	/**
	 * "3" is a third card category alongside DEBITCARD "1" and CREDITCARD "2", compared as text.
	 */
	public static final String DEBITCARD_MAINBANKS = "3";
	
	/**
	 * 充值服务需要的常量
	 */
	//QQ
	public static final String QQ_CHANNELFLG = "channelFlg";
	public static final String QQ_PAYCHECK = "qqPayCheck";
	/**
	 * ET, F1 and F2 are two-character text codes matched exactly; "et" or "f1" would not match.
	 */
	public static final String QQ_ERROR_ET = "ET";
	
	public static final String QQ_PRODUCTNAME = "productName";
	public static final String QQ_PRODUCTPRICE = "productPrice";
	
	public static final String QQ_DEFAULTFLG = "defaultFlg";
	public static final String QQ_NO = "qqNo";
	
	//电子券
	public static final String QQ_PRODUCTITEM = "productItem";
	public static final String QQ_PRODUCTITEMS = "productItems";
	public static final String QQ_PRODUCTITEMNO = "productItemNo";
	public static final String QQ_PRODUCTS = "products";
	public static final String QQ_ERROR_F1 = "F1";
	public static final String QQ_ERROR_F2 = "F2";
	/**
	 * 28 is an int result code for an empty product list and does not collide with the 10xx codes.
	 */
	public static final int QQ_PRODUCT_GETNULL = 28;		//返回电子券产品为空
	
	//二维码反扫 生成二维码图片地址
	public static final String QR_CODE_INFO_REVERSE_TAG = "IBOXRCB_";
	/**
	 * Each QR prefix ends in an underscore, so the payload follows the prefix's length. For
	 * example, TORDEREL_ is 9 characters, so "TORDEREL_123".substring(9) gives "123".
	 */
	public static final String QR_CODE_INFO_TAG = "TORDEREL_";
	public static final String QR_IBOXQRP = "IBOXQRP_";
	
	/**
	 * 公共需要的常量
	 */
	public static final String CREATETIME = "createTime";
	public static final String MEMBERID = "memberId";
	public static final String MERCHANTNAME = "merchantName";
	public static final String ORDSERIAL = "ordSerial";
	public static final String ORDRESULT = "ordResult";
	/**
	 * MD5CONTENT is the key name; which text gets hashed and stored under it is set by the code
	 * that fills the map.
	 */
	public static final String MD5CONTENT = "md5Content";
	
	//盒子
	public static final String BOXRANDOMNUM ="boxRandomNum";
	public static final String BOXID = "boxId";
	public static final String PERVALUE = "pervalue";
	/**
	 * CONFIRMPARAM and PARAM both hold "param", so they are one key under two names.
	 */
	public static final String CONFIRMPARAM = "param";
	
	//生活缴费、统一服务
	public static final String WEGPAYMODEL = "wegpaymodel";
	
	public static final String BILLORGANAREA = "billOrganArea";
	/**
	 * These upper-case words are text values, separate from the numeric WEG_, TRADETYPE_ and
	 * ORDERTYPE_ codes, which use other numbers for the same utilities.
	 */
	public static final String ELECTRICITY = "ELECTRICITY";
	public static final String WATER = "WATER";
	public static final String GAS = "GAS";

	/**
	 * 充值服务需要的常量
	 */
	//充值历史记录
	public static final String CCARDHISTORY = "ccardhistory";
	public static final String PRONAME = "proName";
	public static final String PROPRICE = "proPrice";
	/**
	 * This shares the value 7 with ISGETFAIL_GETTRANSLIST.
	 */
	public static final int CARD_RECORD_NULL = 7;

	
	/**
	 * 交易记录需要的常量
	 */
	//appCode
	public static final String APPCODE = "appCode";
	
	public static final String ERRORCODE = "errorCode";
	/**
	 * The flag is the single letter "F". A startsWith("F") test would also be true for QQ_ERROR_F1
	 * and QQ_ERROR_F2.
	 */
	public static final String TRANSLIST_ERRORCODE_FLAG = "F";
	public static final String TRANSLIST_FAILFALG = "2";				//交易状态:交易失败
	public static final String TRANSLIST_SUCFALG = "0";					//交易状态:交易成功
	public static final String TRANSLIST_ORDSERIAL = "translist_ORDSERIAL";
	
	//交易状态
	public static final String TRADETYPE = "tradeType";
	/**
	 * Trade types are decimal strings declared out of order. Each undo type is one above its pay
	 * type: 5/6, 7/8, 16/17, 18/19, 20/21, 22/23 and 27/28, so Integer.parseInt("20") + 1 gives
	 * 21, the "21" undo code. "10", "11", "13" to "15" and "24" to "26" have no name here.
	 */
	public static final String TRADETYPE_GAS_PAY = "3";					//煤气费
	public static final String TRADETYPE_ELECTRICITY_PAY = "2";		//电费
	public static final String TRADETYPE_WATER_PAY = "1";				//水费
	public static final String TRADETYPE_BANK_PAY = "5";				//银行卡支付
	public static final String TRADETYPE_MOBILE_PAY = "12";				//手机充值
	public static final String TRADETYPE_BANK_PAY_UNDO = "6";		//银行卡撤销
	public static final String TRADETYPE_CONSUMER_SALES = "18";			//消费
	public static final String TRADETYPE_CONSUMER_SALES_UNDO = "19";	//消费撤销
	public static final String TRADETYPE_WEG_PAY = "7";					//统一缴费
	public static final String TRADETYPE_WEG_PAY_UNDO = "8";					//统一缴费撤销
	public static final String TRADETYPE_QRORDER_PAY = "16" ;			//二维码正扫POS缴费
	public static final String TRADETYPE_QRORDER_PAY_UNDO = "17" ; 		//二维码扫POS撤销
	public static final String TRADETYPE_QQ_PAY = "22" ; 				//QQ钱包充值
	public static final String TRADETYPE_BALANCE_PAY = "9";				//余额支付
	/**
	 * This is the only int among the string trade types, so equals against any TRADETYPE_ string
	 * is false even where the digits match, as with "1".
	 */
	public static final int TRANSFER_TYPE_MAINBANK = 1;			// 1 主流金融行内转账
	public static final String TRADETYPE_TRANSFER_PAY = "20";			//普通转账
	public static final String TRADETYPE_TRANSFER_PAY_UNDO = "21";		//普通转账撤销
	public static final String TRADETYPE_QQ_PAY_UNDO = "23" ; 		    //QQ钱包充值撤销
	/**
	 * "4" fills the gap between gas "3" and bank "5" among the utility trade types.
	 */
	public static final String TRADTYPE_COMMUNICATION_BROADBAND = "4";	//宽带
	public static final String TRADETYPE_YIFOUND_PAY = "27";			//移付通
	public static final String TRADETYPE_YIFOUND_PAY_UNDO = "28";		//移付通撤销
	
	
	//统一支付、联通生活缴费交易类型
	public static final String WEG_WATER = "2";
	/**
	 * Water is "1" as a TRADETYPE, "2" here and "3" as an ORDERTYPE. Each WEG_ code is one above
	 * its TRADETYPE_ (water 1→2, electricity 2→3, gas 3→4, broadband 4→5), so the three code sets
	 * cannot be swapped for one another.
	 */
	public static final String WEG_ELECTRICITY = "3";
	public static final String WEG_GAS = "4";
	public static final String WEG_BROADBAND = "5";
	/**
	 * WEG_CITYID equals CITYID, WEG_CITYNAME equals CITYNAME, and WEG_PAYTYPE equals PAYTYPE, so
	 * each pair names one key.
	 */
	public static final String WEG_CITYID = "cityId";
	public static final String WEG_CITYNAME = "cityName";
	public static final String WEG_PROVINCENAME = "provinceName";
	public static final String WEG_MERNAME = "merName";
	public static final String WEG_MERID = "merId";
	public static final String WEG_PAYTYPE = "payType";
	public static final String WEG_RECEIVERTYPE = "receiverType";
	/**
	 * These city ids are six-digit text. An id held as an int equal to 110000 does not equal them
	 * without conversion.
	 */
	public static final String BJWEGCITYID = "110000";
	public static final String SHWEGCITYID = "310000";
	public static final String CITYID = "cityId";
	public static final String PROVINCEID = "provinceId";
	
	//扩展功能应用，需要的常量，盒子启动所需参数等
	public static final String PARTER_FLAG = "parter_flag";
	/**
	 * PARTER_FLAG_APP and PARTER_FLAG_WAP are the two values stored under PARTER_FLAG, in upper
	 * case.
	 */
	public static final String PARTER_FLAG_APP = "APP";
	public static final String PARTER_FLAG_WAP = "WAP";
	public static final String PARTER_WAP_HOST = "parter_wap_host";
	public static final String PARTER_WAP_EXIT_MENU = "parter_wap_exit_menu";
	public static final String PARTER_ACTIVITY_GEWARAx = "COM.GEWARA.TORDEREL.GEWARAAPP";
	public static final String PARTER_LOADHOST_WUBAIWAN = "http://3g.lottery.example/partner/login";
	public static final String PARTER_LOADHOST_JIUXIAN = "http://m.wine.example/partner_api/loginPartner";
	public static final String WAP_PARAM = "wapparam";
	
	//传入外部应用的参数
	public static final String SESSION_KEY = "sesskey";

	/***
	 * 用户银行卡信息
	 */
	public static final String CARDOUT = "1";
	/**
	 * "1" and "2" recur here, in DEBITCARD/CREDITCARD and in DELETE_SINGLE/DELETE_ALL, so the
	 * meaning of either digit comes from the key it is stored under.
	 */
	public static final String CARDIN = "2";
	
	public static final String ORDTIME = "ordTime";
	public static final String TRADEMONEY = "tradeMoney";	
	public static final String ORDTITLE = "ordTitle";
	
	public static final String CREDITREPAYFORMACITIVITY = "creditfavorityfromwhere";
	
	//手机充值相关参数
	public static final String PHONE_RECHARGE_MERNAME_KEY = "phone_recharge_mername";
	/**
	 * The PHONE_RECHARGE_ keys are separate from the MOBILE_ keys below: "phone_recharge_mername"
	 * is not "merName".
	 */
	public static final String PHONE_RECHARGE_PAYMONEY_KEY = "phone_recharge_paymoney";
	public static final String PHONE_RECHARGE_AMOUNT_KEY = "phone_recharge_amount";
	public static final String PHONE_RECHARGE_NUMBER_KEY = "phone_recharge_number";
	
	//手机充值的参数
	public static final String MOBILE_MERNAME = "merName";
	public static final String MOBILE_MERID = "merId";
	public static final String MOBILE_PAYMONEY = "payMoney";
	/**
	 * MOBILE_MOBILE equals MOBILE ("mobile"), and MOBILE_PROMONEY equals PROMONEY ("proMoney").
	 */
	public static final String MOBILE_MOBILE = "mobile";
	public static final String MOBILE_PROMONEY = "proMoney";
	
	//手机充值号码最大长度
	public static final int PHONE_NUMBER_MAX_LEN = 11;
	
	
	/**
	 * 316 sits between ISSUCCESS_DELETE_CCARD (315) and BOX_UNAVAILABLE (317).
	 */
	public static final int DELETE_FAILURE = 316;
	
	//点击加号添加信用卡，查看信用卡列表需要传到添加信用卡页面的数据
	public static final String DELFLG = "delFlg";
	public static final String PAYEE = "payee";
	public static final String PAYER = "payer";
	public static final String BANK = "bank";
	
	/**
	 * The QR order view codes put the newest code at 1 and history at 2.
	 */
	public static final int QR_ORDER_HISTORY = 2 ;					//历史记录
	public static final int QR_ORDER_NEW = 1 ;						//最新码
	
	/**
	 * 1 marks a balance swipe and 2 an extension-function swipe. Both are ints, not the text
	 * digits used for card types.
	 */
	public static final int SWIPETYPE_BALANCE = 1;		//余额划卡类型
	public static final int SWIPETYPE_PARTER = 2;			//扩展功能 划卡
	
	//刷卡结果
	public static final String SWIPE_CARD_SUCCESS = "0x00";
	/**
	 * Swipe results are text that includes the "0x" prefix. "0x00" and "0X00" differ, and the int
	 * 0 never equals these strings.
	 */
	public static final String SWIPE_CARD_TIMEOUT = "0x92";
	public static final String SWIPE_CARD_READFAIL = "0x93";
	/**
	 * Here 0 means success and 1 failure, while BOX_SUCAUTH uses 1 for success. The same int
	 * therefore means opposite things in the two sets.
	 */
	public static final int SWIPE_CARD_STATUS_SUCCESS = 0;
	public static final int SWIPE_CARD_STATUS_FAILURE = 1;
	
	public static final String URL_HTTPS = "HTTPS://";			//https 标示
	public static final String URL_HTTP = "HTTP://";
	
	// LIST 删除时提示
	public static final int ISSUCCESS_GETQRORDERIMG = 1043;
	/**
	 * QR_ORDER_STATUS and QR_ORDER_STATE differ only in their last word, so they are two keys.
	 */
	public static final String QR_SAVE_FLAG = "qr_save_flag";
	public static final String QR_ORDER_STATUS = "qr_order_status";
	public static final String QR_ORDER_STATE = "qr_order_state";
	
	public static final String IBOXPAYLOGINPARAM = "IBOXPAYLOGINPARAM";
	//删除
	public static final String DELETE_SINGLE = "1";
	/**
	 * DELETE_SINGLE "1" and DELETE_ALL "2" are text values sent with a delete request.
	 */
	public static final String DELETE_ALL = "2";
	
	//添加信用卡 卡类型
	public static final String CREDITCARD = "2";
	public static final String DEBITCARD = "1";
	/**
	 * SAVINGCARD repeats DEBITCARD's "1".
	 */
	public static final String SAVINGCARD = "1";
	
	//发送给二维码POS的参数
	public static final String IFINVOICE = "ifInvoice";
	public static final String POSTCODE = "postcode";
	
	public static final String GUIDE_DISPLAY_PARAM = "GUIDE_DISPLAY_PARAM";
	public static final String PARTER_PAYPARAM = "PARTER_PAYPARAM";
	
	public static final String PARTER_PAYSTATUS_PARAM = "PARTER_PAYSTATUS_PARAM";
	/**
	 * The three pay-status values are text. OTHERERROR is "-1" with a minus sign, so it is matched
	 * with equals, not by parsing and comparing ranges.
	 */
	public static final String PARTER_PAYSTATUS_SUCCESS = "1";
	public static final String PARTER_PAYSTATUS_FAILURE = "2";
	public static final String PARTER_PAYSTATUS_OTHERERROR = "-1";
	
	public static final int REQUESTCODE_LOGIN = 77001;
	/**
	 * BOXRANDOM ("boxRandom"), BOXRANDOMNUM ("boxRandomNum") and PARTER_RANDOMNUM ("randomNum")
	 * are three different keys.
	 */
	public static final String BOXRANDOM = "boxRandom";
	
	/**
	 * 10005, together with ISFAILURE_GETQRORDER_NULL (10001) and QRCODE_REVERSE_FAILURE (10007),
	 * forms a five-digit range apart from the 10xx codes.
	 */
	public static final int QRORDERISEXIST = 10005;
	public static final int SCROLL_ORDER = 1049;
	
	/** 二维码反扫获取的码应用常量    */
	public static final int QR_PAYMENT = 1001052;
	public static final String REMARK="remark";
	public static final String PARTER_ORDERNO="orderNo";
	public static final String PARTER_ORDERAMOUNT="orderAmount";
	public static final String PARTER_KEY="key";
	public static final String PARTER_RANDOMNUM="randomNum";
	public static final String PARTER_PAYSTATUS="payStatus";
	public static final String PARTER_ORDERSERIAL="orderSerial";
	public static final String PARTER_BIZTYPE="bizType";
	public static final String PARTER_SIGN="sign";
	/**
	 * "ParamString" starts with a capital letter, unlike the other keys, and must be matched with
	 * that case.
	 */
	public static final String PARTER_PARAMSTRING="ParamString";
	/**
	 * PARTER_TOEKN and USER_TOKEN both hold "token". PARTER_PAYSTATUS, PARTER_ORDERSERIAL and
	 * PARTER_GOODSNAME likewise equal PAYSTATUS, ORDERSERIAL and RECEIVEGOODSNAME.
	 */
	public static final String PARTER_TOEKN="token";
	public static final String PARTER_PARTERNAME="parterName";
	public static final String PARTER_PARTERID="parterId";
	public static final String PARTER_CALLBACKURL="callbackUrl";
	
	
	/**
	 * These keys use lower-case words joined by underscores, so camelCase spellings do not match
	 * them.
	 */
	public static final String PARTER_TORDEREL_ID="torderel_id";
	public static final String PARTER_TORDEREL_USERNAME="torderel_username";
	public static final String PARTER_TORDEREL_PARTER_ID="torderel_partner_id";
	public static final String PARTER_TORDEREL_USER_ID="torderel_user_id";
	public static final String PARTER_GOODSNAME="goodsName";
	
	public static final String APPSTATUS="appStatus";
	public static final String APPNAME="appName";
	public static final String APPPOSITIONID="appPositionId";
	
	/**兼容版本*/
	public static final int WAP_COMPATIBLE = 210001;
	
	//引导页面存储版本号
	public static final String LOGIN_STATUS = "login_status";
	/**
	 * The login status is the int 1 or 0, unlike the text "TRUE"/"FALSE" constants, so the two
	 * forms are not interchangeable.
	 */
	public static final int LOGIN_STATUS_TRUE = 1;
	public static final int LOGIN_STATUS_FALSE = 0;
	//权限需要的参数
	public static final String AUTHACTION = "com.torderel.torderel.authibox";
	/**
	 * The action string sits under the app's package name. Intent actions match it exactly, case
	 * included.
	 */
	public static final String AUTHFLAG="authFlag";
	/**
	 * "Auto" and "Force" are mixed-case values stored under AUTHFLAG.
	 */
	public static final String AUTHFLAG_AUTO="Auto";
	public static final String AUTHFLAG_FORCE="Force";
	public static final String AUTHRANDOM="authRandom";
	public static final String CLIENTFLG="clientFlg";
	public static final String AUTHCODE="authCode";
	//权限认证是否成功的状态码
	public static final int ISAUTHSUCCESS_GETAUTHRANDOM = 9001;
	/**
	 * Each matching failure code is the success code plus 100: 9001 pairs with 9101 and 9002 with
	 * 9102. Public-key checks break the pattern, with success split into YES (9004) and NO (9005)
	 * against one failure, 9103.
	 */
	public static final int ISAUTHSUCCESS_GETAUTHBOX = 9002;
	public static final int ISAUTHSUCCESS_GETAUTHBOX_REFRESH = 9003;
	public static final int ISAUTHSUCCESS_CHECKPUBKEY_YES = 9004;
	public static final int ISAUTHSUCCESS_CHECKPUBKEY_NO = 9005;
	
	//权限认证失败的状态码
	public static final int ISAUTHFAILURE_GETAUTHRANDOM = 9101;
	public static final int ISAUTHFAILURE_GETAUTHBOX = 9102;
	public static final int ISAUTHFAILURE_CHECKPUBKEY = 9103;
	
	/**
	 * 9104 also falls in the 91xx failure range even though it is a success code.
	 */
	public static final int ISSUCCESS_SUGGESTION = 9104;
	
	public static final String USER_QRCODEURL = "qrcodeUrl";		//存储二维码的地址
	public static final String USER_QREMAILIMAGEURL = "qrEmailImageUrl";
	
	//更新密钥
	public static final String EXPIRETIME = "expiretime"; // 更新公钥的有效时间 单位：秒
	/**
	 * EXPIRETIME, UPDATEKEY and UPDATEPUBKEY are key names; the key values arrive under them.
	 */
	public static final String UPDATEKEY = "updateKey";
	public static final String UPDATEPUBKEY = "updatePubKey";
	/**
	 * Each set is kept as four separate constants suffixed F, H, O and T. No member of this class
	 * joins them, so the caller decides how the four pieces are combined.
	 */
	public static final String RSAPUBKEY_TORDEREL_PIN_F = "FE6E714CAC3E52DC15601221BBD8F5FA4B093CE96907D0B81735EDFA946418AA";
	public static final String RSAPUBKEY_TORDEREL_PIN_H = "D2F704911E3761ED8C6F993B3230825EEA3FF38DC149C563CD72CDAC8F592629";
	public static final String RSAPUBKEY_TORDEREL_PIN_O = "55AF4E7E47DCE73F4C8617AB28AF156B4DF5C1EC04CDE869209715C4DBC9401D";
	public static final String RSAPUBKEY_TORDEREL_PIN_T = "B84B424A2D7183D43CA94C3BABC9CD4A3830CF6BD5D2D58D4ECC4DB4CCADBB3A";
	public static final String RSAPUBKEY_UNION_PIN_F = "D85AE91E1661228534C1E8994DDE56A949C2E5EA73399A31B7CBD1CFA1899F13";
	public static final String RSAPUBKEY_UNION_PIN_H = "3E700032B60D4970EED5510CC24F236E3DF42E9C3DAE1139615671F27E09B7DB";
	public static final String RSAPUBKEY_UNION_PIN_O = "DC5C717E4219EAF284479BB271455EB775E613015FA6D49609D482B4911E944C";
	public static final String RSAPUBKEY_UNION_PIN_T = "AD1F35C57DE2797C0F80F1ECB7DB9A2B99C735AF2DBD4BF07CB9E775C4D8C9EF";

	/**
	 * Every failure code is negative and MONEY_ISOK is 0, so a result below zero covers all five
	 * listed failures. For example, MONEY_ISNULL (-3) < 0.
	 */
	public static final int MONEY_ISERROR = -5;
	public static final int MONEY_A_GT_B = -4;
	public static final int MONEY_ISNULL = -3;
	public static final int MONEY_A_GT_SEVEN = -2;
	public static final int MONEY_A_LT_ZERO = -1;
	public static final int MONEY_ISOK = 0;
	
	
	/**
	 * The edit and saved images use two file names, so writing one does not overwrite the other.
	 */
	public static final String USERIMG_NAME_EDIT = "userimg_edit.jpg";
	public static final String USERIMG_NAME = "userimg.jpg";
	//addPhoto的宽 和高 dip
	public static final int USERIMGDIP = 70;
	//去头像UserImg的宽 和高 px
	public static final int USERIMGPX = 100;
	
	/**
	 * Android converts dip to px as dip × dpi / 160. At 240 dpi, USERIMGDIP (70) becomes 105 px,
	 * not the 100 of USERIMGPX.
	 */
	public static final int BASE_DENSITY_DPI = 240;	//分辨率基数
	public static final String RESOLUTION = "resolution";
	/**
	 * 充值相关需要的参数
	 */
	public static final String NOTIFICATIONSTATUS = "notificationStatus";
	/**
	 * The notification keys are read together: status, title and id travel as separate entries.
	 */
	public static final String NOTIFICATIONTITLE = "notificationTitle";
	public static final String NOTIFICATIONID = "notificationId";
	public static final String LIMITEDMONEY = "limitedMoney";	//认证限额
	
	/**
	 * ADS is the list key; each ad then carries an id, title, page URL and image URL under the
	 * keys below.
	 */
	public static final String ADS = "ads";	//广告 
	public static final String adId = "adId";
	public static final String ADTITLE = "adTitle";
	public static final String ADPAGEURL = "adPageUrl";
	public static final String ADIMGURL = "adImgUrl";
	
	//搜索flag
	public static final String SEARCHFLAG_ALL = "ALL";		//搜索图片flag
	
	/**
	 *直连升级及推送结果同步
	 */
	public static final String ORDERSERIALRANDOM = "orderSerialRandom";
	public static final String PUBKEY = "pubKey";
	public static final String ORDMONEY = "ordMoney";	
	/**
	 * ORDTYPE ("ordType") is a different key from ORDERTYPE ("orderType").
	 */
	public static final String ORDTYPE = "ordType";	
	
	//支付结果分类
	public static final int ERROR_AMOUNT = 29;				// 交易金额异常
	/**
	 * These payment result codes are unrelated ints (29, 308, 310, 317) with no range to test;
	 * each is checked by value.
	 */
	public static final int INVALID_PARAM = 308;			// 账号、密码错误
	public static final int ISERRORBOXRANDOM = 310;				// 盒子随机码等参数不匹配
	public static final int BOX_UNAVAILABLE = 317;	// 无盒子、盒子不可用
	/**
	 * Authorisation has three states, -1, 0 and 1, so a boolean cannot hold it.
	 */
	public static final int BOX_SUCAUTH = 1;		//成功授权成功
	public static final int BOX_FAILAUTH = -1;		//成功授权失败
	public static final int BOX_NOAUTH = 0;			//未授权
	/**
	 * Box removal and insertion are 800 and 801, outside the other box codes.
	 */
	public static final int BOX_UNPLUGD = 800;		//拔盒
	public static final int BOX_PLUGGED = 801;		//插盒
	/**
	 * BOX_BIND_OTHER (93) and BOX_OTHER_BIND (96) are different values, so each must be handled on
	 * its own.
	 */
	public static final int BOX_BIND_OTHER = 93; 	//该盒子已经与别人绑定
	public static final int BOX_UNBIND = 92; 		//该盒子已经与别人解绑
	public static final int BOX_AUTHSUC = 481; 		//权限认证成功
	public static final int BOX_OTHER_BIND = 96; 	//该盒子已经与别人绑定
	public static final int BOX_NOTHISBOX = 58; 	//盒子未找到
	
	/**
	 * Image results run 1065 success, 1066 failure and 1067 empty.
	 */
	public static final int ISSUCCESS_GETIMG = 1065; 	//获取图片成功
	public static final int ISFAILURE_GETIMG = 1066; 	//获取图片失败
	public static final int ISGETNULL_ADSIMG = 1067;
	public static final String GOODSINFOURL = "goodsInfoUrl";
	
	/**
	 * 1075 follows ISSUCCESS_SYNCPUBKEY (1074). The sync results below continue at 1076 to 1078.
	 */
	public static final int SYNCPUBKEY_OTHER = 1075; // 获取公钥 ：请求出错，同步失败==>同步失败
	public static final int ISPAYFAILURE = 3992;
	/**
	 * Pay success (3991) is one below pay failure (3992), both far from the 10xx codes.
	 */
	public static final int ISPAYSUCCESS = 3991;
	
	//撤销结果
	public static final int ISUNDOPAYFLAG = 100;
	/**
	 * The hundreds digit separates undo outcomes: 1xx for undo success (101, 102, with 100 as the
	 * flag) and 200 for failure. For example, 102 / 100 is 1.
	 */
	public static final int ISPAYUNDOSUCCESS_PAYSUCCESS = 101;
	public static final int ISPAYUNDOSUCCESS_PAYFAILURE = 102;
	public static final int ISPAYUNDOFAILURE = 200;
	
	//支付方式
	public static final int PAYMETHOD_TORDEREL = 4;	//盒刷
	/**
	 * Box payment is 4 and the built-in method is 2, as ints.
	 */
	public static final int PAYMETHOD_UNION = 2;	//自带的
	
	//中间交易记录 未授权 未插盒子 都应该可以删除
	public static final String INDEXFLG = "indexFlg";
	
	public static final int ISGETNULL_QUERYFOUNDATIONS = 1069; //根据cityId查询基金产品，没有获取到网点信息
	/**
	 * Fund queries pair 1068 for found and 1069 for empty.
	 */
	public static final int ISSUCCESS_QUERYFOUNDATIONS = 1068; //根据cityId查询基金产品，获取到网点信息
	public static final String CITYNAME = "cityName"; //城市名称
	
	public static final int ISGETNULL_ADS = 1064; //查询广告，返回空
	/**
	 * Ad queries pair 1063 for found and 1064 for empty.
	 */
	public static final int ISSUCCESS_GETADS = 1063; //查询广告，返回不为空
	
	//登录微信App
	public static final String KEY_WEIXIN = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXING_PACKAGE_NAME = "com.tencent.mm";
	
	//ORDERTYPE 交易码
	public static final String ORDERTYPE = "orderType";
	/**
	 * Order types are decimal text from "1" to "39", declared out of order, and every value in
	 * this block is distinct.
	 */
	public static final String ORDERTYPE_ELECTRICITY = "4";				//电费
	public static final String ORDERTYPE_WATER = "3";					//水费
	public static final String ORDERTYPE_MOBILE = "2";					//手机充值
	public static final String ORDERTYPE_CREDIT = "1";					//信用卡还款
	public static final String ORDERTYPE_GAS = "5";						//煤气费
	public static final String ORDERTYPE_BALANCE = "8";					//余额查询
	public static final String ORDERTYPE_TRANSFER_MAINBANKS = "6";		//普通转账
	public static final String ORDERTYPE_COMMUNICATION_BROADBAND = "18";//移动宽带
	public static final String ORDERTYPE_QRORDER = "15";				//二维码POS
	public static final String ORDERTYPE_PARTER = "16";					//扩展功能 500wan、酒仙网
	public static final String ORDERTYPE_GAMERECHARGE = "28";			//游戏点卡
	public static final String ORDERTYPE_QRORDER_REVERSE = "17";		//二维码POSreverse
	public static final String ORDERTYPE_GOODSPURCHASE = "31";			//盒子商城3期
	public static final String ORDERTYPE_YIFOUND = "34";				//移付通
	public static final String ORDERTYPE_QRPORDERPAY = "38";			//二维码消费付款
	public static final String ORDERTYPE_QRPINFO = "39";				//二维码消费详情
	public static final String ORDERTYPE_QQ = "22";						//QQ钱包
	public static final String ORDERTYPE_TRANSFER = "19";				//转账支付
	public static final String ORDERTYPE_500WAN = "36";				//500wan
	public static final String ORDERTYPE_JIUXIAN = "35";				//酒仙网
	public static final String ORDERTYPE_GEWARA = "37";					//格瓦拉
	public static final String ORDERTYPE_ZHIFUBAO = "27";                       //支付宝支付
	
	//ONLINE 上线之前都不要改
	public static final String TORDEREL_SERVER_URL = "http://www.server.example:80";
	public static final String TORDEREL_SERVER_URL_SSL = "https://www.server.example:443";
	/**
	 * This path begins and ends with "/", so joining it to a base URL without a trailing slash
	 * leaves exactly one separator on each side.
	 */
	public static final String TORDEREL_SERVER_API_VERSION = "/torderel/";		
	public static final String TORDEREL_APK_DOWNLOAD_URL = "http://www.download.example/downloads/android";
	//移通盒 或 移联通 二级公钥
	public static final String RSAPUBKEY = "30819F300D06092A864886F70D010101050003818D003081890281810084B13C5AF4370ECAAB4919EE840C9552534E28BE50B712CCF33EBCE25632A26E46B9EB5E13A2B6A0F5BF0162AFD835535DE3A826E387ADD482F1C715AC313CE4CE4CC8646669D06A65AF4C69BDA0BE3045CF77A54C4CB5869BE8F98461DD4428C9D34991E4FD8A9B9FDCEEF1B901F9272A94EB8547E28AA4212D13CB05B135C90203010001";

	/**
	 * The payment server's RSA public key (X.509 bytes) that opens the work key it signs and seals
	 * the session key sent to it. A setting, like a host name: the system property
	 * "standin.rsa.pubkey" (Base64) points it at another server; by default it is RSAPUBKEY (hex).
	 */
	public static byte[] serverPublicKey() {
		// The property is read on every call and nothing is cached, so setting it at runtime
		// changes the key returned by the next call.
		String key = System.getProperty("standin.rsa.pubkey");
		// Only an absent property (null) selects the built-in hex key; any set value is decoded as
		// Base64 instead. A malformed Base64 value makes android.util.Base64.decode throw
		// IllegalArgumentException.
		return key != null ? android.util.Base64.decode(key, android.util.Base64.DEFAULT)
				: com.torderel.torderel.util.HexUtil.fromHex(RSAPUBKEY);
	}

	//交易流程需要的常量
	public static final String SYNCRESULT = "syncResult";	//同步下载密钥结果
	public static final int QRCODE_REVERSE_FAILURE = 10007;			//二维码反扫失败原因
	/**
	 * The sync outcomes run 1076 success, 1077 other failure and 1078 server error.
	 */
	public static final int ISSUCCESS_SYNCRESULT = 1076;	//同步下载密钥结果:同步成功
	public static final int SYNCRESULT_OTHER = 1077;	//同步下载密钥结果:同步失败
	public static final int SYNCRESULT_ERROR = 1078;	//同步下载密钥结果:服务器返回错误
	public static final String DESMESSAGE = "desMessage";	//轮询二维码反扫状态提示信息
	
	public static final String BINDEDNUM = "bindedNum";					 	//绑定卡数量
	/**
	 * BINDEDNUM and BINDMAXNUM are the two keys read to compare the count of bound cards against
	 * the limit.
	 */
	public static final String BINDMAXNUM = "bindMaxNum";			 		//绑定卡最大上限
	/**
	 * Failure (1052) is one above success (1051).
	 */
	public static final int ISFAILURE_CONFIRMPARTERORDER = 1052;		//二维码扫码POS
	public static final int ISSUCCESS_CONFIRMPARTERORDER = 1051;		
	//添加信用卡情况
	public static final String BINDTIME = "bindTime";					//绑卡时间
	public static final String BINDTYPE = "bindType";
	public static final String NEWPASSWORD = "newPassword";				//修改密码
	public static final String NEWPASS = "newPass";
	public static final String RANDNUM = "randNum";						//取出所有授权盒子所需参数
	public static final String TRACK = "track";							//磁道信息
	/**
	 * Track and PIN data each have their own batch-number key.
	 */
	public static final String TRACKBATCHNO = "trackBatchNo";			//磁道批次号
	public static final String PINBATCHNO = "pinBatchNo";				//密码批次号
	public static final String PINFLAG = "pinFlag";
	public static final int ISSUCCESS_GETPARTERRANDOM = 1050;
	/**
	 * QR pay statuses are ints: 0 paid, 1 unpaid, 2 failed, 4 expired. 3 has no name, and ints
	 * here never equal the text statuses of the transaction list.
	 */
	public static final int QR_PAYSTATUS_NOPAY = 1;						//未支付
	public static final String ORDERSTATUS = "orderStatus";				//二维码订单状态
	public static final int QR_PAYSTATUS_SUCCESS= 0;						//已支付
	public static final int QR_PAYSTATUS_FAILURE = 2;					//失败
	public static final int QR_PAYSTATUS_OVERTIME = 4;					//已过期
	//中间交易记录部分
	public static final int QRORDERSAVING = 1039; 	//二维码订单详情保存中
	public static final int ISSUCCESS_QRORDERSAVED = 1040; 	//二维码订单详情已保存
	public static final int ISSUCCESS_SYNCPUBKEY = 1074; 	//同步下载密钥成功
	public static final int ISSUCCESS_SETQQPAYCHECK = 1054;
	public static final int ISFAILURE_SETQQPAYCHECK = 1055;
	public static final int ISSUCCESS_DELETE_CCARD = 315; 	//删除信用卡成功
	public static final String ACCOUNT = "account";	
	public static final int ISFAILURE_ZHIFUBAO = 1058; 	//支付宝订单生成失败
	/**
	 * 1057 is success and 1058 failure.
	 */
	public static final int ISSUCCESS_ZHIFUBAO = 1057; 	//支付宝订单生成成功
	public static final String ZHIFUBAO = "zhifubao";
	public static final String OUTTRADENO = "outTradeNo";
	public static final String OUTCREATETIME = "outCreateTime";
	public static final String SELLEREMAIL = "sellerEmail";
	//搜索界面
	public static final int IS_GETNULL = 1059;					//游戏点卡查询返回空，不是0也不是1
	public static final int ISSUCCESS_GETGAMECARD = 1060;		//游戏点卡的列表查询获取成功
	public static final int IS_GETGAMEINFONULL = 1062;			//游戏点卡查询获取点卡信息返回空
	public static final int ISSUCCESS_GETGAMECARD_INFO = 1061;	//游戏点卡点卡信息查询获取成功
	public static final String RECORD = "record";
	//中间交易记录部分
	public static final String GAME_CARDNO = "cardno";			//游戏点卡卡号
	public static final String GAME_PAYMONEY = "paymoney";		//游戏点卡支付金额
	public static final String PROID = "proId";					//游戏点卡产品ID
	public static final String PROMONEY = "proMoney";			//游戏点卡产品金额即面值
	/**
	 * PRODUCTNAME equals QQ_PRODUCTNAME ("productName").
	 */
	public static final String PRODUCTNAME = "productName";		//游戏点卡产品名称
	public static final String CARDS = "cards";					//游戏点卡cards
	public static final String CARDID = "cardId";				//游戏点卡cardId
	public static final String GAMENAME = "gameName";			//游戏名称
	public static final String CARDHISTORYID = "cardHistoryId";	//cardHistoryId
	public static final String CARDNAME = "cardName";			//cardName
	public static final String GAMECARDS = "gameCards";			//gameCards
	public static final String CARDPWS = "cardpws";
	public static final String PAYSTATUS = "payStatus";			//游戏点卡 交易状态:0成功,1待支付,2失败,3删除,5退款
	public static final String ADDRESS = "address";
	public static final String BUYELECCOUNT = "buyElecCount";
	public static final String ITEMSCOUNT = "itemsCount";
	public static final String BUYELECNUM = "buyElecNum";
	public static final String BUYELECTOTAL = "buyElecTotal";
	public static final String ADDELEC = "addElec";
	public static final String DEDUCTELEC = "deductElec";
	public static final String GOODSIMG = "goodsImg";
	public static final String GOODSPRICE = "goodsPrice";
	public static final String GOODSNUM = "goodsNum";
	public static final String GOODSTOTAL = "goodsTotal";
	/**
	 * Unlike the camelCase keys around it, this value uses underscores.
	 */
	public static final String UPDATEBOX_FLAG = "update_box_flag";				//局部修改一个盒子时用到的flag
	public static final String BUYEREMAIL = "buyerEmail";						//购买者Email
	public static final String EACHAMOUNT = "eachAmount";
	
	public static final String CLIENTKEY = "clientKey";
	public static final String SERIALNUM = "serialNum";
	/**
	 * 1042 sits among the QR order codes 1036 to 1045.
	 */
	public static final int ISSUCCESS_DELETEQRORDER = 1042;		//删除订单是否成功
	public static final String NOTIFICATIONMSG = "notificationMsg";
	public static final String CLIENTSYSTEMINFO = "clientSystemInfo";
	
	
	/** 二维码生成散客码*/
	public static final int ISFAILURE_GETQRORDERIMG=1044;
	/**
	 * 1044 and 1045 continue right after ISSUCCESS_GETQRORDERIMG (1043).
	 */
	public static final int ISPAYPARAMLOST = 1045;
	
	/** 二维码获取订单信息 */
	public static final int ISSUCCESS_GETQRORDERLIST = 1036;
	public static final int ISSUCCESS_GETQRORDER = 1037;
	public static final int ISSUCCESS_GETQRORDERDETAIL = 1041;
	public static final int ISFAILURE_GETQRORDER_NULL = 10001;
	public static final String ORDERREF="orderRef";
	/**
	 * The key is the two letters "tn".
	 */
	public static final String TN="tn";
	public static final String QRCODEID = "qrcodeId";
	public static final String QRCODEINFO = "qrCodeInfo";
	
	/**
	 * Upgrade steps take four consecutive values, 1070 to 1073.
	 */
	public static final int UPGRADE_DOWNLOAD_CHANGEBTNTEXT = 1070;
	public static final int UPGRADE_DOWNLOAD_VERIFY = 1071;
	public static final int UPGRADE_DOWNLOAD_ERROR = 1072;
	public static final int UPGRADE_DOWNLOAD_INSTALL = 1073;
	
	//盒子商城
	public static final String ADV_OPEN_BOXPURCHASE = "openiboxpayapp://openboxpurchase";
	public static final String PRODUCTID="productId";				//商品ID
	public static final String PRODUCTNO="productNo";				//商品编号
	public static final String PRODUCTPRICE="productPrice";				//商品金额
	public static final String PRODUCTQTY = "productQty";				//商品数量
	public static final String PRODUCTDESC = "productDesc";
	public static final String PRODUCTURL = "productUrl";
	public static final String RECEIVEADDRESS="receiveAddress";	//收货地址
	public static final String RECEIVENAME = "receiveName";		//收货人姓名
	public static final String RECEIVEGOODSNAME = "goodsName";
	public static final String RECEIVER_INFO = "receiverInfo";
	public static final String GOODS = "goods";
	public static final String GOODSLIST = "goodsList";
	public static final String PRICE = "price";
	public static final String ORDERSERIAL = "orderSerial";
	public static final String ORDERSOURCE = "orderSource";
	public static final String ORDERTOTAL = "orderTotal";
	public static final String EXPRESSNAME = "expressName";
	public static final String EXPRESSNO = "expressNo";
	public static final String ORDER_DELETED = "3";
	/**
	 * "-1" is text with a minus sign, while ORDER_DELETED is "3".
	 */
	public static final String ORDER_NOT_EXIST = "-1";
	/**
	 * The limit is an int, well within int range.
	 */
	public static final int GOODSPURCHASE_TOTAL_LIMIT =200000;	//交易限额

	public static final int ISSUCCESS_GETPRODUCTS=1053;		//商品如详请求成功
	/**
	 * The first, second and third tier keys share one naming pattern, so a tier number maps to its
	 * key by prefix.
	 */
	public static final String	FIRSTGEARMONEY="firstGearMoney";	//第一档水电费
	public static final String	FIRSTGEARELEC="firstGearElec";		//第一档度数
	public static final String	SECONDGEARMONEY="secondGearMoney";		//第二档水电费
	public static final String	SECONDGEARELEC="secondGearElec";		//第二档度数
	public static final String	THIRDGEARMONEY="thirdGearMoney";		//第三档水电费
	public static final String	THIRDGEARELEC="thirdGearElec";		//第三档度数
	public static final String   NETLISTISSUEDTYPE="netlistIssuedType";					//配网名单下发类型
	public static final String   SURPLUSMONEY="surplusMoney";					//剩余金额
	public static final String   USER_TOKEN="token";
	public static final String SOURCE = "source";
	public static final String TEL = "tel";
	public static final String PAYACCOUNT = "payAccount";
	public static final String PAYCARDNUM = "payCardNum";
	public static final String CLIENTSYSTEM="clientSystem";
	public static final String FIRSTGEARPRICE="firstGearPrice";					//第一档单价
	public static final String SECONDGEARPRICE="secondGearPrice";					
	public static final String THIRDGEARPRICE="thirdGearPrice";
	public static final String unitPrice = "unitPrice";

	/**
	 * 10023 falls in the five-digit range used by the QR codes.
	 */
	public static final int SIGNAL_CONSTANT=10023;
	
	public static final String FEE = "fee";	//费用
	public static final String FIRSTGEARSURPLUS = "firstGearSurplus";
	public static final String SECONDGEARSURPLUS = "secondGearSurplus";		

	/**
	 * 1048 fills the gap between ISSUCCESS_ISLOGIN (1047) and SCROLL_ORDER (1049).
	 */
	public static final int ISSUCCESS_GETBOXRANDOM = 1048;
	
	public static final String TOPUPNUM = "topUpNum";
	public static final String RECHARGEMONEY = "rechargeMoney";
	public static final String DONOR = "donor";
	public static final String INCARD = "inCard";
	public static final String DONOREMAIL = "donorEmail";
	public static final String RECEIVEPHONE = "receivePhone";
	public static final String REALCOUNT = "realCount";
	public static final String DONORMOBILE = "donorMobile";
	
	public static final String CLIENTSYSTEMNO = "clientSystemNo";
	/**
	 * CLIENTTYPE, CLIENTVERSION and CLIENTSYSTEMNO are separate keys from CLIENTSYSTEM and
	 * CLIENTSYSTEMINFO.
	 */
	public static final String CLIENTTYPE = "clientType";
	public static final String CLIENTVERSION = "clientVersion";
	public static final String DESCRIPTION = "description";
	
	/**
	 * This shares 1036 with ISSUCCESS_GETQRORDERLIST.
	 */
	public static final int ISSUCCESS_TRANSFER_INSTRUCTION=1036;								//普通转账生成指令
	public static final String TRANSFERMAINBANKS = "transferMainBanks";
	public static final String TRANSMONEY = "transMoney";
	public static final String PAYMERID = "paymerId";
	public static final String PAYMONEY = "payMoney";
	public static final String BANKLIST = "bankList";
	public static final String BARCODE = "barcode";
	
	
	public static final String INVOICE_TITLE = "invoiceTitle";						//二维码POS发票抬头
	
	/**
	 * 20 is a small int, separate from the result ranges.
	 */
	public static final int TORDEREL_NEED_SDCARD = 20;
	
	/**
	 * The action string is matched exactly by intent resolution. The flag value 1 is stored under
	 * UPGRADESERVICE_PARAM.
	 */
	public static final String UPGRADESERVICE = "com.torderel.torderel.iupgradeservice";
	public static final int UPGRADESERVICE_PARAM_HASUPGRADE = 1;
	public static final String UPGRADESERVICE_PARAM = "upgrade";
	public static final String TORDEREL_KEY="01";
	public static final String UNION_KEY="02";						//银联
	
	public static final String PUBLICINDEXNO = "publicIndexNo";	//公钥版本号
	
	/**
	 * This is the failure pair of ISSUCCESS_DISBINDCARD (1025).
	 */
	public static final int ISFAILURE_DISBINDCARD = 1030;
	
	/**
	 * The leading zero matters. The value is compared as text, so "21" does not match. The same
	 * holds for TORDEREL_KEY "01", UNION_KEY "02" and SERVERMODE_UNIONPAY "00".
	 */
	public static final String TRADE_TIMEOUT = "021";
	
	public static final String USERNAME = "userName";				//用户名
	public static final String USERMOB = "userMob";
	
	//用户绑定卡、盒子
	public static final int ISSUCCESS_BINDCARD = 1024;
	/**
	 * Card codes run 1024 to 1030 and box codes 1031 to 1035, each with its own success and
	 * failure values.
	 */
	public static final int ISSUCCESS_DISBINDCARD = 1025;
	public static final int ISSUCCESS_VIEWCARDLIST = 1026;
	public static final int ISFAILURE_BINDCARD = 1029;
	public static final int ISSUCCESS_BINDBOX = 1031;
	public static final int ISSUCCESS_DISBINDBOX = 1032;
	public static final int ISFAILURE_BINDBOX = 1033;
	public static final int ISFAILURE_DISBINDBOX = 1034;
	public static final int ISSUCCESS_VIEWBOXLIST = 1035;
	/**
	 * 90 sits near the box codes 92 and 93, so these small ints are checked by exact value.
	 */
	public static final int ISBINDCRADLIMIT_REACHED = 90;
	public static final String CARDSINFO = "cardsInfo";
	public static final String CARDSTATUS = "cardStatus";

	//选择手机品牌充值要用到常量
    public static final String GOODSNO = "goodsNo"; //商品号
    public static final String GOODSMONEY = "goodsMoney"; //商品面额
    public static final String USERADDRESS = "userAddress"; //用户地址

    /**
     * 10271 is its own value, not 1027; it only shares leading digits with CHECKBINDSTATUS_ISBIND.
     */
    public static final int CHECKBINDSTATUS_DISBINDING = 10271;

    public static final int CHECKBINDSTATUS_ISBIND = 1027;

    public static final int CHECKBINDSTATUS_NOBIND = 1028;
    
    public static final String QRORDER = "qrOrder";
    
    //其他请求参数
    public static final String NEWSNUM = "newsNum";
    public static final String PUNCHTIME = "punchTime";
    public static final String REASON = "reason";
    public static final String SETTLEMENTDATE = "settlementDate";
    public static final String SMSVERIFY = "smsVerify";
    public static final String SORTFLG = "sortFlg";
    /**
     * STARTNUM ("startNum") and STARTNUMS ("startNums") are different keys.
     */
    public static final String STARTNUM = "startNum";
    public static final String SUGGESTCONTENT = "suggestContent";
    
}
