/*
 * Keeps a network element's entities of one kind in a synchronized map, rebuilding or patching it
 * from the TL1 response lines of a subclass-supplied refresh command. Subclasses supply the
 * command, turn each response line into an aid key and an entity, and choose the command modifier
 * that database-change autonomous messages are matched against. The refresh methods move
 * themselves off the Swing event dispatch thread onto the element's TL1 worker before sending a
 * command. After each change they set entityChanged and call manageEvents so listeners learn the
 * set changed. destroy removes and destroys every entity and leaves the map null, after which the
 * null-checked accessors return null, 0 or false.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAgentEntitySet;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.properties.LogProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Set of agent entities kept in a map keyed by their aid.
 */
public abstract class AbstractAgentSet extends AgentEntity implements IAgentEntitySet{

    /**
     * Keys are whatever getAidStr(aid) yields for the subclass, so lookups must use the same key
     * form; the field becomes null after destroy.
     */
    protected Map<Object, IAgentEntity> mapEntity = Collections.synchronizedMap(new HashMap<Object, IAgentEntity>());

    /**
     * Constructor.
     * @param ne
     */
    public AbstractAgentSet(MetaLightNE ne){
	super(ne);
    }
    
    @Override
    public void handleDBCHG(TL1Autonomous msg) {
	// Only DBCHG reports are handled; the first matching verb wins, checked in the order ENT, then
	// ED/RST/RMV, then DLT.
	if(msg.getReport().equals(AutonomousReport.DBCHG)){
	    CommandModifier commandModifier = getCommandModifier();
	    String commandModifierStr="";
	    if(commandModifier!=null){
		commandModifierStr = getCommandModifier().toString().toUpperCase();
	    }else{
		commandModifierStr = getCommandModifierStr();
    	    }
	    
	    String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();
	    
	    // Matching is by substring, so the modifier only has to appear somewhere in the uppercased
	    // command text.
	    if(dbchgCommand.indexOf(commandModifierStr.toUpperCase())>=0){
		String aid_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS,true);
		
		if(dbchgCommand.toUpperCase().contains(CommandVerb.ENT.toString()))
		{
		    // An ENT change adds only aids not already in the map, while ED, RST and RMV replace
		    // existing entries.
		    refresh(true, aid_str);
		}
		else if(dbchgCommand.contains(CommandVerb.ED.toString()) || dbchgCommand.contains(CommandVerb.RST.toString()) || dbchgCommand.contains(CommandVerb.RMV.toString()))
		{
		    refresh(false, aid_str);
		}
		else if(dbchgCommand.contains(CommandVerb.DLT.toString()))
		{
		    removeEntity(aid_str,true);
		}
	
	    }
	}
    }
    
    protected abstract MetaLightCommand getRefreshCommand();
    
    protected abstract IAgentEntity createEntity(CLine line);
    
    protected abstract IAgentEntity createEntity(CLine line, boolean withAlarm);
    
    protected abstract Object getAidFromLine(CLine line);
    
    protected abstract CAid getAid(String aid);
    
    public abstract CommandModifier getCommandModifier();
    
    protected abstract Object getAidStr(Object aid);
    
    public String getCommandModifierStr(){
	return "";
    }
    
    /**
     * Reads the entities of the given aid from the network element.
     * New entities are added when <i>enter</i> is true, otherwise existing ones are replaced.
     * @param enter
     * @param aid
     */
    public void refresh(boolean enter, String aid) {
	// TL1 commands block, so a call on the event dispatch thread is queued on the TL1 worker with
	// the same arguments and returns at once.
	if(SwingUtilities.isEventDispatchThread())
	{
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
		    {
			public void run()
			{
			    refresh(enter, aid);
			}
		    });
	    return;
	}
	
	MetaLightCommand cmd = getRefreshCommand();
	// Narrows the refresh command to the single aid while keeping the modifier supplied by
	// getRefreshCommand.
	cmd.setAidWithoutChangeModifier(aid);
	try
	{
	    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    
	    int length = resp.getLines().length;
	    for (int i = 0; i < length; i++)
	    {	 
		CLine line = resp.getLines()[i];
		Object tempAid = getAidFromLine(line);
		IAgentEntity entity = createEntity(line);
		
		if(enter)
		{
		    // addAgentToMap keeps the first entity for a key, so with duplicate aids the earliest
		    // line wins here, whereas replaceAgentInMap keeps the last.
		    addAgentToMap(getAidStr(tempAid), entity,false);
		}
		else
		    replaceAgentInMap(getAidStr(tempAid), entity,false);
		
		// The accessibility event is fired only for the line whose aid text equals the requested
		// aid, only when the subclass reports tree changes, and only if the new entity is already
		// accessible.
		if(tempAid.toString().equals(aid.toString()) && needChangesOnTree() && entity.isAccessible()){
		    entity.setAccessble(true);
		    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity)); 
		}
	    }
	    entityChanged = true;
	    super.manageEvents(); // must updates that the list changed, after it has refreshed.
	}
	catch(Exception e)
	{	
	    // Only TL1 errors reach the exception handler; any other exception is dropped without
	    // trace and no change event is sent.
	    if (e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException) e);
	}	
    }
    
    /**
     * The function reads from the network element the required
     * elements and create new objects.
     * 
     * @see CAgentEntity
     */
    @Override
    public void refresh(){
	if(SwingUtilities.isEventDispatchThread())
	{
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
		    {
			public void run()
			{
			    refresh();
			}
		    });
	    return;
	}
	
	MetaLightCommand cmd = getRefreshCommand();
	
	try
	{
	    // The default timeout is an empty array, which selects the executeCommand overload without
	    // a timeout; a subclass returning, for example, {35000} uses the timed overload.
	    int[] timeout = getDefaultTimeout();
	    TL1Response resp = null;
	    if (timeout.length == 0)
	    {
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    }
	    else
	    {
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeout);
	    }
	    
	    // The map is cleared only after a response arrives, so a failed command leaves the
	    // previous entities in place.
	    mapEntity.clear(); // Zero list then re-create it
	    int length = resp.getLines().length;
	    for (int i = 0; i < length; i++)
	    {	 
		CLine line = resp.getLines()[i];
		Object tempAid = getAidFromLine(line);
		IAgentEntity entity = createEntity(line);
		
		addAgentToMap(getAidStr(tempAid), entity,false);
	    }
	    entityChanged = true;
	    super.manageEvents(); // must updates that the list changed, after it has refreshed.
	    // Marked as refreshed only on success; the failure path below skips this.
	    setEntityRefreshed(true);
	}
	catch(Exception e)
	{	    
	    e.printStackTrace();
	    // The return value is discarded; a subclass override must do its own registration if it
	    // needs one.
	    createFakeEntity();
	    if (e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException) e);
	}
    }
    
    protected IAgentEntity createFakeEntity(){
	return null;
    };
    
    /**
     * The function refresh on start-up.
     */
    public void refreshOnStartUp(){
	if(SwingUtilities.isEventDispatchThread())
	{
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
		    {
			public void run()
			{
			    refresh();
			}
		    });
	    return;
	}
	
	MetaLightCommand cmd = getRefreshCommand();
	try
	{
	    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    
	    mapEntity.clear(); // Zero list then re-create it
	    int length = resp.getLines().length;
	    for (int i = 0; i < length; i++)
	    {	 
		CLine line = resp.getLines()[i];
		Object tempAid = getAidFromLine(line);
		// Entities are built with withAlarm false here, unlike the one-argument form used by the
		// other refreshes.
		IAgentEntity entity = createEntity(line,false);
		
		addAgentToMap(getAidStr(tempAid), entity,false);
	    }
	    entityChanged = true;
	    super.manageEvents(); // must updates that the list changed, after it has refreshed.
	    setEntityRefreshed(true);
	}
	catch(Exception e)
	{	    
	    e.printStackTrace();
	    if (e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException) e);
	}
    }

    /**
     * The function reads from the network element the required
     * elements and create new objects, refreshing their alarm state.
     * 
     * @see CAgentEntity
     */
    public void refresh(final boolean isAlarm){
	if(SwingUtilities.isEventDispatchThread())
	{
	    // The requeued call keeps isAlarm when this is called on the event dispatch thread.
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
		    {
			public void run()
			{
			    refresh(isAlarm);
			}
		    });
	    return;
	}
	
	MetaLightCommand cmd = getRefreshCommand();
	
	try
	{
	    final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    
	    // The command runs on the worker thread, while the map is rebuilt on the Swing thread and
	    // the worker waits for it, so Swing code reading the map does not interleave with the
	    // rebuild.
	    SwingUtilities.invokeAndWait(new Runnable() {
		
		@Override
		public void run() {
		    mapEntity.clear(); // Zero list then re-create it
    		    int length = resp.getLines().length;
    		    for (int i = 0; i < length; i++)
    		    {	 
    			CLine line = resp.getLines()[i];
    			Object tempAid = getAidFromLine(line);
    			// The cast below requires createEntity to return an AlarmedAgentEntity; otherwise
    			// the failure surfaces through invokeAndWait and is printed by the outer catch.
    			IAgentEntity entity = createEntity(line);
    			((AlarmedAgentEntity)entity).refresh(isAlarm);
    			
    			addAgentToMap(getAidStr(tempAid), entity,false);
    		    }		
		}
	    });
	    
	    entityChanged = true;
	    super.manageEvents(); // must updates that the list changed, after it has refreshed.
	}
	catch(Exception e)
	{	    
	    e.printStackTrace();
	    if (e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException) e);
	}
    }
    
    /**
     * Entities in the old list that are no longer in the map are marked inaccessible and
     * announced; entities in the map that were not in the old list are announced as they are, so
     * the tree can add them.
     */
    private void compareEntitiesToTree(List<IAgentEntity> entityList){
	for(int i=0;i<entityList.size();i++){
	    IAgentEntity entity= entityList.get(i);
	    // containsValue and contains rely on the entities' equals, not on aid text.
	    if(!mapEntity.containsValue(entity)){
		((CAgentEntity) entity).setAccessble(false);
		getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity));
	    }
	}
	
	
	for(IAgentEntity value:mapEntity.values()){
	    if(!entityList.contains(value)){
		getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) value));
	    }
	}
    }
    
    /**
     * The function refreshes the entities of the given list
     * and the children of the parent entity.
     * 
     * @see CAgentEntity
     */
    @Override
    public void refreshTree(final List<IAgentEntity> tempAgentList, final IAgentEntity parentEntity){
	if(SwingUtilities.isEventDispatchThread())
	{
	    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
		    {
			public void run()
			{
			    refreshTree(tempAgentList, parentEntity);
			}
		    });
	    return;
	}
	
	// Nothing is refreshed, and no change event is sent, while the element has an empty key.
	if(getMetaLightNE().getNEKey().equals("")) return;
	
	MetaLightCommand cmd = getRefreshCommand();
	
	try
	{
	    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    
	    int length = resp.getLines().length;
	    
	    //delete all tree
	    if(length == 0){
		for(IAgentEntity iAgentEntity:tempAgentList){
		    removeEntityFromMap(iAgentEntity.getAid());
		}
	    }
	    
	    for (int i = 0; i < length; i++)
	    {	 
		CLine line = resp.getLines()[i];
		Object tempAid = getAidFromLine(line);
		
		// A line is applied if its aid text matches a listed entity or, for a CAid, if it is a
		// child of the parent entity; any other line is ignored.
		if(isAidInList(tempAgentList, tempAid)){
		    IAgentEntity entity = createEntity(line);
		    
		    replaceAgentInMap(getAidStr(tempAid), entity,false);
		}else if(tempAid instanceof CAid){
		    if(parentEntity!=null && parentEntity.isChild((CAid) tempAid, parentEntity.getAid())){
			IAgentEntity entity = createEntity(line);
			
			replaceAgentInMap(getAidStr(tempAid), entity,false);
		    }
		}
	    }

	    compareEntitiesToTree(tempAgentList);
	}
	catch(Exception e)
	{
	    if (e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException) e);
	}
	// Placed after the catch, so listeners are notified even when the command failed.
	entityChanged = true;
	super.manageEvents(); // must updates that the list changed, after it has refreshed.
    }
    
    private boolean isAidInList(List<IAgentEntity> tempList, Object aid){
	for(IAgentEntity entity:tempList){
	    // Compares by toString, so a CAid and a String with the same text count as equal.
	    if(entity.getAid().toString().equals(aid.toString())){
		return true;
	    }
	}
	return false;
    }
    
    public int[] getDefaultTimeout(){
	return new int[0];
    }

    /**
     * getEntity
     * @param aid - The AID of the entity you want to get
     * 
     * @return CAgentEntity - The entity you asked for.
     */
    @Override
    public IAgentEntity getEntity(Object aid)
    {
	if (aid != null)
	    return mapEntity.get(aid);
	return null;
    }

    /**
     * getEntities
     *
     * @return CAgentEntity[] - Array of the entities
     */
    @Override
    public IAgentEntity[] getEntities()
    {
	if(mapEntity != null)
	{
	    IAgentEntity[] ret = new IAgentEntity[mapEntity.size()];
	    mapEntity.values().toArray(ret);
	    if (ret.length > 0)
	    {
		// sort entities if they are comparable.
		if (ret[0] instanceof Comparable)
		    Arrays.sort(ret);
	    }
	    return ret;
	}
	return null;
    }
    
    /**
     * getEntitiesAsList
     *
     * @return List of the entities
     */
    @Override
    public ArrayList<IAgentEntity> getEntitiesAsList(){
	if(mapEntity != null)
	{
	   return new ArrayList<IAgentEntity>(mapEntity.values());
	}
	return null;
    }

    
    
    public Map<Object,IAgentEntity> getEntityMap()
    {
	
	return mapEntity;
    }
    
    
    /**
     * get the size of the map
     * @return
     */
    public int getMapSize()
    {
	if(mapEntity != null)
	    return mapEntity.size();
	return 0;
    }
    
    public boolean isMapEmpty()
    {
	if(mapEntity != null && mapEntity.isEmpty())
	    return true;
	return false;
    }
    
    protected void replaceAgentInMap(Object key, IAgentEntity entity,boolean dispatchEvent){
	// The entity is stored whether or not the key exists; a change event is sent only when the key
	// is new and dispatchEvent is true.
	if(mapEntity == null) return;
	IAgentEntity tempEntity = getEntity(key);
	if(tempEntity == null)
	{
	    synchronized (this)
	    {
		mapEntity.put(key, entity);
	    }
	    if(dispatchEvent){
		entityChanged = true;
		super.manageEvents();
	    }
	}
	else
	{
	    synchronized (this)
	    {
		mapEntity.put(key, entity);
	    }
	}
    }
    
    /**
     * addAgentToMap
     * @param key
     * @param entity
     */
    protected void addAgentToMap(Object key, IAgentEntity entity,boolean dispatchEvent)
    {
	// A null entity, or a key that is already present, leaves the map unchanged and sends no
	// event.
	if(mapEntity == null || entity == null) return;
	IAgentEntity tempEntity = getEntity(key);
	if(tempEntity == null)
	{
	    synchronized (this)
	    {
		mapEntity.put(key, entity);
	    }
	    if(dispatchEvent){
		entityChanged = true;
		super.manageEvents();
	    }
	}
    }
    
    /**
     * replaceEntityInMep
     * @param key
     * @param entity
     */
    protected void replaceEntityInMep(Object key, IAgentEntity entity)
    {
	if(mapEntity == null) return;
	IAgentEntity tempCfmmep = getEntity(key);
	if(tempCfmmep == null)
	{
	    synchronized (this)
	    {
		mapEntity.put(key, entity);
	    }
	}
	else
	{
	    synchronized (this)
	    {
		mapEntity.put(key, entity);
	    }
	}
    }
    
    /**
     * the method remove the entities by the aid.
     * In case that aid is "ALL" it remove anyone.
     * @param aid
     * @param dispatchEvent
     */
    protected void removeEntity(String aid, boolean dispatchEvent){
	System.out.println("AbstractAgentSet.removeEntity() "+aid);
	
	// A non-null CAid means the string parsed as an aid; "ALL" is compared case-insensitively.
	CAid cAid= getAid(aid);
	
	if(cAid !=null)
	{
	    if(AIDPrefix.ALL.toString().equalsIgnoreCase(aid))
	    {	
		
		IAgentEntity[] temps = getEntities();
		// Each entity is announced as inaccessible if required, removed and destroyed before the
		// final clear, so listeners see each removal.
		for(IAgentEntity iAgentEntity:temps)
		{
		    if (iAgentEntity != null)
		    {
			if (this.needChangesOnTree())
			{
			    iAgentEntity.setAccessble(false);
			    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) iAgentEntity));
			}
			mapEntity.remove(iAgentEntity.getAid());
			iAgentEntity.destroy();
		    }
		}
		mapEntity.clear();
		entityChanged = true;
		super.manageEvents();
	    }
	    else
	    {
		// Sends a change event only if dispatchEvent is true, while the ALL branch and the branch
		// below always send one.
		removeEntityFromMap(cAid, dispatchEvent);
	    }
	}
	else
	{
	    // Falls back to the raw string as the key when the subclass cannot convert it.
	    Object aidStr = getAidStr(aid);
	    if(aidStr != null)
	    {
		removeEntityFromMap(aidStr, dispatchEvent);
	    }
	    else
	    {
		removeEntityFromMap(aid, dispatchEvent);
	    }
	    entityChanged = true;
	    super.manageEvents();
	}
    }
    
    /**
     * A precondition to "needChangesOnTree" is a failure on the connection. This method should return true only if
     * the connections problems are communicated to the tree.
     * @return - true if the tree should be updated if the entity's connection fails.
     */
    protected boolean needChangesOnTree()
    {
	return false;
    }
    
    /**
     * removeEntityFromMap
     * @param key
     */
    public void removeEntityFromMap(Object key){
	removeEntityFromMap(key,false);
    }
    
    /**
     * removeEntityFromMap
     * @param key
     * @param dispatchEvent
     */
    protected void removeEntityFromMap(Object key, boolean dispatchEvent)
    {
	// Locks this object around the lookup and removal, in addition to the synchronized map's own
	// lock.
	synchronized (this)
	{
	    if(key == null) return;
	    
	    IAgentEntity entity = getEntity(key);
	    if(entity != null)
	    {
		if (this.needChangesOnTree())
		{
		    entity.setAccessble(false);
		    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity));
		}
		// The entity is removed before destroy is called, so map readers do not see a destroyed
		// entity.
		mapEntity.remove(key);
		entity.destroy();
		
		if(dispatchEvent){
		    entityChanged = true;
		    super.manageEvents();
		}
	    }
	    else
	    {
		// Also clears a key that is mapped to a null value.
		mapEntity.remove(key);
	    }
	}
    }
    
    /**
     * destroy
     */
    @Override
    public void destroy()
    {
	try
	{
	    if(mapEntity != null)
	    {
		// Copies the entries first so removeEntityFromMap can change the map while this loop runs.
		Object[] mapList = mapEntity.entrySet().toArray();
		for (int i = mapList.length-1; i >= 0; i--) 
		{
		    @SuppressWarnings("rawtypes")
		    Map.Entry mapEntry = (Map.Entry)mapList[i];
		    Object key = mapEntry.getKey();
		    removeEntityFromMap(key);
		}
		if (mapEntity != null)
		    mapEntity.clear();
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
	// The map is set to null even if removal threw, and super.destroy always runs afterwards.
	mapEntity = null;
	
	super.destroy();
    }

    public CAgentEntity getAgentEntity() {
	return this;
    }
}
