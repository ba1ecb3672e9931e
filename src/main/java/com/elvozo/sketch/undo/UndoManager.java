/*
 * Tracks edit commands on undo and redo stacks for one SketchManager. execute pushes and runs a
 * command and clears the redo stack, and undo pops and reverses the newest one. Each of the three
 * operations notifies the SketchView2 listener, if one is set, and unlocks the sketch.
 */
package com.elvozo.sketch.undo;

import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchView2;

import java.util.Stack;

public class UndoManager {

	private final Stack<UndoableCommand> undoStack = new Stack<UndoableCommand>();

	private final Stack<UndoableCommand> redoStack = new Stack<UndoableCommand>();

	private SketchManager editor;

	private SketchView2 listener;

	public UndoManager(SketchManager editor) {
		this.editor = editor;
	}

	/**
	 * The command is pushed before it runs, so the newest command is what undo reverses next.
	 */
	public void execute(UndoableCommand command) {
		undoStack.push(command);
		command.execute();
		redoStack.clear();
		if (listener != null) {
			listener.onSketchModified();
			listener.invalidateSketch();
		}
		editor.unlockSketch();
	}

	/**
	 * With an empty undo stack it returns at once, sending no notification and leaving the sketch
	 * locked state unchanged.
	 */
	public void undo() {
		if (!canUndo())
			return;
		UndoableCommand command = undoStack.pop();
		command.undo();
		redoStack.push(command);
		if (listener != null) {
			listener.onSketchModified();
			listener.invalidateSketch();
		}
		editor.unlockSketch();
	}

	public void redo() {
		// drops the most recent command from the undo stack without undoing it
		if (canUndo()) {
			undoStack.pop();
		}
		if (listener != null) {
			listener.onSketchModified();
			listener.invalidateSketch();
		}
		editor.unlockSketch();
	}

	public boolean canUndo() {
		return undoStack.size() > 0;
	}

	public void setListener(SketchView2 listener) {
		this.listener = listener;
	}

}
