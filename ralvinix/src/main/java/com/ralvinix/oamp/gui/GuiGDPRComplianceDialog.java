/*
 * Shows caller-supplied text in a fixed-size, application-modal dialog that the user must either
 * acknowledge or use to leave the application. The constructor builds the widgets and then calls
 * setVisible(true), so it does not return until OK hides the dialog. Exit and the window close
 * button both call exitApplication(true, null). The widgets are placed by absolute bounds derived
 * from the dialog size constants.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.style.RalvinixToolBar;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GuiGDPRComplianceDialog extends RalvinixDialog
{
	private static final long	serialVersionUID = 3178460691727626841L;

	/**
	 * These also size the text area: its width is xSizeDlg - 28 = 872.
	 */
	private static final int xSizeDlg = 900;
	private static final int ySizeDlg = 700;

  private RalvinixPanel aboutPanel = null;
  private RalvinixPanel contentPanel = null;
  private RalvinixButton buttonOK = null;
  private RalvinixButton buttonExit = null;
  private RalvinixTextArea textAreaBanner = null;
  private RalvinixScrollPane scrollPaneBannerText = null;

  private String text = null;
  
  public GuiGDPRComplianceDialog(GuiMain guiMain, String text)
  {
  	super(guiMain);
  	this.text = text;
		this.initialize();
		// Because the dialog is modal, this call blocks until the OK button hides it.
		setVisible(true);
  }

  private void initialize()
  {
    this.setSize(xSizeDlg, ySizeDlg);
        
    this.setResizable(false);
    this.setLocationRelativeTo(null);
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    this.setTitle(UtilLocale.getString("TXT_NOTICE"));
    
    this.setContentPane(getContentPanel());
    
    this.addWindowListener(new WindowAction());
  }

	private RalvinixPanel getContentPanel()
	{
		if(contentPanel== null)
		{
			contentPanel = new RalvinixPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(new RalvinixToolBar(), java.awt.BorderLayout.NORTH);
			
			// aboutPanel
			aboutPanel = new RalvinixPanel();
			// With no layout manager, each child appears only at the bounds given by setBounds in
			// its getter.
			aboutPanel.setLayout(null);
      aboutPanel.add(getScrollPaneBannerText(), null);
			aboutPanel.add(getButtonOK(), null);
			aboutPanel.add(getButtonExit(), null);

			contentPanel.add(aboutPanel, java.awt.BorderLayout.CENTER);
      // Makes Enter trigger OK rather than Exit.
      getRootPane().setDefaultButton(getButtonOK());
		}
		return contentPanel;
	}

	private RalvinixScrollPane getScrollPaneBannerText()
	{
		if(scrollPaneBannerText== null)
		{
			textAreaBanner = new RalvinixTextArea();
			textAreaBanner.setEditable(false);
			scrollPaneBannerText= new RalvinixScrollPane(textAreaBanner);
			// The text area runs from x 15 to 887 and from y 15 to 515, which leaves room for the
			// button row at y 530.
			scrollPaneBannerText.setBounds(15, 15, xSizeDlg - 28, 500);
			textAreaBanner.setText(text);
		}
		return scrollPaneBannerText;
	}

	private RalvinixButton getButtonOK()
	{
		if(buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			// OK sits at x 255 and Exit at x 555, both 90 wide on the same row.
			buttonOK.setBounds(Integer.valueOf(255).intValue(), 530, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Hiding the dialog ends the blocking setVisible(true) call in the
					// constructor.
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}
	
	private RalvinixButton getButtonExit()
	{
		if(buttonExit== null)
		{
			buttonExit= new RalvinixButton();
			buttonExit.setBounds(Integer.valueOf(555).intValue(), 530, 90, 25);
			buttonExit.setText(UtilLocale.getString("TXT_EXIT"));
			buttonExit.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					GuiMain.getGuiMainObject().exitApplication(true, null);
				}
			});
		}
		return buttonExit;
	}

	private class WindowAction extends WindowAdapter
	{
		public void windowActivated(WindowEvent we)
		{
		}

		public void windowClosing(WindowEvent we)
		{
			// Closing the window has the same effect as pressing Exit.
			GuiMain.getGuiMainObject().exitApplication(true, null);
		}
	}
}
