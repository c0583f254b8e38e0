/*
 * Lays out a column of link buttons, a zoom slider and two labels, and forwards each button click
 * to the panel handed in through initializeRfpMonitorMainPanelObject, cast to
 * RfpPlacementImgMgmtPanel. Every button is created disabled, and the owning panel switches each
 * one on or off through the setTaskButton methods. The default zoom is not held here but in the
 * static RfpPlacementViewPanel.defaultZoom. The slider writes that value in tenths and the value
 * label shows it, while the 'set overview size' button passes it on when clicked. The panel must
 * be attached before any button is clicked, because every handler calls into it.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSlider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class <I>RfpPlacementImgMgmtTaskPanel</I>
 */
public class RfpPlacementImgMgmtTaskPanel extends GuiUtilTaskPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Target of every button handler, cast to RfpPlacementImgMgmtPanel only when a click happens.
     */
    private RalvinixPanel imgMgmtPanel               = null;
    private ConfiguratorTable imgTable             = null;
    private RalvinixLinkButton buttonShowImage       = null;
    private RalvinixLinkButton buttonAddImage        = null;
    private RalvinixLinkButton buttonRemoveImage     = null;
    private RalvinixLinkButton buttonImageScaleView  = null;
    private RalvinixLinkButton buttonSetDefaultZoom  = null;
    private RalvinixLinkButton buttonGenerateLocatingImages   = null;
    private RalvinixLinkButton buttonExportProject   = null;
    private RalvinixLinkButton buttonImportProject   = null;
    /**
     * Slider positions are tenths of the zoom factor, limited to 10..50, so the zoom it writes
     * runs from 1.0 to 5.0.
     */
    private RalvinixSlider sliderDefaultZoom         = null;
    private RalvinixLabel labelDefaultZoom           = null;
    private RalvinixLabel labelDefaultZoomValue      = null;
    private double defaultZoom                     = 2.0;

    /**
     * RfpPlacementImgMgmtTaskPanel.
     */
    public RfpPlacementImgMgmtTaskPanel()
    {
        super();
        initialize();
    }

    /**
     *  Initialize Method.
     */
    private void initialize()
    {
        // Each button is built through its lazy getter here, so after construction every button
        // field is non-null and the setTaskButton methods can use the fields directly.
        this.add(getButtonShowImage());
        this.add(getButtonAddImage());
        this.add(getButtonRemoveImage());
        this.add(getButtonGenerateLocatingData());
        this.add(getButtonImportProject());
        this.add(getButtonExportProject());
        this.add(getButtonImageScaleView());
        this.add(getButtonSetDefaultZoom());
        this.add(getSliderDefaultZoom());
        // The value label first gets locale text, which setDefaultZoom at the end of initialize
        // replaces with the current zoom.
        labelDefaultZoomValue = new RalvinixLabel();
        // The value label at y 290 sits above the slider at y 306, and the caption label at y 330
        // sits below it.
        labelDefaultZoomValue.setBounds(65, 290, 100,16);
        labelDefaultZoomValue.setText(UtilLocale.getString("TXT_DEFAULT_20"));
        this.add(labelDefaultZoomValue);
        
        labelDefaultZoom = new RalvinixLabel();
        labelDefaultZoom.setBounds(25, 330, 146,16);
        labelDefaultZoom.setText(UtilLocale.getString("TXT_OVERVIEW_SIZE_20"));
        this.add(labelDefaultZoom);
        // Must come after labelDefaultZoomValue is created, since setDefaultZoom writes into that
        // label.
        setDefaultZoom();
    }

    /**
     *  Initialize RfpMonitorMainPanel Object.
     * 
     * @param panelObject RalvinixPanel
     * @param tableObject ConfiguratorTable
     */
    public void initializeRfpMonitorMainPanelObject(RalvinixPanel panelObject, ConfiguratorTable tableObject)
    {
        // Only the first non-null panel and table are kept, and later calls do not replace them. A
        // null argument leaves the field open for a later call.
        if (this.imgMgmtPanel == null)
            this.imgMgmtPanel = panelObject;

        if (this.imgTable == null)
            this.imgTable = tableObject;
    }

    /**
     *  Get Button 'Show Image'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonShowImage()
    {
        if (this.buttonShowImage == null)
        {
            // Buttons start disabled and become usable only when the owner calls the matching
            // setTaskButton method.
            this.buttonShowImage = this.createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_IMAGE_20"));
            this.buttonShowImage.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionShowPlacement();
                }
            });
        }
        return this.buttonShowImage;
    }

    /**
     * Get Button 'Show ScaleView'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonImageScaleView()
    {
        if (this.buttonImageScaleView == null)
        {
            this.buttonImageScaleView = this.createTaskButtonDisabled(UtilLocale.getString("TXT_ADJUST_OVERVIEW_SIZE_20"));
            buttonImageScaleView.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionShowScaleView();
                }
            });
        }
        return this.buttonImageScaleView;
    }
 
    /**
     * Get Button 'Default Zoom'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonSetDefaultZoom()
    {
        if (this.buttonSetDefaultZoom == null)
        {
            this.buttonSetDefaultZoom = this.createTaskButtonDisabled(UtilLocale.getString("TXT_SET_OVERVIEW_SIZE_20"));
            buttonSetDefaultZoom.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionSetDefaultZoom(RfpPlacementViewPanel.defaultZoom);
                }
            });
        }
        return this.buttonSetDefaultZoom;
    }
        
    /**
     * Show the current default zoom in the value label.
     */
    private void setDefaultZoom()
    {
        // Width 5 with two decimals: a zoom of 2.5 is shown as " 2.50x" and 1.0 as " 1.00x".
        labelDefaultZoomValue.setText(String.format("%5.2fx", RfpPlacementViewPanel.defaultZoom));
    }
    
    /**
     * Get the default zoom.
     * 
     * @return double
     */
    public double getDefaultZoom()
    {
        // Returns the static value shared with RfpPlacementViewPanel, which the slider listener
        // writes, not a value kept in this panel.
        return RfpPlacementViewPanel.defaultZoom;
    }

    /**
     * Update the slider and label from the current default zoom.
     */
    public void updateDefaultZoomSlider()
    {
        // The cast truncates, so a zoom of 2.37 puts the slider at 23. The label is then refreshed
        // from the static value.
        sliderDefaultZoom.setValue((int)(RfpPlacementViewPanel.defaultZoom * 10.0));
        setDefaultZoom();
    }
    
    /**
     * Get Slider 'Default Zoom'.
     * 
     * @return RalvinixSlider
     */
    private RalvinixSlider getSliderDefaultZoom()
    {
        if (this.sliderDefaultZoom == null)
        {
            this.sliderDefaultZoom = new RalvinixSlider();
            this.sliderDefaultZoom.setBounds(19, 306, 146, 16);
            this.sliderDefaultZoom.setMaximum(50);
            this.sliderDefaultZoom.setMinimum(10);
            // The starting value is set before the listener is attached, so building the slider
            // neither writes the zoom nor touches labelDefaultZoomValue, which initialize creates
            // only afterwards.
            this.sliderDefaultZoom.setValue((int)(RfpPlacementViewPanel.defaultZoom * 10.0));
            this.sliderDefaultZoom.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    RalvinixSlider target = (RalvinixSlider) e.getSource();
                    // Turns tenths back into a factor: slider value 25 gives a zoom of 2.5 and
                    // value 10 gives 1.0.
                    RfpPlacementViewPanel.defaultZoom = 1.0*target.getValue()/10.0;
                    setDefaultZoom();
                }
            });
        }
        return this.sliderDefaultZoom;
    }

   /**
     * Get Button 'Export Project'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonExportProject()
    {
        if (this.buttonExportProject == null)
        {
            this.buttonExportProject = this.createTaskButtonDisabled(UtilLocale.getString("TXT_EXPORT_PROJECT_20"));
            buttonExportProject.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionExportProject();
                }
            });
        }
        return this.buttonExportProject;
    }


    /**
     * Get Button 'Import Project'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonImportProject()
    {
        if (this.buttonImportProject == null)
        {
            this.buttonImportProject = this.createTaskButtonDisabled(UtilLocale.getString("TXT_IMPORT_PROJECT_20"));
            buttonImportProject.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionImportProject();
                }
            });
        }
        return this.buttonImportProject;
    }
    
    /**
     * Set Button Show Image.
     * 
     * @param active boolean
     */
    public void setTaskButtonShowImage(boolean active)
    {
        // These setters use the button fields directly and depend on initialize having created
        // every button.
        this.buttonShowImage.setEnabled(active);
    }
    
    /**
     * Set Button Add Image.
     * 
     * @param active boolean
     */
    public void setTaskButtonAddImage(boolean active)
    {
        this.buttonAddImage.setEnabled(active);
    }
    
    /**
     * Set Button Remove Image.
     * 
     * @param active boolean
     */
    public void setTaskButtonRemoveImage(boolean active)
    {
        this.buttonRemoveImage.setEnabled(active);
    }

    /**
     * Set Button Generate.
     * 
     * @param active boolean
     */
    public void setTaskButtonGenerate(boolean active)
    {
        this.buttonGenerateLocatingImages.setEnabled(active);
    }

    /**
     * Set Button Image Scale View.
     * 
     * @param active boolean
     */
    public void setTaskButtonScaleView(boolean active)
    {
        this.buttonImageScaleView.setEnabled(active);
    }

    /**
     * Set Button Set Default Zoom.
     * 
     * @param active boolean
     */
    public void setTaskButtonSetDefaultZoom(boolean active)
    {
        this.buttonSetDefaultZoom.setEnabled(active);
    }

     /**
     * Set Button Export Project.
     * 
     * @param active boolean
     */
    public void setTaskButtonExportProject(boolean active)
    {
        this.buttonExportProject.setEnabled(active);
    }

     /**
     * Set Button Import Project.
     * 
     * @param active boolean
     */
    public void setTaskButtonImportProject(boolean active)
    {
        this.buttonImportProject.setEnabled(active);
    }

   /**
     * Get Button 'Add Image'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonAddImage()
    {
        if (this.buttonAddImage == null)
        {
            this.buttonAddImage = this.createTaskButtonDisabled(UtilLocale.getString("TXT_ADD_IMAGE_20"));
            this.buttonAddImage.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionAddImage();
                }
            });
        }
        return this.buttonAddImage;
    }
    
   /**
     * Get Button 'Remove Image'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonRemoveImage()
    {
        if (this.buttonRemoveImage == null)
        {
            this.buttonRemoveImage = this.createTaskButtonDisabled(UtilLocale.getString("TXT_REMOVE_IMAGE_20"));
            this.buttonRemoveImage.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionRemoveImage();
                }
            });
        }
        return this.buttonRemoveImage;
    }

   /**
     * Get Button 'Generate Locating Images'.
     * 
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonGenerateLocatingData()
    {
        if (this.buttonGenerateLocatingImages == null)
        {
            // Unlike the other buttons, this one is built with a second localized string in
            // addition to its label.
            this.buttonGenerateLocatingImages = this.createTaskButtonDisabled(UtilLocale.getString("TXT_GENERATE_20") , UtilLocale.getString("TXT_GENERATE_LOCATING_IMAGES"));
            this.buttonGenerateLocatingImages.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RfpPlacementImgMgmtPanel)imgMgmtPanel).taskBarActionGenerateLocatingData();
                }
            });
        }
        return this.buttonGenerateLocatingImages;
    }


}
