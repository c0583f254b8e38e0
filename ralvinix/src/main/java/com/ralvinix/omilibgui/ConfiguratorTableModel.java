package com.ralvinix.omilibgui;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.Database;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a Database: one row per record in index order, one column per chosen field.
 */
public class ConfiguratorTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private Database db;

	// field index shown in each column
	private int[] columnArr = new int[0];

	public ConfiguratorTableModel(Database db)
	{
		this.db = db;
	}

	public Database getDatabase()
	{
		return db;
	}

	/**
	 * Shows the first n fields of columns, in that order.
	 */
	public void setColumnArr(int[] columns, int n)
	{
		columnArr = new int[n];
		System.arraycopy(columns, 0, columnArr, 0, n);
		fireTableStructureChanged();
	}

	/**
	 * Field index shown in model column col.
	 */
	public int getFieldIdx(int col)
	{
		return columnArr[col];
	}

	public DataRecord getRecord(int row)
	{
		return db.getRecordByIdx(row);
	}

	@Override
	public int getRowCount()
	{
		return db.getRecordNumber();
	}

	@Override
	public int getColumnCount()
	{
		return columnArr.length;
	}

	@Override
	public String getColumnName(int col)
	{
		String[] names = db.getFieldNames();
		int idx = columnArr[col];
		if (names == null || idx >= names.length || names[idx] == null) return "";
		return names[idx];
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		DataRecord rec = db.getRecordByIdx(row);
		return (rec == null) ? null : rec.getField(columnArr[col]);
	}
}
