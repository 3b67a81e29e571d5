package com.nortetor.agservice.gcs.app.event;

/**
 * 飞控连接状态: 0 connecting, 1 connected, 2 disconnected (as HomeFragment shows it).
 */
public class ClientStateEvent {
    private int state;

    public ClientStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
