/*
 * Base connection that turns a subclass's open, read and write primitives into a threaded pipeline
 * with listener callbacks. connectDelegate runs openConnection on its own thread. On success it
 * starts three threads: a send thread draining packetsToSend, a receive thread that copies each
 * read into packetsToFeed, and a feed thread that hands those blocks to every listener. A failed
 * open, an IOException on either side, or disconnect ends in onDisconnected, which stops the
 * threads and empties the listener list. connectStatus (0 idle, 1 connecting, 2 connected) and
 * isInitilized are shared by all threads and gate each loop.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.connection.ConnectionDelegateListener;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TXGConnectionDelegate implements IConnectionDelegate {
    /**
     * Size of the single reusable read buffer; one readDataBlock call delivers at most this many
     * bytes, which are then copied into an array of exact length.
     */
    private static final int MAX_BUFFER = 16384;

    /**
     * Listeners notified of connection and data events; onDisconnected empties it, so listeners
     * must be added again after every failure or disconnect.
     */
    protected ConcurrentLinkedQueue<ConnectionDelegateListener> connectionListenerQueue = new ConcurrentLinkedQueue<>();

    /*
     * ---------------
     * 属性
     * ---------------
     */

    private long bps ;                                                  // 每秒收发的数据量
    /**
     * Pause in milliseconds after each sent packet; zero or less sends packets back to back.
     */
    private long sendDataDelayTime;                                    // 发送数据的延迟时间

    /*
     * ---------------
     * 以下是与连接相关的代码块
     * ---------------
     */

    private Thread connectThread = null;                                       // 连接线程
    /**
     * Runs on connectThread: it moves the status from 0 to 1 and calls openConnection, then
     * reports success or failure; if the status is not 0 when it starts, it does nothing.
     */
    private final Runnable connectTask = new Runnable() {                      // 连接线程
        public void run() {
            // 0: 未连接, 1: 连接中
            if (connectStatus.get() == 0) {
                connectStatus.set(1);    // 开始连接
                // On success onConnected moves the status to 2; on failure onDisconnected resets
                // it to 0 so connectDelegate can try again.
                if (openConnection()) {
                    Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":openConnection()true");
                    notifyConnectionSuccess();
                } else {
                    Log.d("TXG_SDK", "openConnection()false");
                    notifyConnectionFail();
                }
            }
        }
    };

    /**
     * Loop flag for the send, receive and feed threads; onConnected sets it true and
     * onDisconnected sets it false.
     */
    private boolean isInitilized = false;                       // 是否初始化

    private Thread recvThread = null;                           // 接收数据线程
    private AtomicInteger connectStatus = new AtomicInteger(0); // 0: 未连接, 1: 连接中, 2: 已连接
    /**
     * Reads blocks until isInitilized is cleared, adds every read length to bps, and queues
     * non-empty reads for the feed thread so listener work never stalls the reader.
     */
    private final Runnable recvTask = new Runnable() {          // 接收数据线程
        @Override
        public void run() {
            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The receive thread has started.");
            byte[] recvBuf = new byte[MAX_BUFFER];
            byte[] buffer;

            while (isInitilized) {
                try {
                    int len = readDataBlock(recvBuf);

                    bps += len;   // 计算接收的流量

                    if (len < 1)
                        continue;
                    // recvBuf is reused on the next read, so each block is copied out; a 100-byte
                    // read yields a 100-byte array, not one of 16384.
                    buffer = Arrays.copyOfRange(recvBuf, 0, len);    // 这里重新整理数据,实际接收多大就分配多大数据空间

                    packetsToFeed.put(buffer);
                } catch (IOException e) {
                    // notifyConnectionDisconnect clears isInitilized, so this loop ends at its
                    // next check.
                    notifyConnectionDisconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The receive thread has exited.");
        }
    };

    private Thread recvFeedThread = null;                           // 接收线程通知消費 -- 将接收到得数据传递到其他类处理
    /**
     * Unbounded hand-off from the receive thread to the feed thread; blocks are delivered in the
     * order they were read.
     */
    private final LinkedBlockingQueue<byte[]> packetsToFeed = new LinkedBlockingQueue<>();
    private final Runnable revFeedTask = new Runnable() {           // 接收线程通知消費
        @Override
        public void run() {
            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The feed thread has started.");
            while (isInitilized) {
                try {
                    // take blocks until data arrives; the interrupt from onDisconnected wakes it
                    // with an exception, and the cleared flag then ends the loop.
                    byte[] take = packetsToFeed.take();
                    onRecevieData(take);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The feed thread has exited.");
        }

    };

    private Thread sendThread = null;                                   // 发送数据线程
    /**
     * Unbounded queue filled by sendCommand and never cleared here, so packets still waiting at
     * disconnect are sent after the next connect.
     */
    private final LinkedBlockingQueue<byte[]> packetsToSend = new LinkedBlockingQueue<>();         // 需要发送的数据缓存队列
    private final Runnable sendTask = new Runnable() {                  // 发送数据线程
        @Override
        public void run() {
            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The send thread has started.");
            while (isInitilized) {
                try {
                    byte[] packet = packetsToSend.take();
                    // Packets over 50 bytes are logged by size only; shorter ones are logged in
                    // hex.
                    if (packet.length > 50) {
                        Log.d("TXG_DATA", "The data buffer will be send: byte size=" + packet.length);
                    } else {
                        Log.d("TXG_DATA", "The data buffer will be send:" + CommonUtil.bytesToHexString(packet));
                    }
                    sendDataBlock(packet);

                    // bps sums sent and received bytes, so the logged figure is total traffic
                    // between two one-second checks.
                    bps += packet.length;   // 计算发送的流量

                    if (sendDataDelayTime > 0) {
                        Thread.sleep(sendDataDelayTime);
                    }
                } catch (IOException e) {
                    // An IOException from sendDataBlock is treated as a lost link; the packet
                    // being sent is not queued again.
                    notifyConnectionDisconnect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Log.d("TXG_SDK", TXGConnectionDelegate.this.getClass().toString() + ":The send thread has exited.");
        }
    };

    private ScheduledExecutorService bpsCheckExecutor = null;
    /**
     * Creates the scheduler if none is live, then runs a task at once and again one second after
     * each run ends. Each run calls notifyStartingConnection, logs bps and resets it to 0, so each
     * logged value covers about the last second.
     */
    private synchronized void  startBpsCheck()  {
        if (bpsCheckExecutor == null || bpsCheckExecutor.isShutdown()) {
            bpsCheckExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        bpsCheckExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                notifyStartingConnection();
                Log.d("TXG_DATA", TXGConnectionDelegate.this.toString() + " bps=" + bps);
                bps = 0;
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Shuts the scheduler down and drops it, so the next startBpsCheck builds a new one.
     */
    private void stopBpsCheck() {
        if (bpsCheckExecutor != null && !bpsCheckExecutor.isShutdown()) {
            bpsCheckExecutor.shutdown();
            bpsCheckExecutor = null;
        }
    }

    public void setSendDataDelayTime(long delayMillis) { this.sendDataDelayTime = delayMillis; }

    /**
     * Runs on the feed thread; every listener receives the same array instance.
     */
    private void onRecevieData(byte[] receivedData) {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyDataReceive(receivedData);
            }
        }
    }

    @Override
    public void addConnectionListener(ConnectionDelegateListener listener) {
        // A listener already present, compared by equals, is skipped, so adding it twice does not
        // double its callbacks.
        if (!connectionListenerQueue.contains(listener)) {
            connectionListenerQueue.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(ConnectionDelegateListener listener) {
        connectionListenerQueue.remove(listener);
    }

    //Connection listener methods.

    public void notifyConnectionSuccess() {
        // The threads start before listeners hear of success, so a listener may send commands
        // straight away.
        onConnected();
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyConnectSuccess();
            }
        }
    }

    public void notifyConnectionFail() {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyConnectFailed();
            }
        }
        // Listeners are notified before onDisconnected clears them; reversing the order would
        // notify nobody.
        onDisconnected();
    }

    public void notifyConnectionDisconnect() {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyDisconnected();
            }
        }
        onDisconnected();
    }

    public void notifyConnectionParamsChange() {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyParamsChange();
            }
        }
    }

    public void notifyStartingConnection() {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyStartingConnection();
            }
        }
    }

    /**
     * When the delegate connected.
     * Starts the send, receive and feed threads and the bps check.
     */
    private final void onConnected() {
        // Prevents a second set of threads when success is reported while already connected; the
        // caller still notifies listeners.
        if (hasConnected()) {
            return;
        }
        setConnected(true);
        isInitilized = true;

        sendThread = new Thread(sendTask);
        sendThread.start();

        recvThread = new Thread(recvTask);
        recvThread.start();

        recvFeedThread = new Thread(revFeedTask);
        recvFeedThread.start();

        startBpsCheck();
    }

    /**
     * When the delegate disconnected.
     * Override the method to do something when the delegate disconnected.
     */
    protected void onDisconnected() {
        try {
            Log.d("TXG_SDK", getClass().toString() + " onDisconnected");
            // Resetting the status to 0 lets connectDelegate start a new attempt.
            setConnected(false);

            // 停止收发数据线程
            isInitilized = false;

            // Interrupting wakes threads blocked in take or sleep, so they see the cleared flag
            // and exit.
            if (sendThread != null) {
                sendThread.interrupt();
                sendThread = null;
            }

            if (recvThread != null) {
                recvThread.interrupt();
                recvThread = null;
            }

            if (recvFeedThread != null) {
                recvFeedThread.interrupt();
                recvFeedThread = null;
            }

            stopBpsCheck();

            // Removes every listener, including ones added by callers, on each disconnect.
            connectionListenerQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connect the connection.
     */
    public final void connectDelegate() {
        // 当前没有连接才进行连接操作
        if (connectStatus.get() == 0) {
            // Connecting runs on a new thread, so the caller is not blocked while openConnection
            // runs.
            connectThread = new Thread(connectTask);
            connectThread.start();
        }
    }

    /**
     * Disconnect the connection.
     * This method will close the connection and notify the listeners of the disconnect.
     */
    public final void disconnect() {
        // Closes the link first and then reports it; the report also stops the worker threads and
        // clears the listeners.
        closeConnection();
        notifyConnectionDisconnect();
    }

    /**
     * Exam whether the {@link IConnectionDelegate IConnectionDelegate} has connected.
     *
     * @return true if connection has connected, or false for otherwise
     */
    @Override
    public boolean hasConnected() {
        // Status 1 (connecting) counts as not connected.
        return connectStatus.get() == 2;
    }

    private void setConnected(boolean connected) {
        if (connected) {
            connectStatus.set(2);
        } else {
            connectStatus.set(0);
        }
    }

    /**
     * Add the packet into the list to send
     * @param packet byte[]
     */
    @Override
    public final void sendCommand(byte[] packet) {
        // offer on this unbounded queue always succeeds; packets queued before connecting wait
        // until the send thread starts.
        packetsToSend.offer(packet);
    }

    /**
     * Get mtu
     * @return mtu
     */
    public abstract int getMtu();

    /**
     * Get the packet drop rate.
     * @return double
     */
    public abstract double getDropRate();

    /**
     * Get the max rto.
     * @return int
     */
    public abstract int getMaxRto();

    /**
     * Get the min rto.
     * @return int
     */
    public abstract int getMinRto();

    /**
     * Get default rto.
     * @return int
     */
    public abstract int getDefaultRto();


    public abstract int getMaxWindowSize();

    /**
     * Exam can auto re-connect.
     * @return boolean
     */
    public abstract boolean canReconnect();
}
