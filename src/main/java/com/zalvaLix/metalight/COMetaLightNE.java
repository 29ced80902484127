/*
 * Models one network element kind on top of MetaLightNE. initEntities builds HSL entities, per-HSL
 * connections plus one Ethernet connection, a system clock and external clocks, each only where
 * the product support flags allow, and initRefreshEntities registers the matching refresh types.
 * Calibration progress, spectral modes and the custom mode name are read from the device with TL1
 * retrieve commands. Each of these readers re-posts itself to the TL1 worker when called on the
 * Swing event thread. Local or remote database-change notices that name both CUSTOM and SMODE
 * trigger a new spectral-mode read before the superclass handles them.
 */
package com.zalvaLix.metalight;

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
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.HslProperty;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.HSLProperty;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.ExtClkAid;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.PortFacilityAid;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.mlenum.SpectralModes;
import com.zalvaLix.pcgui.GlobalResources;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class COMetaLightNE extends MetaLightNE implements ICOMetaLightNE
{
    /**
     * Created only when SYS_CLK is supported; otherwise it stays null and refreshClock falls back
     * to the CES clock.
     */
    private COClock clock;

    /**
     * Holds Connection values keyed by CEthAid.Hsl aids; it is filled only when ETH_PORTS is
     * supported and stays empty otherwise.
     */
    Map connections;

    private Connection ethConnection ;

    /**
     * Rebuilt by updateSmodes; stays null when FUTURE_SMODES is unsupported or after
     * destroyEnabledEntities.
     */
    private SpectralModes spectralMode ;

    /**
     * Name of the device's custom spectral mode, read by updateCustomModeName and used to find and
     * identify the renamed custom slot.
     */
    private String                customSModeName               ;

    public COMetaLightNE (TL1NEInterface i_face,MetaLightPair pair,MLVersion mlVer,String rev,String features,CardType sduCType, String Tl1Ver, Integer hslDensity)
    {
        super(i_face, pair, mlVer, rev, features, sduCType, Tl1Ver,hslDensity);

    }



    protected void destroyClock ()
    {
        // Uses the same support check as the creation in initEntities, so the field is cleared
        // only where it could have been set.
        if (getProductSupport().isSupported(SupportItem.SYS_CLK))
            clock = null ;
    }

    public void destroyEnabledEntities() {
        // Destroys every per-HSL connection before the map is cleared, so no Connection object is
        // dropped without its destroy call.
        for (Iterator iter = connections.keySet().iterator() ; iter.hasNext() ; )
            ((Connection)connections.get(iter.next())).destroy();
        if (ethConnection != null)
        {
            ethConnection.destroy();
            ethConnection = null ;
        }
        if (connections != null)
            connections.clear();
        if (spectralMode != null)
            spectralMode = null ;
    }



    protected void initEntities() {
        super.initEntities();

        // Bounds are inclusive; for example a first index of 1 and a count of 4 registers HSL-1
        // through HSL-4.
        for (int i = getFirstIndexOfHSL() ; i <= getHSLCount() ; i++)
        {
            aidToEntity.put(HSLAid.HSL(i),createHSL(i));
        }


        // Runs before the connection map exists; when called on the event thread it only queues
        // the read and returns at once.
        updateSmodes();

        connections = new HashMap();

        if (getProductSupport().isSupported(SupportItem.ETH_PORTS))
        {
            // Upper bound is the CPE count, not the HSL count, so the number of connections can
            // differ from the number of HSL entities.
            for (int i = getFirstIndexOfHSL() ; i <= getCPECount() ; i++)
                connections.put(CEthAid.Hsl(i), new Connection(CEthAid.Hsl(i),this)) ;

            ethConnection = new Connection(CEthAid.Eth(1),this);
        }

        if (getProductSupport().isSupported(SupportItem.SYS_CLK))
            clock = createClock() ;

        if (getProductSupport().isSupported(SupportItem.EXT_CLK))
        {
            // One or two external clocks, depending on whether only clock A is supported.
            for (int i = 1 ; i <= getExternlaClockCount() ; i++)
                aidToEntity.put(ExtClkAid.EXTCLK(i),createExternalClock(i));
        }


    }




    protected void initRefreshEntities ()
    {
        super.initRefreshEntities();

        alarmedEntitiesForRefresh.add(AIDType.HSL) ;

        // The clock is added only under the same flag that created it, so a null clock is never
        // registered.
        if (getProductSupport().isSupported(SupportItem.SYS_CLK))
            configurableEntitiesForRefresh.add(clock) ;

        if (getProductSupport().isSupported(SupportItem.EXT_CLK))
            alarmedEntitiesForRefresh.add(AIDType.EXTCLK) ;
    }

    protected void refreshProgressMonitors()
    {
        super.refreshProgressMonitors();
        refreshHslProgress();
    }

    /**
     * Checks aidToEntity for null first; the other lookups that follow assume the map already
     * exists.
     */
    public HSL getHSL(int idx) {
        if (aidToEntity != null && aidToEntity.get(HSLAid.HSL(idx)) != null)
            return (COHSL)aidToEntity.get(HSLAid.HSL(idx));
        return null;
    }

    public IHSL getIHSL(int idx) {
        if (aidToEntity.get(HSLAid.HSL(idx)) != null)
            return (COHSL)aidToEntity.get(HSLAid.HSL(idx));
        return null;
    }

    public ILAG getILAG(int idx) {
        if (aidToEntity.get(CEthAid.Lag(idx)) != null)
            return (ILAG) aidToEntity.get(CEthAid.Lag(idx));
        return null;
    }

    public Clock getClock() {
        return clock;
    }

    public IClock getIClock() {
        return clock;
    }

    public IConnection getConnection(DSFacilityAid aid) {
        // Returns null when no connection was registered for the aid; any of the overloads finds
        // an entry only if the given aid is a key that initEntities stored.
        return (Connection)connections.get(aid);
    }

    public IConnection getConnection(EFacilityAid aid) {
        return (Connection)connections.get(aid);
    }

    public IConnection getConnection(PortFacilityAid aid) {
        return (Connection)connections.get(aid);
    }

    public IConnection getConnection(StringEnumeration aid) {
        return (Connection)connections.get(aid);
    }

    public IConnection getConnection(CAid aid) {
        return (Connection)connections.get(aid);
    }
    public IConnection getEthernetConnection ()
    {
        return ethConnection ;
    }

    /**
     * Prefers this element's own clock; if it has none, the CES clock handles the message, and the
     * message is ignored when neither exists.
     */
    public void refreshClock (TL1Autonomous msg)
    {
        if (clock != null)
            clock.handleDBCHG(msg);
        else if(getCesClock()!=null)
            getCesClock().handleDBCHG(msg);
    }

    public void refreshHslProgress(){
        // executeCommand waits for the device, so on the event thread the method queues itself on
        // the TL1 worker and returns; the queued call then runs off that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run()                                   { refreshHslProgress(); } });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL) ;
        TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());

        COHSL hsl = null;
        // Walks the response lines from last to first; lines that carry no HSL entity are skipped.
        for(int i = resp.getLines().length; i-->0 ;){
            HSLAid aid = (HSLAid)resp.getLines()[i].getPropertyValue(HslProperty.ENTITY) ;
            if (aid == null)
                continue ;

            // The first index of the aid is the HSL number; unknown numbers give null and the line
            // is ignored.
            hsl = (COHSL)getHSL(aid.getIndexes()[0]);
            if (hsl != null)
                if(resp.getLines()[i].applyProperties(hsl.getCalibrationProgress(),hsl.getCalibrationProgress().getProperties())) {
                    hsl.entityChanged = true ;
                    hsl.manageEvents();
                }
        }
    }


    public void refreshEnabledEntities() {


    }

    public void refreshConnections(CAid[] aids) {

    }

    protected COHSL createHSL (int idx)
    {
        return new COHSL(idx,this);
    }

    protected LAG createLAG (int idx)
    {
        return new LAG(idx,this);
    }


    protected Connection createConnection (PortFacilityAid src)
    {
        return new Connection(src,this);
    }

    protected COClock createClock ()
    {
        return new COClock(this);
    }

    /**
     * The number of External Clocks.
     */
    public int getExternlaClockCount()
    {
        if (getProductSupport().isSupported(SupportItem.EXT_CLOCK_A_ONLY))
            return 1 ;
        return 2 ;
    }

    /**
     * The External Clock at the given index.
     */
    public ExternalClock getExternlaClock(int idx)
    {
        return (ExternalClock)getEntity(ExtClkAid.EXTCLK(idx));
    }

    public IExteranlClock getIExternalClock(int idx)
    {
        return  (IExteranlClock)getEntity(ExtClkAid.EXTCLK(idx));
    }


    protected ExternalClock createExternalClock (int clockIdx)
    {
        return new ExternalClock(clockIdx,this);
    }



    public void updateSmodes ()
    {
        // Without FUTURE_SMODES the existing table is left as it is, so getSpectralMode returns
        // null if no table was ever built.
        if (!isSupported(SupportItem.FUTURE_SMODES))
            return ;

        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run()                                   { updateSmodes(); } });
            return ;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SMODE);
        TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());

        if (spectralMode != null)
            spectralMode = null ;

        spectralMode =  new SpectralModes() ;

        // The first response line's MODES property is a list separated by "&".
        String modes = (String)resp.getLines()[0].getPropertyValue(HSLProperty.MODES);
        Tokenizer t = new Tokenizer(modes,"&");

        // Sized to the number of future mode slots; slots with no token stay null.
        String smodes[] = new String[SpectralMode.getFutureSmodesCount()] ;

        for(int i = t.countTokens() ; i-->0 ;)
            smodes[i] = t.getTokenAt(i);

        // Sorted with SMODE_COMPARATOR: modes ordered by their first two characters in descending
        // order, with null slots last.
        Arrays.sort(smodes, SMODE_COMPARATOR);

        // Clears slots 1 through the slot count first, so a mode the device no longer reports does
        // not remain from an earlier read.
        for (int idx = 1 ; idx <= SpectralMode.getFutureSmodesCount() ; idx++)
            spectralMode.setModeTBD(idx,null);

        for (int idx = 0 ; idx < smodes.length ; idx++)
        {
            // Slots are 1-based, so sorted position 0 fills slot 1.
            if (smodes[idx] != null)
                spectralMode.setModeTBD(idx + 1, SpectralMode.valueOf(smodes[idx]));
        }

        // The custom mode name is read only after the table is rebuilt, because the rename step
        // looks for CUSTOM entries in it.
        if(getProductSupport().isSupported(SupportItem.CUSTOM_SMODE)) {
            updateCustomModeName();
        }


    }

    private void updateCustomModeName() {

        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run()                                   { updateCustomModeName(); } });
            return ;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SMODE,CommandModifier.CUSTOM);
        TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
        // A null or empty response leaves customSModeName and the table unchanged.
        if (resp != null && resp.getLines().length >= 1) {

            customSModeName = (String) resp.getLines()[0].getPropertyValue(HSLProperty.CUSTOM_SMODE_NAME);

            // Each slot holding CUSTOM is replaced by a mode whose value is the custom name and
            // whose label is the localized text formatted with that name.
            if (customSModeName != null && !customSModeName.equals("")) {
                for (int i = 1; i <= SpectralMode.getFutureSmodesCount(); i++) {
                    if (spectralMode.getModeTBD(i) != null && spectralMode.getModeTBD(i).equals(SpectralMode.CUSTOM)) {
                        spectralMode.setModeTBD(i, new SpectralMode(customSModeName,
                                MessageFormat.format(GlobalResources.getLocalString("HSLInit.SMode.Custom"), customSModeName)));
                    }
                }
            }
        }
    }

    /**
     * Matches the slot value to the custom name ignoring case; when nothing matches, for example
     * before the name is read, it returns the plain CUSTOM constant.
     */
    SpectralMode getCustomeSpectralMode(){
        for (int i = 1; i <= SpectralMode.getFutureSmodesCount(); i++)
        {
            if(spectralMode.getModeTBD(i) != null && ((String) spectralMode.getModeTBD(i).getValue()).equalsIgnoreCase(customSModeName)) {
                return spectralMode.getModeTBD(i);
            }
        }
        return SpectralMode.CUSTOM;
    }

    boolean isSpectralModeCustome(SpectralMode spectralMode){
       // Compares case-sensitively, unlike getCustomeSpectralMode, and the argument's value must
       // be a String.
       return( (String) spectralMode.getValue()).equals(customSModeName);
    }


    public static final Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1,Object o2)
        {
            if(((String)o1) == null && ((String)o2) == null)
                return 0 ;
            if(((String)o1) != null && ((String)o2) == null)
                return -1 ;
            if(((String)o1) == null && ((String)o2) != null)
                return 1;

            // Compares o2's prefix with o1's, which gives descending order: for "X1a" and "Y2b",
            // "Y2".compareTo("X1") is positive, so "Y2b" sorts first.
            return ((String)o2).substring(0,2).compareTo(((String)o1).substring(0,2));
        }

    };

    public SpectralModes getSpectralMode ()
    {
        return spectralMode ;
    }


    @Override
    public void handleLocalUserDBCHG(TL1Autonomous message) {
        // The spectral modes are reloaded before the superclass processes the same notice.
        if(cutomSModeDbChange(message)) {
            updateSmodes();
        }
        super.handleLocalUserDBCHG(message);
    }

    @Override
    public void handleRemoteUserDBCHG(TL1Autonomous message) {
        if(cutomSModeDbChange(message)) {
            updateSmodes();
        }
        super.handleRemoteUserDBCHG(message);
    }

    private boolean cutomSModeDbChange(TL1Autonomous message) {
        // The logged command is upper-cased so the search below does not depend on case.
        String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        // Both keywords must appear at an index above 0; a match at the very start of the command
        // text does not count.
        if((cmd.indexOf(CommandModifier.CUSTOM.toString()) > 0) && (cmd.indexOf(CommandModifier.SMODE.toString()) > 0)) {
           return true;
        }
        return false;
    }

    /**
     * This override and the ones after it return fixed zero or null values or do nothing for this
     * element kind.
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
        return super.getMEFSet() ;
    }

    /**
     * The no-argument form always returns null, unlike the indexed getIHSL above.
     */
    @Override
    public IHSL getIHSL() {
        return null;
    }

    @Override
    public void registerExtraRefreshEntity(IAgentEntity entity) {
    }

    @Override
    public void setIsSFPRedundent(boolean isPeer) {
    }

    @Override
    public void setIsSDURedundent(boolean hasSDU) {
    }

    @Override
    public IDetectedCPE getNeByHsl(CAid aid) {
        return null;
    }

    @Override
    public ISFTPServer getISFTPServer() {
        return null;
    }

    @Override
    public IPort getV35IPort(int port) {
        return null;
    }

    @Override
    public int getV35PortCount() {
        return 0;
    }
}
