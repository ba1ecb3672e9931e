package observers;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.UiState;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0$\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a4\u0010\0\u001a\u00020\u0001\"\u0004\b\0\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\t\u00a8\u0006\u000b", d2 = {"observeWithUiCallbacks", "", "T", "Landroid/arch/lifecycle/LiveData;", "context", "Landroid/arch/lifecycle/LifecycleOwner;", "viewModel", "Lcom/norvomex/framework/BaseViewModel;", "opUiStatus", "Landroid/arch/lifecycle/MutableLiveData;", "Lcom/norvomex/framework/UiState;", "ivylib_release"})
public final class LiveDataExtensionsKt {
    public static final <T> void observeWithUiCallbacks(LiveData<T> liveData, LifecycleOwner lifecycleOwner, BaseViewModel baseViewModel, MutableLiveData<UiState> mutableLiveData) {
        Intrinsics.checkParameterIsNotNull(liveData, "receiver$0");
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "context");
        Intrinsics.checkParameterIsNotNull(baseViewModel, "viewModel");
        Intrinsics.checkParameterIsNotNull(mutableLiveData, "opUiStatus");
        liveData.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                baseViewModel.handleUiState(t, mutableLiveData);
            }
        });
    }
}
