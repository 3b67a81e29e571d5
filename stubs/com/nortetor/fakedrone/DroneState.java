/*
 * Stand-in for the aircraft itself: the simulated state that the fake drone (FakeDrone) reports
 * and that its commands change. Not part of the app.
 */
package com.nortetor.fakedrone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple point-mass aircraft: it climbs to a take-off height, flies to its waypoints in turn at
 * a fixed speed, returns home and lands. step() advances it by one tick.
 */
public class DroneState {
    public static final int MODE_IDLE = 0;
    public static final int MODE_HOVER = 1;
    public static final int MODE_MISSION = 5;
    public static final int MODE_RETURN = 6;
    public static final int MODE_LAND = 7;

    private static final double METRES_PER_DEGREE = 111320.0;

    public double homeLat = 30.0;
    public double homeLon = 114.0;
    public double lat = homeLat;
    public double lon = homeLon;
    public float alt;
    public float targetAlt;
    public float yaw;
    public float speed = 5f;
    public boolean armed;
    public int mode = MODE_IDLE;
    public boolean sprayOn;
    public int batteryMilliVolt = 50400;
    /** Below this the flight controller raises its level-1 low-voltage warning. */
    public int lowBatteryMilliVolt = 44000;
    /** GPS satellites in view. */
    public int satellites = 18;
    public int flightTimeSeconds;
    public int ticks;

    /** Waypoints as {lat, lon, alt}; currentWaypoint counts the ones reached. */
    public final List<double[]> waypoints = new ArrayList<>();
    public int currentWaypoint;
    public boolean missionDone;

    /** Parameters as raw bytes, keyed as each protocol keys them. */
    public final Map<String, byte[]> params = new HashMap<>();

    /** Geofence vertices as {lat, lon}, and black-box file names with their sizes. */
    public final List<double[]> geofence = new ArrayList<>();
    public final Map<String, Integer> blackBoxFiles = new HashMap<>();

    /** The onboard computer's unique id, as its apl_state reports it. */
    public String aplId = "APL0001";

    /** The RTK account the app handed to the aircraft's NTRIP proxy, null while none. */
    public String ntripAccount;

    /** Onboard modules (id -> firmware version), what each was last flashed with, and packages fetched (path -> bytes). */
    public final Map<Integer, String> moduleVersions = new HashMap<>();
    public final Map<Integer, byte[]> flashed = new HashMap<>();
    public final Map<String, byte[]> downloads = new HashMap<>();

    {
        moduleVersions.put(0, "1.20");
        moduleVersions.put(13, "2.10");
        moduleVersions.put(36, "1.05");
        moduleVersions.put(38, "1.00");
    }
    /** The version the onboard computer reports for the aircraft, and the battery's serial number (its module's bom id). */
    public String systemVersion = "V1.00_20261201";
    public String batterySn = "TB0001";
    /** The sprayer's pump (Apollo): flows in 1/60 L/min, 1 to 8 L/min, nozzles 0.5 to 2 L/min. */
    public com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv.PumpParam pumpParam =
            com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv.PumpParam.newBuilder()
                    .setName("fake nozzle").setMinFlowPct(60).setMaxFlowPct(480).setMinNozzleFlow(30).setMaxNozzleFlow(120).build();

    /**
     * The spreader (Apollo), none fitted while its model is null: its load in grams, what a wheel
     * turn drops of it, whether its wheel runs, its materials by index (output per turn in grams, 0 until calibrated), the
     * K values of its scale's four weighing sensors; and whether the sprayer's pump test is running.
     */
    public String spreaderModel;
    public int seedGrams;
    public int seedGramsPerTurn = 25;
    public boolean spreaderOn;
    public final Map<Integer, com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv.SeedsList.Material> seeds = new HashMap<>();
    public final int[] weightSensorK = {1000, 1000, 1000, 1000};
    public boolean pumpTesting;

    {
        seeds.put(1, com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv.SeedsList.Material.newBuilder()
                .setIndex(1).setName("wheat").setFixed(true).build());
    }

    /** The mission app's common parameters (Apollo): work height 3 m above ground at 5 m/s, take-off height 4 m. */
    public com.nortetor.protocol.apollo.mission.V1.ProtoMission.CommonAttribute missionCommon =
            com.nortetor.protocol.apollo.mission.V1.ProtoMission.CommonAttribute.newBuilder()
                    .setWpAttrib(com.nortetor.protocol.apollo.mission.V1.ProtoMission.CommonAttribute.WPAttribute.newBuilder()
                            .setHeight(3f).setVelocity(5f).setHeightType(com.nortetor.protocol.apollo.mission.V1.ProtoMission.HeightType.TO_GROUND_HEIGHT))
                    .setTakeoffHeight(4f).build();

    /** Firmware received: bytes so far, expected size, and whether it was accepted. */
    public int firmwareReceived;
    public int firmwareSize;
    public boolean firmwareDone;

    /** The drone's lamp (Apollo engine): on or off, and its brightness 0..10. */
    public boolean lampOn;
    public int lampBright = 10;

    /**
     * The remote controller as the flight controller receives it, -100..100 each: ail, ele, thr, rud
     * (the sticks), mode and aux1..aux3 (the switches, channels 5 to 8); and whether a stick
     * calibration that the app started is running.
     */
    public final int[] rcInputs = new int[8];
    public volatile boolean rcCalibrating;

    /** Click-fly: the point {lat, lon} it flies to while hovering, null while none. */
    public double[] flyTo;
    /** Simulation: where it stood ({lat, lon, homeLat, homeLon}) before it was switched on, null while off. */
    public double[] beforeSimulation;

    public DroneState() {
        blackBoxFiles.put("/media/sdcard/black_box/0012/fcu.bin", 2048);
        blackBoxFiles.put("/media/sdcard/black_box/0012/work/job.bin", 4096);
    }

    public synchronized void arm(boolean on) {
        armed = on;
        if (!on) {
            mode = MODE_IDLE;
            alt = 0;
            sprayOn = false;
        }
    }

    public synchronized void takeOff(float height) {
        armed = true;
        targetAlt = height;
        mode = MODE_HOVER;
    }

    public synchronized void startMission() {
        if (!waypoints.isEmpty()) {
            armed = true;
            currentWaypoint = 0;
            missionDone = false;
            mode = MODE_MISSION;
        }
    }

    /** Click-fly: climbs or descends to the height (metres; 0 keeps it) and flies to the point. */
    public synchronized void flyTo(double toLat, double toLon, float height) {
        takeOff(height > 0 ? height : alt);
        flyTo = new double[]{toLat, toLon};
    }

    /** Simulation on: the aircraft stands at the point (its home too); off: back where it stood. */
    public synchronized void simulate(boolean on, double atLat, double atLon) {
        if (on) {
            if (beforeSimulation == null) {
                beforeSimulation = new double[]{lat, lon, homeLat, homeLon};
            }
            lat = homeLat = atLat;
            lon = homeLon = atLon;
        } else if (beforeSimulation != null) {
            lat = beforeSimulation[0];
            lon = beforeSimulation[1];
            homeLat = beforeSimulation[2];
            homeLon = beforeSimulation[3];
            beforeSimulation = null;
        }
    }

    public synchronized void goHome() {
        mode = MODE_RETURN;
    }

    public synchronized void land() {
        mode = MODE_LAND;
    }

    /** Advances the simulation by dt seconds. */
    public synchronized void step(float dt) {
        ticks++;
        if (armed) {
            flightTimeSeconds = ticks / 5;
            batteryMilliVolt = Math.max(42000, batteryMilliVolt - 1);
        }
        switch (mode) {
            case MODE_HOVER:
                alt = approach(alt, targetAlt, 2 * dt);
                if (flyTo != null && moveTowards(flyTo[0], flyTo[1], speed * dt * 4)) {
                    flyTo = null;
                }
                break;
            case MODE_MISSION:
                if (currentWaypoint >= waypoints.size()) {
                    missionDone = true;
                    sprayOn = false;
                    mode = MODE_HOVER;
                    targetAlt = alt;
                    break;
                }
                double[] wp = waypoints.get(currentWaypoint);
                alt = approach(alt, (float) wp[2], 2 * dt);
                sprayOn = true;
                if (moveTowards(wp[0], wp[1], speed * dt * 4)) {
                    currentWaypoint++;
                }
                break;
            case MODE_RETURN:
                if (moveTowards(homeLat, homeLon, speed * dt * 4)) {
                    mode = MODE_LAND;
                }
                break;
            case MODE_LAND:
                alt = approach(alt, 0, 2 * dt);
                if (alt <= 0) {
                    arm(false);
                }
                break;
            default:
                break;
        }
    }

    private boolean moveTowards(double toLat, double toLon, double step) {
        double dNorth = (toLat - lat) * METRES_PER_DEGREE;
        double dEast = (toLon - lon) * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat));
        double distance = Math.hypot(dNorth, dEast);
        if (distance <= step) {
            lat = toLat;
            lon = toLon;
            return true;
        }
        yaw = (float) ((Math.toDegrees(Math.atan2(dEast, dNorth)) + 360) % 360);
        lat += dNorth / distance * step / METRES_PER_DEGREE;
        lon += dEast / distance * step / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
        return false;
    }

    private static float approach(float value, float target, float step) {
        if (Math.abs(target - value) <= step) {
            return target;
        }
        return value + Math.signum(target - value) * step;
    }
}
