/*
 * Tests EditableList in a real, visible JFrame that also holds a second button, which exists to
 * take focus away from the list. Every Swing call goes through onEdt, which runs it on the event
 * thread, waits for it and rethrows on the test thread anything it threw. focus polls until the
 * focus manager reports the wanted owner. Each test starts an edit with F2 or a double click and
 * checks how the edit ends: Enter, another edit, focus moving, Escape, an editor that refuses to
 * stop, or an item that cannot be edited.
 */
package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.qualara.shared.custom_gui.ui_builder.example.EditableListExample;

/** The list's jobs in a real frame; run under xvfb-run where there is no display. */
@SuppressWarnings("unchecked")
public class EditableListTest
{
    private JFrame mFrame;
    private EditableListExample.EditableModel mModel;
    private EditableList mList;
    private JButton mOther;

    interface EdtTask { void run() throws Exception; }

    static void onEdt(final EdtTask task) throws Exception
    {
        // The one-slot array carries a checked exception out of the runnable so it is rethrown
        // here unwrapped; an Error such as a failed assertion is not caught and reaches the caller
        // wrapped in invokeAndWait's InvocationTargetException.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { task.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
    }

    /** Asks for focus on comp and waits until it has it. */
    static void focus(Component comp) throws Exception
    {
        onEdt(() -> comp.requestFocusInWindow());
        // Focus moves asynchronously, so this polls up to 100 times, 20 ms apart (about two
        // seconds), and then asserts; a timeout shows up as a failed assertion, not a hang.
        for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != comp; i++)
        {
            Thread.sleep(20);
        }
        onEdt(() -> assertTrue("focus on " + comp, comp.hasFocus()));
    }

    static void press(Component comp, int keyCode) throws Exception
    {
        onEdt(() -> comp.dispatchEvent(new KeyEvent(comp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
        // The empty task waits until events queued on the event thread behind the key press have
        // run, so checks that follow see their effects.
        onEdt(() -> {});
    }

    @Before
    public void setUp() throws Exception
    {
        onEdt(() -> {
            mModel = new EditableListExample.EditableModel();
            mModel.addElement("alpha");
            mModel.addElement("beta");
            mList = new EditableList(mModel);
            mList.setListCellEditor(new EditableListExample.TextFieldEditor());
            mOther = new JButton("other");
            mFrame = new JFrame();
            mFrame.add(mList, BorderLayout.CENTER);
            mFrame.add(mOther, BorderLayout.SOUTH);
            mFrame.setSize(200, 200);
            mFrame.setVisible(true);
        });
        // Every test starts with the list as the focus owner, so any focus change a test makes
        // later is a real move.
        focus(mList);
    }

    @After
    public void tearDown() throws Exception
    {
        onEdt(() -> mFrame.dispose());
    }

    /** Starts editing the given item with F2 and waits for the editor to take focus. */
    private JTextField editWithF2(int index) throws Exception
    {
        onEdt(() -> mList.setSelectedIndex(index));
        press(mList, KeyEvent.VK_F2);
        // The editor is read right after press, so the test expects F2 to have started the edit by
        // the time the queued events have run.
        JTextField field = (JTextField)mList.getEditorComponent();
        focus(field);
        return field;
    }

    @Test
    public void f2EditsInPlaceAndEnterCommits() throws Exception
    {
        JTextField field = editWithF2(1);
        onEdt(() -> {
            // The editor is expected to be a child of the list, laid over row 1's cell, with the
            // item's whole text selected.
            assertSame(mList, field.getParent());
            assertEquals(mList.getCellBounds(1, 1), field.getBounds());
            assertEquals("beta", field.getSelectedText());
            field.setText("gamma");
        });
        press(field, KeyEvent.VK_ENTER);
        onEdt(() -> {
            // Enter commits through the model's setValueAt; ending the edit resets the editing
            // index to -1 and takes the field out of the list.
            assertEquals("gamma", mModel.get(1));
            assertFalse(mList.isEditing());
            assertEquals(-1, mList.getEditingIndex());
            assertNull(field.getParent());
        });
    }

    @Test
    public void doubleClickEditsAndAnotherEditCommitsTheFirst() throws Exception
    {
        onEdt(() -> {
            mList.setSelectedIndex(0);
            // A single MOUSE_CLICKED with a click count of 2 at (5,5), inside row 0, is all that
            // is sent; no press or release goes with it.
            mList.dispatchEvent(new MouseEvent(mList, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        onEdt(() -> {});
        onEdt(() -> {
            assertEquals(0, mList.getEditingIndex());
            ((JTextField)mList.getEditorComponent()).setText("first");
            // Starting an edit on row 1 while row 0 is being edited must first commit row 0's text
            // and then return true.
            assertTrue(mList.editCellAt(1, null));
            assertEquals("first", mModel.get(0));
            assertEquals(1, mList.getEditingIndex());
        });
    }

    @Test
    public void escapeCancels() throws Exception
    {
        JTextField field = editWithF2(0);
        onEdt(() -> field.setText("changed"));
        press(field, KeyEvent.VK_ESCAPE);
        onEdt(() -> {
            assertFalse(mList.isEditing());
            // Escape ends the edit, and the model keeps the old value.
            assertEquals("alpha", mModel.get(0));
        });
    }

    @Test
    public void focusLeavingOrComingBackCommits() throws Exception
    {
        JTextField field = editWithF2(0);
        onEdt(() -> field.setText("left"));
        // Moving focus to the other button commits the edit.
        focus(mOther);
        onEdt(() -> {
            assertFalse(mList.isEditing());
            assertEquals("left", mModel.get(0));
        });

        focus(mList);
        JTextField second = editWithF2(1);
        onEdt(() -> second.setText("back"));
        // Focus moving from the editor back to the list itself also commits.
        focus(mList);
        onEdt(() -> {
            assertFalse(mList.isEditing());
            assertEquals("back", mModel.get(1));
        });
    }

    @Test
    public void editorRefusingToStopKeepsItsEditUntilFocusLeavesThenCancels() throws Exception
    {
        // refuses an empty value
        onEdt(() -> mList.setListCellEditor(new EditableListExample.TextFieldEditor()
        {
            @Override
            public boolean stopCellEditing()
            {
                // Refuses to stop while the text is empty, so an empty value is never committed.
                return !((JTextField)getComponent()).getText().isEmpty() && super.stopCellEditing();
            }
        }));
        JTextField field = editWithF2(0);
        onEdt(() -> {
            field.setText("");
            // Because the stop is refused, editCellAt returns false and the edit stays on row 0.
            assertFalse(mList.editCellAt(1, null));
            assertEquals(0, mList.getEditingIndex());
        });
        focus(mOther);
        // When focus leaves while the editor still refuses, the edit is cancelled instead of kept,
        // so the model still holds alpha.
        onEdt(() -> {
            assertFalse(mList.isEditing());
            assertEquals("alpha", mModel.get(0));
        });

        // the refused value left in the editor does not block the next edit
        focus(mList);
        // The field still holds the empty text, but a new edit loads row 1's value into it and
        // opens on row 1.
        editWithF2(1);
        onEdt(() -> assertEquals(1, mList.getEditingIndex()));
    }

    @Test
    public void nothingToEditStartsNoEdit() throws Exception
    {
        // F2 with nothing selected
        press(mList, KeyEvent.VK_F2);
        onEdt(() -> assertFalse(mList.isEditing()));

        // an item the model marks not editable
        EditableListExample.EditableModel readOnlyFirst = new EditableListExample.EditableModel()
        {
            @Override
            public boolean isCellEditable(int index)
            {
                return index != 0;
            }
        };
        readOnlyFirst.addElement("fixed");
        onEdt(() -> {
            mList.setModel(readOnlyFirst);
            mList.setSelectedIndex(0);
        });
        press(mList, KeyEvent.VK_F2);
        onEdt(() -> assertFalse(mList.isEditing()));

        // a model that is no IEditableListModel
        DefaultListModel plain = new DefaultListModel();
        plain.addElement("plain");
        onEdt(() -> {
            mList.setModel(plain);
            mList.setSelectedIndex(0);
        });
        press(mList, KeyEvent.VK_F2);
        onEdt(() -> {
            assertFalse(mList.isEditing());
            // Neither model's item has changed.
            assertEquals("fixed", readOnlyFirst.get(0));
            assertEquals("plain", plain.get(0));
        });
    }
}
