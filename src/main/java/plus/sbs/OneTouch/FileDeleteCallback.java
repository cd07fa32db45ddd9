package plus.sbs.OneTouch;

import java.io.File;

/**
 * Deletes directory/fileName when the error callback fires.
 */
class FileDeleteCallback implements b.c.e.d_2 {
    final SecondActivity activity;
    final String directory;
    final String fileName;

    FileDeleteCallback(SecondActivity secondActivity, String file, String name) {
        this.activity = secondActivity;
        this.directory = file;
        this.fileName = name;
    }

    @Override
    public void a() {
    }

    // removes the partially written file
    @Override
    public void a(b.c.c.a_2 error) {
        // The path is joined with "/", so directory should have no trailing slash; the exists
        // check skips absent files.
        String fullPath = directory + "/" + fileName;
        File file1 = new File(fullPath);
        if (file1.exists()) {
            file1.delete();
        }
    }
}
