/*
 * Shows three titled groups stacked top to bottom, each holding one right-aligned link button that
 * leads to a detected-CPE list, an ML42 CPE list or a third-party CPE list. The constructor builds
 * the fixed layout. setModelObject picks labels from the product's TL1 version support and writes
 * navigation commands. refreshFromModel rewrites those commands and enables the last two buttons
 * from the current model, and setVersionSupport shows or hides the lower two groups. Each action
 * command has the form navigate:<attached|peer>:<model class name>, so where a button leads
 * depends on whether the model's NE is attached.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This class presents the main link buttons for the detected CPE view
 */
public class DetectedCPEMainView extends ConfigView {
    private final GroupPanel p_neLinkedViaHSL = new GroupPanel();
    private final GroupPanel p_ml42Cpe = new GroupPanel();
    private final GroupPanel p_webLinkedViaHSL = new GroupPanel();

    private final LinkButton b_neLinkedViaHSL = new LinkButton();
    private final LinkButton b_ml42Cpe = new LinkButton();
    private final LinkButton b_webLinkedViaHSL = new LinkButton();


    public DetectedCPEMainView() {
        super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN);
        // Title and tree-label patterns are read from localized resources and kept in inherited
        // fields as MessageFormat objects for later formatting.
        titleFormat = new MessageFormat( GlobalResources.getLocalString("DetectedCPEMainView.TitleFormat"));
        treeLabelFormat = new MessageFormat( GlobalResources.getLocalString("DetectedCPEMainView.TreeLabelFormat"));
        // A failure while building the layout is printed and swallowed, so the view is still
        // created but may be only partly populated.
        try {
            jbinit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void jbinit() {
        this.setLayout(new GridBagLayout());
        p_neLinkedViaHSL.setLayout(new GridBagLayout());
        p_ml42Cpe.setLayout(new GridBagLayout());
        p_webLinkedViaHSL.setLayout(new GridBagLayout());

        p_neLinkedViaHSL.setOpaque(false);
        p_ml42Cpe.setOpaque(false);
        p_webLinkedViaHSL.setOpaque(false);

        b_webLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.WebLinkedViaHSL"));
        p_webLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleWebLinkedViaHSLPanel"));

        // Only the button text is set here; the ML42 and NE group titles are assigned only in
        // setModelObject.
        b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA"));

        b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available"));
        // Weight x of 1.0 with an EAST anchor and no fill gives the cell the panel's full width
        // while the button keeps its preferred size at the right edge, 15 pixels below the top and
        // 5 from the right.
        p_neLinkedViaHSL.add(b_neLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));

        p_ml42Cpe.add(b_ml42Cpe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));

        p_webLinkedViaHSL.add(b_webLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));


        // Groups fill rows 0, 1 and 2 of one column, each stretched horizontally and anchored
        // north-west; the second and third rows get a 20-pixel gap above them.
        this.add(p_neLinkedViaHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        this.add(p_ml42Cpe, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));

        this.add(p_webLinkedViaHSL, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));

    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The model must be a DetectedCPEMainModel or the cast throws; a null model leaves every
        // button as it was.
        DetectedCPEMainModel myModel = (DetectedCPEMainModel) getModel();
        if (myModel != null) {
            // For an attached NE this reads
            // navigate:attached:com.talnoTec.pcgui.detectedCpes.model.DetectedCPEsListModel,
            // otherwise navigate:peer: followed by the same class name.
            b_neLinkedViaHSL.setActionCommand("navigate:" + ((myModel.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + DetectedCPEsListModel.class.getName());
            b_ml42Cpe.setActionCommand("navigate:" + ((myModel.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + DetectedML42CPEListModel.class.getName());
            b_webLinkedViaHSL.setActionCommand("navigate:" + ((myModel.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + Detected3RdPartyCPEsListModel.class.getName());
            // Only the ML42 and third-party buttons follow isCO; the NE button's enabled state is
            // not changed here.
            b_ml42Cpe.setEnabled(myModel.isCO());
            b_webLinkedViaHSL.setEnabled(myModel.isCO());
        }
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // The third-party group receives the raw support level and is visible only when that level
        // equals 3 and ML700 card support equals 1; levels 3 and 1 show it, while 2 and 1 hide it.
        p_webLinkedViaHSL.setSupport(ver.getCPE3RDPartySupport());
        p_webLinkedViaHSL.setVisible(ver.getCPE3RDPartySupport() == 3 &&
                ver.getMl700CardSupport() == 1);
        // The ML42 group depends on card support alone, so card support 1 with third-party level 2
        // shows the ML42 group but hides the third-party one.
        p_ml42Cpe.setVisible(ver.getMl700CardSupport() == 1);
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        if (model != null) {
            b_ml42Cpe.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA"));
            p_ml42Cpe.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleML42Cpe.OA"));

            // When isTl1VerSupport_7_2_5andUp is true, the button and the group title share the
            // same Available resource key; otherwise each has its own key.
            if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
                b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available"));
                p_neLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL.Available"));
            } else {
                b_neLinkedViaHSL.setText(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.NELinkedViaHSL"));
                p_neLinkedViaHSL.setTitle(GlobalResources.getLocalString("DetectedCPEMainView.TitleNELinkedViaHSLPanel"));
            }

            // Commands are written here as well as in refreshFromModel, so the buttons already
            // have targets before any refresh runs.
            b_neLinkedViaHSL.setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + DetectedCPEsListModel.class.getName());
            b_ml42Cpe.setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + DetectedML42CPEListModel.class.getName());
            b_webLinkedViaHSL.setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "attached" : "peer") + ":" + Detected3RdPartyCPEsListModel.class.getName());
        }
    }
}
