/*
 * A Swing detail screen for one DSX1 port, built on AlarmedConfigView: it lays out a configuration
 * group, the inherited alarms/PM panel and a loopback details group, then fills them from a
 * DSX1Model. setModelObject binds the alarms table and picks PWE or non-PWE label texts.
 * refreshFromModel copies the model state into the value labels and sets up the loopback button.
 * setVersionSupport hides fields by capability. initButtonsActions wires the buttons to their
 * dialogs, and destroy tears down PM data. The methods that read the model cast it to DSX1Model
 * and assume it is set.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DSX1Model;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.DSx1DialogContent;
import com.talnoTec.pcgui.view.dialog.LoopbackDialogContent;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Answers the PM and PM-threshold interfaces by delegating to the bound DSX1Model. A
 * ClassCastException follows if any other model type is bound.
 */
public class DSX1View extends AlarmedConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {

    /**
     * Each FieldLabel/ValueLabel pair is one caption plus its value. Value texts are written only
     * by refreshFromModel and setChannelsValue; captions are written by jbInit and setModelObject.
     */
    private final FieldLabel l_StateLabel         = new FieldLabel();
    private final ValueLabel v_State              = new ValueLabel();
    private final FieldLabel l_SystemTypeLabel    = new FieldLabel();
    private final ValueLabel v_SystemType         = new ValueLabel();
    private final FieldLabel l_FramingLabel       = new FieldLabel();
    private final ValueLabel v_Framing            = new ValueLabel();
    private final ValueLabel v_Channels           = new ValueLabel();
    private final FieldLabel l_Channels           = new FieldLabel();
    private final ValueLabel v_Linecode           = new ValueLabel();
    private final FieldLabel l_LBOLabel           = new FieldLabel();
    /**
     * Holds either the long or the short LBO setting, chosen in refreshFromModel by the model's
     * line mode.
     */
    private final ValueLabel v_LBOLong            = new ValueLabel();
    private final ValueLabel v_lineMode          = new ValueLabel();
    private final ValueLabel v_lpbk               = new ValueLabel();
    /**
     * Shows the "Disabled" text when the model's clock-only flag is YES and "Enabled" otherwise;
     * refreshFromModel then reads this text back to decide the channels value.
     */
    private final ValueLabel v_clockOnly         = new ValueLabel();
    private final FieldLabel l_usedAsClock        = new FieldLabel();
    private final ValueLabel v_usedAsClock        = new ValueLabel();
    private final FieldLabel l_ecID               = new FieldLabel();
    private final ValueLabel v_ecID               = new ValueLabel();
    private final FieldLabel l_ssm                = new FieldLabel();
    private final ValueLabel v_ssm                = new ValueLabel();
    private final ValueLabel v_PortStatus         = new ValueLabel();

    /**
     * Starts with the MapDsxToCes caption from jbInit; setModelObject replaces it with the PWE
     * caption when the NE supports PWE.
     */
    final FieldLabel l_clockOnly         = new FieldLabel();
    private final FieldLabel l_vlan              = new FieldLabel();
    private final ValueLabel v_vlan              = new ValueLabel();
    private final FieldLabel l_FractionalLabel   = new FieldLabel();
    private final ValueLabel v_Fractional        = new ValueLabel();

    /**
     * Whether this opens the loopback dialog or only shows an error is decided on every
     * refreshFromModel, from the maintenance state.
     */
    private final DynamicButton b_Loopback              = new DynamicButton();
    private final DynamicButton b_Configuration    = new DynamicButton();
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
    private final DynamicButton b_pmconfig              = new DynamicButton();
    private final DynamicButton b_pminit                = new DynamicButton();
    private final DynamicButton b_pmview                = new DynamicButton();
    private final DynamicButton bPmThreshold            = new DynamicButton();

    /**
     * Navigation links; their "navigate:co:" action commands name the model class to open.
     */
    private final LinkButton b_viewClock          = new LinkButton();
    private final LinkButton b_viewSystem         = new LinkButton();
    private final LinkButton b_viewDsx1Ces        = new LinkButton();

    /**
     * Right-aligned with 2 px horizontal and 0 px vertical gaps, applied to the alarms panel's
     * button row in jbInit.
     */
    private final FlowLayout alarmButtonsLayout   = new FlowLayout(FlowLayout.RIGHT, 2, 0);


    /**
     * Builds the whole component tree through jbInit. Any exception there is only printed, so
     * construction still finishes, possibly with a partial layout.
     */
    public DSX1View() {
        super(ConfigViewTypeSpecifier.DSX1PORT);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DSX1View.TitleFormat"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the configuration button usable while the port entity is disabled, unlike the
        // other dynamic buttons.
        b_Configuration.setEnabledWhenEntityDisabled(true);
    }

    @Override
	public PerformanceMonitoring getPerformanceMonitoring() {
        // Delegates to the model's PM object; fails with ClassCastException if the bound model is
        // not a DSX1Model.
        return ((DSX1Model)model).getPM();
    }

    @Override
	public void refreshFromModel() {
        // Runs the inherited refresh first; everything below only overwrites this view's own
        // labels and buttons.
        super.refreshFromModel();
        final DSX1Model model = (DSX1Model) getModel();


        StringBuffer actionCommand = new StringBuffer();
        actionCommand.append("navigate:");
        actionCommand.append(model.getMetaLightNE().isAttached()?"peer":"attached");


        // An enabled port gets every value filled. A disabled one has all field labels disabled
        // and all value texts blanked, apart from the state, loopback and status values set after
        // this block.
        if (model.isEnabled()) {
            AlarmedConfigView.setAllFieldLabelsEnabled(true,this);

            v_Framing.setText(GlobalResources.getLocalString(model.getFMT()));

            v_Linecode.setText(GlobalResources.getLocalString(model.getLineCode()));

            final BoolYN clockOnly = model.getClockOnly();
            // Clock-only YES maps to the "Disabled" text. The channels branch below compares
            // against that same localized string, so both keys must stay in step.
            v_clockOnly.setText(clockOnly == BoolYN.YES ?
                    GlobalResources.getLocalString("DSX1View.Disabled"):
                    GlobalResources.getLocalString("DSX1View.Enabled"));

          // channels
            if (v_clockOnly.getText().equals(GlobalResources.getLocalString("DSX1View.Disabled"))){
                // A port whose data mapping shows as disabled carries no channel list, so the text
                // and tooltip both show None.
                v_Channels.setText(GlobalResources.getLocalString("DSX1View.None"));
                v_Channels.setToolTipText(GlobalResources.getLocalString("DSX1View.None"));
            } else {

            // Unframed E1/T1 types show no channels. A framed T1 with "1-24", or a framed E1
            // running from getE1FMinChannel() to 31, shows the localized All text. For example,
            // with a minimum of 1, "1-31" becomes All but "1-30" is shown as is.
            final String channelStr = model.getChannelsAsStr();
    		if(model.getSystemDsx1Type() != null && (model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)
    				|| model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)))
				v_Channels.setText("");
			else if(model.getSystemDsx1Type() != null && ((model.getSystemDsx1Type().equals(DSX1TYPE.T1F) && channelStr.equals("1-24"))
					|| (model.getSystemDsx1Type().equals(DSX1TYPE.E1F) && channelStr.equals(model.getE1FMinChannel()+"-31")))
					){
				v_Channels.setText(GlobalResources.getLocalString("DSX1PortListView.Channels.All"));
            } else {
                v_Channels.setText(channelStr);
            }

            // The tooltip mirrors whatever text was chosen, including the empty text for unframed
            // types.
            v_Channels.setToolTipText(v_Channels.getText());
        }

            // getLineMode() must not be null here. LONG selects the long LBO setting; every other
            // mode selects the short one.
            if (model.getLineMode().equals(DSx1LineMode.LONG)) {
                v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOLongSet()));
            } else {
                v_LBOLong.setText(GlobalResources.getLocalString(model.getLBOShortSet()));
            }

            v_lineMode.setText(GlobalResources.getLocalString(model.getLineMode()));

            // A null EC id blanks the field; otherwise setECIDValue formats it.
            if (model.getECId() == null) {
                v_ecID.setText("");
            } else {
            	v_ecID.setText(setECIDValue(model.getECId()));
            }

            // With no timing reference the clock source shows the localized NONE prefix.
            v_usedAsClock.setText(model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) :
                    GlobalResources.getLocalString(AIDPrefix.NONE));

            // A null system type leaves the previous text in place rather than clearing it.
            if ( model.getSystemDsx1Type()!= null ) {
                v_SystemType.setText(GlobalResources.getLocalString(model.getSystemDsx1Type()));
            }

            // The forced SSM quality is inserted into the localized "forced to" pattern, and its
            // tooltip shows the localized quality name.
            if ( model.getSsmQl() != null ) {
                v_ssm.setText(MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"), model.getSsmQl()));
                v_ssm.setToolTipText(GlobalResources.getLocalString(model.getSsmQl()));
            } else {
            	v_ssm.setText("");
            }

        }else {
            // Disabled port: field captions are greyed and value texts emptied; the state label is
            // re-enabled right after.
            AlarmedConfigView.setAllFieldLabelsEnabled(false,this);
            AlarmedConfigView.setAllValueLabelsText("", this);
        }

        // Re-enabled unconditionally because the disabled branch above switched off all field
        // labels, and the state must stay readable.
        l_StateLabel.setEnabled(true);
        String state = "";
        // The loopback dialog and its TL1 commands are attached only in maintenance; otherwise
        // pressing the button reports the IsMaintenance error.
        if (model.isMaintenance()) {
            b_Loopback.setDialogToInvoke(LoopbackDialogContent.class);
			b_Loopback.setTl1Commands(LoopbackDialogContent.getTl1Command());
        } else {
        	b_Loopback.setErrorMessage("DSX1View.ErrorMSG.IsMaintenance");
        }
        // Maintenance takes precedence: a port in maintenance reads Suspended whether or not it is
        // enabled.
        if(model.isMaintenance()) {
            state = GlobalResources.getLocalString("PrimaryState.Suspended");
        } else {
            state =  (model.isEnabled() ?
                    GlobalResources.getLocalString("PrimaryState.Enabled") :
                        GlobalResources.getLocalString("PrimaryState.Disabled"));
        }

        // Types are compared by getValue(). LINE shows the line text and any other non-null type
        // shows the inward text; a null type is handed to the resource lookup as is.
        final DSx1LpbkType dsx1LpbkType = model.getLoopbackType();
        if (dsx1LpbkType != null) {
            if (dsx1LpbkType.getValue().equals(DSx1LpbkType.LINE.getValue())) {
                v_lpbk.setText(GlobalResources.getLocalString("DSX1View.value.LoopbackLine"));
            } else {
                v_lpbk.setText(GlobalResources.getLocalString("DSX1View.value.LoopbackInward"));
            }
        } else {
            v_lpbk.setText(GlobalResources.getLocalString(model.getLoopbackType()));
        }
        v_State.setText(state);
        v_PortStatus.setText(GlobalResources.getLocalString(model.getDSX1PortStatus()));

        // The label flips to Release while a loopback is active and to Operate otherwise. The
        // button is enabled only for enabled ports.
        b_Loopback.setText(!model.isLoopback() ?
                GlobalResources.getLocalString("Button.Operate") :
                	GlobalResources.getLocalString("Button.Release"));
        b_Loopback.setEnabled(model.isEnabled());
        // Without PWE support the link keeps the CES text set in jbInit.
        if (model.getMetaLightNE().isSupported(SupportItem.PWE))
        	b_viewDsx1Ces.setText(GlobalResources.getLocalString("DSX1View.ViewPWE"));
        // The VLAN and fractional captions only get text on MLE16E-capable NEs. The VLAN pair
        // shares its grid cells with the LBO pair, which setVersionSupport hides for ML65xx or MLE
        // support.
        if(model.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD))
        {
         l_vlan.setText(GlobalResources.getLocalString("DSX1View.label.VlanID"));
         v_vlan.setText(model.getVlan());
         v_vlan.setToolTipText(model.getVlan());
         l_FractionalLabel.setText(GlobalResources.getLocalString("DSX1View.label.Fractional"));
         v_Fractional.setText(model.getFractional());
        }
    }
    /**
     * Formats the EC id. An Integer gets its port reference in brackets: the model AID under PWE,
     * otherwise a built-in DSX1-1 prefix, so 5 becomes "5 (DSX1-1-5)". Any other non-null value
     * shows the clock-only or clock-and-data text. It returns an empty string for null, or when
     * the clock-only flag is null.
     */
    public String setECIDValue(Object value) {
    	String id = "";
    	final DSX1Model model = (DSX1Model) getModel();
        if (value != null) {
            if (value instanceof Integer) {
            	if (model.getMetaLightNE().isSupported(SupportItem.PWE)){
            		id = value + " (" + model.getAid() + ")";
            	}
            	else {
            		id = value + " (DSX1-1-" + value + ")";
            	}
            } else {
            	if (model.getClockOnly() != null){
            		if (model.getClockOnly().equals(BoolYN.YES)) {
            			id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
            		} else {
            			id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
            		}
            	}
            }
        }

    	return id;
    }
    /**
     * Writes an Integer[] as a comma list into the channels label and tooltip; the trailing comma
     * is cut by the substring, so {1, 2, 5} gives "1,2,5". An empty array or any other type clears
     * both.
     */
    public void setChannelsValue( Object value) {
    	if (value instanceof Integer[]) {
    		Integer[] chanValue = (Integer[])value;
    		String channel = "";
    		if (chanValue != null && chanValue.length > 0) {
    			for (int i=0;i<chanValue.length;i++){
    				channel += chanValue[i] + ",";
    			}
    			v_Channels.setText(channel.substring(0, channel.length()-1));
    			v_Channels.setToolTipText(channel.substring(0, channel.length()-1));
    		}  else {
                v_Channels.setText("");
                v_Channels.setToolTipText("");
    		}
    	} else {
    		v_Channels.setText("");
    		v_Channels.setToolTipText("");
    	}
    }
    @Override
	public void setModelObject( ConfigScreenModel model ) {
        super.setModelObject(model);
        if (model == null) return;

        // The model must also be an AlarmsContainer, since the alarms table reads its alarms from
        // it.
        super.getAlarmsTable().setContainer((AlarmsContainer)model);

        // PWE NEs get PWE wording for four captions. The non-PWE branch resets only the EC id and
        // framing captions; the channels and mapping captions are changed only here.
        if (model.getMetaLightNE().isSupported(SupportItem.PWE)){
        	l_ecID.setText(GlobalResources.getLocalString("DSX1View.label.PweCID"));
        	l_FramingLabel.setText(GlobalResources.getLocalString("DSX1View.Format"));
        	l_Channels.setText(GlobalResources.getLocalString("DSX1View.label.ChannelsPWE"));
        	l_clockOnly.setText(GlobalResources.getLocalString("DSX1View.label.MapDsxToPWE"));
        }
        else{
        	l_ecID.setText(GlobalResources.getLocalString("DSX1View.label.ECID"));
        	l_FramingLabel.setText(GlobalResources.getLocalString("DSX1View.Framing"));
        }
    }


    /**
     * Main grid: configuration group at row 0, alarms/PM panel at row 1 and details group at row
     * 2. Numeric constraints follow GridBagConstraints constants: anchor 10 CENTER, 11 NORTH, 13
     * EAST, 14 SOUTHEAST, 17 WEST, 18 NORTHWEST; fill 0 NONE, 1 BOTH, 2 HORIZONTAL.
     */
    private void jbInit() throws Exception {
        GridBagLayout mainLayout = new GridBagLayout();
        setLayout(mainLayout);

        final GroupPanel p_Conf                     = new GroupPanel();
        final GroupPanel p_Details                  = new GroupPanel();
        final GridBagLayout confLayout              = new GridBagLayout();
        final GridBagLayout detailsLayout           = new GridBagLayout();
        // The alarms panel is owned by the superclass; this view only sets its title and layout
        // and adds PM buttons to it.
        final AlarmsTablePanel p_Alm                = super.getAlaramsPanel();

        // Captions that no later method rewrites stay local to layout.
        final FieldLabel l_LinecodeLabel = new FieldLabel();
        final FieldLabel l_lineMode  = new FieldLabel();
        final FieldLabel l_lpbk      = new FieldLabel();
        final FieldLabel l_PortStatus= new FieldLabel();

        p_Alm.setButtonsLayout(alarmButtonsLayout);
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        p_Conf.setTitle(GlobalResources.getLocalString("DSX1View.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("DSX1View.TitleDetails"));
        p_Conf.setLayout(confLayout);
        p_Details.setLayout(detailsLayout);

        l_StateLabel.setText(GlobalResources.getLocalString("DSX1View.State"));
        l_LinecodeLabel.setText(GlobalResources.getLocalString("DSX1View.Linecode"));
        l_LBOLabel.setText(GlobalResources.getLocalString("DSX1View.LBO"));

        b_viewClock.setText(GlobalResources.getLocalString("DSX1View.ViewClock"));
        b_viewSystem.setText(GlobalResources.getLocalString("DSX1View.LinkButton.ViewSystem"));
        b_viewDsx1Ces.setText(GlobalResources.getLocalString("DSX1View.ViewDSX1CES"));


        l_lpbk.setText(GlobalResources.getLocalString("DSX1View.Loopback"));
        l_PortStatus.setText(GlobalResources.getLocalString("DSX1View.label.Status"));
        l_usedAsClock.setText(GlobalResources.getLocalString("DSX1View.label.ClockSource"));

        l_SystemTypeLabel.setText(GlobalResources.getLocalString("DSX1View.Enabled"));
        l_Channels.setText(GlobalResources.getLocalString("DSX1View.label.Channels"));

        l_lineMode.setText(GlobalResources.getLocalString("DSX1View.label.LineMode"));
        l_SystemTypeLabel.setText(GlobalResources.getLocalString("DSX1View.label.SystemType"));

        l_clockOnly.setText(GlobalResources.getLocalString("DSX1View.label.MapDsxToCes"));
        l_ssm.setText(GlobalResources.getLocalString("DSX1View.label.ssm"));

        // The initial loopback text; refreshFromModel replaces it from the model's loopback state.
        b_Loopback.setText(GlobalResources.getLocalString("Button.Release"));

        b_Configuration.setText(GlobalResources.getLocalString("DSX1View.Button.Config"));
        b_pmconfig.setText(GlobalResources.getLocalString("DSX1View.Button.PMConfig"));
        // The alternate texts are for users with read-only permission, where these buttons only
        // view settings.
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("DSX1View.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("DSX1View.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("DSX1View.Button.PMView"));
        bPmThreshold.setText(GlobalResources.getLocalString("DSX1View.PMThreshold.configure.button"));
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("DSX1View.PMThreshold.View.button"));


        final JPanel panelLinkButtons = new JPanel();
        final JPanel panelConfigLeft = new JPanel();
        final JPanel panelConfigRight = new JPanel();
        final JPanel panelConfiguration = new JPanel();
        final GridLayout configGridLayout = new GridLayout();
        final GridBagLayout configLeftLayout = new GridBagLayout();
        final GridBagLayout configRightLayout = new GridBagLayout();
        final JPanel panellpbkButtons = new JPanel();
        final GridLayout lpbkButtonsLayout = new GridLayout();
        final JPanel panelSpare = new JPanel();
        final FlowLayout spareFlowLayout = new FlowLayout();
        final FlowLayout linkButtonsLayout = new FlowLayout();
        final JPanel panelLoopback = new JPanel();



        panelLinkButtons.setLayout(linkButtonsLayout);
        panelConfiguration.setLayout(configGridLayout);
        panelConfigLeft.setLayout(configLeftLayout);
        panelConfigRight.setLayout(configRightLayout);
        panelLoopback.setLayout(mainLayout);


        panelLinkButtons.setOpaque(false);
        // "invokedialog:" commands name the dialog content class to open. The configuration
        // command appends a second class name after a colon for the multiple-entities wrapper.
        b_pmconfig.setActionCommand("invokedialog:" + PMConfigDialogContent.class.getName());
        b_pminit.setActionCommand("invokedialog:" + PMInitDialogContent.class.getName());
        // "navigate:co:" commands name the model class of the screen to open.
        b_viewClock.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESClockModel");
        b_viewDsx1Ces.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESDsx1Model");
        b_pmview.setActionCommand("invokedialog:" + PMViewDialogContent.class.getName());
        b_Configuration.setActionCommand("invokedialog:" + MultipleEntitiesDialogContent.class.getName() + ":" + DSx1DialogContent.class.getName());
        b_viewSystem.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.SystemModel");
        panelConfigLeft.setOpaque(false);
        panelConfigRight.setOpaque(false);
        panelConfiguration.setOpaque(false);
        panellpbkButtons.setOpaque(false);
        panellpbkButtons.setLayout(lpbkButtonsLayout);
        lpbkButtonsLayout.setHgap(4);
        panelSpare.setOpaque(false);
        panelSpare.setLayout(spareFlowLayout);
        spareFlowLayout.setVgap(0);
        linkButtonsLayout.setVgap(0);
        panelLoopback.setOpaque(false);



        panelLinkButtons.add(b_viewSystem, null);
        panelLinkButtons.add(b_viewClock, null);
        panelLinkButtons.add(b_viewDsx1Ces, null);
        this.add(p_Conf,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, 0, 1, 1, 1, 0, 10, 2, new Insets(0,0,0,0),0,0));

        // The link row sits under the configuration fields, anchored SOUTHEAST with a -2 right
        // inset so it lines up with the group edge.
        p_Conf.add       (panelConfiguration,      new GridBagConstraints(0, 0, 1, 1, 1, 0, 10, 2, new Insets(0,0,0,0),0,0));
        p_Conf.add       (panelLinkButtons,        new GridBagConstraints(0, 1, 1, 1, 0, 0, 14, 0, new Insets(5,0,0,-2),0,0));
        // panelConfiguration uses a default GridLayout, which ignores these constraints and gives
        // the left and right halves equal widths in one row.
        panelConfiguration.add  (panelConfigLeft,       new GridBagConstraints(0, 0, 1, 1, 1, 1, 10, 2, new Insets(0,0,0,0),0,0));
        panelConfiguration.add  (panelConfigRight,      new GridBagConstraints(1, 0, 1, 1, 1, 1, 13, 2, new Insets(0,0,0,0),0,0));
        // The remove/restore and configuration buttons follow the three link buttons in the same
        // right-hand flow row.
        panelLinkButtons.add(buttonRemoveRestore, null);
        panelLinkButtons.add(b_Configuration, null);



        // left config
        int row = 0;
        // Left column: captions in grid column 0 with a 19 px left indent; values in column 1 with
        // weightx 1, so they take the spare width. Everything is anchored WEST.
        panelConfigLeft.add(l_StateLabel,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 0, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_State,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  2,  new Insets(3,5,0,0),0,0));

        row++;
        panelConfigLeft.add(l_SystemTypeLabel,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_SystemType,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 1, 17,  2,  new Insets(3,5,0,0),0,0));

        row++;
        panelConfigLeft.add(l_LinecodeLabel,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_Linecode,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 1, 17,  0,  new Insets(3,5,0,0),0,0));

        row++;
        panelConfigLeft.add(l_lineMode,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_lineMode,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 1, 17,  0,  new Insets(3,5,0,0),0,0));

        row++;
        panelConfigLeft.add(l_LBOLabel,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_LBOLong,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 1, 17,  0,  new Insets(3,5,0,0),0,0));
        // Placed on the same row and cells as the LBO pair, so only one pair is meant to be
        // visible at a time.
        panelConfigLeft.add(l_vlan,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_vlan,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 1, 17,  0,  new Insets(3,5,0,0),0,0));
        row++;
        panelConfigLeft.add(l_FramingLabel,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_Framing,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        row++;
        panelConfigLeft.add(l_FractionalLabel,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 1, 17,  0,  new Insets(3,19,0,0),0,0));
        panelConfigLeft.add(v_Fractional,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  0,  new Insets(3,5,0,0),0,0));


        // The right column restarts its own row count from 0 in a separate grid.
        row = 0;

        // right config
        panelConfigRight.add(l_usedAsClock,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, row, 1, 1, 0, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        panelConfigRight.add(v_usedAsClock,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  2,  new Insets(3,5,0,0),0,0));
        row++;
        panelConfigRight.add(l_ssm, new GridBagConstraints(0, row, 1, 1, 0, 0, 17,0,  new Insets(3,5,0,0),0,0));
        // The SSM value spans two columns and fills both ways, leaving room for the longer "forced
        // to" text.
        panelConfigRight.add(v_ssm, new GridBagConstraints(1, row, 2, 1, 1, 0, 17,1,  new Insets(3,5,0,0),0,0));


        row++;
        panelConfigRight.add(l_clockOnly,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        panelConfigRight.add(v_clockOnly,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        row++;
        panelConfigRight.add(l_ecID,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        panelConfigRight.add(v_ecID,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 0, 17,  0,  new Insets(3,5,0,0),0,0));
        	row++;
        // Anchored NORTHWEST, and the value takes weighty 1, so a long channel list stays
        // top-aligned and takes the spare height.
        panelConfigRight.add(l_Channels,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, row, 1, 1, 0, 0, 18,  0,  new Insets(3,5,0,0),0,0));
        panelConfigRight.add(v_Channels,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(1, row, 1, 1, 1, 1, 18,  2,  new Insets(3,5,0,0),0,0));
        row++;


		// The details group goes to main grid row 2, anchored NORTH, with horizontal fill only.
		this.add(p_Details,
				/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
				new GridBagConstraints(0, 2, 1, 1, 1, 0, 11,  2,  new Insets(5,0,4,0),0,0));

		// The loopback button panel sits right of the status rows, spanning three rows and
		// anchored SOUTHEAST.
		p_Details.add(panellpbkButtons,
				/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
				new GridBagConstraints(1, 1, 1, 3, 0, 1, 14,  0,  new Insets(5,0,0,3),0,0));

		panellpbkButtons.add(b_Loopback,null);


        // Only the alarms panel has weighty 1 with fill BOTH, so it takes all spare vertical space
        // in the view.
        this.add(p_Alm,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, 1, 1, 1, 1, 1, 10,  1,  new Insets(5,0,0,0),0,0));


        // left details

        p_Details.add(panelLoopback,
        		/*c- x  y w  h wx wy anchor fill insets ipadx ipady */
        		new GridBagConstraints(0, 1, 2, 1, 1, 0, 18,  0,  new Insets(5,11,0,0),0,0));

        // Port status on row 0 and loopback on row 1, each caption beside its value.
        panelLoopback.add(l_PortStatus,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, 0, 1, 1, 1, 0, 17,  0,  new Insets(0,0,0,0),0,0));
        panelLoopback.add(v_PortStatus,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, 0, 1, 1, 1, 0, 17,  2,  new Insets(0,5,0,0),0,0));
        panelLoopback.add(l_lpbk,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(0, 1, 1, 1, 1, 0, 17,  0,  new Insets(0,0,0,0),0,0));
        panelLoopback.add(v_lpbk,
                /*c- x  y w  h wx wy anchor fill insets ipadx ipady */
                new GridBagConstraints(1, 1, 1, 1, 1, 0, 17,  2,  new Insets(0,5,0,0),0,0));

        // PM buttons are appended to the alarms panel's button row in this order, after any the
        // superclass already placed.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);

        p_Alm.addButton(bPmThreshold);
    }


    @Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return ((DSX1Model)model).getPerformanceMonitoringThreshold();
    }

    @Override
	public void setVersionSupport(MLSupport ver) {
    	l_ssm.setSupport(ver.getSSMSupport());
        v_ssm.setSupport(ver.getSSMSupport());
        l_ssm.setVisible(ver.getSSMSupport() == 3);
        v_ssm.setVisible(ver.getSSMSupport() == 3);
        b_viewSystem.setVisible(ver.getSSMSupport() == 3);

        b_viewSystem.setSupport(ver.getSSMSupport());
        final boolean isML65xx = ver.getML65xxSupport() == 3;
        final boolean isMLE = ver.getMLESupport() == 3;
        l_Channels.setVisible(!(isML65xx || isMLE));
        v_Channels.setVisible(!(isML65xx || isMLE));
        l_LBOLabel.setVisible(!(isML65xx || isMLE));
        v_LBOLong.setVisible(!(isML65xx || isMLE));
    }


    @Override
	public void destroy() {
        if ( model != null ) {
            ( (DSX1Model) model ).destroyPerformanceMonitoring();
            ( (DSX1Model) model ).destroyPerformanceMonitoringThreshold();
        }
        super.destroy();
        super.getAlarmsTable().setContainer(null);
    }

    @Override
	public void initButtonsActions() {
        b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
        b_pmconfig.setTl1Commands(PMConfigDialogContent.getTl1Command());

        b_pminit.setDialogToInvoke(PMInitDialogContent.class);
        b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());

        b_pmview.setDialogToInvoke(PMViewDialogContent.class);

        bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());

        // On MLE16E-capable NEs the configuration dialog is wired only when PWE VLANs are
        // configured; otherwise the button shows the PWEVlan error. All other NEs always get the
        // dialog.
        if( model.isSupported(SupportItem.MLE16E_CARD) ) {
        	if (model.isPWEVlansConfig()){
        		b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        		b_Configuration.setArgs(DSx1DialogContent.class.getName());
        		b_Configuration.setTl1Commands(DSx1DialogContent.getTl1Command());
        	} else {
        		b_Configuration.setErrorMessage("DSX1View.ErrorMSG.PWEVlan");
        	}
        } else {
        	b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    		b_Configuration.setArgs(DSx1DialogContent.class.getName());
    		b_Configuration.setTl1Commands(DSx1DialogContent.getTl1Command());
        }
    }


    @Override
    public void destroyPerformanceMonitoring() {
        ( (DSX1Model) model ).destroyPerformanceMonitoring();
    }

    @Override
    public void destroyPerformanceMonitoringThreshold() {
        ( (DSX1Model) model ).destroyPerformanceMonitoringThreshold();
    }

}
