package com.lf.api.consoleio;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lf.api.utils.ByteArrayHelper;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * The lfopen1 console link over BLE. Notifications of the console's output characteristic are
 * piped into the input stream (through ntop); writes go to the console's input characteristic in
 * MTU-sized pieces.
 */
class ConnectedIOBle extends ConnectedIOBase {
	/** Payload bytes per write; BLEAdapter sets it from the negotiated MTU. */
	static volatile int MTU = 20;
	private static final int WRITE_ATTEMPTS = 100;

	final NotificationToPipe ntop;
	private final BluetoothGatt gatt;
	private final BluetoothGattCharacteristic writeCharacteristic;

	ConnectedIOBle(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic,
			BluetoothGattCharacteristic outputCharacteristic) throws IOException {
		super(null, null, null);
		if (writeCharacteristic == null || outputCharacteristic == null) {
			throw new IOException("console characteristics not found");
		}
		this.gatt = gatt;
		this.writeCharacteristic = writeCharacteristic;
		ntop = new NotificationToPipe();
		inputStream = ntop.input;
	}

	/**
	 * Android runs one GATT operation at a time, so a piece whose write is refused is retried
	 * until the previous one has gone out.
	 */
	@Override
	public synchronized void write(byte[] data) throws IOException {
		for (byte[] piece : ByteArrayHelper.splitDataByMTU(data, MTU)) {
			writeCharacteristic.setValue(piece);
			int attempt = 0;
			while (!gatt.writeCharacteristic(writeCharacteristic)) {
				if (++attempt >= WRITE_ATTEMPTS) {
					throw new IOException("console did not accept the write");
				}
				sleep(10);
			}
		}
	}

	@Override
	public void cancel() {
		ntop.quit();
		super.cancel();
	}

	private static void sleep(long millis) throws IOException {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IOException("write interrupted");
		}
	}

	/**
	 * Writes each byte[] sent to notificationHandler into the pipe, on its own thread, so the
	 * GATT callback never blocks on a full pipe.
	 */
	static class NotificationToPipe {
		final Handler notificationHandler;
		final PipedInputStream input = new PipedInputStream(64 * 1024);
		private final PipedOutputStream output = new PipedOutputStream();
		private final HandlerThread thread = new HandlerThread("lfopen-ble-pipe");

		NotificationToPipe() throws IOException {
			output.connect(input);
			thread.start();
			notificationHandler = new Handler(thread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					try {
						output.write((byte[]) msg.obj);
						output.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
		}

		void quit() {
			thread.quitSafely();
			closeQuietly(output);
		}
	}
}
