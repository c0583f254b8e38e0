/*
 * Builds a fixed-size panel of RFP counts and keeps it filled from RfpSummaryHandler
 * notifications. A General group sits in a left column, and DECT and WLAN groups are stacked in a
 * right column. The constructor first builds the whole component tree through initialize and the
 * getPanel builders, which store each text field in an instance field, and only then registers a
 * listener with the handler. Each summary notification overwrites all twelve value fields with the
 * received numbers; nothing is computed locally. Inside each group, absolute positioning places
 * rows and the value column by fixed pixel coordinates.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class SystemStatusRFPPanel extends RalvinixPanel
{
	private static final long	serialVersionUID = 1L;

	/**
	 * Outer size in pixels, used as the preferred, minimum and maximum size of the main panel, so
	 * the surrounding layout can neither grow nor shrink it.
	 */
	private static final int	X_SIZE_RFP_PANEL			=	790;
	private static final int	Y_SIZE_RFP_PANEL			=	320;
	
	/**
	 * Width of each column: 15 + 372 + 15 + 372 = 774 pixels, which fits inside the 790-pixel main
	 * panel with 16 to spare.
	 */
	private static final int	X_SIZE_RFP_PANEL_ROW		=	372;
	
	/**
	 * Shared x position of every value field in all three groups; labels start at 20 and are at
	 * most 270 wide, so they end by 290 and never reach the values.
	 */
	private static final int	X_POS_RFP_CNT_TEXT_FIELD	=	317;
	
	/**
	 * Set in the constructor and used there to register the notification listener.
	 */
	private RfpSummaryHandler	rfpSummaryHandler				=	null;


	// General panel
	private RalvinixPanel			panelRFPMain;
	private RalvinixPanel			panelRFPLeft;
	private RalvinixPanel			panelRFPRight;
	
	private RalvinixPanel			panelRFPGeneral;
	/**
	 * These twelve text fields are the only state the listener writes to; the builders assign
	 * them, so they stay null until initialize has run.
	 */
	private RalvinixTextField		textFieldTotalRFPs;
	private RalvinixTextField		textFieldConnected;
	private RalvinixTextField		textFieldStandbyMisconfigured;
	private RalvinixTextField		textFieldSWVersionMismatch;
	private RalvinixTextField		textFieldWrongSupplicantCfg;
	
	private RalvinixPanel			panelRFPDECT;
	private RalvinixTextField		textFieldDECTActivated;
	private RalvinixTextField		textFieldDECTCurrentlyActive;
	private RalvinixTextField		textFieldClusters;
	private RalvinixTextField		textFieldPagingAreas;

	private RalvinixPanel			panelRFPWLAN;
	private RalvinixTextField		textFieldWLANActivated;
	private RalvinixTextField		textFieldWLANCurrentlyActive;
	private RalvinixTextField		textFieldProfiles;

	
	/**
	 * The order matters: initialize creates every text field before the listener is registered, so
	 * a notification arriving as soon as registration completes already finds the fields in place.
	 * A null handler throws NullPointerException at the registration call, after the components
	 * have been built.
	 */
	public SystemStatusRFPPanel(final RfpSummaryHandler rfpSummaryHandler)
	{
		super();
		initialize();
		this.rfpSummaryHandler = rfpSummaryHandler;
		this.rfpSummaryHandler.registerRfpSummaryNotificationListener(new RfpSummaryNotificationListener());		
	}

	private void initialize()
	{
		// Vertical stack of a 15-pixel top gap followed by the main panel.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(Box.createRigidArea(new Dimension(0, 15)));
		add(getPanelRFPMain());
	}

	/**
	 * Builds the fixed-size horizontal row: 15-pixel gap, left column, 15-pixel gap, right column.
	 * Each call creates new panels and replaces the stored fields, so it is meant to run once,
	 * from initialize.
	 */
	private RalvinixPanel getPanelRFPMain()
	{
		final Dimension dimension = new Dimension(X_SIZE_RFP_PANEL, Y_SIZE_RFP_PANEL);
		
		this.panelRFPMain = new RalvinixPanel();
		this.panelRFPMain.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPMain.setPreferredSize(dimension);
		this.panelRFPMain.setMinimumSize(dimension);
		this.panelRFPMain.setMaximumSize(dimension);
		this.panelRFPMain.setLayout(new BoxLayout(this.panelRFPMain, BoxLayout.X_AXIS));
		
		this.panelRFPMain.add(Box.createRigidArea(new Dimension(15, 0)));
		this.panelRFPMain.add(getPanelRFPLeft());
		this.panelRFPMain.add(Box.createRigidArea(new Dimension(15, 0)));
		this.panelRFPMain.add(getPanelRFPRight());
				
		return this.panelRFPMain;
	}
	
	/**
	 * Left column, 372 by 320 pixels, holding only the General group.
	 */
	private RalvinixPanel getPanelRFPLeft()
	{
		this.panelRFPLeft = new RalvinixPanel();
		this.panelRFPLeft.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPLeft.setPreferredSize(new Dimension(X_SIZE_RFP_PANEL_ROW, Y_SIZE_RFP_PANEL));
		this.panelRFPLeft.setMinimumSize(new Dimension(X_SIZE_RFP_PANEL_ROW, Y_SIZE_RFP_PANEL));
		
		this.panelRFPLeft.setLayout(new BoxLayout(this.panelRFPLeft, BoxLayout.Y_AXIS));

		this.panelRFPLeft.add(getPanelRFPGeneral());
		
		return this.panelRFPLeft;
	}
	
	/**
	 * Right column stacking the DECT group, a 15-pixel gap and the WLAN group; their preferred
	 * heights 140 + 15 + 120 = 275 fit within the column's 320.
	 */
	private RalvinixPanel getPanelRFPRight()
	{
		this.panelRFPRight = new RalvinixPanel();
		this.panelRFPRight.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPRight.setPreferredSize(new Dimension(X_SIZE_RFP_PANEL_ROW, Y_SIZE_RFP_PANEL));
		this.panelRFPRight.setMinimumSize(new Dimension(X_SIZE_RFP_PANEL_ROW, Y_SIZE_RFP_PANEL));
				
		this.panelRFPRight.setLayout(new BoxLayout(this.panelRFPRight, BoxLayout.Y_AXIS));

		this.panelRFPRight.add(getPanelRFPDECT());
		this.panelRFPRight.add(Box.createRigidArea(new Dimension(0, 15)));
		this.panelRFPRight.add(getPanelRFPWLAN());
		
		return this.panelRFPRight;
	}
	
	/**
	 * With a null layout every child needs explicit bounds: labels sit at x=20 with width 240 and
	 * values at x=317, one row every 30 pixels from y=30 to y=150, inside a group 180 pixels high.
	 */
	private RalvinixPanel getPanelRFPGeneral()
	{
		this.panelRFPGeneral = new RalvinixPanel();
		this.panelRFPGeneral.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPGeneral.setLayout(null);
		this.panelRFPGeneral.setPreferredSize(new Dimension(X_SIZE_RFP_PANEL_ROW, 180));
		this.panelRFPGeneral.setMinimumSize(new Dimension(X_SIZE_RFP_PANEL_ROW, 180));
		
		final RalvinixLabel labelTotal = new RalvinixLabel();
		labelTotal.setBounds(20, 30, 240, 16);
		labelTotal.setText(UtilLocale.getString("TXT_TOTAL"));
		this.textFieldTotalRFPs = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 30);

		final RalvinixLabel labelConnected = new RalvinixLabel();
		labelConnected.setBounds(20, 60, 240, 16);
		labelConnected.setText(UtilLocale.getString("TXT_CONNECTED"));
		this.textFieldConnected = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 60);

		final RalvinixLabel labelStandbyMisconfigured = new RalvinixLabel();
		labelStandbyMisconfigured.setBounds(20, 90, 240, 16);
		labelStandbyMisconfigured.setText(UtilLocale.getString("TXT_STANDBY_MISCONFIGURED"));
		this.textFieldStandbyMisconfigured = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 90);
		
		final RalvinixLabel labelSWVersionMismatch = new RalvinixLabel();
		labelSWVersionMismatch.setBounds(20, 120, 240, 16);
		labelSWVersionMismatch.setText(UtilLocale.getString("TXT_VERSION_MISMATCH"));
		this.textFieldSWVersionMismatch = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 120);
	
		// This label is 31 pixels high instead of 16 and its text goes through setTextHtml, giving
		// its caption roughly twice the height of the labels above.
		final RalvinixLabel labelWrongSupplicantCfg = new RalvinixLabel();
		labelWrongSupplicantCfg.setBounds(20, 150, 240, 31);
		labelWrongSupplicantCfg.setTextHtml(UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH"));

		this.textFieldWrongSupplicantCfg = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 150);
		
		// This border title comes from the locale strings, whereas the DECT and WLAN group titles
		// are fixed text.
		final TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
		titledBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
		this.panelRFPGeneral.setBorder(titledBorder);
		
		// Adding order only sets child order; on-screen positions come from the bounds set above.
		this.panelRFPGeneral.add(labelTotal);
		this.panelRFPGeneral.add(this.textFieldTotalRFPs);
		this.panelRFPGeneral.add(labelConnected);
		this.panelRFPGeneral.add(this.textFieldConnected);
		this.panelRFPGeneral.add(labelStandbyMisconfigured);
		this.panelRFPGeneral.add(this.textFieldStandbyMisconfigured);
		this.panelRFPGeneral.add(labelSWVersionMismatch);
		this.panelRFPGeneral.add(this.textFieldSWVersionMismatch);
		this.panelRFPGeneral.add(labelWrongSupplicantCfg);
		this.panelRFPGeneral.add(this.textFieldWrongSupplicantCfg);
		
		return this.panelRFPGeneral;
	}
	
	/**
	 * Same absolute layout as the General group with four rows at y=30, 60, 90 and 120; the first
	 * two labels are 270 wide, so they end at 290, still left of the value column at 317.
	 */
	private RalvinixPanel getPanelRFPDECT()
	{
		final RalvinixLabel labelDECTActivated = new RalvinixLabel();
		labelDECTActivated.setBounds(20, 30, 270, 31);
		labelDECTActivated.setText(UtilLocale.getString("TXT_DECT_SWITCHED_ON"));
		this.textFieldDECTActivated = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 30);

		final RalvinixLabel labelDECTCurrentlyActive = new RalvinixLabel();
		labelDECTCurrentlyActive.setBounds(20, 60, 270, 31);
		labelDECTCurrentlyActive.setText(UtilLocale.getString("TXT_DECT_RUNNING"));
		this.textFieldDECTCurrentlyActive = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 60);

		
		final RalvinixLabel labelCluster = new RalvinixLabel();
		labelCluster.setBounds(20, 90, 240, 31);
		labelCluster.setText(UtilLocale.getString("TXT_USED_CLUSTERS"));
		this.textFieldClusters = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 90);
		
		final RalvinixLabel labelPagingAreas = new RalvinixLabel();
		labelPagingAreas.setBounds(20, 120, 240, 31);
		labelPagingAreas.setText(UtilLocale.getString("TXT_USED_PAGING_AREAS"));
		this.textFieldPagingAreas = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 120);
		
		this.panelRFPDECT = new RalvinixPanel();
		this.panelRFPDECT.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPDECT.setLayout(null);
		
		final TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), "DECT");
		titledBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
		this.panelRFPDECT.setBorder(titledBorder);
		
		// A preferred height of 140 with a minimum of 130 lets the layout shrink this group by up
		// to 10 pixels.
		this.panelRFPDECT.setPreferredSize(new Dimension(370, 140));
		this.panelRFPDECT.setMinimumSize(new Dimension(370, 130));
		
		this.panelRFPDECT.add(labelDECTActivated);
		this.panelRFPDECT.add(this.textFieldDECTActivated);
		this.panelRFPDECT.add(labelDECTCurrentlyActive);
		this.panelRFPDECT.add(this.textFieldDECTCurrentlyActive);
		this.panelRFPDECT.add(labelCluster);
		this.panelRFPDECT.add(this.textFieldClusters);
		this.panelRFPDECT.add(labelPagingAreas);
		this.panelRFPDECT.add(this.textFieldPagingAreas);
		
		return this.panelRFPDECT;
	}
	
	/**
	 * Three rows at y=30, 60 and 90 in a 370 by 120 group, built the same way as the DECT group.
	 */
	private RalvinixPanel getPanelRFPWLAN()
	{
		final RalvinixLabel labelWLANActivated = new RalvinixLabel();
		labelWLANActivated.setBounds(20, 30, 270, 31);
		labelWLANActivated.setText(UtilLocale.getString("TXT_WLAN_SWITCHED_ON"));
		this.textFieldWLANActivated = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 30);

		final RalvinixLabel labelWLANCurrentlyActive = new RalvinixLabel();
		labelWLANCurrentlyActive.setBounds(20, 60, 270, 31);
		labelWLANCurrentlyActive.setText(UtilLocale.getString("TXT_WLAN_RUNNING"));
		this.textFieldWLANCurrentlyActive = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 60);

		final RalvinixLabel labelProfiles = new RalvinixLabel();
		labelProfiles.setBounds(20, 90, 240, 31);
		labelProfiles.setText(UtilLocale.getString("TXT_PROFILES"));
		this.textFieldProfiles = new SystemStatusBasePanel.TextFieldStatusPanel(X_POS_RFP_CNT_TEXT_FIELD, 90);
		
		this.panelRFPWLAN = new RalvinixPanel();
		this.panelRFPWLAN.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
		this.panelRFPWLAN.setLayout(null);
		
		final TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), "WLAN");
		titledBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
		this.panelRFPWLAN.setBorder(titledBorder);
		
		this.panelRFPWLAN.setPreferredSize(new Dimension(370, 120));
		this.panelRFPWLAN.setMinimumSize(new Dimension(370, 120));
		
		this.panelRFPWLAN.add(labelWLANActivated);
		this.panelRFPWLAN.add(this.textFieldWLANActivated);
		this.panelRFPWLAN.add(labelWLANCurrentlyActive);
		this.panelRFPWLAN.add(this.textFieldWLANCurrentlyActive);
		this.panelRFPWLAN.add(labelProfiles);
		this.panelRFPWLAN.add(this.textFieldProfiles);
		
		return this.panelRFPWLAN;
	}

	
	/**
	 * Receives summaries from the handler and copies each count into its text field; it keeps no
	 * state of its own.
	 */
	private class RfpSummaryNotificationListener	implements RfpSummaryHandler.RfpSummaryNotificationInterface
	{
		/**
		 * Every field is rewritten on each notification, so the display reflects one whole summary
		 * at a time; String.valueOf turns each count into its decimal text, e.g. a count of 12
		 * shows as "12". The supplicant count is written last even though its field belongs to the
		 * General group, which has no effect on the result.
		 */
		public void processRfpSummaryNotification(RfpSummaryHandler.RfpSummaryClass rfpSummaryClass)
		{
			SystemStatusRFPPanel.this.textFieldTotalRFPs				.setText(String.valueOf(rfpSummaryClass.nRFPs));
			SystemStatusRFPPanel.this.textFieldConnected				.setText(String.valueOf(rfpSummaryClass.nConnected));
			SystemStatusRFPPanel.this.textFieldStandbyMisconfigured		.setText(String.valueOf(rfpSummaryClass.nWrongStandby));
			SystemStatusRFPPanel.this.textFieldSWVersionMismatch		.setText(String.valueOf(rfpSummaryClass.nWrongSWVersion));
			
			SystemStatusRFPPanel.this.textFieldDECTActivated			.setText(String.valueOf(rfpSummaryClass.nDECTActivated));
			SystemStatusRFPPanel.this.textFieldDECTCurrentlyActive		.setText(String.valueOf(rfpSummaryClass.nDECTRunning));
			SystemStatusRFPPanel.this.textFieldClusters					.setText(String.valueOf(rfpSummaryClass.nUsedDECTClusters));
			SystemStatusRFPPanel.this.textFieldPagingAreas				.setText(String.valueOf(rfpSummaryClass.nUsedPagingAreas));

			SystemStatusRFPPanel.this.textFieldWLANActivated			.setText(String.valueOf(rfpSummaryClass.nWLANActivated));
			SystemStatusRFPPanel.this.textFieldWLANCurrentlyActive		.setText(String.valueOf(rfpSummaryClass.nWLANRunning));
			SystemStatusRFPPanel.this.textFieldProfiles					.setText(String.valueOf(rfpSummaryClass.nUsedWLANProfiles));
			
			SystemStatusRFPPanel.this.textFieldWrongSupplicantCfg		.setText(String.valueOf(rfpSummaryClass.nWrongSupplicantCfg));
		}

		
		/**
		 * An error changes nothing, so the fields keep showing the last summary received.
		 */
		public void processRfpSummaryErrorNotification(OmiMessage omiMessage)
		{
		}
	}
}
