/*
 * Holds app-wide mutable state as public static fields that any class can read or write without
 * locking, so the values last as long as the process and are shared by every screen and thread.
 * The private constructor keeps the class from being instantiated. Fields with no initializer,
 * such as the goods and history lists, start as null and must be assigned before use.
 */
package com.torderel.torderel;

import android.app.Activity;

import com.torderel.torderel.model.CardHistoryModel;
import com.torderel.torderel.model.GoodsModel;

import java.util.ArrayList;

/**
 * Global shared state for common, non-application specific information
 * 
 */
public class Global {

    /**
     * Prevent this class from being constructed
     */
    private Global() {
    }

    public static IApplication APPLICATION;
    
    public static int APP_CODE;
    
    public static int ADJUST_TIMES=0;     //调音次数
    
    public static int CUR_VOLUME = 0;     //记录当前音量
    
    public static int MAX_VOLUME = 0;     //最大音量

    public static int BOX_AUTH_STATE = 00;// 授权状态

    public static int HTTPSURLCONNECTIONTIMES = 0;// Https联网的失败次数

    public static String HTTPSURLCONNECTIONSESSION = "";// Https联网的标识

    public static boolean SWIPE_ACTIVITY_FINISHED = true;//SWIPE页面是否被finish掉

    public static boolean ISNEEDAUTHBOX = true;// 是否需要认证盒子,默认认证盒子

    public static boolean ISNEEDBASEACTIVITYAUTHBOX = false;// 是否需要在BaseSwipeActivity页面中去认证盒子
    
    public static boolean ISNEEDLOADQRHISTORYFORMLOCAL =false;//是否需要去加载本地二维码扫描记录
    public static String PARTER_WAP_TITLE="";// parter传过来的title
    
    public static String PARTER_WAP_EXIT_TITLE="";// parter传过来的退出title
    
    
    /**
     * Activities added here stay referenced until they are removed from the list.
     */
    public static ArrayList<Activity> ACTIVITY_RETRY = new ArrayList<Activity>();
    
    public static int CCARDHISTORY_ISUPDATE = 0; //信用卡入账服务记录是否需要更新
    
    public static int TRANSFERMAINBANKHISTORY_ISUPDATE = 0; //转账服务记录是否需要更新
    
    public static int HTTPSOTIMEOUT = 0;  //网络请求超时加载框的处理

    /**
     * Both card counts start at -1, which is distinct from a count of 0.
     */
    public static int BINDED_CARDNUM=-1;

    public static int BINDED_MAXCARDNUM=-1;

    /* 用户所选择的商品列表  */
    public static ArrayList<GoodsModel> ARRAYLIST_GOODSSELECTED;

    public static ArrayList<CardHistoryModel> CCARDHISTORYLIST;
    public static ArrayList<CardHistoryModel> TRANSFERHISTORYLIST;

    public static int UPGRADE_CHECKED=0;   //是否已经检测过更新，默认没检测过更新为0
    public static int UPGRADE_APPINFO=0;  //apk版本更新，默认为不更新
    
    public static int UPGRADE_NOTIFICATION=0;  //是否发生了通知栏弹框
    
    public static String CUR_CITY="深圳";         //当前城市
    
    public static boolean BOX_HAS_UPDATE = false;		//固件是否更新了

    public static boolean BOX_PUBKEY_UPDATE_SUCC = false; //盒子pubkey是否更新成功
}
