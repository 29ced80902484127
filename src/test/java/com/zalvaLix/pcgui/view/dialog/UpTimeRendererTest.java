package com.zalvaLix.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Ver3 part: the remote MEP table's failure time column shows the NE's timeticks as a duration
 * (it showed them as a date in January 1970).
 */
public class UpTimeRendererTest {

	@Test
	public void timeticksShowAsADuration() {
		UpTimeRenderer renderer = new UpTimeRenderer();
		// one day, one hour, one minute and one second, in hundredths of a second
		renderer.setValue(Integer.valueOf(8640000 + 360000 + 6000 + 100));
		assertEquals("1d 01h:01m:01s", renderer.getText());
	}
}
