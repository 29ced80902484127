package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IController;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.pcgui.view.NEListControlDialog;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.MultiJMenuItem;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.comp.ActionLabel;
import com.zalvaLix.pcgui.comp.AlarmsSortableTableModel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.config.AlarmsView;
import com.zalvaLix.pcgui.wizard.WizardDialog;
import com.zalvaLix.pcgui.wizard.WizardDialogContent;
import com.zalvaLix.pcgui.wizard.WizardManager;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;
import com.zalvaLix.util.XMLGenerator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import com.dalmetro.pcgui.GenerateClientKeyDialog;

public class Controller implements ActionListener, IController {

	/** Response to keyboard events */
	private AWTEventListener awtEventListener;

	/** The listener for handling the selection event */
	private TreeSelectionListener treeSelectionListener;

	/** The top frame's version dependant environment */
	private VersionNetworkElement versionNetworkElement;

	/** The version independant view of the network element */
	private TopFrame topFrame;

	/**
	 * Constrcuts the Version Controller.
	 * 
	 * @param newVersionNetworkElement
	 *            The version dependant environment of the network element which
	 *            it controls.
	 */
	public Controller(VersionNetworkElement newVersionNetworkElement) {
		versionNetworkElement = newVersionNetworkElement;
	}

	/**
	 * Constrcuts the Version Controller for the given top frame.
	 * <p>
	 * 
	 * @param newTopFrame
	 *            The frame for which it controls.
	 */
	public Controller(TopFrame newTopFrame) {
		topFrame = newTopFrame;
		versionNetworkElement = topFrame.getVersionNetworkElement();

		// keyboard handling:
		awtEventListener = new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent e) {
				// The cast is safe only because the listener is registered with KEY_EVENT_MASK
				// alone, so only key events reach it. Widening that mask would make this cast
				// throw.
				KeyEvent evt = (KeyEvent) e;

				// The modifiers must equal exactly CTRL|SHIFT. Any additional modifier, such as
				// ALT, makes the event fail this check.
				if (evt.getSource() instanceof Window && evt.getID() == KeyEvent.KEY_RELEASED
						&& evt.getModifiers() == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)) {
					// no SHIFT + CTRL key bindings are handled at present
					switch (evt.getKeyCode()) {
					default:
						break;
					}
				}
			}
		};
		// the accelerator is explicitly 'SHIFT + CTRL'.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, AWTEvent.KEY_EVENT_MASK);

		// tree selection handling:
		treeSelectionListener = new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// isAddedPath is true when the path was added to the selection and false when it
				// was removed. Both branches may navigate.
				if (e.isAddedPath()) {
					if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
						ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();

						// navigate the ConfigScreenPanel to the selected model,
						// and update the History.

						try {
							if (versionNetworkElement.getConfigScreenPanel() != null) {
								ConfigScreenPanel navigated = (ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel();
								navigated.navigate(model);
							}
						} catch (RuntimeException exc) {
							// move the exception to the end of the event
							// queue, rethrowing it there.

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									throw exc;
								}
							});
						}

						// History is recorded only from the physical tab. Clearing the multi-NE
						// tree's selection afterwards keeps a single tree selection active.
						if (topFrame != null && topFrame.getTreePanel() != null
								&& topFrame.isPhysicalTabSelected()) {
							topFrame.getTreePanel().updateHistory(model);
							GlobalResources.getCommonMultiNeTreePanel().getTree().clearSelection();
						}
					} else {
						if (GlobalResources.getComTopFrame().isLogicalTabShown())
							try {
								{
									// This check repeats the outer instanceof test, which already
									// failed in this branch, so within this branch the body never
									// runs.
									if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
										ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();

										if (versionNetworkElement.getConfigScreenPanel() != null) {
											((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigate(model);
										}
									}
								}
							} catch (RuntimeException exc) {
								// move the exception to the end of the event
								// queue, rethrowing it there.

								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										throw exc;
									}
								});
							}
					}
				} else {
					if (GlobalResources.getComTopFrame().isLogicalTabShown())
						try {
							{
								if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
									ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();

									if (versionNetworkElement.getConfigScreenPanel() != null) {
										((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigate(model);
									}
								}
							}
						} catch (RuntimeException exc) {
							// move the exception to the end of the event
							// queue, rethrowing it there.

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									throw exc;
								}
							});
						}
				}
			}
		};
	}

	/**
	 * Post constructor intialization.
	 */
	void init() {
		addToMenu();
		addToTree();
	}

	/**
	 * Destorys this controller.
	 */
	public void destroy() {
		removeFromTree();
		removeFromMenu();

		Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);

		awtEventListener = null;
		versionNetworkElement = null;
		topFrame = null;
	}

	/**
	 * Removes all element registered in <CODE>addToTree()</CODE> from the tree
	 * in the <CODE>topFrame</CODE>
	 * 
	 * @see #addToTree()
	 */
	private void removeFromTree() {
		// Removal must mirror addToTree. The same listener instance was registered on two
		// selection models, and both must drop it before the field is nulled.
		PairTree pairTree = topFrame.getTreePanel().getTree();
		pairTree.getSelectionModel().removeTreeSelectionListener(treeSelectionListener);
		removeFromViewButtons(topFrame.getTreePanel());
		GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel()
				.removeTreeSelectionListener(treeSelectionListener);
		treeSelectionListener = null;
	}

	/**
	 * Adds the controller to all suitable elements in the tree in the
	 * <CODE>topFrame</CODE>
	 * 
	 * @see #removeFromTree()
	 */
	private void addToTree() {
		PairTree pairTree = topFrame.getTreePanel().getTree();
		pairTree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
		addToViewButtons(topFrame.getTreePanel());
		GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel()
				.addTreeSelectionListener(treeSelectionListener);
	}

	/**
	 * Adds the ActionListener to the <code>ConfigView</code> previously added.
	 * 
	 * @see #removeButtons()
	 */
	void addButtons(ConfigView view) {
		addToViewButtons(view);
		addToViewActionLabels(view);
	}

	/**
	 * removes the previously added ActionListener from the
	 * <code>ConfigView</code>.
	 * 
	 * @see #addButtons()
	 */
	public void removeButtons(ConfigView view) {
		removeFromViewButtons(view);
		removeFromViewActionLabels(view);
	}

	public void addMouseActions(ConfigView view) {
		addToEntityTables(view);
		if (view instanceof AlarmsView) {
			MouseListener tableClickListener = addMouseToAlarmView();
			((AlarmsView) view).getAlarmsTable().addMouseListener(tableClickListener);
			((AlarmsView) view).getEventsTable().addMouseListener(tableClickListener);
		}
	}

	/** counterpart of addMouseActions; currently removes nothing */
	void removeMouseActions(ConfigView view) {
		removeFromEntityTables(view);
	}

	/** adds double-click to navigate to config-screen animation */
	private boolean addToEntityTables(Container view) {
		int i = view.getComponentCount();

		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof EntityTable) {
				c.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						if (e.getClickCount() == 2) {
							EntityTable table = (EntityTable) e.getSource();
							int row = table.rowAtPoint(e.getPoint());

							if (row != -1) {
								IAgentEntity agent_entity = table.getEntityTableData().getEntityAt(row);

								if (agent_entity instanceof ConfigurableAgentEntity) {
									ConfigurableAgentEntity entity = (ConfigurableAgentEntity) agent_entity;

									ConfigScreenModel model = null;

									// In the logical tab model is always null at this point, so a
									// double-click there never navigates.
									if (versionNetworkElement.isLogicalTabShowing()) {
										if (model != null)
											if (!topFrame.isWizardMode()
													|| topFrame.getWizardPanel().isLinkEnable())
												topFrame.navigate(model);
									} else {
										model = ((PairTreeModel) versionNetworkElement.getPairModel()
												.getPairTreeModel()).getConfigScreenModel(entity
												.getMetaLightNE(), entity.getAid());

										if (model != null)
											if (!topFrame.isWizardMode()
													|| topFrame.getWizardPanel().isLinkEnable())
												topFrame.navigate(model);
									}
								}
							}
						}
					}
				});
				return true;
			} else {
				if (c instanceof Container) {
					if (addToEntityTables((Container) c)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private MouseListener addMouseToAlarmView() {
		MouseListener tableClickListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();
				// The row is taken from the selection, not from the click point. A selection of -1
				// is passed to getEntityAt as is.
				if (e.getClickCount() == 2) {
					ConfigurableAgentEntity entity = ((AlarmsSortableTableModel) table.getModel())
							.getEntityAt(table.getSelectedRow());
					if (entity != null) {
						ConfigScreenModel model = ((PairTreeModel) versionNetworkElement.getPairModel()
								.getPairTreeModel()).getConfigScreenModel(entity.getMetaLightNE(), entity.getAid());
						topFrame.navigate(model);
					}
				}
			}
		};
		return tableClickListener;
	}

	/**
	 * Always returns true without detaching anything. The double-click listeners that
	 * addToEntityTables installed stay on the tables.
	 */
	private boolean removeFromEntityTables(Container view) {
		return true;
	}

	/**
	 * Adds the <code>actionPerformed</code> as ActionListener to all the
	 * <code>Component</code> found directly or indirectly under
	 * <em>container</em>.
	 * 
	 * @see #removeFromViewButtons
	 */
	public void addToViewButtons(Container view) {
		// Every JButton in the tree, at any depth, gets this as listener. A JButton's own children
		// are not searched.
		int i = view.getComponentCount();

		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).addActionListener(this);
			} else {
				if (c instanceof Container) {
					addToViewButtons((Container) c);
				}
			}
		}
	}

	/**
	 * The reverse of <code>addToViewButtons</code>.
	 * 
	 * @see #addToViewButtons
	 */
	public void removeFromViewButtons(Container view) {
		int i = view.getComponentCount();

		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).removeActionListener(this);
			} else {
				if (c instanceof Container) {
					removeFromViewButtons((Container) c);
				}
			}
		}
	}

	/**
	 * Adds "this" as an ActionListener, recursively traversing the ConfigView.
	 */
	private void addToViewActionLabels(Container view) {
		int i = view.getComponentCount();

		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel) {
				((ActionLabel) c).addActionListener(this);
			} else {
				if (c instanceof Container) {
					addToViewActionLabels((Container) c);
				}
			}
		}
	}

	/**
	 * The reverse of <code>addToViewActionLabels</code>.
	 */
	private void removeFromViewActionLabels(Container view) {
		int i = view.getComponentCount();

		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel) {
				((ActionLabel) c).removeActionListener(this);
			} else {
				if (c instanceof Container) {
					removeFromViewActionLabels((Container) c);
				}
			}
		}
	}

	/**
	 * Recursively adds <code>this</code> as an <code>ActionListener</code> to
	 * all the <code>JMenuItem</code>s in the given <code>JMenu</code>.
	 */
	private void addToJMenu(JMenu menu) {
		if (menu != null) {

			// Only menu components for which isMenuComponent holds are touched. JCheckBoxMenuItem
			// is a JMenuItem, so it is already handled by the preceding test.
			int j = menu.getMenuComponentCount();

			while (j-- > 0) {
				Component c = menu.getMenuComponent(j);
				if (menu.isMenuComponent(c)) {
					if (c instanceof JMenu) {
						addToJMenu((JMenu) c);
					} else {
						if (c instanceof JMenuItem) {
							((JMenuItem) c).addActionListener(this);
						} else {
							if (c instanceof JCheckBoxMenuItem) {
								((JCheckBoxMenuItem) c).addActionListener(this);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Recursively adds <code>this</code> as an <code>ActionListener</code> to
	 * <code>topFrame</code>'s menu components.
	 * 
	 * @see #removeFromMenu
	 */
	private void addToMenu() {
		JMenuBar menuBar = topFrame.getMenu();
		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);
			addToJMenu(menu);
		}
	}

	/**
	 * Recursively removes <code>this</code> as an <code>ActionListener</code>
	 * from all the <code>JMenuItem</code>s in the given <code>JMenu</code>.
	 */
	private void removeFromJMenu(JMenu menu) {
		if (menu != null) {

			int j = menu.getMenuComponentCount();

			while (j-- > 0) {
				Component c = menu.getMenuComponent(j);
				if (menu.isMenuComponent(c)) {
					if (c instanceof JMenu) {
						removeFromJMenu((JMenu) c);
					} else {
						if (c instanceof JMenuItem) {
							((JMenuItem) c).removeActionListener(this);
						} else {
							if (c instanceof JCheckBoxMenuItem) {
								((JCheckBoxMenuItem) c).removeActionListener(this);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Recursively removes <code>this</code> as an <code>ActionListener</code>
	 * from <code>topFrame</code>'s menu components.
	 * 
	 * @see #addToMenu
	 */
	private void removeFromMenu() {
		JMenuBar menuBar = topFrame.getMenu();
		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);
			removeFromJMenu(menu);
		}
	}

	/**
	 * Invokes a dialog as a stand alone dialog.
	 * <p>
	 * @param arg
	 *            the parameter-string representing the dialog to invoke. The
	 *            first parameter is the name of the dialog to invoke. Following
	 *            it may be parameter taken by the ModalDialog constructors to
	 *            configure the ModalDialog content.
	 * @param src
	 *            THe source of the dialog invocation (used to determine the Top
	 *            frame to which the dialog should be centered to).
	 * 
	 */
	public void doInvokeDialog(String[] arg, ModalDialog src, VersionNetworkElement newVersionNtworkElement) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
		} else {
			new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement.getCommonTopFrame(), src, arg, newVersionNtworkElement);
		}
	}
	/**
	 * Invokes a dialog as a stand alone dialog.
	 * <p>
	 * @param arg
	 *            the parameter-string representing the dialog to invoke. The
	 *            first parameter is the name of the dialog to invoke. Following
	 *            it may be parameter taken by the ModalDialog constructors to
	 *            configure the ModalDialog content.
	 * @param src
	 *            The source of the dialog invocation (used to determine the Top
	 *            frame to which the dialog should be centered to).
	 * 
	 */
	public void doInvokeDialogMultiNetworkElements(String[] arg, Component src) {
		
			new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement.getCommonTopFrame(),
					((ConfigScreenPanel)versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView(),
					arg, false);
		
	}
	
	/**
	 * Invokes a dialog as a stand alone dialog.
	 * <p>
	 * @param arg
	 *            the parameter-string representing the dialog to invoke. The
	 *            first parameter is the name of the dialog to invoke. Following
	 *            it may be parameter taken by the ModalDialog constructors to
	 *            configure the ModalDialog content.
	 * @param src
	 *            The source of the dialog invocation (used to determine the Top
	 *            frame to which the dialog should be centered to).
	 * 
	 */
	@Override
	public void doInvokeDialog(String[] arg, Component src) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
		} else {

			// The nearest ConfigView ancestor of src decides the dialog's owner view. A
			// DialogContent source is used next, and otherwise only the top frame is used.
			boolean invokeFromView = SwingUtilities.getAncestorOfClass(ConfigView.class, src) != null;
			if (invokeFromView) {
				ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(ConfigView.class, src);
				new ControlDialog(versionNetworkElement.getCommonTopFrame(), view, arg, true);
			} else {
				// the dialog is not invoked from a view

				// invoked from a dialog
				if (src instanceof com.zalvaLix.pcgui.view.DialogContent) {
					new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement.getCommonTopFrame(), (com.zalvaLix.pcgui.view.DialogContent) src,
							arg, versionNetworkElement);
				} else {
					// any other source, e.g. the top frame tree
					new com.zalvaLix.pcgui.ControlDialog(
							versionNetworkElement.getCommonTopFrame(),
							arg, versionNetworkElement);
				}
			}
		}
	}
	/**
	 * Invokes a dialog as a stand alone dialog.
	 * <p>
	 * @param arg
	 *            the parameter-string representing the dialog to invoke. The
	 *            first parameter is the name of the dialog to invoke. Following
	 *            it may be parameter taken by the ModalDialog constructors to
	 *            configure the ModalDialog content.
	 * @param src
	 *            The source of the dialog invocation (used to determine the Top
	 *            frame to which the dialog should be centered to).
	 * 
	 */
	@Override
	public void doInvokeDialogConnectivity(String[] arg, Component src) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
		} else {
		            new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement);
		}
	}
	
	
	/**
	 * Invokes a dialog as a stand alone dialog.
	 * <p>
	 * @param arg
	 *            the parameter-string representing the dialog to invoke. The
	 *            first parameter is the name of the dialog to invoke. Following
	 *            it may be parameter taken by the ModalDialog constructors to
	 *            configure the ModalDialog content.
	 * @param src
	 *            The source of the dialog invocation (used to determine the Top
	 *            frame to which the dialog should be centered to).
	 * 
	 */
	@Override
	public void doInvokeDialogMultiNetworkElements(String[] arg, Component src, boolean isSingle) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
		} else {

			new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement, false);
		}
	}
	
	private void doShowErrorDialog(String[] arg) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'showerror' action command not followed by a mesasge");
		} else {
			String message = GlobalResources.getLocalString(arg[0]);
			MessageDialog.showErrorDialog(versionNetworkElement.getCommonTopFrame(), message);
		}
	}

	private synchronized void doNavigate(String[] arg) {

		if (arg.length < 1) {
			throw new InternalSoftwareException("Wrong number of navigation arguments");
		} else {
			if (arg[0].equalsIgnoreCase("attached") || arg[0].equalsIgnoreCase("peer")
					|| arg[0].equalsIgnoreCase("co") || arg[0].equalsIgnoreCase("rt")) {
				if (arg.length != 2) {
					throw new InternalSoftwareException("Wrong number of navigate peer arguments");
				} else {
					Object key;
					try {
						// The argument is first tried as an Aid constant name. Enum valueOf throws
						// IllegalArgumentException rather than returning null for an unknown name,
						// so the Class.forName fallback is reached only if Aid.valueOf itself
						// returns null.
						key = Aid.valueOf(arg[1]) != null ? Aid.valueOf(arg[1]) : Class.forName(arg[1]);
					} catch (ClassNotFoundException e) {
						throw new InternalSoftwareException("Failed to get config view Class");
					}

					PairModel model = (PairModel) versionNetworkElement.getPairModel();

					IMetaLightNE ne = null; 
					if (arg[0].equalsIgnoreCase("attached")) {
						ne = model.getAttached();
					} else if (arg[0].equalsIgnoreCase("peer")) {
						// the peer is not navigated to
					} else if (arg[0].equalsIgnoreCase("co")) {
						// "co" and "rt" pick whichever side of the pair has that NE type, falling
						// back to the peer. Navigation happens only when the chosen NE is logged
						// in.
						ne = model.getAttached() instanceof COMetaLightNE ? model
								.getAttached() : model.getPeer();
					} else if (arg[0].equalsIgnoreCase("rt")) {
						ne = model.getAttached() instanceof RTMetaLightNE ? model
								.getAttached() : model.getPeer();
					}
					if (ne != null)
						if (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
							topFrame.navigate(model.getTreeModel().getConfigScreenModel((MetaLightNE)ne, key));
				}
			} else {
				if (arg[0].equalsIgnoreCase("back"))
					topFrame.getTreePanel().navigateBack();
				else if (arg[0].equalsIgnoreCase("forward"))
					topFrame.getTreePanel().navigateForward();
			}
		}
	}

	private void doNavigateToLink(String[] arg) {
		// arg[0] is read even when arg is empty, which then throws ArrayIndexOutOfBoundsException
		// instead of the message above.
		if (arg.length > 1) {
			throw new InternalSoftwareException("Wrong number of navigation arguments");
		}
		// navigate in the tree to the selected link.
		NeMng.getInstance().getNe(arg[0]).getVerNetworkElement().getCommonLinksTreePanel()
				.navigateToElementInTree(arg[0]);
	}
	
	public void doShowWizard(String[] arg) {
		doShowWizard(arg, false);
	}

	public void doShowWizard(String[] arg, boolean skip) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'showwizard' action command not followed by parameter");
		}
		String commandName = arg[0];
		// save the wizard name
		topFrame.setWizardNamePersistency(commandName);
		com.zalvaLix.pcgui.wizard.WizardDialogContent content = null;
		try {
			// The wizard content class is found by name. For example, "Foo" loads
			// com.zalvaLix.pcgui.wizard.FooWizardDialogContent. Any reflection failure leaves
			// content null, and nothing is shown; the failure is printed.
			Class<?> contentClass = Class.forName("com.zalvaLix.pcgui.wizard." + commandName + "WizardDialogContent");
			// Three forms of construction are used. With skip and no extra arguments, a
			// Boolean[]{TRUE} constructor. With no extra arguments, the no-arg constructor. With
			// extra arguments, a String[] constructor receiving arg[1..].
			if (arg.length <= 1 && skip) {
				Constructor<?> c = null;
				c = contentClass.getConstructor(Boolean[].class);
				Boolean bo[] = new Boolean[1];
				bo[0] = Boolean.TRUE;
				content = (com.zalvaLix.pcgui.wizard.WizardDialogContent) c.newInstance(new Object[] {bo});
			} else {
				if (arg.length <= 1)
					content = (com.zalvaLix.pcgui.wizard.WizardDialogContent) contentClass.newInstance();
				else {
					String[] forwardArg = new String[arg.length - 1];
					System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
					Constructor<?> c = null;
					c = contentClass.getConstructor(String[].class);
					content = (com.zalvaLix.pcgui.wizard.WizardDialogContent) c.newInstance(new Object[] {forwardArg});

				}
			}

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (java.lang.SecurityException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		if (content != null) {
			// In wizard selection mode the wizard is not opened as a dialog. It is bound to the
			// pair model and the frame is switched into that wizard mode instead.
			if (!WizardManager.getInstance().getWizardSelectionMode()) {
				new com.zalvaLix.pcgui.wizard.WizardDialog(versionNetworkElement
						.getCommonTopFrame(), content, versionNetworkElement);
			} else {
				content.setModel((PairModel) versionNetworkElement.getPairModel());
				versionNetworkElement.setWizardMode(content.getWizardName());
			}
		}

	}

	private void doPerformDo(String[] arg) {
		if (arg.length == 0) {

			throw new InternalSoftwareException("'do' action command not followed by parameter");
		}
		// The process window is created for every 'do' command, though only the refresh commands
		// use it.
		ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
		String commandName = arg[0];

		if (commandName.equalsIgnoreCase("logindialog")) {
			// do nothing
		} else {
			if (commandName.equalsIgnoreCase("showtl1command")) {
				TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(versionNetworkElement);
				tL1CommandDialog.showDialog();
				versionNetworkElement.commonTopFrameRefresh();
			} else {
				if (commandName.equalsIgnoreCase("collectdb")) {
					new XMLGenerator(versionNetworkElement).generateFile();
				} else {
					if (commandName.equalsIgnoreCase("showtechloglistdialog")) {
						TechLogListDialog techLogListDialog = new TechLogListDialog(versionNetworkElement);
						techLogListDialog.showDialog();
						versionNetworkElement.commonTopFrameRefresh();
					} else {
						if (commandName.equalsIgnoreCase("showcollectlogsdialog")) {
							CollectLogsDialog collectLogsDialog = new CollectLogsDialog(versionNetworkElement);
							collectLogsDialog.showDialog();
						} else {
							if (commandName.equalsIgnoreCase("showinventorydialog")) {
								InventoryDialog inventoryDialog = new InventoryDialog(versionNetworkElement);
								inventoryDialog.showDialog();

							} else {
								if (commandName.equalsIgnoreCase("AudioAlarmsConfigDialog")) {
									AudioAlarmsConfigDialog.showDialog();
								} else {
									if (commandName.equalsIgnoreCase("NEListControlDialog")) {
										NEListControlDialog.showDialog();
									} else {
										if (commandName.equalsIgnoreCase("showsession")) {
											SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(
													versionNetworkElement);
											sessionStatusDialog.showDialog();
										} else {

											if (commandName.equalsIgnoreCase("showabout")) {
												AboutDialog.showAboutDialog();
											} else {
												if (commandName.equalsIgnoreCase("GenerateClientKeyDialog")) {
													GenerateClientKeyDialog.showDialog();
												} else {
													if (commandName.equalsIgnoreCase("showhelp")) {
														topFrame.showHelp();
													} else {
														if (commandName.equalsIgnoreCase("showtl1log")) {
															LogWindow.getInstance().setVisible(true);
														} else {
															if (commandName.equalsIgnoreCase("disconnect")) {
																versionNetworkElement.getCommmonNetworkElement()
																		.initiatedDisconnect();
															} else {
																if (commandName.equalsIgnoreCase("logicaltree")) {
																	setTreeView(!topFrame.getMenu().getTreeOrder());
																} else {
																	if (commandName
																			.equalsIgnoreCase("logintopeer")
																			|| commandName
																					.equalsIgnoreCase("logoutfrompeer")) {
																		// do
																		// nothing
																	} else {
																		if (commandName
																				.equalsIgnoreCase("editpiddialog")) {
																			EditPasswordDialog editPasswordDialog = new EditPasswordDialog(
																					versionNetworkElement);
																			editPasswordDialog.showDialog();
																		} else {
																			if (commandName
																					.equalsIgnoreCase("exit")) {
																				versionNetworkElement
																						.exit();
																			} else {
																				if (commandName
																						.equalsIgnoreCase("periodicrefresh")) {
																					setPeriodicRefresh(topFrame
																							.getMenu().getPeriodicRefresh());
																				} else {
																					if (commandName
																							.equalsIgnoreCase("refresh")) {
																						//
																						// Refreshes
																						// all
																						// the
																						// NEs.
																						Runnable refreshProcess = new Runnable() {
																							@Override
																							public void run() {
																								versionNetworkElement
																										.getPairModel()
																										.refresh();
																							}
																						};
																						processWindow
																								.start(
																										refreshProcess,
																										GlobalResources
																												.getLocalString("ProcessWindow.MSG.Refreshing"),
																										null,
																										true);
																					} else {
																						if (commandName
																								.equalsIgnoreCase("refreshscreen")) {
																							// refresh
																							// the
																							// current
																							// view
																							// only.
																							Runnable refreshProcess = new Runnable() {
																								@Override
																								public void run() {
																									((ConfigScreenPanel) versionNetworkElement
																											.getConfigScreenPanel())
																											.getCurrentConfigView()
																											.getModel()
																											.doRefreshFromNE();
																								}
																							};
																							processWindow
																									.start(
																											refreshProcess,
																											GlobalResources
																													.getLocalString("ProcessWindow.MSG.Refreshing"),
																											null,
																											(
																											((ConfigScreenPanel) versionNetworkElement
																													.getConfigScreenPanel())
																													.getCurrentConfigView()
																													.useProcessWindowWithCancelButton()));
																						} else {
																							if (commandName
																									.equalsIgnoreCase("addNe")) {
																							} else {
																								if (commandName
																										.equalsIgnoreCase("deleteNe")) {
																									versionNetworkElement
																											.getCommonTopFrame()
																											.getLinksTreePanel()
																											.deleteSelectedElement();
																								} else {
																									if (commandName
																											.equalsIgnoreCase("addDualSDU")) {
																										ConnectionParameters sduCP = versionNetworkElement
																												.getMetaLightNE()
																												.getIDetectedSDU()
																												.getConnectionParameters();
																										if (versionNetworkElement
																												.getCommonConnectionParameters()
																												.isSerial()) {
																											versionNetworkElement
																													.getMetaLightNE()
																													.getIDetectedSDU()
																													.refresh();
																										} else // not
																												// a
																												// serial
																												// connection
																										{
																											LoginDialog
																													.getInstance()
																													.loginDualSDUDevice(
																															sduCP);
																										}
																										// refresh
																										// the
																										// dual
																										// SDU
																										// menu
																										// entry
																										topFrame.getMenu()
																												.updateAddDualSdu();
																									} else {
																										throw new InternalSoftwareException(
																												"'do' action command followed by unknown parameter: "
																														+ commandName);
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void doToggle(String[] arg, ActionEvent evt) {

		if (arg.length == 0) {
			throw new InternalSoftwareException("'toggle' action command not followed by parameter");
		}
		String commandName = arg[0];

		// switchON stays false unless the source is a checkbox menu item, so a toggle from any
		// other source always turns the feature off.
		boolean switchON = false;
		if (evt.getSource() instanceof JCheckBoxMenuItem)
			switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
		if (commandName.equalsIgnoreCase("extrarefresh")) {
			// turn on/off navigation refresh
			((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).setNavigationRefreshEnabled(switchON);
		} else {

			throw new InternalSoftwareException("'toggle' action command followed by unknown parameter: "
					+ commandName);
		}
	}

	/**
	 * The processing of events is done with this.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		String actCommand = evt.getActionCommand();
		// A null or empty action command is ignored here, which also keeps nextToken below from
		// throwing on an empty string.
		if (actCommand == null || actCommand.length() == 0) {

			return;
		} else {
			// The action command is split on ':' into a verb and its arguments, for example
			// "navigate:attached:SomeView" gives verb "navigate" and arguments ["attached",
			// "SomeView"]. Empty tokens are dropped by the tokenizer, so "do::x" yields ["x"], not
			// ["", "x"].
			StringTokenizer strtok = new StringTokenizer(actCommand, ":");
			String command = strtok.nextToken();
			ArrayList<String> tmp = new ArrayList<String>();
			while (strtok.hasMoreTokens()) {
				tmp.add(strtok.nextToken());
			}

			String[] parameters = new String[tmp.size()];
			tmp.toArray(parameters);

			// Verbs are matched without regard to case. A verb that matches none of the branches
			// below is silently ignored, unlike unknown arguments to 'do' and 'toggle', which
			// throw.
			if (command.equalsIgnoreCase("multiAction")) {
				// perform the action on all the selected elements
				versionNetworkElement
						.actionOnAllSelected(((MultiJMenuItem) evt.getSource()).getActionToPerform());
			}

			else if (command.equalsIgnoreCase("multi")) {
				IVersionNetworkElement ver = null;
				String params[] = null;
				// need to check if the selected elements support the dialog
				// version
				int numOfSelected = GlobalResources.getCommonLinksTreePanel().getSelectionRows().length;
				int index;
				for (index = 0; index < numOfSelected; index++) {
					DefaultMutableTreeNode treeNode = GlobalResources.getCommonLinksTreePanel()
							.getSelectedNode(index);

					if (treeNode != null) {
						Link link = (com.dalmetro.guipackage.Link) treeNode.getUserObject();
						ver = GlobalResources.getCommonLinksTreePanel().getNetworkElement(link)
								.getVerNetworkElement();
						String dialogToLoad = com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver,
								parameters[0]);
						ArrayList<String> listParms = new ArrayList<String>();
						listParms.add(dialogToLoad);

						SupportItem supportItem = null;
						// Arguments that parse as a SupportItem name are taken out of the
						// forwarded parameters and used only for the support check. If several
						// such arguments are present, only the last one is kept.
						for (int i = 1; i < parameters.length; i++) {
							boolean isSupportItem = true;
							try {
								supportItem = SupportItem.valueOf(parameters[i]);
							} catch (IllegalArgumentException ex) {
								isSupportItem = false;
							}
							if (isSupportItem == false)
								listParms.add(parameters[i]);

						}
						params = new String[listParms.size()];
						listParms.toArray(params);

						// check if supported
						if (supportItem != null) {
							if (!(ver == null || ver.getAttached() == null))
								if ((ver.getAttached()).isSupported(supportItem)) {

									break;
								}
						} else
							break;
						ver = null;

					} else
						ver = null;
				}
				// A non-null ver means a selected element was found, and the dialog opens through
				// that element's own controller. Otherwise the dialog falls back to this
				// controller's network element with the parameters unchanged.
				if (ver != null) {
					ver.getIController().doInvokeDialogMultiNetworkElements(params, (Component) evt.getSource(),
							false);
				} else {
					// no suitable selected element, invoke the dialog for
					// the current ne
					versionNetworkElement.doInvokeDialog(parameters, (Component) evt.getSource());

				}
			} else {
				// Invoke dialog for lowest version
				if (command.equalsIgnoreCase("multiLowerVer")) {
					// If no lowest version is available, the command does nothing.
					if (versionNetworkElement.getLowestVersion() != null) {
						IVersionNetworkElement ver = versionNetworkElement.getLowestVersion();
						String dialogToLoad = com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver,
								parameters[0]);
						ArrayList<String> listParms = new ArrayList<String>();
						listParms.add(dialogToLoad);
						for (int i = 1; i < parameters.length; i++)
							listParms.add(parameters[i]);

						String params[] = new String[listParms.size()];
						listParms.toArray(params);
						ver.getIController().doInvokeDialogMultiNetworkElements(params,
								(Component) evt.getSource(), false);

					}
				} else {
					if (command.equalsIgnoreCase("invokedialog")) {
						doInvokeDialog(parameters, (Component) evt.getSource());
					} else {
						if (command.equalsIgnoreCase("showerror")) {
							doShowErrorDialog(parameters);
						} else {
							if (command.equalsIgnoreCase("do")) {
								doPerformDo(parameters);
							} else {
								if (command.equalsIgnoreCase("navigate")) {
									doNavigate(parameters);
								} else {
									if (command.equalsIgnoreCase("navigateToLink")) {
										doNavigateToLink(parameters);
									} else {
										if (command.equalsIgnoreCase("toggle")) {
											doToggle(parameters, evt);
										} else {
											if (command.equalsIgnoreCase("showwizard")) {
												// The selected nodes are saved before the wizard is
												// built, so the wizard content can read them when it
												// is constructed.
												WizardManager.getInstance()
														.saveSelectedNodes(parameters);
												doShowWizard(parameters);
											} else {
												if (command
														.equalsIgnoreCase("navigateLogical")) {
													doNavigateToLogical(parameters);
												} else if (command.equalsIgnoreCase("navigatePhysical")) {
													doNavigateToPhysical(parameters);
												} else if (command.equalsIgnoreCase("openurl")) {
													doOpenURL(parameters);
												}

											}
										}
									}
								}
							}
						}
					}
				}

			}
		}
	}

	private synchronized void doNavigateToLogical(String[] arg) {
		if (arg.length > 1) {
			throw new InternalSoftwareException("Wrong number of navigation arguments");
		}
		int tabIndex = 0;
		// arg[0] must parse as an integer tab index. Otherwise NumberFormatException is thrown,
		// and an empty arg throws ArrayIndexOutOfBoundsException.
		tabIndex = new Integer(arg[0]);
		topFrame.navigateLogical(tabIndex, false);

	}

	private synchronized void doNavigateToPhysical(String[] arg) {
		if (arg.length > 3) {
			throw new InternalSoftwareException("Wrong number of navigation arguments");
		}

		// The physical tab is selected before the minimum-length check, so a too-short argument
		// list still switches tabs and then throws.
		GlobalResources.getComTopFrame().selectPhysicalTab();

		if (arg.length < 1) {
			throw new InternalSoftwareException("Wrong number of navigation arguments");
		}
		IVersionNetworkElement verElement = GlobalResources.getNE(arg[0]);

		// navigate in the tree to the selected link.
		NeMng.getInstance().getNe(arg[0]).getVerNetworkElement().getCommonLinksTreePanel()
				.navigateToElementInTree(arg[0]);

		// navigate to the configscreen of the attached ne
		if (arg[1].equalsIgnoreCase("attached") || arg[1].equalsIgnoreCase("peer")) {
			Object key;
			try {
				key = Aid.valueOf(arg[2]) != null ? Aid.valueOf(arg[2]) : Class.forName(arg[2]);
			} catch (ClassNotFoundException e) {
				throw new InternalSoftwareException("Failed to get config view Class");
			}

			IPairModel model = verElement.getPairModel();

			IMetaLightNE ne = null; 
			if (arg[1].equalsIgnoreCase("attached")) {
				ne = model.getAttached();
			} else if (arg[1].equalsIgnoreCase("peer")) {
				// the peer is not navigated to
			}
			if (ne != null)
				if (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
					((VersionNetworkElement) verElement).getTopFrame().navigate(
							((PairTreeModel) model.getPairTreeModel()).getConfigScreenModel(
									(MetaLightNE)ne, key));
		}
	}

	public void doOpenURL(String[] paramters) {
		if (paramters.length > 0)
			BrowserControl.displayURL(paramters[0]);
	}

	public void doOpenPing(String[] paramters) {
		// paramters[0] is read without a length check, unlike doOpenURL.
		BrowserControl.displayCMDPing(paramters[0]);
	}

	public void doOpenTelnet(String[] paramters) {
		BrowserControl.displayCMDTelnet(paramters[0], paramters[1]);
	}

	private void setTreeView(boolean logiaclTree) {
		// update the menu
		topFrame.getMenu().reverseTreeOrder();
		// update the tree
		versionNetworkElement.getCommonController().setTreeView(logiaclTree);
		// The tree order is persisted right away, so it survives a restart.
		Persistency.setProperty("treeview", logiaclTree);
		Persistency.save();
	}

	private void setPeriodicRefresh(boolean enabled) {
		Persistency.setProperty("periodicrefresh", enabled);
		Persistency.save();
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.pcgui.IController#doInvokeDialogConnectivity(java.lang.String[], java.awt.Component, com.dalmetro.metalight.IAgentEntity)
	 */
	@Override
	public void doInvokeDialogConnectivity(String[] arg, Component src,IAgentEntity entity) {
		if (arg.length == 0) {
			throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
		} else {
			    new com.zalvaLix.pcgui.ControlDialog(versionNetworkElement
					.getCommonTopFrame(), arg,
					versionNetworkElement, entity);
			
		}
	}
}
