/*
 * Checks how wizard files are read into linked steps and how those steps are walked. The shipped
 * .wiz files are walked from the root through getNext, and each step's page and links are checked.
 * Hand-written files then test filter skipping and an unknown screen. Every walk reads the filters
 * from the WizardManager singleton.
 */
package com.talnoTec.pcgui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.IWizardStep;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The rules the Ver5 wizards rest on: how a wizard file is read and how its steps are walked. */
public class Ver5WizardFileTest {

	/**
	 * The filters are shared by all tests in the JVM, so one left set would make later walks skip
	 * steps.
	 */
	@After
	public void noFilter() {
		WizardManager.getInstance().setCurrentFilter(null);
		WizardManager.getInstance().setCurrentSubFilter(null);
	}

	@Test
	public void shippedWizardsAreChainsOfScreensWithTheirPages() throws Exception {
		File[] files = new File("wizard").listFiles((d, name) -> name.endsWith(".wiz"));
		assertTrue(files.length >= 3);
		for (File file : files) {
			Wizard wizard = Wizard.readWizard(file.getAbsolutePath());
			String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			int steps = 0;
			for (IWizardStep s = wizard.getRoot(); s != null; s = s.getNext(), steps++) {
				assertTrue(file + ": " + s.getFileName(), new File("wizard/" + wizard.getBaseDir() + "/" + s.getFileName() + ".html").isFile());
				// Only the root may be first, and each next step must point back to the one before
				// it.
				assertTrue(s.isFirst() == (steps == 0) && (s.getNext() == null || s.getNext().getPrev() == s));
			}
			// Split with limit -1 keeps trailing pieces, so the piece count minus one counts the
			// step tags: three steps split into four pieces and must walk to three.
			assertEquals(file.getName(), xml.split("<step ", -1).length - 1, steps);
		}
		WizardStep first = (WizardStep) Wizard.readWizard(new File("wizard/InitWizardCO.wiz").getAbsolutePath()).getRoot();
		assertEquals(Arrays.asList(ConfigViewTypeSpecifier.SYSTEM), first.getSpecList());
		assertTrue(first.isAttachedSubtree());
	}

	@Test
	public void filteredStepsAreSkippedBothWays() throws Exception {
		Wizard wizard = Wizard.readWizard(write("<wizard base=\"a\\b\">"
				+ "<step id=\"1\" subtree=\"CO\" node=\"SYSTEM\" file=\"one\"/>"
				+ "<step id=\"2\" subtree=\"CO\" node=\"EQUIPMENTLIST, USERLIST\" file=\"two\" filter=\"ETH\"/>"
				+ "<step id=\"3\" subtree=\"CPE\" node=\"USERLIST\" file=\"three\" subfilter=\"VLAN\"/></wizard>"));
		assertEquals("a" + File.separator + "b", wizard.getBaseDir());
		IWizardStep one = wizard.getRoot();
		// ETH matches because it is one part of EFM&ETH.
		WizardManager.getInstance().setCurrentFilter("EFM&ETH"); // a filter matches as a part of the current one
		WizardManager.getInstance().setCurrentSubFilter("VLAN");
		IWizardStep two = wizard.getStep("2");
		IWizardStep three = wizard.getStep("3");
		assertEquals(2, ((WizardStep) two).getSpecList().size());
		assertSame(two, one.getNext());
		assertSame(two, three.getPrev());
		// With EFM alone, step 2's ETH filter fails, so the walk skips it both ways.
		WizardManager.getInstance().setCurrentFilter("EFM");
		assertSame(three, one.getNext());
		assertSame(one, three.getPrev());
		WizardManager.getInstance().setCurrentSubFilter(null); // a step with a filter never matches no value
		// Step 3 carries subfilter VLAN, so with none set it is skipped too and step 1 has no
		// next.
		assertNull(one.getNext());
	}

	@Test
	public void unknownScreenEndsTheChainAtTheStepBefore() throws Exception {
		Wizard wizard = Wizard.readWizard(write("<wizard base=\"x\"><step id=\"1\" subtree=\"CO\" node=\"SYSTEM\" file=\"one\"/>"
				+ "<step id=\"2\" subtree=\"CO\" node=\"NO_SUCH_SCREEN\" file=\"two\"/></wizard>"));
		// A step naming an unknown screen is dropped, which leaves step 1 as the last and step 2
		// not found by id.
		assertTrue(wizard.getRoot().isLast());
		assertNull(wizard.getStep("2"));
	}

	private static String write(String xml) throws Exception {
		File file = File.createTempFile("wizard", ".wiz");
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}
}
