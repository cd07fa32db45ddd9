/*
 * Download listener that does nothing when a download completes and, when it fails, deletes the
 * file at dir/fileName if that file exists.
 */
package plus.sbs.OneTouch;

import java.io.File;

class ImageDeleteCallback
    implements com.downloader.OnDownloadListener
{

    final String dir;
    final String fileName;
    final NewRequestForPackActivity1 activity;

    ImageDeleteCallback(NewRequestForPackActivity1 activity, String dir, String fileName)
    {
        this.activity = activity;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete()
    {
    }

    // On a failed download, remove the partial file
    @Override
    public void onError(com.downloader.Error error)
    {
        // For example, dir "/a/images" and fileName "sms.png" give "/a/images/sms.png".
        String s = (new StringBuilder()).append(dir).append("/").append(fileName).toString();
        File file = new File(s);
        if(file.exists())
            file.delete();
    }
}
