/*
 * Shows a live circular camera image streamed over UDP, turned by an accelerometer angle and
 * mirrored on request, with a battery readout, photo capture and video recording. UdpImageChannel
 * and UdpSensorChannel run on a thread pool and are given mHandler, whose main-looper switch
 * handles their packets. Image packets are stitched into one JPEG per frame, and sensor packets
 * update the angle and battery state that the next frame uses. Recording starts a 400 ms Timer
 * tick for the elapsed-time label and a BitmapsVideo given mByteQueue and the image container;
 * mSaved stays false until it reports success. onStart submits the channels and onStop closes
 * them, while delayed checks posted to the same handler close the screen when frames stop
 * arriving.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.ActivityLiveBinding;
import com.vellenia.TSDWIFI.net.UdpImageChannel;
import com.vellenia.TSDWIFI.net.UdpSensorChannel;
import com.vellenia.TSDWIFI.util.BaseUtils;
import com.vellenia.TSDWIFI.util.BitmapsVideo;
import com.vellenia.TSDWIFI.util.Constants;
import com.vellenia.TSDWIFI.util.DisplayUtils;
import com.vellenia.TSDWIFI.util.MutableByteData;
import com.vellenia.TSDWIFI.util.StatusBarUtils;
import com.vellenia.TSDWIFI.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 直播
 */
public class LiveActivity extends BaseActivity {
    /**
     * Time of the last image packet, or of the last onResume; the 5-second check posted in
     * onResume compares against it.
     */
    private long breakTime;

    // 直播：
    public static final String TAG = "直播:";

    /**
     * Local names for the shared codes in Constants; mHandler's switch dispatches on these, and
     * some differ from the Constants names (MSG_WHAT_RECORD is the timer tick,
     * MSG_WHAT_CHECK_DEVICE the frame-gap check during recording).
     */
    private static final int MSG_WHAT_VIDEO = Constants.MSG_WHAT_IMAGE;
    private static final int MSG_WHAT_RECORD = Constants.MSG_WHAT_TIME;
    private static final int MSG_WHAT_SAVED = Constants.MSG_WHAT_SAVED;
    private static final int MSG_SENSOR = Constants.MSG_WHAT_SENSOR;
    private static final int MSG_WHAT_DISCONNECT = Constants.MSG_WHAT_DISCONNECT;
    private static final int MSG_WHAT_CHECK_DEVICE = Constants.MSG_WHAT_FINISH;
    private static final int MSG_WHAT_SOCKET = Constants.MSG_WHAT_SOCKET;
    private static final int MSG_WHAT_CRC = Constants.MSG_WHAT_CRC;

    private ActivityLiveBinding mLiveBinding;
    /**
     * Set from MSG_WHAT_CRC; decoded frames are drawn and cached only while it is true, otherwise
     * the image view is not updated.
     */
    private boolean mCrc;
    private boolean mLocked;
    /**
     * The last frame put on screen; the photo button saves this bitmap, and it stays null until a
     * frame has been shown.
     */
    public Bitmap mCacheFrame;

    /**
     * When true, each frame is mirrored horizontally after rotation.
     */
    private boolean mToLeftEar;
    private int mIntervalTime = 0;
    /**
     * Packets collected for the frame in progress; compared with the count in the frame's last
     * packet.
     */
    private int mReceivedPkgCount = 0;
    private MutableByteData mFrameData;
    /**
     * Time of the last complete frame during a recording; gaps over 5000 ms measured from it stop
     * the encoder and, after saving, close the screen.
     */
    private long mLastRecordTime;
    private boolean mRecording;
    private volatile Queue<byte[]> mByteQueue;
    private long mRecordTime;
    private BitmapsVideo mBitmapsVideo;
    /**
     * False from saveVideo until the encoder's success listener runs; volatile so a write from
     * whichever thread runs the listener is seen by the main thread.
     */
    private volatile boolean mSaved;
    /**
     * One Timer for the activity's life, cancelled in onDestroy; its tasks are replaced per
     * recording.
     */
    private final Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private ProgressDialog mSaveVideoDialog;
    /**
     * Reused for both the rotation and the mirror step, so it is reset before each use.
     */
    private Matrix mMirrorMatrix;
    /**
     * Angle from the latest accepted sensor reading; the next decoded frame is rotated by it.
     */
    private float mDegree;
    private float mLastDegree;
    private float mLockDegree;

    private UdpImageChannel mUdpImageChannel;
    private ExecutorService mExecutorService;
    private Animation mAnimation;
    private Animation timerAnimation;
    private boolean isLandscape = false;
    private Animation tAnimation;
    private Animation textAnimation;
    private Animation bAnimation;
    private Animation hAnimation;
    private Animation timeAnimation;
    private Animation timeOr;
    private Animation timerOr;
    private Animation llToAnimation;
    private Animation llFrAnimation;
    /**
     * True after the first displayed frame or 3 s after onStart; back navigation waits for it.
     */
    private boolean videoShowed = false;
    private UdpSensorChannel mUdpSensorChannel;

    private boolean isShowTs = false;
    // 处理消息
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread for every message from the channels, the record timer and the
        // self-posted checks; msg.obj is a byte[] for sensor and image codes and a Boolean for
        // MSG_WHAT_CRC.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "===handleMessage: test");
            switch (msg.what) {
                case MSG_WHAT_SOCKET:
                    Log.d(TAG, "===handleMessage: MSG_WHAT_SOCKET");
                    break;
                case MSG_SENSOR:
                    byte[] buf = (byte[]) msg.obj;
                    // Each axis is a 16-bit little-endian value: the low byte is masked to 0..255
                    // and the high byte kept signed, so negative readings stay negative, e.g.
                    // bytes 0x10, 0xFF give -240.
                    sensorX = (buf[3] & 0xff) | (buf[4] << 8);
                    sensorY = (buf[5] & 0xff) | (buf[6] << 8);
                    sensorZ = (buf[7] & 0xff) | (buf[8] << 8);
                    Log.e(TAG, "===handleMessage:Degree " + mLastDegree + " mDegree:" + mDegree);
                    // When the filtered vector is zero getDegrees divides by zero; the catch skips
                    // this reading, battery update included.
                    try {
                        mDegree = getDegrees(sensorX, sensorY, sensorZ);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // Dead band: changes under 2 degrees keep the previous angle so jitter does
                    // not shake the image, e.g. last 314 and new 315 stays 314, new 317 becomes
                    // 317.
                    if (Math.abs(mDegree - mLastDegree) < 2) {
                        mDegree = mLastDegree;
                    }
                    mLastDegree = mDegree;
                    // The rest of this case reads the battery: characters 2 to 5 of the hex text
                    // of buf are parsed as a base-16 number and scaled by 0.00247 × 3 to a
                    // voltage, then mapped linearly from 3.5 V (0 %) to 4.2 V (100 %); below 3.5 V
                    // the percentage is set to 1. Example: 4.0 V gives 0.5 / 0.7 × 100 ≈ 71 %.
                    Log.e(TAG, "===handleMessage:mLastDegree " + mLastDegree + " mDegree:" + mDegree);

                    //显示电池信息

                    String s = UdpImageChannel.bytes2HexString(buf);
                    //16代表16进制数
                    float voltage = Integer.valueOf(s.substring(2, 6), 16) * 0.00247f * 3;
                    //电池容量值
                    float percent = voltage < 3.5f ? 1 : ((voltage - 3.5f) / (4.2f - 3.5f) * 100);
                    // When byte 9 is 0x01 the battery icon is shown instead of the percentage, and
                    // percent stays unclamped, so the low-power check below sees the raw value.
                    if (buf[9] == (byte) 0x01) {
                        mLiveBinding.tvBattery.setVisibility(View.GONE);
                        mLiveBinding.ivBattery.setVisibility(View.VISIBLE);
                    } else {
                        mLiveBinding.ivBattery.setVisibility(View.GONE);
                        mLiveBinding.tvBattery.setVisibility(View.VISIBLE);
                        // Clamped to 0..100 only for the label and the dialog check, e.g. 4.3 V
                        // computes to about 114 % and shows "100%".
                        float v = percent > 100 ? 100 : (percent < 0 ? 0 : percent);
                        mLiveBinding.tvBattery.setText(String.format("%.0f", v) + "%");
                        percent = v;
                    }
                    // Both branches feed the low-battery dialog, which opens below 5 and re-arms
                    // above 40.
                    showDialog(percent);
                    break;
                case MSG_WHAT_VIDEO:
                    // Every image packet, even a dropped one, counts as a sign of life for the
                    // onResume check.
                    breakTime = System.currentTimeMillis();
                    byte[] pkgData = (byte[]) msg.obj;
                    // A zero-length packet from the camera closes the screen; any other packet
                    // shorter than the header is dropped.
                    if (System.currentTimeMillis() - mLastRecordTime > 5 && pkgData.length <= 0) {
                        finish();
                        break;
                    }
                    if (pkgData.length < 4) break;
                    // Packet layout as read here: 4 header bytes, then a slice of the JPEG; byte 1
                    // equal to 1 marks the frame's last packet and byte 2 holds the number of
                    // packets in the frame.
                    byte[] data = new byte[pkgData.length - 4];
                    System.arraycopy(pkgData, 4, data, 0, pkgData.length - 4);
                    // Count and payload accumulate across packets until the last one arrives.
                    ++mReceivedPkgCount;
                    mFrameData.append(data);
                    Log.d(TAG, "===handleMessage:pkgData[1] " + (pkgData[1] == (byte) 1));
                    Log.d(TAG, "===handleMessage:pkgData[1]2 " + pkgData[1]);
                    if (pkgData[1] == (byte) 1) {
                        byte pkgCount = pkgData[2];
                        // Decodes only when every packet arrived; on a mismatch, e.g. 5 received
                        // while byte 2 says 6, the bytes are discarded below and the frame is
                        // lost.
                        if (mReceivedPkgCount == pkgCount) {
                            Bitmap frame = BitmapFactory.decodeByteArray(mFrameData.getByteData(), 0, mFrameData.getByteData().length);

                            // Tip 角度补偿
                            float finalDegree = mDegree + 90 - mLockDegree;
                            // finalDegree adds 90 to the sensor angle and subtracts mLockDegree,
                            // e.g. mDegree 314 with mLockDegree 0 rotates by 404, the same as 44.
                            if (frame != null) {
                                frame = BaseUtils.toRoundBitmap(frame);
                                if (frame.getWidth() <= 0) {
                                    break;
                                }
                                // Width after the first rounding; later rounding steps bring the
                                // frame back to this size.
                                int roundWidth = frame.getWidth();
                                mMirrorMatrix.reset();
                                //角度变换
                                mMirrorMatrix.setRotate(finalDegree, frame.getWidth() / 2, frame.getHeight() / 2);
                                //创建旋转后新图片
                                frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getWidth(), mMirrorMatrix, true);
                                // Rotating by an angle that is not a multiple of 90 grows the
                                // bitmap to its rotated bounding box (about 1.41 times at 45
                                // degrees), so it is rounded back to roundWidth.
                                if (finalDegree % 90 != 0) {
                                    frame = BaseUtils.toRoundBitmap(frame, roundWidth, false);
                                }
                                // Scaling x by -1 mirrors the image; createBitmap shifts the
                                // result back into its own bounds, so the size does not change.
                                if (mToLeftEar) {
                                    mMirrorMatrix.reset();
                                    //左耳时水平镜像
                                    mMirrorMatrix.postScale(-1, 1);
                                    frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), mMirrorMatrix, true);
                                }
                                videoShowed = true;
                                // A last rounding at roundWidth gives the displayed and cached
                                // frame its final size.
                                frame = BaseUtils.toRoundBitmap(frame, roundWidth, true);
                                Log.d(TAG, "===handleMessage:mCrc " + mCrc);
                                if (mCrc) {
                                    mLiveBinding.ivFrames.setImageBitmap(frame);
                                    mCacheFrame = frame;
                                }
                            }
                            // While recording, each finished frame stamps mLastRecordTime and
                            // schedules a check 5.1 s later; if no newer frame came, that check
                            // stops the encoder, and the extra 100 ms lets it land after the 5000
                            // ms limit it tests.
                            if (mRecording) {
                                Log.d(TAG, "===save");
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_DEVICE, 5100);
                                mLastRecordTime = System.currentTimeMillis();
                            }
                        }
                        // Reset after every last packet, matched or not, so the next frame starts
                        // with an empty buffer and a zero count.
                        mReceivedPkgCount = 0;
                        mFrameData.reset(4);
                        break;
                    }
                    break;
                case MSG_WHAT_CRC:
                    // msg.obj must be a Boolean for this code; the cast unboxes it.
                    mCrc = (boolean) msg.obj;
                    if (!mCrc) {
                        Toast.makeText(LiveActivity.this, getString(R.string.device_fake), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_WHAT_RECORD:
                    // Ticks come from startTime's task every 400 ms; elapsed whole seconds, e.g.
                    // 65400 ms gives 65, feed the label. At exactly 600 s recording stops and the
                    // screen closes; ticks shorter than a second normally land on that value.
                    long recordTime = (System.currentTimeMillis() - mRecordTime) / 1000;
                    if (recordTime == 600) {// 录制 10 分钟
                        stopPlayerVideo();
                        finish();
                    }
                    mLiveBinding.tvRecordTime.setText(TimeUtils.timeFormat((int) recordTime));
                    break;
                case MSG_WHAT_DISCONNECT:
                    Log.d(TAG, "===handleMessage: MSG_WHAT_DISCONNECT");
                    Toast.makeText(LiveActivity.this, getString(R.string.wifi_disconnected), Toast.LENGTH_SHORT).show();
                    // During a recording the toast is shown but the screen stays open.
                    if (!mRecording) {
                        Log.d(TAG, "===MSG_WHAT_DISCONNECT_finish");
                        finish();
                    }
                    break;
                case MSG_WHAT_SAVED:
                    Log.d(TAG, "===handleMessage: MSG_WHAT_SAVED");
                    mSaveVideoDialog.dismiss();
                    Toast.makeText(LiveActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    // After a save, the screen closes only if recording is still flagged and no
                    // frame came for over 5 s, which means the frame-gap check stopped the
                    // encoder; a user stop clears mRecording first.
                    if (mRecording && System.currentTimeMillis() - mLastRecordTime > 5000) {
                        Log.d(TAG, "===SAVED: finish");
                        finish();
                    }
                    break;
                case MSG_WHAT_CHECK_DEVICE:
                    // Both conditions are checked again because frames may have resumed, or
                    // recording ended, since this message was posted.
                    if (mRecording) {
                        if (System.currentTimeMillis() - mLastRecordTime > 5000) {
                            mBitmapsVideo.stop();
                        }
                    }
                    Log.d(TAG, "===handleMessage: MSG_WHAT_SOCKET");
                    break;
            }
        }
    };

    int FILTER_COEFF = 8;
    private int sensorX, sensorY, sensorZ;
    long[] Sensor_save_acc_x = new long[FILTER_COEFF];
    long[] Sensor_save_acc_z = new long[FILTER_COEFF];
    long max = 0;

    /* 1000 * sin(i°) */
    int[] asin_tab = new int[]{
            0, 17, 35, 53, 70, 87, 105,
            122, 140, 157, 174, 191, 208, 225,
            242, 259, 276, 293, 310, 327,
            343, 359, 375, 391, 407, 423,
            439, 455, 470, 485, 500, 515,
            530, 545, 560, 574, 588, 602,
            616, 630, 643, 656, 670, 683,
            695, 707, 720, 732, 744, 755,
            767, 778, 789, 799, 809, 820,
            830, 839, 848, 858, 866, 875,
            883, 891, 899, 907, 914, 921,
            927, 934, 940, 946, 951, 956,
            961, 966, 970, 974, 978, 982,
            985, 988, 990, 992, 994, 996,
            997, 998, 999, 999, 1000
    };

    //定义角度计算方法
    private float getDegrees(int sensorX, int sensorY, int sensorZ) {
        // Turns one accelerometer reading into an angle of 0 to 360 in the x-z plane using only
        // integer math: readings are scaled down, averaged over the last FILTER_COEFF samples, and
        // the sine of the angle is looked up in asin_tab. Calls share the history arrays, so every
        // call moves the window by one sample; sensorY plays no part.
        int tmpX, tmpZ, sqr_acc_xz;
        long acc_x, acc_z, acc_tmp;
        long signed_x, signed_z;
        int degrees;
        // An arithmetic shift drops the low 6 bits and keeps the sign, e.g. 1000 becomes 15 and
        // -1000 becomes -16.
        tmpX = sensorX >> 6;
        tmpZ = sensorZ >> 6;
        // Get filtered acceleration vector
        for (int i = 0; i < FILTER_COEFF - 1; i++) {
            Sensor_save_acc_x[i] = Sensor_save_acc_x[i + 1]; //元素前移一位
            Sensor_save_acc_z[i] = Sensor_save_acc_z[i + 1];
        }
        Sensor_save_acc_x[FILTER_COEFF - 1] = tmpX;
        Sensor_save_acc_z[FILTER_COEFF - 1] = tmpZ;
        acc_x = filtering(Sensor_save_acc_x, FILTER_COEFF);
        acc_z = filtering(Sensor_save_acc_z, FILTER_COEFF);
        signed_x = acc_x;
        signed_z = acc_z;
        // Work out the squared sum
        if (acc_x < 0) acc_x = -acc_x;
        if (acc_z < 0) acc_z = -acc_z;
        sqr_acc_xz = (int) (acc_x * acc_x + acc_z * acc_z);
        if (sqr_acc_xz > max) max = sqr_acc_xz;
        // acc_tmp is 1000 × |x| divided by the vector length, i.e. 1000 times the sine of the
        // angle from the z axis, with the root rounded down; with both averages 0 the root is 0
        // and this division throws ArithmeticException.
        acc_tmp = (acc_x * 1000) / Real_Sqrt_16(sqr_acc_xz);
        degrees = 0;
        // asin_tab is ascending with 91 entries for 0 to 90 degrees, so counting the entries below
        // acc_tmp gives whole degrees, at most 91. Example: x = z = 100 gives sum 20000, root 141,
        // acc_tmp 709; every entry up to 707 (45 degrees) is below it, so degrees = 46.
        for (int i = 0; i < 91; i++) {
            if (acc_tmp > asin_tab[i]) degrees++;
            else break;
        }
        // 根据 x、z 分量的符号确定象限
        if (signed_x < 0) {
            if (signed_z < 0) degrees = 180 - degrees;
        } else {
            if (signed_z < 0) degrees += 180;
            else degrees = 360 - degrees;
        }
        return degrees;
    }

    //匹配getDegrees的filtering算法
    private long filtering(long[] list, int length) {
        // Integer mean of the first length entries, truncated toward zero, e.g. 3 and 4 with six
        // zeros over 8 gives 0; length must not be 0.
        long m = 0;
        for (int i = 0; i < length; i++)
            m += list[i];
        return m / length;
    }

    // 整数开平方（逐位求根）
    public static int Real_Sqrt_16(int x) {
        // Floor of the square root by the binary digit-by-digit method: each of the 15 steps
        // brings the next two bits of x into the remainder rt_tmp2 and sets one root bit when the
        // remainder covers 4r+1, r being the root so far. The first shift by 2 drops the top two
        // bits of x, so results hold only for 0 <= x < 2^30, giving roots below 32768; e.g. 20000
        // gives 141 and 16 gives 4.
        int root = 0;
        if (x == 0)
            return 0;
        int xn;
        int rt_tmp1 = x << 2;
        int rt_tmp2 = 0;
        for (int a = 15; a > 0; --a) {
            root = root << 1;
            rt_tmp2 = (rt_tmp2 << 2) + ((rt_tmp1 >> 30) & 3);
            xn = ((root & 0xffff) << 1) + 1;
            rt_tmp1 = rt_tmp1 << 2;
            if (rt_tmp2 >= xn) {
                rt_tmp2 = rt_tmp2 - xn;
                root++;
            }
        }
        if (root == 0) Log.e(TAG, "===tmp2 is 0");
        return root;
    }

    /**
     * Builds what onStart relies on: frame buffer, matrix, queue, thread pool and both channels,
     * all reporting to mHandler; mSaved starts true because no recording is pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局绑定
        mLiveBinding = ActivityLiveBinding.inflate(getLayoutInflater());
        //设置展示图形内容为mLiveBinding.getRoot()
        setContentView(mLiveBinding.getRoot());
        //设置状态栏样式
        StatusBarUtils.fitSystemBar(this, false);
        initListener();
        initAnimation();
        mSaved = true;

        // mLastConnectState and checkWifiConnect come from BaseActivity; checkWifiConnect is
        // handed the same mHandler the channels use.
        mLastConnectState = true;
        checkWifiConnect(mHandler);
        mFrameData = new MutableByteData(4);
        mMirrorMatrix = new Matrix();
        mByteQueue = new LinkedList<>();
        mExecutorService = Executors.newCachedThreadPool();
        mUdpImageChannel = new UdpImageChannel(mHandler);
        mUdpSensorChannel = new UdpSensorChannel(mHandler);

        // The save dialog cannot be cancelled by the user; MSG_WHAT_SAVED dismisses it.
        mSaveVideoDialog = new ProgressDialog(this);
        mSaveVideoDialog.setMessage(getString(R.string.saving_video));
        mSaveVideoDialog.setCancelable(false);
    }

    /**
     * 初始化号内容
     */
    private void initView() {
        //设置监听
        mLiveBinding.tvRecordTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Sizes the record-time box once layout has measured the views; the listener removes
            // itself first so later layouts do not repeat the work. Free height is the screen
            // height minus the control bar plus 10 dp minus the bottom of the image container.
            // initView runs from every onStart, adding one such one-shot listener each time.
            @Override
            public void onGlobalLayout() {
                mLiveBinding.tvRecordTime.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //创建屏幕像素对象
                DisplayMetrics metrics = new DisplayMetrics();
                //获取屏幕尺寸
                getDisplay().getMetrics(metrics);
                //获取屏幕高度
                int screenHeight = metrics.heightPixels;
                //获取摄像头架子的底部位置
                int layoutHeight = mLiveBinding.flContainer.getBottom();
                //获取时间高度
                int recordHeight = mLiveBinding.tvRecordTime.getHeight();
                //获取时间宽度
                int recordWidth = mLiveBinding.tvRecordTime.getWidth();
                int layoutHeight2 = mLiveBinding.llViews.getMeasuredHeight() + DisplayUtils.dp2px(10);
                //创建矩形对象
                Rect rect = new Rect();
                //获取可见区域
                mLiveBinding.llViews.getLocalVisibleRect(rect);
                // Too little room (free height not above the time label's width): the image
                // container is pinned to the bottom with a margin of the control bar plus one
                // label width, and the time box becomes a square one label wide.
                if (screenHeight - layoutHeight2 - layoutHeight <= recordWidth) {
                    //创建view的position属性
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //给Layout设置底部位置
                    params.bottomMargin = layoutHeight2 + recordWidth;
                    mLiveBinding.flContainer.setLayoutParams(params);
                    //设置录制时间位置
                    params = new RelativeLayout.LayoutParams(recordWidth, recordWidth);
                    params.addRule(RelativeLayout.ABOVE, R.id.ll_views);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mLiveBinding.llRecordTime.setLayoutParams(params);
                    //设置录制时间位置
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(recordWidth, recordWidth);
                    params1.gravity = Gravity.AXIS_PULL_AFTER;
                    mLiveBinding.tvRecordTime.setLayoutParams(params1);
                } else {
                    // Otherwise the box grows by half the leftover height, capped at 20 dp.
                    // Example: screen 2000 px, control bar 300, container bottom 1400, label 120
                    // leaves 300, margin (300 - 120) / 2 = 90, capped to 60 px when 20 dp is 60
                    // px, giving a 180 px square.
                    int topMargin = (screenHeight - layoutHeight2 - layoutHeight - recordWidth) / 2;
                    if (topMargin >= DisplayUtils.dp2px(20)) {
                        topMargin = DisplayUtils.dp2px(20);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(recordWidth + topMargin, recordWidth + topMargin);
                    params.addRule(RelativeLayout.ABOVE, R.id.ll_views);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mLiveBinding.llRecordTime.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(recordWidth + topMargin, recordWidth + topMargin);
                    params1.gravity = Gravity.AXIS_PULL_AFTER;
                    mLiveBinding.tvRecordTime.setLayoutParams(params1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowTs = false;
        // The check runs once, 5 s after resume, and closes the screen if no image packet moved
        // breakTime in between.
        breakTime = System.currentTimeMillis();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - breakTime >= 5000) {
                    finish();
                }
            }
        }, 5000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "===发送 onStop()============= onStart");
        initView();
        // Forces videoShowed after 3 s so back navigation works even if no frame ever appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoShowed = true;
            }
        }, 3000);
        // Both channels run as long tasks on the cached pool; the sensor channel is rebuilt when
        // onStop has dropped it, while the image channel object is resubmitted.
        mExecutorService.execute(mUdpImageChannel);
        if (mUdpSensorChannel == null) mUdpSensorChannel = new UdpSensorChannel(mHandler);
        mExecutorService.execute(mUdpSensorChannel);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "===发送 onStop()=============");
        // Recording is stopped before the stream is shut, so the encoder stops first.
        if (mRecording) {
            stopPlayerVideo();
        }
        // The stop command runs on its own thread; the close calls below do not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUdpImageChannel.stopVideo();
            }
        }).start();
        // Nulled so the next onStart builds a fresh sensor channel.
        if (mUdpSensorChannel != null) {
            mUdpSensorChannel.close();
            mUdpSensorChannel = null;
        }
        if (mUdpImageChannel != null) {
            mUdpImageChannel.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除所有待处理的消息和回调
        mHandler.removeCallbacksAndMessages(null);
        // A cancelled Timer cannot be scheduled again, which is acceptable once the activity is
        // destroyed.
        mTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // mSaved false means a recording save is pending: the recording is stopped and the screen
        // finishes. Otherwise back is refused with a toast until videoShowed, then the stream stop
        // is sent on a worker thread before the default back handling.
        if (mSaved) {
            if (!videoShowed) {
                Toast.makeText(LiveActivity.this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mUdpImageChannel.stopVideo();
                    }
                }).start();
                super.onBackPressed();
            }
        } else {
            stopPlayerVideo();
            finish();
        }
    }

    //initListener设置监听事件
    private void initListener() {
        mLiveBinding.ivBack.setOnClickListener(v -> onBackPressed());
        // Locking hides the back button and controls but not the lock icon, which stays available
        // to unlock.
        mLiveBinding.ivLock.setOnClickListener(v -> {
            mLocked = !mLocked;
            if (mLocked) {
                mLiveBinding.llViews.setVisibility(View.INVISIBLE);
                mLiveBinding.ivLock.setImageResource(R.drawable.ic_live_lock);
                mLiveBinding.ivBack.setVisibility(View.INVISIBLE);
                mLiveBinding.llTt2.setVisibility(View.INVISIBLE);
            } else {
                mLiveBinding.llViews.setVisibility(View.VISIBLE);
                mLiveBinding.ivLock.setImageResource(R.drawable.ic_live_unlock);
                mLiveBinding.ivBack.setVisibility(View.VISIBLE);
                mLiveBinding.llTt2.setVisibility(View.VISIBLE);
            }
        });

        // Only flips mToLeftEar, which the next frame's mirror step reads; the label is set to the
        // other ear's string.
        mLiveBinding.ivEar.setOnClickListener(v -> {
            mToLeftEar = !mToLeftEar;
            if (mToLeftEar) {
                mLiveBinding.ivEar.setImageResource(R.mipmap.ic_ear_left);
                mLiveBinding.tvEar.setText(R.string.right_ear);
            } else {
                mLiveBinding.ivEar.setImageResource(R.mipmap.ic_ear_right);
                mLiveBinding.tvEar.setText(R.string.left_ear);
            }
        });

        // Stops any recording before saving; while mCacheFrame is still null nothing is written.
        mLiveBinding.ivTakePhoto.setOnClickListener(v -> {
            if (mRecording) {
                stopPlayerVideo();
            }
            if (mCacheFrame == null) {
                return;
            }
            Log.e(TAG, "===initListener:height " + mCacheFrame.getHeight() + " width: " + mCacheFrame.getWidth());
            saveImg(mCacheFrame);
        });

        // On start, the timer and label come first and saveVideo is posted 1 ms later through a
        // Handler on the current (main) looper; stopping goes through stopPlayerVideo.
        mLiveBinding.ivRecordVideo.setOnClickListener(v -> {
            mRecording = !mRecording;
            if (mRecording) {
                mLiveBinding.tvRecordTime.setVisibility(View.VISIBLE);
                startTime();
                new Handler().postDelayed(this::saveVideo, 1);
                mLiveBinding.ivRecordVideo.setImageResource(R.mipmap.ic_pause);
                mLiveBinding.tvRecordVideo.setText(R.string.stop_record);
            } else {
                Log.d(TAG, "===stop: ");
                stopPlayerVideo();
            }
        });

        // Leaving for the album stops a pending recording and sends the stream stop, then closes
        // the sensor channel before opening AlbumActivity.
        mLiveBinding.ivAlbum.setOnClickListener(v -> {
            if (!mSaved) {
                stopPlayerVideo();
                // The stop command goes over the network, which the main thread may not use.
                if (mUdpImageChannel != null) new Thread(mUdpImageChannel::stopVideo).start();
                Toast.makeText(LiveActivity.this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            }
            if (mUdpSensorChannel != null) mUdpSensorChannel.close();
            AlbumActivity.actionStart(this);
        });

        // isLandscape flips, transposition swaps two views, and one of two animation sets turns
        // the controls; fillAfter keeps them in the end position.
        mLiveBinding.ivScreenOrientation.setOnClickListener(v -> {
            if (isLandscape) {
                isLandscape = false;
                transposition();
                mLiveBinding.ivScreenOrientation.setImageResource(R.mipmap.ic_vertical);
                mLiveBinding.tvOverturn.setText(getResources().getString(R.string.landscape));
                mLiveBinding.ivAlbum.startAnimation(bAnimation);
                mLiveBinding.ivScreenOrientation.startAnimation(bAnimation);
                mLiveBinding.ivEar.startAnimation(bAnimation);
                mLiveBinding.ivTakePhoto.startAnimation(bAnimation);
                mLiveBinding.ivRecordVideo.startAnimation(bAnimation);
                mLiveBinding.tvEar.startAnimation(textAnimation);
                mLiveBinding.tvCamera.startAnimation(textAnimation);
                mLiveBinding.tvRecordVideo.startAnimation(textAnimation);
                mLiveBinding.tvAblum.startAnimation(textAnimation);
                mLiveBinding.tvOverturn.startAnimation(textAnimation);
                mLiveBinding.llRecordTime.startAnimation(timeOr);
                mLiveBinding.llTr1.startAnimation(llFrAnimation);
                mLiveBinding.llTr2.startAnimation(llFrAnimation);
                mLiveBinding.llSrc.startAnimation(llFrAnimation);
                mLiveBinding.flContainer.startAnimation(timeAnimation);
            } else {
                isLandscape = true;
                transposition();
                mLiveBinding.ivScreenOrientation.setImageResource(R.mipmap.ic_horizontal);
                mLiveBinding.tvOverturn.setText(getResources().getString(R.string.portrait_screen));
                mLiveBinding.ivScreenOrientation.startAnimation(mAnimation);
                mLiveBinding.ivEar.startAnimation(mAnimation);
                mLiveBinding.ivTakePhoto.startAnimation(mAnimation);
                mLiveBinding.ivRecordVideo.startAnimation(mAnimation);
                mLiveBinding.ivAlbum.startAnimation(mAnimation);
                mLiveBinding.tvEar.startAnimation(tAnimation);
                mLiveBinding.tvCamera.startAnimation(tAnimation);
                mLiveBinding.tvRecordVideo.startAnimation(tAnimation);
                mLiveBinding.tvAblum.startAnimation(tAnimation);
                mLiveBinding.tvOverturn.startAnimation(tAnimation);
                mLiveBinding.llRecordTime.startAnimation(timerOr);
                mLiveBinding.flContainer.startAnimation(timerAnimation);
                mLiveBinding.llTr1.startAnimation(llToAnimation);
                mLiveBinding.llTr2.startAnimation(llToAnimation);
                mLiveBinding.llSrc.startAnimation(llToAnimation);
            }
        });
    }

    /**
     * Ends a recording: clears the flag, hides the elapsed time, cancels the tick and stops the
     * encoder, which saveVideo created.
     */
    private void stopPlayerVideo() {
        mRecording = false;
        Log.d(TAG, "===间隔时间" + (mRecordTime - mIntervalTime));
        mLiveBinding.tvRecordTime.setVisibility(View.INVISIBLE);
        stopTime();
        mBitmapsVideo.stop();
        mLiveBinding.ivRecordVideo.setImageResource(R.mipmap.video);
        mLiveBinding.tvRecordVideo.setText(R.string.start_record);
    }

    /**
     * A TimerTask cannot be scheduled twice, so a fresh one replaces any earlier task; the first
     * tick fires at once, then every 400 ms, measured from mRecordTime.
     */
    private void startTime() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(MSG_WHAT_RECORD);
            }
        };
        mRecordTime = System.currentTimeMillis();
        mTimer.schedule(mTimerTask, 0, 400);
    }

    private void stopTime() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Writes a JPEG at quality 100 into the app's external Pictures directory, named from the
     * current time; try-with-resources closes the stream on both paths, and the loop after it only
     * logs the directory's file names.
     */
    public void saveImg(Bitmap bitmap) {
        String tmpImg = TimeUtils.getCurrentTimeString() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), tmpImg))) {
            // compress reports a failed write, such as a full storage, by returning false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("photo not written: " + tmpImg);
            }
            out.flush();
        } catch (IOException e) {
            // Nothing was saved, so no success is shown.
            e.printStackTrace();
            return;
        }
        File file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String[] list = file.list();
        for (String name : list) {
            Log.d(TAG, "===saveImg3: " + name);
        }
        Toast.makeText(LiveActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * The success listener sets mSaved back to true and posts MSG_WHAT_SAVED 50 ms later through
     * mHandler, so the dialog and toast work runs on the main thread.
     */
    public void saveVideo() {
        mSaved = false;
        String path = TimeUtils.getCurrentTimeString() + ".mp4";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), path);
        mBitmapsVideo = new BitmapsVideo();
        mBitmapsVideo.save(mByteQueue, mLiveBinding.flContainer, file.getAbsolutePath(), this);

        mBitmapsVideo.setOnSaveSuccessListener(() -> {
            Log.d(TAG, "===onSaveSuccess: 编码结束");
            mSaved = true;
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SAVED, 50);
        });
    }

    /**
     * Starts this screen with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * RGB_565 stores 2 bytes per pixel without alpha; the canvas is detached from the bitmap after
     * drawing.
     */
    private Bitmap viewToBitmap(View view) {
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    private boolean powerDialogShowed = false;

    /**
     * Latch: the dialog opens once when power falls below 5 and not again until a reading above 40
     * re-arms it. Example: 3 shows it; 20 and 4 do nothing; 45 re-arms; 4 shows it again.
     */
    public void showDialog(float power) {
        if (power > 40 && powerDialogShowed) powerDialogShowed = false;
        if (powerDialogShowed) return;
        if (power < 5) {
            powerDialogShowed = true;
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null, false);
            Button button = view.findViewById(R.id.btn_dismiss);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Swaps the screen positions of llTv1 and llTv2, so two calls restore them; the battery icon
     * is also made visible.
     */
    private void transposition() {
        float v1x = mLiveBinding.llTv1.getX();
        float v1y = mLiveBinding.llTv1.getY();
        float v2x = mLiveBinding.llTv2.getX();
        float v2y = mLiveBinding.llTv2.getY();
        mLiveBinding.llTv1.setX(v2x);
        mLiveBinding.llTv1.setY(v2y);
        mLiveBinding.llTv2.setX(v1x);
        mLiveBinding.llTv2.setY(v1y);
        mLiveBinding.ivBattery.setVisibility(View.VISIBLE);
    }

    /**
     * One LinearInterpolator is shared; fillAfter keeps each view at its end state, the first five
     * animations run 200 ms and the rest keep the durations from their resources.
     */
    private void initAnimation() {
        LinearInterpolator in = new LinearInterpolator();
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.screen_orientation);
        mAnimation.setInterpolator(in);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(200);

        tAnimation = AnimationUtils.loadAnimation(this, R.anim.text_orientation);
        tAnimation.setInterpolator(in);
        tAnimation.setFillAfter(true);
        tAnimation.setDuration(200);

        textAnimation = AnimationUtils.loadAnimation(this, R.anim.text_animation);
        textAnimation.setInterpolator(in);
        textAnimation.setFillAfter(true);
        textAnimation.setDuration(200);

        bAnimation = AnimationUtils.loadAnimation(this, R.anim.back_orientation);
        bAnimation.setInterpolator(in);
        bAnimation.setFillAfter(true);
        bAnimation.setDuration(200);

        hAnimation = AnimationUtils.loadAnimation(this, R.anim.home_orientation);
        hAnimation.setInterpolator(in);
        hAnimation.setFillAfter(true);
        hAnimation.setDuration(200);

        timerAnimation = AnimationUtils.loadAnimation(this, R.anim.timer_orientation);
        timerAnimation.setInterpolator(in);
        timerAnimation.setFillAfter(true);

        timeAnimation = AnimationUtils.loadAnimation(this, R.anim.time_orientation);
        timeAnimation.setInterpolator(in);
        timeAnimation.setFillAfter(true);

        timerOr = AnimationUtils.loadAnimation(this, R.anim.timer_or);
        timerOr.setInterpolator(in);
        timerOr.setFillAfter(true);

        timeOr = AnimationUtils.loadAnimation(this, R.anim.time_or);
        timeOr.setInterpolator(in);
        timeOr.setFillAfter(true);

        llToAnimation = AnimationUtils.loadAnimation(this, R.anim.ll_to_animation);
        llToAnimation.setInterpolator(in);
        llToAnimation.setFillAfter(true);

        llFrAnimation = AnimationUtils.loadAnimation(this, R.anim.ll_fr_animation);
        llFrAnimation.setInterpolator(in);
        llFrAnimation.setFillAfter(true);
    }
}
