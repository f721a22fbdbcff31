package com.taltatra.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.taltatra.sdkble.manager.BLETemManger;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Bluetooth LE baby thermometer that the app's SDK (com.taltatra.sdkble,
 * BLETemManger) scans for, connects to and polls. It lives in Robolectric's Bluetooth shadows:
 * while switched on and not connected it advertises its name to every running LE scan of the
 * default adapter; it accepts the app's GATT connection, offers the service and characteristics
 * whose UUIDs BLETemManger names, and answers each write to the write characteristic by putting
 * the reply frame into the read-back characteristic, which the app reads right after its write.
 *
 * Protocol (frames 7F CODE DATA.. CHK 7F; CHK makes the bytes from the first 7F to CHK sum to 0
 * mod 256; every 7F/7E between the delimiters is sent as 7E 7D / 7E 7C):
 *   0x13 read temperature -> 7F 13 HI LO CHK 7F, hundredths of a degree, big-endian
 *   0x02 read battery     -> 7F 02 PCT CHK 7F
 *   0x12 set interval (4 bytes, ms, big-endian) -> 7F 12 00 CHK 7F (acknowledged)
 *   anything else / a broken frame -> 7F CODE 01 CHK 7F (refused)
 * Like a real GATT stack, callbacks reach the app later on the main looper and none arrive after
 * the app has closed its BluetoothGatt.
 *
 * A test calls install() in each test, then setTemperature/setBattery; dropLink() makes the
 * connection drop as when the thermometer goes out of range. The start command can set the first
 * values with -Dthermometer.temperature=38.6 (°C) and -Dthermometer.battery=15 (%).
 */
public final class Thermometer {

    public static final String NAME = "TT-THERMO-B8562B";
    /** the address that BleTestActivity's connect button dials; the home screen takes it from the scan */
    public static final String ADDRESS = "EC:24:B8:2B:56:FD";

    private static final long ADVERTISE_INTERVAL_MS = 500;
    private static final int RSSI = -60;

    private static final int CODE_BATTERY = 0x02;
    private static final int CODE_SET_INTERVAL = 0x12;
    private static final int CODE_TEMPERATURE = 0x13;

    private static int temperature; // hundredths of a degree
    private static int battery; // percent
    private static int intervalMs; // as last set by the app
    private static final List<ShadowBluetoothGatt> links = new ArrayList<>();
    private static Handler handler;

    private static final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (links.isEmpty()) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                ShadowBluetoothAdapter scanner = Shadow.extract(adapter);
                BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(scanner.getLeScanCallbacks())) {
                    scan.onLeScan(device, RSSI, advertisement());
                }
            }
            handler.postDelayed(this, ADVERTISE_INTERVAL_MS);
        }
    };

    private Thermometer() {
    }

    /** Switches the thermometer on next to the phone (call in each test: Robolectric resets the shadows). */
    public static void install() {
        temperature = Math.round(Float.parseFloat(System.getProperty("thermometer.temperature", "36.5")) * 100);
        battery = Integer.parseInt(System.getProperty("thermometer.battery", "80"));
        intervalMs = 0;
        links.clear();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(NAME);
        shadow.setGattConnectionInterceptor(Thermometer::accept);
        if (handler != null) {
            handler.removeCallbacks(advertiser);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(advertiser);
    }

    public static void setTemperature(float celsius) {
        temperature = Math.round(celsius * 100);
    }

    public static void setBattery(int percent) {
        battery = percent;
    }

    /** The measuring interval in ms the app last sent (0x12), 0 if none. */
    public static int intervalMs() {
        return intervalMs;
    }

    /** The link drops (out of range); the thermometer stays on and advertises again. */
    public static void dropLink() {
        for (ShadowBluetoothGatt link : new ArrayList<>(links)) {
            link.notifyDisconnection(ADDRESS);
        }
    }

    private static void accept(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(BLETemManger.UUID_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BLETemManger.UUID_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(BLETemManger.UUID_RED,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(BLETemManger.UUID_BACK_RED,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(reply);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link(shadow, shadow.getGattCallback(), reply));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shadow.isClosed()) {
                    links.add(shadow);
                    shadow.notifyConnection(ADDRESS);
                }
            }
        });
    }

    /** Sits between the shadow GATT and the app's callback: the thermometer's side of the link. */
    private static final class Link extends BluetoothGattCallback {
        private final ShadowBluetoothGatt shadow;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic reply;

        Link(ShadowBluetoothGatt shadow, BluetoothGattCallback app, BluetoothGattCharacteristic reply) {
            this.shadow = shadow;
            this.app = app;
            this.reply = reply;
        }

        private void deliver(final Runnable callback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!shadow.isClosed()) {
                        callback.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                links.remove(shadow);
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    app.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    app.onServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
                                          final int status) {
            reply.setValue(answer(characteristic.getValue()));
            deliver(new Runnable() {
                @Override
                public void run() {
                    app.onCharacteristicWrite(gatt, characteristic, status);
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
                                         byte[] value, final int status) {
            final byte[] read = value.clone();
            deliver(new Runnable() {
                @Override
                public void run() {
                    characteristic.setValue(read);
                    app.onCharacteristicRead(gatt, characteristic, read, status);
                }
            });
        }
    }

    private static byte[] answer(byte[] written) {
        byte[] cmd = unescape(written);
        if (cmd.length < 3 || cmd[0] != 0x7F || checksum(cmd, cmd.length - 1) != 0) {
            return frame(cmd.length > 1 ? cmd[1] & 0xFF : 0, 0x01);
        }
        int code = cmd[1] & 0xFF;
        if (code == CODE_TEMPERATURE) {
            return frame(code, temperature >> 8, temperature);
        } else if (code == CODE_BATTERY) {
            return frame(code, battery);
        } else if (code == CODE_SET_INTERVAL && cmd.length >= 8) {
            intervalMs = (cmd[2] & 0xFF) << 24 | (cmd[3] & 0xFF) << 16 | (cmd[4] & 0xFF) << 8 | (cmd[5] & 0xFF);
            return frame(code, 0x00);
        }
        return frame(code, 0x01);
    }

    /** Sum of bytes [0, end) mod 256. */
    private static int checksum(byte[] bytes, int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static byte[] frame(int code, int... data) {
        byte[] body = new byte[data.length + 2];
        body[0] = 0x7F;
        body[1] = (byte) code;
        for (int i = 0; i < data.length; i++) {
            body[i + 2] = (byte) data[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7F);
        for (int i = 1; i < body.length; i++) {
            escape(out, body[i] & 0xFF);
        }
        escape(out, (0x100 - checksum(body, body.length - 1)) & 0xFF);
        out.write(0x7F);
        return out.toByteArray();
    }

    private static void escape(ByteArrayOutputStream out, int b) {
        if (b == 0x7F) {
            out.write(0x7E);
            out.write(0x7D);
        } else if (b == 0x7E) {
            out.write(0x7E);
            out.write(0x7C);
        } else {
            out.write(b);
        }
    }

    private static byte[] unescape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; in != null && i < in.length; i++) {
            if (in[i] == 0x7E && i + 1 < in.length && (in[i + 1] == 0x7D || in[i + 1] == 0x7C)) {
                out.write(in[i + 1] == 0x7D ? 0x7F : 0x7E);
                i++;
            } else {
                out.write(in[i]);
            }
        }
        return out.toByteArray();
    }

    /** Advertising data: flags, then the complete local name. */
    private static byte[] advertisement() {
        byte[] name = NAME.getBytes();
        byte[] record = new byte[3 + 2 + name.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        return record;
    }
}
