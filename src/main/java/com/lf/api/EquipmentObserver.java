package com.lf.api;

import com.lf.api.models.EquipmentInformation;
import com.lf.api.models.EquipmentState;
import com.lf.api.models.ReplayableResult;
import com.lf.api.models.WorkoutPreset;
import com.lf.api.models.WorkoutStream;

import java.util.List;

/**
 * Receives the events of a console session. Register it with WorkoutManager.registerObserver.
 */
public interface EquipmentObserver {
	void onInit();

	void onConnection();

	/** lfopenversion is one of WorkoutManager.LFOPEN_SERIES_*. */
	void onConnected(int lfopenversion, EquipmentInformation information);

	void onDisconnected();

	void onError(Exception e);

	void onEquipmentInfo(CardioEquipmentInfo info);

	/** The presets offered to the console; null or empty offers none. */
	List<WorkoutPreset> onSendingWorkoutPreset();

	List<ReplayableResult> onSendingReplayableResults(int equipmentId);

	/** index into the offered presets, or -1 when the console does not say which. */
	void onWorkoutPresetSent(int index);

	void onStreamReceived(WorkoutStream workoutstream);

	void onWorkoutPaused();

	void onWorkoutResume();

	void onWorkoutResultReceived(WorkoutResult workoutResult);

	/** Progress of the result transfer, 0 to 1. */
	void onWorkoutResultStartTransfer(float percent);

	void onAck(byte command, int status);

	void onAutologinSent();

	void onEquipmentIdle();

	void onLfopen2StateChange(EquipmentState state);

	void onUserUpdateFromConsole();

	void onDisplaySettingsRequest();

	void onWahooCSafeIDRetrieved(int csafeId);

	void onWahooEquipmentType(int type);
}
