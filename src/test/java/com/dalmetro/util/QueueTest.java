/*
 * Checks that a single put of a two-element array hands one element to each of two consumers
 * blocked in get, so between them they take both.
 */
package com.dalmetro.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class QueueTest {

	@Test
	public void severalElementsPutAtOnceReachEachWaitingConsumer() throws Exception {
		Queue queue = new Queue();
		Set<Object> taken = new HashSet<>();
		Thread[] consumers = new Thread[2];
		for (int i = 0; i < consumers.length; i++) {
			consumers[i] = new Thread(() -> {
				Object o = queue.get();
				synchronized (taken) {
					taken.add(o);
				}
			});
			// Daemon threads cannot keep the JVM running if a consumer stays blocked after a
			// failure.
			consumers[i].setDaemon(true);
			consumers[i].start();
		}
		// The put must come only after both consumers are blocked; otherwise the test would only
		// show a get on a queue that already holds elements.
		for (Thread consumer : consumers) // both wait in get on the empty queue
			while (consumer.getState() != Thread.State.WAITING)
				Thread.sleep(10);
		queue.put(new Object[] { "a", "b" });
		for (Thread consumer : consumers)
			consumer.join(3000);
		// taken is a set, so a doubly taken element would leave it with one member and fail the
		// check.
		assertEquals(new HashSet<Object>(Arrays.asList("a", "b")), taken);
	}
}
