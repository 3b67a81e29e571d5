/*
 * Opens an RFCOMM serial link to one Bluetooth device given by address and exposes it as a
 * byte-block transport. openConnection tears down any earlier socket through resetConnection,
 * creates an insecure socket on the Serial Port Profile UUID, connects, and keeps the socket's
 * streams in fields. readDataBlock and sendDataBlock work on those streams and do nothing useful
 * until a connect succeeds. closeConnection and each new open share resetConnection to close and
 * clear them.
 */
package com.nortetor.open.android.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.ParcelUuid;

import com.elvishew.xlog.XLog;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothConnection extends TXGConnectionDelegate {
	
	private static final String BLUE = "BLUETOOTH";
	/**
     * The bluetooth device connection socket.
     */
    private BluetoothSocket bluetoothSocket = null;
    
    /**
     * The remote bluetooth device address.
     */
    private final String bluetoothAddress;

    /**
     * The bluetooth application context.
     */
    private Context mContext = null;

    /**
     * The bluetooth device adapter.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    
    /**
     * Serial Port Profile UUID, used both to create the socket and to match a bonded device's
     * advertised services.
     */
    private static final String UUID_SPP_DEVICE = "00001101-0000-1000-8000-00805F9B34FB";
    /**
     * The bluetooth device output stream.
     */
    private OutputStream out = null;
    
    /**
     * The bluetooth device input stream.
     */
    private InputStream in = null;
    
    public BluetoothConnection(Context context, String address) {
    	this.mContext = context;
    	bluetoothAddress = address;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    XLog.Log.d("TXG_SDK", "The bluetooth device address is:" + address);
    }
    
    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
    
    /**
     * Looks the name up on each call; getRemoteDevice throws IllegalArgumentException for a
     * malformed address, and that case yields an empty string.
     */
    public String getName() {
    	try {
            return mBluetoothAdapter.getRemoteDevice(bluetoothAddress).getName();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    	return "";
    }
    
    @Override
    public boolean openConnection() {
    	XLog.Log.d("catfishc","openConnection() blue");
        XLog.Log.d("TXG_SDK", "Start connecting the bluetooth device.");
        // Closing any previous streams and socket first keeps a repeated open from leaving an
        // older socket open.
        resetConnection();
        BluetoothDevice btDevice = null;
        try {
            btDevice = mBluetoothAdapter.getRemoteDevice(bluetoothAddress);
        } catch (IllegalArgumentException e) {
            XLog.Log.e("TXG_SDK", "Get blue tooth remote device failed.");
            return false;
        }
        try {
            // Falls back to the first bonded device advertising the SPP UUID; if none exists, its
            // UnknownHostException is caught below and the open returns false.
            if (btDevice == null) {
                btDevice = findSerialBluetoothBoard();
            }
            UUID uuid = UUID.fromString(UUID_SPP_DEVICE);

            bluetoothSocket = btDevice.createInsecureRfcommSocketToServiceRecord(uuid);
            // Discovery is cancelled before connect(), since an ongoing scan competes with the
            // connection attempt.
            mBluetoothAdapter.cancelDiscovery();
            if (bluetoothSocket == null) {
                XLog.Log.e("TXG_SDK", "Bluetooth socket is null, connect failure.");
                return false;
            } else {
                // connect() blocks until the link is up or throws; any failure here returns false,
                // and the streams are stored only after a successful connect.
                bluetoothSocket.connect();
            }
            out = bluetoothSocket.getOutputStream();
            in = bluetoothSocket.getInputStream();
            
        } catch (Exception e) {
            XLog.Log.e("TXG_SDK", "Connect with the blue tooth remote device failed." + e.getMessage());
            return false;
        }
        XLog.Log.d("TXG_SDK", "Connect the bluetooth device success.");
        return true;
    }
    
    /**
     * Walks the bonded devices in set order and returns the first whose advertised UUIDs include
     * the SPP UUID, compared as text ignoring case; devices reporting no UUIDs are skipped. An
     * empty bonded set or no match ends in UnknownHostException instead of null.
     */
    @SuppressLint("NewApi")
    private BluetoothDevice findSerialBluetoothBoard() throws UnknownHostException {
        BluetoothDevice btDevice = null;
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();

        if (devices.size() > 0) {
            for (Iterator<BluetoothDevice> it = devices.iterator(); it.hasNext();) {
                btDevice = it.next();
                XLog.Log.d(BLUE, btDevice.getName() + " #" + btDevice.getAddress() + "#");
                ParcelUuid[] id = btDevice.getUuids();
                if (id != null && id.length > 0) {
                    for (ParcelUuid u : btDevice.getUuids()) {
                        XLog.Log.d(BLUE, "id:" + u.toString());

                        if (u.toString().equalsIgnoreCase(UUID_SPP_DEVICE)) {
                            return btDevice;
                        }
                    }
                }
            }
        }
        throw new UnknownHostException("No Bluetooth Device found");
    }
    

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_BT;
    }
    
    /**
     * A 200-byte MTU and a window of one block are smaller than the 800 and 3 the UDP links
     * report; the RTO bounds match the other connections.
     */
    @Override
    public int getMtu() {
        return 200;
    }

    @Override
    public int getMaxWindowSize() {
        return 1;
    }

    @Override
    public int getMinRto() {
        return 200;
    }

    @Override
    public int getMaxRto() {
        return 2000;
    }

    @Override
    public int getDefaultRto() {
        return 500;
    }

    @Override
    public boolean canReconnect() {
        return true;
    }

    @Override
    public double getDropRate() {
        return 0.1;
    }

	@Override
	public int readDataBlock(byte[] buffer) throws IOException {
		// Returns 0 when no stream is open; otherwise read() blocks until data arrives and returns
		// the count, or -1 at end of stream, and IOExceptions are logged and rethrown.
		int readCount = 0;
        if (in != null) {
            try {
                readCount = in.read(buffer);
            } catch (IOException e) {
                XLog.Log.d("TXG_DATA", "The bluetooth readDataBlock IOException");
                throw e;
            }
        }
        return readCount;
	}

	@Override
	public void sendDataBlock(byte[] buffer) throws IOException {
		// The block is dropped silently when no output stream is open.
		if (out != null) {
            try {
                out.write(buffer);
                XLog.Log.d("TXG_DATA", "The bluetooth device has send the data buffer.");
            } catch (IOException e) {
            	XLog.Log.d("TXG_DATA", "The bluetooth sendDataBlock IOException");
                throw e;
            }
        }
	}

	@Override
	public void closeConnection() {
		resetConnection();
	}
	
	/**
     * Reset the bluetooth connection.
     */
    private void resetConnection() {
        // Closes input, output, then socket, nulling each so reads and sends stop touching them;
        // the steps share one try, so an IOException from one close skips those after it.
        try {
            if (in != null) {
                in.close();
                in = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
