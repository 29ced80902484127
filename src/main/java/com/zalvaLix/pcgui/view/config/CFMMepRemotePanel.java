/*
 * Shows the remote MEPs of a CFM MEP view in a titled group panel holding a scrolling table.
 * setElemetnsInTable stores the CFMRemoteListModel and fills the table. start then launches a
 * background thread that refreshes that model and reloads the table every 10 seconds until stop or
 * destroy. The killThread flag and the mepRemoteThread reference together decide when the loop
 * ends.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class CFMMepRemotePanel extends GroupPanel implements Runnable {

	public CFMMepRemoteTableView tableMepRemoteNe = new CFMMepRemoteTableView();
	private CFMRemoteListModel cfmRemoteListModel;
	private CFMMepExtendRemoteDialogContent advanceRemoteDialog;
	/**
	 * Holds the only thread allowed to run the loop; run checks its own identity against it on
	 * every pass.
	 */
	private volatile Thread mepRemoteThread;
	/**
	 * True means keep looping, false means stop.
	 */
	private boolean killThread = true;
	private CFMMepView cfmParentView;

	public CFMMepRemotePanel(ConfigView parentView) {
		try {
			// The parent view must be a CFMMepView; otherwise the cast fails, is printed, and the
			// panel is not laid out.
			cfmParentView = (CFMMepView) parentView;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setPreferredSize(new Dimension(350, 103));
		this.setMinimumSize(new Dimension(350, 103));
		this.setTitle(GlobalResources.getLocalString("CFMMepRemotePanel.Title.Remote"));
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		/*** JTable ***/
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));

		jScrollPane1.setViewportView(tableMepRemoteNe);
	}

	/**
	 * refresh
	 */
	public void refresh() {
		tableMepRemoteNe.refresh();
	}

	public void setVersionSupport(MLSupport ver) {}

	/**
	 * @param cfmRemoteListModel
	 *            all meps in the same ma of the ne
	 */
	public void setElemetnsInTable(CFMRemoteListModel cfmRemoteListModel) {

		this.cfmRemoteListModel = cfmRemoteListModel;
		// Stores the model for the background thread and fills the table at once, without waiting
		// for the first reload.
		tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);

	}

	public void setRemoteValuesAccordingNes(String key, int neIndex) {}

	// Thread methods.
	public synchronized void start() {
		// Resetting the flag lets start work again after stop; a thread is created only when none
		// is recorded, so a second start does not launch a second loop.
		killThread = true; // re set it.
		if (mepRemoteThread == null) {
			mepRemoteThread = new Thread(this);
			mepRemoteThread.start();
		}
	}

	public synchronized void stop() {
		killThread = false;
		// The running thread notices only after its current sleep ends, up to 10 seconds later; if
		// start runs first, the old thread still exits because it is no longer the recorded
		// thread.
		mepRemoteThread = null;
	}

	private void setRemoteValues() {
		// cfmRemoteListModel must have been set through setElemetnsInTable before the thread runs.
		this.cfmRemoteListModel.refresh();
		cfmRemoteListModel.setEntitiesToTable();

		tableMepRemoteNe.setElemetnsInTable(this.cfmRemoteListModel);
	}

	private void loadRemote() {
		setRemoteValues();
	}

	// Runnable implementation: reloads the remote MEPs every 10 seconds while the thread is alive.
	@Override
	public void run() {
		// Blocks calls to run from any thread other than the one start created.
		if (Thread.currentThread() != mepRemoteThread) {
			throw new RuntimeException("Can't call run from there!");
		}
		while (killThread && Thread.currentThread() == mepRemoteThread) {
			loadRemote();
			try {
				Thread.sleep(10000);
			} catch (InterruptedException ex) {
				// An interrupt does not stop the loop; only killThread or a newer thread does.
				ex.printStackTrace();
			} // try/catch for Thread.sleep
		} // while
	} // method run

	// Thread methods //

	public void destroy() {
		stop();
	}

	public void destroyAdvance() {
		// Closes the advanced remote dialog if one is held, and drops the reference.
		if (this.advanceRemoteDialog != null) {
			this.advanceRemoteDialog.dispose();
			this.advanceRemoteDialog = null;
		}
	}

}
