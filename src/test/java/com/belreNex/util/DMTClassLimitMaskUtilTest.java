package com.belreNex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** PSD mask classes (regions) of config/dmtClassLimitMask.xml that offer a limit mask of the same name keep each their own (Ver4, Ver5). */
public class DMTClassLimitMaskUtilTest {

	@Test
	public void regionsOfferingTheSameShapeKeepTheirOwnLimit() throws Exception {
		Path file = Paths.get("config", "dmtClassLimitMask.xml");
		byte[] shipped = Files.readAllBytes(file);
		String annexB = "<tl1classMask>b998M2x</tl1classMask>";
		Files.write(file, new String(shipped, StandardCharsets.UTF_8).replace(annexB, annexB
			+ "<psdshape name=\"D32\"><tl1Version>6.12</tl1Version><tl1LimitMask>9</tl1LimitMask></psdshape>")
			.getBytes(StandardCharsets.UTF_8));
		try {
			DMTClassLimitMaskUtil ver4 = new DMTClassLimitMaskUtil();
			assertEquals(1, ver4.getClassLimitMaskXml("Annex A", "D32").getTl1LimitMask());
			assertEquals(9, ver4.getClassLimitMaskXml("Annex B", "D32").getTl1LimitMask());
			// no region selected, as the dialog is between two region radios: the shape alone
			assertNotNull(ver4.getClassLimitMaskXml("", "D32"));
			com.talnoTec.util.DMTClassLimitMaskUtil ver5 = new com.talnoTec.util.DMTClassLimitMaskUtil();
			assertEquals(1, ver5.getClassLimitMaskXml("Annex A", "D32").getTl1LimitMask());
			assertEquals(9, ver5.getClassLimitMaskXml("Annex B", "D32").getTl1LimitMask());
			assertNotNull(ver5.getClassLimitMaskXml("", "D32"));
		} finally {
			Files.write(file, shipped);
		}
	}
}
