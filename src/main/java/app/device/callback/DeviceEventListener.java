/*
 * Callback base whose status, data and error handlers do nothing until overridden.
 */
package app.device.callback;

public class DeviceEventListener {

    public void onStatusChanged(String status) {
    }

    public void onDataReceived(String dataJson) {
    }

    public void onError(String errorMessage) {
    }
}
