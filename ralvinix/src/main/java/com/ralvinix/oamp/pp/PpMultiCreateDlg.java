/*
 * Modal dialog that creates a series of PP devices in one go from a start calling number and a
 * count. The OK button reads both fields and sends one create request per device to the
 * PpDataHandler given at construction. Cancel only hides the dialog. Components are built lazily
 * by their getters and placed with absolute bounds.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataRecord;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog that sends a number of create requests for PP devices, each with a user of its own.
 */
public class PpMultiCreateDlg extends JDialog {
	private static final long serialVersionUID = 1L;
	
  private JPanel jContentPane = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JTextField jTextFieldStartCallingNumber = null;
	private JLabel jLabelStartNumber = null;
	private JTextField jTextFieldAnzahl = null;
	private JLabel jLabelAnzahl = null;
	private PpDataHandler ppDataHandler = null;
  /**
   * Creates the dialog for the given owner frame and data handler
   */
  public PpMultiCreateDlg(Frame frame, PpDataHandler ppDataHandler) {
    super(frame);
    this.ppDataHandler = ppDataHandler;
    initialize();
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    this.setSize(353, 216);
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    // A null argument centres the dialog on the screen rather than on the owner frame; it runs
    // after setSize so the centring uses the final size.
    this.setLocationRelativeTo(null);
    this.setTitle("Multi PP Create Dialog");
    this.setContentPane(getJContentPane());
  }

  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jLabelAnzahl = new JLabel();
      jLabelAnzahl.setBounds(new Rectangle(15, 89, 165, 25));
      jLabelAnzahl.setText("Number of PP");
      jLabelStartNumber = new JLabel();
      jLabelStartNumber.setBounds(new Rectangle(16, 38, 159, 24));
      jLabelStartNumber.setText("Start Number");
      jContentPane = new JPanel();
      // With no layout manager, each component's position and size come only from the setBounds
      // rectangle in its getter.
      jContentPane.setLayout(null);
      jContentPane.add(getJButtonCancel(), null);
      jContentPane.add(getJButtonOK(), null);
      jContentPane.add(getJTextFieldStartCallingNumber(), null);
      jContentPane.add(jLabelStartNumber, null);
      jContentPane.add(getJTextFieldAnzahl(), null);
      jContentPane.add(jLabelAnzahl, null);
      // Lets Enter pressed in either text field trigger the OK action.
      getRootPane().setDefaultButton(getJButtonOK());
    }
    return jContentPane;
  }

  private JButton getJButtonOK() {
    if (jButtonOK == null) {
      jButtonOK = new JButton();
      jButtonOK.setText("OK");
      jButtonOK.setBounds(new Rectangle(72, 144, 86, 26));
      jButtonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            
        	PpDevDataRecord ppDataRecord = null;
        	String anzahl = null;
        	int iAnzahl = 0;
        	
        	anzahl = jTextFieldAnzahl.getText();
        	if (anzahl != null)
        	{
        		// A count that is not a decimal integer makes parseInt throw NumberFormatException
        		// before anything is sent; a zero or negative count sends nothing either.
        		iAnzahl = Integer.parseInt(anzahl);
        		if (iAnzahl > 0)
        		{
        			String startCallingNumber = null;
        			startCallingNumber = jTextFieldStartCallingNumber.getText();
        			if (startCallingNumber != null)
        			{
        				// One request per unit of count, each a new device with a new user whose
        				// number counts on from the start number, keeping its digits: start 0100 and
        				// count 3 give 0100, 0101 and 0102. The dialog stays open afterwards.
        				for (int i=0; i < iAnzahl; i++)
        				{
        					// Each request pairs a fresh device record with a user record in which
        					// only the number field is set here.
        					ppDataRecord = new PpDevDataRecord();
        					PpUserDataRecord ppUserRecord = new PpUserDataRecord();
        					// The padding width is a minimum, not a cap: start 99 with count 3
        					// gives 99, 100 and 101. A start number that is not numeric throws
        					// during the first pass, before any request is sent.
        					ppUserRecord.setField(PpUserDataRecord.IDX_NUM, String.format("%0" + startCallingNumber.length() + "d", Long.parseLong(startCallingNumber) + i));
        	        ppDataHandler.sendCreatePp(new PpDataRecord(ppUserRecord, ppDataRecord));
        				}
        			}
        		}
        	}
        }
      });
    }
    return jButtonOK;
  }

  private JButton getJButtonCancel() {
    if (jButtonCancel == null) {
      jButtonCancel = new JButton();
      jButtonCancel.setBounds(new Rectangle(186, 144, 87, 24));
      jButtonCancel.setText("Cancel");
      jButtonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Only hides the dialog, so the typed values are still in the fields if it is shown
            // again.
            setVisible(false);
        }
      });
    }
    return jButtonCancel;
  }

  private JTextField getJTextFieldStartCallingNumber() {
    if (jTextFieldStartCallingNumber == null) {
      jTextFieldStartCallingNumber = new JTextField();
      jTextFieldStartCallingNumber.setBounds(new Rectangle(186, 39, 145, 26));
    }
    return jTextFieldStartCallingNumber;
  }

  private JTextField getJTextFieldAnzahl() {
    if (jTextFieldAnzahl == null) {
      jTextFieldAnzahl = new JTextField();
      jTextFieldAnzahl.setBounds(new Rectangle(189, 90, 143, 26));
    }
    return jTextFieldAnzahl;
  }
}
