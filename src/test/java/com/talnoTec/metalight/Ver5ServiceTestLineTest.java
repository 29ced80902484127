/*
 * Parses one RTRV-TEST-SERV response line and applies its properties to a ServiceTest. It then
 * checks that each field got the type it declares: text, Integer or ServiceTestType.
 */
package com.talnoTec.metalight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.formatter.TL1Response;
import com.talnoTec.mlenum.ServiceTestType;

import org.junit.Test;

/** The service test list reads each RTRV-TEST-SERV line into a ServiceTest: every field takes its value's type. */
public class Ver5ServiceTestLineTest {

	@Test
	public void serviceTestLineIsReadIntoAServiceTest() {
		CLine line = new TL1Response(new TL1HeaderParser().createTL1Header("\r\n\n   NE1 2025-01-01 12:00:00\r\nM  GB0001 COMPLD\r\n"
				+ "   \"SRV-1:RULE=1,MACDA=00-20-D2-00-00-02,EXTVID=100,CIR=10000,PERFTESTTIME=15,CONFTESTTIME=60,TESTTYPE=CONFIG,OPERATED=Y\"\r\n"))
				.getLines()[0];
		ServiceTest test = new ServiceTest(null, "SRV-1");
		// applyProperties writes each parsed keyword's value into the ServiceTest through the list
		// of properties given.
		line.applyProperties(test, test.getProperties());
		// the performance test time is text (it was read as an Integer into the String field: the whole line was lost)
		assertEquals("15", test.getPrefTestTime());
		assertEquals(Integer.valueOf(60), test.getConfTestTime());
		assertEquals("00-20-D2-00-00-02", test.getMacDa());
		// TESTTYPE=CONFIG becomes the enum constant itself.
		assertSame(ServiceTestType.CONFIG, test.getServiceTestType());
	}
}
