package com.lf.ble.lfopen2.workflows;

import android.bluetooth.BluetoothGatt;

import au.com.ds.ef.EventEnum;
import au.com.ds.ef.StatefulContext;

/**
 * An lfopen2 exchange run as an EasyFlow state machine. LFOpen2Flow registers the flow on its
 * event bus, so its @Subscribe method receives the GattEvents of the connection.
 */
public abstract class BaseFlow {
	protected FlowContext flowContext;

	/** The flow's state, and the GATT connection its handlers write to. */
	public static class FlowContext extends StatefulContext {
		public BluetoothGatt bluetoothGatt;
	}

	/** How a flow reports back to LFOpen2Flow. */
	public interface FlowCallbacks {
		void onFinish();

		void onFailed();

		/** A step of the flow completed; value is the step's result (e.g. the preset index). */
		void onStateCompleted(EventEnum event, int value);
	}

	/** Builds the state machine and starts it in its first state. */
	public abstract void init();

	/** Triggers the first event; init() must have run. */
	public abstract void start();
}
