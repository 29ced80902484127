/*
 * Shows the software release state of an ML card and of the repeaters, MAV, OLH and
 * ML-software-for-CPE items, each in its own titled panel, with a link button per panel that leads
 * to a detail view. The constructor builds the title formats and calls jbinit, which lays the five
 * panels out in one column. setVersionSupport hides or shows panels from the support levels,
 * setModelObject points the link buttons at their target model classes, and refreshFromModel
 * copies values from a SWReleaseMainModel into the labels. refreshFromModel hands each item's
 * status text to its own helper method. The upload flags carry state between refreshes, and
 * setOLHData depends on isUploadOlh having been set just before it runs.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLSWForCPEsModel;
import com.talnoTec.pcgui.model.config.SWReleaseMainModel;
import com.talnoTec.pcgui.model.config.SWReleaseMavModel;
import com.talnoTec.pcgui.model.config.SWReleaseRepeatersModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

/**
 * The value labels, panels and link buttons are created once with the view and keep their
 * identity, so each refresh only changes their text or visibility.
 */
public class SWReleaseMainView extends ConfigView {

    /** The Running Release of the ML Card*/
    private final ValueLabel v_runswMl = new ValueLabel();
    /** The Running Date of the ML Card*/
    private final ValueLabel v_rundateMl = new ValueLabel();
    /** The Part Number of the ML Card*/
    private final ValueLabel v_partNumberMl = new ValueLabel();
    /** The status of  the ML Card*/
    private final ValueLabel v_statusMl = new ValueLabel();
    /** The Last Operation of the ML Card*/
    private final ValueLabel v_lastOperMl = new ValueLabel();
    /** The Issue of the Repeaters */
    private final ValueLabel v_swIssueRepeaters = new ValueLabel();
    /** The Model of the Repeaters*/
    private final ValueLabel v_swModelRepeaters = new ValueLabel();
    /** The Status of the Repeaters*/
    private final ValueLabel v_swStatusRepeaters = new ValueLabel();
    /** The Issue of the MAV*/
    private final ValueLabel v_swIssueMav = new ValueLabel();
    /** The Model of the MAV*/
    private final ValueLabel v_swModelMav = new ValueLabel();
    /** The Status of the MAV*/
    private final ValueLabel v_swStatusMav = new ValueLabel();
    /** The Issue of the OLH*/
    private final ValueLabel v_swIssueOLH = new ValueLabel();
    /** The Model of the OLH*/
    private final ValueLabel v_swModelOLH = new ValueLabel();
    /** The Status of the OLH*/
    private final ValueLabel v_swStatusOLH = new ValueLabel();
    /**
     * The panel of the Repeaters fields
     */
    private final GroupPanel p_repeaters = new GroupPanel();
    /**
     * The panel of the MAV fields
     */
    private final GroupPanel p_mav = new GroupPanel();
    /**
     * The panel of the OLH fields
     */
    private final GroupPanel p_mlOLH = new GroupPanel();
    /**
     * LinkButton of the ML card to navigate the SWReleaseML view
     */
    private final LinkButton b_mlLink = new LinkButton();
    /**
     * LinkButton of the repeaters to navigate the SWReleaseRepeaters view
     */
    private final LinkButton b_repeatersLink = new LinkButton();
    /**
     * LinkButton of the MAV to navigate the SWReleaseMav view
     */
    private final LinkButton b_mavLink = new LinkButton();
    /**
     * LinkButton of the OLH to navigate the SWReleaseMav view
     */
    private final LinkButton b_olhLink = new LinkButton();
    /**
     * GroupPanel of all fields in the ML for CPE
     */
    private final GroupPanel p_mlForCpe = new GroupPanel();
    /**
     * ValueLabel of the last operated field in the ML for CPE
     */
    private final ValueLabel v_lastOperatedMlForCPe = new ValueLabel();
    /**
     * ValueLabel of the File Name field in the ML for CPE
     */
    private final ValueLabel v_FileNameMlForCPe = new ValueLabel();
    /**
     * ValueLabel of the status field in the ML for CPE
     */
    private final ValueLabel v_swStatusMlForCPe = new ValueLabel();
    /**
     * LinkButton of the ML for CPE to navigate the SWReleaseMLSWForCpes view
     */
    private final LinkButton b_mlForCPeLink = new LinkButton();

    /**
     * True when the copy operation of SWType.MAV has the same string form as LOCALTOHOST. It is
     * set only in setMAVData and keeps its previous value, false at first, when the model reports
     * no operation.
     */
    private boolean isUploadMav;
    /**
     * Set in refreshFromModel from the copy operation of SWType.MLOLH just before setOLHData reads
     * it. A null operation leaves the value from the previous refresh in place.
     */
    private boolean isUploadOlh;


    /**
     * The title and tree label formats are built from localized patterns before the layout is
     * made. Any exception thrown while building the layout is printed and swallowed, so
     * construction still returns and any panels not yet added stay out of the view.
     */
    public SWReleaseMainView() {
        super(ConfigViewTypeSpecifier.SWRELEASE);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TreeLabelFormat"));
        try {
            jbinit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The ML panel is a local object, unlike the other four panels, so setVersionSupport cannot
     * hide it and it stays visible. Layouts are set before the create methods run because the
     * GridBagConstraints objects those methods pass to add only work under a GridBagLayout.
     */
    public void jbinit() {

        GroupPanel p_ml = new GroupPanel();

        // This view and the four field panels each get their own GridBagLayout, and the create
        // methods then place components by grid cell.
        setLayout(new GridBagLayout());
        p_repeaters.setLayout(new GridBagLayout());
        p_mav.setLayout(new GridBagLayout());
        p_mlOLH.setLayout(new GridBagLayout());
        p_mlForCpe.setLayout(new GridBagLayout());

        // Non-opaque panels let the view's background show through. createPanelML makes the same
        // setting for the ML panel.
        p_repeaters.setOpaque(false);
        p_mav.setOpaque(false);
        p_mlOLH.setOpaque(false);
        p_mlForCpe.setOpaque(false);


        b_mlLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMl"));
        b_repeatersLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadRepeaters"));
        b_mavLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMav"));
        b_olhLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadOLH"));
        b_mlForCPeLink.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LinkButton.DownloadMlForCPE"));

        p_repeaters.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleRepeatersPanel"));
        p_mav.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMavPanel"));
        p_mlOLH.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleOLHPanel"));
        p_mlForCpe.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMlSwCPEsPanel"));

        // The panels are filled before they are added to this view. Each create method uses only
        // its own panel and labels, so the order among these calls does not change the result.
        createPanelML(p_ml);
        createPanelRepeaters();
        createPanelMAV();
        createPanelMLOLH();
        createPanelMLForCPEs();

        // All panels share column 0 in rows 0 to 4 and fill the width. Every panel has weighty
        // 1.0, so any extra height is split evenly across the five rows rather than given to the
        // last one.
        add(p_ml, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_repeaters, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_mav, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_mlOLH, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_mlForCpe, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }
    /**
     * Builds three label/value rows (issue, model, status) in rows 0 to 2 and puts the link in row
     * 3. Labels get a 19-pixel left inset and values a 5-pixel one. Only the first label has
     * weighty 1.0, so any vertical slack goes to row 0.
     */
    private void createPanelMLOLH() {
        FieldLabel l_swIssueOLH = new FieldLabel();
        FieldLabel l_swModelOLH = new FieldLabel();
        FieldLabel l_swStatusOLH = new FieldLabel();

        l_swIssueOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueOLH"));
        l_swModelOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelOLH"));
        l_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusOLH"));

        p_mlOLH.add(l_swIssueOLH, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swIssueOLH, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_mlOLH.add(l_swModelOLH, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swModelOLH, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_mlOLH.add(l_swStatusOLH, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_mlOLH.add(v_swStatusOLH, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The button sits at gridx 4. Columns 2 and 3 hold nothing in this panel and so get no
        // width. Its weightx 1.0 and EAST anchor then push it to the right edge of the panel.
        p_mlOLH.add(b_olhLink, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

    }
    /**
     * Sets the layout, opacity and title of the panel passed in from jbinit, then fills it. The
     * running release and part number share row 0, while the running date, status and last
     * operation take rows 2 to 4. Row 1 holds no component and takes no height. The status value
     * spans three columns, leaving room for longer text.
     */
    private void createPanelML(GroupPanel p_ml) {

        p_ml.setLayout(new GridBagLayout());

        p_ml.setOpaque(false);

        FieldLabel l_runswMl = new FieldLabel();
        FieldLabel l_rundateMl = new FieldLabel();
        FieldLabel l_partNumberMl = new FieldLabel();
        FieldLabel l_statusMl = new FieldLabel();
        FieldLabel l_lastOperMl = new FieldLabel();

        p_ml.setTitle(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TitleMlPanel"));
        l_runswMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWReleaseMl"));
        l_rundateMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.RunSWDateMl"));
        l_partNumberMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.PartNumberMl"));
        l_statusMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl"));
        l_lastOperMl.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.LastOperationMl"));


        p_ml.add(l_runswMl, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_runswMl, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The 150-pixel left inset keeps the part number label well apart from the running release
        // value on the same row.
        p_ml.add(l_partNumberMl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 150, 0, 0), 0, 0));

        p_ml.add(v_partNumberMl, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));


        p_ml.add(l_rundateMl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_rundateMl, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_ml.add(l_statusMl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_statusMl, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_ml.add(l_lastOperMl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_ml.add(v_lastOperMl, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The link goes in the row of the last operation, at gridx 6, and is right-aligned by its
        // EAST anchor.
        p_ml.add(b_mlLink, new GridBagConstraints(6, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

    }

    /**
     * A single GridBagConstraints object is reused for every add and changed between calls. This
     * works because GridBagLayout keeps its own copy of the constraints when a component is added.
     * weighty starts at 1.0 and is never reset, so every cell in this panel gets weighty 1.0.
     */
    private void createPanelMAV() {
        FieldLabel l_swIssueMav = new FieldLabel();
        FieldLabel l_swModelMav = new FieldLabel();
        FieldLabel l_swStatusMav = new FieldLabel();

        l_swIssueMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueMav"));
        l_swModelMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelMav"));
        l_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMav"));


        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);
        p_mav.add(l_swIssueMav, grids);
        // Moves to the value column. weightx 1 lets that column take up the extra width.
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_mav.add(v_swIssueMav, grids);

        // Goes back to column 0 of the next row and restores the label settings: no horizontal
        // weight and a 19-pixel indent.
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);

        p_mav.add(l_swModelMav, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_mav.add(v_swModelMav, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);

        p_mav.add(l_swStatusMav, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_mav.add(v_swStatusMav, grids);

        // After the three rows, gridy is 3, so the link goes one row below them, at column 4, with
        // a 5-pixel right margin. weightx is still 1 from the previous value cell.
        grids.gridx = 4;
        grids.gridy++;
        grids.anchor = GridBagConstraints.EAST;
        grids.insets = new Insets(0, 0, 0, 5);
        p_mav.add(b_mavLink, grids);

    }

    /**
     * Uses the same reused-constraints pattern as createPanelMAV, with weighty 1.0 kept on every
     * cell, to lay out the repeaters' issue, model and status rows and, under them, the link.
     */
    private void createPanelRepeaters() {
        FieldLabel l_swIssueRepeaters = new FieldLabel();
        FieldLabel l_swModelRepeaters = new FieldLabel();
        FieldLabel l_swStatusRepeaters = new FieldLabel();

        l_swIssueRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWIssueRepeaters"));
        l_swModelRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWModelRepeaters"));
        l_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusRepeaters"));


        // The constraints start as a label cell: column 0, row 0, no horizontal weight and a
        // 19-pixel left indent. Later steps change them in place.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);
        p_repeaters.add(l_swIssueRepeaters, grids);
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_repeaters.add(v_swIssueRepeaters, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);

        p_repeaters.add(l_swModelRepeaters, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_repeaters.add(v_swModelRepeaters, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);

        p_repeaters.add(l_swStatusRepeaters, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);

        p_repeaters.add(v_swStatusRepeaters, grids);

        grids.gridx = 4;
        grids.gridy++;
        grids.anchor = GridBagConstraints.EAST;
        grids.insets = new Insets(0, 0, 0, 5);
        p_repeaters.add(b_repeatersLink, grids);
    }

    /**
     * Follows the same pattern, but the rows are file name, status and last operated. Because
     * weighty starts at 0.0 here, no row of this panel grows taller when the panel gets extra
     * height.
     */
    private void createPanelMLForCPEs() {
        FieldLabel l_statusMlForCPe = new FieldLabel();
        FieldLabel l_FileNameMlForCPe = new FieldLabel();
        FieldLabel l_lastOperatedMlForCPe = new FieldLabel();

        l_statusMlForCPe.setText(GlobalResources.getLocalString("SWReleaseMainView.Label.MLForCPEsStatus"));
        l_FileNameMlForCPe.setText(GlobalResources.getLocalString("SWReleaseMainView.Label.MLForCPEsFileName"));
        l_lastOperatedMlForCPe.setText(GlobalResources.getLocalString("SWReleaseMainView.Label.MLForCPEsLastOperated"));

        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);
        p_mlForCpe.add(l_FileNameMlForCPe, grids);
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);
        p_mlForCpe.add(v_FileNameMlForCPe, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);
        p_mlForCpe.add(l_statusMlForCPe, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);
        p_mlForCpe.add(v_swStatusMlForCPe, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(3, 19, 0, 0);
        p_mlForCpe.add(l_lastOperatedMlForCPe, grids);

        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(3, 5, 0, 0);
        p_mlForCpe.add(v_lastOperatedMlForCPe, grids);

        grids.gridx = 4;
        grids.gridy++;
        grids.anchor = GridBagConstraints.EAST;
        grids.insets = new Insets(0, 0, 0, 5);
        p_mlForCpe.add(b_mlForCPeLink, grids);
    }

    /**
     * Only a support level of exactly 3 shows a panel. For example, a MAV download support of 2
     * hides both the MAV and the OLH panels, because they share that one value. The CPE panel also
     * gets the raw support level through setSupport, whatever its value.
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        if (sup.getMAVDownloadSupport() == 3) {
            p_mav.setVisible(true);
            p_mlOLH.setVisible(true);
        } else {
            p_mav.setVisible(false);
            p_mlOLH.setVisible(false);
        }
        if (sup.getRepeatersDownloadSupport() == 3) {
            p_repeaters.setVisible(true);
        } else {
            p_repeaters.setVisible(false);
        }
        p_mlForCpe.setVisible(sup.getMLSWForCPEsSupport() == 3);
        p_mlForCpe.setSupport(sup.getMLSWForCPEsSupport());
    }

    /**
     * The parent gets the model first. The cast then throws ClassCastException for any other model
     * type; that exception is caught and printed, and the links are left as they were. A null
     * model passes the cast and only skips the link setup.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        try {
            super.setModelObject(model);

            SWReleaseMainModel myModel = (SWReleaseMainModel) model;

            if (myModel != null) {
                b_mlLink.setNavigateToView(SWReleaseMLModel.class);
                b_repeatersLink.setNavigateToView(SWReleaseRepeatersModel.class);
                b_mavLink.setNavigateToView(SWReleaseMavModel.class);
                // The OLH link is given the same target model class as the MAV link.
                b_olhLink.setNavigateToView(SWReleaseMavModel.class);
                b_mlForCPeLink.setNavigateToView(SWReleaseMLSWForCPEsModel.class);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Requires that a SWReleaseMainModel was set earlier through setModelObject, because the
     * result of getModel is cast and used with no null check. The parent refresh runs first, and
     * then each label is filled from the model.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();

        SWReleaseMainModel model = (SWReleaseMainModel) getModel();

        v_runswMl.setText(model.getRunningRelease());
        Date runDate = model.getRunningDate();
        // A missing running date shows as an empty label, not as the text "null".
        v_rundateMl.setText((runDate != null) ? GlobalResources.yearFormatDate(runDate) : "");
        v_partNumberMl.setText(model.getPartNumber());
        // Only index 0 is filled, with the software source. The status patterns below can
        // reference it as {0}.
        Object args[] = new Object[2];
        args[0] = model.getSWSource();

        // LOADED and LOAD_FAILED use dedicated resource keys. Any other non-null status builds its
        // key by appending the status's string form to the key prefix, so a status whose string is
        // LOADING is looked up under the prefix followed by LOADING.
        if (model.getStatusCopyRev() == SWStatus.LOADED) {
            v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOADED"), args));
        } else if (model.getStatusCopyRev() == SWStatus.LOAD_FAILED) {
            // A non-empty load fault text selects the REASON pattern, which gets the source as {0}
            // and the fault as {1}. A null or empty fault falls back to the plain failure pattern.
            if (model.getLoadflt() != null && model.getLoadflt().length() > 0) {
                v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED_REASON"), model.getSWSource(), model.getLoadflt()));
            } else {
                v_statusMl.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl.LOAD_FAILED"), args));
            }
        } else {
            // A null status clears the label rather than building a key from null.
            v_statusMl.setText(model.getStatusCopyRev() != null ? MessageFormat.format(GlobalResources.getLocalString("SWReleaseSupport_6_1View.SWStatusMl." + model.getStatusCopyRev()), args) : "");
        }
        Date lastOperDate = model.getLastDownload();
        // The date format of the last operation depends on whether the product supports TL1
        // version 7.0.5 or later.
        if (model.getIProductSupport().isTl1VerSupport_7_0_5andUp()) {
            v_lastOperMl.setText((lastOperDate != null) ? GlobalResources.fullYearFormatDate(lastOperDate) : "");
        } else {
            v_lastOperMl.setText((lastOperDate != null) ? GlobalResources.fullFormatDate(lastOperDate) : "");
        }
        // The repeaters' issue and model are refreshed on every call, even while their panel is
        // hidden. The status text changes only when a status exists; otherwise the label keeps its
        // earlier text.
        v_swIssueRepeaters.setText(model.getSwIssue(SWType.XR239));
        v_swModelRepeaters.setText(model.getModel(SWType.XR239));
        if (model.getStatusCopySw(SWType.XR239) != null) {
            setXRData();
        }
        // The MAV and OLH fields are only refreshed when the model supports MAV software download.
        // If not, their labels keep whatever text they had.
        if (model.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
            SWType mavType = model.getMavType();
            if (mavType != null) {
                setMAVData(mavType);
            }
            // The operations are compared by their string forms. Only a non-null operation updates
            // isUploadOlh, which must be set before setOLHData runs.
            if (model.getSWCopyOperation(SWType.MLOLH) != null) {
                if ((model.getSWCopyOperation(SWType.MLOLH).toString()).equals(CopyRevOperation.LOCALTOHOST.toString())) {
                    isUploadOlh = true;
                } else {
                    isUploadOlh = false;
                }
            }
            SWType olhType = SWType.MLOLH;
            if (olhType != null) {
                setOLHData(olhType);
            }

        }
        // The CPE fields are only refreshed when the model supports the ML-for-CPE item.
        if (model.isSupported(SupportItem.SW_ML_FORCPE)) {
            setMLCPEData();
        }
    }

    /**
     * Called only after refreshFromModel has found a non-null repeaters status. While loading, the
     * localized pattern for the status is formatted with the percent done as {0}. A non-empty
     * description is added after a hyphen: with 40 percent done and the description "slot 2", the
     * label shows the formatted pattern followed by "-slot 2".
     */
    private void setXRData() {
        SWReleaseMainModel model = (SWReleaseMainModel) getModel();
        SWStatus status = model.getStatusCopySw(SWType.XR239);
        if (status.equals(SWStatus.LOADING)) {
            // The description is compared with "" by calling equals on it, so this branch expects
            // the model to return a non-null string.
            if (model.getDescriptionField(SWType.XR239).equals("")) {
                v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(status), model.getPercentDone(SWType.XR239)));
            } else {
                v_swStatusRepeaters.setText(MessageFormat.format(GlobalResources.getLocalString(status), model.getPercentDone(SWType.XR239)) + "-" + model.getDescriptionField(SWType.XR239));
            }
        } else if (model.getStatusCopySw(SWType.XR239).equals(SWStatus.LOADED)) {
            String descr = model.getDescriptionField(SWType.XR239);
            if (descr != null && !"".equals(descr)) {
                v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + "-" + model.getDescriptionField(SWType.XR239));
            } else {
                v_swStatusRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
            }
        } else if (status.equals(SWStatus.LOAD_FAILED)) {

            if (model.getDescriptionField(SWType.XR239).equals("")) {
                v_swStatusRepeaters.setText(GlobalResources.getLocalString(status));
            } else {
                v_swStatusRepeaters.setText(GlobalResources.getLocalString(status) + "-" + model.getDescriptionField(SWType.XR239));
            }
        } else {
            // Any status other than loading, loaded or failed clears the label.
            v_swStatusRepeaters.setText("");
        }

    }


    /**
     * Issue and model are always copied. The status label changes only when a copy status exists,
     * and its wording depends on isUploadOlh, which the caller sets beforehand. The upload texts
     * use keys shared with the MAV view, apart from the OLH-specific loaded-upload key.
     */
    private void setOLHData(SWType olhType) {
        SWReleaseMainModel model = (SWReleaseMainModel) getModel();
        String descr = model.getDescriptionField(olhType);
        v_swIssueOLH.setText(model.getSwIssue(olhType));
        v_swModelOLH.setText(model.getModel(olhType));
        if (model.getStatusCopySw(olhType) != null) {
            if (model.getStatusCopySw(olhType).equals(SWStatus.LOADING)) {
                // An upload shows the shared upload-progress pattern with the percent done. A
                // download shows the pattern looked up from the status itself.
                if (isUploadOlh) {

                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
                    } else {
                        v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(olhType)));
                    }
                } else {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)) + "-" + model.getDescriptionField(olhType));
                    } else {
                        v_swStatusOLH.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(olhType)), model.getPercentDone(olhType)));
                    }
                }
            }
            else if(model.getStatusCopySw(olhType)!=null && model.getStatusCopySw(olhType).equals(SWStatus.LOADED)){
                // A finished download reuses the MAV loaded key, while a finished upload has its
                // own OLH key.
                if (isUploadOlh) {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH") + "-" + model.getDescriptionField(olhType));
                    } else {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.OLH"));
                    }
                } else {
                    if (descr != null && !descr.equals("")) {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(olhType));
                    } else {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
                    }
                }
            } else if (model.getStatusCopySw(olhType) != null && model.getStatusCopySw(olhType).equals(SWStatus.LOAD_FAILED)) {
                // A failed upload has its own key. A failed download falls back to the status's
                // own localized text. In both cases the description is compared through equals, so
                // a non-null description is expected.
                if(isUploadOlh){
                    if (model.getDescriptionField(olhType).equals("")) {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                    } else {
                        v_swStatusOLH.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + "-" + model.getDescriptionField(olhType));
                    }
                }
                else {
                    if (model.getDescriptionField(olhType).equals("")) {
                        v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType)));
                    } else {
                        v_swStatusOLH.setText(GlobalResources.getLocalString(model.getStatusCopySw(olhType)) + "-" + model.getDescriptionField(olhType));
                    }
                }
            } else {
                // Any other status clears the OLH status label.
                v_swStatusOLH.setText("");
            }
        }
    }


    /**
     * Issue, model and status are read for the given mavType. isUploadMav, however, is always
     * taken from the copy operation of SWType.MAV, whichever type was passed in. The flag is
     * updated before the status branches that read it.
     */
    private void setMAVData(SWType mavType) {
        SWReleaseMainModel model = (SWReleaseMainModel) getModel();
        String descr = model.getDescriptionField(mavType);
        v_swIssueMav.setText(model.getSwIssue(mavType));
        v_swModelMav.setText(model.getModel(mavType));
        // The operations are compared by their string forms. A null operation leaves isUploadMav
        // as it was after the previous refresh.
        if (model.getSWCopyOperation(SWType.MAV) != null) {
            if ((model.getSWCopyOperation(SWType.MAV).toString()).equals(CopyRevOperation.LOCALTOHOST.toString())) {
                isUploadMav = true;
            } else {
                isUploadMav = false;
            }
        }
        // With no copy status, the status label keeps its previous text, though issue and model
        // were just refreshed.
        if (model.getStatusCopySw(mavType) != null) {
            if (model.getStatusCopySw(mavType).equals(SWStatus.LOADING)) {
                // While loading, an upload uses the shared upload-progress pattern and a download
                // uses the status's own pattern. Both get the percent done as {0}, and a non-empty
                // description is added after a hyphen.
                if (isUploadMav) {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADING.Upload"), model.getPercentDone(mavType)));
                    }
                } else {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)) + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatusCopySw(mavType)), model.getPercentDone(mavType)));
                    }
                }
            }
            else if(model.getStatusCopySw(mavType)!=null && model.getStatusCopySw(mavType).equals(SWStatus.LOADED)){
                // Finished uploads and finished downloads each use their own MAV loaded key.
                if(isUploadMav){
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV") + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.Upload.MAV"));
                    }
                } else {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV") + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOADED.MAV"));
                    }
                }
            }
            else if(model.getStatusCopySw(mavType)!=null && model.getStatusCopySw(mavType).equals(SWStatus.LOAD_FAILED)){
                // Unlike the OLH failure branch, this one guards against a null description before
                // appending it.
                if(isUploadMav){
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload") + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(GlobalResources.getLocalString("SWReleaseMavView.SWStatus.LOAD-FAILED.Upload"));
                    }
                }
                else {
                    if (descr != null && !descr.isEmpty()) {
                        v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType)) + "-" + model.getDescriptionField(mavType));
                    } else {
                        v_swStatusMav.setText(GlobalResources.getLocalString(model.getStatusCopySw(mavType)));
                    }
                }
            }
            else{
                // Any other status clears the MAV status label.
                v_swStatusMav.setText("");
            }
        }
    }

    /**
     * Fills the CPE panel: a null file name shows as an empty label. The last operated date always
     * uses fullFormatDate, with no TL1 version check. The status comes from getMLCPEStatus, not
     * from the per-type copy status the other helpers use.
     */
    private void setMLCPEData() {
        SWReleaseMainModel model = (SWReleaseMainModel) getModel();
        String descr = model.getDescriptionField(SWType.MLCPE);
        v_FileNameMlForCPe.setText(model.getMLCPEFileName() == null ? "" : model.getMLCPEFileName());
        Date lastOperated = model.getMLCPELastDownload();

        v_lastOperatedMlForCPe.setText(lastOperated != null ? GlobalResources.fullFormatDate(lastOperated) : "");

        SWStatus status = model.getMLCPEStatus();
        // Calling equals on the constant lets a null status fall through to the final branch
        // instead of throwing an exception.
        if (SWStatus.LOADING.equals(status)) {
            if (model.getDescriptionField(SWType.MLCPE).equals("")) {
                v_swStatusMlForCPe.setText(MessageFormat.format(GlobalResources.getLocalString(status), model.getPercentDone(SWType.MLCPE)));
            } else {
                v_swStatusMlForCPe.setText(MessageFormat.format(GlobalResources.getLocalString(status), model.getPercentDone(SWType.MLCPE)) + "-" + model.getDescriptionField(SWType.MLCPE));
            }
        } else if (SWStatus.LOADED.equals(status)) {
            // A finished CPE copy reuses the repeaters' loaded key, with any description added
            // after a hyphen.
            if (descr != null && !"".equals(descr)) {
                v_swStatusMlForCPe.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + "-" + model.getDescriptionField(SWType.MLCPE));
            } else {
                v_swStatusMlForCPe.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
            }
        } else if (SWStatus.LOAD_FAILED.equals(status)) {
            if (model.getDescriptionField(SWType.MLCPE).equals("")) {
                v_swStatusMlForCPe.setText(GlobalResources.getLocalString(status));
            } else {
                v_swStatusMlForCPe.setText(GlobalResources.getLocalString(status) + "-" + model.getDescriptionField(SWType.MLCPE));
            }
        } else {
            // no copy in progress or finished: show the automatic upgrade state
            UpgState upgState = model.getAutoSwState();
            // A null upgrade state leaves the label empty. Otherwise the state is turned into
            // localized text.
            v_swStatusMlForCPe.setText(upgState == null ? "" : GlobalResources.getLocalString(upgState));
        }
    }
}
