package com.dalmetro.guipackage.linkstree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;

/** Connect > Add NE puts the NE in the tree and in the kept NE list; Delete NE takes it out of the tree and its model. */
public class AddDeleteNeTest {

	private static final String IP = "127.0.99.2"; // no NE answers here

	@Test
	public void addNeThenDeleteIt() throws Exception {
		Gui.home();
		Gui.start();
		Window login = Gui.window(LoginDialog.class);
		Gui.click("Cancel");
		Gui.waitFor("login dialog closed", () -> !login.isShowing());

		Gui.menu("Connect", "Add NE");
		LoginDialog add = Gui.window(LoginDialog.class);
		Gui.onEdt(() -> {
			add.tcpaddr_field.getEditor().setItem(IP);
			add.tf_attuser.setText("admin");
			add.tf_attpass.setText("admin");
			return null;
		});
		Gui.click("OK");
		LinksTreePanel tree = GlobalResources.getTopFrame().getLinksTreePanel();
		DefaultMutableTreeNode node = Gui.waitFor("NE in the tree", () -> tree.findNode(IP));
		NEPersistency kept = new NEPersistency();
		kept.setIpAddress(IP);
		assertEquals(1, NEPersistencyManager.getInstance().getNEList().stream().filter(kept::equals).count());

		Gui.onEdt(() -> {
			tree.getTree().setSelectionPath(new TreePath(node.getPath()));
			return null;
		});
		Gui.menu("Connect", "Stop trying to connect");
		Gui.menu("Connect", "Delete NE");
		Gui.click("Yes");
		Gui.waitFor("NE out of the tree", () -> tree.findNode(IP) == null);
		assertFalse(Gui.onEdt(() -> node.getParent() != null));
		// the tree's model no longer gives the deleted NE a row under the root (it gave the child count)
		assertEquals(-1, (int) Gui.onEdt(() -> tree.getTree().getModel().getIndexOfChild(tree.getTree().getModel().getRoot(), node)));
	}
}
