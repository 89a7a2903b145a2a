/*
 * Assembles a 141-element frame: four fixed values, a mode parsed from a decimal string, then
 * three hex-string blocks of 5, 3 and 128 elements. All three block setters must be called before
 * build. The mode stays 0 unless setMode is called.
 */
package com.torderel.driver.frame;

import com.torderel.driver.util.CommonUtils;

/**
 * 大数据帧，共141个元素
 */
public class LargeFrame {
    private short header=(short)0XA1;

    private short commandCode=0x04;

    private short[] prefix = {0, 137};

    private short mode;

    public void setMode(String mode){
        // Parses as decimal, so "4" gives 4, while a non-numeric string throws
        // NumberFormatException.
        this.mode=Short.parseShort(mode);

    }
    /**
     * 第一段数据，5个元素
     */
    private short[] firstBlock;
    /**
     * 第二段数据，3个元素
     */
    private short[] secondBlock;
    /**
     * 第三段数据，128个元素
     */
    private short[] thirdBlock;
    public void setFirstBlock(String firstBlock){

        this.firstBlock=CommonUtils.hexToShorts(firstBlock);
    }
    public void setSecondBlock(String secondBlock) {
        this.secondBlock=CommonUtils.hexToShorts(secondBlock);
    }
    public void setThirdBlock(String thirdBlock) {
        this.thirdBlock = CommonUtils.hexToShorts(thirdBlock);
    }


    public short[] build(){
        short [] largeFrame=new short[141];
        int i=0;

        largeFrame[i++]=header;
        largeFrame[i++]=commandCode;
        largeFrame[i++]=prefix[0];
        largeFrame[i++]=prefix[1];
        largeFrame[i++]=mode;

        // firstBlock fills 5 to 9, secondBlock 10 to 12 and thirdBlock 13 to 140. The 5 leading
        // values plus 5 + 3 + 128 give 141, and shorter blocks throw.
        for(int j=i,k=0;j<10;j++,k++){
            largeFrame[j]=firstBlock[k];
        }

        for(int j=10,k=0;j<13;j++,k++){
            largeFrame[j]=secondBlock[k];
        }

        for(int j=13,k=0;j<141;j++,k++){
            largeFrame[j]=thirdBlock[k];
        }

        return largeFrame;

    }
}
