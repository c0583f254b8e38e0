package com.ralvinix.om.locating.client.content;

import com.ralvinix.om.locating.client.MainPanel;
import com.ralvinix.om.locating.client.Util;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.MemoryProxy;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;

/**
 * Shows some information on the server version and the used third-party components and their licences.
 */
public class VersionsPanel extends MainPanel {
	/**
	 * Label for the single row of the version grid. The version number itself comes from the
	 * localized constants.
	 */
	private static String OM_LOCATING_SERVER_COMP = "OM Locating Server";
	
	/**
	 * Each component name below is paired with a _LINK constant. getLicenceData turns each pair
	 * into a link cell, so a new component needs both constants.
	 */
	private static String OM_LOCATING_COMP_GWT = "gwt V2.4.0";
	private static String OM_LOCATING_COMP_GWT_LINK = "http://www.gwtproject.org/index.html";
	private static String OM_LOCATING_COMP_GWT_EXT = "gwt-ext V2.0.5";
	private static String OM_LOCATING_COMP_GWT_EXT_LINK = "http://code.google.com/p/gwt-ext/";
	private static String OM_LOCATING_COMP_GWT_VOICES = "gwt-voices V2.1.8";
	private static String OM_LOCATING_COMP_GWT_VOICES_LINK = "http://code.google.com/p/gwt-voices/";
	private static String OM_LOCATING_COMP_GWT_LOG = "gwt-log V3.1.8";
	private static String OM_LOCATING_COMP_GWT_LOG_LINK = "http://code.google.com/p/gwt-log/";
	private static String OM_LOCATING_COMP_GWT_EVENTSERVICE = "gwteventservice V1.2.0";
	private static String OM_LOCATING_COMP_GWT_EVENTSERVICE_LINK = "http://code.google.com/p/gwteventservice/";
	private static String OM_LOCATING_COMP_HSQLDB = "hsqldb V1.8.0.10";
	private static String OM_LOCATING_COMP_HSQLDB_LINK = "http://hsqldb.org/";
	private static String OM_LOCATING_COMP_AXIALIS = "Axialis Icon Pack";
	private static String OM_LOCATING_COMP_AXIALIS_LINK = "http://www.axialis.com/free/icons";
	private static String OM_LOCATING_COMP_LED = "LED24 Icon Pack";
	private static String OM_LOCATING_COMP_LED_LINK = "http://led24.de/iconset";
	
	/**
	 * Licence labels and links are shared between rows. Several components reuse the same Apache
	 * or LGPL entry.
	 */
	private static String OM_LOCATING_LICENCE_APL20 = "Apache 2.0";
	private static String OM_LOCATING_LICENCE_APL20_LINK = "http://www.apache.org/licenses/";
	private static String OM_LOCATING_LICENCE_LGPL = "LGPL";
	private static String OM_LOCATING_LICENCE_LGPL_LINK = "http://www.gnu.org/licenses/lgpl.html";
	private static String OM_LOCATING_LICENCE_CREATIVECOMMONS = "Creative Commons 2.5";
	private static String OM_LOCATING_LICENCE_CREATIVECOMMONS_LINK = "http://creativecommons.org/licenses/by/2.5/";
	private static String OM_LOCATING_LICENCE_LED = "Free for use and modifications.";
	private static String OM_LOCATING_LICENCE_LED_LINK = "http://led24.de/iconset";
	private static String OM_LOCATING_LICENCE_HYPERSONIC = "Hypersonic";
	private static String OM_LOCATING_LICENCE_HYPERSONIC_LINK = "http://hsqldb.org/web/hsqlLicense.html";
	
	/**
	 * Creates the panel with the version grid and the licence grid.
	 * 
	 * @return The panel that shows the versions and licences.
	 */
	@Override
	public Panel getViewPanel() {
		// The panel is built only once. Later calls return the same panel, with both grids already
		// filled.
		if (panel == null) {
			panel = new Panel();

			// create the version column and create a configuration for it
			ColumnConfig descCol = new ColumnConfig(Util.getConstants().versionsPanel_Number(), "version",  40, true);
			descCol.setId("descCol");
			
			ColumnConfig licCol = new ColumnConfig(Util.getConstants().versionsPanel_Licence(), "licence", 140, true);
			licCol.setId("licCol");
			
			// create array with the column configuration objects:
			ColumnConfig columnConfigs[] = new ColumnConfig[3];
			// Data index names must match the StringFieldDef names in the RecordDef. ArrayReader
			// fills those fields by position, so each getData row must be ordered component,
			// version, licence.
			columnConfigs[0] = new ColumnConfig(Util.getConstants().versionsPanel_Component(), "component", 120, true);
			columnConfigs[1] = descCol;
			columnConfigs[2] = licCol;
	
			// Now we need to define what our GridPanel's data store will look like.
			// The RecordDef provides a template that lets the store know what
			// fields the records in it will have.
			RecordDef recordDef = new RecordDef(
			        new FieldDef[]{
			                new StringFieldDef("component"),
			                new StringFieldDef("version"),
	                        new StringFieldDef("licence")                   
			        }
			);

			// create the reader
			ArrayReader reader = new ArrayReader(recordDef);
	
			// create the proxy
			MemoryProxy proxy = new MemoryProxy(getData());
	
			// create the store, and load it
			Store store = new Store(proxy, reader);
			// MemoryProxy already holds the array, so this load fills the store from local data.
			store.load();
	
			GridPanel grid = new GridPanel();
			
			grid.setColumnModel(new ColumnModel(columnConfigs));
			grid.setStore(store);
			grid.setHeight(150);
			grid.setWidth(400);
			grid.setTitle(Util.getConstants().versionsPanel_Versions());
			// Must match the id set on descCol. The version column stretches into whatever width
			// the 120 and 140 pixel columns leave of the 400-pixel grid.
			grid.setAutoExpandColumn("descCol");
			
			panel.add(grid);
			// The licence grid is shown below the version grid, in the order the grids are added.
			panel.add(licenceGrid());
		}
		return panel;
	}

	/*
	 * Fill the data array
	 */
	private static Object[][] getData() {
		// There is only one row. Its third cell is a link panel to the local EULA file, shown in
		// the licence column.
		Object[][] data = new Object[][]{{OM_LOCATING_SERVER_COMP, Util.getConstants().LocatingServerVersion(), Util.createURLPanel("eula.txt", Util.getConstants().EULA(), true)}};        
		return data;
	}

	/**
	 * Builds the third-party grid with the same reader, proxy and store pattern as the version
	 * grid, but with two columns.
	 */
	private GridPanel licenceGrid() {
		// create the component column and create a configuration for it
		ColumnConfig compCol = new ColumnConfig(Util.getConstants().versionsPanel_Component(), "component", 180, true);
		compCol.setId("compCol");
		
		ColumnConfig licenceCol = new ColumnConfig(Util.getConstants().versionsPanel_Licence(), "licence", 220, true);
		licenceCol.setId("licenceCol");
		
		// create array with the column configuration objects:
		ColumnConfig columnConfigs[] = new ColumnConfig[2];
		columnConfigs[0] = compCol;
		columnConfigs[1] = licenceCol;

		// Now we need to define what our GridPanel's data store will look like.
		// The RecordDef provides a template that lets the store know what
		// fields the records in it will have.
		RecordDef recordDef = new RecordDef(
		        new FieldDef[]{
		                new StringFieldDef("component"),
                        new StringFieldDef("licence")                   
		        }
		);

		// create the reader
		ArrayReader reader = new ArrayReader(recordDef);

		// create the proxy
		MemoryProxy proxy = new MemoryProxy(getLicenceData());

		// create the store, and load it
		Store store = new Store(proxy, reader);
		store.load();

		GridPanel grid = new GridPanel();
		
		grid.setColumnModel(new ColumnModel(columnConfigs));
		grid.setStore(store);
		grid.setHeight(220);
		grid.setWidth(400);
		grid.setTitle(Util.getConstants().versionsPanel_LicenceTitle());
		// The component column stretches to fill the grid. 180 + 220 already equals the 400-pixel
		// width.
		grid.setAutoExpandColumn("compCol");
		
		return grid;
	}
	
	/**
	 * One row per component, in display order. Each cell is a link panel that pairs a label with
	 * its URL constant.
	 */
	private static Object[][] getLicenceData() {
		Object[][] data = new Object[][]{
				{Util.createURLPanel(OM_LOCATING_COMP_GWT_LINK, OM_LOCATING_COMP_GWT, true), Util.createURLPanel(OM_LOCATING_LICENCE_APL20_LINK, OM_LOCATING_LICENCE_APL20, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_GWT_EXT_LINK, OM_LOCATING_COMP_GWT_EXT, true), Util.createURLPanel(OM_LOCATING_LICENCE_LGPL_LINK, OM_LOCATING_LICENCE_LGPL, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_GWT_EVENTSERVICE_LINK, OM_LOCATING_COMP_GWT_EVENTSERVICE, true), Util.createURLPanel(OM_LOCATING_LICENCE_LGPL_LINK, OM_LOCATING_LICENCE_LGPL, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_GWT_VOICES_LINK, OM_LOCATING_COMP_GWT_VOICES, true), Util.createURLPanel(OM_LOCATING_LICENCE_APL20_LINK, OM_LOCATING_LICENCE_APL20, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_GWT_LOG_LINK, OM_LOCATING_COMP_GWT_LOG, true), Util.createURLPanel(OM_LOCATING_LICENCE_APL20_LINK, OM_LOCATING_LICENCE_APL20, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_HSQLDB_LINK, OM_LOCATING_COMP_HSQLDB, true), Util.createURLPanel(OM_LOCATING_LICENCE_HYPERSONIC_LINK, OM_LOCATING_LICENCE_HYPERSONIC, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_AXIALIS_LINK, OM_LOCATING_COMP_AXIALIS, true), Util.createURLPanel(OM_LOCATING_LICENCE_CREATIVECOMMONS_LINK, OM_LOCATING_LICENCE_CREATIVECOMMONS, true)},
				{Util.createURLPanel(OM_LOCATING_COMP_LED_LINK, OM_LOCATING_COMP_LED, true), Util.createURLPanel(OM_LOCATING_LICENCE_LED_LINK, OM_LOCATING_LICENCE_LED, true)}
		};        
		return data;
	}
}
