/*
 * Shows a local entity editor and its peer side by side, each wrapped in a
 * MultipleEntitiesDialogContent inside a titled sub-panel, with a button that hides or shows the
 * peer half. The local inner content class is named by the first constructor argument and loaded
 * by reflection, and its getPeerContent supplies the peer. setModelObject must run before
 * getFromModel, because it stores the local model and, when a peer is available, creates the peer
 * model. Edit, validation, warning and error calls go to the local wrapper first, then to the peer
 * wrapper only while peerShown is true, then to compatibility checks on the local inner content.
 */
package com.belreNex.pcgui.view;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class DualDialogContent extends DialogContent {

	
	/**
	 * Starts true to match jbInit, which adds rightPanel to dualPanel; setPeerShown keeps this
	 * flag, the panel membership, the dummy label and the peer listeners in step.
	 */
	private boolean peerShown = true;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel dualPanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DialogSubGroupPanel leftPanel = new DialogSubGroupPanel();
	DialogSubGroupPanel rightPanel = new DialogSubGroupPanel();
	JPanel bottomPanel = new JPanel();
	DialogButton jButton1 = new DialogButton();
	JLabel dummyLabel = new JLabel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel3 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Both wrappers are built in the one-argument constructor before jbInit so their panels can be
	 * placed, but their inner content is set only by the String[] constructor.
	 */
	MultipleEntitiesDialogContent localMContent;
	MultipleEntitiesDialogContent peerMContent;
    private InnerDualDialogContent localContent;
    private InnerDualDialogContent peerContent;
    private DualDialogModel localModel;
    private DualDialogModel peerModel;
    private PeerChangeListener peerListener;
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	
	
	/**
	 * Chains to the other constructor first so the wrappers and layout exist; any failure in the
	 * try, including a missing arg[0], an unknown class or a class that is not an
	 * InnerDualDialogContent, becomes an InternalSoftwareException.
	 */
	public DualDialogContent(ControlDialog newControlDialog, String[] arg) {
    	this(newControlDialog);
    	try {
			localContent = (InnerDualDialogContent) Class.forName(arg[0]).newInstance();
		} catch (Exception exc) {
			throw new InternalSoftwareException("failed to instantiatte InnerDualDialogContent: "+arg[0]);
		}
    	
    	// Attached to the peer's controls only when setPeerShown(true) runs, not here.
    	peerListener = new PeerChangeListener();
    	// The peer is created once by the local content and cached there, so repeated calls return
    	// the same instance.
    	peerContent = localContent.getPeerContent();
    	
    	localMContent.setInnerContent(localContent);
    	peerMContent.setInnerContent(peerContent);
    }

    /**
     * Layout errors from jbInit are printed rather than rethrown, so construction continues.
     */
    public DualDialogContent(ControlDialog newControlDialog) {
    	super ( newControlDialog ) ;
        localMContent = new MultipleEntitiesDialogContent(newControlDialog);
        peerMContent = new MultipleEntitiesDialogContent(newControlDialog);
        try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
    	// Needs localContent, which only the String[] constructor sets.
    	return localContent.getModelClass();
    }
    
    public boolean isMultipleSelection() {
    	return localMContent.isMultipleSelection();
    }
    
    @Override
    public void setModelObject( DialogModel model ) {
    	// The model must be a DualDialogModel or the cast throws; when no peer is available,
    	// peerModel is left as it was.
    	localModel = (DualDialogModel)model;
    	localMContent.setModelObject(localModel);
    	if ( localModel.isPeerAvailable() ) {
    		peerModel = localModel.createPeerModel();
    		peerMContent.setModelObject(peerModel);
    	}
    	super.setModelObject(model);
    }

    /**
     * Initialise the dialog according to the data.
     */
    @Override
	public void getFromModel() {
		// Peer visibility and the toggle button follow isPeerEditable here, not isPeerAvailable.
		// Each title is MessageFormat output, e.g. format "{0} settings" with params ["Port 1"]
		// gives "Port 1 settings".
		boolean peerAvailable = localModel.isPeerEditable();
		((TitledBorder)leftPanel.getBorder()).setTitle(
				MessageFormat.format(localContent.getInnerTitleFormat(), 
								   localModel.getInnerTitleParams() ) );
		// The peer title is set only in this case, since otherwise peerModel may not exist.
		if ( peerAvailable )
			((TitledBorder)rightPanel.getBorder()).setTitle(
				MessageFormat.format(peerContent.getInnerTitleFormat(), 
								   peerModel.getInnerTitleParams() ) );
		// setPeerShown also repacks the enclosing dialog, so this call can resize the window.
		setPeerShown( peerAvailable );
		jButton1.setEnabled(peerAvailable);
	}

	@Override
	public boolean performEdit() {
		// A local OperationFailedException is held, not thrown, so the peer can still be edited.
		// If the last nested exception is a TimeoutException, the peer edit is skipped. E.g. local
		// fails with [e1] and peer with [e2], giving one exception holding [e1, e2]; local fails
		// with [e1, timeout], so the peer is not edited and the list stays [e1, timeout].
		LinkedList excList = null;
		boolean continueEdit = true;
		try {
			localMContent.performEdit();
		} catch ( OperationFailedException exc ) {
			excList = exc.getOriginalExceptionList();
			if ( excList.getLast() instanceof TimeoutException )
				continueEdit = false;
		}
		if ( continueEdit && peerShown ) {
			try {
				peerMContent.performEdit();
			} catch ( OperationFailedException exc ) {
				if ( excList == null ) {
					excList = exc.getOriginalExceptionList();
				} else {
					excList.addAll(exc.getOriginalExceptionList());
				}
			}
		}
		if ( excList != null ) throw new OperationFailedException ( excList, "Failed editing entities" );
		return true;
	}
	
	@Override
	public boolean isOperationAvailable() {
		// A hidden peer never blocks the operation; only the local side and, while shown, the peer
		// side must allow it.
		return localMContent.isOperationAvailable() &&
				(!peerShown || peerMContent.isOperationAvailable()); 
	}
	
	@Override
	public String getDenyReason() {
		// Gives the local reason when the local side is unavailable, otherwise the peer's reason.
		return !localMContent.isOperationAvailable() ?
				localMContent.getDenyReason() :
					peerMContent.getDenyReason();
	}
	
	@Override
	public boolean needWarning() {
		// Compatibility warnings are counted whether or not the peer is shown, while in
		// hasInputErrors compatibility errors count only while it is shown.
		return localMContent.needWarning() ||
				( peerShown && peerMContent.needWarning() ) ||
				( localContent.needsCompatibilityCheck() && localContent.hasComparingWarnings() );
	}
	
	@Override
	public boolean hasInputErrors() {
		return localMContent.hasInputErrors() ||
				(peerShown && ( peerMContent.hasInputErrors() ||
						(localContent.needsCompatibilityCheck() && localContent.hasComparingErrors())) );
	}
	
	@Override
	public void setFocusOnErrorField() {
		// Checks sources in the same order as getInputErrorMessage (local, peer, incompatibility,
		// default), so focus lands on the field whose error message is shown.
		if ( localMContent.hasInputErrors() )
			localMContent.setFocusOnErrorField();
		else if ( peerShown && peerMContent.hasInputErrors() )
			peerMContent.setFocusOnErrorField();
		else if ( peerShown && localContent.hasComparingErrors() )
			localContent.setFocusOnIncompatibleField();
		else 
			super.setFocusOnErrorField();			
	}
	
	@Override
	public String getWarningMessage() {
		// Order is local wrapper, shown peer wrapper, comparing warnings when the model reports a
		// peer, then the superclass default; the first match wins.
		if ( localMContent.needWarning())
			return localMContent.getWarningMessage();
		else if ( peerShown && peerMContent.needWarning() )
			return peerMContent.getWarningMessage();
		else if ( model.isPeerAvailable() && localContent.hasComparingWarnings() )
			return localContent.getComparingWarningMessage();
		else
			return super.getWarningMessage();
	}
	
	@Override
	public String getInputErrorMessage() {
		if ( localMContent.hasInputErrors() )
			return localMContent.getInputErrorMessage();
		else if ( peerShown && peerMContent.hasInputErrors() )
			return peerMContent.getInputErrorMessage();
		else if ( peerShown && localContent.hasComparingErrors() )
			return localContent.getComparingErrorMessage();
		else 
			return super.getInputErrorMessage();
	}
	
	public boolean isPeerShown() {
		return peerShown;
	}
	
    public DialogContent getLocalContent() {
		return localContent;
	}

	public DialogContent getPeerContent() {
		return peerContent;
	}

	@Override
	public void checkPeerAvailability() {
		// Only ever hides the peer: nothing happens while it is hidden, and disabling the button
		// keeps the user from showing it again.
		if ( ! peerShown )
			return;
		if ( ! model.isPeerAvailable() ) {
			setPeerShown(false);
			jButton1.setEnabled(false);
		}
	}

	/**
	 * dualPanel uses a default GridLayout, which is one row, so left and right panels share its
	 * width equally; bottomPanel's one-row grid holds the button panel and dummyLabel the same
	 * way.
	 */
	private void jbInit() throws Exception {
		setLayout(gridBagLayout1);
		dualPanel.setLayout(gridLayout1);
		// Fixed 168 by 19 preferred size, text left of the icon, 2-pixel side margins while
		// keeping the existing top and bottom margins.
		jButton1.setPreferredSize(new Dimension(168, 19));
		jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		jButton1.setMargin(new Insets(jButton1.getMargin().top,2,jButton1.getMargin().bottom,2));
		jButton1.setText(GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
		jButton1.setIcon(UIResources.ICON_SHOW_PEER_BUTTON_DIALOG);
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		bottomPanel.setLayout(gridLayout2);
		jPanel3.setLayout(gridBagLayout2);
		leftPanel.setLayout(gridBagLayout3);
		rightPanel.setLayout(gridBagLayout4);
		dualPanel.setOpaque(false);
		bottomPanel.setOpaque(false);
		jPanel3.setOpaque(false);
		add(dualPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		dualPanel.add(leftPanel, null);
		// The negative top inset of -2 pulls the wrapper up into the titled border's space.
		leftPanel.add(localMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 3, 0), 0, 0));
		dualPanel.add(rightPanel, null);
		rightPanel.add(peerMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 0, 0), 0, 0));
		add(bottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 8), 0, 0));
		bottomPanel.add(jPanel3, null);
		jPanel3.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		bottomPanel.add(dummyLabel, null);
	}

	void jButton1_actionPerformed(ActionEvent e) {
		setPeerShown(!peerShown);
	}
	
	/**
	 * Returns the string that should appear as the window title.
	 * @return the string, in {@link MessageFormat} format.
	 */
	@Override
	public String getTitleFormat() {
		return localMContent.getTitleFormat();
	}
	
	/**
	 * Removing rightPanel leaves dualPanel with one column, and removing dummyLabel lets the
	 * button panel take the whole bottom row, so the button row matches the panel row. The text
	 * and icon follow the new state, and the enclosing JDialog is repacked to fit; with no JDialog
	 * ancestor yet, no pack happens.
	 */
	private void setPeerShown( boolean peerShown ) {
		this.peerShown = peerShown;
		if (!peerShown) {
			dualPanel.remove(rightPanel);
			bottomPanel.remove(dummyLabel);
			removeListenerFromPeer(peerMContent);
		 } else {
			 dualPanel.add(rightPanel);
			 bottomPanel.add(dummyLabel);
			 addListenerToPeer(peerMContent);
		 }
		jButton1.setText(!peerShown ? GlobalResources.getLocalString("DualDialogContent.ShowPeerButton"):
									  GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
		jButton1.setIcon(!peerShown ? UIResources.ICON_SHOW_PEER_BUTTON_DIALOG:
			  						  UIResources.ICON_HIDE_PEER_BUTTON_DIALOG);
		JDialog container = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
		if (container != null) container.pack(); // change dialog size...
	}

	public void setHidePeerEnabled(boolean enabled) {
		jButton1.setEnabled(false);
	}

	/**
	 * Adds change listeners to the combo boxes and check boxes of the peer content, in order to 
	 * disable the "Hide peer data" button when user chooses to edit the peer data.
	 */
	private void addListenerToPeer(Container c) {
		// JComboBox and JCheckBox are containers too, so they are tested before the generic
		// Container branch; they get the listener and are not descended into, while every other
		// container is searched depth-first.
		for (int i=0; i < c.getComponentCount(); i++) {
			Component comp = c.getComponent(i);
			if (comp instanceof JComboBox) {
				((JComboBox)comp).addItemListener(peerListener);
			} else if (comp instanceof JCheckBox) {
				((JCheckBox)comp).addItemListener(peerListener);
			} else if (comp instanceof Container) {
				addListenerToPeer((Container)comp);
			}
		}
	}

	/**
	 * Walks the tree the same way as addListenerToPeer, so it reaches the same controls if the
	 * peer's component tree has not changed.
	 */
	private void removeListenerFromPeer(Container c) {
		for (int i=0; i < c.getComponentCount(); i++) {
			Component comp = c.getComponent(i);
			if (comp instanceof JComboBox) {
				((JComboBox)comp).removeItemListener(peerListener);
			} else if (comp instanceof JCheckBox) {
				((JCheckBox)comp).removeItemListener(peerListener);
			} else if (comp instanceof Container) {
				removeListenerFromPeer((Container)comp);
			}
		}
	}

	@Override
	public boolean isAttached() {
		// Attachment is reported from the local content alone.
		return localContent.isAttached();
	}
	
	/**
	 * Runs on every item state change of a peer combo box or check box, selection and deselection
	 * alike, so a single change may fire it twice; each run only disables the button.
	 */
	private final class PeerChangeListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			setHidePeerEnabled(false);
		}
	}
	
	@Override
	public void setVersionSupport( MLSupport ver ) {
		// The toggle button is visible only when getRtAsPeerSupport returns exactly 3; any other
		// value hides it.
		jButton1.setVisible( ver.getRtAsPeerSupport() == 3 );
	}
    
}
