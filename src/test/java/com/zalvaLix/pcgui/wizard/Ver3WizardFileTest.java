/*
 * Writes small wizard files into a temporary folder, reads each back with Wizard.readWizard, and
 * walks the resulting step chain from getRoot through getNext and getPrev. The filter test changes
 * the current filter held by the WizardManager singleton, which all tests share.
 */
package com.zalvaLix.pcgui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.IWizardStep;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules the Ver3 wizards rest on: a wizard file's steps are chained in file order under its base
 * folder, and a step with a filter is passed over unless the wizard's current filter names it.
 */
public class Ver3WizardFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The filter lives in the singleton and outlives a test, so it is reset after each one;
	 * otherwise a filter left by filteredStepsPassedOver would change which steps later tests
	 * reach.
	 */
	@After
	public void clearFilter() {
		WizardManager.getInstance().setCurrentFilter(null);
	}

	/**
	 * Wraps the given step elements in one wizard element whose base uses a backslash;
	 * stepsChainedInFileOrder expects that base back joined with File.separator.
	 */
	private Wizard read(String steps) throws Exception {
		// The rule gives each test a fresh folder, so the fixed name cannot clash with an earlier
		// file.
		File file = folder.newFile("w.wiz");
		Files.write(file.toPath(), ("<wizard base=\"Setup\\Steps\">" + steps + "</wizard>").getBytes());
		return Wizard.readWizard(file.getPath());
	}

	@Test
	public void stepsChainedInFileOrder() throws Exception {
		// The node attribute is a comma-separated list, and the test expects its entries in the
		// same order in the step's spec list.
		Wizard wizard = read("<step id=\"1\" node=\"SYSTEM, NETWORK\" subtree=\"ATTACHED\" file=\"System\"/>"
				+ "<step id=\"2\" node=\"USERLIST\" subtree=\"CO\" file=\"Users\" hsl=\"UP\"/>");
		assertEquals("Setup" + File.separator + "Steps", wizard.getBaseDir());
		IWizardStep first = wizard.getRoot();
		assertEquals(Arrays.asList(ConfigViewTypeSpecifier.SYSTEM, ConfigViewTypeSpecifier.NETWORK), first.getSpecList());
		assertTrue(first.isFirst() && first.isAttachedSubtree() && !first.isLast());
		IWizardStep second = first.getNext();
		assertEquals("Users", second.getFileName());
		assertSame(first, second.getPrev());
		assertTrue(second.isLast() && second.isCOSubtree());
		assertEquals("UP", second.getHSLCondition());
	}

	@Test
	public void filteredStepsPassedOver() throws Exception {
		IWizardStep first = read("<step id=\"1\" node=\"SYSTEM\" subtree=\"ATTACHED\" file=\"A\"/>"
				+ "<step id=\"2\" node=\"VLAN\" subtree=\"ATTACHED\" file=\"B\" filter=\"VLAN\"/>"
				+ "<step id=\"3\" node=\"LAG\" subtree=\"ATTACHED\" file=\"C\" filter=\"LAG\"/>").getRoot();
		// Step 2 names VLAN, not LAG, so it is skipped and step 3 follows step 1.
		WizardManager.getInstance().setCurrentFilter("LAG");
		assertEquals("C", first.getNext().getFileName());
		// Appending keeps LAG and adds VLAN, so step 2 is reached again.
		WizardManager.getInstance().appendCurrentFilter("VLAN");
		assertEquals("B", first.getNext().getFileName());
		// With no filter, both filtered steps are skipped and step 1 has no next step; isLast
		// follows the same skip.
		WizardManager.getInstance().setCurrentFilter(null);
		assertNull(first.getNext());
		assertTrue(first.isLast());
	}
}
