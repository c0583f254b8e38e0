/*
 * Builds a ConfiguratorTable over a SIPProfileHandler's database and checks column choice,
 * filtering that follows record changes, selection callbacks, and a selection kept across an index
 * update. setProxy changes a record by handing a modified clone back to the handler.
 */
package com.ralvinix.omilibgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.SIPProfileHandler;
import com.ralvinix.omilib.SIPProfileHandler.SIPProfileRecord;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ConfiguratorTableTest
{
	private final SIPProfileHandler handler = new SIPProfileHandler(new OmiManagement("127.0.0.1", "u", "p", false, false));
	private final ConfiguratorTable table = new ConfiguratorTable(handler.getDb());

	private void setProxy(int id, String proxy)
	{
		SIPProfileRecord r = handler.getRecordById(id).clone();
		r.pri.proxyServer = proxy;
		handler.setSipProfileRecord(r);
	}

	@Test
	void indexUpdateReachesTheFilteredRows()
	{
		// With a count of 2, only the first two of the three indices become columns.
		table.setColumnArr(new int[] { SIPProfileRecord.IDX_ID, SIPProfileRecord.IDX_PRI_PROXY_SERVER, SIPProfileRecord.IDX_SEC_PROXY_PORT }, 2);
		assertEquals(2, table.getColumnCount());
		assertEquals("priProxyServer", table.getColumnName(1));
		assertEquals(SIPProfileHandler.MAX_SIP_PROFILES, table.getRowCount());

		// The pattern differs in case from "sip.example.org" yet matches it once set, so the
		// filter must ignore case and accept a partial match.
		table.setFilter(SIPProfileRecord.IDX_PRI_PROXY_SERVER, "SIP.example", 0);
		assertEquals(0, table.getRowCount());
		setProxy(3, "sip.example.org");
		assertEquals(1, table.getRowCount());
		assertEquals("sip.example.org", table.getValueAt(0, 1));
		assertEquals(3, table.getValueAt(0, 0));

		// A null index and pattern clear the filter and bring back every row.
		table.setFilter(null, null, 0);
		assertEquals(SIPProfileHandler.MAX_SIP_PROFILES, table.getRowCount());
	}

	@Test
	void oneSelectedRowToTheEventListenerMoreToTheMultiSelectListener()
	{
		ArrayList<DataRecord> single = new ArrayList<>();
		ArrayList<DataRecord[]> multi = new ArrayList<>();
		table.registerEventListener(new ConfiguratorTableEventInterface()
		{
			public void processTableMouseClick(DataRecord rec) { }

			public void processTableMouseDoubleClick(DataRecord rec) { }

			public void processTableSelectionChanged(DataRecord rec)
			{
				single.add(rec);
			}
		});
		table.registerMultiSelectListener(recArr -> multi.add(recArr));
		table.setColumnArr(new int[] { SIPProfileRecord.IDX_ID }, 1);

		// A single selected row goes to processTableSelectionChanged; row 2 must hold the very
		// record with id 2.
		table.setRowSelectionInterval(2, 2);
		assertSame(handler.getRecordById(2), single.get(0));
		// Rows 2 to 4 are three records, handed together to the multi-select listener.
		table.setRowSelectionInterval(2, 4);
		assertEquals(3, multi.get(0).length);
		table.removeRowSelectionAll();
		// Clearing the selection reports null to the single-row listener.
		assertEquals(null, single.get(1));
	}

	@Test
	void selectedRecordStaysSelectedOverAnIndexUpdate()
	{
		table.setColumnArr(new int[] { SIPProfileRecord.IDX_ID }, 1);
		table.setRowSelectionInterval(5, 5);
		// Changing record 7 updates the index, and row 5 must remain the only selected row.
		setProxy(7, "other.example.org");
		assertEquals(1, table.getSelectedRowCount());
		assertEquals(5, table.getSelectedRow());
	}
}
