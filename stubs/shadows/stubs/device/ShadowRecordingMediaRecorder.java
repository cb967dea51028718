/*
 * Stand-in for the device's video encoder behind MediaRecorder: Robolectric's ShadowMediaRecorder keeps
 * the recorder's state but writes nothing, so this shadow writes the output file as the encoder would,
 * at the configured video + audio bit rate for the time recorded (on the looper clock).
 */
package stubs.device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

@Implements(MediaRecorder.class)
public class ShadowRecordingMediaRecorder extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // Writes seeded random bytes, not a playable file as Android's MediaRecorder does; only
        // the length follows the rates, e.g. 1,128,000 bps over 10 s gives 1,410,000 bytes.
        long bytes = (long) (getVideoEncodingBitRate() + getAudioEncodingBitRate()) / 8 * (SystemClock.uptimeMillis() - startedAt) / 1000;
        byte[] buf = new byte[64 * 1024];
        Random random = new Random(bytes);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            for (long left = bytes; left > 0; left -= buf.length) {
                random.nextBytes(buf);
                out.write(buf, 0, (int) Math.min(buf.length, left));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
