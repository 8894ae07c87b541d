/*
 * Keeps one shared adapter that opens an RFCOMM serial socket to a bonded console on a background
 * thread. The open link is wrapped in a ConnectedIOBase that write then uses. A counter of connect
 * attempts lets stop, or a newer connect, make a pending attempt void. Each state change is posted
 * to the state handler. The static helpers bond, unbond or confirm pairing.
 */
package com.lf.api.consoleio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * The lfopen1 console link over Bluetooth Classic (serial port profile). State changes are sent
 * to the state handler as what = 1, arg1 = one of the STATE_ values.
 */
public final class BluetoothClassicAdapter extends BaseIOAdapter {
	private static final String TAG = "BluetoothClassicAdapter";
	private static final int MESSAGE_STATE_CHANGE = 1;
	private static final UUID SERIAL_PORT_PROFILE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static BluetoothClassicAdapter instance;

	private BluetoothAdapter bluetoothAdapter;
	private int state = STATE_NONE;
	private int connectAttempt;

	private BluetoothClassicAdapter(Context context, Handler stateHandler) {
		super(context, stateHandler);
	}

	/**
	 * A second call keeps the existing instance, with its state and open link, and only replaces
	 * its context and handler.
	 */
	public static synchronized void createInstance(Context context, Handler stateHandler) {
		if (instance == null) {
			instance = new BluetoothClassicAdapter(context, stateHandler);
		} else {
			instance.context = context;
			instance.stateHandler = stateHandler;
		}
	}

	public static synchronized BluetoothClassicAdapter getInstance() {
		return instance;
	}

	public void init() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		setState(STATE_NONE);
	}

	public synchronized int getState() {
		return state;
	}

	private synchronized void setState(int newState) {
		state = newState;
		if (stateHandler != null) {
			// arg2 is always -1 here.
			stateHandler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
		}
	}

	/** Opens the serial link to a bonded console on a background thread. */
	public synchronized void connect(final BluetoothDevice device) {
		// A repeated connect while connecting or connected is ignored; from STATE_NONE or
		// STATE_CANT_ESTABLISH_STREAM a new attempt starts.
		if (state == STATE_CONNECTING || state == STATE_CONNECTED) {
			return;
		}
		setState(STATE_CONNECTING);
		// Example: connect takes attempt 1, then stop raises the counter to 2. When the socket
		// opens, 1 != 2, so it is closed and the state stays STATE_NONE.
		final int attempt = ++connectAttempt;
		new Thread("lfopen-bt-connect") {
			@Override
			public void run() {
				BluetoothSocket socket = null;
				try {
					if (bluetoothAdapter != null) {
						// Device discovery that is still running slows the RFCOMM connection, so
						// it is cancelled first.
						bluetoothAdapter.cancelDiscovery();
					}
					socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
					// connect blocks until the link is up or fails, which is why it runs off the
					// caller's thread.
					socket.connect();
					// The lock makes the check of the attempt and the publishing of the link one
					// step, so stop cannot slip in between.
					synchronized (BluetoothClassicAdapter.this) {
						if (attempt != connectAttempt) {
							ConnectedIOBase.closeQuietly(socket);
							return;
						}
						connectedThread = new ConnectedIOBase(socket.getInputStream(), socket.getOutputStream(), socket);
						setState(STATE_CONNECTED);
					}
				} catch (IOException | SecurityException e) {
					Log.e(TAG, "cannot connect: " + e.getMessage());
					ConnectedIOBase.closeQuietly(socket);
					synchronized (BluetoothClassicAdapter.this) {
						// A failure from an attempt that is no longer current is only logged, so
						// it does not overwrite the newer state.
						if (attempt == connectAttempt) {
							setState(STATE_CANT_ESTABLISH_STREAM);
						}
					}
				}
			}
		}.start();
	}

	/** Closes the link; the state goes back to STATE_NONE. */
	public synchronized void stop() {
		connectAttempt++;
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		setState(STATE_NONE);
	}

	@Override
	public boolean write(byte[] command) throws IOException {
		// Reading the field once means a stop on another thread cannot set it to null between the
		// check and the write.
		ConnectedIOBase link = connectedThread;
		if (link == null) {
			throw new IOException("not connected to the console");
		}
		link.write(command);
		return true;
	}

	/** Bonds with the console; an already bonded console is connected at once. */
	public static void pairDevice(BluetoothDevice device) {
		try {
			if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
				// A console that is not bonded only starts bonding here; no connect is made for it
				// in this method.
				if (instance != null) instance.connect(device);
			} else {
				device.createBond();
			}
		} catch (SecurityException e) {
			Log.e(TAG, "cannot pair: " + e.getMessage());
		}
	}

	public static void unpairDevice(BluetoothDevice device) {
		try {
			// removeBond is not public API, so it is called by reflection; any failure is only
			// logged.
			device.getClass().getMethod("removeBond", (Class[]) null).invoke(device, (Object[]) null);
		} catch (Exception e) {
			Log.e(TAG, "cannot unpair: " + e.getMessage());
		}
	}

	/** Confirms the pairing request of the console, which needs BLUETOOTH_PRIVILEGED. */
	public static void setPairingConfirmation(BluetoothDevice device) {
		try {
			device.setPairingConfirmation(true);
		} catch (SecurityException e) {
			Log.e(TAG, "cannot confirm pairing: " + e.getMessage());
		}
	}
}
