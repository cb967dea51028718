/*
 * Estimates the seconds left to write at a fixed bit rate. The estimate is limited by free space
 * on external storage and, when a target file is set, by the bytes still to be written to it. Each
 * call samples free blocks and the file's length, and restarts the elapsed-time clock whenever
 * either value changes. state records which limit won. setBitRate must be called with at least 8
 * first, because the byte rate is a divisor.
 */
package com.velderen.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class RemainingTimeCalculator {
    private final File storageDir;
    /**
     * 2 when free space is the limit or no file is set, 1 when the file's remaining bytes are.
     */
    private int state;
    private long lastBlocksTime;
    private long lastAvailableBlocks;

    private long lastFileLengthTime;
    private long lastFileLength;

    private int bytesPerSecond;
    private long totalBytes;


    private File downloadFile;
    public RemainingTimeCalculator() {
        // lastBlocksTime starts at 0, not -1, so its -1 first-call check
        // never fires unless set elsewhere.
        this.state = 0;
        this.lastFileLengthTime = -1;
        this.storageDir = Environment.getExternalStorageDirectory();


    }

    @SuppressWarnings("deprecation")
    public long calculateRemainingTime() {
        long timeOfBlocksLeft = 0;
        long timeOfFileLeft = 0;
        StatFs stat = new StatFs(this.storageDir.getAbsolutePath());
        long blocks;
        long blocksSize;
        if(Build.VERSION.SDK_INT<18) {
            blocks = stat.getAvailableBlocks();
            blocksSize = stat.getBlockSize();
        }else{
            blocks=stat.getAvailableBlocksLong();
            blocksSize=stat.getBlockSizeLong();
        }

        long currentTime = System.currentTimeMillis();
        // update initial state
        if (this.lastBlocksTime == -1 || blocks != this.lastAvailableBlocks) {
            this.lastBlocksTime = currentTime;
            this.lastAvailableBlocks = blocks;
        }

        // For example, 1000 free blocks of 4096 bytes at 128000 bits per second (16000 bytes per
        // second) give 4,096,000 / 16000 = 256 seconds, minus the whole seconds since the block
        // count last changed.
        long availableBytes = blocksSize * this.lastAvailableBlocks;
        timeOfBlocksLeft = availableBytes/ this.bytesPerSecond
                - (currentTime - this.lastBlocksTime) / 1000;
        if (this.downloadFile == null) {
            this.state = 2;
        } else {
            this.downloadFile = new File(this.downloadFile.getAbsolutePath());
            long fileLength = this.downloadFile.length();

            if ((this.lastFileLengthTime == -1)
                    || (fileLength != this.lastFileLength)) {
                this.lastFileLengthTime = currentTime;
                this.lastFileLength = fileLength;
            }

            long leftBytes = this.totalBytes - fileLength;
            long timeOfFileLeftAlt = leftBytes / this.bytesPerSecond
                    - (currentTime - this.lastFileLengthTime) / 1000;
            // The bytes left come from the size given to setTargetFile, and one more second is
            // taken off the file estimate.
            timeOfFileLeft = timeOfFileLeftAlt-1;
            this.state = ((timeOfBlocksLeft < timeOfFileLeft) ?
                    2 :
                    1);
            // The smaller estimate is returned; on a tie state is 1.
            timeOfBlocksLeft = Math.min(timeOfBlocksLeft, timeOfFileLeft);
        }

        return timeOfBlocksLeft;
    }

    public void setBitRate(int bitrate) {
        // Converts bits to bytes by integer division, so 1000 bits becomes 125 bytes and any rate
        // below 8 becomes 0.
        this.bytesPerSecond = bitrate / 8;
    }

    public void setTargetFile(File f, long size) {
        // The file is read again by path on each calculation; size is its expected final length in
        // bytes.
        this.downloadFile = f;
        this.totalBytes = size;
    }
}
