/*
 * Runs on its own thread. It sends one request, then passes every reply to the handler until it is
 * stopped, a receive times out or the socket fails. Timeouts and socket failures are also reported
 * to the handler so the caller can react to a lost device.
 */
package com.vellenia.TSDWIFI.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellenia.TSDWIFI.util.ByteUtils;
import com.vellenia.TSDWIFI.util.Constants;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Runnable that sends 55AA010F to the device on port 7090 and forwards each reply to the handler
 * as MSG_WHAT_SENSOR.
 */
public class UdpSensorChannel implements Runnable {
    private final Handler mHandler;
    private DatagramSocket mUdpSocket;
    private static final int SERVER_PORT_SENSOR = 7090;
    private volatile boolean mRunning;


    public static final String TAG = "传感器:";


    public UdpSensorChannel(Handler handler) {
        mHandler = handler;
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
        try {
            mUdpSocket = new DatagramSocket();
            // Without this, receive would block forever once the device stopped answering; with
            // it, a silence of 2000 ms throws SocketTimeoutException and ends the loop.
            mUdpSocket.setSoTimeout(2000);
            InetAddress serverAddress = InetAddress.getByName(Constants.SERVER_ADDRESS);
            String command = "55AA010F";
            DatagramPacket packet = new DatagramPacket(ByteUtils.StringToHexBytes(command), ByteUtils.StringToHexBytes(command).length, serverAddress, SERVER_PORT_SENSOR);

            byte[] receiveBuffer = new byte[1024];
            DatagramPacket reply = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            mUdpSocket.connect(serverAddress, SERVER_PORT_SENSOR);
            // The request is sent once; the loop below only listens.
            mUdpSocket.send(packet);

            while (mRunning) {
                // After close() the loop still waits for this call to return, so a silent device
                // ends it by timeout, which still posts MSG_WHAT_SOCKET.
                mUdpSocket.receive(reply);
                byte[] validData = reply.getData();
                Log.d(TAG, "===发送 onStop()=============UdpSensorChannel mHandler");
                // Copied because the next receive overwrites the shared buffer before the handler
                // may have read the message.
                byte[] currentData = new byte[reply.getLength()];
                System.arraycopy(validData, 0, currentData, 0, reply.getLength());
                Message msg = mHandler.obtainMessage(Constants.MSG_WHAT_SENSOR, currentData);
                mHandler.sendMessage(msg);
                Log.d(TAG, "===发送 onStop()=============UdpSensorChannel mHandler" + mHandler);
            }
        } catch (SocketTimeoutException | SocketException e) {
            // report a timeout or socket failure to the handler
            mHandler.sendEmptyMessage(Constants.MSG_WHAT_SOCKET);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sleeps 50 ms before each close attempt and repeats until the socket reports closed.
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
    }

}
