/*
 * Checks that enum constants of both enum packages are found by their code through valueOf, and
 * that EQPTAid.PFU builds an AID string from a slot number.
 */
package com.dalmetro.mlenum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Look-ups of the common enumerations and AIDs by their TL1 code or number. */
public class MlenumLookupTest {

	@Test
	public void copyLogOperationByCode() {
		assertSame(CopyLogOperation.LOCALTOHOST, CopyLogOperation.valueOf("LOCALTOHOST"));
		assertSame(com.zalvaLix.mlenum.CopyLogOperation.PEERTOHOST, com.zalvaLix.mlenum.CopyLogOperation.valueOf("PEERTOHOST"));
	}

	@Test
	public void schedulerTypeByCode() {
		assertSame(com.zalvaLix.mlenum.SchedulerType.WFQ, com.zalvaLix.mlenum.SchedulerType.valueOf("WFQ"));
	}

	@Test
	public void pfuBySlot() {
		assertEquals("PFU-1", EQPTAid.PFU(1).toString());
		// The expected "PFU-8" means NOF_PFU is taken as 8, the last slot.
		assertEquals("PFU-8", EQPTAid.PFU(EQPTAid.NOF_PFU).toString());
	}
}
