/*
 * Stand-in for the Wi-Fi ear camera (a device that is not here). It speaks the camera's UDP
 * protocol as the app reads it, on 127.0.0.1 by default:
 *  - sensor, port 7090: after 55 AA 01 0F it sends a 10-byte packet every 300 ms to the sender:
 *    [1..2] battery reading big-endian (volts / (0.00247 * 3)), [3..4] X, [5..6] Y, [7..8] Z
 *    acceleration little-endian signed 16-bit, [9] 1 when charging;
 *  - image, port 7070: after 20 36 + 6 bytes it streams JPEG frames until 20 37; each frame goes
 *    as datagrams of at most 1500 bytes with a 4-byte header: [0] frame number, [1] 1 on the
 *    frame's last packet, [2] the frame's packet count, [3] the packet's index.
 * Every packet is computed from the inputs: battery volts, tilt angle, charging, and the picture
 * (an image file, or one drawn here).
 *
 * Run on its own: java stubs/CameraStandIn.java [--host 127.0.0.1] [--volts 3.9] [--tilt 0]
 *                 [--charging] [--image picture.png]
 * The app finds it through the system property tsd.device.address.
 */
package com.vellenia.TSDWIFI.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class CameraStandIn implements AutoCloseable {
    public static final int SENSOR_PORT = 7090;
    public static final int IMAGE_PORT = 7070;
    /** Raw reading of 1 g on the accelerometer's 16-bit scale. */
    private static final int ONE_G = 16384;
    private static final int MAX_DATAGRAM = 1500;
    private static final int HEADER = 4;

    private final DatagramSocket mSensorSocket;
    private final DatagramSocket mImageSocket;
    private volatile boolean mRunning = true;
    private volatile SocketAddress mSensorClient;
    private volatile SocketAddress mImageClient;
    private volatile float mVolts = 3.9f;
    private volatile int mTiltDegrees;
    private volatile boolean mCharging;
    private volatile BufferedImage mPicture;
    private volatile int mFramesSent;
    private volatile int mStopsReceived;

    public CameraStandIn(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        mSensorSocket = bind(address, SENSOR_PORT);
        mImageSocket = bind(address, IMAGE_PORT);
        mPicture = drawPicture(480);
    }

    private static DatagramSocket bind(InetAddress address, int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, port));
        return socket;
    }

    public CameraStandIn start() {
        thread("sensor-listen", this::listenSensor);
        thread("sensor-send", this::sendSensor);
        thread("image", this::listenImage);
        thread("image-send", this::sendImages);
        return this;
    }

    private void thread(String name, Runnable body) {
        Thread thread = new Thread(body, "camera-stand-in-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    public void setVolts(float volts) {
        mVolts = volts;
    }

    public void setTiltDegrees(int degrees) {
        mTiltDegrees = degrees;
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
    }

    public void setPicture(BufferedImage picture) {
        mPicture = picture;
    }

    public int getFramesSent() {
        return mFramesSent;
    }

    public int getStopsReceived() {
        return mStopsReceived;
    }

    /** The 10-byte sensor packet for the current inputs. */
    public byte[] sensorPacket() {
        int reading = Math.round(mVolts / (0.00247f * 3));
        double radians = Math.toRadians(mTiltDegrees);
        // The app reads the angle back from X and Z: X = -g sin(tilt), Z = g cos(tilt).
        int x = (int) Math.round(-ONE_G * Math.sin(radians));
        int z = (int) Math.round(ONE_G * Math.cos(radians));
        return new byte[]{0x55, (byte) (reading >> 8), (byte) reading, (byte) x, (byte) (x >> 8),
                0, 0, (byte) z, (byte) (z >> 8), (byte) (mCharging ? 1 : 0)};
    }

    /** The datagrams of one frame: the JPEG cut into pieces behind the 4-byte header. */
    public static byte[][] framePackets(byte[] jpeg, int frameNumber) {
        int size = MAX_DATAGRAM - HEADER;
        int count = (jpeg.length + size - 1) / size;
        byte[][] packets = new byte[count][];
        for (int i = 0; i < count; i++) {
            int from = i * size;
            int length = Math.min(size, jpeg.length - from);
            byte[] packet = new byte[HEADER + length];
            packet[0] = (byte) frameNumber;
            packet[1] = (byte) (i == count - 1 ? 1 : 0);
            packet[2] = (byte) count;
            packet[3] = (byte) i;
            System.arraycopy(jpeg, from, packet, HEADER, length);
            packets[i] = packet;
        }
        return packets;
    }

    public static byte[] jpeg(BufferedImage image) throws IOException {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = rgb.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return out.toByteArray();
    }

    /** A picture to stream when no image file is given: a red disc on blue, marked at the top. */
    public static BufferedImage drawPicture(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E6FFF));
        graphics.fillRect(0, 0, size, size);
        graphics.setColor(Color.RED);
        graphics.fillOval(size / 4, size / 4, size / 2, size / 2);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(size * 2 / 5, 0, size / 5, size / 8);
        graphics.dispose();
        return image;
    }

    private void listenSensor() {
        byte[] buffer = new byte[64];
        while (mRunning) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mSensorSocket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                if (Arrays.equals(data, new byte[]{0x55, (byte) 0xAA, 0x01, 0x0F})) {
                    mSensorClient = packet.getSocketAddress();
                }
            } catch (IOException e) {
                if (mRunning) e.printStackTrace();
            }
        }
    }

    private void sendSensor() {
        while (mRunning) {
            SocketAddress client = mSensorClient;
            try {
                if (client != null) {
                    byte[] data = sensorPacket();
                    mSensorSocket.send(new DatagramPacket(data, data.length, client));
                }
                Thread.sleep(300);
            } catch (IOException | InterruptedException e) {
                if (mRunning) e.printStackTrace();
            }
        }
    }

    private void listenImage() {
        byte[] buffer = new byte[64];
        while (mRunning) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mImageSocket.receive(packet);
                byte[] data = packet.getData();
                if (packet.getLength() == 8 && data[0] == 0x20 && data[1] == 0x36) {
                    mImageClient = packet.getSocketAddress();
                } else if (packet.getLength() == 2 && data[0] == 0x20 && data[1] == 0x37) {
                    mImageClient = null;
                    mStopsReceived++;
                }
            } catch (IOException e) {
                if (mRunning) e.printStackTrace();
            }
        }
    }

    private void sendImages() {
        int frame = 0;
        while (mRunning) {
            SocketAddress client = mImageClient;
            try {
                if (client != null) {
                    for (byte[] data : framePackets(jpeg(mPicture), frame++)) {
                        mImageSocket.send(new DatagramPacket(data, data.length, client));
                    }
                    mFramesSent++;
                }
                Thread.sleep(100);
            } catch (IOException | InterruptedException e) {
                if (mRunning) e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        mRunning = false;
        mSensorSocket.close();
        mImageSocket.close();
    }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--host")) host = args[++i];
        }
        CameraStandIn camera = new CameraStandIn(host);
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--volts": camera.setVolts(Float.parseFloat(args[++i])); break;
                case "--tilt": camera.setTiltDegrees(Integer.parseInt(args[++i])); break;
                case "--charging": camera.setCharging(true); break;
                case "--image": camera.setPicture(ImageIO.read(new File(args[++i]))); break;
                case "--host": i++; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        camera.start();
        System.out.println("camera stand-in on " + host + " ports " + SENSOR_PORT + " and " + IMAGE_PORT);
        Thread.currentThread().join();
    }
}
