/*
 * Lets the user view and, when editable, change the URL from which user data is imported. The
 * constructor builds one URL panel and adds the button bar only when editable. sendGetReq requests
 * the UserDataServer item, handleCommonDataNotification loads the received URL into the panel, and
 * changeData takes the URL back from the panel, stores it and commits it.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.UserDataServerClass;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import javax.swing.Box;

public class ProvisioningUserDataURLPanel extends ProvisioningBasePanel
{
	private static final long	serialVersionUID	= 1L;


	/**
	 * Created lazily by getPanelUserData; changeData and handleCommonDataNotification use it
	 * without a null check and rely on the constructor having built it.
	 */
	private SystemUtilUrlBorderPanel	panelUserData			= null;


	public ProvisioningUserDataURLPanel(GuiUtilTabbedPane tabbedPane, boolean isEditable)
	{
		super(tabbedPane, isEditable, CommonDataItemEnum.UserDataServer);
		initialize();
	}

	private void initialize()
	{
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelUserData());
		if (isEditable)
		{
			add(panelButtonBar);
		}
	}

	private RalvinixPanel getPanelUserData()
	{
		if (panelUserData == null)
		{
			// Sets the change handler through a static setter before the URL panel is constructed,
			// so the handler is already registered while that panel builds its elements.
			GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);
			
			panelUserData = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_USER_DATA_IMPORT_URL"), 
			        panelButtonBar, utilErrorComp, isEditable, 16639, null, null, true,
			        CommonDataItemEnum.UserDataServer.name());
			// Sets "/<user>.cfg" as the panel's file name.
			panelUserData.setFileName("/<user>.cfg");

			RalvinixLabel labelActive = panelUserData.getLabelActive();
			labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
			// Keeps the label's width and sets its height to 25.
			labelActive.setSize(labelActive.getWidth(), 25);

			// Read-only use disables every control in the panel instead of removing it.
			if (!isEditable)
			{
				UtilSetPanelEditable.setDisabled(panelUserData);
			}

		}
		return panelUserData;
	}

	@Override
	public void changeData()
	{
		UserDataServerClass udsc = new UserDataServerClass();

		// When the panel returns no URL, the method returns before anything is logged, stored or
		// committed.
		udsc.url = panelUserData.getUrl();
		if (udsc.url == null)
			return;

		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
				+ CommonDataItemEnum.UserDataServer.toString() + ":");
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + udsc.url.enable);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + udsc.url.protocol + "','"
				+ udsc.url.host + "'");
		// The password is only ever logged masked; the username is not logged on this path.
		if (udsc.url.password != null)
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '****'");
		}
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + udsc.url.path + "'");

		// The value is stored in the data handler first, then commitChangesToOmm is called for the
		// same item.
		commonDataHandler.setData(CommonDataItemEnum.UserDataServer, udsc);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.UserDataServer);
	}

	@Override
	protected void sendGetReq()
	{
		commonDataHandler.sendGetReq(CommonDataItemEnum.UserDataServer);
	}

	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum cdie)
	{
		Object o = null;

		try
		{
			// Reads UserDataServer whatever item cdie names, since that is the only item passed to
			// the base constructor.
			UserDataServerClass udsc = (UserDataServerClass) commonDataHandler.getData(CommonDataItemEnum.UserDataServer);

			// A null URL leaves the panel showing its previous values.
			if (udsc.url != null)
			{
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.UserDataServer.toString() + ":");
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + udsc.url.enable);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + udsc.url.protocol + "','"
						+ udsc.url.host + "'");
				if (udsc.url.username != null)
				{
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + udsc.url.username + "'");
				}
				if (udsc.url.password != null)
				{
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '****'");
				}
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + udsc.url.path + "'");

				panelUserData.setUrl(udsc.url);
			}
		}
		catch (DataNotAvaillableException e)
		{
			// Unlike the success path, a failed read is reported through spyError.
			UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.UserDataServer.toString() + " failed");
		}
	}
}
