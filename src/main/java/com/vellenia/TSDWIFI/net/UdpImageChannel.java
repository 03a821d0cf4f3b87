/*
 * Receives the device's image stream over UDP on port 7070 and hands it to a Handler. run executes
 * on its own thread: it sends a start command of 0x2036 plus six random bytes, then blocks on
 * receive and posts each datagram as a message. stopVideo, called from another thread, sends
 * 0x2037 and closes the socket. Closing the socket is what releases a receive that is waiting,
 * because close() only clears the flag that is checked between datagrams.
 */
package com.vellenia.TSDWIFI.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellenia.TSDWIFI.util.ByteUtils;
import com.vellenia.TSDWIFI.util.Constants;
import com.vellenia.TSDWIFI.util.CrcUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

public class UdpImageChannel implements Runnable {
    private final Handler mHandler;
    /**
     * Volatile because stopVideo reads and closes the socket from a thread other than the one
     * running run.
     */
    private volatile DatagramSocket mUdpSocket;
    private static final int SERVER_PORT_IMAGE = 7070;
    /**
     * Read only between datagrams, so clearing it does not wake a receive that is already waiting.
     */
    private volatile boolean mRunning;
    /**
     * Never reset, so each instance sends the CRC message at most once, and a second run forwards
     * every datagram from the start.
     */
    private boolean mCrcPass;
    private int mCrc16;
    private Random mRandom;

    public static final String TAG = "图像:";

    public UdpImageChannel(Handler handler) {
        mHandler = handler;
        mRandom = new Random();
    }

    /**
     * 关闭连接
     */
    public void close() {
        mRunning = false;
    }

    @Override
    public void run() {
        mRunning = true;
        StringBuilder randomData = new StringBuilder();
        // nextInt(239)+16 ranges from 16 to 254, which always prints as exactly two hex digits (16
        // gives "10", 254 gives "fe"). The string is therefore 12 digits long and decodes to six
        // bytes.
        for (int i = 0; i < 6; i++) {
            randomData.append(Integer.toHexString(mRandom.nextInt(239) + 16));
        }
        byte[] data = ByteUtils.StringToHexBytes(randomData.toString());
        mCrc16 = (int) CrcUtil.Crc16(data, 0, data.length);
        // command 0x2036 followed by six random bytes
        String startCommand = "2036" + randomData.toString();
        try {
            mUdpSocket = new DatagramSocket();
            InetAddress serverAddress = InetAddress.getByName(Constants.SERVER_ADDRESS);
            DatagramPacket packet = new DatagramPacket(ByteUtils.StringToHexBytes(startCommand), ByteUtils.StringToHexBytes(startCommand).length, serverAddress, SERVER_PORT_IMAGE);

            // A datagram longer than 1500 bytes is cut to the buffer's size.
            byte[] receiveBuffer = new byte[1500];
            DatagramPacket reply = new DatagramPacket(receiveBuffer, receiveBuffer.length);

            // Once connected, the socket accepts datagrams only from the device's address and this
            // port.
            mUdpSocket.connect(serverAddress, SERVER_PORT_IMAGE);
            if (mUdpSocket.isConnected()) {
                try {
                    mUdpSocket.send(packet);
                } catch (Exception e) {
                    // Without the start command no frame comes: end here, and the finally
                    // closes the socket.
                    e.printStackTrace();
                    return;
                }
            } else {
                Log.d(TAG, "===mUdpSocket 没有连接");
            }

            while (mRunning) {
                mUdpSocket.receive(reply);
                byte[] validData = reply.getData();
                int length = reply.getLength();
                // The receive buffer is reused by the next receive, so each message gets its own
                // copy, sized to the datagram's length.
                byte[] currentData = new byte[length];
                System.arraycopy(validData, 0, currentData, 0, reply.getLength());

                // The first datagram of four bytes or more sends MSG_WHAT_CRC once; packets before
                // it are dropped.
                if (length >= 4) {
                    Log.d(TAG, "===validData: 进来了 validData.length >= 4");
                    if (!mCrcPass) {
                        Log.d(TAG, "===mCrcPass: 进来了!mCrcPass");
                        mCrcPass = true;
                        Message msg = mHandler.obtainMessage(Constants.MSG_WHAT_CRC, true);
                        mHandler.sendMessage(msg);
                    }
                }
                // After the first qualifying datagram, every datagram is forwarded whatever its
                // length.
                if (mCrcPass) {
                    Message msg = mHandler.obtainMessage(Constants.MSG_WHAT_IMAGE, currentData);
                    mHandler.sendMessage(msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Sleeps 50 ms before each close attempt and repeats until the socket reports closed;
            // if stopVideo has already closed it, the loop body never runs.
            if (mUdpSocket != null) {
                while (!mUdpSocket.isClosed()) {
                    try {
                        //延时后关闭udp
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mUdpSocket.close();
                }
            }
        }
        Log.d(TAG, "===发送 关闭");
    }

    /**
     * Sends the stop command only while the socket is open and connected, then closes the socket
     * and clears mRunning. A receive blocked in run then throws a SocketException, which run
     * catches as an IOException, and the thread ends.
     */
    public void stopVideo() {
        try {
            InetAddress serverAddress = InetAddress.getByName(Constants.SERVER_ADDRESS);

            String stopCommand = "2037";
            DatagramPacket packet = new DatagramPacket(ByteUtils.StringToHexBytes(stopCommand), ByteUtils.StringToHexBytes(stopCommand).length, serverAddress, SERVER_PORT_IMAGE);
            // Before run has created the socket there is nothing to stop.
            if (mUdpSocket != null && !mUdpSocket.isClosed() && mUdpSocket.isConnected()) {
                mUdpSocket.send(packet);
            }
            Log.d(TAG, "===发送 出去");

        } catch (IOException e) {
            Log.e(TAG, "===stopVideo: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (mUdpSocket != null) {
                while (!mUdpSocket.isClosed()) {
                    try {
                        //延时后关闭udp
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mUdpSocket.close();
                }
            }
        }
        close();
    }

    /**
     * Hex-encodes each byte as two upper-case digits, masking with 0xFF so negative bytes print
     * correctly: {-1, 5} gives "FF05".
     */
    public static String bytes2HexString(byte[] b) {
        StringBuilder ret = new StringBuilder();
        for (byte value : b) {
            String hex = Integer.toHexString(value & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex.toUpperCase());
        }
        return ret.toString();
    }

}
