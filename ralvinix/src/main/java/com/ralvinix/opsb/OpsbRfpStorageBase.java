/*
 * Stores RFP records parsed from multi-line input on top of OpsbPreStorageBase. The instr* and
 * parseSequenceField overrides forward by field ordinal to the OpsbRfpInstrFields set that
 * resetInstructions builds. addRecord checks the collected m_sequenceLine, parses it into an
 * OpsbRecordRfp and appends it to rfpRecords, which getRecord and getField read back.
 */
package com.ralvinix.opsb;

/* -------------------------------------------------------------------- */
/* --------------------- Storage of Multiline Records ------------------ */
/* -------------------------------------------------------------------- */	
public class OpsbRfpStorageBase extends OpsbPreStorageBase {
	
	OpsbRfpInstrFields m_instrFields;

	public OpsbRfpStorageBase(String id) {
		super(id);
		// There is one sequence slot and one instruction slot per OpsbRfpField constant, so the
		// same ordinal indexes both.
		m_max_sequence_fields = OpsbRfpField.values().length; 
		m_max_instruction_fields = OpsbRfpField.values().length;	
		
		m_sequenceLine = new String[m_max_sequence_fields]; 
	}
	
	public OpsbRfpStorageBase(String id, String nameLong) {
		super(id, nameLong);
		m_max_sequence_fields = OpsbRfpField.values().length; 
		m_max_instruction_fields = OpsbRfpField.values().length;	
		m_sequenceLine = new String[m_max_sequence_fields]; 
	}
	
	@Override
	protected void resetInstructions()	{
		// Replaces the whole instruction set with fresh elements, so values given through
		// setInstrValue before the call are dropped.
		m_instrFields = new OpsbRfpInstrFields(m_max_instruction_fields);
	}
	

	public String[] getRecord(int position) {	
		if (rfpRecords == null)
			return null;
		
		if (position < rfpRecords.size())
			return ((OpsbRecordRfp)rfpRecords.get(position)).data;
		else
			return null;	
	}	
	
	/**
	 * While this is true, getField returns "" for every position even when records exist, but
	 * getRecord still returns the raw data.
	 */
	protected boolean m_only_mac_list = false;
	
	@Override
	public String getField(int position, int column) {
		if (rfpRecords == null) 
			return "";
		
		if (m_only_mac_list)
			return "";
		
		if (position < rfpRecords.size())
			return ((OpsbRecordRfp)rfpRecords.get(position)).getField(column);
		else
			return "";		
	}	
	
	@Override
	public String getInstrIdentifier(int field) {
		return m_instrFields.elem[field].instrGetIdentifier();
	}	
		
	@Override
	public String instrGetParseInfo(int field) {
		return m_instrFields.elem[field].instrGetParseInfo();
	}		
	
	@Override
	public boolean instrOk(int field) {
		return m_instrFields.elem[field].singleInstrSetOk();
	}	
	
	@Override
	public int getFieldType(int field) {
		return m_instrFields.elem[field].param_type; 
	}
		
 	@Override
 	public void setInstrValue(int field, String value) {
 		m_instrFields.elem[field].instrSet(value);
 	}
 	
 	@Override
 	public int instrGetValueLen(int field) {
 		return m_instrFields.elem[field].instrGetValueLen(); 
 	}
 	
 	@Override
 	public String instrEvalValue(int field) {
 		return m_instrFields.elem[field].instrEvalValue(); 
 	}
 	
 	@Override
 	public String parseSequenceField(int field, String data) {	
 		return m_instrFields.elem[field].valid_value(data);
 	}	
 	
	@Override
	protected boolean addRecord() {
		OpsbRecordRfp rec = new OpsbRecordRfp();
				
		// A line that fails the MAC/IP cross check or the field parse is not stored and sets
		// m_error_no to 1. The method returns true on every path, so failures show only through
		// m_error_no.
		if (CrossCheckMacIp(m_sequenceLine)) {		
			if (rec.parseAndSetFields(m_sequenceLine, writeReadPreDataProtFile, m_data_record_sequence_counter))
				rfpRecords.addElement(rec);
			else
				m_error_no = 1;
		}
		else
			m_error_no = 1;

		// The counter also advances for rejected lines, so it numbers every attempted record;
		// parseAndSetFields receives the value from before the increment.
		m_data_record_sequence_counter++;
		return true;
	}
}
