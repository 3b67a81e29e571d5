/*
 * Produces random numbers by mixing three 64-bit states into each output: a linear congruential
 * step, a xorshift step and a multiply-with-carry step. A lock makes concurrent callers advance
 * the state one at a time. The inherited java.util.Random methods draw their bits through next.
 */
package com.nortetor.algorithm.util;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RandomNumbers extends java.util.Random {
    private static final long serialVersionUID = -5974880786084237489L;

    private Lock lock = new ReentrantLock();
    private long xorState = 4101842887655102017L;
    private long carry = 1;
    private long lcgState;

    public RandomNumbers(long original_seed) {
        lock.lock();
        lcgState = original_seed ^ xorState;
        // Each call advances all three states, and copying lcgState into xorState and then into
        // carry makes every state depend on the seed.
        nextLong(); // first transition to fill up the seeds!
        xorState = lcgState;
        nextLong();
        carry = xorState;
        nextLong();
        lock.unlock();
    }

    public RandomNumbers() {
        this(System.nanoTime());
    }

    // Combination of LCG, xorshift and multiply-with-carry generators.
    @Override
    protected int next(int nbits) {
        // Keeps the top nbits of one output; for nbits 32 the shift is 32.
        return (int) (nextLong() >>> (64 - nbits));
    }

    @Override
    public long nextLong() {
        lock.lock();
        try {
            lcgState = 2862933555777941757L * lcgState + 7046029254386353087L;
            xorState ^= (xorState >>> 17);
            xorState ^= (xorState << 31);
            xorState ^= (xorState >>> 8);
            carry = (carry & ~0L) * 4294957665L + (carry >>> 32);
            long seed = (lcgState << 21) ^ lcgState;
            seed = (seed >>> 35) ^ seed;
            seed = (seed << 4) ^ seed;
            seed = seed + xorState;
            return (seed ^ carry);
        } finally {
            lock.unlock();

        }
    }
}
