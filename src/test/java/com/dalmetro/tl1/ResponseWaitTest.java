/*
 * Checks how TL1CommunicationInterface waits for the answer to a command, using Connection, a fake
 * network interface whose sending and reading the test supplies. In one test the response is
 * queued inside sendTL1Command and the sender then stalls, so the answer is read before the wait
 * begins. In the other the reader returns null, as when the link drops. Both tests time the
 * executeCommand call against its timeouts.
 */
package com.dalmetro.tl1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.formatter.TL1Header;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

/**
 * The rule login rests on: a command whose response is read before the sending thread starts
 * to wait is returned at once, not after the whole timeout (ACT-USER waits up to the NE's RADIUS timeout, 45 s).
 */
public class ResponseWaitTest {

	@Test
	public void responseReadBeforeTheWaitIsTakenAtOnce() throws Exception {
		BlockingQueue<String> statements = new LinkedBlockingQueue<>();
		TL1NetworkInterface ne = new Connection() {
			public void sendTL1Command(String command) {
				// the answer, read before the sender goes on to wait for it
				statements.add("\r\n\n   NE1 2025-01-01 12:00:00\r\nM  7 COMPLD\r\n");
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			public String getTL1Statement() {
				try {
					// Blocks until the fake send has queued a statement.
					return statements.take();
				} catch (InterruptedException e) {
					return null;
				}
			}
		};
		TL1CommunicationInterface connection = new TL1CommunicationInterface(ne, null);
		long start = System.currentTimeMillis();
		// One 5000 ms timeout; the answer must come back in under 3000 ms, so the call cannot have
		// waited the timeout out.
		TL1Header answer = connection.executeCommand("RTRV-HDR:::7", new int[] { 5000 }, null);
		long took = System.currentTimeMillis() - start;
		connection.close();
		assertEquals("7", answer.getTag());
		assertTrue("answered after " + took + " ms", took < 3000);
	}

	@Test
	public void readerEndingStopsTheWait() throws Exception {
		TL1NetworkInterface ne = new Connection() {
			public String getTL1Statement() {
				try { // the connection drops while the command waits for its answer
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// A null statement stands for the end of input.
				return null;
			}
		};
		TL1CommunicationInterface connection = new TL1CommunicationInterface(ne, null);
		long start = System.currentTimeMillis();
		try {
			// Three 2000 ms timeouts would add up to 6000 ms if each ran out, while the check
			// allows less than 3000 ms.
			connection.executeCommand("RTRV-HDR:::8", new int[] { 2000, 2000, 2000 }, null);
		} catch (NoOutputFromTL1Exception e) {
			// no answer came
		}
		long took = System.currentTimeMillis() - start;
		connection.close();
		assertTrue("gave up after " + took + " ms", took < 3000);
	}

	/** A connection to an NE that the test plays: what it sends and reads is the test's. */
	private abstract static class Connection implements TL1NetworkInterface {
		public void sendTL1Command(String command) {
		}
		public int[] getDefaultTimeouts() {
			return new int[] { 5000 };
		}
		public void reconnect() {
		}
		public void close() {
		}
		public InputStream getInputStream() {
			return null;
		}
		public OutputStream getOutputStream() {
			return null;
		}
		public boolean isConnected() {
			return true;
		}
		public void setDefaultTimeouts(int[] timeouts) {
		}
		public int getNofBytesRecievedSoFar() {
			return 0;
		}
	}
}
