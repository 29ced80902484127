package com.dalmetro.util;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.version.MLVersion;

import org.junit.Test;

/** MLVersion.xml is read from the program's folder, which the started program (its top frame) names. */
public class XMLMLVersionUtilTest {

	@Test
	public void twoVersionsOfOneModelKeepTheirOwn() throws Exception {
		LoginRun.start();
		MLVersion first = MLVersionUtil.getMLVersion("ML1300", "7.4");
		MLVersion second = MLVersionUtil.getMLVersion("ML1300", "7.2");
		assertEquals("ML1300-7.4", first.toString());
		assertEquals("ML1300-7.2", second.toString());
	}
}
