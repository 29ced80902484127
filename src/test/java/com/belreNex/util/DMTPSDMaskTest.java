package com.belreNex.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The PSD mask column of the DMT mode spec and DPBO profile lists shows each breakpoint scaled by -0.5 (Ver4, Ver5). */
public class DMTPSDMaskTest {

	@Test
	public void aHalfStepBreakpointKeepsItsDecimal() {
		DMTPSDMask.MaskRenderer ver4 = new DMTPSDMask.MaskRenderer(-0.5);
		ver4.setValue(new DMTPSDMask("2&81"));
		assertTrue(ver4.getText(), ver4.getText().endsWith(String.format("%.1f", -40.5)));
		com.talnoTec.util.DMTPSDMask.MaskRenderer ver5 = new com.talnoTec.util.DMTPSDMask.MaskRenderer(-0.5);
		ver5.setValue(new com.talnoTec.util.DMTPSDMask("2&81"));
		assertTrue(ver5.getText(), ver5.getText().endsWith(String.format("%.1f", -40.5)));
	}
}
