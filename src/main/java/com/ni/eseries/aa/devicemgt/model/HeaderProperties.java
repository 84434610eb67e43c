/*
 * Stores lists and maps as single delimited strings inside ordinary Properties entries. getList
 * splits a value on commas and trims each item, and putList joins items back with commas. getMap
 * and putMap build on the list form, writing each entry as key|value. getObject and putObject
 * choose among these forms by the key's suffix (Map, List or Integer), so a key's name decides how
 * its value is parsed. Values must therefore not contain commas, and map keys must not contain
 * "|".
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

@ApiModel("DESCRIPTION: <BR> This is an extention to the Properties class that adds the convention of storing lists and maps within a single key.  This involves restricting more characters within the value <P> NOTES/ASSUMPTIONS: <BR> We assume that the keys obey the conventions of a having the List or Map type as a suffix to keys that map the value of that type. <P> REFERENCE: <BR> None.")
public class HeaderProperties extends Properties
        {

    /**
     * Header key names; those ending in List or Map, such as checkList or compatibleBoardMap, are
     * parsed as collections by getObject, while versionTag or dacStoreLimit come back as plain
     * strings.
     */
    @ApiModelProperty(value = "", required = true )
	public static final String NVSRAM_SIGNATURE = "NVSRAM";

	@ApiModelProperty(value = "", required = true )
    public static final String FIRMWARE_SIGNATURE = "FIRMWARE";

	@ApiModelProperty(value = "", required = true )
    public static final String VERSION = "version";

	@ApiModelProperty(value = "", required = true )
    public static final String TYPE = "type";

	@ApiModelProperty(value = "", required = true )
    public static final String CHECK_LIST = "checkList";

	@ApiModelProperty(value = "", required = true )
    public static final String VERSION_TAG = "versionTag";

	@ApiModelProperty(value = "", required = true )
    public static final String COMPATIBLE_BOARD_MAP = "compatibleBoardMap";

	@ApiModelProperty(value = "", required = true )
    public static final String COMPATIBLE_SUBMODEL_MAP = "compatibleSubmodelMap";

	@ApiModelProperty(value = "", required = true )
    public static final String COMPATIBLE_FIRMWARE_MAP = "compatibleFirmwareMap";

	@ApiModelProperty(value = "", required = true )
    public static final String MANAGEMENT_VERSION_LIST = "managementVersionList";

	@ApiModelProperty(value = "", required = true )
    public static final String DISPLAYABLE_ATTRIBUTE_LIST = "displayableAttributeList";

	@ApiModelProperty(value = "", required = true )
    public static final String NONDISPLAYABLE_ATTRIBUTE_LIST = "nonDisplayableAttributeList";

	@ApiModelProperty(value = "", required = true )
    public static final String DAC_STORE_LIMIT = "dacStoreLimit";
	
	/**
	 * Suffixes tested with endsWith in getObject and putObject; matching is case-sensitive, so a
	 * key ending in "list" is treated as a plain string.
	 */
	@ApiModelProperty(value = "", required = true )
	private static final String LIST_KEY_SUFFIX = "List";

	@ApiModelProperty(value = "", required = true )
	private static final String MAP_KEY_SUFFIX = "Map";

	@ApiModelProperty(value = "", required = true )
	private static final String INTEGER_KEY_SUFFIX = "Integer";

	/**
	 * Separates list items; StringTokenizer treats it as a delimiter set and drops empty tokens,
	 * so "a,,b" reads back as [a, b].
	 */
	@ApiModelProperty(value = "", required = true )
	private static final String LIST_DELIMITER = ",";
	
	/**
	 * Only the first occurrence splits a map entry, so "x|y|z" reads back as key "x" with value
	 * "y|z".
	 */
	@ApiModelProperty(value = "", required = true )
	private static final String MAP_DELIMITER = "|";


	/**
	 * A missing or empty property gives a new empty list rather than null; otherwise " a , b"
	 * yields [a, b].
	 */
	public List getList(String key)
	{
		String value = (String)getProperty(key);
        if (value == null || value.length() < 1)
        {
            return new ArrayList();
        }
        StringTokenizer st = new StringTokenizer(value, LIST_DELIMITER);
        List list = new ArrayList(st.countTokens());

        while (st.hasMoreTokens())
        {
            list.add(st.nextToken().trim());
        }
        return list;
    }

    /**
     * An empty list stores "", which getList reads back as an empty list; elements after the first
     * are cast to String, so they must be Strings.
     */
    public void putList(String key, List list)
    {
        StringBuffer buf = new StringBuffer();
        Iterator iter = list.iterator();

        // The first element is written without a leading delimiter, so ["a","b"] becomes "a,b".
        if (iter.hasNext())
        {
            buf.append(iter.next());
        }
        
        while (iter.hasNext())
        {
            buf.append(LIST_DELIMITER);
            buf.append(((String)iter.next()).trim());
        }

        put(key, buf.toString());

    }
    
    /**
     * Each list item must contain "|", because indexOf returns -1 otherwise and substring(0, -1)
     * throws StringIndexOutOfBoundsException; a LinkedHashMap keeps the stored entry order.
     */
    public Map getMap(String key)
    {
        List list = getList(key);
        Map map = new LinkedHashMap(list.size());

        Iterator iter = list.iterator();
        while (iter.hasNext())
        {
            String keyValue = (String)iter.next();
            String mapKey = keyValue.substring(0, keyValue.indexOf(MAP_DELIMITER)).trim();
            String mapValue = keyValue.substring(keyValue.indexOf(MAP_DELIMITER)+1).trim();
    		map.put(mapKey, mapValue);
        }
        return map;
    }

    /**
     * Entries are written in the map's own iteration order; key "A" with value 1 gives "A|1", and
     * values go through string concatenation, so they read back as Strings.
     */
    public void putMap(String key, Map map)
    {
        List list = new ArrayList();
        Iterator iter = map.keySet().iterator();

        while (iter.hasNext())
        {
            String mapKey = (String)iter.next();
            String keyValue = mapKey +  MAP_DELIMITER + map.get(mapKey);
            list.add(keyValue);
        }

        putList(key, list);

    }

    /**
     * The Map test comes first, but no key can end with both Map and List, so the order only
     * matters for readability; for an Integer key, a missing property makes parseInt throw
     * NumberFormatException.
     */
    public Object getObject(String key) 
    {
    	Object object = null;
    	if (key.endsWith(MAP_KEY_SUFFIX))
    	{
    		object = getMap(key);
    	}
    	else if (key.endsWith(LIST_KEY_SUFFIX))
    	{
    		object = getList(key);
    	}
    	else if (key.endsWith(INTEGER_KEY_SUFFIX))
    	{
    		object = new Integer(Integer.parseInt(getProperty(key)));
    	}
    	else
    	{
    		object = getProperty(key);
    	}
    	return object;
    }
    
    /**
     * A collection or Integer suffix with the wrong value type throws, so the suffix convention
     * holds for every stored key.
     */
    public void putObject(String key, Object value) throws IllegalArgumentException
    {
    	if (key.endsWith(MAP_KEY_SUFFIX) && value instanceof Map)
    	{
    		putMap(key, (Map)value);
    	}
    	else if (key.endsWith(LIST_KEY_SUFFIX) && value instanceof List)
    	{
    		putList(key, (List)value);
    	}
    	else if (key.endsWith(INTEGER_KEY_SUFFIX) && value instanceof Integer)
    	{
    		put(key, value.toString());
    	}
    	else if (key.endsWith(MAP_KEY_SUFFIX) || key.endsWith(LIST_KEY_SUFFIX) || key.endsWith(INTEGER_KEY_SUFFIX))
    	{
    		throw new IllegalArgumentException("Cannot end key with Integer, Map or List without the appropriate object being assigned.");
    	}
    	else
    	{
    		// Plain keys keep the raw value; Properties.getProperty returns null for any value
    		// that is not a String.
    		put(key, value);
    	}
    }
    

}
