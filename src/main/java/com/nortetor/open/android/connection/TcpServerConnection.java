/*
 * Runs a TCP server on the configured port that waits for one peer to dial in, then exchanges raw
 * byte blocks with it over buffered socket streams. openConnection moves a shared status from 0
 * (closed) to 1 (listening), starts ConnectThread to create the server socket and accept clients,
 * and then polls until the thread reports status 2 (connected) or dies. The thread, reads, writes
 * and closeConnection all share the status counter and the socket and stream fields.
 * closeConnection resets the status to 0, and that is also what ends the accept loop.
 */
package com.nortetor.open.android.connection;

import com.elvishew.xlog.XLog;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class TcpServerConnection extends TXGConnectionDelegate {
	private static final String Tag = "WIFI";

	private BufferedInputStream buffIn;
	private BufferedOutputStream buffOut;

	private int port = 8000;
	/**
	 * 0 means closed, 1 means the server is started but has no client yet, and 2 means a client is
	 * connected. The compareAndSet transitions stop open and close from acting twice on the same
	 * state.
	 */
	private AtomicInteger connectStatus = new AtomicInteger(0);
	private ConnectThread connectThread = null;
	private static final int TIMEOUT = 20000;  //单位毫秒
	private ServerSocket serverSocket = null;
	private Socket clientSocket = null;
	
	public TcpServerConnection(int port) {
		this.port = port;
	}

	@Override
	public TXGConnectType getConnectType() {
		return TXGConnectType.TYPE_TCPSVR;
	}

	@Override
	public boolean openConnection() {
		XLog.Log.d("walrus","tcpServer");
		// Only the caller that moves the status from 0 to 1 starts a thread. At 1 the caller just
		// waits, and at 2 the loop below is skipped, so a second open while connected returns true
		// at once.
		if (connectStatus.compareAndSet(0, 1)) {
			connectThread = new ConnectThread(new ConnectCallback() {

				@Override
				public void onCreateServerFailed() {
					notifyConnectionFail();
					XLog.Log.e(Tag, "Create tcp server failure.");
				}

				@Override
				public void onClientConnectSuccess() {
					notifyConnectionSuccess();
					XLog.Log.d(Tag, "Sky tcp has connected with server.");
				}
			});
			connectThread.start();
		}
		// Open once the aircraft has dialled in, not while the server waits for it: what is sent
		// before then is lost, the Apollo link's one RMT connect request with it.
		while (connectStatus.get() == 1 && connectThread != null && connectThread.isAlive()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		// This is also false when the server socket could not be created. The thread returns
		// without reaching 2, the loop ends because the thread is no longer alive, and the status
		// stays at 1.
		return connectStatus.get() == 2;
	}

	@Override
	public int getDefaultRto() {
		return 500;
	}

	@Override
	public double getDropRate() {
		return 0.1;
	}

	@Override
	public int getMaxRto() {
		return 2000;
	}

	@Override
	public int getMinRto() {
		return 200;
	}

	@Override
	public int getMaxWindowSize() {
		return 1;
	}

	@Override
	public int getMtu() {
		return 1500;
	}

	@Override
	public int readDataBlock(byte[] buffer) {
		try {
			if (buffIn != null) {
				int ava = buffIn.available();
				// Reads only what is already buffered, so the call does not wait for data. With
				// 3000 bytes available and a 1500-byte buffer it reads up to 1500; with nothing
				// available it reads 0 bytes and returns 0.
				return buffIn.read(buffer, 0, Math.min(ava, buffer.length));
			} 
		} catch (IOException e) {
			closeConnection();
		}
		return 0;
	}

	@Override
	public void sendDataBlock(byte[] buffer) {
		try {
			if (buffOut != null) {
				buffOut.write(buffer);
				buffOut.flush();
			}
		} catch (IOException e) {
			closeConnection();
		}
	}

	@Override
	public void closeConnection() {
		XLog.Log.d(Tag, "Enter closeConnection()");
		// At status 1 no client has been reported, so only the sockets are torn down; at status 2
		// listeners are also told of the disconnect. At 0 neither branch runs, so repeated calls
		// do nothing.
		if (connectStatus.compareAndSet(1, 0)) {  //非正常的connected,尝试进行close
			destroy();
		} else if (connectStatus.compareAndSet(2, 0)) {  //已经connected,尝试close
			destroy();
			notifyConnectionDisconnect();
		}
		XLog.Log.d(Tag, "Leave closeConnection()");
	}

	private void destroy() {
		XLog.Log.d(Tag, "Enter destroy()");
		if (connectThread != null) {
			connectThread.interrupt();
			// Clearing the reference lets the next openConnection start a fresh thread.
			connectThread = null;
		}
		if (serverSocket != null) {
			try {
				// Closing the server socket makes a blocked accept throw, so the thread loops
				// back, sees status 0 and exits.
				serverSocket.close();
				serverSocket = null;
			} catch (IOException e) {
			}
		}
		if (clientSocket != null) {
			try {
				clientSocket.close();
				clientSocket = null;
			} catch (IOException e) {
			}
		}
		XLog.Log.d(Tag, "Leave destroy()");
	}

	@Override
	public boolean canReconnect() {
		return true;
	}

	private class ConnectThread extends Thread {
		private ConnectCallback callback = null;

		public ConnectThread(ConnectCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				serverSocket = new ServerSocket(port);
				// accept gives up every 20 seconds, so the loop can recheck the status even when
				// nobody dials in.
				serverSocket.setSoTimeout(TIMEOUT);
				XLog.Log.d(Tag, "Tcp server has created.");
			} catch (IOException e) {
				callback.onCreateServerFailed();
				return;
			}

			// Keeps accepting until the status returns to 0. Each accepted client replaces the
			// socket and streams and reports success again.
			while (connectStatus.get() != 0) {
				try {
					XLog.Log.d(Tag, "Waiting for client connect...");
					clientSocket = serverSocket.accept();
					buffOut = new BufferedOutputStream(clientSocket.getOutputStream());
					buffIn = new BufferedInputStream(clientSocket.getInputStream());
					// The streams are assigned before the status becomes 2, so openConnection
					// finds them ready for reads and sends as soon as it sees 2.
					connectStatus.set(2);
					callback.onClientConnectSuccess();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			XLog.Log.d("TCP_SVR", "Connect thread has exit.");
		}

	}

	public interface ConnectCallback {
		void onClientConnectSuccess();

		void onCreateServerFailed();
	}
}
