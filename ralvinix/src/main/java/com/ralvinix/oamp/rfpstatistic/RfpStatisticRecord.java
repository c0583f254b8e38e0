/*
 * Holds the statistic counters of one RFP, keyed by its RFP id, as up to MAX_RECORD_SETS integer
 * vectors, and presents them as a table row. getField maps column 0 to the id and column n to
 * entry n-1 of the first vector, while getFieldNames supplies the matching column titles, built
 * once and shared by all records.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataRecord;

public class RfpStatisticRecord extends DataRecord
{
    public final static int MAX_RECORD_SETS  = 3;
    // one record line contains the RFP ID in the first vector and the
    // statistics in the following vectors
    public final static int MAX_VECTOR_LEN = 40;
    
    public int  rfpId;
    public int  actualRecordSet;
    /**
     * Rows are indexed by record set; each row made by the constructor has MAX_VECTOR_LEN + 1
     * entries, but setStatValues can replace a row with a vector of any length.
     */
    public int statValues[][] = null;

    private static String[] fieldNames = null;
    
    public RfpStatisticRecord(int rfpId)
    {   
        this.rfpId      = rfpId;
        actualRecordSet = 0;
        statValues = new int[MAX_RECORD_SETS][MAX_VECTOR_LEN + 1]; 
    }   
    
    public void setStatValues(int recordSet, int[] vector)
    {   
        if(recordSet < MAX_RECORD_SETS)
        { 
            actualRecordSet = recordSet;
            // Stores the caller's array itself, not a copy, so later writes to that array show up
            // here; a recordSet at or above MAX_RECORD_SETS is ignored.
            statValues[actualRecordSet] = vector; 
        }
    }   
    
    public String getStatValues(int recordSet, int index)
    {   
        if(recordSet < MAX_RECORD_SETS && index < (MAX_VECTOR_LEN + 1)
                && index < statValues[recordSet].length)
        {   
            return ""+ statValues[recordSet][index] + "";
        }else
        {   
            return null;
        }
    }
    
    public Object getField(int fieldIdx)
    {
        Object returnValue = 0;
       
        if(fieldIdx < 0)
        {
            return returnValue;
        } 
        if(fieldIdx == 0)
        {
            returnValue = rfpId;
        }
        else
        {
            if(statValues != null)
            {
                // The pre-decrement skips the id column, so field 3 reads statValues[0][2]; an
                // index past the row length keeps the default Integer 0.
                if(--fieldIdx < statValues[0].length)
                { 
                    returnValue = statValues[0][fieldIdx];
                }
            }
        }
        
        return returnValue;
    }
    
    public DataRecord clone()
    {
        RfpStatisticRecord copy = new RfpStatisticRecord(rfpId);
        copy.actualRecordSet = actualRecordSet;
        copy.statValues = (statValues == null) ? null : statValues.clone();
        for(int i = 0; copy.statValues != null && i < copy.statValues.length; i++)
        {
            // Each row is cloned as well, so the copy shares no vector with this record.
            copy.statValues[i] = (statValues[i] == null) ? null : statValues[i].clone();
        }
        return copy;
    }
 
    public static String[] getFieldNames()
    {
        if(fieldNames == null)
        {
            // one extra entry for RFP ID
            fieldNames = new String[MAX_VECTOR_LEN + 1];
            
            fieldNames[0] = UtilLocale.getString("TXT_RFP_ID");
            for(int i = 0; i < MAX_VECTOR_LEN; i++)
            {
                fieldNames[i + 1] = UtilLocale.getString("TXT_VALUE_20") +" "+ i;
            }
        }
        return fieldNames;
    }

} // class RfpStatisticRecord
