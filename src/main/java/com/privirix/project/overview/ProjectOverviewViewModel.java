/*
 * Holds the project shown on an overview screen, the client that owns it and the project's
 * dashboard data, and reports loading, success or error through the inherited UI state. initialize
 * must come first: it stores the project and watches the shared client list. Each non-null list
 * update looks up the project's client and then calls reload, which asks the repository for the
 * dashboard. DashboardResponseHandler receives each response, stores the data on success and sets
 * the matching state.
 */
package com.privirix.project.overview;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.Resource;
import com.norvomex.framework.UiState;
import com.norvomex.models.Client;
import com.norvomex.models.DashBoardData;
import com.norvomex.models.Project;
import com.privirix.app.CommonDataManager;
import com.privirix.infra.repository.IvyRepository;
import observers.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class ProjectOverviewViewModel extends BaseViewModel {
   /**
    * Set only by initialize; until then getProject and reload throw an uninitialized-property
    * exception.
    */
   public Project project;
   private DashBoardData dashboardData;
   private Client currentClientData;

   public final void setDashboardData(DashBoardData dashboardData) {
      this.dashboardData = dashboardData;
   }

   public final DashBoardData getDashboardData() {
      return this.dashboardData;
   }

   public final void setCurrentClientData(Client currentClientData) {
      this.currentClientData = currentClientData;
   }

   public final Client getCurrentClientData() {
      return this.currentClientData;
   }

   public final Project getProject() {
      Project current = this.project;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("project");
      }

      return current;
   }

   public final void initialize(LifecycleOwner lifecycleOwner, final Project project) {
      Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
      Intrinsics.checkParameterIsNotNull(project, "project");
      this.project = project;
      // The observer is tied to the given lifecycle owner, so matching and reloading happen again
      // on every client list change while that owner is active.
      CommonDataManager.INSTANCE.getClients().observe(lifecycleOwner, new Observer() {
         public final void onChanged(Object t) {
            this.matchClient((List)t);
         }

         public final void matchClient(List clients) {
            if (clients != null) {
               Iterator iterator = clients.iterator();

               // find the client that owns this project
               Object found = null;
               // The update step nulls the candidate after each miss, so on exit it holds the
               // match after a break, or null when no client matched or the list was empty.
               for(; iterator.hasNext(); found = null) {
                  found = iterator.next();
                  Client it = (Client)found;
                  if (it.getId() == project.getClient_id()) {
                     break;
                  }
               }

               // When no client matches, the previous client is kept and only a log line is
               // written.
               Client client = (Client)found;
               if (client == null) {
                  Logger2.log("didn't find a client for this project");
               } else {
                  ProjectOverviewViewModel.this.setCurrentClientData(client);
               }

               // Runs whether or not a client was found, so the dashboard still loads for a
               // project with no matching client; a null list skips both the match and the reload.
               ProjectOverviewViewModel.this.reload();
            }
         }
      });
   }

   /**
    * Each call starts a fresh dashboard request for the current project id, with a new handler
    * receiving the responses.
    */
   public final void reload() {
      IvyRepository repository = IvyRepository.INSTANCE;
      Project current = this.project;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("project");
      }

      repository.getDashboard(current.getId(), new ProjectOverviewViewModel.DashboardResponseHandler());
   }

   /**
    * Passed to the repository as a one-argument function; invoke casts each response to Resource
    * and hands it to onDashboardResponse.
    */
   final class DashboardResponseHandler extends Lambda implements Function1 {
      DashboardResponseHandler() {
         super(1);
      }

      public final void onDashboardResponse(Resource dashboardResponse) {
         Intrinsics.checkParameterIsNotNull(dashboardResponse, "dashboardResponse");
         if (dashboardResponse instanceof Resource.ResourceSuccess) {
            // The data is stored before the state becomes Success, so anything reacting to that
            // state can read it from getDashboardData.
            ProjectOverviewViewModel.this.setDashboardData((DashBoardData)((Resource.ResourceSuccess)dashboardResponse).getData());
            ProjectOverviewViewModel.this.getUiState().setValue(UiState.Success);
         } else if (dashboardResponse instanceof Resource.ResourceError) {
            // Error and Loading leave the last dashboard data in place; a Resource of any other
            // kind changes nothing.
            ProjectOverviewViewModel.this.getUiState().setValue(UiState.Error);
         } else if (dashboardResponse instanceof Resource.ResourceLoading) {
            ProjectOverviewViewModel.this.getUiState().setValue(UiState.Loading);
         }

      }

      /**
       * Always returns Unit, so the repository gets no value back from the callback.
       */
      public Object invoke(Object response) {
         this.onDashboardResponse((Resource)response);
         return Unit.INSTANCE;
      }
   }
}
