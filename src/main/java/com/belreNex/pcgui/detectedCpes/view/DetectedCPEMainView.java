/*
 * Shows three titled group panels stacked top to bottom, each holding one right-aligned link
 * button that opens a list of detected CPEs. The constructor loads the title and tree label
 * formats from localized resources, then jbinit builds the layout. setModelObject picks the button
 * texts and panel titles according to the product's TL1 version support and sets each button's
 * action command. refreshFromModel rebuilds those commands from the current model and enables or
 * disables two of the buttons. setVersionSupport shows or hides two of the panels. Each action
 * command has the form "navigate:<attached|peer>:<list model class name>".
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The {@link DetectedCPEMainView} is the main display panel for the detected CPEs, with links to the
 * NE linked via HSL, ML42 CPE and web linked via HSL lists.
 *
 */
public class DetectedCPEMainView extends ConfigView {
	
	/**
	 * Each panel holds the link button of the same suffix, and jbinit places the panels in grid
	 * rows 0, 1 and 2.
	 */
	private final GroupPanel p_neLinkedViaHSL = new GroupPanel();
	private final GroupPanel p_ml42Cpe = new GroupPanel();
	private final GroupPanel p_webLinkedViaHSL = new GroupPanel();
	private final LinkButton b_neLinkedViaHSL = new LinkButton();
	private final LinkButton b_ml42Cpe = new LinkButton();
	private final LinkButton b_webLinkedViaHSL = new LinkButton();

    public DetectedCPEMainView () {
    	super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN);
    	titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TitleFormat"));//$NON-NLS-1$
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TreeLabelFormat"));//$NON-NLS-1$
        // Any layout exception is printed and swallowed, so construction still succeeds, though
        // the view may be only partly laid out.
        try {
            jbinit();
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    public void jbinit() {
        setLayout(new GridBagLayout());
        p_neLinkedViaHSL.setLayout(new GridBagLayout());
        p_ml42Cpe.setLayout(new GridBagLayout());
        p_webLinkedViaHSL.setLayout(new GridBagLayout());
        p_neLinkedViaHSL.setOpaque(false);
        p_ml42Cpe.setOpaque(false);
        p_webLinkedViaHSL.setOpaque(false);
        // The ML42 and NE button texts set here are only defaults; setModelObject replaces them,
        // and it also sets the NE and ML42 panel titles, which are not set here.
        b_webLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.WebLinkedViaHSL")); //$NON-NLS-1$
        p_webLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleWebLinkedViaHSLPanel")); //$NON-NLS-1$
        b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA")); //$NON-NLS-1$
        b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available")); //$NON-NLS-1$
        // A weightx of 1.0 with anchor EAST and fill NONE pushes each button to the right edge of
        // its panel, and the 15-pixel top inset leaves room under the panel title.
        p_neLinkedViaHSL.add(b_neLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
        p_ml42Cpe.add(b_ml42Cpe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
        p_webLinkedViaHSL.add(b_webLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
        
        // All three rows have weighty 1.0, so extra height is shared equally among them; rows 1
        // and 2 get a 20-pixel top gap.
        this.add(
        		p_neLinkedViaHSL,
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
        		p_ml42Cpe,
        		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));
        this.add(
        		p_webLinkedViaHSL,
        		new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));
    }

    @Override
    public void refreshFromModel() {
    	super.refreshFromModel();
    	// The cast assumes the held model is a DetectedCPEMainModel; any other type throws
    	// ClassCastException.
    	DetectedCPEMainModel myModel = (DetectedCPEMainModel)this.getModel();
    	if (myModel != null){
    		// For an attached NE this gives "navigate:attached:" followed by the fully qualified
    		// name of DetectedCPEsListModel; otherwise the middle part is "peer".
    		b_neLinkedViaHSL.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + DetectedCPEsListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    		b_ml42Cpe.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + DetectedML42CPEListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    		b_webLinkedViaHSL.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + Detected3RdPartyCPEsListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    		// Only the ML42 and web buttons depend on isCO; the NE-linked button keeps whatever
    		// enabled state it already had.
    		b_ml42Cpe.setEnabled(myModel.isCO());
    		b_webLinkedViaHSL.setEnabled(myModel.isCO());
    	}
    }
	
	/**
     * Sets the version support on the GUI components of this panel.
     * @param ver The version support of the NE.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
    	p_webLinkedViaHSL.setSupport(ver.getCPE3RDPartySupport());
    	// The web panel needs both values: third-party support 3 with ML700 support 1 shows it,
    	// while third-party support 2 hides it even when ML700 support is 1.
    	p_webLinkedViaHSL.setVisible(ver.getCPE3RDPartySupport() == 3 
    					&& ver.getMl700CardSupport()==1);
    	p_ml42Cpe.setVisible(ver.getMl700CardSupport()==1);
    }

	@Override
	public void setModelObject(ConfigScreenModel model) {
		if (model != null){
			// From 7.3.0 the ".OA" resource keys are used for both the ML42 button text and its
			// panel title.
			if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()){
				b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA")); //$NON-NLS-1$
			}else{
				b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe")); //$NON-NLS-1$
			}
			if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()){
				p_ml42Cpe.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleML42Cpe.OA")); //$NON-NLS-1$
			}else{
				p_ml42Cpe.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleML42Cpe")); //$NON-NLS-1$
			}
			// From 7.2.5 the same "Available" key supplies both the button text and the panel
			// title.
			if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp()){
				b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available")); //$NON-NLS-1$
				p_neLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available")); //$NON-NLS-1$
			}else{
				b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL")); //$NON-NLS-1$
				p_neLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleNELinkedViaHSLPanel")); //$NON-NLS-1$
			}
			// These are the same commands refreshFromModel builds, but they come from the model
			// passed in here rather than from getModel().
			b_neLinkedViaHSL.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + DetectedCPEsListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    		b_ml42Cpe.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + DetectedML42CPEListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    		b_webLinkedViaHSL.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + Detected3RdPartyCPEsListModel.class.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}	
}
