package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.qualara.shared.custom_gui.ui_builder.Util.DialogUtil;

/**
 * The builder's modal alert dialog: an icon and a message at the top of mViewPanel, to which the
 * subclass adds its own fields, over the command buttons the subclass sets up. It does not show
 * itself; the caller calls setVisible(true).
 */
@SuppressWarnings("serial")
public abstract class BuilderAlertDialog extends JDialog
{
    private ResourceBundle mBundle;

    private String mMessage;

    private Icon mIcon;

    protected BuilderAlertPane.OptionType mOptionType;

    /** GridBagLayout panel: the icon in column 0 and the message in column 1 of row 0. */
    protected JPanel mViewPanel;

    /**
     * Keeps what it gets, builds the view through initVars, addComponents and setupCmdButtons,
     * and packs.
     *
     * @param options      not used by the builder's alerts
     * @param initialValue not used by the builder's alerts
     */
    public BuilderAlertDialog(JFrame frame, ResourceBundle bundle, String title, String message,
        BuilderAlertPane.IconType iconType, BuilderAlertPane.OptionType optionType,
        Object[] options, Object initialValue, Icon customIcon)
    {
        super(frame, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        mBundle = bundle;
        mMessage = message;
        mIcon = customIcon;
        mOptionType = optionType;

        initVars();
        addComponents(mIcon != null);

        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
        contentPanel.add(mViewPanel, BorderLayout.CENTER);
        contentPanel.add(setupCmdButtons(), BorderLayout.SOUTH);
        setContentPane(contentPanel);
        pack();
    }

    /** Creates the components; runs inside the constructor. */
    protected void initVars()
    {
        mViewPanel = new JPanel(new GridBagLayout());
    }

    /** Adds the icon, where there is one, and the message to mViewPanel. */
    protected void addComponents(final boolean hasAlert)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        int anchor = GridBagConstraints.FIRST_LINE_START;

        if (hasAlert)
        {
            DialogUtil.addUsingGBL(mViewPanel, new JLabel(mIcon), gbc, 0, 0, 1, 1, anchor, null);
        }
        // The message column takes the extra width, so fields spanning both columns fill the dialog.
        gbc.weightx = 1.0;
        Insets messageInsets = new Insets(0, DialogUtil.getGroupBoxInnerMargin(), 0, 0);
        DialogUtil.addUsingGBL(mViewPanel, new JLabel(mMessage), gbc, 1, 0, 1, 1, anchor, messageInsets);
    }

    /** @return the panel of command buttons */
    protected abstract JPanel setupCmdButtons();

    public String getResString(String key)
    {
        return mBundle.getString(key);
    }

    protected Action createHelpAction()
    {
        return new AbstractAction(getResString("IDS_HELP"))
        {
            public void actionPerformed(ActionEvent e)
            {
                doHelp();
            }
        };
    }

    /** Closes the dialog; subclasses read their fields first. */
    protected void yesOKActionPerformed()
    {
        dispose();
    }

    public abstract void doHelp();

    protected class YesOkAction extends AbstractAction
    {
        public YesOkAction()
        {
            super(getResString("IDS_OK"));
        }

        public void actionPerformed(ActionEvent e)
        {
            yesOKActionPerformed();
        }
    }

    protected class CancelAction extends AbstractAction
    {
        public CancelAction()
        {
            super(getResString("IDS_CANCEL"));
        }

        public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
    }
}
