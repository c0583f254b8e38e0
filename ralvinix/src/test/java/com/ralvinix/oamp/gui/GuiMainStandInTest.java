/*
 * Drives the whole client end to end against an OmmStandIn server. @BeforeAll starts the server on
 * a free port, seeds its store and launches GuiMain. The ordered tests then share that one running
 * GUI, so the successful login in test 2 is the session every later test works in. Screens are
 * reached through the navigation trees, private widgets are read by reflection, and every widget
 * call goes to the event thread through onEdt. Results are checked either in the server store,
 * read while holding the omm monitor, or in the widgets, with waitFor polling until the expected
 * value appears.
 */
package com.ralvinix.oamp.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ralvinix.oamp.pp.PpConfigMainPanel;
import com.ralvinix.oamp.pp.PpDevConfigMainPanel;
import com.ralvinix.oamp.pp.PpDevMonitorMainPanel;
import com.ralvinix.oamp.pp.PpMonitorDetailPanel;
import com.ralvinix.oamp.pp.PpMultiCreateDlg;
import com.ralvinix.oamp.statistic.SysStatisticPanel;
import com.ralvinix.oamp.system.SystemAdvancedSettingsPanel;
import com.ralvinix.oamp.system.SystemProvisioningPanel;
import com.ralvinix.oamp.system.SystemSIPPanel;
import com.ralvinix.oamp.system.SystemSettingsPanel;
import com.ralvinix.oamp.system.SystemTimeZonePanel;
import com.ralvinix.oamp.systemfeatures.SysFeatAlarmTriggerMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatDirectoryMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatPpProfilesMainPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.wlan.WlanProfileMainPanel;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omm.OmmError;
import com.ralvinix.omm.OmmLink;
import com.ralvinix.omm.OmmStandIn;
import com.ralvinix.style.RalvinixContentButton;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * OMP as a user starts it, against the OMM stand-in on a free loopback port: the login dialog,
 * the EULA, every node of the Configuration and Monitoring trees, the screens that used to fail
 * with data present, PPs configured together, and the RTP settings that two screens write.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GuiMainStandInTest
{
	/**
	 * JUnit creates this directory once for the class. It is static so that it exists before
	 * startOmmAndOmp runs, which hands it to OmmStandIn.start.
	 */
	@TempDir
	static File dir;
	/**
	 * The one server that all tests talk to. Test code reads and writes its store inside
	 * synchronized (omm) blocks.
	 */
	static OmmStandIn omm;

	@BeforeAll
	static void startOmmAndOmp() throws Exception
	{
		// Port 0 lets the server take any free port. getPort reads it back to build the address
		// argument for GuiMain.
		omm = OmmStandIn.start(0, dir);
		// the state other clients left: a WLAN profile, a CoA profile, remote access on
		omm.getStore().create("WLANProfile", OmiMessage.convertXmlString("<wlanProfile enable=\"true\" profileType=\"RFP43\" mode=\"N\"/>"));
		// Profile 1, named P1, is the one that coaProfileConfiguredAfterDefaultCreated later
		// renames to P1b.
		omm.getStore().create("PpProfile", OmiMessage.convertXmlString("<ppProfile id=\"1\" name=\"P1\" ppData=\"x\"/>"));
		// remoteAccessShownAsStored expects this enable flag to show as a selected checkbox.
		omm.getStore().putItem(OmiMessage.convertXmlString("<RemoteAccess enable=\"true\"/>"));
		// the address alone as argument: the login dialog opens with it and user omm
		GuiMain.main(new String[] {"127.0.0.1:" + omm.getPort()});
	}

	@AfterAll
	static void stopOmm()
	{
		// Runs after the last ordered test, so the GUI keeps a live server for the whole run.
		omm.stop();
	}

	@Test
	@Order(1)
	void wrongPasswordReopensLoginDialogWithError() throws Exception
	{
		// Passing null accepts any showing login dialog.
		GuiLoginDlg first = waitFor("login dialog", () -> showingLoginDialog(null));
		logIn(first, "wrong");
		// The first dialog is excluded, so only a newly shown login dialog ends the wait. A dialog
		// merely left open would not count.
		GuiLoginDlg again = waitFor("login dialog again", () -> showingLoginDialog(first));
		// The expected text is built from the locale string and the EAuth error message, so it
		// follows whatever language is in use.
		String refused = UtilLocale.getString("TXT_LOGIN_FAILED") + ": " + UtilErrorHandling.getErrorMessage(OmiMessage.errorCodes.EAuth, null, null);
		// contains, not equals, so the refusal may sit inside a longer label text.
		assertTrue(onEdt(() -> texts(again).stream().anyMatch(t -> t.contains(refused))));
	}

	@Test
	@Order(2)
	void everyNavigationNodeOpensItsScreen() throws Exception
	{
		// This is the first successful login; all later tests rely on the session it opens.
		logIn(waitFor("login dialog", () -> showingLoginDialog(null)), "omm");
		// the stand-in starts with the EULA not confirmed
		AbstractButton config = waitFor("main window", () -> {
			// Accept is clicked on every poll while it shows. The wait ends only once the
			// Configuration tool-bar button exists and is enabled.
			AbstractButton accept = button(UtilLocale.getString("TXT_ACCEPT"));
			if (accept != null) accept.doClick();
			AbstractButton b = toolBarButton("TXT_CONFIGURATION_20");
			return b != null && b.isEnabled() ? b : null;
		});
		// the stand-in has no licence installed: OMP says so once
		AbstractButton licenceOk = waitFor("licence message", () -> buttonOfDialogSaying(UtilLocale.getString("TXT_INSUFFICIENT_NUMBER_OF_LICENSE_RFPS_CONNECTED")));
		// Closes the licence message on the event thread so the trees can be used.
		onEdt(() -> { licenceOk.doClick(); return null; });
		// Walks both trees; each node that shows a screen counts once. The check on the result
		// only passes if more than 40 screens opened.
		int screens = openAllNodes(config) + openAllNodes(toolBarButton("TXT_MONITORING_20"));
		assertTrue(screens > 40, screens + " screens");
	}

	@Test
	@Order(3)
	void systemStatisticsRefreshedKeepTheirRows() throws Exception
	{
		SysStatisticPanel panel = screen("TXT_MONITORING_20", SysStatisticPanel.class);
		JTable table = field(panel, "jTable");
		// null means keep polling, so a counter table that is still empty after the wait limit
		// fails the test.
		int rows = waitFor("counters", () -> table.getRowCount() > 0 ? table.getRowCount() : null);
		// Two refreshes in a row: the row count must end as it started, not grow with each
		// refresh.
		click(panel, "TXT_REFRESH_ALL_20");
		click(panel, "TXT_REFRESH_ALL_20");
		// There is nothing new to poll for, because the expected state is the starting one. The
		// sleep gives the answers time to arrive.
		Thread.sleep(500);
		assertEquals(rows, (int) onEdt(table::getRowCount));
	}

	@Test
	@Order(4)
	void macAccessFilterEntryAdded() throws Exception
	{
		WlanProfileMainPanel main = screen("TXT_CONFIGURATION_20", WlanProfileMainPanel.class);
		JTable profiles = field(main, "table");
		// Row 0 exists because @BeforeAll created a WLAN profile.
		onEdt(() -> { profiles.setRowSelectionInterval(0, 0); return null; });
		click(main, "TXT_CONFIGURE_MAC_ACCESS_FILTER_20");
		// Read on the event thread after the click has been processed there.
		Container acl = onEdt(() -> field(main, "wlanProfileACLDetailPanel"));
		click(acl, "TXT_CREATE_20");
		// Typed through type, so the panel's key listeners see the change as they would from the
		// keyboard.
		type(field(acl, "textFieldEthAddr"), "00:11:22:33:44:55");
		type(field(acl, "textFieldName"), "laptop");
		click(acl, "TXT_OK");
		JTable entries = field(acl, "currentACLTable");
		// The table must show exactly one entry, and the store must hold one ACLEntry record.
		waitFor("entry shown", () -> entries.getRowCount() == 1 ? entries : null);
		assertEquals(1, records("ACLEntry"));
	}

	@Test
	@Order(5)
	void coaProfileConfiguredAfterDefaultCreated() throws Exception
	{
		SysFeatPpProfilesMainPanel main = screen("TXT_CONFIGURATION_20", SysFeatPpProfilesMainPanel.class);
		click(main, "TXT_CREATE_20");
		Container detail = field(main, "detailPanel");
		// Marks the new profile as default and gives it data before OK.
		onEdt(() -> {
			((AbstractButton) field(detail, "checkboxDefault")).doClick();
			((JTextComponent) field(detail, "textAreaData")).setText("data");
			return null;
		});
		click(detail, "TXT_OK");
		// Two records: P1 from @BeforeAll plus the new default profile.
		waitFor("default profile", () -> records("PpProfile") == 2 ? detail : null);
		JTable table = field(main, "table");
		waitFor("both profiles listed", () -> table.getRowCount() == 2 ? table : null);
		onEdt(() -> {
			// Selects the row whose first column is 1, the id of P1. If no row matches, the
			// selection is left as it was.
			for (int row = 0; row < table.getRowCount(); row++)
				if (Integer.valueOf(1).equals(table.getValueAt(row, 0))) table.setRowSelectionInterval(row, row);
			return null;
		});
		click(main, "TXT_CONFIGURE_20");
		type(field(detail, "textFieldName"), "P1b");
		click(detail, "TXT_OK");
		// Polls the store until record 1 is named P1b, which shows the change went to profile 1
		// and not to the new default.
		waitFor("profile 1 changed", () -> {
			synchronized (omm)
			{
				return "P1b".equals(omm.getStore().getRecord("PpProfile", 1).getAttribVal("name")) ? detail : null;
			}
		});
		// Still two: configuring changed a profile and did not create one.
		assertEquals(2, records("PpProfile"));
	}

	@Test
	@Order(6)
	void remoteAccessShownAsStored() throws Exception
	{
		SystemSettingsPanel panel = screen("TXT_CONFIGURATION_20", SystemSettingsPanel.class);
		assertTrue(onEdt(() -> ((AbstractButton) field(panel, "checkBoxRemoteAccess")).isSelected()));
	}

	@Test
	@Order(7)
	void currentTimeZoneDetailsShown() throws Exception
	{
		SystemTimeZonePanel panel = screen("TXT_CONFIGURATION_20", SystemTimeZonePanel.class);
		// The standard offset field of the current time zone must read 0.
		assertEquals("0", onEdt(() -> ((JTextComponent) field(panel, "textFieldStdOffset")).getText()));
	}

	@Test
	@Order(8)
	void ppsConfiguredTogetherShowDifferingFieldsAsDontCare() throws Exception
	{
		// two handsets, one of them locatable
		for (int n = 1; n <= 2; n++)
		{
			OmiMessage user = new OmiMessage("user");
			// The numbers are 3001 and 3002. Only PP 1 is locatable, so the two users differ in
			// that field.
			user.addAttrib("num", "300" + n);
			user.addAttrib("name", "PP " + n);
			user.addAttrib("locatable", n == 1);
			omm.getStore().create("PPUser", user);
		}
		PpConfigMainPanel pps = screen("TXT_CONFIGURATION_20", PpConfigMainPanel.class);
		// Both users must be listed before they can be selected together.
		JTable table = waitFor("both PPs listed", () -> {
			JTable t = find(pps, JTable.class).get(0);
			return t.getRowCount() == 2 ? t : null;
		});
		// both selected and configured, as the Configure button does
		onEdt(() -> { table.selectAll(); pps.configurePp(); return null; });
		// Any tristate checkbox in DONT_CARE state is enough: it shows a field on which the two
		// users differ.
		RalvinixTristateCheckbox dontCare = waitFor("a field shown as don't care", () -> {
			for (RalvinixTristateCheckbox c : find(pps, RalvinixTristateCheckbox.class))
				if (c.getState() == RalvinixTristateCheckbox.DONT_CARE) return c;
			return null;
		});
		// the overlay that marks it is painted from the style's images
		onEdt(() -> { dontCare.paint(new BufferedImage(dontCare.getWidth(), dontCare.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics()); return null; });
		checkNoError("PP configuration");
	}

	@Test
	@Order(9)
	void netParametersKeepRtpSettingsOfSip() throws Exception
	{
		SystemSIPPanel sip = screen("TXT_CONFIGURATION_20", SystemSIPPanel.class);
		// Switches to the RTP tab, sets packet time 40 and toggles silence suppression.
		onEdt(() -> {
			JTabbedPane tabs = field(sip, "tabbedPaneSIP");
			tabs.setSelectedIndex(tabs.indexOfTab(UtilLocale.getString("TXT_RTP_SETTINGS")));
			((JComboBox<?>) field(sip, "comboBoxPacketTime")).setSelectedItem("40");
			((AbstractButton) field(sip, "checkBoxSilenceSuppression")).doClick();
			return null;
		});
		click(sip, "TXT_OK");
		// Keeps the RTP item as stored after the SIP save, for the identity check below.
		OmiMessage rtp = waitFor("RTP of SIP", () -> "40".equals(item("RTP").getAttribVal("packetTime")) ? item("RTP") : null);
		// Net parameters: OK sends the RTP port base after the TTL
		SystemAdvancedSettingsPanel advanced = screen("TXT_CONFIGURATION_20", SystemAdvancedSettingsPanel.class);
		onEdt(() -> {
			JTabbedPane tabs = field(advanced, "tabbedPaneSysSet");
			tabs.setSelectedIndex(tabs.indexOfTab(UtilLocale.getString("TXT_NET_PARAMETERS")));
			return null;
		});
		// Only the TTL is changed on the Net parameters tab.
		type(field(advanced, "textFieldTTL"), "33");
		click(advanced, "TXT_OK");
		// Compares by identity: the wait ends once item returns a different RTP object than the
		// one read after the SIP save.
		waitFor("RTP of Net parameters", () -> item("RTP") != rtp ? rtp : null);
		// The new TTL is stored, and the RTP values written from the SIP screen survive the Net
		// parameters save.
		assertEquals("33", item("NetParams").getAttribVal("ttl"));
		assertEquals("40", item("RTP").getAttribVal("packetTime"));
		assertEquals("true", item("RTP").getAttribVal("silenceSupp"));
	}

	@Test
	@Order(10)
	void fivePpDevicesConfiguredTogetherAllListed() throws Exception
	{
		// The PPN numbers the store gives the five new devices.
		List<Integer> ppns = new ArrayList<Integer>();
		for (int n = 1; n <= 5; n++)
		{
			OmiMessage dev = new OmiMessage("pp");
			// The IPEIs differ only in the last digit, 1 to 5.
			dev.addAttrib("ipei", "00077 000004" + n);
			ppns.add(omm.getStore().create("PPDev", dev).getAttribValInt("ppn"));
		}
		PpDevConfigMainPanel main = screen("TXT_CONFIGURATION_20", PpDevConfigMainPanel.class);
		JTable table = field(main, "table");
		PpDataHandler pps = field(main, "ppDataHandler");
		// At least five, because other devices may also be listed.
		waitFor("devices listed", () -> table.getRowCount() >= 5 ? table : null);
		// exactly the five selected and configured, as the Configure button does
		onEdt(() -> {
			// Clears the selection first, so only the five devices end up selected.
			table.clearSelection();
			// convertRowIndexToModel maps each view row to its record even when the table is
			// sorted.
			for (int r = 0; r < table.getRowCount(); r++)
				if (ppns.contains(pps.getPpDevDataByIdx(table.convertRowIndexToModel(r)).getField(PpDevDataRecord.IDX_PPN))) table.addRowSelectionInterval(r, r);
			main.configurePpDev();
			return null;
		});
		JLabel heading = field(field(main, "ppDevDetailPanel"), "labelDevice");
		// Waits until the heading is showing, then takes its text.
		String text = waitFor("heading", () -> heading.isShowing() ? heading.getText() : null);
		for (int ppn : ppns)
			assertTrue(text.contains(String.format("#0x%03X", ppn)), text);
		// all five shown, none left out
		assertFalse(text.contains("..."), text);
		checkNoError("PP devices");
	}

	@Test
	@Order(11)
	void sipPortRangeBeyondLastPortNotCommitted() throws Exception
	{
		SystemSIPPanel sip = screen("TXT_CONFIGURATION_20", SystemSIPPanel.class);
		onEdt(() -> {
			JTabbedPane tabs = field(sip, "tabbedPaneSIP");
			tabs.setSelectedIndex(tabs.indexOfTab(UtilLocale.getString("TXT_BASIC_SETTINGS")));
			return null;
		});
		// The four port-range groups on the basic settings tab.
		String[] ranges = {"portRangeFieldsPpUserUdpTcp", "portRangeFieldsPpUserTls", "portRangeFieldsConfRoomUdpTcp", "portRangeFieldsConfRoomTls"};
		for (int i = 0; i < ranges.length; i++)
		{
			// For i = 0 to 3 the ranges are 20000–20500, 21000–21500, 22000–22500 and 23000–23500,
			// so no two overlap.
			type(field(field(sip, ranges[i]), "textFieldStart"), String.valueOf(20000 + 1000 * i));
			type(field(field(sip, ranges[i]), "textFieldEnd"), String.valueOf(20500 + 1000 * i));
		}
		JTextComponent end = field(field(sip, ranges[0]), "textFieldEnd");
		// 70000 lies above 65535, the highest TCP and UDP port.
		type(end, "70000");
		click(sip, "TXT_OK");
		// There is no value to poll for, because nothing should be stored. The sleep gives a
		// wrongly sent request time to arrive.
		Thread.sleep(500);
		// No PortRangeSIP item means the out-of-range value was not committed.
		assertEquals(null, item("PortRangeSIP"));
		// With the end port valid again, OK must store the ranges.
		type(end, "20500");
		click(sip, "TXT_OK");
		OmiMessage stored = waitFor("port ranges", () -> item("PortRangeSIP"));
		assertTrue(stored.getXmlString().contains("endPort=\"20500\""), stored.getXmlString());
	}

	@Test
	@Order(12)
	void provisioningMonitorShowsCertificateImportAsStored() throws Exception
	{
		SystemProvisioningPanel panel = screen("TXT_MONITORING_20", SystemProvisioningPanel.class);
		synchronized (omm)
		{
			// Changes the stored item while the monitoring screen is already showing.
			omm.getStore().changeItem(OmiMessage.convertXmlString("<ConfigURL><url enable=\"true\" protocol=\"HTTP\" host=\"h\" allowNonConfTrustCerts=\"true\" importCerts=\"true\"/></ConfigURL>"));
		}
		AbstractButton importCerts = field(panel, "checkboxImportCerts");
		// The checkbox must follow the changed item without any click in the GUI.
		waitFor("import certificates shown", () -> importCerts.isSelected() ? importCerts : null);
		// On the monitoring screen the checkbox is shown but cannot be changed.
		assertFalse(onEdt(importCerts::isEnabled));
	}

	@Test
	@Order(13)
	void directoryEntryChangedKeepsSearchAndDisplayType() throws Exception
	{
		// entry 1 searched by given name and shown by common name, as another client left it
		synchronized (omm)
		{
			// Entry 1 is stored with search type GN and display type CN.
			omm.getStore().set("CorporateDirectory", OmiMessage.convertXmlString("<corporateDirectory id=\"1\" searchType=\"GN\" displayType=\"CN\"/>"));
		}
		SysFeatDirectoryMainPanel main = screen("TXT_CONFIGURATION_20", SysFeatDirectoryMainPanel.class);
		JTable table = field(main, "table");
		// Finds and selects the row with id 1 in the same event-thread call, so the row cannot
		// move between finding and selecting.
		waitFor("entry 1 listed as changed", () -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if (Integer.valueOf(1).equals(table.getValueAt(row, 0)))
				{
					table.setRowSelectionInterval(row, row);
					return table;
				}
			return null;
		});
		click(main, "TXT_CONFIGURE_20");
		Container detail = field(main, "directoryDetailPanel");
		type(field(detail, "textFieldName"), "Dir1");
		click(detail, "TXT_OK");
		OmiMessage entry = waitFor("entry 1 renamed", () -> {
			synchronized (omm)
			{
				OmiMessage r = omm.getStore().getRecord("CorporateDirectory", 1);
				return "Dir1".equals(r.getAttribVal("name")) ? r : null;
			}
		});
		// The rename must keep the search and display types that the entry already had.
		assertEquals("GN", entry.getAttribVal("searchType"));
		assertEquals("CN", entry.getAttribVal("displayType"));
	}

	@Test
	@Order(14)
	void refusedAlarmTriggerStaysOpenWhenAnotherIsCreated() throws Exception
	{
		SysFeatAlarmTriggerMainPanel main = screen("TXT_CONFIGURATION_20", SysFeatAlarmTriggerMainPanel.class);
		JTable table = field(main, "table");
		// Row count before the create, for comparison once another trigger is added.
		int rows = onEdt(table::getRowCount);
		click(main, "TXT_CREATE_20");
		Container detail = field(main, "alarmTriggerDetailPanel");
		// the trigger id SOS is taken: the stand-in refuses the new trigger
		type(field(detail, "textFieldTriggerID"), "SOS");
		// the trace file is kept from earlier runs: only what follows counts
		int traced = Files.readAllBytes(Paths.get(GuiMain.getSpyFile().getFilePath())).length;
		click(detail, "TXT_OK");
		waitFor("refusal", () -> {
			byte[] trace = Files.readAllBytes(Paths.get(GuiMain.getSpyFile().getFilePath()));
			// Decodes only the bytes appended since the offset, in the platform charset.
			return new String(trace, traced, trace.length - traced).contains("Alarm trigger error notification") ? detail : null;
		});
		// another client creates a trigger
		synchronized (omm)
		{
			omm.getStore().create("AlarmTrigger", OmiMessage.convertXmlString("<alarmTrigger triggerId=\"T2\" fac=\"\" comment=\"\" num=\"\"/>"));
		}
		// One more row: the other client's trigger. The refused SOS trigger is not listed.
		waitFor("other trigger listed", () -> table.getRowCount() == rows + 1 ? table : null);
		JSplitPane splitPane = field(main, "alarmTriggerDetailSplitPane");
		// The refused form must still be the bottom component and still hold SOS, so the list
		// update neither closed nor reset it.
		assertEquals(detail, onEdt(splitPane::getBottomComponent));
		assertEquals("SOS", onEdt(() -> ((JTextComponent) field(detail, "textFieldTriggerID")).getText()));
	}

	@Test
	@Order(100)
	void ppDevMonitorSubscribesDeviceStatesForMonitoringUser() throws Exception
	{
		AtomicBoolean stateSubscribed = new AtomicBoolean();
		// served is called per request. It sets the flag for a Subscribe whose sub-element has
		// eventType PPState. The AtomicBoolean is set on the server side and read on the event
		// thread by waitFor.
		omm.addObserver(new OmmStandIn.Observer()
		{
			@Override
			public void served(OmmLink link, OmiMessage req, OmmError err, long nanos)
			{
				if ("Subscribe".equals(req.getElemName()) && "PPState".equals(req.getSubElement().getAttribVal("eventType"))) stateSubscribed.set(true);
			}

			@Override
			public void eventSent(OmiMessage event)
			{
			}
		});
		GuiMain main = GuiMain.getGuiMainObject();
		// Builds the panel with the main window's own data handlers, read by reflection.
		PpDevMonitorMainPanel panel = onEdt(() -> new PpDevMonitorMainPanel(field(main, "ppDataHandler"), field(main, "commonDataHandler")));
		try
		{
			waitFor("PP device state subscription", () -> stateSubscribed.get() ? panel : null);
		}
		finally
		{
			// Deregisters in finally, so the panel's listener does not stay registered after the
			// test.
			onEdt(() -> { panel.deregisterNotificationListener(); return null; });
		}
	}

	@Test
	@Order(101)
	void ppMonitorDetailShowsRegistrarWithoutUserMonitoring() throws Exception
	{
		// an OMM with SIP but without user monitoring
		OmiMessage open = GuiMain.getOmiManagementObject().getOpenRespMessage();
		// Changes the stored open response in place. The finally block sets the flag back to true.
		open.addAttrib(OmiMessage.OpenRespAttribType.haveUMO.name(), false);
		try
		{
			String server = onEdt(() -> {
				// Built with only the Monitoring permission.
				PpMonitorDetailPanel detail = new PpMonitorDetailPanel(null, new OmiMessage.PermissionType[] {OmiMessage.PermissionType.Monitoring});
				PpDevDataRecord dev = new PpDevDataRecord();
				dev.setField(PpDevDataRecord.IDX_ST_REGISTERED, true);
				dev.setField(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE, OmiMessage.RegServerTypeType.Primary);
				dev.setField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR, "192.168.0.5");
				dev.setField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT, 5060);
				detail.setPpDevDetailData(dev);
				// Joins server and port with a colon, so one assertEquals checks both fields.
				return ((JTextComponent) field(detail, "textFieldRegistrarServer")).getText() + ":" + ((JTextComponent) field(detail, "textFieldRegistrarPort")).getText();
			});
			assertEquals("192.168.0.5:5060", server);
		}
		finally
		{
			open.addAttrib(OmiMessage.OpenRespAttribType.haveUMO.name(), true);
		}
	}

	@Test
	@Order(102)
	void multiCreateGivesPpsConsecutiveNumbers() throws Exception
	{
		GuiMain main = GuiMain.getGuiMainObject();
		onEdt(() -> {
			// Asks for 3 PPs starting at calling number 4100, confirms with OK and closes the
			// dialog.
			PpMultiCreateDlg dlg = new PpMultiCreateDlg(main, field(main, "ppDataHandler"));
			((JTextComponent) field(dlg, "jTextFieldStartCallingNumber")).setText("4100");
			((JTextComponent) field(dlg, "jTextFieldAnzahl")).setText("3");
			((AbstractButton) field(dlg, "jButtonOK")).doClick();
			dlg.dispose();
			return null;
		});
		List<String> numbers = waitFor("three PPs", () -> {
			List<String> l = new ArrayList<String>();
			synchronized (omm)
			{
				// each with its own device
				for (OmiMessage u : omm.getStore().getRecords("PPUser"))
					if (String.valueOf(u.getAttribVal("num")).startsWith("410") && !"0".equals(u.getAttribVal("ppn"))) l.add(u.getAttribVal("num"));
			}
			// Sorted, so the order of the store's records does not matter.
			Collections.sort(l);
			return l.size() == 3 ? l : null;
		});
		// The three numbers must run consecutively from the start number.
		assertEquals(List.of("4100", "4101", "4102"), numbers);
	}

	@Test
	@Order(103)
	void cancelProgressClosedByTitleBarLeftToCaller() throws Exception
	{
		AtomicInteger canceled = new AtomicInteger();
		// The cancel callback counts how often it runs.
		GuiProgressDlgCancel dlg = onEdt(() -> new GuiProgressDlgCancel("progress", false, true, canceled::incrementAndGet));
		// modal: shown from an event of its own
		SwingUtilities.invokeLater(() -> dlg.setVisible(true));
		try
		{
			waitFor("progress dialog", () -> dlg.isShowing() ? dlg : null);
			// A WINDOW_CLOSING event, as sent when the title bar's close button is used.
			onEdt(() -> { dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)); return null; });
			// The callback ran once, and the dialog is still showing: closing it is left to the
			// code that opened it.
			assertEquals(1, canceled.get());
			assertTrue(onEdt(dlg::isShowing));
		}
		finally
		{
			// Disposing in finally closes the dialog even when an assertion failed.
			onEdt(() -> { dlg.dispose(); return null; });
		}
	}

	/** Selects every node of the tree the button shows; returns the number of screens opened. */
	private int openAllNodes(AbstractButton treeButton) throws Exception
	{
		// Selects each node in preorder and counts those that have a screen.
		int screens = 0;
		for (DefaultMutableTreeNode node : nodes(treeButton))
		{
			GuiNavigationNodeInfo info = show(node);
			if (info == null) continue;
			// the answers of the stand-in arrive and are shown
			Thread.sleep(300);
			onEdt(() -> null);
			checkNoError(info.name);
			screens++;
		}
		return screens;
	}

	/** The nodes of the tree the button shows, the tree shown. */
	private static List<DefaultMutableTreeNode> nodes(AbstractButton treeButton) throws Exception
	{
		return onEdt(() -> {
			// The click shows that tree. Only showing navigation panels are collected, so nodes of
			// the other tree are left out.
			treeButton.doClick();
			List<DefaultMutableTreeNode> l = new ArrayList<DefaultMutableTreeNode>();
			for (GuiNavigationPanel p : find(GuiMain.getGuiMainObject(), GuiNavigationPanel.class))
			{
				if (!p.isShowing()) continue;
				// The preorder walk includes the root node itself.
				Enumeration<?> e = ((DefaultMutableTreeNode) ((JTree) p.getViewport().getView()).getModel().getRoot()).preorderEnumeration();
				while (e.hasMoreElements()) l.add((DefaultMutableTreeNode) e.nextElement());
			}
			return l;
		});
	}

	/** Selects the node in its tree and waits for its screen; null for a node without one. */
	private static GuiNavigationNodeInfo show(DefaultMutableTreeNode node) throws Exception
	{
		// Nodes with any other user object have no screen to show.
		if (!(node.getUserObject() instanceof GuiNavigationNodeInfo)) return null;
		GuiNavigationNodeInfo info = (GuiNavigationNodeInfo) node.getUserObject();
		if (info.component == null) return null;
		for (GuiNavigationPanel p : find(GuiMain.getGuiMainObject(), GuiNavigationPanel.class))
			if (p.isShowing()) onEdt(() -> { ((JTree) p.getViewport().getView()).setSelectionPath(new TreePath(node.getPath())); return null; });
		return waitFor(info.name + " shown", () -> info.component.isShowing() ? info : null);
	}

	/** Shows the first screen of the tree of treeKey that is or holds a type, which it returns. */
	private static <T> T screen(String treeKey, Class<T> type) throws Exception
	{
		// Nodes are searched in preorder, so the first node whose screen holds the type wins.
		for (DefaultMutableTreeNode node : nodes(toolBarButton(treeKey)))
		{
			Object o = node.getUserObject();
			// find returns an empty list for a null component, so nodes without a screen are
			// skipped.
			if (o instanceof GuiNavigationNodeInfo && !find(((GuiNavigationNodeInfo) o).component, type).isEmpty())
			{
				show(node);
				Thread.sleep(300);
				// Looked up again on the event thread after the screen has been shown.
				return onEdt(() -> find(((GuiNavigationNodeInfo) o).component, type).get(0));
			}
		}
		// fail throws; the return only satisfies the compiler.
		fail("no screen " + type.getSimpleName());
		return null;
	}

	/** Clicks the showing button of c with the text of key, once it is enabled. */
	private static void click(Container c, String key) throws Exception
	{
		// Matches on the localized text. Only showing, enabled buttons count, so the wait also
		// covers a button that is still disabled.
		AbstractButton b = waitFor(key, () -> {
			for (AbstractButton a : find(c, AbstractButton.class))
				if (a.isShowing() && a.isEnabled() && UtilLocale.getString(key).equals(a.getText())) return a;
			return null;
		});
		onEdt(() -> { b.doClick(); return null; });
	}

	/** Puts text into the field as typed: its key listeners see a key released. */
	private static void type(JTextComponent f, String text) throws Exception
	{
		onEdt(() -> {
			// Removes the whole document and inserts the new text, so earlier content is replaced,
			// not appended.
			f.getDocument().remove(0, f.getDocument().getLength());
			f.getDocument().insertString(0, text, null);
			// A KEY_RELEASED event with VK_A makes key listeners run as if the user had typed.
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			return null;
		});
	}

	/** Field name of o, declared in its class or a superclass. */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception
	{
		// Walks from the object's own class up through its superclasses; a field declared in a
		// subclass is found before one of the same name above it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name))
				{
					// Needed because the widgets read here are private fields.
					f.setAccessible(true);
					return (T) f.get(o);
				}
		// Thrown when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	private static int records(String kind)
	{
		// Counts records of that kind while holding the omm monitor.
		synchronized (omm)
		{
			return omm.getStore().getRecords(kind).size();
		}
	}

	private static OmiMessage item(String name)
	{
		synchronized (omm)
		{
			// Returns the named item, or null when none is stored.
			return omm.getStore().getItem(name);
		}
	}

	private static void checkNoError(String screen) throws Exception
	{
		// The main window's exception flag must be clear.
		assertFalse(GuiMain.getGuiMainObject().getExceptionStatus(), "exception at " + screen);
		List<String> dialogs = onEdt(() -> {
			List<String> l = new ArrayList<String>();
			// Any showing window other than the main window counts as an error dialog; its label
			// texts go into the failure message.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w != GuiMain.getGuiMainObject()) l.add(String.join(" ", texts(w)));
			return l;
		});
		assertEquals(Collections.emptyList(), dialogs, "dialog at " + screen);
		// Reads the whole trace file from its start.
		String trace = new String(Files.readAllBytes(Paths.get(GuiMain.getSpyFile().getFilePath())));
		// an exception, or an icon or image the code loads that is missing
		for (String fault : new String[] {"Exception", "Resource '"})
			if (trace.contains(fault)) fail(fault + " in trace at " + screen + ":\n" + trace.substring(Math.max(0, trace.indexOf(fault) - 300)));
	}

	private static void logIn(GuiLoginDlg dlg, String password) throws Exception
	{
		onEdt(() -> {
			// Fills the first password field and presses the dialog's default button.
			find(dlg, JPasswordField.class).get(0).setText(password);
			dlg.getRootPane().getDefaultButton().doClick();
			return null;
		});
	}

	private static GuiLoginDlg showingLoginDialog(GuiLoginDlg not)
	{
		// not excludes one dialog, so the caller can wait for a different one.
		for (Window w : Window.getWindows())
			if (w instanceof GuiLoginDlg && w.isShowing() && w != not) return (GuiLoginDlg) w;
		return null;
	}

	private static AbstractButton toolBarButton(String key)
	{
		// Tool-bar buttons are found by their localized tooltip.
		for (RalvinixContentButton b : find(GuiMain.getGuiMainObject(), RalvinixContentButton.class))
			if (UtilLocale.getString(key).equals(b.getToolTipText())) return b;
		return null;
	}

	private static AbstractButton button(String text)
	{
		// Returns the first showing button with that exact text in any window.
		for (Window w : Window.getWindows())
			for (AbstractButton b : find(w, AbstractButton.class))
				if (b.isShowing() && text.equals(b.getText())) return b;
		return null;
	}

	/** The OK button of a showing dialog whose text holds message */
	private static AbstractButton buttonOfDialogSaying(String message)
	{
		// Picks a showing window whose joined label texts contain the message, then returns its OK
		// button.
		for (Window w : Window.getWindows())
			if (w.isShowing() && String.join(" ", texts(w)).contains(message))
				for (AbstractButton b : find(w, AbstractButton.class))
					if (UtilLocale.getString("TXT_OK").equals(b.getText())) return b;
		return null;
	}

	private static List<String> texts(Container c)
	{
		List<String> l = new ArrayList<String>();
		// Labels without text are skipped.
		for (JLabel label : find(c, JLabel.class))
			if (label.getText() != null) l.add(label.getText());
		return l;
	}

	private static <T> List<T> find(Component c, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		// A null component gives an empty list.
		if (c == null) return l;
		if (type.isInstance(c)) l.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) l.addAll(find(child, type));
		return l;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		// The call's exceptions are caught on the event thread and stored, then thrown again on
		// the calling thread.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		// Rethrows the call's own exception, not one wrapped by invokeAndWait.
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/** Polls on the event thread until the call gives a value; 30 s at most. */
	private static <T> T waitFor(String what, Callable<T> call) throws Exception
	{
		// At most 300 polls 100 ms apart, about 30 s, plus the time the calls themselves take.
		for (int i = 0; i < 300; i++)
		{
			T t = onEdt(call);
			if (t != null) return t;
			// The sleep is on the test thread, so the event thread stays free meanwhile.
			Thread.sleep(100);
		}
		// Fails with the name of what never appeared.
		fail("no " + what);
		return null;
	}
}
