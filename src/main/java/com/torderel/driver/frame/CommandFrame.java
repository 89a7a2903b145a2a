/*
 * Assembles a 13-element command frame: four fixed leading values, a mode, then eight data values.
 * Call setData and setMode before build; data defaults to 1 through 8.
 */
package com.torderel.driver.frame;

import com.torderel.driver.util.CommonUtils;

/**
 * 命令帧
 */
public class CommandFrame {

    private short header=(short)0XE1;

    private short commandCode=0x04;

    private short[] prefix = {0, 9};

    private short mode=0X01;
    /**
     * 数据，8个元素
     */
    private short[] data = {1, 2, 3, 4, 5, 6, 7, 8};


    public void setData(String data){
        this.data=CommonUtils.stringToShorts(data);
    }

    public void setMode(short mode) {
        this.mode = mode;
    }

    public short[] build(){
        int i=0;
        short [] commandFrame=new short[13];
        commandFrame[i++]=header;
        commandFrame[i++]=commandCode;
        commandFrame[i++]=prefix[0];
        commandFrame[i++]=prefix[1];
        commandFrame[i++]=mode;

        // Copies data[0..7] into positions 5 to 12. A data array shorter than 8 throws
        // ArrayIndexOutOfBoundsException, and extra elements are ignored.
        for(int j=i,k=0; j<13;j++,k++){
            commandFrame[j]=data[k];
        }

        return commandFrame;
    }

}
