package com.talnoTec.metalight;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.VersionSupport;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LLDPProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.ProductSupport;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE
{

private long lastExtraRefresh;

protected LinkedList<Object>  extraRefreshQueue;
protected Map<Object,IAgentEntity> aidToEntity;

    private Session		session;
    private SystemDate		systemDate;
    private UserDB userDB;
    private Communication	communication;
    private EthernetPortSet	ethernetPortSet;
    private SystemParams systemParams;
    private CopyRevProgress copyRev;
    private CopySWProgress copySwNonMl;
    private CopyRepeatersProgress copyRep;
    private SetupBackup setupBackup;

    private MLVersion mlVersion;//NE Model and Revision number


    private Integer hslDensity;

    private CardType chasiType;

    private int sduIndex;
    private ProductSupport productSupport;
    private Integer sduDensity,actlMluDensity;


    private void sendKeepAlive( )
    {

        MetaLightCommand	cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
        try {
            getInterface().executeCommand( cmd.createTL1Command( ) );
        }catch(NoOutputFromTL1Exception ntl ){
            System.err.println("MetalightNE sendKeepAlive NO output !!!");
            return;
        }
        catch( Exception exc ) {
            exc.printStackTrace();
        }

    }

    @Override
    public void allowNonStandardReports(){
        // TL1 commands must not run on the Swing event thread; a call from that thread re-posts
        // itself to the TL1 worker and returns at once, so the command runs later and
        // asynchronously.
        if(SwingUtilities.isEventDispatchThread() ) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    allowNonStandardReports();
                }
            });
            return;
        }
        MetaLightCommand cmd=null;
        try {
            cmd = new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT);
            getInterface().executeCommand( cmd.createTL1Command());
        } catch(Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("allowNonStandardReports " + exc.getMessage());
        }
    }

    public void enableLLDP(){
        // Same hand-off as above: the blocking TL1 call is kept off the event thread.
        if(SwingUtilities.isEventDispatchThread() ) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    enableLLDP();
                }
            });
            return;
        }
        MetaLightCommand cmd=null;
        try {

            cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LLDP);
            cmd.setProperty(LLDPProperty.ENABLE, BoolYN.YES);
            // The TX period is sent together with ENABLE in the same ED-LLDP command.
            cmd.setProperty(LLDPProperty.TXPERIOD, 30);
            getInterface().executeCommand( cmd.createTL1Command());
        } catch(Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("enableLLDP " + exc.getMessage());
        }
    }

public void updateVersionToMetaLIGHTLog(){
    // Same hand-off as above: the blocking TL1 call is kept off the event thread.
    if(SwingUtilities.isEventDispatchThread() ) {
        getTL1Worker().invokeLater(new Runnable() {
            @Override
            public void run() {
                updateVersionToMetaLIGHTLog();
            }
        });
        return;
    }
    MetaLightCommand cmd=null;
    try {

        cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
        cmd.setProperty(SystemProperty.MAV_VER,
                MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"), VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));
        getInterface().executeCommand( cmd.createTL1Command());
    } catch(Exception exc) {
        DebugUtil.println("SET-INFO is not supported for this version");
    }
}
	


    private void doExtraRefresh( )
    {
        // The queue is served round-robin: the head is moved to the tail before it is refreshed,
        // so one call refreshes exactly one entry and every registered entry gets its turn over
        // later calls.
        if(extraRefreshQueue.size() != 0 ) {
            Object	obj = extraRefreshQueue.removeFirst();
            extraRefreshQueue.addLast(obj);
            if(obj instanceof AgentEntity){
                ((AgentEntity)obj).perfromExtraRefresh( );
            }else if(obj instanceof CAid){
                try{
                    ((AlarmedAgentEntity)getEntity((CAid)obj)).refresh(false);
                }catch(Exception exc){}
            }else if(obj instanceof AIDType){
                refreshAlarmedEntity((AIDType)obj , false, true );
            }else if(obj instanceof ConfigView){
                ((ConfigView)obj).refreshFromModel();
            }
        }
        // The timestamp is updated even when the queue is empty, so the time of the last attempt
        // is kept, not the time of the last real refresh.
        lastExtraRefresh = System.currentTimeMillis();
    }
    @Override
    public void registerExtraRefreshEntity( Object fromEntity )
    {
        extraRefreshQueue.addLast(fromEntity);
    }
    @Override
    public void registerExtraRefreshEntity( CAid fromEntity )
    {
        extraRefreshQueue.addLast(fromEntity);
    }
    public void registerExtraRefreshEntity( AgentEntity fromEntity )
    {
        extraRefreshQueue.addLast(fromEntity);
    }
    @Override
    public void registerExtraRefreshEntities( AIDType type )
    {
        extraRefreshQueue.addLast(type);
    }
    @Override
    public void unregisterAllExtraRefreshEntities(){
        // The queue may still be null before the subclass sets it up, so clearing it is then a
        // no-op.
        if(extraRefreshQueue != null)
            extraRefreshQueue.clear();
    }
    /**
     * Checks if the item is supported according to TL1 revision and product model. For
     * list of supported features refer to the SupportItem class.
     *
     * @param item the item to check if supported
     */
    @Override
    public boolean isSupported( Object item )
    {
        return productSupport.isSupported(item);
    }

    @Override
    public boolean isPeerSupported( int item )
    {
        // without a peer the feature counts as unsupported
        if(getPair() == null || getPair().getPeer() == null) {
            return false;
        }
        return getPair().getPeer().getIProductSupport().isSupported(item);
    }

    @Override
    public NEModel getModel()
    {
        String modelAndMajorBuild = mlVersion.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        // mlVersion's text is taken as "<model>-<major>"; the model is everything before the last
        // dash, so a model name that itself holds a dash still resolves, and NEModel.valueOf
        // throws if that prefix is not an enum constant.
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }

    private double getMajorVersion()
    {
        String modelAndMajorBuild = mlVersion.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
        // The major number is the text after the last dash parsed as a double; a string with no
        // dash gives lastIndexOf -1 and so the whole string is parsed.
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
    }

    public int getMinorVersion( String revSw )
    {
        // The slash position is found on the trimmed string but the substring is cut from the
        // untrimmed one, so leading spaces in revSw shift the cut point.
        int minorLoc = revSw.trim().indexOf("/");
        // Everything after the first slash is parsed as the minor number; with no slash, indexOf
        // gives -1 and the whole string must parse as an integer.
        return Integer.valueOf(revSw.substring(minorLoc + 1, revSw.length()));
    }

    public ProductSupport getProductSupport()
    {
        return productSupport;
    }


    @Override
    public IProductSupport getIProductSupport()
    {

        return productSupport;
    }

    @Override
    public MLVersion getMLVersion(){
        return mlVersion;
    }
    /**
     * @return the file name matching the NE model, or the SDU type when it is known
     */
    public String getFileNameAccordignModel(){
        String file=mlVersion.getModelToFileName();
        // A known SDU type takes precedence over the file name derived from the model.
        if(getSduType()!=null){
            file=getSduType().toString();
        }
        return file;
    }

 
   
    public MLVersion getIMLVersion(){
        return mlVersion;
    }
    public SDU   getSDU( int i )
    {
        return (SDU)aidToEntity.get(EQPTAid.SDU(i));
    }
   
    @Override
    public ICard getISDU( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.SDU(i));
    }
    @Override
    public ICard getICPE( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.CPE(i));
    }
   
    public SFP   getSFP( int sdu, int port )
    {
        return (SFP)aidToEntity.get(EQPTAid.SFP(sdu, port));
    }
    @Override
    public ICard getISFP( int sdu, int port )
    {
        return (ICard)aidToEntity.get(EQPTAid.SFP(sdu, port));
    }
    public EthernetPortSet getEthernetPortSet( )
    {
        // Built lazily on first use; these lazy getters have no locking, so they rely on being
        // called from a single thread.
        if( ethernetPortSet == null ) {
            ethernetPortSet = createEthernetPortSet();
        }
        return ethernetPortSet;
    }
    public PFU   getPFU( int i )
    {
        return (PFU)aidToEntity.get(EQPTAid.PFU(i));
    }
    @Override
    public ICard getIPFU( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.PFU(i));
    }
    public MLE   getMLE( )
    {
        return (MLE)aidToEntity.get(EQPTAid.MLE());
    }

    @Override
    public ICard getIPFU( )
    {
      if(aidToEntity!=null)
        return (ICard)aidToEntity.get(EQPTAid.PFU(1));
      return null;
    }
    
    
    public SDU getActiveSDU( )
    {
        // On a dual-SDU system an enabled second SDU wins; otherwise SDU 2 is used only when it
        // reports active, and SDU 1 is the fallback even when it is absent.
        if( isDualSDU() && getSDU(2) != null && getSDU(2).isEnabled) {
            return getSDU(2);
        }
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return getSDU(2);
        }
        return getSDU(1);
    }
    @Override
    public ICard getActiveISDU( )
    {
        if( isDualSDU() && getSDU(2) != null && getSDU(2).isEnabled ) {
            return getSDU(2);
        }
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return getSDU(2);
        }
        return getSDU(1);
    }    
    @Override
    public ICard getNonActiveSDU( )
    {
        // SDU 2 is preferred if it is inactive, then SDU 1 if it is inactive; when both are active
        // or both are missing, SDU 2 is returned, which may be null.
        if( getSDU(2) != null && !getSDU(2).isActive() ) {
            return getSDU(2);
        }
        if( getSDU(1) != null && !getSDU(1).isActive() ) {
            return getSDU(1);
        }
        return getSDU(2);
    }
    public int getActiveSDUIndex( )
    {
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return 2;
        }
        return 1;
    }
    @Override
    public int getSDUIndex( )
    {
        // Only redundant systems report the stored index; all others are always SDU 1.
        if(isDualSDU())
           return sduIndex;
        return 1;//return 1 for non redundant systems
    }    
    
    

    public ML50  getML50()
    {
        return (ML50)aidToEntity.get(EQPTAid.ML50());
    }

    public ML60  getML60()
    {
        return (ML60)aidToEntity.get(EQPTAid.ML60());
    }
    public ML70  getML70()
    {
        return (ML70)aidToEntity.get(EQPTAid.ML70());
    }
    public ML2300  getML2300()
    {
        return (ML2300)aidToEntity.get(EQPTAid.ML2300());
    }
    
    public MLxx getMLxx()
    {
        // The check order matters: a card family that supports ML60 but not ML58R is resolved
        // first (as ML2300 if supported), before ML70 and ML500, and ML50 is the default.
        if(isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD))
        {
            if(isSupported(SupportItem.ML2300_CARD))
                return (ML2300)aidToEntity.get(EQPTAid.ML2300());
            
            return (ML60)aidToEntity.get(EQPTAid.ML60());
        }else if(isSupported(SupportItem.ML70_CARD))   
        {
            return (ML70)aidToEntity.get(EQPTAid.ML70());
        }
        else if(isSupported(SupportItem.ML500_CARD))   
        {
            return (ML500)aidToEntity.get(EQPTAid.ML500());
        }
        return (ML50)aidToEntity.get(EQPTAid.ML50());
    }
    @Override
    public ICard getIMLxx()
    {
        return getMLxx();
    }

    @Override
    public int getSDUCount(){
        
        if(getSduDensity()!=null){
             // A reported density of 0 is treated as one SDU, so callers never get a zero count.
             return sduDensity==0?1:sduDensity;
        }else if(isDualSDU()){
            return 2;
         }else if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){ 
             return 2;
         }else if(isSupported(SupportItem.SDU_CARD_SINGLE)){ 
             return 1;
         }     
         return 2;
    }
    public int getSDUCountForPairTree(){
        
        if(getSduDensity()!=null){
             // Unlike getSDUCount, a density of 0 is returned as is and the dual-SDU check is
             // skipped.
             return sduDensity;
        }else if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){ 
             return 2;
         }else if(isSupported(SupportItem.SDU_CARD_SINGLE)){ 
             return 1;
         }     
         return 2;
    }    
    @Override
    public int getCPECount( )
    {
        // With no reported density the count falls back to a per-card maximum: ML130 16, ML50 1,
        // SDU400 64, otherwise 128.
        if(hslDensity == null)
        {
            if(isSupported(SupportItem.ML130_CARD)) {
                return 16;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return 1;
            }
            if(isSupported(SupportItem.SDU400_CARD) ) {
                return 64;
            }
            return 128;
        }else { //density is known, count according to the SDU
            if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==2){    //its a second SDU
                // On the second SDU of a dual system the count reaches the last index, not the
                // number of HSLs; for example, density 8 with first index 9 gives 8+9-1 = 16.
                return hslDensity+ getFirstIndexOfHSL()-1;
            }else if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==1){    //its a first SDU
                return hslDensity;
           }
           //it is not redundant and simple one
           return hslDensity;
        }
    }
    
    @Override
    public int getSFPCount( )
    {
        Integer sfpDensity = getSfpDensity();

        // A reported SFP density always takes precedence over the card-based defaults.
        if(sfpDensity != null){
            return sfpDensity;
        }
        if(isSupported(SupportItem.ETH_GBE_PORTS)){
            return 1;
        }
        
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
            if(isSupported(SupportItem.ML650S_CARD)){
                return 2;
            }
            return 1;
        }if(isSupported(SupportItem.SDU400_CARD)){
           // An SDU400 that is neither the G nor the non-G variant falls through to the default of
           // 2.
           if(getIProductSupport().isSDU4xxNotG()){
               return 4;
           }else if(getIProductSupport().isSDU4xxG()){
               return 8;
           }
        }
        return 2;

    }

    @Override
    public int getPFUCount( )
    {
        // The branches are checked in order, so the model checks win over PFU_CARD, and PFU_CARD
        // wins over the dual-SDU and SDU4xx rules.
        if(productSupport.isModelICpe()) {
            if(productSupport.isModel6xxDT()) {
                return 1;
            }
            return 0;
         }else if(productSupport.isModel6416()||productSupport.isModel6416E()||productSupport.isModel6916ES()||productSupport.isModel6916E()||productSupport.isModel2316()||productSupport.isModel6916EN()){
            return 2;
        }else if(isSupported(SupportItem.PFU_CARD)) {
            return 1;  
        } else if( isDualSDU() ) {
            return 16;
        } else if( getProductSupport().isSDU4xx() ) {
            if( getProductSupport().isTl1VerSupport_7_2_5andUp() ) {
                // From TL1 7.2.5 on, the chassis type decides the count; an SDU44x in a CHS200
                // chassis has no PFU slots, so it gets 0.
                if( CardType.isCHS2000Only(chasiType) ) {
                    if( getProductSupport().isSDU45x() ) {
                        return 32;
                    }
                    if( getProductSupport().isSDU44x() ) {
                        return 16;
                    }
                }
                if( CardType.isCHS200(chasiType) ) {
                    if( getProductSupport().isSDU45x() ) {
                        return 16;
                    }
                    if( getProductSupport().isSDU44x() ) {
                        return 0;
                    }
                }
            }
            // Older SDU4xx revisions, and chassis or SDU types not matched above, use 8 for model
            // 230 and 16 for the rest.
            if( getProductSupport().isModel230() ) {
                return 8;
            }
            return 16;
        } 
        else if( getProductSupport().isModel62xi() ) {
            return 0;  
        } 
        return 8;  // default for all models
    }

   
    public int getInitPFUCount()
    {
        // This is the initial upper bound used before the chassis is known; SDU4xx reserves 32,
        // the largest count getPFUCount can give for it.
        if(isSupported(SupportItem.PFU_CARD)) {
            return 1;
        }
        if(getProductSupport().isSDU4xx()) {
            return 32;
        }
        if(productSupport.isSupportedDualSDU()) {
            return 16;
        } else if(getProductSupport().isModel62xi()) {
            return 0;
        }
        return 8;
    }
    public PFM   getPFM( )
    {
        return (PFM)aidToEntity.get(EQPTAid.PFM());
    }
    @Override
    public ICard getIPFM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.PFM());
    }
    public RLM   getRLM( )
    {
        return (RLM)aidToEntity.get(EQPTAid.RLM());
    }
    @Override
    public ICard   getIRLM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.RLM());
    }
    public FCM   getFCM( )
    {
        return (FCM)aidToEntity.get(EQPTAid.FCM());
    }
    @Override
    public ICard   getIFCM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.FCM());
    }
    
    public SCM   getSCM( )
    {
        return (SCM)aidToEntity.get(EQPTAid.SCM());
    }
    @Override
    public ICard   getISCM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.SCM());
    }
    public BPL   getBPL( )
    {
        return (BPL)aidToEntity.get(EQPTAid.BPL());
    }
    @Override
    public ICard   getIBPL( )
    {
        return (ICard)aidToEntity.get(EQPTAid.BPL());
    }
    @Override
    public int getMLUsCount()
    {
        // Density-based counts apply only when system parameters exist; on the second SDU the
        // value is the last MLU index, e.g. density 2 with first index 3 gives 4.
        if(getSystemParams()!=null){
            if(getMluDensity() !=null){
               if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==2){    //its a last SDU
                   return actlMluDensity+ getFirstIndexOfMLU()-1;                 
               }else if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==1){    //its a first SDU
                   // A density of 0 is reported as one MLU.
                   return actlMluDensity==0?1:actlMluDensity;
               }
               return actlMluDensity==0?1:actlMluDensity;
            }if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU() && this.getSDUIndex()==2){    //its a last SDU
               return 4;
            }else if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU() && this.getSDUIndex()==1){    //its a first SDU   
               return 2;
            }
        }
        if(isSupported(SupportItem.MLU_CARD_SINGLE)) {
            return 1;
        }
        return 4;
    }

    public MLU   getMLU( int i )
    {
        if(aidToEntity!=null)
         return (MLU)aidToEntity.get(EQPTAid.MLU(i));
        return null;
    }
    @Override
    public ICard  getIMLU( int i )
    {
        if(aidToEntity!=null)
         return (ICard)aidToEntity.get(EQPTAid.MLU(i));
        return null;
    }
    public abstract HSL   getHSL( int i );
    @Override
    public abstract IHSL   getIHSL( int i );
     
    @Override
    public int getHSLCount()
    {
        return getCPECount();
    }

    public int getActualHSLCount()
    {
        return getActualCPECount();
    }

    public int getActualCPECount( )
    {
        // Unlike getCPECount, this ignores the dual-SDU offset and the SDU400 default and returns
        // the raw density.
        if(hslDensity == null) {
            if(isSupported(SupportItem.ML130_CARD)) {
                return 16;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return 1;
            }            
            return 128;
        } else {
            return hslDensity;
        }
    }
    @Override
    public int getLAGCount() {
       if(getIProductSupport().isSDU4xx()){
           return 5;
       }
       return 3;
    }
    public Session getSession( )
    {
        if( session == null ) {
            session = createSession();
        }
        return session;
    }
    @Override
    public ISession getISession()
    {
        return getSession();
    }
    public SystemDate getSystemDate()
    {
        if( systemDate == null ) {
            systemDate = createSystemDate();
        }
        return systemDate;
    }

    public Log    getLog( Object aid )
    {
        // Logs are created on first request and cached in aidToEntity under the same aid; the aid
        // must be a LogAid or the cast throws.
        Log logTemp = (Log)aidToEntity.get(aid);
        if(logTemp==null){
            Log log  = createLog((LogAid)aid);
            aidToEntity.put(aid,log);
            return log;
    	}else{
            return (Log)aidToEntity.get(aid);
        }
    }    
 
    public UserDB getUserDB(){
        if(userDB==null) {
            userDB=createUserDB();
        }
        return userDB;
    }    
    
    
    public Communication getCommunication()
    {
        if( communication == null ) {
            communication = createCommunication();
        }
        return communication;
    }

    @Override
    public ICommunication getICommunication()
    {
        if( communication == null ) {
            communication = createCommunication();
        }
        return communication;
    }    
    
    public SystemParams getSystemParams()
    {
        if(systemParams == null)  {
            systemParams = createSystemParams();
        }
        return systemParams;
    }
    @Override
    public ISystemParams getISystemParams()
    {
        if( systemParams == null  ) {
            systemParams = createSystemParams();
        }
        return systemParams;
    }    
    
    public CopyRevProgress getCopyRevProgress()
    {
        if( copyRev == null  ) {
            copyRev = createCopyRevProgress();
        }
        return copyRev;
    }
    
    
    public CopySWProgress getCopySWProgress()
    {
        // Created only when a matching download feature is supported; otherwise null is returned,
        // so callers must check for it.
        if((isSupported(SupportItem.REPEATERS_SW_DOWNLOAD) || isSupported(SupportItem.MAV_SW_DOWNLOAD))) { 
            if(copySwNonMl == null  ) {
                copySwNonMl = createCopySWProgress();
            }
        }
        return copySwNonMl;
    }

    @Override
    public ICopyRevProgress getICopyRevProgress()
    {
        return getCopyRevProgress();
    }
    
    public CopyRepeatersProgress getCopyRepProgress()
    {
        // Returns null unless repeater software download is supported.
        if(isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) { 
            if(copyRep == null  ) {
                copyRep = createCopyRepProgress();
            }
        }
        return copyRep;
    }
    public SetupBackup getSetupBackup()
    {
        // Returns null unless setup backup is supported.
        if(isSupported(SupportItem.SETUP_BACKUP)) { 
            if( setupBackup == null  ) {
                setupBackup =  createSetupBackup();
            }
            
        }
        return setupBackup;        
    }    
    public ISetupBackup getISetupBackup()
    {
        return getSetupBackup();        
    }    
    
    public T1Port   getT1Port( int i )
    {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(i));
    }
    public E1Port   getE1Port( int i )
    {
        return (E1Port)aidToEntity.get(EFacilityAid.E1(i));
    }

    @Override
    public IPort getT1IPort(int i)
    {
        // The T3 and E1 lookups below also resolve T1 aids and cast to T1Port.
        return (T1Port) aidToEntity.get(DSFacilityAid.T1(i));
    }

    @Override
    public IPort getT3IPort(int i)
    {
        return (T1Port) aidToEntity.get(DSFacilityAid.T1(i));
    }

    @Override
    public IPort getE1IPort(int i)
    {
        return (T1Port) aidToEntity.get(DSFacilityAid.T1(i));
    }

}
