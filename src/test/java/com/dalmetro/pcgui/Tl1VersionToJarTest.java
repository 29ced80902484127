package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The TL1 version an NE reports picks the version part that shows it. */
public class Tl1VersionToJarTest {

	@Test
	public void versionPartByTl1Version() {
		// Bounds: 7.4 and up give Ver5, 6.12 to 7.3 Ver4, 5.5 to 6.10 Ver3, 5.4 Ver2, 4.0 Ver1.
		// 6.12 above 6.10 shows the minor number compares as a number; below 4 or unreadable gives
		// Ver5.
		String[][] cases = { { "8.1", "Ver5" }, { "7.4", "Ver5" }, { "7.3", "Ver4" }, { "6.12", "Ver4" }, { "6.10", "Ver3" },
				{ "5.5", "Ver3" }, { "5.4", "Ver2" }, { "4.0", "Ver1" }, { "3.9", "Ver5" }, { "", "Ver5" }, { "x.y", "Ver5" } };
		for (String[] c : cases)
			assertEquals(c[0], c[1], LoginDialogLogic.tl1VersionToJar(c[0]));
	}
}
