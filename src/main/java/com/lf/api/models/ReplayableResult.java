package com.lf.api.models;

/**
 * A past result an observer offers for replay (EquipmentObserver.onSendingReplayableResults).
 * The library reads nothing of it yet.
 */
public class ReplayableResult {
}
