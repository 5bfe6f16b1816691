/*
 * Calls BluetoothDevice's setPairingConfirmation(boolean) and setPin(byte[]) by reflection. Each
 * method is looked up by name on the class passed in and invoked on the given device.
 * setPairingConfirm rethrows failures unchanged, while setPin only logs them.
 */
package app.device.util;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Method;

public class BluetoothPairUtils {
	// 通过反射调用 BluetoothDevice 的 setPairingConfirmation
	public static void setPairingConfirm(Class<?> btClass,
										 BluetoothDevice btDevice,
										 final boolean confirm) {
		try {
			// getDeclaredMethod searches only the given class, not its superclasses, so btClass
			// must be the class that declares the method itself, such as BluetoothDevice.class.
			final Method setPairingConfirmation = btClass.getDeclaredMethod(
					"setPairingConfirmation", boolean.class);
			setPairingConfirmation .invoke(
					btDevice,
					confirm);

		} catch (Throwable th) {
			// If the invoked method itself throws, the exception arriving here is the
			// InvocationTargetException that wraps it, and that is what gets rethrown.
			throw sneakyThrow(th);
		}

	}

	// 通过反射调用 BluetoothDevice 的 setPin
	@SuppressWarnings("unused")
	public static boolean setPin(Class<? extends BluetoothDevice> bluetoothClass,
								 BluetoothDevice bluetoothDevice, String pin){

		try {
			// The PIN text is turned into bytes with the platform default charset before the call.
			Method setPin_Boolean = bluetoothClass.getDeclaredMethod("setPin", byte[].class);
			Boolean returnValue = (Boolean) setPin_Boolean .invoke(
					bluetoothDevice,
					pin.getBytes());
			Log.e("returnValue",returnValue+"");
		} catch (SecurityException e) {  e.printStackTrace();
		} catch (java.lang.IllegalArgumentException e) {  e.printStackTrace();
		} catch (Exception e) {  e.printStackTrace();  }
		return true;//默认都设置为true
	}

	// 原样抛出受检异常，无需声明 throws
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
