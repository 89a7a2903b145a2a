/*
 * Four parsing states: start bit, data bit, parity bit and stop bit.
 */
package com.torderel.driver.io;

/**
 * 位流解析的状态
 */
enum BitState {
    STARTBIT,
    DATABIT,//这是数据位
    PARIBIT,
    STOPBIT;
}
