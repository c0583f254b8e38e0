/*
 * Shows a General group of five site counts and refreshes it from SiteSummaryHandler
 * notifications. The group is built lazily by getStatusBorderPanel, the hook this class supplies
 * to SystemStatusBasePanel, and the text fields exist only after that method has run. The
 * constructor calls super first, then stores the handler and registers a listener that copies each
 * summary's counts into the fields.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SiteSummaryHandler;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

public class SystemStatusSitePanel extends SystemStatusBasePanel
{
	private static final long		serialVersionUID = 1L;

	private SiteSummaryHandler		siteSummaryHandler;
	
	private RalvinixTextField			textFieldSitesTotal;
	private RalvinixTextField			textFieldSitesWithRfp;
	private RalvinixTextField			textFieldSitesHiQAudio;
	private RalvinixTextField			textFieldSitesEnhDECTSecure;
	private RalvinixTextField			textFieldSitesSRTP;

	
	/**
	 * A null handler throws NullPointerException at the registration call.
	 */
	public SystemStatusSitePanel(final SiteSummaryHandler siteSummaryHandler)
	{
		super();
		this.siteSummaryHandler = siteSummaryHandler;
		this.siteSummaryHandler.registerSiteSummaryNotificationListener(new SiteSummaryNotificationListener());
	}
	
	/**
	 * The null check means only the first call builds the panel and its five text fields; later
	 * calls return the same instance. Labels sit at x=20 with width 240, ending at 260, and values
	 * at x=270, one row every 30 pixels from y=30 to y=150.
	 */
	protected RalvinixPanel getStatusBorderPanel()
	{
		if (this.statusBorderPanel == null)
		{
			this.statusBorderPanel = new GuiUtilBorderPanel(345, 190, UtilLocale.getString("TXT_GENERAL"));
			
			final RalvinixLabel labelSitesTotal = new RalvinixLabel();
			labelSitesTotal.setBounds(20, 30, 240, 31);
			labelSitesTotal.setText(UtilLocale.getString("TXT_TOTAL"));
			this.textFieldSitesTotal = new SystemStatusBasePanel.TextFieldStatusPanel(270, 30);
	
			final RalvinixLabel labelSitesWithRfp = new RalvinixLabel();
			labelSitesWithRfp.setBounds(20, 60, 240, 31);
			labelSitesWithRfp.setText(UtilLocale.getString("TXT_CONTAINS_RFPS"));
			this.textFieldSitesWithRfp = new SystemStatusBasePanel.TextFieldStatusPanel(270, 60);
	
			final RalvinixLabel labelSitesHiQAudio = new RalvinixLabel();
			labelSitesHiQAudio.setBounds(20, 90, 240, 31);
			labelSitesHiQAudio.setText(UtilLocale.getString("TXT_WIDEBAND_AUDIO_G722"));
			this.textFieldSitesHiQAudio = new SystemStatusBasePanel.TextFieldStatusPanel(270, 90);

			final RalvinixLabel labelSitesEnhDECTSecure = new RalvinixLabel();
			labelSitesEnhDECTSecure.setBounds(20, 120, 240, 31);
			labelSitesEnhDECTSecure.setText(UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY"));
			this.textFieldSitesEnhDECTSecure = new SystemStatusBasePanel.TextFieldStatusPanel(270, 120);

			final RalvinixLabel labelSitesSRTP = new RalvinixLabel();
			labelSitesSRTP.setBounds(20, 150, 240, 31);
			labelSitesSRTP.setText(UtilLocale.getString("TXT_SRTP"));
			this.textFieldSitesSRTP = new SystemStatusBasePanel.TextFieldStatusPanel(270, 150);

			this.statusBorderPanel.add(labelSitesTotal);
			this.statusBorderPanel.add(this.textFieldSitesTotal);
			this.statusBorderPanel.add(labelSitesWithRfp);
			this.statusBorderPanel.add(this.textFieldSitesWithRfp);
			this.statusBorderPanel.add(labelSitesHiQAudio);
			this.statusBorderPanel.add(this.textFieldSitesHiQAudio);
			this.statusBorderPanel.add(labelSitesEnhDECTSecure);
			this.statusBorderPanel.add(this.textFieldSitesEnhDECTSecure);
			this.statusBorderPanel.add(labelSitesSRTP);
			this.statusBorderPanel.add(this.textFieldSitesSRTP);
		}
		
		return this.statusBorderPanel;
	}
	
	
	
	/**
	 * Copies counts only; because the fields are created in getStatusBorderPanel, that method has
	 * to run before the first notification arrives.
	 */
	private class SiteSummaryNotificationListener	implements SiteSummaryHandler.SiteSummaryNotificationInterface
	{
		/**
		 * All five fields are overwritten each time; the total comes from nRecords and the rest
		 * from the per-feature site counts.
		 */
		public void processSiteSummaryNotification(SiteSummaryHandler.SiteSummaryClass siteSummaryClass)
		{
			SystemStatusSitePanel.this.textFieldSitesTotal		.setText(String.valueOf(siteSummaryClass.nRecords));
			SystemStatusSitePanel.this.textFieldSitesWithRfp	.setText(String.valueOf(siteSummaryClass.rfpSiteNum));
			SystemStatusSitePanel.this.textFieldSitesHiQAudio	.setText(String.valueOf(siteSummaryClass.g722SiteNum));
			SystemStatusSitePanel.this.textFieldSitesEnhDECTSecure.setText(String.valueOf(siteSummaryClass.dectSecuritySiteNum));
			SystemStatusSitePanel.this.textFieldSitesSRTP		.setText(String.valueOf(siteSummaryClass.srtpSiteNum));
		}

		
		/**
		 * An error leaves the fields showing the last summary received.
		 */
		public void processSiteSummaryErrorNotification(OmiMessage omiMessage)
		{
		}
	}
}
