/*
 * Shows the RFP records of an RfpDatabase in a configurable table and writes all rows, or only the
 * selected ones, as semicolon-separated lines to a file named rfp_export.csv in a directory the
 * user picks. The constructor registers the panel for RFP data notifications; those notifications
 * and table selection events switch the two export buttons on and off. An export runs
 * synchronously: a button sets exportAll, openFileChooser gets the directory, and writeExportFile
 * opens a UTF-8 writer, loads the parameter set into rfpTableColumns, then calls writeHeader and
 * writeData. Two selections are kept apart: tableColSel and its preference decide which columns
 * the table shows, while a BitSet preference indexed by position in rfpTableExportIdxArray decides
 * which fields are written.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainTaskPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgAll;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;

import javax.swing.BorderFactory;

/**
 * Acts as listener for table clicks, table selection changes, multi-selection changes and RFP data
 * notifications; each of these only updates button states.
 */
public class RfpExportPanel extends GuiUtilMainTaskPanel implements
		ConfiguratorTableEventInterface, ConfiguratorTable.MultiSelectionNotificationInterface,
		RfpDataNotificationInterface {
	private static final long serialVersionUID = 1L;

	private RalvinixPanel filePanel = null;
	private RalvinixPanel dataPanel = null;
	private RalvinixScrollPane tablePanel = null;
	private RalvinixPanel taskPanel = null;

	private GuiUtilConfiguratorTable rfpTable = null;

	private RalvinixLinkButton buttonExportAll = null;
	private RalvinixLinkButton buttonExportSelected = null;
	private RalvinixLinkButton buttonSelectColumns = null;
	private RalvinixLinkButton buttonConfigureRfpTable = null;

	private RfpDataHandler rfpDataHandler = null;
	private RfpDatabase rfpDatabase = null;

	/**
	 * Holds the absolute path of the last chosen directory, or null after the chooser returns no
	 * file.
	 */
	private String rfpExportDirName = null;

	/**
	 * Set by the two export buttons just before the chooser opens and read by writeData to pick
	 * between all rows and selected rows.
	 */
	private boolean exportAll = false;
	/**
	 * RfpDataRecord field indices in output order; filled anew at the start of each export and
	 * read by writeHeader and writeDataRecord.
	 */
	private int rfpTableColumns[];

	private GuiUtilFileChooser fileChooser = null;

	/**
	 * The same array goes to the table and to the column dialog, so both work on one column list.
	 */
	private GuiUtilTableColSelect[] tableColSel = {
		new GuiUtilTableColSelect(RfpDataRecord.IDX_ETH_ADDR, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_NAME, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_DECT_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_CLUSTER, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_PAGING_AREA, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_PREFERRED_SYNC, false, GuiUtilIcon.getIconArrayInactiveActive()),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_REFLECTIVE_ENV, false, GuiUtilIcon.getIconArrayInactiveActive()),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY1, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY2, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY3, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_PROFILE, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_CHANNEL, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_POWER, false),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_HWTYPE_TEXT, true),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, false, GuiUtilIcon.getIconArrayInactiveActive()),
		new GuiUtilTableColSelect(RfpDataRecord.IDX_CONFERENCE_CHANNELS, false, GuiUtilIcon.getIconArrayInactiveActive())
	};

	/**
	 * Position i here matches bit i of the saved export-set BitSet, so reordering or inserting
	 * entries changes which fields an already stored selection refers to.
	 */
	public static int[] rfpTableExportIdxArray = {
		RfpDataRecord.IDX_ETH_ADDR,
		RfpDataRecord.IDX_NAME,
		RfpDataRecord.IDX_DECT_ON,
		RfpDataRecord.IDX_CLUSTER,
		RfpDataRecord.IDX_PAGING_AREA,
		RfpDataRecord.IDX_PREFERRED_SYNC,
		RfpDataRecord.IDX_REFLECTIVE_ENV,
		RfpDataRecord.IDX_SITE,
		RfpDataRecord.IDX_HIERARCHY1,
		RfpDataRecord.IDX_HIERARCHY2,
		RfpDataRecord.IDX_HIERARCHY3,
		RfpDataRecord.IDX_WLAN_PROFILE,
		RfpDataRecord.IDX_WLAN_ANTENNA,
		RfpDataRecord.IDX_WLAN_CHANNEL,
		RfpDataRecord.IDX_WLAN_POWER,
		RfpDataRecord.IDX_WLAN_ON,
		RfpDataRecord.IDX_HWTYPE_TEXT,
		RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT,
		RfpDataRecord.IDX_CONFERENCE_CHANNELS
	};


	/**
	 * The database must be fetched before initialize, because getRfpTable hands rfpDatabase to the
	 * table it builds.
	 */
	public RfpExportPanel(RfpDataHandler rfpDataHandler) {
	
		this.rfpDataHandler=rfpDataHandler;
		rfpDataHandler.registerDataNotificationListener(this);
		rfpDatabase = rfpDataHandler.getDatabase();
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getDataPanel(), BorderLayout.CENTER);
		// Seeds the export-set preference when it is missing, because getActiveRfpExportSet
		// returns null without it.
		initializeActiveRfpExportSet();
	}

	private RalvinixPanel getDataPanel() {
		if (dataPanel==null) {
			dataPanel = new RalvinixPanel();
			dataPanel.setLayout(new BorderLayout());
			dataPanel.setPreferredSize(new Dimension(500, 300));
			dataPanel.add(getTablePanel(), BorderLayout.CENTER);
			dataPanel.add(getTaskPanel(), BorderLayout.EAST);
		}
		return dataPanel;
	}

	private RalvinixScrollPane getTablePanel() {
		if (tablePanel==null) {
			tablePanel = new RalvinixScrollPane(null);
			tablePanel.setPreferredSize(new Dimension(400,300));
			tablePanel.setBorder(BorderFactory.createLineBorder(new Color(0,107,183)));
			tablePanel.setViewportView(getRfpTable());			
		}
		return tablePanel;
	}

	private GuiUtilConfiguratorTable getRfpTable() {
		
		if (rfpTable == null) {
			rfpTable = new GuiUtilConfiguratorTable(
					this,	
					rfpDatabase,	
					tableColSel,
					getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExport, tableColSel),
					UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpExport,	
					null,
					true);
			// Negative paging areas are shown as invalid; writeDataRecord writes -1 as
			// "unassigned" to match.
			rfpTable.setNegativeIntAsInvalid(RfpDataRecord.IDX_PAGING_AREA);
		}
		return rfpTable;
	}

	private RalvinixPanel getTaskPanel() {
		if (taskPanel==null) {
			taskPanel = new RalvinixPanel();
			taskPanel.setPreferredSize(new Dimension(185,0));
			// With a null layout each button is placed by setBounds, 30 pixels apart starting at
			// y=45, below the header bar.
			taskPanel.setLayout(null);
			taskPanel.add(getHeaderBarTasks(null));
			taskPanel.add(getButtonExportAll(), null);
			taskPanel.add(getButtonExportSelected(), null);
			taskPanel.add(getButtonSelectColumns(), null);
			taskPanel.add(getButtonConfigureRfpTable(), null);
		}
		return taskPanel;
	}

	private RalvinixLinkButton getButtonExportAll() {
		if (buttonExportAll==null) {
			buttonExportAll = new RalvinixLinkButton();
			buttonExportAll.setBounds(5, 45, 175, 20);
			buttonExportAll.setText(UtilLocale.getString("TXT_EXPORT_ALL_20"));
			buttonExportAll.setToolTipText(UtilLocale.getString("TXT_EXPORT_ALL_RFPS_TO_FILE"));
			// Starts disabled; processRfpDataNotification enables it once the table has rows.
			buttonExportAll.setEnabled(false);
			buttonExportAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The flag must be set before openFileChooser, since the export runs inside
					// that call and writeData reads it there.
					exportAll=true;
					openFileChooser();
				}
			});
		}
		return buttonExportAll;
	}

	private RalvinixLinkButton getButtonExportSelected() {
		if (buttonExportSelected==null) {
			buttonExportSelected = new RalvinixLinkButton();
			buttonExportSelected.setBounds(5,75, 175, 20);
			buttonExportSelected.setText(UtilLocale.getString("TXT_EXPORT_SELECTED_20"));
			buttonExportSelected.setToolTipText(UtilLocale.getString("TXT_EXPORT_SELECTED_RFPS_TO_FILE"));
			buttonExportSelected.setEnabled(false);
			buttonExportSelected.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exportAll=false;
					openFileChooser();
				}
			});
		}
		return buttonExportSelected;
	}

	private RalvinixLinkButton getButtonSelectColumns() {
		if (buttonSelectColumns==null) {
			buttonSelectColumns = new RalvinixLinkButton();
			buttonSelectColumns.setBounds(5,105, 175, 20);
			buttonSelectColumns.setText(UtilLocale.getString("TXT_SELECT_PARAMETERS_20"));
			buttonSelectColumns.setToolTipText(UtilLocale.getString("TXT_SELECT_RFP_PARAMETERS_TO_BE_EXPORTED_TO_FILE"));
			buttonSelectColumns.setEnabled(true);
			buttonSelectColumns.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Edits the export-set preference, not the visible table columns;
					// getActiveRfpExportSet reads the new choice at the next export.
					GuiUtilTableConfigDlgAll tblConfigDialog = new GuiUtilTableConfigDlgAll(
							RfpDataRecord.getFieldNames(), 
							rfpTableExportIdxArray,
							UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExportSet,
							UtilLocale.getString("TXT_SELECT_PARAMETERS"));
					tblConfigDialog.setVisible(true);
				}
			});
		}
		return buttonSelectColumns;
	}

	private RalvinixLinkButton getButtonConfigureRfpTable() {
		if (buttonConfigureRfpTable==null) {
			buttonConfigureRfpTable = new RalvinixLinkButton();
			buttonConfigureRfpTable.setBounds(5,135, 175, 20);
			buttonConfigureRfpTable.setText(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigureRfpTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Unlike the parameter dialog, this one changes the columns shown in rfpTable
					// and their preference, not the exported fields.
					new GuiUtilTableConfigDlgDefault(rfpTable, tableColSel, UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExport).setVisible(true);
				}
			});
		}
		return buttonConfigureRfpTable;
	}

	/**
	 * The panel argument matters only on the first call; filePanel keeps its initial null, so the
	 * chooser is built with a null panel.
	 */
	private GuiUtilFileChooser getFileChooser(RalvinixPanel panel) {
		if (fileChooser==null) {
			fileChooser = new GuiUtilFileChooser(panel);
		}
		return fileChooser;
	}

	private void openFileChooser() {
		// A null result skips the export and clears the stored directory.
		File file = getFileChooser(filePanel).directoryChooser();
		if (file!=null) {
			rfpExportDirName=file.getAbsolutePath();
			writeExportFile();
		} else {
			rfpExportDirName=null;
		}		
	}

	private void writeExportFile() {

		BufferedWriter bw = null;
		// The name is fixed, and FileOutputStream without append truncates, so each export
		// replaces any earlier rfp_export.csv in that directory.
		String fileName = rfpExportDirName + File.separator + "rfp_export.csv";

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Exporting RFP data to '" + fileName + "'");

		try {
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName),Charset.forName("UTF8")));
		} catch (FileNotFoundException e1) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "File '" + fileName + "' not found");
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_FILE_*_NOT_FOUND"), fileName));
			return;
		}

		// Read per export so changes made in the parameter dialog apply at once.
		rfpTableColumns = getActiveRfpExportSet();

		try {
			writeHeader(bw);
			writeData(bw);
			// Closing flushes the buffered text; on an IOException a second close is tried with
			// its error ignored, the failure is reported, and the success message is skipped.
			bw.close();
		} catch (IOException e) {
			try {
				bw.close();
			} catch (IOException e2) {
			}
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "RFP data export failed");
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_RFP_EXPORT_TO_FILE_*_FAILED"), fileName));
			return;
		}

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "RFP data export successful");		
		GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_RFPS_EXPORTED_TO_FILE_*_SUCCESSFULLY"), fileName));
	}

	private void writeHeader(BufferedWriter bw) throws IOException {

		// One Calendar instance keeps the date and time on the header line from the same moment.
		Calendar cal = Calendar.getInstance();
		String s;

		bw.write("##################################################\n");
		bw.write(String.format("# %s: '%s'\n", UtilLocale.getString("TXT_RFP_DATA_EXPORT_FILE"), "rfp_export.csv"));
		bw.write(String.format("# %s: %s  %s: %s\n", UtilLocale.getString("TXT_DATE"), 
				new SimpleDateFormat("dd.MM.yy").format(cal.getTime()),
				UtilLocale.getString("TXT_TIME"),
				new SimpleDateFormat("HH:mm:ss").format(cal.getTime())));
		bw.write("##################################################\n#\n");

		//write exported parameters as header information:
		bw.write(String.format("# %s:\n#\n", UtilLocale.getString("TXT_EXPORTED_PARAMETERS")));

		// Lists each exported field name on its own comment line, in output order.
		for (int i=0; i<rfpTableColumns.length; i++) {
			bw.write("# " + RfpDataRecord.getFieldNames()[rfpTableColumns[i]] + "\n"); 
		}

		bw.write("#\n##################################################\n\n");

		// Builds the column-name row: names joined by ';' with none before the first, so columns
		// ETH_ADDR and NAME give "<name0>;<name1>".
		for (int i=0; i<rfpTableColumns.length; i++) {
			s=";";
			if (i==0) s="";		// 1. column without ;

			// field names are written untranslated
			bw.write(s + csvConversion(RfpDataRecord.getFieldNames()[rfpTableColumns[i]]));
		}
		bw.newLine();
		
		// The extra line appears only when the exported column count equals the 19 entries of
		// rfpTableExportIdxArray.
		if (rfpTableColumns.length==rfpTableExportIdxArray.length) {
			// write also special header, to distinguish parameter lines from data sets
			bw.write("data_sequence");
			bw.newLine();
		}
	}

	private void writeData(BufferedWriter bw) throws IOException {

		// The table row count bounds the loop, but records are read from the database by that same
		// index; null records are skipped.
		if (exportAll) {
			int rows = rfpTable.getRowCount();
			for (int i=0; i < rows; i++) {
				RfpDataRecord rfpRec = rfpDatabase.getRecordByIdx(i);
				if (rfpRec != null) {
					writeDataRecord(bw, rfpRec);
				}
			}
		} else {
			int[] selRows= rfpTable.getSelectedRows();			
			int size = rfpTable.getSelectedRowCount();
			for (int j = 0; j < size; j++) {
				// Selected rows are view indices and the table may be sorted, so each is converted
				// to a model index before it is used as the database index.
				int i = rfpTable.convertRowIndexToModel(selRows[j]);
				RfpDataRecord rfpRec = rfpDatabase.getRecordByIdx(i);
				if (rfpRec != null) {
					writeDataRecord(bw, rfpRec);
				}
			}
		}
	}

	private void writeDataRecord(BufferedWriter bw, RfpDataRecord rfpRec) throws IOException {
		String s;

		for (int i=0; i<rfpTableColumns.length; i++) {
			s=";";
			if (i==0) s="";					// 1. column without ;
			// Paging area -1 is written as "unassigned" and any other value as a number, so 5
			// after another column gives ";5".
			if (rfpTableColumns[i]==RfpDataRecord.IDX_PAGING_AREA) {
				int v = (Integer) rfpRec.getField(RfpDataRecord.IDX_PAGING_AREA);
				if (v == -1) {
					// written untranslated
					bw.write(s + "unassigned");
				} else {
					bw.write(s + v);
				}
			} else if (rfpTableColumns[i]==RfpDataRecord.IDX_WLAN_ANTENNA) {
				// When the antenna-diversity flag is true, 0 is written whatever the antenna field
				// holds.
				if ((Boolean)rfpRec.getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV)){
					bw.write(s + "0"); 			// 0 for antenna diversity
				} else {
					bw.write(s + rfpRec.getField(RfpDataRecord.IDX_WLAN_ANTENNA));
				}
			} else if (rfpTableColumns[i]==RfpDataRecord.IDX_WLAN_CHANNEL) {
				// Channel 0 writes only the separator, leaving an empty field so later columns
				// stay aligned, e.g. "...;;...".
				if ((Integer) rfpRec.getField(rfpTableColumns[i])==0) {
					bw.write(s);							// no channel
				} else {
					bw.write(s + rfpRec.getField(RfpDataRecord.IDX_WLAN_CHANNEL));
				}
			} else if (rfpTableColumns[i]==RfpDataRecord.IDX_HWTYPE_TEXT) {
				// The raw hardware type value is mapped through its enum constant to that
				// constant's strExport text, not to the displayed text.
				String tstr = OmiMessage.RFPHwTypeType.valueOf(rfpRec.getField(RfpDataRecord.IDX_HWTYPE).toString()).strExport;
				bw.write(s + tstr);
			} else if (rfpRec.getField(rfpTableColumns[i]).getClass().equals(String.class)) {
				bw.write(s + csvConversion((String)rfpRec.getField(rfpTableColumns[i])));
			} else {
				bw.write(s + rfpRec.getField(rfpTableColumns[i]));
			}
		}
		bw.newLine();
	}

	/**
	 * Doubles every '"' and wraps the result in quotes if it contained a quote, a comma or a
	 * semicolon.
	 * Example: a"b becomes "a""b". The argument must not be null.
	 */
	private String csvConversion(String s) {

		boolean stringcontainsspecial = false;
		int i;
		String myStr = s;

		if (myStr.contains("\"")) {
			// double every quote character
			i = myStr.length();
			// Scans backward from the end and inserts each extra quote just after the one found,
			// so inserted quotes are never revisited: "x" (quote, x, quote) becomes ""x"" (each
			// quote doubled) after two passes.
			while ((i = myStr.lastIndexOf("\"", i - 1)) != -1) {
				myStr = myStr.substring(0, i + 1) + "\"" + myStr.substring(i + 1);
			}
			stringcontainsspecial = true;
		}
		// The semicolon counts because it is the field separator of this file; commas are quoted
		// too.
		if (myStr.contains(",") || myStr.contains(";")) {
			stringcontainsspecial = true;
		}
		if (stringcontainsspecial) {
			myStr = "\"" + myStr + "\"" ;
		}

		return myStr;
	}

	private void initializeActiveRfpExportSet() {
		// When no selection is stored, bits 0 to 18 are set, so every parameter is exported by
		// default, and that set is saved.
		BitSet rfpExportSet = UtilPreferences.getTableColumnsSelection(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExportSet); 
		if (rfpExportSet == null) {
			rfpExportSet = new BitSet();
			for (int i=0; i<rfpTableExportIdxArray.length; i++) {
				rfpExportSet.set(i);
			}
			UtilPreferences.setTableColumnsSelection(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExportSet, rfpExportSet);
		}
	}

	private int[] getActiveRfpExportSet() {
		int[] tExpSet = null;
		BitSet rfpExportSet = UtilPreferences.getTableColumnsSelection(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpExportSet); 
		if (rfpExportSet != null) {
			int j = 0;
			// The array size is the number of set bits; bit i maps to rfpTableExportIdxArray[i],
			// so bits {0,1,7} give ETH_ADDR, NAME, SITE. Returns null when the preference is
			// missing.
			tExpSet = new int[rfpExportSet.cardinality()];
			for (int i=0; i<rfpTableExportIdxArray.length; i++) {
				if (rfpExportSet.get(i)) {
					tExpSet[j++] = rfpTableExportIdxArray[i];
				}
			}
		}
		return tExpSet;		
	}

	/** ConfiguratorTableEventInterface */
	public void processTableMouseClick(DataRecord dataRecord) {
		// Clicks, selection changes and multi-selection changes all go through processTableEvent;
		// double-clicks do nothing.
		processTableEvent();
	}

	/** ConfiguratorTableEventInterface */
	public void processTableMouseDoubleClick(DataRecord dataRecord) {
	}

	/** ConfiguratorTableEventInterface */
	public void processTableSelectionChanged(DataRecord dataRecord) {
		processTableEvent();
	}

	public void processMultiSelectionChanged(DataRecord[] dataRecord) {
		processTableEvent();
	}

	private void processTableEvent() {

		// The export-selected button is enabled exactly when at least one row is selected.
		if (rfpTable.getSelectedRow()!=-1) {
			buttonExportSelected.setEnabled(true);
		} else {
			buttonExportSelected.setEnabled(false);
		}
	}

	/**
	 * Runs on every RFP data notification whatever its kind; the row count alone decides, and with
	 * rows present the export-selected state still follows the selection.
	 */
	public void processRfpDataNotification(int rfpId, DataNotificationEnum notification) {

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + notification.toString() + ",rfpId=" + rfpId);	

		if (rfpTable.getRowCount()>0) {
			buttonExportAll.setEnabled(true);
			processTableEvent();
		} else {
			buttonExportAll.setEnabled(false);
			buttonExportSelected.setEnabled(false);
		}
	}

	/**
	 * Error notifications leave the buttons unchanged.
	 */
	public void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage message) {
	}

}
