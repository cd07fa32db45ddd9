package plus.sbs.OneTouch;

import java.io.File;

class DeleteFileCallback implements b.c.e.d_2 {
    final NewRequestInterFlActivity2 activity;
    final String directory,fileName;

    DeleteFileCallback(NewRequestInterFlActivity2 activity, String directory, String fileName) {
        this.activity=activity;
        this.directory=directory;
        this.fileName=fileName;
    }

    @Override
    public void a() {}

    @Override
    public void a(b.c.c.a_2 error) {
        String fileDIR = directory + "/" + fileName;
        File file = new File(fileDIR);
        if (file.exists()) { file.delete(); }
    }
}
