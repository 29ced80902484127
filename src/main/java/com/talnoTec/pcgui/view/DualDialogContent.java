/*
 * Shows two editors side by side, one for the local entity and one for its peer. Each editor is a
 * MultipleEntitiesDialogContent inside a titled sub-group panel, and a button below them hides or
 * shows the peer side. The local inner content is created by class name and supplies the peer
 * inner content. setModelObject derives the peer model from the local model and must come before
 * getFromModel, which titles both panels and decides whether the peer is shown. Edits,
 * availability, warnings and input errors are merged from both sides, local first, and most checks
 * skip the peer editor while it is hidden.
 */
package com.talnoTec.pcgui.view;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.MLSupport;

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

public class DualDialogContent extends DialogContent
{
	/**
	 * Starts true because jbInit places the right panel and dummy label in the layout;
	 * setPeerShown keeps this flag in step with whether they are attached.
	 */
	private boolean peerShown=true;
	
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
	 * Wrapper editors for the local and peer sides; the single-argument constructor creates them
	 * before jbInit adds them to leftPanel and rightPanel, and only the array constructor gives
	 * them their inner contents.
	 */
	MultipleEntitiesDialogContent localMContent;
	MultipleEntitiesDialogContent peerMContent;
	/**
	 * peerContent comes from localContent.getPeerContent, so the local class decides what the peer
	 * side shows.
	 */
	private InnerDualDialogContent localContent,peerContent;
	/**
	 * peerModel is created only when localModel reports a peer available, so a model without a
	 * peer does not set it.
	 */
	private DualDialogModel localModel,peerModel;
    /**
     * One instance is attached to every peer combo box and check box, so removeListenerFromPeer
     * can detach it by identity.
     */
    private PeerChangeListener peerListener;
	
	/**
	 * Builds the layout through the other constructor, then instantiates the class named by arg[0]
	 * with its no-argument constructor; any failure there, including a class that is not an
	 * InnerDualDialogContent, becomes an InternalSoftwareException.
	 */
	public DualDialogContent(ControlDialog newControlDialog,String[] arg)
	{
		this(newControlDialog);
		try {
			localContent=(InnerDualDialogContent)Class.forName(arg[0]).newInstance();
		} catch (Exception exc) {
			throw new InternalSoftwareException("failed to instantiatte InnerDualDialogContent: "+arg[0]);
		}
        peerListener = new PeerChangeListener();
		peerContent=localContent.getPeerContent();
		localMContent.setInnerContent(localContent);
		peerMContent.setInnerContent(peerContent);
	}
	/**
	 * Creates both wrapper editors before jbInit, because jbInit adds them to the panels; layout
	 * failures are printed and construction continues.
	 */
	public DualDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		localMContent=new MultipleEntitiesDialogContent(newControlDialog);
		peerMContent=new MultipleEntitiesDialogContent(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public Class<? extends DialogModel> getModelClass()
	{
		return localContent.getModelClass();
	}
    public boolean isMultipleSelection()
    {
    	return localMContent.isMultipleSelection();
    }
	//////////////////////////////////////////////////////////////////////
	//	set content data
	//////////////////////////////////////////////////////////////////////
    public void setModelObject(DialogModel model)
    {
    	// The cast requires a DualDialogModel; the peer editor receives a model only when the
    	// local model can create one.
    	localModel=(DualDialogModel)model;
    	localMContent.setModelObject(localModel);
		if (localModel.isPeerAvailable())
		{
	    	peerModel=localModel.createPeerModel();
	    	peerMContent.setModelObject(peerModel);
		}
		// The base class receives the local model only, never the derived peer model.
		super.setModelObject(model);
    }
    
	public void getFromModel()
	{
		// isPeerEditable, not isPeerAvailable, decides here whether the peer panel is titled,
		// shown and toggleable; when it is false the right panel's title is left unchanged.
		boolean peerAvailable=localModel.isPeerEditable();
		((TitledBorder)leftPanel.getBorder()).setTitle(MessageFormat.format(localContent.getInnerTitleFormat(),localModel.getInnerTitleParams()));
		if (peerAvailable)
			((TitledBorder)rightPanel.getBorder()).setTitle(MessageFormat.format(peerContent.getInnerTitleFormat(),peerModel.getInnerTitleParams()));
		// Showing or hiding the right panel also attaches or detaches the peer change listener and
		// repacks the dialog.
		setPeerShown(peerAvailable);
		jButton1.setEnabled(peerAvailable);
	}
	//////////////////////////////////////////////////////////////////////
	//	take content data
	//////////////////////////////////////////////////////////////////////

	public boolean performEdit()
	{
		// Exceptions from both sides go into one list so a single OperationFailedException reports
		// every failure, e.g. local causes [A] and peer causes [B] are thrown together as [A, B].
		LinkedList excList=null;
		boolean continueEdit=true;
		try { localMContent.performEdit(); }
		catch (OperationFailedException exc)
		{
			excList=exc.getOriginalExceptionList();
			// When the local failure ends in a TimeoutException the peer edit is skipped, and only
			// the local causes are reported.
			if (excList.getLast() instanceof TimeoutException) continueEdit=false;
		}
		if (continueEdit && peerShown)
		{
			try { peerMContent.performEdit(); }
			catch (OperationFailedException exc)
			{
				if (excList==null) excList=exc.getOriginalExceptionList();
				else excList.addAll(exc.getOriginalExceptionList());
			}
		}
		// Thrown only after both attempts, so the peer edit still runs when the local edit failed
		// for any other reason.
		if (excList!=null) throw new OperationFailedException(excList,"Failed editing entities");
		return true;
	}

	public boolean isOperationAvailable()
	{
		// A hidden peer does not block the operation; while the peer is shown both sides must
		// allow it.
		return localMContent.isOperationAvailable() && ((!peerShown) || peerMContent.isOperationAvailable());
	}
	public String getDenyReason()
	{
		// Gives the local reason when the local side is unavailable, otherwise the peer's reason,
		// whether or not the peer is shown.
		return (!localMContent.isOperationAvailable())?localMContent.getDenyReason():peerMContent.getDenyReason();
	}

	//////////////////////////////////////////////////////////////////////
	//	error handling functionality
	//////////////////////////////////////////////////////////////////////
	public boolean needWarning()
	{
		// Comparing warnings from the local content count even while the peer is hidden, as long
		// as needsCompatibilityCheck holds.
		return localMContent.needWarning() || (peerShown && peerMContent.needWarning()) ||
			(localContent.needsCompatibilityCheck() && localContent.hasComparingWarnings());
	}
	public boolean hasInputErrors()
	{
		// Comparing errors, unlike comparing warnings, count only while the peer is shown.
		return localMContent.hasInputErrors() || (peerShown && (peerMContent.hasInputErrors() || (localContent.needsCompatibilityCheck() && localContent.hasComparingErrors())));
	}
	public void setFocusOnErrorField()
	{
		// Uses the same precedence as getInputErrorMessage, so focus lands on the field that the
		// reported error message describes.
		if (localMContent.hasInputErrors()) localMContent.setFocusOnErrorField();
		else if (peerShown && peerMContent.hasInputErrors()) peerMContent.setFocusOnErrorField();
		else if (peerShown && localContent.hasComparingErrors()) localContent.setFocusOnIncompatibleField(); 
		else super.setFocusOnErrorField();
	}

	public String getWarningMessage()
	{
		if (localMContent.needWarning()) return localMContent.getWarningMessage();
		if (peerShown && peerMContent.needWarning()) return peerMContent.getWarningMessage();
		// This step tests model.isPeerAvailable instead of peerShown, so a hidden but available
		// peer can still produce the comparing warning.
		if (model.isPeerAvailable() && localContent.hasComparingWarnings()) return localContent.getComparingWarningMessage();
		return super.getWarningMessage();
	}
	public String getInputErrorMessage()
	{
		if (localMContent.hasInputErrors()) return localMContent.getInputErrorMessage();
		if (peerShown && peerMContent.hasInputErrors()) return peerMContent.getInputErrorMessage();
		if (peerShown && localContent.hasComparingErrors()) return localContent.getComparingErrorMessage();
		return super.getInputErrorMessage();
	}

	public boolean isPeerShown()
	{
		return peerShown;
	}
	
	public DialogContent getLocalContent()
	{
		return localContent;
	}

	public DialogContent getPeerContent()
	{
		return peerContent;
	}

	public void checkPeerAvailability()
	{
		// This method only hides: a peer that became unavailable is removed and its toggle
		// disabled, and nothing here shows it again.
		if (peerShown && !model.isPeerAvailable())
		{
			setPeerShown(false);
			jButton1.setEnabled(false);
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// A default GridLayout has one row with a column per component, so leftPanel and
		// rightPanel get equal widths and removing rightPanel gives leftPanel the whole width.
		dualPanel.setLayout(gridLayout1);
		jButton1.setPreferredSize(new Dimension(168, 19));
		jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		jButton1.setMargin(new Insets(jButton1.getMargin().top,2,jButton1.getMargin().bottom,2));
		jButton1.setText(GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
		jButton1.setIcon(UIResources.ICON_SHOW_PEER_BUTTON_DIALOG);
		jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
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
		// dualPanel takes all extra space in both directions, while bottomPanel in row 1 only
		// stretches horizontally.
		this.add(dualPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		dualPanel.add(leftPanel, null);
		leftPanel.add(localMContent,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 3, 0), 0, 0));
		dualPanel.add(rightPanel, null);
		rightPanel.add(peerMContent,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 0, 0), 0, 0));
		this.add(bottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 8), 0, 0));
		// bottomPanel is also a one-row grid: with dummyLabel present jPanel3 gets the left half,
		// so the EAST-anchored button sits under the local panel's right edge; without dummyLabel
		// jPanel3 spans the full width.
		bottomPanel.add(jPanel3, null);
		jPanel3.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		bottomPanel.add(dummyLabel, null);
	}
	/**
	 * Instance initializers run before the constructor body, so these layouts exist when jbInit
	 * uses them even though they are declared after it.
	 */
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	//////////////////////////////////////////////////////////////////////
	//	button change peer visibility
	//////////////////////////////////////////////////////////////////////
	void jButton1_actionPerformed(ActionEvent e)
	{
		// Flips the peer side; after PeerChangeListener disables the button, this no longer fires
		// until the button is enabled again.
		setPeerShown(!peerShown);
	}
	
	/**
	 * The dialog title follows the local side's wrapper.
	 */
	public String getTitleFormat()
	{
		return localMContent.getTitleFormat();
	}
	
	//////////////////////////////////////////////////////////////////////
	//	change peer visibility
	//////////////////////////////////////////////////////////////////////

    private void setPeerShown(boolean peerShown)
    {
        // Re-adding appends rightPanel and dummyLabel after leftPanel and jPanel3, which restores
        // the original left-right order.
        this.peerShown = peerShown;
        if (!peerShown)
        {
			dualPanel.remove(rightPanel);
			bottomPanel.remove(dummyLabel);
            // Peer controls are watched only while they are shown.
            removeListenerFromPeer(peerMContent);
        }
        else
        {
			dualPanel.add(rightPanel);
			bottomPanel.add(dummyLabel);
            addListenerToPeer(peerMContent);
        }
		jButton1.setText((!peerShown?GlobalResources.getLocalString("DualDialogContent.ShowPeerButton"):GlobalResources.getLocalString("DualDialogContent.HidePeerButton")));
		jButton1.setIcon(!peerShown?UIResources.ICON_SHOW_PEER_BUTTON_DIALOG:UIResources.ICON_HIDE_PEER_BUTTON_DIALOG);
		// Repacking resizes the enclosing dialog to the new preferred size; until this content is
		// inside a JDialog the ancestor is null and nothing is packed.
		Container container=(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,this);
		if (container!=null) ((JDialog)container).pack();
    }
    
    public void setHidePeerEnabled(boolean enabled)
    {
        // Turns the peer toggle off, so a peer the user has changed stays shown until getFromModel
        // sets the button state again.
        jButton1.setEnabled(false);
    }
    
    private void addListenerToPeer(Container c)
    {
        // Depth-first walk: combo boxes and check boxes get the listener and are not descended
        // into, and any other component that is a Container is searched recursively.
        for(int i = 0 ; i < c.getComponentCount() ; i++)
        {
            Component comp = c.getComponent(i);
            if(comp instanceof JComboBox)
            {
                ((JComboBox)comp).addItemListener(peerListener);
            }
            else if(comp instanceof JCheckBox)
            {
                ((JCheckBox)comp).addItemListener(peerListener);
            }
            else if(comp instanceof Container)
            {
                addListenerToPeer((Container)comp);
            }
        }
    }
    
    private void removeListenerFromPeer(Container c)
    {
        // Walks the component tree the same way addListenerToPeer does, removing the listener
        // instead of adding it.
        for(int i = 0 ; i < c.getComponentCount() ; i++)
        {
            Component comp = c.getComponent(i);
            if(comp instanceof JComboBox)
            {
                ((JComboBox)comp).removeItemListener(peerListener);
            }
            else if(comp instanceof JCheckBox)
            {
                ((JCheckBox)comp).removeItemListener(peerListener);
            }
            else if(comp instanceof Container)
            {
                removeListenerFromPeer((Container)comp);
            }
        }
    }
    
	public boolean isAttached()
	{
		return localContent.isAttached();
	}
    
    /**
     * Any item change in a peer combo box or check box marks the peer as edited by disabling the
     * hide button.
     */
    private final class PeerChangeListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            setHidePeerEnabled(false);
        }
    }

	public void setVersionSupport(MLSupport ver)
	{
		// The toggle is visible only when getRtAsPeerSupport returns 3; any other value hides it.
		jButton1.setVisible((ver.getRtAsPeerSupport()==3));		
	}
}
