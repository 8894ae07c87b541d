/*
 * Drives one console connection in a fixed order: connectGatt, service discovery, one
 * notification-descriptor write at a time, and only after the last write the ready state. From
 * then on at most one LoginFlow and at most one WorkoutFlow are registered on the event bus. Login
 * runs first when a profile exists and, whether it succeeds or fails, hands over to a workout
 * flow, which is replaced by a fresh one after each finish, or after a failure while still ready.
 * onConnected, onInit and onDisconnected are posted to the main looper; other observer calls run
 * on whatever thread reports the event. A disconnect clears ready, fails the flows, drops them and
 * closes the connection.
 */
package com.lf.ble.lfopen2.workflows;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import au.com.ds.ef.EventEnum;
import au.com.ds.ef.err.LogicViolationError;

import com.google.common.eventbus.EventBus;
import com.lf.api.EquipmentObserver;
import com.lf.api.OauthProfile;
import com.lf.api.WorkoutManager;
import com.lf.api.WorkoutResult;
import com.lf.api.models.EquipmentInformation;
import com.lf.api.models.EquipmentState;
import com.lf.api.models.WorkoutPreset;
import com.lf.api.models.WorkoutStream;
import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.StreamData;
import com.lf.ble.gatt.GattEvent;
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder;
import com.lf.ble.wahoo.WahooFlow;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One GATT session with an lfopen2 (FTMS) console. Once notifications of the LF data service are
 * on, observers get onConnected; the user is then logged in on the console (LoginFlow) when a
 * profile is set, and WorkoutFlow listens for live data, serves preset requests and reads the
 * workout summary. GATT callbacks reach the flows as GattEvents on an event bus.
 */
public class LFOpen2Flow {
	private static final String TAG = "LFOpen2Flow";

	private final Context context;
	private final BluetoothDevice device;
	/**
	 * Shared with the caller; each notification iterates it, and its iterators do not throw when
	 * observers are added or removed meanwhile.
	 */
	private final ConcurrentSkipListSet<EquipmentObserver> observers;
	private final EventBus eventBus = new EventBus("lfopen2");
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Notification descriptors queued by subscribe and written in order, one per
	 * onDescriptorWrite.
	 */
	private final ArrayList<BluetoothGattDescriptor> pendingSubscriptions = new ArrayList<>();
	/**
	 * Partial workout summary collected by WahooFlow.accumulateAndBuildBytes; cleared when the
	 * summary completes, on a bad chunk, and when a workout flow ends.
	 */
	private final HashMap<Integer, byte[]> summaryChunks = new HashMap<>();
	private BluetoothGatt gatt;
	/**
	 * Set once the last subscription write completes and cleared on disconnect; startWorkout and
	 * the immediate login in setUserProfile both wait for it.
	 */
	private volatile boolean ready;
	/**
	 * Null means no login: onReady goes straight to a workout flow.
	 */
	private volatile OauthProfile userProfile;
	private volatile String presetSummary;
	private volatile String[] presetArray;
	private LoginFlow loginFlow;
	/**
	 * Volatile because the write methods and setPresetArray read it without the lock.
	 */
	private volatile WorkoutFlow workoutFlow;

	public LFOpen2Flow(Context context, BluetoothDevice device, ConcurrentSkipListSet<EquipmentObserver> observers) {
		this.context = context;
		this.device = device;
		this.observers = observers;
	}

	public void start() {
		// autoConnect false asks for a direct connection; nothing else happens until gattCallback
		// sees STATE_CONNECTED.
		gatt = device.connectGatt(context, false, gattCallback);
	}

	/** Ends the session: the console link is disconnected. */
	public void stop() {
		// Teardown happens later, in onConnectionStateChange; before start() this does nothing.
		if (gatt != null) gatt.disconnect();
	}

	/** Logs the user in on the console now, or as soon as the console is ready. */
	public synchronized void setUserProfile(OauthProfile profile) {
		userProfile = profile;
		// If not yet ready, onReady picks the profile up; a login already running is replaced by a
		// new one.
		if (ready) startLogin();
	}

	/** The preset summary sent to the console during login. */
	public void setPresetSummary(String summary) {
		// Read only when the next LoginFlow is built; a running login keeps the summary it was
		// given.
		presetSummary = summary;
	}

	/** The preset XML documents the console may select, by index. */
	public void setPresetArray(String[] presets) {
		presetArray = presets;
		// The volatile field is read once so the null check and the call use the same flow.
		WorkoutFlow flow = workoutFlow;
		if (flow != null) flow.setPresetXMLarray(presets);
	}

	/** Offers the presets: their XML by index, and a summary [{"index": i, "name": name}]. */
	public void setWorkoutPresets(List<WorkoutPreset> presets) {
		// A null list gives an empty XML array and the summary "[]".
		String[] xml = new String[presets == null ? 0 : presets.size()];
		JSONArray summary = new JSONArray();
		for (int i = 0; i < xml.length; i++) {
			WorkoutPreset preset = presets.get(i);
			xml[i] = ByteArrayHelper.decodeBase64String(preset.getPresetXMLString());
			try {
				// Two presets named A and B give [{"index":0,"name":"A"},{"index":1,"name":"B"}];
				// an entry whose put fails is left out, while its XML keeps index i.
				summary.put(new JSONObject().put("index", i).put("name", preset.getWorkoutName()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		presetSummary = summary.toString();
		setPresetArray(xml);
	}

	/** Incline in percent, sent in tenths as a little-endian 16-bit value. */
	public boolean writeIncline(double incline) {
		WorkoutFlow flow = workoutFlow;
		// 2.35 % becomes round(23.5) = 24, sent as {0x18, 0x00}; false when no workout flow is
		// listening.
		return flow != null && flow.sendIncline(littleEndian16((int) Math.round(incline * 10)));
	}

	public boolean writeWatts(int watts) {
		WorkoutFlow flow = workoutFlow;
		// 300 W is 0x012C, sent as {0x2C, 0x01}.
		return flow != null && flow.sendWatts(littleEndian16(watts));
	}

	public boolean writeLevel(byte level) {
		WorkoutFlow flow = workoutFlow;
		return flow != null && flow.sendLevel(new byte[]{level});
	}

	public boolean writeTargetHeartRate(int bpm) {
		WorkoutFlow flow = workoutFlow;
		// Only the low 8 bits are sent, so values above 255 wrap.
		return flow != null && flow.sendTargetHeartRate(new byte[]{(byte) bpm});
	}

	private static byte[] littleEndian16(int value) {
		// Low byte first; bits above 16 are dropped, so -5 gives {0xFB, 0xFF}.
		return new byte[]{(byte) value, (byte) (value >> 8)};
	}

	private synchronized void startLogin() {
		// No profile, or start() not yet called: nothing to do.
		if (userProfile == null || gatt == null) return;
		// The replaced flow is unregistered so it stops receiving GattEvents.
		if (loginFlow != null) eventBus.unregister(loginFlow);
		loginFlow = new LoginFlow(gatt, loginCallbacks, userProfile, presetSummary);
		// Registered before start so the console's first reply reaches it; init precedes start as
		// BaseFlow requires.
		eventBus.register(loginFlow);
		loginFlow.init();
		loginFlow.start();
	}

	private synchronized void endLogin() {
		// Safe to call twice: the second call finds no flow.
		if (loginFlow != null) {
			eventBus.unregister(loginFlow);
			loginFlow = null;
		}
	}

	/** Starts listening for a workout; after a workout ends, a new flow listens for the next. */
	private synchronized void startWorkout() {
		// Keeps a single workout flow, and none before the descriptors are written.
		if (workoutFlow != null || !ready) return;
		WorkoutFlow flow = new WorkoutFlow(gatt, workoutCallbacks);
		// May pass null when no presets have been set yet; setPresetArray updates it later.
		flow.setPresetXMLarray(presetArray);
		workoutFlow = flow;
		eventBus.register(flow);
		flow.init();
		flow.start();
	}

	private synchronized void endWorkout() {
		if (workoutFlow != null) {
			eventBus.unregister(workoutFlow);
			workoutFlow = null;
		}
		// Drops a half-received summary so it cannot mix with the next workout's chunks.
		summaryChunks.clear();
	}

	private final BaseFlow.FlowCallbacks loginCallbacks = new BaseFlow.FlowCallbacks() {
		@Override
		public void onFinish() {
			// The login flow is dropped before the workout flow starts, on success and, below, on
			// failure alike.
			endLogin();
			for (EquipmentObserver observer : observers) observer.onAutologinSent();
			startWorkout();
		}

		@Override
		public void onFailed() {
			endLogin();
			notifyError(new Exception("Login on the console failed"));
			startWorkout();
		}

		@Override
		public void onStateCompleted(EventEnum event, int value) {
		}
	};

	private final BaseFlow.FlowCallbacks workoutCallbacks = new BaseFlow.FlowCallbacks() {
		@Override
		public void onFinish() {
			endWorkout();
			startWorkout();
		}

		@Override
		public void onFailed() {
			endWorkout();
			// After a disconnect ready is already false, so the FAILED event it posts neither
			// reports an error nor restarts a flow.
			if (ready) {
				notifyError(new Exception("Workout data exchange with the console failed"));
				startWorkout();
			}
		}

		@Override
		public void onStateCompleted(EventEnum event, int value) {
			if (event == WorkoutFlow.Events.SENDING_PRESET_COMPLETE) {
				// value is the index of the preset the console selected.
				for (EquipmentObserver observer : observers) observer.onWorkoutPresetSent(value);
			}
		}
	};

	/**
	 * Runs on the calling thread, not the main looper.
	 */
	private void notifyError(Exception e) {
		for (EquipmentObserver observer : observers) observer.onError(e);
	}

	/** Called once notifications of the LF data service are on. */
	private void onReady() {
		final EquipmentInformation information = new EquipmentInformation();
		information.startWorkoutPreset = true;
		information.supportWorkoutLibraryList = true;
		information.supportWorkoutSummary = true;
		String name = device.getName();
		try {
			// The CSAFE id is the last three characters of the name: "Console 105" gives 105. A
			// null, short or non-numeric name throws, is caught, and leaves the id and equipment
			// unset.
			information.lifefitnessCsafeId = Integer.parseInt(name.substring(name.length() - 3));
			information.fitnessEquipment = WorkoutManager.lfDeviceTypeToWahooMap.get(information.lifefitnessCsafeId);
		} catch (Exception e) {
			Log.d(TAG, "no CSAFE id in the console name " + name);
		}
		// Posted, while login or workout starts at once below, so the flows may see GATT events
		// before observers get onConnected.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (EquipmentObserver observer : observers) {
					observer.onConnected(WorkoutManager.LFOPEN_SERIES_LOPEN2, information);
					observer.onInit();
				}
			}
		});
		// Runs under the lock of writeNextSubscription, so a profile set around this moment is
		// logged in exactly once.
		if (userProfile != null) {
			startLogin();
		} else {
			startWorkout();
		}
	}

	/** Summary chunks are [sequence, count, checksum, data...]; the last one completes the result. */
	private void onSummaryChunk(UUID characteristic, byte[] chunk) {
		byte[] whole;
		try {
			// Returns null while chunks are still missing; any throw counts as a bad chunk.
			whole = WahooFlow.accumulateAndBuildBytes(summaryChunks, chunk);
		} catch (Throwable badChunk) {
			summaryChunks.clear();
			// The flows learn of the bad chunk as a failed read of the summary characteristic.
			eventBus.post(new GattEvent(GattEvent.FAILED, characteristic, chunk));
			return;
		}
		if (whole == null) {
			// An incomplete summary reaches the flows as an ordinary read of that chunk.
			eventBus.post(new GattEvent(GattEvent.CHARACTERISTIC_READ, characteristic, chunk));
			return;
		}
		summaryChunks.clear();
		try {
			// Text not starting with '<' is taken as base64 of the XML and decoded.
			String xml = new String(whole, Charset.forName("UTF-8")).trim();
			if (!xml.startsWith("<")) {
				xml = ByteArrayHelper.decodeBase64String(xml);
			}
			WorkoutResult result = new WorkoutResult(WorkoutResult.SOURCE_CONSOLE);
			result.setEquipmentResultxml(xml);
			for (EquipmentObserver observer : observers) observer.onWorkoutResultReceived(result);
		} catch (Exception e) {
			// A summary that cannot be decoded or parsed is reported, yet the workout flow is
			// still finished below.
			notifyError(new Exception("Cannot read the workout summary: " + e.getMessage()));
		}
		WorkoutFlow flow = workoutFlow;
		if (flow != null) {
			try {
				// FINISH leads to workoutCallbacks.onFinish, which starts a fresh flow; a
				// LogicViolationError from the trigger is only printed.
				flow.flowContext.trigger(WorkoutFlow.Events.FINISH);
			} catch (LogicViolationError e) {
				e.printStackTrace();
			}
		}
	}

	private void subscribe(BluetoothGattService service, UUID characteristicUuid) {
		// A console without the characteristic is skipped silently.
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
		if (characteristic == null) return;
		// This enables delivery on the phone; the console only starts notifying after the
		// descriptor write queued below.
		gatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR);
		if (descriptor != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			pendingSubscriptions.add(descriptor);
		}
	}

	/** GATT runs one operation at a time: each descriptor write waits for the previous one. */
	private void writeNextSubscription() {
		if (!pendingSubscriptions.isEmpty()) {
			// FIFO order: the client message subscription goes out before the workout summary one.
			gatt.writeDescriptor(pendingSubscriptions.remove(0));
		} else if (!ready) {
			synchronized (this) {
				ready = true;
				onReady();
			}
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Subscriptions wait for discovery, which onServicesDiscovered handles.
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Cleared before posting FAILED so the workout flow's onFailed neither reports nor
				// restarts.
				ready = false;
				eventBus.post(new GattEvent(GattEvent.FAILED, null, null));
				endLogin();
				endWorkout();
				g.close();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						for (EquipmentObserver observer : observers) observer.onDisconnected();
					}
				});
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattService dataService = g.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
			// Failed discovery or a missing LF data service ends the session; the disconnect then
			// runs the teardown above.
			if (status != BluetoothGatt.GATT_SUCCESS || dataService == null) {
				notifyError(new Exception("The equipment does not offer the lfopen2 service"));
				g.disconnect();
				return;
			}
			// A repeated discovery starts the queue from scratch.
			pendingSubscriptions.clear();
			subscribe(dataService, LFOpen2ServiceBuilder.CLIENT_MESSAGE_UUID);
			subscribe(dataService, LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID);
			writeNextSubscription();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			// Once ready with nothing queued, further descriptor writes are ignored so onReady
			// never runs twice; the write status is not checked.
			if (pendingSubscriptions.isEmpty() && ready) {
				return;
			}
			writeNextSubscription();
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			// Any non-success status reaches the flows as FAILED, carrying the value last set on
			// the characteristic.
			int type = status == BluetoothGatt.GATT_SUCCESS ? GattEvent.CHARACTERISTIC_WRITE : GattEvent.FAILED;
			eventBus.post(new GattEvent(type, characteristic.getUuid(), characteristic.getValue()));
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			UUID uuid = characteristic.getUuid();
			if (status != BluetoothGatt.GATT_SUCCESS) {
				eventBus.post(new GattEvent(GattEvent.FAILED, uuid, null));
			} else if (LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID.equals(uuid)) {
				onSummaryChunk(uuid, characteristic.getValue());
			} else {
				eventBus.post(new GattEvent(GattEvent.CHARACTERISTIC_READ, uuid, characteristic.getValue()));
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			UUID uuid = characteristic.getUuid();
			byte[] value = characteristic.getValue();
			// Notifications StreamData turns into a stream go to observers; otherwise the first
			// byte of a training status notification becomes an EquipmentState.
			WorkoutStream stream = new StreamData(uuid, value).readCharacteristicData();
			if (stream != null) {
				for (EquipmentObserver observer : observers) observer.onStreamReceived(stream);
			} else if (LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS.equals(uuid) && value != null && value.length > 0) {
				EquipmentState state = EquipmentState.fromTrainingStatus(value[0]);
				for (EquipmentObserver observer : observers) observer.onLfopen2StateChange(state);
			}
			// Every notification also reaches the flows, whether or not it produced a stream.
			eventBus.post(new GattEvent(GattEvent.CHARACTERISTIC_CHANGED, uuid, value));
		}
	};
}
