package com.lf.api.models.interfaces;

import com.lf.api.controller.usb.ProtocolCommand;

/**
 * Listener of the lfopen1 console link run by DeviceConnector.
 */
public interface ServiceListener {
	void onDeviceDisconnected();

	void onDataReceived(ProtocolCommand command);
}
