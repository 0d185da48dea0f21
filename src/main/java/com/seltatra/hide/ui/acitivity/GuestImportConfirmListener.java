package com.seltatra.hide.ui.acitivity;

import android.content.DialogInterface;

import com.seltatra.hide.bean.AppInfoImportedGuest;

/**
 * Dialog button that dismisses the activity's shared dialog and launches the guest, reporting
 * failures through ImportFailCallback.
 */
class GuestImportConfirmListener implements DialogInterface.OnClickListener {
        final MainActivity activity;
        final AppInfoImportedGuest guest;

        GuestImportConfirmListener(MainActivity activity, AppInfoImportedGuest guest){
            this.activity = activity;
            this.guest = guest;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.dialog.dismiss();
            activity.presenter.launchApp(guest, activity.new ImportFailCallback(guest.getName()));
        }
    }
