/*
 * Builds a read-only details view of a rule entity on a wrapped EntityDetailsPanel. Each possible
 * row is declared once as a FieldDescriptor with a resource key, a row index taken from a shared
 * counter, an optional renderer and a group. initDetails chooses which descriptors to show from
 * what the dialog model reports as supported and hands that list to the panel, so it has to run
 * before refresh. refresh loads an entity into the panel, redraws it and then notifies registered
 * listeners, and most other public methods pass straight through to the panel.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityDetailsPanel;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.comp.renderer.NoneAnyValueLabelRenderer;
import com.talnoTec.pcgui.model.DialogModel;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

public class RuleDetailsPanel
{
    /**
     * Prepended to every field key except the VLAN modification key, which is written out in full.
     */
    protected static final String FIELD_PFEFIX = "RuleExtendedTable.";
    /**
     * Prepended to every group title key.
     */
    protected static final String GROUP_PFEFIX = "RuleExtendedML6xxDialogContent.";

    /**
     * Rebuilt on each initDetails call and null before the first one.
     */
    protected List<FieldDescriptor> fieldsList;

    /**
     * Called after refresh has loaded a non-null entity into the panel and redrawn it.
     */
    public interface IRefreshListener
    {
        public void entityRefreshed(IAgentEntity entity);
    }

    /**
     * Created lazily by addListener, so it stays null while no listener is registered, and refresh
     * checks for that.
     */
    protected List<IRefreshListener> listenersList;

    /**
     * Maps a value to text: BoolYN.YES or Boolean.TRUE gives the yes label, any other BoolYN or
     * Boolean gives the no label, any other non-null value is passed to
     * GlobalResources.getLocalString, and null gives an empty string.
     */
    class BoolYesNoRenderer extends JLabel implements LabelRenderer
    {
        private final transient Object yesLabel;
        private final transient Object noLabel;
        private final transient boolean needLocalString;

        /**
         * Treats both labels as resource keys to be localized.
         */
        public BoolYesNoRenderer(Object yesLabel, Object noLabel)
        {
            this(yesLabel, noLabel, true);
        }
        /**
         * With needLocalString false, the labels are shown through toString exactly as given
         * instead of being looked up.
         */
        public BoolYesNoRenderer(Object yesLabel, Object noLabel, boolean needLocalString)
        {
            this.yesLabel = yesLabel;
            this.noLabel = noLabel;
            this.needLocalString = needLocalString;
        }

        @Override
        public String getValue(Object value)
        {
            // Returned unchanged when value is null.
            String text = "";
            if (value != null)
            {
                if (value instanceof BoolYN)
                {
                    // With labels "Rule.Pass" and "Rule.Drop", BoolYN.YES gives the localized
                    // "Rule.Pass" text and BoolYN.NO gives the localized "Rule.Drop" text.
                    if (needLocalString)
                        text = value.equals(BoolYN.YES) == true ? GlobalResources.getLocalString(yesLabel)
                                : GlobalResources.getLocalString(noLabel);
                    else
                        text = value.equals(BoolYN.YES) == true ? yesLabel.toString() : noLabel.toString();
                } else
                {
                    // Same mapping as for BoolYN: Boolean.TRUE gives the yes label and
                    // Boolean.FALSE gives the no label.
                    if (value instanceof Boolean)
                    {
                        if (needLocalString)
                            text = value.equals(Boolean.TRUE) == true ? GlobalResources.getLocalString(yesLabel)
                                : GlobalResources.getLocalString(noLabel);
                        else
                            text = value.equals(Boolean.TRUE) == true ? yesLabel.toString() : noLabel.toString();
                    } else
                        text = GlobalResources.getLocalString(value);
                }
            }
            return text;
        }
    }

    /**
     * Each field initializer below takes the current value and post-increments it, so the
     * declaration order alone fixes the numbers: groups run 0 to 7 and rows run from 0 upward.
     */
    protected int rowIndex = 0;
    protected int groupIndex = 0;
    
    protected int groupColIndex0 = 0;
    protected int groupColIndex1 = 1;
    

    /**
     * Owns the rendered rows and the current entity, and the delegating methods below read and
     * write both.
     */
    protected EntityDetailsPanel panel = new EntityDetailsPanel();

    /**
     * Behavior takes group 0, Template 1, ExternalComplex 2, ExternalBasic 3, Internal 4, L2 5, L3
     * 6 and L4 7.
     */
    protected GroupDescriptor panelGroupBehavior = new GroupDescriptor(GROUP_PFEFIX + "Behavior", groupIndex++);
    protected GroupDescriptor panelGroupTemplate = new GroupDescriptor(GROUP_PFEFIX + "PanelTemplateTitle", groupIndex++);
    protected GroupDescriptor panelGroupExternalComplex = new GroupDescriptor(GROUP_PFEFIX + "PanelExternalTitle.Advance", groupIndex++);
    protected GroupDescriptor panelGroupExternalBasic = new GroupDescriptor(GROUP_PFEFIX + "PanelL2Title", groupIndex++);
    protected GroupDescriptor panelGroupInternal = new GroupDescriptor(GROUP_PFEFIX + "PanelInternalTitle", groupIndex++);
    protected GroupDescriptor panelGroupL2 = new GroupDescriptor(GROUP_PFEFIX + "PanelL2Title", groupIndex++);
    protected GroupDescriptor panelGroupL3 = new GroupDescriptor(GROUP_PFEFIX + "PanelL3Title", groupIndex++);
    protected GroupDescriptor panelGroupL4 = new GroupDescriptor(GROUP_PFEFIX + "PanelL4Title", groupIndex++);

    /**
     * RuleId takes row 0, Description 1 and Port 2, and so on down the declarations, whatever
     * order fieldsList uses later.
     */
    protected FieldDescriptor labelAid = new FieldDescriptor(FIELD_PFEFIX + "RuleId", rowIndex++, panelGroupBehavior);
    protected FieldDescriptor labelDescription = new FieldDescriptor(FIELD_PFEFIX + "Description", rowIndex++, panelGroupBehavior);
    protected FieldDescriptor labelPort = new FieldDescriptor(FIELD_PFEFIX + "Port", rowIndex++, new NoneAnyValueLabelRenderer(), panelGroupBehavior);
    protected FieldDescriptor labelL2Template = new FieldDescriptor(FIELD_PFEFIX + "L2Template", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelL3Template = new FieldDescriptor(FIELD_PFEFIX + "L3Template", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelEncaptemplate = new FieldDescriptor(FIELD_PFEFIX + "EncapTemplate", rowIndex++, panelGroupTemplate);
    /**
     * Shows the pass-to-meter value as the localized "Rule.Pass" or "Rule.Drop" text.
     */
    protected FieldDescriptor labelPassToMetter = new FieldDescriptor(FIELD_PFEFIX + "PassToMeter", rowIndex++,
            new BoolYesNoRenderer("Rule.Pass", "Rule.Drop"), panelGroupTemplate);
    protected FieldDescriptor labelMarking = new FieldDescriptor(FIELD_PFEFIX + "Marking", rowIndex++, panelGroupTemplate);
    /**
     * Uses a full key of its own instead of FIELD_PFEFIX.
     */
    protected FieldDescriptor labelVlanModification = new FieldDescriptor(
    		"RuleExtendedTableFromServiceTest.Vlanaction", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelNewExtVid = new FieldDescriptor(FIELD_PFEFIX + "Newexttagvid", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelNewIntVid = new FieldDescriptor(FIELD_PFEFIX + "Newinttagvid", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelNewIntTagType = new FieldDescriptor(FIELD_PFEFIX + "Newinttagtype", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelNewIntTagCOS = new FieldDescriptor(FIELD_PFEFIX + "Newinttagcos", rowIndex++, panelGroupTemplate);
    protected FieldDescriptor labelExtCos = new FieldDescriptor(FIELD_PFEFIX + "ExtCos", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupExternalComplex);
    protected FieldDescriptor labelExtCosBitsMask = new FieldDescriptor(FIELD_PFEFIX + "ExtCosMask", rowIndex++,
            new NoneAnyValueLabelRenderer(), panelGroupExternalComplex);
    protected FieldDescriptor labelExtVid = new FieldDescriptor(FIELD_PFEFIX + "ExtVid", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupExternalComplex);
    protected FieldDescriptor labelExtVidBitsMask = new FieldDescriptor(FIELD_PFEFIX + "ExtVidMask", rowIndex++,
            new NoneAnyValueLabelRenderer(), panelGroupExternalComplex);
    protected FieldDescriptor labelExtTagType = new FieldDescriptor(FIELD_PFEFIX + "ExtTagType", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupExternalComplex);
    protected FieldDescriptor labelIntCos = new FieldDescriptor(FIELD_PFEFIX + "IntTagCos", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupInternal);
    protected FieldDescriptor labelIntVid = new FieldDescriptor(FIELD_PFEFIX + "IntTagVid", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupInternal);
    protected FieldDescriptor labelIntTagType = new FieldDescriptor(FIELD_PFEFIX + "IntTagType", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupInternal);
    protected FieldDescriptor labelECId = new FieldDescriptor(FIELD_PFEFIX + "CESECId", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL2);
    protected FieldDescriptor labelDestMac = new FieldDescriptor(FIELD_PFEFIX + "MacDest", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL2);
    protected FieldDescriptor labelDestMacMask = new FieldDescriptor(FIELD_PFEFIX + "MacDestMask", rowIndex++,
            new NoneAnyValueLabelRenderer(), panelGroupL2);
    protected FieldDescriptor labelSrcMac = new FieldDescriptor(FIELD_PFEFIX + "MacSrc", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL2);
    protected FieldDescriptor labelSrcMacMask = new FieldDescriptor(FIELD_PFEFIX + "MacSrcMask", rowIndex++,
            new NoneAnyValueLabelRenderer(), panelGroupL2);
    protected FieldDescriptor labelIpTos = new FieldDescriptor(FIELD_PFEFIX + "IpTos", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL3);
    protected FieldDescriptor labelIpDest = new FieldDescriptor(FIELD_PFEFIX + "IpDest", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL3);
    protected FieldDescriptor labelIpSrc = new FieldDescriptor(FIELD_PFEFIX + "IpSrc", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL3);
    protected FieldDescriptor labelTransport = new FieldDescriptor(FIELD_PFEFIX + "Transport", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL4);
    protected FieldDescriptor labelProtDest = new FieldDescriptor(FIELD_PFEFIX + "ProtDest", rowIndex++,
            new NoneAnyValueLabelRenderer(), panelGroupL4);
    /**
     * Read after labelProtDest's rowIndex++ has run: labelProtDest takes row 30 and this field
     * holds 31.
     */
    protected int protDestRowIndex = rowIndex;
    protected FieldDescriptor labelProtSrc = new FieldDescriptor(FIELD_PFEFIX + "ProtSrc", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupL4);
    /**
     * labelProtSrc takes row 31 and this field holds 32, which is also the row labelExtDei takes
     * on the next line.
     */
    protected int protSrcRowIndex = rowIndex;

    /**
     * Declared after the L4 rows, so these two take rows 32 and 33 even though they sit in the
     * External and Behavior groups.
     */
    protected FieldDescriptor labelExtDei = new FieldDescriptor(FIELD_PFEFIX + "extTagDei", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupExternalComplex);
    protected FieldDescriptor labelColorAware = new FieldDescriptor(FIELD_PFEFIX + "initColor", rowIndex++, new NoneAnyValueLabelRenderer(),
            panelGroupBehavior);

    /**
     * <mehtod>RuleDetailsPanel</method> - constructor
     */
    public RuleDetailsPanel()
    {
        // Setting both the preferred and the minimum size to 300x200 keeps layouts from shrinking
        // the panel below that.
        panel.setPreferredSize(new Dimension(300, 200));
        panel.setMinimumSize(new Dimension(300, 200));
    }

    
    /**
     * Yields "" for any entity, including null, without reading it.
     */
    protected final RetrieveLogic emptyRetrieveLogic = new RetrieveLogic()
    {
        @Override
        public Object getEntityProperty(IAgentEntity entity)
        {
            return "";
        }
    };

    /**
     * <mehtod>getScrollPane</method> - getScrollPane
     * 
     * @return EntityDetailsPanel - the details panel
     */
    public EntityDetailsPanel getScrollPane()
    {
        // Returns the wrapped details panel itself so that callers can place it in their own
        // layout.
        return panel;
    }

    /**
     * <mehtod>addListener</method> - addListener
     * 
     * @param listener - new listener
     */
    public void addListener(IRefreshListener listener)
    {
        // Duplicates are not checked, so a listener added twice is called twice on each refresh.
        if (listenersList == null)
            listenersList = new ArrayList<IRefreshListener>();
        listenersList.add(listener);
    }

    /**
     * <mehtod> getToolTip</method> - getToolTip
     * 
     * @return HTML format tool tip string
     */
    public String getToolTip()
    {
        // The panel builds this text from the values it currently shows.
        return panel.getDetailsInHTMLFormat();
    }

    /**
     * <mehtod>initDetails</method> - initDetails
     * 
     * @param model - dialog model
     */
    public void initDetails(DialogModel model)
    {
        // The list has to be built first because setFields receives the result.
        initFieldsList(model);
        panel.setFields(fieldsList);
    }

    private void initFieldsList(DialogModel model)
    {
        // A new list on each call, so calling again does not stack duplicate rows.
        fieldsList = new ArrayList<FieldDescriptor>();
        fieldsList.add(labelAid);
        fieldsList.add(labelDescription);
        fieldsList.add(labelDestMac);
        fieldsList.add(labelDestMacMask);
        fieldsList.add(labelSrcMac);
        fieldsList.add(labelSrcMacMask);
        // When RULE_EXTENDED_MLNGN is supported, EC id, encapsulation template, external and
        // internal tag type and marking rows are left out here and below.
        if (!model.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
        {
            fieldsList.add(labelECId);
            fieldsList.add(labelEncaptemplate);
        }
        fieldsList.add(labelExtCos);
        fieldsList.add(labelExtCosBitsMask);
        if (!model.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
            fieldsList.add(labelExtTagType);
        fieldsList.add(labelExtVid);
        fieldsList.add(labelExtVidBitsMask);
        fieldsList.add(labelIntCos);
        if (!model.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
            fieldsList.add(labelIntTagType);
        fieldsList.add(labelIntVid);
        fieldsList.add(labelIpDest);
        fieldsList.add(labelIpSrc);
        fieldsList.add(labelIpTos);
        fieldsList.add(labelL2Template);
        fieldsList.add(labelL3Template);
        if (!model.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
            fieldsList.add(labelMarking);
        fieldsList.add(labelPassToMetter);
        fieldsList.add(labelPort);
        // On products where isTl1VerSupport_8_2_0andUp is true, both L4 port descriptors are
        // replaced by ones with port-and-mask keys at rows protDestRowIndex and protSrcRowIndex.
        // The new descriptors stay in the fields for later calls.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_8_2_0andUp())
        {
        	labelProtDest = new FieldDescriptor(FIELD_PFEFIX + "L4PortDestAndMask", protDestRowIndex,
            	    new NoneAnyValueLabelRenderer(), panelGroupL4);
        	labelProtSrc = new FieldDescriptor(FIELD_PFEFIX + "L4PortSrcAndMask", protSrcRowIndex,
            	    new NoneAnyValueLabelRenderer(), panelGroupL4);
        }
        // Added after the possible replacement, so the list picks up whichever descriptor the
        // fields hold at this point.
        fieldsList.add(labelProtDest);
        fieldsList.add(labelProtSrc);
        fieldsList.add(labelTransport);
        // The VLAN modification rows appear only when stacking is supported, and under MLNGN the
        // new inner tag type is dropped from them.
        if (model.isSupported(SupportItem.VLAN_MODIFICATION_STACKING))
        {
            fieldsList.add(labelVlanModification);
            fieldsList.add(labelNewExtVid);
            fieldsList.add(labelNewIntVid);
            if (!model.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
                fieldsList.add(labelNewIntTagType);
            fieldsList.add(labelNewIntTagCOS);
        }
        // The color-aware and DEI rows are either both added or both left out.
        if (model.isSupported(SupportItem.COLOR_AWARE))
        {
            fieldsList.add(labelColorAware);
            fieldsList.add(labelExtDei);
        }
    }

    /**
     * <mehtod>refresh</method> - refresh
     * 
     * @param ruleExtendedTableEntity - RuleExtendedTableEntity entity
     */
    public void refresh(IAgentEntity ruleExtendedTableEntity)
    {
        // A null entity is ignored: the panel keeps its previous entity and no listener is called.
        if (ruleExtendedTableEntity != null)
        {
            panel.setEntity(ruleExtendedTableEntity);
            // Runs before the listeners so that they observe the panel already updated.
            panel.refresh();
            if (listenersList != null)
            {
                for (IRefreshListener listener : listenersList)
                    listener.entityRefreshed(ruleExtendedTableEntity);
            }
        }
    }

    /**
     * <mehtod>clearValues</method> - clearValues
     */
    public void clearValues()
    {
        panel.clearValues();
    }

    /**
     * <mehtod>getEntity</method> - getEntity
     * 
     * @return IAgentEntity
     */
    public IAgentEntity getEntity()
    {
        // Returns the entity the panel holds, which in this class is the last non-null one passed
        // to refresh.
        return panel.getEntity();
    }

    /**
     * <mehtod>refreshFromEntity</method> - refreshFromEntity
     */
    public void refreshFromEntity()
    {
        // Redraws from the entity the panel already holds, without calling listeners.
        panel.refresh();
    }

    /**
     * <mehtod>getEntityProperty</method> - getEntityProperty
     * 
     * @param propertyName property name
     * @return Object
     */
    public Object getEntityProperty(String propertyName)
    {
        // The lookup is done by the panel against its current entity.
        return panel.getEntityProperty(propertyName);
    }

    /**
     * <mehtod>addComponentInButtom</method> - addComponentInButtom
     * 
     * @param comp Component to add
     */
    protected void addComponentInButtom(Component comp)
    {
        // The component is handed to the panel's addComp.
        panel.addComp(comp);
    }
}
