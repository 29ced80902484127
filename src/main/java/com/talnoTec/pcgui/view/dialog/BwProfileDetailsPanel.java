/*
 * Shows a bandwidth profile's ID, description, CIR and EIR in an EntityDetailsPanel and tells
 * registered listeners whenever a new entity is shown. The four field descriptors are made as
 * instance fields: rowIndex++ gives them rows 0 to 3, all in group 0. The constructor then puts
 * them in fieldsList and hands that list to the panel. refresh(entity) loads an entity into the
 * panel, while refreshFromEntity re-reads the current one without telling listeners.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityDetailsPanel;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.RetrieveLogic;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BwProfileDetailsPanel
{

    protected final static String FIELD_PFEFIX = "BWProfileTable.";
    protected final static String GROUP_PFEFIX = "BwProfileDetailsPanel.GroupTitle";
    
    
    
    /**
     * This renderer must be declared above labelCir and labelEir, which pass it in their
     * initializers.
     */
    protected final LabelRenderer ValueRendererCirEir = new LabelRenderer() {
        @Override
        public String getValue(Object value)
        {
            String text = "";
            if( value!=null){
                // The cast assumes CIR and EIR values are Integers. Any other type throws
                // ClassCastException.
                Integer integerValue = (Integer)value;
                // 999999 marks an unlimited rate
                if( integerValue == 999999){
                    text = GlobalResources.getLocalString("BWProfileView.Unlimited");
                }
                else{
                    // Any other rate is passed as a Double to the localized Kbps pattern, so 1500
                    // is formatted from 1500.0. A null value renders as an empty string.
                    Double doublevalue = new Double(integerValue);
                    text  = MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger.Kbps"), doublevalue);
                }
            }
            return text;
        }
    };
    
    /**
     * Created lazily by addListener and still null until the first registration.
     */
    protected List<IRefreshListener> listenersList;
    
    protected int rowIndex = 0;
    protected int groupIndex = 0;
        
    protected EntityDetailsPanel panel = new EntityDetailsPanel();
    protected GroupDescriptor panelGroupProfile = new GroupDescriptor(GROUP_PFEFIX, groupIndex++);
    protected FieldDescriptor labelAid = new FieldDescriptor(FIELD_PFEFIX+"ProfileId", rowIndex++, panelGroupProfile);
    protected FieldDescriptor labelDescription= new FieldDescriptor(FIELD_PFEFIX+"Descr", rowIndex++, panelGroupProfile);

    protected FieldDescriptor labelCir = new FieldDescriptor(FIELD_PFEFIX+"Cir", rowIndex++, ValueRendererCirEir, panelGroupProfile);
    protected FieldDescriptor labelEir = new FieldDescriptor(FIELD_PFEFIX+"Eir", rowIndex++, ValueRendererCirEir, panelGroupProfile);
    
    protected List<FieldDescriptor> fieldsList;
    
    
    public BwProfileDetailsPanel(){
        initDetails();
        panel.setPreferredSize(new Dimension(300, 200));
        panel.setMinimumSize(new Dimension(300, 200));
    }

	protected final RetrieveLogic emptyRetrieveLogic = new RetrieveLogic()
	{
		@Override
		public Object getEntityProperty(IAgentEntity entity)
		{
           // Returns an empty string for every entity.
           return ""; // do nothing
		}       
	};

    
    
   /**
    * Returns the details panel itself, which callers embed in their own layout.
    */
   public EntityDetailsPanel getScrollPane(){
        return panel;
    }

    public void addListener(IRefreshListener listener){
        if( listenersList == null){
            listenersList = new ArrayList<>();
        }
        listenersList.add(listener);
    }
    
    public String getToolTip(){
        return panel.getDetailsInHTMLFormat();
    }
    
    public void initDetails(){

        initFieldsList();
        
        panel.setFields(fieldsList);
    }

    private void initFieldsList()
    {
        fieldsList = new ArrayList<FieldDescriptor>();        
        fieldsList.add(labelAid);
        fieldsList.add(labelDescription);
        fieldsList.add(labelCir);
        fieldsList.add(labelEir);
    }

    /**
     * A null entity is ignored: the panel keeps its old contents and listeners are not called.
     * Otherwise the panel is updated first, so listeners see the new values, and each listener is
     * called in registration order, once per time it was added.
     */
    public void refresh(IAgentEntity entity){
        if( entity != null){
            panel.setEntity(entity);
            panel.refresh();
            if( listenersList != null){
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
    
	public IAgentEntity getEntity(){
        return panel.getEntity();
    }

	/**
	 * Re-reads the entity already in the panel and does not notify listeners.
	 */
	public void refreshFromEntity(){
	    panel.refresh();
	}

	public Object getEntityProperty(String propertyName){
	    return panel.getEntityProperty(propertyName);	   
	}

    public interface IRefreshListener {
        void entityRefreshed(IAgentEntity entity);
    }
    
    /**
     * Adds the component through the panel's addComp, placing it after the descriptor fields.
     */
    protected void addComponentInButtom(Component comp) {
		panel.addComp(comp);
	}
}
