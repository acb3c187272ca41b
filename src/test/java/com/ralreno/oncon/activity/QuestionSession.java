/*
 * Gives tests a bounded wait: it polls a condition and drains the Robolectric main looper between
 * polls.
 */
package com.ralreno.oncon.activity;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waiting for the app's background work in the tests that start at a screen.
 */
final class QuestionSession {

	private QuestionSession() {
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The 200 polls of 50 ms make the ten-second cap, and a condition still false after them
		// returns silently.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
