package com.elvozo.utils;

/**
 * A piece of work run as a Runnable (a Thread, a timer, the UI thread). Subclasses put the work in
 * one of the hooks below, whichever name they use; run() calls each of them, and the ones not
 * overridden do nothing.
 */
public abstract class Callback implements Runnable {

  public void execute() {
  }

  public void call() {
  }

  public void doRun() {
  }

  public void onComplete() {
  }

  @Override
  public void run() {
    execute();
    call();
    doRun();
    onComplete();
  }
}
