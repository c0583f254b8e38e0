package com.ralvinix.omilibgui;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.Database;
import com.ralvinix.omilib.DatabaseChangeEvent;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Table over a Database: shows the fields chosen by setColumnArr, follows the database's changes,
 * sorts by column and filters rows, and reports clicks and selection changes with the records
 * concerned.
 */
public class ConfiguratorTable extends JTable implements Database.DatabaseChangeNotificationInterface
{
	private static final long serialVersionUID = 1L;

	/** Text of a number that setNegativeIntAsInvalid or setZeroIntAsInvalid marks invalid. */
	private static final String INVALID_TEXT = "-";

	/** Text of a field set by setPasswordColum that holds a value. */
	private static final String PASSWORD_TEXT = "********";

	/**
	 * Callback for a selection of more than one row.
	 */
	public interface MultiSelectionNotificationInterface
	{
		void processMultiSelectionChanged(DataRecord[] recArr);
	}

	private ConfiguratorTableModel model;
	private TableRowSorter<ConfiguratorTableModel> sorter;

	// only changes of this kind of data are shown; ALL shows every change
	private DatabaseChangeEvent.DatabaseChangeType type = DatabaseChangeEvent.DatabaseChangeType.ALL;

	// settings per field index
	private Map<Integer, ImageIcon[]> iconArrays = new HashMap<Integer, ImageIcon[]>();
	private Map<Integer, String> formatStrings = new HashMap<Integer, String>();
	private Map<Integer, Integer> preferredWidths = new HashMap<Integer, Integer>();
	private HashSet<Integer> negativeInvalid = new HashSet<Integer>();
	private HashSet<Integer> zeroInvalid = new HashSet<Integer>();
	private HashSet<Integer> passwordFields = new HashSet<Integer>();
	private String[] headerToolTips = null;

	// filter items by filter id: field index and the text the field has to contain
	private Map<Integer, Integer> filterCols = new HashMap<Integer, Integer>();
	private Map<Integer, String> filterVals = new HashMap<Integer, String>();

	// set while the rows are rebuilt, so that the selection changes meanwhile are not reported
	private boolean refreshing = false;

	// listener lists
	private LinkedList<ConfiguratorTableEventInterface> eventListenerList = new LinkedList<ConfiguratorTableEventInterface>();
	private LinkedList<MultiSelectionNotificationInterface> multiSelectListenerList = new LinkedList<MultiSelectionNotificationInterface>();

	public ConfiguratorTable(Database db)
	{
		model = new ConfiguratorTableModel(db);
		setModel(model);
		sorter = new TableRowSorter<ConfiguratorTableModel>(model)
		{
			@Override
			public Comparator<?> getComparator(int column)
			{
				return VALUE_ORDER;
			}

			@Override
			protected boolean useToString(int column)
			{
				return false;
			}
		};
		setRowSorter(sorter);
		setDefaultRenderer(Object.class, new CellRenderer());
		db.registerChangeListener(this);

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int row = rowAtPoint(e.getPoint());
				if (row < 0) return;
				DataRecord rec = getRecordAtViewRow(row);
				for (ConfiguratorTableEventInterface l : eventListenerList)
				{
					if (l == null) continue;
					if (e.getClickCount() == 2) l.processTableMouseDoubleClick(rec);
					else if (e.getClickCount() == 1) l.processTableMouseClick(rec);
				}
			}
		});
	}

	// numbers by value, texts alphabetically, values of different kinds by their text
	private static final Comparator<Object> VALUE_ORDER = new Comparator<Object>()
	{
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public int compare(Object a, Object b)
		{
			if (a == null || b == null) return (a == null ? 0 : 1) - (b == null ? 0 : 1);
			if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
			return a.toString().compareTo(b.toString());
		}
	};

	/**
	 * Shows the first n field indexes of columns as the table's columns, in that order.
	 */
	public void setColumnArr(int[] columns, int n)
	{
		model.setColumnArr(columns, n);
		applyPreferredColumnWidthSettings();
	}

	/**
	 * The names of all fields of the database, by field index.
	 */
	public String[] getColumnNamesArr()
	{
		return model.getDatabase().getFieldNames();
	}

	/**
	 * Rebuilds the columns, e.g. after the field names changed.
	 */
	public void tableStructureChange()
	{
		model.fireTableStructureChanged();
		applyPreferredColumnWidthSettings();
	}

	/**
	 * Shows field idx as an icon: a Boolean selects icons[0] or icons[1], an enum the icon of its
	 * ordinal, an Integer the icon of its value.
	 */
	public void setIconArray(int idx, ImageIcon[] icons)
	{
		iconArrays.put(idx, icons);
	}

	public ImageIcon[] getImageIconArray(int idx)
	{
		return iconArrays.get(idx);
	}

	/**
	 * Shows the values of field idx through String.format with format.
	 */
	public void setColumnFormatString(int idx, String format)
	{
		formatStrings.put(idx, format);
	}

	public void setNegativeIntAsInvalid(int idx)
	{
		negativeInvalid.add(idx);
	}

	public void setZeroIntAsInvalid(int idx)
	{
		zeroInvalid.add(idx);
	}

	/**
	 * Shows field idx hidden: a value is drawn as PASSWORD_TEXT.
	 */
	public void setPasswordColum(int idx)
	{
		passwordFields.add(idx);
	}

	/**
	 * Header tool tips by field index; a null entry gives the column none.
	 */
	public void setColumnHeaderToolTips(String[] toolTips)
	{
		headerToolTips = toolTips;
	}

	public void setPreferredColumnWidth(int idx, int width)
	{
		preferredWidths.put(idx, width);
	}

	/**
	 * Gives every shown column whose field has a preferred width that width.
	 */
	public void applyPreferredColumnWidthSettings()
	{
		for (int i = 0; i < getColumnModel().getColumnCount(); i++)
		{
			TableColumn column = getColumnModel().getColumn(i);
			Integer width = preferredWidths.get(model.getFieldIdx(column.getModelIndex()));
			if (width != null) column.setPreferredWidth(width);
		}
	}

	/**
	 * Sets filter item filterId: only rows whose field col shows a text containing val (ignoring
	 * case) stay visible. A null col or val removes the item.
	 */
	public void setFilter(Integer col, String val, int filterId)
	{
		if (col == null || val == null)
		{
			filterCols.remove(filterId);
			filterVals.remove(filterId);
		}
		else
		{
			filterCols.put(filterId, col);
			filterVals.put(filterId, val.toLowerCase());
		}
		sorter.setRowFilter(filterCols.isEmpty() ? null : new RowFilter<ConfiguratorTableModel, Integer>()
		{
			@Override
			public boolean include(Entry<? extends ConfiguratorTableModel, ? extends Integer> entry)
			{
				DataRecord rec = model.getRecord(entry.getIdentifier());
				for (Integer id : filterCols.keySet())
				{
					int field = filterCols.get(id);
					Object val = (rec == null) ? null : rec.getField(field);
					if (!getCellText(field, val).toLowerCase().contains(filterVals.get(id))) return false;
				}
				return true;
			}
		});
	}

	/**
	 * An inactive table is disabled: it takes no input while its data is not available.
	 */
	public void setActive(boolean active)
	{
		setEnabled(active);
	}

	/**
	 * Only changes of this kind of data reach the table; ALL takes every change.
	 */
	public void setType(DatabaseChangeEvent.DatabaseChangeType type)
	{
		this.type = type;
	}

	/**
	 * This table has no column of check boxes for selecting rows.
	 */
	public boolean getSelectColumnEnabled()
	{
		return false;
	}

	public void removeRowSelectionAll()
	{
		clearSelection();
	}

	/**
	 * Draws the selection again; without a select column the rows show it themselves.
	 */
	public void updateAllSelectedBox()
	{
		repaint();
	}

	public void registerEventListener(ConfiguratorTableEventInterface l)
	{
		eventListenerList.add(l);
	}

	public void registerMultiSelectListener(MultiSelectionNotificationInterface l)
	{
		multiSelectListenerList.add(l);
	}

	/**
	 * A changed record repaints its row; any other change rebuilds all rows, keeping the records
	 * that stay in the database selected.
	 */
	@Override
	public void processDatabaseChange(DatabaseChangeEvent event)
	{
		if (type != DatabaseChangeEvent.DatabaseChangeType.ALL && event.getType() != DatabaseChangeEvent.DatabaseChangeType.ALL
				&& event.getType() != type) return;
		if (event.getChange() == Database.DatabaseChangeEnum.RECORD_CHANGED && event.getIdx() >= 0 && event.getIdx() < model.getRowCount())
		{
			model.fireTableRowsUpdated(event.getIdx(), event.getIdx());
			return;
		}
		DataRecord[] before = getSelectedRecords();
		refreshing = true;
		try
		{
			model.fireTableDataChanged();
			Set<DataRecord> selected = Collections.newSetFromMap(new IdentityHashMap<DataRecord, Boolean>());
			selected.addAll(Arrays.asList(before));
			for (int row = 0; row < model.getRowCount(); row++)
			{
				int viewRow = convertRowIndexToView(row);
				if (viewRow >= 0 && selected.contains(model.getRecord(row))) addRowSelectionInterval(viewRow, viewRow);
			}
		}
		finally
		{
			refreshing = false;
		}
		if (getSelectedRowCount() != before.length) notifySelection();
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		if (e.getValueIsAdjusting() || refreshing) return;
		notifySelection();
	}

	/**
	 * More than one selected row goes to the multi-selection listeners, else the selected record
	 * (or null) to the event listeners.
	 */
	private void notifySelection()
	{
		DataRecord[] recs = getSelectedRecords();
		if (recs.length > 1)
		{
			for (MultiSelectionNotificationInterface l : multiSelectListenerList)
			{
				if (l != null) l.processMultiSelectionChanged(recs);
			}
		}
		else
		{
			for (ConfiguratorTableEventInterface l : eventListenerList)
			{
				if (l != null) l.processTableSelectionChanged(recs.length == 1 ? recs[0] : null);
			}
		}
	}

	private DataRecord[] getSelectedRecords()
	{
		int[] rows = getSelectedRows();
		DataRecord[] recs = new DataRecord[rows.length];
		for (int i = 0; i < rows.length; i++)
		{
			recs[i] = getRecordAtViewRow(rows[i]);
		}
		return recs;
	}

	private DataRecord getRecordAtViewRow(int row)
	{
		return model.getRecord(convertRowIndexToModel(row));
	}

	/**
	 * The text field idx shows for val: empty for null, PASSWORD_TEXT for a hidden field,
	 * INVALID_TEXT for a number marked invalid, else the value through the field's format string
	 * or as it is.
	 */
	private String getCellText(int idx, Object val)
	{
		if (val == null) return "";
		if (passwordFields.contains(idx)) return val.toString().isEmpty() ? "" : PASSWORD_TEXT;
		if (val instanceof Integer)
		{
			int i = (Integer) val;
			if ((i < 0 && negativeInvalid.contains(idx)) || (i == 0 && zeroInvalid.contains(idx))) return INVALID_TEXT;
		}
		String format = formatStrings.get(idx);
		return (format != null) ? String.format(format, val) : val.toString();
	}

	@Override
	protected JTableHeader createDefaultTableHeader()
	{
		return new JTableHeader(columnModel)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e)
			{
				int col = columnAtPoint(e.getPoint());
				if (headerToolTips == null || col < 0) return null;
				int idx = model.getFieldIdx(convertColumnIndexToModel(col));
				return (idx < headerToolTips.length) ? headerToolTips[idx] : null;
			}
		};
	}

	/**
	 * Draws a cell as its field's icon or text.
	 */
	private class CellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			int idx = model.getFieldIdx(convertColumnIndexToModel(column));
			ImageIcon[] icons = iconArrays.get(idx);
			if (icons != null)
			{
				int n = -1;
				if (value instanceof Boolean) n = ((Boolean) value) ? 1 : 0;
				else if (value instanceof Enum) n = ((Enum<?>) value).ordinal();
				else if (value instanceof Integer) n = (Integer) value;
				setIcon((n >= 0 && n < icons.length) ? icons[n] : null);
				setText("");
				setHorizontalAlignment(JLabel.CENTER);
			}
			else
			{
				setIcon(null);
				setText(getCellText(idx, value));
				setHorizontalAlignment(JLabel.LEADING);
			}
			return this;
		}
	}
}
