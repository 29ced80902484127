/*
 * Starts the program, then builds a ControlDialog over its top frame on the event thread, with a
 * content class that has no fields. Once that dialog shows, its cancel button is clicked and the
 * dialog must no longer show.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertFalse;

import com.dalmetro.pcgui.model.DialogModel;
import com.dalmetro.pcgui.view.DialogContent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The common dialog frame: its shared OK, Refresh and Cancel act on the dialog that shows. */
public class ControlDialogTest {

	@Test(timeout = 60000)
	public void cancelClosesTheDialogThatInitShows() throws Exception {
		LoginRun.start();
		SwingUtilities.invokeLater(() -> new ControlDialog(GlobalResources.getTopFrame(), new String[] { Content.class.getName() }));
		LoginRun.waitFor("dialog", () -> LoginRun.window(ControlDialog.class) != null, 10);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// invokeAndWait lets the click and its handling finish on the event thread before
		// isShowing is checked.
		SwingUtilities.invokeAndWait(() -> dialog.cancelButton.doClick());
		assertFalse(dialog.isShowing());
	}

	/** A dialog content with no fields. */
	public static class Content extends DialogContent {
		public Content(ControlDialog dialog) {
		}
		public Class getModelClass() {
			return Model.class;
		}
		public void getFromModel() {
		}
		public String getTitleFormat() {
			return "Test";
		}
	}

	public static class Model extends DialogModel {
		public boolean performEdit() {
			return true;
		}
	}
}
