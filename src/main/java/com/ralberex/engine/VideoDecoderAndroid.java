/*
 * VideoDecoderAndroid decodes H.264 or VP8 frames with MediaCodec and renders them to a
 * SurfaceView's surface. The caller writes each compressed frame into the direct buffer from
 * CreateByteBuffer and then passes its length to DecoderStream. Decoding starts only once
 * StartDecoder has been called and surfaceChanged has fired. Either can come first, because both
 * call tryStartDecoder.
 */
package com.ralberex.engine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class VideoDecoderAndroid implements SurfaceHolder.Callback{
	private static final String TAG = "VideoDecordAndroid";

	private MediaCodec mediaCodec = null;
	private ByteBuffer codecBuffer;
	private SurfaceHolder surfaceHolder;
	private int mWidth = 640;
	private int mHeight = 480;
	private int mCodecId = CommonDefine.VIDEO_CODEC_H264;
	private boolean surfaceReady = false;
	private boolean decoderStart = false;
	private boolean decoderReady = false;
	private boolean isFirstVideoOK = false;
	private byte[] tempBuffer = null;
	public VideoDecoderAndroid(SurfaceView surfaceView){
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * Ignores both arguments and allocates 1 MiB. DecoderStream copies from this buffer, so a
	 * frame must not exceed 1048576 bytes.
	 */
	public ByteBuffer CreateByteBuffer(int mwidth, int mheight){
		codecBuffer = ByteBuffer.allocateDirect(1024 * 1024);

		return codecBuffer;
	}

	private synchronized void DecoderStream(int length, boolean external){

		if(!decoderReady){
			Log.e(TAG, "Decoder Stream not ready ");
			return;
		}
		ByteBuffer[] decodecInputBuffers = mediaCodec.getInputBuffers();
		ByteBuffer[] decodecOutputBuffers = mediaCodec.getOutputBuffers();
		MediaCodec.BufferInfo decodecBufferInfo = new MediaCodec.BufferInfo();

		// The timeout is 70,000 µs, which is 70 ms, for both the input and the output dequeue.
		final int TIMEOUT_USEC = 70000;
		int decoderStatus = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
		// A length of zero or less sends end-of-stream if an input slot is free, then releases the
		// codec.
		if(length <= 0){
			// a non-positive length ends the stream
			if (decoderStatus >= 0) {
				mediaCodec.queueInputBuffer(decoderStatus, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			}
			this.StopDecoder();
			return;
		}

		if (decoderStatus >= 0) {
			
			// Until the first non-external frame arrives, external frames are queued as empty
			// input and the call returns without draining output.
			if (isFirstVideoOK ==  false){
				if (external){
					mediaCodec.queueInputBuffer(decoderStatus, 0, 0, 0, 0);
					return;
				}
				isFirstVideoOK = true;
			}

			ByteBuffer inputBuffer= decodecInputBuffers[decoderStatus];
			// Rewinding makes the copy start at offset 0 of the shared buffer, where the caller
			// wrote the frame.
			codecBuffer.rewind();
			// The array only grows. For example, a 5000-byte frame followed by a 3000-byte frame
			// reuses the 5000-byte array.
			if (tempBuffer == null || tempBuffer.length < length){
				Log.i(TAG, "decoder buffer not enough re new size= "+length + ",org="+(tempBuffer!=null?tempBuffer.length:0));
				tempBuffer = null;
				tempBuffer = new byte[length];
			}

			codecBuffer.get(tempBuffer, 0, length);
			inputBuffer.clear();
			inputBuffer.put(tempBuffer, 0, length);
			mediaCodec.queueInputBuffer(decoderStatus, 0, length, 0, 0);


		} else {
			Log.e(TAG, "decoder input index=" + decoderStatus);
		}

		MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
		// Drains at most one output buffer per call. Negative status codes are only logged.
		int outputStatus = mediaCodec.dequeueOutputBuffer(decoderInfo, TIMEOUT_USEC);
		if (outputStatus >= 0) {
			// Output is rendered only after the first non-external frame. Before that it is
			// released without drawing.
			mediaCodec.releaseOutputBuffer(outputStatus, isFirstVideoOK);

		} else {
			Log.e(TAG, "decoder output index=" + outputStatus);
		}
	}

	private void StartDecoder(int videoCodec, int videoWidth, int videoHeight){
		this.mCodecId = videoCodec;
		this.mWidth = videoWidth;
		this.mHeight = videoHeight;
		decoderStart = true;
		Log.e(TAG, "start decodec ---xxxx");
		tryStartDecoder(this.mCodecId, this.mWidth, this.mHeight);
	}

	/**
	 * Clearing decoderStart means a later surfaceChanged will not restart decoding until
	 * StartDecoder is called again.
	 */
	private void StopDecoder(){
		Log.e(TAG, "stop decodecer---");
		decoderStart = false;
		decoderReady = false;
		if(mediaCodec != null){
			mediaCodec.stop();
			mediaCodec.release();
			mediaCodec = null;
		}
	}

	private synchronized void tryStartDecoder(int codec, int width, int height){
		// All three conditions must hold, and decoderReady stops a second start while the codec is
		// running.
		if(!decoderReady && surfaceReady && decoderStart){
			Log.d(TAG, "try  start decoerdr xxxxxxxx");
			
			String codecStr = null;
			if (codec == CommonDefine.VIDEO_CODEC_H264){
				codecStr = "video/avc";
			}else if(codec == CommonDefine.VIDEO_CODEC_VPX){
				codecStr = "video/x-vnd.on2.vp8";
			}else{
				// An unknown codec leaves decoderReady false, so DecoderStream drops every frame.
				return;
			}
			try {

				mediaCodec = MediaCodec.createDecoderByType(codecStr);

				MediaFormat format = MediaFormat.createVideoFormat(codecStr, width, height); 

				mediaCodec.configure(format, surfaceHolder.getSurface(), null, 0);
				mediaCodec.start();

				decoderReady = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		// No method here clears this flag. surfaceDestroyed is empty.
		surfaceReady = true;
		surfaceHolder = arg0;
		Log.e(TAG, "surface changed ------");
		tryStartDecoder(this.mCodecId, this.mWidth, this.mHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}

}
