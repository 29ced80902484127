package com.belreNex.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTLineProperty;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.XSDLInitResultStatus;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DMT line data of an MLP in metalight
 *
 */
public class MLPDMT extends AgentEntity implements AutonomousClient {
    /**
     * List of MLPProperties associated with this class
     */
    private HashMap<Property, Field> propertiesDMTLineMlp;    // Initialized at the first getPropertiesDMTLineMlp() call


    /**
     * Maps each DMT line property to the private field holding its value, so callers can read
     * fields generically by property. Each string must match a declared field name exactly; one
     * misspelling aborts the whole map.
     */
    private void initPropertiesDMTLineMlp() {
        propertiesDMTLineMlp = new HashMap<Property, Field>();
        try {
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AXTS, "dmtLineAXts");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.INITRESULT, "lineInitResult");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LASTXTSTATEDS, "lineLastXtStatusDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LASTXTSTATEUS, "lineLastXtStatusUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATTAINRATEDS, "lineAttanInrateDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATTAINRATEUS, "lineAttanInrateUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMDS, "snrmDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMUS, "snrmUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDDS, "lineAPsdDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDUS, "lineAPsdUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AATPDS, "lineAATpDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AATPUS, "lineAATpUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.APROFILE, "lineAProfile");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMODESPEC, "lineAModeSpec");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ASNRVMODEDS, "lineAsnrVModeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ASNRVMODEUS, "lineAsnrVModeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.UPBOKLE, "lineUpboEWLLength");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATSSIDS, "lineAtssiDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATSSIUS, "lineAtssiUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMREFPSDDS, "lineAmrefPsdDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMREFPSDUS, "lineAmrefPsdUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDSHAPE, "lineApsdShape");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATRELLISDS, "lineAtrellisDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATRELLISUS, "lineAtrellisUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.ACTUALCE, "lineActualCe");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SCMAX, "linescMax");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SCCURR, "lineScCurr");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCALEUS, "lineScaleUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCALEDS, "lineScaleDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCGRSIZEUS, "lineScgrSizeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCGRSIZEDS, "lineScgrSizeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGMTUS, "lineLogmtUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGMTDS, "lineLogmtDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGSCGRSIZEUS, "lineLogScgrSizeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGSCGRSIZEDS, "lineLogScgrSizeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNMTUS, "lineQlnmtUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNMTDS, "lineQlnmtDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNSCGRSIZEUS, "lineQlnScgrSizeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNSCGRSIZEDS, "lineQlnScgrSizeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMTIMEUS, "lineSnrmTimeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMTIMEDS, "lineSnrmTimeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRSCGRSIZEUS, "lineSnrScgSizeUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRSCGRSIZEDS, "lineSnrScgSizeDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.DELTATTAINRATEUS, "lineDeltaAttaInratUs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.DELTATTAINRATEDS, "lineDeltaAttaInratDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.EWL, "lineEwl");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.IL300KDS, "lineIL300KDs");
            associateProperty(propertiesDMTLineMlp, DMTLineProperty.IL100KUS, "lineIL100KUs");

        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the MLP DMT Line Mlp fields not found");
        }
    }

    /**
     * Looks the field up on MLPDMT itself, not on the runtime class, so only fields declared here
     * can be associated.
     */
    private void associateProperty(final Map<Property, Field> map, final Property prop, final String fieldName)
            throws NoSuchFieldException {
        Class<?> cls = MLPDMT.class;
        Field field = cls.getDeclaredField(fieldName);
        // The fields are private, so reflective reads through the map would fail without this.
        field.setAccessible(true);
        map.put(prop, field);
    }


    private DMTXTSE         dmtLineAXts;
    private XSDLInitResultStatus lineInitResult;
    private String          lineLastXtStatusDs;
    private String          lineLastXtStatusUs;
    private Integer         lineAttanInrateDs;
    private Integer         lineAttanInrateUs;
    private Integer         snrmDs;
    private Integer            snrmUs;
    private Integer           lineAPsdDs;
    private Integer           lineAPsdUs;
    private Integer           lineAATpDs;
    private Integer           lineAATpUs;
    private String          lineAProfile;
    private Integer         lineAModeSpec;
    private BoolYN lineAsnrVModeDs;
    private BoolYN lineAsnrVModeUs;
    private Integer            lineUpboEWLLength;
    private Integer            lineEwl;
    private Integer            lineIL300KDs;
    private Integer            lineIL100KUs;
    private DMTPSDMask lineAtssiDs;
    private DMTPSDMask lineAtssiUs;
    private DMTPSDMask lineAmrefPsdDs;
    private DMTPSDMask lineAmrefPsdUs;
    private DMTPSDMask lineApsdShape;
    private BoolYN    lineAtrellisDs;
    private BoolYN    lineAtrellisUs;
    private Integer            lineActualCe;
    private String          linescMax;
    private String          lineScCurr;
    private String          lineScaleUs;
    private String          lineScaleDs;
    private String          lineScgrSizeUs;
    private String          lineScgrSizeDs;
    private String          lineLogmtUs;
    private String          lineLogmtDs;
    private String          lineLogScgrSizeUs;
    private String          lineLogScgrSizeDs;
    private String          lineQlnmtUs;
    private String          lineQlnmtDs;
    private String          lineQlnScgrSizeUs;
    private String          lineQlnScgrSizeDs;
    private String          lineSnrmTimeUs;
    private String          lineSnrmTimeDs;
    private String          lineSnrScgSizeUs;
    private String          lineSnrScgSizeDs;
    private String          lineDeltaAttaInratUs;
    private String          lineDeltaAttaInratDs;


    /**
     * Never assigned in this class, so it stays 0 unless set through reflection.
     */
    private int         mluSlot;      // Slot in the NE that has it.
    private int        port;
    private List<MLPDMTChannel> mlpDmtChannels;
    private MLPDMTChannel mlpDmtChannelUS;
    private MLPDMTChannel mlpDmtChannelDS;
    private List<MLPDMTBandId> mlpDmtBandIdList;
    private MLPDMTSegData segData;

    /**
     * Set by destroy() before events are sent, so listeners reached from manageEvents() already
     * see the entity as destroyed.
     */
    private boolean isDestroyed=false;
    
    
    /**
     * MLPDMT constructor
     * @param aid
     * @param ne
     */
    public MLPDMT(final CAid aid, final MetaLightNE ne) {
        super(aid, ne);
        segData=new MLPDMTSegData(aid,ne);
    }


    @Override
    public void destroy() {
        entityChanged = true;
        this.isDestroyed=true;
        manageEvents();                // Report the destruction before the base class releases the entity
        super.destroy();
    }
    
    /**
     * Left empty; segment data is refreshed only by a DMTSCSEG autonomous report, see
     * notifyNewAutonomous.
     */
    @Override
    public void refresh() {
    }

    /**
     * Initialize the transmit mode; marks the segment data as VDSL when the line runs VDSL2
     */
    public void initTransmitMode(){
        DMTXTSE mode = getDmtLineAXts();
        if(DMTXTSE.isVdsl2Technology(mode)){
            segData.setVdsl(true);
        }
    }

    /**
     * Built lazily on first call and reused afterwards. The check is not synchronized, so two
     * threads on first use may each build a map.
     */
    public HashMap<Property, Field> getPropertiesDMTLineMlp() {
        if(propertiesDMTLineMlp==null){
            initPropertiesDMTLineMlp();
        }
        return propertiesDMTLineMlp;
    }


    public int getMluSlot() {
        return mluSlot;
    }

    /**
     * Get id of the template
     *
     * @return AID of the current template
     */
    public String getDmtLineATemplateId() {
        MLP mlp=null;
        try {
            mlp = (MLP) this.getMetaLightNE().getEntity(this.getAid());
        }catch(Exception e){
            return null;
        }
        if(mlp==null || mlp.getHSL()==null) return null;
        return mlp.getHSL().getDmtTemplate();
    }

    /**
     * Return DMTXTSE for A-end
     *
     * @return transfer mode
     */
    public DMTXTSE getDmtLineAXts() {
        return dmtLineAXts;
    }
    /**
     * Return line initialization result
     *
     * @return line initialization result
     */
    public XSDLInitResultStatus getLineInitResult() {
        return lineInitResult;
    }





    /**
     * Return last DS transmit state
     *
     * @return last DS transmit state
     */
    public String getLineLastXtStatusDs() {
        return lineLastXtStatusDs;
    }
    /**
     * Return last US transmit state
     *
     * @return last US transmit state
     */
    public String getLineLastXtStatusUs() {
        return lineLastXtStatusUs;
    }


    /**
     * Return attainable net data rate in DS direction
     *
     * @return attainable net data rate in DS direction
     */
    public Integer getLineAttanInrateDs() {
        return lineAttanInrateDs;
    }
    /**
     * Return attainable net data rate in US direction
     *
     * @return attainable net data rate in US direction
     */
    public Integer getLineAttanInrateUs() {
        return lineAttanInrateUs;
    }
    /**
     * Return DS SNR margin
     *
     * @return DS SNR margin
     */
    public Integer getSnrmDs() {
        return snrmDs;
    }
    /**
     * Return US SNR margin
     *
     * @return US SNR margin
     */
    public Integer getSnrmUs() {
        return snrmUs;
    }
    /**
     * Return DS actual PSD
     *
     * @return DS actual PSD
     */
    public Integer getLineAPsdDs() {
        return lineAPsdDs;
    }
        /**
     * Return US actual PSD
     *
     * @return US actual PSD
     */
    public Integer getLineAPsdUs() {
        return lineAPsdUs;
    }
        /**
     * Return DS aggregate transmit power
     *
     * @return DS aggregate transmit power
     */
    public Integer getLineAATpDs() {
        return lineAATpDs;
    }
        /**
     * Return US aggregate transmit power
     *
     * @return US aggregate transmit power
     */
    public Integer getLineAATpUs() {
        return lineAATpUs;
    }

    /**
     * Return profile id
     *
     * @return profile id
     */
    public String getLineAProfile() {
        return lineAProfile;
    }
    /**
     * Return mode spec
     *
     * @return mode spec
     */
    public Integer getLineAModeSpec() {
        return lineAModeSpec;
    }


    /**
     * Return line actual SNR mode on DS
     *
     * @return line actual SNR mode on DS
     */
    public BoolYN getLineAsnrVModeDs() {
        return lineAsnrVModeDs;
    }
    /**
     * Return line actual SNR mode on US
     *
     * @return line actual SNR mode on US
     */
    public BoolYN getLineAsnrVModeUs() {
        return lineAsnrVModeUs;
    }



    /**
     * Return TSSI on DS direction
     *
     * @return TSSI on DS direction
     */
    public DMTPSDMask getLineAtssiDs() {
        return lineAtssiDs;
    }
    /**
     * Return TSSI on US direction
     *
     * @return TSSI on US direction
     */
    public DMTPSDMask getLineAtssiUs() {
        return lineAtssiUs;
    }
    /**
     * Return the PSD shape
     *
     * @return PSD shape mask
     */
    public DMTPSDMask getLineAPSDSahpe() {
        return lineApsdShape;
    }


    /**
     * Return DS Ref PSD
     *
     * @return DS Ref PSD
     */
    public DMTPSDMask getLineAmrefPsdDs() {
        return lineAmrefPsdDs;
    }
    /**
     * Return US Ref PSD
     *
     * @return US Ref PSD
     */
    public DMTPSDMask getLineAmrefPsdUs() {
        return lineAmrefPsdUs;
    }
    /**
     * Return trellis support on DS
     *
     * @return trellis support on DS
     */
    public BoolYN getLineAtrellisDs() {
        return lineAtrellisDs;
    }
    /**
     * Return trellis support on US
     *
     * @return trellis support on US
     */
    public BoolYN getLineAtrellisUs() {
        return lineAtrellisUs;
    }

    /**
     * Return actual CE
     *
     * @return actual CE
     */
    public Integer getLineActualCe() {
        return lineActualCe;
    }





    /**
     * Return maximum number of subcarriers
     *
     * @return maximum number of subcarriers
     */
    public String getLinescMax() {
        return linescMax;
    }
    /**
     * Return current number of subcarriers
     *
     * @return current number of subcarriers
     */
    public String getLineScCurr() {
        return lineScCurr;
    }


    /**
     * Return scaling factor during showtime on US
     *
     * @return scaling factor during showtime on US
     */
    public String getLineScaleUs() {
        return lineScaleUs;
    }
    /**
     * Return scaling factor during showtime on DS
     *
     * @return scaling factor during showtime on DS
     */
    public String getLineScaleDs() {
        return lineScaleDs;
    }
    /**
     * Return scaling group size during showtime on US
     *
     * @return scaling group size during showtime on US
     */
    public String getLineScgrSizeUs() {
        return lineScgrSizeUs;
    }



    /**
     * Return scaling group size during showtime on DS
     *
     * @return scaling group size during showtime on DS
     */
    public String getLineScgrSizeDs() {
        return lineScgrSizeDs;
    }
    /**
     * Return logmt on PSD subcarriers US
     *
     * @return logmt on PSD subcarriers US
     */
    public String getLineLogmtUs() {
        return lineLogmtUs;
    }
    /**
     * Return logmt on PSD subcarriers DS
     *
     * @return logmt on PSD subcarriers DS
     */
    public String getLineLogmtDs() {
        return lineLogmtDs;
    }
    /**
     * Return logscgr size US
     *
     * @return logscgr size US
     */
    public String getLineLogScgrSizeUs() {
        return lineLogScgrSizeUs;
    }
    /**
     * Return logscgr size DS
     *
     * @return logscgr size DS
     */
    public String getLineLogScgrSizeDs() {
        return lineLogScgrSizeDs;
    }

        /**
     * Return qlnmt on PSD subcarriers US
     *
     * @return qlnmt on PSD subcarriers US
     */
    public String getLineQlnmtUs() {
        return lineQlnmtUs;
    }
        /**
     * Return qlnmt on PSD subcarriers DS
     *
     * @return qlnmt on PSD subcarriers DS
     */
    public String getLineQlnmtDs() {
        return lineQlnmtDs;
    }
        /**
     * Return qlnscgr size US
     *
     * @return qlnscgr size US
     */
    public String getLineQlnScgrSizeUs() {
        return lineQlnScgrSizeUs;
    }
        /**
     * Return qlnscgr size DS
     *
     * @return qlnscgr size DS
     */
    public String getLineQlnScgrSizeDs() {
        return lineQlnScgrSizeDs;
    }

        /**
     * Return snrmt on PSD subcarriers US
     *
     * @return snrmt on PSD subcarriers US
     */
    public String getLineSnrmTimeUs() {
        return lineSnrmTimeUs;
    }
        /**
     * Return snrmt on PSD subcarriers DS
     *
     * @return snrmt on PSD subcarriers DS
     */
    public String getLineSnrmTimeDs() {
        return lineSnrmTimeDs;
    }
        /**
     * Return snr scgr size US
     *
     * @return snr scgr size US
     */
    public String getLineSnrScgSizeUs() {
        return lineSnrScgSizeUs;
    }
        /**
     * Return snr scgr size DS
     *
     * @return snr scgr size DS
     */
    public String getLineSnrScgSizeDs() {
        return lineSnrScgSizeDs;
    }



    /**
     * Return delta attainable rate US
     *
     * @return delta attainable rate US
     */
    public String getLineDeltaAttaInratUs() {
        return lineDeltaAttaInratUs;
    }
        /**
     * Return delta attainable rate DS
     *
     * @return delta attainable rate DS
     */
    public String getLineDeltaAttaInratDs() {
        return lineDeltaAttaInratDs;
    }


    @Override
    public boolean accept(final TL1Autonomous msg) {
        if(msg.getSid().equals(this.getMetaLightNE().getTID()) && (msg.getReport()== AutonomousReport.DMTCHNL || msg.getReport()== AutonomousReport.DMTBAND || msg.getReport()== AutonomousReport.DMTLINE || msg.getReport()== AutonomousReport.DMTSCSEG)){
            return true;
        }
        return false;
    }

    @Override
    public void notifyNewAutonomous(final TL1Autonomous msg) {
        // Only segment reports trigger work here; other accepted report types are ignored.
        if(msg.getReport() == AutonomousReport.DMTSCSEG){
            segData.refresh();
        }
    }



    /**
     * Return UPBO electrical length
     *
     * @return UPBO electrical length
     */
    public Integer getLineUpboEWLLength() {
        return lineUpboEWLLength;
    }

    /**
     * Return EWL
     *
     * @return EWL
     */
    public Integer getLineEWL() {
        return lineEwl;
    }

    /**
     * Return IL300KDs
     *
     * @return IL300KDs
     */
    public Integer getLineIl300KDs() {
        return lineIL300KDs;
    }

    /**
     * Return IL100KUs
     *
     * @return IL100KUs
     */
    public Integer getLineIl100KUs() {
        return lineIL100KUs;
    }

       public MLPDMTSegData getSegData() { return segData;}

     public boolean isDestroyed(){ return isDestroyed;}

    /*=========================================================================================*/
    /*=============================== Metalight business logic  ===============================*/
    /*=========================================================================================*/


    /** Get template currently configured to by under operation
     * @return template
     */
    public DMTTemplateSet.TemplateEntry getCurrentTemplate(){

        String templateAid=this.getDmtLineATemplateId();
        if(templateAid==null || "".equals(templateAid)) return null;
        return this.getMetaLightNE().getDMTTemplateSet().getTemplate(templateAid);
    }

    /** Get profile currently configured to under template
     * @return profile
     */
    public DMTParentProfileEntry getCurrentProfile(AIDPrefix aidPrefix){
        if(aidPrefix==null) return null;
        DMTTemplateSet.TemplateEntry templateEntryCurrent=getCurrentTemplate();


        if(templateEntryCurrent==null) return null;

        String profileAIDCurrent=templateEntryCurrent.getProfileAid(aidPrefix);

        if(profileAIDCurrent==null) return null;

        return this.getMetaLightNE().getProfileAgent(aidPrefix,profileAIDCurrent);
      }


    /**
     * Drops the list entirely, so getMlpDmtChannels() returns null afterwards. The cached US/DS
     * channels are kept, and the direction getters go on returning them.
     */
    public void clearDMTChannel(){
        if(mlpDmtChannels!=null){
            mlpDmtChannels.clear();
            mlpDmtChannels=null;
        }
    }

    /**
     * Unlike clearDMTChannel, this keeps the empty list, so getMlpDmtBandIdList() returns an empty
     * list rather than null.
     */
    public void clearDMTBand(){
        if(mlpDmtBandIdList!=null){
            mlpDmtBandIdList.clear();
        }
    }

    public void setMlpDmtChannelUS(MLPDMTChannel us) {
        mlpDmtChannelUS = us;
    }


    public List<MLPDMTChannel> getMlpDmtChannels() {
        return mlpDmtChannels;
    }

    /**
     * Stores the caller's list itself; later changes through addMlpDmtChannel or clearDMTChannel
     * affect that list.
     */
    public void setMlpDmtChannels(List<MLPDMTChannel> mlpDmtChannels) {
        this.mlpDmtChannels = mlpDmtChannels;
    }

    public void addMlpDmtChannel(MLPDMTChannel mlpDmtChannel){
        if(mlpDmtChannels==null){
            mlpDmtChannels= new ArrayList<MLPDMTChannel>();
        }
        mlpDmtChannels.add(mlpDmtChannel);
    }

    public void setMlpDmtChannelDS(MLPDMTChannel ds) {
        mlpDmtChannelDS = ds;
    }

    public List<MLPDMTBandId> getMlpDmtBandIdList(){
        return mlpDmtBandIdList;
    }

    /**
     * Returns a new array holding the current entries, so changes to the array do not touch the
     * list. Returns null, not an empty array, when no list was ever set.
     */
    public MLPDMTBandId[] getMLPDMTBandID(){
        if (mlpDmtBandIdList != null){
            MLPDMTBandId[] tempList = new MLPDMTBandId[mlpDmtBandIdList.size()];
            mlpDmtBandIdList.toArray(tempList);
            return  tempList;
        }
        return  null;
    }

    /**
     * Stores the caller's list itself, as setMlpDmtChannels does.
     */
    public void setMlpDmtBandId(List<MLPDMTBandId> list) {
        mlpDmtBandIdList=list;
    }

    public void addMlpDmtBandId(MLPDMTBandId mlpDMTBandId){
        if(mlpDmtBandIdList==null){
            mlpDmtBandIdList = new ArrayList<MLPDMTBandId>();
        }
        mlpDmtBandIdList.add(mlpDMTBandId);
    }


    /*=========================================================================================*/
    /*=============================  Channel direction lookup  ================================*/
    /*=========================================================================================*/

    // On 700 CO models the US channel is the far-end one, otherwise the near-end one
    public MLPDMTChannel getMLPDMTChannelUS(){
        if (mlpDmtChannels != null){
            for(MLPDMTChannel mlpDmtChannel : mlpDmtChannels){
                // The model check is made again for each channel, but it is loop-invariant.
                if (ne.getIProductSupport().isModel700CO()){
                    if (Location.FEND.equals(mlpDmtChannel.getDmtChannelLocation())){
                            mlpDmtChannelUS = mlpDmtChannel;
                            return  mlpDmtChannel;
                    }

                } else {
                    if (Location.NEND.equals(mlpDmtChannel.getDmtChannelLocation())){
                            mlpDmtChannelUS = mlpDmtChannel;
                            return mlpDmtChannel;
                    }
                }
            }
        }
        return mlpDmtChannelUS;
    }


    // On 700 CO models the DS channel is the near-end one, otherwise the far-end one
    public MLPDMTChannel getMLPDMTChannelDS(){
        if (mlpDmtChannels != null){
            for(MLPDMTChannel mlpDmtChannel : mlpDmtChannels){
                if (ne.getIProductSupport().isModel700CO()){
                    if (Location.NEND.equals(mlpDmtChannel.getDmtChannelLocation())){
                            mlpDmtChannelDS = mlpDmtChannel;
                            return  mlpDmtChannel;
                    }

                } else {
                    if (Location.FEND.equals(mlpDmtChannel.getDmtChannelLocation())){
                            mlpDmtChannelDS = mlpDmtChannel;
                            return mlpDmtChannel;
                    }
                }
            }
        }
        return mlpDmtChannelDS;
    }
}
