/*
 * Holds one statistic row: numbered field positions for the generic record's columns, plus raw
 * integer series for occurrence, minimum, maximum, sum, average and distribution values. The index
 * constants start at 1, and StatisticDatabase uses them to name its columns and to find a record
 * by element id.
 */
package com.ralvinix.oamp.statistic;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.GenericDataRecord;

public class StatisticDataRecord extends GenericDataRecord {

	// Field indices
	public static final int IDX_NAME				= 1;
	public static final int IDX_OMI_ID				= 2;
	public static final int IDX_TYPE				= 3;
	public static final int IDX_DURATION			= 4;
	public static final int IDX_NUM_OF_POINTS		= 5;
	public static final int IDX_OCCURRENCE			= 6;
	public static final int IDX_CURR_MEASURED_TIME	= 7;
	public static final int IDX_OLD_MEASURED_TIME	= 8;
	public static final int IDX_RECV_TIME			= 9;
	public static final int IDX_AGE					= 10;
	public static final int IDX_MIN					= 11;
	public static final int IDX_MAX					= 12;
	public static final int IDX_SUM					= 13;
	public static final int IDX_AVERAGE				= 14;
	public static final int IDX_UNIT				= 15;
	public static final int IDX_AGE_UNIT			= 16;
		
	
	/** Occurrence statistic values*/
	public int[]		occurenceVector			= null;
	public int[]		minVector				= null;
	public int[]		maxVector				= null;
	public int[]		sumVector				= null;
	public int[]		averageVector			= null;
	public int[]		distributionUnits		= null;
	public int[]		distributionValues		= null;
	
	/**
	 * Default constructor
	 */
	public StatisticDataRecord() {
	}
	
	/**
	 * Int constructor.
	 * 
	 * @param	recordIdx		Idx in database
	 */
	public StatisticDataRecord(int recordIdx) {
		super(recordIdx);
	}
		
	/**
	 * Clone the record. Members are cloned, the vectors are shared.
	 * 
	 * @return	DataRecord		cloned Record
	 */
	@Override
	public DataRecord clone() {
		StatisticDataRecord cloneRec = new StatisticDataRecord();
		for (int i=0; i<members.length; i++) {
			if (members[i] != null) {
				// Each non-null member is cloned on its own, and null entries stay null in the
				// copy.
				cloneRec.members[i] = members[i].clone();
			}
		}
		// Only these three arrays carry over, by reference, so a change to one shows in both
		// records; minVector, maxVector, sumVector and averageVector stay null in the copy.
		cloneRec.occurenceVector	= occurenceVector;
		cloneRec.distributionUnits	= distributionUnits;
		cloneRec.distributionValues	= distributionValues;
		return cloneRec;
	}
}
