/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.ConfirmationFragment: its callback contract. */
package com.commonsware.cwac.cam2;

import android.support.v4.app.Fragment;

public class ConfirmationFragment extends Fragment {
    public interface Contract {
        void completeRequest(ImageContext imageContext, boolean isOK);

        void retakePicture();
    }
}
