/*
 * Stand-in for the Baidu speech SDK's native voice-activity detector (a device library): an
 * energy detector over 16-bit samples. c() answers 0 before speech, 1 while speech goes on and
 * 2 once it has been quiet again for a while.
 */
package com.baidu.voicerecognition.android;

public class LibFactory {

    public static JNI a(int type) {
        return new JNI();
    }

    public static class JNI {
        private static final int LOUD = 1000;
        private static final int QUIET_FRAMES = 5;
        private int state;
        private int quiet;
        private boolean loud;

        /** Starts detecting. */
        public void a() {
            state = 0;
            quiet = 0;
        }

        /** Resets the detector. */
        public void b() {
            state = 0;
            quiet = 0;
            loud = false;
        }

        public void a(int id, int value) {
        }

        public void a(short[] samples, int count) {
            long sum = 0;
            for (int i = 0; i < count; i++) sum += Math.abs(samples[i]);
            loud = count > 0 && sum / count > LOUD;
        }

        public void a(byte[] buffer, int size) {
        }

        public int c() {
            if (loud) {
                state = 1;
                quiet = 0;
            } else if (state == 1 && ++quiet >= QUIET_FRAMES) {
                state = 2;
            }
            return state;
        }
    }
}
