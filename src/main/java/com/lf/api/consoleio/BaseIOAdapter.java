/*
 * Holds the state shared by console I/O adapters: a context, a handler that receives
 * connection-state changes, and the ConnectedIOBase that does the actual reading and writing.
 * Subclasses set connectedThread once a link is up and implement write, and stopAll cancels that
 * connection and reports STATE_DISCONNECTED.
 */
package com.lf.api.consoleio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lf.api.controller.usb.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public abstract class BaseIOAdapter {

	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0; // we're doing nothing
	public static final int STATE_CONNECTING = 1; // now initiating an outgoing
													// connection
	public static final int STATE_CONNECTED = 2; // now connected to a remote
													// device
	public static final int STATE_CANT_ESTABLISH_STREAM = 3;
	public static final int STATE_DISCONNECTED = 4;

	private int state = STATE_NONE;

	public static final String PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

	protected Context context;
	protected Handler stateHandler;
	PipedInputStream pis = null;
	PipedOutputStream pos = null;

	protected ConnectedIOBase connectedThread;

	public BaseIOAdapter(Context context, Handler stateHandler) {
		super();
		this.context = context;
		this.stateHandler = stateHandler;
	}

	/**
	 * Returns null until a connection exists and provides a stream.
	 */
	public InputStream getInputStream() {

		if (connectedThread != null && connectedThread.getInputStream() != null) {
			return connectedThread.getInputStream();
		}
		return null;

	}

	/**
	 * Always returns false, and BLEAdapter passes that value on.
	 */
	public boolean stopAll() {
		LogWriter.getInstance(null).cleanLog("BaseIOAdapter connectedThread:" + connectedThread);
		if (connectedThread != null) {

			connectedThread.cancel();
		}

		LogWriter.getInstance(null).cleanLog("BaseIOAdapter stopall");
		writeSendTohandler(STATE_DISCONNECTED);
		return false;
	}

	public abstract boolean write(byte[] command) throws IOException;

	/**
	 * Sends a message whose what is the new state and whose obj is a fixed tag. Without a handler
	 * nothing is sent and state keeps its old value.
	 */
	protected synchronized void writeSendTohandler(int value) {

		if (stateHandler != null) {

			state = value;

			Message msg;
			msg = stateHandler.obtainMessage(state);

			msg.obj = "BaseIOAdapter:stopall";
			msg.sendToTarget();
		}

	}

}
