package com.belreNex.pcgui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.GlobalResources;
import com.dalmetro.pcgui.IWizardStep;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The wizard files the Tools wizards read, and the step chain rules their navigation rests on. */
public class WizardFilesTest {

	/** Each shipped wizard reads into a chain of steps whose screens this part knows and whose pages exist. */
	@Test
	public void shippedWizardsReadWithTheirPages() throws Exception {
		// These are the five wizard files shipped in the wizard directory.
		for (String name : new String[] { "InitWizardCO", "InitWizardRT", "InitWizardCPE", "IncrementalWizardCO", "SWUpgrade" }) {
			String file = GlobalResources.getWizardDir() + name + ".wiz";
			Wizard wizard = Wizard.readWizard(file);
			assertNotNull(name, wizard.getRoot());
			int steps = 0;
			// Follows getNext from the root and counts the steps reached.
			for (IWizardStep step = wizard.getRoot(); step != null; step = step.getNext(), steps++) {
				// Each step must have at least one spec.
				assertTrue(name + " " + step.getID(), !((WizardStep) step).getSpecList().isEmpty());
				// The page path is the wizard dir, then the base dir, a separator, the step's file
				// name and ".html".
				assertTrue(name + " " + step.getFileName(), new File(GlobalResources.getWizardDir() + wizard.getBaseDir()
						+ File.separator + step.getFileName() + ".html").exists());
			}
			// a step naming a screen this part does not know ends the chain there
			assertEquals(name, Files.readString(new File(file).toPath()).split("<step ").length - 1, steps);
		}
	}

	/** Steps whose filter the current filter does not contain are skipped both ways; getStep finds a step by id. */
	@Test
	public void filteredStepsAreSkipped() throws Exception {
		File file = File.createTempFile("filtered", ".wiz");
		// Three steps; only b carries a filter, CPE.
		Files.writeString(file.toPath(), "<wizard base=\"pages\"><step id=\"a\" node=\"SYSTEM\" subtree=\"CO\" file=\"System\"/>"
				+ "<step id=\"b\" node=\"EQUIPMENTLIST\" subtree=\"CO\" file=\"Cards\" filter=\"CPE\"/>"
				+ "<step id=\"c\" node=\"ETHERNETPORTS\" subtree=\"CO\" file=\"Ethernet\"/></wizard>");
		Wizard wizard = Wizard.readWizard(file.getPath());
		try {
			// With only CO in the filter, b is skipped both ways: a goes next to c, and c goes
			// back to a.
			WizardManager.getInstance().setCurrentFilter("CO");
			assertEquals("c", wizard.getRoot().getNext().getID());
			assertEquals("a", wizard.getStep("c").getPrev().getID());
			// Appending adds CPE to CO, so b becomes visible again.
			WizardManager.getInstance().appendCurrentFilter("CPE");
			assertEquals("b", wizard.getRoot().getNext().getID());
			assertTrue(wizard.getStep("c").isLast() && !wizard.getStep("b").isFirst());
		} finally {
			// WizardManager is a single shared instance, so the filter is cleared even when an
			// assertion fails.
			WizardManager.getInstance().setCurrentFilter(null);
		}
	}
}
