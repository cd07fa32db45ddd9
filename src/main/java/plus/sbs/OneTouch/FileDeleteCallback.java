/*
 * Download listener that does nothing when a download completes and, when it fails, deletes the
 * file at the directory and name given at construction.
 */
package plus.sbs.OneTouch;

import java.io.File;

class FileDeleteCallback implements com.downloader.OnDownloadListener {
    final SecondActivity activity;
    final String directory;
    final String fileName;

    FileDeleteCallback(SecondActivity secondActivity, String file, String name) {
        this.activity = secondActivity;
        this.directory = file;
        this.fileName = name;
    }

    @Override
    public void onDownloadComplete() {
    }

    // removes the partially written file
    @Override
    public void onError(com.downloader.Error error) {
        // The path is joined with "/"; the exists check skips deletion when no file was written.
        // The result of delete() is ignored.
        String fullPath = directory + "/" + fileName;
        File file1 = new File(fullPath);
        if (file1.exists()) {
            file1.delete();
        }
    }
}
