/*
 * Runs one request in the background at low thread priority. It first streams the response to an
 * output file and, if that fails, retries once with a plain execute. While it runs, a Recorder
 * forwards progress totals and intermediate results to the task listener. cancel interrupts the
 * worker thread, which makes an interrupted read return null.
 */
package com.elvozo.app;

import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.Recorder;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public class RetryingRequestTask<I extends BaseRequest<O>, O extends BaseResponse> extends AbstractTask {

  private File outputFile;

  public RetryingRequestTask(I req, TaskListener<I, O> taskListener) {
    super(req, taskListener);
  }

  public RetryingRequestTask(I req) {
    super(req, null);
  }

  @SuppressWarnings("unchecked")
  protected O runRequest() throws Exception {
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    Recorder.current.set(new Recorder() {

      @Override
      public void recordInt(int value) {
        getTaskListener().onTotal(RetryingRequestTask.this, value);
      }

      @Override
      public void recordObject(Object value) {
        getTaskListener().onIntermidiateResult(RetryingRequestTask.this, value);
      }
    });

    try {
      // Without a network this throws an IOException that is not an InterruptedIOException. It
      // therefore lands in the general catch below, and the plain execute is tried once.
      if (!BaseApplication.getInstance().getSession().isNetworkAvailable()) {
        throw new IOException("no network");
      }
      return (O) BaseElvozoApplication.getInstance2().getAppState().executeToFile((BaseRequest)getInput(), outputFile);
    } catch (InterruptedIOException e) {
      // Interrupted I/O, as caused by cancel, ends the task with a null result and no retry.
      return null;
    } catch (Exception e) {
      AppLog.getLogger().logTaggedExceptionWithMessage(NetworkClient.logTag, e, "Retrying");

      // An exception from this second attempt propagates to the caller.
      return (O) BaseElvozoApplication.getInstance2().getAppState().execute((BaseRequest)getInput());
    } finally {
      Recorder.current.remove();
    }
  }

  @Override
  protected Object doExecute() throws Exception {
    return runRequest();
  }

  @Override
  public void cancel() {
    super.cancel();
    if (getThread() != null) {
      thread.interrupt();
    }
  }

  public void setOutputFile(File outputFile) {
    this.outputFile = outputFile;
  }

  @Override
  protected void logEvent() {

  }
}
