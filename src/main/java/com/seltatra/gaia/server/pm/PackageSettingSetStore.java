/*
 * Persists the set of package settings as a parcel file, with a four-char header and a version
 * number handled by the ParcelFileStore base. readData and writeData frame the set as a count
 * followed by each entry. onVersionConflict records the version found in the file, and readData
 * passes it to each entry's versioned creator, so an older file decodes with its own layout only
 * if that callback ran before readData. When the data is judged invalid, the file and the related
 * package settings storage are both removed.
 */
package com.seltatra.gaia.server.pm;

import android.os.Parcel;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.ParcelFileStore;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.os.StoragePaths;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class PackageSettingSetStore extends ParcelFileStore<Set<PackageSettingG>> {

    private final static String TAG = Logging.tagOf(PackageSettingSetStore.class);

    private static final char[] HEADER_MAGIC = new char[]{'v', 'p', 'k', 'g'};

    private final static int DATA_VERSION = 14;

    /**
     * Starts at the current format version and is changed only by onVersionConflict; nothing
     * resets it, so later reads on the same instance keep using the last conflicting version.
     */
    private int fileVersion = DATA_VERSION;

    PackageSettingSetStore() {
        super(StoragePaths.getPackageSettingsFile());
    }

    @Override
    public void onDataInvalid() {
        getFile().delete();
        StoragePaths.cleanPackageSettings();
    }

    @Override
    public int getCurrentVersion() {
        return DATA_VERSION;
    }

    @Override
    public boolean onVersionConflict(int fileVersion, int currentVersion) {
        LogUtils.v(TAG, "onVersionConflict fileVersion:", fileVersion, " currentVersion:", currentVersion);
        // Returning true accepts the differing file; the stored version then drives decoding in
        // readData.
        this.fileVersion = fileVersion;
        return true;
    }

    @Override
    public boolean verifyMagic(Parcel parcel) {
        char[] magic = parcel.createCharArray();
        return Arrays.equals(magic, HEADER_MAGIC);
    }

    @Override
    public void writeMagic(Parcel parcel) {
        parcel.writeCharArray(HEADER_MAGIC);
    }

    public int getFileVersion() {
        return fileVersion;
    }

    @Override
    public Set<PackageSettingG> readData(Parcel parcel) {
        int size = parcel.readInt();
        Set<PackageSettingG> packageSettings = new HashSet<>();
        // size-- > 0 runs exactly size times, and a zero or negative count yields an empty set.
        // Entries that compare equal collapse into one, so the returned set can hold fewer than
        // size items.
        while (size-- > 0) {
            PackageSettingG packageSetting = PackageSettingG.CREATOR.create(parcel, fileVersion);
            packageSettings.add(packageSetting);
        }
        return packageSettings;
    }

    @Override
    public void writeData(Set<PackageSettingG> packageSettings, Parcel parcel) {
        parcel.writeInt(packageSettings.size());
        for (PackageSettingG packageSetting : packageSettings) {
            packageSetting.writeToParcel(parcel, 0);
        }
    }
}
