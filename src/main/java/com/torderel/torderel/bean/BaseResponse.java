/*
 * Base class for device reply beans. It carries status, type and cmd, which default to -99 until a
 * parser sets them, and a table mapping status codes to readable remarks.
 */
package com.torderel.torderel.bean;

import java.util.HashMap;
import java.util.Map;

/*
 * @ClassName BaseResponse
 */
public class BaseResponse {
	public int status = -99;
    public int type = -99; // 响应消息类型标示
    public int cmd = -99; // 传递指令标示
	
    /**
     * Each instance builds its own copy of this table in the constructor. Keys are status codes,
     * for example 0x61, which is 97 in decimal.
     */
    private Map<Integer, String> sta = new HashMap<Integer, String>();

    public BaseResponse() {
        sta.put(0, "处理成功");

        sta.put(0x61, "参数错误");
        sta.put(0x62, "数据域长度错误");
        sta.put(0x63, "LEN长度错误");
        sta.put(0x64, "TYPE错误");
        sta.put(0x65, "读取磁条卡数据格式错误 ");

        sta.put(0x91, "读取设备信息失败");
        sta.put(0x92, "读取磁条卡数据超时");
        sta.put(0x93, "读取磁条卡刷卡失败");
        sta.put(0x94, "设备认证失败");

        sta.put(0x95, "外部认证失败");

        sta.put(0x96, "写条件不满足");
        sta.put(0x97, "公钥灌装失败 ");// 公钥存储失败
        sta.put(0x98, "生成密钥对失败");

    }

    /**
     * Looks up the remark for a status code, for example getRemark(0x94) gives the
     * device-authentication-failure text. A code not in the table returns null.
     */
    public String getRemark(int i) {
        return sta.get(i);
    }
}
