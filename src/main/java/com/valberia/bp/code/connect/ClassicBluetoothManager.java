/*
 * Opens a classic Bluetooth RFCOMM link to one device and passes every received chunk of bytes to
 * the ValberiaDevice. connect() starts a ServerAcceptThread listening on the serial UUID, waits
 * 500 ms, then starts ConnectThread, which opens the client socket and, once it connects, starts
 * DataReadThread. DataReadThread takes the socket streams, which write() depends on, calls
 * syncData(), then reads into the shared buffer until the stream ends or a read fails.
 * disconnect() closes the sockets and clears the shared connected flag.
 */
package com.valberia.bp.code.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.valberia.bp.code.base.CommManager;
import com.valberia.bp.code.base.ValberiaDevice;
import com.valberia.bp.code.callback.CommunicateCallback;
import com.valberia.bp.code.tools.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经典蓝牙连接
 */

@SuppressWarnings("MissingPermission")
public class ClassicBluetoothManager extends CommManager {
    /**
     * Service name for the SDP record that ServerAcceptThread registers together with
     * SERIAL_DEVICE_UUID.
     */
    public final static String SERVICE_NAME = "btspp";
    private String logTag = "ClassicCommunicateManager";
    private BluetoothSocket socket = null;
    private BluetoothServerSocket serverSocket = null;
    private BluetoothSocket acceptedSocket = null;
    private boolean connected = false;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;
    private ConnectThread connectThread;
    private ServerAcceptThread serverThread;
    private Thread watchdogThread;
    /**
     * Set only by ConnectThread after socket.connect() returns; the watchdog thread reads it after
     * its wait.
     */
    boolean connectSucceeded;
    private Context context;
    /**
     * One 2048-byte buffer reused by every read in DataReadThread, so each chunk is copied out
     * before it is handed on; readCount holds the size of the last read.
     */
    byte[] readBuffer;
    int readCount;
    private ValberiaDevice valberiaDevice;
    /**
     * Both streams stay null until DataReadThread has a connected socket, so write() called
     * earlier only logs.
     */
    private OutputStream outputStream;
    private InputStream inputStream;

    /**
     * Takes the BluetoothDevice from the ValberiaDevice; the no-arg constructor leaves device and
     * valberiaDevice null until connect() sets the device.
     */
    public ClassicBluetoothManager(Context context, ValberiaDevice device) {
        this.connectSucceeded = false;
        this.readBuffer = new byte[2048];
        this.readCount = 0;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.device = device.getDevice();
        this.context = context;
        this.valberiaDevice = device;
    }

    public ClassicBluetoothManager() {
        this.connectSucceeded = false;
        this.readBuffer = new byte[2048];
        this.readCount = 0;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * Without a socket yet (ConnectThread has not run) there is nothing to close. Clearing
     * connected is what ends DataReadThread's loop.
     */
    private void closeConnection() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
            if (this.acceptedSocket != null) {
                this.acceptedSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closing the socket above is what makes a read blocked in DataReadThread throw and leave
        // its loop; the flag alone is checked only between reads.
        this.connected = false;
        if (this.serverThread != null) {
            this.serverThread.interrupt();
        }

        if (this.connectThread != null) {
            this.connectThread.interrupt();
        }

    }

    @Override
    public void disconnect() {
        this.closeConnection();

    }

    @Override
    public void connect(BluetoothDevice device, CommunicateCallback callback) {
        Log.e(this.logTag, "启动连接");
        Log.e(this.logTag, "设备名称" + device.getName());
        this.device = device;
        this.serverThread = new ServerAcceptThread();
        this.serverThread.start();

        try {
            // Blocks the calling thread so the listening socket has time to be registered before
            // the outgoing connection starts.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.connectThread = new ConnectThread();
        this.connectThread.start();
    }

    @Override
    public void write(byte[] data) {
        if (this.outputStream != null) {
            try {
                // Blocking write on the caller's thread straight to the RFCOMM socket.
                this.outputStream.write(data);
                Log.e(logTag, "写入命令" + Utils.bytesToHexString(data));
            } catch (IOException e) {
                Log.e(logTag, "写入失败");
                e.printStackTrace();
            }
        } else {
            Log.e(logTag, "建立连接失败");
        }

    }

    @Override
    public byte[] read() {
        return null;
    }

    /**
     * Standard Serial Port Profile UUID, used for both the outgoing socket and the listening
     * socket.
     */
    public static final String SERIAL_DEVICE_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private class ConnectThread extends Thread {
        private ConnectThread() {
        }

        public void run() {
            try {
                // Every failure in this block, including socket.connect(), is logged, and a
                // failed connect leaves connected and connectSucceeded false with no callback.
                sleep(500L);
                // Uses the device set by connect(), or by the constructor if connect() was never
                // called.
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_DEVICE_UUID));
                // waits a long time, then only looks at whether the connection succeeded
                watchdogThread = new Thread() {
                    public void run() {
                        try {
                            // Waits 100 s (100000 ms) before checking connectSucceeded.
                            sleep(100000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (!connectSucceeded) {
                        }

                    }
                };
                watchdogThread.start();
                // Blocks until the link is up or throws on failure; the steps below run only on
                // success.
                socket.connect();
                connected = true;
                connectSucceeded = true;
                // A new reader is started on each successful connect.
                DataReadThread dataThread = new DataReadThread();
                dataThread.start();
            } catch (Exception e) {
                Log.e(logTag, "连接失败" + e.toString());
                e.printStackTrace();
            }

        }
    }

    private class ServerAcceptThread extends Thread {
        private ServerAcceptThread() {
        }

        public void run() {
            try {
                // Registers an SDP record under SERVICE_NAME and the serial UUID, then blocks in
                // accept() until a remote device connects or serverSocket is closed.
                serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(
                        SERVICE_NAME, UUID.fromString(SERIAL_DEVICE_UUID));
                // The accepted socket is not used; it is kept until closeConnection() closes it.
                acceptedSocket = serverSocket.accept();
                Log.e(logTag, "服务端连接成功");
            } catch (Exception e) {
                Log.e(logTag, "服务器连接失败");
                e.printStackTrace();
            }

        }
    }

    private class DataReadThread extends Thread {
        private DataReadThread() {
        }

        public void run() {
            Log.e(logTag, "设备连接上");

            try {
                // Both streams are stored before syncData() runs. If either step throws, the error
                // is only logged and the read loop still starts.
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                sleep(500L);
                valberiaDevice.syncData();
            } catch (Exception e) {
                Log.e(logTag, "获取流出错" + e.toString());
            }

            while (connected) {
                try {
                    // The input stream is fetched again on each pass.
                    inputStream = socket.getInputStream();
                    // Returns -1 at end of stream; that case ends the loop like a read error.
                    readCount = inputStream.read(readBuffer);
                    if (readCount < 0) {
                        throw new IOException("end of stream");
                    }
                    if (readCount > 0) {
                        Log.e(logTag, "读取到数组长度" + readCount);
                        // For example, a read of 12 bytes copies readBuffer[0..11] into a fresh
                        // 12-byte array, so the next read can overwrite the buffer.
                        int length = readCount;
                        byte[] mData = new byte[length];
                        for (int i = 0; i < length; i++) {
                            mData[i] = readBuffer[i];
                        }
                        Log.e(logTag, "读取到设备数据" + Utils.bytesToHexString(mData));
                        // onDataReceived runs on this reader thread.
                        valberiaDevice.onDataReceived(mData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        Log.e(logTag, "读取数据出现异常关闭流");
                        inputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    // Ends the thread without clearing connected or closing the socket.
                    break;
                }
            }
            Log.e(logTag, "DataRead线程关闭");

        }
    }
}
