/*
 * Base for panels that show read-only details of a profile entity. It creates an
 * EntityDetailsPanel, predefines Downstream and Upstream groups and the profile AID and Name
 * fields, and lets subclasses add their own fields through addProfileFields. initDetails must be
 * called before the panel shows anything: it builds the field list with AID and Name first and
 * hands it to the panel. refresh loads a new entity into the panel and then tells the registered
 * listeners. The renderers turn raw property values into localized text.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityDetailsPanel;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.RetrieveLogic;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public abstract class DMTAbstractProfileDetails
{
    /**
     * Called after the panel has been refreshed, with the entity just shown.
     */
    public interface IRefreshListener
    {
	public void entityRefreshed(IAgentEntity entity);
    }
    
    /**
     * Integers and ObjectEnumerationType values are localized, and anything else uses toString.
     * With a unit, the localized unit name is appended after one space, as in the text of 5
     * followed by the DBM unit. Without a unit the plain toString is returned, and null gives an
     * empty string.
     */
    public static final class MeasurementUnitRenderer implements LabelRenderer
    {
	private MeasurementUnit measurementUnit;
	
	/**
	 * C'tor
	 */
	public MeasurementUnitRenderer(MeasurementUnit measurementUnit)
	{
	    super();
	    this.measurementUnit = measurementUnit;
	}
	
	/**
	 * A function to return a textual value from an initial value
	 * 
	 * @param value
	 *            an initial value to convert
	 * @return a textual value after conversion is done
	 */
	@Override
	public String getValue(Object value)
	{
	    if (value != null)
	    {
		String str = value.toString();
		if (value instanceof Integer)
		{
		    str = GlobalResources.getLocalString(value);
		}
		else if (value instanceof ObjectEnumerationType)
		{
		    str = GlobalResources.getLocalString(value);
		}
		else
		    str = value.toString();
		
		if (measurementUnit != null)
		{
		    String unit = GlobalResources.getLocalString(measurementUnit);
		    return str + " " + unit;
		}
		else
		    return value.toString();
	    }
	    return "";
	}
    }
    
    /**
     * Prefixes for localization keys; PROFILE_AID_PROPERTY equals FIELD_PFEFIX plus ProfileAid.
     */
    protected static final String FIELD_PFEFIX = "DMTAbstractProfileDetails.Label.";
    protected static final String GROUP_PFEFIX = "DMTAbstractProfileDetails.Group.";
    
    public static final String PROFILE_AID_PROPERTY = "DMTAbstractProfileDetails.Label.ProfileAid";
    
    protected final MeasurementUnitRenderer dbmRenderer = new MeasurementUnitRenderer(MeasurementUnit.DBM);
    
    protected final MeasurementUnitRenderer kbpsRenderer = new MeasurementUnitRenderer(MeasurementUnit.KBPS);
    
    /**
     * YES shows the localized Enabled text and any other BoolYN shows Disabled; null and
     * non-BoolYN values show an empty string.
     */
    protected LabelRenderer enableRenderer = new LabelRenderer()
    {
	@Override
	public String getValue(Object value)
	{
	    if (value != null && value instanceof BoolYN)
	    {
		BoolYN boolYN = (BoolYN) value;
		if (BoolYN.YES.equals(boolYN))
		{
		    return GlobalResources.getLocalString("DMTAbstractProfileDetails.Renderer.Enabled");
		}
		else
		    return GlobalResources.getLocalString("DMTAbstractProfileDetails.Renderer.Disabled");
	    }
	    return "";
	}
    };
    
    protected List<FieldDescriptor> fieldsList;
    
    /**
     * The constructor uses groups 0 and 1 and rows 0 and 1. Subclasses that create more
     * descriptors continue from 2 in each counter.
     */
    protected int rowIndex = 0;
    protected int groupIndex = 0;
    protected EntityDetailsPanel panel;
    
    protected GroupDescriptor dsGroup;
    protected GroupDescriptor usGroup;
    
    protected FieldDescriptor profileAid;
    protected FieldDescriptor name;
    
    /**
     * Null until the first addListener call.
     */
    protected List<IRefreshListener> listenersList;
    
    /**
     * C'tor
     */
    public DMTAbstractProfileDetails()
    {
	super();
	
	panel = new EntityDetailsPanel();
	
	dsGroup = new GroupDescriptor(GROUP_PFEFIX + "Downstream", groupIndex++);
	
	usGroup = new GroupDescriptor(GROUP_PFEFIX + "Upstream", groupIndex++);
	
	profileAid = new FieldDescriptor(FIELD_PFEFIX + "ProfileAid", rowIndex++);
	
	name = new FieldDescriptor(FIELD_PFEFIX + "Name", rowIndex++);
    }
    
    public EntityDetailsPanel getScrollPane()
    {
	return panel;
    }
    
    public void addListener(IRefreshListener listener)
    {
	// Created on first use. Duplicates are not checked, so a listener added twice is notified
	// twice.
	if (listenersList == null)
	    listenersList = new ArrayList<IRefreshListener>();
	
	listenersList.add(listener);
    }
    
    public String getToolTip()
    {
	return panel.getDetailsInHTMLFormat();
    }
    
    public void initDetails()
    {
	// The list has to be built before the panel receives it; subclass fields follow AID and Name.
	initFieldsList();
	panel.setFields(fieldsList);
    }
    
    private void initFieldsList()
    {
	fieldsList = new ArrayList<FieldDescriptor>();
	
	fieldsList.add(profileAid);
	fieldsList.add(name);
	
	addProfileFields();
    }
    
    protected abstract void addProfileFields();
    
    public void refresh(IAgentEntity entity)
    {
	// A null entity is ignored: the panel keeps its previous entity and no listener is notified.
	if (entity != null)
	{
	    panel.setEntity(entity);
	    panel.refresh();
	    
	    if (listenersList != null)
	    {
		for (IRefreshListener listener : listenersList)
		{
		    listener.entityRefreshed(entity);
		}
	    }
	}
    }
    
    public void clearValues()
    {
	panel.clearValues();
    }
    
    public IAgentEntity getEntity()
    {
	return panel.getEntity();
    }
    
    public void refreshFromEntity()
    {
	panel.refresh();
    }
    
    public Object getEntityProperty(String propertyName)
    {
	return panel.getEntityProperty(propertyName);
    }
    
    protected abstract Class<? extends DMTParentProfileDialogContent> getConfigDialogClass();
    
    /**
     * Places a component below the detail fields.
     */
    protected void addComponentInButtom(Component comp)
    {
	panel.addComp(comp);
    }
    
    /**
     * Returns an empty string for any entity, so a field using it shows blank.
     */
    protected final RetrieveLogic emptyRetrieveLogic = new RetrieveLogic()
    {
	
	@Override
	public Object getEntityProperty(IAgentEntity entity)
	{
	    return "";
	}
    };
}
