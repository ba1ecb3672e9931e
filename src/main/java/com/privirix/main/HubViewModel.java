package com.privirix.main;

import com.norvomex.analytics.EventsHelper;
import com.norvomex.framework.Resource;
import com.norvomex.framework.UiState;
import com.norvomex.models.AccountInfo;
import com.privirix.analytics.EventType;
import com.privirix.app.CommonDataManager;
import com.privirix.app.IvyAppContext;
import com.privirix.infra.user_actions.IvyUserAction;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

@Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J\u0016\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u0006j\b\u0012\u0004\u0012\u00020\u0007`\b\u00a8\u0006\t", d2 = {"Lcom/privirix/main/HubViewModel;", "Lcom/privirix/main/StopwatchEnableViewModel;", "()V", "fetchCommonDataIfNeeded", "", "getPrimaryActions", "Ljava/util/ArrayList;", "Lcom/privirix/infra/user_actions/IvyUserAction;", "Lkotlin/collections/ArrayList;", "ivy_app_release"})
public final class HubViewModel extends StopwatchEnableViewModel {
    public final void fetchCommonDataIfNeeded() {
        @Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "it", "Lcom/norvomex/framework/Resource;", "Lcom/norvomex/models/AccountInfo;", "invoke"})
        final class AccountInfoObserver extends Lambda<Unit> implements Function1<Resource<AccountInfo>, Unit> {
            AccountInfoObserver() {
                super(1);
            }

            public final void handleResult(Resource<AccountInfo> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (it instanceof Resource.ResourceSuccess) {
                    HubViewModel.this.getUiState().setValue(UiState.Success);
                    EventsHelper.INSTANCE.logEvent(EventType.AccountIndirectDidLogin);
                    IvyAppContext.Companion.getInstance().loadMetaData();
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Resource<AccountInfo> resource) {
                handleResult(resource);
                return Unit.INSTANCE;
            }
        }
        CommonDataManager.INSTANCE.observe(new AccountInfoObserver());
        CommonDataManager.INSTANCE.refresh(null);
    }

    public final ArrayList<IvyUserAction> getPrimaryActions() {
        ArrayList<IvyUserAction> arrayList = new ArrayList<>();
        arrayList.add(IvyUserAction.AddRoomMeasurement);
        arrayList.add(IvyUserAction.AddProduct);
        arrayList.add(IvyUserAction.AddToDo);
        arrayList.add(IvyUserAction.AddTimeEntry);
        arrayList.add(IvyUserAction.AddExpense);
        return arrayList;
    }
}
