/*
 * Implements the socket-based Bluetooth connection for the BluetoothConnectAction base class.
 * connect pairs synchronously through BluetoothPairedAction to obtain a socket, then calls
 * createHandle. initHandle starts a ReadThread that polls the socket's input stream and forwards
 * each chunk to onDataChange. When no data arrives, the thread sends HAND_SHOCK commands and, for
 * InnerDfthEcgDevice inputs, tries reConnect. disconnect closes the socket, reports state 11 and
 * stops the reader; a read or check failure calls the handle's disconnect instead.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.PowerManager;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;

import java.io.IOException;

/**
 * 2.0连接实现
 */
public class Bluetooth2_0ConnectAction extends BluetoothConnectAction
{
    private BluetoothSocket mSocket;
    private ReadThread mReadThread;

    public Bluetooth2_0ConnectAction(InnerDfthDevice mInputData,int mTimeOut)
    {
	super("2.0蓝牙连接任务",mInputData,mTimeOut);
    }

    @Override
    protected void connect()
    {
	try
	{
	    // pair blocks for the whole pairing attempt because it runs the paired action on the
	    // calling thread; a null socket is reported as a failure.
	    mSocket=pair();
	    if(mSocket == null)
	    {
		callBackData(null,"连接超时");
	    }
	    else
	    {
		createHandle();
	    }
	}
	catch(Exception e)
	{
	    callBackData(null,e.getMessage());
	}
    }

    @Override
    protected void write(byte[] commandBytes)
    {
	try
	{
	    // Errors, including a null socket before connect has succeeded, are caught and printed
	    // rather than passed to the caller.
	    mSocket.getOutputStream().write(commandBytes);
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
    }

    @Override
    protected void initHandle()
    {
	mReadThread=new ReadThread();
	mReadThread.start();
    }

    private BluetoothSocket pair()
    {
	BluetoothPairedAction action=new BluetoothPairedAction(mTimeOut,mInputData.getDevice(),mDeviceType);
	action.run();

	BluetoothSocket socket=action.getReturnData();
	return socket;
    }

    @Override
    protected void disconnect()
    {
	if(mSocket != null)
	{
	    IOUtils.closeSlient(mSocket);
	    onStateChange(11);
	}

	if(mReadThread != null)
	{
	    mReadThread.cancel();
	}
    }

    private class ReadThread extends Thread
    {
	private byte[] buffer;
	private boolean running;
	private long mCheckTime;
	private long mWakeUpTime;
	private int mCheckCount;
	private PowerManager.WakeLock mWakeLock;

	public ReadThread()
	{
	    // One 1024-byte buffer is reused for every read, so only the first dataLen bytes passed to
	    // onDataChange are valid for that call.
	    buffer=new byte[1024];
	}

	@Override
	public void run()
	{
	    running=true;
	    mCheckTime=System.currentTimeMillis();
	    mWakeUpTime=System.currentTimeMillis();
	    while(running == true)
	    {
		try
		{
		    int dataLen=-1;
		    // Reads only when bytes are waiting, so read never blocks and the loop can reach
		    // check; an available count of 65535 is treated like no data.
		    if(mSocket.getInputStream().available() != 0 && mSocket.getInputStream().available() != 65535)
		    {
			dataLen=mSocket.getInputStream().read(buffer);
		    }
		    if(dataLen > 0)
		    {
			mCheckCount=0;
			mCheckTime=System.currentTimeMillis();

			onDataChange(buffer,dataLen);
		    }
		    else
		    {
			// Idle polls sleep 300 ms, which sets the granularity of both timers in check.
			Thread.sleep(300);
			check();
		    }
		}
		catch(Exception e)
		{
		    // Any failure, including the IOException thrown by check, goes through the handle's
		    // disconnect; the loop itself ends only once running is cleared.
		    mReturnData.disconnect();
		}
	    }
	}

	void cancel()
	{
	    running=false;
	}

	void check() throws IOException
	{
	    long currTime=System.currentTimeMillis();
	    InnerDfthDevice inputData=mInputData;

	    if(currTime-mWakeUpTime>=DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnetWakeUpCheckTime)
	    {
		if(inputData instanceof InnerDfthEcgDevice)
		{
		    if(inputData.getDeviceState() == 12)
		    {
			mWakeUpTime=System.currentTimeMillis();
		    }
		    else if(((InnerDfthEcgDevice)inputData).reConnect() == true)
		    {
			mWakeUpTime=System.currentTimeMillis();
		    }
		}
	    }
	    // Each 1500 ms without data sends HAND_SHOCK and counts it, and incoming data resets the
	    // count. From the last data, sends at 1.5 s through 15 s raise the count to 10, so the
	    // check near 16.5 s throws.
	    if(currTime-mCheckTime>=1500)
	    {
		if(mCheckCount >= 10)
		{
		    throw new IOException("发送超时");
		}
		mCheckCount++;
		mCheckTime=System.currentTimeMillis();
		Bluetooth2_0ConnectAction.this.write(CommandCode.HAND_SHOCK.getCommandBytes());
	    }
	}
    }
}
