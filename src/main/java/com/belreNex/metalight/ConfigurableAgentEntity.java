package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.CSVFile;
import com.dalmetro.util.IParseCSVData;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Agent entity whose fields are "set" into a pending transaction and then
 * sent to the agent as an update command.
 */
abstract public class ConfigurableAgentEntity extends AgentEntity implements EntityWithProperties {

	/**
	 * Pending "set" calls. Keys are either field-name Strings (from addSetCall) or reflective
	 * Field objects. applyTransaction and completeTransaction look up both kinds.
	 */
	private Map<Object, Object> transaction;

	/**
	 * When true, the next doUpdateAgent builds the command from the CSV row instead of the
	 * transaction. The flag resets after that one use.
	 */
	private boolean hasCSVProperty = false;


	/**
	 * @param aid the entity's aid
	 * @param ne the network element
	 */
	public ConfigurableAgentEntity(CAid aid, MetaLightNE ne)
	{
		super(aid, ne);
		this.transaction = new HashMap<Object, Object>();
	}

	protected Object getTransactionFieldValue(Object field)

	{

		return transaction.get(field);
	}

	protected void removeTransactionField(Object field)
	{
		transaction.remove(field);
	}

	protected int getTransactionLength()
	{
		return transaction.size();
	}

	/**
	 * Returns the live map, not a copy, so callers' changes affect the pending update.
	 */
	protected Map<Object, Object> getTransaction()
	{
		return transaction;
	}

	/**
	 * cancels all the pending set calls.
	 * 
	 * there is no need to call this function when calling {@link #updateAgent()} .
	 */
	public void cancelTransaction()
	{ 
		transaction.clear();
	}

	/**
	 * updates the agent according to what was "set" and will refresh this entity
	 * from the agent.
	 */
	final public void updateAgent()
	{
		this.updateAgent(true);
	}

	/**
	 * By default takes name as it is
	 */
	@Deprecated
	public String getField(String fieldname)
	{
		return fieldname;
	}

	/**
	 * updates the agent according to what was "set"; refreshes this entity
	 * from the agent only if refresh is true.
	 */
	final public void updateAgent(boolean refresh)
	{
		try {

			// we set entity changed to ensure update.
			// changes are done in this method or in update command so this is safe to do here
			entityChanged = true;

			doUpdateAgent();
		}

		finally {
			// we cancel transaction here just in case the entity was not refreshed from agent.
			cancelTransaction();

			if (refresh) {
				refresh();
			}
		}
	}

	protected void updateAgent(boolean refresh, Map<? extends Property, String> properties) {  
		try {
			// we set entity changed to ensure update.
			// changes are done in this method or in update command so this is safe to do here
			entityChanged = true;
			// Properties already in the transaction are applied first. completeTransaction then
			// fills the remaining command properties from current field values, skipping anything
			// the transaction already holds.
			MetaLightCommand command = getUpdateCommand(); 
			applyTransaction(command, properties);
			completeTransaction(command);
			if (getMetaLightNE().isSDUPeer() && getMetaLightNE().getDetectedSDU()!=null) {
				TL1Command tl1Command = command.createTL1Command();  
				tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString()); 
				getMetaLightNE().getInterface().executeCommand(tl1Command);
			}
			RuntimeException recievedException = null;
			if (getMetaLightNE().isHSLPeer()) {
				// A failure thrown by the HSL peer is only printed, and a returned one is held
				// back, so the main command below is still sent.
				try{recievedException = getMetaLightNE().updateAgentHSLPeer(command);}
				catch (Exception e){e.printStackTrace();}
				// The peer flag is consumed once per update, so the next update goes only to this
				// agent unless the flag is set again.
				getMetaLightNE().setIsHSLPeer(false);
			}
			
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());  
			if (recievedException != null) {
				recievedException.printStackTrace();
				throw recievedException;
			}
		}	
		catch (TL1ErrorException exc) {
			throw exc;
		}
		finally {
			// we cancel transaction here just in case the entity was not refreshed from agent.
			cancelTransaction();
			// Skips the per-entity refresh when refreshAllCommands() reports that a full refresh
			// covers it.
			if (refresh && !refreshAllCommands()) {
				refresh();
			}
		}

	}

	protected void addSetCall(String field, Object value)
	{
		transaction.put(field, value);
	}
	
	public Object compressValue(String fieldname, Object value){
		return value;
	}
	
	public Object decompressValue(String fieldname, Object value ){
		return value;
	}

	protected void applyAllSetCalls()
	{
	}

	protected void doUpdateAgent()
	{  
		MetaLightCommand command = getUpdateCommand();
		if (hasCSVProperty) {
			applyTransactionFromCSV(command, getProperties());
			// One-shot: a later update falls back to the transaction unless
			// setHasCSVProperty(true) is called again.
			hasCSVProperty = false;
		} else {
			applyTransaction(command);
			completeTransaction(command);
		}
		// An HSL peer failure is held until the main command has been sent, then rethrown.
		RuntimeException recievedException = null;
		if (getMetaLightNE().isSDUPeer() && getMetaLightNE().getDetectedSDU()!=null) {
			// the command is also sent with the detected SDU's tid
			TL1Command tl1Command = command.createTL1Command();  
			tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString()); 
			getMetaLightNE().getInterface().executeCommand(tl1Command);
		}
		if (getMetaLightNE().isHSLPeer()) {
			recievedException =  getMetaLightNE().updateAgentHSLPeer(command);
			getMetaLightNE().setIsHSLPeer(false);  
		}
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());  
		
		if (recievedException != null)
			throw recievedException;
	}


	/**
	 * clears all the properties fields
	 */
	protected void clearProperties(Object entity)
	{
		Map propertiesHash = getProperties(); 
		CLine.clearValues(entity, propertiesHash);	
	}

	@Override
	public void refresh()
	{

		try{
			// Do not block the event dispatch thread; rerun on the TL1 worker.

			if (SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					
					@Override
					public void run() {
						refresh();			
					}
				});
				
				return;
			}

			TL1Response response;

			try {
				response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
				if (response != null) {
					final CLine[] lines = response.getLines();

					// Drops the reference so only the extracted lines are kept in the closure.
					response = null;

					// Applies the properties on the event dispatch thread and waits, so the fields
					// are set before this refresh returns.
					SwingUtilities.invokeAndWait(new Runnable(){

						@Override
						public void run() {
							// An empty response clears the property fields instead of keeping
							// stale values.
							if (lines.length>0){
								if ( lines[0].applyProperties(ConfigurableAgentEntity.this, getProperties()))
									entityChanged = true;
							}
							else
								clearProperties(ConfigurableAgentEntity.this);
							// The entity is marked refreshed only when it does not need several
							// commands.
							setEntityRefreshed(!isHasFewCommands());  
							manageEvents();

						}

					});
				}
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected MetaLightCommand applyTransaction(MetaLightCommand command, Map properties)
	{

		Iterator props = properties.keySet().iterator();  
		
		// Loop that gets values from the transaction, if present add to the command.
		while (props.hasNext())
		{
			Property property = (Property) props.next();
				if (property.isCommandProperty()) {
					Object obj = properties.get(property); 
					
					// the map values are either Field objects or field names
					if (obj instanceof Field)
					{	
						Field field = (Field) obj;
						Object value = transaction.get(field);
						// A key present with a null value is skipped, so a null set call never
						// reaches the command.
						if (transaction.containsKey(field)&&value!=null){		
							DebugUtil.println("Transaction - "+getClass().getName() + "." + field.getName() + ": " + value, ne.getPair().getNetworkElement().getKey(), DebugUtil.VERY_HIGH);				
							command.setProperty(property, value);
						}
					}else if (obj instanceof String) 
					{ 
						String fieldName = (String) obj; 
						Object value = transaction.get(fieldName);
						if (transaction.containsKey(fieldName)&&value!=null){
							DebugUtil.println("Transaction - "+getClass().getName() + "." + fieldName + ": " + value, ne.getPair().getNetworkElement().getKey(), DebugUtil.VERY_HIGH);				
							command.setProperty(property, value);
						}
						continue;
					}
				}

		}
		return command;
	}

	protected MetaLightCommand applyTransaction(MetaLightCommand command)
	{
		return  applyTransaction(command, getProperties());
	}
	
	private Integer keyCsvColumn;

	protected MetaLightCommand applyTransactionFromCSV(MetaLightCommand command,Map properties){
		// Selects the CSV row stored under keyCsvColumn. That value must be set before a CSV
		// update runs.
		List<String> values= CSVFile.getAids().get(keyCsvColumn);
		Iterator props = properties.keySet().iterator(); 
		// Loop that gets values from the transaction, if present add to the command.
		while (props.hasNext())
		{
			Property property = (Property) props.next(); 
				if (property.isCommandProperty()) {
					Object obj = properties.get(property); 
					// only field names are handled here
					if (obj instanceof String) 
					{ 
						String fieldName = (String) obj; 
						if(property.getCsvProperty()!=null){
							Object value= getValue(property, values); 
							// A CSV value is used first. The transaction value serves only when
							// the CSV gives nothing.
							if (value==null){
								// if csv value is null from the file then application will try from transaction.
								value = transaction.get(fieldName);
							}
							// Null, empty and single-space values are all treated as "no value"
							// and are not sent.
							if(!(value==null||" ".equals(value)||"".equals(value))){
								DebugUtil.println("Transaction - "+getClass().getName() + "." + fieldName + ": " + value, ne.getPair().getNetworkElement().getKey(), DebugUtil.VERY_HIGH);				
								command.setProperty(property, value);
							}
						}
						continue;
					}
				}

		}
		return command;
	}
	protected void completeTransaction(MetaLightCommand cmd)
	{ 
		Iterator props = getProperties().keySet().iterator();

		while (props.hasNext())
		{
			Property property = (Property) props.next(); 
				if (property.isCommandProperty()) {
					Object obj = getProperties().get(property); 
					// the map values are either Field objects or field names
					if (obj instanceof Field)
					{	
						Field field = (Field) obj;
						Object value = transaction.get(field);
						// The transaction wins: any key present, even one mapped to null, keeps
						// the current field value out of the command.
						if (value != null || transaction.containsKey(field))
							continue;
						try
						{
							value = field.get(this);
							if (value != null){
								cmd.setProperty(property, value);
							}
						}
						catch (IllegalAccessException exc)
						{
							throw new InternalSoftwareException("Failed to get value for field '" + field.getName() + "'");
						}
					}else if (obj instanceof String) 
					{ 
						String fieldName = (String) obj;
						Object value = transaction.get(fieldName);
						// Only Field-keyed properties are filled from current values. String-keyed
						// ones never get a default here.
						if (value != null || transaction.containsKey(fieldName))
							continue;

					}
				}

		}
	}
	/**
	 * Get aid string and return the number suffix of the aid
	 * for example 'etrx-4' --> return 4
	 */
	@Override
	public int getNumberFromStrAId(String strID){
		String[] spliter = strID.split("-");
		if (spliter.length==2)
			return Integer.parseInt(spliter[1]); // etrx-3
		return Integer.parseInt("1"); // esu-1
	}
	
	protected abstract MetaLightCommand getUpdateCommand();

	protected abstract MetaLightCommand getRefreshCommand();
	
	public String getValue(Property prop,List<String> values){
		String value;
		List<Integer >columnsList= prop.getCsvProperty().getColumn();
		List<String> valuesList= new ArrayList<String>();
		// A property with no CSV columns gives null, so the caller falls back to the transaction.
		if (columnsList==null){
			return null;
		}
			
		// Every column index must be within the row, or get throws IndexOutOfBoundsException.
		for(int column:columnsList){
			valuesList.add(values.get(column)); 
		}
		// Values from several columns are joined by the property's delimiter. A single column is
		// used as it is.
		if(valuesList.size()>1){
			value=prop.getCsvProperty().getDelimiter(valuesList);		
		}
		else{
			value=valuesList.get(0);
		}


		IParseCSVData  parseCSVData = prop.getCsvProperty().getParseCSVData();
		if(parseCSVData!=null){
			value=parseCSVData.getData(value);
		}
		return value;
	}
	public void setKeyCsvColumn(Integer keyCsvColumn) {
		this.keyCsvColumn = keyCsvColumn;
	}

	public void setHasCSVProperty(boolean isCSVProperty) {
		this.hasCSVProperty = isCSVProperty; 
	}
	
	
}
