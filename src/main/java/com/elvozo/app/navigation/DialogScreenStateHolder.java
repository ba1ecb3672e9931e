/*
 * Process-wide singleton that keeps an ordered list of dialog classes: push appends a class unless
 * it is already last, remove drops one occurrence, and getCurrentDialogClass reports the last
 * entry, or null when nothing was pushed.
 */
package com.elvozo.app.navigation;

import android.support.annotation.Keep;

import java.util.LinkedList;

public class DialogScreenStateHolder {
	private static DialogScreenStateHolder instance = new DialogScreenStateHolder();
	public static DialogScreenStateHolder getInstance(){
		return instance;
	}
	private DialogScreenStateHolder(){}
	
	/**
	 * Created lazily by the first push and null until then, so every reader checks for null first.
	 */
	private LinkedList<Class> dialogClasses;
	
	public void push(Class clazz){
		if (dialogClasses == null){
			dialogClasses = new LinkedList<Class>();
		}
        // Only the top entry is compared, so pushing A, B, A stores A twice, and remove(A) then
        // drops the first A.
        if (dialogClasses.isEmpty() == false && dialogClasses.getLast().equals(clazz)){
			//already on top, dont add
			return;
		}
		dialogClasses.add(clazz);
	}
	
	public void remove(Class clazz){
		if (dialogClasses != null){
			dialogClasses.remove(clazz);
		}
	}
	
	@Keep
	public Class getCurrentDialogClass(){
		if (dialogClasses != null){
			return dialogClasses.peekLast();
		}
		return null;
	}
}
