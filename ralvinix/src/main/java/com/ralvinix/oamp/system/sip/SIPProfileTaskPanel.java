/*
 * Builds the task column beside the SIP profile table with two link buttons, both created disabled
 * and enabled only from the main panel. One opens or refreshes the record details through the main
 * panel, the other opens a column selection dialog for the table. The nav panel type passed in
 * picks the first button's label and the preference key the dialog stores columns under.
 */
package com.ralvinix.oamp.system.sip;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SIPProfileTaskPanel extends GuiUtilTaskPanel
	{
	private static final long serialVersionUID = 1L;

	private	GuiMain.GuiNavPanelTypeEnum		guiNavPanelType		= null;
	private SIPProfileMainPanel				mainPanel			= null;
	/**
	 * Must be the already built table, because the column dialog works on it.
	 */
	private ConfiguratorTable				table				= null;

	private	RalvinixLinkButton				buttonConfigureShow		= null;
	private	RalvinixLinkButton				buttonConfigureTable	= null;
	
	public SIPProfileTaskPanel(SIPProfileMainPanel mainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
																							ConfiguratorTable table)
		{
		this.mainPanel		 = mainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.table			 = table;

		initialize();
		}
	
	private	void initialize()
		{
		add(getButtonConfigureShow());
		add(getButtonConfigureTable());
		}
	
	private	RalvinixLinkButton getButtonConfigureShow()
		{
		if (buttonConfigureShow == null)
			{
			String taskLabelText;

			if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
				{
				taskLabelText = UtilLocale.getString("TXT_CONFIGURE_20");
				}
			else
				{
				taskLabelText = UtilLocale.getString("TXT_SHOW_DETAILS_20");
				}

			// Stays disabled until the main panel calls setTaskButtonConfigureShow with true.
			buttonConfigureShow = createTaskButtonDisabled(taskLabelText);

			buttonConfigureShow.addActionListener(
					new ActionListener()
						{
						@Override
						public void actionPerformed(ActionEvent e)
							{
							mainPanel.configureShowRecord();
							}
						}
					);
			}

		return buttonConfigureShow;
		}
	
	/**
	 * Must run after the constructor, which creates the button.
	 */
	public	void setTaskButtonConfigureShow(boolean enable)
		{
		buttonConfigureShow.setEnabled(enable);
		}
	
	private	RalvinixLinkButton getButtonConfigureTable()
		{
		if (buttonConfigureTable == null)
			{
			buttonConfigureTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));

			// Final so the listener below can capture it; config and monitor mode keep separate
			// column choices.
			final UtilPreferences.TableColSelectKeyTypeEnum		keyColSel;
			if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
				{
				keyColSel = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSipProfileConfig;
				}
			else
				{
				keyColSel = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSipProfileMonitor;
				}

			buttonConfigureTable.addActionListener(
					new ActionListener()
						{
						@Override
						public void actionPerformed(ActionEvent e)
							{
							// A new dialog is built on each click, using the column array the main
							// panel shares with its table.
							GuiUtilTableConfigDlgDefault dlg = new GuiUtilTableConfigDlgDefault(
									table,
									mainPanel.getTableColumnsSelection(),
									keyColSel);

							dlg.setVisible(true);
							}
						}
					);
			}

		return buttonConfigureTable;
		}

	protected void setTaskButtonConfigureTable(boolean enable)
		{
		buttonConfigureTable.setEnabled(enable);
		}
	}
