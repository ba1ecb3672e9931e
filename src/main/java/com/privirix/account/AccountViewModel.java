package com.privirix.account;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.norvomex.framework.BaseViewModel;
import com.norvomex.framework.Resource;
import com.norvomex.framework.UiState;
import com.norvomex.models.AccountInfo;
import com.norvomex.models.Designer;
import com.norvomex.models.Image;
import com.privirix.app.CommonDataManager;
import com.privirix.infra.repository.IvyRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.io.File;
import java.util.Iterator;
import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001aJ\u000e\u0010\u001b\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001aJ\u0016\u0010\u001c\u001a\u00020\u00182\f\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u001f0\u001eH\u0002J\u0016\u0010 \u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010!\u001a\u00020\"R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0017\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\n\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0017\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u000b0\n\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\rR\u001a\u0010\u0010\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0006\"\u0004\b\u0012\u0010\bR\u0017\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u000b0\n\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\rR\u0017\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u000b0\n\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\r\u00a8\u0006#", d2 = {"Lcom/privirix/account/AccountViewModel;",
        "Lcom/norvomex/framework/BaseViewModel;", "()V", "designerId", "", "getDesignerId", "()Ljava/lang/String;",
        "setDesignerId", "(Ljava/lang/String;)V", "imageProgressUiState", "Landroid/arch/lifecycle/MutableLiveData;",
        "Lcom/norvomex/framework/UiState;", "getImageProgressUiState", "()Landroid/arch/lifecycle/MutableLiveData;",
        "imageReadyUiStatus", "getImageReadyUiStatus", "imageUrl", "getImageUrl", "setImageUrl", "logoutUiState",
        "getLogoutUiState", "updatePhotoOpStatus", "getUpdatePhotoOpStatus", "initialize", "", "lifecycleOwner",
        "Landroid/arch/lifecycle/LifecycleOwner;", "logOut", "setDesigner", "designers", "",
        "Lcom/norvomex/models/Designer;", "updateDesigner", "file", "Ljava/io/File;", "ivy_app_release"})
public final class AccountViewModel extends BaseViewModel {
    private String designerId;
    public String imageUrl;
    private final MutableLiveData<UiState> imageProgressUiState = new MutableLiveData<>();
    private final MutableLiveData<UiState> imageReadyUiStatus = new MutableLiveData<>();
    private final MutableLiveData<UiState> logoutUiState = new MutableLiveData<>();
    private final MutableLiveData<UiState> updatePhotoOpStatus = new MutableLiveData<>();

    public final String getImageUrl() {
        String str = this.imageUrl;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageUrl");
        }
        return str;
    }

    public final void setDesignerId(String str) {
        this.designerId = str;
    }

    public final String getDesignerId() {
        return this.designerId;
    }

    public final MutableLiveData<UiState> getImageProgressUiState() {
        return this.imageProgressUiState;
    }

    public final MutableLiveData<UiState> getImageReadyUiStatus() {
        return this.imageReadyUiStatus;
    }

    public final MutableLiveData<UiState> getLogoutUiState() {
        return this.logoutUiState;
    }

    public final MutableLiveData<UiState> getUpdatePhotoOpStatus() {
        return this.updatePhotoOpStatus;
    }

    public final void initialize(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        CommonDataManager.INSTANCE.getAccountInfo().observe(lifecycleOwner, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                setDesignerId(accountInfo != null ? accountInfo.getDesigner_id() : null);
                List<Designer> designers = CommonDataManager.INSTANCE.getDesigners().getValue();
                if (designers != null) {
                    setDesigner(designers);
                }
            }
        });
        CommonDataManager.INSTANCE.getDesigners().observe(lifecycleOwner, new Observer<List<Designer>>() {
            @Override
            public void onChanged(List<Designer> designers) {
                if (designers != null) {
                    setDesigner(designers);
                }
            }
        });
    }

    public final void updateDesigner(LifecycleOwner lifecycleOwner, File file) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkParameterIsNotNull(file, "file");
        String str = this.designerId;
        if (str != null) {
            IvyRepository.INSTANCE.updateDesigner(str, file).observe(lifecycleOwner, new Observer<Resource<Designer>>() {
                @Override
                public void onChanged(Resource<Designer> resource) {
                    if (resource instanceof Resource.ResourceSuccess) {
                        getUpdatePhotoOpStatus().setValue(UiState.Success);
                        CommonDataManager.INSTANCE.refresh(null);
                    } else if (resource instanceof Resource.ResourceLoading) {
                        getUpdatePhotoOpStatus().setValue(UiState.Loading);
                    } else if (resource instanceof Resource.ResourceError) {
                        getUpdatePhotoOpStatus().setValue(UiState.Error);
                    }
                }
            });
        }
    }

    public final void logOut(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Observer logoutObserver = new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> resource) {
                CommonDataManager.INSTANCE.reset();
                getLogoutUiState().setValue(UiState.Success);
            }
        };
        IvyRepository.INSTANCE.resetClient().observe(lifecycleOwner, logoutObserver);
    }

    private final void setDesigner(List<Designer> list) {
        Object obj = null;
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (Intrinsics.areEqual(((Designer) next).getId(), this.designerId)) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            obj = (Designer) obj;
        }
        Designer designer = (Designer) obj;
        if (designer != null && (designer.getImage() != null ? designer.getImage().getUrl() : null) != null) {
            Image image = designer.getImage();
            if (image == null) {
                Intrinsics.throwNpe();
            }
            String url = image.getUrl();
            if (url == null) {
                Intrinsics.throwNpe();
            }
            this.imageUrl = url;
            MutableLiveData mutableLiveData = this.imageReadyUiStatus;
            UiState uiState = UiState.Success;
            mutableLiveData.setValue(uiState);
        }
    }
}
