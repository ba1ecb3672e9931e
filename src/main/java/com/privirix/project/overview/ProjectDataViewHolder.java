/*
 * Fills one overview row with a project's name and notes and its client's name, e-mail, phone and
 * address. The constructor looks up the six text views once and keeps them, so each bind call only
 * sets text on those views. Project may be null; client may not.
 */
package com.privirix.project.overview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvomex.models.Client;
import com.norvomex.models.Project;
import com.privirix.app.AppResources;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectDataViewHolder extends RecyclerView.ViewHolder {
   private final TextView projectNameView;
   private final TextView clientNameView;
   private final TextView emailView;
   private final TextView addressView;
   private final TextView phoneView;
   private final TextView projectNotesView;

   /**
    * A null project clears the project name and notes instead of failing, while a null client or
    * callback throws at once from the parameter checks.
    */
   public final void bind(Client client, Project project, OverviewInterface overviewInterface) {
      Intrinsics.checkParameterIsNotNull(client, "client");
      Intrinsics.checkParameterIsNotNull(overviewInterface, "overviewInterface");
      this.projectNameView.setText(project != null ? project.getName() : null);
      this.clientNameView.setText(client.getName());
      this.projectNotesView.setText(project != null ? project.getGeneral_notes() : null);
      // Keeps the reset value used to clear the empty flag before the secondary e-mail is checked.
      boolean defaultEmpty = false;
      CharSequence email = client.getEmail();
      boolean empty;
      // Null and zero-length both count as no e-mail, so an empty string never hides the fallback.
      if (email != null && email.length() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      if (!empty) {
         this.emailView.setText(client.getEmail());
      } else {
         // fall back to the secondary e-mail when the primary one is missing
         email = client.getEmail2();
         // The flag is true when this branch is entered, so it must be reset before the secondary
         // address can count as present.
         empty = defaultEmpty;
         if (email == null || email.length() == 0) {
            empty = true;
         }

         if (!empty) {
            this.emailView.setText(client.getEmail2());
         } else {
            // Clears the view when both addresses are missing; for example, an empty primary and a
            // secondary of "a@b" shows "a@b" above, but two empty ones show nothing.
            this.emailView.setText(null);
         }
      }

      this.phoneView.setText(client.getPhone());
      this.addressView.setText(client.getAddress());
   }

   /**
    * If any of the six ids is absent from the row layout, the matching null check throws while the
    * holder is being built, not later in bind.
    */
   public ProjectDataViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      TextView view = (TextView)itemView.findViewById(AppResources.Ids.projectName);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.projectName");
      this.projectNameView = view;
      view = (TextView)itemView.findViewById(AppResources.Ids.clientName);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.clientName");
      this.clientNameView = view;
      view = (TextView)itemView.findViewById(AppResources.Ids.email);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.email");
      this.emailView = view;
      view = (TextView)itemView.findViewById(AppResources.Ids.address);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.address");
      this.addressView = view;
      view = (TextView)itemView.findViewById(AppResources.Ids.phone);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.phone");
      this.phoneView = view;
      view = (TextView)itemView.findViewById(AppResources.Ids.projectNotes);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.projectNotes");
      this.projectNotesView = view;
   }
}
