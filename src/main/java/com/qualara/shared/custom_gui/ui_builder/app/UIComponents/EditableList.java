/*
 * Edits list items in place. editCellAt asks the IListCellEditor for a component, lays it over the
 * cell's bounds and registers the list as that editor's listener. editingStopped writes the
 * editor's value back through an IEditableListModel, and removeEditor takes the component out and
 * repaints the cell. F2 and a left double click start editing on the lead selection, and Escape
 * cancels. A keyboard focus listener, installed by editCellAt, stops or cancels the edit when
 * permanent focus moves elsewhere in the same window. editorComp, editingIndex and
 * cellEditorRemover are shared state, and a non-null editorComp is what marks an edit in progress.
 */
package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class EditableList extends BaseDataList  implements CellEditorListener { 
	
	protected IListCellEditor editor = null;
    protected Component editorComp = null;
    private PropertyChangeListener cellEditorRemover = null;
    /**
     * -1 means no edit is open; removeEditor uses this index to find the area to repaint and then
     * sets it back to -1.
     */
    protected int editingIndex = -1;	// index of list item currently being edited 
    
    
    /**
     * EditableList constructors
     */
    public EditableList(ListModel dataModel)
    {
        // Every constructor runs init after super, so each instance gets the key bindings, actions
        // and mouse listener.
        super(dataModel);
		init();
    }
    public EditableList(final Object[] listData)
    {
        super(listData);
		init();
    }
    public EditableList(final Vector<?> listData)
    {
        super(listData);
		init();
    }
    public EditableList()
    {
        super();
		init();
    }
 
    
    private void init()
    {
        // re-map the F2 keys to our edit action
        getActionMap().put("startEditing", new StartEditingAction());
        // CancelEditingAction reports itself enabled only while an edit is open, so Escape does
        // nothing to the list otherwise.
        getActionMap().put("cancel", new CancelEditingAction());

        addMouseListener(new MouseListener());

        getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "startEditing");
        // Escape is bound in the ancestor map so it still fires while focus is inside the editor
        // component, which is a child of the list.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
            
        // turn on editor focus listening
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
        
    
    
    public IListCellEditor getListCellEditor()
    {
        return editor;
    }
    
    public void setListCellEditor(IListCellEditor editor)
    {
        this.editor = editor;
    }
    
    
    public Component getEditorComponent()
    {
        return editorComp;
    }
    
    public boolean isEditing()
    {
        return (editorComp != null);
    }
    
    public int getEditingIndex()
    {
        return editingIndex;
    }
    
    
    // handle the removal of editors
    public void removeEditor()
    {
        // remove the editorRemover
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", cellEditorRemover);
        // Clearing the reference lets the next editCellAt register a fresh listener.
        cellEditorRemover = null;
        
        if (editor != null)
        {
            editor.removeCellEditorListener(this);
            
            if (editorComp != null)
            {
                remove(editorComp);
            }
            
            editorComp = null;
            
            Rectangle dirty = null;
            if (editingIndex != -1)
            {
                // The cell rectangle must be read before editingIndex is reset, because it is the
                // area the editor covered and now needs repainting.
                dirty = getCellBounds(editingIndex, editingIndex);
                editingIndex = -1;
            }
            
            if (dirty != null)
            {
                repaint(dirty);
            }
        }
    }
    
    
    // prepare a component that is suitable for editing an item
    public Component prepareEditor(int index)
    {
    	Object value = getModel().getElementAt(index);
        boolean isSelected = isSelectedIndex(index);
    	// Requires a non-null editor; editCellAt only calls this after checking that.
    	Component comp = editor.getListCellEditorComponent(this, value, isSelected, index);

    	if (comp instanceof JComponent)
    	{
    		JComponent jComp = (JComponent)comp;

    		// Gives Tab a route from the editor back to the list, unless the editor component
    		// already has its own next component.
    		if (jComp.getNextFocusableComponent() == null)
    		{
    			jComp.setNextFocusableComponent(this);
    		}
    	}
    	
    	return comp;
    }
            
    

    // start editing the item at the given index; returns true if an editor was installed
    public boolean editCellAt(int index, EventObject e)
    {
        // An edit that is already open is committed first; if its editor refuses to stop, the new
        // edit is not started.
        if (isEditing() && (editor != null) && !editor.stopCellEditing())
        {
            return false;
        }

        // For example, with a model of size 3, an index of -1 (no lead selection) or 3 returns
        // false before anything is installed.
        if ((index < 0) || (index >= getModel().getSize()) ||
            !isCellEditable(index))
        {
            return false;
        }
        
        // Registered at most once per editing session; removeEditor unregisters it and sets it
        // back to null.
        if (cellEditorRemover == null)
        {
            KeyboardFocusManager fm =
                KeyboardFocusManager.getCurrentKeyboardFocusManager();
            cellEditorRemover = new CellEditorRemover(fm);
            fm.addPropertyChangeListener("permanentFocusOwner", cellEditorRemover);
        }        

        if ((editor != null) && editor.isCellEditable(e))
        {
            editorComp = prepareEditor(index);

            if (editorComp == null)
            {
                // The editor gave no component, so removeEditor unregisters the focus listener and
                // clears the editing state.
                removeEditor();
                return false;
            }

            // The editor takes the cell's rectangle and becomes a child of the list, so it is
            // painted over the item it edits.
            editorComp.setBounds(getCellBounds(index, index));
            add(editorComp);
            editorComp.validate();

            editingIndex = index;
            // The listener is added last, so stop and cancel notifications arrive only after the
            // component and index are both set.
            editor.addCellEditorListener(this);

            return true;
        }

        return false;
    }
        
    
    
    
    @Override
    public void removeNotify()
    {
        // Unregisters from the global focus manager when the list leaves the hierarchy, so the
        // manager does not keep calling it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
            removePropertyChangeListener(
            "permanentFocusOwner", cellEditorRemover);
        
        super.removeNotify();
    }
    
    
    
    
    //
    // CellEditorListener implementation
    //
    
    public void editingCanceled(ChangeEvent e)
    {
        removeEditor();
    }

    public void editingStopped(ChangeEvent e)
    {
        if (editor != null)
        {
            Object value = editor.getCellEditorValue();
            // The value is written before removeEditor runs, because removeEditor resets
            // editingIndex to -1.
            setValueAt(value, editingIndex);
            removeEditor();
        }
    }

    
    
    
    
    // used by the 'startEditing' action
    private static class StartEditingAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // The action instance is shared, so the list comes from the event source rather than
            // from an enclosing instance.
            EditableList data = (EditableList)e.getSource();

            // If focus is outside the list, for example inside the editor, F2 commits the open
            // edit. On success it returns focus to the list, so a second F2 starts a new edit.
            if (!data.hasFocus())
            {
                CellEditor ce = data.getListCellEditor();
                if ((ce != null) && !ce.stopCellEditing())
                {
                    return;
                }

                data.requestFocusInWindow();
                return;
            }
            else
            {
            	// The lead index may be -1 when nothing is selected; editCellAt rejects that case.
            	int selIdx = data.getSelectionModel().getLeadSelectionIndex();
            	
            	data.editCellAt(selIdx, null);
            	Component editComp = data.getEditorComponent();

            	// Select text in textField
            	if (editComp instanceof JTextComponent)
            	{
            		JTextComponent textComp = (JTextComponent)editComp;
            		// Selecting all of the text lets typing replace the old value at once.
            		textComp.selectAll();
            	}
            	
                if (editComp != null)
                {
                	editComp.requestFocusInWindow();
                }
            }
        }
    }
    
    
    
    
    // used by the 'cancel' action
    private class CancelEditingAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            EditableList data = (EditableList)e.getSource();
            data.removeEditor();
        }
        
        @Override
        public boolean isEnabled()
        {
        	// Reads the editing state of the enclosing list, not of the event source.
        	return isEditing();
        }
    }
    
    
    
    

    
    // This class tracks changes in the keyboard focus state. It is used when
    // the EditableList is editing cells in order to determine when to end 
    // the editing session: when the EditableList loses focus.
    //
    class CellEditorRemover implements PropertyChangeListener
    {
        KeyboardFocusManager focusManager;

        public CellEditorRemover(KeyboardFocusManager fm)
        {
            this.focusManager = fm;
        }

        public void propertyChange(PropertyChangeEvent ev)
        {
            // Does nothing while no edit is open or when ending edits on focus loss is turned off.
            if (!isEditing() || 
                (getClientProperty("terminateEditOnFocusLost") != Boolean.TRUE))
            {
                return;
            }

            Component c = focusManager.getPermanentFocusOwner();
            
            // Walks up the parents of the new permanent focus owner. Reaching the list means focus
            // is still within it; reaching a window first means focus went elsewhere.
            while (c != null)
            {
                if (c == EditableList.this)
                {
                    // focus remains inside the list
                    if (ev.getNewValue() == EditableList.this)
                    {
                        // Read before the edit ends, which resets the editing index to -1.
                        int index = getEditingIndex();
                        if (isEditing()
                            && !getListCellEditor().stopCellEditing())
                        {
                            getListCellEditor().cancelCellEditing();
                        }
                        
                        setSelectedIndex(index);
                    }                    
                    
                    return;
                }
                else if (c instanceof Window)
                {
                    // Focus moved to another component in the list's own top-level window, so the
                    // edit is committed, or cancelled if refused. Focus in a different window
                    // leaves the edit open.
                    if (c == SwingUtilities.getRoot(EditableList.this))
                    {
                        if (!getListCellEditor().stopCellEditing())
                        {
                            getListCellEditor().cancelCellEditing();
                        }
                    }
                    break;
                }
                
                c = c.getParent();
            }
        }
    }
        
  
    // Starts editing the selected item on a double click.
    private class MouseListener extends MouseAdapter
    {
        // listen for double clicks to start editing
        public void mouseClicked(MouseEvent e)
        {
            if (isEnabled())
            {
                // Only a left-button double click starts an edit; the event is consumed so other
                // listeners do not act on it.
                if ((e.getButton() == MouseEvent.BUTTON1) &&
                    (e.getClickCount() == 2))
                {
                    e.consume();
                    // -1 means nothing is selected, so there is no item to edit.
                    if (getSelectionModel().getLeadSelectionIndex() != -1)
                    {
                        try
                        {
                            // Deferred to the event queue so handling of the current click
                            // finishes before editing starts.
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // lie and say we typed in F2, to restore
                                    // an edit session in process, or edit a 
                                    // selection
                                    KeyEvent editEv = new KeyEvent(
                                        EditableList.this,
                                        KeyEvent.KEY_PRESSED,
                                        System.currentTimeMillis(),
                                        0,
                                        KeyEvent.VK_F2,
                                        KeyEvent.CHAR_UNDEFINED,
                                        KeyEvent.KEY_LOCATION_STANDARD);
                                    // Dispatching a synthetic F2 press runs StartEditingAction
                                    // through the input map, the same way a typed F2 does.
                                    dispatchEvent(editEv);
                                }
                            });
                        }
                        catch (Exception exp)
                        {
                            exp.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    

    
	
	//
	// ListDataHandling
	//
	
	public boolean isCellEditable(int index)
	{
		boolean rc = false;
		// Models that do not implement IEditableListModel make every item read-only.
		if ((getModel() instanceof IEditableListModel))
		{
			rc = ((IEditableListModel) getModel()).isCellEditable(index);
		}
		return rc;
	}
	
	public void setValueAt(Object value, int index)
	{
		// The cast assumes an IEditableListModel; editingStopped only reaches this after
		// isCellEditable allowed the edit, which requires that model.
		IEditableListModel model = (IEditableListModel) getModel();
		model.setValueAt(value, index);
	}

	
}
