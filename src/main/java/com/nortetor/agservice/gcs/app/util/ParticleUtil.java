package com.nortetor.agservice.gcs.app.util;

/**
 * 雾化粒径: the particle level the user picks and the atomizer speed that gives it (a finer
 * particle needs a faster disc).
 */
public class ParticleUtil {
    public static final int PARTICLE_MIN = 80;
    public static final int PARTICLE_MAX = 300;
    private static final int SPEED_MIN = 1000;
    private static final int SPEED_MAX = 5000;

    /** Linear between the limits: PARTICLE_MIN gives SPEED_MAX, PARTICLE_MAX gives SPEED_MIN. */
    public static int calculateParticleSpeed(int particle) {
        int p = Math.max(PARTICLE_MIN, Math.min(PARTICLE_MAX, particle));
        return SPEED_MAX - (p - PARTICLE_MIN) * (SPEED_MAX - SPEED_MIN) / (PARTICLE_MAX - PARTICLE_MIN);
    }
}
