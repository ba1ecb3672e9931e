package com.privirix.infra.user_actions;

import com.norvomex.infra.dialogs.UserAction;
import com.privirix.app.R;

import kotlin.Metadata;

import java.io.Serializable;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0014\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u00022\u00020\u0003B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0004j\u0002\b\u0005j\u0002\b\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011j\u0002\b\u0012j\u0002\b\u0013j\u0002\b\u0014j\u0002\b\u0015j\u0002\b\u0016\u00a8\u0006\u0017", d2 = {"Lcom/privirix/infra/user_actions/IvyUserAction;", "", "Lcom/norvomex/infra/dialogs/UserAction;", "Ljava/io/Serializable;", "(Ljava/lang/String;I)V", "UPLOAD_FLOOR_PLAN", "UPLOAD_FROM_GALLERY", "UPLOAD_FILE", "Delete", "DeleteImage", "Edit", "Rename", "ProductShare", "AddProductToProject", "AttachmentShare", "AddRoomMeasurement", "AddProduct", "AddToDo", "AddTimeEntry", "SetAsProductCover", "AddExpense", "DeleteAttachment", "ChangeImage", "ivy_app_release"})
public enum IvyUserAction implements UserAction, Serializable {
    UPLOAD_FLOOR_PLAN {
        @Override
        public int getTitleResId() {
            return R.string.create_floor_plan;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_floorplan;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    },
    UPLOAD_FROM_GALLERY {
        @Override
        public int getTitleResId() {
            return R.string.upload_from_gallery;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_gallery;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    },
    UPLOAD_FILE {
        @Override
        public int getTitleResId() {
            return R.string.upload_attachment;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_upload;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    },
    Delete {
        @Override
        public int getTitleResId() {
            return R.string.delete;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_delete;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.red;
        }

        @Override
        public int getTitleColorResId() {
            return R.color.red;
        }
    },
    DeleteImage {
        @Override
        public int getTitleResId() {
            return R.string.delete_image;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_delete;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.red;
        }

        @Override
        public int getTitleColorResId() {
            return R.color.red;
        }
    },
    Edit {
        @Override
        public int getTitleResId() {
            return R.string.edit;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_edit;
        }
    },
    Rename {
        @Override
        public int getTitleResId() {
            return R.string.rename;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_edit;
        }
    },
    ProductShare {
        @Override
        public int getTitleResId() {
            return R.string.share_product_image;
        }

        @Override
        public int getImageResId() {
            return R.drawable.share;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    },
    AddProductToProject {
        @Override
        public int getTitleResId() {
            return R.string.add_to_project;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_add_project;
        }
    },
    AttachmentShare {
        @Override
        public int getTitleResId() {
            return R.string.share;
        }

        @Override
        public int getImageResId() {
            return R.drawable.share;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    },
    AddRoomMeasurement {
        @Override
        public int getTitleResId() {
            return R.string.main_menu_room_measurement;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_floorplan;
        }
    },
    AddProduct {
        @Override
        public int getTitleResId() {
            return R.string.main_menu_product;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_product;
        }
    },
    AddToDo {
        @Override
        public int getTitleResId() {
            return R.string.main_menu_to_do;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_todo;
        }
    },
    AddTimeEntry {
        @Override
        public int getTitleResId() {
            return R.string.main_menu_time;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_time;
        }
    },
    SetAsProductCover {
        @Override
        public int getTitleResId() {
            return R.string.set_as_cover_image;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_change_cover;
        }
    },
    AddExpense {
        @Override
        public int getTitleResId() {
            return R.string.main_menu_expense;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_icexpensemenu;
        }
    },
    DeleteAttachment {
        @Override
        public int getTitleResId() {
            return R.string.delete_attachment;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_delete;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.red;
        }

        @Override
        public int getTitleColorResId() {
            return R.color.red;
        }
    },
    ChangeImage {
        @Override
        public int getTitleResId() {
            return R.string.change_photo;
        }

        @Override
        public int getImageResId() {
            return R.drawable.ic_gallery;
        }

        @Override
        public int getImageTintColorResId() {
            return R.color.grey;
        }
    };

    @Override // com.norvomex.infra.dialogs.UserAction
    public int getImageTintColorResId() {
        return UserAction.UserActionDefaults.getImageTintColorResId(this);
    }

    @Override // com.norvomex.infra.dialogs.UserAction
    public int getTitleColorResId() {
        return UserAction.UserActionDefaults.getTitleColorResId(this);
    }
}
