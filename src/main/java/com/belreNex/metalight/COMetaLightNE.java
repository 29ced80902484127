/*
 * Models one MetaLight network element that owns HSL, external-clock, system-clock, connection and
 * spectral-mode entities, building them in initEntities according to the feature flags reported by
 * getProductSupport. Blocking TL1 retrievals (HSL calibration progress, supported spectral modes,
 * custom mode name) are moved off the Swing event thread by reposting them to the network
 * element's TL1 worker. Their responses are applied to the already-created entities. Spectral
 * modes are re-read whenever a local or remote database-change report names both the CUSTOM and
 * SMODE modifiers. The connections map is shared with ConnectionStateUpdater, which walks it to
 * update each connection's state.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IClock;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.HslProperty;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.HSLProperty;
import com.belreNex.formatter.properties100e.HSLSModeProperty;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EFacilityAid;
import com.belreNex.mlenum.ExtClkAid;
import com.belreNex.mlenum.PortFacilityAid;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.mlenum.SpectralModes;
import com.belreNex.pcgui.GlobalResources;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * MetaLight NE holding HSL, connection, clock and spectral mode entities.
 */

public class COMetaLightNE extends MetaLightNE implements ICOMetaLightNE {
// ------------------------------------------------------------------------
    Map<Object,Connection> connections;
    /**
     * Kept apart from the per-HSL connections map; it is created with CEthAid.Eth(1) only when
     * ETH_PORTS is supported, so otherwise it stays null.
     */
    private Connection ethConnection;
    /**
     * Non-null only when SYS_CLK is supported; refreshClock falls back to getCesClock when it is
     * null.
     */
    private com.belreNex.metalight.COClock clock;
    /**
     * Replaced by a new instance on each successful updateSmodes run; stays null when
     * FUTURE_SMODES is unsupported.
     */
    private SpectralModes spectralMode;
    /**
     * Name read from the node by updateCustomModeName; the custom-mode lookups compare against it
     * case-insensitively.
     */
    private String customSModeName;
    

// Constructor
// ------------------------------------------------------------------------
    public COMetaLightNE(TL1NEInterface i_face, MetaLightPair pair, MLVersion mlVer, String rev, String features, CardType sduCType, String Tl1Ver, Integer hslDensity) {
        super(i_face, pair, mlVer, rev, features, sduCType, Tl1Ver,hslDensity);        
    }

    // ------------------------------------------------------------------------
    @Override
    protected void destroyClock() {
        // Only drops the reference; unlike the connections, no destroy call is made on the clock.
        if (getProductSupport().isSupported(SupportItem.SYS_CLK)) {
           clock = null;
        }
    }
    
    @Override
    public void destroyEnabledEntities(){
        
        // Each connection is destroyed before the map is cleared further down, so no entity is
        // dropped without being torn down.
        if(connections!=null){
            Iterator  iter = connections.keySet().iterator();
            while(iter.hasNext()){
                connections.get(iter.next()).destroy();
            }
        }
        if(ethConnection!=null){
            ethConnection.destroy();
            ethConnection=null;
        }
        
        if(connections!=null){
            connections.clear();
        }
        
        if(spectralMode!=null){
            spectralMode = null;
        }
    }
    
    // ------------------------------------------------------------------------
    protected void initEntities() {
        super.initEntities();
       
        // HSL entities are registered in aidToEntity under HSLAid keys, which is where getHSL and
        // getIHSL look them up.
        if (!getProductSupport().isMLNotSupportL1()) {
            int firstHsl = getFirstIndexOfHSL();
            int hslCount = getHSLCount();
            // Inclusive upper bound: with a first index of 1 and a count of 4, HSL(1) through
            // HSL(4) are created.
            for (int i = firstHsl; i <= hslCount; ++i) {
                aidToEntity.put(HSLAid.HSL(i), createHSL(i));
            }
        }

        // Runs before the connections are built; on the event thread it only queues the retrieval
        // and returns at once.
        updateSmodes();
        
        // A new map is made on every call, so connections from an earlier initialisation are not
        // kept.
        connections = new HashMap<Object,Connection>();
        if (getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            int firstHsl = getFirstIndexOfHSL();
            int hslCount = getCPECount();
            // Keys run from the first HSL index up to getCPECount inclusive, each keyed by
            // CEthAid.Hsl(i).
            for (int i = firstHsl; i <= hslCount; ++i) {
                CEthAid ethAid = CEthAid.Hsl(i);
                connections.put(ethAid, new Connection(ethAid, this));
            }
            ethConnection=new Connection(CEthAid.Eth(1), this);
        }

        if (getProductSupport().isSupported(SupportItem.SYS_CLK)) {
            clock = createClock();
        }
        
        // Either flag enables external clocks; their count comes from getExternlaClockCount, which
        // is 1 or 2.
        if(getProductSupport().isSupported(SupportItem.EXT_CLK) || getProductSupport().isSupported(SupportItem.EXTERNAL_CLOCK)){
            for(int i=1 ; i<=getExternlaClockCount() ; ++i){
               aidToEntity.put(ExtClkAid.EXTCLK(i), createExternalClock(i));  
            }
        }
    }

    /**
     * Override this method to initialize the associations in the derived classes
     * that override initEntities() to add new indexed entities.
     */
    protected void initRefreshEntities() {
        super.initRefreshEntities();
        // HSL alarms are always refreshed here, whatever features the node reports.
        alarmedEntitiesForRefresh.add(AIDType.HSL);
        if(getProductSupport().isSupported(SupportItem.SYS_CLK))
            configurableEntitiesForRefresh.add(this.clock);
        
        // Only EXT_CLK is checked here, although initEntities also creates external clocks when
        // EXTERNAL_CLOCK alone is supported.
        if(getProductSupport().isSupported(SupportItem.EXT_CLK))
            alarmedEntitiesForRefresh.add(AIDType.EXTCLK);
    }
    
    /**
     * Override this method to refresh alarm progress monitor entities (HSL).
     */
    protected void refreshProgressMonitors() {
        super.refreshProgressMonitors();
        // Runs after the base monitors so that HSL calibration progress is refreshed last.
        refreshHslProgress();
    }
    
    public HSL getHSL(int idx) {
        // Returns null when the map is not yet built or no entity is stored for that index; a
        // stored entity is cast to COHSL.
        if ((aidToEntity != null) && (aidToEntity.get(HSLAid.HSL(idx)) != null))
            return (COHSL) aidToEntity.get(HSLAid.HSL(idx));
        return null;
    }

    @Override
    public IHSL getIHSL(int idx) {
         if (aidToEntity.get(HSLAid.HSL(idx)) != null)
            return (COHSL) aidToEntity.get(HSLAid.HSL(idx));
        return null;
    }
    
    @Override
    public ILAG getILAG(int idx){
          // Looks up the LAG by its CEthAid.Lag key in the shared entity map and returns null if
          // none is stored.
          if (aidToEntity.get(CEthAid.Lag(idx)) != null)
            return (ILAG) aidToEntity.get(CEthAid.Lag(idx));
        return null;
    }
    
    public Clock getClock() {
        return clock;
    }

    @Override
    public IClock getIClock() {
        return (IClock)clock;
    }
    
    public IConnection getConnection(DSFacilityAid aid) {
        // Every getConnection overload does the same map lookup, so a result comes back only when
        // the given aid equals a stored key; otherwise it is null.
        return (IConnection)connections.get(aid);
    }
    
    public IConnection getConnection(EFacilityAid  aid) {
        return (IConnection)connections.get(aid);
    }
    
    public IConnection getConnection(PortFacilityAid aid) {
        return (IConnection)connections.get(aid);
    }
    
    public IConnection getConnection(StringEnumeration aid) {
        return (IConnection)connections.get(aid);
    }
    
    public IConnection getConnection(CAid aid) {
        return (IConnection)connections.get(aid);
    }
    
    public IConnection getEthernetConnection(){
        return (IConnection)ethConnection;
    }

    public void refreshClock(TL1Autonomous msg) {
        // The system clock takes precedence; the CES clock is told about the change only when no
        // system clock exists.
        if(clock!=null){
            clock.handleDBCHG(msg);
        }else if(getCesClock()!=null){
            getCesClock().handleDBCHG(msg);
        }
    }
     
    @Override
    public void refreshHslProgress() {
        // post request to the event thread
        if (SwingUtilities.isEventDispatchThread()) {
            // The TL1 command blocks, so on the Swing thread the same method is queued on the TL1
            // worker and this call returns without any result.
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refreshHslProgress();
                    }
                }
            );
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL);
        TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
           
        COHSL hsl = null;
        // Walks the response lines from last to first; lines whose HSL aid is missing or unknown
        // are skipped.
        for (int i = resp.getLines().length; i-- > 0;) {
            HSLAid aid = (HSLAid)resp.getLines()[i].getPropertyValue(HslProperty.ENTITY_VER);
            if (aid == null)
                continue;
          
            // The first index of the aid selects the HSL entity.
            hsl = (COHSL) getHSL(aid.getIndexes()[0]);
           
            if (hsl == null)
            {
               continue;
            }  
            // Events are raised only when applyProperties reports that at least one calibration
            // property actually changed.
            if (resp.getLines()[i].applyProperties(hsl.getCalibrationProgress(), hsl.getCalibrationProgress().getProperties())) {
               hsl.entityChanged = true;
               hsl.manageEvents();
            }
        }
     }
    
    /**
     * Intentionally does nothing for this node type; EnabledEntitiesRefresher calls it.
     */
    @Override
    public void refreshEnabledEntities() {
    }
    
    /**
     * Does nothing here; connection state is instead applied by ConnectionStateUpdater.
     */
    @Override
    public void refreshConnections(CAid[] aids) {
    }
    
    // ------------------------------------------------------------------------
    protected COHSL createHSL(int idx) {
        return new COHSL(idx, this);
    }

    // ------------------------------------------------------------------------
    @Override
    protected LAG createLAG(int idx) {
        return new LAG(idx, this);    
    }

    // ------------------------------------------------------------------------
    protected Connection createConnection(PortFacilityAid src) {
        return new Connection(src, this);
    }

    // ------------------------------------------------------------------------
    protected COClock createClock() {
         return new COClock(this);
    }
    
    // ------------------------------------------------------------------------
    public int getExternlaClockCount() {
        // A node with only clock A has one external clock; every other node has two.
        if(getProductSupport().isSupported(SupportItem.EXT_CLOCK_A_ONLY)){
            return 1;
        }else{
            return 2;
        }
    }
    
    // ------------------------------------------------------------------------
    public ExternalClock getExternalClock(int idx){
          // The cast assumes the entity stored under EXTCLK(idx) is an ExternalClock; an absent
          // index yields null.
          ExternalClock exClk = (ExternalClock)getEntity(ExtClkAid.EXTCLK(idx));
          return  exClk;
    }

    @Override
    public IExteranlClock getIExternalClock(int idx) {
        IExteranlClock exClk = (IExteranlClock)getEntity(ExtClkAid.EXTCLK(idx));
        return exClk;           
    }
    
    // ------------------------------------------------------------------------
    public ExternalClock createExternalClock(int clockIdx){
       return  new ExternalClock(clockIdx,this);
    }
    
    // ------------------------------------------------------------------------
    public void updateSmodes(){
        
        try{
            // Nodes without FUTURE_SMODES keep spectralMode unchanged and never read the custom
            // mode name.
            if(!isSupported(SupportItem.FUTURE_SMODES))
                return;

            // Repost to the TL1 worker when on the event thread, since the retrievals below block
            // on the node.
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            updateSmodes();
                        }
                    }
                );
                return;
            }
            
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SMODE);
            TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
            
            if(spectralMode!=null){
                spectralMode=null;
            }
            spectralMode = new SpectralModes();
            
            // The supported modes arrive as a single '&'-separated string in the MODES property of
            // the first response line.
            String modes = (String) resp.getLines()[0].getPropertyValue(HSLProperty.MODES);
            Tokenizer t = new Tokenizer(modes, "&");
                    
            String [] smodes = new String[t.countTokens()];
            // Copies the tokens back to front into an array of the same size, keeping the original
            // token positions.
            for(int i=t.countTokens() ; i-->0 ;){
              smodes[i] = t.getTokenAt(i); 
            } 
            t = null;
            // Orders the modes by their first two characters in descending order, with nulls last;
            // for example a mode starting "CD" sorts before one starting "AB".
            Arrays.sort(smodes,SMODE_COMPARATOR);
            spectralMode.clearSpectralMode();
            for(int i=0 ; i<smodes.length ; ++i){
                if(smodes[i]!=null){
                    // From TL1 6.8.0 on, each mode is built with a description, and the boolean
                    // flag chosen differs for exactly 6.8.0 and 6.9.0 compared with later
                    // versions.
                    if(getProductSupport().isTl1VerSupport_6_8_0andUp()){
                        if(getProductSupport().isTl1VerSupport_6_8_0() || getProductSupport().isTl1VerSupport_6_9_0()){
                            spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i]  ,SpectralMode.getDescriptionByValue(smodes[i],true)));   
                        }else{
                            spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i]  ,SpectralMode.getDescriptionByValue(smodes[i],false)));                            
                        }
                    }else{
                            // Older TL1 versions build the mode from its value alone.
                            spectralMode.setModeTBD(i, SpectralMode.valueOf(smodes[i]));                            
                    }
                }
            }
            
            // Runs only after the mode list is filled, because it replaces the generic CUSTOM
            // entry in that list.
            if(getProductSupport().isSupported(SupportItem.CUSTOM_SMODE)){
                updateCustomModeName();
            }
            
        }catch(Exception e){
            // Any failure, such as an empty response or a null MODES value, is printed and
            // swallowed, leaving spectralMode in whatever state it had reached.
            e.printStackTrace();
        }       
    }
    
    private void updateCustomModeName(){
        // post request to the event thread
        if (SwingUtilities.isEventDispatchThread()) {
            // Same event-thread handoff as updateSmodes; the retrieval runs later on the TL1
            // worker.
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        updateCustomModeName();
                    }
                 }
            );
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SMODE,CommandModifier.CUSTOM);
        TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
        
        // A missing or empty response leaves customSModeName and the mode list unchanged.
        if(resp==null  || resp.getLines().length <1   )
            return;
        
        this.customSModeName=(String) resp.getLines()[0].getPropertyValue(HSLSModeProperty.CUSTOM_SMODE_NAME);
        if ((customSModeName != null) && (!customSModeName.equals(""))){
            // Each entry equal to the generic CUSTOM mode is replaced by a mode carrying the
            // node's name and a localised description built from it.
            for(int i=0; i<=spectralMode.getSModeListSize();i++){
                // in case  modeTBD(i) == spectralMode.CUSTOM
                if( spectralMode.getModeTBD(i) != null &&  spectralMode.getModeTBD(i).equals(SpectralMode.CUSTOM)){ 
                    spectralMode.setModeTBD(i, new SpectralMode(customSModeName, 
                                                MessageFormat.format(GlobalResources.getLocalString("HSLInit.SMode.Custom"), customSModeName)));
                    // Removes the generic CUSTOM entry so that only the named custom mode remains
                    // in the list.
                    spectralMode.removeModeTBD(SpectralMode.CUSTOM);
                }
            }
        }
    }
    
    SpectralMode getCustomeSpectralMode(){
        // iterate up to the size of TBD set
        for(int i=0; i<=spectralMode.getSModeListSize();i++){
            // Matches mode values case-insensitively against customSModeName and returns the first
            // match; if none matches, the generic CUSTOM mode is returned.
            if( spectralMode.getModeTBD(i)!=null && ((String)spectralMode.getModeTBD(i).getValue()).equalsIgnoreCase(customSModeName)){
                return spectralMode.getModeTBD(i);
            }
        }
        // returns default custome SMODE
        return SpectralMode.CUSTOM ;
    }
    
    boolean isSpectralModeCustome(String spectralMode){
         // The parameter shadows the field and must be non-null; when no custom name has been
         // read, this returns false.
         return spectralMode.equalsIgnoreCase(customSModeName);
    }
    
    public static final Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // Nulls compare equal to each other and sort after any string; each non-null mode is
            // expected to be at least two characters long.
            if ((((String) o1 == null) && ((String) o2 == null)) )
                return 0;
            if ((String) o1 != null && (String) o2 == null)
                return -1;
            if ((String) o1 == null && (String) o2 != null)
                return 1;

            // The operands are swapped (value2 against value1) to give descending order.
            String value2 = ((String) o2).substring(0, 2);
            String value1 = ((String) o1).substring(0, 2);
            return value2.compareTo(value1);
        }
    };
    
    public SpectralModes getSpectralMode(){
        return spectralMode;
    }
    
    public void handleLocalUserDBCHG(TL1Autonomous message){
         // Re-reads the spectral modes before the base class handles the change, so listeners see
         // the updated list.
         if(cutomSModeDbChange(message)){
             updateSmodes();
         }
         super.handleLocalUserDBCHG(message);
    }
    
    public void handleRemoteUserDBCHG(TL1Autonomous message){
          if(cutomSModeDbChange(message)){
             updateSmodes();
          }
          super.handleRemoteUserDBCHG(message);
    }
    
    private boolean cutomSModeDbChange(TL1Autonomous message){
          String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
          // True only when both CUSTOM and SMODE appear past the first character of the
          // upper-cased database-change command.
          if(cmd.indexOf(CommandModifier.CUSTOM.toString())>0 && cmd.indexOf(CommandModifier.SMODE.toString())>0){
             return true;
          }
          return false;
    }
    
     /**
      * This node type has no CPE port alarms, so the count is zero and the condition lookup below
      * returns null.
      */
     @Override
    public int getCPEPortAlarmCount(int port) {
        return 0;
    }
    
    @Override
    public IAlarmCondition getCPEPortConditionAt(int port, int con) {
        return null;
    }
    
    @Override
    public IMEFSet getIMEFSet() {
        return super.getMEFSet();
    }
    
    /**
     * The members from here down return null, zero or nothing for features this node type does not
     * provide.
     */
    @Override
    public IHSL getIHSL() {
        return null;
    }

    @Override
    public void registerExtraRefreshEntity(IAgentEntity entity) {
    }
    
    @Override
    public IDetectedCPE getNeByHsl(CAid aid){
        return null;
    }
    
    @Override
    public ISFTPServer getISFTPServer(){
        return null;
    }
    
    public IPort getV35IPort(int port){
        return null;
    }
    
        public int getV35PortCount(){
        return 0;
    }
}
