/*
 * Shows two entity editors side by side, a local one and a peer one, each wrapped in a
 * MultipleEntitiesDialogContent, and merges their edit, validation, warning and availability
 * answers into the single DialogContent interface the control dialog calls. The String[]
 * constructor loads the local inner content by class name and takes the peer content from it;
 * setModelObject then gives each side its model before the base class calls getFromModel. The
 * peerShown flag decides whether the right panel is in the layout and whether peer checks, peer
 * edits and peer item listeners count. A toggle button flips that flag, and any combo box or check
 * box change on the peer side disables that button.
 */
package com.zalvaLix.pcgui.view;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.version.MLSupport;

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

public class DualDialogContent extends DialogContent {
	/**
	 * Starts true so it matches jbInit, which adds the right panel; getFromModel later sets it
	 * from isPeerEditable.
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
	MultipleEntitiesDialogContent localMContent;
	MultipleEntitiesDialogContent peerMContent;
	private InnerDualDialogContent localContent;
	private InnerDualDialogContent peerContent;
	private DualDialogModel localModel;
	private DualDialogModel peerModel;
	/**
	 * Set only by the String[] constructor; it is the one ItemListener added to and removed from
	 * peer combo boxes and check boxes as the peer side is shown or hidden.
	 */
	private PeerChangeListener peerListener;
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * arg[0] must name a class with a no-argument constructor that is an InnerDualDialogContent;
	 * any failure in loading, creating or casting it becomes an InternalSoftwareException. The
	 * delegating call runs first so both wrappers exist before the inner contents are set into
	 * them.
	 */
	public DualDialogContent(ControlDialog newControlDialog, String[] arg) {
		this(newControlDialog);
		try {
			localContent = (InnerDualDialogContent) Class
					.forName(arg[0]).newInstance();
		} catch (Exception exc) {
			throw new InternalSoftwareException(
					"failed to instantiatte InnerDualDialogContent: " + arg[0]);
		}
		peerListener = new PeerChangeListener();
		
		// The peer inner content is supplied by the local one, so both sides come as a pair chosen
		// by arg[0].
		peerContent = localContent.getPeerContent();

		localMContent.setInnerContent(localContent);
		peerMContent.setInnerContent(peerContent);

		
	}

	/**
	 * Layout errors from jbInit are printed, not rethrown, so construction still completes.
	 */
	public DualDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		localMContent = new MultipleEntitiesDialogContent(newControlDialog);
		peerMContent = new MultipleEntitiesDialogContent(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The model class comes from the local inner content chosen in the constructor.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return localContent.getModelClass();
	}

	public boolean isMultipleSelection() {
		return localMContent.isMultipleSelection();
	}

	/**
	 * Both wrappers get their models before super.setModelObject, because the base call ends in
	 * getFromModel, which reads localModel and peerModel. peerModel is created only when the peer
	 * is available; otherwise it keeps its previous value.
	 */
	public void setModelObject(DialogModel model) {
		localModel = (DualDialogModel) model;
		localMContent.setModelObject(localModel);
		if (localModel.isPeerAvailable()) {
			peerModel = localModel.createPeerModel();
			peerMContent.setModelObject(peerModel);
		}
		super.setModelObject(model);
	}
	
	
	/**
	 * The peer title is set only when the peer is editable, and the same flag then drives both
	 * panel visibility and whether the toggle button can be used.
	 */
	public void getFromModel() {
		boolean peerAvailable = localModel.isPeerEditable();
		((TitledBorder) leftPanel.getBorder()).setTitle(MessageFormat.format(
				localContent.getInnerTitleFormat(),
				localModel.getInnerTitleParams()));
		if (peerAvailable) {
			((TitledBorder) rightPanel.getBorder()).setTitle(MessageFormat
					.format(peerContent.getInnerTitleFormat(),
							peerModel.getInnerTitleParams()));
		}
		setPeerShown(peerAvailable);
		jButton1.setEnabled(peerAvailable);
	}
	
	
	/**
	 * The local edit runs first. If it fails and the last cause is a TimeoutException, the peer
	 * edit is skipped; other local failures still let a shown peer be edited. Causes from both
	 * sides are gathered into one list and rethrown as a single OperationFailedException, so true
	 * (refresh) is returned only when neither side threw.
	 */
	public boolean performEdit() {
		LinkedList excList = null;
		
		boolean continueEdit = true;

		try {
			localMContent.performEdit();
		} catch (OperationFailedException exc) {
			excList = exc.getOriginalExceptionList();
			if (excList.getLast() instanceof TimeoutException)
				continueEdit = false;
		}
		if (continueEdit && peerShown) {
			try {
				peerMContent.performEdit();
			} catch (OperationFailedException exc) {
				if (excList == null)
					excList = exc.getOriginalExceptionList();
				else
					excList.addAll(exc.getOriginalExceptionList());
			}
		}

		if (excList != null) {
			throw new OperationFailedException(excList,
					"Failed editing entities");
		}
		return true;
	}
	
	/**
	 * A hidden peer never blocks the operation.
	 */
	public boolean isOperationAvailable() {
		return (localMContent.isOperationAvailable() && (!peerShown || peerMContent.isOperationAvailable()));
	}
	
	/**
	 * Takes the local reason when the local side is busy, else asks the peer, so call it only
	 * after isOperationAvailable returned false.
	 */
	public String getDenyReason() {
		if (!localMContent.isOperationAvailable())
			return localMContent.getDenyReason();
		else
		  return peerMContent.getDenyReason();
	}
	
	/**
	 * Compatibility warnings between the two sides count whether the peer is shown or not.
	 */
	public boolean needWarning() {
		return (localMContent.needWarning() || 
				(peerShown && peerMContent.needWarning()) || 
				 (localContent.needsCompatibilityCheck() && localContent.hasComparingWarnings()));
	}

	/**
	 * Unlike warnings, compatibility errors count only while the peer is shown.
	 */
	public boolean hasInputErrors() {
		return (localMContent.hasInputErrors() || 
		   (peerShown && (peerMContent.hasInputErrors() || 
		     (localContent.needsCompatibilityCheck() && localContent.hasComparingErrors()))));
	}
	
	
	/**
	 * Checks the sources in the same order as getInputErrorMessage, so focus lands on the field
	 * whose message was shown; the base call throws when nothing matched.
	 */
	public void setFocusOnErrorField() {
		if (localMContent.hasInputErrors()) {
			localMContent.setFocusOnErrorField();
		}
		else { 
			if (peerShown && peerMContent.hasInputErrors()) { 
				peerMContent.setFocusOnErrorField();
			}
			else {
				if (peerShown && localContent.hasComparingErrors()) {
					localContent.setFocusOnIncompatibleField();
				}
				else {
					super.setFocusOnErrorField();
				}
	 		}
		}
	}
	
	/**
	 * Falls back to the base method, which throws, when no source has a warning; call it only
	 * after needWarning returned true.
	 */
	public String getWarningMessage() {
		if (localMContent.needWarning()) {
			return localMContent.getWarningMessage();
		}
		else {
			if (peerShown && peerMContent.needWarning()) {
				return peerMContent.getWarningMessage();
			}
			else {
				if (model.isPeerAvailable() && localContent.hasComparingWarnings()) {
					return localContent.getComparingWarningMessage();
				}
			}
		}
		return super.getWarningMessage();
	}
	
	public String getInputErrorMessage() {
		if (localMContent.hasInputErrors()) {
			return localMContent.getInputErrorMessage();
		}
		else {
			if (peerShown && peerMContent.hasInputErrors()) {
				return  peerMContent.getInputErrorMessage();
			}
			else {
				if (peerShown && localContent.hasComparingErrors()) {
					return localContent.getComparingErrorMessage();
				}
			}
		}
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
	
	/**
	 * Only hides the peer; a peer that becomes available again is not shown here.
	 */
	public void checkPeerAvailability() {
		if (peerShown && !model.isPeerAvailable()) {
			setPeerShown(false);
			jButton1.setEnabled(false);
		}
	}

	/**
	 * The top row holds the left and right panels in a grid that stretches both ways; the bottom
	 * row stretches only horizontally and holds the toggle button aligned east.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		dualPanel.setLayout(gridLayout1);
		jButton1.setPreferredSize(new Dimension(168, 19));
		jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		jButton1.setMargin(new Insets(jButton1.getMargin().top, 2, jButton1
				.getMargin().bottom, 2));
		jButton1.setText(GlobalResources
				.getLocalString("DualDialogContent.HidePeerButton"));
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
		dualPanel.setOpaque (false);
		bottomPanel.setOpaque (false);
		jPanel3.setOpaque (false);
		this.add(dualPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		dualPanel.add(leftPanel, null);
		leftPanel.add(localMContent, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(-2, 3, 3, 0), 0, 0));
		dualPanel.add(rightPanel, null);
		rightPanel.add(peerMContent, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(-2, 3, 0, 0), 0, 0));
		this.add(bottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 8), 0, 0));
		bottomPanel.add(jPanel3, null);
		jPanel3.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						2, 0, 0, 0), 0, 0));
		// The dummy label takes the second cell of the one-row bottom grid, so the button panel
		// stays in the left half, under the local panel.
		bottomPanel.add(dummyLabel, null);

	}

	void jButton1_actionPerformed(ActionEvent e) {
		setPeerShown(!peerShown);
	}

	public String getTitleFormat() {
		return localMContent.getTitleFormat();
	}

	/**
	 * Removing the right panel and the dummy label lets both grids collapse to one column; peer
	 * listeners are attached only while the peer is shown. The enclosing JDialog is re-packed so
	 * the window resizes; before the panel sits in a dialog no ancestor is found and packing is
	 * skipped.
	 */
	private void setPeerShown(boolean peerShown) {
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
		jButton1
				.setText(!peerShown ? GlobalResources
						.getLocalString("DualDialogContent.ShowPeerButton")
						: GlobalResources
								.getLocalString("DualDialogContent.HidePeerButton"));

		jButton1.setIcon(!peerShown ? UIResources.ICON_SHOW_PEER_BUTTON_DIALOG
				: UIResources.ICON_HIDE_PEER_BUTTON_DIALOG);

		JDialog container = (JDialog) SwingUtilities
				.getAncestorOfClass(JDialog.class, this);
		if (container != null) {
			container.pack();
		}
	}
	
	public void setHidePeerEnabled(boolean enabled) {
		jButton1.setEnabled(false);
	}
	
	/**
	 * JComboBox and JCheckBox are themselves Containers, so they are tested first; otherwise the
	 * walk would descend into them instead of adding the listener.
	 */
	private void addListenerToPeer(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component comp = c.getComponent(i);
			if (comp instanceof JComboBox) {
				((JComboBox) comp).addItemListener(peerListener);
			} else if (comp instanceof JCheckBox) {
					((JCheckBox) comp).addItemListener(peerListener);
			} else if (comp instanceof Container) {
				addListenerToPeer((Container) comp);
			}
		}
	}

	private void removeListenerFromPeer(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component comp = c.getComponent(i);
			if (comp instanceof JComboBox) {
				((JComboBox) comp).removeItemListener(peerListener);
			} else if (comp instanceof JCheckBox) {
					((JCheckBox) comp).removeItemListener(peerListener);
			} else if (comp instanceof Container) {
				removeListenerFromPeer((Container) comp);
			}
		}
	}

	/**
	 * Attachment is judged by the local inner content only.
	 */
	public boolean isAttached() {
		return localContent.isAttached();
	}
	
	/**
	 * Any item change on a peer combo box or check box disables the toggle button, so an edited
	 * peer can no longer be hidden.
	 */
	private final class PeerChangeListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			DualDialogContent.this.setHidePeerEnabled(false);
		}
	}
	
	/**
	 * Called from the base setModelObject before getFromModel, so button visibility is fixed on
	 * each model load.
	 */
	public void setVersionSupport(MLSupport ver){
		jButton1.setVisible(ver.getRtAsPeerSupport() == 3);
	}
	
}
