/*
 * Hosts a pluggable DialogContent panel in a modal dialog, builds the DialogModel that the content
 * names, and runs edits and refreshes as ProcessWindow tasks. Each constructor creates the content
 * by reflection, from a class name in args[0] or from a given class, then instantiates the model
 * from the content's getModelClass. The model is initialized either inline or inside a
 * ProcessWindow, and in both cases init then lays out the content and buttons and takes a snapshot
 * of the component values. doOK compares a fresh snapshot with that one, validates the input, asks
 * about warnings and hands performEdit to a ProcessWindow, and TL1 failures go through
 * handleTL1Error. dispose releases the model, the content and the snapshot, then restores the
 * default OK label.
 */
package com.belreNex.pcgui;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.DualDialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.WarningMessage;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * dialogContent and model are both set by every constructor before init runs, and init, doOK and
 * dispose all dereference them.
 */
public class ControlDialog extends ModalDialog
{
	// Whether the dialog GUI is shown; reset to true on every init.
	public static boolean showDialog = true;
	// Action Objects
	/**
	 * Localized "do you want to continue" question that is appended to warning messages.
	 */
	public static final String WARN_DO_YOU_WANT_CONTINUE = GlobalResources
			.getLocalString("ControlDialog.WarnMsg.DoYouWantToContinue");
	
	/**
	 * Instance action whose NAME init may replace with the content's OK label; dispose puts the
	 * localized default back.
	 */
	public final Action OK_ACTION = new AbstractAction (GlobalResources.getLocalString ("ControlDialog.OKButton"))
	{
		public void actionPerformed (ActionEvent e) { doOK (); }
	};

	/**
	 * Runs doRefresh, which refreshes the content in a ProcessWindow and reloads it from the
	 * model.
	 */
	public final Action REFRESH_ACTION = new AbstractAction (GlobalResources.getLocalString ("ControlDialog.RefreshButton"))
	{
		public void actionPerformed (ActionEvent e) { doRefresh (); }
	};

	/**
	 * Cancel only disposes, which also releases the model and content without performing any edit.
	 */
	public final Action CANCEL_ACTION = new AbstractAction (GlobalResources.getLocalString ("ControlDialog.CancelButton"))
	{
		public void actionPerformed (ActionEvent e) { dispose (); }
	};

	/**
	 * Not in DEFAULT_ACTIONS; init matches only OK, Cancel and Refresh by identity, so a content
	 * listing Close gets a plain DialogButton for it.
	 */
	public final Action CLOSE_ACTION = new AbstractAction (GlobalResources.getLocalString ("ControlDialog.CloseButton"))
	{
		public void actionPerformed (ActionEvent e) { dispose (); }
	};

	/**
	 * init adds buttons in the order getActions returns them, so a content returning this array
	 * gets OK, Refresh, Cancel from left to right.
	 */
	public final Action [] DEFAULT_ACTIONS = {OK_ACTION, REFRESH_ACTION, CANCEL_ACTION};

	/**
	 * Set only through setVersionNetworkElement, which also registers this dialog with it; every
	 * ProcessWindow here is built from it and the timeout logging reads its key.
	 */
	private VersionNetworkElement versionNetworkElement;
	/**
	 * Button row with a FlowLayout, placed at grid row 3 by jbInit and filled by init.
	 */
	private final JPanel jPanel1 = new JPanel ();
	/**
	 * Kept as a field, unlike the Cancel and Refresh buttons, so setOkButtonEnabled,
	 * setOkButtonVisible and the default-button setup in init can reach it.
	 */
	private final DialogButton okButton = new DialogButton (OK_ACTION);
	/**
	 * Row 0 of the grid and the only row that takes extra space; init puts dialogContent in its
	 * center.
	 */
	private final JPanel contentArea = new JPanel ();
	/**
	 * Row 1 of the grid, made visible only when the content reports multiple selection.
	 */
	private final DialogBoldLabel noteLabel = new DialogBoldLabel ();
	private DialogContent dialogContent;
	private ConfigScreenModel viewModel;
	private DialogModel model;
	/**
	 * Snapshot taken by saveInitialValues before the dialog is shown; doOK compares a fresh
	 * snapshot against it to detect that the user changed nothing, and dispose clears it.
	 */
	private final HashMap<Object, Object> compToValueMap = new HashMap<Object, Object> ();
	/**
	 * Defaults to true; only the constructors taking a flag change it, and isSingleSelection reads
	 * it.
	 */
	private boolean singleSelection = true;
	/**
	 * Null until addCheckboxToDialog is called.
	 */
	private MultiValueCheckBox cbxSDU;

    // Edit result, passed to the content for the audit log
    private boolean success;

	/**
	 * args[0] names the content class and the rest are its arguments; the model gets the same
	 * arguments without the first element. For args {"a.B","x","y"} the content is new B(this,
	 * {"x","y"}) and initFromView receives {"x","y"}.
	 */
	ControlDialog (final Frame frame, ConfigView view, String [] args, boolean newSingleSelection)
	{
		// this(frame) runs jbInit first, so the layout panels exist before content is created and
		// later added.
		this (frame);
		// Set before the content is created, so a content constructor calling isSingleSelection
		// already sees the new value.
		singleSelection = newSingleSelection;
		// The content is created before the model because the model class is taken from the
		// content.
		dialogContent = createDialogContent (args);
		viewModel = view.getModel ();
		setVersionNetworkElement (viewModel.getNetworkElement ());
		try
		{
			// Class.newInstance needs an accessible no-argument constructor on the model class;
			// any failure is rethrown as InternalSoftwareException naming the class.
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		// A model that needs initialization is filled as a ProcessWindow task under the Preparing
		// message; otherwise it is filled inline and init follows directly.
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromView (view, createForwardArg (args));
					}
					catch (TimeoutException e)
					{
						// On timeout the progress window is stopped and this dialog disposed
						// before the error is shown, and the return skips init.
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					// init builds and shows Swing components, so it is queued on the event
					// dispatch thread with invokeLater instead of being called from the task.
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init (true);
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			// Same call as in the task, but with no progress window and with init run right after
			// on the current thread.
			model.initFromView (view, createForwardArg (args));
			init (true);
		} // else
	}

	/**
	 * Same flow as the class-name constructor, except that the content class is given directly and
	 * args go whole to the content constructor and to initFromView, with no element dropped.
	 */
	ControlDialog (final Frame frame, ConfigView view, Class <? extends DialogContent> contentClass, String [] args, boolean newSingleSelection)
	{
		this (frame);
		singleSelection = newSingleSelection;
		dialogContent = createDialogContent (contentClass, args);
		viewModel = view.getModel ();
		setVersionNetworkElement (viewModel.getNetworkElement ());
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromView (view, args);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init (true);
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromView (view, args);
			init (true);
		} // else
	}

	/**
	 * Opened from another ModalDialog: the model is initialized from that dialog, no ConfigView is
	 * involved, so viewModel is not set and singleSelection keeps its default.
	 */
	ControlDialog (final Frame frame, final ModalDialog dialog, String [] args, VersionNetworkElement newVersionNetworkElement)
	{
		this (frame);
		dialogContent = createDialogContent (args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (dialog);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (dialog);
			init ();
		} // else
	}

	/**
	 * args[0] still names the content class, but initFromDialog receives the parent content
	 * together with the full args array, first element included.
	 */
	ControlDialog (final Frame frame, final DialogContent dialog, String [] args, VersionNetworkElement newVersionNetworkElement)
	{
		this (frame);
		dialogContent = createDialogContent (args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (dialog, args);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (dialog, args);
			init ();
		} // else
	}

	/**
	 * invokedDialog names the content class, so every element of args is an argument, both for the
	 * content and for initFromDialog.
	 */
	ControlDialog (final Frame frame, final DialogContent dialog, Class <? extends DialogContent> invokedDialog, String [] args, VersionNetworkElement newVersionNetworkElement)
	{
		this (frame);
		dialogContent = createDialogContent (invokedDialog, args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (dialog, args);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (dialog, args);
			init ();
		} // else
	}

	/**
	 * The model is initialized from the network element and an agent entity rather than from a
	 * view or a parent dialog.
	 */
	ControlDialog (final Frame frame, String [] args, VersionNetworkElement newVersionNetworkElement, final IAgentEntity entity)
	{
		this (frame);
		dialogContent = createDialogContent (args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (versionNetworkElement, entity);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (versionNetworkElement, entity);
			init ();
		} // else
	}

	/**
	 * Returns args without their first element, so {"a"} gives an empty array; the input must hold
	 * at least one element, because length 0 makes the new array size -1 and a null array fails on
	 * length.
	 */
	private String [] createForwardArg (String [] arg)
	{
		String [] forwardArg = new String [arg.length - 1];
		System.arraycopy (arg, 1, forwardArg, 0, arg.length - 1);
		return forwardArg;
	}

	/**
	 * Loads args[0] by name and picks the constructor by whether arguments follow: (ControlDialog)
	 * when args has exactly one element, (ControlDialog, String[]) otherwise. The class must
	 * declare the matching public constructor; any reflective failure is printed and wrapped in
	 * InternalSoftwareException.
	 */
	private DialogContent createDialogContent (String [] args) throws InternalSoftwareException
	{
		String contentClassName = args [0];
		String [] forwardArgs = createForwardArg (args);
		DialogContent content = null;
		try
		{
			Class <?> contentClass = Class.forName (contentClassName);
			if (forwardArgs.length == 0)
			{
				Constructor <?> c = contentClass.getConstructor (new Class [] {ControlDialog.class});
				content = (DialogContent)c.newInstance (new Object [] {this});
			}
			else
			{
				Constructor <?> c = contentClass.getConstructor (new Class [] {ControlDialog.class, String [].class});
				content = (DialogContent)c.newInstance (new Object [] {this, forwardArgs});
			} // else
			return content;
		} catch (Exception exc)
		{
			exc.printStackTrace ();
			throw new InternalSoftwareException ("failed to instantiate DialogContent of " + contentClassName, exc);
		} // catch
	}

	/**
	 * With the class given, null or empty args select the one-argument constructor, and any other
	 * args go whole to the two-argument one.
	 */
	private DialogContent createDialogContent (Class <? extends DialogContent> contentClass, String [] args) throws InternalSoftwareException
	{
		DialogContent content = null;
		try
		{
			if ((args == null) || (args.length == 0))
			{
				Constructor <?> c = contentClass.getConstructor (new Class [] {ControlDialog.class});
				content = (DialogContent)c.newInstance (new Object [] {this});
			} // if
			else
			{
				Constructor <?> c = contentClass.getConstructor (new Class [] {ControlDialog.class, String [].class});
				content = (DialogContent)c.newInstance (new Object [] {this, args});
			} // else
			return content;
		} catch (Exception exc)
		{
			exc.printStackTrace ();
			throw new InternalSoftwareException ("failed to instantiate DialogContent of " + contentClass.getName (), exc);
		} // catch
	}

	/**
	 * Entry point used after model initialization by the constructors without a modal flag; it
	 * always asks for a modal dialog.
	 */
	public void init ()
	{
		init (true);
	}

	/**
	 * Hands the model to the content and sets the note label, then either goes straight to doSkip
	 * when the model allows it, or adds the content, takes the snapshot, builds the buttons and
	 * shows the dialog.
	 */
	private void init (boolean isModal)
	{
		DialogButton cancelButton = new DialogButton (CANCEL_ACTION);
		DialogButton refreshButton = new DialogButton (REFRESH_ACTION);
		showDialog = true;
		// Set the model's object in the dialog content
		dialogContent.setModelObject (model);
		if (showDialog) // show or do'nt show the GUI
		{
			// Set the dialog content panel, title, and buttons.
			boolean isMultiple = false;
			// Only these three content kinds can show the note; the first two share the
			// long-operation text, the multi-edit kind has its own, and for any other content
			// isMultiple stays false and the label is hidden.
			if (dialogContent instanceof MultipleEntitiesDialogContent)
			{
				isMultiple = ((MultipleEntitiesDialogContent)dialogContent).isMultipleSelection ();
				// The Label is visible only in case of multiple selection.
				noteLabel.setText (GlobalResources.getLocalString ("ControlDialog.LongOperationNote"));
			} else if (dialogContent instanceof DualDialogContent)
			{
				isMultiple = ((DualDialogContent)dialogContent).isMultipleSelection ();
				noteLabel.setText (GlobalResources.getLocalString ("ControlDialog.LongOperationNote"));
			}
			else if (dialogContent instanceof MultiDialogContent)
			{
				isMultiple = ((MultiDialogContent)dialogContent).isMultipleSelection ();
				//The Label is visible only in case of multiple selection.
				noteLabel.setText (GlobalResources.getLocalString ("ControlDialog.NoteMultiEditNEs"));
			} // else if
			noteLabel.setVisible (isMultiple);
			// On the skip path the edit runs without the dialog: contentArea is never filled and
			// setVisible is never called.
			if (model.canBeSkipped ())
			{
				doSkip ();
			}
			else
			{
				contentArea.add (dialogContent, BorderLayout.CENTER);
				setTitle (dialogContent.getTitle ());
				// Taken after the content is added and before any user input, so it holds the
				// initial values that doOK compares against.
				saveInitialValues ();
				// Add buttons
				Action [] actions = dialogContent.getActions ();
				// Actions are matched to the dialog's own actions by identity, and a null or blank
				// label from the content falls back to the localized default. OK and Refresh are
				// added only when the content enables them, Cancel whenever it is listed, and any
				// other action gets its own DialogButton.
				for (int i = 0; i < actions.length; i++)
				{
					if (actions [i] == OK_ACTION)
					{
						if (dialogContent.isOKEnabled ())
						{
							if ((dialogContent.getOKButtonLabel () == null) || (dialogContent.getOKButtonLabel ().trim ().length () == 0))
								OK_ACTION.putValue (Action.NAME, GlobalResources.getLocalString ("ControlDialog.OKButton"));
							else
								OK_ACTION.putValue (Action.NAME, dialogContent.getOKButtonLabel ());
							// The okButton field itself is added, so setOkButtonEnabled and
							// setOkButtonVisible act on the visible button.
							jPanel1.add (okButton);
						}
					}
					else if (actions [i] == CANCEL_ACTION)
					{
						if ((dialogContent.getCancelButtonLabel () == null) || (dialogContent.getCancelButtonLabel ().trim ().length () == 0))
							CANCEL_ACTION.putValue (Action.NAME, GlobalResources.getLocalString ("ControlDialog.CancelButton"));
						else
							CANCEL_ACTION.putValue (Action.NAME, dialogContent.getCancelButtonLabel ());
						jPanel1.add (cancelButton);
					}
					else if (actions [i] == REFRESH_ACTION)
					{
						if (dialogContent.isRefreshEnabled ())
						{
							if ((dialogContent.getRefreshButtonLabel () == null) || (dialogContent.getRefreshButtonLabel ().trim ().length () == 0))
								REFRESH_ACTION.putValue (Action.NAME, GlobalResources.getLocalString ("ControlDialog.RefreshButton"));
							else
								REFRESH_ACTION.putValue (Action.NAME, dialogContent.getRefreshButtonLabel ());
							jPanel1.add (refreshButton);
						}
					}
					else
						jPanel1.add (new DialogButton (actions [i]));
				} // for
				// pack sets the size that the centering and the minimum-size line below read.
				pack ();
				super.setLocationRelativeTo (GlobalResources.getComTopFrame ());
				if (GlobalResources.getComTopFrame ().isWizardMode ())
				{
					setModal (isModal);
				}
				else
				{
					setModal (isModal);
				} // else
				// Minimum width is the title's character count plus 200 pixels, with the packed
				// height; a 30-character title gives a width of 230.
				setMinimumSize (new Dimension (getTitle ().length () + 200, getHeight ()));
				// One-shot listener: on the first show it queues the default-button and focus
				// setup, then removes itself so later shows do not repeat it.
				addComponentListener (new ComponentAdapter ()
				{
					public void componentShown (ComponentEvent evt)
					{
						SwingUtilities.invokeLater (new Runnable ()
						{
							public void run ()
							{
								// Set the OK button to be the default for "ENTER".
								getRootPane ().setDefaultButton (okButton);
								dialogContent.setDefaultFocus ();
							} // run
						}); // invokeLater
						removeComponentListener (this);
					}
				});
				// When the dialog is modal, Swing's setVisible blocks the caller until the dialog
				// is hidden or disposed.
				setVisible (true);
			} // else
		}
		else
		{
			dispose ();
		} // else
	}

	/**
	 * Every other constructor starts here; an exception from jbInit is only printed, so
	 * construction continues regardless.
	 */
	private ControlDialog (final Frame frame)
	{
		super (frame);
		try
		{
			jbInit ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	/**
	 * args name the content class and its arguments, and the model is initialized from the network
	 * element alone.
	 */
	ControlDialog (final Frame frame, final String [] args, VersionNetworkElement newVersionNetworkElement)
	{
		this (frame);
		dialogContent = createDialogContent (args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch

		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (versionNetworkElement);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (versionNetworkElement);
			init ();
		} // else

	}

	/**
	 * The content class is given, and args go whole both to the content and, along with the
	 * network element, to initFromDialog.
	 */
	ControlDialog (final Frame frame, Class <? extends DialogContent> contentClass, final String [] args, VersionNetworkElement newVersionNetworkElement)
	{
		this (frame);
		dialogContent = createDialogContent (contentClass, args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch
		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (versionNetworkElement, args);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (versionNetworkElement, args);
			init ();
		} // else
	}

	/**
	 * Variant with an explicit flag that controls the single selection.
	 *
	 * @param frame
	 *             parent frame
	 * @param args
	 *             argument array
	 * @param newVersionNetworkElement
	 *             vne
	 * @param isSingle
	 *             is single
	 */
	ControlDialog (final Frame frame, final String [] args, VersionNetworkElement newVersionNetworkElement, boolean isSingle)
	{
		// Behaves as the args and network-element constructor, except that singleSelection is set
		// from isSingle before the content is created.
		this (frame);
		singleSelection = isSingle;
		dialogContent = createDialogContent (args);
		setVersionNetworkElement (newVersionNetworkElement);
		try
		{
			model = (DialogModel)dialogContent.getModelClass ().newInstance ();
		} catch (Exception exc)
		{
			throw new InternalSoftwareException ("failed to instantiate dialog model of class " + dialogContent.getModelClass ().getName () + ": " + exc);
		} // catch

		if (model.needsInitialization ())
		{
			final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
			processWindow.start (new Runnable ()
			{
				public void run ()
				{
					try
					{
						model.initFromDialog (versionNetworkElement);
					}
					catch (TimeoutException e)
					{
						DebugUtil.println ("ControlDialog: TimeoutException", versionNetworkElement.getKey (), 2);
						processWindow.stop ();
						ControlDialog.this.dispose ();
						MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
						        .getLocalString ("ControlDialog.Error.Timeout"));
						return;
					} // catch
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							ControlDialog.this.init ();
						}
					}); // SwingUtilities.invokeLater
				}
			},
			                     GlobalResources.getLocalString ("ProcessWindow.MSG.Preparing"),
			                     GlobalResources.getComTopFrame ());
		}
		else
		{
			model.initFromDialog (versionNetworkElement);
			init ();
		} // else

	}

	/**
	 * The content pane is a GridBagLayout with four rows in column 0: content area in row 0, the
	 * only one that grows; note label in row 1; the optional check box from addCheckboxToDialog in
	 * row 2; the button row in row 3, anchored to the north-east.
	 */
	private void jbInit () throws Exception
	{
		GridLayout gridLayout1 = new GridLayout ();
		GridBagLayout gridBagLayout1 = new GridBagLayout ();
		BorderLayout borderLayout1 = new BorderLayout ();
		jPanel1.setLayout (new FlowLayout ());
		getContentPane ().setLayout (gridBagLayout1);

		// Background and a one-pixel border take their colors from UIResources keys.
		getContentPane ().setBackground (UIResources.getColorResource ("Dialog.Window.BG"));
		((JPanel)getContentPane ()).setBorder (BorderFactory.createLineBorder (UIResources
		        .getColorResource ("Dialog.Border.COLOR"),
		                                                                       1));
		gridLayout1.setHgap (5);
		contentArea.setLayout (borderLayout1);
		contentArea.setOpaque (false);
		jPanel1.setOpaque (false);

		getContentPane ().add (noteLabel,
		                       new GridBagConstraints (0, 1, 1, 1,
		                                               0.0, 0.0,
		                                               GridBagConstraints.WEST,
		                                               GridBagConstraints.NONE,
		                                               new Insets (5, 10, 0, 3), 0, 0));
		getContentPane ().add (jPanel1,
		                       new GridBagConstraints (0, 3, 1, 1,
		                                               0.0, 0.0,
		                                               GridBagConstraints.NORTHEAST,
		                                               GridBagConstraints.NONE,
		                                               new Insets (7, 8, 3, 5), 0, 0));
		getContentPane ().add (contentArea,
		                       new GridBagConstraints (0, 0, 1, 1,
		                                               1.0, 1.0,
		                                               GridBagConstraints.CENTER,
		                                               GridBagConstraints.BOTH,
		                                               new Insets (5, 7, 0, 7), 0, 0));

	}

	/**
	 * Chooses which content translates the error: for a dual content, the local side when the
	 * error's source id equals the NE's TID and the peer side otherwise; a multiple-entities
	 * wrapper is then replaced by its inner content. The content's own text wins, then
	 * TL1ErrorManager's text for the error code.
	 */
	public void handleTL1Error (TL1ErrorException e)
	{
		DialogContent theContent = dialogContent;
		if (dialogContent instanceof DualDialogContent)
			theContent = viewModel.getMetaLightNE ().getTID ().equals (e.getTL1Error ().getSid ()) ? ((DualDialogContent)dialogContent).getLocalContent () : ((DualDialogContent)dialogContent)
			        .getPeerContent ();
		if (theContent instanceof MultipleEntitiesDialogContent)
			theContent = ((MultipleEntitiesDialogContent)theContent).getInnerContent ();
		String msg = theContent.getOutputErrorMessage (e.getTL1Error ());
		// Only null triggers the fallback; an empty string from the content skips it and leads to
		// the rethrow below.
		if (msg == null)
			msg = TL1ErrorManager.getUserMessage (theContent, e.getTL1Error ().getErrorCodeString ());
		// With no text from either source the exception is rethrown, so it leaves the calling
		// task's run method.
		if (msg != null && msg.length () > 0)
			MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), msg);
		else
			throw e;
	}

	/**
	 * Only the first error in the list decides between local and peer content (so a dual content
	 * needs one) and gives the fallback error code; with no error in the list, only the failed
	 * commands, those are shown.
	 */
	private void handleTL1Error (TL1MultiErrorsException e)
	{
		// Starts empty so the content text and the AID text can be concatenated: content text "A"
		// and AID text "B" give "AB".
		String msg = "";
		DialogContent theContent = dialogContent;
		if (dialogContent instanceof DualDialogContent)
			theContent = viewModel.getMetaLightNE ().getTID ().equals ((e.getArrayTl1Msg ().get (0)).getSid ()) ? ((DualDialogContent)dialogContent).getLocalContent () : ((DualDialogContent)dialogContent)
			        .getPeerContent ();
		if (theContent instanceof MultipleEntitiesDialogContent)
			theContent = ((MultipleEntitiesDialogContent)theContent).getInnerContent ();
		String outputMsg = theContent.getOutputErrorMessage (e);
		if (outputMsg != null)
			msg += outputMsg;
		msg += e.getAidOutputMessage ();
		// TL1ErrorManager is consulted only when nothing was collected, using the first error's
		// code; an empty error list skips this.
		if ((msg == null || msg.isEmpty ()) && ! e.getArrayTl1Msg ().isEmpty ())
			msg = TL1ErrorManager.getUserMessage (theContent, (e.getArrayTl1Msg ().get (0)).getErrorCodeString ());
		// Order of choice: collected text, then the command output, and otherwise the exception is
		// rethrown; both messages use the scrolling error dialog.
		if (msg != null && msg.length () > 0)
			MessageDialog.showErrorDialogWithScroll (msg, true);
		else if (e.getCommandOutputMessage () != null)
			MessageDialog.showErrorDialogWithScroll (e.getCommandOutputMessage (), true);
		else
			throw e;
	}

	/**
	 * Performs the edit without showing the dialog: a deny reason stops it, a warning may be
	 * declined, and otherwise performEdit runs as a ProcessWindow task with the content's update
	 * delay. The dialog is disposed as soon as start returns.
	 */
	private void doSkip ()
	{
		if (!dialogContent.isOperationAvailable ())
		{
			MessageDialog.showErrorDialog (dialogContent, dialogContent.getDenyReason ());
			dispose ();
			return;
		} // if
		String warnMessage = null;
		// A warning object from getWarningMessageIfNeeded takes precedence over needWarning and
		// getWarningMessage.
		if (dialogContent.getWarningMessageIfNeeded () != null)
			warnMessage = dialogContent.getWarningMessageIfNeeded ().getMessage ();
		else if (dialogContent.needWarning ())
			warnMessage = dialogContent.getWarningMessage ();
		if (warnMessage != null && ! warnMessage.trim ().isEmpty ())
		{
			// Moves the continue question to the end: replaceAll removes the question's
			// occurrences, taking it as a regular expression, every '?' left becomes a space, and
			// the question is appended once with no newline before it, unlike executeOKAction.
			if (warnMessage.contains (WARN_DO_YOU_WANT_CONTINUE))
			{
				warnMessage = warnMessage.replaceAll ("\n" + WARN_DO_YOU_WANT_CONTINUE, "");
				warnMessage = warnMessage.replaceAll (WARN_DO_YOU_WANT_CONTINUE, "");
				warnMessage = warnMessage.replace ('?', ' ');
				warnMessage = warnMessage + WARN_DO_YOU_WANT_CONTINUE;
			} // if
			// Declining disposes the dialog without editing.
			boolean doWarningEdit = MessageDialog.showWarningDialog (GlobalResources.getComTopFrame (), warnMessage);
			if (! doWarningEdit)
			{
				dispose ();
				return;
			} // if
		} // if
		final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
		Runnable process = new Runnable ()
		{
			public void run ()
			{
				try
				{
					// Add new log instance of PERFORM_EDIT
					MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance (MavAuditLogAction.PERFORM_EDIT,
					        dialogContent.getClass ());
					MavAuditLogManager.getInstnace ().addToLog (mavAuditLogInstance);

					// The boolean result is not kept here, unlike executeOKAction, which passes it
					// to setSuccess.
					dialogContent.performEdit ();
				} catch (TimeoutException e)
				{
					// After the timeout message is shown, the exception is also handed to
					// ExcHandler.
					processWindow.stop ();
					MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
					        .getLocalString ("ControlDialog.Error.Timeout"));
					new com.dalmetro.pcgui.ExcHandler ().handle (e);
				} // catch
				catch (TL1ErrorException e)
				{
					processWindow.stop ();
					handleTL1Error (e);
				} // catch
				catch (TL1MultiErrorsException e)
				{
					processWindow.stop ();
					handleTL1Error (e);
				} // catch
			} // run
		}; // process
		processWindow.start (process, ProcessWindow.EDITING_MSG, null, dialogContent.getUpdateDelay ());
		dispose ();
	}

	/**
	 * Takes a fresh snapshot; if it equals the initial one and the content wants both disposal
	 * after edit and skipping unchanged edits, the dialog just closes. Otherwise the checks run in
	 * order: operation availability, an InputErrorMessage object, then hasInputErrors. The first
	 * failure shows its message and keeps the dialog open, and executeOKAction runs only when all
	 * of them pass.
	 */
	private void doOK ()
	{
		Map <Object, Object> currentValues = new HashMap <Object, Object> ();
		putComponentsValuesToMap (dialogContent, currentValues);
		// Equality is per key and value, so a text field that still holds "10" maps to "10" in
		// both snapshots and counts as unchanged.
		if (sameComponentsValues (currentValues, compToValueMap) && dialogContent.disposeAfterEdit ()
			&& dialogContent.skipEditWhenNoUserInput ())
		{
			dispose ();
			return;
		} // if
		InputErrorMessage inputErrorMessage = dialogContent.getInputErrorMessageIfNeeded ();
		if (!dialogContent.isOperationAvailable ())
			MessageDialog.showErrorDialog (dialogContent, dialogContent.getDenyReason ());
		else if (inputErrorMessage != null)
		{
			MessageDialog.showErrorDialog (dialogContent, inputErrorMessage.getMessage ());
			// Focus goes to the field the error object names, so the user can correct it at once.
			inputErrorMessage.setFocusOnErrorField ();
		}
		else if (dialogContent.hasInputErrors ())
		{
			MessageDialog.showErrorDialog (dialogContent, dialogContent.getInputErrorMessage ());
			dialogContent.setFocusOnErrorField ();
		}
		else
			executeOKAction ();
	}

	/**
	 * Does none of the checks in doOK; it shows an optional notification, asks about warnings and
	 * the optional edit, then runs the edit task.
	 */
	public void executeOKAction ()
	{
		String notifyMessage = null;
		String warnMessage = null;
		WarningMessage notificationMessage = dialogContent.getNotificationMessageIfNeeded ();
		if (notificationMessage != null)
			notifyMessage = notificationMessage.getMessage ();
		WarningMessage warningMessage = dialogContent.getWarningMessageIfNeeded ();
		if (warningMessage != null)
			warnMessage = warningMessage.getMessage ();
		else if (dialogContent.needWarning ())
			warnMessage = dialogContent.getWarningMessage ();
		// The notification is informational only: it appears before any warning and cannot cancel
		// the edit.
		if (notificationMessage != null)
		{
			if (notifyMessage != null && ! notifyMessage.trim ().isEmpty ())
			{
				MessageDialog.showNotificationDialog (dialogContent, notifyMessage);
			} // if
		}
		if (warnMessage != null && ! warnMessage.trim ().isEmpty ())
		{
			// Same rewrite as in doSkip, but here the question is placed on its own line after a
			// newline.
			if (warnMessage.contains (WARN_DO_YOU_WANT_CONTINUE))
			{
				warnMessage = warnMessage.replaceAll ("\n" + WARN_DO_YOU_WANT_CONTINUE, "");
				warnMessage = warnMessage.replaceAll (WARN_DO_YOU_WANT_CONTINUE, "");
				warnMessage = warnMessage.replace ('?', ' ');
				warnMessage = warnMessage + "\n" + WARN_DO_YOU_WANT_CONTINUE;
			} // if
			boolean doWarningEdit = MessageDialog.showWarningDialog (dialogContent, warnMessage);
			// Declining keeps the dialog open and repaints the content; no edit runs.
			if (! doWarningEdit)
			{
				dialogContent.repaint ();
				return;
			} // if
		} // if
		// Asked on the calling thread before the task starts; a null option message means no
		// prompt and no optional edit, thanks to the short-circuit.
		final boolean doOptionalEdit = dialogContent.getOptionMessage () != null
		        && MessageDialog.showWarningDialog (dialogContent, dialogContent.getOptionMessage ());
		dialogContent.setInit (false);
		final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
		Runnable process = new Runnable ()
		{
			public void run ()
			{
				try
				{
					// In simulate mode the task returns at once, but the finally block below still
					// runs.
					if (com.dalmetro.pcgui.TopFrame.isSimulateMode ())
						return;
					// The optional edit runs before the audit entry and before the main edit.
					if (doOptionalEdit)
						dialogContent.performOptionalEdit ();

					// Add new log instance of PERFORM_EDIT
					MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance (MavAuditLogAction.PERFORM_EDIT,
					        dialogContent.getClass ());
					MavAuditLogManager.getInstnace ().addToLog (mavAuditLogInstance);

					success = dialogContent.performEdit ();
					// Edit result, for the audit log
					dialogContent.setSuccess (success);
				} catch (TL1MultiErrorsException e)
				{
					// Each failure first stops the progress window and then reports; an error that
					// handleTL1Error cannot translate is rethrown out of run.
					processWindow.stop ();
					handleTL1Error (e);
				} catch (TL1ErrorException e)
				{
					processWindow.stop ();
					handleTL1Error (e);
				} catch (TimeoutException e)
				{
					processWindow.stop ();
					MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), GlobalResources
					        .getLocalString ("ControlDialog.Error.Timeout"));
				} catch (OperationFailedException e)
				{
					processWindow.stop ();
					MessageDialog.showErrorDialog (GlobalResources.getComTopFrame (), e.toString ());
				} finally
				{
					// Runs after success, failure and simulate mode alike: a content kept open
					// reloads from the model, the dialog is disposed when the content asks for it
					// after processing, and needNotifyAfterProcessEdit is called last.
					if (!dialogContent.disposeAfterEdit ())
						dialogContent.getFromModel ();

					if (dialogContent.disposeAfterProcessEdit ())
						dispose ();

					dialogContent.needNotifyAfterProcessEdit ();
				}
			} // run
		}; // process
		// For a content that disposes after edit, the dialog closes before the task is started.
		if (dialogContent.disposeAfterEdit ())
			dispose ();
		// In simulate mode a fixed delay of 1000 replaces the content's update delay; whether a
		// cancel button appears comes from the content in both branches.
		if (dialogContent.useProcessWindowWithText ())
			processWindow.startWithMsg (process, null,
			                            com.dalmetro.pcgui.TopFrame.isSimulateMode () ? 1000 : dialogContent.getUpdateDelay (),
			                            dialogContent.useProcessWindowWithCancelButton ());
		else
			processWindow.start (process, GlobalResources.getLocalString ("ProcessWindow.MSG.Editing"), null,
			                     com.dalmetro.pcgui.TopFrame.isSimulateMode () ? 1000 : dialogContent.getUpdateDelay (),
			                     dialogContent.useProcessWindowWithCancelButton ());
	}

	/**
	 * Runs performRefresh as a ProcessWindow task with this dialog passed to start; TL1 errors go
	 * through handleTL1Error, an OperationFailedException shows a generic message, and the content
	 * reloads from the model in every case.
	 */
	private void doRefresh ()
	{
		final ProcessWindow processWindow = new ProcessWindow (versionNetworkElement);
		Runnable process = new Runnable ()
		{
			public void run ()
			{
				try
				{
					dialogContent.performRefresh ();
				}
				catch (TL1ErrorException e)
				{
					processWindow.stop ();
					handleTL1Error (e);
				}
				catch (OperationFailedException e)
				{
					processWindow.stop ();
					MessageDialog.showErrorDialog (dialogContent, "Some generic failure occured", e);
				} // catch
				finally
				{
					dialogContent.getFromModel ();
				} // finally
			} // run
		}; // process
		processWindow.start (process, GlobalResources.getLocalString ("ProcessWindow.MSG.Refreshing"), this);
	}

	/**
	 * Null is stored as given; only a non-null element is told about this dialog.
	 */
	private void setVersionNetworkElement (VersionNetworkElement newVersionNetworkElement)
	{
		versionNetworkElement = newVersionNetworkElement;
		if (versionNetworkElement != null)
			versionNetworkElement.setControlDialog (this);
	}

	/**
	 * Reports attached when there is no MetaLight NE to ask.
	 */
	public boolean isAttached ()
	{
		return viewModel.getMetaLightNE () == null ? true : viewModel.getMetaLightNE ().isAttached ();
	}

	/**
	 * Delegates to the content, which decides how peer availability affects its display.
	 */
	public void updatePeerAvailability ()
	{
		dialogContent.checkPeerAvailability ();
	}

	/**
	 * Leaves the top frame's modal mode, releases the model, the snapshot and the content, then
	 * the window itself, and finally resets OK_ACTION's name so a custom label set by init does
	 * not remain on the action.
	 */
	public void dispose ()
	{
		GlobalResources.getComTopFrame ().setModalMode (false);
		model.dispose ();
		compToValueMap.clear ();
		dialogContent.dispose ();
		super.dispose ();
		OK_ACTION.putValue (Action.NAME, GlobalResources.getLocalString ("ControlDialog.OKButton"));
	}

	/**
	 * Records only the values inside dialogContent, not the dialog's own buttons or check box.
	 */
	private void saveInitialValues ()
	{
		putComponentsValuesToMap (dialogContent, compToValueMap);
	}

	public boolean isSingleSelection ()
	{
		return singleSelection;
	}

	/**
	 * Takes the same path as the OK button, including all checks in doOK.
	 */
	public void okPressed ()
	{
		doOK ();
	}

	/**
	 * Walks the component tree depth-first, last child first, and records one comparable value per
	 * recognized component, keyed by the component itself. Containers that match none of the
	 * listed types are walked recursively; children of a JTable or ListsPanel are not.
	 * JPasswordField is tested before JTextField because it is a subclass of it, and the password
	 * is stored as a new String so equals compares its characters.
	 */
	private static void putComponentsValuesToMap (Container container, Map <Object, Object> map)
	{
		int i = container.getComponentCount ();
		while (i-- > 0)
		{
			Component comp = container.getComponent (i);
			if (comp instanceof JLabel)
				map.put (comp, ((JLabel)comp).getText ());
			else if (comp instanceof JPasswordField)
				map.put (comp, new String (((JPasswordField)comp).getPassword ()));
			else if (comp instanceof JTextField)
				map.put (comp, ((JTextField)comp).getText ());
			else if (comp instanceof JTextArea)
				map.put (comp, ((JTextArea)comp).getText ());
			else if (comp instanceof MultiValueCheckBox)
				map.put (comp, ((MultiValueCheckBox)comp).getSelected ());
			else if (comp instanceof JCheckBox)
				map.put (comp, ((JCheckBox)comp).isSelected () ? Boolean.TRUE : Boolean.FALSE);
			else if (comp instanceof JComboBox)
				map.put (comp, ((JComboBox)comp).getSelectedItem ());
			else if (comp instanceof JRadioButton)
				map.put (comp, ((JRadioButton)comp).isSelected () ? Boolean.TRUE : Boolean.FALSE);
			else if (comp instanceof JTable)
			{
				JTable table = (JTable)comp;
				// An open cell editor is stopped first so that a value still being typed reaches
				// the table before it is read; a failure here is only printed.
				if (table.isEditing ())
				{
					try
					{
						if (table.getEditingColumn () != -1)
							table.getCellEditor ().stopCellEditing ();
					}
					catch (Exception e)
					{
						e.printStackTrace ();
					} // catch
				} // if
				// Table cells are keyed by Point(row, column) rather than by the table; the cell
				// at row 2, column 0 is stored under Point(2, 0).
				int r = table.getRowCount ();
				while (r-- > 0)
				{
					int c = table.getColumnCount ();
					while (c-- > 0)
						map.put (new Point (r, c), table.getValueAt (r, c));
				} // while
			}
			else if (comp instanceof ListsPanel)
			{
				// List entries are keyed by Point(1, index) for the left list and Point(2, index)
				// for the right; the third entry of the right list is stored under Point(2, 2).
				ListsPanel listPane = (ListsPanel)comp;
				int r = listPane.getLeftListElements ().length;
				while (r-- > 0)
					map.put (new Point (1, r), listPane.getLeftListElements () [r]);
				r = listPane.getRightListElements ().length;
				while (r-- > 0)
					map.put (new Point (2, r), listPane.getRightListElements () [r]);
			}
			else if (comp instanceof Container)
				putComponentsValuesToMap ((Container)comp, map);
		}
	}

	/**
	 * Maps match when they have the same size and every key of map1 is in map2 with an equal
	 * value, where null matches only null; {a=null} against {a=""} is false. With equal sizes,
	 * checking one direction covers both.
	 */
	public static boolean sameComponentsValues (Map <Object, Object> map1, Map <Object, Object> map2)
	{
		if (map1.size () != map2.size ())
			return false;
		Iterator <Object> i = map1.keySet ().iterator ();
		while (i.hasNext ())
		{
			Object comp = i.next ();
			if (!map2.containsKey (comp) ||
			    (map1.get (comp) != null && map2.get (comp) == null) ||
			    (map1.get (comp) == null && map2.get (comp) != null) ||
			    (map1.get (comp) != null && map2.get (comp) != null && !map1.get (comp).equals (map2.get (comp))))
				return false;
		}
		return true;
	}

	public void setOkButtonEnabled (boolean enabled)
	{
		okButton.setEnabled (enabled);
	}

	public void setOkButtonVisible (boolean visible)
	{
		okButton.setVisible (visible);
	}
	/**
	 * Adding a check box to the dialog and sets its status.
	 *
	 * @param isEnable
	 * 			flag if enabling the check box or not
	 */
	public void addCheckboxToDialog(boolean isEnable)
	{
		// Each call creates a new box and adds it at grid row 2, between the note label and the
		// button row; cbxSDU then refers to the latest box.
		cbxSDU = new MultiValueCheckBox();
		cbxSDU.setText(GlobalResources.getLocalString("ControlDialog.ApplytoadjacentSDU"));
		getContentPane().add(cbxSDU, new GridBagConstraints (
				0, 2,																			// int x, int y
				1, 1,																			// int width, int height
				0.0, 0.0,																		// double weightx, double weighty
				GridBagConstraints.WEST, GridBagConstraints.NONE,								// int anchor, int fill
				new Insets (7, 22, 3, 5), 0, 0));												// Insets insets, int ipadx, int ipady
		cbxSDU.setEnabled(isEnable);
	}

	/**
	 * False when addCheckboxToDialog was never called, as well as when the box is cleared.
	 */
	public boolean isCbxSduSelected()
	{
		if (cbxSDU != null)
		{
			if (cbxSDU.isSelected())
				return true;
		}
		return false;
	}

	/**
	 * Returns the content created by the constructor, which is the panel every action in this
	 * dialog works on.
	 */
	public DialogContent getDialogContent ()
	{
		return dialogContent;
	}
}
