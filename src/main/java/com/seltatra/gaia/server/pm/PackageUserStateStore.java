/*
 * Persists per-user state records for one package as an int-keyed sparse array, in a parcel file
 * whose path comes from the package name. Reading and writing both delegate to ParcelUtils, so the
 * two sides share its count, key, value layout.
 */
package com.seltatra.gaia.server.pm;

import android.os.Parcel;
import android.util.SparseArray;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.ParcelFileStore;
import com.seltatra.gaia.os.StoragePaths;

public class PackageUserStateStore extends ParcelFileStore<SparseArray<PackageUserStateG>> {

    private final static String TAG = Logging.tagOf(PackageUserStateStore.class);

    private final static int VERSION = 1;

    public PackageUserStateStore(String packageName) {
        super(StoragePaths.getPackageUserStateFile(packageName));
    }

    @Override
    public void onDataInvalid() {
        super.onDataInvalid();
        // deleteOnExit defers removal of the file until the JVM exits rather than deleting it now.
        getFile().deleteOnExit();
    }

    @Override
    public int getCurrentVersion() {
        return VERSION;
    }

    @Override
    public boolean onVersionConflict(int fileVersion, int currentVersion) {
        // Returning false rejects any file whose version differs from VERSION instead of decoding
        // it.
        return false;
    }

    @Override
    public SparseArray<PackageUserStateG> readData(Parcel parcel) {
        return ParcelUtils.readSparseArray(parcel, PackageUserStateG.CREATOR, VERSION);
    }

    @Override
    public void writeData(SparseArray<PackageUserStateG> states, Parcel parcel) {
        ParcelUtils.writeSparseArray(parcel, states);
    }
}
