/*
 * Stands in for a Life Fitness console (a device) on the phone's Bluetooth LE link. It offers the
 * GATT services of its protocol, lfopen1 (the FB694B90 transfer service, framed messages),
 * lfopen2 (FTMS, User Data and the LF data service) or Wahoo (the a026ee07 service), and answers
 * the library's writes as the library's own code expects: the lfopen2 login exchange, preset
 * upload, control writes (Wahoo: control point replies) and the workout summary; it streams
 * workout values it advances once a second.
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

    /** Puts an lfopen1 console on a serial (Bluetooth Classic) link: its frames go to [toPhone]. */
    public void attachSerial(java.io.OutputStream toPhone) {
        serial = toPhone;
    }

    // ---- the console's own actions ----

    /** The user starts a workout on the console: lfopen2 reports quick start; values stream each second. */
    public void startWorkout() {
        running = true;
        if (protocol == Protocol.LFOPEN2) send(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS, new byte[]{0x0D});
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
            send(WahooFlow.uuidCharacteristicWahooEquipmentState, new byte[]{(byte) 0x80});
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
                byte[] frame = lfopen1Frame(LFOPEN1_STREAM_ID, lfopen1Stream());
                if (serial != null) {
                    try {
                        serial.write(frame);
                        serial.flush();
                    } catch (java.io.IOException e) {
                        running = false;
                        return;
                    }
                } else for (int i = 0; i < frame.length; i += 20) {
                    send(LFOPEN1_FROM_CONSOLE, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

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

    private UUID serviceOf(UUID characteristic) {
        BluetoothGattCharacteristic c = characteristics.get(characteristic);
        return c == null || c.getService() == null ? null : c.getService().getUuid();
    }

    // ---- the link's reports, passed on to the client ----

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState != android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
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
        subscribed.add(descriptor.getCharacteristic().getUuid());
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
        client.onCharacteristicRead(g, characteristic, status);
    }
}
