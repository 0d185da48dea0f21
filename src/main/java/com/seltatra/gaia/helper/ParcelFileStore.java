package com.seltatra.gaia.helper;

import android.os.Parcel;
import android.util.AtomicFile;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Data kept in one file as a parcel: a magic header, the data version, then the data. A file
 * that can't be read is reported to onDataInvalid, which deletes it.
 */
public abstract class ParcelFileStore<T> {
    private static final String TAG = Logging.tagOf(ParcelFileStore.class);

    private final File file;

    protected ParcelFileStore(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public abstract int getCurrentVersion();

    /** True to read a file of another version anyway. */
    public abstract boolean onVersionConflict(int fileVersion, int currentVersion);

    /** A store with a magic header checks it here; by default there is none. */
    public boolean verifyMagic(Parcel parcel) {
        return true;
    }

    public void writeMagic(Parcel parcel) {
    }

    public abstract T readData(Parcel parcel);

    public abstract void writeData(T data, Parcel parcel);

    public void onDataInvalid() {
        file.delete();
    }

    /** The kept data, or null when there is none or it can't be read. */
    public T read() {
        if (!file.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = new AtomicFile(file).readFully();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            if (!verifyMagic(parcel)) {
                onDataInvalid();
                return null;
            }
            int version = parcel.readInt();
            if (version != getCurrentVersion() && !onVersionConflict(version, getCurrentVersion())) {
                onDataInvalid();
                return null;
            }
            return readData(parcel);
        } catch (Exception e) {
            LogUtils.error(TAG, "read " + file, e);
            onDataInvalid();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void write(T data) {
        Parcel parcel = Parcel.obtain();
        AtomicFile atomic = new AtomicFile(file);
        FileOutputStream out = null;
        try {
            writeMagic(parcel);
            parcel.writeInt(getCurrentVersion());
            writeData(data, parcel);
            file.getParentFile().mkdirs();
            out = atomic.startWrite();
            out.write(parcel.marshall());
            atomic.finishWrite(out);
        } catch (Exception e) {
            LogUtils.error(TAG, "write " + file, e);
            if (out != null) {
                atomic.failWrite(out);
            }
        } finally {
            parcel.recycle();
        }
    }
}
