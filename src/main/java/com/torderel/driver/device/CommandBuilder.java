/*
 * Assembles a fixed-size command of 29 shorts from two string keys.
 */
package com.torderel.driver.device;

import com.torderel.driver.util.CommonUtils;

public class CommandBuilder
{
    private short[] fixed;
    private short[] prefix = new short[6];
    private short[] suffix = new short[12];

    public CommandBuilder() {
        this.fixed = new short[]{0, 19};
    }

    public void setKeyA(String keyA) {
        this.prefix = CommonUtils.stringToShorts(keyA);
    }

    /**
     * Fills five header values, then 6 shorts from keyA and 12 from keyB, leaving the last 6 slots
     * zero. If a setter is never called, that part stays all zeros. keyA must convert to at least
     * 6 shorts and keyB to at least 12, or the copy loops throw ArrayIndexOutOfBoundsException.
     */
    public short[] build() {
        int i = 0;
        short[] result = new short[29];
        result[(i++)] = 226;
        result[(i++)] = 19;
        result[(i++)] = this.fixed[0];
        result[(i++)] = this.fixed[1];
        result[(i++)] = 19;

        for (int k = 0; k < 6; ++k) {
            result[(i++)] = this.prefix[k];
        }

        for (int k = 0; k < 12; ++k) {
            result[(i++)] = this.suffix[k];
        }

        return result;
    }

    public void setKeyB(String keyB) {
        this.suffix = CommonUtils.stringToShorts(keyB);
    }
}
