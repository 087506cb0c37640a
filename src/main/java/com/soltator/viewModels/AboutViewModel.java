package com.soltator.viewModels;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.viewmodel.ViewState;

/**
 * The about screen's state: the export of the user's data and support log, and how it went.
 */
public class AboutViewModel extends AndroidViewModel {
    public final String logTag = "AboutViewModel";
    public final MutableLiveData<ViewState> exportStatus = new MutableLiveData<>();
    /** The support log's zip once written (supportLogZipCoroutine), or null when it failed. */
    public final MutableLiveData<File> exportedFile = new MutableLiveData<>();
    public final SoltatorGoRestInterface api;
    public final SharedPreferences sharedPreferences;

    public AboutViewModel(Application application, SoltatorGoRestInterface api, SharedPreferences sharedPreferences) {
        super(application);
        this.api = api;
        this.sharedPreferences = sharedPreferences;
    }

    public Context getContext() {
        return getApplication();
    }

    /** Adds the file to the zip as one entry under its own name. */
    public final void writeFileToZip(ZipOutputStream zip, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, read);
            }
        }
        zip.closeEntry();
    }
}
