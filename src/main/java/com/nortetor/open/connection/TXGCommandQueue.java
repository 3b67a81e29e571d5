package com.nortetor.open.connection;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.IPlatformHandler;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.connection.callback.Packetlistener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Commands sent on a connection that wait for a reply. A reply matches the oldest pending command
 * with the same sequence key (T1: control, M2: seq with cmd and did, Apollo: work id) and goes to
 * its listener's onSuccess, or to onFaild with the status of an Apollo reply that reports one. A
 * command with no reply within its listener's timeout is sent again, up to the listener's resend
 * count, and then reported as timed out. Listeners are called on the platform's UI thread.
 */
public class TXGCommandQueue {
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TXGCommandQueue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final TXGConnection connection;
    private final List<PendingCommand> pendingCommands = new ArrayList<>();
    private final AtomicInteger seqNo = new AtomicInteger(0);

    public TXGCommandQueue(TXGConnection connection) {
        this.connection = connection;
    }

    public int generateSeqNo() {
        return seqNo.incrementAndGet() & 0x7FFFFFFF;
    }

    public void onCommandSubmitted(TXGLinkPacket packet, Packetlistener listener) {
        if (packet == null || listener == null) {
            return;
        }
        PendingCommand command = new PendingCommand(packet, listener);
        synchronized (pendingCommands) {
            pendingCommands.add(command);
        }
        command.schedule();
    }

    public void onCommandAck(TXGLinkPacket packet) {
        if (packet == null) {
            return;
        }
        final PendingCommand command = take(packet);
        if (command == null) {
            return;
        }
        // An Apollo app answers a failure with its status code instead of a result.
        if (packet instanceof ApolloResponsePacket) {
            final int status = ((ApolloResponsePacket) packet).getWorkResponse().getStatusCode();
            if (status != ApolloResultCode.SUCCESS) {
                onUiThread(() -> command.listener.onFaild(status));
                return;
            }
        }
        onUiThread(() -> command.listener.onSuccess(packet));
    }

    /** Replies reach their listeners on the app's UI thread, as telemetry does (TXGConnection). */
    private static void onUiThread(Runnable call) {
        IPlatformHandler ui = TXGSDK.getInstance().getPlatformHandler();
        if (ui != null) {
            ui.runOnUIThread(call);
        } else {
            call.run();
        }
    }

    /**
     * The transport reports whether the command with this id went out; a failed send fails it.
     */
    public void onCommandSendResult(int seqNo, boolean isSuccess) {
        if (isSuccess) {
            return;
        }
        PendingCommand command = null;
        synchronized (pendingCommands) {
            for (PendingCommand pending : pendingCommands) {
                if (pending.packet.getSeq().equals(String.valueOf(seqNo))) {
                    command = pending;
                    break;
                }
            }
            if (command != null) {
                pendingCommands.remove(command);
            }
        }
        if (command != null) {
            command.cancel();
            final Packetlistener listener = command.listener;
            onUiThread(() -> listener.onFaild(-1));
        }
    }

    /**
     * Sending progress of the transport, passed to the waiting commands in percent.
     */
    public void onCommandSendProcess(int current, int total) {
        if (total <= 0) {
            return;
        }
        int progress = (int) (current * 100L / total);
        List<PendingCommand> commands;
        synchronized (pendingCommands) {
            commands = new ArrayList<>(pendingCommands);
        }
        for (PendingCommand command : commands) {
            command.listener.onSendProgress(progress);
        }
    }

    private PendingCommand take(TXGLinkPacket reply) {
        synchronized (pendingCommands) {
            Iterator<PendingCommand> iterator = pendingCommands.iterator();
            while (iterator.hasNext()) {
                PendingCommand command = iterator.next();
                if (matches(command.packet, reply)) {
                    iterator.remove();
                    command.cancel();
                    return command;
                }
            }
        }
        return null;
    }

    private static boolean matches(TXGLinkPacket sent, TXGLinkPacket reply) {
        if (!sent.getSeq().equals(reply.getSeq())) {
            return false;
        }
        if (sent instanceof M2LinkPacket && reply instanceof M2LinkPacket) {
            M2LinkPacket m2Sent = (M2LinkPacket) sent;
            M2LinkPacket m2Reply = (M2LinkPacket) reply;
            return m2Sent.getCmd() == m2Reply.getCmd() && m2Sent.getDid() == m2Reply.getDid();
        }
        return true;
    }

    private class PendingCommand implements Runnable {
        final TXGLinkPacket packet;
        final Packetlistener listener;
        int sendsLeft;
        ScheduledFuture<?> future;

        PendingCommand(TXGLinkPacket packet, Packetlistener listener) {
            this.packet = packet;
            this.listener = listener;
            this.sendsLeft = Math.max(1, listener.getResendCount()) - 1;
        }

        synchronized void schedule() {
            future = timer.schedule(this, Math.max(1, listener.getTimeout()), TimeUnit.MILLISECONDS);
        }

        synchronized void cancel() {
            if (future != null) {
                future.cancel(false);
            }
        }

        @Override
        public void run() {
            synchronized (pendingCommands) {
                if (!pendingCommands.contains(this)) {
                    return;
                }
                if (sendsLeft <= 0) {
                    pendingCommands.remove(this);
                }
            }
            if (sendsLeft > 0) {
                sendsLeft--;
                connection.sendAckPackage(packet);
                schedule();
            } else {
                onUiThread(listener::onTimeout);
            }
        }
    }
}
