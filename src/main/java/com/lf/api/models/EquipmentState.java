package com.lf.api.models;

/**
 * Training status of an lfopen2 (FTMS) console, from its training status characteristic.
 */
public enum EquipmentState {
	OTHER, IDLE, WARMING_UP, IN_WORKOUT, COOL_DOWN, QUICK_START, PRE_WORKOUT, POST_WORKOUT;

	public static EquipmentState fromTrainingStatus(int status) {
		switch (status) {
			case 0x01: return IDLE;
			case 0x02: return WARMING_UP;
			case 0x0B: return COOL_DOWN;
			case 0x0D: return QUICK_START;
			case 0x0E: return PRE_WORKOUT;
			case 0x0F: return POST_WORKOUT;
			default: return status >= 0x03 && status <= 0x0C ? IN_WORKOUT : OTHER;
		}
	}
}
