package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.model.dialog.AddVLANDialogModel;
import com.talnoTec.pcgui.view.config.VLANView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 Bridge > VLAN > Edit VLAN: the dialog's model answers how the VLAN holds a port. */
public class Ver5EditVlanModelTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/** VLAN 1 holds HSL-1 tagged (ports 1, 2 and 7, untagged 1 and 2): the model says so (it answered whether it was stacked before). */
	@Test
	public void editVlanModelSaysATaggedPortIsTagged() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		VLANView view = Ver5Run.open(vne, "VLAN", VLANView.class);
		LoginRun.waitFor("VLAN 1", () -> Ver5Run.rows(view).startsWith("1|"), 20);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(LoginRun.press("Edit VLAN"));
		LoginRun.waitFor("Edit VLAN dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		AddVLANDialogModel model = (AddVLANDialogModel) LoginRun.field(LoginRun.window(ControlDialog.class), "model");
		assertTrue(model.isTagged(CEthAid.Hsl(1)));
	}
}
