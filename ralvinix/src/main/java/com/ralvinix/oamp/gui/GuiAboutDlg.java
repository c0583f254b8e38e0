package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixToolBar;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Displays basic application information.
 * The dialog size is fixed.
 */
public class GuiAboutDlg extends RalvinixDialog
{
    private static final long serialVersionUID = 1L;
    private RalvinixPanel aboutPanel = null;
    private RalvinixPanel contentPanel = null;
    private RalvinixButton buttonOK = null;
    private RalvinixLabel labelVersion = null;
    private RalvinixLabel labelVersionValue = null;
    private RalvinixLabel labelCopyright = null;
    private RalvinixLabel labelApplication = null;
    
    public GuiAboutDlg(GuiMain guiMain)
    {
        super(guiMain);
        initialize();
    }

    private void initialize()
    {
        final int xSize = 360;
        final int ySize = 300;
        setSize(xSize, ySize);
        setResizable(false);
        // Passing null centres the dialog on the screen rather than on the owner frame; this comes
        // after setSize so the centring uses the final 360x300 size.
        setLocationRelativeTo(null);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setTitle(UtilLocale.getString("TXT_ABOUT")+ " "+ 
                GuiCommon.ApplicationNameShort);   
        setContentPane(getAboutPanel());
    }
    
    private RalvinixPanel getAboutPanel()
    {
        // Lazy guard on contentPanel, so the toolbar, the centre panel and the default-button
        // setting are built only once even if this getter is called again.
        if(contentPanel == null)
        {
            contentPanel = new RalvinixPanel();
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(new RalvinixToolBar(), BorderLayout.NORTH);
            
            aboutPanel = new RalvinixPanel();
            // With a null layout nothing is sized automatically, so every child getter below sets
            // explicit pixel bounds inside the 360x300 window.
            aboutPanel.setLayout(null);
            aboutPanel.add(getButtonOK());
            aboutPanel.add(getLabelVersion());
            aboutPanel.add(getLabelVersionValue());
            aboutPanel.add(getLabelCopyright());
            aboutPanel.add(getLabelApplication());
            
            contentPanel.add(aboutPanel, BorderLayout.CENTER);

            // Making OK the root pane's default button lets Enter close the dialog through the
            // same listener as a click.
            getRootPane().setDefaultButton(getButtonOK());
        }
        return contentPanel;
    }
    
    private RalvinixButton getButtonOK()
    {
        if(buttonOK == null)
        {
            buttonOK = new RalvinixButton();
            final int xPos = 135;
            final int yPos = 140;
            final int xSize = 90;
            final int ySize = 25;
            buttonOK.setBounds(xPos, yPos, xSize, ySize);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            buttonOK.addActionListener( new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Only hides the dialog and does not dispose it, so the lazily built
                        // components stay in place for the next time it is shown.
                        setVisible(false);
                    }
                });

        }
        return buttonOK;
    }
    
    private RalvinixLabel getLabelVersion()
    {
        if(labelVersion == null)
        {
            labelVersion = new RalvinixLabel();
            labelVersion.setBounds(15, 28, 50, 16);
            labelVersion.setFont(RalvinixCommon.RalvinixFontHeader);
            labelVersion.setText(UtilLocale.getString("TXT_VERSION")+":");
        }
        return labelVersion;
    }
    
    private RalvinixLabel getLabelVersionValue()
    {
        if(labelVersionValue == null)
        {
            labelVersionValue = new RalvinixLabel();
            // Height 32 is two text lines; together with the html wrapper below, a version string
            // wider than 275 pixels wraps onto a second line instead of being cut off.
            labelVersionValue.setBounds(70, 28, 275, 32);
            labelVersionValue.setFont(RalvinixCommon.RalvinixFontHeader);
            String version = UtilProdInfo.getVersion();
            
            // A missing version and the marker value "UNKNOWN_VERSION" both fall back to the
            // localized unknown text, so the label never shows a raw marker or "null".
            if( (version == null) || version.equals("UNKNOWN_VERSION"))
            {
                version = UtilLocale.getString("TXT_UNKNOWN");
            }
            labelVersionValue.setText("<html>" + version + 
                    "</html>");
        }
        return labelVersionValue;
    }

    private RalvinixLabel getLabelCopyright()
    {
        if(labelCopyright == null)
        {
            labelCopyright = new RalvinixLabel();
            labelCopyright.setBounds(15, 84, 330, 30);
            labelCopyright.setFont(RalvinixCommon.RalvinixFontHeader);           
           labelCopyright.setText(
                    "<html>" + 
                    "Copyright (c) 2010-2018 Example Telecom Ltd.,<br>" +
                    " All Rights Reserved" +
                    "</html>");
        }
        return labelCopyright;
    }

    private RalvinixLabel getLabelApplication()
    {
        if(labelApplication == null)
        {
            labelApplication = new RalvinixLabel();
            labelApplication.setBounds(15, 56, 330, 16);
            labelApplication.setFont(RalvinixCommon.RalvinixFontHeader);
            labelApplication.setText(GuiCommon.ApplicationName);
        }
        return labelApplication;
    }
}
