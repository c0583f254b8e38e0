/*
 * Shows a fixed-size, application-modal dialog with two bordered sections: three read-only version
 * fields with a status icon, and a table with one row per entry in the given VersionHandler's
 * database. The constructor stores the shared OmiManagement object from GuiMain and the handler,
 * then initialize sizes the window and builds the component tree through lazily created getters
 * starting at getPanelContent. Only after that does createRecords copy each version entry into the
 * nested ElementsDatabase that the table was built on, turning each entry's compare() result into
 * a status value for the icon column. The OK button only hides the dialog.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.GenericDataRecord;
import com.ralvinix.omilib.GenericDatabase;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.VersionHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextField;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**************************************************************/
/**** GuiVersionInfoDlg - Version Info Dialog  	          ****/
/**************************************************************/
public class GuiVersionInfoDlg extends RalvinixDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Read by the status label and the OMM and specification fields while the panels are built, so
	 * the constructor assigns it before initialize runs.
	 */
	OmiManagement omiManagement = null;
	VersionHandler versionHandler = null;

	private RalvinixPanel panelContent = null;
	private RalvinixPanel panelVersions = null;
	private RalvinixPanel panelMessages = null;
	private RalvinixPanel panelAbout = null;
	private RalvinixPanel panelButtonBar = null;
	private RalvinixButton buttonOK = null;

	private RalvinixScrollPane scrollPaneElements = null;
	private RalvinixLabel labelProtocolOMP = null;
	private RalvinixTextField textFieldProtocolOMP = null;
	private RalvinixLabel labelProtocolOMM = null;
	private RalvinixTextField textFieldProtocolOMM = null;
	private RalvinixLabel labelSpecification = null;
	private RalvinixTextField textFieldSpecification = null;
	private ConfiguratorTable tableElements = null;

	/**
	 * Created at field initialisation, so the same instance exists both when getTableElements
	 * builds the table on it and when createRecords later adds rows to it.
	 */
	private ElementsDatabase elementsDb = new ElementsDatabase();

	private RalvinixLabel labelProtocolStatus = null;

	//*******************************************************************
	// Status Enumeration for Field elements
	private enum StatusTypeEnum
	{
		/**
		 * Status value stored in each row's status field; createRecords maps every compare()
		 * result to one of these four.
		 */
		STATUS_DONT_CARE, STATUS_OK, STATUS_WARNING, STATUS_ERROR
	}

    //**************************************************************/
	//****  Constructor
	//**************************************************************/
	public GuiVersionInfoDlg(VersionHandler _versionHandler)
	{
		// The main window from GuiMain is the dialog's owner, and both references are stored
		// before initialize because the lazy getters it triggers read omiManagement.
		super(GuiMain.getGuiMainObject());
		omiManagement = GuiMain.getOmiManagementObject();
		versionHandler = _versionHandler;
		initialize();
	}

	//**************************************************************/
	//***  initialize Dialog
	//**************************************************************/
	private void initialize()
	{
		// Size is set before setLocationRelativeTo so the centring on screen uses the final 440 by
		// 660 size rather than an empty one.
		setSize(440, 660);
		setResizable(false);
		setLocationRelativeTo(null);
		// Application-modal, so the caller's setVisible(true) blocks until the OK button hides the
		// dialog again.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(UtilLocale.getString("TXT_ABOUT") + " AXI");
		setContentPane(getPanelContent());
		// Rows are added after the content pane exists, so the table and its scroll pane are
		// already built on elementsDb when records are created.
		createRecords();
	}

	//**************************************************************/
	//***  Content Panel
	//**************************************************************/
	private RalvinixPanel getPanelContent()
	{
		if (panelContent == null)
		{
			panelContent = new RalvinixPanel();
			// getButtonOK is lazy, so the default button set here is the same instance that
			// getPanelButtonBar later adds to the bar; Enter therefore triggers OK.
			getRootPane().setDefaultButton(getButtonOK());
			panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.Y_AXIS));
			panelContent.add(getPanelAbout());
			panelContent.add(getPanelButtonBar());
		}
		return panelContent;
	}

	//**************************************************************/
	//***  Panel About
	//**************************************************************/
	private RalvinixPanel getPanelAbout()
	{
		if (panelAbout == null)
		{
			panelAbout = new RalvinixPanel();
			panelAbout.setLayout(new BoxLayout(panelAbout, BoxLayout.Y_AXIS));
			// Rigid areas give a fixed 10-pixel gap above each bordered panel in the vertical
			// BoxLayout.
			panelAbout.add(Box.createRigidArea(new Dimension(0, 10)));
			panelAbout.add(getPanelVersions());
			panelAbout.add(Box.createRigidArea(new Dimension(0, 10)));
			panelAbout.add(getPanelMessages());
		}
		return panelAbout;
	}

	//**************************************************************/
	//***  Panel Version Infos
	//**************************************************************/
	private RalvinixPanel getPanelVersions()
	{
		if (panelVersions == null)
		{
			panelVersions = new RalvinixPanel();
			// Preferred and maximum size are both 418 by 130 so the BoxLayout does not stretch the
			// panel; with a null layout every child is placed by its setBounds values.
			Dimension panelDimension = new Dimension(418,  130);
			panelVersions.setPreferredSize(panelDimension);
			panelVersions.setMaximumSize(panelDimension);
			panelVersions.setLayout(null);
            
			// FrameBorder
	        TitledBorder title = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale.getString("TXT_VERSION_INFO"));
	        title.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
	        panelVersions.setBorder(BorderFactory.createTitledBorder(title));

	        // protocol title OMP
	        labelProtocolOMP = new RalvinixLabel();
	        // Labels sit in rows 30 pixels apart (y = 30, 60, 90), start at x = 30 and are 170
	        // wide, ending at x = 200, just left of the fields that start at x = 220.
	        labelProtocolOMP.setBounds(30, 30, 170, 16);
	        labelProtocolOMP.setText(UtilLocale.getString("TXT_OMP_PROTOCOL_VERSION"));
	        // protocol title OMM
	        labelProtocolOMM = new RalvinixLabel();
	        labelProtocolOMM.setBounds(30, 60, 170, 16);
	        labelProtocolOMM.setText(UtilLocale.getString("TXT_OMM_PROTOCOL_VERSION"));
	        // specification title
	        labelSpecification = new RalvinixLabel();
	        labelSpecification.setBounds(30, 90, 170, 16);
	        labelSpecification.setText(UtilLocale.getString("TXT_SPECIFICATION_VERSION"));

	        panelVersions.add(labelProtocolOMP, null);
	        panelVersions.add(getTextFieldProtocolOMP(), null);
	        // The status icon sits at x = 290 on the OMP row, 20 pixels right of the OMP field,
	        // which spans x = 220 to 270.
	        panelVersions.add(getLabelProtocolStatus(), null);
	        panelVersions.add(labelProtocolOMM, null);
	        panelVersions.add(getTextFieldProtocolOMM(), null);
	        panelVersions.add(labelSpecification, null);
	        panelVersions.add(getTextFieldSpecification(), null);
		}
		return panelVersions;
	}

	//**************************************************************/
	//***  input field OMP protocol version
	//**************************************************************/
	private RalvinixTextField getTextFieldProtocolOMP()
	{
		if (textFieldProtocolOMP == null)
		{
			textFieldProtocolOMP = new RalvinixTextField();
			textFieldProtocolOMP.setBounds(220, 30, 50, 20);
			textFieldProtocolOMP.setEditable(false);
			// The OMP value is a fixed string, not read from omiManagement like the other two
			// fields.
			textFieldProtocolOMP.setText("45");
		}
		return textFieldProtocolOMP;
	}

	//**************************************************************/
	//***  label OMP protocol version status
	//**************************************************************/
	private RalvinixLabel getLabelProtocolStatus()
	{
		if (labelProtocolStatus == null)
		{
			labelProtocolStatus = new RalvinixLabel();
			labelProtocolStatus.setBounds(290, 30, 16, 16);
			// The icon depends on the OMM protocol version string as reported by omiManagement:
			// exactly "45", the same text shown in the OMP field, gives the OK icon, and any other
			// string gives the warning icon.
			if(omiManagement.getOmmProtocolVersion().equals("45"))
				labelProtocolStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			else labelProtocolStatus.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
		}
		return labelProtocolStatus;
	}

	//**************************************************************/
	//***  input field OMM protocol version
	//**************************************************************/
	private RalvinixTextField getTextFieldProtocolOMM()
	{
		if (textFieldProtocolOMM == null)
		{
			textFieldProtocolOMM = new RalvinixTextField();
			textFieldProtocolOMM.setBounds(220, 60, 50, 20);
			textFieldProtocolOMM.setEditable(false);
			// Read-only copy of the version string taken once when the field is first built; it is
			// not refreshed while the dialog is open.
			textFieldProtocolOMM.setText(omiManagement.getOmmProtocolVersion());
		}
		return textFieldProtocolOMM;
	}

	//**************************************************************/
	//***  input field specification version
	//**************************************************************/
	private RalvinixTextField getTextFieldSpecification()
	{
		if (textFieldSpecification == null)
		{
			textFieldSpecification = new RalvinixTextField();
			textFieldSpecification.setBounds(220, 90, 50, 20);
			textFieldSpecification.setEditable(false);
			textFieldSpecification.setText(omiManagement.getOmmAxiSpecVersion());
		}
		return textFieldSpecification;
	}

	//**************************************************************/
	//***  Panel Version Messages
	//**************************************************************/
	private RalvinixPanel getPanelMessages()
	{
		if (panelMessages == null)
		{
			panelMessages = new RalvinixPanel();
			// 418 by 395 plus the 130-pixel versions panel and two 10-pixel gaps make 545 pixels
			// of fixed content in the 660-pixel dialog, which still includes the window's title
			// bar.
			Dimension panelDimension = new Dimension(418,  395);
			panelMessages.setPreferredSize(panelDimension);
			panelMessages.setMaximumSize(panelDimension);
			panelMessages.setLayout(new BorderLayout());

			// FrameBorder
	        TitledBorder title = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale.getString("TXT_MESSAGES"));
	        title.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
	        panelMessages.setBorder(BorderFactory.createTitledBorder(title));

	        // BorderLayout.CENTER lets the scroll pane, and with it the table, fill the whole
	        // bordered area.
	        panelMessages.add(getScrollPaneElements(), BorderLayout.CENTER);
		}
		return panelMessages;
	}

	//**************************************************************/
	//***  Scroll Pane of Table
	//**************************************************************/
	private RalvinixScrollPane getScrollPaneElements()
	{
		if (scrollPaneElements == null)
		{
			scrollPaneElements = new RalvinixScrollPane(getTableElements());
		}
		return scrollPaneElements;
	}

	//**************************************************************/
	//***  table
	//**************************************************************/
	private ConfiguratorTable getTableElements()
	{
		if (tableElements == null)
		{
			// The table takes its rows and column titles from elementsDb; column titles come from
			// the field names set in the ElementsDatabase constructor.
			tableElements = new ConfiguratorTable(elementsDb);
			tableElements.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The array picks and orders the visible columns: message, OMP, OMM, status; the ID
			// field is left out, so it is stored in each record but never shown.
			int[] columnArr = new int[]{ElementsRecord.IDX_MESSAGE, ElementsRecord.IDX_OMP, ElementsRecord.IDX_OMM, ElementsRecord.IDX_STATUS};
			tableElements.setColumnArr(columnArr, columnArr.length);
			tableElements.getTableHeader().setReorderingAllowed(false);
			// Column reordering and resizing are both disabled so the fixed widths below stay as
			// set.
			for(int idx = 0; idx < columnArr.length; idx++)
				tableElements.getColumnModel().getColumn(idx).setResizable(false);

			tableElements.setIconArray(ElementsRecord.IDX_STATUS, GuiUtilIcon.getIconInactiveOKWarningError());
			// After setColumnArr, view column 0 is the message column, so it gets the 380-pixel
			// preferred width and the three short columns share what remains.
			tableElements.getColumnModel().getColumn(0).setPreferredWidth(380);
		}
		return tableElements;
	}

    //*******************************************************************
	// create records from data of VersionHandler
	private void createRecords()
	{
		VersionHandler.VersionDatabase versionDb;
		versionDb = versionHandler.getDb();

		// One table row per version record; an empty version database leaves the table empty, and
		// the loop index is reused as the row ID.
		for (int versionIdx = 0; versionIdx < versionDb.getRecordNumber(); versionIdx++)
		{
			VersionHandler.VersionElement versionElement;
			versionElement = versionDb.getRecord(versionIdx);

			ElementsRecord record = new ElementsRecord();

			// generate ID
			record.setField(ElementsRecord.IDX_ID, versionIdx);

			// get status
			switch (versionElement.compare())
			{
				// These six results give a warning, the two major differences give an error, the
				// don't-care case gives STATUS_DONT_CARE, and any other result falls to default
				// and counts as OK; for example MajorDiffOmmNewer leads to STATUS_ERROR.
				case NotSupportedOmilibUnknown:
				case NotSupportedOmm:
				case MinorDiffOmilibNewer:
				case MinorDiffOmmNewer:
				case BugfixDiffOmilibNewer:
				case BugfixDiffOmmNewer:
					record.setField(ElementsRecord.IDX_STATUS, StatusTypeEnum.STATUS_WARNING);
					break;
				case MajorDiffOmilibNewer:
				case MajorDiffOmmNewer:
					record.setField(ElementsRecord.IDX_STATUS, StatusTypeEnum.STATUS_ERROR);
					break;
				case NotSupportedOmilibDontCare:
					record.setField(ElementsRecord.IDX_STATUS, StatusTypeEnum.STATUS_DONT_CARE);
					break;
				default:
					record.setField(ElementsRecord.IDX_STATUS, StatusTypeEnum.STATUS_OK);
					break;
			}

			// get message
			record.setField(ElementsRecord.IDX_MESSAGE, versionElement.getName());

			// get OMP version string
			String versionOmilib = versionElement.getVersionOmilibString();
			// The two exact strings "-1.-1.-1" and "0.0.0" are shown as "-"; any other string,
			// such as "1.2.3", is copied unchanged. The OMM string gets no such replacement.
			if(versionOmilib.equals("-1.-1.-1") || versionOmilib.equals("0.0.0"))
				record.setField(ElementsRecord.IDX_OMP, "-");
			else record.setField(ElementsRecord.IDX_OMP, versionOmilib);

			// get OMM version string
			record.setField(ElementsRecord.IDX_OMM, versionElement.getVersionOmmString());

			// add record to database
			elementsDb.createRecord(record);
		}
	}

	//**************************************************************/
	//***  ButtonBar Panel
	//**************************************************************/
	private RalvinixPanel getPanelButtonBar()
	{
		if (panelButtonBar == null)
		{
			panelButtonBar = new RalvinixPanel();
			panelButtonBar.setLayout(null);
			// With a null layout and a zero preferred size, the bar only gets whatever height the
			// vertical BoxLayout leaves after the fixed-size panels above it, and the OK button is
			// placed inside that space by absolute bounds.
			panelButtonBar.setPreferredSize(new Dimension(0, 0));
			panelButtonBar.add(getButtonOK());
		}
		return panelButtonBar;
	}

	//**************************************************************/
	//***  ButtonOK
	//**************************************************************/
	private RalvinixButton getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			// x = 168 with width 90 puts the button's centre at 213, near the middle of the
			// 440-wide dialog; y = 25 leaves a gap below the messages panel.
			buttonOK.setBounds(168, 25, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// Only hides the dialog; it is not disposed here, so the owner may show the same
			// instance again.
			buttonOK.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e) { setVisible(false); }
			});
		}
		return buttonOK;
	}

    //**************************************************************/
	//**************************************************************/
	class ElementsDatabase extends GenericDatabase
	{
		/**
		 * Names the four visible fields; OMP and OMM titles are fixed text, while the message and
		 * status titles come from UtilLocale. The ID field gets no name because the table does not
		 * show it.
		 */
		public ElementsDatabase()
		{
    		setFieldName(ElementsRecord.IDX_MESSAGE, UtilLocale.getString("TXT_MESSAGE"));
    		setFieldName(ElementsRecord.IDX_OMP, "OMP");
    		setFieldName(ElementsRecord.IDX_OMM, "OMM");
    		setFieldName(ElementsRecord.IDX_STATUS, UtilLocale.getString("TXT_STATUS"));
		}

	}

	//**************************************************************/
	//**************************************************************/
	public class ElementsRecord extends GenericDataRecord
	{
		/**
		 * Row type whose field slots are addressed by the IDX constants below; createRecords fills
		 * all five slots for each row.
		 */
		public ElementsRecord() { super(); }

		public ElementsRecord(int Id) { super(Id); }

		/**
		 * Slot numbers shared by ElementsDatabase, the table's column array and createRecords;
		 * changing one value means every use must agree.
		 */
		public static final int IDX_ID = 0;
		public static final int IDX_MESSAGE = 1;
		public static final int IDX_OMP = 2;
		public static final int IDX_OMM = 3;
		public static final int IDX_STATUS = 4;
	}

}
