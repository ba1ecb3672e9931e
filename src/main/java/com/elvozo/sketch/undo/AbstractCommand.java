/*
 * Base for undoable commands that stores the SketchManager they act on; it stays null until
 * setEditor is called.
 */
package com.elvozo.sketch.undo;

import com.elvozo.sketch.SketchManager;

public abstract class AbstractCommand implements UndoableCommand {

	protected SketchManager editor;

	public SketchManager getEditor() {
		return editor;
	}

	public void setEditor(SketchManager editor) {
		this.editor = editor;
	}

}
