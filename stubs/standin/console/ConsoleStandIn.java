/*
 * Stands in for a Life Fitness console (a device) on the phone's Bluetooth LE link. It offers the
 * GATT services of its protocol, lfopen1 (the FB694B90 transfer service, framed messages),
 * lfopen2 (FTMS, User Data and the LF data service) or Wahoo (the a026ee07 service), and answers
 * the library's writes as the library's own code expects: the lfopen2 login exchange, preset
 * upload, control writes (Wahoo: control point replies) and the workout summary; it streams
 * workout values it advances once a second. An lfopen1 console answers the phone's opening frame
 * with its version and its request for the number of presets, and applies and acknowledges the
 * control frames; a Wahoo console answers reads from its state, its CSAFE id on request and a
 * preset upload on the user data point.
 *
 * It sits in the GATT callback path: attach() wraps the library's BluetoothGattCallback, so a
 * GATT stack that reports each write, read and descriptor write back to the client (as
 * Robolectric's Bluetooth shadows do) passes through the console first; its notifications are
 * delivered as onCharacteristicChanged. An lfopen1 console can instead sit on a serial
 * (Bluetooth Classic) link: attachSerial(). Console events run on the main looper.
 */
package standin.console;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder;
import com.lf.ble.wahoo.WahooFlow;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ConsoleStandIn extends BluetoothGattCallback {

    public enum Protocol { LFOPEN1, LFOPEN2, WAHOO }

    static final UUID LFOPEN1_SERVICE = UUID.fromString("FB694B90-F49E-4597-8306-171BBA78F846");
    static final UUID LFOPEN1_TO_CONSOLE = UUID.fromString("c52d3161-d1a1-11e3-9c1a-0800200c9a66");
    static final UUID LFOPEN1_FROM_CONSOLE = UUID.fromString("4a8ff3f1-c933-11e3-9c1a-0800200c9a66");
    private static final int LFOPEN1_STREAM_ID = 19;

    private final Protocol protocol;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Set<UUID> subscribed = java.util.Collections.synchronizedSet(new HashSet<UUID>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback client;
    private java.io.OutputStream serial;
    private final ByteArrayOutputStream lfopen1Input = new ByteArrayOutputStream();
    private final ByteArrayOutputStream wahooUpload = new ByteArrayOutputStream();

    // What the console knows and shows; read by whoever drives it.
    /** User data written during the lfopen2 login, by characteristic. */
    public final Map<UUID, byte[]> userData = new HashMap<>();
    public boolean loggedIn;
    /** The last preset uploaded to the console (decoded XML), or null. */
    public String preset;
    private final Map<Integer, byte[]> presetChunks = new HashMap<>();
    public double inclinePercent;
    public int level, watts, targetHeartRate;
    public boolean running;
    public int elapsedSeconds;
    public double speedKph = 10.0;
    public int heartRate = 120;
    /** The console's equipment type (Wahoo: 1 treadmill). */
    public final int equipmentType = 1;
    /** The console's CSAFE equipment id (23: a treadmill), which lfopen1 and Wahoo consoles report. */
    public final int csafeId = 23;
    /** The console's software version, which an lfopen1 console reports. */
    public final byte[] version = {2, 1, 0};
    /** The Wahoo equipment state: 0x01 idle, 0x03 in use, 0x80 finished; and the program it runs. */
    public int wahooState = 0x01;
    public String programName = "Manual";
    public boolean connected;
    /** Sensor readings the phone fed in (Wahoo sensor input): sensor type -> value. */
    public final Map<Integer, Integer> sensorReadings = new HashMap<>();
    private final List<byte[]> summaryChunks = new ArrayList<>();

    public ConsoleStandIn(Protocol protocol) {
        this.protocol = protocol;
        if (protocol == Protocol.LFOPEN1) {
            BluetoothGattService s = service(LFOPEN1_SERVICE);
            add(s, LFOPEN1_TO_CONSOLE, BluetoothGattCharacteristic.PROPERTY_WRITE);
            add(s, LFOPEN1_FROM_CONSOLE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        } else if (protocol == Protocol.WAHOO) {
            int notifyRead = BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ;
            int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
            BluetoothGattService s = service(WahooFlow.uuidServiceWahooLfopen2);
            for (UUID u : Arrays.asList(WahooFlow.uuidCharacteristicWahooEquipmentMeasurement, WahooFlow.uuidCharacteristicWahooEquipmentProgramName,
                    WahooFlow.uuidCharacteristicWahooEquipmentState, WahooFlow.uuidCharacteristicWahooEquipmentType,
                    WahooFlow.uuidCharacteristicWahooEqiupmentStateName, WahooFlow.uuidCharacteristicWahooEquipmentMeasurementSummary)) {
                add(s, u, notifyRead);
            }
            add(s, WahooFlow.uuidCharacteristicWahooEquipmentContorl, write | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            add(s, WahooFlow.uuidCharacteristicWahooUserDataPoint, write | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            add(s, WahooFlow.uuidCharacteristicWahooSensorMeasurementInput, write);
            characteristics.get(WahooFlow.uuidCharacteristicWahooEquipmentType).setValue(new byte[]{(byte) equipmentType});
            // A read answers only a characteristic that holds a value; reads then refresh it from the state.
            for (UUID u : Arrays.asList(WahooFlow.uuidCharacteristicWahooEquipmentMeasurement, WahooFlow.uuidCharacteristicWahooEquipmentProgramName,
                    WahooFlow.uuidCharacteristicWahooEquipmentState)) {
                characteristics.get(u).setValue(wahooValue(u));
            }
        } else {
            int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
            int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            BluetoothGattService ftms = service(LFOpen2ServiceBuilder.FTMS_SERVICE);
            add(ftms, LFOpen2ServiceBuilder.FTMS_TREADMILL_DATA, notify);
            add(ftms, LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS, notify);
            add(ftms, LFOpen2ServiceBuilder.FTMS_MACHINE_STATUS, notify);
            BluetoothGattService user = service(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
            for (UUID u : Arrays.asList(LFOpen2ServiceBuilder.USER_DATA_FIRST_NAME, LFOpen2ServiceBuilder.USER_DATA_LAST_NAME,
                    LFOpen2ServiceBuilder.USER_DATA_EMAIL, LFOpen2ServiceBuilder.USER_DATA_AGE, LFOpen2ServiceBuilder.USER_DATA_GENDER,
                    LFOpen2ServiceBuilder.USER_DATA_LANGUAGE, LFOpen2ServiceBuilder.USER_DATA_HMAC, LFOpen2ServiceBuilder.USER_DATA_MEASUREMENT_UNIT,
                    LFOpen2ServiceBuilder.USER_DATA_WEIGHT, LFOpen2ServiceBuilder.USER_DATA_HEIGHT, LFOpen2ServiceBuilder.USER_DATA_VO2MAX,
                    LFOpen2ServiceBuilder.USER_DATA_MAX_RECOMMENDED_HR)) {
                add(user, u, write);
            }
            BluetoothGattService data = service(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
            add(data, LFOpen2ServiceBuilder.CLIENT_MESSAGE_UUID, write | notify);
            add(data, LFOpen2ServiceBuilder.PRESET_SUMMARY_UUID, write);
            add(data, LFOpen2ServiceBuilder.SELECT_PRESET_UUID, write);
            add(data, LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID, write | notify | BluetoothGattCharacteristic.PROPERTY_READ);
            for (UUID u : Arrays.asList(LFOpen2ServiceBuilder.SET_LEVEL_UUID, LFOpen2ServiceBuilder.SET_INCLINE_UUID,
                    LFOpen2ServiceBuilder.SET_WATTS_UUID, LFOpen2ServiceBuilder.SET_TARGET_HR_UUID)) {
                add(data, u, write);
            }
        }
    }

    private BluetoothGattService service(UUID uuid) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(s);
        return s;
    }

    private void add(BluetoothGattService s, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(LFOpen2ServiceBuilder.FTMS_CHARACTERISTIC_CONFIG_DESCRIPTOR,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        s.addCharacteristic(c);
        characteristics.put(uuid, c);
    }

    /** Whether the phone has enabled notifications of [characteristic]. */
    public boolean isSubscribed(UUID characteristic) {
        return subscribed.contains(characteristic);
    }

    /** The services the console offers, to be discovered on its GATT link. */
    public List<BluetoothGattService> services() {
        return services;
    }

    /**
     * Puts the console in the path of a new GATT link: returns the callback the link reports to,
     * which passes everything on to [client]. The console then accepts the connection.
     */
    public BluetoothGattCallback attach(final BluetoothGatt gatt, BluetoothGattCallback client) {
        this.gatt = gatt;
        this.client = client;
        handler.post(new Runnable() {
            @Override
            public void run() {
                gatt.connect();
            }
        });
        return this;
    }

    /** Puts an lfopen1 console on a serial (Bluetooth Classic) link: its frames go to [toPhone], the phone's come from [fromPhone]. */
    public void attachSerial(java.io.OutputStream toPhone, final java.io.InputStream fromPhone) {
        serial = toPhone;
        Thread reader = new Thread("console-serial") {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                try {
                    for (int n; (n = fromPhone.read(buffer)) > 0; ) lfopen1Received(Arrays.copyOf(buffer, n));
                } catch (java.io.IOException e) {
                    // the link is closed
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    // ---- the console's own actions ----

    /** The user starts a workout on the console: lfopen2 reports quick start to a subscribed phone; values stream each second. */
    public void startWorkout() {
        running = true;
        wahooState = 0x03;
        if (protocol == Protocol.LFOPEN2 && subscribed.contains(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS)) {
            send(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS, new byte[]{0x0D});
        }
        handler.postDelayed(tick, 1000);
    }

    /** The user picks preset [index] on the console, which asks the phone for it (lfopen2). */
    public void selectPreset(int index) {
        presetChunks.clear();
        send(LFOpen2ServiceBuilder.CLIENT_MESSAGE_UUID, new byte[]{0x15, 0x00, (byte) index});
    }

    /** The workout ends: lfopen2 reports post-workout and offers the summary, read in chunks. */
    public void finishWorkout() {
        running = false;
        handler.removeCallbacks(tick);
        if (protocol == Protocol.WAHOO) {
            // State 0x80: finished; the phone then reads the summary, the totals in the measurement layout.
            characteristics.get(WahooFlow.uuidCharacteristicWahooEquipmentMeasurementSummary).setValue(wahooMeasurement());
            wahooState = 0x80;
            send(WahooFlow.uuidCharacteristicWahooEquipmentState, new byte[]{(byte) wahooState});
            return;
        }
        if (protocol != Protocol.LFOPEN2) return;
        send(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS, new byte[]{0x0F});
        String xml = "<workout-result><device-type>1</device-type><workout-summary>"
                + "<elapsed-time>" + elapsedSeconds + "</elapsed-time><calories>" + calories() + "</calories>"
                + "<distance units=\"1\">" + (distanceMeters() / 1000.0) + "</distance>"
                + "<average-heart-rate>" + heartRate + "</average-heart-rate></workout-summary></workout-result>";
        byte[] encoded = Base64.encode(xml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        summaryChunks.clear();
        int count = (encoded.length + 99) / 100;
        for (int i = 0; i < count; i++) {
            byte[] data = Arrays.copyOfRange(encoded, i * 100, Math.min(encoded.length, (i + 1) * 100));
            byte[] chunk = new byte[data.length + 3];
            chunk[0] = (byte) i;
            chunk[1] = (byte) count;
            for (byte b : data) chunk[2] += b;
            System.arraycopy(data, 0, chunk, 3, data.length);
            summaryChunks.add(chunk);
        }
        send(LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID, summaryChunks.remove(0));
    }

    public int calories() {
        return elapsedSeconds / 6;
    }

    public int distanceMeters() {
        return (int) (speedKph / 3.6 * elapsedSeconds);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || (gatt == null && serial == null)) return;
            elapsedSeconds++;
            if (protocol == Protocol.WAHOO) {
                if (subscribed.contains(WahooFlow.uuidCharacteristicWahooEquipmentMeasurement)) {
                    send(WahooFlow.uuidCharacteristicWahooEquipmentMeasurement, wahooMeasurement());
                }
            } else if (protocol == Protocol.LFOPEN2) {
                if (subscribed.contains(LFOpen2ServiceBuilder.FTMS_TREADMILL_DATA)) {
                    send(LFOpen2ServiceBuilder.FTMS_TREADMILL_DATA, treadmillData());
                }
            } else {
                lfopen1Send(LFOPEN1_STREAM_ID, lfopen1Stream());
            }
            if (running) handler.postDelayed(this, 1000);
        }
    };

    /** Sends an lfopen1 frame: on the serial link, or in notifications of at most 20 bytes. A broken serial link ends the workout. */
    private synchronized void lfopen1Send(int id, byte[] payload) {
        byte[] frame = lfopen1Frame(id, payload);
        if (serial != null) {
            try {
                serial.write(frame);
                serial.flush();
            } catch (java.io.IOException e) {
                running = false;
            }
        } else for (int i = 0; i < frame.length; i += 20) {
            send(LFOPEN1_FROM_CONSOLE, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
    }

    /** Bytes the phone wrote on the lfopen1 link: each whole frame whose checksum holds is handled, the rest waits for more. */
    private synchronized void lfopen1Received(byte[] bytes) {
        lfopen1Input.write(bytes, 0, bytes.length);
        byte[] in = lfopen1Input.toByteArray();
        int start = 0;
        while (true) {
            while (start < in.length && in[start] != 0x7E) start++;
            if (in.length - start < 5) break;
            int length = ((in[start + 2] & 0xFF) << 8) | (in[start + 3] & 0xFF);
            if (in.length - start < length + 5) break;
            byte[] payload = Arrays.copyOfRange(in, start + 4, start + 4 + length);
            // the checksum holds when the frame is the one lfopen1Frame makes of its id and payload
            if (Arrays.equals(lfopen1Frame(in[start + 1], payload), Arrays.copyOfRange(in, start, start + length + 5))) lfopen1Command(in[start + 1], payload);
            start += length + 5;
        }
        lfopen1Input.reset();
        lfopen1Input.write(in, start, in.length - start);
    }

    /**
     * An lfopen1 frame from the phone. 15 opens its session: the console names its version (16) and asks for the
     * number of presets (1), giving its CSAFE id. 26, 28, 30 and 32 set incline (tenths of a percent), watts, level
     * and target heart rate; each is acknowledged with the next id and the value applied.
     */
    private void lfopen1Command(int id, byte[] payload) {
        ByteBuffer b = ByteBuffer.wrap(payload);
        if (id == 15) {
            lfopen1Send(16, version);
            lfopen1Send(1, new byte[]{(byte) (csafeId >> 8), (byte) csafeId});
            return;
        }
        if (id == 26 && payload.length >= 2) inclinePercent = b.getShort() / 10.0;
        else if (id == 28 && payload.length >= 2) watts = b.getShort();
        else if (id == 30 && payload.length >= 1) level = payload[0];
        else if (id == 32 && payload.length >= 1) targetHeartRate = payload[0] & 0xFF;
        else return;
        lfopen1Send(id + 1, payload);
    }

    /** What a read of a Wahoo characteristic finds, from the console's state; null where reads keep the value held. */
    private byte[] wahooValue(UUID uuid) {
        if (WahooFlow.uuidCharacteristicWahooEquipmentMeasurement.equals(uuid)) return wahooMeasurement();
        if (WahooFlow.uuidCharacteristicWahooEquipmentProgramName.equals(uuid)) return programName.getBytes(StandardCharsets.UTF_8);
        if (WahooFlow.uuidCharacteristicWahooEquipmentState.equals(uuid)) return new byte[]{(byte) wahooState};
        return null;
    }

    /** FTMS treadmill data: speed, total distance, incline and ramp, energy, heart rate, elapsed time. */
    private byte[] treadmillData() {
        int flags = (1 << 2) | (1 << 3) | (1 << 7) | (1 << 8) | (1 << 10);
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) flags).putShort((short) Math.round(speedKph * 100));
        int d = distanceMeters();
        b.put((byte) d).put((byte) (d >> 8)).put((byte) (d >> 16));
        b.putShort((short) Math.round(inclinePercent * 10)).putShort((short) 0);
        b.putShort((short) calories()).putShort((short) 0).put((byte) 0);
        b.put((byte) heartRate);
        b.putShort((short) elapsedSeconds);
        return Arrays.copyOf(b.array(), b.position());
    }

    /** Wahoo measurement: flags, speed, distance, incline, level, energy, heart rate, elapsed time. */
    private byte[] wahooMeasurement() {
        int flags = 1 | (1 << 2) | (1 << 3) | (1 << 4) | (1 << 5) | (1 << 6) | (1 << 7);
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) flags).putShort((short) Math.round(speedKph * 100));
        int d = distanceMeters();
        b.put((byte) d).put((byte) (d >> 8)).put((byte) (d >> 16));
        b.putShort((short) Math.round(inclinePercent * 100)).put((byte) level).putShort((short) calories())
                .put((byte) heartRate).putShort((short) elapsedSeconds);
        return Arrays.copyOf(b.array(), b.position());
    }

    /** The lfopen1 stream payload: big-endian elapsed seconds, calories, distance, speed; incline, heart rate, level, state. */
    private byte[] lfopen1Stream() {
        ByteBuffer b = ByteBuffer.allocate(35);
        b.put((byte) 0).putShort((short) elapsedSeconds).putShort((short) 0).putShort((short) calories()).putShort((short) 0)
                .putShort((short) distanceMeters()).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) Math.round(speedKph * 10)).putShort((short) 0)
                .put((byte) Math.round(inclinePercent)).put((byte) 0).put((byte) heartRate).put((byte) 0)
                .putShort((short) 0).put((byte) level).put((byte) (running ? 1 : 3));
        return b.array();
    }

    /** lfopen1 framing: 0x7E, id, length (2 bytes, big-endian), payload, byte sum of id, length and payload. */
    static byte[] lfopen1Frame(int id, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        byte sum = (byte) (id + (payload.length >> 8) + payload.length);
        out.write(id);
        out.write(payload.length >> 8);
        out.write(payload.length);
        for (byte p : payload) {
            out.write(p);
            sum += p;
        }
        out.write(sum);
        return out.toByteArray();
    }

    private void send(final UUID uuid, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(uuid, value);
            }
        });
    }

    private void deliver(UUID uuid, byte[] value) {
        if (client == null) return;
        BluetoothGattCharacteristic c = characteristics.get(uuid);
        c.setValue(value);
        client.onCharacteristicChanged(gatt, c);
    }

    /** A write from the phone, before the link reports it to the client. */
    private void received(UUID uuid, byte[] value) {
        if (value == null) value = new byte[0];
        if (WahooFlow.uuidCharacteristicWahooEquipmentContorl.equals(uuid) && value.length > 0) {
            wahooControl(value);
            return;
        }
        if (WahooFlow.uuidCharacteristicWahooUserDataPoint.equals(uuid) && value.length > 0) {
            wahooUserData(value);
            return;
        }
        if (LFOPEN1_TO_CONSOLE.equals(uuid)) {
            lfopen1Received(value);
            return;
        }
        if (WahooFlow.uuidCharacteristicWahooSensorMeasurementInput.equals(uuid) && value.length >= 4) {
            ByteBuffer b = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
            int type = b.getShort() & 0xFFFF;
            sensorReadings.put(type, b.getShort() & 0xFFFF);
            return;
        }
        if (LFOpen2ServiceBuilder.CLIENT_MESSAGE_UUID.equals(uuid) && value.length > 0) {
            if (value[0] == 0x01) {
                send(uuid, new byte[]{0x07, 0x01});
            } else if (value[0] == 0x02) {
                loggedIn = userData.containsKey(LFOpen2ServiceBuilder.USER_DATA_EMAIL);
                send(uuid, new byte[]{0x04, (byte) (loggedIn ? 0x01 : 0x00)});
            }
        } else if (LFOpen2ServiceBuilder.USER_DATA_SERVICE.equals(serviceOf(uuid))) {
            userData.put(uuid, value);
        } else if (LFOpen2ServiceBuilder.SELECT_PRESET_UUID.equals(uuid) && value.length >= 5) {
            byte[] data = Arrays.copyOfRange(value, 5, value.length);
            byte sum = 0;
            for (byte b : data) sum += b;
            if (sum != value[4]) return;
            presetChunks.put((int) value[1], data);
            if (presetChunks.size() == value[3]) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int i = 0; i < value[3]; i++) all.write(presetChunks.get(i), 0, presetChunks.get(i).length);
                preset = new String(Base64.decode(all.toByteArray(), Base64.DEFAULT), StandardCharsets.UTF_8);
            }
        } else if (LFOpen2ServiceBuilder.SET_INCLINE_UUID.equals(uuid) && value.length >= 2) {
            inclinePercent = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getShort() / 10.0;
        } else if (LFOpen2ServiceBuilder.SET_WATTS_UUID.equals(uuid) && value.length >= 2) {
            watts = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getShort();
        } else if (LFOpen2ServiceBuilder.SET_LEVEL_UUID.equals(uuid) && value.length >= 1) {
            level = value[0];
        } else if (LFOpen2ServiceBuilder.SET_TARGET_HR_UUID.equals(uuid) && value.length >= 1) {
            targetHeartRate = value[0] & 0xFF;
        } else if (LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID.equals(uuid)) {
            // The phone acknowledges a summary chunk: the characteristic now holds the next one.
            if (!summaryChunks.isEmpty()) characteristics.get(uuid).setValue(summaryChunks.remove(0));
        }
    }

    /** A Wahoo control point command: applied, then answered at once with 0x80, opcode, 0x01 (success). */
    private void wahooControl(byte[] command) {
        ByteBuffer b = ByteBuffer.wrap(command).order(ByteOrder.LITTLE_ENDIAN);
        byte opcode = b.get();
        if (opcode == 0x02 && command.length >= 3) speedKph = b.getShort() / 100.0;
        else if (opcode == 0x03 && command.length >= 3) inclinePercent = b.getShort() / 100.0;
        else if (opcode == 0x04 && command.length >= 3) level = b.getShort() / 100;
        else if (opcode == 0x06 && command.length >= 2) targetHeartRate = command[1] & 0xFF;
        deliver(WahooFlow.uuidCharacteristicWahooEquipmentContorl, new byte[]{(byte) 0x80, opcode, 0x01});
    }

    /**
     * A command on the Wahoo user data point. 0x0C asks the supported types: 0xFD, 0x0E, flags (bit 0: the CSAFE id
     * is valid), CSAFE id (LE). A preset upload: begin (0x1F), chunks (0x20, sequence, data), finish (0x21, type,
     * length uint32 LE, CRC-16 LE), each answered at once with 0xFE, opcode, 0x01 and, for a chunk, its sequence and
     * 0 (no resend), for the finish the type and 0 or error 0x51 (size and CRC do not match). Loading the program
     * takes the console half a second; it then reports the end of the upload (0xFD, 0x0C) or the error (0xFD, 0x0B, code).
     */
    private void wahooUserData(byte[] command) {
        UUID point = WahooFlow.uuidCharacteristicWahooUserDataPoint;
        if (command[0] == 0x0C) {
            deliver(point, new byte[]{(byte) 0xFD, 0x0E, 0x01, (byte) csafeId, (byte) (csafeId >> 8)});
        } else if (command[0] == 0x1F) {
            wahooUpload.reset();
            deliver(point, new byte[]{(byte) 0xFE, 0x1F, 0x01});
        } else if (command[0] == 0x20 && command.length >= 2) {
            wahooUpload.write(command, 2, command.length - 2);
            deliver(point, new byte[]{(byte) 0xFE, 0x20, 0x01, command[1], 0x00});
        } else if (command[0] == 0x21 && command.length >= 8) {
            byte[] data = wahooUpload.toByteArray();
            ByteBuffer b = ByteBuffer.wrap(command, 2, 6).order(ByteOrder.LITTLE_ENDIAN);
            boolean whole = b.getInt() == data.length && (b.getShort() & 0xFFFF) == crc16(data);
            if (whole) preset = new String(data, StandardCharsets.UTF_8);
            deliver(point, new byte[]{(byte) 0xFE, 0x21, 0x01, command[1], (byte) (whole ? 0x00 : 0x51)});
            final byte[] event = whole ? new byte[]{(byte) 0xFD, 0x0C} : new byte[]{(byte) 0xFD, 0x0B, 0x51};
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliver(WahooFlow.uuidCharacteristicWahooUserDataPoint, event);
                }
            }, 500);
        }
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, start 0xFFFF, no final XOR. */
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte d : data) {
            crc ^= (d & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    private UUID serviceOf(UUID characteristic) {
        BluetoothGattCharacteristic c = characteristics.get(characteristic);
        return c == null || c.getService() == null ? null : c.getService().getUuid();
    }

    // ---- the link's reports, passed on to the client ----

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        connected = newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
        if (!connected) {
            running = false;
            handler.removeCallbacks(tick);
        }
        client.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        client.onServicesDiscovered(g, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        client.onMtuChanged(g, mtu, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        // Only the enabling value (0x0001) starts notifications, as on a real GATT server.
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            subscribed.add(descriptor.getCharacteristic().getUuid());
        }
        client.onDescriptorWrite(g, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        byte[] written = characteristic.getValue();
        received(characteristic.getUuid(), written);
        if (LFOpen2ServiceBuilder.WORKOUT_SUMMARY_UUID.equals(characteristic.getUuid())) {
            client.onCharacteristicWrite(g, characteristic, status);
            return;
        }
        characteristic.setValue(written);
        client.onCharacteristicWrite(g, characteristic, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = wahooValue(characteristic.getUuid());
        if (value != null) characteristic.setValue(value);
        client.onCharacteristicRead(g, characteristic, status);
    }
}
