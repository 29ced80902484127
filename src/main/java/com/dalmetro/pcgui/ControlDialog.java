/*
 * Runs a dialog whose body is a DialogContent class named by a string. init creates the content by
 * reflection and hands it a fresh instance of the model class it names. If the model says the step
 * can be skipped, the edit runs at once in a ProcessWindow; otherwise init builds buttons from the
 * content's actions and shows the dialog. A static currentInstance links the shared static OK,
 * Refresh and Cancel actions to the open dialog, so they serve one dialog at a time, and dispose
 * clears it. Input values are recorded before showing so that OK can compare them with current
 * ones.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.pcgui.model.ConfigScreenModel;
import com.dalmetro.pcgui.model.DialogModel;
import com.dalmetro.pcgui.view.DialogContent;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ControlDialog extends ModalDialog {

	/**
	 * Target of the static actions: set by both constructors and cleared in dispose, so it must be
	 * non-null whenever one of those actions fires.
	 */
	private static ControlDialog currentInstance = null;

	/**
	 * Set true at the start of init and read only after the content and model exist; any code run
	 * in between, such as the content's constructor or setModelObject, can clear it so that init
	 * disposes without showing.
	 */
	public static boolean showDialog = true;

    /**
     * Shared by every ControlDialog, so a name set with putValue (Cancel and Refresh labels in
     * init) stays until set again; dispose resets only the OK name.
     */
    public static final Action OK_ACTION =
            new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton")) {
                public void actionPerformed(ActionEvent e) {
                    currentInstance.doOK();
                }
            };

    public static final Action REFRESH_ACTION =
            new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
                public void actionPerformed(ActionEvent e) {
                    currentInstance.doRefresh();
                }
            };

    public static final Action CANCEL_ACTION =
            new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton")) {
                public void actionPerformed(ActionEvent e) {
                    currentInstance.dispose();
                }
            };

	/**
	 * init matches listed actions against these by identity (==), so a content must return these
	 * very objects to get the standard buttons.
	 */
	public static final Action[] DEFAULT_ACTIONS =
		new Action[] {OK_ACTION, REFRESH_ACTION, CANCEL_ACTION};

    JPanel jPanel1 = new JPanel();
    DialogButton okButton = new DialogButton(OK_ACTION);
    DialogButton cancelButton = new DialogButton(CANCEL_ACTION);
    DialogButton refreshButton = new DialogButton(REFRESH_ACTION);
    GridLayout gridLayout1 = new GridLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel contentArea = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    DialogBoldLabel noteLabel = new DialogBoldLabel();
    private DialogContent content;
    private ConfigScreenModel viewModel;
    private DialogModel model;
    /**
     * Initial input values keyed by component, or by Point(row, column) for table cells; filled
     * once by saveInitialValues before the dialog is shown.
     */
    private HashMap compToValueMap = new HashMap();

    /**
     * Init Method
     */
    public void init(String[] args) {
        showDialog = true;
        // Only args[0] is used, so args needs at least one element.
        content = createDialogContent(new String[] {args[0]});

        // the model is created here, before the content is used
        try {
            // Class.newInstance needs an accessible no-argument constructor; any failure is
            // wrapped in InternalSoftwareException, which the args constructor catches and prints.
            model = (DialogModel) content.getModelClass().newInstance();
        } catch (Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class " + content.getModelClass().getName() +
                    ": " + exc);
        }
        content.setModelObject(model);

        if (showDialog) {
            noteLabel.setVisible(false);

            if (model.canBeSkipped()) {
                // The dialog is never made visible on this path; doSkip runs the edit and
                // disposes.
                doSkip();
            } else {
                contentArea.add(content, "Center");
                setTitle(content.getTitle());

                // remember the initial values to detect user changes on OK
                saveInitialValues();

                // create dialog's buttons
                Action[] actions = content.getActions();
                // OK_ACTION adds no button in this loop; okButton is only made the root pane's
                // default button once the dialog is shown.
                for (int i = 0; i < actions.length; i++) {
                    if (actions[i] == OK_ACTION) {
                        // don't do anything
                    } else if (actions[i] == CANCEL_ACTION) {
						// A null or blank label falls back to the localized default, because the
						// shared action would otherwise keep the name a previous dialog gave it.
						if (content.getCancelButtonLabel() == null ||
								content.getCancelButtonLabel().trim().length() == 0) {
							CANCEL_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.CancelButton"));
						} else {
							CANCEL_ACTION.putValue(Action.NAME, content.getCancelButtonLabel());
						}
						jPanel1.add(cancelButton);
                    } else if (actions[i] == REFRESH_ACTION) {
						// When the content disables refresh, the Refresh action is dropped and no
						// button is added.
						if (content.isRefreshEnabled()) {
							if (content.getRefreshButtonLabel() == null ||
									content.getRefreshButtonLabel().trim().length() == 0) {
								REFRESH_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.RefreshButton"));
							} else {
								REFRESH_ACTION.putValue(Action.NAME, content.getRefreshButtonLabel());
							}
							jPanel1.add(refreshButton);
						}
                    } else {
                        // Any other action gets its own new button, in the order the content lists
                        // them.
                        jPanel1.add(new DialogButton(actions[i]));
                    }
                }

                pack();
                // positions the dialog relative to the top frame
				super.setLocationRelativeTo(GlobalResources.getTopFrame());
                // Runs once: after the first show it defers the default button and focus until the
                // show event is handled, then removes itself so a later show does not repeat this.
                addComponentListener(new ComponentAdapter() {
                    public void componentShown(ComponentEvent e) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// set default button
								getRootPane().setDefaultButton(okButton);
								content.setDefaultFocus();
							}
						});
                        removeComponentListener(this);
                    }
                });
                setVisible(true);
                GlobalResources.getTopFrame().repaint();
            }
        } else {
            // dispose here also disposes the model and content, both of which exist by this point.
            dispose();
        }
    }

    public ControlDialog(Frame frame, String[] args) {
        super(frame);
        // set before init, whose modal show blocks until the dialog is closed
        currentInstance = this;
        try {
            jbInit();
            // Exceptions from jbInit or init, including failed content creation, are printed and
            // not rethrown, so the constructor returns normally even then.
            init(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds only the layout; content and model stay null until init is called.
     */
    public ControlDialog(Frame frame) {
        super(frame);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentInstance = this;
    }

    /**
     * Method to create instances of DialogContents, by calling the right constructor
     * @param args    a String array containing a string with the DialogContent class name to be instantiated
     * @return        an instance of the DialogContent class or derived classes
     * @throws InternalSoftwareException
     */
    private DialogContent createDialogContent(String[] args) throws InternalSoftwareException {
        String contentClassName = args[0];
        DialogContent content = null;
        try {
            // The content class must have a public constructor taking a ControlDialog; this dialog
            // is passed so the content can reach it.
            Class contentClass = Class.forName(contentClassName);
            Constructor c = contentClass.getConstructor(new Class[] {ControlDialog.class});
            content = (DialogContent) c.newInstance(new Object[] {this});

        } catch (Exception exc) {
        	exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClassName, exc);
        }
        return content;
    }

    /**
     * Standard Java Developer Environment initialization method
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
        jPanel1.setLayout(gridLayout1);
        this.getContentPane().setLayout(gridBagLayout1);
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        gridLayout1.setHgap(5);
        contentArea.setLayout(borderLayout1);
        contentArea.setOpaque(false);
        jPanel1.setOpaque(false);
        // Grid rows: the content area at row 0 takes all extra space (weights 1.0), the note label
        // at row 1 sits left, and the button panel at row 2 sits at the top right.
        getContentPane().add(noteLabel,
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(5, 10, 0, 3), 0, 0));
        getContentPane().add(jPanel1,
                             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                    new Insets(7, 8, 3, 5), 0, 0));
        getContentPane().add(contentArea,
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                    new Insets(5, 7, 0, 7), 0, 0));
    }

    /**
     * Main method. For test purposes only.
     * @param args String[]
     */
    public static void main(String[] args) {
        // No init is called here, so the dialog has no content or model.
        new ControlDialog(new JFrame()).setVisible(true);
    }

    /**
     * Method called to handle a TL1 Error Exception, and try to see if a translated message exists
     * @param e
     */
    private void handleTL1Error(TL1ErrorException e) {
        DialogContent theContent = content;
        // The content's own translation is tried first, then TL1ErrorManager by error code; when
        // neither gives non-empty text the exception is rethrown to the caller. The rethrow
        // compiles without a throws clause, so TL1ErrorException is unchecked.
        String msg = theContent.getOutputErrorMessage(e.getTL1Error());
        if (msg == null) {
            msg = TL1ErrorManager.getUserMessage(theContent, e.getTL1Error().getErrorCodeString());
        }
        if (msg == null || msg.length() <= 0) {
            throw e;
        } else {
            MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), msg);
        }
    }


    /**
     * Performs the edit without showing the dialog, then disposes it.
     */
    private void doSkip() {
        // On a timeout or TL1 error the ProcessWindow is stopped before any error dialog is shown.
        Runnable process = new Runnable() {
            public void run() {
                try {
                    content.performEdit();
                } catch (TimeoutException e) {
                    ProcessWindow.stop();
                    MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
												  GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    ExcHandler eh = new ExcHandler();
                    eh.handle(e);
                } catch (TL1ErrorException e) {
                    ProcessWindow.stop();
                    handleTL1Error(e);
                }
            }
        };
        ProcessWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null
                , content.getUpdateDelay());
        // Called as soon as ProcessWindow.start returns.
        dispose();
    }

    /**
     * Method called when the OK button is pressed.
     * Closes the dialog when the user changed no value and the content
     * allows skipping the edit in that case.
     */
    private void doOK() {
		Map currentValues = new HashMap();
		putComponentsValuesToMap(content, currentValues);

		// Values are collected the same way as the snapshot. When nothing changed, the dialog is
		// disposed only if disposeAfterEdit and skipEditWhenNoUserInput are both true; e.g. true
		// and false means it returns and stays open.
		if (sameComponentsValues(currentValues, compToValueMap)) {
			if (!content.disposeAfterEdit() || !content.skipEditWhenNoUserInput()) {
				return;
			}
			dispose();
		}
    }

    /**
     * Called when the user pressed the refresh button.
     * Executes content.performRefresh and then content.getFromModel
     * in a Runnable, using the ProcessWindow
     */
    private void doRefresh() {
        // The finally block reloads the view from the model even after a TL1 or generic failure,
        // and also when an unchecked exception passes through before propagating.
        Runnable process = new Runnable() {
            public void run() {
                try {
                content.performRefresh();

                }
                catch (TL1ErrorException e)
                {
					ProcessWindow.stop();
                    handleTL1Error(e);
                }
                catch (OperationFailedException e)
                {
					ProcessWindow.stop();
                    MessageDialog.showErrorDialog(content, "Some generic failure occured", e);
                }
				finally {
					content.getFromModel();
				}
            }
        };
        ProcessWindow.start(process,
            		GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    this
                );
    }

    public boolean isAttached(){
        // False without a view model; with one, true when it has no NE or its NE reports attached.
        return viewModel != null &&
               (viewModel.getMetaLightNE() == null ||
                viewModel.getMetaLightNE().isAttached());


    }

    public void updatePeerAvailability() {
        content.checkPeerAvailability();
    }


    /**
     * Order: model, content, then the window; Cancel also ends here, so cancelling disposes the
     * model too.
     */
    public void dispose(){
		model.dispose();
		content.dispose();
        super.dispose();
		currentInstance = null;
		OK_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.OKButton"));
    }

    public static ControlDialog getCurrentInstance() {
        return currentInstance;
    }

    public static void setCurrentInstance(ControlDialog newCurrentInstance) {
        currentInstance = newCurrentInstance;
    }

	/**
	 * Puts all components in the content in to a hash map and their values
	 */
	private void saveInitialValues() {
		putComponentsValuesToMap(this.content, this.compToValueMap);
	}

	/**
	 * Walks children from last to first and recurses into containers not matched earlier; an empty
	 * container adds nothing. JPasswordField is tested before JTextField, and MultiValueCheckBox
	 * before JCheckBox, so the more specific reading is used. Label text is recorded as well, so a
	 * changed label counts as a change.
	 */
	private static void putComponentsValuesToMap(Container container, Map map) {
		for (int i = container.getComponentCount(); i-- > 0;) {
			Component comp = container.getComponent(i);
			if (comp instanceof JLabel) {
				map.put(comp, ((JLabel) comp).getText());
			} else if (comp instanceof JPasswordField) {
				map.put(comp, new String(((JPasswordField) comp).getPassword()));
			} else if (comp instanceof JTextField) {
				map.put(comp, ((JTextField) comp).getText());
			} else if (comp instanceof JTextArea) {
				map.put(comp, ((JTextArea) comp).getText());
			} else if (comp instanceof MultiValueCheckBox) {
				map.put(comp, ((MultiValueCheckBox) comp).getSelected());
			} else if (comp instanceof JCheckBox) {
				map.put(comp, ((JCheckBox) comp).isSelected() ? Boolean.TRUE : Boolean.FALSE);
			} else if (comp instanceof JComboBox) {
				map.put(comp, ((JComboBox) comp).getSelectedItem());
			} else if (comp instanceof JRadioButton) {
				map.put(comp, ((JRadioButton) comp).isSelected() ? Boolean.TRUE : Boolean.FALSE);
			} else if (comp instanceof JTable) {
				JTable table = (JTable) comp;
				// An open cell editor is stopped first so the value being typed is committed
				// before cells are read.
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}

				for (int r = table.getRowCount(); r-- > 0;) {
					for (int c = table.getColumnCount(); c-- > 0;) {
						// Cells are keyed by coordinates, not by table, so same-position cells of
						// two tables share one key.
						map.put(new Point(r, c), table.getValueAt(r, c));
					}
				}
			} else if (comp instanceof Container) {
				putComponentsValuesToMap((Container) comp, map);
			}
		}
	}

	/**
	 * This method compares between two maps if the key - component  exists in both maps and their values
	 * are the same in both maps
	 */
	public static boolean sameComponentsValues(Map map1, Map map2) {
		// Equal sizes, then each key of map1 must be in map2 with both values null or equal; e.g.
		// {a:"x"} against {a:null} gives false.
		if (map1.size() != map2.size()) {
			return false;
		}
		Iterator i = map1.keySet().iterator();
		while (i.hasNext()) {
			Object comp = i.next();
			if (map2.containsKey(comp)) {
				if ((map1.get(comp) == null && map2.get(comp) != null) ||
					(map1.get(comp) != null && map2.get(comp) == null) ||
					(map1.get(comp) != null && map2.get(comp) != null) && !map1.get(comp).equals(map2.get(comp))) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
}
