/*
 * Binding picks one console link and starts a reader thread for it. The thread decodes
 * ProtocolCommand frames from the link's input stream and hands each one to every registered
 * listener, on that thread. Sending goes through the binder: it writes to the adapter when one is
 * set, otherwise to the USB accessory stream. Unbind, destroy and stopService all go through
 * closeLink, which stops the reader and drops the link. The static instance is set in onCreate and
 * cleared in onDestroy.
 */
package com.lf.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.lf.api.consoleio.BLEAdapter;
import com.lf.api.consoleio.BaseIOAdapter;
import com.lf.api.consoleio.BluetoothClassicAdapter;
import com.lf.api.controller.usb.ProtocolCommand;
import com.lf.api.models.interfaces.ServiceListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bound service that runs the lfopen1 protocol over the console link chosen by the bind intent:
 * BLE (KEY_IS_BLE), Bluetooth Classic (KEY_IS_BLUETOOTH) or the USB accessory with the serial in
 * KEY_ACCESSORY_SERIAL. Incoming messages go to the registered listeners; issueCommand sends.
 */
public class DeviceConnector extends Service {
	private static final String TAG = "DeviceConnector";
	/**
	 * Volatile so other threads see the value set in onCreate and the null set in onDestroy; it is
	 * null while the service is not created.
	 */
	private static volatile DeviceConnector instance;

	private final ServiceBinder binder = new ServiceBinder();
	/**
	 * A concurrent map lets the reader thread loop over the listeners while binder calls on other
	 * threads add or remove them, without a ConcurrentModificationException.
	 */
	private final Map<Integer, ServiceListener> listeners = new ConcurrentHashMap<>();
	/**
	 * incrementAndGet from zero makes the first listener id 1.
	 */
	private final AtomicInteger nextListenerId = new AtomicInteger();
	private BaseIOAdapter ioAdapter;
	private ParcelFileDescriptor usbDescriptor;
	private FileOutputStream usbOutput;
	private Thread readThread;

	public static DeviceConnector getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		InputStream input = null;
		// BLE is checked first, so it wins when both flags are set; USB is used only when neither
		// flag is true.
		if (intent.getBooleanExtra(WorkoutManager.KEY_IS_BLE, false)) {
			ioAdapter = BLEAdapter.getInstance();
		} else if (intent.getBooleanExtra(WorkoutManager.KEY_IS_BLUETOOTH, false)) {
			ioAdapter = BluetoothClassicAdapter.getInstance();
		} else {
			input = openAccessory(intent.getStringExtra(WorkoutManager.KEY_ACCESSORY_SERIAL));
		}
		// For the adapter links the stream comes from the adapter. If its getInstance returned
		// null, input stays null and only the error below is logged.
		if (ioAdapter != null) {
			input = ioAdapter.getInputStream();
		}
		if (input == null) {
			Log.e(TAG, "no console link to read from");
		} else {
			startReading(input);
		}
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		closeLink();
		return false;
	}

	@Override
	public void onDestroy() {
		closeLink();
		instance = null;
		super.onDestroy();
	}

	public void stopService() {
		closeLink();
		stopSelf();
	}

	private InputStream openAccessory(String serial) {
		UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		UsbAccessory[] accessories = usbManager == null ? null : usbManager.getAccessoryList();
		if (accessories == null) return null;
		for (UsbAccessory accessory : accessories) {
			// A null serial matches the first accessory in the list.
			if (serial == null || serial.equals(accessory.getSerial())) {
				// If this open fails, the method returns null at once and does not try a later
				// accessory.
				usbDescriptor = usbManager.openAccessory(accessory);
				if (usbDescriptor == null) return null;
				// Input and output share one descriptor, so closing the descriptor in closeLink
				// ends both streams.
				usbOutput = new FileOutputStream(usbDescriptor.getFileDescriptor());
				return new FileInputStream(usbDescriptor.getFileDescriptor());
			}
		}
		return null;
	}

	private void startReading(final InputStream input) {
		readThread = new Thread("lfopen1-reader") {
			@Override
			public void run() {
				try {
					ProtocolCommand command;
					// Reading stops when read returns null, when an IOException is thrown or when
					// closeLink has interrupted the thread.
					while (!isInterrupted() && (command = ProtocolCommand.read(input)) != null) {
						for (ServiceListener listener : listeners.values()) {
							listener.onDataReceived(command);
						}
					}
				} catch (IOException e) {
					Log.e(TAG, "console link closed: " + e.getMessage());
				}
				// onDeviceDisconnected is reported only when the loop ended without closeLink's
				// interrupt, so a deliberate close sends no disconnect event.
				if (!isInterrupted()) {
					for (ServiceListener listener : listeners.values()) {
						listener.onDeviceDisconnected();
					}
				}
			}
		};
		readThread.start();
	}

	/**
	 * Synchronized so that unbind, destroy and stopService cannot close the link at the same time.
	 * The listeners stay registered.
	 */
	private synchronized void closeLink() {
		if (readThread != null) {
			readThread.interrupt();
			readThread = null;
		}
		try {
			if (usbOutput != null) usbOutput.close();
			if (usbDescriptor != null) usbDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		usbOutput = null;
		usbDescriptor = null;
		ioAdapter = null;
	}

	public class ServiceBinder extends Binder {
		public int registerListener(ServiceListener listener) {
			// The returned id is the key that unregisterListener needs.
			int id = nextListenerId.incrementAndGet();
			listeners.put(id, listener);
			return id;
		}

		public void unregisterListener(int id) {
			listeners.remove(id);
		}

		public void issueCommand(ProtocolCommand command) {
			byte[] frame = command.toBytes();
			try {
				// The adapter is preferred; the USB stream is used only when no adapter is set.
				if (ioAdapter != null) {
					ioAdapter.write(frame);
				} else if (usbOutput != null) {
					usbOutput.write(frame);
				} else {
					Log.e(TAG, "not connected; dropped command " + command.mProtocolId);
				}
			} catch (IOException e) {
				Log.e(TAG, "cannot send command " + command.mProtocolId + ": " + e.getMessage());
			}
		}
	}
}
