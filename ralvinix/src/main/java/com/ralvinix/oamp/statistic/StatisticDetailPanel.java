/*
 * Shows the details of one statistic counter: a header title, a left area with total, age and unit
 * labels, a selector, buttons and a bar chart, and a table of per-slot values on the right.
 * setDataRecord loads a StatisticDataRecord into currentRecord, which every handler and the table
 * source CounterDb read on each access. The selector and the refresh button send requests through
 * SysStatisticHandler; replies come back through setVector, which stores the vector in
 * currentRecord and, when it matches the selected item, switches CounterDb's mode, rebuilds the
 * table and redraws the chart. Table selections highlight a chart bar and chart selections select
 * the matching table row. The button and selector handlers read currentRecord, so they expect
 * setDataRecord to have been called first.
 */
package com.ralvinix.oamp.statistic;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.GenericDataRecord;
import com.ralvinix.omilib.GenericDatabase;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SysStatisticHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.omilibgui.ConfiguratorTableModel;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Implements both the table and the chart listener interfaces so that a selection in either one is
 * mirrored in the other.
 */
public class StatisticDetailPanel extends RalvinixPanel implements
ConfiguratorTableEventInterface, StatisticChart.ChartSelectionInterface{
	
	private static final long serialVersionUID = 1L;
	private SysStatisticPanel sysStatisticPanel = null;
	private RalvinixHeaderBar headerBarRfp = null;
	private RalvinixSplitPane splitPane = null;
	private RalvinixPanel leftPanel = null;
	private JScrollPane rightScrollPane = null;
	private ConfiguratorTable jTable = null;
	private RalvinixPanel detailData = null;
	private StatisticChart chart = null;
	private RalvinixLabel title = null;
	private RalvinixButton resetButton = null;
	private RalvinixButton refreshButton = null;
	private RalvinixButton cancelButton = null;
	private RalvinixLabel sumLabel = null;
	private RalvinixLabel ageLabel = null;
	private RalvinixLabel sumValue = null;
	private RalvinixLabel ageValue = null;
	private RalvinixLabel ageUnit = null;
	private RalvinixComboBox selectBox = null;
	/**
	 * Shared by CounterDb and all handlers; fields are read by index using the layout listed in
	 * setDataRecord, and setVector writes fields 7 to 9 and the vector arrays.
	 */
	private StatisticDataRecord currentRecord = null;
	/**
	 * Created during field initialization, which runs before the constructor calls initialize(),
	 * so getJTable can bind the table to it.
	 */
	private CounterDb counterDb = new CounterDb();
	SysStatisticHandler statHandler = null;
	/**
	 * The right table gets the width left over from the chart side: 600 - 420 = 180 pixels.
	 */
	public static int xSize = 600;
	public static int ySize = 400;
	private static int xSizeLeft = 420;
	private static int ySizeDetailData = 130;

	/**
	 * The different modes supported by this view.
	 *
	 */
	public enum ModeEnum {
		SIMPLE,
		MINMAX
	}
	
	/**
	 * Inner class, so it reads the enclosing panel's currentRecord on every call; item chooses
	 * which vector supplies the rows. Each row holds the index in field 0, the start and end of
	 * the slot in fields 1 and 2, and the value in field 3.
	 */
	class CounterDb extends GenericDatabase  {
		private Items item = Items.occurrence;
		
		public CounterDb() {
			setFieldName(1, UtilLocale.getString("TXT_FROM_20"));
			setFieldName(2, UtilLocale.getString("TXT_TO_20"));
			setFieldName(3, UtilLocale.getString("TXT_NUMBER_20"));
		}
		
		/**
		 * Formats day, month, hour and minute; the month gets +1 because Calendar months start at
		 * zero, so 5 March 14:07 becomes "05.03. 14:07".
		 */
		private String getTimeStamp(Calendar cal) {
			String timeStamp = null;
			Formatter formatter = new Formatter();
			formatter.format("%02d.%02d. %02d:%02d",
       		     cal.get(Calendar.DATE),
       		     cal.get(Calendar.MONTH)+1,
       		     cal.get(Calendar.HOUR_OF_DAY),
       		     cal.get(Calendar.MINUTE));
			timeStamp = formatter.toString();
			formatter.close();
			return timeStamp;
		}
		
		public void setValueFieldName(String s) {
			setFieldName(3, s);
		}
		
		@Override
		public GenericDataRecord getRecordByIdx(int index) {
			// Returns null when no record is set, when the chosen vector is null, or when index is
			// past its end.
			int[] values = null;
			
			if (currentRecord != null) {
				switch (item) {
				case occurrence:
					values = currentRecord.occurenceVector;
					break;
				case average:
					values = currentRecord.averageVector;
					break;
				case min:
					values = currentRecord.minVector;
					break;
				case max:
					values = currentRecord.maxVector;
					break;
				case distribution:
					values = currentRecord.distributionValues;
					break;
				}
				
				// For average the row count comes from occurenceVector, but rows are read from
				// averageVector, so rows come back null until setVector has computed it.
				if ((values != null) && (index < values.length)) {
					GenericDataRecord  record = new GenericDataRecord(index);
					record.setField(0, index);
					if (item == Items.distribution) {
						if (index == 0) {
							//  the 0th entry is the number of values
							//  smaller than distributionUnits[0].
							record.setField(1, 0);
							// Worked example: with units {10, 20} and three values, row 0 spans 0
							// to 10, row 1 spans 10 to 20, row 2 spans 20 to "...".
							record.setField(2, currentRecord.distributionUnits[index]);
						} else if (index < currentRecord.distributionUnits.length){
							//  all entries inbetween are the number of values
							//  that are bigger or equal to
							//  distributionUnits[index-1] but smaller than
							//  distributionUnits[index].
							record.setField(1, currentRecord.distributionUnits[index-1]);
							record.setField(2, currentRecord.distributionUnits[index]);
						} else {
							//  the last entry is the number of values that are
							//  bigger or equal to distributionUnits[index-1]
							//  but smaller than infinite.
							record.setField(1, currentRecord.distributionUnits[index-1]);
							record.setField(2, "...");
						}
						record.setField(3, values[index]);
						return record;
					}
					//  Otherwise counter values are displayed, so calculate
					//  timestamps.
					long periodStart, periodEnd;
                    // Field 9 is the arrival time that setVector stamps, and fields 7 and 8 are
                    // multiplied by 1000, so they are treated as seconds; each slot is counted
                    // back from the arrival time.
                    long recordTime = (Long)currentRecord.getField(9);
                    final int SECONDS_PER_HOUR = 3600;
					// Example with field 7 = 600, field 8 = 1200, four values, arrival 12:00: row
					// 0 is 11:50 to 12:00, row 1 is 10:50 to 11:50, row 2 is 9:50 to 10:50, and
					// the last row ends at 9:50 and starts 1200 s earlier, at 9:30.
					if (index > 0) {
						// The last slot is not a full hour; it starts where the previous slot ends
						// and reaches back by field 8 seconds.
						if (index == (values.length-1)) {
							periodStart = recordTime - 1000 * SECONDS_PER_HOUR * (index-1)
								- 1000 * (Integer)currentRecord.getField(7)
								- 1000 * (Integer)currentRecord.getField(8);
							periodEnd = recordTime - 1000 * SECONDS_PER_HOUR * (index-1)
							- 1000 * (Integer)currentRecord.getField(7);
						} else {
							periodStart = recordTime - 1000 * SECONDS_PER_HOUR * index
								- 1000 * (Integer)currentRecord.getField(7);
							periodEnd = recordTime - 1000 * SECONDS_PER_HOUR * (index-1)
							- 1000 * (Integer)currentRecord.getField(7);
						}
					} else {
						//  the first entry is a partial hour
						periodStart = recordTime
							- 1000 * (Integer)currentRecord.getField(7);
						periodEnd = recordTime;
					}
					// One Date and one Calendar in the default time zone are reused for both ends
					// of the slot.
					Date date = new Date();
					Calendar cal = Calendar.getInstance();
					date.setTime(periodStart);
					cal.setTime(date);
					record.setField(1, getTimeStamp(cal));	
					date.setTime(periodEnd);
					cal.setTime(date);
					record.setField(2, getTimeStamp(cal));
					
					record.setField(3, values[index]);
					return record;
				}
			}
			
			return null;
		}
		
		/**
		 * Changes only which vector is read; callers must fire a table structure change afterwards
		 * so the table re-reads its rows.
		 */
		public void setMode(Items item) {
			this.item = item;
		}

		/**
		 * Returns 0 when no record is set or the chosen vector is absent; average also requires
		 * sumVector, because its values are derived from sum and occurrence.
		 */
		@Override
		public int getRecordNumber() {
			if (currentRecord != null) {
				switch (item) {
				case occurrence:
					if (currentRecord.occurenceVector != null) {
						return currentRecord.occurenceVector.length;
					}
					break;
				case average:
					if ((currentRecord.occurenceVector != null) &&
							(currentRecord.sumVector != null)) {
						return currentRecord.occurenceVector.length;
					}
					break;
				case min:
					if (currentRecord.minVector != null) {
						return currentRecord.minVector.length;
					}
					break;
				case max:
					if (currentRecord.maxVector != null) {
						return currentRecord.maxVector.length;
					}
					break;
				case distribution:
					if (currentRecord.distributionValues != null) {
						return currentRecord.distributionValues.length;
					}
					break;
				}
			}
			return 0;
		}
	}
	
	/**
	 * SIMPLE forces occurrence rows and hides the selector; MINMAX only shows the selector and
	 * keeps the current CounterDb mode until setVector switches it. selectBox already exists here,
	 * because initialize builds it through getDetailData.
	 */
	public void setMode(ModeEnum mode) {
		if (mode == ModeEnum.SIMPLE) {
			counterDb.setMode(Items.occurrence);
			selectBox.setVisible(false);
		} else {
			selectBox.setVisible(true);
		}
	}
	/**
	 * Creates the detail panel.
	 * @param statHandler 
	 * @param p
	 */
	public StatisticDetailPanel(SysStatisticHandler statHandler,
			SysStatisticPanel p) {
		// The handler is kept for sending requests and the parent panel for removing this panel on
		// cancel.
		super();
		this.statHandler = statHandler;
		this.sysStatisticPanel = p;
		initialize();
	}

	/**
	 * Builds the whole component tree at once; the lazy getters create each component only on
	 * their first call.
	 */
	private void initialize() {
		this.setPreferredSize(new Dimension(xSize, ySize));
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderDetailPanel));
		this.add(getHeaderBarRfp(), BorderLayout.NORTH);
		this.add(getSplitPane(), BorderLayout.CENTER);
	}

	private RalvinixHeaderBar getHeaderBarRfp() {
		if (headerBarRfp == null) {
			headerBarRfp = new RalvinixHeaderBar();
			headerBarRfp.setPreferredSize(new Dimension(0, 30));
			// The title is overwritten by setDataRecord and again whenever a vector or the
			// distribution is shown.
			title = new RalvinixLabel();
			title.setFont(RalvinixCommon.RalvinixFontHeader);
			title.setForeground(RalvinixCommon.MitelStatusBarForeground);
			title.setText(UtilLocale.getString("TXT_TITLE"));
			headerBarRfp.add(title);
		}
		return headerBarRfp;
	}

	private RalvinixSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new RalvinixSplitPane();
			splitPane.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderDetailPanel));
			splitPane.setLeftComponent(getLeftPanel());
			splitPane.setRightComponent(getRightScrollPane());
		}
		return splitPane;
	}

	private RalvinixPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new RalvinixPanel();
			leftPanel.setLayout(new BorderLayout());
			leftPanel.setMinimumSize(new Dimension(xSizeLeft, 0));
			leftPanel.setPreferredSize(new Dimension(xSizeLeft, ySize));
			leftPanel.add(getDetailData(), BorderLayout.NORTH);
			leftPanel.add(getChart(), BorderLayout.CENTER);
		}
		return leftPanel;
	}

	private JScrollPane getRightScrollPane() {
		if (rightScrollPane == null) {
			rightScrollPane = new JScrollPane();
			rightScrollPane.setPreferredSize(new Dimension(xSize - xSizeLeft, ySize));
			rightScrollPane.setMaximumSize(new Dimension(xSize - xSizeLeft, ySize));
			rightScrollPane.setViewportView(getJTable());
		}
		return rightScrollPane;
	}
	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new ConfiguratorTable(counterDb);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Only columns 1 to 3 are shown; the hidden field 0 holds the slot index that
			// processTableEvent reads back.
			int col[] = {1, 2, 3};
			jTable.setColumnArr(col, 3);
			jTable.registerEventListener(this);
		}
		return jTable;
	}

	/**
	 * This method initializes detailData	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getDetailData() {
		if (detailData == null) {
			// The detail area uses a null layout, so every child needs explicit bounds; text rows
			// sit at y 15, 40 and 65, the selector at y 95, and the buttons at x 210 and 315.
			labelUnit = new RalvinixLabel();
			labelUnit.setBounds(15, 65, 50, 15);
			labelUnit.setText(UtilLocale.getString("TXT_UNIT") + ":");
			jUnitLabel = new RalvinixLabel();
			jUnitLabel.setBounds(75, 65, 90, 15);
			jUnitLabel.setText("");
			ageUnit = new RalvinixLabel();
			ageUnit.setBounds(120, 40, 50, 15);
			ageUnit.setText("");
			ageValue = new RalvinixLabel();
			ageValue.setText("");
			ageValue.setBounds(75, 40, 43, 15);
			sumValue = new RalvinixLabel();
			sumValue.setBounds(75, 15, 60, 15);
			sumValue.setText("");
			ageLabel = new RalvinixLabel();
			ageLabel.setBounds(15, 40, 50, 15);
			ageLabel.setText(UtilLocale.getString("TXT_AGE") + ":");
			sumLabel = new RalvinixLabel();
			sumLabel.setBounds(15, 15, 50, 15);
			sumLabel.setText(UtilLocale.getString("TXT_TOTAL") + ":");
			detailData = new RalvinixPanel();
			detailData.setLayout(null);
			detailData.setPreferredSize(new Dimension(0, ySizeDetailData));
			detailData.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTabbedPane));
			detailData.add(sumLabel, null);
			detailData.add(ageLabel, null);
			detailData.add(sumValue, null);
			detailData.add(ageValue, null);
			detailData.add(ageUnit, null);
			// Creating the selector here means it exists before setMode can be called.
			detailData.add(getSelectBox(), null);
			detailData.add(jUnitLabel, null);
			detailData.add(labelUnit, null);
			detailData.add(getRefreshButton(), null);
			detailData.add(getResetButton(), null);
			detailData.add(getCancelButton(), null);
		}
		return detailData;
	}

	/**
	 * This method initializes chart	
	 * 	
	 * @return com.ralvinix.oamp.statistic.StatisticChart	
	 */
	private StatisticChart getChart() {
		if (chart == null) {
			// Registering this panel makes chart clicks arrive at valueSelected.
			chart = new StatisticChart(StatisticChart.ChartType.BarGraph);
			//  Add an Eventlistener for chart selections
			chart.registerChartSelectionListener(this);
		}
		return chart;
	}

	/**
	 * This method initializes resetButton	
	 * 	
	 * @return com.ralvinix.style.RalvinixButton	
	 */
	private RalvinixButton getResetButton() {
		if (resetButton == null) {
			resetButton = new RalvinixButton();
			resetButton.setBounds(315, 15, 90, 25);
			resetButton.setToolTipText(UtilLocale.getString("TXT_CLEAR_THIS_COUNTER"));
			resetButton.setText(UtilLocale.getString("TXT_CLEAR"));
			resetButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					  // Sends field 2, the counter's numerical value, as the counter to reset.
					  statHandler.sendResetSysStatistic( ( (Integer) currentRecord.getField(2) ).intValue());
				}
			});
		}
		return resetButton;
	}

	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return com.ralvinix.style.RalvinixButton	
	 */
	private RalvinixButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new RalvinixButton();
			cancelButton.setBounds(315, 90, 90, 25);
			cancelButton.setText(UtilLocale.getString("TXT_CANCEL"));
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The parent panel removes this panel.
					sysStatisticPanel.removeStatisticDetailPanel();
				}
			});
		}
		return cancelButton;
	}
	
	/**
	 * The code here only uses index 1, blue, for every chart.
	 */
	private static final Color[] colors = {Color.BLACK, Color.blue, Color.cyan,
				 Color.green, Color.lightGray, Color.orange, Color.pink,
				 Color.red, Color.yellow};
					
	
	/**
	 * Sets title, total and age, then chooses the mode from the counter type: occurrence counters
	 * clear the unit labels and name the value column, others show the dimension and get their
	 * column name later from setVector. The combo selection and currentItem are left unchanged.
	 */
	public void setDataRecord(StatisticDataRecord r) {
		this.currentRecord = r;
		/*
		  0 record number     Integer
          1 Name              String
          2 Numerical value   Integer
          3 Type              StatisticType
          4 Unit Value        Integer
          5 Unit Factor       Integer
          6 Sum               Integer
		  7 Age Last slot     Integer
		  8 Age Last Slot fr  Integer
		  9 Timestamp		  Long
		 10 Age               Integer
		 11 Flush window 1    Integer
		 12 Flush window 2    Integer
		 13 Flush window 3    Integer
		 14 Flush window 4    Integer
		 15 Dimension         String
		 16 Age Unit String	  String
		 */
		title.setText((String)r.getField(1));
		sumValue.setText("" + (Integer)r.getField(6));
		ageValue.setText("" + (Integer)r.getField(10));
		if ((OmiMessage.StatisticType)r.getField(3) ==
				OmiMessage.StatisticType.occurrence) {
			//  SIMPLE
			setMode(ModeEnum.SIMPLE);
			jUnitLabel.setText("");
			labelUnit.setText("");
			counterDb.setValueFieldName(UtilLocale.getString("TXT_NUMBER"));
			ageUnit.setText((String)r.getField(16));
		} else {
			//   MINMAX
			setMode(ModeEnum.MINMAX);
			jUnitLabel.setText((String)r.getField(15));
			ageUnit.setText((String)r.getField(16));
			labelUnit.setText(UtilLocale.getString("TXT_UNIT") + ":");
		}

		// The chart is drawn only if the occurrence vector is already present; counter vectors go
		// through setVectorInverse, while the distribution uses setVector.
		if (r.occurenceVector != null) {
			getChart().setVectorInverse(r.occurenceVector, colors[1]);
			getChart().validate();
		}
		((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
	}

	

	/**
	 * The different Items of the SelectBox.
	 * It presents occurrences, minMax, or distribution.
	 *
	 */
	private enum Items {
		/**
		 * The declaration order is the selector order, so distribution is the first entry.
		 * toString returns the localized label that the selector displays, and type is the request
		 * type; distribution has none, since it is fetched with a summary request.
		 */
		distribution(UtilLocale.getString("TXT_DISTRIBUTION"), null),
	 	min(UtilLocale.getString("TXT_MINIMUM"), OmiMessage.StatisticType.min),
		max(UtilLocale.getString("TXT_MAXIMUM"), OmiMessage.StatisticType.max),
		average(UtilLocale.getString("TXT_AVERAGE"),
				OmiMessage.StatisticType.sum),  //  special: average needs sum as well
		occurrence(UtilLocale.getString("TXT_OCCURRENCES"),
					OmiMessage.StatisticType.occurrence);
		
		public String guival;
		public OmiMessage.StatisticType type;
		Items(String guival, OmiMessage.StatisticType type) {
			this.guival = guival;
			this.type = type;
		}
		@Override
		public String toString() {
			return guival;
		}
	}
	
	/**
	 * Starts as distribution, the selector's first entry, so no request is sent for that initial
	 * selection.
	 */
	private Items currentItem = Items.distribution;
	private JLabel jUnitLabel = null;
	private JLabel labelUnit = null;
	
	private RalvinixComboBox getSelectBox() {
		if (selectBox == null) {
			selectBox = new RalvinixComboBox();
			selectBox.setBounds(15, 95, 130, 20);
			selectBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// A change fires a DESELECTED event for the old item, which equals currentItem
					// and is skipped, and a SELECTED event for the new one, which is handled.
					Items item = (Items) e.getItem();
					if (item != currentItem) {
						UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this,
								"System statistic type=" + item.name() + " selected");
						currentItem = item;
						switch (item) {
							case occurrence:
							case min:
							case max:
								if (statHandler != null) {
									statHandler.
									sendGetSysStatisticMinMax(
										(Integer)currentRecord.getField(2),
										item.type	
									);								
								}
								break;
							// Sum is requested before occurrence; when the occurrence vector
							// arrives, setVector computes the average from whatever sumVector
							// holds at that moment.
							case average:
								if (statHandler != null) {
									statHandler.
									sendGetSysStatisticMinMax(
										(Integer)currentRecord.getField(2),
										OmiMessage.StatisticType.sum
									);
									statHandler.
										sendGetSysStatisticMinMax(
											(Integer)currentRecord.getField(2),
											OmiMessage.StatisticType.occurrence
									);
								}
								break;
							case distribution:						
								statHandler.sendGetSysStatisticMinMaxSummary(
										(Integer)currentRecord.getField(2));
								// Shows the distribution values currentRecord holds now, without
								// waiting for the summary reply.
								showDistribution();
								break;
						}
					}
				}
			});
				
			selectBox.setModel(new DefaultComboBoxModel<Items>(Items.values()));
		}
		
		return selectBox;
	}
	
	/**
	 * Switches the table to distribution rows and draws the values unchanged with setVector. If
	 * the selector already shows distribution, selecting it again fires no change; otherwise its
	 * listener treats it as a user selection.
	 */
	public void showDistribution() {
		counterDb.setMode(Items.distribution);
		counterDb.setValueFieldName(UtilLocale.getString("TXT_NUMBER"));
		((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
		title.setText(currentRecord.getField(1) + ", " + Items.distribution.guival);
		getChart().setVector(currentRecord.distributionValues, colors[1]);
		getChart().validate();
		getSelectBox().setSelectedItem(Items.distribution);
	}
	
	/**
	 * Handles a vector reply. The arrival time is stamped into field 9, so the table's timestamps
	 * count back from the moment the vector arrived.
	 */
	public void setVector(OmiMessage.StatisticType type, int[] v,
			int min, int sec) {
		/*
		  0 record number     Integer
          1 Name              String
          2 Numerical value   Integer
          3 Type              StatisticType
          4 Unit Value        Integer
          5 Unit Factor       Integer
          6 Sum               Integer
		  7 Age Last slot     Integer
		  8 Age Last Slot fr  Integer
		  9 Timestamp		  Long
		 10 Age               Integer
		 11 Flush window 1    Integer
		 12 Flush window 2    Integer
		 13 Flush window 3    Integer
		 14 Flush window 4    Integer
		 15 Dimension         String
		 16 Age Unit String	  String
		*/
		currentRecord.setField(7, min);
		currentRecord.setField(8, sec);
		//  Signal the current timestamp with the vector also
		//  by saving the Date() time as Long.
		currentRecord.setField(9, new Date().getTime());
		// Min and max are stored always but shown only while selected; sum is only stored, waiting
		// for the occurrence vector that completes an average.
		switch (type) {
			case min:
				currentRecord.minVector = v;
				if (currentItem == Items.min) {
					counterDb.setMode(Items.min);
					counterDb.setValueFieldName((String)currentRecord.getField(15));
					((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
					title.setText(currentRecord.getField(1) + ", " + Items.min.guival);
					getChart().setVectorInverse(currentRecord.minVector, colors[1]);
				}
				break;
			case max:
				currentRecord.maxVector = v;
				if (currentItem == Items.max) {
					counterDb.setValueFieldName((String)currentRecord.getField(15));
					counterDb.setMode(Items.max);
					((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
					title.setText(currentRecord.getField(1) + ", " + Items.max.guival);
					getChart().setVectorInverse(currentRecord.maxVector, colors[1]);
				}
				break;
			case sum:
				currentRecord.sumVector = v;
				break;
			case occurrence:
				currentRecord.occurenceVector = v;
				// An occurrence vector is shown either when occurrence is selected or when the
				// counter itself is of occurrence type, whose selector is hidden.
				if ((currentItem == Items.occurrence) ||
						((OmiMessage.StatisticType)currentRecord.getField(3) ==
						OmiMessage.StatisticType.occurrence)) {
					counterDb.setValueFieldName(UtilLocale.getString("TXT_NUMBER"));
					counterDb.setMode(Items.occurrence);
					((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
					title.setText(currentRecord.getField(1) + ", " + Items.occurrence.guival);
					getChart().setVectorInverse(currentRecord.occurenceVector, colors[1]);
				}
				if (currentItem == Items.average) {
					//  Special case, average: compute the average value
					currentRecord.averageVector = new int[v.length];
					for (int i = 0; i < v.length; i++) {
						//  skip division by zero
						if (currentRecord.occurenceVector[i] > 0) {
							currentRecord.averageVector[i] =
								currentRecord.sumVector[i] /
								currentRecord.occurenceVector[i];
						} else {
							currentRecord.averageVector[i] = 0;
						}
					}
					counterDb.setMode(Items.average);
					counterDb.setValueFieldName((String)currentRecord.getField(15));
					((ConfiguratorTableModel)getJTable().getModel()).fireTableStructureChanged();
					title.setText(currentRecord.getField(1) + ", " + Items.average.guival);
					getChart().setVectorInverse(currentRecord.averageVector, colors[1]);
				}
				break;
		}
		// The chart is repainted on every reply, even when only stored data changed.
		getChart().repaint();
	}
	  
	/**
	 * The row's field 0 is the slot index set by getRecordByIdx; a null record clears the
	 * highlight with -1.
	 */
	private void processTableEvent(DataRecord next) {
		if (next != null) {
			int index = ((Integer)((GenericDataRecord)next).getField(0)).intValue();
			getChart().setHighlight(index);
			getChart().repaint();
		} else {
			getChart().setHighlight(-1);
			getChart().repaint();
		}
	}

	/**
	 * Click, double click and selection change are all handled the same way: they sync the chart
	 * highlight to the row.
	 */
	@Override
	public void processTableMouseClick(DataRecord current) {
		processTableEvent(current);
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord current) {
		processTableEvent(current);
	}

	@Override
	public void processTableSelectionChanged(DataRecord next) {
		processTableEvent(next);
	}

	/**
	 * Chart clicks select the same row in the table; JTable throws IllegalArgumentException if
	 * index is outside the current row range.
	 */
	@Override
	public void valueSelected(int index) {
		getChart().setHighlight(index);
		getJTable().setRowSelectionInterval(index, index);
	}
	
	/**
	 * This method initializes refreshButton	
	 * 	
	 * @return com.ralvinix.style.RalvinixButton	
	 */
	private RalvinixButton getRefreshButton() {
		// Occurrence counters always request occurrences; other counters repeat the request for
		// the item the selector currently shows. Unlike the selector listener, it does not skip
		// the current item, so it always sends a request.
		if (refreshButton == null) {
			refreshButton = new RalvinixButton();
			refreshButton.setBounds(210, 15, 90, 25);
			refreshButton.setText(UtilLocale.getString("TXT_REFRESH"));
			refreshButton.setToolTipText(UtilLocale.getString("TXT_REFRESH_THIS_COUNTER"));
			refreshButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int id = ( (Integer) currentRecord.getField(2) ).intValue();
					if ((OmiMessage.StatisticType)currentRecord.getField(3)
							== OmiMessage.StatisticType.occurrence) {
						statHandler.sendGetSysStatisticOccurrence(id);
					} else {
						//  Request what is set in the pulldown
						Items item = (Items) getSelectBox().getSelectedItem();
						switch (item) {
						case occurrence:
						case min:
						case max:
							if (statHandler != null) {
								statHandler.
								sendGetSysStatisticMinMax(
									(Integer)currentRecord.getField(2),
									item.type	
								);								
							}
							break;
						case average:
							if (statHandler != null) {
								statHandler.
								sendGetSysStatisticMinMax(
									(Integer)currentRecord.getField(2),
									OmiMessage.StatisticType.sum
								);
								statHandler.
									sendGetSysStatisticMinMax(
										(Integer)currentRecord.getField(2),
										OmiMessage.StatisticType.occurrence
								);
							}
							break;
						case distribution:						
							statHandler.sendGetSysStatisticMinMaxSummary(
									(Integer)currentRecord.getField(2));
							showDistribution();
							break;
						}
					}
				}
			});
		}
		return refreshButton;
	}

}
