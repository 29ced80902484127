/*
 * Builds and refreshes a Swing screen for bridge settings. It shows general bridge values, a
 * forwarding-database table filtered by port radio buttons, duplicate-MAC and tracer sub-panels,
 * and spanning-tree values. The constructor lays out every widget once through jbInit and routes
 * radio-button selections to setFilter, which pushes the chosen port into the BridgeModel.
 * setModelObject binds the table data and syncs the radio buttons to the model's filter port, and
 * refreshFromModel copies model values into labels and sets enabled and visible states from
 * MetaLightNE feature checks. setVersionSupport hides or shows many of the same widgets from
 * MLSupport levels, so whichever of the two runs last decides their visibility.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.logic.OnOffRenderer;
import com.zalvaLix.pcgui.view.logic.ProviderBridgeRenderer;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * View class that displays bridge configuration.
 */

public class BridgeView extends ConfigView {
    
    private static final String NOT_IN_USE="  Not in Use";

    private static final String IN_USE="  In Use by ";

    /**
     * Table key; the two column keys below begin with this same prefix followed by a dot.
     */
    private static final String TABLE_NAME = "BridgeForwardDBTable";

    /**
     * Key of the MAC column; the constructor also names it as the default sorting column.
     */
    private static final String MAC_COLUMN = "BridgeForwardDBTable.MACAddress";
    
    /**
     * Key of the port column, paired with PORT_COMPARATOR in the columns array.
     */
    private static final String PORT_COLUMN = "BridgeForwardDBTable.Port";

    /**
     * Orders forward entries by the string form of their port, so the order is lexical, not
     * numeric. For example, port strings "10" and "2" put "10" first because '1' sorts before '2'.
     */
    private static final Comparator PORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((ForwardDB.ForwardEntry)o1).getPort().toString().compareTo(
                        ((ForwardDB.ForwardEntry)o2).getPort().toString());
        }
        // Returns false for every argument, itself included, so no comparator is ever reported
        // equal to this one.
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Orders forward entries by MAC address, leaving the actual ordering to the compareTo of
     * whatever getMACAddress returns.
     */
    private static final Comparator MAC_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((ForwardDB.ForwardEntry)o1).getMACAddress().compareTo(
                        ((ForwardDB.ForwardEntry)o2).getMACAddress());
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Placeholder for comparator for static/dynamic column.
     */
    private static final Comparator TYPE_COMPARATOR = new Comparator() {
        // Every pair compares as equal, so sorting by this comparator imposes no order between
        // entries.
        public int compare(Object o1, Object o2) {
            return 0;
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Column set handed to the table in the constructor: MAC first, then port. Each descriptor
     * pairs a column key with the number 120 and with the comparator the table gets for that
     * column.
     */
    private static final EntityTable.ColumnDescriptor[] columns = 
        {
         new EntityTable.ColumnDescriptor(MAC_COLUMN, 120, MAC_COMPARATOR),
         new EntityTable.ColumnDescriptor(PORT_COLUMN, 120, PORT_COMPARATOR)
        };
    
    /**
     * Titled in jbInit; setVersionSupport shows it only when the bridge tracer support level is 3.
     */
    private final GroupPanel panelFrameTrigger = new GroupPanel();
    
    /**
     * Holds the port filter row, the table scroll pane, the table button row, the view-in-peer
     * link and the duplicate-MAC sub-panel. setVersionSupport re-adds the button row here with a
     * different vertical weight.
     */
    private final GroupPanel panelData = new GroupPanel();

    
    /**
     * Holds the duplicate-MAC state label and its two buttons; shown only when the duplicate-MAC
     * support level is 3.
     */
    private final SubGroupPanel panelDuplicateMac = new SubGroupPanel();
    
    private final FieldLabel labelAging = new FieldLabel();
    
    /**
     * Shows "---" until the first refresh, then either the OFF text or the seconds (and possibly
     * hours) text built in refreshFromModel.
     */
    private final ValueLabel valueAging = new ValueLabel();
    
    /**
     * Opens the single bridge config dialog; refreshFromModel shows it only for CO models and
     * enables it only when the model is also editable.
     */
    private final DynamicButton buttonConfig = new DynamicButton();
    
    /**
     * Filter row: caption plus radio buttons. setVersionSupport clears and refills it, and leaves
     * it empty when the static forwarding-database support level is 1.
     */
    private final JPanel jPanel1 = new JPanel();
    
    private final FieldLabel fieldLabel1 = new FieldLabel();

    /**
     * One of five radio buttons in buttonGroup1, so at most one is selected; each selection change
     * reaches setFilter through the shared listener.
     */
    private final EnumerationRadioButton radioButtonHsl = new EnumerationRadioButton();
    
    private final EnumerationRadioButton radioButtonEth1 = new EnumerationRadioButton();
    
    private final EnumerationRadioButton radioButtonEth2 = new EnumerationRadioButton();

    private final EnumerationRadioButton radioButtonColan = new EnumerationRadioButton();
    
    private final EnumerationRadioButton radioButtonAll = new EnumerationRadioButton();

    /**
     * Button row under the table: Add, Edit, Delete, Clear, View Dynamic, in that order.
     */
    private final JPanel jPanel3 = new JPanel();
    
    /**
     * Its action command is reset on every refresh: it opens the add dialog below 256 entries and
     * shows an error at 256 or more.
     */
    private final DynamicButton buttonAdd = new DynamicButton();
    
    /**
     * Tied to the table in the constructor, so its enable state follows the table selection.
     */
    private final DynamicButton buttonEdit = new DynamicButton();
    
    private final DynamicButton buttonDelete = new DynamicButton();
    
    /**
     * Refresh keeps it enabled only while the model reports at least one forward entry.
     */
    private final DynamicButton buttonClear = new DynamicButton();
    
    /**
     * Stays usable when read-only, but refresh disables it for remote-access models.
     */
    private final DynamicButton buttonViewDynamic = new DynamicButton();
    
    /**
     * Created by the EntityTable factory; jbInit puts the table into its viewport, and
     * setVersionSupport hides it when the static forwarding-database support level is 1.
     */
    private final JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
    
    /**
     * Column layout and default sort are set in the constructor; jbInit sets single-row selection
     * and the background colour.
     */
    private final EntityTable table = new EntityTable();

    /**
     * Navigation link to the bridge of the other side; refresh sets both its command and its text.
     */
    private final LinkButton buttonViewpeer = new LinkButton();
    
    private final FieldLabel ingBurstLabel = new FieldLabel();
    
    private final ValueLabel ingBurstValue = new ValueLabel();
    
    private final FieldLabel scheduleLabel = new FieldLabel();
    
    private final ValueLabel scheduleValue = new ValueLabel();

    /**
     * jbInit gives it the same scheduler text as scheduleLabel; refresh relabels it when
     * FORMATER_PROPERTY_640 is supported.
     */
    private final FieldLabel flexScheduleLabel = new FieldLabel();
    
    private final ValueLabel flexScheduleValue = new ValueLabel();

    private final FieldLabel wfqLabel = new FieldLabel();
    
    /**
     * Shows the model's WFQ string with each '&' turned into '-', or empty when the model has
     * none.
     */
    private final ValueLabel wfqValue = new ValueLabel();

    /**
     * Shows the model's VLAN mode text; the same mode also picks which of the tag-type and
     * management-VLAN rows are visible.
     */
    private final ValueLabel vlanModeValue = new ValueLabel();
    
    /**
     * Visible only when the WRED support level is 3; its value shows the localized On or Off text.
     */
    private final FieldLabel wredLabel = new FieldLabel();
    
    private final ValueLabel wredValue = new ValueLabel();
    
    /**
     * Made visible by refresh only in DOT1Q mode and hidden in every other mode.
     */
    private final FieldLabel labelTagType = new FieldLabel();
    
    private final ValueLabel valueTagType = new ValueLabel();
    
    /**
     * Made visible by refresh only in DOT1D mode, which overrides the visibility setVersionSupport
     * gave it.
     */
    private final FieldLabel labelMgmtVlanId = new FieldLabel();
    
    private final ValueLabel valueMgmtVlanId = new ValueLabel();
    
    /**
     * Shown when the other-encapsulation support level is 3; the value text comes from a resource
     * key the model supplies.
     */
    private final FieldLabel labelOtherEncapsulation = new FieldLabel();
    
    private final ValueLabel valueOtherEncapsulation = new ValueLabel();
    
    /**
     * Opens the clear-duplicate-alert dialog; refresh forces it disabled whenever the
     * duplicate-MAC alarm is off.
     */
    private final DynamicButton buttonClearAlert=new DynamicButton();
    
    private final DynamicButton buttonViewDuplicateMACAdress=new DynamicButton();
    
    /**
     * Shows the localized ON text in the red label colour while the alarm is on, and the OFF text
     * in the normal colour otherwise.
     */
    private final ValueLabel vduplicateMacAddressLabel=new ValueLabel();
    
    /**
     * Opens the bridge tracer dialog and stays usable in read-only mode.
     */
    private final DynamicButton buttonTrigger=new DynamicButton();
    
    /**
     * Link to the VLAN screen; refresh disables it whenever the bridge's VLAN mode is DOT1D.
     */
    private final LinkButton buttonVlan=new LinkButton();
    
    /**
     * Shows the Yes or No text for STP. Unlike the other STP values, it is never disabled, so the
     * STP state stays readable.
     */
    private final ValueLabel valueStpEnable=new ValueLabel();
    
    /**
     * This and the STP value labels below are enabled together when STP is on and disabled
     * together when it is off.
     */
    private final ValueLabel valueStpType=new ValueLabel();
    
    private final ValueLabel valueStpMaxAge=new ValueLabel();
    
    private final ValueLabel valueStpHelloTime=new ValueLabel();
    
    private final ValueLabel valueStpFrwdDelay=new ValueLabel();
    
    private final ValueLabel valueStpAHoldCount=new ValueLabel();
    
    private final DynamicButton buttonStpConfig=new DynamicButton();
    
    private final ValueLabel valueStpBridgePrio=new ValueLabel();
    
    /**
     * Kept as a field, unlike the other STP captions, because setVersionSupport toggles it with
     * the provider bridge support level.
     */
    private final FieldLabel labelStpBpduaddr=new FieldLabel();
    
    /**
     * Filled through ProviderBridgeRenderer from the model's BPDU address.
     */
    private final ValueLabel valueStpBpduaddr=new ValueLabel();
    
    private final ValueLabel valueStpActualRootPrio=new ValueLabel();
    
    private final ValueLabel valueStpActualRootMAC=new ValueLabel();
    
    private final ValueLabel valueStpActualRootPort=new ValueLabel();
    
    private final ValueLabel valueStpActualPathCost=new ValueLabel();
    
    private final ValueLabel valueStpActualMaxAge=new ValueLabel();

    private final ValueLabel valueStpActualHelloTime=new ValueLabel();
    
    private final ValueLabel valueStpActualFrwdDelay=new ValueLabel();
    
    /**
     * Visibility is decided in three places: setVersionSupport, the learning feature check in
     * refresh, and the MAC-limit branch, which hides it when MAC limit is supported.
     */
    private final FieldLabel labelFrwDbLearning=new FieldLabel();
    
    private final ValueLabel valueFrwDbLearning=new ValueLabel();
    
    private final FieldLabel labelLimitSize=new FieldLabel();
    
    /**
     * Shows the limit size alone, or the UsedBy format with size and ports when the model reports
     * a limit in use.
     */
    private final ValueLabel valueLimitSize=new ValueLabel();
    
    private final FieldLabel labelLimitHdlr=new FieldLabel();
    
    /**
     * Shows the FRWD text when the handler equals FRWD and the DROP text for any other non-null
     * handler.
     */
    private final ValueLabel valueLimitHdlr=new ValueLabel();
    
    private final FieldLabel labelLLDP=new FieldLabel();
    
    /**
     * Shows the LLDP state, transmit period in seconds and the period in whole hours, but only for
     * CO models with LLDP support.
     */
    private final ValueLabel valueLLDP=new ValueLabel();
    
    private final FieldLabel labelProtected=new FieldLabel();
    
    /**
     * Shows the Y or N protected-ports text when the protected-port feature is supported and the
     * model value is not null.
     */
    private final ValueLabel valueProtected=new ValueLabel();
    
    /**
     * Opens the LLDP config dialog. It is visible only for CO models with LLDP, but may be enabled
     * for non-CO models when LLDP is supported.
     */
    private final DynamicButton buttonLLDP=new DynamicButton();
    
    /**
     * Equals 3600, the same factor refreshFromModel applies inline as /60/60 when it converts
     * seconds to hours.
     */
    public final static int FROM_HOURS_TO_SEC=60*60;
    
    /**
     * Equals 60, the number of seconds in a minute.
     */
    public final static int SECONDS=60;
    
    /**
     * Constructor
     */
    public BridgeView () {
        // Registers this view under the BRIDGE specifier so the base class can tell it apart from
        // other config views.
        super (ConfigViewTypeSpecifier.BRIDGE);
        // Title and tree-label patterns are MessageFormat objects read from localized resources;
        // the base class fills in their arguments.
        titleFormat = new MessageFormat
            (GlobalResources.getLocalString ("BridgeView.TitleFormat"));
        treeLabelFormat = new MessageFormat
            (GlobalResources.getLocalString ("BridgeView.TreeLabelFormat"));
        // Columns must be set before the default sorting column, because MAC_COLUMN names one of
        // them.
        table.setColumns (columns);
        table.setDefaultSortingColumn(MAC_COLUMN);
        // An exception from jbInit is only printed, so the constructor still returns, possibly
        // with a partly built layout.
        try {
            jbInit ();
        } 
        catch (Exception e) {
            e.printStackTrace ();
        }
        // Listener to filter port buttons.
        ItemListener l = new ItemListener () {
                // Only SELECTED events pass. Switching buttons in a ButtonGroup also fires
                // DESELECTED for the old button, so setFilter runs once per switch instead of
                // twice.
                public void itemStateChanged (ItemEvent e) {
                    if (e.getStateChange () == ItemEvent.SELECTED) {
                        setFilter ();

                    } //if
                } //itemStateChanged
            };

        // All five radio buttons share one listener, so setFilter alone decides which port
        // applies. The listener is attached after jbInit, so the initial selection of All there
        // does not trigger a filter.
        radioButtonHsl.addItemListener( l);
        radioButtonEth1.addItemListener( l);
        radioButtonEth2.addItemListener( l);
        radioButtonColan.addItemListener( l);
        radioButtonAll.addItemListener( l);

        // Enabled when selection in table is not empty.
        buttonDelete.setEntityTable(table);
        // Both buttons watch the same table, so their enable state follows its selection as the
        // existing comment describes.
        buttonEdit.setEntityTable(table);
        buttonDelete.setEnableCriterion(0);
        buttonEdit.setEnableCriterion(0);
        // Only these four navigation and viewing actions are flagged to stay usable on a read-only
        // view; the editing buttons are not.
        buttonViewpeer.setEnabledOnReadOnly (true);
        buttonViewDynamic.setEnabledOnReadOnly (true);
        buttonViewDuplicateMACAdress.setEnabledOnReadOnly(true);
        buttonTrigger.setEnabledOnReadOnly (true);
    } 

    /**
     * Refresh widgets content from model.
     * @see com.zalvaLix.pcgui.view.ConfigView#refreshFromModel()
     */
    public void refreshFromModel() {
        // Runs first because several lines below combine a widget's current isEnabled() with a
        // model condition, building on the state left after this call.
        super.refreshFromModel ();
        BridgeModel model = (BridgeModel)getModel();

        labelAging.setEnabled(true);
        // Ageing time 0 shows the OFF text. getAgeingTime must not be null here, since intValue is
        // called on it directly.
        if (model.getAgeingTime().intValue()==0)
            valueAging.setText(GlobalResources.getLocalString (
                "BridgeView.Ageing.OFF"));
        else
            {
                // With the extra-time feature, the text gets seconds plus whole hours from integer
                // division, so 7200 gives "2" and 5400 gives "1".
                if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
                    valueAging.setText(MessageFormat.format(
                                                                        GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
                                                                        model.getAgeingTime(), GlobalResources.getLocalString("BridgeView.Aging.seconds"))
                                                   +" / "+model.getAgeingTime().intValue()/60/60+" "+GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
                else 
                    valueAging.setText(MessageFormat.format(
                                                                        GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
                                                                        model.getAgeingTime(), GlobalResources.getLocalString("BridgeView.Aging.seconds")));
            }
        // The model's schedule value is used as a resource key, so the label shows its localized
        // text.
        scheduleValue.setText
            (GlobalResources.getLocalString (model.getSchedule ()));

        // WFQ and flex schedule are only written when the NE supports the MEF schedule; otherwise
        // they keep their earlier text.
        if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
            {
                if ( model.getWFQ()!= null)
                    {
                        String wfq = model.getWFQ();
                        // Every '&' becomes '-', so a value such as "a&b" is shown as "a-b".
                        wfq = wfq.replace('&', '-');
                        wfqValue.setText (wfq);
                    }	
                else
                    wfqValue.setText ("");
                flexScheduleValue.setText (GlobalResources.getLocalString (model.getFlexSchedule ()));
            }
        vlanModeValue.setText (model.getVlanMode ());
        // A null WRED value leaves the previous text in place, which is "---" before any value has
        // arrived.
        if (model.getWred () != null)
            wredValue.setText (model.getWred () == BoolYN.YES ?
                               GlobalResources.getLocalString
                               ("SystemConfigDialogContent.On") :
                               GlobalResources.getLocalString
                               ("SystemConfigDialogContent.Off"));

        // ANDs with its own current state, so once this makes it false, later refreshes keep it
        // false unless something else re-enables it.
        buttonViewpeer.setEnabled(buttonViewpeer.isEnabled() && model.isPeerAccessible ());
        if (buttonViewpeer.isEnabled())
            buttonViewpeer.setActionCommand("navigate:" +
                                            (((MetaLightNE)model.getMetaLightNE()).isAttached ()?"peer":"attached") +
                                            ":com.zalvaLix.pcgui.model.config.BridgeModel");


        // Clear needs entries to remove, so a count of 0 disables it; the AND keeps any disable
        // set earlier.
        buttonClear.setEnabled(buttonClear.isEnabled() &&
                               model.getForwardEntriesCount() != 0);

        // The add dialog is offered while the count is below 256. At 255 entries the dialog still
        // opens; at 256 the error message key is shown instead.
        buttonAdd.setActionCommand(model.getForwardEntriesCount() < 256 ?
                                   "invokedialog:com.zalvaLix.pcgui.view." +
                                   "dialog.AddFWRDBDialogContent" :
                                   "showerror:BridgeView.ErrorMSG.TooManyEntries");

        // Only CO can change the bridge configuration
        buttonConfig.setEnabled(model.isEditable() && model.isCo() );
        // Non-CO models never see the button. CO models see it but can use it only when the model
        // is editable.
        buttonConfig.setVisible(model.isCo());
        buttonConfig.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.BridgeConfigSingleDialogContent");
        buttonStpConfig.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.StpConfigDialogContent");

        // Picks the VLAN rows by mode: DOT1Q shows tag type, DOT1D shows management VLAN id, and
        // any other mode hides both rows.
        if(model.getVlanMode().equals( VlanMode.DOT1Q)){
            valueTagType.setVisible(true);
            labelTagType.setVisible(true);
            valueMgmtVlanId.setVisible(false);
            labelMgmtVlanId.setVisible(false);
            valueTagType.setText(model.getTagType());
            
        } else if(model.getVlanMode().equals(VlanMode.DOT1D)){
            valueMgmtVlanId.setVisible(true);
            labelMgmtVlanId.setVisible(true);
            valueTagType.setVisible(false);
            labelTagType.setVisible(false);
            // A management VLAN id of 0 shows the ZeroValue text, any other id its number, and
            // null an empty string.
            if (model.getMgmtVid() != null)
            valueMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ?
                                    (GlobalResources.getLocalString ("ZeroValue")) :
                                    model.getMgmtVid().toString ());
            else
                valueMgmtVlanId.setText("");
        } else{
            valueTagType.setVisible(false);
            labelTagType.setVisible(false);
            valueMgmtVlanId.setVisible(false);
            labelMgmtVlanId.setVisible(false);
        }
        // While the alarm is on, the clear button keeps its current enable state; when it is off,
        // the button is forced disabled.
        if (model.isDuplicateMacAlarmOn()) {
            vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.ON"));
            vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
            buttonClearAlert.setEnabled(buttonClearAlert.isEnabled());
        }
        else {
            vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
            vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
            buttonClearAlert.setEnabled(false);
        }
        
        // The link text is rewritten on every refresh, so it always shows the ViewInPeer resource
        // text.
        buttonViewpeer.setText(GlobalResources.getLocalString("BridgeView.Button.ViewInPeer"));
        // Uses the opposite mapping to the peer link: an attached NE navigates to "attached", any
        // other to "peer", targeting the VLAN model.
        buttonVlan.setActionCommand( "navigate:" +
                                     (((MetaLightNE)model.getMetaLightNE()).isAttached ()?
                                      "attached":"peer") +
                                     ":" + VLANModel.class.getName());
        // The VLAN mode is read from the NE's bridge object, not from model.getVlanMode(); DOT1D
        // disables the link and other modes keep its existing state.
        if (buttonVlan.isEnabled() && ((MetaLightNE)model.getMetaLightNE()).getBridge().getVlanMode()!=VlanMode.DOT1D)
            buttonVlan.setEnabled(true);
        else
            buttonVlan.setEnabled(false);
        
        // getStpEnabled must be non-null, since booleanValue is called on it directly.
        valueStpEnable.setText(model.getStpEnabled().booleanValue() ? GlobalResources.getLocalString("BridgeView.STPEnable.Yes") : GlobalResources.getLocalString("BridgeView.STPEnable.No"));
        valueStpType.setText(model.getStpType());
        
        // Each timer value is formatted with the seconds pattern; a null value clears the label to
        // empty.
        if (model.getStpMaxAge() != null)
            valueStpMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpMaxAge()));
        else
            valueStpMaxAge.setText("");
        
        if (model.getStpHelloTime() != null)
            valueStpHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpHelloTime()));
        else
            valueStpHelloTime.setText("");
        
        if (model.getStpFrwdDelay() != null)
            valueStpFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpFrwdDelay()));
        else
            valueStpFrwdDelay.setText("");
        
        valueStpAHoldCount.setText(model.getStpActualHoldCount());
        valueStpBridgePrio.setText(model.getBridgePrio());
        valueStpBpduaddr.setText(ProviderBridgeRenderer.getRenderer(model.getBpduaddr()));
        valueStpActualRootPrio.setText(model.getActualRootPrio());
        // When this bridge is the root, its MAC is wrapped in the IsBridge format; otherwise the
        // raw MAC text is shown.
        if (model.mlIsRootBridge())
            valueStpActualRootMAC.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.IsBridge.Format"), model.getActualRootMAC()));
        else
            valueStpActualRootMAC.setText(model.getActualRootMAC());
        valueStpActualRootPort.setText(model.getActualRootPort());
        valueStpActualPathCost.setText(model.getActualPathCost());
        
        if (model.getActualMaxAge() != null)
            valueStpActualMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualMaxAge()));
        else
            valueStpActualMaxAge.setText("");
        
        if (model.getActualHelloTime() != null)
            valueStpActualHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualHelloTime()));
        else
            valueStpActualHelloTime.setText("");
        
        if (model.getActualFrwdDelay() != null)
            valueStpActualFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualFrwdDelay()));
        else
            valueStpActualFrwdDelay.setText("");
        // All fourteen STP value labels follow the STP enable flag together, so a new STP label
        // added to the layout must be listed in both branches.
        if (model.getStpEnabled().booleanValue()) {
            valueStpType.setEnabled(true);
            valueStpMaxAge.setEnabled(true);
            valueStpHelloTime.setEnabled(true);
            valueStpFrwdDelay.setEnabled(true);
            valueStpAHoldCount.setEnabled(true);
            valueStpBridgePrio.setEnabled(true);
            valueStpBpduaddr.setEnabled(true);
            valueStpActualRootPrio.setEnabled(true);
            valueStpActualRootMAC.setEnabled(true);
            valueStpActualRootPort.setEnabled(true);
            valueStpActualPathCost.setEnabled(true);
            valueStpActualMaxAge.setEnabled(true);
            valueStpActualHelloTime.setEnabled(true);
            valueStpActualFrwdDelay.setEnabled(true);
        } else {
            valueStpType.setEnabled(false);
            valueStpMaxAge.setEnabled(false);
            valueStpHelloTime.setEnabled(false);
            valueStpFrwdDelay.setEnabled(false);
            valueStpAHoldCount.setEnabled(false);
            valueStpBridgePrio.setEnabled(false);
            valueStpBpduaddr.setEnabled(false);
            valueStpActualRootPrio.setEnabled(false);
            valueStpActualRootMAC.setEnabled(false);
            valueStpActualRootPort.setEnabled(false);
            valueStpActualPathCost.setEnabled(false);
            valueStpActualMaxAge.setEnabled(false);
            valueStpActualHelloTime.setEnabled(false);
            valueStpActualFrwdDelay.setEnabled(false);            
        }
       // Dynamic entries cannot be viewed over remote access; the AND keeps any earlier disable.
       buttonViewDynamic.setEnabled(buttonViewDynamic.isEnabled() && !model.isRemoteAccess());
       // The model value is a resource key, localized before display.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
           valueOtherEncapsulation.setText(GlobalResources.getLocalString(model.getOtherEncapsulation()));
       }
       // Shows learning only on NEs that support it; the MAC-limit branch below can hide it again.
       labelFrwDbLearning.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
       valueFrwDbLearning.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
       
       // A null learning value, or missing support, leaves the previous text in place.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_FRWDB_LEARNING) && model.getFrwdLearning()!= null) {
              valueFrwDbLearning.setText(model.getFrwdLearning() == BoolYN.YES ?
                               GlobalResources.getLocalString
                               ("SystemConfigDialogContent.On") :
                               GlobalResources.getLocalString
                               ("SystemConfigDialogContent.Off"));
       }
       // With this feature, the flex schedule and WFQ captions switch to their alternate texts;
       // nothing switches them back on a later refresh.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.FORMATER_PROPERTY_640)){
           flexScheduleLabel.setText(GlobalResources.getLocalString(
                   "BridgeView.FlexSchedulerLabel"));
           wfqLabel.setText(GlobalResources.getLocalString(
                   "BridgeView.WfqHslLabel"));
       }
       // The limit-size row's visibility is recomputed here from the NE, overriding what
       // setVersionSupport chose.
       labelLimitSize.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.FRWDB_MACLIMIT));
       valueLimitSize.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.FRWDB_MACLIMIT));

       // When MAC limit is supported, the learning row is hidden even if learning is supported, so
       // the two rows never show together from this path.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.FRWDB_MACLIMIT) )  {
           if (model.isLimit()) 
               valueLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString(
                       "BridgeView.UsedBy"), model.getLimitsize(), model.getLimitPorts()));
           else
               valueLimitSize.setText(model.getLimitsize());
           labelFrwDbLearning.setVisible(false);
           valueFrwDbLearning.setVisible(false);
       }
       // LLDP rows and the button are shown only for CO models on NEs with LLDP, while the enable
       // rule accepts either condition when the model is editable.
       labelLLDP.setVisible(model.isCo()&&((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.LLDP));
       valueLLDP.setVisible(model.isCo()&&((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.LLDP));
       buttonLLDP.setEnabled(model.isEditable() && (model.isCo() ||((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.LLDP)));
       buttonLLDP.setVisible(model.isCo()&&((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.LLDP));
       labelProtected.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.PROTECTED_PORT_BRIDGE) );
       valueProtected.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.PROTECTED_PORT_BRIDGE) );
       buttonLLDP.setActionCommand( "invokedialog:com.zalvaLix.pcgui.view.dialog.LLDPConfigDialogContent");
       // getTxPeriod must be non-null when LLDP is supported. The hours part uses integer
       // division, so 3600 seconds gives "1" and 1800 gives "0".
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.LLDP))
           valueLLDP.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.LLDP"), 
                                                  OnOffRenderer.getRenderer(model.getEnable()), model.getTxPeriod(),GlobalResources.getLocalString("BridgeView.Aging.seconds"))
                                                  +" / "+model.getTxPeriod().intValue()/60/60+" "+GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
       // Runs only when the feature is supported and the handler is non-null; otherwise the label
       // keeps the empty text set in jbInit.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.BRIDGE_LIMIT_HDLR) && model.getLimitHdlr() != null)
           if (model.getLimitHdlr().equals(BridgeLimitHdlr.FRWD))
               valueLimitHdlr.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitHdlr.FRWD"));
           else
               valueLimitHdlr.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitHdlr.DROP"));
       // A null protected-port value, or missing support, leaves the label unchanged.
       if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.PROTECTED_PORT_BRIDGE) && model.getProtectedPort() != null)
           if (model.getProtectedPort().booleanValue())
               valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.Y"));
           else
               valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.N"));
       
       // Checks support through the NE's product support object rather than the NE's own
       // isSupported; a null value leaves the label unchanged.
       if (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupported(SupportItem.ING_BURST)) {
           BoolYN ingBurst = model.getIngBurst();
           if (ingBurst != null) {
               if (ingBurst.booleanValue())
                   ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.Yes"));
               else
                   ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.No"));
           }    
       }

    }
            
    /**
     * Use GUI's radio buttons to filter the table.
     */
    private void setFilter() {
        // Does nothing without a model, which can happen if a radio button changes before a model
        // is bound.
        BridgeModel model = (BridgeModel)getModel();
        if (model != null) {
            // Checks the buttons in a fixed order (Eth1, Eth2, COLAN, HSL). With no port button
            // selected, which includes All, it passes null to clear the filter.
            if (radioButtonEth1.isSelected())
                model.filterByPort(CEthAid.Eth(1));
            else if (radioButtonEth2.isSelected())
                model.filterByPort(CEthAid.Eth(2));
            else if (radioButtonColan.isSelected())
                model.filterByPort(CEthAid.COLAN());
            else if (radioButtonHsl.isSelected())
                model.filterByPort(HSLAid.HSL(1));
            else
                model.filterByPort(null);
        }
    }

    /**
     * Sets ConfigScreenModel as model for this view.
     */
    public void setModelObject(ConfigScreenModel model) {
        // Runs first, so the setFilter calls set off by the setSelected lines below find the new
        // model through getModel.
        super.setModelObject (model);
        // A null model gives the table null data, clearing it without touching the radio buttons.
        table.setEntityTableData 
            (model == null ? null : ((BridgeModel)model).getEntityTableData());
        if (model != null) {
            CAid filterPort = ((BridgeModel)model).getFilterPort ();
            // Each button is selected when the filter port is the same object as its port, and All
            // when there is none. Selection fires the shared listener, so setFilter sends the same
            // port back to the model.
            radioButtonAll.setSelected (filterPort == null);
            radioButtonColan.setSelected (filterPort == CEthAid.COLAN());
            radioButtonEth1.setSelected (filterPort == CEthAid.Eth(1));
            radioButtonEth2.setSelected (filterPort == CEthAid.Eth(2));
            radioButtonHsl.setSelected (filterPort == HSLAid.HSL (1));
        }
    }

    /**
     * Returns the selected forward entry, or null if no row is selected.
     */
    public ForwardDB.ForwardEntry getSelectedEntry() {
        // Row -1 means no selection and gives null. Otherwise the row index goes straight to
        // getEntityAt on the data from the inherited model field.
        int row = table.getSelectedRow ();
        return (row == -1 ? null :
                (ForwardDB.ForwardEntry)(((BridgeModel)model).getEntityTableData()).
                getEntityAt(row));
    } //getSelectedEntry
    
    /**
     * Applies per-NE support levels. Most widgets get the raw level through setSupport and are
     * visible only when that level equals 3.
     */
    public void setVersionSupport(MLSupport sup){
        // The filter row is cleared first, so repeated calls rebuild it instead of adding
        // duplicate components.
        jPanel1.removeAll();
        // A static forwarding-database level of 1 leaves the row empty. Otherwise an Eth2 level of
        // 1 adds five components without the Eth2 button, and any other level adds all six.
        if(sup.getStaticFwdDbSupport()!=1){
            if(sup.getEth2Support()==1){
                jPanel1.add(fieldLabel1, null);
                jPanel1.add(radioButtonAll, null);
                jPanel1.add(radioButtonEth1, null);
                jPanel1.add(radioButtonColan, null);
                jPanel1.add(radioButtonHsl, null);
            }
            else{
                jPanel1.add(fieldLabel1, null);
                jPanel1.add(radioButtonAll, null);
                jPanel1.add(radioButtonEth1, null);
                jPanel1.add(radioButtonEth2, null);
                jPanel1.add(radioButtonColan, null);
                jPanel1.add(radioButtonHsl, null);
            }
        }
        wredLabel.setSupport(sup.getWredSupport());
        wredValue.setSupport(sup.getWredSupport());
        wredLabel.setVisible(sup.getWredSupport()==3);
        wredValue.setVisible(sup.getWredSupport()==3);
        
        // With MEF schedule at level 3, the schedule row follows the 640 support level and shows
        // only when both are 3; otherwise it follows the plain schedule level.
        if (sup.getMEFScheduleInBridgeSupport()==3) {
            scheduleLabel.setSupport(sup.getModel640Support());
            scheduleValue.setSupport(sup.getModel640Support());
            scheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport()==3 && sup.getModel640Support()==3);
            scheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport()==3 && sup.getModel640Support()==3);
        }
        else {
            scheduleLabel.setSupport(sup.getScheduleInBridgeSupport());
            scheduleValue.setSupport(sup.getScheduleInBridgeSupport());
            scheduleLabel.setVisible(sup.getScheduleInBridgeSupport()==3);
            scheduleValue.setVisible(sup.getScheduleInBridgeSupport()==3);
        }
        wfqLabel.setSupport(sup.getMEFScheduleInBridgeSupport());
        wfqValue.setSupport(sup.getMEFScheduleInBridgeSupport());
        wfqLabel.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
        wfqValue.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
        flexScheduleLabel.setSupport(sup.getMEFScheduleInBridgeSupport());
        flexScheduleValue.setSupport(sup.getMEFScheduleInBridgeSupport());
        flexScheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
        flexScheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
        
        labelMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
        valueMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
        labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport()==3);
        valueMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport()==3);
        buttonViewpeer.setSupport(sup.getRtAsPeerSupport());
        buttonViewpeer.setVisible(sup.getRtAsPeerSupport()==3);
        panelDuplicateMac.setSupport(sup.getDuplicateMacSupport());
        panelFrameTrigger.setSupport(sup.getBridgeTracerSupport());
        panelDuplicateMac.setVisible(sup.getDuplicateMacSupport()==3);
        panelFrameTrigger.setVisible(sup.getBridgeTracerSupport()==3);
        labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport()==3);
        valueOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport()==3);
        labelOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport());
        valueOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport());
        labelFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport());
        valueFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport());
        // Learning shows only when its level is 3 and the MAC-limit level is 1; the single &
        // evaluates both comparisons every time.
        labelFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport()==3&sup.getFrwDbMacLimitSupport()==1);
        valueFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport()==3&sup.getFrwDbMacLimitSupport()==1);
        labelLimitSize.setSupport(sup.getFrwDbMacLimitSupport());
        valueLimitSize.setSupport(sup.getFrwDbMacLimitSupport());
        labelLimitSize.setVisible(sup.getFrwDbMacLimitSupport()==3);
        valueLimitSize.setVisible(sup.getFrwDbMacLimitSupport()==3);
        // With level 1 the table is hidden and the button row is re-added with weighty 1.0 so it
        // takes the spare height. Otherwise it gets 0.0 and the table keeps it. Removing first
        // keeps only one set of constraints.
        if (sup.getStaticFwdDbSupport()==1) {
            scroll.setVisible(false);
            panelData.remove(jPanel3);
            panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
                                            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        else {
            scroll.setVisible(true);
            panelData.remove(jPanel3);
            panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
               
        }

        // All four editing buttons take the static forwarding-database level through setSupport.
        buttonAdd.setSupport(sup.getStaticFwdDbSupport());
        buttonClear.setSupport(sup.getStaticFwdDbSupport());
        buttonDelete.setSupport(sup.getStaticFwdDbSupport());
        buttonEdit.setSupport(sup.getStaticFwdDbSupport());
        // The data panel title tells whether static entries are offered: level 1 picks the
        // NoStatic title.
        if (sup.getStaticFwdDbSupport()==1)
            panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitleNoStatic"));
        else 
            panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitle"));

        // The BPDU address row shows only when the provider bridge level is 3; its value is filled
        // in refreshFromModel.
        labelStpBpduaddr.setVisible(sup.getProviderBridgeSupport()==3);
        valueStpBpduaddr.setVisible(sup.getProviderBridgeSupport()==3);
        labelLLDP.setSupport(sup.getLLDPSupport());
        valueLLDP.setSupport(sup.getLLDPSupport());
        buttonLLDP.setSupport(sup.getLLDPSupport());
        labelLLDP.setVisible(sup.getLLDPSupport()==3);
        valueLLDP.setVisible(sup.getLLDPSupport()==3);
        buttonLLDP.setVisible(sup.getLLDPSupport()==3);
        labelLimitHdlr.setSupport(sup.getBridgeLimitHdlrSupport());
        valueLimitHdlr.setSupport(sup.getBridgeLimitHdlrSupport());
        labelLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport()==3);
        valueLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport()==3);
        labelProtected.setVisible(sup.getProtectedBridgeSupport()==3);
        valueProtected.setVisible(sup.getProtectedBridgeSupport()==3);
        labelProtected.setSupport(sup.getProtectedBridgeSupport());
        valueProtected.setSupport(sup.getProtectedBridgeSupport());
        // The ingress burst row's visibility follows its support level; its text is set only in
        // refreshFromModel, and only when the feature is present.
        ingBurstLabel.setVisible(sup.getIngBurstSupport() == 3);
        ingBurstValue.setVisible(sup.getIngBurstSupport() == 3);
    }
     /**
      * Builds the full widget tree once: sets texts and "---" placeholders, wires dialog action
      * commands, then places panels with GridBagConstraints. Panels that no other method touches
      * are locals here.
      */
     private void jbInit() throws Exception {
        GroupPanel panelConfig = new GroupPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel panelBridge = new JPanel();
        JPanel panelBridge1 = new JPanel();
        JPanel panelVlan = new JPanel();
        JPanel panelConfigButtons = new JPanel();
        JPanel jPanel2 = new JPanel();
        ButtonGroup buttonGroup1 = new ButtonGroup();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        EnumerationRadioButton radioButtonHsl1= new EnumerationRadioButton();
        FieldLabel vlanModeLabel = new FieldLabel();
        
        FieldLabel duplicateMacAddressLabel = new FieldLabel();
        
        GroupPanel panelStp=new GroupPanel();

        JPanel jPanel4=new JPanel();
        
        SubGroupPanel panelStpDetails=new SubGroupPanel();
        
        SubGroupPanel panelStpInstDetails=new SubGroupPanel();
        
        FieldLabel labelStpEnable=new FieldLabel();
    
        FieldLabel labelStpType=new FieldLabel();
        
        FieldLabel labelStpMaxAge=new FieldLabel();
        
        FieldLabel labelStpHelloTime=new FieldLabel();
        
        FieldLabel labelStpFrwdDelay=new FieldLabel();
        
        FieldLabel labelStpAHoldCount=new FieldLabel();
        
        FieldLabel labelStpBridgePrio=new FieldLabel();
        
        FieldLabel labelStpActualRootPrio=new FieldLabel();
        
        FieldLabel labelStpActualRootMAC=new FieldLabel();
        
        FieldLabel labelStpActualRootPort=new FieldLabel();
        
        FieldLabel labelStpActualPathCost=new FieldLabel();
        
        FieldLabel labelStpActualMaxAge=new FieldLabel();
        
        FieldLabel labelStpActualHelloTime=new FieldLabel();
        
        FieldLabel labelStpActualFrwdDelay=new FieldLabel();
        
        GridLayout gridLayout1=new GridLayout();
        // The view's own grid has three rows: config panel, data panel, then the STP panel, which
        // absorbs spare height.
        setLayout(gridBagLayout1);
        panelBridge.setLayout(new GridBagLayout());
        panelVlan.setLayout(new GridBagLayout());
        panelConfigButtons.setLayout(new FlowLayout ());
        panelStpDetails.setLayout(gridBagLayout2);
        panelStpInstDetails.setLayout(gridBagLayout2);
        panelStp.setLayout(gridBagLayout1);
        jPanel4.setOpaque(false);
        // A default GridLayout has one row and any number of columns, so the two STP sub-panels
        // sit side by side at equal width, 5 apart.
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setHgap(5);
        panelStpDetails.setOpaque(false);
        panelStpInstDetails.setOpaque(false);
        panelStp.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridBagLayout());

        panelBridge.setOpaque(false); 
        panelBridge1.setOpaque(false);
        panelVlan.setOpaque(false);
        
        panelStpDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpConfig.Title"));
        panelStpInstDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpDetails.Title"));
        buttonVlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
        labelAging.setText(GlobalResources.getLocalString(
            "BridgeView.AgingLabel"));
        // Value labels start as "---" so the screen shows a placeholder until the first refresh
        // fills them.
        valueAging.setText("---");
        buttonConfig.setText(GlobalResources.getLocalString(
            "BridgeView.Button.Configure"));
        panelConfig.setTitle(GlobalResources.getLocalString("BridgeView.ConfigPanelTitle"  ));
        panelFrameTrigger.setTitle(GlobalResources.getLocalString("BridgeView.FrameTriggerTitle"  ));
        panelDuplicateMac.setTitle(GlobalResources.getLocalString("BridgeView.DuplicateMacTitle"  ));

        fieldLabel1.setText(GlobalResources.getLocalString(
            "BridgeView.ViewMACOn"));
        radioButtonEth1.setText(GlobalResources.getLocalString(
            "BridgeView.ETH1Radio"));
        radioButtonEth2.setText(GlobalResources.getLocalString(
            "BridgeView.ETH2Radio"));
        radioButtonColan.setText(GlobalResources.getLocalString(
            "BridgeView.COLANRadio"));
        radioButtonHsl.setText(GlobalResources.getLocalString(
            "BridgeView.HSLRadio"));
        // All starts selected, so a newly built view shows every entry until a model or the user
        // picks a port.
        radioButtonAll.setSelected(true);
        radioButtonAll.setText(GlobalResources.getLocalString(
            "BridgeView.ALLRadio"));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(7);
        buttonAdd.setText(GlobalResources.getLocalString("BridgeView.Button.Add"));
        buttonEdit.setText(GlobalResources.getLocalString("BridgeView.Button.Edit"));
        buttonDelete.setText(GlobalResources.getLocalString("BridgeView.Button.Delete"));
        buttonClear.setText(GlobalResources.getLocalString("BridgeView.Button.Clear"));
        buttonViewDynamic.setText(GlobalResources.getLocalString(
            "BridgeView.Button.ViewDynamic"));
        // Commands use the "invokedialog:" prefix plus a dialog class name; Delete and Clear share
        // one dialog, told apart by the ":single" or ":all" suffix.
        buttonViewDynamic.setActionCommand("invokedialog:" +
                                           "com.zalvaLix.pcgui.view.dialog.BridgeDynamicDialogContent");
        buttonEdit.setActionCommand("invokedialog:" +
                                    "com.zalvaLix.pcgui.view.dialog.EditFWRDBDialogContent");
        buttonDelete.setActionCommand("invokedialog:" +
                                      "com.zalvaLix.pcgui.view.dialog.DeleteFWRDBDialogContent:single");
        buttonClear.setActionCommand("invokedialog:" +
                                     "com.zalvaLix.pcgui.view.dialog.DeleteFWRDBDialogContent:all");
        buttonClearAlert.setText(GlobalResources.getLocalString("BridgeView.Button.ClearAlert"));
        buttonClearAlert.setActionCommand("invokedialog:" +
        "com.zalvaLix.pcgui.view.dialog.ClearDuplicateAlertDialogContent");
        buttonViewDuplicateMACAdress.setText(GlobalResources.getLocalString("BridgeView.Button.DuplivateMACAddress"));
        
        buttonViewDuplicateMACAdress.setActionCommand("invokedialog:" +
        "com.zalvaLix.pcgui.view.dialog.BridgeMACDuplicateDialogContent");
        buttonTrigger.setText(GlobalResources.getLocalString("BridgeView.Button.Tracer"));
        buttonTrigger.setActionCommand("invokedialog:" +
        "com.zalvaLix.pcgui.view.dialog.BridgeTracerDialogContent");
        panelStp.setTitle(GlobalResources.getLocalString("BridgeView.STPPanelTitle"));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(flowLayout2);
        panelConfigButtons.setOpaque(false);
        flowLayout2.setVgap(0);
        flowLayout2.setHgap(1);
        // Preferred size of the table area, 452 by 198.
        scroll.setPreferredSize(new Dimension(452, 198));
        ingBurstLabel.setText(GlobalResources.getLocalString("BridgeView.IngBurstLabel"));
        // Schedule, flex schedule and WFQ rows start hidden; setVersionSupport shows them when the
        // NE supports them.
        scheduleLabel.setVisible(false);
        scheduleLabel.setText(GlobalResources.getLocalString(
            "BridgeView.SchedulerLabel"));
        scheduleValue.setVisible(false);
        scheduleValue.setText("---");
        flexScheduleLabel.setVisible(false);
        flexScheduleLabel.setText(GlobalResources.getLocalString(
            "BridgeView.SchedulerLabel"));
        flexScheduleValue.setVisible(false);
        flexScheduleValue.setText("---");
        wfqLabel.setVisible(false);
        wfqLabel.setText(GlobalResources.getLocalString("BridgeView.WFQLabel"));
        wfqValue.setVisible(false);
        wfqValue.setText("---");
        vlanModeLabel.setText(GlobalResources.getLocalString(
            "BridgeView.VlanModeLabel"));
        wredLabel.setText(GlobalResources.getLocalString(
            "BridgeView.WredLabel"));
        labelTagType.setText(GlobalResources.getLocalString("BridgeView.TagType"));
        labelMgmtVlanId.setText(GlobalResources.getLocalString("BridgeView.ManagmentVlanId"));
        labelOtherEncapsulation.setText(GlobalResources.getLocalString("BridgeView.OtherEncapsulation"));
        vlanModeValue.setText("---");
        wredValue.setText("---");
        valueMgmtVlanId.setText("---");
        valueOtherEncapsulation.setText("---");
        radioButtonHsl1.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
        valueTagType.setDebugGraphicsOptions(0);
        valueTagType.setRequestFocusEnabled(true);
        valueTagType.setText("---");
        labelStpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable"));
        valueStpEnable.setText("---");
        labelStpType.setText(GlobalResources.getLocalString("BridgeView.STPType"));
        valueStpType.setText("---");
        labelStpMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPMaxAge"));
        valueStpMaxAge.setText("---");
        labelStpHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPHelloTime"));
        valueStpHelloTime.setText("---");
        labelStpFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPFrwdDelay"));
        valueStpFrwdDelay.setText("---");
        labelStpAHoldCount.setText(GlobalResources.getLocalString("BridgeView.STPAHoldCount"));
        valueStpAHoldCount.setText("---");
        labelStpBpduaddr.setText(GlobalResources.getLocalString("BridgeView.STPBpduaddr"));
        valueStpBpduaddr.setText("---");
        labelStpBridgePrio.setText(GlobalResources.getLocalString("BridgeView.STPBridgePrio"));
        valueStpBridgePrio.setText("---");
        labelStpActualRootPrio.setText(GlobalResources.getLocalString("BridgeView.STPARootPrio"));
        labelStpActualRootMAC.setText(GlobalResources.getLocalString("BridgeView.STPARootMAC"));
        valueStpActualRootPrio.setText("---");
        valueStpActualRootMAC.setText("---");
        labelStpActualRootPort.setText(GlobalResources.getLocalString("BridgeView.STPARootPort"));
        valueStpActualRootPort.setText("---");
        labelStpActualPathCost.setText(GlobalResources.getLocalString("BridgeView.STPAPathCost"));
        valueStpActualPathCost.setText("---");
        labelStpActualMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPAMaxAge"));
        valueStpActualMaxAge.setText("---");
        labelStpActualHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPAHelloTime"));
        valueStpActualHelloTime.setText("---");
        labelStpActualFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPAFrwdDelay"));
        valueStpActualFrwdDelay.setText("---");
        labelFrwDbLearning.setText(GlobalResources.getLocalString("BridgeView.FrwDbLearning"));
        valueFrwDbLearning.setText("---");
        labelLimitSize.setText(GlobalResources.getLocalString("BridgeView.LimitSize"));
        valueLimitSize.setText("---");
        labelLimitHdlr.setText(GlobalResources.getLocalString("BridgeView.LimitHdlr"));
        valueLimitHdlr.setText("");
        labelProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts"));
        buttonStpConfig.setText(GlobalResources.getLocalString("BridgeView.Button.STPConfigure"));
        duplicateMacAddressLabel.setText(GlobalResources.getLocalString(
                            "BridgeView.Duplicate.DuplicateLabel"));
        vduplicateMacAddressLabel.setText(GlobalResources.getLocalString(
            "BridgeView.Duplicate.OFF"));
        labelLLDP.setText(GlobalResources.getLocalString("BridgeView.LLDPState"));
        valueLLDP.setText("---");
        buttonLLDP.setText(GlobalResources.getLocalString("BridgeView.Button.LLDPConfigure"));

        // Order here sets the left-to-right order of the table buttons in the flow layout.
        jPanel3.add(buttonAdd, null);
        jPanel3.add(buttonEdit, null);
        jPanel3.add(buttonDelete, null);
        jPanel3.add(buttonClear, null);
        jPanel3.add(buttonViewDynamic, null);
        // Bridge values go in the left column and the VLAN, schedule and limit values in the
        // right, both with equal horizontal weight.
        jPanel2.add(panelBridge, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(panelVlan, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(panelStp, new GridBagConstraints(1, 2, 4, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel spans the rest of
        // its row.
        add(panelConfig, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(panelData,    new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        panelConfig.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The config buttons sit at the bottom right of the config panel; the -1 right inset moves
        // them one unit further right.
        panelConfig.add(panelConfigButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -1), 0, 0));
        // panelBridge uses label/value pairs in rows 0 to 5 and 7, with captions at column 0 and
        // values at column 1.
        panelBridge.add(vlanModeLabel,           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(vlanModeValue,        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));    
        panelBridge.add(labelAging,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(valueAging,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelBridge.add(scheduleLabel,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(scheduleValue,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));    
        panelBridge.add(wredLabel,        new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(wredValue,  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));    

        panelBridge.add(labelFrwDbLearning,        new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelBridge.add(valueFrwDbLearning,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));   
        
        panelBridge.add(labelLLDP,        new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(valueLLDP,  new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));    
        
        panelBridge.add(ingBurstLabel, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBridge.add(ingBurstValue,  new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
 
       
         // panelVlan stacks its label/value pairs in rows 0 to 6.
         panelVlan.add(labelTagType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
         panelVlan.add(valueTagType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
         
         panelVlan.add(labelOtherEncapsulation, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelVlan.add(valueOtherEncapsulation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));    

         panelVlan.add(flexScheduleLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
         panelVlan.add(flexScheduleValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));  
         
         panelVlan.add(wfqLabel,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelVlan.add(wfqValue, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)); 
            
         panelVlan.add(labelLimitSize,   new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelVlan.add(valueLimitSize, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)); 
            
        panelVlan.add(labelLimitHdlr,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelVlan.add(valueLimitHdlr, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)); 
        
        panelVlan.add(labelProtected,   new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelVlan.add(valueProtected, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0)); 
         
         // The config buttons appear in the order VLAN link, LLDP, Configure.
         panelConfigButtons.add(buttonVlan, null);
        panelConfigButtons.add(buttonLLDP, null);
        panelConfigButtons.add(buttonConfig, null);
        panelData.add(jPanel1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
        panelData.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 9, 0, 0), 0, 0));
        // The button row and the view-in-peer link share grid row 2: the row is anchored to the
        // right over five columns and the link to the left in column 0.
        panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 1, 0), 0, 0));
        panelData.add(buttonViewpeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
        panelData.add(panelDuplicateMac,  new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 0), 0, 0));
        // Inside the duplicate-MAC panel, row 2 holds caption, state and clear button; the
        // view-duplicates button sits below the clear button.
        panelDuplicateMac.add(vduplicateMacAddressLabel,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelDuplicateMac.add(duplicateMacAddressLabel,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
        panelDuplicateMac.add(buttonClearAlert,     new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        panelDuplicateMac.add(buttonViewDuplicateMACAdress,new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 3, 0, 5), 0, 0));
        jPanel4.add(panelStpDetails, null);
        jPanel4.add(panelStpInstDetails, null);

        panelStpDetails.add(labelStpEnable,                  new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpEnable,                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpType,                    new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpType,                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpMaxAge,                  new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpMaxAge,                  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpHelloTime,               new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpHelloTime,               new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpFrwdDelay,               new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpFrwdDelay,               new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpBridgePrio,              new GridBagConstraints(0, 6, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpBridgePrio,              new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpAHoldCount,              new GridBagConstraints(0, 7, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpAHoldCount,              new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        // The BPDU row takes the spare height of the config column, which keeps the rows above
        // packed at the top.
        panelStpDetails.add(labelStpBpduaddr,                new GridBagConstraints(0, 8, 1, 2, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpBpduaddr,                new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        
        panelStpInstDetails.add(labelStpActualRootPrio,      new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootPrio,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualRootMAC ,      new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootMAC,       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualRootPort,      new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootPort,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualPathCost ,     new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualPathCost,      new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualMaxAge,        new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualMaxAge,        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualHelloTime,     new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualHelloTime,     new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        // The last instance row takes the spare height in the same way, so both STP columns stay
        // top-aligned.
        panelStpInstDetails.add(labelStpActualFrwdDelay,     new GridBagConstraints(0, 6, 1, 2, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualFrwdDelay,     new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

        panelStp.add(jPanel4,             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        // The STP configure button sits below the two columns, at the bottom right.
        panelStp.add(buttonStpConfig,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(1, 0, 1, 3), 0, 0));
        // Grouping makes the five filter buttons mutually exclusive, which setFilter's if-else
        // chain relies on.
        buttonGroup1.add(radioButtonEth1);
        buttonGroup1.add(radioButtonEth2);
        buttonGroup1.add(radioButtonColan);
        buttonGroup1.add(radioButtonAll);
        buttonGroup1.add(radioButtonHsl);
        scroll.setViewportView(table);
        table.setBackground(UIResources.getColorResource("ObjectArea." +
                "EntityTable.BG"));
        // Single selection makes getSelectedRow the whole selection, so Edit, Delete and
        // getSelectedEntry all act on one entry.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }    
}
