/*
 * Part of the fake drone stand-in (see FakeDrone): the Apollo supervise app's no-fly zones and
 * whitelist. Each upload is a whole batch that takes the place of the last one; the drone keeps
 * it in DroneState.params under "supervise.nfz" and "supervise.whitelist", and gives the
 * whitelist back (empty while none is set).
 */
package com.nortetor.fakedrone;

import java.util.Map;

class SuperviseService {
    private static final String NFZ = "supervise.nfz";
    private static final String WHITELIST = "supervise.whitelist";

    SuperviseService(DroneState state, Map<String, ApolloPeer.App> apps) {
        apps.put("/supervise/nfz", request -> {
            synchronized (state) {
                state.params.put(NFZ, request.getArgs().toByteArray());
            }
            return new byte[0];
        });
        apps.put("/supervise/whitelist", request -> {
            synchronized (state) {
                state.params.put(WHITELIST, request.getArgs().toByteArray());
            }
            return new byte[0];
        });
        apps.put("/supervise/get_whitelist", request -> {
            synchronized (state) {
                byte[] whitelist = state.params.get(WHITELIST);
                return whitelist == null ? new byte[0] : whitelist;
            }
        });
    }
}
