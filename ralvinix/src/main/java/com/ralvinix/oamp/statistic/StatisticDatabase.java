/*
 * Sets up the statistic table by giving localized header names to nine of the record's field
 * positions, and finds records by element id. The lookup walks the records from position 0 up to
 * getRecordNumber() and returns the first match or null.
 */
package com.ralvinix.oamp.statistic;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.GenericDatabase;

public class StatisticDatabase extends GenericDatabase {

	/**************************************************************************
	 * Constructor: Init Database structure
	 **************************************************************************/
	public StatisticDatabase() {
		super();
		// Now set the Table Column Header including name and position
		setFieldName( StatisticDataRecord.IDX_NAME,				UtilLocale.getString("TXT_COUNTER_20"));
		setFieldName( StatisticDataRecord.IDX_DURATION,			UtilLocale.getString("TXT_DURATION_20"));
		setFieldName( StatisticDataRecord.IDX_NUM_OF_POINTS,	UtilLocale.getString("TXT_NUMBER_20"));
		setFieldName( StatisticDataRecord.IDX_OMI_ID,			UtilLocale.getString("TXT_ELEMENT_ID_20"));
		setFieldName( StatisticDataRecord.IDX_TYPE,				UtilLocale.getString("TXT_TYPE_20"));
		setFieldName( StatisticDataRecord.IDX_OCCURRENCE,		UtilLocale.getString("TXT_TOTAL_20"));
		setFieldName( StatisticDataRecord.IDX_AVERAGE,			UtilLocale.getString("TXT_AVERAGE_20"));
		setFieldName( StatisticDataRecord.IDX_MIN,				UtilLocale.getString("TXT_MINIMUM_20"));
		setFieldName( StatisticDataRecord.IDX_MAX,				UtilLocale.getString("TXT_MAXIMUM_20"));
	}
	
	public StatisticDataRecord getRecordByOmiId(int omiId) {
		int i=0;
		while (i<getRecordNumber()) {
			StatisticDataRecord rec = (StatisticDataRecord)getRecordByIdx(i);
			// The field at IDX_OMI_ID must hold an Integer. Null records are skipped, and when ids
			// repeat the lowest position wins.
			if ((rec != null) && (((Integer)rec.getField(StatisticDataRecord.IDX_OMI_ID)).intValue() == omiId)) {
				return rec;
			}
			i++;
		}
		return null;
	}


}
