/*
 * Decodes one console notification into a WorkoutStream, choosing the decoder by characteristic
 * UUID. The Wahoo measurement goes to WahooFormatStream, and each FTMS record type is read field
 * by field through a Record cursor. Each FTMS reader walks its flag bits in order, reading a field
 * it keeps or skipping one it does not. This order matters because every field's byte offset
 * depends on all the flagged fields before it.
 */
package com.lf.ble;

import com.lf.api.models.WorkoutStream;
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder;
import com.lf.ble.wahoo.WahooFlow;
import com.lf.ble.wahoo.WahooFormatStream;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * One notification of a console's live data characteristic: the Wahoo equipment measurement or
 * an FTMS treadmill, indoor bike, cross trainer or stair climber data record.
 */
public class StreamData {
	private final UUID characteristic;
	private final byte[] value;

	public StreamData(UUID characteristic, byte[] value) {
		this.characteristic = characteristic;
		this.value = value;
	}

	/** The sample as a WorkoutStream; null for an empty, truncated or unknown record. */
	public WorkoutStream readCharacteristicData() {
		// An empty value returns null before any decoder runs, so callers get null rather than an
		// all-zero sample.
		if (value == null || value.length == 0) return null;
		try {
			if (WahooFlow.uuidCharacteristicWahooEquipmentMeasurement.equals(characteristic)) {
				return new WahooFormatStream(value).toLfconnectStream();
			}
			Record r = new Record(value);
			if (LFOpen2ServiceBuilder.FTMS_TREADMILL_DATA.equals(characteristic)) {
				r.flags = r.u16();
				readTreadmill(r);
			} else if (LFOpen2ServiceBuilder.FTMS_INDOOR_BIKE_DATA.equals(characteristic)) {
				r.flags = r.u16();
				readIndoorBike(r);
			} else if (LFOpen2ServiceBuilder.FTMS_CROSSTRAINER_DATA.equals(characteristic)) {
				// Cross trainer records start with 3 flag bytes and the others with 2; reading the
				// wrong width would shift every following field.
				r.flags = r.u24();
				readCrossTrainer(r);
			} else if (LFOpen2ServiceBuilder.FTMS_STAIR_CLIMBER_DATA.equals(characteristic)) {
				r.flags = r.u16();
				readStairClimber(r);
			} else {
				return null;
			}
			return r.stream;
		} catch (BufferUnderflowException | IndexOutOfBoundsException e) {
			return null;
		}
	}

	// Field order and sizes follow the Fitness Machine Service data records. Bit 0 set means
	// "more data": the record's first field is then absent.

	private static void readTreadmill(Record r) {
		if (!r.has(0)) r.stream.setCurrentSpeed(r.u16() / 100.0);
		r.skipIf(1, 2);
		if (r.has(2)) r.stream.setAccumulatedDistance(r.u24());
		// When bit 3 is set, two 2-byte fields follow; only the first, signed tenths, is kept, and
		// the second is skipped to keep the offset right.
		if (r.has(3)) {
			r.stream.setCurrentIncline(r.s16() / 10.0);
			r.skip(2);
		}
		if (r.has(4)) {
			r.stream.setAccumulatedDistanceClimbed(r.u16() / 10.0);
			r.skip(2);
		}
		r.skipIf(5, 1);
		r.skipIf(6, 1);
		r.energy(7);
		if (r.has(8)) r.stream.setCurrentHeartRate(r.u8());
		r.skipIf(9, 1);
		r.times(10, 11);
	}

	private static void readIndoorBike(Record r) {
		if (!r.has(0)) r.stream.setCurrentSpeed(r.u16() / 100.0);
		r.skipIf(1, 2);
		if (r.has(2)) r.stream.setCurrentSpeedRPM(r.u16() / 2.0);
		r.skipIf(3, 2);
		if (r.has(4)) r.stream.setAccumulatedDistance(r.u24());
		if (r.has(5)) r.stream.setCurrentLevel(r.s16());
		r.skipIf(6, 2);
		r.skipIf(7, 2);
		r.energy(8);
		if (r.has(9)) r.stream.setCurrentHeartRate(r.u8());
		r.skipIf(10, 1);
		r.times(11, 12);
	}

	private static void readCrossTrainer(Record r) {
		if (!r.has(0)) r.stream.setCurrentSpeed(r.u16() / 100.0);
		r.skipIf(1, 2);
		if (r.has(2)) r.stream.setAccumulatedDistance(r.u24());
		if (r.has(3)) {
			r.stream.setCurrentSpeedRPM(r.u16());
			r.skip(2);
		}
		r.skipIf(4, 2);
		r.skipIf(5, 4);
		if (r.has(6)) {
			r.stream.setCurrentIncline(r.s16() / 10.0);
			r.skip(2);
		}
		if (r.has(7)) r.stream.setCurrentLevel(r.s16() / 10.0);
		r.skipIf(8, 2);
		r.skipIf(9, 2);
		r.energy(10);
		if (r.has(11)) r.stream.setCurrentHeartRate(r.u8());
		r.skipIf(12, 1);
		r.times(13, 14);
	}

	private static void readStairClimber(Record r) {
		// Here the first field is stored as distance climbed without scaling, unlike the
		// treadmill's tenths.
		if (!r.has(0)) r.stream.setAccumulatedDistanceClimbed(r.u16());
		if (r.has(1)) r.stream.setCurrentSpeedRPM(r.u16());
		r.skipIf(2, 2);
		r.skipIf(3, 2);
		r.skipIf(4, 2);
		r.energy(5);
		if (r.has(6)) r.stream.setCurrentHeartRate(r.u8());
		r.skipIf(7, 1);
		r.times(8, 9);
	}

	/** A little-endian record being read into a WorkoutStream. */
	private static class Record {
		final ByteBuffer bytes;
		final WorkoutStream stream = new WorkoutStream();
		int flags;

		Record(byte[] value) {
			bytes = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
		}

		boolean has(int bit) {
			return (flags & (1 << bit)) != 0;
		}

		int u8() {
			return bytes.get() & 0xFF;
		}

		int u16() {
			return bytes.getShort() & 0xFFFF;
		}

		int s16() {
			return bytes.getShort();
		}

		int u24() {
			// Java evaluates u16() before u8(), so the low two bytes are read first: bytes 10 27
			// 01 give 0x2710 | 0x010000 = 75536.
			return u16() | (u8() << 16);
		}

		void skip(int count) {
			// Buffer.position rejects a position past the limit with IllegalArgumentException,
			// which readCharacteristicData does not catch; this check turns that case into the
			// underflow that yields null.
			if (count > bytes.remaining()) throw new BufferUnderflowException();
			bytes.position(bytes.position() + count);
		}

		void skipIf(int bit, int count) {
			if (has(bit)) skip(count);
		}

		/** Total energy (kcal), then energy per hour and per minute, which are skipped. */
		void energy(int bit) {
			if (has(bit)) {
				stream.setAccumulatedCalories(u16());
				skip(3);
			}
		}

		/** Elapsed time, then remaining time; both in seconds. */
		void times(int elapsedBit, int remainingBit) {
			if (has(elapsedBit)) stream.setWorkoutElapseSeconds(u16());
			// This relies on the elapsed field being read first on the same instance; with only
			// the remaining field present, elapsed is still 0 and the target equals the remaining
			// seconds.
			if (has(remainingBit)) stream.setTargetWorkoutSeconds(stream.getWorkoutElapseSeconds() + u16());
		}
	}
}
