/*
 * Hosts a modal dialog whose body is a DialogContent panel, chosen by class name in args[0] and
 * built by reflection. The dialog model class is taken from that content. Every public-facing
 * constructor builds the content, creates the model, initializes it from its source, and then
 * calls init. When the model reports needsInitialization, that start-up runs in a background
 * ProcessWindow and init is posted back to the Swing event thread. init lays out the buttons,
 * takes a snapshot of the content's component values and shows the window. OK compares a fresh
 * snapshot with that first one before running the content's edit in a ProcessWindow. TL1 failures
 * are turned into user messages by the content or TL1ErrorManager.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.ListsPanel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.DualDialogContent;
import com.zalvaLix.pcgui.view.MultiDialogContent;
import com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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
import com.dalmetro.pcgui.OperationFailedException;
import com.dalmetro.pcgui.TL1ErrorManager;

/**
 * Construction must happen in this order: the private constructor lays out the frame,
 * createDialogContent builds the content, the model is instantiated from
 * dialogContent.getModelClass(), the model is initialized, and only then does init run. Reordering
 * these steps leaves dialogContent or model null when the next step reads it.
 */
public class ControlDialog extends ModalDialog {
    /**
     * Registered through setVersionNetworkElement, which links the element back to this dialog.
     * Every ProcessWindow this dialog starts is created with it.
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * init sets this to true and then calls dialogContent.setModelObject. The dialog is shown only
     * if the flag is still true afterwards, so code run by that call can clear it to have the
     * dialog disposed instead.
     */
    public static boolean showDialog = true;

    /**
     * init may replace this action's Name with the content's OK label, and dispose puts the
     * localized default back.
     */
    public final Action OK_ACTION = new AbstractAction(GlobalResources
            .getLocalString("ControlDialog.OKButton")) {
        public void actionPerformed(ActionEvent e) {
            doOK();
        }
    };

    public final Action REFRESH_ACTION = new AbstractAction(GlobalResources
            .getLocalString("ControlDialog.RefreshButton")) {
        public void actionPerformed(ActionEvent e) {
            doRefresh();
        }
    };

    public final Action CANCEL_ACTION = new AbstractAction(GlobalResources
            .getLocalString("ControlDialog.CancelButton")) {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    };

    /**
     * init compares each action from dialogContent.getActions() by identity against these three
     * instances to decide which button to add.
     */
    public final Action[] DEFAULT_ACTIONS = {
        OK_ACTION, REFRESH_ACTION, CANCEL_ACTION };

    /**
     * Button row with FlowLayout, placed in grid row 3 by jbInit.
     */
    private final JPanel jPanel1 = new JPanel();

    /**
     * Created once and reused. init adds it to the button row only when the content enables OK,
     * and it becomes the root pane's default button once the window is shown.
     */
    private final DialogButton okButton = new DialogButton(OK_ACTION);

    /**
     * The only grid cell with non-zero weight, so it alone grows when the window is resized. init
     * puts dialogContent in its CENTER.
     */
    private final JPanel contentArea = new JPanel();

    /**
     * Grid row 1. init makes it visible only when the content reports a multiple selection.
     */
    private final DialogBoldLabel noteLabel = new DialogBoldLabel();

    private DialogContent dialogContent;

    private ConfigScreenModel viewModel;

    private DialogModel model;

    /**
     * Values captured by saveInitialValues during init. doOK compares a new capture against this
     * map to detect user changes. Keys are components, or Points for table cells and list entries.
     */
    private final HashMap compToValueMap = new HashMap();

    /**
     * Assigned only by the ConfigView and isSingle constructors; all other paths keep the default
     * of true.
     */
    private boolean singleSelection = true;

    /**
     * Stays null until addCheckboxToDialog runs, and isCbxSduSelected answers false while it is
     * null.
     */
    private MultiValueCheckBox cbxSDU;

    /**
     * This is the only constructor that assigns viewModel. isAttached and the DualDialogContent
     * branch of both handleTL1Error methods read it. The model receives args without their first
     * element, the content class name.
     */
    ControlDialog(final Frame frame, final ConfigView view, final String[] args,
            final boolean newSingleSelection) {
        this(frame);
        singleSelection = newSingleSelection;

        // The content must exist first because the model class comes from
        // dialogContent.getModelClass(). When the content is constructed, viewModel and model are
        // still unset.
        dialogContent = createDialogContent(args);
        viewModel = view.getModel();
        setVersionNetworkElement(viewModel.getNetworkElement());

        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure,
            // including an exception thrown by that constructor, is wrapped with the class name.
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        // When the model needs initialization, it is filled in the background behind a "Preparing"
        // ProcessWindow. init, which builds and shows Swing components, is then queued on the
        // event thread with invokeLater. Otherwise initialization and init run inline on the
        // calling thread.
        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromView(view, createForwardArg(args));
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init(true);
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromView(view, createForwardArg(args));
            init(true);
        }
    }

    /**
     * Same flow as above, but the model is initialized from another ModalDialog, and viewModel
     * stays null.
     */
    ControlDialog(final Frame frame, final ModalDialog dialog, final String[] args,
            final VersionNetworkElement newVersionNetworkElement) {
        this(frame);

        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);

        try {
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(dialog);
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromDialog(dialog);
            init();
        }
    }

    /**
     * Same flow, with the model initialized from an existing DialogContent. This is a separate
     * object from the content this dialog builds from args.
     */
    ControlDialog(final Frame frame, final DialogContent dialog, final String[] args,
            final VersionNetworkElement newVersionNetworkElement) {
        this(frame);

        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);

        try {
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(dialog);
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromDialog(dialog);
            init();
        }
    }

    /**
     * Same flow, with the model initialized from the network element and a single agent entity.
     */
    ControlDialog(final Frame frame, final String[] args,
            final VersionNetworkElement newVersionNetworkElement, final IAgentEntity entity) {
        this(frame);

        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);

        try {
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement, entity);
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromDialog(versionNetworkElement, entity);
            init();
        }
    }

    /**
     * Drops the first element. For example, {"a.Content", "x", "y"} gives {"x", "y"}, and a
     * one-element array gives an empty one. An empty input makes new String[-1] throw
     * NegativeArraySizeException.
     */
    private String[] createForwardArg(final String[] arg) {
        final String[] forwardArg = new String[arg.length - 1];
        System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
        return forwardArg;
    }

    /**
     * Like the element-only constructor, but it also records whether the dialog was opened for a
     * single selection.
     */
    ControlDialog(final Frame frame, final String[] args,
            final VersionNetworkElement newVersionNetworkElement, final boolean isSingle) {
        this(frame);

        singleSelection = isSingle;
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);

        try {
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement);
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * Loads args[0] with Class.forName. With no further arguments, the content needs a public
     * (ControlDialog) constructor. Otherwise it needs a public (ControlDialog, String[])
     * constructor, which receives the remaining arguments. Any reflective or constructor failure
     * is printed and rethrown wrapped with the class name.
     */
    private DialogContent createDialogContent(final String[] args)
            throws InternalSoftwareException {
        final String contentClassName = args[0];
        final String[] forwardArgs = createForwardArg(args);
        DialogContent content = null;

        try {
            final Class contentClass = Class.forName(contentClassName);
            if (forwardArgs.length == 0) {
                final Constructor c = contentClass.getConstructor(new Class[] {
                    ControlDialog.class });
                content = (DialogContent) c.newInstance(new Object[] {
                    this });
            } else {
                final Constructor c = contentClass.getConstructor(new Class[] {
                        ControlDialog.class, String[].class });
                content = (DialogContent) c.newInstance(new Object[] {
                        this, forwardArgs });
            }
            return content;
        } catch (final Exception exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of "
                    + contentClassName, exc);
        }
    }

    /**
     * Every constructor path ends here or in init(true), so the dialog is always shown modal.
     */
    public void init() {
        init(true);
    }

    /**
     * setModelObject must come before any other use of the content, because title, actions, labels
     * and snapshot values all come from the content after it holds the model. On a modal dialog,
     * setVisible(true) at the end blocks until the window closes. An inline init therefore keeps
     * the constructor from returning until then.
     */
    private void init(final boolean isModal) {
        final DialogButton cancelButton = new DialogButton(CANCEL_ACTION);
        final DialogButton refreshButton = new DialogButton(REFRESH_ACTION);
        showDialog = true;

        dialogContent.setModelObject(model);

        if (showDialog) {
            boolean isMultiple = false;

            // The note text depends on the content type. For any other content type isMultiple
            // stays false, so the label stays hidden.
            if (dialogContent instanceof MultipleEntitiesDialogContent) {
                isMultiple = ((MultipleEntitiesDialogContent) dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
            } else if (dialogContent instanceof DualDialogContent) {
                isMultiple = ((DualDialogContent) dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
            } else if (dialogContent instanceof MultiDialogContent) {
                isMultiple = ((MultiDialogContent) dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.NoteMultiEditNEs"));
            }
            noteLabel.setVisible(isMultiple);

            // A skippable model never shows the window. doSkip runs the edit directly and disposes
            // the dialog.
            if (model.canBeSkipped()) {
                doSkip();
            } else {
                // The baseline snapshot is taken right after the content is attached and filled
                // from the model. Later OK presses therefore compare against what the user saw
                // when the window opened.
                contentArea.add(dialogContent, BorderLayout.CENTER);
                setTitle(dialogContent.getTitle());

                // save initial component values in a map
                saveInitialValues();

                // Buttons appear in the order the content returns its actions. OK appears only if
                // isOKEnabled, Refresh only if isRefreshEnabled, and Cancel always. Any other
                // action gets a new DialogButton. A null or blank label, such as "  ", falls back
                // to the localized default; "Name" is the key Action.NAME uses.
                final Action actions[] = dialogContent.getActions();
                for (int i = 0; i < actions.length; i++) {
                    if (actions[i] == OK_ACTION) {
                        if (dialogContent.isOKEnabled()) {
                            if (dialogContent.getOKButtonLabel() != null
                                    && dialogContent.getOKButtonLabel().trim().length() != 0) {
                                OK_ACTION.putValue("Name", dialogContent.getOKButtonLabel());
                            } else {
                                OK_ACTION.putValue("Name", GlobalResources
                                        .getLocalString("ControlDialog.OKButton"));
                            }
                            jPanel1.add(okButton);
                        }
                    } else if (actions[i] == CANCEL_ACTION) {
                        if (dialogContent.getCancelButtonLabel() != null
                                && dialogContent.getCancelButtonLabel().trim().length() != 0) {
                            CANCEL_ACTION.putValue("Name", dialogContent.getCancelButtonLabel());
                        } else {
                            CANCEL_ACTION.putValue("Name", GlobalResources
                                    .getLocalString("ControlDialog.CancelButton"));
                        }
                        jPanel1.add(cancelButton);
                    } else if (actions[i] == REFRESH_ACTION) {
                        if (dialogContent.isRefreshEnabled()) {
                            if (dialogContent.getRefreshButtonLabel() != null
                                    && dialogContent.getRefreshButtonLabel().trim().length() != 0) {
                                REFRESH_ACTION.putValue("Name", dialogContent
                                        .getRefreshButtonLabel());
                            } else {
                                REFRESH_ACTION.putValue("Name", GlobalResources
                                        .getLocalString("ControlDialog.RefreshButton"));
                            }
                            jPanel1.add(refreshButton);
                        }
                    } else {
                        jPanel1.add(new DialogButton(actions[i]));
                    }
                }
                // Packing before centering lets the location be computed from the final size.
                // setModal receives isModal whether or not the top frame is in wizard mode.
                pack();
                super.setLocationRelativeTo(GlobalResources.getComTopFrame());
                if (GlobalResources.getComTopFrame().isWizardMode()) {
                    setModal(isModal);
                } else {
                    setModal(isModal);
                }
                // This one-shot listener removes itself on the first show. The default button and
                // focus are set with invokeLater so they apply after the window is actually
                // displayed.
                addComponentListener(new ComponentAdapter() {
                    public void componentShown(final ComponentEvent e) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                getRootPane().setDefaultButton(okButton);
                                dialogContent.setDefaultFocus();
                            }
                        });
                        removeComponentListener(this);
                    }
                });
                setVisible(true);
            }
        } else {
            // Reached only when setModelObject cleared showDialog.
            dispose();
        }
    }

    /**
     * Lays out the fixed frame through jbInit. Layout exceptions are printed and swallowed, so
     * construction continues with whatever part of the layout was built.
     */
    private ControlDialog(final Frame frame) {
        super(frame);
        try {
            jbInit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the other constructors, with the model initialized from the network element
     * alone and singleSelection left at true.
     */
    ControlDialog(final Frame frame, final String[] args,
            final VersionNetworkElement newVersionNetworkElement) {
        this(frame);

        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);

        try {
            model = (DialogModel) dialogContent.getModelClass().newInstance();
        } catch (final Exception exc) {
            throw new InternalSoftwareException("failed to instantiate dialog model of class "
                    + dialogContent.getModelClass().getName() + ": " + exc);
        }

        // Each dialog model declares whether it needs a process window
        // during initialization.
        if (model.needsInitialization()) {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement);
                    } catch (final TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement
                                .getKey(), 2);
                        processWindow.stop();
                        ControlDialog.this.dispose();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        } else {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * Builds a single-column GridBag layout. Row 0 is the content area, which fills both
     * directions. Row 1 is the note label. Row 2 is free for the check box from
     * addCheckboxToDialog. Row 3 is the button row, anchored to the right. Colors come from
     * UIResources, with a 1-pixel line border.
     */
    private void jbInit() throws Exception {
        final GridLayout gridLayout1 = new GridLayout();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final BorderLayout borderLayout1 = new BorderLayout();
        jPanel1.setLayout(new FlowLayout());
        getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("Dialog.Border.COLOR"), 1));
        gridLayout1.setHgap(5);
        contentArea.setLayout(borderLayout1);
        contentArea.setOpaque(false);
        jPanel1.setOpaque(false);
        getContentPane().add(noteLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 3), 0, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(7, 8, 3, 5), 0, 0));
        getContentPane().add(contentArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 7, 0, 7), 0, 0));
    }

    // Shows the user message for a TL1 error, or rethrows it when there is none.
    private void handleTL1Error(final TL1ErrorException e) {
        // Message lookup must run against the content that issued the failing command, so the
        // shown content is narrowed first.
        DialogContent theContent = dialogContent;

        // For DualDialogContent, need to decide whether get local or remote
        // message.
        if (dialogContent instanceof DualDialogContent) {
            // Needs viewModel, so it works only for dialogs built from a ConfigView. An error
            // whose Sid equals this view's TID belongs to the local side, and any other Sid
            // selects the peer content.
            theContent = viewModel.getMetaLightNE().getTID().equals(e.getTL1Error().getSid()) ? ((DualDialogContent) dialogContent)
                    .getLocalContent()
                    : ((DualDialogContent) dialogContent).getPeerContent();
        }

        // A multiple-entities wrapper delegates messages to its inner content.
        if (theContent instanceof MultipleEntitiesDialogContent) {
            theContent = ((MultipleEntitiesDialogContent) theContent).getInnerContent();
        }

        // The content's own message is tried first, then the catalogue message for the error code.
        // If both give nothing, the exception is rethrown to whatever runs the ProcessWindow task.
        String msg = theContent.getOutputErrorMessage(e.getTL1Error());

        if (msg == null) {
            msg = TL1ErrorManager.getUserMessage(theContent, e.getTL1Error().getErrorCodeString());
        }

        if (msg == null || msg.length() <= 0) {
            throw e;
        } else {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), msg);
        }
    }

    // Shows the combined messages of several TL1 errors, or rethrows when
    // there is none.
    private void handleTL1Error(final TL1MultiErrorsException e) {
        String msg = "";
        DialogContent theContent = dialogContent;

        // For DualDialogContent, need to decide whether get local or remote
        // message.
        if (dialogContent instanceof DualDialogContent) {
            // The side is chosen from the first error's Sid only, even when errors come from
            // several sources.
            theContent = viewModel.getMetaLightNE().getTID().equals(
                    e.getArrayTl1Msg().get(0).getSid()) ? ((DualDialogContent) dialogContent)
                    .getLocalContent()
                    : ((DualDialogContent) dialogContent).getPeerContent();
        }

        if (theContent instanceof MultipleEntitiesDialogContent) {
            theContent = ((MultipleEntitiesDialogContent) theContent).getInnerContent();
        }

        // The text is built from the content's message for the whole exception followed by the
        // exception's aid output message. An empty result is rethrown below.
        msg += theContent.getOutputErrorMessage(e);
        msg += e.getAidOutputMessage();

        if (msg == null) {
            msg = TL1ErrorManager.getUserMessage(theContent, e.getArrayTl1Msg().get(0)
                    .getErrorCodeString());
        }

        if (msg == null || msg.length() <= 0) {
            throw e;
        } else {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), msg);
        }
    }

    /**
     * Runs the edit without showing the content. If the operation is unavailable, the deny reason
     * is shown and the dialog closed. If the user declines a required warning, the dialog is
     * closed. Otherwise performEdit runs in a ProcessWindow with the content's update delay. A
     * timeout is both shown and passed to ExcHandler, while TL1 errors go to handleTL1Error and
     * other exceptions are not caught here.
     */
    private void doSkip() {
        if (!dialogContent.isOperationAvailable()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getDenyReason());
            dispose();
        } else if (dialogContent.needWarning()
                && !MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
                        dialogContent.getWarningMessage())) {
            dispose();
        } else {
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            final Runnable process = new Runnable() {
                public void run() {
                    try {
                        dialogContent.performEdit();
                    } catch (final TimeoutException e) {
                        processWindow.stop();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        new com.dalmetro.pcgui.ExcHandler().handle(e);
                    } catch (final TL1ErrorException e) {
                        processWindow.stop();
                        handleTL1Error(e);
                    }
                }
            };
            processWindow.start(process, GlobalResources
                    .getLocalString("ProcessWindow.MSG.Editing"), null, dialogContent
                    .getUpdateDelay());
            dispose();
        }
    }

    private void doOK() {
        // If the user changed no component value since init, the dialog may
        // be closed without editing.
        final Map currentValues = new HashMap();
        // The dialog closes without any edit only when no captured value changed and the content
        // both disposes after edits and skips edits without user input. Otherwise the checks run
        // in order: availability, then input errors, where focus moves to the bad field and the
        // dialog stays open, then the edit itself.
        putComponentsValuesToMap(dialogContent, currentValues);
        if (sameComponentsValues(currentValues, compToValueMap)
                && dialogContent.disposeAfterEdit() && dialogContent.skipEditWhenNoUserInput()) {
            dispose();
        } else if (!dialogContent.isOperationAvailable()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getDenyReason());
        } else if (dialogContent.hasInputErrors()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getInputErrorMessage());
            dialogContent.setFocusOnErrorField();
        } else {
            executeOKAction();
        }
    }

    /**
     * Public entry that skips doOK's change, availability and input checks. A declined warning
     * only repaints the content and leaves the dialog open. The optional question is asked on this
     * thread before the task starts. Answering yes runs performOptionalEdit before performEdit.
     */
    public void executeOKAction() {
        if (dialogContent.needWarning()
                && !MessageDialog.showWarningDialog(dialogContent, dialogContent
                        .getWarningMessage())) {
            dialogContent.repaint();
        } else {
            final boolean doOptionalEdit = dialogContent.getOptionMessage() != null
                    && MessageDialog.showWarningDialog(dialogContent, dialogContent
                            .getOptionMessage());
            final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            final Runnable process = new Runnable() {
                public void run() {
                    try {
                        // In simulate mode nothing is sent. The return still runs the finally
                        // block, so reload and dispose behave as after a real edit, and the
                        // process window waits 1000 instead of the content's delay.
                        if (GlobalResources.getComTopFrame().isSimulateMode()) {
                            return;
                        }
                        if (doOptionalEdit) {
                            dialogContent.performOptionalEdit();
                        }
                        dialogContent.performEdit();
                    } catch (final TL1MultiErrorsException e) {
                        processWindow.stop();
                        handleTL1Error(e);
                    } catch (final TL1ErrorException e) {
                        processWindow.stop();
                        handleTL1Error(e);
                    } catch (final TimeoutException e) {
                        processWindow.stop();
                        MessageDialog.showErrorDialog(
                                GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    } finally {
                        // A content that stays open is reloaded from the model whether the edit
                        // succeeded or failed. disposeAfterProcessEdit closes the window only
                        // after the task ends.
                        if (!dialogContent.disposeAfterEdit()) {
                            dialogContent.getFromModel();
                        }
                        if (dialogContent.disposeAfterProcessEdit()) {
                            dispose();
                        }
                    }
                }
            };
            // This closes the window before the process window starts, but the task still calls
            // into dialogContent afterwards.
            if (dialogContent.disposeAfterEdit()) {
                dispose();
            }
            // Both variants take the same task, delay and cancel-button flag. startWithMsg passes
            // a null message, and start shows the localized "Editing" text.
            if (dialogContent.useProcessWindowWithText()) {
                processWindow
                        .startWithMsg(
                                process,
                                null,
                                GlobalResources.getComTopFrame().isSimulateMode() ? 1000
                                        : dialogContent.getUpdateDelay(), dialogContent
                                        .useProcessWindowWithCancelButton());
            } else {
                processWindow.start(process, GlobalResources
                        .getLocalString("ProcessWindow.MSG.Editing"), null, GlobalResources
                        .getComTopFrame().isSimulateMode() ? 1000 : dialogContent
                        .getUpdateDelay(), dialogContent.useProcessWindowWithCancelButton());
            }
        }
    }

    /**
     * Runs the content's refresh behind a "Refreshing" ProcessWindow owned by this dialog. The
     * finally block reloads the content from the model even after a TL1 error or an
     * OperationFailedException, so the fields always match the model's current state.
     */
    private void doRefresh() {
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        final Runnable process = new Runnable() {
            public void run() {
                try {
                    dialogContent.performRefresh();
                } catch (final TL1ErrorException e) {
                    processWindow.stop();
                    handleTL1Error(e);
                } catch (final OperationFailedException e) {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(dialogContent,
                            "Some generic failure occured", e);
                } finally {
                    dialogContent.getFromModel();
                }
            }
        };
        processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                this);
    }

    /**
     * A null element is accepted and stored as is, and then no back-link is set. ProcessWindows
     * are still created with the null value.
     */
    private void setVersionNetworkElement(final VersionNetworkElement newVersionNetworkElement) {
        versionNetworkElement = newVersionNetworkElement;
        if (versionNetworkElement != null) {
            versionNetworkElement.setControlDialog(this);
        }
    }

    // Whether the connection with the NE is still present
    public boolean isAttached() {
        // A view without an element reference counts as attached. This reads viewModel, which only
        // the ConfigView constructor sets.
        return (viewModel.getMetaLightNE() == null || viewModel.getMetaLightNE().isAttached());
    }

    /**
     * Delegates peer checking to the content.
     */
    public void updatePeerAvailability() {
        dialogContent.checkPeerAvailability();
    }

    /**
     * The top frame leaves modal mode first, then the model and content release their resources
     * before the window itself is disposed. OK_ACTION's Name is reset last so a later init starts
     * from the localized default.
     */
    public void dispose() {
        GlobalResources.getComTopFrame().setModalMode(false);
        model.dispose();
        dialogContent.dispose();
        super.dispose();
        OK_ACTION.putValue("Name", GlobalResources.getLocalString("ControlDialog.OKButton"));
    }

    // build compToValueMap in init phase and set values.
    private void saveInitialValues() {
        // Must run after the content is attached and filled, since the baseline is whatever the
        // components show at that moment.
        putComponentsValuesToMap(dialogContent, compToValueMap);
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    /**
     * Lets code outside the button row trigger the same checked OK path as the OK button.
     */
    public void okPressed() {
        doOK();
    }

    // functions to set components value to map and function for compare 2 maps
    private static void putComponentsValuesToMap(final Container container, final Map map) {
        int i = container.getComponentCount();
        while (i-- > 0) {
            final Component comp = container.getComponent(i);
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
                // An active cell edit is committed first so the typed value is captured. Each cell
                // is keyed by Point(row, column); for example, a 2x3 table adds six keys from
                // (1,2) down to (0,0).
                final JTable table = (JTable) comp;
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                int r = table.getRowCount();
                while (r-- > 0) {
                    int c = table.getColumnCount();
                    while (c-- > 0) {
                        map.put(new Point(r, c), table.getValueAt(r, c));
                    }
                }
            } else if (comp instanceof ListsPanel) {
                // Points compare by coordinates. Entries with the same coordinates from different
                // tables or list panels therefore share one key, and the last one written wins.
                final ListsPanel listPane = (ListsPanel) comp;
                // left list elements are keyed with x = 1
                int r = listPane.getLeftListElements().length;
                while (r-- > 0) {
                    map.put(new Point(1, r), listPane.getLeftListElements()[r]);
                }
                // right list elements are keyed with x = 2
                int r1 = listPane.getRightListElements().length;
                while (r1-- > 0) {
                    map.put(new Point(2, r1), listPane.getRightListElements()[r1]);
                }

            } else if (comp instanceof Container) {
                putComponentsValuesToMap((Container) comp, map);
            }
        }
    }

    /**
     * Equal sizes plus every map1 key being present in map2 means both maps have the same key set.
     * Two values match when both are null or when equals holds. For example, {field="a"} vs
     * {field="a"} gives true, and {field=null} vs {field=""} gives false.
     */
    public static boolean sameComponentsValues(final Map map1, final Map map2) {
        if (map1.size() != map2.size()) {
            return false;
        }
        final Iterator i = map1.keySet().iterator();
        while (i.hasNext()) {
            final Object comp = i.next();
            if (!map2.containsKey(comp)
                    || (map1.get(comp) != null && map2.get(comp) == null)
                    || (map1.get(comp) == null && map2.get(comp) != null)
                    || (map1.get(comp) != null && map2.get(comp) != null && !map1.get(comp).equals(
                            map2.get(comp)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Acts on the shared okButton even when init did not add it to the button row.
     */
    public void setOkButtonEnabled(final boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public void setOkButtonVisible(final boolean visible) {
        okButton.setVisible(visible);
    }

    // Adds a check box for applying the edit to the adjacent SDU as well.
    public void addCheckboxToDialog(final boolean isEnable) {
        // The box goes in grid row 2, between the note and the buttons, indented 22 pixels. A
        // second call adds another box, and cbxSDU then refers to the newest one.
        cbxSDU = new MultiValueCheckBox();
        cbxSDU.setText(GlobalResources.getLocalString("ControlDialog.ApplytoadjacentSDU"));
        getContentPane().add(
                cbxSDU,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(7, 22, 3, 5), 0, 0));
        cbxSDU.setEnabled(isEnable);
    }

    /**
     * Answers false until addCheckboxToDialog has created the box.
     */
    public boolean isCbxSduSelected() {
        if (cbxSDU != null) {
            if (cbxSDU.isSelected()) {
                return true;
            }
            return false;
        }
        return false;
    }
}
