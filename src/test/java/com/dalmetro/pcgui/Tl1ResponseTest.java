package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1TCPInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** TL1 responses and errors of the NE as the common TL1 layer reads them. */
public class Tl1ResponseTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static TL1NEInterface tl1;

	@BeforeClass
	public static void login() throws Exception {
		String ip = LoginRun.standIn(standIns);
		tl1 = new TL1NEInterface(new TL1TCPInterface(ip, 3082), null, new NetworkElement(ip, new ConnectionParameters()));
		tl1.loginLLDP("admin", "admin");
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void responseLinesAndChangedData() {
		TL1Response eqpt = tl1.executeCommand("RTRV-EQPT:NE1::GB0101", 0);
		assertEquals("NE1", eqpt.getHeader().getSID());
		assertEquals(3, eqpt.getLines().length);

		tl1.executeCommand("ED-ETH:NE1:ETH-2:GB0102::PRIO=HIGH", 0);
		TL1Response eth = tl1.executeCommand("RTRV-ETH:NE1:ETH-2:GB0103", 0);
		assertEquals(1, eth.getLines().length);
		assertTrue(eth.getHeader().getContent(), eth.getHeader().getContent().contains("PRIO=HIGH"));
	}

	@Test
	public void errorsCarryTheirCode() {
		// An unknown entity, an unknown command verb and a wrong target id each give their own
		// error code.
		assertError(ErrorCode.IENE, "RTRV-ETH:NE1:ETH-9:GB0201");
		assertError(ErrorCode.IICM, "RTRV-NOSUCH:NE1::GB0202");
		assertError(ErrorCode.IITA, "RTRV-EQPT:OTHER::GB0203");
	}

	/**
	 * fail throws AssertionError, which the TL1ErrorException catch does not take, so a command
	 * that succeeds fails the test.
	 */
	private static void assertError(ErrorCode code, String command) {
		try {
			tl1.executeCommand(command, 0);
			fail(command + " was not denied");
		} catch (TL1ErrorException e) {
			assertEquals(command, code, e.getTL1Error().getErrorCode());
			assertTrue(e.getTL1Error().getErrorDescription() != null);
		}
	}
}
