/*
 * Upload task that attaches a space image to an existing sketch. It parses getSpaceId as a
 * SketchPayload, sends a Set request with the payload's data as sketchId and getFile as
 * spaceImageId, and returns true only for Ack.Success.
 */
package com.elvozo.sketch;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.uploadmanager.AbstractUploadTask;
import com.elvozo.domain.Ack;
import com.elvozo.domain.AddUpdateDeleteAction;
import com.elvozo.domain.YesNo;
import com.elvozo.requests.SetSketchRequest;
import com.elvozo.requests.SetSketchResponse;
import com.elvozo.utils.JsonUtils;

public class SetSketchSpaceTask  extends AbstractUploadTask {

  @Override
  protected Object doExecute() throws Exception {
    return setSpaceImage();
  }

  public SetSketchSpaceTask() {
    super(null);
  }

  protected Boolean setSpaceImage() throws Exception {
    SketchPayload payload = JsonUtils.gson().fromJson(getSpaceId(), SketchPayload.class);
    SetSketchRequest request = new SetSketchRequest();
    request.operation = AddUpdateDeleteAction.Set;
    request.sketchId = payload.data;
    request.newSpace = YesNo.Yes;
    request.spaceImageId = getFile();

    SetSketchResponse execute = BaseElvozoApplication.getInstance2().getAppState().execute(request);
    return execute.ackStatus==Ack.Success;
  }

}
