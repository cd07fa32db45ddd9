/*
 * Download listener that removes a partly written file when a download fails and leaves a finished
 * download alone. The folder and file name are fixed when the listener is built.
 */
package plus.sbs.OneTouch;

import java.io.File;

/**
 * The one-argument callback deletes folder + "/" + fileName; for example, "cache" and "a.png" give
 * "cache/a.png". A missing file is ignored, and a failed delete goes unreported.
 */
class CountryFlagDeleteCallback implements com.downloader.OnDownloadListener {

    final NewRequestInterFlActivity1 activity;
    final String folder;
    final String fileName;

    CountryFlagDeleteCallback(NewRequestInterFlActivity1 activity, String folder, String fileName){
        this.activity = activity;
        this.folder = folder;
        this.fileName = fileName;
    }

    /**
     * Completion needs no cleanup, so the file the download wrote stays in place.
     */
    @Override
    public void onDownloadComplete() {

    }

    @Override
    public void onError(com.downloader.Error result) {

        String delFileName = folder+"/" + fileName;

        File deleteFile = new File(delFileName);

        if (deleteFile.exists()) {

            deleteFile.delete();

        }
    }
}
