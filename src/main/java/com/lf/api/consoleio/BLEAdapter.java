/*
 * Connects to a console over Bluetooth LE and keeps one adapter at a time in a static instance.
 * The constructor starts the GATT connection. The callback then requests a larger MTU on Android 5
 * and up, discovers services and enables notifications on the console output characteristic. It
 * wraps the GATT and both characteristics in a ConnectedIOBle, then reports STATE_CONNECTED to the
 * state handler. Notified bytes go to that connection's notification handler, and write sends
 * bytes through it. stopAll clears the instance, queues the GATT disconnect on gattHandler and
 * lets the base class cancel the connection.
 */
package com.lf.api.consoleio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lf.api.ConstantsLfopen;
import com.lf.api.NewLogger;
import com.lf.api.utils.ByteArrayHelper;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class BLEAdapter extends BaseIOAdapter {
	private static BLEAdapter instance = null;
	BluetoothGatt gatt;

	/**
	 * The GATT service holding both console characteristics: writeToConsole carries commands out,
	 * and outputFromConsole delivers data back by notification.
	 */
	UUID transferService = UUID.fromString("FB694B90-F49E-4597-8306-171BBA78F846");
	UUID writeToConsole = UUID.fromString("c52d3161-d1a1-11e3-9c1a-0800200c9a66");
	UUID outputFromConsole = UUID.fromString("4a8ff3f1-c933-11e3-9c1a-0800200c9a66");

	BluetoothGattCallback callback = new BluetoothGattCallback() {

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (ConstantsLfopen.isDebug)
				NewLogger.getInstance().log(
						"gattOnCharacteristicChanged:"
								+ ByteArrayHelper.arrayToReadableString(characteristic.getValue().length,
										characteristic.getValue()));

			UUID uuid = characteristic.getUuid();

			// Only notifications from the console output characteristic are forwarded, and empty
			// payloads are dropped.
			if (uuid.compareTo(outputFromConsole) != 0) {
				return;
			}

			byte[] readData = characteristic.getValue();
			if (readData == null || readData.length <= 0) {
				// no data
				return;
			}

			NewLogger.getInstance().log(
					"size:" + readData.length + ","
							+ "[" + ByteArrayHelper.arrayToReadableString(readData.length, readData) + "]");

			// Bytes go to the connection's notification handler as message what 0 with the array
			// as obj. Until services are discovered, connectedThread is null and the data is
			// discarded.
			if (connectedThread != null && ((ConnectedIOBle) connectedThread).ntop != null
					&& ((ConnectedIOBle) connectedThread).ntop.notificationHandler != null) {
				((ConnectedIOBle) connectedThread).ntop.notificationHandler.obtainMessage(0, readData).sendToTarget();
			}

		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			super.onMtuChanged(gatt, mtu, status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// The usable payload is 3 bytes smaller than the negotiated MTU because of the ATT
				// header, e.g. 512 → 509. On failure the previous ConnectedIOBle.MTU stays, and
				// service discovery runs either way.
				ConnectedIOBle.MTU = mtu - 3;
			}
			gatt.discoverServices();

		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			boolean debug = ConstantsLfopen.isDebug;
			// A failed status on any state other than disconnected tears the link down.
			if (status != BluetoothGatt.GATT_SUCCESS && newState != BluetoothProfile.STATE_DISCONNECTED) {
				stopAll();
			}

			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// This close and the one later queued by stopAll can both run; the queued one
				// catches any exception.
				gatt.close();
				stopAll();

			} else if (newState == BluetoothProfile.STATE_CONNECTED) {
				// if android 5 and up request MTU
				if (Build.VERSION.SDK_INT >= 21) {
					// get device model
					String model = Build.MODEL.toLowerCase();
					// Watch models ask for 256 and other devices for 512; service discovery then
					// follows in onMtuChanged instead of here.
					if (model.contentEquals("moto 360") || model.contains("watch")
							|| model.contentEquals("gear live")) {
						// if it is a watch then use a smaller MTU
						Log.e("lfopen", "is a watch. using smaller mtu");
						gatt.requestMtu(256);

					} else {
						gatt.requestMtu(512);
					}

				} else {
					// requestMtu needs Android 5, so older versions start discovery at once with
					// the default MTU.
					gatt.discoverServices();
				}

			}

		}

		/**
		 * this is a non-ui thread
		 * 
		 * @param gatt
		 * @param status
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			boolean isDebug = ConstantsLfopen.isDebug;

			if (isDebug == true) {
				NewLogger.getInstance().log("gattServiceDiscoveredStatus:" + status);
				try {
					List<BluetoothGattService> list = gatt.getServices();
					int i = 0;
					for (BluetoothGattService o : list) {
						NewLogger.getInstance().log("gattServiceDiscovered:" + i + " " + o.getUuid().toString());
						i++;
					}

				} catch (Exception e) {

				}
			}
			// A missing transfer service throws on getCharacteristic inside this block and ends in
			// stopAll instead of STATE_CONNECTED.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				try {

					// 0.1 get the transferService
					BluetoothGattService transferService_ = gatt.getService(transferService);
					// output characteristic
					BluetoothGattCharacteristic output = transferService_.getCharacteristic(outputFromConsole);
					gatt.setCharacteristicNotification(output, true);

					// 0.2 get the writeTo console inside of the transfer
					// service.
					BluetoothGattCharacteristic input_ = transferService_.getCharacteristic(writeToConsole);

					connectedThread = new ConnectedIOBle(gatt, input_, output);
					{

						writeSendTohandler(STATE_CONNECTED);

					}

				} catch (Exception e) {
					stopAll();
				}
			} else {
				stopAll();
			}

		}

	};

	private boolean firstCallbackStatus = true;

	// message 0 connects, message 1 disconnects and closes the GATT
	private Handler gattHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (gatt != null) {

				switch (msg.what) {
				case 0:
					gatt.connect();
					break;
				case 1:
					try {
						gatt.disconnect();
						gatt.close();

					} catch (Exception e) {

					}
					break;
				default:
					break;
				}

			}

		}
	};

	/**
	 * connectGatt with autoConnect false starts a direct connection at once; the rest of the setup
	 * happens in callback.
	 */
	public BLEAdapter(Context context, BluetoothDevice device, Handler stateHandler) {
		super(context, null);
		this.firstCallbackStatus = true;
		gatt = device.connectGatt(this.context, false, callback);

		this.stateHandler = stateHandler;
		Log.e("lfopen", "gatt" + gatt);
	}

	/**
	 * Creates the adapter only when none exists. While one is held, later calls with another
	 * device or handler are ignored until stopAll clears it.
	 */
	public static void createInstance(Context context, BluetoothDevice device, Handler stateHandler) {

		if (instance == null) {
			instance = new BLEAdapter(context, device, stateHandler);
			boolean debug_ = ConstantsLfopen.isDebug;
			if (debug_ == true) {
				NewLogger.getInstance().log("gattCreateInstanceBleAdapter");
			}
		}

	}

	public static BLEAdapter getInstance() {
		return instance;
	}

	public void setHandler(Handler handler_) {
		this.stateHandler = handler_;
	}

	@Override
	public boolean stopAll() {
		if (ConstantsLfopen.isDebug)
			NewLogger.getInstance().log("gattStopall");
		// Clearing the instance first lets the next createInstance build a new adapter.
		instance = null;

		// close the GATT, then stop the connection thread
		gattHandler.obtainMessage(1).sendToTarget();
		return super.stopAll();

	}

	@Override
	public boolean write(byte[] command) throws IOException {
		NewLogger.getInstance().log("write out size:" + command.length + ByteArrayHelper.arrayToReadableString(command.length, command));
		// connectedThread exists only after onServicesDiscovered succeeded, so write needs
		// STATE_CONNECTED to have been reported first.
		connectedThread.write(command);
		return true;

	}

}
