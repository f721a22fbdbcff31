/*
 * Singleton that scans for a BLE temperature device, connects over GATT, writes request frames and
 * reads back temperature and battery replies. Scan and GATT callbacks post messages to handler,
 * and backImp is invoked from there. Each completed write triggers a read of UUID_BACK_RED.
 * onCharacteristicRead unescapes the reply and routes it by its first two bytes to parseTiwen or
 * parseDianLiang. The isScaning, isConn, gatt and cached characteristic fields are shared between
 * the public methods and these callbacks. conn must succeed and services must be discovered before
 * WriteValue sends anything.
 */
package com.taltatra.sdkble.manager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taltatra.sdkble.Utils.ByteUtils;

import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLETemManger {

    private static final String DEVICE_NAME = "";

    /**
     * Created on the first getInstance call only; later calls ignore their context argument.
     */
    private static BLETemManger bleTemManger;
    String TAG = "TIWEN";
    BluetoothAdapter bluetoothAdapter;
    /**
     * 主要服务
     */
    public final static UUID UUID_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * 写特性UUID
     */
    public final static UUID UUID_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Cached in onServicesDiscovered; while it is null, WriteValue does nothing.
     */
    BluetoothGattCharacteristic writeBluetoothGattCharacteristic;

    
    public static String CLIENT_CHARACTERISTIC_CONFIG = "";
    List<BluetoothGattService> serviceList;
    List<BluetoothGattCharacteristic> characterList;

    /**
     * 体温通知特征UUID
     */
    public final static UUID UUID_RED = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /**
     * 获取体温
     * 获取电量
     */
    public final static UUID UUID_BACK_RED = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    /**
     * Read after every completed write; the reply to a request arrives through this read.
     */
    BluetoothGattCharacteristic back_red_Characteristic;


    private BluetoothGattCharacteristic redBluetoothGattCharacteristic;
    /**
     * Blocks a second scanLeDevice call while a scan runs; stopScan and disConn clear it.
     */
    boolean isScaning;
    /**
     * Becomes true only after service discovery succeeds, and false on disconnect or disConn.
     */
    boolean isConn;
    private String deviceAddr = "";
    private Context context;
    private BluetoothGatt gatt;
    /**
     * Receives every event. scanLeDevice and some handler cases call it without a null check, so
     * set it before scanning.
     */
    BLETemManagerCallBack.BLETemManagerImp backImp;

    public static BLETemManger getInstance(Context context) {
        if (bleTemManger == null) {
            bleTemManger = new BLETemManger(context);
        }
        return bleTemManger;
    }

    public void setManagerCallBack(BLETemManagerCallBack.BLETemManagerImp managerCallBack) {
        backImp = managerCallBack;
    }

    /**
     * Turns the adapter on if it is off; the context is stored for connectGatt.
     */
    private BLETemManger(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        openBlueTooth();
        this.context = context;
    }


    /**
     * autoConnect is false, so this is a direct connection attempt whose outcome arrives in
     * callback. getRemoteDevice rejects a malformed address with IllegalArgumentException.
     */
    public void conn(String addr) {
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(addr);
        if (remoteDevice != null) {
            gatt = remoteDevice.connectGatt(context, false, callback);
        }
    }

    /**
     * 3 * 60 * 1000 = 180000 ms, after which scanRunnable ends the scan.
     */
    private static final long SCAN_TIME = 3 * 60 * 1000;

    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            // The scan is stopped before the device is posted as STATE_SCAN_COM, so the handler
            // passes its address to backImp.
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(DEVICE_NAME)) {
                stopScan();
                Message message = new Message();
                message.obj = device;
                message.what = BLETemManagerCallBack.STATE_SCAN_COM;
                handler.sendMessage(message);
            }
            Log.d(TAG, "name  " + device.getName() + " addr: " + " " + device.getAddress());
        }
    };

    /**
     * Timeout task posted with SCAN_TIME; stopScan and disConn remove it, so it only fires when no
     * device was found in time.
     */
    Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
            handler.sendEmptyMessage(BLETemManagerCallBack.STATE_SCAN_NOT);

        }
    };

    public void scanLeDevice() {
        if (isScaning) {
            return;
        }
        // If the adapter is off, it is enabled and checked again after 3000 ms; if it is still
        // off, nothing starts and isScaning stays false. Otherwise the timeout is posted and the
        // scan starts at once.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bluetoothAdapter.isEnabled()) {
                        handler.postDelayed(scanRunnable, SCAN_TIME);
                        isScaning = true;
                        backImp.onScanIng();
                        bluetoothAdapter.startLeScan(leScanCallback);
                        Log.d("", "");
                    }


                }
            }, 3000);
        } else {
            handler.postDelayed(scanRunnable, SCAN_TIME);
            isScaning = true;
            backImp.onScanIng();
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }


    /**
     * Lets the caller clear or set the guard that scanLeDevice checks.
     */
    public void setIsScaning(boolean isScaning) {
        this.isScaning = isScaning;

    }


    public void stopScan() {
        isScaning = false;
        // Removing the pending timeout keeps STATE_SCAN_NOT from being sent after the scan has
        // already ended.
        handler.removeCallbacks(scanRunnable);
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    private BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On disconnect, disConn closes and drops gatt before STATE_DISCONNECTED is posted. On
            // connect, STATE_CONNECTED is not sent yet; it waits for onServicesDiscovered.
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    //断开连接
                    isConn = false;
                    Log.d(TAG, "");
                    disConn();
                    handler.sendEmptyMessage(BLETemManagerCallBack.STATE_DISCONNECTED);

                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    //连接成功
                    gatt.discoverServices();
                    break;


            }
        }


        //发现服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The write and read characteristics are looked up once here and reused by
                // WriteValue and onCharacteristicWrite.
                BluetoothGattService service = gatt.getService(UUID_SERVICE);
                writeBluetoothGattCharacteristic = service
                        .getCharacteristic(UUID_WRITE);
                back_red_Characteristic = service.getCharacteristic(UUID_BACK_RED);
                isConn = true;
                handler.sendEmptyMessage(BLETemManagerCallBack.STATE_CONNECTED);
            }
            Log.d(TAG, "");

            // The second pass over all services and characteristics only logs their UUIDs.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                serviceList = gatt.getServices();
                for (int i = 0; i < serviceList.size(); i++) {
                    BluetoothGattService service = serviceList.get(i);
                    Log.d(TAG, "ServiceUUID:" + service.getUuid());
                    characterList = service.getCharacteristics(); // 得到每个可用服务下的特征值
                    for (int j = 0; j < characterList.size(); j++) {

                        BluetoothGattCharacteristic bluetoothGattCharacteristic = characterList.get(j);
                        Log.d(TAG, "---CharacterUUID:" + characterList.get(j).getUuid());

                        if (bluetoothGattCharacteristic.getUuid().toString().equals(UUID_WRITE.toString())) {

                        }
                    }

                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            byte[] value;

            // 这里处理读取
            value = characteristic.getValue();

            // zhuanYi rewrites the array it receives and returns a copy without the escape bytes,
            // so the header checks below see unescaped data.
            value = ByteUtils.zhuanYi(value);

            // At least a header byte and a command byte are needed to route the reply.
            if (value == null || value.length < 2) {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder(value.length);
            for (byte byteChar : value)
                stringBuilder.append(String.format("", byteChar));
            //如果是电量数据返回
            if (value[0] == 0x7f && value[1] == 0x02) {
                // Battery reply, with header 0x7f and command 0x02, the same command byte as the
                // redDianLiang request. It is posted so that parsing runs on the handler's thread.
                Message message = new Message();
                message.obj = value;
                message.what = BLETemManagerCallBack.STATE_GET_DIANLIANG;
                handler.sendMessage(message);

            }
            Log.d(TAG, stringBuilder.toString());

            //如果是体温数据返回
            if (value[0] == 0x7f && value[1] == 0x13) {

                // Temperature reply, with header 0x7f and command 0x13, matching the redTiWen
                // request.
                Message message = new Message();
                message.obj = value;
                message.what = BLETemManagerCallBack.STATE_GET_TIWEN;
                handler.sendMessage(message);

            }
            Log.d(TAG, "read....." + stringBuilder.toString() + " UUID "
                    + characteristic.getUuid().toString());
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

        }

        //写数据返回
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Log.d("temp", "write.....");
            // Each write completion, whatever its status, starts a read of UUID_BACK_RED. That
            // read is how replies are fetched, which leaves onCharacteristicChanged empty.
            gatt.readCharacteristic(back_red_Characteristic);


        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

        }

    };


    /**
     * Bound to the Looper of the thread that created the manager, so backImp methods run there
     * rather than on Bluetooth threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BLETemManagerCallBack.STATE_GET_DIANLIANG:
                    //获取电量成功
                    parseDianLiang((byte[]) msg.obj);
                    break;
                case BLETemManagerCallBack.STATE_GET_TIWEN:
                    //获取体温成功
                    parseTiwen((byte[]) msg.obj);
                    break;
                case BLETemManagerCallBack.STATE_SCAN_COM:
                    //扫描到设备
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    // Only the address is handed over; the caller passes it to conn.
                    backImp.onScanComplete(device.getAddress());
                    break;
                case BLETemManagerCallBack.STATE_CONNECTED:
                    //连接成功
                    if (backImp != null) {
                        // msg.what is passed as the state, so listeners get 0 for connected and 2
                        // for disconnected.
                        backImp.onConnState(msg.what);
                    }
                    break;
                case BLETemManagerCallBack.STATE_SCAN_NOT:
                    // onScanNot is skipped only when scanning has stopped and a connection exists.
                    if (!isScaning && isConn) {
                    } else {
                        backImp.onScanNot();
                    }

                    break;
                case BLETemManagerCallBack.STATE_DISCONNECTED:
                    //连接断开
                    if (backImp != null) {
                        backImp.onConnState(msg.what);
                    }
                    break;
            }

        }
    };


    private void setNotifyCharacteristic(
            BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            gatt.readCharacteristic(characteristic);

        }
    }

    //断开并释放
    public void disConn() {
        // Stops any scan and its timeout before releasing the connection. Once gatt has been
        // nulled, a later call only clears the scan state.
        if (isScaning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        handler.removeCallbacks(scanRunnable);
        isScaning = false;

        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            isConn = false;
            gatt = null;
        }

    }

    public boolean isConn() {
        return isConn;
    }

    /**
     * Does nothing until services are discovered. The boolean from writeCharacteristic is only
     * logged, and the reply comes through onCharacteristicWrite and the read that follows.
     */
    public void WriteValue(byte[] bytes) {
        if (writeBluetoothGattCharacteristic != null && gatt != null) {
            writeBluetoothGattCharacteristic.setValue(bytes);
            boolean b = gatt.writeCharacteristic(writeBluetoothGattCharacteristic);

            Log.d("write", b + " ");
        }
    }


    /**
     * @解析温度数据
     */
    final void parseTiwen(byte[] value) {

        // The temperature is bytes 2 and 3 taken big-endian and zero-padded, so 0x01 0x6E gives
        // 366.
        if (value != null && value.length >= 4) {
            int temp = ByteUtils.byteToInt(value[2], value[3]);
            Log.d(TAG, "" + temp);
            if (backImp != null)
                backImp.onTiWenData(BLETemManagerCallBack.STATE_GET_TIWEN, temp);

        }
    }


    public void redDianLiang() {
        // 7F 02 校验 7F；校验和为0x7F，按转义规则写成7E 7D
        byte[] bytes = {0x7f, 0x02, 0x7e, 0x7d, 0x7f};
        WriteValue(bytes);
    }

    public void parseDianLiang(byte[] value) {
        // The battery value is byte 2, zero-padded so it reads as 0 to 255; for example 0x64 gives
        // 100.
        if (value != null && value.length >= 3) {

            int dianliang = ByteUtils.byteToInt(value[2]);
            if (backImp != null) {
                backImp.onDianLiang(BLETemManagerCallBack.STATE_GET_DIANLIANG, dianliang);
            }
        }
    }


    public void redTiWen() {
        // 7F 13 校验 7F
        byte[] bytes = {0x7f, 0x13, 0x6e, 0x7f};
        WriteValue(bytes);
    }

    public void openBlueTooth() {
        // enable() only requests the change, so the adapter can still be off when this returns;
        // scanLeDevice waits 3000 ms for that reason.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }

    }


    /**
     * Builds an 8-byte frame: 0x7f, 0x12, fre as four big-endian bytes, a checksum and 0x7f.
     */
    public void setTiwenFre(int fre) {

        byte[] bytes = ByteUtils.intToBytes(fre);

        // Byte arithmetic wraps modulo 256.
        byte sum = (byte) (0x91 + bytes[0] + bytes[1] + bytes[2] + bytes[3]);

        // 0xff - sum + 1 negates sum modulo 256, so sum plus checksum is 0 mod 256. Example:
        // fre=60 gives bytes 00 00 00 3C, 0x91 + 0x3C = 0xCD and checksum 0x33, and 0xCD + 0x33 =
        // 0x100.
        sum = (byte) (0xff - sum + 1);

        byte[] sendByte = new byte[]{0x7f, 0x12, bytes[0], bytes[1], bytes[2], bytes[3], sum, 0x7f};


        WriteValue(sendByte);
    }


}
