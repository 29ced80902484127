/*
 * Builds a configuration screen that holds only a bold note label in a grid bag layout, with the
 * tree label and title formats read from resources. setModelObject and refreshFromModel only pass
 * through to ConfigView, and setVersionSupport ignores its argument.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Shows a list of the CFM Domains on this network element Config screen
 */
public class MultiCFMDomainListView extends ConfigView implements IMultiView {

    /**
     * The constructor. Reads the tree label and title formats from the
     * resources.
     */
    public MultiCFMDomainListView() {
        // The formats are set before jbInit, so they are in place even if layout fails; a layout
        // failure is only printed, not rethrown.
        super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST);

        this.treeLabelFormat = new MessageFormat(GlobalResources.
                getLocalString(
                        "CFMDomainListView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString(
                "CFMDomainListView.TitleFormat"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }

    public void setVersionSupport(MLSupport support) {
    }

    public void refreshFromModel() {
        super.refreshFromModel();
    }

    private void jbInit() throws Exception {
        DialogBoldLabel noteLabel = new DialogBoldLabel();
        noteLabel.setText(GlobalResources.getLocalString(
                "CFMDomainListView.Note.RemoveToPhysical"));
        this.setLayout(new GridBagLayout());
        // The note spans two columns and takes all the weight in both directions, so it fills the
        // view from a 99-pixel left inset.
        this.add(noteLabel,
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(9, 99, 0, 3), 0, 0));

    }
}
