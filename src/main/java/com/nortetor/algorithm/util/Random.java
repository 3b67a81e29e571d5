/*
 * Adds a static factory to java.util.Random. Each create call normally returns a new generator,
 * but after pseudoRandom(true, seed) every call returns one shared instance, built once under the
 * class lock.
 */
package com.nortetor.algorithm.util;

public class Random extends java.util.Random {

	private static final long serialVersionUID = 1L;

	
	public Random(){
		
	}
	
	public Random(long seed){
		super(seed);
	}
	
	
	
	
	static boolean pseudoRandom;
	static long seed;
	
	public static void pseudoRandom(boolean b,long pseudoSeed){
		pseudoRandom = b;
		seed = pseudoSeed;
	}
	
	static Random rand;
	
	public static Random create(){
		if(!pseudoRandom){
			return new Random();
		}
		
		synchronized (Random.class) {
			if(rand == null){
				rand = new Random(seed);
			}
			return rand;
			
		}
	}
	
	/**
	 * In shared mode, initialSeed only matters if this call builds the shared instance.
	 */
	public static Random create(long initialSeed){
		if(!pseudoRandom){
			return new Random(initialSeed);
		}

		synchronized (Random.class) {
			if(rand == null){
				rand = new Random(initialSeed);
			}
			return rand;
			
		}
	}
	
	

}
