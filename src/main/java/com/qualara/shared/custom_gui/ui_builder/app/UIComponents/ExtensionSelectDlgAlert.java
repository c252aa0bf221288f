package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import com.qualara.shared.custom_gui.ui_builder.BuilderFrame;
import com.qualara.shared.custom_gui.ui_builder.Util.BuilderUtil;
import com.qualara.shared.custom_gui.ui_builder.Util.DialogUtil;
import com.qualara.shared.custom_gui.ui_builder.Util.OSInfo;
import com.qualara.shared.custom_gui.ui_builder.res.BuilderResBundle;
import com.qualara.shared.custom_gui.ui_builder.res.BuilderResUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Lists the keys of a map for single selection. After Continue, getCfeFilePath returns the chosen
 * key.
 */
@SuppressWarnings("serial")
public class ExtensionSelectDlgAlert extends BuilderAlertDialog
{
    static final String DONT_SHOW_DIALOG_CHECK = "IDS_DONOT_SHOW_ENHANCED";

    protected JCheckBox mDontShowCheck;

	private BuilderFrame mFrame;

	private String mSelectedFileName;
	
	private DefaultListModel mCfeListModel;

	private JList mCfeFileList;

	private JLabel mCfeListLabel;

	private JButton mContButton;

	private JButton mHelpButton;

	private JButton mCancelButton;

    /**
     * Initializes the dialog that lets the user select one of the given CFE files.
     *
     * @param frame   the parent frame the dialog is positioned relative to
     * @param title   the window title of the dialog
     * @param message the label text of the dialog
     * @param customIcon      the icon shown in the dialog
     * @param cfeFileNameList the map whose keys are listed for selection
     */
    public ExtensionSelectDlgAlert(JFrame frame, String title, String message, Icon customIcon, TreeMap<String, String> cfeFileNameList )
    {
        // Initialize the base class
    	super(frame, 
			  BuilderResUtil.getBundle(BuilderResBundle.getDefaultResourceBundleName(), BuilderUtil.getInstance().getAppLocale()),
			  title, 
    		  message, 
    		  BuilderAlertPane.IconType.eCustom, 
			  BuilderAlertPane.OptionType.OK_CANCEL_OPTION, 
			  null, null, customIcon);

        // The frame must be a BuilderFrame, or the cast throws ClassCastException.
        mFrame = (BuilderFrame)frame;
        
        // Stays empty unless the user confirms with an item selected.
        mSelectedFileName = "";

        // Needs mCfeListModel and mCfeFileList, which only initVars creates. They have no field
        // initializers, so values assigned during the super constructor are not overwritten.
        fillCfeFileList( cfeFileNameList );

        // Position the dialog relative to the parent frame
        this.setLocationRelativeTo(frame);
    }

    /**
     * TreeMap keys iterate in ascending order, so the list is sorted. Map values are ignored. An
     * empty map gives an empty list, and a null map throws NullPointerException.
     */
    private void fillCfeFileList(TreeMap<String, String> cfeFileNameList) {
    	mCfeListModel.removeAllElements();

    	Iterator<String> keys = cfeFileNameList.keySet().iterator();

    	while ( keys.hasNext()) {
    		mCfeListModel.addElement( keys.next() );
    	}
    	mCfeFileList.setModel( mCfeListModel );
	}

	/** Initializes all the variables required for this dialog. */
    @Override
	protected void initVars()
    {
        super.initVars();

        mCfeListLabel = DialogUtil.createLabel(this, "IDS_EXTENSION_PROPERTY_SELECT_DLG_LIST_LABEL");
        mCfeListModel = new DefaultListModel();
        mCfeFileList = new JList(mCfeListModel);
        // With single selection, getSelectedValue gives the one chosen key.
        mCfeFileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mCfeListLabel.setLabelFor(mCfeFileList);
    }

    /** @see BuilderAlertDialog.addComponents(final boolean) */
    @Override
	protected void addComponents(final boolean hasAlert)
    {
        super.addComponents(hasAlert);

        GridBagConstraints gbc = new GridBagConstraints();
        int anchor = GridBagConstraints.FIRST_LINE_START;
        // Margin on top and left only, matching the group box inner margin.
        Insets fieldInsets = new Insets(DialogUtil.getGroupBoxInnerMargin(), DialogUtil.getGroupBoxInnerMargin(), 0, 0);

        // The list's caption, on row 1 over the list
        DialogUtil.addUsingGBL(mViewPanel, mCfeListLabel, gbc, 0, 1, 2, 1, anchor, fieldInsets);

        // Add the CFE file list
        gbc.weightx = 0.0;      //Defaults to zero (0.0)
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        JScrollPane cfeListSP = new JScrollPane(mCfeFileList);
        cfeListSP.setPreferredSize(new Dimension(150, 100));

        // Turn on scroll bar
        cfeListSP.getVerticalScrollBar().setEnabled( true );

        // Row 2, spanning two columns. weighty 1.0 with BOTH fill gives the list all extra
        // vertical space.
        DialogUtil.addUsingGBL(mViewPanel, cfeListSP, gbc, 0, 2, 2, 1, anchor, fieldInsets);
    }

    /*
     * Builds the command button panel: Continue only, or Continue, Cancel and Help.
     */
    @Override
	protected JPanel setupCmdButtons()
    {
        JPanel cmdButtonsPanel = new JPanel(true);

        Insets buttonInsets = DialogUtil.getStandardButtonInsets();

        cmdButtonsPanel.setBorder(new EmptyBorder(DialogUtil.getMainButtonGap(), 0, 0, 0));
        // gap between the command buttons
        int commandButtonGap =  buttonInsets.left + buttonInsets.right;

        // A null option type gives one button labelled by YesOkAction itself. Otherwise Continue,
        // Cancel and Help are shown.
        if (mOptionType == null)
        {
        	mContButton = new JButton(new YesOkAction());
            if (OSInfo.getOSType() == OSInfo.OSType.MAC)
            {
                // Set the cmdButtonsPanel to be a FlowLayout
                cmdButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,commandButtonGap, 0));

            	cmdButtonsPanel.add(mContButton);
            }
            else
            {

            	cmdButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, commandButtonGap, 0));

                // add one button only
               	cmdButtonsPanel.add(mContButton);
            }
        }
        else
        {
            Action yesAction = new YesOkAction();

            yesAction.putValue(Action.NAME, this.getResString("IDS_CONTINUE"));


        	mContButton = new JButton(yesAction);

            Action noAction = new CancelAction();

        	mCancelButton = new JButton(noAction);

            Action helpAction = createHelpAction();

        	mHelpButton = new JButton(helpAction);


            // Help sits alone on the left. Cancel's column takes weightx 1.0 and anchors at the
            // end, which pushes Cancel and Continue to the right edge with Continue last.
            if (OSInfo.getOSType() == OSInfo.OSType.MAC)
            {
                cmdButtonsPanel.setLayout( new GridBagLayout() );

                GridBagConstraints gbc = new GridBagConstraints();
                Insets intraPanelInsets = new Insets(0, commandButtonGap, 0, 0);	// gap between panels

                // Help goes on the left side
                int tmpAnchor = GridBagConstraints.FIRST_LINE_START;

                gbc.weightx = 0.0;      //Defaults to zero (0.0)
                gbc.weighty = 1.0;
                gbc.fill = GridBagConstraints.HORIZONTAL;

                // Add the HelpButton on the left
               	DialogUtil.addUsingGBL(cmdButtonsPanel, mHelpButton, gbc, 0, 0, 1, 1, tmpAnchor, null);

               	tmpAnchor = GridBagConstraints.FIRST_LINE_END;
               	gbc.weightx = 1.0;
               	gbc.fill = GridBagConstraints.NONE;

               	// Add the NoButton 		
               	DialogUtil.addUsingGBL(cmdButtonsPanel, mCancelButton, gbc, 1, 0, 1, 1, tmpAnchor, intraPanelInsets);

               	// Add the YesButton
               	gbc.fill = GridBagConstraints.HORIZONTAL;
               	gbc.weightx = 0.0;
               	DialogUtil.addUsingGBL(cmdButtonsPanel, mContButton, gbc, 2, 0, 1, 1, tmpAnchor, intraPanelInsets);
          		}
            else
            {
            	// Other platforms center the buttons in the order Continue, Cancel, Help.
            	cmdButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, commandButtonGap, 0));

            	cmdButtonsPanel.add(mContButton);         	

            	cmdButtonsPanel.add(mCancelButton);          	

            	cmdButtonsPanel.add(mHelpButton);
            }

        }

        // Set the default button
        JRootPane rootPane = this.getRootPane();
        // Enter triggers Continue.
        rootPane.setDefaultButton(mContButton);

        DialogUtil.createCmdButtonGroup(cmdButtonsPanel);
        return cmdButtonsPanel;
    }

 	@Override
	protected void yesOKActionPerformed() {
		// With no selection this is null, and the previous name, normally empty, is kept. The
		// dialog still closes through the base class.
		Object selected = mCfeFileList.getSelectedValue();
		if (selected != null) {
			mSelectedFileName = selected.toString();
		}
		super.yesOKActionPerformed();
	}

    /**
     * @return the name of the selected CFE file if any,
     * otherwise empty string.
     */
    public String getCfeFilePath()
    {
        return mSelectedFileName;
    }

	/**
	 * Help does nothing in this dialog.
	 */
	@Override
	public void doHelp() {
		// no-op
	}
}
