/*
 * Callback interface for the result, timeout or error of an SDK command.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.BaseResponse;

/**
 * 整个SDK的回调接口
 */
public interface ResponseCallback {
    /**
     * 回调命令响应后的要素
     *
     * @param baseResponse
     */
    void onResult(BaseResponse baseResponse);

    /**
     * 回调超时执行的方法
     */
    void onTimeout();


    /**
     * Receives only a message, with no error number.
     */
    void onError(String message);
}
