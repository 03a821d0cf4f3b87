/*
 * Encodes repeated snapshots of a live activity's cached frame into an H.264 (AVC) track written
 * to an MP4 file. init rounds the size down to even numbers, then builds and starts the encoder
 * and muxer. save starts a background thread that reads context.mCacheFrame each pass. The thread
 * converts the frame from ARGB to the YUV 4:2:0 layout chosen by getColorFormat, queues it with a
 * timestamp taken from the frame's index, and drains the encoded output into the muxer. The muxer
 * gets its one track only when the encoder reports its output format, so mMuxerStarted controls
 * both writing and stopping; stop() ends the loop through the volatile mRunning flag.
 */
package com.vellenia.TSDWIFI.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.vellenia.TSDWIFI.ui.activities.LiveActivity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;

/**
 * [直接生成图片，用MediaCodec编码，生成mp4视频]
 */
public final class BitmapsVideo {

    private static final String TAG = "MP4:::";

    // mime
    private static final String MY_MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    // 帧率
    private static int MY_FPS = 22;
    // 视频宽度
    private static final int MY_VIDEO_WIDTH = 480;
    // 视频高度
    private static final int MY_VIDEO_HEIGHT = 480;
    // 比特率
    private static final int MY_BIT_RATE = 800_000;
    // 帧数
    private static final int NUM_FRAMES = 30;
    // 轨道
    private int mTrackIndex;

    /**
     * The last converted frame in the encoder's YUV layout; only the encode thread touches it. It
     * is kept across passes, so a pass that does not convert a new frame queues these same bytes
     * again under a new timestamp.
     */
    private byte[] input;

    /**
     * 编码MediaCodec
     */
    private MediaCodec mMediaCodec;

    /**
     * Encoder size, rounded down to an even number; getNv21 also uses it as the size of the pixel
     * area it reads, so the cached bitmap must be at least this large.
     */
    private int mWidthFix;
    private int mHeightFix;

    /**
     * Called on the encode thread after finish() has released the codec and muxer.
     */
    private OnSaveSuccessListener mOnSaveSuccessListener;

    /**
     * Created in init but started only in drainEncoder, when the encoder first reports its output
     * format, because a track must be added before start.
     */
    private MediaMuxer mMediaMuxer;
    /**
     * Volatile because stop() writes it on the caller's thread while the encode thread polls it
     * once per pass.
     */
    private volatile boolean mRunning;
    /**
     * Set when the muxer starts; finish() calls mMediaMuxer.stop() only while it is true, since
     * stopping a muxer that never started throws.
     */
    private boolean mMuxerStarted;

    public void setOnSaveSuccessListener(OnSaveSuccessListener onSaveSuccessListener) {
        mOnSaveSuccessListener = onSaveSuccessListener;
    }

    /**
     * Leaves the codec and muxer unset; save calls init itself only when the activity already has
     * a cached frame.
     */
    public BitmapsVideo() {
    }

    /**
     * Opens outPath and starts the encoder at once, so frames can be queued as soon as save runs.
     */
    public BitmapsVideo(String outPath, int videoWidth, int videoHeight) {
        init(outPath, videoWidth, videoHeight);
    }

    private void init(String outPath, int videoWidth, int videoHeight) {
        // 宽度和高度需要设置为2的倍数否则出错
        mWidthFix = videoWidth;
        mHeightFix = videoHeight;
        // Odd sizes drop one pixel, because the 4:2:0 layouts share one chroma sample per 2x2
        // block; for example, 481x359 becomes 480x358.
        if (videoWidth % 2 != 0) {
            mWidthFix = videoWidth - 1;
        }
        if (videoHeight % 2 != 0) {
            mHeightFix = videoHeight - 1;
        }

        MediaFormat mediaFormat;
        try {
            // Both objects are created before the format is built, because configure below needs
            // the codec.
            mMediaCodec = MediaCodec.createEncoderByType(MY_MIME_TYPE);
            mMediaMuxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built from the even size, not from the requested one, so it matches the buffers that
        // getNv21 produces.
        mediaFormat = MediaFormat.createVideoFormat(MY_MIME_TYPE, mWidthFix, mHeightFix);
        // 色彩格式
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, getColorFormat());
        // 比特率
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 3000_000);
        // fps
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, MY_FPS);
        // 帧间隔
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // No surface is passed, so input arrives as raw byte buffers; this is why each frame is
        // converted to YUV by hand in getNv21.
        mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Must come before any dequeueInputBuffer or dequeueOutputBuffer call.
        mMediaCodec.start();
    }

    /**
     * Draws the view into an RGB_565 bitmap of its current laid-out size. Bitmap.createBitmap
     * throws for a zero width or height, so the view must already be measured.
     */
    private Bitmap viewToBitmap(View view) {
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Detaches the canvas so it no longer points at the returned bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    public static void viewToBitmap() {

    }

    /**
     * Only asks the encode thread to end. That thread then queues end-of-stream, drains, releases
     * the codec and muxer and calls the listener.
     */
    public void stop() {
        mRunning = false;
    }

    /**
     * Starts a thread that samples context.mCacheFrame at MY_FPS and encodes each sample until
     * stop() is called. When a cached frame exists, the encoder is rebuilt at that frame's size,
     * and the encoder and muxer that the path constructor started are released first.
     */
    public void save(Queue<byte[]> list, FrameLayout container, String outPath, LiveActivity context) {
        // Read once here to decide the encoder size; the thread rereads the field on every pass.
        Bitmap cacheFrame = context.mCacheFrame;

        if (cacheFrame != null) {
            // Releases the codec and muxer that the path constructor started before init replaces
            // them; finish() also clears mRunning, which the next step sets again.
            finish();
            init(outPath, cacheFrame.getWidth(), cacheFrame.getHeight());
        }

        // Set before the thread starts, so its first check of the flag sees true.
        mRunning = true;
        new Thread(() -> {
            try {
                Log.d(TAG, "mRunning " + mRunning);
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // On API 21 and below, input buffers come from an array fetched once; newer
                // releases fetch each buffer by index instead.
                ByteBuffer[] inputBuffers = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP ? mMediaCodec.getInputBuffers() : null;
                // Counts passes and sets each timestamp; it advances even when a frame fails, so
                // timestamps follow the schedule and not the number of frames written.
                long generateIndex = 0;
                // 开始时间
                long currTime = 0;
                while (true) {
                    // End-of-stream branch: it waits for an input buffer, queues an empty one
                    // flagged as the end, drains until that flag comes out, then releases
                    // everything.
                    if (!mRunning) {
                        int inputBufferIndex;
                        while (true) {
                            // Waits up to 10 ms (the timeout is in microseconds) per try, with a
                            // 20 ms sleep between tries, until the codec frees a buffer.
                            inputBufferIndex = mMediaCodec.dequeueInputBuffer(10000);
                            if (inputBufferIndex >= 0) {
                                break;
                            } else {
                                Thread.sleep(20);
                            }
                        }
                        // The end marker takes the next slot; after 44 frames at 22 fps that is
                        // 1_000_000 * 44 / 22 = 2_000_000 µs.
                        long ptsUsec = calcPresentationTime(generateIndex);
                        // 发送结束信号
                        mMediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, ptsUsec, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        // 结束
                        drainEncoder(true, bufferInfo);

                        // The listener runs on the encode thread, once the muxer has finished the
                        // file and the codec and muxer are released.
                        finish();
                        if (mOnSaveSuccessListener != null) {
                            mOnSaveSuccessListener.onSaveSuccess();
                        }
                        break;
                    }

                    // Whatever frame the activity cached most recently; frames it produces between
                    // passes are not seen.
                    Bitmap bitmap = context.mCacheFrame;
                    // For example, frame 11 at 22 fps gets 11_000_000 / 22 = 500_000 µs.
                    long ptsUsec = calcPresentationTime(generateIndex);
                    // 单帧出错时只打印异常，继续下一帧
                    try {
                        Log.d(TAG, "===generateIndex 111: " + generateIndex + "," + "needTime:" + (generateIndex * 1000 / MY_FPS) + ",currTime:" + (System.currentTimeMillis() - currTime));
                        // First pass: starts the clock and converts at once, so frame 0 is not
                        // delayed.
                        if (currTime == 0) {
                            currTime = System.currentTimeMillis();
                            input = getNv21(mWidthFix, mHeightFix, bitmap);
                        } else if (System.currentTimeMillis() - currTime > (generateIndex * 1000) / MY_FPS) {
                            // Late pass: elapsed time is already past this frame's slot, so
                            // nothing is converted, and the previous input is queued again to keep
                            // up with the schedule.
                            Log.d(TAG, "===else");
                        } else {
                            // On time: with elapsed time between slot n-1 and slot n there is no
                            // wait; otherwise it sleeps until slot n. At 22 fps, n = 10 has slot
                            // 454 ms, so 300 ms elapsed sleeps 154 ms, and 420 ms elapsed does not
                            // sleep.
                            if (System.currentTimeMillis() - currTime > ((generateIndex - 1) * 1000) / MY_FPS) {
                                // ignore
                            } else {
                                Thread.sleep((generateIndex * 1000 / MY_FPS) - (System.currentTimeMillis() - currTime));
                            }
                            // 添加帧数
                            input = getNv21(mWidthFix, mHeightFix, bitmap);
                        }
                        // True only until a first frame has converted; continue skips the
                        // generateIndex++ below, so this pass uses up no timestamp.
                        if (input == null) {
                            continue;
                        }

                        // Taken only once the frame is converted, so a frame that fails to
                        // convert holds back no input buffer.
                        int inputBufferIndex = mMediaCodec.dequeueInputBuffer(10_000);
                        ByteBuffer inputBuffer;
                        // Same version split as the input buffer array above.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            inputBuffer = inputBuffers[inputBufferIndex];
                        } else {
                            inputBuffer = mMediaCodec.getInputBuffer(inputBufferIndex);
                        }
                        // Resets position and limit before copying; a frame larger than the buffer
                        // throws BufferOverflowException, which the per-frame catch logs.
                        inputBuffer.clear();
                        inputBuffer.put(input);
                        // A flag of 0 marks an ordinary frame; the timestamp gives its place in
                        // the file.
                        mMediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, ptsUsec, 0);
                        // Non-final drain: it returns as soon as the encoder has had no output for
                        // 10 ms, so encoding keeps pace with input.
                        drainEncoder(false, bufferInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after a success or a caught failure, but not after the continue
                    // above.
                    generateIndex++;
                    Log.d(TAG, "===generateIndex: " + generateIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Used both before re-initialising in save and at the end of encoding; it also clears
     * mRunning, so the encode loop would leave its frame path.
     */
    private void finish() {
        mRunning = false;
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
        }
        if (mMediaMuxer != null) {
            try {
                // MediaMuxer.stop writes the file's final data, but it throws on a muxer that
                // never got a track.
                if (mMuxerStarted) {
                    mMediaMuxer.stop();
                }
                mMediaMuxer.release();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "encoding finish: ");
    }

    /**
     * Returns width*height*3/2 bytes laid out for the encoder's color format; for 480x480 that is
     * 230_400 luma bytes plus 115_200 chroma bytes, 345_600 in all.
     */
    public byte[] getNv21(int inputWidth, int inputHeight, Bitmap scaled) {
        int[] argb = new int[inputWidth * inputHeight];

        Log.d(TAG, "scaled " + (scaled == null));

        // Reads from the bitmap's top-left corner with a stride of inputWidth, giving a row-major
        // array; a bitmap smaller than the requested area makes getPixels throw.
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);


        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        // Runs the same codec-list search that init used, so the layout matches the configured
        // format; it repeats that search for every frame.
        int colorFormat = getColorFormat();
        // getColorFormat only returns one of these four constants.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                Log.e("getColorFormat", "encodeYUV420SP");
                encodeYUV420P(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                Log.e("getColorFormat", "encodeYUV420SP");
                encodeYUV420PP(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                Log.e("getColorFormat", "encodeYUV420SP");
                encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                Log.e("getColorFormat", "encodeYUV420SP");
                // The packed layout is the same: a Y plane, then the interleaved U,V pairs.
                encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
                break;
        }

        return yuv;
    }

    private void encodeYUV420PP(byte[] yuv, int[] argb, int width, int height) {
    }

    /**
     * Writes planar 4:2:0: a full Y plane, then a U plane of frameSize/4, then a V plane. For 4x2
     * pixels, U starts at 8 and V starts at 10, 12 bytes in all.
     */
    private void encodeYUV420P(byte[] yuv, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex= frameSize/4 + frameSize;
        int argbIndex = 0;
        int R, G, B, Y, U, V;

        // Y,U,V
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                // The alpha byte is dropped, because the YUV formats carry no transparency.
                R = (argb[argbIndex] & 0xff0000) >> 16;
                G = (argb[argbIndex] & 0xff00) >> 8;
                B = (argb[argbIndex] & 0xff);

                // well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                // Integer BT.601 studio-range weights; pure red 0xFFFF0000 gives Y 82, U 90 and V
                // 240, with the arithmetic shift rounding the negative U term down.
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // 色度隔行隔列采样：每4个Y像素对应1个U和1个V
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Keeps one chroma sample per 2x2 block, taken from even rows and even columns;
                // argbIndex parity equals the column parity because init makes the width even.
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    // Clamped to 0..255 before the byte cast, so values outside that range cannot
                    // wrap.
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                argbIndex++;
            }
        }
    }

    /**
     * Writes semi-planar 4:2:0: a full Y plane, then U,V pairs interleaved from frameSize. For 4x2
     * pixels, the pairs land at 8,9 and 10,11.
     */
    private void encodeYUV420SP(byte[] yuv, int[] argb, int inputWidth, int inputHeight) {
        final int frameSize = inputWidth * inputHeight;
        int yIndex = 0;
        int uvIndex = frameSize;
        int index = 0;
        int R, G, B, Y, U, V;
        // Y,U,V
        for (int j = 0; j < inputHeight; j++) {
            for (int i = 0; i < inputWidth; i++) {

                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = argb[index] & 0xff;

                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;

                // 色度隔行隔列采样：每4个Y像素对应1个U和1个V，UV交错存放
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Same 2x2 sampling as the planar version, but U and V are written next to each
                // other, in that order.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U)); // Cb
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V)); // Cr
                }

                index++;
            }
        }
    }

    /**
     * Microseconds, as MediaCodec expects; the long index keeps the product in long, and division
     * truncates, so frame 1 at 22 fps is 45_454 µs.
     */
    private long calcPresentationTime(long frameIndex) {
        return 1_000_000 * frameIndex / MY_FPS;
    }

    /**
     * 提取MediaCodec结果
     *
     * @param endOfStream 是否是结束
     */
    private void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo bufferInfo) {
        // Moves every ready output buffer into the muxer. With endOfStream false it returns on the
        // first empty poll; with true it keeps polling until the buffer flagged as end of stream
        // comes out.
        try {
            ByteBuffer[] encoderOutputBuffers = null;

            // Pre-API-21 output buffers come as an array fetched once per drain.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                encoderOutputBuffers = mMediaCodec.getOutputBuffers();
            }
            // The end of stream comes as the flag of the last input buffer that the caller queued;
            // signalEndOfInputStream is only for an encoder fed from a surface.
            while (true) {
                // Waits up to 10 ms for encoded output.
                int encoderOutputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Not ending, so it returns to the caller to queue more input instead of
                    // waiting.
                    if (!endOfStream) {
                        break;
                    } else {
                        Log.e(TAG, "drainEncoder: no output available, spinning to await EOS");
                    }
                } else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    if (mMuxerStarted) {
                        // A second format change after the muxer has started could not be added as
                        // a track.
                        throw new RuntimeException("format changed twice");
                    }
                    MediaFormat newFormat = mMediaCodec.getOutputFormat();
                    // The output format carries the codec-specific data the muxer needs; addTrack
                    // must come before start, and this is the file's only track.
                    mTrackIndex = mMediaMuxer.addTrack(newFormat);
                    mMediaMuxer.start();
                    mMuxerStarted = true;
                } else if (encoderOutputBufferIndex < 0) {
                    Log.e(TAG, "drainEncoder: unexpected result from encoder.dequeueOutputBuffer:" + encoderOutputBufferIndex);
                    // let's ignore it
                } else {
                    ByteBuffer encoderOutputBuffer;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        encoderOutputBuffer = encoderOutputBuffers[encoderOutputBufferIndex];
                    } else {
                        encoderOutputBuffer = mMediaCodec.getOutputBuffer(encoderOutputBufferIndex);
                    }
                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderOutputBufferIndex + " was null");
                    }
                    // Codec config data already reached the muxer through the output format, so
                    // setting the size to 0 keeps it out of the samples.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        Log.e(TAG, "drainEncoder: ignoring BUFFER_FLAG_CODEC_CONFIG");
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0) {
                        if (!mMuxerStarted) {
                            throw new RuntimeException("muxer hasn't started");
                        }
                        // Narrows the buffer to the valid encoded bytes that bufferInfo describes.
                        encoderOutputBuffer.position(bufferInfo.offset);
                        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        try {

                            // A failed write is logged and the buffer is still released below.
                            mMediaMuxer.writeSampleData(mTrackIndex, encoderOutputBuffer, bufferInfo);
                        } catch (Exception e) {
                            Log.e(TAG, "drainEncoder: Too many frames");
                        }
                    }
                    // Each dequeued index has to be given back, or the codec runs out of output
                    // buffers and stalls.
                    mMediaCodec.releaseOutputBuffer(encoderOutputBufferIndex, false);
                    // Both paths stop draining once the end-of-stream flag arrives.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!endOfStream) {
                            // reached end of stream unexpectedly
                            Log.e(TAG, "drainEncoder: reached end of stream unexpectedly");
                            break;
                        } else {
                            Log.e(TAG, "drainEncoder: end of stream reached");
                            break;      // out of while
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends only this drain; the caller continues.
            e.printStackTrace();
        }
    }

    /**
     * Picks the first of the four handled YUV 4:2:0 formats, in the order the encoder lists them,
     * and falls back to semi-planar when none is listed.
     */
    private int getColorFormat() {
        int result = 0;
        for (int colorFormat : getAvcColorFormats()) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                result = colorFormat;
                break;
            }
        }

        if (result <= 0) {
            result = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        return result;
    }

    /**
     * Returns the color formats of the first encoder in MediaCodecList whose types include AVC;
     * the loop condition stops at the first match.
     */
    private int[] getAvcColorFormats() {
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            boolean isAvcSupported = false;
            for (String type : info.getSupportedTypes()) {
                if (type.equals(MY_MIME_TYPE)) {
                    isAvcSupported = true;
                    break;
                }
            }
            if (!isAvcSupported) {
                continue;
            }
            codecInfo = info;
        }

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MY_MIME_TYPE);
        return capabilities.colorFormats;
    }

    /**
     * Fired once per save, after the MP4 has been finished and released.
     */
    public interface OnSaveSuccessListener {
        /**
         * 保存完毕回调
         */
        void onSaveSuccess();
    }
}
