/*
 * Tests ExtensionSelectDlgAlert by building it over a BuilderFrame with three keys and showing it
 * through invokeLater, which leaves the test thread free to drive it with onEdt. find walks the
 * component tree to reach the list, the labels and the buttons, and button picks a button by its
 * text. The tests check what getCfeFilePath returns after Continue, Enter, Cancel, closing the
 * window, and Continue with nothing selected. They also check how the buttons are laid out on a
 * Mac and on other systems.
 */
package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import static com.qualara.shared.custom_gui.ui_builder.app.UIComponents.EditableListTest.onEdt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import com.qualara.shared.custom_gui.ui_builder.BuilderFrame;

/** The dialog's jobs, shown for real over a BuilderFrame as a caller shows it. */
public class ExtensionSelectDlgAlertTest
{
    private ExtensionSelectDlgAlert mDlg;
    private JList mList;

    @After
    public void tearDown() throws Exception
    {
        // Disposing after each test also ends the modal loop of any dialog a test has left open.
        onEdt(() -> mDlg.dispose());
    }

    /** Builds the dialog over keys c, a, b and shows it, modal, as a caller does. */
    private void open() throws Exception
    {
        onEdt(() -> {
            TreeMap<String, String> map = new TreeMap<String, String>();
            // The keys go in as c, a, b so the test can see the list come out sorted; each key
            // maps to path/key, yet the tests expect the key, not the path, back.
            for (String key : new String[] {"c", "a", "b"})
            {
                map.put(key, "path/" + key);
            }
            mDlg = new ExtensionSelectDlgAlert(new BuilderFrame("builder"), "Title", "Message",
                UIManager.getIcon("OptionPane.questionIcon"), map);
            // find checks each component before its children, so the first JList found is the
            // dialog's list.
            mList = find(mDlg, JList.class).get(0);
        });
        // setVisible on a modal dialog blocks its caller, so it is posted with invokeLater; onEdt
        // would wait for it to close.
        SwingUtilities.invokeLater(() -> mDlg.setVisible(true));
        // Polls for about two seconds until the dialog is showing.
        for (int i = 0; i < 100 && !mDlg.isShowing(); i++)
        {
            Thread.sleep(20);
        }
        assertTrue(mDlg.isShowing());
    }

    /**
     * Adds a match before searching its children, so results come back in tree order; a matching
     * component that is a Container is searched as well.
     */
    private static <T> List<T> find(Container parent, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component comp : parent.getComponents())
        {
            if (type.isInstance(comp))
            {
                found.add(type.cast(comp));
            }
            if (comp instanceof Container)
            {
                found.addAll(find((Container)comp, type));
            }
        }
        return found;
    }

    private JButton button(String text)
    {
        for (JButton button : find(mDlg, JButton.class))
        {
            if (button.getText().equals(text))
            {
                return button;
            }
        }
        // A missing button fails the test.
        throw new AssertionError("no button " + text);
    }

    private void click(String text) throws Exception
    {
        // doClick fires the button's action on the event thread, as a real click would.
        onEdt(() -> button(text).doClick());
    }

    @Test
    public void pickANameWithContinueOrEnter() throws Exception
    {
        open();
        onEdt(() -> {
            assertEquals("Title", mDlg.getTitle());
            List<JLabel> labels = find(mDlg, JLabel.class);
            // Label 0 holds the icon and label 1 the message, the order in which
            // BuilderAlertDialog adds them.
            assertNotNull(labels.get(0).getIcon());
            assertEquals("Message", labels.get(1).getText());
            assertEquals("a", mList.getModel().getElementAt(0));
            assertEquals("b", mList.getModel().getElementAt(1));
            assertEquals("c", mList.getModel().getElementAt(2));
            mList.setSelectedIndex(1);
        });
        click("Continue");
        // Continue disposes the dialog, and getCfeFilePath then returns the selected key, b.
        assertFalse(mDlg.isDisplayable());
        assertEquals("b", mDlg.getCfeFilePath());

        open();
        onEdt(() -> {
            mList.setSelectedIndex(2);
            mList.requestFocusInWindow();
        });
        // Enter on the list, sent with its key char, is expected to act like Continue.
        onEdt(() -> mList.dispatchEvent(new KeyEvent(mList, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        onEdt(() -> {
            assertFalse(mDlg.isDisplayable());
            assertEquals("c", mDlg.getCfeFilePath());
        });
    }

    @Test
    public void backingOutReturnsEmpty() throws Exception
    {
        open();
        onEdt(() -> mList.setSelectedIndex(0));
        click("Help");
        // Help leaves the dialog showing.
        assertTrue(mDlg.isShowing());
        click("Cancel");
        assertFalse(mDlg.isDisplayable());
        assertEquals("", mDlg.getCfeFilePath());

        open();
        onEdt(() -> {
            mList.setSelectedIndex(0);
            // Closing the window discards the row 0 selection made just before it.
            mDlg.dispatchEvent(new WindowEvent(mDlg, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(mDlg.isDisplayable());
        assertEquals("", mDlg.getCfeFilePath());

        open();
        // Continue with nothing selected also returns the empty string.
        click("Continue");
        assertFalse(mDlg.isDisplayable());
        assertEquals("", mDlg.getCfeFilePath());
    }

    @Test
    public void buttonsCentredElsewhereAndHelpLeftOnMac() throws Exception
    {
        open();
        onEdt(() -> {
            Container panel = button("Help").getParent();
            // On systems other than Mac the buttons are centred in a FlowLayout in the order
            // Continue, Cancel, Help, and Continue is the root pane's default button, which Enter
            // triggers.
            assertEquals(FlowLayout.CENTER, ((FlowLayout)panel.getLayout()).getAlignment());
            assertArrayEquals(new Component[] {button("Continue"), button("Cancel"), button("Help")},
                find(panel, AbstractButton.class).toArray());
            assertSame(button("Continue"), mDlg.getRootPane().getDefaultButton());
        });
        // Closes the first dialog before a second one is opened.
        tearDown();

        String osName = System.getProperty("os.name");
        // os.name is changed only while open builds the dialog, so the test expects the layout to
        // be chosen then; finally restores the real value for later tests.
        System.setProperty("os.name", "Mac OS X");
        try
        {
            open();
        }
        finally
        {
            System.setProperty("os.name", osName);
        }
        onEdt(() -> {
            Container panel = button("Help").getParent();
            // On a Mac, Help is expected at the left edge, then Cancel, with Continue ending flush
            // against the panel's right edge.
            assertEquals(0, button("Help").getX());
            assertTrue(button("Help").getX() < button("Cancel").getX());
            assertTrue(button("Cancel").getX() < button("Continue").getX());
            assertEquals(panel.getWidth(), button("Continue").getX() + button("Continue").getWidth());
        });
    }
}
