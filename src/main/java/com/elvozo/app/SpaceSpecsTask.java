/*
 * Background task that makes sure the Space is fully loaded, fetching it by Id when its loading
 * manager reports it is not. It then requests detailed specs for that Id and returns the space and
 * specs together in a SpaceAndSpecs.
 */
package com.elvozo.app;

import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceAndSpecs;
import com.elvozo.requests.GetSpaceRequest;
import com.elvozo.requests.graphql.GetDetailedSpecsByProductIdRequest;
import com.elvozo.requests.graphql.GetDetailedSpecsByProductIdResponse;
import com.elvozo.tasks.AbstractTask;

public class SpaceSpecsTask extends AbstractTask {
    private Space space;

    @Override
    protected Object doExecute() throws Exception {
        return loadSpecs();
    }

    public SpaceSpecsTask(Space space) {
        super(null, null);
        this.space = space;
    }

    protected SpaceAndSpecs loadSpecs() throws Exception {
        if (!space.getLoadingManager().isLoaded()) {
            GetSpaceRequest getSpaceRequest = new GetSpaceRequest();
            getSpaceRequest.id = space.Id;
            // Replaces the field with the fetched Item, so the specs request and the result both
            // use the loaded object.
            space = BaseElvozoApplication.getInstance2().getAppState().execute(getSpaceRequest).Item;
        }
        GetDetailedSpecsByProductIdRequest request = new GetDetailedSpecsByProductIdRequest(space.Id);
        GetDetailedSpecsByProductIdResponse response = BaseElvozoApplication.getInstance2().getAppState().execute(request);
        SpaceAndSpecs specs = new SpaceAndSpecs(space);
        specs.space = space;
        specs.response = response;
        return specs;
    }
}
