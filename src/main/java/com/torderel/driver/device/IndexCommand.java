/*
 * Builds a ShortFrame carrying an index level, stores it as bytes, and sends it with a 3000 wait.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.ShortFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

public class IndexCommand extends BaseCommand
{
    private byte[] data;
    private final int maxIndex = 16;

    public IndexCommand(int index) {
        // The range check runs only when JVM assertions are enabled; otherwise any int reaches
        // setLevel.
        assert (index >= 0 && index < this.maxIndex);

        ShortFrame frame = new ShortFrame();
        frame.setLevel(index);

        this.data = CommonUtils.shortsToBytes(frame.build());
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        sendEncoded(this.data, controller, 3000);
    }
}
