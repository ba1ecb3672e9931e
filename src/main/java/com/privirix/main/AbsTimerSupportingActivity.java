/*
 * Adds a shared stopwatch to activities by binding to StopwatchService and mirroring its ticks
 * into the view model, which then drives a toolbar label and a bottom timer dialog. The service
 * listener pushes each duration into the view model. The duration observer then updates the UI and
 * re-binds the service, and the active time track observer switches between pause and resume. With
 * a network connection the service restarts from the view model's duration and track state;
 * without one it resumes from the locally stored offline timer. Subclasses supply the dim view,
 * the bottom container, the toolbar label and the exit from timer mode.
 */
package com.privirix.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvomex.analytics.EventsHelper;
import com.norvomex.framework.BaseIvyActivity;
import com.norvomex.framework.DialogHelper;
import com.norvomex.framework.Resource;
import com.norvomex.models.GetProjectsResponse;
import com.norvomex.models.Project;
import com.norvomex.models.TimeTrack;
import com.norvomex.util.IvyUtilsKt;
import com.privirix.analytics.EventType;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyAppContext;
import com.privirix.app.R;
import com.privirix.infra.dialogs.BottomTimerDialogFragment;
import com.privirix.timelogging.LogTimeFormActivity;
import com.privirix.timelogging.StopWatchListener;
import com.privirix.timelogging.StopwatchService;

import observers.DateExtensionsKt;
import observers.Logger2;
import observers.SnackKt;
import observers.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Base activity generic over a view model that exposes the duration, the active time track, the
 * active project and the stopwatch actions.
 */
public abstract class AbsTimerSupportingActivity<V extends StopwatchEnableViewModel> extends BaseIvyActivity<V> {
   /**
    * Null until onServiceConnected stores it; every use of it checks for null first.
    */
   private StopwatchService.StopwatchBinder binder;
   private final BottomTimerDialogFragment bottomTimerDialogFragment = new BottomTimerDialogFragment();
   private final Handler handler = new Handler();
   /**
    * Set when the connection is up or after a rebind; onDestroy reads it to decide whether to
    * unbind.
    */
   private boolean serviceBound;
   /**
    * Forwards each tick from the service into the view model, whose duration observer then
    * refreshes the label and the dialog.
    */
   private final StopWatchListener stopwatchServiceListener = new StopWatchListener() {
      @Override
      public void updateDuration(long duration) {
         AbsTimerSupportingActivity.this.getViewModel().updateDuration(duration);
      }
   };
   /**
    * Created lazily by findCachedViewById.
    */
   private HashMap<Integer, View> viewCache;
   /**
    * Starts the service's stopwatch once per binding.
    */
   private final ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName className, IBinder service) {
         // Only the first connection stores the binder and seeds the stopwatch; later callbacks
         // with a binder already set do nothing, not even set the bound flag.
         if (AbsTimerSupportingActivity.this.getBinder() == null) {
            AbsTimerSupportingActivity.this.setBinder((StopwatchService.StopwatchBinder)service);
            Context applicationContext = AbsTimerSupportingActivity.this.getApplicationContext();
            // Online, the server-side view model state is the source; the timer is discarded and
            // restarted only when a duration, an active project and an active time track are all
            // present.
            if (IvyUtilsKt.isConnectedToNetwork(applicationContext)) {
               Long duration = AbsTimerSupportingActivity.this.getViewModel().getDuration().getValue();
               if (duration != null) {
                  Project project = AbsTimerSupportingActivity.this.getViewModel().getActiveProject();
                  if (project != null) {
                     StopwatchService.StopwatchBinder currentBinder = AbsTimerSupportingActivity.this.getBinder();
                     if (currentBinder != null) {
                        // Clears any earlier timer in the service before seeding a new one, so two
                        // timers never run at once.
                        currentBinder.discardTimer();
                     }

                     TimeTrack timeTrack = AbsTimerSupportingActivity.this.getViewModel().getActiveTimeTrack().getValue();
                     if (timeTrack != null) {
                        StopwatchService.StopwatchBinder startBinder = AbsTimerSupportingActivity.this.getBinder();
                        if (startBinder != null) {
                           startBinder.initStopwatch(duration.longValue(), AbsTimerSupportingActivity.this.stopwatchServiceListener, project.getName(), timeTrack.getState());
                        }
                     }
                  }
               }
            } else {
               // Without a connection the stopwatch continues from the locally stored timer
               IvyAppContext.AppCallback offlineTimer = IvyAppContext.Companion.getInstance().getOfflineTimer();
               if (offlineTimer != null) {
                  // Elapsed seconds are the time since the offline start plus the duration stored
                  // before it, e.g. now 1000 s, started at 900 s, stored 60 s gives 160 s.
                  long elapsed = System.currentTimeMillis() / 1000 - offlineTimer.getStartedAt() + offlineTimer.getDuration();
                  String state = offlineTimer.getState();
                  StopwatchService.StopwatchBinder offlineBinder = AbsTimerSupportingActivity.this.getBinder();
                  if (offlineBinder != null) {
                     offlineBinder.initStopwatch(elapsed, AbsTimerSupportingActivity.this.stopwatchServiceListener, offlineTimer.getProject().getName(), state);
                  }
               }
            }

            // Marked bound even when neither branch could start a timer, so onDestroy still
            // unbinds.
            AbsTimerSupportingActivity.this.setServiceBound(true);
         }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         // Called only when the service process is lost; the binder field keeps its old value.
         AbsTimerSupportingActivity.this.setServiceBound(false);
      }
   };

   /**
    * Passes the layout resource to the base activity with no second argument.
    */
   public AbsTimerSupportingActivity(int resId) {
      super(resId, null);
   }

   protected final void setBinder(StopwatchService.StopwatchBinder binder) {
      this.binder = binder;
   }

   protected final StopwatchService.StopwatchBinder getBinder() {
      return this.binder;
   }

   public final BottomTimerDialogFragment getBottomTimerDialogFragment() {
      return this.bottomTimerDialogFragment;
   }

   public final void setServiceBound(boolean serviceBound) {
      this.serviceBound = serviceBound;
   }

   /**
    * Does nothing unless there is an active time track.
    */
   public void showTimerDialog() {
      if (this.getViewModel().getActiveTimeTrack().getValue() != null) {
         this.bottomTimerDialogFragment.show(this.getSupportFragmentManager(), "timer");
         // The 200 ms delay lets the dialog attach before its time string, project name and
         // play/pause icon are set.
         this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               AbsTimerSupportingActivity.this.updateStopwatchUI(AbsTimerSupportingActivity.this.getViewModel().getDuration().getValue());
               AbsTimerSupportingActivity.this.toggleTimerState();
            }
         }, 200L);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Refreshes shared data each time the screen returns to the foreground.
      CommonDataManager.INSTANCE.refresh(null);
   }

   // Slides the bottom container up by the height of its rows
   public final void showBottomContainer(int size, final boolean withReset) {
      this.showDimViewAnimated();
      int resetHeight = 0;
      // Parks the container at the parent's height, just off the bottom edge, before it is shown,
      // so the upward animation starts from there.
      this.getBottomContainer().setY((float)((FrameLayout)this.findCachedViewById(R.id.singleProjectContainer)).getHeight());
      ViewUtils.show((View)this.getBottomContainer());
      if (withReset) {
         resetHeight = com.elvozo.app.utils.ViewUtils.dpToPx(52);
      }

      // The offset is negative because screen y grows downward.
      ViewPropertyAnimator animator = this.getBottomContainer().animate().yBy((float)(-(size * Logger2.dpToPx(this, 60) + Logger2.dpToPx(this, 56) + resetHeight)));
      animator.setDuration(150L);
   }

   public final void showDimViewAnimated() {
      // Resets alpha to 0 first so each show fades in, even if the view was left opaque.
      this.getDimView().setAlpha(0.0F);
      ViewUtils.show(this.getDimView());
      this.getDimView().animate().alpha(1.0F).start();
   }

   /**
    * Slides the container out and hides the dim view at once, without waiting for the slide to
    * finish.
    */
   public void dismissFilters() {
      this.hideFilters();
      ViewUtils.hide(this.getDimView());
   }

   public final void hideFilters() {
      ViewPropertyAnimator animator = this.getBottomContainer().animate();
      FrameLayout container = (FrameLayout)this.findCachedViewById(R.id.singleProjectContainer);
      // Animates back to the parked off-screen position used by showBottomContainer.
      animator.y((float)container.getHeight()).setDuration(150L);
   }

   /**
    * Binds the service, and restarts its stopwatch when the service is already connected.
    */
   private final void bindStopwatchService() {
      Intent stopwatchServiceIntent = new Intent(this, StopwatchService.class);
      // The binder arrives later in onServiceConnected, so on a first bind it is still null here
      // and the restart below is skipped in favour of the connection callback.
      if (this.bindService(stopwatchServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
         Long duration = this.getViewModel().getDuration().getValue();
         if (duration != null) {
            Project project = this.getViewModel().getActiveProject();
            if (project != null) {
               StopwatchService.StopwatchBinder currentBinder = this.binder;
               if (currentBinder != null) {
                  currentBinder.discardTimer();
               }

               StopwatchService.StopwatchBinder startBinder = this.binder;
               if (startBinder != null) {
                  TimeTrack timeTrack = this.getViewModel().getActiveTimeTrack().getValue();
                  startBinder.initStopwatch(duration.longValue(), this.stopwatchServiceListener, project.getName(), timeTrack.getState());
               }

               // Set here only when a project exists; on the first bind the connection callback
               // sets it instead.
               this.serviceBound = true;
            }
         }
      }

   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replaces the stored intent so later getIntent calls see this one.
      this.setIntent(intent);
      Serializable projectIdExtra;
      if (intent != null) {
         projectIdExtra = intent.getSerializableExtra("KEY_PROJECT_ID");
      } else {
         projectIdExtra = null;
      }

      // The extra counts only when it is an Integer; any other type or a missing extra is ignored.
      Integer notifProjectId = projectIdExtra instanceof Integer ? (Integer)projectIdExtra : null;
      if (notifProjectId != null) {
         final int finalProjectId = notifProjectId.intValue();
         // Fetches projects and opens the one whose string id matches the number, e.g. extra 42
         // matches a project with id "42". Loading and error results, and a missing match, open
         // nothing.
         CommonDataManager.INSTANCE.fetchProjects(new Function1<Resource<GetProjectsResponse>, Unit>() {
            @Override
            public Unit invoke(Resource<GetProjectsResponse> it) {
               Resource.ResourceSuccess success = it instanceof Resource.ResourceSuccess ? (Resource.ResourceSuccess)it : null;
               if (success != null) {
                  GetProjectsResponse response = (GetProjectsResponse)success.getData();
                  if (response != null) {
                     List<Project> projects = response.getProjects();
                     if (projects != null) {
                        Project project = null;
                        for (Project candidate : projects) {
                           if (Objects.equals(candidate.getId(), String.valueOf(finalProjectId))) {
                              project = candidate;
                              break;
                           }
                        }

                        if (project != null) {
                           Intent projectIntent = new Intent(AbsTimerSupportingActivity.this, SingleProjectActivity.class);
                           projectIntent.putExtra("KEY_PROJECT", project);
                           AbsTimerSupportingActivity.this.startActivity(projectIntent);
                        }
                     }
                  }
               }

               return Unit.INSTANCE;
            }
         });
      }

   }

   /**
    * Shows the formatted time on both the toolbar label and the dialog only when a duration and a
    * stopwatch session both exist; otherwise the label is cleared.
    */
   public void updateStopwatchUI(Long duration) {
      Logger2.log("update stopwatch ui " + duration);
      if (duration != null && this.getViewModel().getStopwatchSession() != null) {
         String hoursMinutesSeconds = DateExtensionsKt.toHoursMinutesSeconds(duration);
         this.getTimerToolbarLabel().setText(hoursMinutesSeconds);
         this.bottomTimerDialogFragment.updateTimeString(hoursMinutesSeconds);
         if (this.getViewModel().getActiveProject() != null) {
            BottomTimerDialogFragment dialogFragment = this.bottomTimerDialogFragment;
            Project project = this.getViewModel().getActiveProject();
            dialogFragment.updateProject(project.getName());
            // A zero or negative duration counts as no running timer and clears the UI, even with
            // an active project.
            if (duration <= 0L) {
               this.resetTimerUI();
            } else {
               this.showTimerIcon();
            }
         }
      } else {
         this.resetTimerUI();
      }

   }

   /**
    * Makes the label visible with a timer icon 8 dp from the text in black, the look used while a
    * timer is active.
    */
   private final void showTimerIcon() {
      ViewUtils.show((View)this.getTimerToolbarLabel());
      this.getTimerToolbarLabel().setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.drawable.ic_timer), null, null, null);
      this.getTimerToolbarLabel().setCompoundDrawablePadding(Logger2.dpToPx(this, 8));
      ViewUtils.setTextColor(this.getTimerToolbarLabel(), R.color.ivy_black);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK; canceled results change nothing.
      if (-1 == resultCode) {
         // 21 is the request code used by openTimeEntry, so saving the stopwatch entry ends timer
         // mode here.
         if (requestCode == 21) {
            this.getViewModel().clearActiveTimer();
            this.resetTimerUI();
            this.enterRegularMode();
         }

         // A result flagged as a finished stopwatch also stops the service timer; both this and
         // the block above can run for one result.
         if (data != null && data.getBooleanExtra("KEY_STOPWATCH_DONE", false)) {
            this.resetTimerUI();
            this.getViewModel().clearActiveTimer();
            StopwatchService.StopwatchBinder currentBinder = this.binder;
            if (currentBinder != null) {
               currentBinder.discardTimer();
            }
         }

      }
   }

   @Override
   public void initializeUI() {
      this.getDimView().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AbsTimerSupportingActivity.this.enterRegularMode();
         }
      });
      this.initTimerActions();
   }

   /**
    * Asks for confirmation, then discards the timer through the view model and waits for the
    * result with a progress dialog shown.
    */
   private final void showCancelDialog() {
      DialogHelper.INSTANCE.showConfirmationDialog((BaseIvyActivity)this, R.string.are_you_sure_you_want_to_cancel_current_timer, R.string.yes, R.string.no, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            AbsTimerSupportingActivity.this.showProgressDialog();
            AbsTimerSupportingActivity.this.getViewModel().discardTimer().observe((LifecycleOwner)AbsTimerSupportingActivity.this, new Observer<Resource<Object>>() {
               @Override
               public void onChanged(Resource<Object> resource) {
                  // Only a success result tears down the timer. The service is stopped first, then
                  // the screen leaves timer mode and the active timer is cleared. An error only hides
                  // the progress and says so.
                  if (resource instanceof Resource.ResourceSuccess) {
                     AbsTimerSupportingActivity.this.hideProgressDialog();
                     Logger2.log("discard success");
                     StopwatchService.StopwatchBinder currentBinder = AbsTimerSupportingActivity.this.getBinder();
                     if (currentBinder != null) {
                        currentBinder.discardTimer();
                     }

                     AbsTimerSupportingActivity.this.enterRegularMode();
                     AbsTimerSupportingActivity.this.resetTimerUI();
                     AbsTimerSupportingActivity.this.getViewModel().clearActiveTimer();
                     AbsTimerSupportingActivity.this.getBottomTimerDialogFragment().dismiss();
                     String message = AbsTimerSupportingActivity.this.getString(R.string.stopwatch_canceled);
                     SnackKt.showSnack(AbsTimerSupportingActivity.this, message, 0, null, null, null, null, null, 126, null);
                  } else if (resource instanceof Resource.ResourceError) {
                     AbsTimerSupportingActivity.this.hideProgressDialog();
                     String message = AbsTimerSupportingActivity.this.getString(R.string.oops_an_error_has_occurred);
                     SnackKt.showSnack(AbsTimerSupportingActivity.this, message, 0, null, null, null, null, null, 126, null);
                  }

               }
            });
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Opens the time entry form for the active track with its project, found by matching the
    * track's project_id against the cached project list.
    */
   private final void openTimeEntry() {
      TimeTrack timeEntry = this.getViewModel().getActiveTimeTrack().getValue();
      if (timeEntry != null) {
         // Nothing opens while the shared project list is still null; a track whose project is not
         // in the list still opens, with a null project extra.
         List<Project> projects = CommonDataManager.INSTANCE.getProjects().getValue();
         if (projects != null) {
            Project project = null;
            for (Project candidate : projects) {
               if (Objects.equals(candidate.getId(), timeEntry.getProject_id())) {
                  project = candidate;
                  break;
               }
            }

            EventsHelper.INSTANCE.logEvent(EventType.TimeEntryEditFromStopwatch);
            Intent intent = new Intent(this, LogTimeFormActivity.class);
            intent.putExtra("KEY_PROJECT", project);
            intent.putExtra("KEY_HAS_STOPWATCH", true);
            intent.putExtra("KEY_TIME_ENTRY", this.getViewModel().getActiveTimeTrack().getValue());
            // The result returns to onActivityResult under request code 21.
            this.startActivityForResult(intent, 21);
         }
      }

   }

   /**
    * Wires the label tap and the four dialog actions, then shows a snack whenever the view model
    * reports the stopwatch resumed or paused.
    */
   private final void initTimerActions() {
      this.getTimerToolbarLabel().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AbsTimerSupportingActivity.this.showTimerDialog();
         }
      });
      this.bottomTimerDialogFragment.configureDiscardWith(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            AbsTimerSupportingActivity.this.showCancelDialog();
            return Unit.INSTANCE;
         }
      });
      this.bottomTimerDialogFragment.configureGoToEntryWith(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            AbsTimerSupportingActivity.this.openTimeEntry();
            return Unit.INSTANCE;
         }
      });
      this.bottomTimerDialogFragment.configureChangeWith(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            // The view model flips the running state; the active time track observer then updates
            // the service and icon.
            AbsTimerSupportingActivity.this.getViewModel().toggleStopwatch();
            return Unit.INSTANCE;
         }
      });
      this.bottomTimerDialogFragment.configureDismissDialog(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            AbsTimerSupportingActivity.this.getBottomTimerDialogFragment().dismiss();
            return Unit.INSTANCE;
         }
      });
      this.getViewModel().getStopwatchState().observe((LifecycleOwner)this, new Observer<RunState>() {
         @Override
         public void onChanged(RunState state) {
            if (state != null) {
               switch (state) {
               case RESUMED: {
                  String message = AbsTimerSupportingActivity.this.getString(R.string.stopwatch_resumed);
                  SnackKt.showSnack(AbsTimerSupportingActivity.this, message, 0, null, null, null, null, null, 126, null);
                  break;
               }
               case PAUSED: {
                  String message = AbsTimerSupportingActivity.this.getString(R.string.stopwatch_paused);
                  SnackKt.showSnack(AbsTimerSupportingActivity.this, message, 0, null, null, null, null, null, 126, null);
                  break;
               }
               // Other states produce no message.
               default:
                  break;
               }
            }
         }
      });
   }

   @Override
   public void initializeViewModel() {
      this.initTimerObservers();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (this.serviceBound) {
         this.unbindStopwatchService();
      }

   }

   /**
    * Detaches the listener before unbinding so the service stops pushing durations into this
    * activity's view model.
    */
   private final void unbindStopwatchService() {
      StopwatchService.StopwatchBinder currentBinder = this.binder;
      if (currentBinder != null) {
         currentBinder.removeListener();
      }

      if (this.serviceBound) {
         this.unbindService(this.serviceConnection);
         this.serviceBound = false;
      }

   }

   /**
    * Must run before the UI depends on the view model's timer data; the base activity calls it
    * through initializeViewModel.
    */
   public final void initTimerObservers() {
      V model = this.getViewModel();
      LifecycleOwner owner = (LifecycleOwner)this;
      model.observeActiveTimeTrack(owner);
      this.getViewModel().observeStopwatch(owner);
      this.getViewModel().getDuration().observe(owner, new Observer<Long>() {
         @Override
         public void onChanged(Long duration) {
            // A duration with an active track updates the UI and re-syncs the service; without a
            // track, an offline timer is turned into a local track; a null duration clears
            // everything.
            if (duration != null) {
               if (AbsTimerSupportingActivity.this.getViewModel().getActiveTimeTrack().getValue() != null) {
                  AbsTimerSupportingActivity.this.updateStopwatchUI(duration);
                  AbsTimerSupportingActivity.this.bindStopwatchService();
               } else if (IvyAppContext.Companion.getInstance().getOfflineTimer() != null) {
                  IvyAppContext.AppCallback offlineTimer = IvyAppContext.Companion.getInstance().getOfflineTimer();
                  if (offlineTimer != null) {
                     MutableLiveData<TimeTrack> activeTimeTrack = AbsTimerSupportingActivity.this.getViewModel().getActiveTimeTrack();
                     String timeTrackId = offlineTimer.getId();
                     float offlineDuration = offlineTimer.getDuration();
                     String projectId = offlineTimer.getProject().getId();
                     boolean stopwatch = offlineTimer.isStopwatch();
                     boolean billable = offlineTimer.isBillable();
                     // The placeholder has 0 as its second value and no state, so toggleTimerState
                     // treats it as not running if it is a stopwatch.
                     activeTimeTrack.setValue(new TimeTrack(timeTrackId, 0L, projectId, billable, stopwatch, offlineDuration, null, false, null, null, null, null));
                     AbsTimerSupportingActivity.this.getViewModel().setActiveProject(offlineTimer.getProject());
                     AbsTimerSupportingActivity.this.updateStopwatchUI(Long.valueOf(offlineTimer.getDuration()));
                  } else {
                     AbsTimerSupportingActivity.this.updateStopwatchUI((Long)null);
                  }
               }
            } else {
               // Both calls are made because updateStopwatchUI already resets on null and
               // resetTimerUI also dismisses the dialog if it is showing.
               AbsTimerSupportingActivity.this.updateStopwatchUI((Long)null);
               AbsTimerSupportingActivity.this.resetTimerUI();
            }

         }
      });
      this.getViewModel().getActiveTimeTrack().observe(owner, new Observer<TimeTrack>() {
         @Override
         public void onChanged(TimeTrack timeTrack) {
            AbsTimerSupportingActivity.this.toggleTimerState();
         }
      });
   }

   /**
    * Applies the track's state to the service and the dialog icon: "running" resumes and shows
    * pause, and any other state pauses and shows play.
    */
   private final void toggleTimerState() {
      if (this.getViewModel().getActiveTimeTrack().getValue() != null) {
         TimeTrack activeTimeTracked = this.getViewModel().getActiveTimeTrack().getValue();
         // Tracks that are not stopwatches leave the service, the icon and the progress dialog
         // unchanged.
         if (activeTimeTracked.getStopwatch()) {
            if (Objects.equals(activeTimeTracked.getState(), "running")) {
               StopwatchService.StopwatchBinder runningBinder = this.binder;
               if (runningBinder != null) {
                  runningBinder.resumeStopwatch();
               }

               this.bottomTimerDialogFragment.updateIconWith(R.drawable.ic_pause);
            } else {
               StopwatchService.StopwatchBinder pausedBinder = this.binder;
               if (pausedBinder != null) {
                  pausedBinder.pauseStopWatch();
               }

               this.bottomTimerDialogFragment.updateIconWith(R.drawable.ic_play);
            }

            // Hides the progress dialog here because a toggle from the dialog ends when the
            // updated track arrives.
            this.hideProgressDialog();
         }
      } else {
         this.resetTimerUI();
      }

   }

   /**
    * Clears the label text and icon and closes the dialog; dismiss is called only while the
    * fragment is attached.
    */
   public final void resetTimerUI() {
      this.getTimerToolbarLabel().setText("");
      this.getTimerToolbarLabel().setCompoundDrawables(null, null, null, null);
      if (this.bottomTimerDialogFragment.isAdded()) {
         this.bottomTimerDialogFragment.dismiss();
      }

   }

   @Override
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Overlay shown behind the bottom container and dismissed on tap.
    */
   public abstract View getDimView();

   /**
    * Panel that showBottomContainer and hideFilters slide in and out.
    */
   public abstract ViewGroup getBottomContainer();

   /**
    * Called after discard, after a saved entry and on a dim tap to leave timer mode.
    */
   public abstract void enterRegularMode();

   /**
    * Toolbar text that shows the elapsed time and opens the timer dialog when tapped.
    */
   public abstract TextView getTimerToolbarLabel();
}
