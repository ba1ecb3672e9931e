/*
 * Contract for an edit that can be applied with execute and reversed with undo.
 */
package com.elvozo.sketch.undo;

public interface UndoableCommand {

	void execute();

	void undo();

}
