/*
 * Download listener for EpinListManager's card images. When a download fails, the file at folder +
 * "/" + fileName is deleted if it exists; when it succeeds, nothing is done.
 */
package plus.sbs.OneTouch;

import java.io.File;

class EpinFlagDeleteCallback implements com.downloader.OnDownloadListener {

	final String folder;
	final String fileName;
	final EpinListManager outer;

	EpinFlagDeleteCallback(EpinListManager epinListManager, String dir, String filename) {
		outer = epinListManager;
		folder = dir;
		fileName = filename;
	}

	/**
	 * Takes no action; a file that was written is kept.
	 */
	@Override
	public void onDownloadComplete() {
	}

	@Override
	public void onError(com.downloader.Error error) {
		// drop whatever was written for the failed download
		String filePath = folder + "/" + fileName;
		// fileName already carries ".png" as passed by downloadFlag, so this is the exact path
		// that was being written.
		File file = new File(filePath);
		if (file.exists()) {
			// The boolean from delete is ignored, so a file that cannot be removed stays without
			// notice.
			file.delete();
		}
	}
}
