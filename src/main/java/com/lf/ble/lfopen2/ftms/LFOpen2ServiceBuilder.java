package com.lf.ble.lfopen2.ftms;

import java.util.UUID;

/**
 * The services and characteristics of an lfopen2 console: the standard Fitness Machine and User
 * Data services, and the LF data service that carries login messages, presets, the workout
 * summary and control writes.
 */
public class LFOpen2ServiceBuilder {
	private static final String SIG_BASE = "-0000-1000-8000-00805f9b34fb";
	private static final String LF_BASE = "-9cb2-11e5-8994-feff819cdc9f";

	public static final UUID FTMS_SERVICE = Constants.uuidServiceFTMS;
	public static final UUID FTMS_TREADMILL_DATA = sig(0x2ACD);
	public static final UUID FTMS_CROSSTRAINER_DATA = sig(0x2ACE);
	public static final UUID FTMS_STAIR_CLIMBER_DATA = sig(0x2AD0);
	public static final UUID FTMS_INDOOR_BIKE_DATA = sig(0x2AD2);
	public static final UUID FTMS_TRAINING_STATUS = sig(0x2AD3);
	public static final UUID FTMS_MACHINE_STATUS = sig(0x2ADA);
	/** Client Characteristic Configuration descriptor. */
	public static final UUID FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR = sig(0x2902);

	public static final UUID USER_DATA_SERVICE = sig(0x181C);
	public static final UUID USER_DATA_AGE = sig(0x2A80);
	public static final UUID USER_DATA_EMAIL = sig(0x2A87);
	public static final UUID USER_DATA_FIRST_NAME = sig(0x2A8A);
	public static final UUID USER_DATA_GENDER = sig(0x2A8C);
	public static final UUID USER_DATA_HEIGHT = sig(0x2A8E);
	public static final UUID USER_DATA_LAST_NAME = sig(0x2A90);
	public static final UUID USER_DATA_MAX_RECOMMENDED_HR = sig(0x2A91);
	public static final UUID USER_DATA_VO2MAX = sig(0x2A96);
	public static final UUID USER_DATA_WEIGHT = sig(0x2A98);
	public static final UUID USER_DATA_LANGUAGE = sig(0x2AA2);
	public static final UUID USER_DATA_HMAC = lf(0x4009);
	public static final UUID USER_DATA_MEASUREMENT_UNIT = lf(0x400A);

	public static final UUID LFOPEN2_DATA_SERVICE = lf(0x4000);
	/** Login control: the phone writes 0x01 start / 0x02 data complete; the console notifies 0x07 confirm, 0x04 0x01 logged in, 0x15 preset selected. */
	public static final UUID CLIENT_MESSAGE_UUID = lf(0x4001);
	public static final UUID PRESET_SUMMARY_UUID = lf(0x4002);
	public static final UUID SELECT_PRESET_UUID = lf(0x4003);
	public static final UUID WORKOUT_SUMMARY_UUID = lf(0x4004);
	public static final UUID SET_LEVEL_UUID = lf(0x4005);
	public static final UUID SET_INCLINE_UUID = lf(0x4006);
	public static final UUID SET_WATTS_UUID = lf(0x4007);
	public static final UUID SET_TARGET_HR_UUID = lf(0x4008);

	private static UUID sig(int shortUuid) {
		return UUID.fromString(String.format("%08x", shortUuid) + SIG_BASE);
	}

	private static UUID lf(int shortUuid) {
		return UUID.fromString(String.format("5da5%04x", shortUuid) + LF_BASE);
	}
}
