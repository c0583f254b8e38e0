/*
 * Shows a fixed-size, application-modal progress dialog over the main window, with an info icon, a
 * text line, a 0 to 100 progress bar and a cancel button. The constructor stores the display
 * options and registers the dialog with the shared management object for events. It then builds
 * the content; the panel getter creates the child widgets lazily and wires the cancel button
 * through an overridable hook. Progress is pushed in through setValue. The dialog disposes itself
 * when the cancel button is pressed or when the management link reports that it has closed.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixProgressBar;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class GuiProgressDlg extends RalvinixDialog implements OmiManagementEventInterface {

    private static final long serialVersionUID = 1L;
    private OmiManagement omiManagement = null;
    private RalvinixPanel progressPanel = null;
    private RalvinixProgressBar progressBar = null;
    private RalvinixLabel labelIcon = null;
    private RalvinixLabel labelText = null;
    /**
     * Protected so that a subclass can attach its own cancel handling in an override of
     * buttonCancelAddActionListener.
     */
    protected RalvinixButton buttonCancel = null;
    private String text = null;
    private boolean indeterminate = false;
    private boolean stringPainted = false;

	/**
	 * This is the constructor of GuiProgressDlg
	 * 
     * @param text info text
     * @param indeterminate true: continuously bars  false: progress bytes
     * @param stringPainted true: print progress in percent  false: not print progress in percent
	 */
	public GuiProgressDlg(String text, boolean indeterminate, boolean stringPainted) {
		super(GuiMain.getGuiMainObject());
		
		this.text = text;
        this.indeterminate = indeterminate;
        this.stringPainted = stringPainted;
		
        // omi management
        this.omiManagement = GuiMain.getOmiManagementObject();
        // From here on the dialog receives management events, which processManagementEvent
        // handles.
        this.omiManagement.registerManagementEventListener(this);

		// initialize runs inside the constructor, so an overriding buttonCancelAddActionListener
		// is invoked before any subclass constructor body has assigned its own fields.
		initialize();
	}

    /**
     * This is the initialization of object GuiProgressDlg
     */
    private void initialize() {

        this.setSize(400,195);
        this.setResizable(false);
        this.setLocationRelativeTo(null);
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // visible.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.setTitle(UtilLocale.getString("TXT_INFO"));

        this.setContentPane(getProgressPanel());
    }

    /**
     * This method initializes progressPanel	
     * 	
     * @return RalvinixPanel	
     */
    private RalvinixPanel getProgressPanel() {
        if (progressPanel == null) {
            progressPanel = new RalvinixPanel();
            // With no layout manager, each child is placed by the absolute bounds below, which fit
            // the 400x195 window set in initialize.
            progressPanel.setLayout(null);
            labelIcon = new RalvinixLabel();
            labelIcon.setBounds(30, 20, 25, 25);
            labelIcon.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
            labelText = new RalvinixLabel();
            labelText.setBounds(70, 20, 290, 25);
            labelText.setText(this.text);
            labelText.setVerticalAlignment(SwingConstants.CENTER);
            progressPanel.add(labelIcon, null);
            progressPanel.add(labelText, null);
            progressPanel.add(getProgressBar(), null);
            progressPanel.add(getButtonCancel(), null);

            // Called once, when the panel is first built. The default handler only disposes the
            // dialog; an override replaces that behaviour.
            buttonCancelAddActionListener();
        }

        return progressPanel;
    }

    /**
     * This method initializes progressBar	
     * 	
     * @return RalvinixProgressBar	
     */
    private RalvinixProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new RalvinixProgressBar(0, 100);
            progressBar.setBounds(30, 70, 330, 20);
            // In indeterminate mode setValue ignores every value, so the bar only animates.
            if (indeterminate) {
                progressBar.setIndeterminate(true);
            }
            if (stringPainted) {
                progressBar.setStringPainted(true);
            }
        }

        return progressBar;
    }

    /**
     * This method initializes buttonCancel	
     * 	
     * @return RalvinixButton	
     */
    private RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.setBounds(150, 120, 90, 25);
        }

        return buttonCancel;
    }

    /**
     * This method maybe overwritten from children
     */
    protected void buttonCancelAddActionListener() {
        buttonCancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                GuiProgressDlg.this.dispose();
            }
        });
    }

    /**
     * This method set value to progress bar
     * 
     * @param value new value beetween 0 and 100
     */
    public void setValue(int value) {
        // Out-of-range values are dropped rather than clamped: 150 or -1 leave the bar unchanged,
        // while 42 moves it to 42 of 100. In indeterminate mode nothing changes.
        if (value < 0 || value > 100 || indeterminate) return;

        progressBar.setValue(value);
    }

    @Override
    public void processManagementEvent(OmiManagementEventEnum event) {
        // Only LINK_CLOSED is acted on; other events are ignored.
        if (event == OmiManagementEventEnum.LINK_CLOSED) {
            dispose();
        }
    }

}
