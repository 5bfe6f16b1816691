/*
 * Implements the BLE GATT connection for the BluetoothConnectAction base class. connect opens the
 * link, and the callback chain then optionally negotiates the MTU, discovers the data service and
 * enables notifications on the read characteristic. Once that descriptor write succeeds, the chain
 * starts a ProcessData worker and creates the handle. Notifications are queued into ProcessData,
 * whose thread forwards them to onDataChange and, when idle, sends HAND_SHOCK and BATTERY_QUERY
 * commands and watches for silence. Outgoing commands are split into 20-byte packets, and each
 * packet waits on mWriteLock until the previous write's callback arrives.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * 4.0连接实现
 *
 */
public class Bluetooth4_0ConnectAction extends BluetoothConnectAction
{
    private BluetoothGatt mGatt;
    private ProcessData mProcessData;
    private boolean mMtu;
    private int mRssi;
    /**
     * Guards mWriting, which is true while a characteristic write is queued and its
     * onCharacteristicWrite has not arrived. releaseWrite clears it on every path that ends a
     * write or the link, so blocked writers wake.
     */
    private final Object mWriteLock=new Object();
    private boolean mWriting;
    private BluetoothGattCallback mBluetoothGattCallback=new BluetoothGattCallback()
    {
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt,int status,int newState)
	{
	    Log.e("com.elrinex.sdk","onConnectionStateChange-->"+status+"---newState-->"+newState);
	    if(newState == BluetoothProfile.STATE_CONNECTED)
	    {
		if(SdkApp.SET_MTU == true&&21<=Build.VERSION.SDK_INT)
		{
		    // mMtu records whether onMtuChanged has arrived; if it has not after 1500 ms, the
		    // delayed task starts discovery itself so the connection does not stall.
		    mMtu=false;
		    mGatt.requestMtu(253);
		    DispatchUtils.performDelay(new DispatchTask()
		    {
			@Override
			public void accept(Object t) throws Exception
			{	
			    if(mMtu == false)
			    {
				mGatt.discoverServices();
			    }
			}
		    },1500l);
		}
		else
		{
		    mGatt.discoverServices();
		}
	    }
	    else if(newState == BluetoothProfile.STATE_DISCONNECTED)
	    {
		// A disconnect fails the pending action and wakes any writer blocked in writePacket. If a
		// handle was already created, it is also torn down and state 11 is reported.
		callBackData(null,"连接失败");
		releaseWrite();
		if(mReturnData != null)
		{
		    mReturnData.disconnect();
		    onStateChange(11);
		}
	    }
	}

	@Override
	public void onMtuChanged(BluetoothGatt gatt,int mtu,int status)
	{
	    Log.e("com.elrinex.sdk","onMtuChanged-->"+mtu);
	    mMtu=true;
	    // After MTU negotiation the connection priority may be raised, then discovery starts.
	    setConnectParam();
	    mGatt.discoverServices();
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt,int rssi,int status)
	{
	    super.onReadRemoteRssi(gatt,rssi,status);
	    // Kept for getRssi, which returns 0 until the first result arrives.
	    mRssi=rssi;
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status)
	{
	    // Ends the in-flight packet so writePacket can send the next one.
	    releaseWrite();
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt,int status)
	{
	    if(status == BluetoothGatt.GATT_SUCCESS)
	    {
		BluetoothGattService gattService=gatt.getService(SupportedDevice.getServiceUUID(2));
		if(gattService != null)
		{
		    BluetoothGattCharacteristic gattCharacteristic=gattService.getCharacteristic(SupportedDevice.getReadUUID());
		    if(gattCharacteristic == null)
		    {
			Log.e("com.elrinex.sdk","error, read characteristic not found!");
			return;
		    }
		    // setCharacteristicNotification only enables delivery locally; writing
		    // ENABLE_NOTIFICATION_VALUE to the descriptor turns it on at the peer, and that
		    // write's completion drives onDescriptorWrite.
		    gatt.setCharacteristicNotification(gattCharacteristic,true);
		    BluetoothGattDescriptor bluetoothGattDescriptor=gattCharacteristic.getDescriptor(SupportedDevice.getDesUUID());
		    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		    gatt.writeDescriptor(bluetoothGattDescriptor);

		    gattCharacteristic=gattService.getCharacteristic(SupportedDevice.getWriteUUID());
		    if(gattCharacteristic != null)
		    {
			gatt.setCharacteristicNotification(gattCharacteristic,true);
		    }
		    else
		    {
			callBackData(null,"服务获取失败");
		    }
		}
		else
		{
		    // Discovery succeeded but the data service was absent, so discovery is requested
		    // again.
		    gatt.discoverServices();
		}
	    }
	    else
	    {
		callBackData(null,"服务获取失败");
	    }
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor,int status)
	{
	    if(status == BluetoothGatt.GATT_SUCCESS)
	    {
		// The worker and handle are created only after notifications are enabled. Data arriving
		// before the worker's thread sets mRunner is dropped by addBuffer.
		mProcessData=new ProcessData();
		DispatchUtils.performAsnycAction(mProcessData,Schedulers.newThread());
		createHandle();
	    }
	    else
	    {
		callBackData(null,"连接失败");
	    }
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic)
	{
	    // A notification arriving after disconnect or destroy has cleared mGatt closes this
	    // leftover link and stops the worker.
	    if(mGatt == null)
	    {
		gatt.disconnect();
		gatt.close();
		if(mProcessData != null)
		{
		    mProcessData.mRunner=false;
		}
	    }
	    if(mInputData != null&&mInputData instanceof InnerDfthEcgDevice)
	    {
		// When the InnerDfthEcgDevice parameters are marked destroyed, the link is closed and the
		// worker is cleared and dropped instead of queuing data.
		if(((InnerDfthEcgDevice)mInputData).getECGParamsConfig().isDestroy() == true)
		{
		    gatt.close();
		    if(mProcessData != null)
		    {
			mProcessData.clear();
		    }
		    mProcessData=null;
		    return;
		}
	    }

	    if(characteristic.getValue() != null)
	    {
		byte data[]=characteristic.getValue();
		if(mProcessData != null)
		{
		    mProcessData.addBuffer(data);
		}
	    }
	}
    };

    @Override
    protected int getRssi()
    {
	return mRssi;
    }

    @Override
    protected void requestMaxTransfer()
    {
	Log.e("com.elrinex.sdk","requestMaxTransfer");
	if(mGatt != null)
	{
	    mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
	    // High priority is requested on every version; the 2M PHY for both directions is added
	    // only from API 26.
	    if(26 <= Build.VERSION.SDK_INT)
	    {
		mGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK,BluetoothDevice.PHY_LE_2M_MASK,BluetoothDevice.PHY_OPTION_NO_PREFERRED);
	    }
	}
    }

    @Override
    protected void destroy()
    {
	// Closes the link only when no handle was produced; once a handle exists, teardown goes
	// through disconnect.
	if(mReturnData == null&&mGatt != null)
	{
	    mGatt.close();
	    mGatt=null;
	    releaseWrite();
	}
    }

    public Bluetooth4_0ConnectAction(InnerDfthDevice inputData,int mTimeOut)
    {
	super("4.0蓝牙连接任务",inputData,mTimeOut);
    }

    @Override
    protected void connect()
    {
	// autoConnect false requests a direct connection; all further progress arrives through
	// mBluetoothGattCallback.
	mGatt=mInputData.getDevice().connectGatt(SdkApp.getContext(),false,mBluetoothGattCallback);
    }

    @Override
    protected void write(byte[] commandBytes)
    {
	try
	{
	    for(byte b:commandBytes)
	    {
	    }
	    BluetoothGattService service=mGatt.getService(SupportedDevice.getServiceUUID(2));
	    BluetoothGattCharacteristic characteristic=service.getCharacteristic(SupportedDevice.getWriteUUID());
	    if(mGatt == null||characteristic == null)
	    {
		return;
	    }

	    // split into 20-byte packets
	    int count=commandBytes.length/20;
	    for(int i=0;i<count;i++)
	    {
		byte[] msg=new byte[20];
		System.arraycopy(commandBytes,i*20,msg,0,20);

		// Each packet waits for onCharacteristicWrite of the previous one.
		writePacket(characteristic,msg);
	    }
	    // Sends the remainder only when the length is not a multiple of 20. A 45-byte command
	    // gives count 2, so bytes 0–19 and 20–39 go first and the 5 bytes left (45 % 20) go here;
	    // 40 bytes sends no tail.
	    if(commandBytes.length > count*20)
	    {
		byte[] msg=new byte[commandBytes.length%20];
		System.arraycopy(commandBytes,count*20,msg,0,msg.length);
		writePacket(characteristic,msg);
	    }

	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}

    }

    @Override
    protected void disconnect()
    {
	try
	{
	    if(mGatt != null)
	    {
		mGatt.disconnect();
	    }
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	finally
	{
	    // close runs in finally so the GATT client is released even if disconnect threw.
	    try
	    {
		if(mGatt != null)
		{
		    mGatt.close();
		}
	    }
	    catch(Exception e)
	    {
		e.printStackTrace();
	    }
	    onStateChange(11);
	    // With mGatt null, later notifications and addBuffer stop the worker; clear below also
	    // ends its loop directly.
	    mGatt=null;
	    releaseWrite();

	    if(mProcessData != null)
	    {
		mProcessData.clear();
	    }
	}
    }

    private void writePacket(BluetoothGattCharacteristic characteristic,byte[] msg) throws InterruptedException
    {
	synchronized(mWriteLock)
	{
	    while(mWriting == true)
	    {
		// Woken by releaseWrite from onCharacteristicWrite, disconnect, destroy or link loss.
		mWriteLock.wait();
	    }
	    characteristic.setValue(msg);
	    // mWriting takes writeCharacteristic's result, so if the write was not accepted no
	    // callback is awaited and the next packet does not wait.
	    mWriting=mGatt.writeCharacteristic(characteristic);
	}
    }

    private void releaseWrite()
    {
	synchronized(mWriteLock)
	{
	    mWriting=false;
	    mWriteLock.notifyAll();
	}
    }

    private void setConnectParam()
    {

	if(21<=Build.VERSION.SDK_INT)
	{
	    boolean isSet=false;
	    // Priority is raised either for all phones or only for those matching the special-device
	    // list.
	    if(DfthConfig.getConfig().deviceConfig.allSetConnectParam == true)
	    {
		isSet=true;
	    }
	    else
	    {
		List<DeviceConfig.SpecialDevice> list=DfthConfig.getConfig().deviceConfig.specialDevices;
		if(list != null)
		{
		    String model=android.os.Build.MODEL;
		    String brand=android.os.Build.BRAND;
		    for(DeviceConfig.SpecialDevice specialDevice:list)
		    {
			// When isModel is true the entry's model string is compared with Build.BRAND,
			// otherwise with Build.MODEL, ignoring case; the first match ends the search.
			if(specialDevice.isModel == true)
			{
			    if(brand.equalsIgnoreCase(specialDevice.model) == true)
			    {
				isSet=true;
				break;
			    }
			}
			else
			{
			    if(model.equalsIgnoreCase(specialDevice.model) == true)
			    {
				isSet=true;
				break;
			    }
			}
		    }
		}
	    }
	    if(isSet == false)
	    {
		return;
	    }

	    mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

	    // The high-priority request is repeated after 6100 ms if the link still exists.
	    DispatchUtils.performDelay(new DispatchTask()
	    {
		@Override
		public void accept(Object t) throws Exception
		{
		    if(21 <= Build.VERSION.SDK_INT)
		    {
			if(mGatt != null)
			{
			    mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
			}
		    }
		}
	    },6100l);
	}
    }

    @Override
    protected void initHandle()
    {

    }

    private final class ProcessData extends Action
    {
	private LockLinkedList<byte[]> mDatas=new LockLinkedList<byte[]>(100,0L);
	/**
	 * Set by perform and cleared by clear or a failure; while it is false, addBuffer empties the
	 * queue instead of adding.
	 */
	private boolean mRunner;
	private long mCheckTime;
	private long mWakeUpTime;
	private int mCheckCount;
	private long mBatteryTime;
	private PowerManager.WakeLock mWakeLock;

	public ProcessData()
	{
	    super(0l);
	}

	public void addBuffer(byte[] data)
	{
	    if(mGatt == null)
	    {
		clear();
	    }
	    if(mRunner == true)
		mDatas.addObject(data);
	    else
		mDatas.clear();
	}

	void clear()
	{
	    mRunner=false;
	    mDatas.clear();
	}

	@Override
	protected void perform()
	{
	    mRunner=true;
	    mCheckTime=System.currentTimeMillis();
	    mWakeUpTime=System.currentTimeMillis();
	    // Backdating by 58000 ms makes the first BATTERY_QUERY go out about 2 s after start (60000
	    // − 58000), then one every 60 s.
	    mBatteryTime=System.currentTimeMillis()-58000l;
	    while(mRunner == true)
	    {
		try
		{
		    byte[] recevData=mDatas.getObject();
		    if(recevData != null)
		    {
			mCheckCount=0;
			mWakeUpTime=System.currentTimeMillis();
			mCheckTime=System.currentTimeMillis();

			Bluetooth4_0ConnectAction.this.onDataChange(recevData,recevData.length);
		    }
		    else
		    {
			// Idle polls sleep 50 ms before the timers in check run.
			Thread.sleep(50);
			check();
		    }
		}
		catch(Exception e)
		{
		    // Any error, including the IOExceptions from check, stops the loop and tears down the
		    // link.
		    mRunner=false;
		    Bluetooth4_0ConnectAction.this.disconnect();
		    e.printStackTrace();
		}
	    }
	}

	void check() throws IOException
	{
	    long time=System.currentTimeMillis();

	    InnerDfthDevice inputData=Bluetooth4_0ConnectAction.this.mInputData;

	    // For InnerDfthEcgDevice inputs, once disconnetWakeUpCheckTime passes without data, state
	    // 12 or a successful reConnect restarts the timer; otherwise the attempt repeats on the
	    // next idle poll.
	    if(time-mWakeUpTime>=DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnetWakeUpCheckTime)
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
	    // Once getDataRecvTime reaches 5000, the link is torn down and the throw ends perform's
	    // loop.
	    if(Bluetooth4_0ConnectAction.this.getDataRecvTime() >= 5000)
	    {
		Bluetooth4_0ConnectAction.this.disconnect();
		throw new IOException("设备出错");
	    }
	    if(time-mBatteryTime>=60000)
	    {
		mBatteryTime=System.currentTimeMillis();
		Bluetooth4_0ConnectAction.this.write(CommandCode.BATTERY_QUERY.getCommandBytes());
	    }
	    // A HAND_SHOCK goes out every 1500 ms without data, and data resets the count. The check
	    // near 16.5 s after the last data finds 10 unanswered sends, disconnects and throws.
	    if(time-mCheckTime>=1500)
	    {
		if(mCheckCount >= 10)
		{
		    mCheckCount=0;
		    mCheckTime=System.currentTimeMillis();
		    Bluetooth4_0ConnectAction.this.disconnect();
		    throw new IOException("发送超时");
		}
		mCheckCount++;
		mCheckTime=System.currentTimeMillis();
		Bluetooth4_0ConnectAction.this.write(CommandCode.HAND_SHOCK.getCommandBytes());
	    }
	}
    }
}
