/*
 * Manages one Bluetooth LE link to fitness equipment that exposes a vendor GATT service. start()
 * connects, the discovery callback looks up characteristics and enables their notifications, and
 * later GATT callbacks become EquipmentObserver events. Most blocking requests share one pattern:
 * create a one-shot CustomLatch, store it in a map keyed by characteristic, command byte or chunk
 * sequence, issue the GATT read or write, then wait until a callback fills the latch and counts it
 * down or a timeout ends the wait. A preset upload chains a begin command, paced data chunks and a
 * finish command carrying a CRC-16, then waits for the console's event. Calling and callback
 * threads share the static gatt handle, lastWahooEquipmentId, the heart-rate list,
 * writingPresethasError and wahooEventCallback.
 */
package com.lf.ble.wahoo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.lf.api.EquipmentObserver;
import com.lf.api.Lfopen2BleConnectionState;
import com.lf.api.WorkoutResult;
import com.lf.api.exceptions.EquipmentBusyRetryLater;
import com.lf.api.exceptions.FailedToReadException;
import com.lf.api.exceptions.FailedToWriteException;
import com.lf.api.exceptions.GeneralException;
import com.lf.api.exceptions.InvalidFormat;
import com.lf.api.exceptions.UploadNotPermittedInvalidState;
import com.lf.api.models.EquipmentControlFeature;
import com.lf.api.models.WorkoutStream;
import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.StreamData;
import com.lf.ble.gatt.GattCallbacks;
import com.lf.ble.gatt.IGattCallbackHandler;
import com.lf.ble.wahoo.command.BeginUploadCommandPacket;
import com.lf.ble.wahoo.command.FinishUploadCommandPacket;
import com.lf.ble.wahoo.command.SensorInputCommandPacket;
import com.lf.ble.wahoo.command.UploadChunkCommandPacket;
import com.lf.ble.wahoo.event.SupportedTypesEventPacket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the IGattCallbackHandler behind its own WahooGattCallbacks, so GATT events for this
 * device come back into the *_Callback methods below. Public methods are called from worker
 * threads and block on the BLE round trip. Many of them are synchronized, which keeps their latch
 * maps from being used by two requests at once.
 */
public class WahooFlow implements IGattCallbackHandler {
    /**
     * Static, so every instance shares the handle and each start() replaces it. It is volatile
     * because the discovery threads, the callback thread and callers read it. Methods that guard
     * against "not connected" only test it for null.
     */
    public static volatile BluetoothGatt gatt;
    /**
     * Codes for msg.what in uiHandler. Each one picks which observer notification is sent for the
     * message's obj.
     */
    public static final int WAHOO_NOTIFY_EQUIPMENT_TYPE = 0;
    public static final int WAHOO_NOTIFY_EQUIPMENT_STATE = 1;
    public static final int WAHOO_NOTIFY_STREAM = 2;
    public static final int WAHOO_NOTIFY_PROGRAM_NAME = 3;
    public static final int WAHOO_NOTIFY_STATE_NAME = 4;
    public static final int NOTIFY_PRESET_SELECTED = 5;
    public static final int NOTIFY_OBSERVER_DISCONNECT = 6;
    public static final int NOTIFY_EXERCISER_CHANGE = 7;
    public static final int WAHOO_NOTIFY_CSAFE_ID = 8;

    /**
     * Device-information service and its serial and model characteristics. Discovery resolves
     * them, and getEquipmentBodySerial, getBodySerial and getLfopen2EquipmentModel read them.
     */
    public static final UUID uuidDeviceInformation = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidDeviceINformationModelId = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidDeviceInformationSerial = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");


    /**
     * Vendor service that holds every characteristic below. Discovery and the user-data and sensor
     * writes look them up inside it by UUID.
     */
    public static final UUID uuidServiceWahooLfopen2 = UUID.fromString("a026ee07-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEquipmentType = UUID.fromString("a026e01f-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEqiupmentStateName = UUID.fromString("a026e020-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEquipmentState = UUID.fromString("a026e01e-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEquipmentMeasurement = UUID.fromString("a026e01d-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEquipmentProgramName = UUID.fromString("a026e01b-0a7d-4ab3-97fa-f1500f9feb8b");
    public static final UUID uuidCharacteristicWahooEquipmentContorl = UUID.fromString("a026e028-0a7d-4ab3-97fa-f1500f9feb8b");
    /**
     * Written in upper case, but UUID.fromString parses the hex digits regardless of case, so
     * equals() still matches the UUID of an incoming notification.
     */
    public static final UUID uuidCharacteristicWahooUserDataPoint = UUID.fromString("A026E024-0A7D-4AB3-97FA-F1500F9FEB8B");
    public static final UUID uuidCharacteristicWahooEquipmentMeasurementSummary = UUID.fromString("a026e033-0a7d-4ab3-97fa-f1500f9feb8b");
    /**
     * Not resolved during discovery. writeWahooSensorData looks it up again on each write.
     */
    public static final UUID uuidCharacteristicWahooSensorMeasurementInput = UUID.fromString("a026e016-0a7d-4ab3-97fa-f1500f9feb8b");


    public static final UUID uuidsCharacteristicWriteBookmark = UUID.fromString("5da55120-9cb2-11e5-8994-feff819cdc9f");
    private static final java.util.UUID uuidCharacteristicOauth = UUID.fromString("5da54cf2-9cb2-11e5-8994-feff819cdc9f");

    private static boolean lfopen2Logs = false;
    private Context context;
    private GattCallbacks gattCallbacks;
    private BluetoothDevice device;
    /**
     * Shared with the caller, who adds and removes observers. A ConcurrentSkipListSet lets the
     * notify helpers iterate on the callback or handler thread while other threads change the set,
     * without ConcurrentModificationException.
     */
    private ConcurrentSkipListSet<EquipmentObserver> observers;
    private BluetoothGattCharacteristic characteristicWahooEquipmentType;
    private BluetoothGattCharacteristic characteristicWriteOauth;
    private BluetoothGattCharacteristic characteristicWriteBookmark;
    private BluetoothGattCharacteristic characteristicWahooEquipmentState;
    private BluetoothGattCharacteristic characteristicWahooEquipmentMeasurement;
    private BluetoothGattCharacteristic characteristicWahooEquipmentProgramName;
    private BluetoothGattCharacteristic characteristicWahooEquipmentStateName;
    private BluetoothGattCharacteristic characteristicWahooEquipmentControl;
    private BluetoothGattCharacteristic characteristicWahooUserDataPoint;
    private BluetoothGattCharacteristic characteristicWahooEquipmentMeasurementSummary;
    private BluetoothGattService serviceWahooLfopen2;
    private BluetoothGattCharacteristic characteristicWahooSensorMeasurementInput;
    /**
     * Chunk size that chunkAndWriteToCharWithResponse passes to splitDataByMTU. Twenty bytes is
     * the attribute payload that fits the default ATT MTU of 23.
     */
    public static int MTU = 20;
    /**
     * The lfopen2Write* and lfopen2Get* methods use these directly and do no null check of their
     * own, so they must be assigned before any of those calls.
     */
    public BluetoothGattCharacteristic characteristicEquipmentWriteToConsoleLevel;
    public BluetoothGattCharacteristic characteristicEquipmentWriteToConsoleWatts;
    public BluetoothGattCharacteristic characteristicEquipmentWriteToConsoleIncline;
    public BluetoothGattCharacteristic characteristicEquipmentWriteToConsoleMessage;
    public BluetoothGattCharacteristic characteristicEquipmentWriteToConsoleTHR;
    public BluetoothGattCharacteristic characteristicEquipmentReadConsoleFeatures;
    public BluetoothGattCharacteristic characteristicEquipmentReadConsoleUnit;
    public BluetoothGattCharacteristic characteristicEquipmentReadMaxTime;
    public BluetoothGattCharacteristic characteristicEquipmentReadMaxIncline;
    /**
     * Set during discovery only when the device-information service is present. While deviceSerial
     * or deviceModel is null, the serial and model getters throw "method not compatible with
     * equipment".
     */
    public BluetoothGattService deviceInformationService;
    public BluetoothGattCharacteristic deviceSerial;
    private BluetoothGattCharacteristic deviceModel;

    /**
     * Filled by consoleStreamData_Callback with each positive heart-rate reading. It is averaged
     * into the workout result and then cleared when a summary arrives.
     */
    private List<Integer> heartRateRecords = new ArrayList<>();
    private WahooFormatStream lastWahooStream;
    private BluetoothDevice bleDevice;
    private Lfopen2BleConnectionState bleConnectionState;
    /**
     * Updated from three sources: the supported-types event, the last three characters of the
     * device name on a command reply, and getWahooEquipmentType. It is passed to observers and
     * into each WorkoutResult.
     */
    private int lastWahooEquipmentId;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * WahooFlow. Messages are therefore handled on that thread, and constructing the object on a
     * thread without a Looper throws at this line.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When the observer set is missing, every message code is dropped here, before any
            // cast of msg.obj.
            if (observers == null) {
                writeLog("wahooobserver null");
                return;
            }
            byte[] dataArray = null;
            switch (msg.what) {
                case WAHOO_NOTIFY_EQUIPMENT_TYPE:
                    if (msg.obj == null) return;
                    dataArray = (byte[]) msg.obj;
                    if (dataArray == null || dataArray.length == 0) {
                        writeLog("wahooNotify is null");
                        return;
                    }
                    // Only the first byte is forwarded, as the equipment type; any further bytes
                    // are ignored.
                    notifyObserversEquipmentType(dataArray[0]);
                    break;
                case WAHOO_NOTIFY_EQUIPMENT_STATE:
                    dataArray = (byte[]) msg.obj;
                    writeLog("wahoo state hex:" + ByteArrayHelper.arrayToReadableString(dataArray));
                    if (dataArray == null || dataArray.length == 0) {
                        writeLog("wahoo state  is null");
                        return;
                    }
                    // The first byte goes through the same state mapping that
                    // currentStateChange_Callback uses, so a state arriving by either path
                    // produces the same observer call.
                    notifyObserversEquipmentState(dataArray[0]);

                    break;
                case WAHOO_NOTIFY_STREAM: {
                    // The field is assigned before the null test, so a message with a null obj
                    // also clears the stored last stream.
                    lastWahooStream = (WahooFormatStream) msg.obj;
                    if (lastWahooStream == null) {
                        writeLog("wahooNotify is null");
                        return;
                    }
                    if (observers == null) return;
                    if (lastWahooStream != null) {
                        // Each observer gets the stream converted by toLfconnectStream, not the
                        // raw WahooFormatStream.
                        notifyObserversEquipmentStream(lastWahooStream.toLfconnectStream());
                    }
                }
                break;
                // For program-name and state-name messages, the payload is checked for null and
                // logged, and no observer call is made.
                case WAHOO_NOTIFY_PROGRAM_NAME:
                    dataArray = (byte[]) msg.obj;
                    if (dataArray == null) {
                        writeLog("wahooNotify is null");
                        return;
                    }
                    break;
                case WAHOO_NOTIFY_STATE_NAME:
                    dataArray = (byte[]) msg.obj;
                    if (dataArray == null) {
                        writeLog("wahooNotify stateName is null");
                        return;
                    }
                    break;
                case NOTIFY_PRESET_SELECTED:
                    // The cast unboxes obj, so obj must be an Integer. A null obj here throws
                    // NullPointerException on the handler thread.
                    int presetId = (int) msg.obj;
                    notifyObserversPresetSelectedId(presetId);
                    break;
                case NOTIFY_OBSERVER_DISCONNECT:
                    notifyObserversDisconnected();
                    break;
                case NOTIFY_EXERCISER_CHANGE:
                    notifyObserversExerciserChange();
                    break;
                case WAHOO_NOTIFY_CSAFE_ID:
                    // Reports whatever lastWahooEquipmentId holds when the message is handled; the
                    // message itself carries no id.
                    notifyCsafeIDRetrieved(lastWahooEquipmentId);
                    break;

            }


        }


    };
    /**
     * Keyed by the control opcode masked to 0..255 by writeWahooEquipmentControlCommand. Whatever
     * answers must put the reply bytes in value and count down the latch stored under that same
     * key. It is package-private, so other classes in the package can reach it.
     */
    HashMap<Integer, CustomLatch> wahooWriteEquipmentCommandMap = new HashMap<>();
    /**
     * Latches for preset data chunks, keyed by chunk sequence number. A 0xFE reply to command 0x20
     * with a zero retry byte fills status and counts the latch down.
     */
    private HashMap<Short, CustomLatch> wahooPresetUploadChunkMap = new HashMap<>();
    /**
     * Latches for user-data commands, keyed by command byte: 0x1F for begin upload and 0x21 for
     * finish upload. Any 0xFE reply whose second byte matches a key fills that latch's status and
     * value. Entries are overwritten by the next upload, not removed.
     */
    private HashMap<Short, CustomLatch> wahooWriteUserCommandMap = new HashMap<>();
    /**
     * Holds the latch for event 0xC, which consoleNotification_Callback counts down when a 0xFD
     * 0x0C event arrives.
     */
    private HashMap<Short, CustomLatch> wahooPresetEventLatchMap = new HashMap<>();
    /**
     * Set by the upload and sensor-input methods on the caller's thread and read on the callback
     * thread. volatile makes the newest callback visible there.
     */
    private volatile WahooProtocol.WahooPresetWriteEventCallback wahooEventCallback;
    /**
     * Like the other notify helpers below, this returns silently when the observer set is null and
     * otherwise calls each observer in turn on the current thread.
     */
    private void notifyObserversError(Exception e) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onError(e);
        }


    }

    private void notifyObserversDisconnected() {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onDisconnected();
        }
    }

    private void notifyObserversExerciserChange() {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onUserUpdateFromConsole();
        }
    }

    private void notifyObserversAck(byte type, int value) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onAck(type, value);
        }
    }

    private void notifyObserversEquipmentType(int wahooDeviceType) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onWahooEquipmentType(wahooDeviceType);
        }
    }

    /**
     * Only wires up state and the GATT callback object. No Bluetooth work happens until start().
     */
    public WahooFlow(Context context, BluetoothDevice blueDevice, Lfopen2BleConnectionState bleConnectionState, ConcurrentSkipListSet<EquipmentObserver> observers) {
        this.context = context;
        this.observers = observers;
        gattCallbacks = new WahooGattCallbacks(this);
        this.bleDevice = blueDevice;
        this.bleConnectionState = bleConnectionState;

    }

    public void start() {
        // autoConnect false asks for a direct connection attempt instead of waiting in the
        // background for the device. The handle goes into the static field that every GATT call
        // here uses.
        WahooFlow.gatt = bleDevice.connectGatt(context, false, gattCallbacks);

    }

    @Override
    public void deviceUnpairedNormally(BluetoothDevice device) {

    }

    @Override
    public void gattDeviceConnected_Callback() {
        // Discovery runs asynchronously. The real setup happens in
        // serviceDiscoverySuccess_Callback once the services are known.
        gatt.discoverServices();
    }

    @Override
    public byte[] gattGetCharDataForDevice_Callback(BluetoothDevice d, BluetoothGattCharacteristic characteristic) {
        // Answers with an empty array, not null, for any device and characteristic.
        return new byte[0];
    }

    @Override
    public void gattSetCharDataForDevice_Callback(BluetoothDevice d, byte[] dataArray) {

    }

    @Override
    public void gattDeviceDisconnected_Callback() {

        // close() releases the client's resources, so the handle can't be used for GATT operations
        // again. A new start() creates a fresh one.
        gatt.close();
    }

    @Override
    public void gattWriteFailed_Callback() {

    }

    @Override
    public void gattWriteSuccess_Callback() {

    }

    private void notifyObserversPresetSelectedId(int presetId) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onWorkoutPresetSent(presetId);
        }
    }

    private void notifyCsafeIDRetrieved(int eqid) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onWahooCSafeIDRetrieved(eqid);
        }
    }

    /**
     * Maps one state byte to observer events: 0x01 means idle, 2 means paused, and 33 (0x21)
     * reports a preset as sent with id -1. -128 is 0x80 read as a signed Java byte, and it only
     * starts a read of the summary characteristic. Any other value produces no event.
     */
    private void notifyObserversEquipmentState(byte stateValue) {

        if (observers != null) {
            switch (stateValue) {
                case 0x01:
                    for (EquipmentObserver eo : observers) {
                        eo.onEquipmentIdle();
                    }
                    break;
                case 2: {
                    for (EquipmentObserver eo : observers) {
                        eo.onWorkoutPaused();
                    }
                }
                break;
                case 33: {
                    for (EquipmentObserver eo : observers) {
                        eo.onWorkoutPresetSent(-1);
                    }
                }
                break;
                case -128:
                    // Logs the locally cached value from before the new read, not the summary
                    // about to be fetched.
                    writeLog("--summary final value: " + ByteArrayHelper.arrayToReadableString(characteristicWahooEquipmentMeasurementSummary.getValue()));
                    // The read's result arrives later through the GATT callbacks. Nothing here
                    // waits for it or hands it to observers.
                    gatt.readCharacteristic(characteristicWahooEquipmentMeasurementSummary);
                    break;
            }
        }
    }

    private void notifyObserversEquipmentResultSummary(WorkoutResult workoutResult) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onWorkoutResultReceived(workoutResult);
        }
    }

    private void notifyObserversEquipmentStream(WorkoutStream streamData) {
        if (observers != null) {
            for (EquipmentObserver eo : observers) eo.onStreamReceived(streamData);
        }
    }


    @Override
    public void lfopen2Login_Callback(BluetoothDevice d) {

    }

    @Override
    public void serviceDiscoveryFailed_Callback() {

    }

    @Override
    public void eurotasDataRec(byte[] valueCharacter) {

    }

    /**
     * Runs after discovery succeeds. It logs the service table, resolves the optional
     * device-information service, then, if the vendor service exists, resolves its
     * characteristics, turns on local notifications and starts a thread that writes the
     * notification descriptors. A separate thread reports the connection after 100 ms either way.
     */
    @Override
    public void serviceDiscoverySuccess_Callback() {

        int count = 0;
        // Logs every service and characteristic with running indexes, purely to help diagnose what
        // a console exposes.
        for (BluetoothGattService service : gatt.getServices()) {
            writeLog("service: " + count + ".UUID:" + service.getUuid().toString() + " " + service.getUuid().variant());
            int count2 = 0;
            for (BluetoothGattCharacteristic charact : service.getCharacteristics()) {
                if (uuidCharacteristicWahooEquipmentMeasurementSummary.equals(charact.getUuid())) {
                    writeLog("---summary first value: ");
                }
                writeLog("---char: " + count2 + ".UUID:" + charact.getUuid().toString());

                count2++;
            }
            count++;
        }


        // When this service is absent, deviceSerial and deviceModel keep their earlier values,
        // which are null on a first connection.
        deviceInformationService = gatt.getService(uuidDeviceInformation);


        if (deviceInformationService != null) {

            deviceSerial = deviceInformationService.getCharacteristic(uuidDeviceInformationSerial);
            deviceModel = deviceInformationService.getCharacteristic(uuidDeviceINformationModelId);
            writeLog("device information is serial" + deviceSerial + " model" + deviceModel);
        } else {
            writeLog("device information is null");
        }

        // When the vendor service is missing, no characteristic is resolved and no notification is
        // enabled, yet the connected callback below still fires.
        serviceWahooLfopen2 = gatt.getService(uuidServiceWahooLfopen2);


        if (serviceWahooLfopen2 != null) {
            // Any of these lookups can return null if the console lacks that characteristic. The
            // six notification calls just below are made without a check, whereas control and
            // user-data are checked first.
            characteristicWahooEquipmentMeasurement = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentMeasurement);
            characteristicWahooEquipmentProgramName = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentProgramName);
            characteristicWahooEquipmentState = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentState);
            characteristicWahooEquipmentType = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentType);
            characteristicWahooEquipmentStateName = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEqiupmentStateName);
            characteristicWahooEquipmentControl = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentContorl);
            characteristicWahooUserDataPoint = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooUserDataPoint);
            characteristicWahooEquipmentMeasurementSummary = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooEquipmentMeasurementSummary);

            // setCharacteristicNotification only makes Android deliver notifications locally. The
            // peripheral starts sending them only after the descriptor writes done on the thread
            // below.
            writeLog("setNotification characteristicWahooEquipmentMeasurement:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentMeasurement, true));
            writeLog("setNotification characteristicWahooEquipmentProgramName:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentProgramName, true));
            writeLog("setNotification characteristicWahooEquipmentState:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentState, true));
            writeLog("setNotification characteristicWahooEquipmentType:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentType, true));
            writeLog("setNotification characteristicWahooEquipmentStateName:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentStateName, true));
            writeLog("setNotification characteristicWahooEquipmentMeasurementSummary:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentMeasurementSummary, true));
            if (characteristicWahooEquipmentControl != null) {
                writeLog("setNotification characteristicWahooEquipmentControl:" + gatt.setCharacteristicNotification(characteristicWahooEquipmentControl, true));

            }
            if (characteristicWahooUserDataPoint != null) {

                writeLog("setNotification characteristicWahooUserDataPoint:" + gatt.setCharacteristicNotification(characteristicWahooUserDataPoint, true));
                // Sends the one-byte 0xC request, the same one getWahooDeviceID uses. The write
                // goes out without response, and a failure only prints a stack trace, so setup
                // continues.
                byte[] command = new byte[]{0xC};
                try {
                    writeWahooUserDataCommand(command);
                } catch (FailedToWriteException e) {
                    e.printStackTrace();
                }
            }

            // enable notifications on the descriptors one by one, spaced out in time
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The work runs on its own thread so these sleeps don't stall the
                        // Bluetooth callback thread. Android's BluetoothGatt handles one operation
                        // at a time, and the 1000 ms start and 200 ms gaps give each write time to
                        // finish before the next, starting with the 0xC write above.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Uses the first descriptor in the list as the one that turns notifications
                    // on. For measurement and state an empty descriptor list throws outside any
                    // catch, which ends this thread before the later writes.
                    BluetoothGattDescriptor characteristicWahooequipmentMeasurementDescriptor = characteristicWahooEquipmentMeasurement.getDescriptors().get(0);
                    if (characteristicWahooequipmentMeasurementDescriptor != null) {
                        characteristicWahooequipmentMeasurementDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        writeLog("characteristicWahooequipmentMeasurementDescriptor" + gatt.writeDescriptor(characteristicWahooequipmentMeasurementDescriptor));
                    }

                    if (characteristicWahooUserDataPoint != null) {
                        try {
                            Thread.sleep(200);
                            // The local variable is reused for the user-data descriptor. This
                            // block, like the control block below, catches any exception, so a
                            // missing descriptor there does not stop later writes.
                            characteristicWahooequipmentMeasurementDescriptor = characteristicWahooUserDataPoint.getDescriptors().get(0);
                            if (characteristicWahooequipmentMeasurementDescriptor != null) {
                                characteristicWahooequipmentMeasurementDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                writeLog("characteristicWahooUserDataPointDescriptor" + gatt.writeDescriptor(characteristicWahooequipmentMeasurementDescriptor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Equipment state is enabled third, 200 ms after user-data when that
                    // characteristic exists, or straight after measurement otherwise.
                    BluetoothGattDescriptor characteristicWahooequipmentStateDescriptor = characteristicWahooEquipmentState.getDescriptors().get(0);
                    if (characteristicWahooequipmentStateDescriptor != null) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        characteristicWahooequipmentStateDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        writeLog("characteristicWahooequipmentStateDescriptor" + gatt.writeDescriptor(characteristicWahooequipmentStateDescriptor));
                    }

                    if (characteristicWahooEquipmentControl != null) {
                        try {
                            // Control is enabled last. Its 200 ms pause comes only after a
                            // descriptor has been found.
                            characteristicWahooequipmentMeasurementDescriptor = characteristicWahooEquipmentControl.getDescriptors().get(0);
                            if (characteristicWahooequipmentMeasurementDescriptor != null) {
                                Thread.sleep(200);
                                characteristicWahooequipmentMeasurementDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                writeLog("characteristicWahooEquipmentControlDescriptor" + gatt.writeDescriptor(characteristicWahooequipmentMeasurementDescriptor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }
            }.start();


        }


        // Runs beside the descriptor thread. With a 100 ms delay against that thread's 1000 ms,
        // onConnected normally fires before any notification descriptor has been written.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (bleConnectionState != null) bleConnectionState.onConnected();


            }
        }.start();


    }


    @Override
    public void sendUserData_Callback() {

    }

    /**
     * The same state mapping as the handler path, but called directly on the thread that delivers
     * the callback.
     */
    @Override
    public void currentStateChange_Callback(byte[] dataArray) {
        if (dataArray == null || dataArray.length == 0) return;
        notifyObserversEquipmentState(dataArray[0]);
    }

    @Override
    public void sendCurrentStatus_Callback() {

    }

    /**
     * Parses the summary bytes, builds a WorkoutResult tagged with lastWahooEquipmentId, and adds
     * the average of the recorded heart rates. The list is cleared so the next workout's average
     * starts from nothing.
     */
    @Override
    public void workoutSummaryChunkReceived_Callback(byte[] dataArray) {
        WahooWorkoutSummary wahooWorkoutSummary = new WahooWorkoutSummary();
        wahooWorkoutSummary.extractValues(dataArray);
        WorkoutResult workoutResult = new WorkoutResult();
        workoutResult.initFromWahooWorkoutSummary(wahooWorkoutSummary, lastWahooEquipmentId);
        int tempAverage = heartRateAverage();
        workoutResult.setAverageHeartRate(tempAverage);
        heartRateRecords.clear();

        // The disconnect request is issued inside the loop, once per observer and before that
        // observer gets the result. With an empty observer set, neither a disconnect nor a
        // delivery happens.
        for (EquipmentObserver eo : observers) {
            writeLog("WAHOO Disconnect call");
            gatt.disconnect();
            eo.onWorkoutResultReceived(workoutResult);
        }

    }


    /**
     * Only the user-data characteristic is acted on; the other matched UUIDs fall into empty
     * branches. Its first byte picks the kind of message: 0xFD is an event in the form [0xFD,
     * eventCode, ...], and 0xFE is a command reply in the form [0xFE, command, status, ...].
     */
    @Override
    public void consoleNotification_Callback(BluetoothGattCharacteristic gattCharacteristic) {
        if (gattCharacteristic.getUuid().equals(uuidCharacteristicWahooEquipmentProgramName)) {

        } else if (gattCharacteristic.getUuid().equals(uuidCharacteristicWahooEqiupmentStateName)) {

        } else if (gattCharacteristic.getUuid().equals(uuidCharacteristicWahooEquipmentMeasurementSummary)) {

        } else if (gattCharacteristic.getUuid().equals(uuidCharacteristicWahooEquipmentContorl)) {

        } else if (gattCharacteristic.getUuid().equals(uuidCharacteristicWahooUserDataPoint)) {
            byte[] data = gattCharacteristic.getValue();
            // Two bytes are needed to read both the message kind and the event or command code.
            if (data == null || data.length < 2) {
                writeLog("user data notification too short");
                return;
            }
            switch (data[0]) {
                case ((byte) 0xFD):
                    Log.d("Demo", "0xFD");
                    byte packetTypeOppCode = data[1];
                    // Event 0x0B carries an error code in data[2], run through throwError. Codes 0
                    // and 0x52 report success. A code that throwError maps to an exception, or an
                    // unlisted code, sets writingPresethasError, which writePresetToWahoo checks
                    // before finishing. Each case goes to the matching callback method.
                    if (packetTypeOppCode == (byte) 0x0B) {
                        if (data.length < 3) break;
                        byte errorCode = data[2];
                        try {
                            if (throwError(errorCode)) {
                                if (wahooEventCallback != null) wahooEventCallback.onSucesss(errorCode);
                            } else {
                                this.writingPresethasError = true;
                                if (wahooEventCallback != null) wahooEventCallback.onGeneralException("unknown error code");
                            }
                        } catch (EquipmentBusyRetryLater equipmentBusyRetryLater) {
                            equipmentBusyRetryLater.printStackTrace();
                            this.writingPresethasError = true;
                            if (wahooEventCallback != null)wahooEventCallback.onEquipmentBusy(equipmentBusyRetryLater.getMessage());
                        } catch (InvalidFormat invalidFormat) {
                            invalidFormat.printStackTrace();
                            this.writingPresethasError = true;
                            if (wahooEventCallback != null) wahooEventCallback.onInvalidFormat(invalidFormat.getMessage());
                        } catch (UploadNotPermittedInvalidState uploadNotPermittedInvalidState) {
                            uploadNotPermittedInvalidState.printStackTrace();
                            this.writingPresethasError = true;
                            if (wahooEventCallback != null) wahooEventCallback.onUploadNotPermittedInvalidState(uploadNotPermittedInvalidState.getMessage());
                        } catch (GeneralException e) {
                            e.printStackTrace();
                            this.writingPresethasError = true;
                            if (wahooEventCallback != null) wahooEventCallback.onGeneralException(e.getMessage());
                        }
                    } else if (packetTypeOppCode == (byte) 0xC) {
                        // Releases the event latch that writePresetToWahoo registered before its
                        // finish command. The entry stays in the map, and counting down a
                        // CountDownLatch already at zero does nothing, so repeated 0xC events are
                        // harmless.
                        if (wahooPresetEventLatchMap.containsKey((short) 0xC)) {
                            wahooPresetEventLatchMap.get((short) 0xC).countDown();
                        }
                        if (wahooEventCallback != null) wahooEventCallback.onSucesss(0);
                    } else if (packetTypeOppCode == (byte) 0xE) {
                        SupportedTypesEventPacket supportedTypesEventPacket;
                        try {
                            supportedTypesEventPacket = (SupportedTypesEventPacket) new SupportedTypesEventPacket().fromBytes(data);
                        } catch (IndexOutOfBoundsException e) {
                            writeLog("supported types packet malformed");
                            break;
                        }
                        if (supportedTypesEventPacket != null && supportedTypesEventPacket.hasValidCSafeId()) {
                            lastWahooEquipmentId = supportedTypesEventPacket.getcSafeId();
                            writeLog("wahooEquipmentId "+lastWahooEquipmentId);
                            notifyCsafeIDRetrieved(supportedTypesEventPacket.getcSafeId());

                        }
                    }
                    break;
                case ((byte) 0xFE):
                    Log.d("Demo", "0xFE");
                    try {
                        // Takes the last three characters of the device name as a decimal id; a
                        // name ending in "045" gives 45. A null name, a name shorter than three
                        // characters or non-digits raise an exception that is swallowed, so the
                        // previous id stays.
                        lastWahooEquipmentId = Integer.parseInt(bleDevice.getName().substring(bleDevice.getName().length() - 3));
                    } catch (Exception e) {

                    }


                    // Replies need data[2] for the status byte, so shorter ones are dropped.
                    if (data.length < 3) break;
                    // The command byte is widened to a short with sign extension. Keys 0x1F and
                    // 0x21 are positive and match their bytes directly.
                    CustomLatch userDataCharLatch = wahooWriteUserCommandMap.get((short) data[1]);

                    if (userDataCharLatch != null) {
                        // The whole reply is kept so that wrapErrorResponse can read its status
                        // from index 2 after the waiting thread wakes.
                        userDataCharLatch.status = data[2];
                        userDataCharLatch.value = data;
                        userDataCharLatch.countDown();


                    } else {
                        try {
                            // A chunk acknowledgement with no matching user-command latch. data[3]
                            // is the chunk's sequence number. A non-zero data[4] resends
                            // lastChunk; otherwise the chunk latch for that sequence gets the
                            // status and is released.
                            if (data[1] == (byte) 0x20 && data.length >= 4) {
                                short bb = (short) data[3];
                                CustomLatch customLatch = wahooPresetUploadChunkMap.get((short) bb);

                                if (data.length >=  5 && data[4] != (byte)0) {
                                    retryUpload();
                                } else {
                                    if (customLatch != null) {
                                        customLatch.status = data[2];
                                        customLatch.countDown();
                                    }
                                }


                            }
                            if (data[1] == (byte) 0x21 && data.length >= 4) {//0x21 is on finish upload
                                short packetType = (short) data[3];
                                CustomLatch customLatch = wahooPresetUploadChunkMap.get((short) packetType);

                                // A finish-upload reply whose data[4] is zero is reported to the
                                // upload callback as completed.
                                if (data.length >= 5 && data[4] == 0 && wahooEventCallback != null) {
                                    wahooEventCallback.onUploadCompleted();
                                }
                            }

                        }catch (Exception e) {
                            writeLog("user data reply handling failed: " + e.getMessage());
                            this.writingPresethasError = true;
                            if (wahooEventCallback != null) wahooEventCallback.onGeneralException(e.getMessage());
                        }
                    }

                    break;
            }
        }


    }

    /**
     * Converts the raw stream data and hands it to observers directly on the callback thread.
     * Readings of zero or below are left out of the heart-rate list so they don't drag the workout
     * average down.
     */
    @Override
    public void consoleStreamData_Callback(StreamData streamData) {
        WorkoutStream workoutStream = streamData.readCharacteristicData();
        if (workoutStream != null) {
            notifyObserversEquipmentStream(workoutStream);
            if (heartRateRecords != null) {
                if (workoutStream.getCurrentHeartRate() > 0) {
                    heartRateRecords.add((int) workoutStream.getCurrentHeartRate());
                }
            }
        }
    }

    /**
     * Logs at error level under the tag "lfopen2" for every message, regardless of lfopen2Logs.
     */
    private void writeLog(String string) {
        Log.e("lfopen2", string);
    }

    /**
     * Sums the readings and divides. The cast binds to avg.doubleValue() before the division, so
     * this is integer division and truncates: readings 120, 121 and 124 sum to 365, and 365 / 3
     * gives 121. An empty list returns 0.
     */
    private int heartRateAverage() {
        Integer avg = 0;
        if (!heartRateRecords.isEmpty()) {
            for (Integer mark : heartRateRecords) {
                avg += mark;
            }
            return (int) avg.doubleValue() / heartRateRecords.size();
        }
        return avg;
    }


    /**
     * A latch with a count of one, so a single countDown() releases the waiting thread. It also
     * carries the reply's bytes and status. CountDownLatch guarantees that writes made before
     * countDown() are visible to a thread returning from await(), which covers the plain status
     * field as well as the volatile value.
     */
    static class CustomLatch extends CountDownLatch {
        public CustomLatch() {super(1);}
        public volatile byte[] value;

        public int status;

        @Override
        public void countDown() {
            super.countDown();
        }
    }


    /**
     * Thrown by accumulateAndBuildBytes when the last chunk arrives but some earlier sequence
     * number is missing.
     */
    private static class MalformedPackets extends Exception {
        public MalformedPackets(String message) {
            super(message);
        }
    }

    /**
     * Extends Throwable rather than Exception, so a catch (Exception) does not stop it. Callers of
     * accumulateAndBuildBytes must catch it by name or as Throwable.
     */
    private static class InvalidChunk extends Throwable {
    }


    public int getLastWahooEquipmentId() {
        return lastWahooEquipmentId;
    }

    /**
     * Reads the type characteristic and waits up to 6 seconds for the latch stored under it. The
     * stored id is the unsigned first byte, but the returned int is the signed byte: a reply of
     * 0xC8 stores 200 and returns -56.
     */
    public synchronized int getWahooEquipmentType() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentType, latch);
        byte[] value;
        try {
            if (gatt.readCharacteristic(characteristicWahooEquipmentType)) {
                if (latch.await(6, TimeUnit.SECONDS)) {
                    value = latch.value;
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } else {
                throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
            }
            lastWahooEquipmentId = value[0] & 0xFF;
            return value[0];
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new FailedToReadException("Ble Timed out...  Contact developer");
        }
    }

    /**
     * One latch per characteristic object. A new request on the same characteristic replaces the
     * earlier latch, so the synchronized methods keep one request per characteristic in flight.
     * The reply handler must set value or status and count down the latch found under the same
     * characteristic.
     */
    HashMap<BluetoothGattCharacteristic, CustomLatch> latchHashMap = new HashMap<>();

    /**
     * Same read-and-wait pattern with a 1 second limit. It returns the signed first byte of the
     * reply.
     */
    public synchronized int getWahooState() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentState, latch);

        if (gatt.readCharacteristic(characteristicWahooEquipmentState)) {
            try {
                if (latch.await(1, TimeUnit.SECONDS)) {
                    return latch.value[0];
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }


    /**
     * After the latch opens, the stream is built from the characteristic's own cached value rather
     * than latch.value.
     */
    public synchronized WahooFormatStream getWahooLastStream() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentMeasurement, latch);

        if (gatt.readCharacteristic(characteristicWahooEquipmentMeasurement)) {

            try {
                if (latch.await(1, TimeUnit.SECONDS)) {
                    return new WahooFormatStream(characteristicWahooEquipmentMeasurement.getValue());
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }

    }

    /**
     * Decodes the reply with new String(byte[]), which uses the platform default charset, UTF-8 on
     * Android. A reply with no bytes in value returns null.
     */
    public synchronized String getWahooStateName() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentStateName, latch);
        if (gatt.readCharacteristic(characteristicWahooEquipmentStateName)) {
            try {
                if (latch.await(1, TimeUnit.SECONDS)) {
                    if (latch.value != null) {
                        return new String(latch.value);
                    } else {
                        return null;
                    }
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }

    }

    /**
     * Same as getWahooStateName except for a 300 second wait, so a console that never answers
     * blocks the caller and, through synchronized, every other synchronized method.
     */
    public synchronized String getWahooProgramName() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentProgramName, latch);
        if (gatt.readCharacteristic(characteristicWahooEquipmentProgramName)) {

            try {
                if (latch.await(300, TimeUnit.SECONDS)) {
                    if (latch.value != null) {
                        return new String(latch.value);
                    } else {
                        return null;
                    }
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }

    }

    /**
     * Sends request 0xC without waiting on a latch, sleeps 500 ms and returns whatever id is held
     * at that moment. It is 0 if no reply has ever set it. Sleeping inside synchronized also holds
     * up other synchronized calls for that half second.
     */
    public synchronized int getWahooDeviceID() throws FailedToReadException, FailedToWriteException {
        writeWahooUserDataCommand(new byte[]{0xC});
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return lastWahooEquipmentId;
    }

    /**
     * Returns the raw summary bytes as text, unlike workoutSummaryChunkReceived_Callback, which
     * parses them into a WorkoutResult.
     */
    public synchronized String getWahooWorkoutSummary() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicWahooEquipmentMeasurementSummary, latch);
        if (gatt.readCharacteristic(characteristicWahooEquipmentMeasurementSummary)) {
            try {
                if (latch.await(1, TimeUnit.SECONDS)) {
                    if (latch.value != null) {
                        return new String(latch.value);
                    } else {
                        return null;
                    }
                } else {
                    throw new FailedToReadException("Ble Timed out...  Contact developer");
                }
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }

    }

    /**
     * Checks that the serial characteristic exists before checking the connection, then waits 2
     * seconds for the read.
     */
    public synchronized String getEquipmentBodySerial() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call on UI Thread");
        if (deviceSerial == null) {
            throw new FailedToReadException("method not compatible with equipment");
        }
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(deviceSerial, latch);
        byte[] value;
        if (gatt.readCharacteristic(deviceSerial)) {
            try {
                if (latch.await(2, TimeUnit.SECONDS)) {
                    value = latch.value;
                    return new String(value);

                } else {
                    throw new FailedToReadException("BLE TIMED OUT. Contact developer");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FailedToReadException("BLE TIMED OUT. Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }

    /**
     * Like getEquipmentBodySerial but with a 1 second wait. A timeout is thrown as
     * InterruptedException so it reaches the same catch and is reported as a timeout. A latch with
     * no value reports "bodyserial empty".
     */
    public synchronized String getBodySerial() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call on UI Thread");

        if (deviceSerial == null) {
            throw new FailedToReadException("method not compatible with equipment");
        }
        if (gatt == null) {
            throw new FailedToReadException("disconnected from ble. cannot execute");
        }
        byte[] value;

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(deviceSerial, latch);
        if (gatt.readCharacteristic(deviceSerial)) {
            try {
                if (latch.await(1, TimeUnit.SECONDS)) {
                    value = latch.value;
                    if (value != null) {
                        return new String(value);
                    } else {
                        throw new FailedToReadException("bodyserial empty");
                    }
                } else {
                    throw new InterruptedException();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FailedToReadException("BLE TIMED OUT. Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }

    /**
     * Reads the model characteristic as text and parses it as a decimal integer. Text that isn't a
     * number throws NumberFormatException, which is unchecked and not turned into
     * FailedToReadException.
     */
    public synchronized Integer getLfopen2EquipmentModel() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call on UI Thread");
        if (deviceModel == null) {
            throw new FailedToReadException("method not compatible with equipment");
        }
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }
        CustomLatch latch = new CustomLatch();
        latchHashMap.put(deviceModel, latch);
        byte[] value;
        if (gatt.readCharacteristic(deviceModel)) {
            try {
                if (latch.await(2, TimeUnit.SECONDS)) {
                    value = latch.value;
                    return Integer.parseInt(new String(value));
                } else {
                    throw new FailedToReadException("BLE TIMED OUT. Contact developer");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FailedToReadException("BLE TIMED OUT. Contact developer");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }


    /**
     * Reassembles a message from chunks shaped [sequence, total, checksum, payload...] into a map
     * the caller owns and passes on each call. Sequence 0 clears the map to start a new message.
     * Each payload is stored under its sequence, and the concatenation is returned when the last
     * sequence arrives; until then the result is null. A chunk shorter than three bytes fails with
     * an array index exception.
     */
    public static byte[] accumulateAndBuildBytes(HashMap<Integer, byte[]> accuMap, byte[] chunk) throws InvalidChunk, MalformedPackets {
        byte[] words = null;

        byte passedSequence = chunk[0];
        if (passedSequence == 0) {

            accuMap.clear();
        }
        byte max = chunk[1];
        byte checkSum = chunk[2];
        byte checkSumTemp = 0;
        int startCheckPosition = 3;
        int chunkSize = chunk.length;

        for (int i = startCheckPosition; i < chunkSize; i++) {
            checkSumTemp += chunk[i];
        }

        // The checksum is the byte sum of the payload, wrapping past 255. Payload 0x80, 0x90 sums
        // to 0x110, which wraps to 0x10, and that must equal chunk[2].
        if (checkSumTemp != checkSum) throw new InvalidChunk();

        byte[] chunkData = new byte[chunkSize - startCheckPosition];

        int p = 0;
        for (int i = startCheckPosition; i < chunkSize; i++) {
            chunkData[p] = chunk[i];
            p++;
        }

        accuMap.put((int) passedSequence, chunkData);
        // Completion is triggered by the arrival of sequence total-1, not by a count. If it comes
        // before an earlier chunk, the gap raises MalformedPackets.
        if (passedSequence == (max - 1)) {
            ArrayList<Byte> byteTemps = new ArrayList<>();
            // total is a signed byte, so at most 127 chunks can make up one message.
            for (byte i = 0; i < max; i++) {
                byte[] temp = accuMap.get((int)i);
                if (temp == null) {
                    byteTemps.clear();
                    throw new MalformedPackets("invalid order or incomplete");
                } else {
                    for (int p1 = 0; p1 < temp.length; p1++) {
                        byteTemps.add(temp[p1]);
                    }
                }
            }
            //combined
            words = new byte[byteTemps.size()];
            p = 0;
            for (Byte b : byteTemps) {
                words[p] = b;
                p++;
            }
            return words;
        }
        return null;
    }


    /**
     * Splits data by MTU and writes each chunk with response. Before each write it stores a fresh
     * latch under the characteristic and then waits for it; a non-zero status aborts with
     * FailedToWriteException. Progress is reported as the fraction already sent: with 4 chunks
     * that is 0, 0.25, 0.5 and 0.75, then 1 after the loop.
     */
    public boolean chunkAndWriteToCharWithResponse(BluetoothGattCharacteristic rawDataWriteCharacteristic, byte[] data,WahooProtocol.WahooPresetWriteEventCallback callback) throws FailedToWriteException {



        byte[][] chunks = ByteArrayHelper.splitDataByMTU(data, MTU);


        writeLog("start Writing Chunk:" + rawDataWriteCharacteristic.getUuid() + "\n");
        for (int i = 0; i < chunks.length; i++) {

            writeLog(ByteArrayHelper.arrayToReadableString(chunks[i]) + " -end");
        }

        writeLog("Chunk count:" + chunks.length);

        for (int i = 0; i < chunks.length; i++) {
            CustomLatch latch = new CustomLatch();
            // A new latch per chunk replaces the previous one under the same key, so each
            // acknowledgement releases only the chunk just written.
            latchHashMap.put(rawDataWriteCharacteristic, latch);
            writeLog("chunk [" + i + "]" + " dataLen:" + chunks[i].length + ", data:" + ByteArrayHelper.arrayToReadableString(chunks[i]) + "\n\n");
            int size = chunks[i].length;
            boolean clientWriteResult = writeCharacteristic(gatt, rawDataWriteCharacteristic, chunks[i], true);
            writeLog("clientWriteResult:" + clientWriteResult + "\n");
            if (!clientWriteResult) {
                throw new FailedToWriteException("failed to write chunk");
            }
            try {
                // Waits with no time limit until the acknowledgement handler releases the latch.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (latch.status != 0) {
                throw new FailedToWriteException("failed to write chunk");

            } else {
                if (callback != null) {
                    float current = (float)i/(float)chunks.length;
                    callback.progressEvent(current);
                }
            }

            float intervalOfAckTimeMs;
            intervalOfAckTimeMs = 1.0f;
            // The pause grows with chunk size at 1 ms per 20 bytes and is truncated to whole
            // milliseconds: a 20-byte chunk waits 1 ms, and a 5-byte chunk waits 0.
            long finalTime = (long) (size / 20f * intervalOfAckTimeMs);
            try {
                writeLog("sleepTime:" + finalTime);
                Thread.sleep(finalTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        if (callback != null) {
            callback.progressEvent(1);
        }
        return true;

    }


    /**
     * Unboxes the list into an array and writes it with whatever write type the characteristic
     * already has. The boolean says only whether Android accepted the write request. A null or
     * empty list returns false with no write.
     */
    public boolean writeByteListToCharacter(ArrayList<Byte> list, BluetoothGattCharacteristic characteristic) {
        if (list == null || list.size() == 0) {

            writeLog("list empty:" + ("writeByteListToCharacter"));
            return false;
        }
        byte[] temp = new byte[list.size()];
        int i = 0;
        for (Byte b : list) {
            temp[i] = b;
            i++;
        }
        characteristic.setValue(temp);
        writeLog("writing chunk:" + ByteArrayHelper.arrayToReadableString(temp));
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Forces a write with response through writeCharacteristic and waits up to 1 second. A
     * positive latch status becomes FailedToWriteException(status). Only the low 8 bits of data
     * are sent, so 300 goes out as 44.
     */
    public synchronized boolean lfopen2WriteLevel(int data) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("Cannot call this on UI Thread");

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicEquipmentWriteToConsoleLevel, latch);
        if (writeCharacteristic(gatt, characteristicEquipmentWriteToConsoleLevel, new byte[]{(byte) (data)}, true)) {

            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToWriteException("Ble Timed out...  Contact developer");
            }
            if (latch.status > 0) {
                throw new FailedToWriteException(latch.status);
            }
        } else {
            throw new FailedToWriteException("Ble Failed to write characteristic. Contact developer");
        }
        return true;
    }


    /**
     * Unlike lfopen2WriteLevel, this calls gatt.writeCharacteristic directly, so the write type is
     * whatever the characteristic was last set to.
     */
    public synchronized boolean lfopen2WriteWatts(int data) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("Cannot call this on UI Thread");

        CustomLatch latch = new CustomLatch();
        characteristicEquipmentWriteToConsoleWatts.setValue(new byte[]{(byte) (data)});
        latchHashMap.put(characteristicEquipmentWriteToConsoleWatts, latch);
        if (gatt.writeCharacteristic(characteristicEquipmentWriteToConsoleWatts)) {
            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToWriteException("Ble Timed out...  Contact developer");
            }
            if (latch.status > 0) {
                throw new FailedToWriteException(latch.status);
            }
        } else {
            throw new FailedToWriteException("Ble Failed to write characteristic. Contact developer");
        }
        return true;
    }


    /**
     * Sends incline in tenths as one byte, truncating extra digits: 2.5 becomes 25 and 2.57 also
     * becomes 25.
     */
    public synchronized boolean lfopen2WriteIncline(double data) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("Cannot call this on UI Thread");

        CustomLatch latch = new CustomLatch();
        characteristicEquipmentWriteToConsoleIncline.setValue(new byte[]{(byte) (int) (data * 10)});
        latchHashMap.put(characteristicEquipmentWriteToConsoleIncline, latch);
        if (gatt.writeCharacteristic(characteristicEquipmentWriteToConsoleIncline)) {
            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToWriteException("Ble Timed out...  Contact developer");
            }
            if (latch.status > 0) {
                throw new FailedToWriteException(latch.status);
            }
        } else {
            throw new FailedToWriteException("Ble Failed to write characteristic. Contact developer");
        }
        return true;
    }

    /**
     * UTF-8 is a charset every Java platform must provide, so the catch is not expected to run.
     * The whole message goes out as a single characteristic write, with no split by MTU.
     */
    public synchronized boolean lfopen2WriteConsoleMessage(String message) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("Cannot call this on UI Thread");

        CustomLatch latch = new CustomLatch();
        try {
            characteristicEquipmentWriteToConsoleMessage.setValue(message.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        latchHashMap.put(characteristicEquipmentWriteToConsoleMessage, latch);
        if (gatt.writeCharacteristic(characteristicEquipmentWriteToConsoleMessage)) {
            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToWriteException("Ble Timed out...  Contact developer");
            }
            if (latch.status > 0) {
                throw new FailedToWriteException(latch.status);
            }
        } else {
            throw new FailedToWriteException("Ble Failed to write characteristic. Contact developer");
        }
        return true;
    }

    /**
     * Same single-byte, low-8-bits encoding as lfopen2WriteLevel, but it uses the characteristic's
     * current write type.
     */
    public synchronized boolean lfopen2WriteConsoleTHR(int data) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("Cannot call this on UI Thread");

        CustomLatch latch = new CustomLatch();
        characteristicEquipmentWriteToConsoleTHR.setValue(new byte[]{(byte) (data)});
        latchHashMap.put(characteristicEquipmentWriteToConsoleTHR, latch);
        if (gatt.writeCharacteristic(characteristicEquipmentWriteToConsoleTHR)) {
            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToWriteException("Ble Timed out...  Contact developer");
            }
            if (latch.status > 0) {
                throw new FailedToWriteException(latch.status);
            }
        } else {
            throw new FailedToWriteException("Ble Failed to write characteristic. Contact developer");
        }
        return true;
    }

    /**
     * Waits up to 2 seconds. If no reply filled latch.value by then, it throws "Failed to read
     * ble"; otherwise it returns the signed first byte.
     */
    public synchronized int lfopen2GetConsoleFeatures() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicEquipmentReadConsoleFeatures, latch);
        if (gatt.readCharacteristic(characteristicEquipmentReadConsoleFeatures)) {

            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
            if (latch.value != null) {
                return latch.value[0];
            } else {
                throw new FailedToReadException("Failed to read ble");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }

    public synchronized int lfopen2GetConsoleUnit() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicEquipmentReadConsoleUnit, latch);
        if (gatt.readCharacteristic(characteristicEquipmentReadConsoleUnit)) {

            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
            if (latch.value != null) {
                return latch.value[0];
            } else {
                throw new FailedToReadException("Failed to read ble");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }

    /**
     * Same read pattern as the other lfopen2Get* methods, returning the first reply byte as a
     * signed int.
     */
    public synchronized int lfopen2GetMaxTime() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicEquipmentReadMaxTime, latch);
        if (gatt.readCharacteristic(characteristicEquipmentReadMaxTime)) {
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
            if (latch.value != null) {
                return latch.value[0];
            } else {
                throw new FailedToReadException("Failed to read ble");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }

    /**
     * The first byte holds tenths, so a reply of 120 gives 12.0. The wait is 1 second, half that
     * of the other getters.
     */
    public synchronized double lfopen2GetMaxIncline() throws FailedToReadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToReadException("Cannot call this on UI Thread");
        if (gatt == null) {
            throw new FailedToReadException("Not connected to equipment");
        }

        CustomLatch latch = new CustomLatch();
        latchHashMap.put(characteristicEquipmentReadMaxIncline, latch);
        if (gatt.readCharacteristic(characteristicEquipmentReadMaxIncline)) {
            try {
                latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new FailedToReadException("Ble Timed out...  Contact developer");
            }
            if (latch.value != null) {
                return latch.value[0] / 10.0;
            } else {
                throw new FailedToReadException("Failed to read ble");
            }
        } else {
            throw new FailedToReadException("Ble Failed to read characteristic. Contact developer");
        }
    }



    /**
     * Picks the write type, sets the value and starts the write. true means Android queued the
     * operation, not that the peripheral confirmed it. Null data returns false before the
     * characteristic is changed.
     */
    public boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] data, boolean writeResponse) {
        writeLog("Write Op uuid" + c.getUuid().toString() + ", data:" + ByteArrayHelper.arrayToReadableString(data) + ", withAck:" + writeResponse);
        if (data == null) return false;
        c.getPermissions();
        c.getProperties();
        // writes without response are faster but the other side does not confirm them
        c.setWriteType(writeResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        c.setValue(data);
        boolean writeSuccess = gatt.writeCharacteristic(c);

        return writeSuccess;
    }


    /**
     * Stores the latch under the opcode in the first command byte masked to 0..255, so opcode byte
     * -128 (0x80) is stored as 128. The write goes without response, and the reply must arrive
     * within 1000 ms or FailedToWriteException is thrown. It returns the reply bytes left in
     * latch.value.
     */
    private byte[] writeWahooEquipmentControlCommand(byte[] commandToWrite) throws FailedToWriteException {
        if (characteristicWahooEquipmentControl == null) {
            throw new FailedToWriteException("characteristic not found");
        }
        CustomLatch latch = new CustomLatch();
        int commandInt = commandToWrite[0] & 0xFF;//mask to positive value from -

        wahooWriteEquipmentCommandMap.put(commandInt, latch);
        characteristicWahooEquipmentControl.setValue(commandToWrite);
        characteristicWahooEquipmentControl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (gatt.writeCharacteristic(characteristicWahooEquipmentControl)) {
            try {
                if (!latch.await(1000, TimeUnit.MILLISECONDS)) {
                    throw new FailedToWriteException("timedount");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return latch.value;
        } else {
            throw new FailedToWriteException("failed to write to characteristic");
        }
    }

    /**
     * Each wahooControl* method follows the same path: refuse the main thread, build the command
     * with WahooProtocol, send it through writeWahooEquipmentControlCommand and judge the reply
     * with wrapErrorResponse.
     */
    public boolean wahooControlStartWorkout() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqStart());
        return wrapErrorResponse(writeResult);

    }

    public boolean wahooControlPauseWorkout() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");

        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqPause());
        return wrapErrorResponse(writeResult);
    }

    public boolean wahooControlFinishWorkout() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqFinish());
        return wrapErrorResponse(writeResult);
    }

    /**
     * The speed is passed to WahooProtocol.buildEqSetSpeed unchanged, and any conversion to bytes
     * happens there.
     */
    public boolean wahooControlSetSpeed(double speedKPH) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqSetSpeed(speedKPH));
        return wrapErrorResponse(writeResult);
    }

    public boolean wahooControlSetTargetHeartRate(int bpm) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqSetTargetHr(bpm));
        return wrapErrorResponse(writeResult);
    }

    public boolean wahooControlSetLevel(int resistanceLevel) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqSetResistance(resistanceLevel));
        return wrapErrorResponse(writeResult);
    }


    /**
     * Reads the result code at index 2 of the reply. 0x01 returns true, and 0x02, 0x03 and 0x04
     * throw with their messages. Any other code, a null reply or one shorter than 3 bytes returns
     * false.
     */
    private boolean wrapErrorResponse(byte[] resultCommand) throws FailedToWriteException {
        if (resultCommand == null || resultCommand.length < 3) return false;
        byte errorByte = resultCommand[2];
        if (errorByte == (byte) 0x02) throw new FailedToWriteException("Operation code not supported");
        if (errorByte == (byte) 0x03)
            throw new FailedToWriteException("Invalid parameter");
        if (errorByte == (byte) 0x04) throw new FailedToWriteException("Operation failed");
        return errorByte == (byte) 0x01;
    }

    /**
     * Handles the same result codes as wrapErrorResponse, but on 0x01 it reads a detail code whose
     * position depends on the command byte: index 5 for 0x1F and 0x21, 4 for 0x20 and 3 for 0x22.
     * throwError then judges that code. Other result codes return true. The reply must be long
     * enough for the index read, up to six bytes for commands 0x1F and 0x21.
     */
    private boolean wrapErrorResponsePresetWrite(byte[] resultCommand) throws FailedToWriteException, EquipmentBusyRetryLater, InvalidFormat, UploadNotPermittedInvalidState, GeneralException {
        byte errorByte = resultCommand[2];
        if (errorByte == (byte) 0x02) throw new FailedToWriteException("Operation code not supported");
        if (errorByte == (byte) 0x03) throw new FailedToWriteException("Invalid parameter");
        if (errorByte == (byte) 0x04) throw new FailedToWriteException("Operation failed");
        if (errorByte == (byte) 0x01) {

            byte typeOfCommand = resultCommand[1];
            byte errorCode = 0;
            switch (typeOfCommand) {
                case (byte) 0x1F:
                case (byte) 0x21:
                    errorCode = resultCommand[5];
                    break;
                case (byte) 0x20:
                    errorCode = resultCommand[4];
                    break;
                case (byte) 0x22:
                    errorCode = resultCommand[3];
                    break;
            }
            return throwError(errorCode);


        }

        return true;
    }

    /**
     * Turns an upload error code into a result. 0 and 0x52 return true, each listed code throws
     * the exception matching its group, and any code not listed returns false without throwing.
     */
    private boolean throwError(int errorCode) throws EquipmentBusyRetryLater, InvalidFormat, UploadNotPermittedInvalidState, GeneralException {
        switch (errorCode) {
            case 0x0:
                return true;
            case 0x1:
                throw new EquipmentBusyRetryLater();
            case 0x1E:
                throw new InvalidFormat("Unsupported Upload Item");
            case 0x1F:
                throw new InvalidFormat("Unsupported upload item format");
            case 0x20:
                throw new UploadNotPermittedInvalidState();
            case 0x32:
            case 0x33:
            case 0x34:
                throw new GeneralException("No upload in progress - errorCode:" + errorCode);
            case 0x3C:
            case 0x3D:
            case 0x3E:
            case 0x3F:
                throw new GeneralException("Upload failure - errorCode:" + errorCode);
            case 0x50:
            case 0x51:
                throw new GeneralException("data passed corrupted size and CRC dont match");
            case 0x52:
                return true;
            case 0x5a:
            case 0x5b:
            case 0x5c:
                throw new GeneralException("Upload Successful but uploaded item has problem:" + errorCode);
            case 0x46:
                throw new GeneralException("User has cancelled on equipment");
            default:
                new GeneralException("unknown error");
                return false;


        }


    }

    public boolean wahooControlSetIncline(double percentDecimal) throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqSetInclinePercent(percentDecimal));
        return wrapErrorResponse(writeResult);
    }

    /**
     * Bytes 3 and 4 of a successful reply are decoded by WahooProtocol.extractDouble_x100, so the
     * reply needs at least 5 bytes or arraycopy throws IndexOutOfBoundsException. A reply judged
     * unsuccessful returns null.
     */
    public Double getWahooControlIncline() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqGetIncline());
        boolean result = wrapErrorResponse(writeResult);
        if (result) {
            byte[] value = new byte[2];
            System.arraycopy(writeResult, 3, value, 0, 2);
            return WahooProtocol.extractDouble_x100(value);
        } else {
            return null;
        }
    }

    /**
     * Same layout as getWahooControlIncline, with the two bytes decoded by
     * WahooProtocol.extractInt_x100.
     */
    public Integer getWahooControlResistance() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqGetResitance());
        boolean result = wrapErrorResponse(writeResult);
        if (result) {
            byte[] value = new byte[2];
            System.arraycopy(writeResult, 3, value, 0, 2);
            return WahooProtocol.extractInt_x100(value);
        } else {
            return null;
        }
    }

    /**
     * Copies the four bytes at indexes 3 to 6, so a successful reply must be at least 7 bytes
     * long.
     */
    public EquipmentControlFeature getEquipmentFeature() throws FailedToWriteException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new FailedToWriteException("cannot execute on ui thread");
        byte[] writeResult = writeWahooEquipmentControlCommand(WahooProtocol.buildEqGetSupportedFeatures());
        boolean result = wrapErrorResponse(writeResult);
        if (result) {
            byte[] value = new byte[4];
            System.arraycopy(writeResult, 3, value, 0, 4);
            return WahooProtocol.extractEquipmentControlFeatureModelByBytes(value);
        } else {
            return null;
        }

    }

    /**
     * Looks up the service and characteristic again on each call, which also refreshes the field.
     * The command goes out without response, and true means only that Android queued it. A missing
     * service or characteristic ends in the "characteristic not found" exception.
     */
    private boolean writeWahooUserDataCommand(byte[] commandToWrite) throws FailedToWriteException {
        BluetoothGattService serviceWahooLfopen2 = gatt.getService(uuidServiceWahooLfopen2);
        if (serviceWahooLfopen2 != null) {
            characteristicWahooUserDataPoint = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooUserDataPoint);

        }
        if (serviceWahooLfopen2 != null) {
            if (characteristicWahooUserDataPoint != null) {
                characteristicWahooUserDataPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                if (!writeCharacteristic(gatt, characteristicWahooUserDataPoint, commandToWrite, false)) {
                    throw new FailedToWriteException("failed to write to characteristic. low level problem or server config problem");
                } else {
                    return true;
                }
            }
        }
        throw new FailedToWriteException("characteristic not found. either not connected to console or command not suppported");

    }
    /**
     * Same lookup-and-write steps as writeWahooUserDataCommand, aimed at the sensor-input
     * characteristic.
     */
    private boolean writeWahooSensorData(byte[] commandToWrite) throws FailedToWriteException {
        BluetoothGattService serviceWahooLfopen2 = gatt.getService(uuidServiceWahooLfopen2);
        if (serviceWahooLfopen2 != null) {
            characteristicWahooSensorMeasurementInput = serviceWahooLfopen2.getCharacteristic(uuidCharacteristicWahooSensorMeasurementInput);

        }
        if (serviceWahooLfopen2 != null) {
            if (characteristicWahooSensorMeasurementInput != null) {
                characteristicWahooSensorMeasurementInput.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                if (!writeCharacteristic(gatt, characteristicWahooSensorMeasurementInput, commandToWrite, false)) {
                    throw new FailedToWriteException("failed to write to characteristic. low level problem or server config problem");
                } else {
                    return true;
                }
            }
        }
        throw new FailedToWriteException("characteristic not found. either not connected to console or command not suppported");

    }
    /**
     * Clears the error flag and installs the callback so later events reach it, then sends the
     * packet without waiting for a reply.
     */
    public void writeSensorInputData(SensorInputCommandPacket sensorInputCommandPacket, WahooProtocol.WahooPresetWriteEventCallback wahooEventCallback) throws FailedToWriteException {
        this.writingPresethasError = false;
        this.wahooEventCallback = wahooEventCallback;
        writeWahooSensorData(sensorInputCommandPacket.toByte());
        writeLog("wahooUpload writing begin upload");
    }
    /**
     * The most recent chunk written by writePresetToWahoo. retryUpload sends it again when an
     * acknowledgement asks for a retry.
     */
    private UploadChunkCommandPacket lastChunk;
    /**
     * Set on the callback thread when an error event or a failed reply arrives during an upload.
     * writePresetToWahoo checks and resets it after the begin command and again at the end.
     */
    private volatile boolean writingPresethasError = false;

    /**
     * Reset to 3 for each chunk and lowered by one on each resend.
     */
    private int attemptTime = 3;
    private void retryUpload() throws FailedToWriteException {
        writeLog("wahooUpload retry upload lastchunk");
        writeWahooUserDataCommand(lastChunk.toBytes());
        attemptTime--;
    }

    /**
     * Decodes the Base64 preset, sends begin upload, waits 500 ms for its reply and pauses 1 s. It
     * then writes each chunk 200 ms apart, pauses 1 s, sends finish upload with the length and
     * CRC-16, and waits up to 60 s for the console's 0xC event. A ten-chunk preset thus takes
     * about 4.5 s before that last wait.
     */
    public boolean writePresetToWahoo(String workout,WahooProtocol.WahooPresetWriteEventCallback wahooEventCallback) throws FailedToWriteException, InvalidFormat {
        this.writingPresethasError = false;
        this.wahooEventCallback = wahooEventCallback;
        String uploadFormat = "";
        byte[] completePreset;
        try {
            // The decoded bytes become a String in the default charset and are then encoded as
            // UTF-8. Malformed Base64 makes Base64.decode throw IllegalArgumentException.
            uploadFormat = new String(Base64.decode(workout,Base64.CRLF));
            writeLog("preset "+uploadFormat);
            completePreset = uploadFormat.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            completePreset = workout.getBytes();
        }
        // The CRC covers the exact bytes that will be sent in chunks, and the finish packet
        // carries it together with the byte count.
        short crc16 = crc16_compute(completePreset);

        BeginUploadCommandPacket.UploadItemTypes[] uploadItemTypes = new BeginUploadCommandPacket.UploadItemTypes[1];
        uploadItemTypes[0] = BeginUploadCommandPacket.UploadItemTypes.WORKOUT_PROGRAM;

        BeginUploadCommandPacket setUploadPacket = new BeginUploadCommandPacket(uploadItemTypes);
        CustomLatch beginUploadLatch = new CustomLatch();
        // The latch is stored before the write, so a reply that arrives quickly still finds it.
        wahooWriteUserCommandMap.put((short) 0x1F, beginUploadLatch);//0x1f is on begin upload command

        writeWahooUserDataCommand(setUploadPacket.toBytes());
        writeLog("wahooUpload writing begin upload");
        try {

            // The begin reply must arrive within 500 ms. Interruption is caught below, and
            // execution carries on with whatever value the latch holds.
            if (!beginUploadLatch.await(500, TimeUnit.MILLISECONDS)) {
                writeLog("wahooupload failed to respond quickly");
                throw new FailedToWriteException("timedout. failed to write beginUpload.ask alex.morgan@company.example to increase the latches");
            }
            Thread.sleep(1000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        byte[] beginUploadResults = beginUploadLatch.value;

        // Result codes 2, 3 and 4 throw here. Apart from that, only an error event that set
        // writingPresethasError stops the upload before the chunks are sent.
        boolean result = wrapErrorResponse(beginUploadResults);
        if (writingPresethasError) {
            this.writingPresethasError = false;
            throw new FailedToWriteException("Error writing preset");
        }

        int length = completePreset.length;
        ArrayList<Byte> temp = new ArrayList<>();
        // Each chunk's latch is stored under its sequence number before its write. The 200 ms
        // sleep paces the writes, since they go out without response.
        UploadChunkCommandPacket[] packets = UploadChunkCommandPacket.subStract(completePreset);
        for (int i = 0; i < packets.length; i++) {
            writeLog("wahooUpload chunk:" + i + ", completeData:" + ByteArrayHelper.arrayToReadableString(packets[i].getData()));
            CustomLatch wahooUploadChunkLatch = new CustomLatch();
            wahooPresetUploadChunkMap.put((short) packets[i].getSequenceNumber(), wahooUploadChunkLatch);
            lastChunk = packets[i];
            attemptTime = 3;
            writeWahooUserDataCommand(packets[i].toBytes());
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            temp.clear();
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //finish upload
        FinishUploadCommandPacket finishUploadCommandPacket = new FinishUploadCommandPacket(uploadItemTypes, completePreset.length, crc16);
        // Both latches are stored before the finish command is sent: one for the 0x21 reply and
        // one for the 0xC event that follows.
        CustomLatch onFnishPresetUploadLatch = new CustomLatch();
        wahooWriteUserCommandMap.put((short) 0x21, onFnishPresetUploadLatch);//0x21 is on finish upload command
        CustomLatch onFinishPresetEventLatch = new CustomLatch();
        wahooPresetEventLatchMap.put((short) 0xC, onFinishPresetEventLatch);
        writeWahooUserDataCommand(finishUploadCommandPacket.toBytes());

        try {
            // The finish reply must arrive within 500 ms, the same limit as for begin upload.
            if (!onFnishPresetUploadLatch.await(500, TimeUnit.MILLISECONDS)) {
                throw new FailedToWriteException("timed out at onFinish upload command. contact alex");
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        byte[] result2 = onFnishPresetUploadLatch.value;


        try {
            // If the reply is an error or the 60 second event wait times out, progress is reported
            // as complete and the exception is rethrown. An observer's progress display therefore
            // ends either way.
            wrapErrorResponse(result2);
            //wait for the console's upload event
            try {
                if (!onFinishPresetEventLatch.await(1000*60, TimeUnit.MILLISECONDS)) {
                    throw new FailedToWriteException("timed out at onFinish upload event. contact alex");
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }catch (FailedToWriteException e) {
            if (wahooEventCallback != null) wahooEventCallback.progressEvent(1);
            throw e;
        }


        // Picks up an error event that arrived during the chunk or finish phase.
        if (writingPresethasError) {
            this.writingPresethasError = false;
            throw new FailedToWriteException("Error writing preset");
        }

        return true;
    }

    /**
     * A bitwise CRC-16 with polynomial 0x1021, start value 0xFFFF, data taken most significant bit
     * first and no final XOR, the same as CRC16CCITT. Bits pushed above bit 15 are never read,
     * because c15 is masked with & 1, so one mask at the end is enough. Results above 0x7FFF come
     * back as negative shorts with the same 16 bits.
     */
    short crc16_compute(byte[] bytes) {
        int crc = 65535;

        for (byte curVal : bytes) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((curVal >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= 0x1021;
            }
        }

        crc &= 65535;
        return (short) crc;
    }

    /**
     * For each data bit, most significant first, the CRC is shifted left and XORed with 0x8005 if
     * its old bit 15 was set, then XORed with 0x8005 again if the data bit is set. b is
     * sign-extended, but only its low eight bits are tested, so that doesn't matter. The result is
     * not masked and can exceed 16 bits.
     */
    int calculate_crc(byte[] bytes) {
        int crc = 0x0;
        int POLYNOMIAL = 0x8005;
        for (int j = 0; j<bytes.length; j++) {
            int b = bytes[j];
            for (int i = 0x80; i != 0; i >>=1) {
                if ((crc&0x8000) != 0) {
                    crc = (crc << 1) ^ POLYNOMIAL;
                } else {
                    crc <<= 1;
                }
                if ((b&i) != 0) {
                    crc ^= POLYNOMIAL;
                }
            }
        }

        return crc;
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two upper-case hex digits; masking with 0xFF keeps negative bytes to two
     * digits. {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns the same 16 bits as crc16_compute, as a non-negative int from 0 to 65535 instead of
     * a short.
     */
    public  static int  CRC16CCITT(byte[] msg )
    {
        int crc = 0xFFFF;          // initial value
        int polynomial =  0x1021;

        for ( byte b : msg)
        {
            for ( int i = 0; i < 8; i++ )
            {
                boolean bit = (( b   >> ( 7 - i) & 1) == 1);
                boolean c15 = (( crc >> ( 15   ) & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        crc &= 0xffff;
        return crc;
    }

    /**
     * Builds one user-data packet: [0x01, flags, crc low, crc high, weight low, weight high, age,
     * height, name bytes in UTF-8...]. The CRC covers everything from the weight to the end of the
     * name, not the first four bytes. The packet is sent in a single write with no chunking.
     */
    public boolean writeWahooUserInfo(int heightInCm, int age, String name, double weightInKg) throws FailedToWriteException {
        // Weight goes out in tenths of a kilogram, truncated: 72.56 kg becomes 725, which is
        // 0x02D5 and is sent as D5 02 in little-endian order.
        int weightInt = (int) (weightInKg * 10);
        byte flags = 0;

        // all flag bits set except bit 3
        flags = ByteArrayHelper.bitValue(flags, true, 0);
        flags = ByteArrayHelper.bitValue(flags, true, 1);
        flags = ByteArrayHelper.bitValue(flags, true, 2);
        flags = ByteArrayHelper.bitValue(flags, false, 3);
        flags = ByteArrayHelper.bitValue(flags, true, 4);
        flags = ByteArrayHelper.bitValue(flags, true, 5);
        flags = ByteArrayHelper.bitValue(flags, true, 6);
        flags = ByteArrayHelper.bitValue(flags, true, 7);

        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) (weightInt));
        byte[] weightData = bb.array();
        // Height and age keep only their low byte, so 180 cm is sent as 0xB4, while 300 would wrap
        // to 44.
        byte[] heightByte = new byte[]{(byte) (heightInCm & 0xFF)};
        byte[] ageData = new byte[]{(byte) (age & 0xFF)};

        byte[] userNameData;

        try {
            userNameData = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            userNameData = name.getBytes();
        }

        byte[] crcToBeHashed = new byte[4 + userNameData.length];

        crcToBeHashed[0] = weightData[0];
        crcToBeHashed[1] = weightData[1];
        crcToBeHashed[2] = ageData[0];
        crcToBeHashed[3] = heightByte[0];
        System.arraycopy(userNameData, 0, crcToBeHashed, 4, userNameData.length);


        // The int CRC is cast to short to keep its 16 bits and stored low byte first, matching the
        // weight's byte order.
        int crc16 = CRC16CCITT(crcToBeHashed);

        ByteBuffer bbb = ByteBuffer.allocate(2);
        bbb.order(ByteOrder.LITTLE_ENDIAN);
        bbb.putShort((short) crc16);
        byte[] crcData = bbb.array();

        byte[] finalData = new byte[4 + 4 + userNameData.length];
        finalData[0] = (byte) 0x01;
        finalData[1] = flags;
        finalData[2] = crcData[0];
        finalData[3] = crcData[1];
        finalData[4] = weightData[0];
        finalData[5] = weightData[1];
        finalData[6] = ageData[0];
        finalData[7] = heightByte[0];

        System.arraycopy(userNameData, 0, finalData, 8, userNameData.length);

        return writeWahooUserDataCommand(finalData);


    }

    /**
     * Tests one bit counted from the least significant: for b = 0x08, bit 3 is true and bit 2 is
     * false.
     */
    private boolean isBitSet(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

}
