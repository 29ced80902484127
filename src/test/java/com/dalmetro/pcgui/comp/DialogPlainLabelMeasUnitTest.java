package com.dalmetro.pcgui.comp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A measured value label shows an integer value scaled by its factor. */
public class DialogPlainLabelMeasUnitTest {

	@Test
	public void fractionalFactorKeepsADecimal() {
		assertEquals(String.format("%.1f", 2.5), new DialogPlainLabelMeasUnit(3, 0.1).getValue(25));
	}
}
