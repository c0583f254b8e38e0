package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;

/**
 * Settings panel made of lazily built tabs whose widgets sit at fixed pixel positions. Each widget
 * is built with the change handler of its tab's button bar, so that bar must exist before any
 * widget of the tab is created.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

	private UtilErrorComp utilErrorComp = null;
	/**
	 * When false, tabs get no button bar and no error-field registration, and their panels are
	 * disabled as a whole.
	 */
	private boolean isEditable = true;

	/**
	 * Gate for the combo box action listeners. While it is false, selection changes do not
	 * activate the RTP change handler, whether the user or the code makes them. It starts out
	 * false.
	 */
	private boolean enableChangeHandler = false;

	private GuiUtilTextField textFieldSecondProxyServer = null;  
	private GuiUtilTextField textFieldSecondProxyPort = null;
	private GuiUtilTextField textFieldSecondRegistrarServer = null;
	private GuiUtilTextField textFieldSecondRegistrarPort = null;
	private GuiUtilTextField textFieldSecondOutboundProxyServer = null;
	private GuiUtilTextField textFieldSecondOutboundProxyPort = null;

	private GuiUtilTextField textFieldThirdProxyServer = null;  
	private GuiUtilTextField textFieldThirdProxyPort = null;
	private GuiUtilTextField textFieldThirdRegistrarServer = null;
	private GuiUtilTextField textFieldThirdRegistrarPort = null;
	private GuiUtilTextField textFieldThirdOutboundProxyServer = null;
	private GuiUtilTextField textFieldThirdOutboundProxyPort = null;

	private GuiUtilCheckBox checkBoxFailover = null;
	private GuiUtilTextField textFieldFailoverTime = null;

	/**
	 * All second server, third server and failover widgets are built from this bar's change
	 * handler. It must be set before any of their getters runs, or the constructor argument throws
	 * a NullPointerException.
	 */
	private GuiUtilButtonBar panelBackupButtonBar = null;

	/**
	 * This method initializes textFieldSecondProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondProxyServer() {
		// The backup widgets form one column at x 270, one row every 30 px. Second servers run
		// from y 10 to 160, third servers from 190 to 340, and failover sits at 370 and 400.
		// Server fields are 150 px wide and port fields 50 px.
		if (textFieldSecondProxyServer == null) {
			textFieldSecondProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondProxyServer.setBounds(270, 10, 150, 18);
		}
		return textFieldSecondProxyServer;
	}

	/**
	 * This method initializes textFieldSecondProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondProxyPort() {
		if (textFieldSecondProxyPort == null) {
			textFieldSecondProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondProxyPort.setBounds(270, 40, 50, 18);
		}
		return textFieldSecondProxyPort;
	}

	/**
	 * This method initializes textFieldSecondRegistrarServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondRegistrarServer() {
		if (textFieldSecondRegistrarServer == null) {
			textFieldSecondRegistrarServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondRegistrarServer.setBounds(270, 70, 150, 18);
		}
		return textFieldSecondRegistrarServer;
	}

	/**
	 * This method initializes textFieldSecondRegistrarPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondRegistrarPort() {
		if (textFieldSecondRegistrarPort == null) {
			textFieldSecondRegistrarPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondRegistrarPort.setBounds(270, 100, 50, 18);
		}
		return textFieldSecondRegistrarPort;
	}

	/**
	 * This method initializes textFieldSecondOutboundProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondOutboundProxyServer() {
		if (textFieldSecondOutboundProxyServer == null) {
			textFieldSecondOutboundProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondOutboundProxyServer.setBounds(270, 130, 150, 18);
		}
		return textFieldSecondOutboundProxyServer;
	}
	/**
	 * This method initializes textFieldSecondOutboundProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondOutboundProxyPort() {
		if (textFieldSecondOutboundProxyPort == null) {
			textFieldSecondOutboundProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondOutboundProxyPort.setBounds(270, 160, 50, 18);
		}
		return textFieldSecondOutboundProxyPort;
	}

	/**
	 * This method initializes textFieldThirdProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdProxyServer() {
		if (textFieldThirdProxyServer == null) {
			textFieldThirdProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdProxyServer.setBounds(270, 190, 150, 18);
		}
		return textFieldThirdProxyServer;
	}

	/**
	 * This method initializes textFieldThirdProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdProxyPort() {
		if (textFieldThirdProxyPort == null) {
			textFieldThirdProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdProxyPort.setBounds(270, 220, 50, 18);
		}
		return textFieldThirdProxyPort;
	}

	/**
	 * This method initializes textFieldThirdRegistrarServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdRegistrarServer() {
		if (textFieldThirdRegistrarServer == null) {
			textFieldThirdRegistrarServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdRegistrarServer.setBounds(270, 250, 150, 18);
		}
		return textFieldThirdRegistrarServer;
	}

	/**
	 * This method initializes textFieldThirdRegistrarPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdRegistrarPort() {
		if (textFieldThirdRegistrarPort == null) {
			textFieldThirdRegistrarPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdRegistrarPort.setBounds(270, 280, 50, 18);
		}
		return textFieldThirdRegistrarPort;
	}

	/**
	 * This method initializes textFieldThirdOutboundProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdOutboundProxyServer() {
		if (textFieldThirdOutboundProxyServer == null) {
			textFieldThirdOutboundProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdOutboundProxyServer.setBounds(270, 310, 150, 18);
		}
		return textFieldThirdOutboundProxyServer;
	}
	/**
	 * This method initializes textFieldThirdOutboundProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdOutboundProxyPort() {
		if (textFieldThirdOutboundProxyPort == null) {
			textFieldThirdOutboundProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdOutboundProxyPort.setBounds(270, 340, 50, 18);
		}
		return textFieldThirdOutboundProxyPort;
	}

	/**
	 * This method initializes checkBoxFailover	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */    
	private GuiUtilCheckBox getCheckBoxFailover() {
		if (checkBoxFailover == null) {
			// This check box gets its x and y through the constructor rather than through
			// setBounds.
			checkBoxFailover = new GuiUtilCheckBox(panelBackupButtonBar.utilChangeHandler, 265, 370);
		}
		return checkBoxFailover;
	}

	/**
	 * This method initializes textFieldFailoverTime	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldFailoverTime() {
		if (textFieldFailoverTime == null) {
			textFieldFailoverTime = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldFailoverTime.setBounds(270, 400, 50, 18);
			// This is only a hint shown to the user. The field itself does not reject values
			// outside 1 to 60.
			textFieldFailoverTime.setToolTipText("1 .. 60");
		}
		return textFieldFailoverTime;
	}

	private RalvinixPanel tabRTP = null;
	private RalvinixPanel panelRTP = null;
	private RalvinixLabel labelPortBase = null;
	private GuiUtilTextField textFieldPortBase = null;  
	/**
	 * Index 0 to 3 holds preferred codec 1 to 4.
	 */
	private GuiUtilComboBox[] comboBoxPreferredCodecs = new GuiUtilComboBox[4];
	private RalvinixLabel labelPreferredCodec1 = null;  
	private RalvinixLabel labelPreferredCodec2 = null;  
	private RalvinixLabel labelPreferredCodec3 = null;  
	private RalvinixLabel labelPreferredCodec4 = null;  
	private RalvinixLabel labelPacketTime = null;  
	private GuiUtilComboBox comboBoxPacketTime = null;  
	private RalvinixLabel labelUnitMsec2 = null;  
	private RalvinixLabel labelSilenceSuppression = null;  
	private GuiUtilCheckBox checkBoxSilenceSuppression = null;  
	private RalvinixLabel labelReceiverPrecedence = null;  
	private GuiUtilCheckBox checkBoxReceiverPrecedence = null;  
	private RalvinixLabel labelComfNoisePktElim = null;  
	private GuiUtilCheckBox checkBoxComfNoisePktElim = null;  
	private RalvinixLabel labelSingleCodecReply = null;  
	private GuiUtilCheckBox checkBoxSingleCodecReply = null;

	private GuiUtilButtonBar panelRTPButtonBar = null;

	/**
	 * This method initializes tabRTP	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getTabRTP() {
		if (null == tabRTP) {
			tabRTP = new RalvinixPanel();
			tabRTP.setLayout(new BoxLayout(tabRTP, BoxLayout.Y_AXIS));
			// This runs before getPanelRTP because every RTP widget is built from
			// panelRTPButtonBar.utilChangeHandler.
			getPanelRTPButtonBar();
			tabRTP.add(Box.createRigidArea(new Dimension(0,10)));
			tabRTP.add(getPanelRTP());
			// In read-only mode the button bar and the filler above it are left out.
			if (isEditable) {
				tabRTP.add(Box.createRigidArea(new Dimension(0,50)));
				tabRTP.add(panelRTPButtonBar);
			}
		}
		return tabRTP;
	}

	/**
	 * This method initializes panelRTP	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getPanelRTP() {
		if (null == panelRTP) {
			panelRTP = new RalvinixPanel();
			// With no layout manager, children are placed only by their own setBounds values.
			// Equal preferred, maximum and minimum sizes keep the tab's vertical BoxLayout from
			// stretching or shrinking this panel.
			panelRTP.setLayout(null);
			panelRTP.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRTP.setPreferredSize(new Dimension(780, 370));
			panelRTP.setMaximumSize(new Dimension(780, 370));
			panelRTP.setMinimumSize(new Dimension(780, 370));

			labelPortBase = new RalvinixLabel();
			labelPortBase.setBounds(30, 30, 195, 16);
			labelPortBase.setText(UtilLocale.getString("TXT_RTP_PORT_BASE"));
			labelPreferredCodec1 = new RalvinixLabel();
			labelPreferredCodec1.setBounds(30, 60, 195, 16);
			labelPreferredCodec1.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 1");
			labelPreferredCodec2 = new RalvinixLabel();
			labelPreferredCodec2.setBounds(30, 90, 195, 16);
			labelPreferredCodec2.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 2");
			labelPreferredCodec3 = new RalvinixLabel();
			labelPreferredCodec3.setBounds(30, 120, 195, 16);
			labelPreferredCodec3.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 3");
			labelPreferredCodec4 = new RalvinixLabel();
			labelPreferredCodec4.setBounds(30, 150, 195, 16);
			labelPreferredCodec4.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 4");

			labelPacketTime = new RalvinixLabel();
			labelPacketTime.setBounds(30, 180, 195, 16);
			labelPacketTime.setText(UtilLocale.getString("TXT_PREFERRED_PACKET_TIME"));
			labelUnitMsec2 = new RalvinixLabel();
			labelUnitMsec2.setBounds(350, 180, 46, 16);
			labelUnitMsec2.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));

			labelSilenceSuppression = new RalvinixLabel();
			labelSilenceSuppression.setBounds(30, 220, 195, 31);
			labelSilenceSuppression.setText(UtilLocale.getString("TXT_SILENCE_SUPPRESSION"));
			labelReceiverPrecedence = new RalvinixLabel();
			labelReceiverPrecedence.setBounds(30, 260, 195, 31);
			// The html wrapper lets the long text wrap within the 195 px label width. These labels
			// are 31 px high so two lines fit.
			labelReceiverPrecedence.setText("<html>" + UtilLocale.getString("TXT_RECEIVER_PRECEDENCE_ON_CODEC_NEGOTIATION") + "</html>");
			labelComfNoisePktElim = new RalvinixLabel();
			labelComfNoisePktElim.setBounds(30, 300, 195, 31);
			labelComfNoisePktElim.setText("<html>" + UtilLocale.getString("TXT_ELIMINATE_COMFORT_NOISE_PACKETS") + "</html>");
			labelSingleCodecReply = new RalvinixLabel();
			labelSingleCodecReply.setBounds(30, 340, 195, 31);
			labelSingleCodecReply.setText("<html>" + UtilLocale.getString("TXT_SINGLE_CODEC_REPLY_IN_SDP") + "</html>");

			panelRTP.add(labelPortBase);
			// This must run before the utilErrorComp.put below, which passes textFieldPortBase
			// directly.
			panelRTP.add(getTextFieldPortBase());
			panelRTP.add(labelPreferredCodec1);
			panelRTP.add(getComboBoxPreferredCodec1());
			panelRTP.add(labelPreferredCodec2);
			panelRTP.add(getComboBoxPreferredCodec2());
			panelRTP.add(labelPreferredCodec3);
			panelRTP.add(getComboBoxPreferredCodec3());
			panelRTP.add(labelPreferredCodec4);
			panelRTP.add(getComboBoxPreferredCodec4());
			panelRTP.add(labelPacketTime);
			panelRTP.add(getComboBoxPacketTime());
			panelRTP.add(labelUnitMsec2);
			panelRTP.add(labelSilenceSuppression);
			panelRTP.add(getCheckBoxSilenceSuppression());
			panelRTP.add(labelReceiverPrecedence);
			panelRTP.add(getCheckBoxReceiverPrecedence());
			panelRTP.add(labelComfNoisePktElim);
			panelRTP.add(getCheckBoxComfNoisePktElim());
			panelRTP.add(labelSingleCodecReply);
			panelRTP.add(getCheckBoxSingleCodecReply());

			if (isEditable) {
				// Registers the label, field and button bar under the portBase attribute id.
				// utilErrorComp must be set before this panel is built in editable mode.
				utilErrorComp.put(OmiMessage.attribIds.portBase.toString(), labelPortBase, textFieldPortBase, panelRTPButtonBar);
			} else {
				// In read-only mode the whole panel is disabled and no error entry is registered.
				UtilSetPanelEditable.setDisabled(panelRTP);
			}
		}
		return panelRTP;
	}
	
	/**
	 * This method initializes textFieldPortBase	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldPortBase() {
		if (textFieldPortBase == null) {
			textFieldPortBase = new GuiUtilTextField(panelRTPButtonBar.utilChangeHandler);
			textFieldPortBase.setBounds(240, 30, 46, 18);
		}
		return textFieldPortBase;
	}

	/**
	 * This method initializes comboBoxPreferredCodec1	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec1() {
		if (null == comboBoxPreferredCodecs[0]) {
			comboBoxPreferredCodecs[0] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[0].setBounds(240, 60, 105, 20);
			// The model lists every CodecType value in declaration order.
			comboBoxPreferredCodecs[0].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			// Only codec 1 drops None, so the first preferred codec can never be None, while
			// codecs 2 to 4 keep it as a choice.
			comboBoxPreferredCodecs[0].removeItem(OmiMessage.CodecType.None);
			// Selection changes mark the tab as changed only while enableChangeHandler is true.
			comboBoxPreferredCodecs[0].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[0];
	}

	/**
	 * This method initializes comboBoxPreferredCodec2	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec2() {
		if (null == comboBoxPreferredCodecs[1]) {
			comboBoxPreferredCodecs[1] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[1].setBounds(240, 90, 105, 20);
			// Unlike codec 1, this list keeps None.
			comboBoxPreferredCodecs[1].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[1].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[1];
	}

	/**
	 * This method initializes comboBoxPreferredCodec3	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec3() {
		if (null == comboBoxPreferredCodecs[2]) {
			comboBoxPreferredCodecs[2] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[2].setBounds(240, 120, 105, 20);
			comboBoxPreferredCodecs[2].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[2].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[2];
	}

	/**
	 * This method initializes comboBoxPreferredCodec4	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec4() {
		if (null == comboBoxPreferredCodecs[3]) {
			comboBoxPreferredCodecs[3] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[3].setBounds(240, 150, 105, 20);
			comboBoxPreferredCodecs[3].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[3].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[3];
	}

	/**
	 * This method initializes comboBoxPacketTime	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPacketTime() {
		if (null == comboBoxPacketTime) {
			comboBoxPacketTime = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPacketTime.setBounds(240, 180, 105, 20);
			// The items are the string forms, added in enum order, so item index i matches
			// RTPPacketTimeEnum.values()[i].
			for (int i=0; i<OmiMessage.RTPPacketTimeEnum.values().length; i++) {
				comboBoxPacketTime.addItem(OmiMessage.RTPPacketTimeEnum.values()[i].getStrVal());
			}
			comboBoxPacketTime.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPacketTime;
	}

	/**
	 * This method initializes checkBoxSilenceSuppression	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */
	private GuiUtilCheckBox getCheckBoxSilenceSuppression() {
		if (null == checkBoxSilenceSuppression) {
			checkBoxSilenceSuppression = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 220);
		}
		return checkBoxSilenceSuppression;
	}

	/**
	 * This method initializes checkBoxReceiverPrecedence	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */
	private GuiUtilCheckBox getCheckBoxReceiverPrecedence() {
		if (null == checkBoxReceiverPrecedence) {
			checkBoxReceiverPrecedence = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 260);
		}
		return checkBoxReceiverPrecedence;
	}

	/**
	 * This method initializes checkBoxComfNoisePktElim	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */
	private GuiUtilCheckBox getCheckBoxComfNoisePktElim() {
		if (null == checkBoxComfNoisePktElim) {
			checkBoxComfNoisePktElim = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 300);
		}
		return checkBoxComfNoisePktElim;
	}

	/**
	 * This method initializes checkBoxSingleCodecReply	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */
	private GuiUtilCheckBox getCheckBoxSingleCodecReply() {
		if (null == checkBoxSingleCodecReply) {
			checkBoxSingleCodecReply = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 340);
		}
		return checkBoxSingleCodecReply;
	}

	private RalvinixPanel tabDTMF = null;
	private RalvinixPanel panelDTMF = null;
	private RalvinixLabel labelOutOfBand = null;
	private GuiUtilCheckBox checkBoxOutOfBand = null;  
	private RalvinixLabel labelMethod = null;
	private RalvinixLabel labelDTMFPayloadType = null;
	private GuiUtilTextField textFieldDTMFPayloadType = null;  
	
	private GuiUtilButtonBar panelDTMFButtonBar = null;

	/**
	 * This method initializes tabDTMF	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getTabDTMF() {
		if (null == tabDTMF) {
			tabDTMF = new RalvinixPanel();
			tabDTMF.setLayout(new BoxLayout(tabDTMF, BoxLayout.Y_AXIS));
			// This runs before getPanelDTMF because the DTMF widgets are built from
			// panelDTMFButtonBar.utilChangeHandler.
			getPanelDTMFButtonBar();
			tabDTMF.add(Box.createRigidArea(new Dimension(0,10)));
			tabDTMF.add(getPanelDTMF());
			if (isEditable) {
				// The DTMF panel is 140 px high against 370 for RTP, so its filler is taller. That
				// puts the button bar near the same place on both tabs: 10 + 140 + 270 = 420 here,
				// and 10 + 370 + 50 = 430 on RTP.
				tabDTMF.add(Box.createRigidArea(new Dimension(0,270)));
				tabDTMF.add(panelDTMFButtonBar);
			}
		}
		return tabDTMF;
	}

	/**
	 * This method initializes panelDTMF	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getPanelDTMF() {
		if (null == panelDTMF) {
			panelDTMF = new RalvinixPanel();
			panelDTMF.setLayout(null);
			panelDTMF.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Fixed at 780 x 140 so the BoxLayout keeps the absolute positions below intact.
			panelDTMF.setPreferredSize(new Dimension(780, 140));
			panelDTMF.setMaximumSize(new Dimension(780, 140));
			panelDTMF.setMinimumSize(new Dimension(780, 140));

			labelOutOfBand = new RalvinixLabel();
			labelOutOfBand.setBounds(30, 30, 140, 16);
			labelOutOfBand.setText(UtilLocale.getString("TXT_OUT_OF_BAND"));
			labelMethod = new RalvinixLabel();
			labelMethod.setBounds(30, 60, 140, 16);
			labelMethod.setText(UtilLocale.getString("TXT_METHODE"));
			labelDTMFPayloadType = new RalvinixLabel();
			labelDTMFPayloadType.setBounds(30, 90, 140, 16);
			labelDTMFPayloadType.setText(UtilLocale.getString("TXT_PAYLOAD_TYPE"));

			panelDTMF.add(labelOutOfBand);
			panelDTMF.add(getCheckBoxOutOfBand());
			panelDTMF.add(labelMethod);
			panelDTMF.add(getComboBoxMethod());
			panelDTMF.add(labelDTMFPayloadType);
			panelDTMF.add(getTextFieldDTMFPayloadType());

			if (isEditable) {
				// Registers the payloadType attribute id with its label, field and the DTMF button
				// bar. utilErrorComp must already be set here.
				utilErrorComp.put(OmiMessage.attribIds.payloadType.toString(), labelDTMFPayloadType, textFieldDTMFPayloadType, panelDTMFButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelDTMF);
			}
		}
		return panelDTMF;
	}

	/**
	 * This method initializes checkBoxOutOfBand	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */
	private GuiUtilCheckBox getCheckBoxOutOfBand() {
		if (null == checkBoxOutOfBand) {
			// The check box sits at x 175, just right of the 140 px wide labels that start at x 30
			// and end at 170.
			checkBoxOutOfBand = new GuiUtilCheckBox(panelDTMFButtonBar.utilChangeHandler, 175, 30);
		}
		return checkBoxOutOfBand;
	}

}
