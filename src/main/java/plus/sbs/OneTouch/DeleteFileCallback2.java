package plus.sbs.OneTouch;

import java.io.File;

class DeleteFileCallback2 implements b.c.e.d_2 {

	final String folder;
	final String fileName;
	final EpinListManager outer;

	DeleteFileCallback2(EpinListManager epinListManager, String dir, String filename) {
		outer = epinListManager;
		folder = dir;
		fileName = filename;
	}

	/**
	 * Takes no action; a file that was written is kept.
	 */
	@Override
	public void a() {
	}

	@Override
	public void a(b.c.c.a_2 error) {
		// drop whatever was written for the failed download
		String filePath = folder + "/" + fileName;
		// fileName already carries ".png" as passed by downloadFlag, so this is the exact path
		// that was being written.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
