/*
 * Builds a five-element frame of four fixed values followed by a level, which defaults to 8.
 */
package com.torderel.driver.frame;

/**
 *  短帧：0XE1 0X03 0X00 0X01 加等级
 */
public class ShortFrame {
    private short header=(short)0XE1;

    private short commandCode=0x03;

    private short[] prefix = {0, 1};

    private short level=0x08;

    public void setLevel(int level){

        // The cast keeps only the low 16 bits, so 65544 becomes 8.
        this.level=(short)level;
    }


    public short[] build(){

        short []shortFrame=new short[]{header,commandCode,prefix[0],prefix[1],level};

        return shortFrame;
    }

}
