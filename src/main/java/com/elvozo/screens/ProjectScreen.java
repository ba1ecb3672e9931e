/*
 * Space list for one project. createRequest asks for up to 80 spaces filtered by the project id.
 * onResponse refreshes the held project from the response and attaches the response user. Each
 * Space result is appended to spaceEntries. setProject must run before createRequest, onResponse
 * or getUrlDescriptor, since each dereferences the project.
 */
package com.elvozo.screens;

import com.elvozo.domain.Project;
import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.domain.User;
import com.elvozo.domain.YesNo;
import com.elvozo.lists.Entry;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.requests.GetSpacesResponse;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

public class ProjectScreen extends AbstractSpaceList {

    private Project project;
    private User user;
    private final String presentingUserKey = "PresentingUser";

    public ProjectScreen() {
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Override
    public GetSpacesRequest createRequest() {
        GetSpacesRequest r = new GetSpacesRequest();
        r.project = project.Id;
        r.setNumberOfItems(80);
        r.getImageTag = YesNo.Yes;
        r.fl = SpaceFilterType.ByProject;
        return r;
    }

    @Override
    protected void onResponse(GetSpacesResponse response) {
        super.onResponse(response);
        // The held project object is not replaced; copyFrom updates it from the response's
        // Project, so other holders of the same instance see the change.
        project.copyFrom(response.Project);
        user = response.User;
        project.setUser(user);
    }

    @Override
    protected void applyIntermediateResult(Object result) {
        super.applyIntermediateResult(result);
        if (result instanceof Space) {
            // Every Space result is appended; unlike PhotoScreen, there is no duplicate-id check.
            spaceEntries.addEntry((Entry) result);
        }
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        UrlDescriptor urlDescriptor = new UrlDescriptor();
        urlDescriptor.Type = "Project";
        urlDescriptor.ObjectId = project.Id;
        // UserName is filled only once a user is attached, for example after onResponse.
        if (project.getUser() != null) {
            urlDescriptor.UserName = project.getUser().UserName;
        }
        return urlDescriptor;
    }

    @Override
    public void fillRestoreParams(PrefsStore prefs) {
        super.fillRestoreParams(prefs);
        // Runs after the parent's params, and adds the effective user as JSON under PresentingUser
        // only when one exists.
        User user = getProject().getEffectiveUser();
        if (user != null) {
            prefs.putString(presentingUserKey, user.toJson());
        }
    }

    @Override
    public String getUrlType() {
        return "Project";
    }
}
