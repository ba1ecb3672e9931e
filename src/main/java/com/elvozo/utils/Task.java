package com.elvozo.utils;

/**
 * A different type from com.elvozo.tasks.Task, which FileUtils uses.
 */
public interface Task {

  public void execute();

}
