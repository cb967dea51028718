/*
 * Exposes static native controls for audio processing: the AEC, AGC, ANS and VAD switches, speaker
 * and microphone mute, speakerphone routing, and record and playout levels. Each returns an int
 * status from native code. The nested classes hold the int values used as modes, and calling any
 * native method before its library is loaded throws UnsatisfiedLinkError.
 */
package com.ralberex.engine;

public class AnyvAudioEngine {

    // Modes defined for the Automatic Gain Control functionality.
    public static class AgcMode {
        public static final int kAdaptiveAnalog = 0;
        public static final int kAdaptiveDigital = 1;
        public static final int kFixedDigital = 2;
    }

    // Modes defined for the Noise Suppression functionality.
    public static class AnsLevel {
        public static final int kLow = 0;
        public static final int kModerate = 1;
        public static final int kHigh = 2;
        public static final int kVeryHigh = 3;
    }

    public native static int EnableAEC(boolean enable);

    public native static int EnableAGC(boolean enable);

    /**
     * The mode argument is one of the AgcMode values, 0 to 2.
     */
    public native static int SetAGCMode(int mode);

    public native static int EnableANS(boolean enable);

    /**
     * The mode argument is one of the AnsLevel values, 0 to 3.
     */
    public native static int SetANSLevel(int mode);

    public native static int EnableVAD(boolean enable);

    public native static int SetSpeakerMute(boolean enable);

    public native static int SetSpeakerphoneOn(boolean on);

    public native static int SetMicrophoneMute(boolean enable);

    public native static int SetAudioRecordParam(int lowSpeechLevel,
                                                 int highSpeechLevel);

    public native static int SetAudioPlayoutParam(int gainSpeechLevel,
                                                  int speakerphoneLevel);
}
