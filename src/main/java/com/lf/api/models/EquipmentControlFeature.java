package com.lf.api.models;

/**
 * The targets a Wahoo-protocol console lets the phone set, from its 32-bit feature flags
 * (bit 0 speed, 1 incline, 2 resistance, 3 power, 4 heart rate).
 */
public class EquipmentControlFeature {
	public final int flags;
	public final boolean speedTarget;
	public final boolean inclineTarget;
	public final boolean resistanceTarget;
	public final boolean powerTarget;
	public final boolean heartRateTarget;

	public EquipmentControlFeature(int flags) {
		this.flags = flags;
		speedTarget = (flags & 1) != 0;
		inclineTarget = (flags & 2) != 0;
		resistanceTarget = (flags & 4) != 0;
		powerTarget = (flags & 8) != 0;
		heartRateTarget = (flags & 16) != 0;
	}
}
