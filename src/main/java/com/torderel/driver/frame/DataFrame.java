/*
 * Assembles a 12-element data frame from four fixed values followed by eight caller-supplied
 * values.
 */
package com.torderel.driver.frame;

public class DataFrame {
    private short header=(short)0XA1;

    private short commandCode=0X01;

    private short[] prefix = {0, 8};

    private short []data;

    public void setData(short []data){
        this.data=data;

    }

    /**
     * Call setData first, because data has no default and a null array fails here. It must hold at
     * least 8 elements.
     */
    public short[] build(){
        short[]dataFrame =new short[12];
        int i=0;
        dataFrame[i++]=header;
        dataFrame[i++]=commandCode;
        dataFrame[i++]=prefix[0];
        dataFrame[i++]=prefix[1];
        for(int j=i,k=0;j<12;j++,k++){
            dataFrame[j]=data[k];
        }
        return dataFrame;
    }
}
