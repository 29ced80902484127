/*
 * Builds TL1 command objects from a verb, a modifier, an AID type, an AID block and up to seven
 * positional or named parameter blocks. Callers set the AID through one of the setAID variants and
 * add values with setProperty, which places each value by its property's command position.
 * createTL1Command then copies everything into a TL1Command, where the tid and ctag can still be
 * filled in. Subclasses fix the command string with setCommand and limit the accepted properties
 * by overriding isValidProperty.
 */
package com.dalmetro.formatter;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.TL1InputVerifier;

import java.util.ArrayList;
import java.util.List;

/** 
 * This class is intended to generate TL1 Commands like RTRV-COND-ETH:TID::aid
 * Properties are placed as positional or named (like ALW:LPBK=NONE) parameters in the command blocks.
 * 
 * Object then can provide a TL1 formatted Command in a String formatted as follows: <br>
 * VERB-MODIFIER-MODULE:TID::aid;
 * In fact, the object does not have TID and ctag and last ; char in the String, so it has to be completed by the caller.
 *  
 */

public  class MetaLightCommand implements Cloneable
{
	/**
	 * Block indexes run from 0 to 6 and match TL1Command's block layout (0 command, 1 TID, 2 AID,
	 * 3 ctag), so a property whose position names block 4 or higher lands after the ctag.
	 */
	public static final int MAX_NUMBER_OF_BLOCKS_IN_COMMAND=7; // go up to 7 blocks
	private StringBuffer aid_block;
	private String command;
	private CommandVerb verb;
	private AIDType modifier;
	private AIDType aidType;
	/**
	 * One parameter list per block; a null entry stands for an empty positional slot and is
	 * written as nothing between commas.
	 */
	private ArrayList<TL1Parameter>[] blocks=new ArrayList[MAX_NUMBER_OF_BLOCKS_IN_COMMAND];
	public MetaLightCommand()
	{
		// The cast picks the (CommandVerb, CommandModifier, AIDType) constructor, which allocates
		// the block lists; every constructor must reach one that does, or setProperty and
		// createTL1Command hit null lists.
		this(null,null,(AIDType)null);
	}
	
	public MetaLightCommand(CommandVerb verb, AIDType modifier, CommandModifier aidType)
	{
		for (int i=0;i<blocks.length;i++)
			blocks[i]=new ArrayList<TL1Parameter>();
		this.verb=verb;
		this.modifier=modifier;
		this.aidType=aidType;
	}
	public MetaLightCommand(CommandVerb verb, CommandModifier modifier,CommandModifier aidType)
	{
		try {
		for (int i=0;i<blocks.length;i++)
			blocks[i]=new ArrayList<TL1Parameter>();
		this.verb=verb;
		this.modifier=modifier;
		this.aidType=aidType;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	public MetaLightCommand(CommandVerb verb, CommandModifier modifier,AIDType aidType)
	{
		for (int i=0;i<blocks.length;i++)
			blocks[i]=new ArrayList<TL1Parameter>();
		this.verb=verb;
		this.modifier=modifier;
		this.aidType=aidType;
	}
	public MetaLightCommand(CommandVerb verb, CommandModifier modifier, CAid aid)
	{
		// setAID runs after delegation, so the AID's own type replaces the null aidType passed
		// down.
		this(verb,modifier);
		setAID(aid);
	}
	public MetaLightCommand(CommandVerb verb, CommandModifier modifier)
	{
		this(verb, modifier,(AIDType)null);
	}
	public MetaLightCommand(CommandVerb verb,  AIDType aidType )
	{
		this(verb,null,aidType);
	}
	
	public MetaLightCommand(CommandVerb verb)
	{
		this(verb,null,(AIDType)null);
	}
	
	public MetaLightCommand(CommandVerb verb, CAid aid)
	{
		// The aid must not be null here, because its type is read before setAID's null check.
		this(verb,aid.getAIDType());
		setAID(aid);
	}

	public void setAIDType(AIDType type)
	{
		this.aidType = type;
	}

	public AIDType getAIDType()
	{
		return aidType;
	}
	
	/**
	 * A null aid leaves the previous aid_block and aidType untouched.
	 */
	public void setAID(CAid aid)
	{
		if(aid!=null){
			aidType =aid.getAIDType();
			aid_block=new StringBuffer();
			aid_block.append(aid.toString());
		}
	}
	/**
	 * AIDs are joined with '&', e.g. two AIDs "A" and "B" give "A&B"; a null array still resets
	 * the block to empty, and only the first AID sets aidType.
	 */
	public void setAID(CAid[] aids)
	{
	
		if(aids!=null && aids.length>0){
			aidType =aids[0].getAIDType();
		}
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.length;i++)
		{
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids[i].toString());
		}
	}
	public void setAID(String[] aids)
	{
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.length;i++)
		{
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids[i]);
		
		}
	}
	public void setAID(List<?> aids)
	{
		// aidType changes only when the first element is a CAid; every element, CAid or not, goes
		// in through toString.
		if(aids!=null && aids.size()>0 && (aids.get(0) instanceof CAid)){
			aidType =((CAid)aids.get(0)).getAIDType();	
		}
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.size();i++)
		{
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids.get(i).toString());
		}
	}
	public void setAIDWithoutChangeModifier(CAid[] aids)
	{
		// A null or empty input returns early and keeps the old aid_block; aidType is never
		// changed by this method.
		if(aids==null || aids.length<=0) return;
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.length;i++)
		{
			if(aids[i]==null) continue;
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids[i].toString());
		}
	}
	public void setAIDWithoutChangeModifier(List<?> aids)
	{
		if(aids==null || aids.size()<=0) return;
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.size();i++)
		{
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids.get(i).toString());
		}
	}
	public void setEthAID(CAid[] aids)
	{
	
		// Forces aidType to ETH for any non-empty array, whatever types the AIDs report.
		if(aids!=null && aids.length>0){
			aidType =AIDType.ETH;
		}
		aid_block=new StringBuffer();
		if(aids!=null)
		for(int i=0;i<aids.length;i++)
		{
			if(i > 0)
				aid_block.append("&");
			aid_block.append(aids[i].toString());
		}
	}
	public void setAidWithoutChangeModifier(Object aid)
	{
		aid_block=new StringBuffer();
		if(aid!=null)
			aid_block.append(aid.toString());
		
	}
	
	/**
	 * Needs one of the AID setters to have run first, since aid_block starts out null.
	 */
	public String getAIDBlock()
	{
		return aid_block.toString();
	}
	
	
	protected void setCommand(String command)
	{
		this.command = command;
	}
	
	/**
	 * Clearing command makes createTL1Command rebuild the name from verb, modifier and aidType;
	 * setAID and setAIDType do not clear it, so a name already built keeps its old AID type.
	 */
	public void setCommandVerb(CommandVerb verb)
	{
		this.command = null;
		this.verb = verb;
	}
	public CommandVerb getCommandVerb()
	{
		return verb;
	}
	public void setCommandModifier(CommandModifier modifier)
	{
		this.command = null;
		this.modifier = modifier;
	}

	/**
	 * Hook for subclasses to reject properties; this base version accepts all of them.
	 */
	protected boolean isValidProperty(Property property)
	{
		return true;
	}
	
	public void setProperty(Property property, Object value)
	{
		// Any value must be assignable to the property's type, except Strings, which pass for
		// every property; null values skip the check and produce an empty parameter.
		if((value != null) && !property.getType().isAssignableFrom(value.getClass()) && value.getClass() != String.class)
			throw new InternalSoftwareException("MetaLightCommand: incompatible value type"+value.getClass()+" "
						+property.getType());
		if(!isValidProperty(property))
			throw new InternalSoftwareException("MetaLightCommand: Property is not valid");
		TL1Position pos =  property.getCommandPosition();
		// Positional parameters carry no name; named ones take the TL1 name from the command
		// position.
		String tl1Name = (pos.isPositional())? null : pos.getTL1Name();
		String strVal = "";
		TL1Parameter param;
		if(value != null) {
			if(value instanceof ITL1Enumeration)
				strVal = ((ITL1Enumeration)value).getTl1value();
			else if(value instanceof AbstractTl1Property)
				strVal = ((AbstractTl1Property)value).getTl1Value();
			else
				strVal = value.toString();

			   // Quoting applies when the property is quoted and the verifier reports that the
			   // text needs quotes, or always for new-line properties; enum and property values
			   // are wrapped after conversion to their TL1 form.
			   if((property.isQuoted() && TL1InputVerifier.getInstance().needQuotes(value.toString())) ||
					   property.isQuotedNewLine())  // to support new lines
			   {
				strVal = "\""+strVal+"\"";
			   }
		}
			param = new TL1Parameter (tl1Name, strVal, pos.isPositional());
		if(pos.isPositional())
		{
			// pad the block with empty places up to the parameter position
			ArrayList<TL1Parameter> list = blocks[pos.getBlock ()];
			int position = pos.getPosition ();
			// Example: a value at position 2 of an empty block makes the list [null, null, param],
			// which TL1Command writes as ",,value", keeping the commas that position parameters.
			for(int i = list.size ();i <= position; i++) {
				list.add (null);
			}
			list.set (position,param);
		}
		else
			addToFirstAvailablePlace(param, blocks[pos.getBlock()]);
	}
	
	/**
	 * The command name is built only when none has been set, e.g. verb RTRV, modifier COND,
	 * aidType ETH would give "RTRV-COND-ETH"; a null modifier or aidType drops its part and its
	 * dash.
	 */
	public TL1Command createTL1Command()
	{
		if(command == null)
			setCommand(verb+((modifier!=null)?("-"+modifier.toString()):"")+
					((aidType!=null)?("-"+aidType.toString()):""));
		TL1Command cmd = new TL1Command();
		if(aid_block!=null)
			cmd.setAid(aid_block.toString());
		cmd.setCommand(command);
		// Blocks are copied in index order, so parameters in blocks 0 to 3 are appended after the
		// command, TID, AID or ctag text already in that TL1Command block.
		for(int i=0;i< blocks.length;i++)
			for(int j=0; j< blocks[i].size(); j++)
				cmd.addParameter(blocks[i].get(j), i);
		return cmd;
	}
	
	/**
	 * Named parameters fill the first null slot left by positional padding before growing the
	 * list, so they can sit between positional values.
	 */
	private void addToFirstAvailablePlace(TL1Parameter o, ArrayList<TL1Parameter> list)
	{
		for(int i=0; i<list.size(); i++)
			if(list.get(i) == null) {
				list.set(i, o);
				return;
			}
		list.add(o);
	}

	public void removeProperty(Property property) {

		TL1Position pos =  property.getCommandPosition();
		String tl1Name = (pos.isPositional())? null : pos.getTL1Name();
		ArrayList<TL1Parameter> list = blocks[pos.getBlock()];
		for (int i=0;i<list.size();i++) {
			if (list.get(i)==null)
				continue;
			TL1Parameter row = list.get(i);
			// Positional parameters have a null name, so removal and lookup only match named
			// properties; a positional property matches nothing.
			if(row instanceof TL1Parameter && row.name != null && row.name.equals(tl1Name))
			{
				list.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Returns the named parameter's text converted to class c through CLine.stringToObject, or
	 * null when no entry in the block has the property's TL1 name.
	 */
	public Object getPropertyValue(Property property, Class<?> c){
		TL1Position pos =  property.getCommandPosition();
		String tl1Name = (pos.isPositional())? null : pos.getTL1Name();
		ArrayList<TL1Parameter> list = blocks[pos.getBlock()];
		for (int i=0;i<list.size();i++) {
			if (list.get(i)==null)
				continue;
			TL1Parameter row = list.get(i);
			if(row instanceof TL1Parameter && row.name != null && row.name.equals(tl1Name))
				return CLine.stringToObject (row.value, c, c.getPackage ());
		}
		return null;
	}

	public AIDType getModifier() {
		return modifier;
	}

/**
	 * To implement cloning return object type of this;
	 * @return the clone object.
	 */
	public Object clone()  {
		try {
			// The clone gets its own block lists and aid_block, so changing parameters on one
			// does not show in the other.
			MetaLightCommand copy = (MetaLightCommand) super.clone();
			copy.blocks = new ArrayList[MAX_NUMBER_OF_BLOCKS_IN_COMMAND];
			for (int i = 0; i < blocks.length; i++)
				copy.blocks[i] = new ArrayList<TL1Parameter>(blocks[i]);
			if (aid_block != null)
				copy.aid_block = new StringBuffer(aid_block);
			return copy;
		} catch (CloneNotSupportedException e) {
			// If cloning fails the same instance is returned, so changes to the result also change
			// the original.
			System.out.println("Cloning not allowed.");
			return this;
		}
	}
	/**
	 * Main for Cloneing testing.
	 * @param args application arguments - not used.
	 */
	public static void main(String[] args) {
			// The clone's setCommandVerb clears only the clone's cached name, so command 2 is
			// rebuilt with ALW while command 1 keeps its RTRV-based text.
			MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.HSL);
			System.out.println("commnad1 is:"+metaLightCommand.createTL1Command());
			MetaLightCommand metaLightCommand2= (MetaLightCommand) metaLightCommand.clone ();
			metaLightCommand2.setCommandVerb(CommandVerb.ALW);
			System.out.println("commnad2 is:"+metaLightCommand2.createTL1Command());
			System.out.println("commnad1 is:"+metaLightCommand.createTL1Command());
	}
	
	
}
