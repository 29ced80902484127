/*
 * Parses one TL1 output line into blocks split on ':' and each block into fields split on ',',
 * where a field is either positional (a bare value) or named (name=value), and quoted values are
 * unquoted and unescaped. Property lookups pick a field by a response position (block index plus a
 * field index or TL1 name), optionally trying an alternative position first, and convert the text
 * with stringToObject or stringToEth. applyValues and its variants then use a map from Property to
 * entity field to write the converted values into objects by reflection, setting a field only when
 * its value changes. The constructors fill blocks, so every lookup depends on a constructor having
 * run.
 */
package com.dalmetro.formatter;

import com.dalmetro.metalight.ConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.StringEnumerationHandleException;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tokenizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
*  This entity represents a TL1 output line, split into blocks and fields.
*
*/
public class CLine {
  /**
   * Separators for the three tokenizer levels: ':' between blocks, ',' between fields of a block,
   * '=' between a field's name and value.
   */
  public static final String BLOCK_DELIM       = ":";
  public static final String FIELD_DELIM       = ",";
  public static final String EQUATOR           = "=";
  /**
   * Backslash followed by a double quote, two characters long; buildTL1Value relies on that length
   * when it strips two characters from each end of a quoted value.
   */
  public static final String TL1_QUOTE         = "\\\"";
  public static final String TL1_OPEN_REMARK   = "/*";
  public static final String TL1_CLOSE_REMARK  = "*/";
  
  /**
   * One Block per block token of the stripped line, in order, so TL1Position.getBlock() indexes
   * straight into it.
   */
  public 
  Block [] blocks;
  
  /**
   * The line exactly as passed in, before any quote or lead character is stripped; toString and
   * the parse error messages use it.
   */
  protected 
  String data;
  
  /**
   * The line must be non-empty, since charAt(0) is read first. At most one character comes off
   * each end: a leading character that can't be part of a Java identifier (a quote or a space,
   * say) and a trailing '"'. For example, "\"AID:X=1\"" becomes AID:X=1, which splits into the
   * blocks AID and X=1.
   */
  public 
  CLine(String data){
    this.data=data;
    
    String temp = data;
    char charStart = data.charAt(0);
    char charEnd = data.charAt(data.length()-1);
    
    if(!Character.isJavaIdentifierPart(charStart) && charEnd == '"'){
    	temp = data.substring(1, data.length()-1);
    }else if(!Character.isJavaIdentifierPart(charStart)){
    	temp = data.substring(1, data.length());
    }else if(charEnd == '"'){
    	temp = data.substring(0, data.length()-1);    	
    }
    
    initBlocks(temp);
  }
  
  /**
   * Same stripping as the one-argument constructor, but the line is split on ',' instead of ':',
   * so each comma-separated field becomes its own block.
   */
  public 
  CLine(String data, boolean bannerWarning){
	    this.data=data;
	    
	    String temp = data;
	    char charStart = data.charAt(0);
	    char charEnd = data.charAt(data.length()-1);
	    
	    if(!Character.isJavaIdentifierPart(charStart) && charEnd == '"'){
	    	temp = data.substring(1, data.length()-1);
	    }else if(!Character.isJavaIdentifierPart(charStart)){
	    	temp = data.substring(1, data.length());
	    }else if(charEnd == '"'){
	    	temp = data.substring(0, data.length()-1);    	
	    }
	    
	    initBlocksBannerWarning(temp);
	  }
  
  public
  Object getPropertyValue(Property p) {
	  return getPropertyValue(p, false);
  }
  
  /**
   * If posMA is set and its block has a parameter at that index, that field is tried first, and
   * any Throwable from reading or converting it falls back to the primary position. A positional
   * position is read by index, and any other by case-insensitive TL1 name. With upperCase, a
   * non-null result is returned as its upper-cased toString(), so non-String types come back as
   * String. A null primary position yields null.
   */
  public
  Object getPropertyValue(Property p , boolean upperCase) {
  	try {
  		TL1Position pos=p.getResponsePosition();
  		
  		TL1Position posMA=p.getResponsePositionMA();
  		
  		if(pos==null)
  			return null;
  		
  		Object newValue = null ;
  		Object objReturnValue = null;
  		
  		if (posMA!=null)
  		{
  			// An index past the block count throws ArrayIndexOutOfBoundsException here, which the
  			// outer catch turns into a TL1ParseException.
  			if (blocks[posMA.getBlock()].params.length > posMA.getPosition()){
  				try {
  					objReturnValue = stringToObject(blocks[posMA.getBlock()].getPositionalField(posMA.getPosition()),p.getType() , p.getclassPackage() );
  				} catch (Throwable e) {
  					if (pos.isPositional()){
  						objReturnValue = stringToObject(blocks[pos.getBlock()].
  								getPositionalField(pos.getPosition()),p.getType(),p.getclassPackage());
  					}
  					else
  					{
  						objReturnValue =  stringToObject(blocks[pos.getBlock()].
  								getNamedField(pos.getTL1Name()),p.getType(),p.getclassPackage());
  					}
  				}
  			}
  			else{
  				if (pos.isPositional()){
  					objReturnValue = stringToObject(blocks[pos.getBlock()].
  							getPositionalField(pos.getPosition()),p.getType(),p.getclassPackage());
  				}
  				else
  				{
  					objReturnValue =  stringToObject(blocks[pos.getBlock()].
  							getNamedField(pos.getTL1Name()),p.getType(),p.getclassPackage());
  				}
  			}
  		}
  		else if (pos.isPositional()){
  			objReturnValue = stringToObject(blocks[pos.getBlock()].getPositionalField(pos.getPosition()), p.getType(),p.getclassPackage());
  		}
  		else{
  			objReturnValue = stringToObject(blocks[pos.getBlock()].getNamedField(pos.getTL1Name()),p.getType(), p.getclassPackage());
  		}
  		
  		if (objReturnValue != null)
  		{
  			if (upperCase)
  			{
  				return objReturnValue.toString().toUpperCase();
  			}
  			else
  			{
  				return objReturnValue;
  			}
  		}
  		
  		if ( newValue != null)
  			return null;
  		
  		// Reached only when the chosen read converted to null (empty text, absent name or failed
  		// parse); the primary position is read and converted once more, and that result is
  		// returned even if null.
  		if ( pos.isPositional() )
  			return stringToObject(blocks[pos.getBlock()].getPositionalField(pos.getPosition()), p.getType(),p.getclassPackage());
  		else
  			return stringToObject(blocks[pos.getBlock()].getNamedField(pos.getTL1Name()),  p.getType(),p.getclassPackage());
  	} catch (ArrayIndexOutOfBoundsException e) {
  		// The message names the primary block even when the alternative position overran;
  		// out-of-range field indexes are reported by Block.getPositionalField instead.
  		throw new TL1ParseException("Block position "+p.getResponsePosition().getBlock()+" is out of range" +
                      "\n\""+data+ "  name "+p.toString() +"\"" );
  	}
    }
  
  /**
   * Applies the same choice of position as getPropertyValue but returns the raw field text with no
   * type conversion. Here only an Exception from the alternative read triggers the fallback, and
   * no upper-casing is offered.
   */
  public
  String getProperty(Property p) {
	    try {
	      TL1Position pos=p.getResponsePosition();
	      TL1Position posMA=p.getResponsePositionMA();
	      if(pos==null)
		return null;
	      if(posMA==null)
	      {
	    	  if(pos.isPositional()){
	    		  return blocks[pos.getBlock()].getPositionalField(pos.getPosition());
	    	  }
	    	  else
	    	  {
	    		  return blocks[pos.getBlock()].getNamedField(pos.getTL1Name());
	    	  }
	      }
	      else {
	    	  // posMA's block has no parameter at that index, so the alternative is skipped and
	    	  // the primary position is used directly.
	    	  if ( blocks[posMA.getBlock()].params.length <= posMA.getPosition())
	    	  {
	        	  if(pos.isPositional())
	        	  {
	        		  return blocks[pos.getBlock()].getPositionalField(pos.getPosition());
	        	  }
	        	  else
	        	  {
	        		  return blocks[pos.getBlock()].getNamedField(pos.getTL1Name());
	        	  }
	    	  }
	    	  else
	    	  {
	    		  try 
	    		  {
	    			  return blocks[posMA.getBlock()].getPositionalField(posMA.getPosition());
	    		  } catch (Exception e) 
	    		  {
	    	    		  if(pos.isPositional())
	    	    		  {
	    	    			  return blocks[pos.getBlock()].getPositionalField(pos.getPosition());
	    	    		  }
	    	    		  else
	    	    		  {
	    	    			  return blocks[pos.getBlock()].getNamedField(pos.getTL1Name());
	    	    		  }
				}
	    	  }
	      }
	    } catch (ArrayIndexOutOfBoundsException e) {
	      throw new TL1ParseException("Block position "+p.getResponsePosition().
	                                     getBlock()+" is out of range" +
	                      "\n\""+data+ "  name "+p.toString() +"\"" );
	    }
	}

  /**
   * Picks the position the same way as getProperty. Only the branch without an alternative
   * position that reads the primary position by index goes through stringToEth; every other branch
   * converts with stringToObject.
   */
  public
  Object getEthPropertyValue(Property p) {
    try {
      TL1Position pos=p.getResponsePosition();
      TL1Position posMA=p.getResponsePositionMA();
      if(pos==null)
	return null;
      if(posMA==null)
      {
    	  if(pos.isPositional()){
    		  return stringToEth(blocks[pos.getBlock()].
    				  getPositionalField(pos.getPosition()),p.getType());
    	  }
    	  else
    	  {
    		  return stringToObject(blocks[pos.getBlock()].
    				  getNamedField(pos.getTL1Name()),p.getType(),p.getclassPackage());
    	  }
      }
      else {
    	  if ( blocks[posMA.getBlock()].params.length <= posMA.getPosition())
    	  {
        	  if(pos.isPositional())
        	  {
        		  return stringToObject(blocks[pos.getBlock()].
        				  getPositionalField(pos.getPosition()),p.getType(),p.getclassPackage());
        	  }
        	  else
        	  {
        		  return stringToObject(blocks[pos.getBlock()].
        				  getNamedField(pos.getTL1Name()),p.getType(),p.getclassPackage());
        	  }
    	  }
    	  else
    	  {
    		  try 
    		  {
    			  return stringToObject(blocks[posMA.getBlock()].
    					  getPositionalField(posMA.getPosition()),p.getType(),p.getclassPackage());
    		  } catch (Exception e) 
    		  {
    	    		  if(pos.isPositional())
    	    		  {
    	    			  return stringToObject(blocks[pos.getBlock()].
    	    					  getPositionalField(pos.getPosition()),p.getType(),p.getclassPackage());
    	    		  }
    	    		  else
    	    		  {
    	    			  return stringToObject(blocks[pos.getBlock()].
    	    					  getNamedField(pos.getTL1Name()),p.getType(),p.getclassPackage());
    	    		  }
			}
    	  }
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new TL1ParseException("Block position "+p.getResponsePosition().
                                     getBlock()+" is out of range" +
                      "\n\""+data+ "  name "+p.toString() +"\"" );
    }
  }
  
  public 
  Block[] getBlocks(){
    return blocks;
  }
  
  
  
  protected static 
  final String changeMAC(String line)
  {
    // Only the first MAC= in the line is rewritten.
    int start=line.indexOf("MAC=");
    if(start == -1)
      return line;
    start=start+4;
    // The MAC value runs to the next ',' or, if MAC= is the last field, to the end of the line.
    int end=line.indexOf(',',start);
    if(end == -1)
      end=line.length();
    String mac=line.substring(start,end);
    StringBuffer macFormat=new StringBuffer();
    int len=mac.length();
    // A 12-character value gets a ':' after every odd index except the last. For example,
    // 0011AABBCCDD becomes 00:11:AA:BB:CC:DD. Values of any other length are copied unchanged.
    if(len == 12) {
      for(int i=0;i<len;i++){
	macFormat.append(mac.charAt(i));
	// With integer division, (i-1)/2 equals i/2 exactly for odd i (1, 3, 5, 7, 9, 11). The i!=0
	// test excludes i=0, where -1/2 truncates to 0, and the last index is excluded so the value
	// doesn't end in ':'.
	if(((i-1)/2 == i/2) && (i!=0) && (i!=len-1))
	  macFormat.append(':');
      }
    } else
      macFormat.append(mac);
    // The value is always wrapped in the TL1 quote (backslash and double quote) on both sides, so
    // "MAC=0011AABBCCDD,X=1" becomes MAC=\"00:11:AA:BB:CC:DD\",X=1.
    return line.substring(0,start)+"\\\""+macFormat.toString()+
        "\\\""+line.substring(end,line.length());
  }

  /**
   * Each of these overloads passes applyEmptyValues as true, so a property that converts to null
   * still overwrites the entity's current value.
   */
  public boolean applyProperties(Object entity, Map propertiesHash) {
	  return applyValues(entity, propertiesHash, true);
  }
  
  public boolean applyProperties(Object [] entities, Map propertiesHash) {
	  return applyValues(entities, propertiesHash, true);
  }
  
  public boolean applyValues(Object entity, Map propertiesHash) {
	  return applyValues(entity, propertiesHash, true);
  }
  
  /**
   * The field a property map's value stands for, as applyValues reads it: a Field as it is, or the
   * name of a field of the entity's class or of a superclass (made accessible); null when no class
   * declares the name.
   */
  public static Field fieldOf(Object entity, Object fieldOrName) {
    if (!(fieldOrName instanceof String))
      return (Field) fieldOrName;
    // The search starts at the entity's own class, so a field hides a field of the same name
    // higher up. getDeclaredField also finds private fields, hence setAccessible.
    for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField((String) fieldOrName);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException e) {
        // declared further up
      }
    }
    return null;
  }

  /**
   * For each Property key, resolves the mapped field (a field name is looked up on the entity's
   * class and then on its superclasses), reads the value with getPropertyValue, and lets a
   * ConfigurableAgentEntity run it through compressValue. The value is written only if it is
   * non-null or applyEmptyValues is set, and only if it differs from the current one. The method
   * returns true when at least one field was set.
   */
  public boolean applyValues(Object entity, Map propertiesHash, boolean applyEmptyValues) {
	boolean hasChanges = false;
    DebugUtil.println(this.toString(), DebugUtil.VERY_HIGH);
    Iterator keys = propertiesHash.keySet().iterator();
    while (keys.hasNext()) {
      Property property = (Property) keys.next();
      Field field = null;
      Object obj = propertiesHash.get(property);
      // A String value is a field name; any other value is cast to Field, and a value of any other
      // type throws ClassCastException.
      if(obj instanceof String){
        String objStr = obj.toString();
	try {
      	  field = entity.getClass().getDeclaredField(objStr);
          field.setAccessible(true);
      	} catch (SecurityException e) {
      	  e.printStackTrace();
      	} catch (NoSuchFieldException e) {
	  try{
	    Class superclass = entity.getClass().getSuperclass();
	    boolean notFound = true;
	    // The walk stops at the first superclass that declares the name, or after Object, leaving
	    // field null.
	    while (superclass != null && notFound ) {
	      try{
	        field = superclass.getDeclaredField(objStr);
	      }catch(NoSuchFieldException exp){
	      }
	      if(field == null) {
	        superclass = superclass.getSuperclass();
	      } else {
	        notFound = false;
        	field.setAccessible(true);
	      }
	    }
	  }catch (SecurityException ex) {
      	    e.printStackTrace();
      	  }
        }
      } else {
	field = (Field)obj;
      }
      Object newvalue = null;
      try{
	if (entity instanceof ConfigurableAgentEntity) {
		newvalue = ((ConfigurableAgentEntity)entity).compressValue(field.getName(), this.getPropertyValue(property));
	}else{
      		newvalue = getPropertyValue(property);
	}
      }catch(Exception e){}
        
      if (newvalue != null || applyEmptyValues ) {
		try {
		  Object oldValue = field.get(entity);
		  
		  // Debug
		  DebugUtil.println("new value: " + newvalue, DebugUtil.VERY_HIGH);
		  DebugUtil.println("old value: " + oldValue, DebugUtil.VERY_HIGH);
		  DebugUtil.println(" isEqual = " + isEqual(newvalue, oldValue), DebugUtil.VERY_HIGH);
		  
	  	  // isEqual treats two nulls as equal, so rewriting a null field with null does not count
	  	  // as a change.
	  	  if ( !isEqual(newvalue, oldValue) ) {
	      		field.set(entity, newvalue);
	      		hasChanges = true;
	  	  }
	  	  
	  	  oldValue = null;
		} catch ( IllegalAccessException e ) {
      		System.out.println(this.toString() + 
          		"\n Field's name: " + field.getName() + 
          		". " + property.toString() + " "+ entity.getClass().getName());
      		// Both access and other reflection failures are printed with the line and the field
      		// name, then rethrown as InternalSoftwareException, which stops the remaining keys.
      		throw  new InternalSoftwareException(e.toString());
		} catch (Exception e) {
	  		System.out.println(this.toString() + 
	      			"\n Field's name: " + field.getName() + 
	      			". " + property.toString() + " "+ entity.getClass().getName());
	  		throw  new InternalSoftwareException(e.toString());
		}
      }
      field = null;
      property = null;
      newvalue = null;
    }
    return hasChanges;
  }

  /**
   * Applies each property to every entity in turn. The field is resolved from each entity's own
   * class, and the property is read and converted again for each entity. Unlike the single-entity
   * overload, a failure while reading or converting the property is not caught here and propagates
   * out of the method.
   */
  public boolean applyValues(Object[] entities, Map propertiesHash, boolean applyEmptyValues) {
		boolean hasChanges = false;
	    DebugUtil.println(this.toString(), DebugUtil.VERY_HIGH);
	    Iterator keys = propertiesHash.keySet().iterator();
	    while (keys.hasNext()) {
	      Property property = (Property) keys.next();
	      Field field = null;
	      Object obj = propertiesHash.get(property);
	      for( Object entity : entities ){
		      // Reset for each entity because the superclass walk below only stops once field is
		      // non-null; a field left over from the previous entity would end it at once.
		      field = null;
		      if(obj instanceof String){
		        String objStr = obj.toString();
			try {
		      	  field = entity.getClass().getDeclaredField(objStr);
		          field.setAccessible(true);
		      	} catch (SecurityException e) {
		      	  e.printStackTrace();
		      	} catch (NoSuchFieldException e) {
			  try{
			    Class superclass = entity.getClass().getSuperclass();
			    boolean notFound = true;
			    while (superclass != null && notFound ) {
			      try{
			        field = superclass.getDeclaredField(objStr);
			      }catch(NoSuchFieldException exp){
			      }
			      if(field == null) {
			        superclass = superclass.getSuperclass();
			      } else {
			        notFound = false;
		        	field.setAccessible(true);
			      }
			    }
			  }catch (SecurityException ex) {
		      	    e.printStackTrace();
		      	  }
		        }
		      } else {
			field = (Field)obj;
		      }
		      Object newvalue = null;
				if (entity instanceof ConfigurableAgentEntity) {
					newvalue = ((ConfigurableAgentEntity)entity).compressValue(field.getName(), this.getPropertyValue(property));
				}else{
		      		newvalue = getPropertyValue(property);
				}
		        
		     if (newvalue != null || applyEmptyValues ) {
		    	 try {
					  Object oldValue = field.get(entity);
					  
					  // Debug
					  DebugUtil.println("new value: " + newvalue, DebugUtil.VERY_HIGH);
					  DebugUtil.println("old value: " + oldValue, DebugUtil.VERY_HIGH);
					  DebugUtil.println(" isEqual = " + isEqual(newvalue, oldValue), DebugUtil.VERY_HIGH);
					  
				  	  if ( !isEqual(newvalue, oldValue) ) {
				      		field.set(entity, newvalue);
				      		hasChanges = true;
				  	  }
					} catch ( IllegalAccessException e ) {
		      		System.out.println(this.toString() + 
		          		"\n Field's name: " + field.getName() + 
		          		". " + property.toString() + " "+ entity.getClass().getName());
		      		throw  new InternalSoftwareException(e.toString());
					} catch (Exception e) {
				  		System.out.println(this.toString() + 
				      			"\n Field's name: " + field.getName() + 
				      			". " + property.toString() + " "+ entity.getClass().getName());
				  		throw  new InternalSoftwareException(e.toString());
					}
				}
	      }
		}
	    
	    return hasChanges;
	  }

  /**
   * Sets every mapped field that resolves to null, ignoring the line's contents. A failure, such
   * as IllegalArgumentException from setting null on a primitive field, is printed and the loop
   * continues. hasChanges is never assigned after its declaration, so the method returns false in
   * every case.
   */
  public static boolean clearValues(Object entity, Map propertiesHash) {
	boolean hasChanges = false;
    Iterator keys = propertiesHash.keySet().iterator();
    while (keys.hasNext()) {
      Property property = (Property) keys.next();
      Field field = null;
      Object obj = propertiesHash.get(property);
      if(obj instanceof String){
        String objStr = obj.toString();
	try {
      	  field = entity.getClass().getDeclaredField(objStr);
          field.setAccessible(true);
      	} catch (SecurityException e) {
      	  e.printStackTrace();
      	} catch (NoSuchFieldException e) {
	  try{
	    Class superclass = entity.getClass().getSuperclass();
	    boolean notFound = true;
	    while (superclass != null && notFound ) {
	      try{
	        field = superclass.getDeclaredField(objStr);
	      }catch(NoSuchFieldException exp){
	      }
	      if(field == null) {
	        superclass = superclass.getSuperclass();
	      } else {
	        notFound = false;
        	field.setAccessible(true);
	      }
	    }
	  }catch (SecurityException ex) {
      	    e.printStackTrace();
      	  }
        }
      } else {
	field = (Field)obj;
      }
      Object newvalue = null;
        
      // A name that no class in the hierarchy declares leaves field null, and that key is skipped.
      if (field != null ) {
	try {
	  field.set(entity, newvalue);
	}catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch ( IllegalAccessException e ) {
      		e.printStackTrace();
        } catch (Exception e) {
	  		e.printStackTrace();
		}
      }
    }
    return hasChanges;
  }
  
  
  @Override
  public
  String toString(){
    return data;
  }
  
  /**
   * The array is sized from countTokens before any nextToken call, then filled with one Block per
   * ':'-separated token.
   */
  private void initBlocks(String line){
	Tokenizer t=new Tokenizer(line,BLOCK_DELIM,TL1_QUOTE,TL1_OPEN_REMARK,
		      TL1_CLOSE_REMARK);
	
	blocks=new Block[t.countTokens()];
	for(int i=0;i < blocks.length;i++){
	  blocks[i]=new Block(t.nextToken());
	}  
   }
  
  /**
   * Splits on ',' rather than ':', so each block holds a single field as its block text.
   */
  private void initBlocksBannerWarning(String line){
		Tokenizer t=new Tokenizer(line,FIELD_DELIM,TL1_QUOTE,TL1_OPEN_REMARK,
			      TL1_CLOSE_REMARK);
		
		blocks=new Block[t.countTokens()];
		for(int i=0;i < blocks.length;i++){
		  blocks[i]=new Block(t.nextToken());
		}  
	   }
  
  /**
   * Null-safe equality; null equals only null, and otherwise obj1.equals decides.
   */
  private boolean isEqual(Object obj1, Object obj2) {
	  if (obj1 == null) {
		  return obj2 == null;
	  }
	  return obj1.equals(obj2);
  }
  
  /**
   *  Class represents a TL1 log block.
   */
  public static 
  class Block {
    String [] posFields;
    /**
     * One entry per ',' token of the block; name is null for a positional field.
     */
    TL1Parameter [] params;
    String data;
    
    Block(String data){
      this.data=data;
      init(data);
    }

    /**
     * Case-insensitive linear search in which the first matching name wins; positional fields are
     * skipped, and an absent name gives null, which stringToObject turns into null.
     */
    public 
    String getNamedField(String name){
      
      for(int i=0;i < params.length;i++)
	if((params[i].name!=null)&&(params[i].name.equalsIgnoreCase(name)))
	  return params[i].value;
      
      return null;
    }
    
    /**
     * The position counts every field of the block, named ones included. For "A,X=1,B", position 2
     * gives B, while position 1 throws because X is named. An index past the end throws
     * TL1ParseException quoting the block text.
     */
    public 
    String getPositionalField(int position){
      try {
	if(params[position].name!=null)
	  throw new TL1ParseException("Field "+params[position].name+
		  " is not a positional field");
	
	return params[position].value;
	
      } catch (ArrayIndexOutOfBoundsException e) {
	throw new TL1ParseException("Field position is out of range."+
	     "  Position="+position+"  Block=\""+data+"\"");
      }
    }
    
    @Override
    public
    String toString(){
      return data;
    }
    
    /**
     * Every field must parse as a TL1 parameter; the first one that doesn't aborts the whole line
     * with TL1ParseException.
     */
    private void init(String data){
      Tokenizer t=new Tokenizer(data,FIELD_DELIM,TL1_QUOTE,TL1_OPEN_REMARK,
		    TL1_CLOSE_REMARK);
    
      params  = new TL1Parameter[t.countTokens()];
      
      for(int i=0;i<params.length;i++){
	String f;
	params[i]=buildTL1Parameter(f=t.nextToken());
	if(params[i] == null)
	  throw new TL1ParseException("Not a TL1 field",f);
      }
    }
    
    /**
     * Splits the field on '='. One token gives a positional parameter built from the whole field,
     * two give a name and a value, and three or more (for example A=B=C) or none give null, which
     * init rejects.
     */
    private TL1Parameter buildTL1Parameter(String s){
      Tokenizer tk=new Tokenizer(s,"=",TL1_QUOTE,TL1_OPEN_REMARK,
	  			 TL1_CLOSE_REMARK);
      if(tk.countTokens() > 2)
	return null;
      
      if(tk.countTokens() == 1)
	  return new TL1Parameter(null, buildTL1Value(s));

      if(tk.countTokens() == 2)
	return new TL1Parameter(buildTL1Value(tk.nextToken()),
			     buildTL1Value(tk.nextToken()));
      
      return null;
    }
    
    /**
     * Trims the text; if the trimmed text is TL1-quoted, removes the two-character quote from each
     * end and then unescapes. For example, \"a b\" becomes a b.
     */
    private String buildTL1Value(String s){
      String trimed = s.trim();
      if(ParseUtil.isTL1Quote(trimed))
	return removeEscCharacters(trimed.substring(2,trimed.length()-2));
      
      return trimed;
    }
    
    /**
     * Deletes a backslash that precedes '"' or another backslash. After the deletion the escaped
     * character sits at index i and the loop steps past it, so two backslashes become one rather
     * than none. Other sequences such as \n, and a trailing lone backslash, are kept.
     */
    private static 
    String removeEscCharacters(String s){
      StringBuffer buff=new StringBuffer(s);
      for(int i=0;i<buff.length();i++){
	if(buff.charAt(i)=='\\'&&(i<buff.length()-1))
	  switch(buff.charAt(i+1)){
	     case '"':
      	       buff.delete(i,i+1);
	       break;
	     case '\\':
      	       buff.delete(i,i+1);
	       break;
          }
      }
      return buff.toString();
    }
   
  }
  
   /**
    * Null or empty text gives null. Otherwise the first matching type check decides the result:
    * boxed numbers are parsed, String is returned as is, the enumeration, AID, IP and MAC types
    * use their own parsers, and any other class needs a public constructor taking a String. Any
    * exception is printed and null is returned. For example, "12" with Integer gives 12, and "abc"
    * with Integer gives null.
    */
   @SuppressWarnings("unchecked")
   public static Object stringToObject( String s , Class c, Package packageClass) {
    if ( s == null || s.length() == 0) { return null; }
    try {
        if (c.equals(Integer.class)){ return Integer.valueOf(s); } 
        else if( c.equals(Float.class) ){   return Float.valueOf(s); }
        else if( c.equals(Long.class) ){   return Long.valueOf(s); }
        else if ( c.equals(String.class)) {return s; }
        else if( ITL1Enumeration.class.isAssignableFrom(c) )
        {
        	try {
        		return ParseUtil.valueOfTl1Enum(c, s);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
        }
        else if( StringEnumeration.class.isAssignableFrom(c) ) {    return StringEnumeration.getByValue(s, c); }
		else if (StringEnumerationHandleException.class.isAssignableFrom(c)) {return StringEnumerationHandleException.getByValue(s, c);}
        else if ( CAid.class.isAssignableFrom(c) ) {return CAid.valueOf(packageClass,s);}
        else if ( IPAddress.class.isAssignableFrom(c)) {return IPAddress.valueOfIPv6(s);}
        else if( MACAddress.class.isAssignableFrom(c) ){ return MACAddress.valueOf(s); }
        else 
        {
        	try{
        		Constructor<String> constructor = c.getConstructor(String.class);
        		return constructor.newInstance(s);
        	} catch (Exception e) {
        			e.printStackTrace();
        			return null;
            }
        }
    }catch( Exception e){
        e.printStackTrace();
        return null;
    }
   }
   
   /**
    * Null gives null. The prefix texts are searched for case-insensitively anywhere in the value,
    * in the order CPE, ETH, HSL, COLAN, GBE, and the first one found wins. The number is read from
    * just after the prefix length plus one separator character, so the prefix is taken to lead the
    * value. A non-numeric remainder throws NumberFormatException, and a value with no known prefix
    * gives null.
    */
   protected static Object stringToEth(String s, Class c) {
	   if(s == null)
		   return null;
	   if(s.toUpperCase().indexOf(AIDPrefix.CPE.toString())!= -1)
	   {
		   return CEthAid.CPE(Integer.parseInt(s.substring(AIDPrefix.CPE.toString().length()+1, s.length())));
	   }
	   else if(s.toUpperCase().indexOf(AIDPrefix.ETH.toString()) != -1)
	   {
		   // For a prefix text P, "P-2-5" splits into three parts and gives ETHSDU(2,5), while
		   // "P-3" gives Eth(3).
		   String [] tempStr = s.split("-");
		   if (tempStr.length == 3)
			   return CEthAid.ETHSDU(new Integer(tempStr[1]), new Integer(tempStr[2]));
		   else
			   return CEthAid.Eth(Integer.parseInt(s.substring(AIDPrefix.ETH.toString().length()+1, s.length())));
	   }
	   else if(s.toUpperCase().indexOf(AIDPrefix.HSL.toString()) != -1)
	   {
		   return CEthAid.Hsl(Integer.parseInt(s.substring(AIDPrefix.HSL.toString().length()+1,s.length())));
	   }
	   else if(s.toUpperCase().indexOf(AIDPrefix.COLAN.toString()) != -1)
	   {
		   return CEthAid.COLAN();
	   }
	   else if(s.toUpperCase().indexOf(AIDPrefix.GBE.toString()) != -1)
	   {
		   return CEthAid.GBE(Integer.parseInt(s.substring(AIDPrefix.GBE.toString().length()+1,s.length())));
	   }
	   return null;
   }  
   
   public static 
   void main(String [] args){
      // Prints a single backslash, since removeEscCharacters collapses the two backslashes given
      // into one.
      System.out.println(CLine.Block.removeEscCharacters("\\\\"));
   }
   
    /**
     * Maps each line index to a map of that line's fields: named fields are keyed by name,
     * positional ones by their Integer index within their block. All blocks of a line share one
     * map, so equal indexes or names overwrite. For example, "A:B,X=1" gives {0=B, X=1}. A null
     * response or one with no lines gives null.
     */
    public static
    Map<Integer, Map<Object, String>> getAllProperiesAsMap(TL1Response response){
    	Map<Integer, Map<Object, String>> mapProp = new HashMap<Integer, Map<Object, String>>();
    	TL1Response resp = response;
		if(resp == null || resp.getLines().length < 1) return null;
		for (int i=0 ; i< resp.getLines().length; i++){
			CLine line = resp.getLines()[i];
			Map<Object, String> mapLine = new HashMap<Object, String>();
			for (int j = 0; j< line.getBlocks().length; j++){
				CLine.Block block = line.getBlocks()[j];
				for (int z = 0 ; z < block.params.length; z++){
					if (block.params[z].name != null)
						mapLine.put(block.params[z].name, block.params[z].value);
					else
						mapLine.put(z, block.params[z].value);
				}
			}
			mapProp.put(i, mapLine);
		}
		return mapProp;
    }
    
}
