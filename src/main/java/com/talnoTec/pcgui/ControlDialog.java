/*
 * Hosts one DialogContent panel in a modal window, builds that panel's DialogModel, runs the
 * model's initialization, and turns the OK, Refresh and Cancel buttons into edits carried out
 * inside a ProcessWindow. Every public constructor first chains to the private one that lays out
 * the window. It then builds the content by reflection, sets the network element and creates the
 * model through its no-arg constructor. It initializes the model either inline or on a
 * ProcessWindow task, and finally calls init, which adds the buttons and shows the window. Just
 * before showing, init stores a snapshot of all component values in compToValueMap. doOK compares
 * that snapshot with the current values, then validates the input and calls executeOKAction, which
 * runs performEdit. TL1 failures from any task are turned into user messages by the two
 * handleTL1Error overloads, and dispose releases the model, the content and the snapshot.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.TL1ErrorManager;
import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.DualDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Every constructor follows the same order: content, network element, model, model initialization,
 * then init. The content is built with a reference to this dialog and before the model exists, so
 * its constructor cannot rely on the model.
 */
public class ControlDialog extends ModalDialog {
    /**
     * Assigned only through setVersionNetworkElement. It is used to create every ProcessWindow and
     * as the key in timeout debug output.
     */
    private VersionNetworkElement versionNetworkElement;

    public static boolean showDialog = true;

    /**
     * The closing question that doSkip and executeOKAction remove from a warning text and then
     * append once at the end, so it appears exactly once.
     */
    public static final String WARN_DO_YOU_WANT_CONTINUE = GlobalResources.getLocalString("ControlDialog.WarnMsg.DoYouWantToContinue");

    /**
     * A per-instance Action, so init can rename it from the content's OK label without affecting
     * other dialogs. dispose puts the localized default name back.
     */
    public final Action  OK_ACTION =
        new AbstractAction (GlobalResources.getLocalString("ControlDialog.OKButton")) {
            public void actionPerformed (ActionEvent e) { doOK(); }
        };
    /**
     * Runs doRefresh. init adds a button for it only when the content enables refresh.
     */
    public final Action  REFRESH_ACTION =
        new AbstractAction (GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed (ActionEvent e) { doRefresh(); }
        };
    /**
     * Closes without editing. dispose also releases the model and the content.
     */
    public final Action  CANCEL_ACTION =
        new AbstractAction (GlobalResources.getLocalString("ControlDialog.CancelButton")) {
            public void actionPerformed (ActionEvent e) { dispose(); }
        };
    /**
     * Not handled by any special case in init, so if a content lists it, it gets a plain
     * DialogButton that disposes.
     */
    public final Action  CLOSE_ACTION =
        new AbstractAction (GlobalResources.getLocalString("ControlDialog.CloseButton")) {
            public void actionPerformed (ActionEvent e) { dispose(); }
        };
    /**
     * init adds buttons in the order of the array that getActions returns, so a content returning
     * this array gets OK, Refresh, Cancel from left to right.
     */
    public final Action [] DEFAULT_ACTIONS = { OK_ACTION, REFRESH_ACTION, CANCEL_ACTION };

    /**
     * FlowLayout row at grid row 3, filled by init.
     */
    private final JPanel panelButtons = new JPanel();
    /**
     * Built once so that init can add it, the shown listener can make it the root pane default
     * button, and setOkButtonEnabled and setOkButtonVisible all act on the same object.
     */
    private final DialogButton okButton = new DialogButton(OK_ACTION);
    /**
     * BorderLayout holder at grid row 0. init puts dialogContent in its CENTER.
     */
    private final JPanel contentArea = new JPanel();
    /**
     * Visible only when the content reports a multiple selection. init chooses its text by content
     * type.
     */
    private final DialogBoldLabel noteLabel = new DialogBoldLabel();
    private DialogContent dialogContent;
    private ConfigScreenModel viewModel;
    private DialogModel model;
    /**
     * Snapshot of component values taken by saveInitialValues, keyed by component, or by Point for
     * table cells and list entries. doOK compares it with fresh values, and dispose clears it.
     */
    private final HashMap<Object,Object> compToValueMap = new HashMap<Object,Object>();
    /**
     * Defaults to true. Only the constructors with an isSingle parameter change it.
     */
    private boolean singleSelection = true;
    /**
     * Null until addCheckboxToDialog runs.
     */
    private MultiValueCheckBox cbxSDU;
    /**
     * Result of the last performEdit. It is written on the ProcessWindow task.
     */
    private boolean success;

    /**
     * args[0] names the content class and the remaining entries go to the content constructor and
     * to initFromView. An empty args array fails in createDialogContent when it reads args[0].
     */
    ControlDialog(Frame frame, ConfigView  view,
                  String [] args, boolean isSingle) {
        this(frame);
        singleSelection = isSingle;
        dialogContent = createDialogContent(args);
        viewModel = view.getModel();
        setVersionNetworkElement(viewModel.getNetworkElement());
        // The model class needs an accessible no-arg constructor. Any reflective failure is
        // rethrown as InternalSoftwareException, so the constructor throws and the window is never
        // shown.
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);

        }
        // When true, initFromView runs inside a ProcessWindow task. When false, it runs on the
        // calling thread followed directly by init.
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        // Receives the same trimmed array that the content constructor got. For
                        // example, ["pkg.Foo","3"] becomes ["3"].
                        model.initFromView(view, createForwardArg(args));
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    // init creates and shows Swing components, so it is queued onto the event
                    // thread instead of running on the task thread.
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromView(view, createForwardArg(args));
            init();
        }
    }

    /**
     * The content class is given directly, so args is passed unchanged to both the content
     * constructor and initFromView, without removing a first entry.
     */
    ControlDialog(Frame frame, ConfigView  view,
                  Class <? extends DialogContent>dialog, String[] args,
                  boolean isSingle) {
        this(frame);
        singleSelection = isSingle;
        dialogContent = createDialogContent(dialog, args);
        viewModel = view.getModel();
        setVersionNetworkElement(viewModel.getNetworkElement());
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);

        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromView(view, args);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromView(view, args);
            init();
        }
    }

    /**
     * The model copies its state from another ModalDialog. This path sets no viewModel, which
     * stays null, and leaves singleSelection true.
     */
    ControlDialog(Frame frame,  ModalDialog  dialog,
                  String [] args, VersionNetworkElement newVersionNetworkElement) {
        this(frame);
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);
        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(dialog);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(dialog);
            init();
        }
    }

    /**
     * The content class comes from args[0], but initFromDialog receives the full args array, class
     * name included, together with the calling content.
     */
    ControlDialog(Frame frame,  DialogContent  dialog,
                  String [] args, VersionNetworkElement newVersionNetworkElement) {
        this(frame);
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);
        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(dialog, args);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(dialog, args);
            init();
        }
    }

    /**
     * The content is built from invokedDialog with args, while the model is initialized from the
     * calling DialogContent and the same args.
     */
    ControlDialog(Frame frame,
                  DialogContent dialog,
                  Class <? extends DialogContent> invokedDialog,
                  String [] args, VersionNetworkElement newVersionNetworkElement) {
        this(frame);
        dialogContent = createDialogContent(invokedDialog, args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);
        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(dialog, args);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(dialog, args);
            init();
        }
    }

    /**
     * The content class comes from args[0]. The model is initialized from the network element and
     * the given agent entity, not from args.
     */
    ControlDialog(Frame frame,  String [] args, VersionNetworkElement newVersionNetworkElement, IAgentEntity entity) {
        this(frame);
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);
        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement, entity);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(versionNetworkElement, entity);
            init();
        }
    }

    /**
     * Drops the first entry. ["A","b","c"] gives ["b","c"] and ["A"] gives an empty array, while
     * an empty input makes new String[-1] throw NegativeArraySizeException.
     */
    private String [] createForwardArg(String [] arg) {
        String [] forwardArg = new String[arg.length-1];
        System.arraycopy(arg, 1, forwardArg, 0, arg.length-1);
        return forwardArg;
    }

    /**
     * Loads the class named by args[0] and picks its constructor by whether other entries follow.
     * ["pkg.Foo"] calls Foo(ControlDialog), and ["pkg.Foo","x"] calls Foo(ControlDialog, String[])
     * with ["x"]. Any failure, including a missing constructor of the needed shape, is printed and
     * rethrown.
     */
    private DialogContent createDialogContent(String [] args) throws InternalSoftwareException {
        String contentClassName = args[0];
        String [] forwardArgs = createForwardArg(args);
        DialogContent content = null;
        try {
            Class<?> contentClass = Class.forName(contentClassName);
            if (forwardArgs.length == 0) {
                Constructor<?> c =
                    contentClass.getConstructor(new Class[]{ControlDialog.class});
                content = (DialogContent)c.newInstance(new Object[]{this});
            }
            else {
                Constructor<?> c =
                    contentClass.getConstructor
                    (new Class[]{ControlDialog.class, String[].class});
                // forwardArgs sits inside the Object[] so that newInstance receives it as the
                // single String[] parameter instead of spreading its elements as separate
                // arguments.
                content = (DialogContent)c.newInstance(new Object[]{this, forwardArgs});
            }
            return content;
        }
        catch (Exception exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClassName, exc);
        }
    }

    /**
     * A null or empty args selects the one-parameter constructor. Otherwise args is passed whole
     * as the String[] parameter.
     */
    private DialogContent createDialogContent(Class<? extends DialogContent> contentClass, String[] args)
        throws InternalSoftwareException {
        DialogContent content = null;
        try {
            if (args == null || args.length == 0) {
                Constructor<?> c = contentClass.getConstructor
                    (new Class[]{ControlDialog.class});
                content = (DialogContent)c.newInstance(new Object[]{this});
            }
            else {
                Constructor<?> c = contentClass.getConstructor
                    (new Class[]{ControlDialog.class, String[].class});
                content = (DialogContent)c.newInstance(new Object[]{this, args});
            }
            return content;
        }
        catch (Exception exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClass.getName(),
                                                exc);
        }
    }

    /**
     * Public entry, always modal. The constructors call it directly or through invokeLater after
     * background initialization.
     */
    public void init() { init(true); }

    /**
     * Sets the content's model, configures the note label, then either skips straight to the edit
     * or builds the buttons and shows the window.
     */
    private void init(boolean isModal) {
        DialogButton cancelButton = new DialogButton(CANCEL_ACTION);
        DialogButton refreshButton = new DialogButton(REFRESH_ACTION);
        // OK button is added to panelButton later depending on whether
        // we can perform the edit or not.
        showDialog = true;
        // Done first so that every later content query, such as getActions or isOKEnabled, sees
        // the model.
        dialogContent.setModelObject(model);
        if (showDialog) {
            boolean isMultiple = false;
            // Only these three content kinds can report a multiple selection. For any other
            // content isMultiple stays false and the note label is hidden.
            if (dialogContent instanceof MultipleEntitiesDialogContent) {
                isMultiple =  ((MultipleEntitiesDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
            }
            else if (dialogContent instanceof DualDialogContent) {
                isMultiple =  ((DualDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));

            }
            else if (dialogContent instanceof MultiDialogContent) {
                isMultiple =  ((MultiDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.NoteMultiEditNEs"));

            }
            noteLabel.setVisible(isMultiple);
            noteLabel.setSupport(isMultiple ? 3 : 1);
            // A skippable model never shows the window. doSkip checks availability and warnings,
            // runs the edit and disposes.
            if (model.canBeSkipped()) {
                doSkip();
            }
            else {
                contentArea.add(dialogContent, BorderLayout.CENTER);
                setTitle(dialogContent.getTitle());
                // Taken after the content is placed and its model set but before the user can
                // type, so doOK can tell whether anything changed.
                saveInitialValues();
                // Buttons follow the order of the content's actions. OK and Refresh are added only
                // when the content enables them, Cancel is always added, and any other action gets
                // a new DialogButton.
                Action[] actions = dialogContent.getActions();
                for (int i = 0; i < actions.length; i++) {
                    if ( actions[i] == OK_ACTION ) {
                        if (dialogContent.isOKEnabled()) {
                            // A null, empty or blank label falls back to the localized default, so
                            // a previous custom name cannot stay on the shared Action.
                            if (dialogContent.getOKButtonLabel() != null &&
                                dialogContent.getOKButtonLabel().trim().length() != 0) {
                                OK_ACTION.putValue(Action.NAME, dialogContent.getOKButtonLabel());
                            }
                            else {
                                OK_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.OKButton"));
                            }
                            // The field button is added, not a new one, so the default-button
                            // setting and setOkButtonEnabled or setOkButtonVisible affect what the
                            // user sees.
                            panelButtons.add(okButton);
                        }
                    }
                    else if ( actions[i] == CANCEL_ACTION ) {

                        if (dialogContent.getCancelButtonLabel() != null &&
                            dialogContent.getCancelButtonLabel().trim().length() != 0) {
                            CANCEL_ACTION.putValue(Action.NAME, dialogContent.getCancelButtonLabel());
                        }
                        else {
                            CANCEL_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.CancelButton"));
                        }

                        panelButtons.add(cancelButton);
                    }
                    else if ( actions[i] == REFRESH_ACTION) {
                        if (dialogContent.isRefreshEnabled()) {
                            if (dialogContent.getRefreshButtonLabel() != null &&
                                dialogContent.getRefreshButtonLabel().trim().length() != 0) {
                                REFRESH_ACTION.putValue(Action.NAME, dialogContent.getRefreshButtonLabel());
                            }
                            else {
                                REFRESH_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.RefreshButton"));
                            }

                            panelButtons.add(refreshButton);
                        }
                    }
                    else {
                        panelButtons.add(new DialogButton(actions[i]));
                    }
                }
                // pack sizes the window first, because setLocationRelativeTo positions it using
                // its current size.
                pack();
                super.setLocationRelativeTo(GlobalResources.getComTopFrame());

                if( GlobalResources.getComTopFrame().isWizardMode() )
                    setModal(isModal);
                else
                    setModal(isModal);
                // Stops the user from shrinking the window below what the content declares.
                setMinimumSize(dialogContent.getMinimumSize());
                // Runs once: on the first show it queues the default button and focus setup for a
                // later event-thread turn, then removes itself so later shows do nothing.
                addComponentListener(new ComponentAdapter () {
                    public void componentShown (ComponentEvent e) {
                        SwingUtilities.invokeLater(new Runnable () {
                            public void run() {
                                getRootPane().setDefaultButton(okButton);
                                dialogContent.setDefaultFocus();
                            }
                        });
                        removeComponentListener(this);
                    }
                });
                // For a modal dialog this call blocks until the window is disposed, so an inline
                // init keeps the constructor from returning until the user closes it.
                setVisible(true);
            }
        }
        else {
            dispose();
        }
    }

    /**
     * Shared base of every constructor. Any layout exception from jbInit is printed and swallowed,
     * so construction continues.
     */
    private ControlDialog(Frame topframe) {
        super(topframe);
        try { jbInit(); }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * The content class comes from args[0]. The model is initialized from the network element
     * alone, so the remaining args reach only the content constructor.
     */
    ControlDialog(Frame topFrame,  String [] args,
                  VersionNetworkElement newVersionNetworkElement)
    {
        this(topFrame);
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);

        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * The content class is given directly. The same args go, unchanged, to the content constructor
     * and to initFromDialog along with the network element.
     */
    ControlDialog(Frame topFrame,  Class <? extends DialogContent>dialog,
                  String [] args, VersionNetworkElement newVersionNetworkElement) {
        this(topFrame);
        dialogContent = createDialogContent(dialog,args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);
        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement,args);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(versionNetworkElement,args);
            init();
        }
    }

    /**
     * Same as the element-only constructor, except singleSelection takes the caller's isSingle.
     */
    ControlDialog(Frame topFrame,
                  String [] args,
                  VersionNetworkElement newVersionNetworkElement,
                  boolean isSingle) {
        this(topFrame);
        singleSelection = isSingle;
        dialogContent = createDialogContent(args);
        setVersionNetworkElement(newVersionNetworkElement);
        try { model = (DialogModel)dialogContent.getModelClass().newInstance(); }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "+
                    dialogContent.getModelClass().getName()+": "+exc);

        }
        if (model.needsInitialization()) {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable () {
                public void run() {
                    try {
                        model.initFromDialog(versionNetworkElement);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () { init(); }
                    });
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                    GlobalResources.getComTopFrame());
        }
        else {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * Content pane rows in a GridBagLayout: 0 is contentArea, the only row with weights so it
     * takes all extra space; 1 is noteLabel; 2 is left for the checkbox from addCheckboxToDialog;
     * 3 is the button row, anchored to the north-east.
     */
    private void jbInit() throws Exception {
        GridLayout gridLayout1 = new GridLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        BorderLayout borderLayout1 = new BorderLayout();
        panelButtons.setLayout(new FlowLayout());
        getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"),1));
        gridLayout1.setHgap(2);
        contentArea.setLayout(borderLayout1);
        contentArea.setOpaque(false);
        panelButtons.setOpaque(false);
        getContentPane().add(noteLabel,
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(2, 10, 0, 3), 0, 0));
        getContentPane().add(panelButtons, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                                  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 8, 1, 5), 0, 0));
        getContentPane().add(contentArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                                 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 7, 0, 7), 0, 0));
    }

    /**
     * For dual content, the error's sid selects the part: equal to this element's TID gives the
     * local content, anything else the peer. A multiple-entities wrapper is unwrapped to its inner
     * content. The message comes from the content's own mapping first, then from TL1ErrorManager
     * by error code, and when both give nothing the exception is rethrown.
     */
    public void handleTL1Error(TL1ErrorException e) {
        DialogContent theContent = dialogContent;
        if (dialogContent instanceof DualDialogContent) {
            // Reads viewModel, which only the constructors that take a ConfigView set.
            theContent = viewModel.getMetaLightNE().getTID().equals(e.getTL1Error().getSid()) ?
                ((DualDialogContent)dialogContent).getLocalContent() :
                ((DualDialogContent)dialogContent).getPeerContent();
        }
        if (theContent instanceof MultipleEntitiesDialogContent) {
            theContent = ((MultipleEntitiesDialogContent)theContent).getInnerContent();
        }
        String msg = theContent.getOutputErrorMessage(e.getTL1Error());
        if (msg == null) {
            msg = TL1ErrorManager.getUserMessage(theContent, e.getTL1Error().getErrorCodeString());
        }
        if (msg != null && msg.length()>0) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), msg);
        }
        else throw e;
    }

    /**
     * Builds one text from the content's own output message, then either the AID output message
     * alone, or a fallback followed by a block per CPE. For two CPEs the blocks are CPE0,
     * command0, description0, then CPE1, command1, description1, one per line.
     */
    private void handleTL1Error(TL1MultiErrorsException e){

        StringBuilder msg = new StringBuilder();
        DialogContent theContent = dialogContent;
        if (dialogContent instanceof DualDialogContent) {
            // Takes the sid of the first TL1 message, so dual content needs at least one entry in
            // that list.
            theContent = viewModel.getMetaLightNE().getTID().equals(e.getArrayTl1Msg().get(0).getSid()) ?
                ((DualDialogContent)dialogContent).getLocalContent() :
                ((DualDialogContent)dialogContent).getPeerContent();
        }
        if (theContent instanceof MultipleEntitiesDialogContent) {
            theContent = ((MultipleEntitiesDialogContent)theContent).getInnerContent();
        }

        String outputErr = theContent.getOutputErrorMessage(e);
        if (outputErr != null && !outputErr.isEmpty()){
            msg.append(outputErr);
            msg.append("\n");
        }

        String aid = e.getAidOutputMessage();
        if (aid != null && !aid.isEmpty()) {
            msg.append(aid);
        }
        else {
            // With nothing appended yet and at least one TL1 message, the user message for the
            // first error code is used. With nothing appended and no messages, the fixed text is
            // used instead.
            if (msg == null || (msg.toString().isEmpty() && ! e.getArrayTl1Msg().isEmpty())) {
                msg.append(TL1ErrorManager.getUserMessage(theContent, e.getArrayTl1Msg().get(0).getErrorCodeString()));
            }
            else {
                if (msg == null || msg.toString().isEmpty()) {
                    msg.append("Operation Failed");
                }
            }

            if (e.getArrayCPEs() != null && e.getArrayCPEs().size() > 0 ) {
                // The same index i is read from the command and TL1 message lists, so each
                // non-empty list must have at least as many entries as the CPE list.
                for (int i = 0 ; i <  e.getArrayCPEs().size(); i++){
                   msg.append(e.getArrayCPEs().get(i));
                   msg.append("\n");
                   if (e.getArrayCommand() != null && e.getArrayCommand().size() > 0 ) {
                       msg.append(e.getArrayCommand().get(i));
                       msg.append("\n");
                   }
                   if (e.getArrayTl1Msg() != null && e.getArrayTl1Msg().size() > 0 ) {
                       msg.append(e.getArrayTl1Msg().get(i).getErrorDescription());
                       msg.append("\n");
                   }
                }
            }
        }
        // Any collected text is shown in a scrollable error dialog. Otherwise the exception's
        // command output is shown, and if that is null too the exception is rethrown.
        if (msg != null && msg.toString().length()>0) {
            MessageDialog.showErrorDialogWithScroll(msg.toString(),true);
        }
        else{
            if (e.getCommandOutputMessage() != null ) {
                MessageDialog.showErrorDialogWithScroll(e.getCommandOutputMessage(),true);
            }
            else{
               throw e;
            }
        }
    }

    /**
     * Runs the edit without showing the window. It returns after showing the deny reason if the
     * operation is unavailable, or after disposing if the user declines the warning.
     */
    private void doSkip() {
        if (!dialogContent.isOperationAvailable()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getDenyReason());
            dispose();
            return;
        }

        String warnMessage = null;
        // A WarningMessage object from the content takes priority. The plain warning text is used
        // only when none is given and needWarning is true.
        if (dialogContent.getWarningMessageIfNeeded() != null){
            warnMessage = dialogContent.getWarningMessageIfNeeded().getMessage();
        }else if (dialogContent.needWarning()) {
            warnMessage = dialogContent.getWarningMessage();
        }
        if (warnMessage != null && !warnMessage.trim().isEmpty()){
              // Removes the closing question, with or without a leading newline, turns every
              // remaining '?' into a space and appends the question directly. With question P,
              // "A?\nP" becomes "A " and then "A P".
              if (warnMessage.contains(WARN_DO_YOU_WANT_CONTINUE)){
                  warnMessage = warnMessage.replaceAll("\n" +WARN_DO_YOU_WANT_CONTINUE, "");
                  warnMessage = warnMessage.replaceAll(WARN_DO_YOU_WANT_CONTINUE, "");
                  warnMessage = warnMessage.replace('?', ' ');
                  warnMessage = warnMessage + WARN_DO_YOU_WANT_CONTINUE;
              }
              if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warnMessage)){

               dispose();
               return;

            }

        }


        // The task writes an audit entry, clears the content's init flag and calls performEdit,
        // waiting the content's update delay. The dialog is disposed as soon as start returns.
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        Runnable process = new Runnable () {
            public void run() {
                try {
                  MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.PERFORM_EDIT,dialogContent.getClass());
                  MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
                  dialogContent.setInit(false);
                  dialogContent.performEdit();
                }
                catch (TimeoutException e) {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    // Unlike executeOKAction, a timeout here is also passed to ExcHandler after
                    // the message is shown.
                    new com.dalmetro.pcgui.ExcHandler().handle(e);
                }
                catch (TL1ErrorException e) {
                    processWindow.stop();
                    handleTL1Error(e);
                }
                catch (TL1MultiErrorsException e){
                    processWindow.stop();
                    handleTL1Error(e);
                }

            }
        };
        processWindow.start(process, ProcessWindow.EDITING_MSG, null, dialogContent.getUpdateDelay());
        dispose();
    }

    /**
     * Captures current values with isFirst false, so a MultiValueCheckBox that does not need
     * comparing is in the snapshot but not in this map, and the size check then reports a change.
     * The dialog closes with no edit only when nothing changed and the content both disposes after
     * edit and skips edits without user input.
     */
    private void doOK() {
        Map<Object,Object>currentValues = new HashMap<Object,Object>();
        putComponentsValuesToMap(dialogContent, currentValues,false);

        if ((sameComponentsValues(currentValues, compToValueMap)) && (dialogContent.disposeAfterEdit())){
            if (dialogContent.skipEditWhenNoUserInput()){
                dispose();
                return;
            }
        }


        InputErrorMessage inputErrorMessage = dialogContent.getInputErrorMessageIfNeeded();

        // Checks run in order: availability, then an InputErrorMessage object, which also focuses
        // its field, then the content's own input errors. Only when all pass does the edit start.
        if (!dialogContent.isOperationAvailable()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getDenyReason());
        }
        else if (inputErrorMessage != null) {
            MessageDialog.showErrorDialog(dialogContent, inputErrorMessage.getMessage());
            inputErrorMessage.setFocusOnErrorField();
        }
        else if (dialogContent.hasInputErrors()) {
            MessageDialog.showErrorDialog(dialogContent, dialogContent.getInputErrorMessage());
            dialogContent.setFocusOnErrorField();
        }
        else {
            executeOKAction();
        }
    }

    /**
     * Shows a notification first, for information only, then an optional warning. Declining the
     * warning returns with the window still open. After that the edit runs on a ProcessWindow
     * task.
     */
    public void executeOKAction() {
        String notifyMessage = null;
        String warnMessage = null;
        WarningMessage notificationMessage = dialogContent.getNotificationMessageIfNeeded();
        if (notificationMessage != null) {
            notifyMessage = notificationMessage.getMessage();
        }
        WarningMessage warningMessage = dialogContent.getWarningMessageIfNeeded();
        if (warningMessage != null){
            warnMessage = warningMessage.getMessage();
        }else if (dialogContent.needWarning()) {
            warnMessage = dialogContent.getWarningMessage();
        }
        if (notificationMessage != null && notifyMessage != null && !notifyMessage.trim().isEmpty()) {
            MessageDialog.showNotificationDialog(dialogContent, notifyMessage);
        }
        if (warnMessage != null && !warnMessage.trim().isEmpty()){
              // Same normalization as doSkip, except that the closing question is put on its own
              // line after the cleaned text.
              if (warnMessage.contains(WARN_DO_YOU_WANT_CONTINUE)){
                  warnMessage = warnMessage.replaceAll("\n" +WARN_DO_YOU_WANT_CONTINUE, "");
                  warnMessage = warnMessage.replaceAll(WARN_DO_YOU_WANT_CONTINUE, "");
                  warnMessage = warnMessage.replace('?', ' ');

                  warnMessage = warnMessage + "\n" +WARN_DO_YOU_WANT_CONTINUE;
              }
              if (!MessageDialog.showWarningDialog(dialogContent, warnMessage)){
               dialogContent.repaint();

               return;
            }

        }

        // The optional-edit question is asked on the calling thread before the task starts, and
        // its answer is fixed in this final boolean for the task.
        final boolean doOptionalEdit = (dialogContent.getOptionMessage() != null) && MessageDialog.showWarningDialog(dialogContent, dialogContent.getOptionMessage());

        // The init flag is cleared before the edit. The finally block sets it back only when the
        // content stays open after the edit.
        dialogContent.setInit(false);
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        Runnable process = new Runnable () {
            public void run() {
                try {
                    // In simulate mode the task returns before any edit, but the finally block
                    // still runs its dispose and notify steps.
                    if (com.dalmetro.pcgui.TopFrame.isSimulateMode()) {
						return;
					}
                    if (doOptionalEdit) {
						dialogContent.performOptionalEdit();
					}
                    MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.PERFORM_EDIT,dialogContent.getClass());
                    MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
                    // Stored in both the field and the content, so the content can act on the
                    // outcome.
                    success = dialogContent.performEdit();
                    dialogContent.setSuccess(success);
                    // When the content asks for it, data is re-read after a successful edit and
                    // pushed back into the content.
                    if(dialogContent.needRefresh()) {
                    	dialogContent.performRefresh();
                        dialogContent.getFromModel();
                    }
                }
                catch (TL1MultiErrorsException e) {
                    processWindow.stop();
                    handleTL1Error(e);
                    return;
                }
                catch (TL1ErrorException e) {
                    processWindow.stop();
                    handleTL1Error(e);
                    return;
                }
                catch (TimeoutException e) {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    return;
                } catch (OperationFailedException e) {
                	processWindow.stop();
                	MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), e.toString());
                	return;
				}
                finally {
                    // Runs after success, after every handled error, and after the simulate-mode
                    // early return.
                    if (!dialogContent.disposeAfterEdit()) {
                        dialogContent.setInit(true);
                    }
                    if (dialogContent.disposeAfterProcessEdit()) {
						dispose();
					}
                    dialogContent.needNotifyAfterProcessEdit();
                }
            }
        };
        // For contents that close on edit, the window, model and content are disposed before the
        // task is started.
        if (dialogContent.disposeAfterEdit()) {
            dispose();
        }
        if (dialogContent.useProcessWindowWithText()){
            // Both start variants wait 1000 in simulate mode and the content's update delay
            // otherwise, and both honor the content's cancel-button flag. They differ only in the
            // message passed.
            processWindow.startWithMsg(process,null ,com.dalmetro.pcgui.TopFrame.isSimulateMode() ? 1000 : dialogContent.getUpdateDelay(),dialogContent.useProcessWindowWithCancelButton());
        }else{
              processWindow.start(process,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null, com.dalmetro.pcgui.TopFrame.isSimulateMode() ? 1000 : dialogContent.getUpdateDelay(),dialogContent.useProcessWindowWithCancelButton());
        }
    }

    /**
     * Refreshes on a ProcessWindow parented to this dialog. The finally block reloads the content
     * from the model on every outcome, including after an error return.
     */
    private void doRefresh()  {
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        Runnable process = new Runnable() {
            public void run () {
                try { dialogContent.performRefresh();  }
                catch (TL1ErrorException e)  { processWindow.stop(); handleTL1Error(e); return; }
                catch (OperationFailedException e)  {

                	processWindow.stop(); MessageDialog.showErrorDialog(dialogContent, "Some generic failure occured", e); return;
                	}
                finally  { dialogContent.getFromModel(); }
            }
        };

        processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                            this);
    }


    /**
     * Also registers this dialog on the element. A null element is stored, but nothing is
     * registered on it.
     */
    private void setVersionNetworkElement(VersionNetworkElement newVersionNetworkElement)		{
        versionNetworkElement = newVersionNetworkElement;
        if (versionNetworkElement != null) {
            versionNetworkElement.setControlDialog(this);
        }
    }


    /**
     * Having no MetaLight element counts as attached. Reads viewModel, which only ConfigView
     * constructors set.
     */
    public boolean isAttached() {
        return viewModel.getMetaLightNE() == null || viewModel.getMetaLightNE().isAttached();
    }

    /**
     * Returns the field itself, so callers see the snapshot that dispose clears.
     */
    public HashMap<Object,Object> getCompToValueMap(){
        return compToValueMap;
    }

    /**
     * Passes the check straight to the content.
     */
    public void updatePeerAvailability(){
        dialogContent.checkPeerAvailability();
    }

    /**
     * Turns off the top frame's modal mode, releases the model, snapshot and content, closes the
     * window, and finally restores the OK Action's default name so a custom label does not stay on
     * it.
     */
    public void dispose() {
        GlobalResources.getComTopFrame().setModalMode(false);
        model.dispose();
        compToValueMap.clear();
        dialogContent.dispose();
        super.dispose();
        OK_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.OKButton"));
    }


    /**
     * isFirst true records every MultiValueCheckBox, whether or not it asks to be compared.
     */
    private void saveInitialValues() {
        putComponentsValuesToMap(dialogContent, compToValueMap,true);
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    /**
     * Public way to trigger the same path as pressing OK.
     */
    public void okPressed () { doOK(); }

    /**
     * Walks children from last to first and recurses into any container that no branch matches, so
     * every nested Swing component is reached. JPasswordField is tested before JTextField because
     * it is a subclass and would otherwise be read with getText.
     */
    public static void putComponentsValuesToMap(Container container, Map<Object,Object> map, boolean isFirst) {
        Object comp;
        int i = container.getComponentCount();
        while (i-- > 0) {
            comp = container.getComponent(i);
            if (comp instanceof JLabel) {
                map.put(comp, ((JLabel)comp).getText());
            }
            else if (comp instanceof JPasswordField) {
                map.put(comp, new String(((JPasswordField)comp).getPassword()));
            }
            else if (comp instanceof JTextField) {
                map.put(comp, ((JTextField)comp).getText());
            }
            else if (comp instanceof JTextArea) {
                map.put(comp, ((JTextArea)comp).getText());
            }
            else if (comp instanceof JTextPane) {
                map.put(comp, ((JTextPane)comp).getText());
            }
            else if (comp instanceof MultiValueCheckBox) //important, must be checked before JCheckBox
                {
                if (((MultiValueCheckBox)comp).isNeedToCompare() || isFirst) {
                    map.put(comp, ((MultiValueCheckBox)comp).getSelected());
                }
            }
            else if (comp instanceof JCheckBox) {
                map.put(comp, ((JCheckBox)comp).isSelected() ? Boolean.TRUE : Boolean.FALSE);
            }
            else if (comp instanceof JComboBox) {
                map.put(comp, ((JComboBox)comp).getSelectedItem());
            }
            else if (comp instanceof JRadioButton) {
                map.put(comp, ((JRadioButton)comp).isSelected() ? Boolean.TRUE : Boolean.FALSE);
            }
            else if (comp instanceof JTable) {

                JTable table = (JTable) comp;
                // An edit still in progress is committed first, so the typed but unconfirmed value
                // is the one recorded.
                if (table.isEditing())
                {
                    try
                    {
                    if (table.getEditingColumn() != -1)
                        table.getCellEditor().stopCellEditing();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Table cells are keyed by Point(row, column), so a 2 by 3 table adds six entries,
                // from (0,0) to (1,2). The table's child components are not walked.
                int r = table.getRowCount();
                while (r-- > 0 )
                {
                    int c = table.getColumnCount();
                    while (c-- > 0 )
                    {
                        map.put(new Point(r,c),table.getValueAt(r,c));
                    }
                }

            }
            else if (comp instanceof ListsPanel) {
                // Left-list entries are keyed Point(1, index) and right-list entries Point(2,
                // index). A left list [a, b] and right list [c] give (1,0)=a, (1,1)=b and (2,0)=c.
                int r;
                ListsPanel listPane = (ListsPanel)comp;
                r = listPane.getLeftListElements().length;
                while (r-- > 0) {
                    map.put(new Point(1,r),listPane.getLeftListElements()[r]);
                }
                r = listPane.getRightListElements().length;
                while (r-- > 0) {
                    map.put(new Point(2,r),listPane.getRightListElements()[r]);
                }
            }
            else if (comp instanceof Container) {
                putComponentsValuesToMap((Container)comp, map, isFirst);
            }
        }
    }


    /**
     * True only when both maps have the same size and every key of map1 is in map2 with an equal
     * value. Null matches only null, so {k=null} and {k="x"} differ.
     */
    public static boolean sameComponentsValues(Map<Object,Object> map1, Map<Object,Object> map2) {
        if (map1.size() != map2.size()) {
            return false;
        }
        Iterator<Object> i = map1.keySet().iterator();
        Object comp;
        while (i.hasNext()) {
            comp = i.next();
            if (!map2.containsKey(comp) ||
                ((map1.get(comp) != null && map2.get(comp) == null) ||
                 (map1.get(comp) == null && map2.get(comp) != null)) ||
                (map1.get(comp) != null && map2.get(comp) != null &&
                 !map1.get(comp).equals(map2.get(comp)))) {
                return false;
            }
        }
        return true;
   }

    /**
     * Compares like the two-map version but ignores any JComponent whose name equals ignoreField,
     * ignoring case.
     */
    public static boolean sameComponentsValues(Map<Object,Object> map1, Map<Object,Object> map2, String ignoreField) {

        // When sizes differ, non-JComponent keys such as Points are skipped. A difference in any
        // other named component returns false, and a difference in the ignored one returns true at
        // once.
        if (map1.size() != map2.size()) {
            boolean ignoreWasChange = false;
            Iterator<Object> i = map1.keySet().iterator();
            Object comp;
            while (i.hasNext()) {
                comp = i.next();
                if (comp instanceof JComponent)
                {
                    // A component without a name passes null to equalsIgnoreCase, which returns
                    // false, so it is compared like any other component.
                    if (!ignoreField.equalsIgnoreCase(((JComponent)comp).getName()))
                    {
                        if (!map2.containsKey(comp) ||
                            ((map1.get(comp) != null && map2.get(comp) == null) ||
                             (map1.get(comp) == null && map2.get(comp) != null)) ||
                            (map1.get(comp) != null && map2.get(comp) != null &&
                             !map1.get(comp).equals(map2.get(comp)))) {
                            return false;
                        }
                    }else
                   {
                        if (!map2.containsKey(comp) ||
                            ((map1.get(comp) != null && map2.get(comp) == null) ||
                             (map1.get(comp) == null && map2.get(comp) != null)) ||
                            (map1.get(comp) != null && map2.get(comp) != null &&
                             !map1.get(comp).equals(map2.get(comp)))) {
                                 ignoreWasChange = true;
                             }
                    }
                }
            }
            if (ignoreWasChange){ return true;}
        }
        // Checks only keys of map1 and skips differences on the ignored component. Extra keys
        // present only in map2 do not by themselves make it return false.
        Iterator<Object> i = map1.keySet().iterator();
        Object comp;
        while (i.hasNext()) {
            comp = i.next();
            if ((!map2.containsKey(comp) ||
                  ((map1.get(comp) != null && map2.get(comp) == null) ||
                   (map1.get(comp) == null && map2.get(comp) != null)) ||
                  (map1.get(comp) != null && map2.get(comp) != null &&
                   !map1.get(comp).equals(map2.get(comp)))) &&
                (!(comp instanceof JComponent) || ((JComponent)comp).getName() == null
                 || !((JComponent)comp).getName().equalsIgnoreCase(ignoreField))) {
                return false;
            }

        }
        return true;
   }

    public void setOkButtonEnabled(boolean val){
        okButton.setEnabled(val);
    }


    public void setOkButtonVisible(boolean val){
        okButton.setVisible(val);
    }

    /**
     * Places the checkbox in grid row 2, between the note label and the buttons. Calling it again
     * adds another box, and cbxSDU then points to the newest one.
     */
    public void addCheckboxToDialog(boolean isEnable) {
        cbxSDU = new MultiValueCheckBox();
        cbxSDU.setText(GlobalResources.getLocalString("ControlDialog.ApplytoadjacentSDU"));
        getContentPane().add(cbxSDU,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(7, 22, 3, 5), 0, 0));
        cbxSDU.setEnabled(isEnable);
    }

    /**
     * False when no checkbox was ever added. Otherwise it reflects the box's current selection.
     */
    public boolean isCbxSduSelected(){
        if(cbxSDU != null){
            if(cbxSDU.isSelected()){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }
    }


    public DialogContent getDialogContent() {
    	return this.dialogContent;
    }

    /**
     * Returns the panel that holds the content at BorderLayout.CENTER.
     */
    public JPanel getContentArea() {
    	return this.contentArea;
    }

}
