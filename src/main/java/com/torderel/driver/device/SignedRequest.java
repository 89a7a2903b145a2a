/*
 * Builds a LargeFrame from a mode string and three block strings and converts its short values to
 * bytes once, in the constructor. send passes those bytes to BaseCommand.sendEncoded along with
 * the value 15000.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.LargeFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

public class SignedRequest extends BaseCommand {

    private byte[] payload;

	public SignedRequest(String aSum,String bSum,String cpss,String cpur){
		LargeFrame largeFrame = new LargeFrame();
		largeFrame.setMode(aSum);
		largeFrame.setFirstBlock(bSum);
		largeFrame.setSecondBlock(cpss);
		largeFrame.setThirdBlock(cpur);
		short[] sFrame = largeFrame.build();
		CommonUtils.logShortsHex(sFrame);
		// Every send reuses this payload, so repeated calls send the same bytes.
		payload = CommonUtils.shortsToBytes(sFrame);
	}

    public String toHexString() {
        return HexUtils.toHex(payload);
    }

    public void send(DeviceController controller) {
        sendEncoded(payload, controller, 15000);
    }
}
