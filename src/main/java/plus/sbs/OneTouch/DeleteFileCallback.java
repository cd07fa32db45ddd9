/*
 * Download listener that does nothing on success; on error it deletes any file already at
 * directory/fileName.
 */
package plus.sbs.OneTouch;

import java.io.File;

class DeleteFileCallback implements com.downloader.OnDownloadListener {
    final NewRequestInterFlActivity2 activity;
    final String directory,fileName;

    DeleteFileCallback(NewRequestInterFlActivity2 activity, String directory, String fileName) {
        this.activity=activity;
        this.directory=directory;
        this.fileName=fileName;
    }

    @Override
    public void onDownloadComplete() {}

    @Override
    public void onError(com.downloader.Error error) {
        // The path is built as directory + "/" + fileName; if no file exists there, nothing is
        // deleted.
        String fileDIR = directory + "/" + fileName;
        File file = new File(fileDIR);
        if (file.exists()) { file.delete(); }
    }
}
