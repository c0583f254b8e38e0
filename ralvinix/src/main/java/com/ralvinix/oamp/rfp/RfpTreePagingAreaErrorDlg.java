/*
 * Shows a modal warning when selected RFPs don't all fit into a paging area, and records whether
 * the user agreed to a partial drop. The caller passes the current RFP count and paging area size
 * to setParams, shows the dialog, then reads getDrop once it closes. setParams feeds setText,
 * which works out the free space, picks the message and buttons, and sets allowDrop. The OK
 * listener turns allowDrop into doDrop, and the window listener clears doDrop each time the dialog
 * is activated.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RfpTreePagingAreaErrorDlg extends RalvinixDialog {
	private static final long serialVersionUID = 1L;
	private RalvinixPanel panel = null;
	private RalvinixLabel labelInfo = null;
	private RalvinixLabel labelContinue = null;
	private RalvinixButton buttonOk = null;
	private RalvinixButton buttonCancel = null;
	private int pagingAreaSize;
	private int cntRfpPA;
	/**
	 * Set only by setText; decides whether pressing OK counts as agreeing to the partial drop.
	 */
	private boolean allowDrop = false;
	/**
	 * The result returned by getDrop; it becomes true only when OK is pressed while space remains.
	 */
	private boolean doDrop = false;
	
	public RfpTreePagingAreaErrorDlg() {
		super(GuiMain.getGuiMainObject());
		initialize();
	}
	
	/**
	 * set the number of already displayed Rfps in this PA and the Paging Area Size 
	 */
	public void setParams(int value, int cntRfpPA, int pagingAreaSize) {
		this.cntRfpPA = cntRfpPA;
		this.pagingAreaSize = pagingAreaSize;
		setText();
	}
	
	public boolean getDrop() {
		return(doDrop);
	}
	
	
	private void initialize() {
		// Application modality makes setVisible(true) block the caller until a button hides the
		// dialog, so getDrop can be read right after.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setSize(400, 180);
		setResizable(false);
		setLocationRelativeTo(null);
		setTitle(UtilLocale.getString("TXT_ERROR"));
		setContentPane(getPanel());
		addWindowListener(new WindowAction());
		// Pressing Enter acts as OK, which in the full case only closes the dialog.
		getRootPane().setDefaultButton(getButtonOk());
	}
	
	private RalvinixPanel getPanel() {
		if (panel == null) {
			panel = new RalvinixPanel();
			// With no layout manager, each child's setBounds fixes its place inside the 400x180
			// window.
			panel.setLayout(null);
			panel.add(getLabelInfo());
			panel.add(getLabelContinue());
			panel.add(getButtonOk());
			panel.add(getButtonCancel());
		}
		return panel;
	}
	
	private RalvinixLabel getLabelInfo() {
		if (labelInfo == null) {
			labelInfo = new RalvinixLabel();
			labelInfo.setBounds(20, 11, 350, 45);
			labelInfo.setHorizontalTextPosition(RalvinixLabel.CENTER);
		}
		return labelInfo;
	}
	
	private RalvinixLabel getLabelContinue() {
		if (labelContinue == null) {
			labelContinue = new RalvinixLabel();
			labelContinue.setBounds(20, 59, 350, 29);
			labelContinue.setHorizontalTextPosition(RalvinixLabel.CENTER);
		}
		return labelContinue;
	}
	
	private RalvinixButton getButtonOk() {
		if (buttonOk == null) {
			buttonOk = new RalvinixButton();
			buttonOk.setBounds(50, 110, 76, 26);
			buttonOk.setText(UtilLocale.getString("TXT_OK"));
			buttonOk.setVisible(false);
			buttonOk.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent actionEvent) {
					 // When the area is full, OK only closes the dialog and doDrop stays false.
					 if (allowDrop) {
						 doDrop = true;
					 }
					 setVisible(false);
				 }
			});
		}
		return buttonOk;
	}
	
	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(274, 110, 76, 26);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.setVisible(false);
			buttonCancel.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent actionEvent) {
					 setVisible(false);
				 }
			});
		}
		return buttonCancel;
	}
	
	private void setText() {
		String txtInfo = null;
		String txtContinue = null;
		
		// Example: with size 8 and 5 RFPs present, 3 remain, so both buttons show and the user may
		// move 3; with 8 or more present, the result is 0 or less and only OK shows.
		int noOfRemainingRfps = (pagingAreaSize - cntRfpPA);
		if (noOfRemainingRfps <= 0) {
			txtInfo = String.format("<html>"
								  + UtilLocale.getString("TXT_CANNOT_DROP_SELECTED_RFPS_INTO_PA")
								  + " "
								  + UtilLocale.getString("TXT_PAGING_AREA_COMPLETELY_CONFIGURED")
								  + " "
								  + String.format("(%s: %d)", UtilLocale.getString("TXT_PAGING_AREA_SIZE"), pagingAreaSize)
								  + "</html>");
			txtContinue = "";
			allowDrop = false;
			buttonOk.setVisible(true);
			buttonCancel.setVisible(false);
		} else {
			txtInfo = "<html>"
					+ UtilLocale.getString("TXT_CANNOT_DROP_ALL_SELECTED_RFPS_INTO_PA")
					+ " "
					+ String.format(UtilLocale.getString("TXT_ONLY_*_SPACES_LEFT"), 
									noOfRemainingRfps)
					+ " "
					+ String.format("(%s: %d)", UtilLocale.getString("TXT_PAGING_AREA_SIZE"), pagingAreaSize)
					+ "</html>";
			
			txtContinue = "<html>"
						+ String.format(UtilLocale.getString("TXT_CONTINUE_WITH_MOVING_*_RFPS_INTO_PA_?"),  noOfRemainingRfps)
						+ "</html>";
			allowDrop = true;
			buttonOk.setVisible(true);
			buttonCancel.setVisible(true);
		}
		labelInfo.setText(txtInfo);
		labelContinue.setText(txtContinue);
	}
	
	class WindowAction extends WindowAdapter {
		 @Override
	     public void windowActivated(WindowEvent evt) {
			 // Clearing this on each activation stops an earlier OK from carrying over when the
			 // same dialog is shown again.
			 doDrop = false;
	     }
	}
	
}
