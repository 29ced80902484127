/*
 * Routes the GUI's action commands and installs global developer key shortcuts. The constructor
 * registers an application-wide key listener and makes closing the top frame exit the process.
 * addButtons, addToDialogButtons and addToMenu walk component trees and register this object as
 * action listener on buttons, action labels and menu items, and the remove methods undo that.
 * actionPerformed splits each command string at colons into a verb and parameters and dispatches
 * on the verb; "do" commands map to operations on the top frame and dialogs. addToMenu must run
 * before removeFromMenu, because the per-menu listeners are kept by menu index in a shared vector.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.ActionLabel;
import com.dalmetro.pcgui.view.ConfigView;
import com.dalmetro.pcgui.view.NEListControlDialog;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class Controller implements ActionListener {

	/**
	 * Holds the MyMenuListener attached to each top-level menu, at that menu's index in the menu
	 * bar, so removeFromMenu detaches the same instance addToMenu attached; empty before addToMenu
	 * and after removeFromMenu.
	 */
	private Vector<MyMenuListener> menuListenerVector = new Vector<MyMenuListener>();

	/**
	 * Installs the global developer key shortcuts and the top frame window listener.
	 */
	public Controller() {
		// Registered with the default toolkit for KEY_EVENT_MASK only, so it sees key events from
		// every window of the application and the KeyEvent cast below always holds.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

			public void eventDispatched(AWTEvent e) {
				KeyEvent evt = (KeyEvent) e;
				// Needs a key release from a window with exactly Ctrl and Shift held; an extra
				// modifier such as Alt makes the equality fail.
				if ((evt.getSource() instanceof Window) && evt.getID() == KeyEvent.KEY_RELEASED && evt.getModifiers() == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)) {
					switch (evt.getKeyCode()) {
					// Shift Control M
					case KeyEvent.VK_M:
						TopFrame topFrame = GlobalResources.getTopFrame();
						topFrame.showMemoryStatus();
						break;

					// Shift Control R -- show TestRobot window
					case KeyEvent.VK_R:
						TestRobot.getInstance().showControl();
						break;

					// Shift Control D -- show Development mode window
					case KeyEvent.VK_D:
						DeveloperDialog dialog = new DeveloperDialog();
						dialog.setVisible(true);
						break;

					// Shift Control E -- show Exception from a Error dialog
					case KeyEvent.VK_E:
						if (evt.getSource() instanceof MessageDialog)
							((MessageDialog) evt.getSource()).showException();
						break;

					} // switch

				}

				else if ((evt.getSource() instanceof Window) && evt.getID() == KeyEvent.KEY_RELEASED && evt.getModifiers() == KeyEvent.ALT_MASK) {
					int keyValue = 0;
					try {
						// getKeyText of a digit key gives that digit, so Alt+3 sets log level 3;
						// for any other key parseInt throws and the level is left unchanged.
						keyValue = (Integer.parseInt(KeyEvent.getKeyText(evt.getKeyCode())));
						DebugUtil.setLogLevel(keyValue);
					} catch (NumberFormatException numExc) {
					}
					
					if (evt.getKeyCode() == KeyEvent.VK_F) {
						// print to file
						DebugUtil.setPrintTarget(DebugUtil.FILE);
					}
					else if (evt.getKeyCode() == KeyEvent.VK_C) {
						// print to console
						DebugUtil.setPrintTarget(DebugUtil.CONSOLE);
					}
				}
			}
		}, AWTEvent.KEY_EVENT_MASK);

		// GlobalResources must already hold the top frame when a Controller is built, since
		// addToFrame attaches to it directly.
		addToFrame();
	}

	/**
	 * Exits the application when the top frame is closed.
	 */
	private void addToFrame() {
		TopFrame f = GlobalResources.getTopFrame();
		// Closing the top frame ends the whole process with status 0, so every other window goes
		// with it.
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	public void addButtons(ConfigView configscreen) {
		addToViewButtons(configscreen);
		addToViewActionLabels(configscreen);
	}

	public void removeButtons(ConfigView configscreen) {
		removeFromViewButtons(configscreen);
		removeFromViewActionLabels(configscreen);
	}

	/**
	 * Walks the container depth-first from last child to first and adds this controller to every
	 * JButton found; a matched button's own children are not searched. Behaves the same as
	 * addToViewButtons.
	 */
	public void addToDialogButtons(Container dialog) {
		int i = dialog.getComponentCount();
		while (i-- > 0) {
			Component c = dialog.getComponent(i);
			if (c instanceof JButton)
				((JButton) c).addActionListener(this);
			else if (c instanceof Container)
				addToDialogButtons((Container) c);
		}
	}

	public void addToViewButtons(Container view) {
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).addActionListener(this);
			} else if (c instanceof Container)
				addToViewButtons((Container) c);
		}
	}

	/**
	 * Mirrors addToViewButtons over the same traversal; removing a listener a button never had
	 * leaves the button unchanged.
	 */
	public void removeFromViewButtons(Container view) {
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).removeActionListener(this);
			} else if (c instanceof Container)
				removeFromViewButtons((Container) c);
		}
	}

	private void addToViewActionLabels(Container view) {
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel)
				((ActionLabel) c).addActionListener(this);
			else if (c instanceof Container)
				addToViewActionLabels((Container) c);
		}
	}

	private void removeFromViewActionLabels(Container view) {
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel)
				((ActionLabel) c).removeActionListener(this);
			else if (c instanceof Container)
				removeFromViewActionLabels((Container) c);
		}
	}

	/**
	 * Visits only the top-level menus and their direct children: each menu gets a new
	 * MyMenuListener and each JMenuItem child, a nested JMenu included, gets this controller, but
	 * items inside a nested menu are not reached.
	 */
	public void addToMenu() {
		JMenuBar menuBar = GlobalResources.getTopFrame().getJMenuBar();

		// Grows the vector so setElementAt(i) is valid for every menu index: with 4 menus the size
		// becomes 5, indices 0 to 3 are filled and index 4 stays null.
		this.menuListenerVector.setSize(menuBar.getMenuCount() + 1);

		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);

			if (menu != null) {

				MyMenuListener menuListener = new MyMenuListener();

				this.menuListenerVector.setElementAt(menuListener, i);

				menu.addMenuListener(menuListener);

				int j = menu.getMenuComponentCount();
				while (j-- > 0) {
					Component c = menu.getMenuComponent(j);
					if (menu.isMenuComponent(c)) {
						if (c instanceof JMenuItem) {
							((JMenuItem) c).addActionListener(this);

						} else if (c instanceof JCheckBoxMenuItem) {
							((JCheckBoxMenuItem) c).addActionListener(this);
						}
					}
				}
			}
		}

	}

	public void removeFromMenu() {
		JMenuBar menuBar = GlobalResources.getTopFrame().getJMenuBar();

		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);

			if (menu != null) {
				// Looks the listener up by the index addToMenu used; on an empty vector, before
				// any addToMenu or after a previous removeFromMenu, Vector.get throws
				// ArrayIndexOutOfBoundsException.
				menu.removeMenuListener(this.menuListenerVector.get(i));

				int j = menu.getMenuComponentCount();
				while (j-- > 0) {
					Component c = menu.getMenuComponent(j);
					if (menu.isMenuComponent(c)) {
						if (c instanceof JMenuItem) {
							((JMenuItem) c).removeActionListener(this);

						} else if (c instanceof JCheckBoxMenuItem) {
							((JCheckBoxMenuItem) c).removeActionListener(this);
						}
					}
				}
			}
		}

		this.menuListenerVector.clear();
	}

	public void doInvokeDialog(String[] arg, ModalDialog src) {
		if (arg.length == 0)
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");

	}

	public void doInvokeDialog(String[] arg, Component src) {
		if (arg.length == 0)
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");

	}

	private void doShowErrorDialog(String[] arg) {
		if (arg.length == 0)
			throw new InternalSoftwareException("'showerror' action command not followed by a mesasge");

		// The parameter is a resource key, not the text: "showerror:X" shows the localised string
		// for key X in an error dialog over the top frame.
		String message = GlobalResources.getLocalString(arg[0]);
		MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), message);

	}

	/**
	 * Only arg[0] is read and names match case-insensitively, so "do:EXIT:extra" still exits. An
	 * unknown name throws InternalSoftwareException, unlike an unknown verb, which actionPerformed
	 * ignores.
	 */
	private void doPerformDo(String arg[]) {
		if (arg.length == 0)
			throw new InternalSoftwareException("'do' action command not followed by parameter");

		String commandName = arg[0];
		if (commandName.equalsIgnoreCase("logindialog")) {
			GlobalResources.getTopFrame().getLinksTreePanel().connectElement();

		} else if (commandName.equalsIgnoreCase("addNe")) {
			GlobalResources.getTopFrame().getLinksTreePanel().addElement();

		} else if (commandName.equalsIgnoreCase("deleteNe")) {
			GlobalResources.getTopFrame().getLinksTreePanel().deleteSelectedElement();

		} else if (commandName.equalsIgnoreCase("showtl1command")) {
			TL1CommandDialog.showDialog();
			GlobalResources.getTopFrame().refresh();

		} else if (commandName.equalsIgnoreCase("showsession")) {
			GlobalResources.getTopFrame().getLinksTreePanel().statusDialogShow();

		} else if (commandName.equalsIgnoreCase("showabout")) {
			AboutDialog.showAboutDialog();

		} else if (commandName.equalsIgnoreCase("GenerateClientKeyDialog")) {
			GenerateClientKeyDialog.showDialog();

		} else if (commandName.equalsIgnoreCase("NEListControlDialog")) {
			NEListControlDialog.showDialog();

		} else if (commandName.equalsIgnoreCase("showhelp")) {
			GlobalResources.getTopFrame().showHelp();

		} else if (commandName.equalsIgnoreCase("showtl1log")) {
			LogWindow.getInstance().setVisible(true);

		} else if (commandName.equalsIgnoreCase("disconnect")) {
			GlobalResources.getTopFrame().getLinksTreePanel().disconnectSelectedElement();

		} else if (commandName.equalsIgnoreCase("logintopeer") || commandName.equalsIgnoreCase("logoutfrompeer")) {
			// accepted, no action

		} else if (commandName.equalsIgnoreCase("editpiddialog")) {
			EditPasswordDialog.showDialog();
			GlobalResources.getTopFrame().refresh();

		} else if (commandName.equalsIgnoreCase("exit")) {
			System.exit(0);
		} else if (commandName.equalsIgnoreCase("logicaltree")) {
			setTreeView(!GlobalResources.getTopFrame().getMenu().getTreeOrder());
		} else
			throw new InternalSoftwareException("'do' action command followed by unknown parameter: " + commandName);

	}

	private void doToggle(String[] arg, ActionEvent evt) {
		if (arg.length == 0)
			throw new InternalSoftwareException("'toggle' action command not followed by parameter");
	}

	// Menu item event processing
	public void actionPerformed(ActionEvent evt) {
		// Handles JMenuItem, ActionLabel and JButton.
		// JButton, JMenuItem and ActionLabel have the same method to get the command name string.
		String actCommand = evt.getActionCommand();
		if ((actCommand == null) || (actCommand.length() == 0))
			return;

		// Splits at colons: "do:showabout" gives verb "do" and parameters {"showabout"}, while
		// "do" alone gives an empty array that doPerformDo rejects. StringTokenizer skips empty
		// tokens, so "do::exit" acts like "do:exit".
		StringTokenizer strtok = new StringTokenizer(actCommand, ":");
		String command = strtok.nextToken();

		// Copying parameters
		ArrayList<String> tmp = new ArrayList<String>();
		while (strtok.hasMoreTokens())
			tmp.add(strtok.nextToken());

		String[] parameters = new String[tmp.size()];
		tmp.toArray(parameters);

		// Any verb other than these four falls through and the event is dropped silently.
		if (command.equalsIgnoreCase("invokedialog")) {
			doInvokeDialog(parameters, (Component) evt.getSource());

		} else if (command.equalsIgnoreCase("showerror")) {
			doShowErrorDialog(parameters);

		} else if (command.equalsIgnoreCase("do")) {
			doPerformDo(parameters);

		} else if (command.equalsIgnoreCase("toggle")) {
			doToggle(parameters, evt);

		}
	}

	// MenuListener.
	private class MyMenuListener implements MenuListener {

		/**
		 * Compute status of menu items when required.
		 */
		public void menuSelected(MenuEvent menuEvent) {
			// Runs each time a top-level menu opens, so item availability is recomputed from the
			// state at that moment.
			GlobalResources.getTopFrame().getMenu().checkAvailability();
		}

		public void menuDeselected(MenuEvent menuEvent) {
		}

		public void menuCanceled(MenuEvent menuEvent) {
		}

	} // MyMenuListener

	/**
	 * Changes the order only while no network element is logged in: at the first LOGGED_IN element
	 * it shows a localised error, calls reverseTreeOrder on the menu and returns without saving.
	 * Otherwise the requested order goes to the "treeview" property and is saved at once.
	 */
	public void setTreeView(boolean logiaclTree) {
		Iterator<NetworkElement> iter = NeMng.getInstance().getAllNes().values().iterator();
		while (iter.hasNext()) {
			if (iter.next().getConnectionManager().getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN) {
				MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("Controller.error.treeorder"));
				GlobalResources.getTopFrame().getMenu().reverseTreeOrder();
				return;
			}
		}
		Persistency.setProperty("treeview", logiaclTree);
		Persistency.save();
	}

}
