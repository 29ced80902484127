/*
 * Builds and refreshes a Swing configuration screen for one ring protection instance. The screen
 * has a group of field/value label pairs for the selected ring with a row of action buttons under
 * it, then an alarms table, then a VLAN panel with its own edit button. The constructor lays
 * everything out once through jbInit. After that, setModelObject binds the alarms table and the
 * link targets to a model, and refreshFromModel copies the model's current values into the value
 * labels and sets button text and enablement. initButtonsActions wires each dynamic button to a
 * dialog class and a TL1 command list, while the two delete handlers confirm with a warning dialog
 * and run the TL1 deletion inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ErpsRingInstanceModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ErpsRingInstanceDialogContent;
import com.talnoTec.pcgui.view.dialog.ErpsRingSwitchOverDialogContent;
import com.talnoTec.pcgui.view.dialog.VLANERPSDialogContent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The inherited model must be an ErpsRingInstanceModel that is also an AlarmsContainer, because
 * both casts below are made without a type check and would throw ClassCastException for any other
 * model.
 */
public class ErpsRingInstanceView extends ConfigView {

    /**
     * Created in jbInit rather than here, so it stays null until the constructor has run jbInit;
     * setModelObject and refreshFromModel dereference it.
     */
    private AlarmsTablePanel p_Alm;
    /**
     * Added as row 2 of the ring group panel and shares the same FlowLayout instance as
     * panelButtonsEring, so the gap settings in jbInit apply to both.
     */
    private final JPanel p_ering_details_links = new JPanel();
    private final DynamicButton buttonConfigurationEring = new DynamicButton();
    private final DynamicButton b_OperateSwitchOverEring = new DynamicButton();
    private final DynamicButton b_ReleaseSwitchOverEring = new DynamicButton();
    private final DynamicButton buttonEditVlan = new DynamicButton();

    private final LinkButton erpsLinkButton = new LinkButton();
    private final LinkButton linkButtonConfigVlans = new LinkButton();

    /**
     * Labels of the VLAN panel; the text of v_vidErps is also what getVIDErps and
     * deleteButtonVlan_actionPerformed parse, so it serves as the current VLAN id.
     */
    private final FieldLabel l_vidErps = new FieldLabel();
    private final ValueLabel v_vidErps = new ValueLabel();
    private final FieldLabel l_nameVlanErps = new FieldLabel();
    private final ValueLabel v_nameVlanErps = new ValueLabel();
    private final FieldLabel l_portsVlanErps = new FieldLabel();
    private final ValueLabel v_portsVlanErps = new ValueLabel();

    /**
     * Ring detail pairs; each value label starts as "---" from jbInit and keeps that text until a
     * refresh finds a selected ring.
     */
    private final FieldLabel l_status = new FieldLabel();
    private final ValueLabel v_status = new ValueLabel();
    private final FieldLabel l_vid = new FieldLabel();
    private final ValueLabel v_vid = new ValueLabel();
    private final FieldLabel l_me_level = new FieldLabel();
    private final ValueLabel v_me_level = new ValueLabel();
    private final FieldLabel l_east = new FieldLabel();
    private final ValueLabel v_east = new ValueLabel();
    private final FieldLabel l_west = new FieldLabel();
    private final ValueLabel v_west = new ValueLabel();
    private final FieldLabel l_rpl = new FieldLabel();
    private final ValueLabel v_rpl = new ValueLabel();
    private final FieldLabel l_wtr = new FieldLabel();
    private final ValueLabel v_wtr = new ValueLabel();

    private final FieldLabel l_guard = new FieldLabel();
    private final ValueLabel v_guard = new ValueLabel();
    private final FieldLabel l_hold = new FieldLabel();
    private final ValueLabel v_hold = new ValueLabel();
    private final FieldLabel l_majorring = new FieldLabel();
    private final ValueLabel v_majorring = new ValueLabel();


    /**
     * Its text is switched between the remove and restore wording in refreshFromModel according to
     * the selected ring's maintenance state.
     */
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton() {

        @Override
        public void refresh() {
            // The base refresh runs first, then the enabled state it leaves is passed back through
            // setEnabled.
            super.refresh();  
            setEnabled(buttonRemoveRestore.isEnabled());
        }
        
    };

    /**
     * Given a red foreground colour resource and "---" text in jbInit.
     */
    private final ValueLabel l_warning = new ValueLabel();

    /**
     * Constructor
     */
    public ErpsRingInstanceView() {
        // The view type tells the ConfigView base which kind of configuration screen this is.
        super(ConfigViewTypeSpecifier.ERPS_INSTANCE_RING);

        // Both formats are built from localized patterns; jbInit builds them again from the same
        // keys.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingInstanceView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingInstanceView.TitleFormat"));

        // A layout failure is only printed, so construction still completes and leaves a partly
        // built screen.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The base call runs before the cast and binding so that the base class has the model as
        // well.
        super.setModelObject(model);

        // A null model skips all binding; a model of another type fails on this cast.
        ErpsRingInstanceModel thisModel = (ErpsRingInstanceModel) model;
        if (thisModel != null) {
            // Points the alarms table at this model, which is why the model has to implement
            // AlarmsContainer.
            p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);

            erpsLinkButton.setNavigateToConnectivityView(3);

            // The target depends on which side of the pair the element is, e.g.
            // "navigate:attached:com.talnoTec.pcgui.model.config.VLANModel" or
            // "navigate:peer:...".
            String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
            linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());
        }
    }

    @Override
    public void refreshFromModel() {
        // The base refresh runs even when no model is set; only the view-specific part below is
        // skipped.
        super.refreshFromModel();

        if (model == null) {
            return;
        }
        // The alarm table is re-pointed at the current model on every refresh, before it reloads
        // its rows.
        p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);
        p_Alm.getAlaramsTable().refresh();

        // To edit the VLAN ID tag
        String vidStr;
        ErpsRingInstanceModel mymodel = (ErpsRingInstanceModel) model;

        ArrayList<Integer> vlansErpsList = mymodel.getERPSVlansUsed();
        mymodel.getVidErps();
        int vid = mymodel.getIntVidErps();
        for (int i = 0; i < vlansErpsList.size(); i++) {
            if (vlansErpsList.get(i).intValue() == vid) {
            }
        }
        // An enabled model gets its values copied into the labels; a disabled one has every value
        // label in this view blanked instead.
        if (mymodel.isEnabled()) {
            // Any exception while filling fields is printed, and the fields not yet reached keep
            // their previous text.
            try {
                setAllFieldLabelsEnabled(true, this);

                vidStr = mymodel.getVidErps();
                // set the maintenance according to the instance
                if (mymodel != null && getSelectedErpsRing() != null) {
                    // The alarms panel's maintenance mode follows the selected ring; with no
                    // selected ring it is left as it was.
                    p_Alm.setMaintenanceMode(getSelectedErpsRing().isMaintenance());
                }
                // Change the remove button to restore when needed
                if (getSelectedErpsRing() != null) {
                    // For example, a ring reporting maintenance makes the button show its restore
                    // text, otherwise its remove text.
                    if (getSelectedErpsRing().isMaintenance()) {
                        buttonRemoveRestore.setText(buttonRemoveRestore.getRestoreText());
                    } else {
                        buttonRemoveRestore.setText(buttonRemoveRestore.getRemoveText());
                    }
                }

                // A null or empty VID blanks both VID labels and disables VLAN editing; any other
                // value is shown as is.
                if (vidStr != null && !vidStr.isEmpty()) {

                    // Vlan Panel
                    v_vidErps.setText(vidStr);

                    // This is overwritten by ering.getVid() further down whenever a ring is
                    // selected, so the model's VID only shows when there is none.
                    v_vid.setText(vidStr);
                    // The edit button is enabled exactly when the model's isReadable returns
                    // false.
                    buttonEditVlan.setEnabled(!getModel().isReadable());
                } else {
                    // Vlan Panel
                    v_vidErps.setText("");

                    v_vid.setText("");
                    buttonEditVlan.setEnabled(false);
                }
                // Set VLAN Panel fields
                v_nameVlanErps.setText(mymodel.getNameVlanErps());
                v_portsVlanErps.setText(mymodel.getPortsVlanErps());
                if (mymodel.getVLANsErpsCount() >= mymodel.getMaxVlanErps()) {
                }
                // ERPS Panel
                IERPSRing ering = mymodel.getSelectedPort();
                if (ering != null) {
                    v_status.setText(ering.getErpsStatusAndRplRole());
                    v_vid.setText(ering.getVid());
                    v_me_level.setText(ering.getMel());
                    v_east.setText(ering.getEastLink());
                    v_west.setText(ering.getWestLink());
                    v_rpl.setText(ering.getRplPort());
                    v_wtr.setText(ering.getWtr());
                    // The guard value is taken from the model, while every other field in this
                    // block comes from the ring.
                    v_guard.setText(mymodel.getGuard());
                    v_hold.setText(ering.getHoldOff());
                    v_majorring.setText(ering.getMajorRing());
                }
                p_Alm.setButtonAlarmsEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The model is disabled, so no configuration use is allowed
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);

        }
        // These two are enabled after either branch, including for a disabled model.
        buttonConfigurationEring.setEnabled(true);
        linkButtonConfigVlans.setEnabled(true);

    }

    /**
     * @return the erpsRingRingSet
     */
    public IErpsRingSet getErpsRingSet() {
        // Returns null when no model is set, so callers must check before use.
        ErpsRingInstanceModel thisModel = (ErpsRingInstanceModel) model;
        if (thisModel != null) {
            return thisModel.getErpsRingSet();
        }
        return null;
    }

    /**
     * @return the erpsRing
     */
    public IERPSRing getSelectedErpsRing() {
        // Returns null when no model is set or the model has no selected ring; refreshFromModel
        // and the delete handler both check for that.
        ErpsRingInstanceModel thisModel = (ErpsRingInstanceModel) model;
        if (thisModel != null) {
            return thisModel.getSelectedPort();
        }
        return null;
    }

    /**
     * JbInit for the screen definition
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
            }
        });
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingInstanceView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingInstanceView.TitleFormat"));

        // PM Alarm Table
        p_Alm = new AlarmsTablePanel();
        // Gives the alarms button the ERING AID type and prefix as its alternate AID.
        p_Alm.getB_alarms().setAlternateAid(AIDType.ERING.toString(), AIDPrefix.ERING.toString());
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));

        // Panel further down
        GroupPanel p_configuration = new GroupPanel();

        // Left and right columns of ring details, placed side by side inside p_configTemp.
        JPanel p_configLeft = new JPanel();
        JPanel p_configRight = new JPanel();

        JPanel p_configTemp = new JPanel();

        JPanel panelButtonsEring = new JPanel();
        GridBagLayout gridBagLayoutEring = new GridBagLayout();
        FlowLayout flowLayoutEring = new FlowLayout();

        // For Vlan Panel
        JPanel panelVlanErps = new JPanel();
        JPanel panelButtonsVlan = new JPanel();
        FlowLayout flowLayoutVlan = new FlowLayout();
        FieldLabel l_vlanCountVlan = new FieldLabel();
        JPanel p_details_linksVlan = new JPanel();
        FieldLabel l_filterVlan = new FieldLabel();

        // The view's own grid has four rows: 0 the ring group, 1 the alarms panel, 2 the VLAN
        // panel, 3 the VLAN edit button.
        this.setLayout(gridBagLayoutEring);

        p_configuration.setOpaque(false);
        p_configuration.setLayout(new GridBagLayout());
        p_configuration.setTitle(GlobalResources.getLocalString("ErpsRingInstanceView.PanelEring"));

        p_configLeft.setLayout(new GridBagLayout());
        p_configRight.setLayout(new GridBagLayout());
        p_configTemp.setLayout(new GridBagLayout());

        // FieldLabels and ValueLabels
        p_configTemp.setOpaque(false);
        p_configLeft.setOpaque(false);
        p_configRight.setOpaque(false);

        buttonConfigurationEring.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Configure"));

        l_status.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Status"));
        // Each ring value starts as "---" until refreshFromModel replaces it.
        v_status.setText("---");
        l_vid.setText(GlobalResources.getLocalString("ErpsRingInstanceView.VID"));
        v_vid.setText("---");
        l_me_level.setText(GlobalResources.getLocalString("ErpsRingInstanceView.MELevel"));
        v_me_level.setText("---");
        l_east.setText(GlobalResources.getLocalString("ErpsRingInstanceView.East"));
        v_east.setText("---");
        l_west.setText(GlobalResources.getLocalString("ErpsRingInstanceView.West"));
        v_west.setText("---");
        l_rpl.setText(GlobalResources.getLocalString("ErpsRingInstanceView.RPL"));
        v_rpl.setText("---");
        l_wtr.setText(GlobalResources.getLocalString("ErpsRingInstanceView.WTR"));
        v_wtr.setText("---");

        l_guard.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Guard"));
        v_guard.setText("---");
        l_hold.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Hold"));
        v_hold.setText("---");
        l_majorring.setText(GlobalResources.getLocalString("ErpsRingInstanceView.MajorRing"));
        v_majorring.setText("---");

        // The VLAN value labels get no placeholder, so they start empty.
        l_vidErps.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Label.VidErps"));
        l_nameVlanErps.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Label.NameVlanErps"));
        l_portsVlanErps.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Label.PortsVlanErps"));

        b_OperateSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingInstanceView.OperateSwitchOver"));
        b_ReleaseSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingInstanceView.ReleaseSwitchOver"));

        // Hyper Links
        erpsLinkButton.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Link.ERPS"));
        // Empty border of 5 pixels on the left and 10 on the right separates this link from its
        // neighbours.
        linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
        // Two texts are set, one for read-only permission and one for normal use, both from the
        // EthernetPortView resource keys.
        linkButtonConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
        linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));

        panelButtonsEring.setOpaque(false);
        panelButtonsEring.setLayout(flowLayoutEring);

        p_ering_details_links.setOpaque(false);
        // The same FlowLayout object is shared with panelButtonsEring, so the vertical gap of 0
        // and horizontal gap of 4 set next apply to both panels.
        p_ering_details_links.setLayout(flowLayoutEring);
        flowLayoutEring.setVgap(0);
        flowLayoutEring.setHgap(4);

        // Vlan Panel
        panelButtonsVlan.setLayout(flowLayoutVlan);
        panelButtonsVlan.setOpaque(false);

        // Right-aligned flow for the VLAN details links panel, with its gaps set further down.
        FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
        p_details_linksVlan.setOpaque(false);
        p_details_linksVlan.setLayout(flowLayout2);

        panelVlanErps.setOpaque(false);
        panelVlanErps.setLayout(new GridBagLayout());

        // Vlan Panel
        l_vlanCountVlan.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.VlanCountLabel"));
        l_filterVlan.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.Filter"));

        buttonEditVlan.setText(GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.EditVLAN"));
        buttonEditVlan.setWritePermissionText(GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.EditVLAN"));

        // The VLAN button row is right-aligned with tight gaps of 2 horizontal and 0 vertical.
        flowLayoutVlan.setAlignment(FlowLayout.RIGHT);
        flowLayoutVlan.setHgap(2);
        flowLayoutVlan.setVgap(0);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(0);

        l_warning.setText("---");
        l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));

        {
            // Components appear left to right in the order they are added: the two links,
            // remove/restore, operate, release, then configure.
            panelButtonsEring.add(erpsLinkButton);
            panelButtonsEring.add(linkButtonConfigVlans);
            panelButtonsEring.add(buttonRemoveRestore);

            panelButtonsEring.add(b_OperateSwitchOverEring);
            panelButtonsEring.add(b_ReleaseSwitchOverEring);
            panelButtonsEring.add(buttonConfigurationEring);

            // Vlan Panel
            panelButtonsVlan.add(buttonEditVlan, null);
        }

        // Both columns have weightx 1.0, so extra width is split evenly between them.
        p_configTemp.add(p_configLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_configTemp.add(p_configRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Labels sit 19 pixels in from the left and values 5 pixels after their label; both have a
        // 3 pixel top gap.
        p_configLeft.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_vid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        // The VID value spans two grid columns.
        p_configLeft.add(v_vid, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // From this row down, weighty is 1.0, so extra height is shared among rows 2 to 5 instead
        // of rows 0 and 1.
        p_configLeft.add(l_me_level, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_me_level, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_east, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_east, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_west, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_west, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_rpl, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_rpl, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

        // The right column has no left inset for labels and a 10 pixel gap before values.
        p_configRight.add(l_wtr, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_wtr, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(l_guard, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_guard, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(l_hold, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_hold, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(l_majorring, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_majorring, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

        // Row 0 holds the detail columns stretched to full width; rows 1 and 2 are anchored to the
        // right.
        p_configuration.add(p_configTemp, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_configuration.add(panelButtonsEring, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        p_configuration.add(p_ering_details_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        // Add components
        this.add(p_configuration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));
        // The alarms panel is the only row with weighty 1.0 and BOTH fill, so it takes all extra
        // height of the view.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        // Vlan Panel and its button below the alarms
        this.add(panelVlanErps, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));
        this.add(panelButtonsVlan, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        // ////////////////
        // Vlan Panel
        // ////////////////
        panelVlanErps.add(
                l_vidErps,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

        // Values fill horizontally with weightx 1.0, so long VLAN names and port lists use the
        // full panel width.
        panelVlanErps.add(
                v_vidErps,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelVlanErps.add(
                l_nameVlanErps,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));

        panelVlanErps.add(
                v_nameVlanErps,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

        panelVlanErps.add(
                l_portsVlanErps,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));

        panelVlanErps.add(
                v_portsVlanErps,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

    }
    
    /**
     * Parses the VID shown in the VLAN panel, for example "12" gives 12; empty text returns null,
     * and text such as "abc" prints the parse exception and returns null.
     */
    public Integer getVIDErps() {
        if(v_vidErps.getText() == null || v_vidErps.getText().isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(v_vidErps.getText());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called when the delete ERPS button action
     *
     * @param e
     */
    public void buttonDeleteEring_actionPerformed(ActionEvent e) {
        // Does nothing when no ring is selected.
        if (getSelectedErpsRing() != null) {
            // Continues only when the warning dialog, whose message and title carry the ring id,
            // returns true.
            if (MessageDialog.showStandAloneWarningDialog(
                    MessageFormat.format(GlobalResources.getLocalString("ErpsRingInstanceView.WarnMsgDelete"), getSelectedErpsRing().getErpsRingId()),
                    GlobalResources.getLocalString("ErpsRingInstanceView.Delete") + " " + getSelectedErpsRing().getErpsRingId())) {
                // The deletion runs inside a ProcessWindow for the model's network element, with
                // an editing message over the top frame.
                ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
                processWindow.start(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((ERPSRingSet) ((ErpsRingInstanceModel) model).getErpsRingSet()).deleteErpsRing(getSelectedErpsRing().getErpsRingId());
                        } catch (TL1ErrorException e) {
                            // Only TL1 errors are caught here; their description is shown in an
                            // error dialog.
                            MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                        }
                    }
                },GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The change is posted to the Swing event thread; when it is visible and a model exists,
     * dynamic refresh is turned on, otherwise the button is disabled and dynamic refresh is turned
     * off.
     */
    public void updateButtonsVisibilityVlan(final boolean isVisibile) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (isVisibile && getModel() != null) {
                    buttonEditVlan.setDynamicRefreshEnabled(true);
                } else {
                  buttonEditVlan.setEnabled(false);
                  buttonEditVlan.setDynamicRefreshEnabled(false);
                }
            }
        });
    }

    public void deleteButtonVlan_actionPerformed(ActionEvent e) {
        // The process window is bound to the pair's network element, unlike the ring delete, which
        // uses model.networkElement.
        final ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
        final ErpsRingInstanceModel thisModel = (ErpsRingInstanceModel) model;
        // The warning message shows the VID text from the VLAN panel; nothing happens unless the
        // dialog returns true.
        if (MessageDialog.showStandAloneWarningDialog(
                MessageFormat.format(GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.Delete.WarnMsg"), v_vidErps.getText()),
                GlobalResources.getLocalString("ErpsRingInstanceView.Vlan.Delete"))) {
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The VID is parsed when the task runs; text that is not a number throws
                        // NumberFormatException, which the TL1 catch below does not handle.
                        thisModel.deleteVlanErps(Integer.valueOf(v_vidErps.getText()));
                    } catch (TL1ErrorException e) {
                        // A TL1 failure is shown to the user with its error description.
                        MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
                    }
                }
            },GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    // ******************************************
    class ErpsRingRplPortRenderer extends DefaultTableCellRenderer {
        public ErpsRingRplPortRenderer() {
            super();
        }

        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        /**
         * A null value renders as the localized not-available text, and any other value by its
         * toString.
         */
        private String toString(Object value) {
            String result;
            if (value != null) {
                result = value.toString();
            } else {
                result = GlobalResources.getLocalString("GeneralState.NotAvailable");
            }
            return result;
        }
    }

    class ErpsRingWtrRenderer extends DefaultTableCellRenderer {
        public ErpsRingWtrRenderer() {
            super();
        }

        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            String result;
            // Both null and a value equal to Integer 0 render as not available, for example 5
            // gives "5" but 0 gives the not-available text; a Long 0 does not equal Integer 0 and
            // is shown as "0".
            if (value != null && !value.equals(0)) {
                result = value.toString();
            } else {
                result = GlobalResources.getLocalString("GeneralState.NotAvailable");
            }
            return result;
        }
    }

    // ******************************************

    /**
     * Initialize action commands to the buttons @ initButtonsActions
     */
    @Override
    public void initButtonsActions() {
        // The configure button opens MultipleEntitiesDialogContent, passing the ring dialog class
        // name as its argument, together with that dialog's TL1 commands.
        buttonConfigurationEring.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        buttonConfigurationEring.setArgs(ErpsRingInstanceDialogContent.class.getName());
        buttonConfigurationEring.setTl1Commands(ErpsRingInstanceDialogContent.getTl1Command());

        // The operate, release and remove/restore buttons are all kept disabled in read-only mode
        // and use enable criterion 1.
        b_OperateSwitchOverEring.setEnabledOnReadOnly(false);
        b_OperateSwitchOverEring.setEnableCriterion(1);
        b_ReleaseSwitchOverEring.setEnabledOnReadOnly(false);
        b_ReleaseSwitchOverEring.setEnableCriterion(1);
        buttonRemoveRestore.setEnabledOnReadOnly(false);
        buttonRemoveRestore.setEnableCriterion(1);

        // Vlan Panel
        buttonEditVlan.setDialogToInvoke(VLANERPSDialogContent.class);
        // The "EDIT" argument and the TL1 command list built with true select the edit form of the
        // VLAN dialog.
        buttonEditVlan.setArgs("EDIT");
        buttonEditVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(true));

        b_ReleaseSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
        // Operate and release open the same switch-over dialog; only release passes an argument,
        // "RELEASE".
        b_ReleaseSwitchOverEring.setArgs("RELEASE");
        b_ReleaseSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

        b_OperateSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
        b_OperateSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

        // Vlan Panel
        buttonEditVlan.setEnableCriterion(0);
        buttonEditVlan.setEnabledOnReadOnly(false);
    }
}
