/*
 * Runs a workout session over a Bluetooth GATT connection with an EasyFlow state machine. After
 * start, it subscribes to the fitness machine's training and machine status notifications, then
 * reacts to GATT events delivered through the event bus. Certain status values turn on the
 * equipment data streams. A request carrying a preset index makes it Base64-encode the matching
 * preset text and write it in headered chunks, one per completed write, and a summary notification
 * starts a read and empty-write cycle on the summary characteristic. init must run before start,
 * and separate send methods write level, incline, watts and target heart rate outside the state
 * machine.
 */
package com.lf.ble.lfopen2.workflows;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Base64;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.Transition;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.google.common.eventbus.Subscribe;
import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.gatt.GattEvent;
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder;

import java.util.ArrayList;

/**
 * One handler object serves every state entry registered in initFlow, so call decides what to do
 * from the current state alone.
 */
public class WorkoutFlow extends BaseFlow implements ContextHandler {
    private final static String TAG = "WorkoutFlow";

    /**
     * Built once in initFlow and holds the transition graph, while the shared flowContext carries
     * the current state and the GATT handle.
     */
    private EasyFlow<BaseFlow.FlowContext> workoutFlow;
    /**
     * Preset texts indexed by the third byte of a 0x15 request; while null, every request is
     * logged and ignored.
     */
    String[] presetXMLarray;
    /**
     * Queue of framed chunks still to be written, rebuilt on each accepted preset request and
     * drained from the front by sendPresetChunk.
     */
    private ArrayList<byte[]> presetChunks;
    /**
     * Index of the last accepted preset request, passed to onStateCompleted; stays -1 until a
     * request is accepted.
     */
    private int selectedIndex = -1;

    private BluetoothDevice bluetoothDevice;
    /**
     * Receives onFinish, onFailed and onStateCompleted when the flow reaches END or FAILED, or
     * when the last preset chunk has gone out.
     */
    private FlowCallbacks flowCallbacks;

    /**
     * Only stores the GATT handle and callbacks; the state machine does not exist until init is
     * called.
     */
    public WorkoutFlow(BluetoothGatt bluetoothGatt, FlowCallbacks flowCallbacks) {
        flowContext = new FlowContext();
        flowContext.bluetoothGatt = bluetoothGatt;
        this.flowCallbacks = flowCallbacks;
    }

    /**
     * IDLE is the initial state, and END and FAILED are reached only through finish transitions,
     * which end the flow.
     */
    public enum States implements StateEnum {
        IDLE,
        LISTENING_FOR_STREAM,
        SENDING_PRESET_CHUNK,
        READ_SUMMARY_CHUNK,
        END,
        FAILED
    }

    /**
     * SENDING_PRESET_CHUNK_SUCCESS and DISCONNECTED appear in no transition built in this class.
     */
    public enum Events implements EventEnum {
        START,
        SENDING_PRESET_START,
        SENDING_PRESET_CHUNK_SUCCESS,
        SENDING_PRESET_COMPLETE,
        READ_SUMMARY_CHUNK_START,
        READ_SUMMARY_COMPLETE,
        DISCONNECTED,
        FINISH,
        FAILED,
    }

    /**
     * Must run before start, because start waits for the context that initFlow starts.
     */
    public void init() {
        initFlow();
    }

    public void start() {
        // Spins without sleeping until the flow context reports started, so the calling thread is
        // held until init has run on some thread.
        while (!flowContext.isStarted()) {
        }
        // A LogicViolationError, such as START arriving after the flow has left IDLE, is printed
        // and not rethrown.
        try {
            flowContext.trigger(Events.START);
        } catch (LogicViolationError logicViolationError) {
            logicViolationError.printStackTrace();
        }
    }

    @Override
    public void call(StatefulContext context) throws Exception {
        Log.e(TAG, "State " + context.getState().name() + " Events " + context.getLastEvent().name());
        // Entry into LISTENING_FOR_STREAM, both from IDLE and on return after a preset, subscribes
        // to the two status characteristics.
        if (context.getState() == States.LISTENING_FOR_STREAM) {
            Log.e(TAG, "connecting");
            subscribeWorkoutStatus();
        } else if (context.getState() == States.END) {
            flowCallbacks.onFinish();
        } else if (context.getState() == States.FAILED) {
            flowCallbacks.onFailed();
        } else if (context.getState() == States.SENDING_PRESET_CHUNK) {
            // Writes the first queued chunk; later chunks follow from CHARACTERISTIC_WRITE events
            // in stateEvent.
            sendPresetChunk();
        }else if(context.getState() == States.READ_SUMMARY_CHUNK){
            // Opens the summary cycle with a read, whose completion then drives writeToSummary.
            readSummary();
        }
    }

    public void initFlow() {
        // The whole graph hangs off IDLE: START leads to LISTENING_FOR_STREAM, and
        // READ_SUMMARY_CHUNK_START, SENDING_PRESET_START and FAILED branch out from there.
        workoutFlow = FlowBuilder
                .from(States.IDLE).transit(IdleToWaitForStreamTransition());

        // Each registration routes the matching state entry or event into call.
        workoutFlow.whenEnter(States.LISTENING_FOR_STREAM, this);
        workoutFlow.whenEnter(States.END, this);
        workoutFlow.whenEnter(States.FAILED, this);
        workoutFlow.whenEnter(States.SENDING_PRESET_CHUNK, this);
        workoutFlow.whenEvent(Events.SENDING_PRESET_CHUNK_SUCCESS, this);
        workoutFlow.whenEnter(States.READ_SUMMARY_CHUNK, this);
        // Starting binds the flow to flowContext, which lets the wait loop in start finish.
        workoutFlow.start(flowContext);
    }

    /**
     * Builds a new FAILED transition on each call, so the same failure exit can be attached under
     * several states.
     */
    private Transition toFailed() {
        return FlowBuilder.on(WorkoutFlow.Events.FAILED).finish(States.FAILED);
    }

    /**
     * The nested transit makes the three inner transitions leave LISTENING_FOR_STREAM rather than
     * IDLE.
     */
    private Transition IdleToWaitForStreamTransition(){
        return FlowBuilder.on(WorkoutFlow.Events.START).to(States.LISTENING_FOR_STREAM).transit(
                ListeningForStreamToReadSummary(),
                WaitForStreamToSendingPresetStartTransition(),
                toFailed()
        );
    }

    /**
     * Attached under READ_SUMMARY_CHUNK, so FINISH ends the flow only from the summary cycle.
     */
    private Transition WaitForStreamToEndTransition(){
        return FlowBuilder.on(WorkoutFlow.Events.FINISH).finish(States.END);
    }

    /**
     * Once in SENDING_PRESET_CHUNK, the flow can leave only on SENDING_PRESET_COMPLETE or FAILED.
     */
    private Transition WaitForStreamToSendingPresetStartTransition(){
        return FlowBuilder.on(WorkoutFlow.Events.SENDING_PRESET_START).to(States.SENDING_PRESET_CHUNK)
                .transit(SendingPresetChunkToWaitForStreamTransition(), toFailed());
    }

    /**
     * Returns to listening after the last chunk, so a later preset request can be handled.
     */
    private Transition SendingPresetChunkToWaitForStreamTransition(){
        return FlowBuilder.on(WorkoutFlow.Events.SENDING_PRESET_COMPLETE).to(States.LISTENING_FOR_STREAM);
    }

    /**
     * READ_SUMMARY_CHUNK has no path back to LISTENING_FOR_STREAM and leaves only on FINISH or
     * FAILED.
     */
    private Transition ListeningForStreamToReadSummary(){
        return FlowBuilder.on(WorkoutFlow.Events.READ_SUMMARY_CHUNK_START).to(States.READ_SUMMARY_CHUNK).transit(
                WaitForStreamToEndTransition(),
                toFailed());
    }

    /**
     * Returns true only when the data service and the level characteristic both exist and Android
     * initiated the write; any reply from the device arrives later as a GattEvent.
     */
    public boolean sendLevel(byte[] level) {
        boolean workedVal = false;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e(TAG, "sendLevel Failed to get service");
        } else {
            BluetoothGattCharacteristic setLevelCharacteristic = service.getCharacteristic(LFOpen2ServiceBuilder.SET_LEVEL_UUID);
            if (setLevelCharacteristic != null) {
                Log.e(TAG,"sendLevel transmitting");
                setLevelCharacteristic.setValue(level);
                workedVal = flowContext.bluetoothGatt.writeCharacteristic(setLevelCharacteristic);
            } else {
            Log.e(TAG, "sendLevel Failed" );
            workedVal = false;
            }
        }
        return workedVal;
    }

    /**
     * Same lookup-and-write steps as sendLevel, on the incline characteristic, and false if either
     * lookup fails or the write is not initiated.
     */
    public boolean sendIncline(byte[] incline) {
        boolean workedVal = false;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e(TAG, "sendIncline Failed to get service");
        } else {
            BluetoothGattCharacteristic setInclineCharacteristic = service.getCharacteristic(LFOpen2ServiceBuilder.SET_INCLINE_UUID);
            if (setInclineCharacteristic != null) {
                Log.e(TAG, "sendiung Incline ");
                setInclineCharacteristic.setValue(incline);
                workedVal = flowContext.bluetoothGatt.writeCharacteristic(setInclineCharacteristic);
            } else {
                Log.e(TAG, "sendIncline Failed ");
                workedVal = false;

            }
        }
        return workedVal;
    }

    /**
     * Writes the given bytes to the watts characteristic, and returns false on a missing service
     * or characteristic.
     */
    public boolean sendWatts(byte[] watts) {
        boolean workedVal;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e(TAG, "sendWatts Failed to get service");
            workedVal = false;
        } else {
            BluetoothGattCharacteristic setInclineCharacteristic = service.getCharacteristic(LFOpen2ServiceBuilder.SET_WATTS_UUID);
            if (setInclineCharacteristic != null) {
                Log.e(TAG, "seding watts");
                setInclineCharacteristic.setValue(watts);
                workedVal = flowContext.bluetoothGatt.writeCharacteristic(setInclineCharacteristic);
            } else {
                Log.e(TAG, "sendWatts Failed to send");
                workedVal = false;
            }
        }
        return workedVal;
    }

    /**
     * Same steps for the target heart rate characteristic.
     */
    public boolean sendTargetHeartRate(byte[] value) {
        boolean workedVal;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e(TAG, "sendTargetHeartRate Failed to get service");
            workedVal = false;
        } else {
            BluetoothGattCharacteristic setTargetHRCharacteristic = service.getCharacteristic(LFOpen2ServiceBuilder.SET_TARGET_HR_UUID);
            if (setTargetHRCharacteristic != null) {
                Log.e(TAG, "sendTargetHeartRate transmitting");
                setTargetHRCharacteristic.setValue(value);
                workedVal = flowContext.bluetoothGatt.writeCharacteristic(setTargetHRCharacteristic);
            } else {
                Log.e(TAG, "sendTargetHeartRate Failed");
                workedVal = false;
            }
        }
        return workedVal;
    }

    /**
     * Stores the array reference itself, so a preset request reads whatever that array holds when
     * the request arrives.
     */
    public void setPresetXMLarray(String[] presetXML){
        presetXMLarray = presetXML;
    }

    /**
     * Returns false when the data service or the preset characteristic is missing, and otherwise
     * returns whether Android initiated the write.
     */
    private boolean sendPreset(byte[] bytes) {
        boolean workedVal = false;

        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e(TAG, "sendPreset Failed to get service");

        } else {
            BluetoothGattCharacteristic presetCharacteristic = service.getCharacteristic(LFOpen2ServiceBuilder.SELECT_PRESET_UUID);
            if (presetCharacteristic != null) {
                // Logs the framed chunk, header bytes included, as text.
                Log.d(TAG,"Sending presetChunk : "+new String(bytes));

                presetCharacteristic.setValue(bytes);
                workedVal =  flowContext.bluetoothGatt.writeCharacteristic(presetCharacteristic);
            }
        }
        return  workedVal;
    }

    /**
     * Issues an asynchronous read of the summary characteristic; the result comes back as a
     * CHARACTERISTIC_READ event, which stateEvent answers with writeToSummary while in
     * READ_SUMMARY_CHUNK.
     */
    private boolean readSummary() {
        Log.d(TAG,"Reading summary ");

        boolean workVal = false;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e("LoginFlow", "Failed to get service");
        } else {
            BluetoothGattCharacteristic workoutSummaryCharateristic = service.getCharacteristic(LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID);
            if (workoutSummaryCharateristic != null) {
                workVal = flowContext.bluetoothGatt.readCharacteristic(workoutSummaryCharateristic);
                if (!workVal) {
                    Log.e(TAG, "Failed to read summary");
                }
            } else {
                Log.e("LoginFlow", "Failed read summary");
            }
        }
        return workVal;
    }

    /**
     * Writes an empty value to the summary characteristic; its completion makes stateEvent call
     * readSummary again, so reads and writes alternate while the flow stays in READ_SUMMARY_CHUNK.
     */
    private boolean writeToSummary() {
        Log.d(TAG,"Reading summary ");

        boolean workVal = false;
        BluetoothGattService service = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (service == null) {
            Log.e("LoginFlow", "Failed to get service");
        } else {
            BluetoothGattCharacteristic workoutSummaryCharateristic = service.getCharacteristic(LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID);
            if (workoutSummaryCharateristic != null) {
                workoutSummaryCharateristic.setValue(new byte[]{});
                workVal = flowContext.bluetoothGatt.writeCharacteristic(workoutSummaryCharateristic);
                if (!workVal) {
                    Log.e(TAG, "Failed to write summary");
                }
            } else {
                Log.e("LoginFlow", "Failed write summary");
            }
        }
        return workVal;
    }

    @Subscribe
    public void stateEvent(GattEvent gattEvent) {
        Log.e(TAG, "State " + flowContext.getState().name() + "receive event " + gattEvent.type + " " + gattEvent.value);
        // A GATT failure moves the flow to FAILED from the states that have that transition, and
        // anywhere else the error is printed.
        if (gattEvent.type == GattEvent.FAILED) {
            try {
                flowContext.trigger(WorkoutFlow.Events.FAILED);
            } catch (LogicViolationError logicViolationError) {
                logicViolationError.printStackTrace();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_CHANGED && gattEvent.characteristic != null && gattEvent.characteristic.compareTo(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS) == 0) {
            // Only these two first-byte values turn on the data streams, and other training status
            // values are ignored.
            if (gattEvent.value[0] == 14 || gattEvent.value[0] == 13) {
                subscribeStreamData();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_CHANGED && gattEvent.characteristic != null && gattEvent.characteristic.compareTo(LFOpen2ServiceBuilder.FTMS_MACHINE_STATUS) == 0) {
            // A machine status notification whose first byte is 4 turns on the data streams as
            // well.
            if (gattEvent.value[0] == 4) {
                subscribeStreamData();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_CHANGED && gattEvent.characteristic != null && gattEvent.characteristic.compareTo(LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID) == 0) {
            // Any summary notification starts the summary cycle; outside LISTENING_FOR_STREAM the
            // trigger fails and the error is printed.
            try {
                flowContext.trigger(WorkoutFlow.Events.READ_SUMMARY_CHUNK_START);
            } catch (LogicViolationError logicViolationError) {
                logicViolationError.printStackTrace();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_CHANGED && gattEvent.value[0] == 0x15) {
            // Java bytes are signed, so index bytes from 0x80 up read as negative and are rejected
            // below, as is any message of two bytes or fewer.
            int requestedIndex = gattEvent.value.length > 2 ? gattEvent.value[2] : -1;
            // A rejected request leaves the previous chunk queue and selectedIndex as they were.
            if (presetXMLarray == null || requestedIndex < 0 || requestedIndex >= presetXMLarray.length) {
                Log.e(TAG, "Preset index out of range : " + requestedIndex);
                return;
            }
            presetChunks = new ArrayList<>();
            selectedIndex = requestedIndex;
            Log.d(TAG,"Preset selected : "+selectedIndex);

            // The preset text is turned into bytes with the platform default charset and then
            // Base64-encoded with the DEFAULT flag, which breaks the output into lines.
            byte[] encodedPresetArray = Base64.encode(presetXMLarray[selectedIndex].getBytes(),Base64.DEFAULT);
            // 200 is passed as the size limit, and each returned piece then gets a 5-byte header,
            // so every write is 5 bytes longer than its piece.
            byte[][] chunks =  ByteArrayHelper.splitDataByMTU(encodedPresetArray, 200);
            int idx = 0;
            // Byte 1 holds the zero-based index and byte 3 the total, so three chunks get headers
            // 0,0,0,3,c then 0,1,0,3,c then 0,2,0,3,c, where c is each chunk's checksum; both
            // values are cast to byte and wrap to negative past 127.
            for(byte[] chunk: chunks){
                // 5-byte header: chunk index, chunk count, checksum
                byte[] cmd = new byte[]{0, (byte)idx, 0, ((byte)chunks.length), 0};
                Log.d(TAG,"Chunk data : "+new String(chunk));
                cmd[4] = ByteArrayHelper.getChecksum(chunk);
                Log.d(TAG,"Computed checksum : "+cmd[4]);
                // The header goes first and the chunk payload right after it.
                byte[] presetChunk = new byte[chunk.length+5];
                System.arraycopy(cmd, 0, presetChunk, 0, cmd.length);
                System.arraycopy(chunk, 0, presetChunk, cmd.length, chunk.length);
                presetChunks.add(presetChunk);
                idx++;
            }

            try {
                // Entry into SENDING_PRESET_CHUNK writes the first chunk through call; if the flow
                // is not in LISTENING_FOR_STREAM, the trigger fails and the error is printed.
                flowContext.trigger(WorkoutFlow.Events.SENDING_PRESET_START);
            } catch (LogicViolationError logicViolationError) {
                logicViolationError.printStackTrace();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_WRITE){
            if (flowContext.getState() == States.SENDING_PRESET_CHUNK) {
                try {
                    sendPresetChunk();
                } catch (LogicViolationError logicViolationError) {
                    logicViolationError.printStackTrace();
                }
            }else if(flowContext.getState() == States.READ_SUMMARY_CHUNK){
                readSummary();
            }
        } else if (gattEvent.type == GattEvent.CHARACTERISTIC_READ){
            if(flowContext.getState() == States.READ_SUMMARY_CHUNK){
                writeToSummary();
            }
        }
    }

    /**
     * Needs presetChunks to be built, which holds once SENDING_PRESET_START has been reached
     * through the 0x15 branch; it runs once on state entry and once per completed write, so with n
     * chunks the call after the nth write finds the queue empty.
     */
    private void sendPresetChunk() throws LogicViolationError {
        if(presetChunks.isEmpty()){
            // Leaves the sending state first, then reports completion together with the index of
            // the preset just sent.
            flowContext.trigger(Events.SENDING_PRESET_COMPLETE);
            flowCallbacks.onStateCompleted(Events.SENDING_PRESET_COMPLETE,selectedIndex);
        }else{
            // The head chunk is removed after its write is issued, so the next call sends the one
            // after it.
            sendPreset(presetChunks.get(0));
            presetChunks.remove(0);
        }
    }

    /**
     * Enables each equipment data stream the FTMS service offers, and each helper returns without
     * effect when its characteristic is absent.
     */
    private void subscribeStreamData() {
        subscribeTreadmillData();
        subscribeIndoorBikeData();
        subscribeCrossTrainerData();
        subscribeStairClimberData();
    }

    /**
     * Turning on notifications takes two steps: setCharacteristicNotification routes updates to
     * the app locally, and writing ENABLE_NOTIFICATION_VALUE to the client configuration
     * descriptor asks the device to send them.
     */
    private void subscribeWorkoutStatus() {
        BluetoothGattService lfopen2FTMSService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.FTMS_SERVICE);
        if (lfopen2FTMSService == null) {
            Log.d(TAG, "service returned null for lfopen2FTMSService");
        } else {
            BluetoothGattCharacteristic trainingStatusCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS);
            flowContext.bluetoothGatt.setCharacteristicNotification(trainingStatusCharacteristic, true);
            BluetoothGattDescriptor descriptor = trainingStatusCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
            if (descriptor != null) {
                byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                descriptor.setValue(value);
                flowContext.bluetoothGatt.writeDescriptor(descriptor);
                Log.e("workoutflow", "subscribe training status");
            }

            // The machine status subscription follows the same two steps.
            BluetoothGattCharacteristic machineStatusCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_MACHINE_STATUS);
            flowContext.bluetoothGatt.setCharacteristicNotification(machineStatusCharacteristic, true);
            BluetoothGattDescriptor descriptorMachine = machineStatusCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
            if (descriptorMachine != null) {
                byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                descriptorMachine.setValue(value);
                flowContext.bluetoothGatt.writeDescriptor(descriptorMachine);
                Log.e("workoutflow", "subscribe machine status");

            }
        }
    }

    /**
     * Returns without change when the device has no treadmill data characteristic.
     */
    private void subscribeTreadmillData() {
        BluetoothGattService lfopen2FTMSService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.FTMS_SERVICE);
        BluetoothGattCharacteristic treadmillDataCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_TREADMILL_DATA);
        if (treadmillDataCharacteristic == null) {
            return;
        }
        flowContext.bluetoothGatt.setCharacteristicNotification(treadmillDataCharacteristic, true);
        BluetoothGattDescriptor descriptor = treadmillDataCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
        if (descriptor != null) {
            byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
            flowContext.bluetoothGatt.writeDescriptor(descriptor);
            Log.e("workoutflow", "subscribe treadmill stream");

        }
    }

    /**
     * Same two steps for indoor bike data, with the descriptor write result logged.
     */
    private void subscribeIndoorBikeData() {
        BluetoothGattService lfopen2FTMSService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.FTMS_SERVICE);
        BluetoothGattCharacteristic indoorBikeDataCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_INDOOR_BIKE_DATA);
        if (indoorBikeDataCharacteristic == null) {
            return;
        }
        flowContext.bluetoothGatt.setCharacteristicNotification(indoorBikeDataCharacteristic, true);
        BluetoothGattDescriptor descriptor = indoorBikeDataCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
        if (descriptor != null) {
           byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
          descriptor.setValue(value);
           boolean worked = flowContext.bluetoothGatt.writeDescriptor(descriptor);
           Log.e("workoutflow", "subscribe indoor bike stream " + Boolean.toString(worked));
        }
    }

    /**
     * Same two steps for cross trainer data.
     */
    private void subscribeCrossTrainerData() {
        BluetoothGattService lfopen2FTMSService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.FTMS_SERVICE);
        BluetoothGattCharacteristic crosstrainerDataCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_CROSSTRAINER_DATA);
        if (crosstrainerDataCharacteristic == null) {
            return;
        }
        flowContext.bluetoothGatt.setCharacteristicNotification(crosstrainerDataCharacteristic, true);
        BluetoothGattDescriptor descriptor = crosstrainerDataCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
        if (descriptor != null) {
            byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
            flowContext.bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Same two steps for stair climber data.
     */
    private void subscribeStairClimberData() {
        BluetoothGattService lfopen2FTMSService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.FTMS_SERVICE);
        BluetoothGattCharacteristic stairClimberDataCharacteristic = lfopen2FTMSService.getCharacteristic(LFOpen2ServiceBuilder.FTMS_STAIR_CLIMBER_DATA);
        if (stairClimberDataCharacteristic == null) {
            return;
        }
        flowContext.bluetoothGatt.setCharacteristicNotification(stairClimberDataCharacteristic, true);
        BluetoothGattDescriptor descriptor = stairClimberDataCharacteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
        if (descriptor != null) {
            byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
            flowContext.bluetoothGatt.writeDescriptor(descriptor);
        }
    }
}
