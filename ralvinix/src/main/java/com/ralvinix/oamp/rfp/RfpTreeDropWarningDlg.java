package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilWarnings;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingConstants;

/**
 * Warning dialog to warn user when moving RFP nodes in paging area tree.
 */
public class RfpTreeDropWarningDlg extends RalvinixDialog {
	/** Class serial version id. */
	private static final long serialVersionUID = 1L;
	
 	private RalvinixPanel panel = null;
	private RalvinixLabel labelInfo = null;
	private RalvinixLabel labelCheckBox = null;
	private RalvinixCheckBox checkBox = null;
	private RalvinixButton buttonOk = null;
	private RalvinixButton buttonCancel = null;
	
	/**
	 * Flag if node movemend shall go ahead (drop=true) or be canceled 
	 * (drop=false).
	 */
	private boolean drop = false;
	
	/**
	 * Node type from where RFP movement cancels. If it is NODE_ROOT_PAGING_AREA,
	 * movement is just between paging area nodes and node from all others
	 */
	private RfpTreeNode.NodeTypeEnum nodeType;
	
	/**
	 * Generates warning dialog
	 * 
	 * @param nodeType node type from where RFP movement cancels
	 */
	public RfpTreeDropWarningDlg(RfpTreeNode.NodeTypeEnum nodeType) {
		super(GuiMain.getGuiMainObject());
		this.nodeType = nodeType;
		this.initialize();
	}

	/**
	 * Sets up the dialog.
	 */
	private void initialize() {
		// setVisible(true) blocks the caller until a button hides the dialog, so getDrop can be
		// read right after it returns.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setSize(330, 180);
		setResizable(false);
		setLocationRelativeTo(null);
		setTitle(UtilLocale.getString("TXT_WARNING"));
		setContentPane(getPanel());
		addWindowListener(new WindowAction());
		// Enter confirms the drop.
		getRootPane().setDefaultButton(getButtonOk());
	}
	
	/**
	 * Returns, if node movement shall go ahead.
	 * 
	 * @return boolean (true=continue with node drop, false=cancel node drop)
	 */
	public boolean getDrop() {
		// Stays false until OK is pressed. Closing the window without a button keeps the previous
		// value.
		return drop;
	}
	
	/**
	 * Returns, if dialog is supposed to open.
	 * 
	 * @return boolean (true=dialog shall open, false=dialog shall not open)
	 */
	public boolean getDialogActive() {
		// Reads the shared RFP_DROP flag; true means the warning should be shown.
		return UtilWarnings.getSingleId(UtilWarnings.WarningIdEnum.RFP_DROP);
	}

	/**
	 * Sets up the Panel.
	 * 
	 * @return RalvinixPanel panel
	 */
	private RalvinixPanel getPanel() {
		if (panel == null) {
			panel = new RalvinixPanel();          
			// Absolute layout: every child is placed by its own setBounds, matching the fixed 330
			// x 180 size.
			panel.setLayout(null);                   
			panel.add(getLabelInfo()); 
			panel.add(getLabelCheckBox()); 
			panel.add(getCheckBox()); 
			panel.add(getButtonOk()); 
			panel.add(getButtonCancel()); 
		}
		return panel;
	}
	
	/**
	 * Sets up the labelInfo.
	 * 
	 * @return RalvinixLabel labelInfo
	 */
	private RalvinixLabel getLabelInfo() {
		if (labelInfo == null) {
			labelInfo = new RalvinixLabel();
			labelInfo.setBounds(30, 7, 260, 64);
			labelInfo.setHorizontalTextPosition(SwingConstants.CENTER);
			
			// NODE_ROOT_PAGING_AREA means a move between paging areas; any other type means a move
			// to the unassigned tree.
			if (nodeType == RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA) {
				labelInfo.setText("<html>" + 
						UtilLocale.getString("TXT_CONTINUE_WITH_CHANGING_PAGING_AREA_?") + 
						"</html>");
			} else {
				labelInfo.setText("<html>" + 
						UtilLocale.getString("TXT_CONTINUE_WITH_MOVING_TO_PA_UNASSIGNED_?") + 
						"</html>");
			}
		}
		return labelInfo;
	}

	/**
	 * Sets up the buttonOk.
	 * 
	 * @return RalvinixButton buttonOk
	 */
	private RalvinixButton getButtonOk() {
		if (buttonOk == null) {
			buttonOk = new RalvinixButton();
			buttonOk.setBounds(45, 75, 76, 26);
			buttonOk.setText(UtilLocale.getString("TXT_OK"));
			buttonOk.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					buttonAction(true);
				}
			});
		}
		return buttonOk;
	}

	/**
	 * Sets up the buttonCancel.
	 * 
	 * @return RalvinixButton buttonCancel
	 */
	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(195, 75, 76, 26);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					buttonAction(false);
				}
			});
		}
		return buttonCancel;
	}
	
	/**
	 * Defines button action.
	 * 
	 * @param drop true to continue with node drop, false to cancel it
	 */
	private void buttonAction(boolean drop) {
		// set boolean drop to action state (true=continue with node drop,
		// false=cancel node drop)
		this.drop = drop;
		
		// set flag if dialog is supposed to open
		// (true=dialog shall open, false=dialog shall not open)
		UtilWarnings.setSingleId(UtilWarnings.WarningIdEnum.RFP_DROP, 
				!checkBox.isSelected());
		
		// The flag is stored on both OK and Cancel. A ticked checkbox stores false, so
		// getDialogActive returns false afterwards. The dialog is only hidden, not disposed.
		this.setVisible(false);
	}
	
	/**
	 * Sets up the checkBox.
	 * 
	 * @return RalvinixCheckBox checkBox
	 */
	private RalvinixCheckBox getCheckBox() {
		if (checkBox == null) {
			// The checkbox has no text of its own; labelCheckBox beside it carries the text.
			checkBox = new RalvinixCheckBox(25, 117);
		}
		return checkBox;
	}
	
	/**
	 * Sets up the labelCheckBox.
	 * 
	 * @return RalvinixLabel labelCheckBox
	 */
	private RalvinixLabel getLabelCheckBox() {
		if (labelCheckBox == null) {
			labelCheckBox = new RalvinixLabel();
			labelCheckBox.setBounds(55, 120, 180, 30);
			labelCheckBox.setHorizontalTextPosition(SwingConstants.TRAILING);
			labelCheckBox.setText("<html>" + UtilLocale.getString("TXT_DONT_WARN_AGAIN") + "</html>");
		}
		return labelCheckBox;
	}
	
	/**
	 * RfpTreeDropWarningDlg window action, if dialog shall open or has been closed 
	 */
	class WindowAction extends WindowAdapter {

		/**
		 * Check dialog state in UtilWarnings and update CheckBox.
		 */
		public void windowActivated(WindowEvent arg0) {
			// check flag if dialog is supposed to open
			// true dialog shall open, false dialog shall not open
			boolean warningActivated = UtilWarnings.getSingleId(UtilWarnings.WarningIdEnum.RFP_DROP);
			
			// update checkBox
			checkBox.setSelected(!warningActivated);
		}
	}
}
