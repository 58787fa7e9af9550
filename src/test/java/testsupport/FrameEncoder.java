// The device's JPEG encoder of camera frames (YuvImage.compressToJpeg), native code that Robolectric's
// graphics lack on this host: there it answers false, ImageUtils.getBitmapFromByte gives null and the
// certificate camera screen's crop ends in a NullPointerException. This encodes the frame's brightness
// (its Y plane) as a grey JPEG. It is named in src/test/resources/robolectric.properties, so every run
// of the app has it.
package testsupport;

import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** A camera frame's brightness as a grey JPEG. */
@Implements(YuvImage.class)
public class FrameEncoder {
    @RealObject
    private YuvImage frame;

    @Implementation
    protected boolean compressToJpeg(Rect area, int quality, OutputStream out) throws IOException {
        BufferedImage grey = new BufferedImage(area.width(), area.height(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < area.height(); y++) {
            for (int x = 0; x < area.width(); x++) {
                grey.getRaster().setSample(x, y, 0, frame.getYuvData()[(area.top + y) * frame.getWidth() + area.left + x] & 0xff);
            }
        }
        return ImageIO.write(grey, "jpg", out);
    }
}
