/*
 * Keeps the RfpStatisticRecord objects in a fixed array indexed directly by RFP id and adds a
 * dense row index so tables can address records by row number. Each change made through
 * createRecord, deleteRecord, setFieldNames or clearAll notifies every registered table to reload
 * its data. Column names come from setFieldNames or, if none were set, from RfpStatisticRecord.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.Database;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableModel;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

public class RfpStatisticVectorDatabase  extends Database
{   
    private RfpStatisticRecord[] dataArray  = new RfpStatisticRecord[RfpDatabase.maxRfp];
    /**
     * Maps row number to RFP id for the first numRecords entries, and is rebuilt by updateIndex.
     */
    private int[]                idxArray   = new int               [RfpDatabase.maxRfp];
    private int numRecords                  = 0;
    /**
     * Highest id ever created, which bounds the updateIndex scan; deleteRecord does not lower it,
     * and only clearAll resets it to 0.
     */
    private int maxRfpId                    = 0;
    private String[] fieldNames             = null;

    private LinkedList<ConfiguratorTable> tableList = new LinkedList<ConfiguratorTable>();
    
    public void registerTable(ConfiguratorTable table)
    {
        tableList.add(table);
    }
    
    public int getRecordNumber()
    {   
        return numRecords;
    }   
    
    public DataRecord getRecordByIdx(int idx)
    {   
        DataRecord dr;
        
        if((idx >= 0) && (idx < numRecords))
        {   
            dr = dataArray[idxArray[idx]];
        }else
        {   
            // On an empty database an out-of-range index returns null without logging an error.
            if(numRecords > 0)
            {   
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "getRecordByIdx: idx=" + idx + " out of range");
            }
            dr = null;
        }
        return dr;
    }
    
    public RfpStatisticRecord getRecordByRfpId(int rfpId)
    {   
        RfpStatisticRecord dr;
        
        if ((rfpId >= 0) && (rfpId < RfpDatabase.maxRfp))
        {   
            dr = dataArray[rfpId];
        }else
        {   
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "getRecordByRfpId: rfpId=" + rfpId +" out of range");
            dr = null;
        }
        return dr;
    }
    
    public void updateIndex()
    {   
        numRecords = 0;
        // Scans ids 0..maxRfpId in ascending order, so rows stay sorted by RFP id: records at ids
        // 2 and 5 give idxArray {2, 5} and numRecords 2, and row 1 is the record for id 5.
        for (int i=0; i <= maxRfpId; i++)
        {
            if(dataArray[i] != null)
            {   
                idxArray[numRecords++] = i;
            }   
        }   
    }   
    
    private void notifyTables()
    {
        if(tableList.size() != 0)
        {                 
            for(ConfiguratorTable table : tableList)
            {
                if(table != null)
                {                 
                    ((ConfiguratorTableModel) table.getModel()).fireTableDataChanged();
                }
            }
        }
    }
    
    public void createRecord(RfpStatisticRecord dr)
    {   
        if((dr.rfpId >= 0) && (dr.rfpId < RfpDatabase.maxRfp))
        {   
            // An existing record with the same id is replaced, so no duplicate row appears.
            dataArray[dr.rfpId] = dr;
            if (dr.rfpId > maxRfpId)
            {
                maxRfpId = dr.rfpId;
            }
            updateIndex(); 
            notifyTables();
        }else
        {   
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "createRecord: rfpId="+dr.rfpId+" out of range");
        }   
    }   
    
    public void deleteRecord(int rfpId)
    {
        if ((rfpId >= 0) && (rfpId < RfpDatabase.maxRfp))
        {
            if (dataArray[rfpId] == null)
            {
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "deleteRecord: Record for rfpId=" + rfpId + " does not exist");
            }
            // The slot is cleared and the index rebuilt even when no record existed, after logging
            // the error.
            dataArray[rfpId] = null;
            updateIndex();
            notifyTables();
        }
        else
        {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "deleteRecord: rfpId=" + rfpId + " out of range");
        }
    }
    
    public void setFieldNames(String[] fieldNames)
    {   
        this.fieldNames = fieldNames;
        notifyTables();
    }   
    
    public String[] getFieldNames()
    {   
        if(fieldNames != null)
        {   
            return fieldNames;
        }else
        {   
            return RfpStatisticRecord.getFieldNames();
        }   
    }
    
    public void clearAll()
    {
        for (int i = 0; i <= maxRfpId; i++)
        {
            dataArray[i] = null;
        }
        maxRfpId = 0;
        // Setting numRecords to 0 without calling updateIndex is enough, because idxArray entries
        // beyond numRecords are never read.
        numRecords = 0;
        notifyTables();
    }
}
